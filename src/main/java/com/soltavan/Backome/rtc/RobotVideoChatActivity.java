package com.soltavan.Backome.rtc;

import android.view.View;

import com.soltavan.Backome.R;
import com.soltavan.Backome.enums.ControllerCtrlCommand;
import com.soltavan.Backome.model.Contact;
import com.soltavan.Backome.model.Msg;
import com.soltavan.Backome.rtc.fragment.ControlFragment;
import com.soltavan.Backome.rtc.fragment.RobotClickFragment;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.view.CleanModeView;

import callback.RobotActionListener;

/**
 * Video call with a camera robot that is driven at the same time: the call screen with the robot's
 * control panel over the video. Each control goes to the robot as a command message (type 700).
 * Started with the robot under "intentContact" and "chatInitationFlag" true, as a call this side
 * places.
 */
public class RobotVideoChatActivity extends ChatVideoActivity implements RobotActionListener {
    private Contact robot;
    private ControlFragment controlFragment;

    @Override
    protected void findViews() {
        super.findViews();
        findViewById(R.id.robot_fragment).setVisibility(View.VISIBLE);
    }

    @Override
    protected void init() {
        super.init();
        robot = getIntent().getParcelableExtra("intentContact");
        controlFragment = new RobotClickFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.robot_fragment, controlFragment).commitNow();
        controlFragment.setContact(robot);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (controlFragment != null) {
            controlFragment.resume();
        }
    }

    private void sendCommand(String cmd) {
        if (mXmppFacade == null || robot == null) {
            Logger.logObjectInfo("robot command not sent, no connection: " + cmd);
            return;
        }
        Msg msg = new Msg(robot.getJID(), 700);
        msg.setBody(cmd);
        mXmppFacade.sendMessage(msg);
    }

    @Override
    public void onRockerCommand(ControllerCtrlCommand command) {
        sendCommand(RobotJsonBuilder.moveCmd(command));
    }

    @Override
    public void onCameraCommand(ControllerCtrlCommand command) {
        sendCommand(RobotJsonBuilder.buildCtrlCmd(command));
    }

    @Override
    public void onCleanClicked() {
        sendCommand(RobotJsonBuilder.buildCtrlCmd(ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_AUTO_CLEAN));
    }

    @Override
    public void onCleanModeSelected(int mode) {
        sendCommand(RobotJsonBuilder.buildCtrlCmd(CleanModeView.MODE_COMMANDS[mode]));
    }

    @Override
    public void onElectricClicked() {
        sendCommand(RobotJsonBuilder.backChargeCmd());
    }

    @Override
    public void onAwsStop() {
        sendCommand(RobotJsonBuilder.buildCtrlCmd(ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_STOP_CLEAR));
    }

    @Override
    public void onSpeedToggled(boolean lowSpeed) {
        sendCommand(lowSpeed ? RobotJsonBuilder.lowSpeedCmd() : RobotJsonBuilder.highSpeedCmd());
    }

    /**
     * Mutes or unmutes this side's microphone in the call.
     */
    @Override
    public void onMuteToggled(boolean muted) {
        PeerConnectionClient.getInstance().setAudioEnabled(!muted, true, false);
    }

    /**
     * The panel shows the recording countdown while recording.
     */
    @Override
    public void onStartRecord() {
        controlFragment.onFullscreenChanged(true);
    }

    @Override
    public void onStopRecord() {
        controlFragment.onFullscreenChanged(false);
    }

    /**
     * Leaving the panel ends the call.
     */
    @Override
    public void onBack() {
        finish();
    }
}
