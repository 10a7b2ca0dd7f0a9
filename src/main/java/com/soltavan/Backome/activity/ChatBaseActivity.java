/*
 * Base for chat screens that turns off the status bar tint and closing the keyboard on taps
 * outside text fields.
 */
package com.soltavan.Backome.activity;

public abstract class ChatBaseActivity extends BaseActivity {

    @Override
    protected boolean tintBar() {
        return false;
    }

    @Override
    protected boolean isHandKeyboard() {
        return false;
    }
}
