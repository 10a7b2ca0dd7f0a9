/*
 * Runs the control screen for one air cleaner. It reads a RobotInfo from the launching intent,
 * picks a layout by model, and redraws every button, panel and seek bar from that object in
 * refreshViews. Taps and seek-bar releases become device commands through VirtualWallPresenter,
 * all sharing the requestParams map. State comes back through onCommandSucceeded and event-bus
 * updates, which replace robotInfo and redraw. Countdowns are stored remotely: addCountdown and
 * deleteCountdowns both end in loadCountdowns, which records the ids, restores the schedule and
 * restarts a one-minute tick chain on countdownHandler. The AN_A10S model sets fan and timer with
 * seek bars on cards, while other models use pop-up panels and a picker dialog.
 */
package com.soltavan.Backome.activity.simple.air;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import anim.AnimationLock;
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
import com.soltavan.Backome.utils.CommonUtils;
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

import contract.RobotView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Acts as its own click listener, robot and wall callback target, and color-switch listener.
 * Several of these callbacks have empty bodies, so only the ones with code react to results.
 */
public class AirCleanerActivity extends BaseActivity implements View.OnClickListener, RobotView,
        VirtualWallView, AirSwitchBtn.OnCheckedChangeListener {

    private TextView swingButton;
    private TextView fanButton;
    private TextView timingButton;
    private TextView lampButton;
    private TextView weatherText;
    private TextView humidityText;
    private TextView filterText;
    private TextView powerText;
    private ImageView animView;
    private ImageView grayAnimView;
    private AirSwitchBtn btnRed;
    private AirSwitchBtn btnBlue;
    private AirSwitchBtn btnGreen;
    private AirSwitchBtn btnYellow;
    private AirSwitchBtn btnPurple;
    private RelativeLayout swingPanel;
    private RelativeLayout fanPanel;
    private RelativeLayout lampPanel;
    private RelativeLayout backgroundLayout;
    private TextView swingOffText;
    private TextView swingOnText;
    private TextView fanLevel1Text;
    private TextView fanLevel2Text;
    private TextView fanLevel3Text;
    private TextView fanLevel4Text;
    private TextView lampOffText;
    private TextView lampOnText;
    private TextView sleepText;
    /**
     * Holds the five color switches in red, blue, green, yellow, purple order. uncheckOthers walks
     * this list to clear every switch except the one just picked.
     */
    private ArrayList<AirSwitchBtn> colorButtons;
    /**
     * Built anew on each showTimerDialog call and null until the first one. updateCountdownText,
     * loadCountdowns and deleteCountdowns check it before touching the dialog.
     */
    private SocketCountDownDialog timerDialog;
    /**
     * Set with the hour and minute by setStartTime. restoreCountdown sets only this text, not
     * startHour or startMinute.
     */
    private String startTimeText;
    /**
     * startHour and startMinute are the local start that addCountdown converts to UTC and adds the
     * chosen minutes to, so setStartTime must run before addCountdown.
     */
    private int startHour;
    private int startMinute;
    /**
     * Position chosen in the dialog list. 0 is the cancel entry; higher positions are read against
     * the offset that countdownLabels adds in front of the time strings.
     */
    private int pickerIndex;
    /**
     * Ids from the last successful load, including countdowns switched off. deleteCountdowns sends
     * all of them in one request, and loadCountdowns clears and refills the list.
     */
    private List<String> countdownIds = new ArrayList<>();
    /**
     * Entries shown in the picker: cancel, then the remaining time when a countdown exists, then
     * the time strings from timeOptionsResId.
     */
    private List<String> countdownLabels = new ArrayList<>();
    //倒计时类型
    private int timeOptionsResId = R.array.socket_times3;
    //倒计时间隔
    private int[] timeOptionsMinutes = new int[]{60, 120, 180, 240, 300, 360, 420, 480, 540, 600, 660, 720};
    /**
     * Text and icon state for unselected options in the swing, fan and lamp panels; colorActive
     * marks the selected one.
     */
    public int colorInactive = 0xffb2b2b2;
    public int colorActive = 0xff4bc5ba;
    /**
     * Both flags are recomputed in refreshViews from robotInfo. onClick uses them to send the
     * opposite value for power and sleep.
     */
    private boolean powerOff;
    private boolean sleepOn;
    private IndicatorSeekBar fanSeekBar;
    /**
     * Last thumb position seen while the fan bar is dragged; onStopTrackingTouch sends it plus one
     * as the fan level.
     */
    private int fanSeekValue = 0;
    /**
     * True once a load finds an active countdown and reset when a load finds no ids or the tick
     * chain reaches zero. Non-AN_A10S models show the checked timing icon from it.
     */
    private boolean hasCountdown = false;
    private String countdownText;
    /**
     * True when the loaded countdown's desired working_status is "on", meaning it will switch the
     * device on. updateCountdownText rebuilds the dialog list only while this is false.
     */
    private boolean countdownOn;
    /**
     * Cleared when the cross on the filter hint is tapped, and never set back, so the hint stays
     * hidden for the life of this activity.
     */
    private boolean filterHintEnabled = true;
    private RobotInfo robotInfo;
    private LocationPresenter presenter;
    private VirtualWallPresenter deviceController;
    private String thingName;
    /**
     * Shared by every wall command. Each sender clears it first, so a command carries only the one
     * key it puts.
     */
    private HashMap<String, Object> requestParams = new HashMap<>();
    private IndicatorSeekBar timerSeekBar;
    /**
     * Last thumb position of the timer bar while dragging; position 0 means cancel and higher
     * positions pick from timeOptionsMinutes.
     */
    private int timerSeekValue = 0;
    private View timerCard;
    /**
     * Created at the end of init. The null checks in onResume, onPause, onDestroy and
     * onCommandSucceeded cover calls that arrive before that assignment.
     */
    private DelayedTask syncTask;
    private View networkView;
    private TextView notWorkingText;
    /**
     * The what value of tick messages; handleMessage ignores anything else so only the countdown
     * chain drives the display.
     */
    private int tickMessageId = 100;
    /**
     * Posted as a Runnable 100 ms after each fade ends. While it reports locked, showView and
     * hideView leave the panel as it is.
     */
    private AnimationLock animationGuard = new AnimationLock();
    private Handler networkHandler = new Handler();
    /**
     * Shows the offline tip naming the device. onEventMainThread removes any pending run once the
     * desired and reported working status agree.
     */
    private Runnable networkErrorRunnable = new Runnable() {
        @Override
        public void run() {
            if (notWorkingText != null) {
                notWorkingText.setText(String.format(getResources().getString(R.string.net_work_error), RobotUtils.getDisplayName(robotInfo)));
            }
            RobotUtils.showStatusTip(networkView, true);
        }
    };
    /**
     * Centres each arrow under its button by left padding. Example: a button at left 100 and width
     * 120 with a 20-wide arrow gives padding (120 - 20) / 2 + 100 = 150. It is posted from
     * findViews so widths and positions exist after layout.
     */
    private Runnable arrowPaddingRunnable = new Runnable() {
        @Override
        public void run() {
            View arrowsSwing = findViewById(R.id.arrows_swing);
            arrowsSwing.setPadding((swingButton.getWidth() - arrowsSwing.getWidth()) / 2 + swingButton.getLeft(), 0, 0, 0);
            View arrowsFan = findViewById(R.id.arrows_fan);
            arrowsFan.setPadding((fanButton.getWidth() - arrowsFan.getWidth()) / 2 + fanButton.getLeft(), 0, 0, 0);
            View arrowsLamp = findViewById(R.id.arrows_lamp);
            arrowsLamp.setPadding((lampButton.getWidth() - arrowsLamp.getWidth()) / 2 + lampButton.getLeft(), 0, 0, 0);
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != tickMessageId) {
                return;
            }
            int remaining = msg.arg1;
            int nextRemaining = remaining - 1;
            if (nextRemaining <= 0) {
                AirCleanerActivity.this.countdownHandler.removeCallbacksAndMessages(null);
                AirCleanerActivity.this.deleteCountdowns();
                AirCleanerActivity.this.hasCountdown = false;
                AirCleanerActivity.this.refreshViews();
            } else {
                // Later ticks are a full minute apart; only the first tick from scheduleRelative
                // waits just to the next minute boundary.
                int delaySeconds = 60;

                AirCleanerActivity.this.updateCountdownText(nextRemaining);
                // msg.arg1 - 1 equals nextRemaining, so the next message carries the value just
                // displayed.
                AirCleanerActivity.this.scheduleTick(msg.arg1 - 1, delaySeconds);
            }
        }
    };
    /**
     * Values sent under round_lamp; refreshViews matches the same words as literals, plus "off"
     * and "cycle".
     */
    private static final String COLOR_RED = "red";
    private static final String COLOR_BLUE = "blue";
    private static final String COLOR_GREEN = "green";
    private static final String COLOR_YELLOW = "yellow";
    private static final String COLOR_PURPLE = "purple";
    private static final String LAMP_CYCLE = "cycle";
    private static final String KEY_ROUND_LAMP = "round_lamp";
    private static final String KEY_FAN_LEVEL = "fan_level";
    private static final String VALUE_OFF = "off";


    /**
     * Passing null unchecks every switch, which refreshViews does before checking the one that
     * matches the reported lamp.
     */
    private void uncheckOthers(AirSwitchBtn checkedButton) {
        Iterator buttons = this.colorButtons.iterator();

        while (buttons.hasNext()) {
            AirSwitchBtn button = (AirSwitchBtn) buttons.next();
            if (button != checkedButton) {
                button.setChecked(false);
            }
        }

    }

    @Override
    public void ServiceConnected() {
    }

    @Override
    public void ServiceDisconnected() {
    }

    /**
     * Redraws the whole screen from robotInfo and is called after each countdown load, command
     * result, event update and at the end of init. Power state greys out and disables controls,
     * and the AN_A10S branch also recolours the background, seek bars and card.
     */
    private void refreshViews() {
        this.filterText.setText(String.valueOf(this.robotInfo.getFilter_left_percent()));
        // Compared case-insensitively, so any working status other than the off value counts as
        // powered.
        this.powerOff = RobotCommand.ROBOT_IS_OFF.value.equalsIgnoreCase(this.robotInfo.getWorking_status_str());
        this.sleepOn = RobotCommand.ROBOT_IS_ON.value.equalsIgnoreCase(this.robotInfo.getSleep_mode());
        this.grayAnimView.setVisibility(this.powerOff ? View.VISIBLE : View.INVISIBLE);
        this.animView.setVisibility(this.powerOff ? View.INVISIBLE : View.VISIBLE);
        findViewById(R.id.air_ll_line_gray).setVisibility(this.powerOff ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.air_ll_line).setVisibility(this.powerOff ? View.INVISIBLE : View.VISIBLE);
        // Example: 5 percent left shows the hint and 6 hides it; once the cross is tapped it stays
        // hidden at any value.
        if (this.robotInfo.getFilter_left_percent() <= 5 && this.filterHintEnabled) {
            // showView also hides the swing, fan, lamp and timer panels, so a low filter closes
            // any open panel on the next redraw.
            showView(findViewById(R.id.air_rl_hint_filter));
        } else {
            findViewById(R.id.air_rl_hint_filter).setVisibility(View.GONE);
        }

        // On AN_A10S the fan and timer cards stay in place while off and are only greyed; other
        // models close their panels.
        if (this.powerOff && !RobotUtils.isModel(this.robotInfo.getSub_type(), new RobotModel[]{RobotModel.ROBOT_AN_A10S})) {
            hideAllPanels();
        }

        this.swingButton.setEnabled(!this.powerOff);
        this.fanButton.setEnabled(!this.powerOff);
        this.timingButton.setEnabled(!this.powerOff);
        this.swingButton.setAlpha(this.powerOff ? 0.5F : 1.0F);
        this.fanButton.setAlpha(this.powerOff ? 0.5F : 1.0F);

        if (RobotUtils.isModel(this.robotInfo.getSub_type(), new RobotModel[]{RobotModel.ROBOT_AN_A10S})) {
            this.timingButton.setAlpha(this.powerOff ? 0.5F : 1.0F);
            this.sleepText.setAlpha(this.powerOff ? 0.5F : 1.0F);
        }


        //TP12S 和 AN_A10S 不需要判断这个模式
        if (!RobotUtils.isModel(this.robotInfo.getSub_type(), new RobotModel[]{RobotModel.ROBOT_TENDM_TP12S, RobotModel.ROBOT_AN_A10S})) {
            this.lampButton.setEnabled(!this.powerOff);
            this.lampButton.setAlpha(this.powerOff ? 0.5F : 1.0F);
        }

        // Default lamp icon first, so "off" and "cycle" below override it and an unknown value
        // keeps it.
        this.setTopIcon(this.lampButton, R.drawable.img_air_c_round_lamp);
        // Concatenating with an empty string turns a null lamp into "null", which falls to the
        // default case instead of throwing in the string switch.
        String lamp = this.robotInfo.getRound_lamp() + "";
        this.uncheckOthers(null);

        int lampIndex;
        // The string is mapped to an index and then to a view. Colours check their switch, while
        // "off" and "cycle" only change the lamp button icon; -1 leaves everything unchecked.
        switch (lamp) {
            case "purple":
                lampIndex = 0;
                break;
            case "yellow":
                lampIndex = 1;
                break;
            case "off":
                lampIndex = 2;
                break;
            case "red":
                lampIndex = 3;
                break;
            case "blue":
                lampIndex = 4;
                break;
            case "cycle":
                lampIndex = 5;
                break;
            case "green":
                lampIndex = 6;
                break;
            default:
                lampIndex = -1;
                break;
        }

        switch (lampIndex) {
            case 0:
                this.btnPurple.setChecked(true);
                break;
            case 1:
                this.btnYellow.setChecked(true);
                break;
            case 2:
                this.setTopIcon(this.lampButton, R.drawable.img_air_c_swing_off);
                break;
            case 3:
                this.btnRed.setChecked(true);
                break;
            case 4:
                this.btnBlue.setChecked(true);
                break;
            case 5:
                this.setTopIcon(this.lampButton, R.drawable.img_air_c_lamp_cycle);
                break;
            case 6:
                this.btnGreen.setChecked(true);
                break;
            default:
                break;
        }

        // Both option rows are redrawn every time, so only the one matching the reported lamp
        // shows the active colour and icon.
        boolean lampOff = "off".equalsIgnoreCase(lamp);
        this.setTopIconWithColor(this.lampOffText, lampOff ? R.drawable.img_air_c_swing_off : R.drawable.img_air_c_swing_off_g, false, lampOff ? this.colorActive : this.colorInactive);
        boolean lampCycle = "cycle".equalsIgnoreCase(lamp);
        this.setTopIconWithColor(this.lampOnText, lampCycle ? R.drawable.img_air_c_lamp_cycle : R.drawable.img_air_c_lamp_cycle_g, false, lampCycle ? this.colorActive : this.colorInactive);
        // Any swing value other than "off" is drawn as swing on.
        boolean swingOff = "off".equalsIgnoreCase(this.robotInfo.getSwing_switch());
        this.setTopIcon(this.swingButton, swingOff ? R.drawable.img_air_c_swing_off : R.drawable.img_air_c_swing);
        this.setTopIconWithColor(this.swingOffText, swingOff ? R.drawable.img_air_c_swing_off : R.drawable.img_air_c_swing_off_g, false, swingOff ? this.colorActive : this.colorInactive);
        this.setTopIconWithColor(this.swingOnText, swingOff ? R.drawable.img_air_c_swing_g : R.drawable.img_air_c_swing, false, swingOff ? this.colorInactive : this.colorActive);

        // AN_A10S only: the four seek-bar settings below are each guarded because the bars may be
        // missing from the layout.
        if (RobotUtils.isModel(this.robotInfo.getSub_type(), new RobotModel[]{RobotModel.ROBOT_AN_A10S})) {
            if (this.powerOff) {
                this.backgroundLayout.setBackgroundColor(0xff848484);
            } else {
                this.backgroundLayout.setBackgroundColor(0xff21adb0);
            }

            // The sleep icon shows on only while the device is also powered.
            this.setTopIcon(this.sleepText, this.sleepOn && !this.powerOff ? R.drawable.img_air_sleep_on_an10s : R.drawable.img_air_sleep_off_an10s);
            CardView cardView = (CardView) findViewById(R.id.view_btn_group);

            if (this.fanSeekBar != null) {
                this.fanSeekBar.setThumbDrawable(this.fanSeekThumb(this.powerOff));
            }

            if (this.fanSeekBar != null) {
                this.fanSeekBar.setBackgroundTrackColor(this.powerOff ? resolveColor(R.color.color_C7CDCD) : resolveColor(R.color.color_CFEFEF));
            }

            if (this.fanSeekBar != null) {
                this.fanSeekBar.setProgressTrackColor(this.powerOff ? resolveColor(R.color.color_FF848484) : resolveColor(R.color.color_FF1EB6B6));
            }

            if (this.fanSeekBar != null) {
                this.fanSeekBar.setEnabled(!this.powerOff);
            }

            // The fan icon is highlighted only when powered and its card is the visible one; the
            // timer icon below follows the same rule.
            if (!this.powerOff && this.fanPanel.getVisibility() == View.VISIBLE) {
                this.setTopIcon(this.fanButton, R.drawable.img_air_gear_an10s_on);
            } else {
                this.setTopIcon(this.fanButton, R.drawable.img_air_gear_off);
            }

            this.fanPanel.setAlpha(this.powerOff ? 0.5F : 1.0F);

            if (this.timerSeekBar != null) {
                this.timerSeekBar.setThumbDrawable(this.timerSeekThumb(this.powerOff));
            }

            if (this.timerSeekBar != null) {
                this.timerSeekBar.setBackgroundTrackColor(this.powerOff ? resolveColor(R.color.color_C7CDCD) : resolveColor(R.color.color_CFEFEF));
            }

            if (this.timerSeekBar != null) {
                this.timerSeekBar.setProgressTrackColor(this.powerOff ? resolveColor(R.color.color_FF848484) : resolveColor(R.color.color_FF1EB6B6));
            }

            if (this.timerSeekBar != null) {
                this.timerSeekBar.setEnabled(!this.powerOff);
            }

            this.timerCard.setAlpha(this.powerOff ? 0.5F : 1.0F);
            if (!this.powerOff && this.timerCard.getVisibility() == View.VISIBLE) {
                this.setTopIcon(this.timingButton, R.drawable.img_air_c_timing_on_an10s);
            } else {
                this.setTopIcon(this.timingButton, R.drawable.img_air_c_timing_off_an10s);
            }

            // Fan level 1, 2, 3 gives progress 0, 50, 100, which fanSeekThumb maps to the low,
            // normal and high thumbs; level 0 or below leaves the bar as it was.
            boolean hasFanLevel = this.robotInfo.getFan_level() - 1 >= 0;
            if (hasFanLevel) {
                if (this.fanSeekBar != null) {
                    this.fanSeekBar.setProgress((float) ((this.robotInfo.getFan_level() - 1) * 50));
                    this.fanSeekBar.setThumbDrawable(this.fanSeekThumb(this.powerOff));
                }
            }

            if (this.powerOff) {
                cardView.setCardBackgroundColor(this.resolveColor(R.color.color_FFEFF0F0));
                this.setTopIcon(this.powerText, R.drawable.img_air_sw_off_an10s);
            } else {
                cardView.setCardBackgroundColor(this.resolveColor(R.color.color_FFF0FAF9));
                this.setTopIcon(this.powerText, R.drawable.img_air_sw_on_an10s);
            }
        } else {
            // Other models: resource colours, a timing icon from hasCountdown, and a fan icon per
            // level. Levels outside 1 to 4 leave the fan button icon unchanged.
            this.backgroundLayout.setBackgroundResource(this.powerOff ? R.color.air_bg_off : R.color.air_bg_on);
            this.setTopIcon(this.sleepText, this.sleepOn ? R.drawable.img_air_sleep_on : R.drawable.img_air_sleep_off);
            this.timingButton.setAlpha(this.powerOff ? 0.5F : 1.0F);
            this.setTopIcon(this.timingButton, this.hasCountdown ? R.drawable.img_air_c_timing_check : R.drawable.img_air_c_timing);

            int fanLevel = this.robotInfo.getFan_level();
            switch (fanLevel) {
                case 1:
                    this.setTopIcon(this.fanButton, R.drawable.img_air_gear_one);
                    break;
                case 2:
                    this.setTopIcon(this.fanButton, R.drawable.img_air_gear_two);
                    break;
                case 3:
                    this.setTopIcon(this.fanButton, R.drawable.img_air_gear_three);
                    break;
                case 4:
                    this.setTopIcon(this.fanButton, R.drawable.img_air_gear_four);
                    break;
                default:
            }

            // Each of the four level options is drawn active only when it equals the reported
            // level.
            this.setTopIconWithColor(this.fanLevel1Text, fanLevel == 1 ? R.drawable.img_air_gear_one : R.drawable.img_air_gear_one_g, false, fanLevel == 1 ? this.colorActive : this.colorInactive);
            this.setTopIconWithColor(this.fanLevel2Text, fanLevel == 2 ? R.drawable.img_air_gear_two : R.drawable.img_air_gear_two_g, false, fanLevel == 2 ? this.colorActive : this.colorInactive);
            this.setTopIconWithColor(this.fanLevel3Text, fanLevel == 3 ? R.drawable.img_air_gear_three : R.drawable.img_air_gear_three_g, false, fanLevel == 3 ? this.colorActive : this.colorInactive);
            this.setTopIconWithColor(this.fanLevel4Text, fanLevel == 4 ? R.drawable.img_air_gear_four : R.drawable.img_air_gear_four_g, false, fanLevel == 4 ? this.colorActive : this.colorInactive);
        }

    }


    /**
     * Puts both AN_A10S tab icons in the off state before onClick highlights the tapped one. The
     * model is checked against thingName here, not sub_type.
     */
    private void resetAn10sIndicators() {
        if (RobotUtils.isModel(this.thingName, new RobotModel[]{RobotModel.ROBOT_AN_A10S})) {
            this.setTopIcon(this.fanButton, R.drawable.img_air_gear_off);
            this.setTopIcon(this.timingButton, R.drawable.img_air_c_timing_off_an10s);
        }

    }

    /**
     * Fades the view out over 300 ms and hides it at once; a null view or a locked guard returns
     * with no change.
     */
    private void hideView(View view) {
        if (null == view) {
            return;
        }
        if (animationGuard.isLocked()) return;
        Animation animation = new AlphaAnimation(1.0F, 0.0F);
        animation.setDuration(300L);
        view.setAnimation(animation);
        view.setVisibility(View.GONE);
        // The guard runs 400 ms after the start, that is 100 ms after the fade ends.
        view.postDelayed(animationGuard, animation.getDuration() + 100);
    }

    /**
     * INVISIBLE keeps the panels' layout space. A null view, as when a layout lacks one of them,
     * throws and is swallowed, leaving the later views in the list untouched.
     */
    private void hideAllPanels() {
        try {
            this.swingPanel.setVisibility(View.INVISIBLE);
            this.fanPanel.setVisibility(View.INVISIBLE);
            this.lampPanel.setVisibility(View.INVISIBLE);
            this.timerCard.setVisibility(View.INVISIBLE);
        } catch (Exception ex) {
        }

    }

    /**
     * remaining is in minutes and delaySeconds is the delay in seconds. Each call posts one tick;
     * the handler posts the next.
     */
    private void scheduleTick(int remaining, int delaySeconds) {
        Logger.printTagged("倒计时s:", delaySeconds + "");
        Logger.printTagged("倒计时time：", "" + remaining);
        Message msg = this.countdownHandler.obtainMessage();
        msg.arg1 = remaining;
        msg.what = tickMessageId;
        // Seconds become milliseconds here; a first tick 40 s away waits 40000 ms.
        this.countdownHandler.sendMessageDelayed(msg, (delaySeconds * 1000));
    }

    /**
     * Shows the picker dialog used by non-AN_A10S models. The chosen item only updates
     * pickerIndex; the work happens when the dialog's switch text is tapped: cancel deletes,
     * keeping the current countdown closes, and any time option adds a countdown starting now.
     */
    private void showTimerDialog() {
        this.timerDialog = new SocketCountDownDialog(context, new SocketCountDownDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String item, int index) {
                AirCleanerActivity.this.countdownText = item;
                AirCleanerActivity.this.pickerIndex = index;
            }
        }, this.timeOptionsResId);
        // The start time line is hidden, but setStartTime below still records the start used by
        // addCountdown.
        this.timerDialog.getStartTimeText().setVisibility(View.GONE);
        String[] times = this.getResources().getStringArray(this.timeOptionsResId);
        this.countdownLabels.clear();
        this.countdownLabels.add(this.getString(R.string.cancel));
        // The remaining-time entry exists only while a countdown is known, which shifts every time
        // option down by one.
        if (this.hasCountdown) {
            this.countdownLabels.add(String.format(this.getString(R.string.count_down_time), this.countdownText));
        }

        Collections.addAll(this.countdownLabels, times);
        // Preselects position 1: the remaining time when a countdown exists, otherwise the first
        // time option.
        this.pickerIndex = 1;
        this.timerDialog.setItems(this.countdownLabels, 1);
        this.configureTimerDialog();
        Calendar now = Calendar.getInstance();
        // The start time is now.
        this.setStartTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        this.timerDialog.show();
        // The listener is set after show so it acts on the dialog's views once they are displayed.
        this.timerDialog.getSwitchText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel with stored ids deletes them and keeps the dialog open with a spinner
                // until the reload closes it; with no ids it simply closes.
                if (AirCleanerActivity.this.pickerIndex == 0) {
                    if (AirCleanerActivity.this.countdownIds.size() > 0) {
                        AirCleanerActivity.this.deleteCountdowns();
                        AirCleanerActivity.this.timerDialog.getLoadingView().setVisibility(View.VISIBLE);
                    } else {
                        AirCleanerActivity.this.timerDialog.dismiss();
                        AirCleanerActivity.this.pickerIndex = 0;
                    }
                } else if (AirCleanerActivity.this.pickerIndex == 1 && AirCleanerActivity.this.countdownLabels.size() - AirCleanerActivity.this.timeOptionsMinutes.length == 2) {
                    AirCleanerActivity.this.timerDialog.dismiss();
                    AirCleanerActivity.this.pickerIndex = 0;
                } else {
                    LoadingDialogHelper.showLoadingById(AirCleanerActivity.this.context, R.string.process_loading, true);
                    // The subtraction removes the leading entries, assuming the string array has
                    // as many items as timeOptionsMinutes. Example with a countdown: 12 options
                    // plus 2 leading entries give 14 labels, offset 2, and position 3 picks
                    // timeOptionsMinutes[1] = 120.
                    int minutes = AirCleanerActivity.this.timeOptionsMinutes[AirCleanerActivity.this.pickerIndex - (AirCleanerActivity.this.countdownLabels.size() - AirCleanerActivity.this.timeOptionsMinutes.length)];
                    // Passing !powerOff makes the countdown switch a running device off and a
                    // stopped one on.
                    AirCleanerActivity.this.addCountdown(!AirCleanerActivity.this.powerOff, minutes);
                    AirCleanerActivity.this.timerDialog.getSwitchText().setVisibility(View.GONE);
                    AirCleanerActivity.this.timerDialog.getLoadingView().setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * The same level value goes out for all models: 1 to 4 from the option buttons or the seek
     * position plus one.
     */
    private void sendFanLevel(int level) {
        this.requestParams.clear();
        this.requestParams.put(KEY_FAN_LEVEL, level);
        this.deviceController.dispatchWallCommand(this.thingName, this.robotInfo.getSub_type(), this.requestParams);
    }

    /**
     * Example: 185 minutes gives 3 hours and 5 minutes, and since 3 is above 2 but not above 4 the
     * timer bar moves to 50, which timerSeekThumb shows as the 4h thumb.
     */
    private void updateCountdownText(int minutesLeft) {
        int hours = minutesLeft / 60;

        int minutes = minutesLeft % 60;

        StringBuilder builder = new StringBuilder();
        if (this.timerSeekBar != null) {
            if (hours > 4) {
                this.timerSeekBar.setProgress(100.0F);
            } else if (hours > 2) {
                this.timerSeekBar.setProgress(50.0F);
            } else if (minutesLeft > 0) {
                this.timerSeekBar.setProgress(25.0F);
            } else {
                this.timerSeekBar.setProgress(0.0F);
            }

        }

        builder.append(String.format(this.getString(R.string.count_down_time_hour), hours));
        builder.append(String.format(Locale.getDefault(), this.getString(R.string.count_down_time_minute), minutes));
        this.countdownText = builder.toString();
        // While the dialog exists and the countdown will not switch the device on, the list is
        // rebuilt so its second entry shows the new remaining time.
        if (!this.countdownOn && this.timerDialog != null) {
            this.countdownLabels.clear();
            this.countdownLabels.add(this.getString(R.string.cancel));
            this.countdownLabels.add(String.format(this.getString(R.string.count_down_time), this.countdownText));
            String[] times = this.getResources().getStringArray(this.timeOptionsResId);
            Collections.addAll(this.countdownLabels, times);
            this.pickerIndex = 1;
            this.timerDialog.setItems(this.countdownLabels, 1);
        }

    }

    /**
     * Progress up to 25 gives the low thumb, up to 75 normal, above that high, each in a grey
     * version when the device is off.
     */
    private Drawable fanSeekThumb(boolean powerOff) {
        if (this.fanSeekBar.getProgress() <= 25.0F) {
            return this.getResources().getDrawable(powerOff ? R.drawable.img_seek_bar_low_off : R.drawable.img_seek_bar_low_on);
        } else {
            return this.fanSeekBar.getProgress() <= 75.0F ? this.getResources().getDrawable(powerOff ? R.drawable.img_seek_bar_normal_off : R.drawable.img_seek_bar_normal_on) : this.getResources().getDrawable(powerOff ? R.drawable.img_seek_bar_high_off : R.drawable.img_seek_bar_high_on);
        }
    }

    /**
     * Queries the stored countdowns, records every id, and restores the schedule of each active
     * one; failure only closes the loading dialog. It is the end point after every add or delete.
     */
    private void loadCountdowns() {
        TaskPool.submitTask(new ResponseTask<QueryCountdownResult>() {
            @Override
            public ResponseBean<QueryCountdownResult> request() {
                QueryBespokeRequest request = new QueryBespokeRequest();
                request.setThing_Name(AirCleanerActivity.this.robotInfo.getThing_Name());
                request.setIdentity_Id(AirCleanerActivity.this.robotInfo.getIdentity_Id());
                return AwsCommandSender.queryBespoke(request);
            }

            @Override
            public void onSuccess(ResponseBean<QueryCountdownResult> response) {
                LoadingDialogHelper.dismissLoadingDialog();
                AirCleanerActivity.this.countdownIds.clear();
                // Stops the running tick chain before restoring, so a reload does not leave an old
                // chain ticking next to the new one.
                AirCleanerActivity.this.countdownHandler.removeCallbacksAndMessages(null);
                // The result holds a list of lists, and each inner item is one countdown.
                Iterator groups = response.getObject().getAuto().iterator();

                while (groups.hasNext()) {
                    List<CountdownAutoBean> group = (List) groups.next();
                    Iterator items = group.iterator();

                    while (items.hasNext()) {
                        CountdownAutoBean item = (CountdownAutoBean) items.next();
                        AirCleanerActivity.this.countdownIds.add(item.getAuto_Id());
                        // A countdown switched off keeps its id, so a later delete still removes
                        // it, but it starts no ticks.
                        if (item.getAuto_OnOff().equalsIgnoreCase("off")) {
                            Logger.printTagged("有已经关闭的倒计时", "不做处理");
                        } else if (item.getThing_Shadow().getState().getDesired().getWorking_status().equalsIgnoreCase("on")) {
                            Logger.printTagged("look------", "有开启倒计时");
                            AirCleanerActivity.this.countdownOn = true;
                            AirCleanerActivity.this.hasCountdown = true;
                            AirCleanerActivity.this.restoreCountdown(item);
                        } else {
                            Logger.printTagged("look------", "有关闭倒计时");
                            AirCleanerActivity.this.countdownOn = false;
                            AirCleanerActivity.this.hasCountdown = true;
                            AirCleanerActivity.this.restoreCountdown(item);
                        }
                    }
                }

                // A reload closes the picker and resets pickerIndex, so the dialog's spinner from
                // a cancel or add ends here.
                if (AirCleanerActivity.this.timerDialog != null) {
                    AirCleanerActivity.this.timerDialog.dismiss();
                    AirCleanerActivity.this.pickerIndex = 0;
                }

                // No ids at all clears the flag; hasCountdown is not cleared when ids exist but
                // every one is switched off.
                if (AirCleanerActivity.this.countdownIds.size() <= 0) {
                    AirCleanerActivity.this.hasCountdown = false;
                }

                AirCleanerActivity.this.refreshViews();
            }

            @Override
            public void onFailure(ResponseBean<QueryCountdownResult> response) {
                LoadingDialogHelper.dismissLoadingDialog();
            }
        });
    }

    /**
     * Progress up to 12 shows the off thumb, up to 35 the 2h one, up to 60 the 4h one and above
     * that 8h, so the values 0, 25, 50 and 100 set elsewhere each land on a different thumb.
     */
    private Drawable timerSeekThumb(boolean powerOff) {
        if (this.timerSeekBar.getProgress() <= 12) {
            return this.getResources().getDrawable(powerOff ? R.drawable.img_timer_off_offline : R.drawable.img_timer_off_selected);
        } else if (this.timerSeekBar.getProgress() <= 35) {
            return this.getResources().getDrawable(powerOff ? R.drawable.img_timer_2h_offline : R.drawable.img_timer_2h_selected);
        } else {
            return this.timerSeekBar.getProgress() <= 60 ? this.getResources().getDrawable(powerOff ? R.drawable.img_timer_4h_offline : R.drawable.img_timer_4h_selected) : this.getResources().getDrawable(powerOff ? R.drawable.img_timer_8h_offline : R.drawable.img_timer_8h_selected);
        }
    }

    /**
     * Works in minutes since midnight; a start minute later than now was on the previous day.
     * The first tick waits until the next full minute (60 - second), and later ticks wait 60
     * s. Example: start 23:00 with end 01:00 gives a target of 1500. At 23:30:20 that leaves 90
     * minutes, with the first tick in 40 s.
     */
    private void scheduleRelative(int targetMinutes, int startMinutes) {
        Calendar c = Calendar.getInstance();
        int minute = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        // A start later than now was on the previous day.
        if (minute < startMinutes) {
            minute += 1440;
        }
        int second = c.get(Calendar.SECOND);
        // After the previous-day shift, the current minute is at or past any start below 1440.
        boolean started = startMinutes <= minute;
        int seconds = 60 - second;
        int tickMinutes = targetMinutes - minute;
        this.scheduleIfStarted(started, tickMinutes, seconds);
    }

    /**
     * Starts the tick chain and draws the first remaining time right away, so the screen does not
     * wait for the first tick.
     */
    private void scheduleIfStarted(boolean started, int minutesLeft, int delaySeconds) {
        if (started) {
            this.scheduleTick(minutesLeft, delaySeconds);
            this.updateCountdownText(minutesLeft);
        }

    }

    /**
     * Only the minute is zero-padded: 9 and 5 give "9:05".
     */
    private void setStartTime(int hour, int minute) {
        String time = hour + ":" + String.format(Locale.getDefault(), "%02d", minute);
        if (timerDialog != null) {
            this.timerDialog.getStartTimeText().setText(String.format(this.getString(R.string.start_time), time));
        }
        this.startTimeText = time;
        this.startHour = hour;
        this.startMinute = minute;
    }

    /**
     * An end before the start is moved to the next day. An end equal to the start is not moved, so
     * the remaining minutes come out zero or below and the first tick deletes the countdowns.
     */
    private void scheduleCountdownMinutes(int targetMinutes, int startMinutes) {
        if (targetMinutes >= startMinutes) {
            this.scheduleRelative(targetMinutes, startMinutes);
        } else {
            // 结束时间在第二天，加上一天的分钟数
            this.scheduleRelative(targetMinutes + 1440, startMinutes);
        }

    }

    /**
     * Converts the stored UTC start and end to local time and starts ticks from the end time.
     */
    private void restoreCountdown(CountdownAutoBean autoBean) {
        String utcStartTime = autoBean.getStart_Time();
        String[] utcStartParts = utcStartTime.split(":");
        int[] localStart;

        try {
            // The start is stored as "hour:minute", unpadded as addCountdown writes it; a
            // malformed value is printed and the countdown is skipped.
            int utcHour = Integer.valueOf(utcStartParts[0]);
            int utcMinute = Integer.valueOf(utcStartParts[1]);
            TimeZone utcZone = WeekTimeUtils.getTimeZone(WeekTimeUtils.getUtcZoneId());
            TimeZone localZone = WeekTimeUtils.getLocalTimeZone();
            int[] convertedStart = WeekTimeUtils.convertTime(utcHour, utcMinute, utcZone, localZone);
            this.startTimeText = convertedStart[0] + ":" + String.format(Locale.getDefault(), "%02d", convertedStart[1]);
            Logger.printTagged("look------", "初始化得到的时间：" + utcHour + "---" + utcMinute + "---" + this.startTimeText);
            localStart = convertedStart;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        int autoHour = autoBean.getAuto_Hour();
        int autoMinute = autoBean.getAuto_Minute();
        TimeZone utcZone = WeekTimeUtils.getTimeZone(WeekTimeUtils.getUtcZoneId());
        TimeZone localZone = WeekTimeUtils.getLocalTimeZone();
        int[] localTime = WeekTimeUtils.convertTime(autoHour, autoMinute, utcZone, localZone);
        // The third element from convertTime shifts the repeat days. The result is only logged and
        // does not change scheduling.
        String wDay = WeekTimeUtils.shiftWeekDays(autoBean.getRepeat_Flag(), localTime[2]);
        int targetMinutes = localTime[0] * 60 + localTime[1];
        // Both times are minutes since local midnight.
        this.scheduleCountdownMinutes(targetMinutes, localStart[0] * 60 + localStart[1]);
        Logger.printTagged("预约周 ", wDay);
    }

    /**
     * Makes the title bar transparent over the content with white text and the device name.
     */
    private void initTitleBar() {
        SystemBarUtils.SystemBarConfig config = this.tintManager.getConfig();
        this.tintManager.setStatusBarTintResource(R.color.colorPrimaryDarkTrans);
        this.tintManager.setStatusBarTintEnabled(false);
        View content = findViewById(android.R.id.content);
        if (content != null) {
            // Only right and bottom insets are padded; the top is handled by the title view's top
            // padding of status bar height.
            content.setPadding(0, 0, config.getPixelInsetRight(), config.getPixelInsetBottom());
        }

        this.titleView.setTopPaddingHeight(config.getStatusBarHeight(), R.color.colorPrimaryTrans);
        this.titleView.setBackgroundAndLine(R.color.colorPrimaryTrans, false);
        this.titleView.setBackBtn(R.string.back);
        this.titleView.setBackBtnImg(R.drawable.img_title_back2);
        this.titleView.setTitleColor(R.color.white);
        this.titleView.setTitle(RobotUtils.getDisplayName(this.robotInfo));
        // The settings button passes the robot under "intent_bean", the same key getContentViewId
        // reads.
        this.titleView.setRightImage(R.drawable.air_btn_setting, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("intent_bean", AirCleanerActivity.this.robotInfo);
                ActivityNavigator.start(AirCleanerActivity.this.context, SRobotDetailActivity.class, bundle);
            }
        });
    }

    /**
     * Sends all ids in one request. With no ids, an OK response is built locally so onSuccess
     * still reloads. Success always reloads, which resets countdownIds. Failure closes any loading
     * dialog or spinner and shows an error.
     */
    private void deleteCountdowns() {
        TaskPool.submitTask(new ResponseTask<BaseLambdaResultInfo>() {
            @Override
            public ResponseBean<BaseLambdaResultInfo> request() {
                ResponseBean result;
                if (AirCleanerActivity.this.countdownIds.size() > 0) {
                    DeleteCountdownRequest request = new DeleteCountdownRequest();
                    request.setDelete_Auto_Id(AirCleanerActivity.this.countdownIds);
                    request.setThing_Name(AirCleanerActivity.this.robotInfo.getThing_Name());
                    request.setIdentity_Id(AirCleanerActivity.this.robotInfo.getIdentity_Id());
                    Logger.printTagged("删除已有的倒计时：", GsonProvider.getGson().toJson(request));
                    result = AwsCommandSender.deleteCountdown(request);
                } else {
                    result = new ResponseBean();
                    result.setStatusOK();
                }

                return result;
            }

            @Override
            public void onSuccess(ResponseBean<BaseLambdaResultInfo> response) {
                AirCleanerActivity.this.loadCountdowns();
            }

            @Override
            public void onFailure(ResponseBean<BaseLambdaResultInfo> response) {
                // Restores the dialog's confirm text and hides its spinner so the user can try
                // again.
                LoadingDialogHelper.dismissLoadingDialog();
                if (AirCleanerActivity.this.timerDialog != null) {
                    AirCleanerActivity.this.timerDialog.getLoadingView().setVisibility(View.GONE);
                    AirCleanerActivity.this.timerDialog.getSwitchText().setVisibility(View.VISIBLE);
                }
                Toast.makeText(AirCleanerActivity.this, AirCleanerActivity.this.getString(R.string.request_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends one round_lamp value: a colour name, "cycle", or the off command value.
     */
    private void sendRoundLamp(String lamp) {
        this.requestParams.clear();
        this.requestParams.put(KEY_ROUND_LAMP, lamp);
        this.deviceController.dispatchWallCommand(this.thingName, this.robotInfo.getSub_type(), this.requestParams);
    }

    /**
     * Portrait only: the animation container becomes a square whose side is the screen width less
     * 64 dp. Example: if 64 dp comes to 192 px, a 1080-wide screen gives 888. A negative size
     * leaves the layout as it is.
     */
    private void adjustAnimationSize() {
        try {
            DisplayMetrics dm = this.getResources().getDisplayMetrics();
            int h = dm.heightPixels;
            int w = dm.widthPixels;
            if (h > w) {
                int size = w - CommonUtils.dpToPx(this, 64.0F);
                if (size >= 0) {
                    RelativeLayout rl = (RelativeLayout) this.findViewById(R.id.rl_anim);
                    ViewGroup.LayoutParams lp = rl.getLayoutParams();
                    lp.height = size;
                    lp.width = size;
                    rl.setLayoutParams(lp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores one countdown that sets working_status once at the end time, repeating on one week
     * day. Failure shows an error toast.
     */
    private void addCountdown(final boolean isOn, int minute) {
        TaskPool.submitTask(new ResponseTask<BaseLambdaResultInfo>() {
            @Override
            public void onSuccess(ResponseBean<BaseLambdaResultInfo> response) {
                // countdownIds still holds the ids from the last load, which do not include the
                // one just added, so deleting them leaves only the new countdown before the
                // reload.
                if (AirCleanerActivity.this.countdownIds.size() > 0) {
                    AirCleanerActivity.this.deleteCountdowns();
                } else {
                    AirCleanerActivity.this.loadCountdowns();
                }
            }

            @Override
            public void onFailure(ResponseBean<BaseLambdaResultInfo> response) {
                Toast.makeText(AirCleanerActivity.this, AirCleanerActivity.this.getString(R.string.request_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public ResponseBean<BaseLambdaResultInfo> request() {
                AddCountdownRequest request = new AddCountdownRequest();
                request.setThing_Name(AirCleanerActivity.this.robotInfo.getThing_Name());
                request.setIdentity_Id(AirCleanerActivity.this.robotInfo.getIdentity_Id());
                ArrayList autoList = new ArrayList();
                CountdownAutoBean autoBean = new CountdownAutoBean();
                // The start is converted to UTC and written as "hour:minute", which
                // restoreCountdown splits on the colon.
                int[] utcStart = WeekTimeUtils.convertToUtc(AirCleanerActivity.this.startHour, AirCleanerActivity.this.startMinute);
                autoBean.setStart_Time(utcStart[0] + ":" + utcStart[1]);
                // Example: start 22:30 plus 120 minutes gives 150 minutes, end hour 22 + 2 = 24
                // and end minute 30.
                int totalMinutes = AirCleanerActivity.this.startMinute + minute;
                int endHour = AirCleanerActivity.this.startHour + totalMinutes / 60;
                int endMinute = totalMinutes % 60;
                int weekDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                // Past midnight the end moves to the next week day, with Saturday 7 wrapping to
                // Sunday 1, and the hour drops by 24, so 24:30 becomes 0:30 tomorrow.
                if (endHour > 24 || endHour == 24 && endMinute > 0) {
                    ++weekDay;
                    if (weekDay == 8) {
                        weekDay = 1;
                    }

                    endHour -= 24;
                }

                ArrayList weekDays = new ArrayList();
                weekDays.add(weekDay);
                Logger.printTagged("预约的周：", weekDay + "");
                int[] utcEnd = WeekTimeUtils.convertToUtc(endHour, endMinute);
                String repeatFlag = RobotUtils.intListToString(weekDays);
                // The third element from convertToUtc shifts the day in the repeat flag when the
                // UTC end falls on another day.
                String shiftedRepeatFlag = WeekTimeUtils.shiftWeekDays(repeatFlag, utcEnd[2]);
                autoBean.setRepeat_Flag(shiftedRepeatFlag);
                autoBean.setAuto_Hour(utcEnd[0]);
                autoBean.setAuto_Minute(utcEnd[1]);
                autoBean.setAuto_OnOff("on");
                // Repeat_Times of 1 makes this a single-shot countdown, with repeat days limited
                // to the one end day.
                autoBean.setRepeat_Times(1);
                autoBean.setSerial_Number(1);
                ThingShadowBean shadow = new ThingShadowBean();
                ThingShadowBean.StateBean state = new ThingShadowBean.StateBean();
                ThingShadowBean.StateBean.DesiredBean desired = new ThingShadowBean.StateBean.DesiredBean();
                // The desired state is the opposite of isOn, so the countdown switches the device
                // to the other state when it ends.
                if (isOn) {
                    desired.setWorking_status("off");
                } else {
                    desired.setWorking_status("on");
                }

                state.setDesired(desired);
                shadow.setState(state);
                autoBean.setThing_Shadow(shadow);
                autoList.add(autoBean);
                request.setAuto(autoList);
                Logger.printTagged("新增倒计时：", GsonProvider.getGson().toJson(request));
                return AwsCommandSender.addCountdown(request);
            }
        });
    }

    /**
     * Makes the dialog's switch text a confirm button and, on AN_A10S, retitles it.
     */
    private void configureTimerDialog() {
        this.timerDialog.getSwitchText().setText(this.getString(R.string.ok));
        this.timerDialog.getSwitchText().setTextColor(this.getResources().getColor(R.color.thermostat_txt_orange));
        if (RobotUtils.isModel(this.thingName, new RobotModel[]{RobotModel.ROBOT_AN_A10S})) {
            this.timerDialog.getTitleText().setText(this.getString(R.string.count_down));
        }

    }

    /**
     * setCompoundDrawables draws with the bounds already set, so bounds are set to the drawable's
     * minimum size first.
     */
    private void setTopIcon(TextView btn, int resId) {
        if (null == btn) {
            return;
        }
        Drawable drawable = this.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        btn.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Every caller in this class passes tint false, so color only sets the text colour and the
     * icon keeps its own colours.
     */
    private void setTopIconWithColor(TextView textView, int drawableId, boolean tint, int color) {
        if (null == textView) {
            return;
        }
        Drawable drawable = this.getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (tint) {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }

        textView.setTextColor(color);
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Does nothing if the panel is already visible. Otherwise it hides all panels first, which
     * happens even if the guard then stops the new one from fading in.
     */
    private void showView(View panel) {
        if (panel != null && panel.getVisibility() != View.VISIBLE) {
            hideAllPanels();
            if (animationGuard.isLocked()) return;
            Animation anim = new AlphaAnimation(0.0F, 1.0F);

            anim.setDuration(300L);
            panel.setAnimation(anim);
            panel.setVisibility(View.VISIBLE);
            panel.postDelayed(animationGuard, anim.getDuration() + 100);
        }
    }


    @Override
    public void onRobotInfoUpdated(ResponseBean<RobotInfo> response) {
    }

    /**
     * Triggers the sync task, then reads working_status from the returned JSON and redraws. A
     * parse failure is printed and leaves the screen as it was.
     */
    @Override
    public void onCommandSucceeded(String state) {
        try {
            if (syncTask != null) {
                syncTask.submit(true);
            }
            JSONObject json = new JSONObject(state);
            String workingStatus = json.optString("working_status");
            RobotUtils.setWorkingStatus(robotInfo, workingStatus);
            refreshViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCommandFailed(String error) {
    }

    @Override
    public void onRobotInfoLoaded(ResponseBean<RobotInfo> response) {
    }

    @Override
    public void onWallSucceeded(String state) {
    }

    @Override
    public void onWallFailed(String error) {
    }

    /**
     * The checked value is not read, so any change on a switch clears the others and sends that
     * colour.
     */
    @Override
    public void onCheckedChanged(AirSwitchBtn button, boolean checked) {
        switch (button.getId()) {
            case R.id.air_btn_color_b:
                this.uncheckOthers(btnBlue);
                this.sendRoundLamp(COLOR_BLUE);
                break;
            case R.id.air_btn_color_g:
                this.uncheckOthers(btnGreen);
                this.sendRoundLamp(COLOR_GREEN);
                break;
            case R.id.air_btn_color_p:
                this.uncheckOthers(btnPurple);
                this.sendRoundLamp(COLOR_PURPLE);
                break;
            case R.id.air_btn_color_r:
                this.uncheckOthers(btnRed);
                this.sendRoundLamp(COLOR_RED);
                break;
            case R.id.air_btn_color_y:
                this.uncheckOthers(btnYellow);
                this.sendRoundLamp(COLOR_YELLOW);
                break;
        }

    }

    /**
     * A wrong type or null response throws inside the try and is printed, leaving the humidity
     * text unchanged.
     */
    @Override
    public void onWeatherLoaded(Object weatherResponse) {
        try {
            LambdaWeatherResponse weather = (LambdaWeatherResponse) weatherResponse;
            String humidity = this.getResources().getString(R.string.humidity_outdoor) + " " + weather.getHumidity() + "%";
            this.humidityText.setText(humidity);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds views and applies model rules. robotInfo must already be set, as the sub_type checks
     * read it.
     */
    @Override
    protected void findViews() {
        this.powerText = (TextView) this.findViewById(R.id.air_btn_power);
        this.animView = (ImageView) this.findViewById(R.id.iv_anim);
        this.swingPanel = (RelativeLayout) this.findViewById(R.id.air_rl_swing);
        this.fanPanel = (RelativeLayout) this.findViewById(R.id.air_rl_fan);
        this.swingButton = (TextView) this.findViewById(R.id.air_btn_swing);
        // Posted to the row so arrow padding is computed after layout, when button widths are
        // known.
        this.findViewById(R.id.air_ll_view).post(this.arrowPaddingRunnable);
        this.fanButton = (TextView) this.findViewById(R.id.air_btn_fan);
        this.lampPanel = (RelativeLayout) this.findViewById(R.id.air_rl_lamp);
        this.lampButton = (TextView) this.findViewById(R.id.air_btn_round_lamp);
        this.weatherText = (TextView) this.findViewById(R.id.air_tv_weather);
        this.humidityText = (TextView) this.findViewById(R.id.air_tv_humidity);
        this.humidityText.setVisibility(View.GONE);
        this.filterText = (TextView) this.findViewById(R.id.tv_filter_left_p);
        this.backgroundLayout = (RelativeLayout) this.findViewById(R.id.air_rl_bg);
        this.grayAnimView = (ImageView) this.findViewById(R.id.iv_anim_gray);
        if (RobotUtils.isModel(this.robotInfo.getSub_type(), new RobotModel[]{RobotModel.ROBOT_AN_A10S})) {
            this.grayAnimView.setImageResource(R.drawable.anim_air_gray_an10s);
        }

        this.timingButton = (TextView) this.findViewById(R.id.air_btn_timing);
        this.timingButton.setVisibility(View.GONE);
        this.fanSeekBar = (IndicatorSeekBar) this.findViewById(R.id.progress_fen);
        this.findViewById(R.id.air_iv_cross).setOnClickListener(this);
        this.notWorkingText = (TextView) this.findViewById(R.id.robot_not_work);
        this.colorButtons = new ArrayList();
        this.btnRed = (AirSwitchBtn) this.findViewById(R.id.air_btn_color_r);
        this.colorButtons.add(this.btnRed);
        this.btnBlue = (AirSwitchBtn) this.findViewById(R.id.air_btn_color_b);
        this.colorButtons.add(this.btnBlue);
        this.btnGreen = (AirSwitchBtn) this.findViewById(R.id.air_btn_color_g);
        this.colorButtons.add(this.btnGreen);
        this.btnYellow = (AirSwitchBtn) this.findViewById(R.id.air_btn_color_y);
        this.colorButtons.add(this.btnYellow);
        this.btnPurple = (AirSwitchBtn) this.findViewById(R.id.air_btn_color_p);
        this.colorButtons.add(this.btnPurple);
        this.swingOffText = (TextView) this.findViewById(R.id.air_btn_swing_off);
        this.swingOnText = (TextView) this.findViewById(R.id.air_btn_swing_on);
        this.fanLevel1Text = (TextView) this.findViewById(R.id.air_btn_fan_off);
        this.fanLevel2Text = (TextView) this.findViewById(R.id.air_btn_fan_t1);
        this.fanLevel3Text = (TextView) this.findViewById(R.id.air_btn_fan_t2);
        this.fanLevel4Text = (TextView) this.findViewById(R.id.air_btn_fan_t3);
        this.lampOffText = (TextView) this.findViewById(R.id.air_btn_lamp_off);
        this.lampOnText = (TextView) this.findViewById(R.id.air_btn_lamp_on);
        this.sleepText = (TextView) this.findViewById(R.id.air_btn_sleep);
        // TP12S and AN_A10S hide swing and the fourth fan level and show the sleep button.
        if (RobotUtils.isModel(this.robotInfo.getSub_type(), new RobotModel[]{RobotModel.ROBOT_TENDM_TP12S, RobotModel.ROBOT_AN_A10S})) {
            this.swingButton.setVisibility(View.GONE);
            this.sleepText.setVisibility(View.VISIBLE);
            this.findViewById(R.id.space_gear_four).setVisibility(View.GONE);
            this.fanLevel4Text.setVisibility(View.GONE);
        }

        this.timerCard = this.findViewById(R.id.card_progress_timer);
    }

    /**
     * Reads the robot passed under "intent_bean" and picks the layout by model. robotInfo and
     * thingName are first assigned here, and findViews and init read them.
     */
    @Override
    protected int getContentViewId() {
        if (this.getIntent() != null && this.getIntent().getParcelableExtra("intent_bean") != null) {
            this.robotInfo = (RobotInfo) this.getIntent().getParcelableExtra("intent_bean");
            this.thingName = this.robotInfo.getThing_Name();
        } else {
            this.finish();
        }

        int layoutId;
        if (RobotUtils.isModel(this.robotInfo.getSub_type(), new RobotModel[]{RobotModel.ROBOT_AN_A10S})) {
            layoutId = R.layout.activity_air_an10s;
        } else {
            layoutId = R.layout.activity_air_cleaner;
        }

        return layoutId;
    }

    public int resolveColor(@ColorRes int colorRes) {
        return this.getResources().getColor(colorRes);
    }

    /**
     * Sets up the title, animation size, time options and animation, then creates the presenters,
     * shows cached weather, requests location, loads countdowns and draws once before the load
     * returns.
     */
    @Override
    protected void init() {
        this.initTitleBar();
        this.adjustAnimationSize();
        // AN_A10S has three countdown lengths of 120, 240 and 480 minutes, which the timer seek
        // bar indexes; other models keep the twelve options read by the dialog.
        if (RobotUtils.isModel(this.robotInfo.getSub_type(), new RobotModel[]{RobotModel.ROBOT_AN_A10S})) {
            this.timeOptionsResId = R.array.socket_times4;
            this.timeOptionsMinutes = new int[]{120, 240, 480};
        }

        RequestOptions options = (new RequestOptions()).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        if (RobotUtils.isModel(this.robotInfo.getSub_type(), new RobotModel[]{RobotModel.ROBOT_AN_A10S})) {
            Glide.with(this).load(R.drawable.anim_air_an10s).apply(options).into(this.animView);
        } else {
            Glide.with(this).load(R.drawable.anim_air_cleaner).apply(options).into(this.animView);
        }

        this.deviceController = new VirtualWallPresenter(this);
        this.presenter = new LocationPresenter(this, this);
        // Passes the static instance field as the weather; onWeatherLoaded copes if it is null or
        // another type.
        this.onWeatherLoaded(LocationPresenter.instance);
        this.presenter.requestLocation(true);
        this.loadCountdowns();
        this.refreshViews();
        syncTask = new DelayedTask(DelayedTask.defaultDelayMs, this.robotInfo, "task_type_sync_thing");
    }

    /**
     * Opening panels toggle or switch; option buttons close their panel and send one command.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.air_btn_power:
                // Sends the opposite of the current power state; the screen changes only when the
                // result or an event updates robotInfo.
                this.deviceController.sendCommandJson(this.thingName, this.robotInfo.getSub_type(), (this.powerOff ? RobotCommand.ROBOT_IS_ON : RobotCommand.ROBOT_IS_OFF).value);
                break;
            case R.id.air_btn_swing:
                if (this.swingPanel.getVisibility() == View.VISIBLE) {
                    this.hideView(this.swingPanel);
                } else {
                    this.showView(this.swingPanel);
                }
                break;
            case R.id.air_btn_fan:
                if (this.fanPanel.getVisibility() == View.VISIBLE) {
                    // On AN_A10S the fan card cannot be closed by tapping again; tapping while it
                    // is hidden swaps the tab icons and shows it in place of the timer card.
                    if (RobotUtils.isModel(this.robotInfo.getSub_type(), new RobotModel[]{RobotModel.ROBOT_AN_A10S})) {
                        return;
                    }

                    this.hideView(this.fanPanel);
                } else {
                    if (RobotUtils.isModel(this.robotInfo.getSub_type(), new RobotModel[]{RobotModel.ROBOT_AN_A10S})) {
                        this.resetAn10sIndicators();
                        this.setTopIcon(this.fanButton, R.drawable.img_air_gear_an10s_on);
                    }

                    this.showView(this.fanPanel);
                }
                break;
            case R.id.air_btn_round_lamp:
                if (this.lampPanel.getVisibility() == View.VISIBLE) {
                    this.hideView(this.lampPanel);
                } else {
                    this.showView(this.lampPanel);
                }
                break;
            case R.id.air_btn_timing:
                // AN_A10S shows the timer card in place of the fan card; other models close all
                // panels and open the picker dialog.
                if (RobotUtils.isModel(this.robotInfo.getSub_type(), new RobotModel[]{RobotModel.ROBOT_AN_A10S})) {
                    if (this.timerCard != null) {
                        if (this.timerCard.getVisibility() == View.VISIBLE) {
                            return;
                        }

                        this.resetAn10sIndicators();
                        this.setTopIcon(this.timingButton, R.drawable.img_air_c_timing_on_an10s);
                        this.showView(this.timerCard);
                    }
                } else {
                    this.hideAllPanels();
                    this.showTimerDialog();
                }
                break;
            case R.id.air_btn_sleep:
                this.requestParams.clear();
                // Sends the opposite of the current sleep state.
                this.requestParams.put("sleep_mode", (this.sleepOn ? RobotCommand.ROBOT_IS_OFF : RobotCommand.ROBOT_IS_ON).value);
                this.deviceController.dispatchWallCommand(this.thingName, this.robotInfo.getSub_type(), this.requestParams);
                break;
            case R.id.air_btn_swing_off:
                this.hideView(this.swingPanel);
                this.requestParams.clear();
                this.requestParams.put("swing_switch", RobotCommand.ROBOT_IS_OFF.value);
                this.deviceController.dispatchWallCommand(this.thingName, this.robotInfo.getSub_type(), this.requestParams);
                break;
            case R.id.air_btn_swing_on:
                this.hideView(this.swingPanel);
                this.requestParams.clear();
                this.requestParams.put("swing_switch", RobotCommand.ROBOT_IS_ON.value);
                this.deviceController.dispatchWallCommand(this.thingName, this.robotInfo.getSub_type(), this.requestParams);
                break;
            // Tapping the background closes panels except on AN_A10S, where a card must stay open.
            case R.id.air_rl_bg:
                if (!RobotUtils.isModel(this.thingName, new RobotModel[]{RobotModel.ROBOT_AN_A10S})) {
                    this.hideAllPanels();
                }
                break;
            // Buttons from fan_off to fan_t3 send levels 1 to 4.
            case R.id.air_btn_fan_off:
                this.hideView(this.fanPanel);
                this.sendFanLevel(1);
                break;
            case R.id.air_btn_fan_t1:
                this.hideView(this.fanPanel);
                this.sendFanLevel(2);
                break;
            case R.id.air_btn_fan_t2:
                this.hideView(this.fanPanel);
                this.sendFanLevel(3);
                break;
            case R.id.air_btn_fan_t3:
                this.hideView(this.fanPanel);
                this.sendFanLevel(4);
                break;
            case R.id.air_btn_lamp_off:
                this.hideView(this.lampPanel);
                this.sendRoundLamp(RobotCommand.ROBOT_IS_OFF.value);
                break;
            case R.id.air_btn_lamp_on:
                this.hideView(this.lampPanel);
                this.sendRoundLamp(LAMP_CYCLE);
                break;
            // Dismisses the filter hint for the rest of this activity.
            case R.id.air_iv_cross:
                this.findViewById(R.id.air_rl_hint_filter).setVisibility(View.GONE);
                this.filterHintEnabled = false;
        }

    }



    /**
     * Stops pending ticks so no message runs after destruction, and releases the sync task.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.countdownHandler.removeCallbacksAndMessages(null);
        if (syncTask != null) {
            syncTask.release();
        }
    }

    /**
     * Handles two event codes. The first carries a RobotInfo that replaces ours when the thing
     * name matches; the second carries a thing name and nickname in its bundle for the title.
     */
    public void onEventMainThread(EventBean msg) {
        if (8109 == msg.getWhat()) {
            RobotInfo updated = (RobotInfo) msg.getObj();
            if (this.robotInfo.getThing_Name().equalsIgnoreCase(updated.getThing_Name())) {
                this.robotInfo = updated;
                // Matching desired and reported status cancels any pending offline tip.
                if (this.robotInfo.getWorking_status_str().equalsIgnoreCase(this.robotInfo.getReported_working_status_str())) {
                    this.networkHandler.removeCallbacks(this.networkErrorRunnable);
                }

                this.refreshViews();
            }
        } else if (2101 == msg.getWhat()) {
            String name = msg.getBundle().getString("intent_str");
            String nickName = msg.getBundle().getString("intent_str2");
            if (this.thingName.equals(name)) {
                this.robotInfo.getContact().setmNickName(nickName);
                this.titleView.setTitle(RobotUtils.getDisplayName(this.robotInfo));
            }
        }

    }

    /**
     * On models other than AN_A10S, Back first closes an open fan or lamp panel and is consumed;
     * otherwise it goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!RobotUtils.isModel(this.thingName, new RobotModel[]{RobotModel.ROBOT_AN_A10S})) {
                if (this.fanPanel.getVisibility() == View.VISIBLE) {
                    this.hideAllPanels();
                    return true;
                }

                if (this.lampPanel.getVisibility() == View.VISIBLE) {
                    this.hideAllPanels();
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Cancels the sync task while hidden; onResume submits it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (syncTask != null) {
            syncTask.cancel();
        }
    }

    /**
     * For request 1240, location is requested again only if every permission was granted; an empty
     * result also passes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1240:
                boolean pass = true;
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        pass = false;
                    }
                }
                if (pass) {
                    presenter.requestLocation(false);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (syncTask != null) {
            syncTask.submit(false);
        }
    }

    /**
     * Wires clicks and seek listeners. It also looks up networkView and timerSeekBar, so those
     * stay null until this runs.
     */
    @Override
    protected void setListener() {
        this.powerText.setOnClickListener(this);
        this.swingButton.setOnClickListener(this);
        this.fanButton.setOnClickListener(this);
        this.lampButton.setOnClickListener(this);
        this.timingButton.setOnClickListener(this);
        this.networkView = this.findViewById(R.id.device_network_view);

        this.backgroundLayout.setOnClickListener(this);
        this.swingOffText.setOnClickListener(this);
        this.swingOnText.setOnClickListener(this);
        this.fanLevel1Text.setOnClickListener(this);
        this.fanLevel2Text.setOnClickListener(this);
        this.fanLevel3Text.setOnClickListener(this);
        this.fanLevel4Text.setOnClickListener(this);
        this.lampOffText.setOnClickListener(this);
        this.lampOnText.setOnClickListener(this);
        this.sleepText.setOnClickListener(this);
        Iterator buttons = this.colorButtons.iterator();

        while (buttons.hasNext()) {
            AirSwitchBtn button = (AirSwitchBtn) buttons.next();
            button.setOnCheckedChangeListener(this);
        }

        // The timer bar exists only in layouts that have progress_timer.
        this.timerSeekBar = (IndicatorSeekBar) this.findViewById(R.id.progress_timer);
        if (this.timerSeekBar != null) {
            this.timerSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
                @Override
                public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                }

                @Override
                public void onSeeking(SeekParams params) {
                    if (params != null) {
                        Logger.printTagged("seek-----bar", params.thumbPosition + "-------" + params.progress + "----------" + params.progressFloat);
                        AirCleanerActivity.this.timerSeekValue = params.thumbPosition;
                    }

                }

                @Override
                public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                    // Positions 3 and up snap the bar to the end.
                    if (AirCleanerActivity.this.timerSeekValue >= 3) {
                        AirCleanerActivity.this.timerSeekBar.setProgress(100.0F);
                    }

                    // Position 0 deletes existing countdowns, with a loading dialog, and does
                    // nothing when there are none.
                    if (AirCleanerActivity.this.timerSeekValue == 0) {
                        if (AirCleanerActivity.this.countdownIds.size() > 0) {
                            LoadingDialogHelper.showLoadingById(AirCleanerActivity.this.context, R.string.process_loading, true);
                            AirCleanerActivity.this.deleteCountdowns();
                        }
                    } else {
                        LoadingDialogHelper.showLoadingById(AirCleanerActivity.this.context, R.string.process_loading, true);
                        // Position 1 picks the first length; higher positions are clamped to the
                        // last. Example on AN_A10S: position 2 gives 240 minutes and position 4 is
                        // clamped to 480.
                        int countdownMinutesIndex = AirCleanerActivity.this.timerSeekValue - 1;
                        if (countdownMinutesIndex >= AirCleanerActivity.this.timeOptionsMinutes.length) {
                            countdownMinutesIndex = AirCleanerActivity.this.timeOptionsMinutes.length - 1;
                        }

                        int minutes = AirCleanerActivity.this.timeOptionsMinutes[countdownMinutesIndex];
                        Calendar now = Calendar.getInstance();
                        int hour = now.get(Calendar.HOUR_OF_DAY);
                        int minute = now.get(Calendar.MINUTE);
                        AirCleanerActivity.this.setStartTime(hour, minute);
                        AirCleanerActivity.this.addCountdown(!AirCleanerActivity.this.powerOff, minutes);
                    }

                    // The thumb is redrawn from the new progress right away, before any reload
                    // moves the bar.
                    AirCleanerActivity.this.timerSeekBar.setThumbDrawable(AirCleanerActivity.this.timerSeekThumb(AirCleanerActivity.this.powerOff));
                }
            });
        }

        if (this.fanSeekBar != null) {
            this.fanSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
                @Override
                public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                }

                @Override
                public void onSeeking(SeekParams params) {
                    if (params != null) {
                        Logger.printTagged("seek-----bar", params.thumbPosition + "-------" + params.progress + "----------" + params.progressFloat);
                        AirCleanerActivity.this.fanSeekValue = params.thumbPosition;
                    }

                }

                @Override
                public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                    if (seekBar != null) {
                        // Thumb position 0 sends level 1, matching the (level - 1) * 50 progress
                        // that refreshViews sets.
                        int level = AirCleanerActivity.this.fanSeekValue + 1;
                        AirCleanerActivity.this.sendFanLevel(level);
                    }

                }
            });
        }

    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}
