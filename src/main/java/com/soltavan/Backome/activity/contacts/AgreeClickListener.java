/*
 * Handles the agree button of one request row: it shows a loading dialog, records the requester's
 * JID on the activity, then accepts the subscription, and AgreeCallback posts the result back.
 */
package com.soltavan.Backome.activity.contacts;

import android.view.View;

import com.soltavan.Backome.R;
import com.soltavan.Backome.model.DisplayNotifyMsg;
import com.soltavan.Backome.utils.LoadingDialogHelper;

/**
 *  同意事件监听
 */
class AgreeClickListener
        implements android.view.View.OnClickListener {

    final FamilyAdapter adapter;
    final DisplayNotifyMsg msg;

    AgreeClickListener(FamilyAdapter adapter, DisplayNotifyMsg msg) {
        this.adapter = adapter;
        this.msg = msg;
    }
    @Override
    public void onClick(View v) {
        LoadingDialogHelper.showLoadingById(adapter.activity,
                R.string.process_hand, true);
        // Set before accepting so that NewFamilyActivity's roster event handler can match the new
        // contact and show the success dialog.
        adapter.activity.pendingJid = msg.getmJid();
        adapter.activity.getXmppFacade().acceptSubscription(msg.getmId(),
                new AgreeCallback(this));
    }
}
