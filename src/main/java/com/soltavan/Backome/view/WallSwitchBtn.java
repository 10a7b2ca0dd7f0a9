/*
 * Implements a two-state switch built from two stacked images, one for on and one for off; each
 * state change shows the image for the new state and hides the other. The drawables come from
 * styled attributes, with built-in defaults. A click anywhere on the layout flips the state,
 * unless it was turned off through setEnable, and then notifies the registered listener.
 * setChecked changes the state without notifying the listener.
 */
package com.soltavan.Backome.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.res.AppResources;

import com.soltavan.Backome.R;

public class WallSwitchBtn extends RelativeLayout {
    private int onResId;
    private int offResId;
    private boolean checked = false;
    private boolean enabled = true;
    private ImageView onImage,offImage;
    private OnCheckedChangeListener listener;

    public WallSwitchBtn(Context context) {
        this(context, null);
    }

    public WallSwitchBtn(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public WallSwitchBtn(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        init(context,attrs);
    }

    private void notifyListener(){
        if(listener != null)
            listener.onCheckedChanged(WallSwitchBtn.this,checked);
    }


    private void init(Context context,AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_wall_switch,this,true);
        onImage = (ImageView) findViewById(R.id.wall_switch_on);
        offImage = (ImageView) findViewById(R.id.wall_switch_off);
        // Both attributes fall back to the bundled wall switch drawables when they are absent, and
        // the TypedArray is recycled once the ids are read.
        TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.StyleableIds. CsSwitchBtn);

        onResId = ta.getResourceId(AppResources.StyleableIds.CsSwitchBtn_bg_on,R.drawable.wall_switch_on);
        offResId = ta.getResourceId(AppResources.StyleableIds.CsSwitchBtn_bg_off,R.drawable.wall_switch_off);
        onImage.setBackgroundResource(onResId);
        offImage.setBackgroundResource(offResId);
        ta.recycle();
        setOnClickListener(clickListener);
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Checks the flag set by setEnable, which is separate from the view's own enabled
            // state.
            if(!enabled) return;
            checked = !checked;
            updateImages();
            notifyListener();
        }
    };

    private void updateImages() {
        onImage.setVisibility(checked ? View.VISIBLE : View.GONE);
        offImage.setVisibility(!checked ? View.VISIBLE : View.GONE);
    }

    public boolean isChecked(){
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Returns early when the state already matches and never calls the listener, so changes made
     * in code do not come back as click events.
     */
    public void setChecked(boolean isChecked){
        if(checked == isChecked)
            return;
        checked = isChecked;
        updateImages();
    }

    /**
     * The flag only affects clicks; setChecked still works while it is false.
     */
    public void setEnable(boolean isEnable){
        enabled = isEnable;
    }
    public interface OnCheckedChangeListener {
        void onCheckedChanged(WallSwitchBtn buttonView, boolean isChecked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener){
        this.listener = listener;
    }
}
