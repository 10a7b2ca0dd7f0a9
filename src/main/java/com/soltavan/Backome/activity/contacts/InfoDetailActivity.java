/*
 * Shows one roster contact's details, namely name, two phone fields and a round avatar, and offers
 * rename, audio or video call and delete. The contact comes from the "intent_bean" extra, and
 * dispatcher callbacks keep it current. Message 41 copies status, message state and resource when
 * the JID matches, message 57 replaces the contact with the matching entry from a list, and
 * message 7 supplies the roster handle. Deleting goes through a confirmation dialog whose confirm
 * button calls back into onClick, and the entry is then removed from the roster and the facade.
 */
package com.soltavan.Backome.activity.contacts;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.executor.MessageDispatcher;
import com.soltavan.Backome.model.Contact;
import com.soltavan.Backome.rtc.ChatAudioActivity;
import com.soltavan.Backome.rtc.ChatVideoActivity;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.BitmapUtils;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.ToastUtils;
import com.soltavan.Backome.view.dialog.ConfirmDeleteDialog;
import com.soltavan.Backome.view.popup.InfoDetailPopup;
import com.soltavan.Backome.xmpp.roster.RosterOperations;

import java.util.ArrayList;

/**
 *Detailed information of family members
 */

public class InfoDetailActivity extends BaseActivity implements View.OnClickListener {

    /* UI */
    private ImageView headImage;
    private TextView nameText;
    private TextView phoneText;
    private TextView phone2Text;
    /**
     * Created up front; it is dismissed when delete is picked from it.
     */
    private InfoDetailPopup popupMenu = new InfoDetailPopup();

    /* Data */
    private Contact contact;
    /**
     * Built on first use, so it holds the name shown at that first call.
     */
    private ConfirmDeleteDialog deleteDialog;

    /* Xmpp-service */
    private RosterOperations rosterManager;

    /* EventBus */
    private MessageDispatcher messageHub;

    /**
     * Delete user
     */
    private void deleteContact() {
        // The remove needs a roster handle, a facade and a successful removeEntry; if any of these
        // fails only the failure toast appears, and no roster update is requested.
        if ((rosterManager != null) && (mXmppFacade != null)
                && rosterManager.removeEntry(contact.getJID())) {
            mXmppFacade.deleteRosterEntry(contact.getJID());
            ToastUtils.showResToast(context, R.string.toast_delete_success);
            finish();
        } else {
            ToastUtils.showResToast(context, R.string.toast_delete_failed);
        }
    }

    /**
     * Refresh view
     */
    private void refreshViews() {
        nameText.setText(RobotUtils.getDisplayName(contact));
        phoneText.setText(RobotUtils.getPhoneNumber(contact));
        // Both phone fields show the same value from getPhoneNumber.
        phone2Text.setText(RobotUtils.getPhoneNumber(contact));
        // With no avatar bytes the image view keeps whatever the layout set.
        if (contact.getUserAvatar() != null) {
            Bitmap bitmap = BitmapUtils.decodeBytes(contact.getUserAvatar());
            headImage.setImageBitmap(BitmapUtils.roundCircle(bitmap));
            bitmap.recycle();
        }
    }

    /**
     * Registration observer, can modify UI when the family information changes
     */
    private void registerCallbacks() {
        messageHub = MessageDispatcher.getInstance();
        messageHub.prune();
        messageHub.registerUi(41,
                this, new MessageDispatcher.UiCallback() {
                    @Override
                    public void onMessage(Message msg) {
                        Contact updated = (Contact) msg.obj;
                        // Only updates for this contact's JID are applied, and just three fields
                        // are copied, so name and avatar stay as they were.
                        if (contact.getJID().equals(updated.getJID())) {
                            contact.setStatus(updated.getStatus());
                            contact.setMsgState(updated.getMsgState());
                            contact.setmResource(updated.getmResource());
                            refreshViews();
                        }
                    }
                });
        messageHub.registerUi(57, this,
                new MessageDispatcher.UiCallback() {
                    @Override
                    public void onMessage(Message msg) {
                        // The list arrives under "responseContactList"; the first entry with the
                        // same JID replaces the contact as a whole, and the search stops there.
                        ArrayList<Contact> contacts = msg.getData()
                                .getParcelableArrayList("responseContactList");
                        for (Contact listed : contacts) {
                            if (listed.getJID().equals(contact.getJID())) {
                                contact = listed;
                                refreshViews();
                                break;
                            }
                        }
                    }
                });
        messageHub.registerUi(7, this,
                new MessageDispatcher.UiCallback() {
                    @Override
                    public void onMessage(Message msg) {
                        rosterManager = (RosterOperations) msg.obj;
                    }
                });
    }

