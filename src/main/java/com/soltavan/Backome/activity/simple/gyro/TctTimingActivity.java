/*
 * Loads the thermostat's weekly schedule from the cloud, holds it in dataList as one
 * TemperDataInfo per day, and shows it in an expandable list whose adapter reads dataList
 * directly. init must run first: it reads the RobotInfo, builds the day titles and the adapter,
 * then starts loadSchedule, whose callback swaps in a new list through setData. Taps hand the
 * whole current week to an editor screen. A week that comes back with result code 8112 is reparsed
 * and swapped in the same way, so the list is always replaced here and never edited in place.
 */
package com.soltavan.Backome.activity.simple.gyro;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.function.CloudApi;
import com.soltavan.Backome.function.ResponseCallback;
import com.soltavan.Backome.model.BaseResponse;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.TemperDataInfo;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Title: TctTimingActivity.java<br>
 * <p>
 * 功能描述: 定时控制台 周编程列表
 * <p>
 * Shows the thermostat's weekly program, one group per day (Mon first, index 0, the order
 * TctAddActivity and TctEditActivity use), each child one "HH:mm_NNNC" point. Tapping a point
 * opens TctEditActivity, the add row TctAddActivity and the copy row TctCopyActivity. Both editors
 * return the changed week under "data_size" with result code 8112.
 */
