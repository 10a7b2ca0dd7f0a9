/*
 * Shows the service hotline screen from a fixed layout; init only sets the title and a back
 * button, and the screen registers no views, listeners or service callbacks of its own.
 */
package com.soltavan.Backome.activity.simple;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;

/**
 * 服务热线
 */
public class ServiceHotlineActivity extends BaseActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_hot_line;
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void init() {
        titleView.setTitle(R.string.text_hotline);
        titleView.setBackBtn(R.string.back);
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    protected void setListener() {

    }
}
