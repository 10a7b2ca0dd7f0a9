/*
 * An image button that flips a checked flag on each click, swaps between two child-lock drawables
 * and reports the new state to an optional LockStateListener. setCheck sets the flag and image
 * without calling the listener.
 */
package com.soltavan.Backome.view.slide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import com.soltavan.Backome.R;

public class LockImgButton extends AppCompatImageButton {

    /**
     * Checked pairs with the lock_off drawable and unchecked (the default) with lock_on.
     */
    private boolean checked = false;
    private LockStateListener lockListener;

    public LockImgButton(Context context) {
        this(context,null);
    }

    public LockImgButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupClickListener();
    }

    private void setupClickListener(){
        // Matches the default unchecked state before any click.
        setImageResource(R.drawable.thermostat_child_lock_on);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag changes before the listener runs, so isChecked inside onUnlocked or
                // onLocked already returns the new value.
                if(isChecked()){
                    setImageResource(R.drawable.thermostat_child_lock_on);
                    checked = false;
                    if(lockListener!=null) {lockListener.onUnlocked(view);}
                }else{
                    setImageResource(R.drawable.thermostat_child_lock_off);
                    checked = true;
                    if(lockListener!=null) {lockListener.onLocked(view);}
                }
            }
        });
    }


    public boolean isChecked() {
        return checked;
    }

    /**
     * Updates the flag and drawable quietly, with no listener call, so setting state from code
     * does not fire the callbacks.
     */
    public  void  setCheck(boolean ck){
        checked = ck;
        if(ck){
            setImageResource(R.drawable.thermostat_child_lock_off);
        }else{
            setImageResource(R.drawable.thermostat_child_lock_on);
        }
    }

    public void setLockListener(LockStateListener listener){
        lockListener = listener;
    }


}
