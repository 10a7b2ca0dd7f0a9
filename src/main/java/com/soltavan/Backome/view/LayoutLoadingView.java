/*
 * A relative-layout container that centres a 27 dp LoadingView spinner and removes itself from its
 * parent after 10 seconds, or earlier when dismiss is called. dismiss stops the spinner's
 * animation and detaches this container from its parent. The spinner starts rotating on its own as
 * soon as it is created.
 */
package com.soltavan.Backome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.soltavan.Backome.utils.CommonUtils;

public class LayoutLoadingView extends RelativeLayout {

    private LoadingView loadingView;
    public LayoutLoadingView(Context context) {
        super(context);
        initView(context);
    }

    public LayoutLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LayoutLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutParams layoutParams = new LayoutParams(CommonUtils.dpToPx(context, 27), CommonUtils.dpToPx(context, 27));
        layoutParams.addRule(CENTER_IN_PARENT);
        loadingView = new LoadingView(context);
        addView(loadingView, layoutParams);
        // In a layout editor preview no timer is scheduled, so the preview keeps showing the
        // spinner.
        if(isInEditMode()){
            return;
        }
        //dismiss after 10s
        postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 10*1000);
    }

    public void dismiss(){
        loadingView.clearAnimation();
        ViewParent parent = getParent();
        // When the container has no parent, dismiss only clears the spinner's animation, so a
        // second call after the timer has already removed it changes nothing else.
        if(null != parent){
            ((ViewGroup)parent).removeView(this);
        }
    }
}
