// Stand-in for the SmartConfig (Esptouch-style) library's provisioning task. There is no radio
// here to broadcast the credentials on, so no real device can answer. A device stand-in can: when
// the system property "smartconfig.device" names a host, that host answers as the provisioned
// device; otherwise the result is the library's "no device answered" entry (not valid).
package smartconfig;

import android.content.Context;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;

public class WifiApConnection implements DeviceConnection {

    /** System property naming the host that answers as the provisioned device. */
    public static final String DEVICE_PROPERTY = "smartconfig.device";

    /** The Wi-Fi name and password the last task was given to broadcast (what a device would hear). */
    public static volatile String[] lastBroadcast;

    private volatile boolean cancelled;

    public WifiApConnection(String ssid, String bssid, String password, Context context) {
        // The credentials would be broadcast to the device; the stand-in has no radio to send on.
        lastBroadcast = new String[] {ssid, password};
    }

    @Override
    public List<DiscoveredHost> discover(int attempts) {
        String device = System.getProperty(DEVICE_PROPERTY);
        if (!cancelled && device != null && !device.isEmpty()) {
            try {
                InetAddress address = InetAddress.getByName(device);
                return Collections.singletonList(new DiscoveredHost(true, false, address));
            } catch (UnknownHostException e) {
                // Falls through to the "no device answered" result.
            }
        }
        return Collections.singletonList(new DiscoveredHost(false, cancelled, null));
    }

    @Override
    public void cancel() {
        cancelled = true;
    }
}
