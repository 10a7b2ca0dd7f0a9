package com.soltavan.Backome.activity.simple.gyro;

import android.view.View;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.view.TitleView;

/**
 * Title: TctCopyActivity.java<br>
 * <p>
 * 功能描述: 定时控制台 复制
 */
public class TctCopyActivity extends BaseActivity implements
        View.OnClickListener {

    private TitleView titleView;

    /**
     * The back image closes this screen; the copy text is drawn in black.
     */
    private void initTitleBar() {
        titleView.setTitle(R.string.tct_list_timing);
        titleView.setLeftImage(R.drawable.thermostat_back,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        titleView.setRightTextWithColor(getResources().getString(R.string.copy), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, getResources().getColor(R.color.black));
    }

    /**
     * 获取布局ID
     *
     * @return 布局的id
     */
    @Override
    protected int getContentViewId() {
        return R.layout.activity_tct_copy;
    }

    /**
     * 初始化控件
     */
    @Override
    protected void findViews() {
        titleView = findViewById(R.id.view_title);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void init() {
        initTitleBar();
    }

    /**
     * 设置监听事件
     */
    @Override
    protected void setListener() {
    }

    /**
     * 监听点击事件
     *
     * @param v 点击的view
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

}
