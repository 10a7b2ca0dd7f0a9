// Stand-in for Polidea's MultiPlatformBleAdapter (Characteristic): one GATT characteristic of a connected
// device, with its id, UUID and last value.
package com.polidea.multiplatformbleadapter;

import java.util.UUID;

public class Characteristic {

    private final int id;
    private final UUID uuid;
    private final byte[] value;

    public Characteristic(int id, UUID uuid, byte[] value) {
        this.id = id;
        this.uuid = uuid;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public UUID getUuid() {
        return uuid;
    }

    public byte[] getValue() {
        return value;
    }
}
