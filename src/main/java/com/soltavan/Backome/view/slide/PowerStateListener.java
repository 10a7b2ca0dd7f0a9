/*
 * Callbacks fired by PowerImgButton clicks, each given the clicked view.
 */
package com.soltavan.Backome.view.slide;

import android.view.View;

public interface PowerStateListener {
    public void onPowerOn(View v);
    public void onPowerOff(View v);
}
