/*
 * Shows the settings of one door sensor: its push alarm switch, nickname, family relations and a
 * delete action. Each action branches on robotInfo.getIsAwsRobot(). AWS robots read and update the
 * DoorMagnicsBean from the "intent_bent_aws_door_magnic" extra. Other robots use the
 * ContactAndDeviceForRobot from "intent_bean" and send Msg commands built with 700 to the robot's
 * JID over mXmppFacade. Nickname edits go to DoorLockNikeActivity under request 1237 and come back
 * through onActivityResult, which stores and redraws the name; changes are reported to the caller
 * through setResult(RESULT_OK).
 */
package com.soltavan.Backome.activity.robot;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.enums.PostAlarmStatus;
import com.soltavan.Backome.executor.MessageDispatcher;
import com.soltavan.Backome.model.ContactAndDeviceForRobot;
import com.soltavan.Backome.model.Msg;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.lambda.ResultQureyThingDoorMagnic;
import com.soltavan.Backome.rtc.RobotJsonBuilder;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.view.QwSwitchBtn;
import com.soltavan.Backome.view.dialog.CommDeleteDialog;

public class DoorLockHandActivity extends BaseActivity implements View.OnClickListener {

    private QwSwitchBtn alarmSwitch;
    private TextView nickTextView;
    private ContactAndDeviceForRobot deviceContact;
    private RobotInfo robotInfo;
    private ResultQureyThingDoorMagnic.DoorMagnicsBean doorMagnicBean;

