/*
 * Renames a roster contact. init takes the contact from the "intent_bean" extra, fills the name
 * field with its display name, wires the Save button and registers for message 7, which delivers
 * the roster handle. Saving renames the entry through that handle and closes the screen on
 * success; otherwise it shows a failure toast and, if there is no handle yet, asks the facade for
 * a roster update.
 */
package com.soltavan.Backome.activity.contacts;

import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.executor.MessageDispatcher;
import com.soltavan.Backome.model.Contact;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.ToastUtils;
import com.soltavan.Backome.xmpp.roster.RosterOperations;

/**
 * Family rename
 */

public class FamilyNoteActivity extends BaseActivity {

    /* UI */
    private EditText nameEdit;
    private EditText nexusEdit;        // not used
    private EditText depictsEdit;    // not used

    /* Data */
    private Contact contact;

    /* Xmpp-service */
    private RosterOperations rosterManager;

    /* EventBus */
    private MessageDispatcher messageHub;

    /**
     * Modify and save the name
     */
    private void saveNickname() {
        // Only an empty string is rejected; text made only of spaces is sent as the new name.
        String nick = nameEdit.getText().toString();
        if (nick.length() == 0)
            ToastUtils.showResToast(context, R.string.toast_nick_null);
        else if ((rosterManager != null) && rosterManager.renameEntry(
                contact.getJID(), nick)) {
            ToastUtils.showResToast(context, R.string.toast_set_success);
            finish();
        } else {
            if (rosterManager == null) {
                // This request makes message 7 supply rosterManager, so a second tap on save can
                // succeed.
                mXmppFacade.notifyRosterUpdate();
            }
            ToastUtils.showResToast(context, R.string.toast_set_failed);
        }
    }

    /**
     * Registration callback
     */
    private void registerRosterCallback() {
        messageHub = MessageDispatcher.getInstance();
        messageHub.prune();
        messageHub.registerUi(7,
                this, new MessageDispatcher.UiCallback() {
                    @Override
                    public void onMessage(Message msg) {
                        // This keeps the roster handle that saveNickname needs.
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
        // The handle is dropped on disconnect so later saves go down the path that requests a
        // fresh one.
        rosterManager = null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.a_family_note;
    }

    @Override
    protected void findViews() {
        nameEdit = (EditText) findViewById(R.id.familyNote_edit_name);
        nexusEdit = (EditText) findViewById(R.id.familyNote_edit_nexus);
        depictsEdit = (EditText) findViewById(R.id.familyNote_edit_depicts);
    }

    @Override
    protected void init() {
        // When extras are missing the screen closes without animation, but the rest of init still
        // runs.
        if ((getIntent() == null) || (getIntent().getExtras() == null)) {
            finishNoAnim();
        } else {
            contact = getIntent().getExtras().getParcelable("intent_bean");
            nameEdit.setText(RobotUtils.getDisplayName(contact));
        }

        titleView.setBackBtn(getString(R.string.back));
        titleView.setTitle(R.string.title_familyNote);
        titleView.setRightText(getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNickname();
            }
        });

        registerRosterCallback();
    }

    @Override
    protected void setListener() {
    }
}
