/*
 * Screen for adding one timed temperature point to a weekly schedule. The user picks an hour and a
 * ten-minute step on cyclic wheels, a half-degree temperature on a third wheel, and one or more
 * weekdays, then taps save. init reads the seven-day list and the device name from the intent,
 * sets the temperature ceiling by model, and builds the title bar and wheels in that order. Wheel
 * listeners and day taps fill hourValue, minuteValue, tempValue and dayChecked, and the save
 * button is enabled once isReadyToSave holds. Saving checks each day's capacity, snapshots the
 * lists, inserts the point into each chosen day, serialises all seven days and sends them; a
 * failed send restores the snapshot.
 */
package com.soltavan.Backome.activity.simple.gyro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.enums.RobotModel;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.TemperDataInfo;
import com.soltavan.Backome.utils.aws.AwsCommandSender;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.view.TitleView;

import listener.OnWheelItemSelectedListener;
import adapter.ArrayWheelAdapter;
import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Title: TctAddActivity.java<br>
 * <p>
 * 功能描述: 定时控制台 添加定时点
 */
public class TctAddActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Only hourWheel, minuteWheel and tempWheel carry values; the left and right wheels each get a
     * one-item list holding an empty string.
     */
    private WheelView hourWheel, minuteWheel, tempWheel, leftWheel,
            rightWheel, tempLeftWheel, tempRightWheel;
    private RelativeLayout timeHeader, numberHeader;
    private LinearLayout timePanel, numberPanel;
    private View dividerView, dividerView3;
    private TextView timeText, tempText, mondayText, tuesdayText,
            wednesdayText, thursdayText, fridayText, saturdayText, sundayText;
    private TitleView titleView;
    /**
     * Chosen weekdays, index 0 for Monday through 6 for Sunday. This is the same order as dataList
     * and as the names in showDayConflictDialog.
     */
    private boolean[] dayChecked = {false, false, false, false, false, false, false};
    /**
     * -1 means not chosen yet. The wheel listeners set hourValue and minuteValue together, so a
     * chosen hour always comes with a minute.
     */
    private int hourValue = -1;
    private int minuteValue = -1;
    /**
     * Temperature in half-degree steps, equal to the wheel index plus MIN_TEMP; a value of 41
     * shows as 20.5.
     */
    private int tempValue = -1;
    private boolean unusedFlag = false;

    /**
     * Seven days of points read from the intent. They are edited in place and handed back on
     * success.
     */
    private ArrayList<TemperDataInfo> dataList;

    private ArrayList<String> hourItems = new ArrayList<>();
    private ArrayList<String> minuteItems = new ArrayList<>();
    private ArrayList<String> emptyItems = new ArrayList<String>();
    private ArrayList<String> tempItems = new ArrayList<String>();
    private ArrayList<String> emptyTempItems = new ArrayList<String>();
    /**
     * The minute wheel shows these six steps, and its selected index maps back to a minute through
     * this array.
     */
    private int[] minuteValues = {0, 10, 20, 30, 40, 50};

    private String[] dayNames;
    /**
     * Highest temperature on the wheel. init lowers it to 35 for some models before initTempWheels
     * reads it.
     */
    private int maxTemp = 90;
    /**
     * Lowest wheel value in half-degrees, so the wheel starts at 5.0.
     */
    private final static int MIN_TEMP = 10;
    private String thingName;
    private List<String> pendingItems;
    /**
     * Copies of each day's list, taken before a save edits dataList, so that a failed send can put
     * them back.
     */
    private List<List<String>> savedWeekData;


    /**
     * Blocks saving when any chosen day already holds six or more points. The dialog is shown only
     * for the first such day in Monday-to-Sunday order.
     */
    private boolean validateDays() {
        for (int i = 0; i < 7; i++) {
            if (dayChecked[i]) {
                if (dataList.get(i).getWeekData().size() >= 6) {
                    showDayConflictDialog(i);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 检查是否可以保存
     *
     * @return true/false
     */
    private boolean isReadyToSave() {
        // A save needs an hour, a temperature and at least one chosen day. minuteValue is not
        // tested because it is always set together with hourValue.
        if (hourValue != -1 && tempValue != -1) {
            for (int i = 0; i < 7; i++) {
                if (dayChecked[i]) {
                    return true;
                }
            }
        }
        return false;
    }

    private void setDayNames(String[] names) {
    }

    /**
     * Turns one day into the send format. A list shorter than six is padded by repeating its last
     * entry, and an empty list is filled with six copies of "08:00_038C". The list's toString is
     * then stripped of brackets and spaces, so ["07:30_041C"] becomes six copies joined by commas.
     * The padding is written back into the day's own list, and lists longer than six are sent
     * whole.
     */
    static String buildWeekString(TemperDataInfo info) {
        List<String> weekData = info.getWeekData();
        int size = weekData.size();
        if (size != 0) {
            if (size < 6) {
                for (int i = weekData.size(); i < 6; i++) {
                    weekData.add(weekData.get(weekData.size() - 1));
                }
            }
        } else {
            for (int i = 0; i < 6; i++) {
                weekData.add("08:00_038C");
            }
        }
        String ret =
                info.getWeekData().toString();
        return ret.substring(1, ret.length() - 1)
                .replaceAll(" ", "");
    }


    private void initTempWheels() {
        tempWheel = findViewById(R.id.bespoke_wheel_HH2);
        tempLeftWheel = findViewById(R.id.bespoke_wheel_left2);
        tempRightWheel = findViewById(R.id.bespoke_wheel_right2);
        // Items are half-degree labels: i from 10 to maxTemp*2 gives "5.0" up to "90.0", or up to
        // "35.0" when maxTemp is 35. Item index k stands for the value k + MIN_TEMP.
        for (int i = MIN_TEMP; i <= maxTemp * 2; i++) {
            tempItems.add((i / 2.0f) + "");
        }

        emptyTempItems.add("");

        tempWheel.setAdapter(new ArrayWheelAdapter<String>(tempItems));
        tempLeftWheel.setAdapter(new ArrayWheelAdapter<String>(emptyTempItems));
        tempRightWheel.setAdapter(new ArrayWheelAdapter<String>(emptyTempItems));

        tempWheel.setTextSize(20f);
        tempLeftWheel.setTextSize(20f);
        tempRightWheel.setTextSize(20f);

        tempWheel.setCyclic(true);

        tempWheel.setCurrentItem(0);


        // This listener can only enable the save button; disabling happens in onClick.
        tempWheel.setOnItemSelectedListener(new OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(View viewId, int index) {
                tempText.setTextColor(getResources().getColor(R.color.black));
                // Index 0 gives (0 + 10) / 2 = 5.0 on screen and a tempValue of 10.
                tempText.setText(((float) (tempWheel.getCurrentItem() + MIN_TEMP)) / 2
                        + "");
                tempValue = tempWheel.getCurrentItem() + MIN_TEMP;

                if (isReadyToSave()) {
                    titleView.setRightBtnColor(getResources().getColor(R.color.black));
                    titleView.setRightBtnEnable(true);
                }

            }
        });

    }

    private void initTitleBar() {
        titleView.setTitle(R.string.tct_add);
        titleView.setLeftImage(R.drawable.img_title_back,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        titleView.setRightTextWithColor(getResources().getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the same guard as isReadyToSave minus the day test. validateDays runs
                // before any list is touched, so a refused save leaves dataList unchanged.
                if (hourValue != -1 && tempValue != -1) {

                    if (!validateDays()) {
                        return;
                    }
                    // The snapshot is taken after validation and before the first addTimeEntry, so
                    // saveSchedule can restore every day, chosen or not.
                    savedWeekData = new ArrayList<>();
                    for (TemperDataInfo info : dataList) {
                        savedWeekData.add(new ArrayList<>(info.getWeekData()));
                    }

                    // Each chosen day gets the same point, Monday first, and addTimeEntry edits
                    // that day's list in place.
                    if (dayChecked[0]) {
                        if (addTimeEntry(0)) {
                            return;
                        }
                    }
                    if (dayChecked[1]) {
                        if (addTimeEntry(1)) {
                            return;
                        }
                    }
                    if (dayChecked[2]) {
                        if (addTimeEntry(2)) {
                            return;
                        }
                    }
                    if (dayChecked[3]) {
                        if (addTimeEntry(3)) {
                            return;
                        }
                    }
                    if (dayChecked[4]) {
                        if (addTimeEntry(4)) {
                            return;
                        }
                    }
                    if (dayChecked[5]) {
                        if (addTimeEntry(5)) {
                            return;
                        }
                    }
                    if (dayChecked[6]) {
                        if (addTimeEntry(6)) {
                            return;
                        }
                    }

                    // All seven days are serialised, not only the chosen ones, and buildWeekString
                    // also pads each list it reads.
                    String mon = buildWeekString(dataList.get(0));
                    String tues = buildWeekString(dataList.get(1));
                    String wed = buildWeekString(dataList.get(2));
                    String thus = buildWeekString(dataList.get(3));
                    String fri = buildWeekString(dataList.get(4));
                    String sat = buildWeekString(dataList.get(5));
                    String sun = buildWeekString(dataList.get(6));
                    HashMap<String, Object> data = new HashMap<String, Object>();
                    data.put("Mon", mon);
                    data.put("Tues", tues);
                    data.put("Wed", wed);
                    data.put("Thur", thus);
                    data.put("Fri", fri);
                    data.put("Sat", sat);
                    data.put("Sun", sun);
                    // false is passed through as the putTimezone argument of the send.
                    saveSchedule(data, false);
                }
            }
        }, getResources().getColor(R.color.thermostat_gray));
        // The save button starts gray and disabled until isReadyToSave holds.
        titleView.setRightBtnEnable(false);
    }

    private void initTimeWheels() {
        hourWheel = findViewById(R.id.bespoke_wheel_HH);
        minuteWheel = findViewById(R.id.bespoke_wheel_mm);
        leftWheel = findViewById(R.id.bespoke_wheel_left);
        rightWheel = findViewById(R.id.bespoke_wheel_right);
        // Hour items run from "0" to "23", so the item index is the hour itself.
        for (int i = 0; i < 24; i++) {
            hourItems.add(i + "");
        }
        for (int i = 0; i < minuteValues.length; i++) {
            minuteItems.add(minuteValues[i] + "");
        }

        // These item lists are fields that are appended to, so this method builds them correctly
        // only when called once.
        emptyItems.add("");

        hourWheel.setAdapter(new ArrayWheelAdapter<String>(hourItems));
        minuteWheel.setAdapter(new ArrayWheelAdapter<String>(minuteItems));
        leftWheel.setAdapter(new ArrayWheelAdapter<String>(emptyItems));
        rightWheel.setAdapter(new ArrayWheelAdapter<String>(emptyItems));

        hourWheel.setTextSize(20f);
        minuteWheel.setTextSize(20f);
        leftWheel.setTextSize(20f);
        rightWheel.setTextSize(20f);

        hourWheel.setCyclic(true);
        minuteWheel.setCyclic(true);

        hourWheel.setCurrentItem(0);
        minuteWheel.setCurrentItem(0);


        hourWheel.setOnItemSelectedListener(new OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(View viewId, int index) {
                timeText.setTextColor(getResources().getColor(R.color.black));
                // Both listeners read both wheels, so turning either one records the full time.
                // Hour 7 with minute index 3 shows "07:30".
                timeText.setText(String.format("%02d", hourWheel.getCurrentItem()) + ":" + String.format("%02d", minuteValues[minuteWheel.getCurrentItem()]));
                hourValue = hourWheel.getCurrentItem();
                minuteValue = minuteValues[minuteWheel.getCurrentItem()];
                if (isReadyToSave()) {
                    titleView.setRightBtnColor(getResources().getColor(R.color.black));
                    titleView.setRightBtnEnable(true);
                }
            }
        });
        minuteWheel.setOnItemSelectedListener(new OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(View viewId, int index) {
                timeText.setTextColor(getResources().getColor(R.color.black));
                timeText.setText(String.format("%02d", hourWheel.getCurrentItem()) + ":" + String.format("%02d", minuteValues[minuteWheel.getCurrentItem()]));
                hourValue = hourWheel.getCurrentItem();
                minuteValue = minuteValues[minuteWheel.getCurrentItem()];
                if (isReadyToSave()) {
                    titleView.setRightBtnColor(getResources().getColor(R.color.black));
                    titleView.setRightBtnEnable(true);
                }
            }
        });

    }

    /**
     * Flips one weekday, showing orange for chosen and gray for not; onClick updates the save
     * button afterwards.
     */
    private void toggleDay(int index, TextView view) {
        if (dayChecked[index]) {
            view.setBackgroundResource(R.drawable.gray_bg_rectangle);
            dayChecked[index] = false;
        } else {
            view.setBackgroundResource(R.drawable.orange_bg_rectangle);
            dayChecked[index] = true;
        }
    }

    /**
     * Adds "HH:mm_NNNC" to the day's list, keeping it sorted by time and padded to 6. Hour 7,
     * minute 30 and tempValue 41 give "07:30_041C". The list in dataList is changed in place;
     * saveSchedule restores it if the send later fails.
     */
    private boolean addTimeEntry(int day) {
        TemperDataInfo info = dataList.get(day);
        String item = String.format("%02d", hourValue) + ":"
                + String.format("%02d", minuteValue) + "_"
                + String.format("%03d", tempValue) + "C";
        // The new entry is appended and then sorted. Because the sort keeps equal times in their
        // existing order, a point at a time already present lands after it.
        info.getWeekData().add(item);
        sortByTime(info.getWeekData());
        int size = info.getWeekData().size();
        // Padding repeats the latest point after sorting, matching buildWeekString, so a day with
        // a single 07:30 point ends up with six identical entries.
        if (size < 6) {
            String ret = info.getWeekData().get(size - 1);
            int len = info.getWeekData().size();
            for (int i = len; i < 6; i++) {
                info.getWeekData().add(ret);
            }
        }
        return false;
    }

    private void showDayConflictDialog(int index) {
        // A local array of names is built here; the dayNames field is not read. The message is
        // tct_add_hint_a, then the day's name, then tct_add_hint_b.
        String[] dayNames = new String[]{
                getResources().getString(R.string.mon1),
                getResources().getString(R.string.tues1),
                getResources().getString(R.string.wed1),
                getResources().getString(R.string.thurs1),
                getResources().getString(R.string.fri1),
                getResources().getString(R.string.sat1),
                getResources().getString(R.string.sun1)
        };
        new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.tct_add_hint_a) + dayNames[index] + getResources().getString(R.string.tct_add_hint_b))
                .setPositiveButton(getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        }).create().show();
    }

    /**
     * Orders entries by the HH:mm part before the underscore. Collections.sort is stable, so
     * entries with equal times keep their relative order.
     */
    private static void sortByTime(List<String> scheduled_list) {
        Collections.sort(scheduled_list,
                new Comparator<String>() {
                    @Override
                    public int compare(String o1, String o2) {
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");  // 24小时制
                        Date v1, v2;
                        // An entry whose time part cannot be parsed compares as equal instead of
                        // throwing out of the sort.
                        try {
                            String[] parts1 = o1.split("_");
                            String[] parts2 = o2.split("_");
                            v1 = sdf.parse(parts1[0]);
                            v2 = sdf.parse(parts2[0]);
                            if (v1.getTime() > v2.getTime()) {
                                return 1;
                            } else if (v1.getTime() < v2.getTime()) {
                                return -1;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return 0;
                        }
                        return 0;
                    }
                });
    }

    /**
     * The send runs on this thread between showing and dismissing the loading dialog, and its
     * boolean result picks the branch.
     */
    public void saveSchedule(HashMap<String, Object> data, boolean putTimezone) {
        LoadingDialogHelper.showLoading(context);
        boolean ret = AwsCommandSender.sendWithSubType(thingName, data, putTimezone);
        LoadingDialogHelper.dismissLoadingDialog();
        if (ret) {
            // On success an event is posted for the device, the edited week goes back under
            // "data_size" with result code 8112, and the screen closes.
            EventBus.getDefault().post(new EventBean(8123, thingName));
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("data_size", dataList);
            setResult(8112, intent);
            finish();
        } else if (savedWeekData != null) {
            for (int i = 0; i < savedWeekData.size(); i++) {
                dataList.get(i).getWeekData().clear();
                dataList.get(i).getWeekData().addAll(savedWeekData.get(i));
            }
        }
    }

    /**
     * 获取布局ID
     *
     * @return 布局的id
     */
    @Override
    protected int getContentViewId() {
        return R.layout.activity_tct_add;
    }

    /**
     * 初始化控件
     */
    @Override
    protected void findViews() {
        titleView = findViewById(R.id.view_title);
        timeText = findViewById(R.id.tct_add_tv1);
        timeHeader = findViewById(R.id.tct_add_rl1);
        dividerView = findViewById(R.id.tct_add_v);
        dividerView3 = findViewById(R.id.tct_add_v3);
        numberHeader = findViewById(R.id.tct_add_rl2);
        tempText = findViewById(R.id.tct_add_tv2);
        mondayText = findViewById(R.id.tct_add_day1);
        tuesdayText = findViewById(R.id.tct_add_day2);
        wednesdayText = findViewById(R.id.tct_add_day3);
        thursdayText = findViewById(R.id.tct_add_day4);
        fridayText = findViewById(R.id.tct_add_day5);
        saturdayText = findViewById(R.id.tct_add_day6);
        sundayText = findViewById(R.id.tct_add_day7);
        timePanel = findViewById(R.id.tct_add_time);
        numberPanel = findViewById(R.id.tct_add_number);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void init() {
        // The week is expected to hold seven days, Monday first, since every save reads indices 0
        // to 6.
        dataList = getIntent().getParcelableArrayListExtra("data_size");
        if (dataList.size() == 0) {
            finish();
        }
        thingName = getIntent().getStringExtra("thing_name");

        Logger.printTagged("传递结果：", dataList.toString());
        // These models get a ceiling of 35 and the hint view is hidden. This must run before
        // initTempWheels builds its temperature items.
        if (RobotUtils.isModel(thingName,
                RobotModel.ROBOT_CK_001,
                RobotModel.ROBOT_CK_002,
                RobotModel.ROBOT_CK_002S,
                RobotModel.ROBOT_CK_005)) {
            maxTemp = 35;
            findViewById(R.id.tv_tct_add_hint).setVisibility(View.GONE);
        }
        setDayNames(dayNames);
        initTitleBar();
        initTimeWheels();
        initTempWheels();
    }

    /**
     * 设置监听事件
     */
    @Override
    protected void setListener() {
        // Both section headers and all seven day labels are routed to onClick.
        timeHeader.setOnClickListener(this);
        numberHeader.setOnClickListener(this);
        mondayText.setOnClickListener(this);
        tuesdayText.setOnClickListener(this);
        wednesdayText.setOnClickListener(this);
        thursdayText.setOnClickListener(this);
        fridayText.setOnClickListener(this);
        saturdayText.setOnClickListener(this);
        sundayText.setOnClickListener(this);
    }

    /**
     * 监听点击事件
     *
     * @param v 点击的view
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each header toggles its own panel and hides the other one, so at most one panel is
            // open at a time.
            case R.id.tct_add_rl1:
                if (timePanel.getVisibility() == View.GONE) {
                    timePanel.setVisibility(View.VISIBLE);
                } else {
                    timePanel.setVisibility(View.GONE);
                }
                numberPanel.setVisibility(View.GONE);
                break;

            case R.id.tct_add_rl2:
                if (numberPanel.getVisibility() == View.GONE) {
                    numberPanel.setVisibility(View.VISIBLE);
                } else {
                    numberPanel.setVisibility(View.GONE);
                }
                timePanel.setVisibility(View.GONE);
                break;

            case R.id.tct_add_day1:
                toggleDay(0, mondayText);
                break;

            case R.id.tct_add_day2:
                toggleDay(1, tuesdayText);
                break;

            case R.id.tct_add_day3:
                toggleDay(2, wednesdayText);
                break;

            case R.id.tct_add_day4:
                toggleDay(3, thursdayText);
                break;

            case R.id.tct_add_day5:
                toggleDay(4, fridayText);
                break;

            case R.id.tct_add_day6:
                toggleDay(5, saturdayText);
                break;

            case R.id.tct_add_day7:
                toggleDay(6, sundayText);
                break;

            default:
                break;
        }

        // Unlike the wheel listeners, this check can also disable the save button, for example
        // when the last chosen day is deselected.
        if (isReadyToSave()) {
            titleView.setRightBtnColor(getResources().getColor(R.color.black));
            titleView.setRightBtnEnable(true);
        } else {
            titleView.setRightBtnColor(getResources().getColor(R.color.thermostat_gray));
            titleView.setRightBtnEnable(false);
        }
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

}
