/*
 * Shrinks the text size so the current text fits on one line within the view width. The starting
 * size is the text size at construction, or 48 px if that is not positive; on each text change or
 * width change the size drops one pixel at a time until the measured text fits or the lower bound
 * of 0 is reached.
 */
package com.soltavan.Backome.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class AtuoScaleTextView extends AppCompatTextView {

    private static float minTextSize = 0f;

    private static float defaultTextSize = 48f;

    private float maxSize;

    private float minSize;

    private Paint measurePaint;

    public AtuoScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSize();
    }

    /**
     * A copy of the view's paint, so trial sizes are measured without touching the drawn text.
     */
    private void initSize() {
        measurePaint = new Paint();
        measurePaint.set(getPaint());
        maxSize = getTextSize();
        if (maxSize <= minTextSize) {
            maxSize = defaultTextSize;
        }
        minSize = minTextSize;
    }

    /**
     * Width is 0 before the first layout, so calls from text changes return here until
     * onSizeChanged supplies a width.
     */
    private void fitText(final String text, final int viewWidth) {
        if (viewWidth <= 0) {
            return;
        }
        int availableWidth = viewWidth - getPaddingLeft() - getPaddingRight();
        float trySize = maxSize;
        measurePaint.setTextSize(trySize);
        // Always starts again from maxSize, so the text grows back when it gets shorter. Example:
        // text measuring 300 px at 48 in 250 px of space steps down to the first size that fits.
        while ((trySize > minSize) && (measurePaint.measureText(text) > availableWidth)) {
            trySize--;
            if (trySize <= minSize) {
                trySize = minSize;
                break;
            }
            measurePaint.setTextSize(trySize);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw) {
            fitText(getText().toString(), w);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText(text.toString(), getWidth());
    }
}
