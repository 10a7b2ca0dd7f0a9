// Stand-in for Polidea's MultiPlatformBleAdapter (BleModule, its BleAdapter). The real module drives the
// phone's BLE radio through RxAndroidBle. Here no BLE peripheral is ever in range: the adapter state
// is read from the platform BluetoothAdapter; a scan with Bluetooth on sees no device, and
// connecting or talking to a device fails as it does when the device is not there.
package com.polidea.multiplatformbleadapter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.polidea.multiplatformbleadapter.errors.BleError;
import com.polidea.multiplatformbleadapter.errors.BleErrorCode;

class BleModule implements BleAdapter {

    private final Context context;

    BleModule(Context context) {
        this.context = context;
    }

    @Override
    public void createClient(String restoreStateIdentifier, OnEventCallback<String> onAdapterStateChangeCallback,
                             OnEventCallback<Integer> onStateRestored) {
        // Nothing to restore and no radio whose state could change.
    }

    /** "PoweredOn", "PoweredOff" or "Unsupported", as the library names them. */
    @Override
    public String getCurrentState() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null) {
            return "Unsupported";
        }
        return adapter.getState() == BluetoothAdapter.STATE_ON ? "PoweredOn" : "PoweredOff";
    }

    @Override
    public void startDeviceScan(String[] filteredUUIDs, int scanMode, int callbackType,
                                OnEventCallback<ScanResult> onEventCallback, OnErrorCallback onErrorCallback) {
        String state = getCurrentState();
        if ("Unsupported".equals(state)) {
            onErrorCallback.onError(new BleError(BleErrorCode.BluetoothUnsupported, "Bluetooth is not supported", null));
        } else if (!"PoweredOn".equals(state)) {
            onErrorCallback.onError(new BleError(BleErrorCode.BluetoothPoweredOff, "Bluetooth is powered off", null));
        }
        // With Bluetooth on, the scan runs and sees no device.
    }

    @Override
    public void stopDeviceScan() {
    }

    @Override
    public void connectToDevice(String deviceIdentifier, ConnectionOptions connectionOptions,
                                OnSuccessCallback<Device> onSuccessCallback,
                                OnEventCallback<ConnectionState> onConnectionStateChangedCallback,
                                OnErrorCallback onErrorCallback) {
        onErrorCallback.onError(new BleError(BleErrorCode.DeviceConnectionFailed, "device not in range", deviceIdentifier));
    }

    @Override
    public void isDeviceConnected(String deviceIdentifier, OnSuccessCallback<Boolean> onSuccessCallback,
                                  OnErrorCallback onErrorCallback) {
        onSuccessCallback.onSuccess(false);
    }

    @Override
    public void requestMTUForDevice(String deviceIdentifier, int mtu, String transactionId,
                                    OnSuccessCallback<Device> onSuccessCallback, OnErrorCallback onErrorCallback) {
        onErrorCallback.onError(notConnected(deviceIdentifier));
    }

    @Override
    public void discoverAllServicesAndCharacteristicsForDevice(String deviceIdentifier, String transactionId,
                                                               OnSuccessCallback<Device> onSuccessCallback,
                                                               OnErrorCallback onErrorCallback) {
        onErrorCallback.onError(notConnected(deviceIdentifier));
    }

    @Override
    public void writeCharacteristic(int characteristicIdentifier, String valueBase64, boolean withResponse,
                                    String transactionId, OnSuccessCallback<Characteristic> onSuccessCallback,
                                    OnErrorCallback onErrorCallback) {
        onErrorCallback.onError(notConnected(null));
    }

    @Override
    public void monitorCharacteristic(int characteristicIdentifier, String transactionId,
                                      OnEventCallback<Characteristic> onEventCallback, OnErrorCallback onErrorCallback) {
        onErrorCallback.onError(notConnected(null));
    }

    private static BleError notConnected(String deviceIdentifier) {
        return new BleError(BleErrorCode.DeviceNotConnected, "device is not connected", deviceIdentifier);
    }
}
