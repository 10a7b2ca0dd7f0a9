/*
 * Shows one shared confirmation dialog for an incoming video or audio chat from a contact, and
 * passes the user's agree or refuse choice to a single registered ChatRequestListener. showDialog
 * builds a new CustomDialog on each call and stores it in the dialog field, so dismissDialog only
 * reaches the most recent one. The listener field is read when a button is clicked, not when the
 * dialog is built, so setListener may be called before or after showDialog.
 */
package com.soltavan.Backome.view.dialog;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.soltavan.Backome.R;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.model.Contact;
import com.soltavan.Backome.xmpp.XmppFacade;

import org.jivesoftware.smack.util.StringUtils;

public class ChatRequestDialog {
    /**
     * Eagerly created single instance; the private constructor leaves getInstance as the only way
     * to reach it.
     */
    private static ChatRequestDialog instance = new ChatRequestDialog();
    private ChatRequestListener listener;
    private CustomDialog dialog;

    public void dismissDialog() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    public ChatRequestListener getListener() {
        return this.listener;
    }

    private ChatRequestDialog() {
    }

    public static ChatRequestDialog getInstance() {
        return instance;
    }

    public void showDialog(final Contact contact, final String type, Context context, final XmppFacade xmppFacade) {
        // Overwrites any earlier dialog reference without dismissing it, so an older dialog still
        // on screen can no longer be closed through dismissDialog.
        this.dialog = new CustomDialog(context);
        final CustomDialog finalNewRequestChatDialog = this.dialog;
        // Only "videoChat" and "audioChat" set a title and message; any other type leaves them
        // unset but still shows both buttons.
        if (type.equals("videoChat")) {
            finalNewRequestChatDialog.setTitleText(context.getString(R.string.dialog_title_video_call));
            // StringUtils.parseName keeps the part of the JID before '@', so "alice@host/res" is
            // shown as "alice".
            finalNewRequestChatDialog.setMessageText(TApplication.getInstance().getString(R.string.dialog_video_connet, new Object[]{StringUtils.parseName(contact.getJID())}));
        } else if (type.equals("audioChat")) {
            finalNewRequestChatDialog.setTitleText(context.getString(R.string.dialog_title_voice_call));
            finalNewRequestChatDialog.setMessageText(TApplication.getInstance().getString(R.string.dialog_audio_connet, new Object[]{StringUtils.parseName(contact.getJID())}));
        }
        finalNewRequestChatDialog.setLeftButton(context.getString(R.string.agree), new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // With no listener registered, a click only closes the dialog.
                if (ChatRequestDialog.this.listener != null) {
                    ChatRequestDialog.this.listener.onClickNewChatDialogPositiveButton(type, contact);
                }
                if (finalNewRequestChatDialog.isShowing()) {
                    finalNewRequestChatDialog.dismiss();
                }
            }
        });
        finalNewRequestChatDialog.setRightButton(context.getString(R.string.refuse), new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (ChatRequestDialog.this.listener != null) {
                    ChatRequestDialog.this.listener.onClickNewChatDialogNegativeButton(contact);
                }
                if (finalNewRequestChatDialog.isShowing()) {
                    finalNewRequestChatDialog.dismiss();
                }
            }
        });
        // Not cancelable, so Back does not close it and the user has to pick one of the two
        // buttons.
        finalNewRequestChatDialog.setCancelable(false);
        finalNewRequestChatDialog.show();
    }

    public void setListener(ChatRequestListener listener) {
        this.listener = listener;
    }

    public interface ChatRequestListener {
        void onClickNewChatDialogNegativeButton(Contact contact);

        void onClickNewChatDialogPositiveButton(String str, Contact contact);
    }
}
