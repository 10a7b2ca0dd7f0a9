/*
 * Lets the user pick a start time and an end time of day on two pairs of cyclic hour and minute
 * wheels, and reports the choice through TimeSelectListener. createContentView fills shared label
 * lists (24 hours, 60 zero-padded minutes and one blank entry for the spacer wheels). It also
 * hooks every time wheel to one selection listener, which refreshes the matching time label.
 * setTime can be called after construction to preset the wheels and labels. Confirming succeeds
 * only when start and end differ, while cancel and the extra close button dismiss without
 * reporting.
 */
package com.soltavan.Backome.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import listener.OnWheelItemSelectedListener;
import com.bigkoo.pickerview.lib.WheelView;
import com.soltavan.Backome.R;
import adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.Locale;

public class DisturbTimeDialog extends Dialog implements View.OnClickListener {

    private TimeSelectListener listener;
    private WheelView startHourWheel;
    private WheelView endHourWheel;
    private WheelView startMinuteWheel;
    private WheelView endMinuteWheel;
    private TextView startTimeText;
    private TextView endTimeText;
    /**
     * Because hours hold 0..23 and minutes hold 0..59 in order, a wheel's item index equals the
     * value it shows. The code relies on this when it reads getCurrentItem as the hour or the
     * minute.
     */
    private ArrayList<String> hours = new ArrayList<>();
    private ArrayList<String> minutes = new ArrayList<>();
    private ArrayList<String> emptyItems = new ArrayList<>();

    private OnWheelItemSelectedListener wheelSelectListener = new OnWheelItemSelectedListener() {
        @Override
        public void onItemSelected(View v, int position) {
            // Dispatch is by view id. Either start wheel rebuilds the start label from both start
            // wheels, and either end wheel rebuilds the end label. For example, a start hour index
            // of 7 and a minute index of 5 pass 7 and 5 into R.string.time_semicolon.
            switch (v.getId()) {
                case R.id.bespoke_wheel_HH:
                case R.id.bespoke_wheel_mm:
                    startTimeText.setText(getContext().getString(R.string.time_semicolon, startHourWheel.getCurrentItem(), startMinuteWheel.getCurrentItem()));
                    break;
                case R.id.bespoke_wheel_HH2:
                case R.id.bespoke_wheel_mm2:
                    endTimeText.setText(getContext().getString(R.string.time_semicolon, endHourWheel.getCurrentItem(), endMinuteWheel.getCurrentItem()));
                    break;
                default:
                    break;
            }
        }
    };

