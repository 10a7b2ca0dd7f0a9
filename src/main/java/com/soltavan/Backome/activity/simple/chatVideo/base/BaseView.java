package com.soltavan.Backome.activity.simple.chatVideo.base;

/**
 * BasePresenter implements this interface, so every concrete presenter must provide showDialog.
 */
public interface BaseView {
    void showDialog(String activityName, String msg);
}