    /**
     * Pop up deletion confirmation dialog
     */
    private void showDeleteDialog() {
        if (deleteDialog == null)
            deleteDialog = new ConfirmDeleteDialog(context, nameText.getText()
                    .toString(), false, this);
        deleteDialog.show();
    }

    @Override
    public void ServiceConnected() {
        // The roster update requested on connect is what later delivers rosterManager through
        // message 7.
        mXmppFacade.notifyRosterUpdate();
    }

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.a_info_detail;
    }

    @Override
    protected void findViews() {
        headImage = (ImageView) findViewById(R.id.infoDetail_img_head);
        nameText = (TextView) findViewById(R.id.infoDetail_txt_name);
        phoneText = (TextView) findViewById(R.id.infoDetail_txt_phone);
        phone2Text = (TextView) findViewById(R.id.infoDetail_txt_phone2);
    }

    @Override
    protected void init() {
        // Here the title and callbacks are set only when extras exist; without them the screen
        // just closes.
        if ((getIntent() == null) || (getIntent().getExtras() == null)) {
            finishNoAnim();
        } else {
            contact = getIntent().getExtras().getParcelable("intent_bean");
            refreshViews();

            titleView.setTitle(R.string.title_infoDetail);
            titleView.setBackBtn(R.string.back);
            titleView.setRightTextWithColor(getString(R.string.infoDetail_del),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDeleteDialog();
                        }
                    }, getResources().getColor(R.color.def_font_22));

            registerCallbacks();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The contact goes under "intent_bean", the key FamilyNoteActivity reads.
            case R.id.infoDetail_rl_note:
                Bundle noteBundle = new Bundle();
                noteBundle.putParcelable("intent_bean", contact);
                ActivityNavigator.start(context,
                        FamilyNoteActivity.class, noteBundle);
                break;
            case R.id.infoDetail_txt_music:
                Intent audioIntent = new Intent(context, ChatAudioActivity.class);
                audioIntent.putExtra("intentContact", contact);
                // Both call screens get the contact under "intentContact" and the flag
                // "chatInitationFlag" set to true.
                audioIntent.putExtra("chatInitationFlag", true);
                context.startActivity(audioIntent);
                break;
            case R.id.infoDetail_txt_video:
                Intent videoIntent = new Intent(context, ChatVideoActivity.class);
                videoIntent.putExtra("intentContact", contact);
                videoIntent.putExtra("chatInitationFlag", true);
                context.startActivity(videoIntent);
                break;
            case R.id.infoDetail_txt_del:
                popupMenu.dismiss();
                showDeleteDialog();
                break;
            // This id is the dialog's confirm button; the dialog is closed before the remove,
            // whether the remove works or not.
            case R.id.commDel_txt_select2:
                deleteDialog.dismiss();
                deleteContact();
                break;
        }
    }

    @Override
    protected void setListener() {
        // Only these three views are wired here; the dialog's button reaches onClick through the
        // listener given to the dialog.
        findViewById(R.id.infoDetail_rl_note).setOnClickListener(this);
        findViewById(R.id.infoDetail_txt_music).setOnClickListener(this);
        findViewById(R.id.infoDetail_txt_video).setOnClickListener(this);
    }
}
