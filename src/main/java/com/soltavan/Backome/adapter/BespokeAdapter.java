/*
 * Shows scheduled robot tasks as rows with an on/off label, a local time, the repeat weekdays and
 * a switch. bindView parses the stored hour and minute, converts them from the zone named by
 * getUtcZoneId into the device's zone, shifts the weekday list by the day carry that the
 * conversion returns, and formats both. bindTaskStatus reads the task command's "state" map to
 * pick the label. Switch toggles go to the OnTaskCheckedListener with the row position, and
 * swiping is disabled for every row.
 */
package com.soltavan.Backome.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.enums.RobotCommand;
import com.soltavan.Backome.model.lambda.AutoTask;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.WeekTimeUtils;
import com.soltavan.Backome.view.QwSwitchBtn;
import com.soltavan.Backome.view.swipemenulistview.SwipeableAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class BespokeAdapter extends BaseListAdapter<AutoTask> implements SwipeableAdapter {

    public BespokeAdapter(Context context, List<AutoTask> items, int layoutId, OnTaskCheckedListener listener) {
        super(context, items, layoutId);
        this.listener = listener;
        // Two space strings joined, placed between weekday names.
        this.separator = context.getString(R.string.space) + context.getString(R.string.space);
    }

    @Override
    public boolean isSwipeEnabled(int potion) {
        // False for every position, so this list never opens a swipe menu.
        return false;
    }

    private final String separator;

    @Override
    public void bindView(final int position, View convertView, AutoTask item) {
        setVisibility(convertView, R.id.bespoke_txt_type, View.VISIBLE);
        TextView daysView = findChildView(convertView, R.id.bespoke_txt_time);
        // The type text changes only when a string status (working_status, or a switch channel's)
        // is present. Otherwise a recycled row keeps the previous text.
        bindTaskStatus(convertView, item);

        // Any parse or conversion failure is printed and swallowed, e.g. an empty timer_hour makes
        // parseInt throw, and the time and day texts keep what the recycled row showed while the
        // switch is still bound.
        try {
            int hour = Integer.parseInt(item.getTimer_hour());
            int minute = Integer.parseInt(item.getTimer_minute());
            TimeZone fromOffset = WeekTimeUtils.getTimeZone(WeekTimeUtils.getUtcZoneId());
            TimeZone toOffset = WeekTimeUtils.getLocalTimeZone();
            // Elements are hour, minute and a day shift, and the shift moves the repeat weekdays
            // so a time that crosses midnight keeps its days aligned.
            int[] offsetTime = WeekTimeUtils.convertTime(hour, minute, fromOffset, toOffset);

            hour = offsetTime[0];
            minute = offsetTime[1];
            int dayShift = offsetTime[2];
            List<String> weekDays = WeekTimeUtils.shiftStringDays(item.getWeek_repeat(), dayShift);

            // time_semicolon is a format string taking hour and minute.
            String timeTxt = context.getString(R.string.time_semicolon, hour, minute);

            setText(convertView, R.id.bespoke_txt_time, timeTxt);

            String weekDayTxt = RobotUtils.formatWeekDays(weekDays, context, separator);

            setText(convertView, R.id.bespoke_txt_day, weekDayTxt);

        } catch (Exception e) {
            e.printStackTrace();
        }

        QwSwitchBtn switchBtn = findChildView(convertView, R.id.bespoke_btn_state);
        switchBtn.setChecked(item.isIs_on());

        // A new listener is attached on each bind so the callback carries this row's current
        // position.
        switchBtn.setOnCheckedChangeListener(new QwSwitchBtn.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(QwSwitchBtn view,boolean isChecked) {
                if(listener != null){
                    listener.onTaskChecked(position ,isChecked  ,view);
                }
            }
        });
    }

    private void bindTaskStatus(final View convertView, AutoTask item) {
        if (item == null){
            return;
        }
        HashMap<String, HashMap<String, Object>> cmd_content = item.getCmd_content();
        if(cmd_content == null){
            return;
        }

        HashMap<String, Object> statusParams = cmd_content.get("state");
        if(statusParams == null){
            return;
        }
        Object working_statusObj = statusParams.get("working_status");
        // Switch tasks carry one status per channel, all the same: the row shows that one.
        if (working_statusObj == null && !statusParams.isEmpty()) {
            working_statusObj = statusParams.values().iterator().next();
        }
        if(working_statusObj instanceof String) {
            String status = (String) working_statusObj;

            // "on" or the auto-mode command value, ignoring case, shows open; any other string
            // shows off, and a non-string leaves the label untouched.
            boolean open = status.equalsIgnoreCase("on") ||
                    status.equalsIgnoreCase(RobotCommand.ROBOT_CTRL_MODE_AUTO.value);

            setTextRes(convertView, R.id.bespoke_txt_type, open ?  R.string.open:  R.string.bespoke_off);
        }
    }

    /**
     * May be null; each call checks it first.
     */
    private OnTaskCheckedListener listener;
    public interface OnTaskCheckedListener{
        void onTaskChecked(int position, boolean  isCheck, QwSwitchBtn qwSwitchBtn);
    }
}
