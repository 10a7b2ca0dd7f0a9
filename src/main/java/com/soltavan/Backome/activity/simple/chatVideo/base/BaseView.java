package com.soltavan.Backome.activity.simple.chatVideo.base;

/**
 * BasePresenter implements this interface, so every concrete presenter must provide connect.
 */
public interface BaseView {
    void connect(String uid, String password);
}
