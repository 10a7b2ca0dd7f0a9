// Stand-in for Android-PickerView's WheelView (com.bigkoo:pickerview, not served by any
// registry): a vertical wheel that draws its adapter's items around the selected one, centred.
// Its adapter and listener are the app's (adapter.ArrayWheelAdapter, listener.OnWheelItemSelectedListener).
// Dragging turns it; on release it settles on the nearest item and tells the listener. With
// cyclic on, the items repeat past either end.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import adapter.ArrayWheelAdapter;
import listener.OnWheelItemSelectedListener;

public class WheelView extends View {

    /** Items drawn above and below the selected one. */
    private static final int VISIBLE_AROUND = 3;
    private static final int TEXT_COLOR_OUT = 0xffa8a8a8;
    private static final int TEXT_COLOR_CENTER = 0xff2a2a2a;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayWheelAdapter<?> adapter;
    private OnWheelItemSelectedListener onItemSelectedListener;
    private boolean cyclic = true;
    private int currentItem;
    private float textSize;
    /** Drag distance of the current gesture, in pixels (positive = finger moved down). */
    private float dragOffset;
    private float downY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = 16 * getResources().getDisplayMetrics().scaledDensity;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        currentItem = clamp(currentItem);
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = clamp(currentItem);
        dragOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** The size is in sp, as in the library. */
    public void setTextSize(float size) {
        if (size > 0) {
            textSize = size * getResources().getDisplayMetrics().scaledDensity;
            requestLayout();
            invalidate();
        }
    }

    public void setOnItemSelectedListener(OnWheelItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return textSize * 2;
    }

    private int clamp(int index) {
        int count = itemCount();
        if (count == 0) {
            return 0;
        }
        if (cyclic) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * (VISIBLE_AROUND * 2 + 1));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = itemCount();
        if (count == 0) {
            return;
        }
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        int shift = Math.round(dragOffset / itemHeight);
        float rest = dragOffset - shift * itemHeight;
        int center = currentItem - shift;
        paint.setTextSize(textSize);
        float baseline = -(paint.descent() + paint.ascent()) / 2;
        for (int i = -VISIBLE_AROUND - 1; i <= VISIBLE_AROUND + 1; i++) {
            int index = center + i;
            if (cyclic) {
                index = clamp(index);
            } else if (index < 0 || index >= count) {
                continue;
            }
            Object item = adapter.getItem(index);
            // Items are laid out flat at even spacing, unlike the library's WheelView, which bends
            // them around a cylinder and squeezes them towards the top and bottom.
            float y = centerY + i * itemHeight + rest;
            paint.setColor(i == 0 ? TEXT_COLOR_CENTER : TEXT_COLOR_OUT);
            canvas.drawText(item == null ? "" : item.toString(), getWidth() / 2f, y + baseline, paint);
        }
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (itemCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragOffset = 0;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the wheel jumps straight to the nearest item with no fling or easing,
                // unlike the library, which keeps turning after a fling and scrolls smoothly onto
                // an item.
                int steps = Math.round(dragOffset / itemHeight());
                dragOffset = 0;
                if (steps == 0 && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // A tap above or below the centre moves to the item tapped.
                    steps = -Math.round((event.getY() - getHeight() / 2f) / itemHeight());
                }
                int selected = clamp(currentItem - steps);
                boolean changed = selected != currentItem;
                currentItem = selected;
                invalidate();
                if (changed && onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(this, currentItem);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
