/*
 * Lets the user edit one time-and-temperature point in one day of a weekly thermostat schedule,
 * then sends that whole day to the device. init() reads the schedule list, device name, day index
 * and slot index from the Intent, and may lower maxTemp for some robot models. It then builds the
 * title bar, the hour and minute wheels and the temperature wheel, and only then calls
 * restoreSelection() to load the existing point into them. Wheel listeners fill selectedHour,
 * selectedMinute and selectedTemp, and they enable Save once an hour and a temperature are set.
 * Save writes the point back with updateWeekSlot() and turns the day into a string with
 * formatWeekData(), and submitSchedule() sends it and returns the updated list to the caller.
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
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.aws.AwsCommandSender;
import com.soltavan.Backome.view.TitleView;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import adapter.ArrayWheelAdapter;
import listener.OnWheelItemSelectedListener;

public class TctEditActivity extends BaseActivity implements View.OnClickListener {
   private String[] dayNames;
   private List<String> slotList;
   private LinearLayout hintLayout;
   private int tempIndex;
   /**
    * Index into dataList of the day being edited, 0 for Monday through 6 for Sunday as the Save
    * switch maps it; it is 0 when the Intent lacks it.
    */
   private int dayPosition;
   /**
    * Index of the edited point within that day's week data list.
    */
   private int slotPosition;
   /**
    * Per-day schedules from the caller; the edited day's entry is changed in place and the whole
    * list is handed back on success.
    */
   private ArrayList<TemperDataInfo> dataList;
   /**
    * Device name, used both for the model check in init() and as the send target.
    */
   private String thingName;

   /**
    * Half-degree count shown at wheel index 0: index i displays (i + 10) / 2 degrees, so index 0
    * is 5.0 and index 28 is 19.0.
    */
   private static final int    MIN_TEMP_INDEX_OFFSET = 10;
   /**
    * Upper limit of the temperature wheel in whole degrees. The last item is maxTemp * 2
    * half degrees, so 90 gives 171 items ending at 90.0. init() may lower it, and must do so
    * before the wheels are built.
    */
   private        int                      maxTemp               = 90;
   /**
    * Minute choices; the minute wheel index selects from this array, so index 3 means 30 minutes.
    */
   private        int[]                    minuteValues          = {0, 10, 20, 30, 40, 50};
   private        TitleView                titleView;
   private        TextView                 timeText;
   private        TextView                 tempText;
   private        RelativeLayout           timeRow;
   private        RelativeLayout           tempRow;
   private        View                     timeDivider;
   private        View                     tempDivider;
   private        LinearLayout             timeContainer;
   private        LinearLayout             numberContainer;
   private        WheelView                hourWheel;
   private        WheelView                minuteWheel;
   private        WheelView                leftWheel;
   private        WheelView                rightWheel;
   private        WheelView                tempWheel;
   private        WheelView                tempLeftWheel;
   private        WheelView                tempRightWheel;
   /**
    * -1 means not chosen yet. selectedTemp holds half degrees (38 for 19.0), the same unit written
    * into the schedule string.
    */
   private        int                      selectedHour          = -1;
   private        int                      selectedMinute        = -1;
   private        int                      selectedTemp          = -1;
   private        boolean                  saveEnabled           = false;
   /**
    * Wheel item lists are filled by the init methods without clearing, so running those methods
    * twice would append duplicate items.
    */
   private        ArrayList<String>        hourItems             = new ArrayList<>();
   private        ArrayList<String>        minuteItems           = new ArrayList<>();
   /**
    * leftItems and rightItems each hold one empty string, so the spacer wheels beside the real
    * wheels show a blank item.
    */
   private        ArrayList<String>        leftItems             = new ArrayList<>();
   private        ArrayList<String>        tempItems             = new ArrayList<>();
   private        ArrayList<String>        rightItems            = new ArrayList<>();

   /**
    * Returns true unconditionally, so the Save handler's check comes down to the -1 tests.
    */
   private boolean isValidSchedule() {
      return true;
   }

   /**
    * True once both an hour and a temperature have been chosen, either by a wheel or by
    * restoreSelection; the minute is not part of the check.
    */
   private boolean isSelectionComplete() {
      if (selectedHour != -1 && selectedTemp != -1) {
         return true;
      } else
         return false;
   }

   /**
    * Builds the device string for one day by padding the point list to six entries and joining it
    * with commas and no spaces. Example: [08:00_038C, 12:30_040C] gains four copies of 12:30_040C
    * and becomes "08:00_038C,12:30_040C,12:30_040C,12:30_040C,12:30_040C,12:30_040C". The padding
    * is added to the list returned by getWeekData().
    */
   private String formatWeekData(TemperDataInfo dataInfo) {
      List<String> weekData = dataInfo.getWeekData();
      int size = weekData.size();
      if (size == 0) {
         for (int i = 0; i < 6; i++) {
            weekData.add("08:00_038C");    //  默认值处理
         }
      } else if (size < 6) {
         for (int i = weekData.size(); i < 6; i++) {    //  补充关键点
            weekData.add(weekData.get(weekData.size() - 1));
         }
      }
      // List.toString gives "[a, b]"; dropping the brackets and removing spaces leaves "a,b". Any
      // spaces inside entries are removed too.
      String temp = dataInfo.getWeekData().toString();    //  转字符串
      return temp.substring(1, temp.length() - 1).replaceAll(" ", "");
   }

   /**
    * Builds the temperature wheel from half-degree counts 10 to maxTemp * 2. With maxTemp 35 it
    * has 61 items, ending at "35.0".
    */
   private void initTempWheels() {
      tempWheel = findViewById(R.id.bespoke_wheel_HH2);
      tempLeftWheel = findViewById(R.id.bespoke_wheel_left2);
      tempRightWheel = findViewById(R.id.bespoke_wheel_right2);

      // Labels are half-degree counts divided by two: 10 -> "5.0", 11 -> "5.5", up to
      // maxTemp * 2.
      for (int i = MIN_TEMP_INDEX_OFFSET; i <= maxTemp * 2; i++) {
         tempItems.add(String.valueOf(i / 2f));    //  遍历设置温度数据项
      }
      // Single blank item for both side spacer wheels.
      rightItems.add("");
      tempWheel.setAdapter(new ArrayWheelAdapter<>(tempItems));
      tempLeftWheel.setAdapter(new ArrayWheelAdapter<>(rightItems));
      tempRightWheel.setAdapter(new ArrayWheelAdapter<>(rightItems));

      tempWheel.setTextSize(20f);
      tempLeftWheel.setTextSize(20f);
      tempRightWheel.setTextSize(20f);

      // Cyclic, so scrolling past the highest temperature wraps back to 5.0.
      tempWheel.setCyclic(true);
      tempWheel.setCurrentItem(0);
      tempWheel.setOnItemSelectedListener(new OnWheelItemSelectedListener() {
         @Override
         public void onItemSelected(View view, int index) {
            tempText.setTextColor(
                  getResources().getColor(R.color.black));
            tempText.setText(
                  String.valueOf((tempWheel.getCurrentItem() + MIN_TEMP_INDEX_OFFSET) / 2f));
            // Converts the wheel index back to half degrees: index 28 stores 38, which the label
            // above shows as 19.0.
            selectedTemp = tempWheel.getCurrentItem() + MIN_TEMP_INDEX_OFFSET;
            if (isSelectionComplete()) {    // 如果都选中了就直接可以编辑
               titleView.setRightBtnColor(getResources().getColor(R.color.black));
               titleView.setRightBtnEnable(true);
            }
         }
      });
   }

   /**
    * Sets up Back and Save. Save starts gray and disabled, and only a wheel listener turns it
    * black and enables it.
    */
   private void initTitleBar() {
      titleView.setTitle(R.string.tct_edit);
      titleView.setLeftImage(R.drawable.img_title_back, new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            finish();
         }
      });
      titleView.setRightTextWithColor(getResources().getString(R.string.save), new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Rechecks the hour and temperature even though Save is only enabled after both are
            // set.
            if (selectedHour != -1 && selectedTemp != -1) {
               if (isValidSchedule()) {
                  // The slot is updated, sorted and padded before the day is turned into a string,
                  // so the sent string contains the new point.
                  updateWeekSlot(dayPosition);
                  String weekStr = formatWeekData(dataList.get(dayPosition));
                  HashMap<String, Object> configMap = new HashMap<>();
                  // Maps dayPosition 0–6 to a day key; any other index leaves the map empty, and
                  // the empty map is still submitted.
                  switch (dayPosition) {
                     case 0:
                        configMap.put("Mon", weekStr);
                        break;
                     case 1:
                        configMap.put("Tues", weekStr);
                        break;
                     case 2:
                        configMap.put("Wed", weekStr);
                        break;
                     case 3:
                        configMap.put("Thur", weekStr);
                        break;
                     case 4:
                        configMap.put("Fri", weekStr);
                        break;
                     case 5:
                        configMap.put("Sat", weekStr);
                        break;
                     case 6:
                        configMap.put("Sun", weekStr);
                        break;
                     default:
                        break;
                  }
                  Logger.logTaggedVerbose("请求结果：-----：", configMap.toString());
                  submitSchedule(configMap, false);
               }
            }
         }
      }, getResources().getColor(R.color.thermostat_gray));
      titleView.setRightBtnEnable(false);
   }

   /**
    * Builds the 24-hour wheel, whose index equals the hour, and the six-entry minute wheel. Both
    * are cyclic and start at 00:00, but nothing counts as selected until a listener fires or
    * restoreSelection runs.
    */
   private void initTimeWheels() {
      hourWheel = findViewById(R.id.bespoke_wheel_HH);
      minuteWheel = findViewById(R.id.bespoke_wheel_mm);
      leftWheel = findViewById(R.id.bespoke_wheel_left);
      rightWheel = findViewById(R.id.bespoke_wheel_right);
      for (int i = 0; i < 24; i++) {
         hourItems.add(String.valueOf(i));
      }
      for (int i = 0; i < minuteValues.length; i++) {
         minuteItems.add(String.valueOf(minuteValues[i]));
      }
      leftItems.add("");
      hourWheel.setAdapter(new ArrayWheelAdapter<>(hourItems));
      minuteWheel.setAdapter(new ArrayWheelAdapter<>(minuteItems));
      leftWheel.setAdapter(new ArrayWheelAdapter<>(leftItems));
      rightWheel.setAdapter(new ArrayWheelAdapter<>(leftItems));
      hourWheel.setTextSize(20f);
      minuteWheel.setTextSize(20f);
      leftWheel.setTextSize(20f);
      rightWheel.setTextSize(20f);
      hourWheel.setCyclic(true);
      minuteWheel.setCyclic(true);
      hourWheel.setCurrentItem(0);
      minuteWheel.setCurrentItem(0);
      // Each listener reads both wheels, so turning either one refreshes the hour, the minute and
      // the "HH:mm" label together; for example, hour 8 with minute index 3 gives "08:30".
      hourWheel.setOnItemSelectedListener(new OnWheelItemSelectedListener() {
         @Override
         public void onItemSelected(View view, int index) {
            timeText.setTextColor(
                  getResources().getColor(R.color.black));
            selectedHour = hourWheel.getCurrentItem();
            // Bounds guard before the wheel's index is used into minuteValues.
            if (minuteWheel.getCurrentItem() < minuteValues.length) {
               selectedMinute = minuteValues[minuteWheel.getCurrentItem()];
               timeText.setText(String.format(
                     "%02d", hourWheel.getCurrentItem()) + ":" + String.format("%02d",
                     minuteValues[minuteWheel.getCurrentItem()]));
            }
            if (isSelectionComplete()){    // 如果都选中了就直接可以编辑
               titleView.setRightBtnColor(getResources().getColor(R.color.black));
               titleView.setRightBtnEnable(true);
            }
         }
      });
      // Same handling as the hour listener, so the order in which the wheels are turned does not
      // matter.
      minuteWheel.setOnItemSelectedListener(new OnWheelItemSelectedListener() {
         @Override
         public void onItemSelected(View view, int index) {
            timeText.setTextColor(
                  getResources().getColor(R.color.black));
            selectedHour = hourWheel.getCurrentItem();
            if (minuteWheel.getCurrentItem() < minuteValues.length) {
               selectedMinute = minuteValues[minuteWheel.getCurrentItem()];
               timeText.setText(String.format(
                     "%02d", hourWheel.getCurrentItem()) + ":" + String.format("%02d",
                     minuteValues[minuteWheel.getCurrentItem()]));
            }
            if (isSelectionComplete()){    // 如果都选中了就直接可以编辑
               titleView.setRightBtnColor(getResources().getColor(R.color.black));
               titleView.setRightBtnEnable(true);
            }
         }
      });
   }

   /**
    * Loads an existing point such as "8:00_038C" into the wheels and labels. The hour text gets a
    * leading zero ("08:00"). A minute not in minuteValues falls back to index 0 (00). A
    * temperature outside 10 to maxTemp * 2 half degrees leaves selectedTemp at -1. Parse
    * errors are printed, and any fields not yet reached stay unset. Nothing here enables Save;
    * only a wheel change does.
    */
   private void restoreSelection(String oldStr) {
      String[] times = oldStr.split("_");
      if (times.length == 2) {
         try {
            // Only the label gets the leading zero; for "8:00" the label shows "08:00", while the
            // code below parses "8" as hour index 8.
            String[] timeArr = times[0].trim().split(":");
            if (timeArr.length == 2) {
               if (timeArr[0].trim().length() == 1) {
                  timeText.setText(
                        "0" + times[0].trim());
               } else {
                  timeText.setText(times[0].trim());
               }
            }
            String[] time = times[0].trim().split(":");
            // Hour item i is the string of i, so the parsed hour is also the wheel index.
            hourWheel.setCurrentItem(Integer.valueOf(time[0]));
            selectedHour = hourWheel.getCurrentItem();

            int minuteIndex = 0;
            for (int i = 0; i < minuteValues.length; i++) {
               if (Integer.valueOf(time[1]) == minuteValues[i]) {
                  minuteIndex = i;
               }
            }
            minuteWheel.setCurrentItem(minuteIndex);
            if (minuteWheel.getCurrentItem() < minuteValues.length) {
               selectedMinute = minuteValues[minuteWheel.getCurrentItem()];
            }

            String tempPart = times[1].trim();
            if (tempPart != null && tempPart.length() > 1) {
               // Drops the trailing unit letter: "038C" gives 38.0 half degrees, shown as "19.0".
               Double temperature = Double.valueOf(tempPart.substring(0, tempPart.length() - 1));
               String temperatureStr = temperature / 2 + "";
               if (temperature <= maxTemp * 2 && temperature >= 10.0d) {
                  tempText.setText(temperatureStr);
                  // The wheel index is half degrees minus 10, so 38 gives index 28; ceil rounds a
                  // fractional value up, so 38.5 lands on 29.
                  tempWheel.setCurrentItem((int) Math.ceil(temperature - MIN_TEMP_INDEX_OFFSET));
                  selectedTemp = tempWheel.getCurrentItem() + MIN_TEMP_INDEX_OFFSET;
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * Overwrites the edited slot with "HH:mm_TTTC", with the temperature in zero-padded half
    * degrees (hour 7, minute 30, temperature 42 give "07:30_042C"). It then sorts the day by time
    * and pads it to six points with its last entry. Sorting may move the edited point, so
    * slotPosition may no longer name it afterwards. It always returns false.
    */
   private boolean updateWeekSlot(int day) {
      TemperDataInfo dataInfo = dataList.get(day);
      // 把选定的时间和温度组装为，list字符串格式
      String timeStr = String.format("%02d", selectedHour) + ":" + String.format("%02d",
            selectedMinute) + "_" + String.format("%03d", selectedTemp) + "C";

      dataInfo.getWeekData().set(slotPosition, timeStr);
      sortTimeSlots(dataInfo.getWeekData());        // 每次更新后重新排序
      int listSize = dataInfo.getWeekData().size();
      if (listSize < 6) {
         String lastTimeKeyPoint = dataInfo.getWeekData().get(listSize - 1);
         for (int i = dataInfo.getWeekData().size(); i < 6; i++) {
            dataInfo.getWeekData().add(lastTimeKeyPoint);
         }
      }
      return false;
   }

   /**
    * Shows an OK-only dialog that places the day name for index day (0 Monday to 6 Sunday) between
    * the two halves of the hint string; an index outside 0–6 throws.
    */
   private void showDayHintDialog(int day) {
      String hintStr;
      String dayStr;
      String[] days =
            {getResources().getString(R.string.mon1), getResources().getString(R.string.tues1),
                  getResources().getString(R.string.wed1), getResources().getString(R.string.thurs1),
                  getResources().getString(R.string.fri1), getResources().getString(R.string.sat1),
                  getResources().getString(R.string.sun1)};
      dayStr = days[day];
      hintStr =
            getResources().getString(R.string.tct_add_hint_a) + dayStr + getResources().getString(
                  R.string.tct_add_hint_b);
      new AlertDialog.Builder(this).setMessage(hintStr)
            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialogInterface, int i) {
                  dialogInterface.dismiss();
               }
            }).create().show();
   }

   // 时间段排序方法
   private static void sortTimeSlots(List<String> list) {
      // Orders points by the "HH:mm" part before "_"; entries that fail to parse print a stack
      // trace and compare as equal. Collections.sort is stable, so two entries at the same time
      // keep their relative order.
      Collections.sort(list, new Comparator<String>() {
         @Override
         public int compare(String o1, String o2) {
            //2.将New Date的毫秒数进行比较，大的时间就大
            DateFormat format = new SimpleDateFormat("HH:mm");

            try {
               String[] parts1 = o1.split("_");
               String[] parts2 = o2.split("_");
               //1.进行parse操作
               Date date1 = format.parse(parts1[0]);
               Date date2 = format.parse(parts2[0]);

               if (date1.getTime() > date2.getTime()) {
                  return 1;
               } else if (date1.getTime() < date2.getTime()) {
                  return -1;
               } else {
                  return 0;
               }

            } catch (Exception e) {
               e.printStackTrace();
            }
            return 0;
         }
      });
   }

   /**
    * Shows the loading dialog, sends the map for thingName and takes the boolean result before
    * dismissing the dialog. On success it posts event 8123 with the device name, returns the
    * edited list under "data_size" with result code 8112, and closes. On failure the screen stays
    * open, and dataList keeps the edited point.
    */
   public void submitSchedule(HashMap<String, Object> configMap, boolean putTimezone) {
      LoadingDialogHelper.showLoading(context);
      boolean isSuccess = AwsCommandSender.sendWithSubType(thingName, configMap, putTimezone);
      LoadingDialogHelper.dismissLoadingDialog();
      if (isSuccess) {
         EventBus.getDefault().post(new EventBean(8123, thingName));
         Intent intent = new Intent();
         intent.putParcelableArrayListExtra("data_size", dataList);
         setResult(8112, intent);
         finish();
      }
   }

   @Override
   public void ServiceConnected() {

   }

   @Override
   protected int getContentViewId() {
      return R.layout.activity_tct_add;
   }

   @Override
   protected void findViews() {
      titleView = findViewById(R.id.view_title);
      timeText = findViewById(R.id.tct_add_tv1);
      timeRow = findViewById(R.id.tct_add_rl1);
      timeDivider = findViewById(R.id.tct_add_v);
      tempDivider = findViewById(R.id.tct_add_v3);
      tempRow = findViewById(R.id.tct_add_rl2);
      tempText = findViewById(R.id.tct_add_tv2);
      timeContainer = findViewById(R.id.tct_add_time);
      numberContainer = findViewById(R.id.tct_add_number);
      hintLayout = findViewById(R.id.tct_add_ll1);
   }

   @Override
   protected void init() {
      hintLayout.setVisibility(View.GONE);
      dataList = getIntent().getParcelableArrayListExtra("data_size");
      // Without a schedule there is nothing to edit, so the screen closes before any wheel is
      // built.
      if (dataList == null || dataList.size() == 0) {
         finish();
         return;
      }
      thingName = getIntent().getStringExtra("thing_name");
      dayPosition = getIntent().getIntExtra("groupPosition", 0);
      slotPosition = getIntent().getIntExtra("childPosition", 0);
      String oldStr = dataList.get(dayPosition).getWeekData().get(slotPosition);
      Logger.printTagged("传递结果：", oldStr);

      // Listed models get 61 temperature items (5.0 to 35.0) instead of 171, and the hint text
      // view is hidden.
      if (RobotUtils.isModel(thingName, RobotModel.ROBOT_CK_001, RobotModel.ROBOT_CK_002, RobotModel.ROBOT_CK_002S, RobotModel.ROBOT_CK_005)) {
         maxTemp = 35;
         findViewById(R.id.tv_tct_add_hint).setVisibility(View.GONE);
      }

      initTitleBar();
      initTimeWheels();
      initTempWheels();
      // Runs last because it moves the wheels and sets the labels that the calls above created.
      restoreSelection(oldStr);
   }

   @Override
   public void onClick(View view) {
      switch (view.getId()) {
         case R.id.tct_add_rl1:
            if (timeContainer.getVisibility() == View.GONE) {
               timeContainer.setVisibility(View.VISIBLE);
            } else {
               timeContainer.setVisibility(View.GONE);
            }
            numberContainer.setVisibility(View.GONE);
            break;
         case R.id.tct_add_rl2:
            if (numberContainer.getVisibility() == View.GONE) {
               numberContainer.setVisibility(View.VISIBLE);
            } else {
               numberContainer.setVisibility(View.GONE);
            }
            timeContainer.setVisibility(View.GONE);
            break;
         default:
            break;
      }
   }

   @Override
   public void ServiceDisconnected() {

   }

   @Override
   protected void setListener() {
      timeRow.setOnClickListener(this);
      tempRow.setOnClickListener(this);
   }
}
