/*
 * Draws a round on/off toggle and flips it on click. Colors come from styled attributes with
 * resource fallbacks. A click, when enabled, toggles the state, redraws and tells the listener,
 * while setChecked changes the state and redraws without notifying. Each draw picks the fill color
 * from the state and adds an outer ring only when checked.
 */
package com.soltavan.Backome.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.soltavan.Backome.R;
import com.soltavan.Backome.utils.CommonUtils;

public class AirSwitchBtn extends View {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(AirSwitchBtn btn, boolean checked);
    }

    private boolean checked = false;
    private boolean enabled = true;
    private OnCheckedChangeListener checkedListener;
    private int ringInset;

    private Paint bgPaint;

    private Paint ringPaint;

    private int strokeWidth = 2;

    private int onColor;

    private int offColor;


    public AirSwitchBtn(Context context) {
        this(context, null);
    }

    public AirSwitchBtn(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AirSwitchBtn(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, app.res.AppResources.StyleableIds.AirSwitchBtn);
        onColor = ta.getColor(app.res.AppResources.StyleableIds.AirSwitchBtn_color_on, getResources().getColor(R.color.air_bg_on));
        offColor = ta.getColor(app.res.AppResources.StyleableIds.AirSwitchBtn_color_off, getResources().getColor(R.color.air_bg_off));
        ta.recycle();

        bgPaint = new Paint();
        bgPaint.setColor(offColor);
        bgPaint.setAlpha(255);
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        ringPaint = new Paint();
        ringPaint.setColor(offColor);
        ringPaint.setAlpha(255);
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        // Overrides the off color set just above, so the ring is drawn in the on color.
        ringPaint.setColor(onColor);
        // Gap between the filled disc and the outer ring, 4 dp in pixels.
        ringInset = CommonUtils.dpToPx(context, 4.0F);
        setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!enabled) {
                return;
            }
            checked = !checked;
            invalidate();
            notifyCheckedChanged();
        }
    };

    private void notifyCheckedChanged() {
        if (checkedListener != null) {
            checkedListener.onCheckedChanged(this, checked);
        }
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // w and h are the center point, so the smaller of them is the largest radius that fits.
        // Example: a 100x80 px view with an 8 px inset and stroke 2 gives center (50,40), disc
        // radius 40-8-1=31 and ring radius 40-1=39; taking off half the stroke keeps the ring
        // inside the bounds.
        int w = getWidth() / 2;
        int h = getHeight() / 2;
        int radius_out = w > h ? h - ringInset : w - ringInset;
        radius_out -= strokeWidth / 2;
        int radius = w > h ? h - strokeWidth / 2 : w - strokeWidth / 2;
        if (checked) {
            bgPaint.setColor(onColor);
            canvas.drawCircle(w, h, radius_out, bgPaint);
            canvas.drawCircle(w, h, radius, ringPaint);
        } else {
            bgPaint.setColor(offColor);
            canvas.drawCircle(w, h, radius_out, bgPaint);
        }
    }

    /**
     * Skips the redraw when the state is unchanged and never calls the listener, so click handlers
     * do not fire for changes made from code.
     */
    public void setChecked(boolean check) {
        if (checked != check) {
            checked = check;
            invalidate();
        }
    }

    /**
     * Only gates the click toggle; View's own enabled state and setChecked are unaffected.
     */
    public void setEnable(boolean able) {
        enabled = able;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        checkedListener = listener;
    }

}
