/*
 * Full-window bottom dialog for picking an hour and a minute on two cyclic wheels, flanked by two
 * wheels that each hold a single blank item. The caller passes an opaque target id with setTime.
 * That id is stored and returned unchanged with the chosen values when OK is pressed. OK reports
 * the values and closes the dialog; back presses and outside touches do not close it.
 */
package com.soltavan.Backome.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.lib.WheelView;
import com.soltavan.Backome.R;
import adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.Locale;

public class TimeWheelDialog extends Dialog {
    private final TimeListener listener;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    private WheelView leftWheel;
    private WheelView rightWheel;
    private ArrayList<String> hours = new ArrayList<>();
    private ArrayList<String> minutes = new ArrayList<>();
    private ArrayList<String> emptyItems = new ArrayList<>();
    /**
     * Defaults to 0 when OK is pressed before setTime has been called.
     */
    private int selectedId;

    public TimeWheelDialog(Context context, TimeListener listener) {
        super(context, R.style.BtmDialogStyle);
        this.listener = listener;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(createContentView());
        // Width and height are both MATCH_PARENT, with gravity only at the bottom.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private View createContentView() {
        View contentView = View.inflate(getContext(), R.layout.dialog_bespoke_time, null);
        hourWheel = (WheelView) contentView.findViewById(R.id.bespoke_wheel_HH);
        minuteWheel = (WheelView) contentView.findViewById(R.id.bespoke_wheel_mm);
        leftWheel = (WheelView) contentView.findViewById(R.id.bespoke_wheel_left);
        rightWheel = (WheelView) contentView.findViewById(R.id.bespoke_wheel_right);

        // Hour labels are unpadded (0 to 23), and minute labels have two digits (00 to 59). Both
        // lists start at 0, so a wheel's item index equals its numeric value.
        for (int i = 0; i < 24; i++) {
            hours.add(String.valueOf(i));
        }
        for (int i = 0; i < 60; i++) {
            minutes.add(String.format(Locale.getDefault(), "%02d", i));
        }
        // A single empty string gives each side wheel one blank row, so those wheels show no
        // selectable value.
        emptyItems.add("");

        hourWheel.setAdapter(new ArrayWheelAdapter<>(hours));
        minuteWheel.setAdapter(new ArrayWheelAdapter<>(minutes));
        leftWheel.setAdapter(new ArrayWheelAdapter<>(emptyItems));
        rightWheel.setAdapter(new ArrayWheelAdapter<>(emptyItems));

        hourWheel.setTextSize(20.0f);
        minuteWheel.setTextSize(20.0f);
        leftWheel.setTextSize(20.0f);
        rightWheel.setTextSize(20.0f);

        hourWheel.setCyclic(true);
        minuteWheel.setCyclic(true);
        hourWheel.setCurrentItem(0);
        minuteWheel.setCurrentItem(0);

        contentView.findViewById(R.id.bespoke_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports item indexes, which equal hour and minute because of the list layout
                // above; for example, indexes 7 and 5 mean 7:05.
                listener.onTimeSelected(selectedId, hourWheel.getCurrentItem(), minuteWheel.getCurrentItem());
                dismiss();
            }
        });
        return contentView;
    }

    /**
     * hour and minute are used as wheel indexes, so they must lie in 0 to 23 and 0 to 59.
     */
    public void setTime(int targetId, int hour, int minute) {
        this.selectedId = targetId;
        hourWheel.setCurrentItem(hour);
        minuteWheel.setCurrentItem(minute);
    }

    public interface TimeListener {
        void onTimeSelected(int targetId, int hour, int minute);
    }
}
