/*
 * Draws a rounded background with a 1dp border behind a text view, with separate fills for
 * pressed, normal and disabled states taken from XML attributes. The constructor reads the colors
 * and radius once. Each measure pass then builds the pressed and normal backgrounds with
 * createBackground, wraps them with createStateDrawable and installs the result. A missing radius
 * attribute is stored as -1, and the first measurement turns it into half the measured height.
 */
package com.soltavan.Backome.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.res.AppResources;

public class BorderTextView extends AppCompatTextView {

    private int normalColor;
    private int pressedColor;
    private int disabledColor;
    private int strokeColor;
    private int cornerRadius;

    /**
     * Builds one state background from the given fill. The border uses strokeColor while the view
     * is enabled; while it is disabled, the border uses disabledColor and the text is also set to
     * that color.
     */
    public GradientDrawable createBackground(int radius, int color) {
        GradientDrawable bg = new GradientDrawable();
        // 设置背景填充的色值
        bg.setCornerRadius(radius);
        bg.setColor(color);
        // 设置背景的宽度和颜色
        if (isEnabled()) {
            bg.setStroke(dpToPx(1), strokeColor);
        } else {
            // 设置背景边框的宽度和颜色
            bg.setStroke(dpToPx(1), disabledColor);
            //改变控件的字体样式颜色
            setTextColor(disabledColor);
        }
        bg.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        return bg;
    }

    /**
     * A state list uses the first entry whose states all hold, so the enabled+pressed entry must
     * come before the enabled-only one. The empty-state entry catches everything else, which is
     * the disabled view.
     */
    public StateListDrawable createStateDrawable(Drawable pressedDrawable, Drawable normalDrawable) {
        // 创建 StateListDrawable
        StateListDrawable stateListDrawable = new StateListDrawable();
        // 添加状态，当按住触摸屏时，应用按住状态的背景
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, pressedDrawable);
        // 添加状态，默认状态的背景
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
        // Fill 0 is fully transparent, so this fallback shows only its border, colored by
        // isEnabled() at the moment of this call.
        GradientDrawable bg = createBackground(cornerRadius, 0);
        // 默认状态，透明000000
        stateListDrawable.addState(new int[]{}, bg);
        return stateListDrawable;
    }

    public BorderTextView(Context context) {
        this(context, null);
    }

    public BorderTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without attributes every color stays 0 and cornerRadius stays 0 rather than -1, so
        // onMeasure keeps square corners.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AppResources.StyleableIds.BorderTextView);
            normalColor = typedArray.getColor(AppResources.StyleableIds.BorderTextView_normal_color, Color.parseColor("#00000000"));
            pressedColor = typedArray.getColor(AppResources.StyleableIds.BorderTextView_pressed_color, Color.parseColor("#00000000"));
            disabledColor = typedArray.getColor(AppResources.StyleableIds.BorderTextView_enabled_color, Color.parseColor("#A3A3A3"));
            strokeColor = typedArray.getColor(AppResources.StyleableIds.BorderTextView_stroke_color, Color.parseColor("#00000000"));
            // -1 marks the radius as not set for onMeasure. getDimension returns pixels, and the
            // cast truncates, so 7.8px becomes 7.
            cornerRadius = (int) typedArray.getDimension(AppResources.StyleableIds.BorderTextView_radius_size, -1);
            typedArray.recycle();
        }
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 1dp gives 2.75 + 0.5 = 3.25, which truncates
     * to 3.
     */
    private int dpToPx(float dp) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs only while the radius is still -1. Once it is set, for example to 20 for a
        // 40px-tall view, later measures keep that value even if the height changes.
        if (cornerRadius < 0) {
            cornerRadius = getMeasuredHeight() / 2;
        }
        GradientDrawable pressed = createBackground(cornerRadius, pressedColor);
        GradientDrawable normal = createBackground(cornerRadius, normalColor);
        StateListDrawable stateListDrawable = createStateDrawable(pressed, normal);
        // The background is rebuilt on every measure pass, so a change in enabled state reaches
        // the border color at the next measurement.
        setBackgroundDrawable(stateListDrawable);
    }
}
