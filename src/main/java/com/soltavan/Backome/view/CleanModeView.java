/*
 * Shows a collapsible list of cleaning modes whose first row holds the current choice and an arrow
 * icon. setModes builds one row per entry of a caller-given order array. A click on any row
 * toggles the list through animateOpen, and a Handler loop grows or shrinks the layout height
 * between one row and all rows. Choosing a row while open swaps it into the first row and reports
 * the chosen mode index through OnModeSelectListener. The host can pass touches to
 * handleOutsideTouch so a tap elsewhere collapses the list, and hiding or detaching the view
 * collapses the list or drops queued animation steps.
 */
package com.soltavan.Backome.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.soltavan.Backome.R;
import com.soltavan.Backome.enums.ControllerCtrlCommand;
import com.soltavan.Backome.utils.CommonUtils;

public class CleanModeView extends RelativeLayout implements View.OnClickListener {

    /**
     * Entries follow the same order as modeNameResIds, so one mode index picks both a command and
     * a label.
     */
    public static final ControllerCtrlCommand MODE_COMMANDS[] = {
            ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_AUTO_CLEAN,
            ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_FIXED_CLEAN,
            ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_EDGE_CLEAN,
            ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_Z_CLEAN,
            ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOP_MODE,
            ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_VACUUM
    };

    /**
     * Row i displays modeNameResIds[modeOrder[i]], and row 0 is the selected mode. This is the
     * caller's own array, so the swaps in onClick are written into it.
     */
    private int modeOrder[];
    private final int modeNameResIds[] = new int[]{
            R.string.auto_mode,
            R.string.spot_mode,
            R.string.edge_mode,
            R.string.z_mode,
            R.string.mop_mode,
            R.string.vacuum_mode
    };
    private final long animationDuration = 300;

    private boolean isOpen = false;
    /**
     * False while the height animation runs. A selection is accepted only when this is true and
     * the list is open.
     */
    private boolean isIdle = true;
    private long lastFrameTime;
    private int expandedHeight;
    private int collapsedHeight;
    private int heightRange;

    private TableLayout modeTable;
    private TextView modeViews[];

    private OnModeSelectListener onModeSelectListener;

