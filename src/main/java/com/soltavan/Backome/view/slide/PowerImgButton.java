/*
 * An image button that flips a checked flag on each click and reports it to an optional
 * PowerStateListener. The drawable stays the same in both states.
 */
package com.soltavan.Backome.view.slide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import com.soltavan.Backome.R;

public class PowerImgButton extends AppCompatImageButton {


    /**
     * Starts checked, so the first click reports onPowerOff.
     */
    private boolean checked = true;
    private PowerStateListener powerListener;

    public PowerImgButton(Context context) {
        this(context,null);
    }

    public PowerImgButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupClickListener();
    }

    private void setupClickListener(){
        setImageResource(R.drawable.thermostat_sw);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag changes before the callback, so isChecked inside onPowerOff or
                // onPowerOn reads the new value.
                if(isChecked()){
                    checked = false;
                    if(powerListener!=null) {powerListener.onPowerOff(view);}
                }else{
                    checked = true;
                    if(powerListener!=null) {powerListener.onPowerOn(view);}
                }
            }
        });
    }


    public boolean isChecked() {
        return checked;
    }

    /**
     * Changes only the flag, with no listener call and no image change.
     */
    public  void  setCheck(boolean ck){
        checked = ck;
    }

    public void setPowerListener(PowerStateListener listener){
        powerListener = listener;
    }

}
