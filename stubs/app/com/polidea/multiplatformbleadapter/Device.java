// Stand-in for Polidea's MultiPlatformBleAdapter (Device): a BLE peripheral with its id, name, MTU and the
// services found on it.
package com.polidea.multiplatformbleadapter;

import java.util.List;

public class Device {

    private final String id;
    private final String name;
    private final Integer mtu;
    private final List<Service> services;

    public Device(String id, String name, Integer mtu, List<Service> services) {
        this.id = id;
        this.name = name;
        this.mtu = mtu;
        this.services = services;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getMtu() {
        return mtu;
    }

    public List<Service> getServices() {
        return services;
    }
}
