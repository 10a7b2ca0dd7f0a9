/*
 * Offers a single button that sends filter_left_percent = 100 to the robot passed as
 * "intent_bean", then reports the result as a toast.
 */
package com.soltavan.Backome.activity.simple;

import android.os.Bundle;
import android.view.View;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.ToastUtils;
import com.soltavan.Backome.utils.aws.AwsCommandSender;

import java.util.HashMap;

public class ResetFilterActivity extends BaseActivity {

    private RobotInfo robot;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_reset_filter;
    }

    @Override
    protected void findViews() {
        findViewById(R.id.reset_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("filter_left_percent", 100);
                resetFilter(map);
            }
        });
    }

    @Override
    protected void init() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, init returns early, so robot stays null and the title is not set.
        if (bundle == null) {
            return;
        }
        robot = bundle.getParcelable("intent_bean");
        titleView.setTitle(R.string.text_reset_filter);
        titleView.setLeftImage(R.drawable.img_title_back_2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void setListener() {

    }

    private void resetFilter(HashMap<String, Object> data) {
        // The command is addressed by thing name. The loading dialog is dismissed before the
        // result toast, whether or not the send succeeded.
        boolean success = AwsCommandSender.sendWithSubType(robot.getThing_Name(), data, false);
        LoadingDialogHelper.dismissLoadingDialog();
        if (success) {
            ToastUtils.showToastByResId(context, R.string.reset_success, R.drawable.img_success);
        } else {
            ToastUtils.showResToast(context, R.string.toast_hand_error);
        }
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }
}
