// Stand-in for Polidea's MultiPlatformBleAdapter (ConnectionOptions): the options of a connect request.
package com.polidea.multiplatformbleadapter;

public class ConnectionOptions {

    public ConnectionOptions(Boolean autoConnect, int requestMTU, RefreshGattMoment refreshGattMoment,
                             Long timeoutInMillis, int connectionPriority) {
        // The stand-in connects to nothing, so the options are not used.
    }
}
