// Part of the stand-in for Polidea's MultiPlatformBleAdapter (no counterpart in the library): the BLE
// peripheral in range of the phone, if any. The real adapter finds peripherals over the radio; here a
// device stand-in puts itself in range (inRange) and BleModule scans, connects and talks to it: it
// answers with its GATT services, takes the values written to its characteristics and sends
// notifications back.
package com.polidea.multiplatformbleadapter;

import java.util.List;
import java.util.UUID;

public abstract class BlePeripheral {

    /** The peripheral a scan sees, or null when none is in range. */
    public static volatile BlePeripheral inRange;

    /** Where the peripheral sends a notification: the characteristic's UUID and its new value. */
    public interface Notifier {
        void notify(UUID characteristic, byte[] value);
    }

    public abstract String id();

    public abstract String name();

    /** The GATT services, each with its characteristics. */
    public abstract List<Service> services();

    /** A value written to the characteristic uuid; notifications for the phone go to notifier. */
    public abstract void onWrite(UUID characteristic, byte[] value, Notifier notifier);
}
