package com.soltavan.Backome.activity.simple.chatVideo.base;

import android.view.View;

import androidx.annotation.g1_2;

/**
 * Every view bound to a BasePresenter must implement this interface.
 */
public interface MessageView {


    void onItemClick(View view, long integer);

    void showInfo(String info);

    void showProgress();

    void dismissDialog();

    void showMessageRes(@g1_2 int res);

    void showToast(String msg);
}
