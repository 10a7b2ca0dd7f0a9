/*
 * Abstract base for the overlay fragments that sit over a call screen. It declares the hooks a
 * host calls to show or hide the controls, switch orientation and gyro mode, pass touches on, and
 * set the contact.
 */
package com.soltavan.Backome.rtc.fragment;

import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.soltavan.Backome.model.Contact;

/**
 * 封装 控制层的显示和隐藏
 */
public abstract class ControlFragment extends Fragment {
    /**
     * Set by subclasses once their controls may be drawn. RobotControlFragment sets it in resume()
     * and checks it before showing, hiding or re-laying out its views.
     */
    protected boolean visible = false;

    /**
     * The default ignores fullscreen changes, so subclasses override it only when they need to
     * react.
     */
    public void onFullscreenChanged(boolean isFullscreen) {}

    public abstract void setDisplayOn(boolean mDisplayOn);

    public abstract void setGyroMode(boolean isMyGyro);

    public abstract void showControls();

    public abstract void setLandscape(boolean landscape);

    public abstract boolean handleTouch(MotionEvent event);

    public abstract void hideControls();

    public abstract void resume();

    public abstract void setContact(Contact contact);
}
