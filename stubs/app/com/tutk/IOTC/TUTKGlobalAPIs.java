// Stand-in for the TUTK SDK's TUTKGlobalAPIs (native; runs on devices only): the SDK's licence
// check, which the app passes its licence key before the IOTC layer is set up. It stands for the
// check itself: no key is valid here, so every key is refused.
package com.tutk.IOTC;

public class TUTKGlobalAPIs {
    public static final int TUTK_ER_INVALID_LICENSE_KEY = -10000;

    public static int TUTK_SDK_Set_License_Key(String licenseKey) {
        return TUTK_ER_INVALID_LICENSE_KEY;
    }
}