public class TctTimingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These tell the three editors apart when starting them. Only REQUEST_EDIT adds positions to
     * the intent, and onActivityResult handles every one of them alike.
     */
    private static final int REQUEST_ADD = 1;
    private static final int REQUEST_EDIT = 2;
    private static final int REQUEST_COPY = 3;

    /**
     * Keys of the thing_status fields, in dataList order (Monday first).
     */
    static final String[] DAY_KEYS = {"Mon", "Tues", "Wed", "Thur", "Fri", "Sat", "Sun"};

    private TitleView titleView;
    private ExpandableListView listView;
    private View addView;
    private View copyView;

    private RobotInfo robotInfo;
    /**
     * Empty until the first load succeeds, so until then the list shows no days and the add and
     * copy rows do nothing. setData replaces the reference rather than filling it; this works
     * because the adapter reads this field on each call.
     */
    private ArrayList<TemperDataInfo> dataList = new ArrayList<>();
    /**
     * Group titles indexed by group position, in the same Monday-first order as DAY_KEYS.
     */
    private String[] dayNames;
    private TimingAdapter adapter;

    private void initTitleBar() {
        titleView.setTitle(R.string.tct_list_timing);
        // The back arrow only closes the screen; nothing is saved here.
        titleView.setLeftImage(R.drawable.thermostat_back,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
    }

    /**
     * Reads the seven day strings from the thing's status. Each is parsed as TemperatureSchedule
     * parses it: duplicate times (the device pads every day to six points) collapse into one, and
     * the points are sorted by time. On failure the list stays as it was.
     */
    private void loadSchedule() {
        new CloudApi().getUserThingInfo(robotInfo, new ResponseCallback() {
            @Override
            public void onResponse(BaseResponse response) {
                // A failed request leaves dataList as it was.
                if (!response.success()) {
                    return;
                }
                HashMap<String, Object> data = response.getData();
                // The response map is wrapped as JSON. optJSONObject gives null when thing_status
                // is missing or is not an object.
                JSONObject status = new JSONObject(data).optJSONObject("thing_status");
                if (status == null) {
                    return;
                }
                ArrayList<TemperDataInfo> week = new ArrayList<>();
                for (int i = 0; i < DAY_KEYS.length; i++) {
                    // A missing day key reads as an empty string, so each of the seven days still
                    // gets an entry at its DAY_KEYS index.
                    week.add(buildDay(i, TemperatureSchedule.parseDaySchedule(status.optString(DAY_KEYS[i], ""))));
                }
                setData(week);
            }
        });
    }

    private static TemperDataInfo buildDay(int week, List<String> points) {
        TemperDataInfo info = new TemperDataInfo();
        info.setWeek(week);
        info.setWeekData(points);
        return info;
    }

    private void setData(ArrayList<TemperDataInfo> week) {
        dataList = week;
        Logger.printTagged("周编程：", dataList.toString());
        adapter.notifyDataSetChanged();
    }

    /**
     * "08:00_038C" is shown as "08:00  19.0°": the value before "C" is in half degrees.
     */
    private String formatPoint(String point) {
        String[] parts = point.split("_");
        // Anything not of the form time_value, or whose value is one character or shorter, is
        // returned unchanged.
        if (parts.length == 2 && parts[1].trim().length() > 1) {
            String value = parts[1].trim();
            try {
                // The last character is dropped and the rest halved: "038C" gives 38 / 2.0 = 19.0,
                // shown as "19.0" through the temper_num string.
                double temperature = Double.valueOf(value.substring(0, value.length() - 1)) / 2.0;
                return parts[0].trim() + "  " + getString(R.string.temper_num, String.valueOf(temperature));
            } catch (NumberFormatException e) {
                // A value that is not a number falls through, and the raw point is shown.
                e.printStackTrace();
            }
        }
        return point;
    }

    private class TimingAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return dataList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            List<String> points = dataList.get(groupPosition).getWeekData();
            // A day with no point list shows as an empty group.
            return points == null ? 0 : points.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return dataList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return dataList.get(groupPosition).getWeekData().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, so they are not stable across setData, which replaces the
            // whole list.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Group n is titled dayNames[n], so dataList has to keep DAY_KEYS order with no more
            // than seven days.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
            }
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(dayNames[groupPosition]);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false);
            }
            // The row shows formatPoint's text, not the raw stored string.
            String point = (String) getChild(groupPosition, childPosition);
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(formatPoint(point));
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    private void openEditor(Class<?> target, int requestCode, int groupPosition, int childPosition) {
        Intent intent = new Intent(this, target);
        // The editor gets the whole week, not just one day, and hands back a full week under the
        // same key.
        intent.putParcelableArrayListExtra("data_size", dataList);
        intent.putExtra("thing_name", robotInfo.getThing_Name());
        // Only the edit screen needs to know which day and which point was tapped.
        if (requestCode == REQUEST_EDIT) {
            intent.putExtra("groupPosition", groupPosition);
            intent.putExtra("childPosition", childPosition);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked. Any editor that finishes with 8112 and an intent replaces
        // the week; every other result is ignored.
        if (resultCode != 8112 || data == null) {
            return;
        }
        ArrayList<TemperDataInfo> week = data.getParcelableArrayListExtra("data_size");
        if (week == null) {
            return;
        }
        // The editors pad each day to six points for the device; the list shows each time once.
        ArrayList<TemperDataInfo> shown = new ArrayList<>();
        // Joining each day's points with commas rebuilds the day-string form that parseDaySchedule
        // reads, so the same parsing as in loadSchedule applies.
        for (TemperDataInfo info : week) {
            shown.add(buildDay(info.getWeek(),
                    TemperatureSchedule.parseDaySchedule(TextUtils.join(",", info.getWeekData()))));
        }
        setData(shown);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_tct_timing;
    }

    @Override
    protected void findViews() {
        titleView = findViewById(R.id.view_title);
        listView = findViewById(R.id.expandable_listview);
        addView = findViewById(R.id.tct_timing_add);
        copyView = findViewById(R.id.tct_timing_rl_copy);
    }

    @Override
    protected void init() {
        // Without the robot there is no thing to load or edit, so the screen closes at once.
        robotInfo = getIntent().getParcelableExtra("intent_bean");
        if (robotInfo == null) {
            finish();
            return;
        }
        dayNames = new String[]{
                getString(R.string.mon1),
                getString(R.string.tues1),
                getString(R.string.wed1),
                getString(R.string.thurs1),
                getString(R.string.fri1),
                getString(R.string.sat1),
                getString(R.string.sun1)
        };
        initTitleBar();
        adapter = new TimingAdapter();
        listView.setAdapter(adapter);
        // Started only after the adapter exists, because the callback's setData notifies it.
        loadSchedule();
    }

    @Override
    protected void setListener() {
        addView.setOnClickListener(this);
        copyView.setOnClickListener(this);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                openEditor(TctEditActivity.class, REQUEST_EDIT, groupPosition, childPosition);
                // Returning true marks the tap as handled.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tct_timing_add:
                // TctAddActivity closes itself when it gets no days.
                if (dataList.size() == DAY_KEYS.length) {
                    openEditor(TctAddActivity.class, REQUEST_ADD, 0, 0);
                }
                break;
            case R.id.tct_timing_rl_copy:
                // Like the add row, copy waits until all seven days are loaded.
                if (dataList.size() == DAY_KEYS.length) {
                    openEditor(TctCopyActivity.class, REQUEST_COPY, 0, 0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }
}
