/*
 * Lets the user pick which channel of a multi-way switch, or its main switch, a new schedule
 * applies to, then hands off to DeviceBespokeAddActivity. init hides the channel rows the robot's
 * model lacks, and onClick maps the tapped row to a channel code that is passed on with the robot
 * info before this picker closes.
 */
package com.soltavan.Backome.activity.robot;

import android.os.Bundle;
import android.view.View;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.enums.RobotModel;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.RobotUtils;

/**
 * 选择开关路数后进入预约添加页面。
 */
public class SwitchBespokeAddActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null when the screen opens without extras, in which case onClick ignores every tap.
     */
    private RobotInfo robotInfo;

    @Override
    protected int getContentViewId() {
        return R.layout.a_switch_bespoke_add;
    }

    @Override
    protected void findViews() {
        // Click listeners are attached here, so setListener has nothing left to do.
        findViewById(R.id.bespoke_rl_sw1).setOnClickListener(this);
        findViewById(R.id.bespoke_rl_sw2).setOnClickListener(this);
        findViewById(R.id.bespoke_rl_sw3).setOnClickListener(this);
        findViewById(R.id.bespoke_rl_sw4).setOnClickListener(this);


        findViewById(R.id.bespoke_rl_sw_main).setOnClickListener(this);
    }

    @Override
    protected void init() {

        titleView.setTitle(R.string.bespoke_add);
        titleView.setLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (getIntent() != null && getIntent().getExtras() != null) {
            robotInfo = getIntent().getExtras().getParcelable("intent_bean");
            // Row count follows the model: a 2-way switch hides rows 3 and 4, a 3-way switch hides
            // row 4, and every other model keeps all four channel rows.
            if (RobotUtils.isModel(robotInfo.getSub_type(), RobotModel.ROBOT_SWITCH_2WS)) {
                findViewById(R.id.bespoke_rl_sw3).setVisibility(View.GONE);
                findViewById(R.id.bespoke_rl_sw4).setVisibility(View.GONE);
            } else if (RobotUtils.isModel(robotInfo.getSub_type(), RobotModel.ROBOT_SWITCH_3WS)) {
                findViewById(R.id.bespoke_rl_sw4).setVisibility(View.GONE);
            } else {
                RobotUtils.isModel(robotInfo.getSub_type(), RobotModel.ROBOT_PLUG02_BR);
            }
        }
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onClick(View v) {
        if (robotInfo == null) {
            return;
        }

        // Channel codes sent on: 1 to 4 for the numbered rows and -1 for the main switch; 0 means
        // the view was not one of these rows, and nothing is launched.
        int type = 0;
        switch (v.getId()) {
            case R.id.bespoke_rl_sw1:
                type = 1;
                break;
            case R.id.bespoke_rl_sw2:
                type = 2;
                break;
            case R.id.bespoke_rl_sw3:
                type = 3;
                break;
            case R.id.bespoke_rl_sw4:
                type = 4;
                break;
            case R.id.bespoke_rl_sw_main:
                type = -1;
                break;
        }

        if (type != 0) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("intent_bean", robotInfo);
            bundle.putInt("intent_type", type);
            // The picker finishes right after launching the add page, so going back from that page
            // skips this screen.
            ActivityNavigator.startForResult(context, DeviceBespokeAddActivity.class, bundle, 1000);
            finish();
        }
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }
}
