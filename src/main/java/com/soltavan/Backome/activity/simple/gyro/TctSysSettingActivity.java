/*
 * A thermostat system-settings screen that edits four numeric values and three on/off settings for
 * one device. The numbers change in place through plus/minus buttons, by a tap or a held repeat.
 * refreshValues clamps and displays them, then hands them back to the caller through setResult
 * along with the whole RobotInfo; they are not sent to the device here. Each switch instead sends
 * one setting through AwsCommandSender, shows a loading dialog and records
 * pendingKey/pendingValue. An 8109 event for the same thing reloads every field, and it dismisses
 * the dialog once the reported value matches the requested one.
 */
package com.soltavan.Backome.activity.simple.gyro;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.enums.RobotModel;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.RobotStatus;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.aws.AwsCommandSender;
import com.soltavan.Backome.view.QwSwitchBtn;
import com.soltavan.Backome.view.TitleView;

import java.util.HashMap;

public class TctSysSettingActivity extends BaseActivity implements QwSwitchBtn.OnCheckedChangeListener, View.OnClickListener {
    private TitleView titleView;
    private RobotInfo robotInfo;
    private LongClickButton outerSenTopMinuButton, interSenCalMinuButton, outerSenCalMinuButton, temCalMinuButton;
    private LongClickButton outerSenTopAddButton, interSenCalAddButton, outerSenCalAddButton, temCalAddButton;
    private TextView interSenCalText, temCalText, outerSenCalText, outerSenTopText;
    private String controlMode;
    private QwSwitchBtn freezeProtectSwitch, bglSwitch, poweronSwitch;
    private double outerSenTop;
    /**
     * Bounds for outerSenTop, enforced by refreshValues and by the button guards; unlike the other
     * bounds these are not final, so setOuterSenTopMax/Min can replace them.
     */
    private double outerSenTopMax = 80;
    private double outerSenTopMin = 25;
    private double interSenCal;
    /**
     * interSenCal stays within 0.5..4 in steps of 0.5, which gives eight reachable values.
     */
    private final double interSenCalMax = 4;
    private final double interSenCalMin = 0.5;
    private double outerSenCal;
    private final double outerSenCalMax = 5;
    private final double outerSenCalMin = 0.5;
    private double temCal;
    private String bgl;
    private final double interSenCalStep = 0.5;
    private final double outerSenTopStep = 1;
    /**
     * True only between showLoading and the next hideLoading, so the dialog is dismissed at most
     * once per show even if hideLoading is called again.
     */
    private boolean loading = false;
    private void hideLoading() {
        if (loading) {
            LoadingDialogHelper.dismissLoadingDialog();
            loading = false;
        }
    }
    /**
     * Called when the awaited value has arrived. Emptying pendingKey matters because
     * refreshFromStatus treats an empty key as nothing awaited and skips the comparison.
     */
    private void resetPending() {
        clearLoading();
        pendingKey = "";
        pendingValue = "";
    }
    /**
     * Writes the four numeric values into the status held by robotInfo and sets the activity
     * result to code 8116 with robotInfo under "intent_bean2". The three switch states are not
     * written here because they travel to the device through updateSetting. Each call replaces the
     * previous result, so the caller sees the values from the last edit.
     */
    private void sendResult() {
        Intent intent = new Intent();
        RobotStatus robotStatus = robotInfo.getmRobotStatus();
        robotStatus.setOuter_sen_top(outerSenTop);
        robotStatus.setInter_sen_cal(interSenCal);
        robotStatus.setOuter_sen_cal(outerSenCal);
        robotStatus.setTem_cal(temCal);
        intent.putExtra("intent_bean2", robotInfo);
        setResult(8116, intent);
    }

