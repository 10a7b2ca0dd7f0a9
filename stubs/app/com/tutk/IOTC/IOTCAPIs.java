// Stand-in for the TUTK IOTC SDK's IOTCAPIs (native libIOTCAPIs; runs on devices only): the
// session layer to TUTK cameras. No TUTK network is reachable from the stand-in: devices are
// device stand-ins in the same process that log in by UID (the device side of the SDK, with the
// UID as an argument since several stand-in devices share one process); connecting to a UID that
// is logged in opens a session the device listens for (see IOTCSession), any other UID is offline.
// A LAN search finds none.
package com.tutk.IOTC;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class IOTCAPIs {
    public static final int IOTC_ER_NoERROR = 0;
    public static final int IOTC_ER_NOT_INITIALIZED = -12;
    public static final int IOTC_ER_TIMEOUT = -13;
    public static final int IOTC_ER_INVALID_SID = -14;
    public static final int IOTC_ER_SESSION_CLOSE_BY_REMOTE = -22;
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
     * Opens the session to the device logged in with this UID: the session id, or
     * IOTC_ER_DEVICE_OFFLINE.
     */
    public static int IOTC_Connect_ByUID_Parallel(String uid, int sessionId) {
        if (!initialized) {
            return IOTC_ER_NOT_INITIALIZED;
        }
        LinkedBlockingQueue<Integer> device = uid == null ? null : IOTCSession.devices.get(uid);
        if (device == null) {
            return IOTC_ER_DEVICE_OFFLINE;
        }
        IOTCSession.sessions.put(sessionId, new IOTCSession(sessionId, uid));
        device.add(sessionId);
        return sessionId;
    }

    /**
     * Device side: the device with this UID goes online.
     */
    public static int IOTC_Device_Login(String uid, String deviceName, String password) {
        IOTCSession.devices.putIfAbsent(uid, new LinkedBlockingQueue<Integer>());
        return IOTC_ER_NoERROR;
    }

    /**
     * Device side: the device goes offline and its sessions close.
     */
    public static int IOTC_Device_Logout(String uid) {
        IOTCSession.devices.remove(uid);
        for (IOTCSession session : IOTCSession.sessions.values()) {
            if (session.uid.equals(uid)) {
                IOTC_Session_Close(session.sid);
            }
        }
        return IOTC_ER_NoERROR;
    }

    /**
     * Device side: waits up to timeoutMs for a client to open a session to the device; the session
     * id, or IOTC_ER_TIMEOUT.
     */
    public static int IOTC_Listen(String uid, int timeoutMs) {
        LinkedBlockingQueue<Integer> device = IOTCSession.devices.get(uid);
        if (device == null) {
            return IOTC_ER_NOT_INITIALIZED;
        }
        try {
            Integer sessionId = device.poll(timeoutMs, TimeUnit.MILLISECONDS);
            return sessionId == null ? IOTC_ER_TIMEOUT : sessionId;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return IOTC_ER_TIMEOUT;
        }
    }

    public static int IOTC_Connect_Stop_BySID(int sessionId) {
        return IOTC_ER_NoERROR;
    }

    /**
     * Fills in how an open session is connected: in-process counts as LAN (mode 2).
     */
    public static int IOTC_Session_Check(int sessionId, St_SInfo info) {
        IOTCSession session = IOTCSession.sessions.get(sessionId);
        if (session == null) {
            return IOTC_ER_INVALID_SID;
        }
        if (session.closed) {
            return IOTC_ER_SESSION_CLOSE_BY_REMOTE;
        }
        info.Mode = 2;
        return IOTC_ER_NoERROR;
    }

    /**
     * An IOTC channel of the session not used yet (channel 0 is the main one).
     */
    public static int IOTC_Session_Get_Free_Channel(int sessionId) {
        IOTCSession session = IOTCSession.sessions.get(sessionId);
        return session == null || session.closed ? IOTC_ER_INVALID_SID : session.freeChannel();
    }

    public static void IOTC_Session_Close(int sessionId) {
        IOTCSession session = IOTCSession.sessions.remove(sessionId);
        if (session != null) {
            session.close();
        }
    }

    /**
     * No device is on the LAN: an empty result.
     */
    public static st_LanSearchInfo[] IOTC_Lan_Search(int[] count, int timeoutMs) {
        count[0] = 0;
        return new st_LanSearchInfo[0];
    }
}
