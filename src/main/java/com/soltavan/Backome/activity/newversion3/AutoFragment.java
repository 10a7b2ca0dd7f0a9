/*
 * Fragment that only inflates the auto_fragment layout. Its control, data and listener hooks and
 * both service callbacks are empty, so the view shows only what the layout itself defines.
 */
package com.soltavan.Backome.activity.newversion3;

import android.view.View;

import com.soltavan.Backome.R;
import com.soltavan.Backome.fragment.BaseFragment;

public class AutoFragment extends BaseFragment {

    /**
     * 初始化控件
     */
    @Override
    protected void findViews() {

    }

    /**
     * 重写数据
     */
    @Override
    protected void init() {

    }

    /**
     * 添加所有监听
     */
    @Override
    protected void setListener() {

    }

    @Override
    protected View getViews() {
        return View.inflate(context, R.layout.auto_fragment, null);
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }
}
