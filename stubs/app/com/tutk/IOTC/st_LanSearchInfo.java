// Stand-in for the TUTK IOTC SDK's st_LanSearchInfo (filled by native IOTC_Lan_Search): one device
// found on the LAN.
package com.tutk.IOTC;

public class st_LanSearchInfo {
    public byte[] UID = new byte[21];
    public byte[] IP = new byte[16];
    public int port;
}
