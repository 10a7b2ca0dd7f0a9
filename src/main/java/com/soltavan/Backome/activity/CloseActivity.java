/*
 * Keeps a static closePending flag that all CloseActivity screens share. Pressing Back or the
 * title's left button sets the flag and finishes the screen. When the previous CloseActivity comes
 * back, onResume sees the flag and adds a close button to its title. That button starts
 * homeActivityClass with FLAG_ACTIVITY_CLEAR_TOP and clears the flag.
 */
package com.soltavan.Backome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.soltavan.Backome.view.TitleView;

abstract public class CloseActivity extends BaseActivity{
    public static boolean closePending = false; //为true时在标题栏设置关闭按钮,按返回键或左侧按钮时置为true
    public static Class homeActivityClass = MainActivity.class;
    protected static String titleText;
    protected static String subtitleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindCloseButton();
        bindBackButton();
    }

    protected void bindCloseButton(){
        // The close button is added only while closePending is set, so every CloseActivity resumed
        // after a Back shows it until a close click resets the flag.
        if(titleView != null && closePending) {
            titleView.setClose(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context, homeActivityClass).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    closePending = false;
                }
            });
        }
    }

    protected void bindBackButton() {
        if (titleView != null) {
            titleView.setLeftBtn(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closePending = true;
                    finish();
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            closePending = true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        bindCloseButton();
    }
}
