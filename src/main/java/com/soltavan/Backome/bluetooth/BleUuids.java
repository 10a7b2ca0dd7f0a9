package com.soltavan.Backome.bluetooth;

/**
 * 蓝牙UUID
 */
public class  BleUuids{
    public static final String SERVICE_UUID = "00009e40-0000-1000-8000-00805f9b34fb";

    // Service 前缀（用于 findConfigService 匹配）
    static final String SERVICE_UUID_PREFIX = "00009e40-0000-1000-8000-";


    /**
     * Characteristic to write the configuration data
     */
    static final String WRITE_CHARACTERISTIC_UUID = "00001011";

    /**
     * Characteristic to monitor configuration and registration status
     */
    static final String NOTIFY_CHARACTERISTIC_UUID = "00001015";

    static final String CHARACTERISTIC_UUID_1014 = "00001014";

}
