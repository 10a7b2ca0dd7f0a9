// Stand-in for Polidea's MultiPlatformBleAdapter (OnEventCallback): receives each event of a stream.
package com.polidea.multiplatformbleadapter;

public interface OnEventCallback<T> {

    void onEvent(T data);
}
