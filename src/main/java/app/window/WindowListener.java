/*
 * Callback that receives an Android Window through onWindowReady.
 */
package app.window;

import android.view.Window;

public interface WindowListener {

    void onWindowReady(Window window);
}
