/*
 * Shows the configuration failure screen; its retry button restarts deployment at
 * DeploySimpleBeginActivity with the same deploy bean and closes this screen.
 */
package com.soltavan.Backome.activity.config;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.activity.deploy.DeploySimpleBeginActivity;
import com.soltavan.Backome.model.SmarkDeployBean;

public class ConfigFailActivity extends BaseActivity {

    private Button retryButton;
    private SmarkDeployBean deployBean;

    @Override
    protected void findViews() {
        retryButton = findViewById(R.id.re_config_btn);
    }

    @Override
    protected void init() {
        // Closes at once without extras; with extras lacking "intent_bean", deployBean stays null
        // and is forwarded as it is.
        if (getIntent() != null && getIntent().getExtras() != null) {
            deployBean = getIntent().getExtras().getParcelable("intent_bean");
        } else {
            finishNoAnim();
        }
    }

    @Override
    protected void setListener() {
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DeploySimpleBeginActivity.class);
                intent.putExtra("intent_bean", deployBean);
                // CLEAR_TOP removes any activities above an existing DeploySimpleBeginActivity, so
                // the retry does not stack on top of the failed flow.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finishNoAnim();
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_config_fail;
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }
}
