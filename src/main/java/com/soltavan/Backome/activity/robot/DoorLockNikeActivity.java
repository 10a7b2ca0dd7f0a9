/*
 * Lets the user rename a device that belongs to a robot. init reads the device and robot from the
 * intent extras, fills the edit field with the stored name and puts the cursor at the end. The
 * Save button in the title bar calls saveNickName, which sends a naming command to the robot's JID
 * over mXmppFacade. The answer comes back through EventBus as an EventBean whose what is 2018, and
 * onEventMainThread then closes the screen on success. The nickName field carries the text that
 * was sent from saveNickName to that handler.
 */
package com.soltavan.Backome.activity.robot;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.model.ContactAndDeviceForRobot;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.Msg;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.lambda.ResultQureyThingDoorMagnic;
import com.soltavan.Backome.rtc.RobotJsonBuilder;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.ToastUtils;

public class DoorLockNikeActivity extends BaseActivity {


    private EditText nickEdit;
    private RobotInfo robotInfo;
    private ContactAndDeviceForRobot deviceContact;
    /**
     * Set by saveNickName and read by onEventMainThread, so the returned extra holds exactly the
     * text that was sent, not what the field shows later.
     */
    private String nickName;
    private ResultQureyThingDoorMagnic.DoorMagnicsBean doorMagnicBean;

    @Override
    public void ServiceConnected() {
        mXmppFacade.notifyRosterUpdate();
    }

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.a_door_nike;
    }


    @Override
    protected void findViews() {
        nickEdit = (EditText) findViewById(R.id.doorNike_edit_nike);
    }

    @Override
    protected void init() {
        // Without extras there is nothing to edit, so the screen closes at once; the return keeps
        // the code below from dereferencing unset beans.
        if (getIntent() == null || getIntent().getExtras() == null) {
            finishNoAnim();
            return;
        }
        Bundle bundle = getIntent().getExtras();
        deviceContact = bundle.getParcelable("intent_bean");
        doorMagnicBean = bundle.getParcelable("intent_bent_aws_door_magnic");
        // Callers must supply intent_bean2, because robotInfo is used below and in saveNickName
        // with no null check. Whether intent_bean or intent_bent_aws_door_magnic is needed depends
        // on getIsAwsRobot.
        robotInfo = bundle.getParcelable("intent_bean2");
        titleView.setTitle(R.string.title_doorNike);
        titleView.setRightText(getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNickName();
            }
        });
        titleView.setBackBtn(R.string.back);
        // A stored nickname goes through decodeUnicodeEscapes before it is shown. Without one, the
        // AWS branch falls back to the numeric door id and the other branch to the device name.
        if(robotInfo.getIsAwsRobot()){
            if(doorMagnicBean.getDoorMagnic_Nick_Name()!=null){
                nickEdit.setText(CommonUtils.decodeUnicodeEscapes(doorMagnicBean.getDoorMagnic_Nick_Name()));
            }else{
                nickEdit.setText(String.valueOf(doorMagnicBean.getDoorMagnic_Id()));
            }
        }else {
            if (deviceContact.getmRobotCtrledDevNickName() != null) {
                nickEdit.setText(CommonUtils.decodeUnicodeEscapes(deviceContact.getmRobotCtrledDevNickName()));
            } else {
                nickEdit.setText(deviceContact.getmDevName());
            }
        }
        // Puts the cursor after the last character, so typing adds to the prefilled name.
        nickEdit.setSelection(nickEdit.getText().toString().length());
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected boolean useEventBus() {
        // Returning true lets onEventMainThread receive the reply to a save.
        return true;
    }


    private void saveNickName() {
        if(robotInfo.getIsAwsRobot()){
            showAwsUnsupported();
            return;
         }
        // While the facade is null, nothing is sent and no loading dialog appears.
        if (mXmppFacade == null) {
            return;
        }
        // The dialog stays up until onEventMainThread dismisses it when a 2018 event arrives.
        LoadingDialogHelper.showLoadingById(context, R.string.process_hand,true);
        // A null editable is saved as an empty string.
        nickName = nickEdit.getText() == null ? "" : nickEdit.getText().toString();
        // The message goes to the robot's JID with code 700, and the command pairs the new name
        // with deviceContact's device id.
        Msg msg = new Msg(robotInfo.getContact().getJID(), 700);
        String cmd = RobotJsonBuilder.setDeviceNickNameCmd(nickName, deviceContact.getDeviceId());
        msg.setBody(cmd);
        mXmppFacade.sendMessage(msg);
    }
    private void showAwsUnsupported() {
        LoadingDialogHelper.showLoading(this);
    }

    /**
     * EventBus
     */
    public void onEventMainThread(EventBean bean) {
        // Events with any other what value are ignored. Any result other than "1" counts as a
        // failure and leaves the screen open, so the user can try again.
        if (2018 == bean.getWhat()) {
            LoadingDialogHelper.dismissLoadingDialog();
            String result = bean.getObj().toString();
            if ("1".equals(result)) {
                ToastUtils.showResToast(context, R.string.toast_set_success);
                // Callers get the saved name back under intent_str.
                setResult(RESULT_OK, new Intent().putExtra("intent_str", nickName));
                finish();
            } else {
                ToastUtils.showResToast(context, R.string.toast_set_failed);
            }
        }
    }
}
