/*
 * Bottom dialog for picking an hour and a minute on two cyclic wheels placed beside two
 * single-blank wheels, sized to full width and content height. setTime stores an opaque target id
 * and positions the wheels. Tapping the confirm_start_time text reports that id, with the chosen
 * hour and minute, to TimeListener and closes the dialog. Back presses and outside touches do not
 * close it.
 */
package com.soltavan.Backome.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.soltavan.Backome.R;
import adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.Locale;

public class WheelTimeDialog extends Dialog {
    private final TimeListener listener;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    private WheelView leftWheel;
    private WheelView rightWheel;
    private TextView startTimeView;
    private ArrayList<String> hours = new ArrayList<>();
    private ArrayList<String> minutes = new ArrayList<>();
    private ArrayList<String> emptyItems = new ArrayList<>();
    private int selectedId;

    public WheelTimeDialog(Context context, TimeListener listener) {
        super(context, R.style.BtmDialogStyle);
        this.listener = listener;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(createContentView());
        // -1 and -2 are the values of ViewGroup.LayoutParams.MATCH_PARENT and WRAP_CONTENT, giving
        // full width and content height.
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private View createContentView() {
        View contentView = View.inflate(getContext(), R.layout.dialog_bespoke_socket_time, null);
        hourWheel = (WheelView) contentView.findViewById(R.id.bespoke_wheel_HH);
        minuteWheel = (WheelView) contentView.findViewById(R.id.bespoke_wheel_mm);
        leftWheel = (WheelView) contentView.findViewById(R.id.bespoke_wheel_left);
        rightWheel = (WheelView) contentView.findViewById(R.id.bespoke_wheel_right);
        startTimeView = (TextView) contentView.findViewById(R.id.confirm_start_time);

        // Hours are labelled 0 to 23 without padding, and minutes 00 to 59 with two digits. Both
        // lists start at 0, so an item index is the value itself.
        for (int i = 0; i < 24; i++) {
            hours.add(String.valueOf(i));
        }
        for (int i = 0; i < 60; i++) {
            minutes.add(String.format(Locale.getDefault(), "%02d", i));
        }
        // Each side wheel gets one empty item and shows only a blank row.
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

        startTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCurrentItem returns indexes that double as values; for example, indexes 18
                // and 30 report 18:30.
                listener.onTimeSelected(selectedId, hourWheel.getCurrentItem(), minuteWheel.getCurrentItem());
                dismiss();
            }
        });
        return contentView;
    }

    /**
     * hour must be 0 to 23 and minute 0 to 59, because they are used directly as wheel indexes.
     * targetId is returned as given.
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