    public DisturbTimeDialog(Context context, TimeSelectListener listener) {
        super(context, R.style.BtmDialogStyle);
        this.listener = listener;
        // Neither the back key nor a touch outside closes the dialog; it closes only through the
        // cancel, ok and bespoke_ok views.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(createContentView());
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private View createContentView() {
        @SuppressLint("InflateParams")
        View view = View.inflate(getContext(), R.layout.dialog_disturb, null);
        startHourWheel = view.findViewById(R.id.bespoke_wheel_HH);
        startMinuteWheel = view.findViewById(R.id.bespoke_wheel_mm);
        startTimeText = view.findViewById(R.id.tv_start_time);
        endTimeText = view.findViewById(R.id.tv_end_time);

        WheelView wheel_left_1 = view.findViewById(R.id.bespoke_wheel_left);
        WheelView wheel_right_1 = view.findViewById(R.id.bespoke_wheel_right);
        WheelView wheel_left_2 = view.findViewById(R.id.bespoke_wheel_left2);
        WheelView wheel_right_2 = view.findViewById(R.id.bespoke_wheel_right2);
        endHourWheel = view.findViewById(R.id.bespoke_wheel_HH2);
        endMinuteWheel = view.findViewById(R.id.bespoke_wheel_mm2);
        // createContentView runs once, from the constructor, so these lists hold exactly 24 and 60
        // entries.
        for (int i = 0; i < 24; i++) {
            hours.add(String.valueOf(i));
        }
        for (int i = 0; i < 60; i++) {
            minutes.add(String.format(Locale.getDefault(), "%02d", i));
        }
        // A single blank entry feeds the four spacer wheels beside the time wheels, so they show
        // no selectable value.
        emptyItems.add("");

        startHourWheel.setAdapter(new ArrayWheelAdapter<String>(hours));
        startMinuteWheel.setAdapter(new ArrayWheelAdapter<String>(minutes));
        wheel_left_1.setAdapter(new ArrayWheelAdapter<String>(emptyItems));
        wheel_right_1.setAdapter(new ArrayWheelAdapter<String>(emptyItems));

        startHourWheel.setTextSize(20);
        startMinuteWheel.setTextSize(20);
        wheel_left_1.setTextSize(20);
        wheel_right_1.setTextSize(20);

        // Cyclic wheels wrap around, so scrolling past 23 returns to 0 and scrolling past 59
        // returns to 00.
        startHourWheel.setCyclic(true);
        startMinuteWheel.setCyclic(true);
        startHourWheel.setCurrentItem(0);
        startMinuteWheel.setCurrentItem(0);

        endHourWheel.setAdapter(new ArrayWheelAdapter<String>(hours));
        endMinuteWheel.setAdapter(new ArrayWheelAdapter<String>(minutes));
        wheel_left_2.setAdapter(new ArrayWheelAdapter<String>(emptyItems));
        wheel_right_2.setAdapter(new ArrayWheelAdapter<String>(emptyItems));

        endHourWheel.setTextSize(20);
        endMinuteWheel.setTextSize(20);
        wheel_left_2.setTextSize(20);
        wheel_right_2.setTextSize(20);

        endHourWheel.setCyclic(true);
        endMinuteWheel.setCyclic(true);
        endHourWheel.setCurrentItem(0);
        endMinuteWheel.setCurrentItem(0);

        startHourWheel.setOnItemSelectedListener(wheelSelectListener);
        startMinuteWheel.setOnItemSelectedListener(wheelSelectListener);
        endHourWheel.setOnItemSelectedListener(wheelSelectListener);
        endMinuteWheel.setOnItemSelectedListener(wheelSelectListener);

        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_ok).setOnClickListener(this);
        // This button closes the dialog without calling the listener, the same as tv_cancel.
        view.findViewById(R.id.bespoke_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    /**
     * The arguments are used directly as wheel indices, so hours must lie in 0..23 and minutes in
     * 0..59. The labels are written from the arguments, not read back from the wheels.
     */
    public void setTime(int startHour, int startMinute, int end_hour, int end_minute) {
        startHourWheel.setCurrentItem(startHour);
        startMinuteWheel.setCurrentItem(startMinute);
        endHourWheel.setCurrentItem(end_hour);
        endMinuteWheel.setCurrentItem(end_minute);

        startTimeText.setText(getContext().getString(R.string.time_semicolon, startHour, startMinute));
        endTimeText.setText(getContext().getString(R.string.time_semicolon, end_hour, end_minute));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:
                int startHour = startHourWheel.getCurrentItem();
                int startMinute = startMinuteWheel.getCurrentItem();
                int endHour = endHourWheel.getCurrentItem();
                int endMinute = endMinuteWheel.getCurrentItem();

                // A start equal to the end, such as 22:00 to 22:00, is rejected. The method
                // returns without notifying the listener or dismissing, so the dialog stays open.
                if (startHour == endHour && startMinute == endMinute) {
                    return;
                }

                // Reports the four values and then closes. An end earlier than the start, such as
                // 22:00 to 07:00, is passed through unchanged.
                listener.onTimeSelected(startHour, startMinute, endHour, endMinute);
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface TimeSelectListener {
        void onTimeSelected(int start_hour, int start_minute, int end_hour, int end_minute);
    }
}
