/*
 * Lets the user pick which kind of device to set up and opens BarcodeActivity with intent_type 0
 * for the robot entry, 1 for the pb entry and 2 for the lamp entry. getContentViewId also sets
 * CloseActivity's shared home class to MainActivity, and onDestroy clears the shared closePending
 * flag.
 */
package com.soltavan.Backome.activity.deploy;

import android.os.Bundle;
import android.view.View;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.CloseActivity;
import com.soltavan.Backome.activity.MainActivity;
import com.soltavan.Backome.utils.ActivityNavigator;

public class BarcodeSelectActivity extends CloseActivity implements View.OnClickListener {
    @Override
    protected int getContentViewId() {
        // homeActivityClass is static, so requesting the layout also changes a value shared by
        // every CloseActivity screen.
        CloseActivity.homeActivityClass = MainActivity.class;
        return R.layout.a_barcode_select;
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void init() {
        titleView.setTitle(R.string.title_deploySelect);
        titleView.setBackBtn(R.string.back);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.deploy_ll_robot).setOnClickListener(this);
        findViewById(R.id.deploy_ll_lamp).setOnClickListener(this);
        findViewById(R.id.deploy_ll_pb).setOnClickListener(this);
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()){
            case R.id.deploy_ll_lamp:
                bundle.putInt("intent_type", 2);
                ActivityNavigator.start(context, BarcodeActivity.class, bundle);
                break;
            case R.id.deploy_ll_pb:
                bundle.putInt("intent_type", 1);
                ActivityNavigator.start(context, BarcodeActivity.class, bundle);
                break;
            case R.id.deploy_ll_robot:
                bundle.putInt("intent_type", 0);
                ActivityNavigator.start(context, BarcodeActivity.class, bundle);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // closePending is static, so every CloseActivity screen sees this reset.
        CloseActivity.closePending = false;
    }
}