    private CommDeleteDialog deleteDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.a_door_hand;
    }

    @Override
    public void ServiceConnected() {
    }

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    protected void findViews() {
        alarmSwitch = (QwSwitchBtn) findViewById(R.id.doorHand_btn_msg);
        nickTextView = (TextView) findViewById(R.id.doorHand_txt_note);
    }

    @Override
    protected void init() {


        if (getIntent() == null || getIntent().getExtras() == null) {
            finishNoAnim();
            return;
        }
        deviceContact = getIntent().getExtras().getParcelable("intent_bean");

        final Bundle intentData = getIntent().getExtras();
        this.doorMagnicBean = intentData.getParcelable("intent_bent_aws_door_magnic");
        this.robotInfo = intentData.getParcelable("intent_bean2");

        titleView.setTitle(R.string.title_doorHand);
        titleView.setBackBtn(getString(R.string.back));

        // robotInfo from "intent_bean2" must be present, since it is read without a null check
        // here and in the handlers below.
        if (robotInfo.getIsAwsRobot() && null != this.doorMagnicBean) {
            // The push flag is a string compared without regard to case, so "ON" also turns the
            // switch on.
            boolean pushOn = this.doorMagnicBean.getDoorMagnic_Push_OnOff().equalsIgnoreCase("on");
            alarmSwitch.setChecked( pushOn );
        } else if (null != deviceContact) {
            // The stored status is an int compared with the enum's position, so this depends on
            // the declaration order of PostAlarmStatus.
            boolean alarmOn = PostAlarmStatus.DOOR_MAGNIC_POST_ALARM_ON.ordinal() == deviceContact.getmRobotPostAlarmStatus();
            alarmSwitch.setChecked(alarmOn
            );
        }


        // Prunes the shared MessageDispatcher singleton, as DoorLockAddFamilyActivity also does
        // before registering its callback.
        pruneDispatcher();

        // Needs the bean for the chosen path: doorMagnicBean for AWS robots, deviceContact
        // otherwise.
        refreshNickName();
    }

    private void showAwsLoading() {
        LoadingDialogHelper.showLoading(this);
    }



    private void pruneDispatcher() {
        MessageDispatcher messageDispatcher;
        messageDispatcher = MessageDispatcher.getInstance();
        messageDispatcher.prune();
    }



    @Override
    protected void setListener() {
        findViewById(R.id.doorHand_rl_nike).setOnClickListener(this);
        findViewById(R.id.doorHand_rl_relation).setOnClickListener(this);
        findViewById(R.id.doorHand_txt_del).setOnClickListener(this);

        alarmSwitch.setOnCheckedChangeListener(new QwSwitchBtn.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(QwSwitchBtn switchBtn, boolean isChecked) {

                // # Aws处理
                if ( robotInfo.getIsAwsRobot()) {
                    // AWS changes return here without sending an XMPP message or setting a result.
                    LoadingDialogHelper.showLoading(context);
                    applyAwsPushState(isChecked);
                    return;
                }

                if (null != mXmppFacade) {
                    // A checked switch sends the alarm-on command and an unchecked one the
                    // alarm-off command, both addressed to the robot's contact JID for this device
                    // id.
                    Msg msg = new Msg(robotInfo.getContact().getJID(), 700);
                    if (isChecked)
                        msg.setBody(RobotJsonBuilder.doorAlarmOnCmd(deviceContact.getDeviceId()));
                    else
                        msg.setBody(RobotJsonBuilder.doorAlarmOffCmd(deviceContact.getDeviceId()));

                    mXmppFacade.sendMessage(msg);

                    // The result is set only when a message was actually sent.
                    setResult(RESULT_OK);

                }
            }
        });
    }

    private void applyAwsPushState(boolean push_state) {
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1237 is the request code onClick uses to open the nickname screen.
        if (1237 == requestCode && RESULT_OK == resultCode) {


              if (robotInfo.getIsAwsRobot()) {
                  // The new name arrives in the "intent_str" extra; for AWS robots the updated
                  // bean is returned to the caller as "intent_bean".
                  this.doorMagnicBean.setDoorMagnic_Nick_Name(data.getStringExtra("intent_str"));

                  Intent intent = new Intent();
                  intent.putExtra("intent_bean", this.doorMagnicBean);

                  setResult(RESULT_OK,intent);
                  refreshNickName();
              }
            else {
                // The other path updates deviceContact in place and reports success without data.
                deviceContact.setmRobotCtrledDevNickName(data.getStringExtra("intent_str"));
                setResult(RESULT_OK);
                refreshNickName();
            }


        }
    }

    private void refreshNickName() {

        if (robotInfo.getIsAwsRobot()) {
            if (!TextUtils.isEmpty(this.doorMagnicBean.getDoorMagnic_Nick_Name()))  {
                // Stored names go through CommonUtils.decodeUnicodeEscapes before display.
                nickTextView.setText(CommonUtils.decodeUnicodeEscapes(  this.doorMagnicBean.getDoorMagnic_Nick_Name()));
            } else {
                // With no nickname, the AWS path falls back to the sensor id and the other path to
                // the device name.
                nickTextView.setText(this.doorMagnicBean.getDoorMagnic_Id() + "");
            }
        } else {
            if (!TextUtils.isEmpty(deviceContact.getmRobotCtrledDevNickName())) {
                nickTextView.setText(CommonUtils.decodeUnicodeEscapes(deviceContact.getmRobotCtrledDevNickName()));
            } else {
                nickTextView.setText(deviceContact.getmDevName());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.doorHand_rl_nike:
                if (robotInfo.getIsAwsRobot()) {
                    Bundle bundle = new Bundle();
                    // Both branches pass robotInfo as "intent_bean2" but put the sensor under
                    // different keys, the same keys this screen reads in init.
                    bundle.putParcelable("intent_bent_aws_door_magnic", doorMagnicBean);
                    bundle.putParcelable("intent_bean2", this.robotInfo);
                    ActivityNavigator.startForResult(context, DoorLockNikeActivity.class, bundle, 1237);

                }
                else {


                    Bundle bundle = new Bundle();
                    bundle.putParcelable("intent_bean", deviceContact);
                    bundle.putParcelable("intent_bean2", this.robotInfo);
                    ActivityNavigator.startForResult(context, DoorLockNikeActivity.class, bundle, 1237);
                }
                break;
            case R.id.doorHand_rl_relation:
                if (robotInfo.getIsAwsRobot()) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("intent_bent_aws_door_magnic", doorMagnicBean);
                    bundle.putParcelable("intent_bean2", this.robotInfo);
                    ActivityNavigator.start(context, DoorLockRelationActivity.class, bundle);
                }
                else {

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("intent_bean", deviceContact);
                    bundle.putParcelable("intent_bean2", this.robotInfo);
                    ActivityNavigator.start(context, DoorLockRelationActivity.class, bundle);
                }
                break;
            case R.id.doorHand_txt_del:
                // The dialog is built once and reused. It gets this activity as its click
                // listener, so its confirm button arrives back here as commDel_txt_select2.
                if (null == deleteDialog)
                    deleteDialog = new CommDeleteDialog(context, getString(R.string.doorHand_del_hint), this);
                deleteDialog.show();
                break;
            case R.id.commDel_txt_select2:
                deleteDialog.dismiss();

                // AWS deletion only shows the loading dialog and leaves the screen open.
                if (robotInfo.getIsAwsRobot()) {
                    showAwsLoading();
                    return;
                }

                // Without a facade nothing is sent and the screen stays open.
                if (null != mXmppFacade) {
                    Msg msg = new Msg(robotInfo.getContact().getJID(),700);


                    msg.setBody(RobotJsonBuilder.delDoorAlarmCmd(deviceContact.getDeviceId()));


                    mXmppFacade.sendMessage(msg);
                    // The result is set and the screen closed right after sending, without waiting
                    // for any reply from the robot.
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }
}
