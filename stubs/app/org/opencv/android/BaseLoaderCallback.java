// Stand-in for OpenCV for Android's BaseLoaderCallback: the loader callback an app subclasses.
// There is no OpenCV Manager app here, so nothing but OpenCVLoader calls it.
package org.opencv.android;

import android.content.Context;

public abstract class BaseLoaderCallback implements LoaderCallbackInterface {

    protected Context mAppContext;

    public BaseLoaderCallback(Context appContext) {
        mAppContext = appContext;
    }
}
