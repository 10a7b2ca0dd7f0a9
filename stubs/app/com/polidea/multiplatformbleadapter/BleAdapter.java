// Stand-in for Polidea's MultiPlatformBleAdapter (BleAdapter): the BLE client interface, with the operations
// the app calls.
package com.polidea.multiplatformbleadapter;

/**
 * The library's BleAdapter declares many more operations, such as characteristic reads and RSSI
 * requests; this stub declares only these, so an implementation of it needs to provide nothing
 * else.
 */
public interface BleAdapter {

    void createClient(String restoreStateIdentifier, OnEventCallback<String> onAdapterStateChangeCallback,
                      OnEventCallback<Integer> onStateRestored);

    String getCurrentState();

    void startDeviceScan(String[] filteredUUIDs, int scanMode, int callbackType,
                         OnEventCallback<ScanResult> onEventCallback, OnErrorCallback onErrorCallback);

    void stopDeviceScan();

    void connectToDevice(String deviceIdentifier, ConnectionOptions connectionOptions,
                         OnSuccessCallback<Device> onSuccessCallback,
                         OnEventCallback<ConnectionState> onConnectionStateChangedCallback,
                         OnErrorCallback onErrorCallback);

    void isDeviceConnected(String deviceIdentifier, OnSuccessCallback<Boolean> onSuccessCallback,
                           OnErrorCallback onErrorCallback);

    void requestMTUForDevice(String deviceIdentifier, int mtu, String transactionId,
                             OnSuccessCallback<Device> onSuccessCallback, OnErrorCallback onErrorCallback);

    void discoverAllServicesAndCharacteristicsForDevice(String deviceIdentifier, String transactionId,
                                                        OnSuccessCallback<Device> onSuccessCallback,
                                                        OnErrorCallback onErrorCallback);

    void writeCharacteristic(int characteristicIdentifier, String valueBase64, boolean withResponse,
                             String transactionId, OnSuccessCallback<Characteristic> onSuccessCallback,
                             OnErrorCallback onErrorCallback);

    void monitorCharacteristic(int characteristicIdentifier, String transactionId,
                               OnEventCallback<Characteristic> onEventCallback, OnErrorCallback onErrorCallback);

    void cancelTransaction(String transactionId);

    void cancelDeviceConnection(String deviceIdentifier, OnSuccessCallback<Device> onSuccessCallback,
                                OnErrorCallback onErrorCallback);
}
