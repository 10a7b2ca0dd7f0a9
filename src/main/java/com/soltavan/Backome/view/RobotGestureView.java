/*
 * Compound view that inflates the gesture layout into itself and then sets the hint text and the
 * spacing around it for the current screen orientation. It reapplies that spacing whenever the
 * configuration changes, so rotating the screen updates it in place.
 */
package com.soltavan.Backome.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.utils.CommonUtils;

public class RobotGestureView extends RelativeLayout {

    private TextView hintText;
    private ImageView gestureImage;

    public RobotGestureView(Context context) {
        super(context);
        init();
    }

    public RobotGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RobotGestureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.dialog_gesture, this);
        hintText = findViewById(R.id.gesture_txt);
        gestureImage = findViewById(R.id.gesture_img);
        updateLayout();
    }

    private void updateLayout() {
        // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE. Landscape sets the hint's
        // bottom margin to 0 and gives the image 16dp of top padding, while portrait uses a 32dp
        // margin and no padding.
        boolean flag = getResources().getConfiguration().orientation==2;
        hintText.setText(R.string.robot_gesture_hint);
        // The cast requires the hint view to carry RelativeLayout layout params.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)hintText.getLayoutParams();
        lp.bottomMargin = CommonUtils.dpToPx(getContext(), flag ? 0 : 32);
        hintText.setLayoutParams(lp);
        gestureImage.setPadding(0, CommonUtils.dpToPx(getContext(), flag ? 16 : 0), 0 ,0);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayout();
    }
}
