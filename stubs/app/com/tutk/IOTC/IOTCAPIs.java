// Stand-in for the TUTK IOTC SDK's IOTCAPIs (native libIOTCAPIs; runs on devices only): the
// session layer to TUTK cameras. No TUTK network is reachable from the stand-in: sessions are
// handed out, but connecting to a device reports the device offline, and a LAN search finds none.
package com.tutk.IOTC;

import java.util.concurrent.atomic.AtomicInteger;

public class IOTCAPIs {
    public static final int IOTC_ER_NoERROR = 0;
    public static final int IOTC_ER_NOT_INITIALIZED = -12;
    public static final int IOTC_ER_INVALID_SID = -14;
    public static final int IOTC_ER_DEVICE_OFFLINE = -90;

    /** Version 1.0.0.0 as one int, highest byte first. */
    private static final int VERSION = 0x01000000;

    private static final AtomicInteger nextSessionId = new AtomicInteger(0);
    private static volatile boolean initialized = false;

    public static int IOTC_Initialize2(int udpPort) {
        initialized = true;
        return IOTC_ER_NoERROR;
    }

    public static int IOTC_DeInitialize() {
        initialized = false;
        return IOTC_ER_NoERROR;
    }

    public static void IOTC_Get_Version(int[] version) {
        version[0] = VERSION;
    }

    public static int IOTC_Set_Master_Region(Region region) {
        return IOTC_ER_NoERROR;
    }

    /**
     * A session id to connect with, or IOTC_ER_NOT_INITIALIZED.
     */
    public static int IOTC_Get_SessionID() {
        if (!initialized) {
            return IOTC_ER_NOT_INITIALIZED;
        }
        return nextSessionId.getAndIncrement();
    }

    /**
     * No device answers: IOTC_ER_DEVICE_OFFLINE.
     */
    public static int IOTC_Connect_ByUID_Parallel(String uid, int sessionId) {
        if (!initialized) {
            return IOTC_ER_NOT_INITIALIZED;
        }
        return IOTC_ER_DEVICE_OFFLINE;
    }

    public static int IOTC_Connect_Stop_BySID(int sessionId) {
        return IOTC_ER_NoERROR;
    }

    /**
     * No session is ever open: IOTC_ER_INVALID_SID.
     */
    public static int IOTC_Session_Check(int sessionId, St_SInfo info) {
        return IOTC_ER_INVALID_SID;
    }

    public static int IOTC_Session_Get_Free_Channel(int sessionId) {
        return IOTC_ER_INVALID_SID;
    }

    public static void IOTC_Session_Close(int sessionId) {
    }

    /**
     * No device is on the LAN: an empty result.
     */
    public static st_LanSearchInfo[] IOTC_Lan_Search(int[] count, int timeoutMs) {
        count[0] = 0;
        return new st_LanSearchInfo[0];
    }
}
