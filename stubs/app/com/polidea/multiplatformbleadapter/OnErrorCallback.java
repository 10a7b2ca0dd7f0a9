// Stand-in for Polidea's MultiPlatformBleAdapter (OnErrorCallback): receives the error that ended an operation.
package com.polidea.multiplatformbleadapter;

import com.polidea.multiplatformbleadapter.errors.BleError;

public interface OnErrorCallback {

    void onError(BleError error);
}
