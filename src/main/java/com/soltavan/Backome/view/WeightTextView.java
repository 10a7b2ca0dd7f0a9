/*
 * Makes a text view centre itself in an equal share of the screen width among the visible children
 * of its parent, by setting equal left and right margins. It does this each time it is attached
 * and each time its configuration changes.
 */
package com.soltavan.Backome.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

public class WeightTextView extends AppCompatTextView {

    public WeightTextView(Context context) {
        this(context, null);
    }

    public WeightTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeightTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The screen width minus the parent's horizontal margins is divided by the number of children
     * that are not GONE. For example, a 1080px screen with margins of 20 and 20 and four visible
     * children gives a share of 260, so a 200px-wide view gets margins of 30 each. Only a fixed
     * width below the share is handled, because MATCH_PARENT and WRAP_CONTENT are negative.
     */
    private void equalizeWidth() {
        // A missing parent or layout params that are not margin params throw an exception that is
        // caught and printed, and the layout stays unchanged.
        try {
            ViewGroup va = (ViewGroup) getParent();

            int count = va.getChildCount();
            for (int i = 0; i < va.getChildCount(); i++)
                if (va.getChildAt(i).getVisibility() == View.GONE)
                    count--;
            if (count <= 0)
                return;

            ViewGroup.MarginLayoutParams mlpP = (ViewGroup.MarginLayoutParams) va.getLayoutParams();
            ViewGroup.MarginLayoutParams mlpC = (ViewGroup.MarginLayoutParams) getLayoutParams();
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int total = (metrics.widthPixels - mlpP.leftMargin - mlpP.rightMargin) / count;
            if (mlpC.width >= 0 && mlpC.width < total) {
                mlpC.leftMargin = mlpC.rightMargin = (total - mlpC.width) / 2;
                setLayoutParams(mlpC);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        equalizeWidth();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        equalizeWidth();
    }

}
