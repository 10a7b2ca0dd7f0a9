/*
 * Runs the control screen for one humidifier: power, mist level, aroma lamp colour, an outdoor
 * humidity line and a one-shot on or off timer. The intent's robotInfo picks one of two layouts;
 * the H35S model uses seek bars and the other model uses level buttons and colour switches. Each
 * control puts a single key into the shared params map and sends it through VirtualWallPresenter.
 * Confirmed state comes back through onCommandSucceeded or an event, replaces robotInfo and goes
 * through refreshUi, which redraws every control. Timer calls go through TaskPool: an add is
 * followed by a delete of the earlier ids and then a query, and the query result starts the minute
 * ticks on countdownHandler.
 */
package com.soltavan.Backome.activity.simple.air;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.activity.simple.SRobotDetailActivity;
import com.soltavan.Backome.activity.simple.visual.VirtualWallPresenter;
import com.soltavan.Backome.activity.simple.visual.VirtualWallView;
import com.soltavan.Backome.enums.RobotCommand;
import com.soltavan.Backome.enums.RobotModel;
import com.soltavan.Backome.executor.ResponseTask;
import com.soltavan.Backome.executor.TaskPool;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.ResponseBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.lambda.AddCountdownRequest;
import com.soltavan.Backome.model.lambda.BaseLambdaResultInfo;
import com.soltavan.Backome.model.lambda.CountdownAutoBean;
import com.soltavan.Backome.model.lambda.DeleteCountdownRequest;
import com.soltavan.Backome.model.lambda.LambdaWeatherResponse;
import com.soltavan.Backome.model.lambda.QueryBespokeRequest;
import com.soltavan.Backome.model.lambda.QueryCountdownResult;
import com.soltavan.Backome.model.lambda.ThingShadowBean;
import com.soltavan.Backome.presenter.LocationPresenter;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.DelayedTask;
import com.soltavan.Backome.utils.GsonProvider;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.SystemBarUtils;
import com.soltavan.Backome.utils.WeekTimeUtils;
import com.soltavan.Backome.utils.aws.AwsCommandSender;
import com.soltavan.Backome.view.AirSwitchBtn;
import com.soltavan.Backome.view.dialog.SocketCountDownDialog;
import com.soltavan.Backome.view.widget.IndicatorSeekBar;
import com.soltavan.Backome.view.widget.OnSeekChangeListener;
import com.soltavan.Backome.view.widget.SeekParams;
import com.soltavan.Backome.view.widget.TrackColorsSetter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import anim.AnimationLock;
import contract.RobotView;

/**
 * The activity is the listener for its own clicks, the colour switches, the presenter callbacks
 * and the event bus. Every handler ends up sending a command or redrawing through refreshUi, which
 * reads robotInfo.
 */
public class HumidifierActivity extends BaseActivity implements OnClickListener ,RobotView,VirtualWallView, AirSwitchBtn.OnCheckedChangeListener {

    /**
     * Lamp values that are sent as the round_lamp value and also compared with
     * robotInfo.getRound_lamp() when the screen is redrawn.
     */
    private static final String COLOR_RED = "red";
    private static final String COLOR_BLUE = "blue";
    private static final String COLOR_GREEN = "green";
    private static final String COLOR_YELLOW = "yellow";
    private static final String COLOR_PURPLE = "purple";
    /**
     * Lamp value for the cycling lamp effect, which is sent by the lamp-on button.
     */
    private static final String MODE_CYCLE = "cycle";
    private static final String LAMP_ROUND = "round_lamp";
    /**
     * Parameter keys for dispatchWallCommand; params holds exactly one of these keys per command.
     */
    private static final String KEY_FAN_LEVEL = "fan_level";
    /**
     * Used both as the lamp-off colour name and, ignoring case, to skip timer entries whose
     * Auto_OnOff is off.
     */
    private static final String STATE_OFF = "off";

    // ui
    private ImageView animView;
    private RelativeLayout fanLayout;
    private TextView powerText;// 开关
    private TextView fanButton; // 风档
    private RelativeLayout lampLayout;
    private TextView roundLampButton; // 香薰灯
    private TextView weatherText;// 天气
    private RelativeLayout backgroundLayout; // 背景布局
    private ImageView grayAnimView; // 关机动画
    private View networkView;
    private TextView timingButton; // 定时
    private TextView robotNotWorkText; // 机器联网状态文字显示
    private List<AirSwitchBtn> colorButtons;
    private AirSwitchBtn colorRedBtn; // red
    private AirSwitchBtn colorBlueBtn; // blue
    private AirSwitchBtn colorGreenBtn; // green
    private AirSwitchBtn colorYellowBtn; // yellow
    private AirSwitchBtn colorPurpleBtn; // purple
    private IndicatorSeekBar fanSeekBar; // 风速调节
    private IndicatorSeekBar lampSeekBar; // 灯光调节
    private TextView stateText; // 运行状态
    private TextView gearText; // 风档状态
    private TextView fanLevel1Text; // 风档1
    private TextView fanLevel2Text; // 风档2
    private TextView fanLevel3Text; // 风档3
    private TextView lampOffText; // 关灯
    private TextView lampOnText; // 循环跑马灯

    // obj
    private RobotInfo robotInfo;
    private VirtualWallPresenter commander;
    private String thingName;
    private LocationPresenter presenter;
    private DelayedTask syncTask; // 同步机器对象

    private boolean robotOff; // 机器是否关机
    private int fanLevel = 0; // 风(雾)档值
    private int lampColorIndex = 0; // 香薰灯颜色值

    /**
     * Keys run from 0 to 5 with no gaps, so indexOfColor can pass a loop index to get(). The key
     * is also the tick position on the lamp seek bar.
     */
    private SparseArray<ColorEntry> colorEntries = new SparseArray<>();

    /**
     * Puts each arrow under the middle of its button: left padding = button left + (button width -
     * arrow width) / 2. For example, a button at left 200 with width 120 and an arrow 40 wide
     * gives a padding of 240. The task needs laid-out views, so it is posted and not run directly.
     */
    private Runnable arrowsPaddingTask = new Runnable() {
        @Override
        public void run() {
            View arrowsFan = findViewById(R.id.arrows_fan);
            arrowsFan.setPadding(fanButton.getLeft() + (fanButton.getWidth() - arrowsFan.getWidth()) / 2, 0, 0, 0);
            View arrowsLamp = findViewById(R.id.arrows_lamp);
            arrowsLamp.setPadding(roundLampButton.getLeft() + (roundLampButton.getWidth() - arrowsLamp.getWidth()) / 2, 0, 0, 0);
        }
    };

    /**
     * Becomes false once the hint's close icon is tapped.
     */
    private boolean hintVisible = true;

    // other
    private HashMap<String, Object> params = new HashMap<>();

    // 当前倒计时id
    private List<String> countdownIds = new ArrayList<>();

    // 开机1h 2h ... 8h
    private int[] durationMinutes = new int[]{
            60,
            120,
            180,
            240,
            300,
            360,
            420,
            480
    };

