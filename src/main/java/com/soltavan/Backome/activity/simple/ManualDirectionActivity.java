/*
 * Sends manual direction commands to the robot's thing name through AwsCommandSender as the user
 * uses the control pad. Each command from YGLaserCtrlView is sent once straight away. For sub
 * types that RobotUtils does not mark as single-command, a runnable on the activity's Handler
 * keeps resending the last status every 250 ms until a stop command or onDestroy clears the
 * sending flag.
 */
package com.soltavan.Backome.activity.simple;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.activity.simple.gyro.YGLaserCtrlView;
import com.soltavan.Backome.enums.RobotCommand;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.ToastUtils;
import com.soltavan.Backome.utils.aws.AwsCommandSender;

import java.util.HashMap;

public class ManualDirectionActivity extends BaseActivity {
    private RobotInfo robotInfo;
    private YGLaserCtrlView laserCtrlView;
    private Handler handler = new Handler();
    /**
     * True while a non-stop command is held; the repeat runnable checks it before each resend.
     */
    private boolean sending;
    /**
     * The last command value, reused for each repeat.
     */
    private String lastWorkingStatus;
    private String robotThingName;

    private void sendWorkingStatus(HashMap<String, Object> params) {
        boolean res = AwsCommandSender.sendWithSubType(robotThingName, params, true);
        // A false result only shows an error toast; the repeat loop keeps going regardless.
        if (!res) {
            ToastUtils.showResToast(context, R.string.toast_hand_error);
        }
    }

    // resends the last direction every 250 ms while a direction is held
    private Runnable repeatSendRunnable = new Runnable() {
        @Override
        public void run() {
            // Removing first keeps at most one repeat pending.
            handler.removeCallbacks(repeatSendRunnable);
            if (!sending) return;
            HashMap<String, Object> param = new HashMap<>();
            param.put("working_status", lastWorkingStatus);
            sendWorkingStatus(param);
            handler.postDelayed(repeatSendRunnable, 250);
        }
    };

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_manual_direction;
    }

    @Override
    protected void findViews() {
        laserCtrlView = (YGLaserCtrlView) findViewById(R.id.gyro_ctrlView);
    }

    @Override
    protected void init() {
        Bundle bundle = getIntent().getExtras();

        // Without a bundle or a robot, init returns without setting the thing name or title.
        if (bundle == null) {
            return;
        }
        robotInfo = (RobotInfo) bundle.getParcelable("intent_bean");
        if (robotInfo == null) {
            return;
        }
        robotThingName = robotInfo.getThing_Name();
        robotInfo.getmRobotStatus();
        titleView.setTitle(R.string.direction_ctrl_manual);
        titleView.setLeftImage(R.drawable.img_title_back_2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    protected void setListener() {
        laserCtrlView.setIsAwsRobot(true);
        laserCtrlView.setOnAwsCtrlListener(new YGLaserCtrlView.OnAwsCtrlListener() {
            @Override
            public void onAwsCommand(RobotCommand robotCommand) {
                // The stop command ends the repeat loop; any other direction starts or continues
                // it.
                if (robotCommand.value.equals(RobotCommand.ROBOT_CTRL_STOP.value)) {
                    sending = false;
                } else {
                    sending = true;
                }
                // A new command drops the pending repeat, so resends follow the newest direction
                // after a fresh 250 ms delay.
                handler.removeCallbacks(repeatSendRunnable);
                HashMap<String, Object> param = new HashMap<>();
                lastWorkingStatus = robotCommand.value;
                param.put("working_status", robotCommand.value);
                sendWorkingStatus(param);

                // Single-command sub types get only this one send.
                if (!RobotUtils.isSingleCommandType(robotInfo.getSub_type())) {
                    handler.postDelayed(repeatSendRunnable, 250);
                }
            }
        });
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

    public void onEventMainThread(EventBean evt) {
    }

    @Override
    protected void onDestroy() {
        // Clearing the flag and the callback stops the loop before the activity is torn down.
        sending = false;
        handler.removeCallbacks(repeatSendRunnable);
        super.onDestroy();
    }
}
