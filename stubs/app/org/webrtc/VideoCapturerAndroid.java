// Stand-in for the WebRTC Android library (native libjingle_peerconnection; no Maven Central artifact
// serves the API the app was built with): the Android camera capturer. There is no camera behind it in the stand-in; it keeps which
// camera it would use.
package org.webrtc;

public class VideoCapturerAndroid extends VideoCapturer {
    private static final String FRONT = "Camera 1, Facing front";
    private static final String BACK = "Camera 0, Facing back";

    private String deviceName;

    private VideoCapturerAndroid(String deviceName) {
        this.deviceName = deviceName;
    }

    public static String getNameOfFrontFacingDevice() {
        return FRONT;
    }

    public static VideoCapturerAndroid create(String deviceName) {
        return new VideoCapturerAndroid(deviceName == null ? FRONT : deviceName);
    }

    /**
     * Switches between the front and back camera; the callback, if any, runs when done.
     */
    public void switchCamera(Runnable switchDoneEvent) {
        deviceName = FRONT.equals(deviceName) ? BACK : FRONT;
        if (switchDoneEvent != null) {
            switchDoneEvent.run();
        }
    }
}
