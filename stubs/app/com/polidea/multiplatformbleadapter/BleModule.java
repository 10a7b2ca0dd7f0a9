// Stand-in for Polidea's MultiPlatformBleAdapter (BleModule, its BleAdapter). The real module drives the
// phone's BLE radio through RxAndroidBle. Here the adapter state is read from the platform
// BluetoothAdapter; a scan with Bluetooth on sees only the peripheral a device stand-in put in range
// (BlePeripheral.inRange), if any, and connecting or talking to any other device fails as it does
// when the device is not there.
package com.polidea.multiplatformbleadapter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.polidea.multiplatformbleadapter.errors.BleError;
import com.polidea.multiplatformbleadapter.errors.BleErrorCode;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class BleModule implements BleAdapter {

    private final Context context;
    /** The peripheral connected to, and the monitors set on its characteristics. */
    private volatile BlePeripheral connected;
    private final Map<UUID, OnEventCallback<Characteristic>> monitors = new ConcurrentHashMap<>();
    /** The characteristic each monitor's transaction watches. */
    private final Map<String, UUID> transactions = new ConcurrentHashMap<>();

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
        } else if (BlePeripheral.inRange != null) {
            BlePeripheral p = BlePeripheral.inRange;
            // The peripheral is reported once, right away on the caller's thread, with a fixed
            // RSSI of -50 and MTU of 23; the filter UUIDs, scan mode and callback type are
            // ignored, whereas the library filters by service UUID and reports each advertisement
            // the radio hears.
            onEventCallback.onEvent(new ScanResult(p.id(), p.name(), -50, 23, true, null));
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
        BlePeripheral p = peripheral(deviceIdentifier);
        if (p != null) {
            connected = p;
            // The connection options are ignored and the connection-state callback is never
            // called, unlike the library, which reports each state change to it.
            onSuccessCallback.onSuccess(device(p));
            return;
        }
        onErrorCallback.onError(new BleError(BleErrorCode.DeviceConnectionFailed, "device not in range", deviceIdentifier));
    }

    @Override
    public void isDeviceConnected(String deviceIdentifier, OnSuccessCallback<Boolean> onSuccessCallback,
                                  OnErrorCallback onErrorCallback) {
        onSuccessCallback.onSuccess(connected != null && connected == peripheral(deviceIdentifier));
    }

    @Override
    public void requestMTUForDevice(String deviceIdentifier, int mtu, String transactionId,
                                    OnSuccessCallback<Device> onSuccessCallback, OnErrorCallback onErrorCallback) {
        if (connected != null && connected == peripheral(deviceIdentifier)) {
            // The requested mtu is ignored and the device always reports 512 (see device), where
            // the library reports the MTU actually negotiated.
            onSuccessCallback.onSuccess(device(connected));
            return;
        }
        onErrorCallback.onError(notConnected(deviceIdentifier));
    }

    @Override
    public void discoverAllServicesAndCharacteristicsForDevice(String deviceIdentifier, String transactionId,
                                                               OnSuccessCallback<Device> onSuccessCallback,
                                                               OnErrorCallback onErrorCallback) {
        if (connected != null && connected == peripheral(deviceIdentifier)) {
            onSuccessCallback.onSuccess(device(connected));
            return;
        }
        onErrorCallback.onError(notConnected(deviceIdentifier));
    }

    @Override
    public void writeCharacteristic(int characteristicIdentifier, String valueBase64, boolean withResponse,
                                    String transactionId, OnSuccessCallback<Characteristic> onSuccessCallback,
                                    OnErrorCallback onErrorCallback) {
        Characteristic c = characteristic(characteristicIdentifier);
        if (c != null) {
            byte[] value = Base64.decode(valueBase64, Base64.NO_WRAP);
            connected.onWrite(c.getUuid(), value, this::notifyPhone);
            onSuccessCallback.onSuccess(new Characteristic(c.getId(), c.getUuid(), value));
            return;
        }
        onErrorCallback.onError(notConnected(null));
    }

    @Override
    public void monitorCharacteristic(int characteristicIdentifier, String transactionId,
                                      OnEventCallback<Characteristic> onEventCallback, OnErrorCallback onErrorCallback) {
        Characteristic c = characteristic(characteristicIdentifier);
        if (c != null) {
            // Only the callback is stored, with no notification enabled on the peripheral as the
            // library does; events come solely from the notifier handed to onWrite.
            monitors.put(c.getUuid(), onEventCallback);
            if (transactionId != null) {
                transactions.put(transactionId, c.getUuid());
            }
            return;
        }
        onErrorCallback.onError(notConnected(null));
    }

    @Override
    public void cancelTransaction(String transactionId) {
        UUID uuid = transactions.remove(transactionId);
        if (uuid != null) {
            monitors.remove(uuid);
        }
    }

    @Override
    public void cancelDeviceConnection(String deviceIdentifier, OnSuccessCallback<Device> onSuccessCallback,
                                       OnErrorCallback onErrorCallback) {
        BlePeripheral p = connected;
        if (p != null && p == peripheral(deviceIdentifier)) {
            connected = null;
            monitors.clear();
            transactions.clear();
            onSuccessCallback.onSuccess(device(p));
            return;
        }
        onErrorCallback.onError(notConnected(deviceIdentifier));
    }

    /** The peripheral in range with this id, or null. */
    private static BlePeripheral peripheral(String deviceIdentifier) {
        BlePeripheral p = BlePeripheral.inRange;
        return p != null && p.id().equals(deviceIdentifier) ? p : null;
    }

    private static Device device(BlePeripheral p) {
        return new Device(p.id(), p.name(), 512, p.services());
    }

    /** The connected peripheral's characteristic with this id, or null. */
    private Characteristic characteristic(int id) {
        if (connected == null) {
            return null;
        }
        for (Service s : connected.services()) {
            for (Characteristic c : s.getCharacteristics()) {
                if (c.getId() == id) {
                    return c;
                }
            }
        }
        return null;
    }

    /** A notification from the peripheral, handed to the monitor of its characteristic on the main thread. */
    private void notifyPhone(UUID uuid, byte[] value) {
        new Handler(Looper.getMainLooper()).post(() -> {
            OnEventCallback<Characteristic> monitor = monitors.get(uuid);
            if (monitor != null) {
                // Each event carries id 0 rather than the characteristic's own id, as the library
                // gives.
                monitor.onEvent(new Characteristic(0, uuid, value));
            }
        });
    }

    private static BleError notConnected(String deviceIdentifier) {
        return new BleError(BleErrorCode.DeviceNotConnected, "device is not connected", deviceIdentifier);
    }
}