    // 是否显示倒计时
    private boolean countdownActive = false;
    // 倒计时
    @SuppressLint("HandlerLeak")
    private Handler countdownHandler = new Handler() {
        // msg.arg1 is the number of whole minutes still left. Each tick takes one off: with 3
        // left, the ticks show 2, then 1, and the third tick reaches 0, clears the queue and
        // deletes the device's timers.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_COUNTDOWN) {
                int total = msg.arg1;
                // Zero or fewer minutes, which includes a trigger time already passed, ends the
                // countdown on this tick.
                if (total - 1 <= 0) {
                    countdownHandler.removeCallbacksAndMessages(null);
                    //把机器当前所有倒计时都删除
                    deleteCountdowns();
                    countdownActive = false;
                } else {
                    // Each later tick is posted 60 s after the previous one, so one message is
                    // pending at a time.
                    updateCountdownText(msg.arg1 - 1);
                    scheduleCountdown(msg.arg1 - 1, 60);
                }
            }
        }
    };

    /**
     * Blocks a new fade while one is still running. It is posted as a Runnable 100 ms after each
     * 300 ms fade.
     */
    private AnimationLock animLock = new AnimationLock();

    // 网络错误提示
    private Handler networkHandler = new Handler();
    /**
     * Puts the robot's display name into the network-error text and shows the status tip.
     * onEventMainThread removes any pending post of this task when desired and reported status
     * agree.
     */
    private Runnable networkErrorTask = new Runnable() {
        @Override
        public void run() {
            if (robotNotWorkText != null) {
                robotNotWorkText.setText(String.format(getResources().getString(R.string.net_work_error), RobotUtils.getDisplayName(robotInfo)));
            }
            RobotUtils.showStatusTip(networkView, true);

        }
    };


    // H35S: 风档和香薰灯图标复位为关闭状态
    private void updateH35sIcons() {
        // For H35S only, both top icons are set to off. Callers then light the icon of the overlay
        // being opened, so no more than one icon looks active.
        if (RobotUtils.isModel(thingName, RobotModel.ROBOT_AN_H35S)) {
            setTopDrawable(fanButton, R.drawable.img_air_gear_off);
            setTopDrawable(roundLampButton, R.drawable.img_air_round_lamp_off_h35s);
        }
    }


    /**
     * Fades the view out over 300 ms. It does nothing for a null view or while animLock is locked.
     */
    private void hideWithFade(View view) {
        if (view == null) {
            return;
        }
        if (animLock.isLocked()) {
            return;
        }
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(300L);
        view.setAnimation(animation);
        // The view is GONE straight away; the attached animation plays the fade while it
        // disappears.
        view.setVisibility(View.GONE);
        view.postDelayed(animLock, animation.getDuration() + 100);
    }

    /**
     * 隐藏浮层.
     */
    private void hideOverlays() {
        // Any exception here is swallowed, so a layout missing either overlay does not stop the
        // callers.
        try {
            fanLayout.setVisibility(View.INVISIBLE);
            lampLayout.setVisibility(View.INVISIBLE);
        } catch (Exception ignored) {
        }
    }


    // 倒计时
    private int MSG_COUNTDOWN = 100;

    /**
     * Posts one tick carrying the minutes left, delayed by the given seconds. scheduleFromNow
     * passes the rest of the current minute so ticks fall on minute boundaries.
     */
    private void scheduleCountdown(int minutes, int seconds) {
        Logger.printTagged("倒计时s:", seconds + "");
        Logger.printTagged("倒计时time：", minutes + "");
        Message msg = countdownHandler.obtainMessage();
        msg.arg1 = minutes;
        msg.what = MSG_COUNTDOWN;
        countdownHandler.sendMessageDelayed(msg, seconds * 1000);
    }

    /**
     * Text shown for the countdown. The dialog's selection sets it first, and updateCountdownText
     * later replaces it with the minutes left.
     */
    private String countdownText;
    /**
     * Row picked in the timer dialog. addCountdown uses it as an index into durationMinutes, so
     * row 2 gives 180 minutes. It stays 0 (60 minutes) if nothing is picked.
     */
    private int durationIndex;

    /**
     * Each call builds a new dialog and replaces countdownDialog. The start time is the moment the
     * dialog opens, stored through setStartTime before it is shown.
     */
    private void showTimingDialog() {
        countdownDialog = new SocketCountDownDialog(context, new SocketCountDownDialog.OnItemSelectedListener() {

            @Override
            public void onItemSelected(String content, int index) {
                countdownText = content;
                durationIndex = index;
            }
        }, R.array.socket_times2);
        // Must come after the dialog is built, because it writes to the dialog's switch text.
        styleOkButton();
        Calendar now = Calendar.getInstance();
        setStartTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));

        countdownDialog.show();



        // The cancel action only appears when the last query found timers on the device.
        if (countdownIds.size() > 0) {
            countdownDialog.getCancelText().setVisibility(View.VISIBLE);
        }

        // 确定倒计时
        countdownDialog.getSwitchText().setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                LoadingDialogHelper.showLoadingById(context,R.string.process_loading,true);// 加载框
                // The action is the opposite of the current state: a running humidifier gets an
                // off timer and a stopped one gets an on timer. The buttons then give way to the
                // loading view until the query or a failure restores them.
                addCountdown(!robotOff); // 机器状态开打就执行关闭
                countdownDialog.getSwitchText().setVisibility(View.GONE);
                countdownDialog.getCancelText().setVisibility(View.GONE);
                countdownDialog.getLoadingView().setVisibility(View.VISIBLE);
            }
        });

        // 删除当前所有倒计时
        countdownDialog.getCancelText().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends every id in countdownIds. On success the list is queried again, which
                // dismisses the dialog.
                deleteCountdowns();
                countdownDialog.getSwitchText().setVisibility(View.GONE);
                countdownDialog.getCancelText().setVisibility(View.GONE);
                countdownDialog.getLoadingView().setVisibility(View.VISIBLE);
            }
        });

    }


    // ----------------------- 切换档位 -----------------
    private void setFanLevel(int level) {
        // The map is shared, so it is cleared first; only the fan level key is sent.
        params.clear();
        params.put(KEY_FAN_LEVEL, level);
        commander.dispatchWallCommand(thingName, robotInfo.getSub_type(), params);
    }


    /**
     * Splits whole minutes into hours and minutes, e.g. 150 gives 2 hours and 30 minutes, and
     * formats them with two string resources.
     */
    private void updateCountdownText(int minutes) {
        int hours = minutes / 60;
        int mins = minutes % 60;
        countdownText = String.format(getString(R.string.count_down_time_hour), hours) + String.format(Locale.getDefault(), getString(R.string.count_down_time_minute), mins);
    }



    /**
     * Progress of 0, 50 or 100 stands for levels 1 to 3, so the limits 25 and 75 split the bar
     * into low, normal and high. The close flag picks the grey thumb over the coloured one.
     */
    private Drawable getSeekThumb(boolean close) {
        if (fanSeekBar.getProgress() <= 25) {
            return getResources().getDrawable(close ? R.drawable.img_seek_bar_low_off : R.drawable.img_seek_bar_low_on_h35s);
        } else if (fanSeekBar.getProgress() <= 75) {
            return getResources().getDrawable(close ? R.drawable.img_seek_bar_normal_off : R.drawable.img_seek_bar_normal_on_h35s);
        } else {
            return getResources().getDrawable(close ? R.drawable.img_seek_bar_high_off : R.drawable.img_seek_bar_high_on_h35s);
        }
    }

    /**
     * 查询机器定时任务
     */
    private void queryCountdowns() {
        // Runs request() through TaskPool and reports to onSuccess or onFailure. The thing name
        // and identity id come from robotInfo.
        TaskPool.submitTask(new ResponseTask<QueryCountdownResult>() {
            @Override
            public ResponseBean<QueryCountdownResult> request() {
                QueryBespokeRequest request = new QueryBespokeRequest();
                request.setThing_Name(robotInfo.getThing_Name());
                request.setIdentity_Id(robotInfo.getIdentity_Id());
                return AwsCommandSender.queryBespoke(request);
            }

            @Override
            public void onFailure(ResponseBean<QueryCountdownResult> response) {
                LoadingDialogHelper.dismissLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseBean<QueryCountdownResult> response) {
                LoadingDialogHelper.dismissLoadingDialog();
                // The ids and the pending ticks are rebuilt from scratch, so timers deleted on the
                // device stop counting here.
                countdownIds.clear();

                countdownHandler.removeCallbacksAndMessages(null);
                QueryCountdownResult result = response.getObject();
                // Auto holds a list of lists; every entry's id is collected, including entries
                // that are skipped below.
                for (List<CountdownAutoBean> beans : result.getAuto()) {
                    for (CountdownAutoBean countdown : beans) {
                        countdownIds.add(countdown.getAuto_Id());// 添加进列表
                        // 有关闭的异常倒计时情况，不做处理
                        if (countdown.getAuto_OnOff().equalsIgnoreCase(STATE_OFF)) {
                            Logger.printTagged("有已经关闭的倒计时","不做处理");
                            continue;
                        }
                        // A desired working_status of "on" (ignoring case) marks an on timer and
                        // any other value an off timer. Every entry that is not off restarts the
                        // ticks, so later entries replace the text of earlier ones.
                        if (countdown.getThing_Shadow().getState().getDesired().getWorking_status().equalsIgnoreCase("on")){
                            Logger.printTagged("look------","有开启倒计时");
                            countdownOn = true;
                            countdownActive = true;
                            applyCountdown(countdown);
                        }else {
                            Logger.printTagged("look------","有关闭倒计时");
                            countdownOn = false;
                            countdownActive = true;
                            applyCountdown(countdown);
                        }

                    }
                }
                // The dialog is dismissed after each query, including a query after an add or a
                // delete.
                if (countdownDialog != null) {
                    countdownDialog.dismiss();
                    if (countdownIds.size() > 0) {
                        countdownDialog.getCancelText().setVisibility(View.VISIBLE);
                    } else {
                        countdownDialog.getCancelText().setVisibility(View.GONE);
                    }
                }
                // An empty result clears the flag, since the loop only ever sets it to true.
                if (countdownIds.size() <= 0){
                    countdownActive = false; // 查不到说明关闭。上面方法会形成true覆盖的问题
                }
            }
        });
    }

    /**
     * Start time chosen in the dialog, in local hours and minutes. addCountdown converts it to
     * UTC, and startTimeValue holds the H:MM text.
     */
    private int startHour;
    private int startMinute;
    private String startTimeValue;
    /**
     * Set by the last query: true when the device's timer wants the humidifier on.
     */
    private boolean countdownOn;
    private SocketCountDownDialog countdownDialog;// 定时dialog ：查询成功之后dissmiss

    /**
     * Index 5 is the lamp-off entry and the rest are the five colours in seek-bar order. The hex
     * values colour the lamp bar's track.
     */
    private void initColorEntries() {
        colorEntries.put(0, new ColorEntry(COLOR_RED, "#FF7373"));
        colorEntries.put(1, new ColorEntry(COLOR_YELLOW, "#FAEF99"));
        colorEntries.put(2, new ColorEntry(COLOR_BLUE, "#659EDF"));
        colorEntries.put(3, new ColorEntry(COLOR_GREEN, "#91CD96"));
        colorEntries.put(4, new ColorEntry(COLOR_PURPLE, "#A085EF"));
        colorEntries.put(5, new ColorEntry(STATE_OFF, "#6B6B6B"));

    }
    /**
     * The first argument is the trigger time and the second the start time, both in minutes since
     * midnight. A start time of day later than the current time means the countdown began the day
     * before. The remaining minutes are the trigger minus now. The first tick waits 60 minus the
     * current second, so later ticks land on minute boundaries. Example: start 1350 (22:30),
     * trigger 1530, now 23:00:20 (1380) gives 150 minutes, with the first tick after 40 s.
     */
    private void scheduleFromNow(int triggerTotal, int startTotal) {
        Calendar now = Calendar.getInstance();
        int currentTotal = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        if (startTotal > currentTotal) {
            currentTotal += 24 * 60;
        }
        int seconds = now.get(Calendar.SECOND);
        scheduleIfFuture(startTotal <= currentTotal, triggerTotal - currentTotal, 60 - seconds);
    }
    /**
     * Posts the first tick and sets the countdown text, but only when the flag is true.
     */
    private void scheduleIfFuture(boolean isBefore, int minutes, int seconds) {
        if (isBefore) {
            scheduleCountdown(minutes, seconds);
            updateCountdownText(minutes);
        }
    }
    /**
     * Does nothing until a dialog exists. Minutes are padded to two digits, so 9 and 5 become
     * 9:05.
     */
    private void setStartTime(int hour, int minute) {
        if (countdownDialog == null) {
            return;
        }
        String timeStr = hour + ":" + String.format(Locale.getDefault(), "%02d", minute);
        countdownDialog.getStartTimeText().setText(String.format(getString(R.string.start_time), timeStr));
        startTimeValue = timeStr;
        startHour = hour;
        startMinute = minute;
    }

    // 对比算时间
    private void scheduleDuration(int triggerTotal, int startTotal) {
        // A trigger earlier in the day than the start time falls on the next day, so 1440 minutes
        // are added. For example, start 22:30 (1350) and trigger 01:30 (90) gives 1530.
        if (triggerTotal >= startTotal) {
            scheduleFromNow(triggerTotal, startTotal);
        } else {
            scheduleFromNow(triggerTotal + 24 * 60, startTotal);
        }
    }
    /**
     * Converts the stored UTC start and trigger times to local hours and minutes, then starts the
     * ticks from the difference.
     */
    private void applyCountdown(CountdownAutoBean countdown) {
        // Start_Time is "hour:minute" text. Any parse or conversion error is printed and the entry
        // is skipped, so it starts no ticks.
        String[] split = countdown.getStart_Time().split(":");
        int[] startTime;
        try {

            // convertTime is given the hour, the minute, the zone from getUtcZoneId and the local
            // zone. Index 0 of its result is read as the hour and index 1 as the minute.
            startTime = WeekTimeUtils.convertTime(Integer.valueOf(split[0]).intValue(), Integer.valueOf(split[1]).intValue(), WeekTimeUtils.getTimeZone(WeekTimeUtils.getUtcZoneId()), WeekTimeUtils.getLocalTimeZone());
            startTimeValue = startTime[0] + ":" + String.format(Locale.getDefault(), "%02d", startTime[1]);
            Logger.printTagged("look------", "初始化得到的时间：" + Integer.valueOf(split[0]) + "---" + Integer.valueOf(split[1]) + "---" + startTimeValue);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        int[] time = WeekTimeUtils.convertTime(countdown.getAuto_Hour(), countdown.getAuto_Minute(), WeekTimeUtils.getTimeZone(WeekTimeUtils.getUtcZoneId()), WeekTimeUtils.getLocalTimeZone());
        // Index 2 of the conversion result is passed on as the weekday shift; the shifted flags
        // are only logged here.
        String repeat_flag = WeekTimeUtils.shiftWeekDays(countdown.getRepeat_Flag(), time[2]);
        // Both times become minutes since midnight, e.g. 22:30 becomes 1350.
        scheduleDuration((time[0] * 60) + time[1], (startTime[0] * 60) + startTime[1]);
        Logger.printTagged("预约周 ", repeat_flag);
    }

    /**
     * The status bar tint is turned off and the title bar is given the status bar's height as top
     * padding, so the content shows through behind it.
     */
    private void initTitleBar() {
        SystemBarUtils.SystemBarConfig config = tintManager.getConfig();
        tintManager.setStatusBarTintResource(R.color.colorPrimaryDarkTrans);
        tintManager.setStatusBarTintEnabled(false);
        View contentView = findViewById(android.R.id.content);
        if (contentView != null) {
            // Right and bottom padding keep the content clear of the navigation bar.
            contentView.setPadding(0, 0, config.getNavigationBarWidth(), config.getNavigationBarHeight());
        }
        titleView.setTopPaddingHeight(config.getStatusBarHeight(), R.color.colorPrimaryTrans);
        titleView.setBackgroundAndLine(R.color.colorPrimaryTrans, false);
        titleView.setBackBtn(R.string.back);
        titleView.setBackBtnImg(R.drawable.img_title_back_white);
        titleView.setTitleColor(R.color.white);
        titleView.setTitle(RobotUtils.getDisplayName(robotInfo));
        // Opens the detail screen with robotInfo under "intent_bean", the same key this screen
        // reads in getContentViewId.
        titleView.setRightImage(R.drawable.img_laser_setting, new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putParcelable("intent_bean",robotInfo);
                ActivityNavigator.start(context, SRobotDetailActivity.class,b);
            }
        });
    }

    // 删除倒计时
    private void deleteCountdowns() {
        // With no stored ids, request() skips the network and returns an OK response, so onSuccess
        // still runs a fresh query.
        TaskPool.submitTask(new ResponseTask<BaseLambdaResultInfo>() {
            @Override
            public ResponseBean<BaseLambdaResultInfo> request() {
                if (countdownIds.size() > 0) {
                    DeleteCountdownRequest request = new DeleteCountdownRequest();
                    // Every stored id is deleted in one request, whatever state each timer is in.
                    request.setDelete_Auto_Id(countdownIds);
                    request.setThing_Name(robotInfo.getThing_Name());
                    request.setIdentity_Id(robotInfo.getIdentity_Id());
                    Logger.printTagged("删除已有的倒计时：", GsonProvider.getGson().toJson(request));
                    return AwsCommandSender.deleteCountdown(request);
                } else {
                    ResponseBean<BaseLambdaResultInfo> response = new ResponseBean<>();
                    response.setStatusOK();
                    return response;
                }
            }

            // Restores the dialog buttons and shows a toast; countdownIds is left as it was.
            @Override
            public void onFailure(ResponseBean<BaseLambdaResultInfo> response) {
                restoreDialogButtons();
                Toast.makeText(HumidifierActivity.this, getString(R.string.request_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseBean<BaseLambdaResultInfo> response) {

                // 删除成功后重新查询定时任务
                queryCountdowns();
            }
        });
    }

    /**
     * Clears the shared map and sends only the round_lamp value, which is a colour name, "cycle"
     * or the off command value.
     */
    private void setRoundLamp(String color){
        params.clear();
        params.put(LAMP_ROUND, color);
        commander.dispatchWallCommand(thingName, robotInfo.getSub_type(), params);
    }

    /**
     * 添加定时任务
     * @param stopAction true 时到点关机，否则到点开机
     */
    private void addCountdown(boolean stopAction) {
        // Builds one timer for the device from the dialog's start time and chosen duration, with
        // every time stored in UTC.
        TaskPool.submitTask(new ResponseTask<BaseLambdaResultInfo>() {
            @Override
            public ResponseBean<BaseLambdaResultInfo> request() {
                AddCountdownRequest request = new AddCountdownRequest();
                request.setThing_Name(robotInfo.getThing_Name());
                request.setIdentity_Id(robotInfo.getIdentity_Id());
                ArrayList<CountdownAutoBean> beans = new ArrayList<>();
                CountdownAutoBean bean = new CountdownAutoBean();
                // The start time is stored as "hour:minute" with no zero padding; applyCountdown
                // splits it on the colon when reading it back.
                int[] startTime = WeekTimeUtils.convertToUtc(startHour, startMinute);
                bean.setStart_Time(startTime[0] + ":" + startTime[1]);
                // 持续时间
                int min = durationMinutes[durationIndex];
                // End time = start + duration. For example, 22:30 plus 180 minutes gives 210
                // minutes past 22, so hourTo 25 and minTo 30.
                int hourTo = startHour + (startMinute + min) / 60;
                int minTo = (startMinute + min) % 60;
                // 当前星期几
                int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                // Only a time past 24:00 moves to the next weekday, so 25:30 becomes 1:30
                // tomorrow. Calendar numbers Sunday as 1 and Saturday as 7, so 8 wraps back to 1.
                if (hourTo > 24 || (hourTo == 24 && minTo > 0)) {
                    currentDay++; // 第二天星期
                    if (currentDay == 8) {
                        currentDay = 1; // 周六之后为周日
                    }
                    hourTo -= 24;
                }
                // The timer runs on exactly one weekday. Its flag is shifted by the weekday change
                // that the UTC conversion of the end time reports.
                ArrayList<Integer> doDays = new ArrayList<>();
                doDays.add(currentDay);
                Logger.printTagged("预约的周：", currentDay + "");
                int[] utcTime = WeekTimeUtils.convertToUtc(hourTo, minTo);
                String utcRepeatFlag = WeekTimeUtils.shiftWeekDays(RobotUtils.intListToString(doDays), utcTime[2]);
                bean.setRepeat_Flag(utcRepeatFlag);
                bean.setAuto_Hour(utcTime[0]);
                bean.setAuto_Minute(utcTime[1]);
                bean.setAuto_OnOff("on");
                // The timer fires once.
                bean.setRepeat_Times(1);
                bean.setSerial_Number(1);
                ThingShadowBean shadow = new ThingShadowBean();
                ThingShadowBean.StateBean state = new ThingShadowBean.StateBean();
                ThingShadowBean.StateBean.DesiredBean desired = new ThingShadowBean.StateBean.DesiredBean();
                // The timer carries a desired shadow state, and its working_status is the action
                // taken when it fires.
                if (stopAction) {
                    desired.setWorking_status("off");
                } else {
                    desired.setWorking_status("on");
                }
                state.setDesired(desired);
                shadow.setState(state);
                bean.setThing_Shadow(shadow);
                beans.add(bean);
                request.setAuto(beans);
                Logger.printTagged("新增倒计时：", GsonProvider.getGson().toJson(request));
                return AwsCommandSender.addCountdown(request);// 新增定时
            }

            @Override
            public void onFailure(ResponseBean<BaseLambdaResultInfo> response) {
                restoreDialogButtons();
                Toast.makeText(HumidifierActivity.this, getString(R.string.request_error), Toast.LENGTH_SHORT).show();
            }

            // The new timer is not yet in countdownIds, so the delete removes only timers that
            // existed before the add.
            @Override
            public void onSuccess(ResponseBean<BaseLambdaResultInfo> response) {
                // 新增成功后删除已经存在的任务（不管是否是同一个定时任务）
                if (countdownIds.size() > 0) {
                    deleteCountdowns();// 会触发查询任务
                } else {
                    queryCountdowns();// 较验数据
                }
            }

        });
    }

    /**
     * Puts the dialog back after a failed add or delete: the confirm button returns, and the
     * cancel button returns only if there are timers to delete.
     */
    private void restoreDialogButtons() {
        LoadingDialogHelper.dismissLoadingDialog();
        if (countdownDialog != null) {
            countdownDialog.getSwitchText().setVisibility(View.VISIBLE);
            countdownDialog.getCancelText().setVisibility(countdownIds.size() > 0 ? View.VISIBLE : View.GONE);
            countdownDialog.getLoadingView().setVisibility(View.GONE);
        }
    }

    /**
     * Turns the dialog's switch action into an OK button with orange text.
     */
    private void styleOkButton() {
        countdownDialog.getSwitchText().setText(getString(R.string.ok));
        countdownDialog.getSwitchText().setTextColor(getResources().getColor(R.color.thermostat_txt_orange));
    }

    /**
     * Shows the resource above the text. Bounds are set from the drawable's minimum size because
     * setCompoundDrawables draws a drawable only within its bounds.
     */
    private void setTopDrawable(TextView textView, int resId) {
        if (textView == null) {
            return;
        }
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }


    /**
     * Fades the view in over 300 ms. It returns early for a null view or one that is already
     * visible.
     */
    private void showWithFade(View view) {
        if (view == null || view.getVisibility() == View.VISIBLE) {
            return;
        }
        // 避免重叠
        hideOverlays();
        // Both overlays were hidden above, so a fade blocked by the lock leaves neither of them
        // showing.
        if (animLock.isLocked()) {
            return;
        }
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(300L);
        view.setAnimation(animation);
        view.setVisibility(View.VISIBLE);
        view.postDelayed(animLock, animation.getDuration() + 100);
    }


    // 加减风档或者系统回调机器状态 刷新
    private void refreshUi() {
        // Compares the working status string with the off command value, ignoring case. Every
        // other part of the redraw depends on this flag.
        robotOff = RobotCommand.ROBOT_IS_OFF.value.equalsIgnoreCase(robotInfo.getWorking_status_str());
        // Grey background when the humidifier is off and blue when it is on.
        backgroundLayout.setBackgroundColor(robotOff ? 0xff565656 : 0xff4162f8);
        grayAnimView.setVisibility(robotOff ? View.VISIBLE : View.INVISIBLE);
        animView.setVisibility(robotOff ? View.INVISIBLE : View.VISIBLE);
        // On H35S the level text stays visible when the humidifier is off; on the other model it
        // is hidden then.
        if (!RobotUtils.isModel(thingName, RobotModel.ROBOT_AN_H35S)) {
            gearText.setVisibility(robotOff ? View.INVISIBLE : View.VISIBLE);
        }


        // Switching off closes any open overlay, but not on H35S, where the overlays are dimmed
        // below.
        if (robotOff && (!RobotUtils.isModel(thingName, RobotModel.ROBOT_AN_H35S))) {
            hideOverlays();
        }
        fanButton.setEnabled(!robotOff);
        timingButton.setEnabled(!robotOff);
        fanButton.setAlpha(robotOff ? 0.5f : 1.0f);
        timingButton.setAlpha(robotOff ? 0.5f : 1.0f);
        stateText.setVisibility(robotOff ? View.INVISIBLE : View.VISIBLE);

        // On H35S the seek bars, icons and power card are redrawn from the same flag. An icon
        // shows as on only while its overlay is visible and the humidifier is running.
        if (RobotUtils.isModel(thingName, RobotModel.ROBOT_AN_H35S)) {
            CardView card_power = (CardView) findViewById(R.id.view_btn_group);
            if (fanSeekBar != null) {
                fanSeekBar.setThumbDrawable(getSeekThumb(robotOff));
            }

            if (fanSeekBar != null) {
                fanSeekBar.setBackgroundTrackColor(getColorRes(robotOff ? R.color.color_C7CDCD : R.color.color_8CB9E7));
            }
            if (fanSeekBar != null) {
                fanSeekBar.setProgressTrackColor(getColorRes(robotOff ? R.color.color_FF848484 : R.color.color_1E77CE));
            }
            if (fanSeekBar != null) {
                fanSeekBar.setEnabled(!robotOff);
            }
            // 风
            setTopDrawable(fanButton, (robotOff || fanLayout.getVisibility() != View.VISIBLE) ? R.drawable.img_air_gear_off : R.drawable.img_air_gear_h35s_on);
            fanLayout.setAlpha(robotOff ? 0.5f : 1.0f);
            if (lampSeekBar != null) {
                lampSeekBar.setEnabled(!robotOff);
            }

            // 灯
            lampLayout.setAlpha(robotOff ? 0.5f : 1.0f);
            setTopDrawable(roundLampButton, (robotOff || lampLayout.getVisibility() != View.VISIBLE) ? R.drawable.img_air_round_lamp_off_h35s : R.drawable.img_air_round_lamp_on_h35s);

            // Levels 1, 2 and 3 map to progress 0, 50 and 100. A level of 0 or below leaves the
            // bar where it was.
            int fanLevel = robotInfo.getFan_level();
            int levelValue = fanLevel - 1;
            if (levelValue >= 0) {
                if (fanSeekBar != null) {
                    fanSeekBar.setProgress(levelValue * 50);// 0 50 100
                }
            }
            // The level text is only changed for levels 1 to 3; any other value keeps the previous
            // text.
            switch (fanLevel) {
                case 1:
                    gearText.setText(getResources().getString(R.string.txt_water_tank_one));
                    break;
                case 2:
                    gearText.setText(getResources().getString(R.string.txt_water_tank_two));
                    break;
                case 3:
                    gearText.setText(getResources().getString(R.string.txt_water_tank_three));
                    break;
            }
            // 灯
            String roundLamp = robotInfo.getRound_lamp();

            // Progress = index × 100 / number of entries; with 6 entries, blue (index 2) gives
            // about 33.3. An unknown colour name gives -1 and leaves the bar as it was.
            if (roundLamp != null && lampSeekBar != null) {
                int colorIndex = indexOfColor(roundLamp);
                if (colorIndex >= 0 && colorEntries.size() > 0) {
                    float value = (colorIndex * 100f) / colorEntries.size();
                    lampSeekBar.setProgress(value);
                }
            }
            roundLampButton.setAlpha(robotOff ? 0.5f : 1.0f);
            roundLampButton.setEnabled(!robotOff);
            // The power card and power icon follow the flag. When the humidifier is off,
            // updateH35sIcons also sets the fan and lamp icons to off.
            if (robotOff) {
                card_power.setCardBackgroundColor(getColorRes(R.color.color_FFEFF0F0));
                setTopDrawable(powerText, R.drawable.img_air_sw_off_an10s);

                updateH35sIcons();

            } else {
                card_power.setCardBackgroundColor(getColorRes(R.color.color_FFF0FAF9));
                setTopDrawable(powerText, R.drawable.img_air_sw_on_anh35s);
            }

        } else {

            setTopDrawable(roundLampButton, R.drawable.img_humidifier_round_lamp);
            // Concatenation turns a null lamp value into the text "null", which matches no case
            // and leaves every switch unchecked.
            String color = "" + robotInfo.getRound_lamp();

            // Passing null unchecks every colour switch, because none of them equals null; the
            // matching switch is then checked again.
            uncheckOthers(null);// 全部都置为false
            switch (color) {
                case COLOR_RED:
                    colorRedBtn.setChecked(true);
                    break;
                case COLOR_BLUE:
                    colorBlueBtn.setChecked(true);
                    break;
                case COLOR_GREEN:
                    colorGreenBtn.setChecked(true);
                    break;
                case COLOR_YELLOW:
                    colorYellowBtn.setChecked(true);
                    break;
                case COLOR_PURPLE:
                    colorPurpleBtn.setChecked(true);
                    break;
                case MODE_CYCLE:
                    setTopDrawable(roundLampButton, R.drawable.img_humidifier_lamp_cycle);
                    break;
                case STATE_OFF:
                    setTopDrawable(roundLampButton, R.drawable.img_humidifier_swing_off);
                    break;
                default:
                    break;
            }

            // 图标背景色
            setTopDrawable(lampOffText, !color.equalsIgnoreCase(STATE_OFF) ? R.drawable.img_humidifier_swing_off_g : R.drawable.img_humidifier_swing_off);
            // Each option icon uses its grey version unless it is the lamp's current mode.
            setTopDrawable(lampOnText, !color.equalsIgnoreCase(MODE_CYCLE) ? R.drawable.img_humidifier_lamp_cycle_g : R.drawable.img_humidifier_lamp_cycle);

            // 风
            int fanLevel = robotInfo.getFan_level();
            switch (fanLevel) {
                case 1:
                    setTopDrawable(fanButton, R.drawable.img_humidifier_gear_one);
                    gearText.setText(getResources().getString(R.string.txt_water_tank_one));
                    break;
                case 2:
                    setTopDrawable(fanButton, R.drawable.img_humidifier_gear_two);
                    gearText.setText(getResources().getString(R.string.txt_water_tank_two));
                    break;
                case 3:
                    setTopDrawable(fanButton, R.drawable.img_humidifier_gear_three);
                    gearText.setText(getResources().getString(R.string.txt_water_tank_three));
                    break;
                default:
                    break;
            }
            // 图标背景色
            setTopDrawable(fanLevel1Text, fanLevel != 1 ? R.drawable.img_humidifier_gear_one_g : R.drawable.img_humidifier_gear_one);
            setTopDrawable(fanLevel2Text, fanLevel != 2 ? R.drawable.img_humidifier_gear_two_g : R.drawable.img_humidifier_gear_two);
            setTopDrawable(fanLevel3Text, fanLevel != 3 ? R.drawable.img_humidifier_gear_three_g : R.drawable.img_humidifier_gear_three);

        }


    }

    @Override
    public void onClick(View v) {
        // Each control only sends a command or toggles an overlay. The screen is redrawn when the
        // result arrives through onCommandSucceeded or an event.
        switch (v.getId()) {
            case R.id.air_btn_power:
                // Power toggles: it sends on when the humidifier is off and off otherwise.
                commander.sendCommandJson(thingName, robotInfo.getSub_type(), robotOff ? RobotCommand.ROBOT_IS_ON.value : RobotCommand.ROBOT_IS_OFF.value);
                break;
            case R.id.air_btn_fan:
                // A second tap closes the fan overlay, except on H35S, where the overlay stays
                // open.
                if (fanLayout.getVisibility() == View.VISIBLE) {
                    if (RobotUtils.isModel(thingName, RobotModel.ROBOT_AN_H35S)) {
                        return;
                    }
                    hideWithFade(fanLayout);
                } else {
                    if (RobotUtils.isModel(thingName, RobotModel.ROBOT_AN_H35S)) {
                        updateH35sIcons();
                        setTopDrawable(fanButton, R.drawable.img_air_gear_h35s_on);
                    }
                    showWithFade(fanLayout);
                }
                break;
            case R.id.air_btn_fan_t1:
                // Each level button closes the overlay and sends levels 1 to 3.
                hideWithFade(fanLayout);
                setFanLevel(1);
                break;
            case R.id.air_btn_fan_t2:
                hideWithFade(fanLayout);
                setFanLevel(2);
                break;
            case R.id.air_btn_fan_t3:
                hideWithFade(fanLayout);
                setFanLevel(3);
                break;
            // Same open and close rules as the fan overlay. Opening one overlay hides the other
            // through showWithFade.
            case R.id.air_btn_round_lamp:
                if (lampLayout.getVisibility() == View.VISIBLE) {
                    if (RobotUtils.isModel(thingName, RobotModel.ROBOT_AN_H35S)) {
                        return;
                    }
                    hideWithFade(lampLayout);

                } else {
                    if (RobotUtils.isModel(thingName, RobotModel.ROBOT_AN_H35S)) {
                        updateH35sIcons();
                        setTopDrawable(roundLampButton, R.drawable.img_air_round_lamp_on_h35s);
                    }
                    showWithFade(lampLayout);
                }
                break;
            // Lamp off sends the off command value as the lamp colour.
            case R.id.air_btn_lamp_off:
                hideWithFade(lampLayout);
                setRoundLamp(RobotCommand.ROBOT_IS_OFF.value);
                break;
            case R.id.air_btn_lamp_on:
                hideWithFade(lampLayout);
                setRoundLamp(MODE_CYCLE);
                break;
            case R.id.air_btn_timing:
                showTimingDialog();
                break;
            case R.id.air_iv_cross:
                // 只显示一次的提示开关
                findViewById(R.id.air_rl_hint_filter).setVisibility(View.GONE);
                hintVisible = false;
                break;
            // Tapping the background closes the overlays, except on H35S.
            case R.id.air_rl_bg: // 背景布局（关闭别的浮层）
                if (RobotUtils.isModel(thingName, RobotModel.ROBOT_AN_H35S)) {
                    return;
                }
                hideOverlays();
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The location request is repeated only when every permission in this result was granted.
        if (requestCode == 1240) {
            boolean allPermission = true;
            for (int i = 0; i < permissions.length; ++i) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    allPermission = false;
                }
            }
            // 权限全部授予后重新请求定位
            if (allPermission) {
                presenter.requestLocation(false);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 同步机器状态
        if (syncTask != null) {
            // Sync stops while the screen is in the background; onResume submits it again.
            syncTask.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 同步机器状态
        if (syncTask != null) {
            syncTask.submit(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending countdown ticks are removed so none runs after the screen is gone.
        countdownHandler.removeCallbacksAndMessages(null);
        if (syncTask != null) {
            syncTask.release();
        }
    }


    @Override
    protected void findViews() {
        // ui
        animView = findViewById(R.id.iv_anim);
        fanLayout = findViewById(R.id.air_rl_fan);
        powerText = findViewById(R.id.air_btn_power);
        // Posted to a view, so the arrow offsets are worked out after layout, once the buttons
        // have a position and a width.
        findViewById(R.id.air_ll_view).post(arrowsPaddingTask);

        fanButton = findViewById(R.id.air_btn_fan);
        lampLayout = findViewById(R.id.air_rl_lamp);
        roundLampButton = findViewById(R.id.air_btn_round_lamp);
        weatherText = findViewById(R.id.air_tv_weather);
        // The weather line and the timer button are hidden; onWeatherLoaded still fills in the
        // text.
        weatherText.setVisibility(View.GONE);

        backgroundLayout = findViewById(R.id.air_rl_bg);
        grayAnimView = findViewById(R.id.iv_anim_gray);
        timingButton = findViewById(R.id.air_btn_timing);
        timingButton.setVisibility(View.GONE);
        findViewById(R.id.air_iv_cross).setOnClickListener(this);
        fanSeekBar = findViewById(R.id.progress_fen);
        lampSeekBar = findViewById(R.id.progress_lamp);

        // The colour table is built only when the layout has a lamp seek bar. Without it
        // indexOfColor returns -1 and getColorName returns an empty string.
        if (lampSeekBar != null) {
            initColorEntries();
        }

        if (lampSeekBar != null) {
            lampSeekBar.setTrackColorsSetter(new TrackColorsSetter() {

                @Override
                public boolean applyColors(int[] colors) {
                    try {
                        // Fills the first six track colours from entries 0 to 5. For a shorter
                        // array the index is capped at the last slot, so later entries overwrite
                        // it: with 3 slots, slot 2 ends as the off grey. An empty array returns
                        // false. A parse error is printed and still returns true.
                        if (colors.length > 0) {
                            colors[0] = Color.parseColor(getColorHex(colorEntries.get(0)));
                            colors[colors.length > 1 ? 1 : colors.length - 1] = Color.parseColor(getColorHex(colorEntries.get(1)));
                            colors[colors.length > 2 ? 2 : colors.length - 1] = Color.parseColor(getColorHex(colorEntries.get(2)));
                            colors[colors.length > 3 ? 3 : colors.length - 1] = Color.parseColor(getColorHex(colorEntries.get(3)));
                            colors[colors.length > 4 ? 4 : colors.length - 1] = Color.parseColor(getColorHex(colorEntries.get(4)));
                            colors[colors.length > 5 ? 5 : colors.length - 1] = Color.parseColor(getColorHex(colorEntries.get(5)));
                        } else {
                            return false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            });
        }
        // The five switches are put into colorButtons so uncheckOthers and setListener can loop
        // over them.
        robotNotWorkText = findViewById(R.id.robot_not_work);


        // 特效香薰灯
        colorButtons = new ArrayList<>();
        colorRedBtn = findViewById(R.id.air_btn_color_r);
        colorButtons.add(colorRedBtn);
        colorBlueBtn = findViewById(R.id.air_btn_color_b);
        colorButtons.add(colorBlueBtn);
        colorGreenBtn = findViewById(R.id.air_btn_color_g);
        colorButtons.add(colorGreenBtn);
        colorYellowBtn = findViewById(R.id.air_btn_color_y);
        colorButtons.add(colorYellowBtn);
        colorPurpleBtn = findViewById(R.id.air_btn_color_p);
        colorButtons.add(colorPurpleBtn);

        stateText = findViewById(R.id.air_tv_state);

        gearText = findViewById(R.id.air_tv_gear);
        fanLevel1Text = findViewById(R.id.air_btn_fan_t1);
        fanLevel2Text = findViewById(R.id.air_btn_fan_t2);
        fanLevel3Text = findViewById(R.id.air_btn_fan_t3);

        lampOffText = findViewById(R.id.air_btn_lamp_off);
        lampOnText = findViewById(R.id.air_btn_lamp_on);

    }

    /**
     * Case-insensitive linear search over keys 0 to size-1. Returns the key, which is also the
     * seek tick, or -1 if no entry matches.
     */
    public int indexOfColor(String colorName) {
        for (int i = 0; i < colorEntries.size(); i++) {
            ColorEntry colorEntry = colorEntries.get(i);
            if (colorEntry != null && colorEntry.name.equalsIgnoreCase(colorName)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected int getContentViewId() {
        // robotInfo and thingName are read here from the intent, and most other methods use them.
        // Both values are read even after finish() is called.
        if (getIntent() == null || getIntent().getParcelableExtra("intent_bean") == null) {
            finish();
        }
        robotInfo = getIntent().getParcelableExtra("intent_bean");
        thingName = robotInfo.getThing_Name();
        // The model coded in the thing name picks the layout, and the rest of the code branches on
        // the same check.
        if (RobotUtils.isModel(thingName, RobotModel.ROBOT_AN_H35S)) {
            return R.layout.activity_humidifier_an_h35s;
        } else {
            return R.layout.activity_humidifier;
        }
    }

    @Override
    protected void init() {
        initTitleBar();
        // gif
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        // The animation is cached on disk as the decoded resource.
        Glide.with(this)
                .load(R.drawable.anim_humidif)
                .apply(options)
                .into(animView);

        commander = new VirtualWallPresenter(this);
        presenter = new LocationPresenter(this, this);
        // Any weather already held in LocationPresenter.instance is shown at once, before the new
        // location request answers.
        onWeatherLoaded(LocationPresenter.instance);
        //天气
        presenter.requestLocation(true);
        // The first redraw uses the state passed in the intent.
        refreshUi();
        // Sync is created here, so the onResume that follows creation can submit it.
        syncTask = new DelayedTask(DelayedTask.defaultDelayMs, robotInfo, "task_type_sync_thing");
    }


    @Override
    protected void setListener() {
        powerText.setOnClickListener(this);
        fanButton.setOnClickListener(this);
        roundLampButton.setOnClickListener(this);
        timingButton.setOnClickListener(this);
        networkView = findViewById(R.id.device_network_view);
        backgroundLayout.setOnClickListener(this);
        fanLevel1Text.setOnClickListener(this);
        fanLevel2Text.setOnClickListener(this);
        fanLevel3Text.setOnClickListener(this);
        lampOffText.setOnClickListener(this);
        lampOnText.setOnClickListener(this);

        // Each colour switch reports to onCheckedChanged.
        for (AirSwitchBtn colorBtn : colorButtons) {
            colorBtn.setOnCheckedChangeListener(this);
        }

        if (fanSeekBar != null) {
            fanSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
                @Override
                public void onSeeking(SeekParams seekParams) {
                    if (seekParams == null) {
                        return;
                    }
                    Logger.printTagged("seek-----bar", seekParams.progress + "-------" + seekParams.progressFloat + "----------" + seekParams.label);
                    // Stores the tick under the thumb (0 to 2) while dragging; onStopTrackingTouch
                    // sends it.
                    fanLevel = seekParams.thumbPosition;
                }

                @Override
                public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                    if (seekBar == null) {
                        return;
                    }
                    // The level sent is the tick under the thumb (0..2) from onSeeking plus one.
                    int level = fanLevel + 1;
                    setFanLevel(level);
                }
            });
        }
        if (lampSeekBar != null) {
            lampSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {

                @Override
                public void onSeeking(SeekParams seekParams) {
                    if (seekParams == null) {
                        return;
                    }

                    // Stores the tick under the thumb while dragging, and it is sent on release.
                    lampColorIndex = seekParams.thumbPosition;
                    Logger.printTagged("seek-----bar", seekParams.progress + "-------" + seekParams.progressFloat + "----------" + seekParams.label);
                }

                @Override
                public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                    if (seekBar == null) {
                        return;
                    }
                    Logger.printTagged("seek-----bar", seekBar.getProgress() + "-------" + seekBar.getTickCount() + "----------");

                    // The colour index is the tick under the thumb from onSeeking. Any tick outside 0..4
                    // sends entry 5, the "off" lamp state.
                    switch (lampColorIndex) {
                        case 0:
                            setRoundLamp(getColorName(colorEntries.get(0)));
                            break;
                        case 1:
                            setRoundLamp(getColorName(colorEntries.get(1)));
                            break;
                        case 2:
                            setRoundLamp(getColorName(colorEntries.get(2)));
                            break;
                        case 3:
                            setRoundLamp(getColorName(colorEntries.get(3)));
                            break;
                        case 4:
                            setRoundLamp(getColorName(colorEntries.get(4)));
                            break;
                        case 5:
                        default:
                            setRoundLamp(getColorName(colorEntries.get(5)));
                            break;
                    }
                }
            });
        }

    }


    /**
     * Unchecks every switch except the given one; null unchecks them all.
     */
    private void uncheckOthers(AirSwitchBtn currentButton) {
        for (AirSwitchBtn colorBtn : colorButtons) {
            if (colorBtn != currentButton) {
                colorBtn.setChecked(false);
            }
        }
    }

    @Override
    public void onCheckedChanged(AirSwitchBtn button, boolean isChecked) {
        // isChecked is not read, so any change on a colour switch sends its colour and leaves only
        // that switch checked.
        switch (button.getId()) {
            case R.id.air_btn_color_r:
                uncheckOthers(colorRedBtn);
                setRoundLamp(COLOR_RED);
                break;
            case R.id.air_btn_color_b:
                uncheckOthers(colorBlueBtn);
                setRoundLamp(COLOR_BLUE);
                break;
            case R.id.air_btn_color_g:
                uncheckOthers(colorGreenBtn);
                setRoundLamp(COLOR_GREEN);
                break;
            case R.id.air_btn_color_y:
                uncheckOthers(colorYellowBtn);
                setRoundLamp(COLOR_YELLOW);
                break;
            case R.id.air_btn_color_p:
                uncheckOthers(colorPurpleBtn);
                setRoundLamp(COLOR_PURPLE);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the other model, Back first closes an open overlay and is consumed. On H35S, Back
        // goes straight to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (RobotUtils.isModel(thingName, RobotModel.ROBOT_AN_H35S)) {
                return super.onKeyDown(keyCode, event);
            }
            if (fanLayout.getVisibility() == View.VISIBLE) {
                hideOverlays();
                return true;
            } else if (lampLayout.getVisibility() == View.VISIBLE) {
                hideOverlays();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pairs a lamp name sent to the device with the hex colour for the seek-bar track.
     */
    class ColorEntry {

        private String name;
        private String hex;

        public ColorEntry(String name, String hex) {
            this.name = name;
            this.hex = hex;
        }


        public String getName() {
            return name;
        }

        public String getHex() {
            return hex;
        }


        public void setName(String name) {
            this.name = name;
        }

        public void setHex(String hex) {
            this.hex = hex;
        }

        /**
         * Two entries are equal when their names are equal, whatever their hex values. Each call
         * logs its result.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ColorEntry)) {
                return false;
            }
            ColorEntry other = (ColorEntry) obj;
            boolean equals = name.equals(other.name);
            Logger.printTagged("equals---", "-------------" + equals);
            return equals;
        }

        /**
         * The hash uses only the name, in line with equals; a null name counts as 0.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((name == null) ? 0 : name.hashCode());
            Logger.printTagged("hashcode---", "-------------" + result);
            return result;
        }
    }

    /**
     * Returns an empty string for a missing entry.
     */
    public String getColorName(ColorEntry colorEntry) {
        if (colorEntry == null) {
            return "";
        }
        return colorEntry.getName();
    }

    /**
     * Falls back to black for a missing entry or an empty hex, so Color.parseColor gets a valid
     * value.
     */
    public String getColorHex(ColorEntry colorEntry) {
        if (colorEntry == null) {
            return "#000000";
        }
        if (TextUtils.isEmpty(colorEntry.getHex())) {
            return "#000000";
        }
        return colorEntry.getHex();
    }

    /**
     * Get color int.
     * @param resId the resource id
     * @return the color int
     */
    public int getColorRes(@ColorRes int resId) {
        // Resolves a colour resource to an ARGB int for the card and seek-bar setters.
        return getResources().getColor(resId);
    }

    /**
     * The remaining presenter callbacks do nothing here; only command success and weather change
     * the screen.
     */
    @Override
    public void onWallSucceeded(String topic) {
    }

    @Override
    public void ServiceConnected() {
    }

    @Override
    public void ServiceDisconnected() {
    }

    @Override
    public void onWallFailed(String workingStatus) {
    }

    // 天气
    @Override
    public void onWeatherLoaded(Object weatherResponse) {
        // The object is cast to LambdaWeatherResponse, and the line shows its humidity as a
        // percentage after the outdoor label.
        if (weatherResponse != null) {
            LambdaWeatherResponse response = (LambdaWeatherResponse) weatherResponse;
            String weatherDesc = getResources().getString(R.string.humidity_outdoor) + " " + response.getHumidity() + "%";
            weatherText.setText(weatherDesc);
        }
    }

    @Override
    public void onRobotInfoLoaded(ResponseBean<RobotInfo> response) {
    }

    @Override
    public void onRobotInfoUpdated(ResponseBean<RobotInfo> response) {
    }

    @Override
    public void onCommandFailed(String error) {
    }

    /**
     * Runs when a command is accepted. It submits a sync, applies the working_status from the JSON
     * reply and redraws. A missing field gives an empty status; a reply that is not JSON is
     * printed and nothing is updated.
     */
    @Override
    public void onCommandSucceeded(String topic) {
        try {
            if (syncTask != null) {
                syncTask.submit(true);
            }
            String status = new JSONObject(topic).optString("working_status");
            RobotUtils.setWorkingStatus(robotInfo, status);
            refreshUi();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true, so this screen takes part in the base activity's event-bus handling.
     */
    @Override
    protected boolean useEventBus() {
        return true;
    }

    public void onEventMainThread(EventBean eventBean) {
        // Only events with code 8109 whose thing name matches this humidifier (ignoring case)
        // replace robotInfo. This is how state changes made elsewhere reach the screen.
        if (8109 == eventBean.getWhat()) {
            final RobotInfo updatedRobot = (RobotInfo) eventBean.getObj();
            if (robotInfo.getThing_Name().equalsIgnoreCase(updatedRobot.getThing_Name())) {
                robotInfo = updatedRobot;
                // When the desired and reported working status agree, any pending network-error
                // tip is removed.
                if (updatedRobot.getWorking_status_str().equalsIgnoreCase(updatedRobot.getReported_working_status_str())) {
                    // 状态已一致，取消网络错误提示
                    networkHandler.removeCallbacks(networkErrorTask);
                }
                refreshUi();
            }
        }
    }
}
