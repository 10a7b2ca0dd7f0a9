// Stand-in for Polidea's MultiPlatformBleAdapter (Service): one GATT service of a connected device.
package com.polidea.multiplatformbleadapter;

import java.util.List;
import java.util.UUID;

public class Service {

    private final UUID uuid;
    private final List<Characteristic> characteristics;

    public Service(UUID uuid, List<Characteristic> characteristics) {
        this.uuid = uuid;
        this.characteristics = characteristics;
    }

    public UUID getUuid() {
        return uuid;
    }

    public List<Characteristic> getCharacteristics() {
        return characteristics;
    }
}
