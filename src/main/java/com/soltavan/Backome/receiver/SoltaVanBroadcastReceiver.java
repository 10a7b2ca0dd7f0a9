/*
 * Handles two app broadcasts for call requests. An offer action builds a Contact from the "from"
 * extra, sets its from-AWS flag and shows the shared ChatRequestDialog with the chat type. A bye
 * action stops the ring through SoundService, dismisses that dialog and flushes the signaling
 * messages queued for the sender.
 */
package com.soltavan.Backome.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.soltavan.Backome.R;
import com.soltavan.Backome.model.Contact;
import com.soltavan.Backome.service.SoundService;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.SignalingManager;
import com.soltavan.Backome.view.dialog.ChatRequestDialog;

public class SoltaVanBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        String intentAction = intent.getAction();
        Logger.logTaggedVerbose("intentAction", intentAction);

        // Only these two exact action strings are handled. Any other action is logged and then
        // ignored.
        if (intentAction.equals("com_soltavan_Backome_signalingMsgOffer")) {
            Contact newContactForDialog = new Contact(intent.getStringExtra("from"));
            // The from_aws extra is false when it is missing.
            newContactForDialog.setFromAws(intent.getBooleanExtra("from_aws", false));
            ChatRequestDialog.getInstance().showDialog(newContactForDialog, intent.getStringExtra("chatType"), context, null);
        } else if (intentAction.equals("signalingMsgBye")) {
            Logger.logTaggedVerbose("chatDialog",context.toString());
            Intent soundIntent = new Intent(context, SoundService.class);
            // The stop request is sent with playing=false and the ring resource. ChatAudioActivity
            // starts a tone through the same extras with playing=true.
            soundIntent.putExtra("playing", false);
            soundIntent.putExtra("ringTone", R.raw.telephone_ring);
            context.startService(soundIntent);

            ChatRequestDialog.getInstance().dismissDialog();
            SignalingManager.getInstance().flushMsgsToJid(intent.getStringExtra("from"));
        }
    }
}
