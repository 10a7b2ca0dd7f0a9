// Stand-in for a callback of the app's variant of PhotoView (its name is kept as the app calls
// it; the library it was taken from is not published). The attacher calls it when an animated
// zoom (the double-tap zoom) has finished; the app's screens then centre the map on the robot.
package com.github.chrisbanes.photoview;

public interface c_2 {

    void a();
}
