/*
 * Lets the user rename a robot. init reads the RobotInfo from the "intent_bean" extra and prefills
 * the name, and the save button calls saveNameViaApi when getIsAwsRobot is true and
 * saveNameViaRoster otherwise. The roster path needs a RosterOperations that arrives
 * asynchronously: requestRosterManager listens for dispatcher message 7, and ServiceConnected asks
 * the facade for a roster update. ServiceDisconnected drops that RosterOperations again, so a save
 * after a disconnect fails until a new one arrives.
 */
package com.soltavan.Backome.activity.robot;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.executor.MessageDispatcher;
import com.soltavan.Backome.function.CloudApi;
import com.soltavan.Backome.function.ResponseCallback;
import com.soltavan.Backome.model.BaseResponse;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.ToastUtils;
import com.soltavan.Backome.xmpp.roster.RosterOperations;

import de.greenrobot.event.EventBus;

public class RobotNoteActivity extends BaseActivity {

    private EditText nameEdit;
    private EditText nexusEdit;
    private RobotInfo robotInfo;

    private RosterOperations rosterManager;
    private MessageDispatcher dispatcher;

    /**
     * An empty name is refused before any call is made.
     */
    private void saveNameViaRoster() {
        String newName = nameEdit.getText().toString();
        if (newName.length() == 0) {
            ToastUtils.showResToast(context, R.string.toast_nick_null);
            return;
        }
        // When the roster is not available yet, this requests a roster update so a later save can
        // succeed, and still reports failure this time.
        if (rosterManager == null || !rosterManager.renameEntry(robotInfo.getContact().getJID(), newName)) {
            if (rosterManager == null) {
                mXmppFacade.notifyRosterUpdate();
            }
            ToastUtils.showResToast(context, R.string.toast_set_failed);
        } else {
            ToastUtils.showResToast(context, R.string.toast_set_success);
            finish();
        }
    }

    private void saveNameViaApi() {
        final String newName = nameEdit.getText().toString();
        if (newName.length() == 0) {
            ToastUtils.showResToast(context, R.string.toast_nick_null);
            return;
        }
        // On success the new name is posted on EventBus as event 2101, with the robot JID in
        // "intent_str" and the name in "intent_str2", before the screen closes.
        new CloudApi().updateThingNickname(newName, robotInfo.getThing_Name(), new ResponseCallback() {
            @Override
            public void onResponse(BaseResponse response) {
                if (response.success()) {
                    ToastUtils.showResToast(context, R.string.toast_set_success);
                    Bundle bundle = new Bundle();
                    bundle.putString("intent_str", robotInfo.getContact().getJID());
                    bundle.putString("intent_str2", newName);
                    EventBus.getDefault().post(new EventBean(2101, bundle));
                    finish();
                } else {
                    ToastUtils.showResToast(context, R.string.toast_set_failed);
                }
            }
        });
    }

    /**
     * Clears earlier registrations, then stores whatever RosterOperations arrives in a message
     * with what 7.
     */
    private void requestRosterManager() {
        dispatcher = MessageDispatcher.getInstance();
        dispatcher.prune();
        dispatcher.registerUi(7, this, new MessageDispatcher.UiCallback() {

            @Override
            public void onMessage(Message msg) {
                rosterManager = (RosterOperations) msg.obj;
            }
        });
    }

    @Override
    public void ServiceConnected() {
        mXmppFacade.notifyRosterUpdate();
    }

    @Override
    public void ServiceDisconnected() {
        rosterManager = null;
    }

    @Override
    protected void findViews() {
        nameEdit = (EditText) findViewById(R.id.robotNote_edit_name);
        nexusEdit = (EditText) findViewById(R.id.robotNote_edit_nexus);
    }

    @Override
    protected void init() {
        // Without extras there is no robot to rename, so the screen closes.
        if (getIntent() != null && getIntent().getExtras() != null) {
            robotInfo = getIntent().getExtras().getParcelable("intent_bean");
            nameEdit.setText(RobotUtils.getDisplayName(robotInfo));
        } else {
            finishNoAnim();
        }
        titleView.setBackBtn(getString(R.string.back));
        titleView.setTitle(R.string.title_robotNote);
        titleView.setRightText(getString(R.string.save), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (robotInfo.getIsAwsRobot()) {
                    saveNameViaApi();
                } else {
                    saveNameViaRoster();
                }
            }
        });
        requestRosterManager();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.a_robot_note;
    }

    @Override
    protected void setListener() {
    }
}
