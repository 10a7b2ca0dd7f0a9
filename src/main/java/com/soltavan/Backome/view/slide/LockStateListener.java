/*
 * Callbacks fired by LockImgButton clicks, each given the clicked view.
 */
package com.soltavan.Backome.view.slide;

import android.view.View;

public interface LockStateListener {
    public void onUnlocked(View v);
    public void onLocked(View v);
}
