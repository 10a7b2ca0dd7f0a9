// Stand-in for Polidea's MultiPlatformBleAdapter (OnSuccessCallback): receives the result of an operation.
package com.polidea.multiplatformbleadapter;

public interface OnSuccessCallback<T> {

    void onSuccess(T data);
}
