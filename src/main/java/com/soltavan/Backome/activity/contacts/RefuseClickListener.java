/*
 * Handles the refuse button of one request row: it shows a loading dialog and rejects the
 * subscription by the message id, and RefuseCallback posts the result back.
 */
package com.soltavan.Backome.activity.contacts;

import android.view.View;

import com.soltavan.Backome.R;
import com.soltavan.Backome.model.DisplayNotifyMsg;
import com.soltavan.Backome.utils.LoadingDialogHelper;

/**
 *  拒绝
 */
class RefuseClickListener
        implements android.view.View.OnClickListener {

    final FamilyAdapter adapter;
    final DisplayNotifyMsg msg;

    RefuseClickListener(FamilyAdapter adapter, DisplayNotifyMsg msg) {
        this.adapter = adapter;
        this.msg = msg;
    }

    @Override
    public void onClick(View v) {
        LoadingDialogHelper.showLoadingById(adapter.activity,
                R.string.process_hand, true);
        // Unlike accept, this leaves pendingJid unchanged, so no success dialog follows a
        // rejection.
        adapter.activity.getXmppFacade().rejectSubscription(msg.getmId(),
                new RefuseCallback(this));
    }
}
