// Stand-in for the SmartConfig (Esptouch-style) library's result: one device that answered the
// provisioning, with its address on the Wi-Fi network, or the "no device answered" result.
package smartconfig;

import java.net.InetAddress;

public class DiscoveredHost {

    private final boolean valid;
    private final boolean cancelled;
    private final InetAddress address;

    DiscoveredHost(boolean valid, boolean cancelled, InetAddress address) {
        this.valid = valid;
        this.cancelled = cancelled;
        this.address = address;
    }

    /** True when a device answered and its address is known. */
    public boolean isValid() {
        return valid;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public InetAddress getAddress() {
        return address;
    }
}
