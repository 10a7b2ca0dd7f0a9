// Stand-in for the TUTK IOTC SDK's St_SInfo (filled by native IOTC_Session_Check): the state of a
// session. Mode is how it is connected: 0 P2P, 1 relay, 2 LAN.
package com.tutk.IOTC;

public class St_SInfo {
    public byte Mode;
}
