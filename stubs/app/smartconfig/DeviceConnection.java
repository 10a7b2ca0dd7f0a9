// Stand-in for the SmartConfig (Esptouch-style) provisioning library's task interface: sends the
// Wi-Fi credentials to a device waiting in SmartConfig mode and collects the devices that answer.
// The real library is native/UDP-broadcast code that no registry serves; see WifiApConnection.
package smartconfig;

import java.util.List;

public interface DeviceConnection {

    /**
     * Runs the provisioning and waits for devices to answer.
     *
     * @param attempts how many rounds to wait for an answer
     * @return the answering devices; when none answered, one entry that is not valid
     */
    List<DiscoveredHost> discover(int attempts);

    /** Stops a running discover; its result is then marked cancelled. */
    void cancel();
}
