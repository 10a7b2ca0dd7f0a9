/*
 * Lets the user drive the robot by direction from a GyroCtrlView. Each direction command from the
 * view is sent at once through a VirtualWallPresenter, then re-sent every 250 ms by
 * commandRunnable while ctrlActive stays true. A stop command clears ctrlActive, so the next
 * scheduled run sends nothing and does not reschedule. The listener writes the command field and
 * the runnable reads it, so every resend repeats the latest command. The presenter and robotInfo
 * are set in init and are used on every send.
 */
package com.soltavan.Backome.activity.simple.visual;

import android.os.Handler;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.activity.simple.gyro.GyroCtrlView;
import com.soltavan.Backome.enums.RobotCommand;
import com.soltavan.Backome.model.ResponseBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.utils.StatusBarUtils;

public class DirectionCtrlActivity extends BaseActivity implements VirtualWallView {
    private VirtualWallPresenter controller;
    private RobotInfo robotInfo;
    private Handler handler = new Handler();
    /**
     * Last command value sent. The listener writes it and each resend in commandRunnable reads it.
     */
    private String command;
    /**
     * True while a non-stop direction is held. commandRunnable checks it to decide whether to send
     * again and reschedule.
     */
    private boolean ctrlActive = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_direction_ctrl;
    }

    @Override
    protected void findViews() {
        GyroCtrlView ctrlView = (GyroCtrlView) findViewById(R.id.gyro_ctrlView);
        ctrlView.setIsAwsRobot(true);
        ctrlView.setOnAwsCtrlListener(new GyroCtrlView.AwsCtrlListener() {
            @Override
            public void onAwsCommand(RobotCommand command) {
                // Commands are compared by their value strings, so any command whose value equals
                // the stop value ends the resend loop.
                if (command.value.equals(RobotCommand.ROBOT_CTRL_STOP.value)) {
                    titleView.setTitle(R.string.direction_ctrl_mode);
                    ctrlActive = false;
                } else {
                    ctrlActive = true;
                    titleView.setTitle(R.string.robot_status_ctrl);
                }
                // Removing the pending resend first keeps one loop alive. A quick change of
                // direction restarts the 250 ms timer instead of adding a second chain.
                handler.removeCallbacks(commandRunnable);
                // The last argument assigns command.value to the field as it is passed, so later
                // resends repeat this same command.
                controller.sendCommandJson(
                        robotInfo.getThing_Name(),
                        robotInfo.getSub_type(),
                        DirectionCtrlActivity.this.command = command.value
                );
                // This is also scheduled after a stop, but that run sees ctrlActive false, sends
                // nothing and ends the loop.
                handler.postDelayed(commandRunnable, 250);
            }
        });
    }

    @Override
    protected void init() {
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setStatusBarDarkMode(this, true);
        titleView.setBackgroundAndLine(R.color.colorPrimaryTrans, false);
        titleView.setTitle(R.string.direction_ctrl_mode);
        titleView.setBackBtnImg(R.drawable.img_title_back2);
        titleView.setBackBtn(null);
        controller = new VirtualWallPresenter(this);
        robotInfo = getIntent().getParcelableExtra("intent_bean");
    }

    @Override
    protected void setListener() {

    }

    // Resends the current command every 250 ms while a direction is held
    private Runnable commandRunnable = new Runnable() {
        @Override
        public void run() {
            // Removing any queued copy first leaves at most one pending run.
            handler.removeCallbacks(commandRunnable);
            if (ctrlActive) {
                controller.sendCommandJson(
                        robotInfo.getThing_Name(),
                        robotInfo.getSub_type(),
                        command
                );
                handler.postDelayed(commandRunnable, 250);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Clearing the flag and the queued runnable keeps a command from being sent after the
        // activity is gone.
        ctrlActive = false;
        handler.removeCallbacks(commandRunnable);
        super.onDestroy();
    }

    @Override
    public void onRobotInfoLoaded(ResponseBean<RobotInfo> responseBean) {

    }

    @Override
    public void onRobotInfoUpdated(ResponseBean<RobotInfo> responseBean) {

    }

    @Override
    public void onCommandSucceeded(String command) {

    }

    @Override
    public void onCommandFailed(String msg) {

    }

    @Override
    public void onWallSucceeded(String result) {

    }

    @Override
    public void onWallFailed(String msg) {

    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }
}
