/*
 * Sends the reject outcome to the activity's handler as message 101, where the list is refreshed
 * and a false result shows an error toast.
 */
package com.soltavan.Backome.activity.contacts;

import android.os.Message;

import callback.ResultCallback;

/**
 *   拒绝添加人回调
 */
class RefuseCallback implements ResultCallback<String> {

    final RefuseClickListener listener;

    RefuseCallback(RefuseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Boolean result, String error) {
        // The error text is not used; only the Boolean reaches the handler.
        Message msg = listener.adapter.activity.handler.obtainMessage(101, result);
        listener.adapter.activity.handler.sendMessage(msg);
    }
}