    private void setOuterSenTopMax(double max) {
        outerSenTopMax = max;
    }
    private void setOuterSenTopMin(double min) {
        outerSenTopMin = min;
    }
    /**
     * Reloads every field from a newly reported status and settles any pending switch request
     * against it. A null status leaves all fields and the pending request unchanged.
     */
    private void refreshFromStatus() {
        RobotStatus status = robotInfo.getmRobotStatus();
        if (status == null) {
            return;
        }
        freezeProtect = status.getFreeze_protect();
        outerSenTop = status.getOuter_sen_top();
        interSenCal = status.getInter_sen_cal();
        outerSenCal = status.getOuter_sen_cal();
        temCal = status.getTem_cal();
        bgl = status.getBgl();
        poweronState = status.getPoweron_state();
        controlMode = status.getControl_mode();
        // Clear the pending request once the device reports the requested value
        if (!pendingKey.equals("")) {
            // Each case resets only when the reported value equals the requested one. On a
            // mismatch the empty branch keeps the request pending, so a later 8109 event can still
            // clear it.
            switch (pendingKey) {
                case "poweron_state":
                    if (!pendingValue.equals(poweronState)) ;
                    else resetPending();
                    break;
                case "bgl":
                    if (!pendingValue.equals(bgl)) ;
                    else resetPending();
                    break;
                case "freeze_protect":
                    if (!pendingValue.equals(freezeProtect)) ;
                    else resetPending();
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * temCal is the only value allowed to go negative: -5..5 in steps of outerSenCalStep (0.5),
     * which gives 21 reachable values.
     */
    private double temCalMax = 5;
    private double temCalMin = -5;
    private final double outerSenCalStep = 0.5;
    private void showLoading() {
        LoadingDialogHelper.showLoadingTextCancelable(this, "", true, true);
        loading = true;
    }

    /**
     * Mirrors the three string states onto the switches. Freeze protect is checked for "on", bgl
     * for any value but "auto", and power-on for "keep". The state fields must be non-null here
     * because equals is called on them.
     */
    private void updateSwitches(boolean sendResult) {
        freezeProtectSwitch.setChecked(freezeProtect.equals("on"));
        bglSwitch.setChecked(!bgl.equals("auto"));
        poweronSwitch.setChecked(poweronState.equals("keep"));
        refreshValues(sendResult);
        Logger.logTaggedVerbose("look-here", freezeProtect + "--" + bgl + "--" + poweronState);
    }

    /**
     * Clamps each value into its range before showing it, which also catches out-of-range values
     * reported by the device. For example, a reported outerSenTop of 90 is shown as 80.0, and a
     * temCal of 5.3 becomes 5.0. When send is false, only the display changes and the activity
     * result is left as it was.
     */
    private void refreshValues(boolean send) {
        if (outerSenTop > outerSenTopMax) {
            outerSenTop = outerSenTopMax;
        }
        if (outerSenTop < outerSenTopMin) {
            outerSenTop = outerSenTopMin;
        }
        if (interSenCal > interSenCalMax) {
            interSenCal = interSenCalMax;
        }
        if (interSenCal < interSenCalMin) {
            interSenCal = interSenCalMin;
        }
        if (outerSenCal > outerSenCalMax) {
            outerSenCal = outerSenCalMax;
        }
        if (outerSenCal < outerSenCalMin) {
            outerSenCal = outerSenCalMin;
        }
        if (temCal < temCalMin) {
            temCal = temCalMin;
        }
        if (temCal > temCalMax) {
            temCal = temCalMax;
        }
        // String.valueOf on a double always prints a decimal part, so a value of 25 appears as
        // "25.0".
        outerSenTopText.setText(String.valueOf(outerSenTop));
        interSenCalText.setText(String.valueOf(interSenCal));
        outerSenCalText.setText(String.valueOf(outerSenCal));
        temCalText.setText(String.valueOf(temCal));
        if (send) {
            sendResult();
        }
    }
    /**
     * pendingKey names the switch setting awaiting confirmation, and pendingValue holds the value
     * requested for it. Only one request is tracked at a time, so a new updateSetting call
     * overwrites the previous one.
     */
    private String freezeProtect, poweronState;
    private String pendingKey = "", pendingValue = "";
    private Handler handler = new Handler();

    private void clearLoading() {
        hideLoading();
    }
    /**
     * Builds a one-entry map for the chosen setting: 1 is freeze_protect, 2 is bgl and 3 is
     * poweron_state. It records that setting as pending and sends the map for this robot's thing
     * name. The loading dialog is shown before sending and is dismissed only through resetPending
     * once a matching report arrives. Only the argument that matches itemId is used; callers pass
     * "" for the other two.
     */
    public void updateSetting(final int itemId, final String freezeProtect, final String bgl, final String poweronState, boolean putTimezone) {
        showLoading();
        HashMap<String, Object> settings = new HashMap<>();
        switch (itemId) {
            case 1:
                settings.put("freeze_protect", freezeProtect);
                pendingKey = "freeze_protect";
                pendingValue = freezeProtect;
                break;
            case 2:
                settings.put("bgl", bgl);
                pendingKey = "bgl";
                pendingValue = bgl;
                break;
            case 3:
                settings.put("poweron_state", poweronState);
                pendingKey = "poweron_state";
                pendingValue = poweronState;
                break;
        }
        // The local field is updated only when the send reports success, so a failed send leaves
        // the screen showing the old state.
        if (AwsCommandSender.sendWithSubType(robotInfo.getThing_Name(), settings, putTimezone)) {
            try {
                switch (itemId) {
                    case 1:
                        this.freezeProtect = freezeProtect;
                        break;
                    case 2:
                        this.bgl = bgl;
                        break;
                    case 3:
                        this.poweronState = poweronState;
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * robotInfo must already be set by getContentViewId, because the model check reads its thing
     * name. For the four listed models the tct_sys_rl6 row is hidden and the correction row
     * holding the temCal controls is shown.
     */
    @Override
    protected void findViews() {
        titleView = findViewById(R.id.view_title);
        freezeProtectSwitch = findViewById(R.id.tct_sys_tv1_btn1);
        outerSenTopText = findViewById(R.id.tct_sys_tv7);
        interSenCalText = findViewById(R.id.tct_sys_tv8);
        outerSenCalText = findViewById(R.id.tct_sys_tv9);
        bglSwitch = findViewById(R.id.tct_sys_tv1_btn2);
        poweronSwitch = findViewById(R.id.tct_sys_tv1_btn3);
        outerSenTopAddButton = findViewById(R.id.tct_sys_ib1_add);
        interSenCalAddButton = findViewById(R.id.tct_sys_ib2_add);
        outerSenCalAddButton = findViewById(R.id.tct_sys_ib3_add);
        temCalAddButton = findViewById(R.id.long_btn_correction_a);
        outerSenTopMinuButton = findViewById(R.id.tct_sys_ib1_minu);
        interSenCalMinuButton = findViewById(R.id.tct_sys_ib2_minu);
        outerSenCalMinuButton = findViewById(R.id.tct_sys_ib3_minu);
        temCalMinuButton = findViewById(R.id.long_btn_correction_m);
        temCalText = findViewById(R.id.tv_correction_v);
        if(RobotUtils.isModel(robotInfo.getThing_Name(), RobotModel.ROBOT_CK_001, RobotModel.ROBOT_CK_002, RobotModel.ROBOT_CK_002S, RobotModel.ROBOT_CK_005)) {
            findViewById(R.id.tct_sys_rl6).setVisibility(View.GONE);
            findViewById(R.id.rl_correction).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes the RobotInfo passed under "intent_bean", or finishes the screen when it is absent.
     * The layout id is returned in both cases so the base class still has a view to inflate.
     */
    @Override
    protected int getContentViewId() {
        if (getIntent() == null || getIntent().getParcelableExtra("intent_bean") == null) {
            finish();
            return R.layout.activity_tct_sys_setting;
        }
        robotInfo = getIntent().getParcelableExtra("intent_bean");
        return R.layout.activity_tct_sys_setting;
    }

    /**
     * Loads the same fields as refreshFromStatus but finishes the screen when there is no status
     * to edit. It also starts with no pending request.
     */
    @Override
    protected void init() {
        pendingKey = "";
        pendingValue = "";
        titleView.setTitle(R.string.thermostat_system_menu);
        titleView.setLeftImage(R.drawable.thermostat_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        RobotStatus status = robotInfo.getmRobotStatus();
        if (status == null) {
            finish();
            return;
        }
        freezeProtect = status.getFreeze_protect();
        outerSenTop = status.getOuter_sen_top();
        interSenCal = status.getInter_sen_cal();
        outerSenCal = status.getOuter_sen_cal();
        temCal = status.getTem_cal();
        bgl = status.getBgl();
        poweronState = status.getPoweron_state();
        controlMode = status.getControl_mode();
        // Passing false means that showing the initial values sets no activity result; only user
        // edits do.
        updateSwitches(false);
    }
    /**
     * Each plus/minus button moves its value by one step while the value is still inside its
     * range. The sum is rounded to one decimal, (x ± step) × 10 rounded then ÷ 10, which keeps
     * repeated 0.5 steps from accumulating binary error.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tct_sys_ib1_add:
                if (outerSenTop < outerSenTopMax) {
                    // For example, outerSenTop 25.0 becomes round(260.0) / 10.0 = 26.0. At 80.0
                    // the guard fails and the value stays put.
                    outerSenTop = Math.round((outerSenTop + outerSenTopStep) * 10) / 10.0;
                }
                break;
            case R.id.tct_sys_ib2_add:
                if (interSenCal < interSenCalMax) {
                    interSenCal = Math.round((interSenCal + interSenCalStep) * 10) / 10.0;
                }
                break;
            case R.id.tct_sys_ib3_add:
                if (outerSenCal < outerSenCalMax) {
                    outerSenCal = Math.round((outerSenCal + outerSenCalStep) * 10) / 10.0;
                }
                break;
            case R.id.tct_sys_ib1_minu:
                if (outerSenTop > outerSenTopMin) {
                    outerSenTop = Math.round((outerSenTop - outerSenTopStep) * 10) / 10.0;
                }
                break;
            case R.id.tct_sys_ib2_minu:
                if (interSenCal > interSenCalMin) {
                    interSenCal = Math.round((interSenCal - interSenCalStep) * 10) / 10.0;
                }
                break;
            case R.id.tct_sys_ib3_minu:
                if (outerSenCal > outerSenCalMin) {
                    outerSenCal = Math.round((outerSenCal - outerSenCalStep) * 10) / 10.0;
                }
                break;
            case R.id.long_btn_correction_a:
                if (temCal < temCalMax) {
                    // temCal reuses outerSenCalStep (0.5). The guard checks only the current
                    // value, so a reported 4.8 still steps to 5.3, and refreshValues then clamps
                    // it to 5.0.
                    temCal = Math.round((temCal + outerSenCalStep) * 10) / 10.0;
                }
                break;
            case R.id.long_btn_correction_m:
                if (temCal > temCalMin) {
                    temCal = Math.round((temCal - outerSenCalStep) * 10) / 10.0;
                }
                break;
            default:
                break;
        }
        // Runs for every click, including ids not handled above, so the display and the activity
        // result are refreshed after each tap.
        refreshValues(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void ServiceConnected() {
    }

    @Override
    public void ServiceDisconnected() {
    }

    /**
     * Maps each switch's new state to the string sent for it. The request is treated as pending
     * until the device reports the requested state back.
     */
    @Override
    public void onCheckedChanged(QwSwitchBtn switchBtn, boolean isChecked) {
        int id = switchBtn.getId();
        switch (id) {
            case R.id.tct_sys_tv1_btn1:
                updateSetting(1, isChecked ? "on" : "off", "", "", false);
                break;
            case R.id.tct_sys_tv1_btn2:
                // The bgl switch sends "on" when checked and "auto" when unchecked, which matches
                // updateSwitches, where any value but "auto" shows as checked.
                updateSetting(2, "", !isChecked ? "auto" : "on", "", false);
                break;
            case R.id.tct_sys_tv1_btn3:
                updateSetting(3, "", "", isChecked ? "keep" : "off", false);
                break;
        }
    }

    /**
     * Each plus/minus button gets a click handler and a repeat handler with a 50L interval. The
     * repeat bodies take the same guarded steps as onClick but call refreshValues only when a step
     * was taken, so a held button at its limit sets no new result.
     */
    @Override
    protected void setListener() {
        freezeProtectSwitch.setOnCheckedChangeListener(this);
        bglSwitch.setOnCheckedChangeListener(this);
        poweronSwitch.setOnCheckedChangeListener(this);
        outerSenTopAddButton.setOnClickListener(this);
        interSenCalAddButton.setOnClickListener(this);
        outerSenCalAddButton.setOnClickListener(this);
        outerSenTopMinuButton.setOnClickListener(this);
        interSenCalMinuButton.setOnClickListener(this);
        outerSenCalMinuButton.setOnClickListener(this);
        temCalAddButton.setOnClickListener(this);
        temCalMinuButton.setOnClickListener(this);
        temCalAddButton.setOnRepeatListener(new LongClickButton.OnRepeatListener() {
            @Override
            public void onRepeat() {
                if (temCal < temCalMax) {
                    temCal = Math.round((temCal + outerSenCalStep) * 10) / 10.0;
                    refreshValues(true);
                }
            }
        }, 50L);

        temCalMinuButton.setOnRepeatListener(new LongClickButton.OnRepeatListener() {
            @Override
            public void onRepeat() {
                if (temCal > temCalMin) {
                    temCal = Math.round((temCal - outerSenCalStep) * 10) / 10.0;
                    refreshValues(true);
                }
            }
        }, 50L);

        outerSenTopAddButton.setOnRepeatListener(new LongClickButton.OnRepeatListener() {
            @Override
            public void onRepeat() {
                if (outerSenTop < outerSenTopMax) {
                    outerSenTop = Math.round((outerSenTop + outerSenTopStep) * 10) / 10.0;
                    refreshValues(true);
                }
            }
        }, 50L);

        interSenCalAddButton.setOnRepeatListener(new LongClickButton.OnRepeatListener() {
            @Override
            public void onRepeat() {
                if (interSenCal < interSenCalMax) {
                    interSenCal = Math.round((interSenCal + interSenCalStep) * 10) / 10.0;
                    refreshValues(true);
                }
            }
        }, 50L);

        outerSenCalAddButton.setOnRepeatListener(new LongClickButton.OnRepeatListener() {
            @Override
            public void onRepeat() {
                if (outerSenCal < outerSenCalMax) {
                    outerSenCal = Math.round((outerSenCal + outerSenCalStep) * 10) / 10.0;
                    refreshValues(true);
                }
            }
        }, 50L);

        outerSenTopMinuButton.setOnRepeatListener(new LongClickButton.OnRepeatListener() {
            @Override
            public void onRepeat() {
                if (outerSenTop > outerSenTopMin) {
                    outerSenTop = Math.round((outerSenTop - outerSenTopStep) * 10) / 10.0;
                    refreshValues(true);
                }
            }
        }, 50L);

        interSenCalMinuButton.setOnRepeatListener(new LongClickButton.OnRepeatListener() {
            @Override
            public void onRepeat() {
                if (interSenCal > interSenCalMin) {
                    interSenCal = Math.round((interSenCal - interSenCalStep) * 10) / 10.0;
                    refreshValues(true);
                }
            }
        }, 50L);

        outerSenCalMinuButton.setOnRepeatListener(new LongClickButton.OnRepeatListener() {
            @Override
            public void onRepeat() {
                if (outerSenCal > outerSenCalMin) {
                    outerSenCal = Math.round((outerSenCal - outerSenCalStep) * 10) / 10.0;
                    refreshValues(true);
                }
            }
        }, 50L);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * 8109 carries the thing's reported state: the values are read again from it, and a pending
     * switch request clears once the device reports the requested value.
     */
    public void onEventMainThread(EventBean event) {
        // Only the 8109 event for this screen's own thing, with names compared ignoring case, is
        // accepted. The incoming RobotInfo replaces the current one, so it becomes the object that
        // sendResult later fills and returns.
        if (8109 == event.getWhat()) {
            RobotInfo info = (RobotInfo) event.getObj();
            if (robotInfo.getThing_Name().equalsIgnoreCase(info.getThing_Name())) {
                robotInfo = info;
                // If the new status is null, refreshFromStatus leaves the fields unchanged, and
                // updateSwitches then repaints from the previous values without setting a result.
                refreshFromStatus();
                updateSwitches(false);
            }
        }
    }
}
