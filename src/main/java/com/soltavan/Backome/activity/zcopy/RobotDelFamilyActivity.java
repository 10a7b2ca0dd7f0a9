/*
 * Lists the robot's contacts, which arrive in the launching intent, as rows that can be ticked. It
 * asks the robot over XMPP to delete the ticked ones. The selection is stored on each Contact
 * through isSelect and setIsSelect. The delete action in the title bar gathers the selected JIDs,
 * sends a code-700 message to robotJid through mXmppFacade, and finishes with RESULT_OK once the
 * reply is positive.
 */
package com.soltavan.Backome.activity.zcopy;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.adapter.BaseListAdapter;
import com.soltavan.Backome.model.Contact;
import com.soltavan.Backome.model.Msg;
import com.soltavan.Backome.rtc.RobotJsonBuilder;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.ToastUtils;
import com.soltavan.Backome.view.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import callback.ResultCallback;

public class RobotDelFamilyActivity extends BaseActivity {
    /**
     * JID of the robot that receives the delete message, taken from the "intent_str" extra.
     */
    private String robotJid;
    private ListView contactListView;
    /**
     * Comes from the "intent_beans" extra and is shared with the adapter, so selection changes
     * made in rows are seen by deleteSelectedContacts.
     */
    private ArrayList<Contact> contacts;
    private BaseListAdapter<Contact> contactAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.a_robot_del_family;
    }

    @Override
    protected void findViews() {
        contactListView = (ListView) findViewById(R.id.robotDelFamily_lv);
    }

    @Override
    protected void init() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            robotJid = getIntent().getExtras().getString("intent_str");
            contacts = getIntent().getExtras().getParcelableArrayList("intent_beans");
        } else {
            finishNoAnim();
        }
        titleView.setBackBtn(getString(R.string.back));
        titleView.setTitle(R.string.title_robotDelFamily);
        titleView.setRightText(getString(R.string.del), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelectedContacts();
            }
        });
        // Each row shows the avatar with a default person image as fallback, the display name, the
        // phone number and a select or unselect icon reflecting contact.isSelect().
        contactAdapter = new BaseListAdapter<Contact>(context, contacts, R.layout.item_robot_del_family) {
            @Override
            public void bindView(int position, View item, final Contact contact) {
                final ImageView icon = (ImageView) findChildView(item, R.id.robotDelFamily_img_head);
                final ImageView selectImg = (ImageView) findChildView(item, R.id.robotDelFamily_img_select);
                TextView name = (TextView) findChildView(item, R.id.robotDelFamily_txt_nike);
                TextView account = (TextView) findChildView(item, R.id.robotDelFamily_txt_phone);

                icon.setImageBitmap(RobotUtils.getAvatarBitmap(context.getResources(), contact.getUserAvatar(), false, R.drawable.img_def_person));
                name.setText(RobotUtils.getDisplayName(contact));
                account.setText(RobotUtils.getPhoneNumber(contact));
                selectImg.setImageResource(contact.isSelect() ? R.drawable.select : R.drawable.unselect);
                // The listener is reattached on every bind and captures the contact being bound,
                // so a recycled row toggles the right contact. Only that row's icon is redrawn;
                // the adapter is not notified.
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contact.setIsSelect(!contact.isSelect());
                        selectImg.setImageResource(contact.isSelect() ? R.drawable.select : R.drawable.unselect);
                    }
                });
            }
        };
        contactListView.setAdapter(contactAdapter);

    }

    @Override
    protected void setListener() {
    }

    @Override
    public void ServiceConnected() {
    }

    @Override
    public void ServiceDisconnected() {
    }

    /**
     * 删除选中的联系人
     */
    private void deleteSelectedContacts() {
        // Collects the selected JIDs in list order. Contacts that are not ticked are left out.
        List<String> selectContactJIDs = new ArrayList<>();
        for (int i = 0; i < contacts.size(); i++) {
            Contact contact = contacts.get(i);
            if (contact.isSelect()) {
                selectContactJIDs.add(contact.getJID());
            }
        }
        // With nothing ticked, a single-button dialog is shown and no message is sent.
        if (selectContactJIDs.size() == 0) {
            new CustomDialog(context).setTitleText(getString(R.string.robotDelFamily_no_checked)).setSingleButtonDismiss().show();
            return;
        }
        // Addressed to the robot with message code 700. The body lists the selected JIDs as built
        // by RobotJsonBuilder.delContactsCmd.
        Msg request = new Msg(robotJid, 700);
        request.setBody(RobotJsonBuilder.delContactsCmd(selectContactJIDs));

        // When the XMPP facade is not bound, the tap does nothing and gives no feedback.
        if (mXmppFacade != null) {
            mXmppFacade.sendMessageWithResult(request, new ResultCallback<Object>() {
                @Override
                public void onResult(Boolean result, Object response) {
                    // On success the caller gets RESULT_OK and this screen closes.
                    if (result) {
                        ToastUtils.showResToast(context, R.string.robotDelFamily_del_yes);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // The failure dialog is skipped once isFinish is set, so no dialog is
                        // shown over a finishing activity.
                        if (!isFinish) {
                            new CustomDialog(context).setTitleText(getString(R.string.robotDelFamily_del_no)).setSingleButtonDismiss().show();
                        }
                    }
                }
            });
        }
    }
}