    private final int animateMessage = 100;
    // Steps the view height toward the open or closed height until it is reached
    private Handler animationHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == animateMessage) {
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                // The loop ends only when the height exactly equals the target for the current
                // direction, which the clamps below guarantee will happen.
                if ((layoutParams.height == expandedHeight && isOpen) || (layoutParams.height == collapsedHeight && !isOpen)) {
                    isIdle = true;
                } else {
                    long currentTimeMillis = System.currentTimeMillis();
                    long diff = currentTimeMillis - lastFrameTime;
                    lastFrameTime = currentTimeMillis;
                    // The step grows with elapsed time so a full change takes about
                    // animationDuration. At density 2 with 6 modes, the heights are 54px and
                    // 324px, the range is 270px, and a 16ms gap gives 16 × 270 / 300 = 14px. A 0ms
                    // gap gives a zero step, but the loop still repeats.
                    int delta = (int) ((diff * heightRange) / animationDuration);
                    if (isOpen) {
                        layoutParams.height = layoutParams.height + delta;
                        layoutParams.height = layoutParams.height > expandedHeight ? expandedHeight : layoutParams.height;
                    } else {
                        layoutParams.height = layoutParams.height - delta;
                        layoutParams.height = layoutParams.height < collapsedHeight ? collapsedHeight : layoutParams.height;
                    }
                    setLayoutParams(layoutParams);
                    // The next step is queued with no delay, so the loop repeats as soon as the
                    // looper is free until the target height is reached.
                    animationHandler.sendEmptyMessage(animateMessage);
                }

            }
            return true;
        }
    });

    public CleanModeView(Context context) {
        super(context);
        initViews(context);
    }

    public CleanModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CleanModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // The layout is inflated without a parent and then added, so the lookup below finds the
        // table inside the added layout.
        View view = inflate(context, R.layout.view_clean_mode, null);
        addView(view);
        modeTable = (TableLayout) findViewById(R.id.cleanMode_table);
    }

    private void animateOpen(boolean isOpen) {
        isIdle = false;
        // Resetting lastFrameTime keeps the first step from using a stale gap. Removing queued
        // messages leaves only one loop running, even when toggles come quickly.
        lastFrameTime = System.currentTimeMillis();
        setOpen(isOpen);
        animationHandler.removeMessages(animateMessage);
        animationHandler.sendEmptyMessage(animateMessage);
    }

    @Override
    public void onClick(View v) {
        // A selection needs the list open, the animation finished and a listener set; otherwise
        // the click only toggles. Clicking row 2 swaps modeOrder[0] and modeOrder[2], relabels
        // both rows and reports the new modeOrder[0]. Clicking row 0 swaps it with itself and
        // reports the current mode again.
        if (isOpen && isIdle) {
            if (onModeSelectListener != null) {
                int index = (int) v.getTag();
                int temp = modeOrder[0];
                modeOrder[0] = modeOrder[index];
                modeOrder[index] = temp;
                modeViews[0].setText(getResources().getString(modeNameResIds[modeOrder[0]]));
                modeViews[index].setText(getResources().getString(modeNameResIds[modeOrder[index]]));
                onModeSelectListener.onModeSelected(modeOrder[0]);
            }
        }
        // Every click reverses the open state, whether or not it selected something, so a
        // selection also collapses the list.
        animateOpen(!isOpen);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping queued steps stops the loop from changing layout parameters after the view
        // leaves the window.
        animationHandler.removeMessages(animateMessage);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility != VISIBLE) {
            // The null check is needed because visibility callbacks can arrive before setModes has
            // built the rows.
            if (modeViews != null) {
                animateOpen(false);
            }
        }
    }

    /**
     * Builds the rows only once; later calls and an empty array are ignored. Each row is 27dp, so
     * 4 modes give 27dp collapsed and 108dp expanded.
     */
    public void setModes(int[] modeOrder) {
        if (modeViews != null) {
            return;
        }

        if (modeOrder.length == 0) {
            return;
        }

        this.modeOrder = modeOrder;
        modeViews = new TextView[modeOrder.length];
        Context context = getContext();
        collapsedHeight = CommonUtils.dpToPx(context, 27);
        expandedHeight = CommonUtils.dpToPx(context, 27 * modeOrder.length);
        heightRange = expandedHeight - collapsedHeight;
        for (int i = 0; i < modeViews.length; ++i) {
            TextView tv = new TextView(context);
            modeViews[i] = tv;
            tv.setSingleLine();
            tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            tv.setTextSize(12f);
            tv.setPadding(CommonUtils.dpToPx(context, 12), 0, CommonUtils.dpToPx(context, 10), 0);
            tv.setTextColor(0xFFFFFFFF);
            if (i == 0) {
                tv.setCompoundDrawablePadding(CommonUtils.dpToPx(context, 2));
                Drawable drawable = getResources().getDrawable(R.drawable.img_mode_arrow);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv.setCompoundDrawables(null, null, drawable, null);
            }
            // Each modeOrder value indexes modeNameResIds, so it must lie between 0 and 5.
            tv.setText(modeNameResIds[modeOrder[i]]);
            // The tag holds the row position, not the mode index, and onClick uses it to find the
            // row to swap with row 0.
            tv.setTag(i);
            tv.setOnClickListener(this);
            TableRow tableRow = new TableRow(context);
            tableRow.addView(tv, new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, collapsedHeight));
            modeTable.addView(tableRow, new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnModeSelect(OnModeSelectListener onModeSelectListener) {
        this.onModeSelectListener = onModeSelectListener;
    }

    /**
     * Only updates the flag and the first row's arrow; the height changes through the Handler loop
     * that animateOpen starts.
     */
    public void setOpen(boolean open) {
        if (modeViews == null) return;
        if (modeViews.length == 0) {
            return;
        }
        isOpen = open;
        Drawable drawable;
        if (isOpen) {
            drawable = getResources().getDrawable(R.drawable.img_mode_arrow_up);
        } else {
            drawable = getResources().getDrawable(R.drawable.img_mode_arrow);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        modeViews[0].setCompoundDrawables(null, null, drawable, null);
    }

    public boolean handleOutsideTouch(MotionEvent ev) {
        // A closed, idle list ignores touches. An open list, or one still moving, goes on to the
        // checks below.
        if (!isOpen && isIdle) return false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (!isShown()) return false;
            Rect rect = new Rect();
            getGlobalVisibleRect(rect);
            // A down-press outside the view's global visible rect collapses the list and returns
            // true to report the event handled; other touches return false.
            if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                animateOpen(false);
                return true;
            }
        }
        return false;
    }

    public interface OnModeSelectListener {
        /**
         * index is a position in the mode table, meaning the value of modeOrder[0], not a row
         * number.
         */
        void onModeSelected(int index);
    }
}
