/*
 * Account screen. It draws a title bar under a transparent status bar with dark icons, opens
 * DeleteAccountActivity when the delete-account row is tapped, and closes itself when an EventBus
 * event with code 2112 arrives.
 */
package com.soltavan.Backome.activity;

import android.view.View;

import com.soltavan.Backome.R;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.StatusBarUtils;

public class AccountDetailActivity extends BaseActivity {

    /**
     * Returning true makes BaseActivity register this screen on the EventBus in onCreate, which is
     * what lets onEventMainThread be called.
     */
    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_account_detail;
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void init() {
        titleView.setTitle(R.string.account_txt);
        titleView.setBackBtn(null);
        // The title bar is padded by the status bar height because the status bar is made
        // transparent just below, so the title would otherwise sit under it.
        titleView.setTopPaddingHeight(CommonUtils.getStatusBarHeight(context), R.color.colorPrimaryTrans);
        //添加沉浸式
        StatusBarUtils.setTransparent(this);
        //设置黑色字体
        StatusBarUtils.setStatusBarDarkMode(this, true);

    }

    @Override
    protected void setListener() {
        findViewById(R.id.rl_delete_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.start(context, DeleteAccountActivity.class);
            }
        });
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

    /**
     * False stops BaseActivity from applying its own translucent status bar, because init already
     * styles the status bar here.
     */
    @Override
    protected boolean tintBar() {
        return false;
    }

    public void onEventMainThread(EventBean bean) {
        if (2112 == bean.getWhat()) {
            finishNoAnim();
        }
    }
}
