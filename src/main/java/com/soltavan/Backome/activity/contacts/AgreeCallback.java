/*
 * Sends the accept outcome to the activity's handler as message 100, so NewFamilyActivity
 * refreshes the list and reacts to failure on the handler's thread rather than the callback's.
 */
package com.soltavan.Backome.activity.contacts;

import android.os.Message;

import callback.ResultCallback;

/**
 * 同意回调
 */
class AgreeCallback implements ResultCallback<String> {
    final AgreeClickListener listener;

    AgreeCallback(AgreeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Boolean result, String error) {
        // Only the Boolean is passed on and the error text is not used; the handler shows a toast
        // when it is false.
        Message msg = listener.adapter.activity.handler.obtainMessage(100,
                result);
        listener.adapter.activity.handler.sendMessage(msg);
    }

}
