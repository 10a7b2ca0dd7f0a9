/*
 * Lists five voice-assistant entries. Tapping one opens XmlActivity with intent_type set to the
 * matching XmlActivity.XmlPageType ordinal. When present, the RobotInfo that came in as
 * intent_bean is passed along too.
 */
package com.soltavan.Backome.activity.mine;

import android.os.Bundle;
import android.view.View;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.utils.ActivityNavigator;

public class ThreeActivity extends BaseActivity implements View.OnClickListener {

    private View alexaView;
    private View googleHomeView;
    private View tianMaoView;
    private View xiaoAiView;
    private View xiaoDuView;

    private RobotInfo robotInfo;

    @Override
    protected int getContentViewId() {
        return R.layout.a_three;
    }

    @Override
    protected void findViews() {
        alexaView = findViewById(R.id.three_ll_alexa);
        googleHomeView = findViewById(R.id.three_ll_googleHome);
        tianMaoView = findViewById(R.id.three_ll_tianMao);
        xiaoAiView = findViewById(R.id.three_ll_xiaoAi);
        xiaoDuView = findViewById(R.id.three_ll_xiaoDu);
    }

    @Override
    protected void init() {
        titleView.setBackBtn(R.string.cancel);
        titleView.setTitle(R.string.mine_txt_three);

        // Expects the starting intent to carry extras, since getExtras() returns null when there
        // are none. A missing intent_bean leaves robotInfo null.
        robotInfo = getIntent().getExtras().getParcelable("intent_bean");
    }

    @Override
    protected void setListener() {
        alexaView.setOnClickListener(this);
        googleHomeView.setOnClickListener(this);
        tianMaoView.setOnClickListener(this);
        xiaoAiView.setOnClickListener(this);
        xiaoDuView.setOnClickListener(this);
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.three_ll_alexa:
                // The page type travels as an ordinal, so reordering XmlPageType changes which
                // page each row opens unless XmlActivity decodes it from the same enum order.
                openRobotSetting(XmlActivity.XmlPageType.ALEXA.ordinal());
                break;
            case R.id.three_ll_googleHome:
                openRobotSetting(XmlActivity.XmlPageType.GOOGLE_HOME.ordinal());
                break;
            case R.id.three_ll_tianMao:
                openRobotSetting(XmlActivity.XmlPageType.TIAN_MAO.ordinal());
                break;
            case R.id.three_ll_xiaoAi:
                openRobotSetting(XmlActivity.XmlPageType.XIAO_AI.ordinal());
                break;
            case R.id.three_ll_xiaoDu:
                openRobotSetting(XmlActivity.XmlPageType.XIAO_DU.ordinal());
                break;
        }
    }

    /**
     * Packs the extras for XmlActivity: robotInfo is forwarded only when it is non-null, while
     * intent_type is always set.
     */
    private void openRobotSetting(int type) {
        Bundle bundle = new Bundle();
        if (robotInfo != null) {
            bundle.putParcelable("intent_bean", robotInfo);
        }
        bundle.putInt("intent_type", type);
        ActivityNavigator.start(context, XmlActivity.class, bundle);
    }

}
