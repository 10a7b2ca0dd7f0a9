/*
 * Display callbacks a presenter's view provides: loading and dialog dismissal, info text,
 * string-resource messages and item clicks.
 */
package com.soltavan.Backome.activity.simple.chatVideo.base;

import android.view.View;

import androidx.annotation.StringRes;

public interface MessageView {


    void onItemClick(View view, long integer);

    void showInfo(String info);

    void dismissLoading();

    void dismissDialog();

    void showMessageRes(@StringRes int res);

    void showLoading(String msg);
}
