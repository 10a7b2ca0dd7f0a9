// Stand-in for OpenCV for Android's LoaderCallbackInterface: the status codes an OpenCV loader
// reports. The desktop OpenCV build served by Maven Central (org.openpnp:opencv) has no
// org.opencv.android package.
package org.opencv.android;

public interface LoaderCallbackInterface {

    /** OpenCV initialization finished successfully. */
    int SUCCESS = 0;
    /** OpenCV library initialization has failed. */
    int INIT_FAILED = 0xff;

    void onManagerConnected(int status);
}
