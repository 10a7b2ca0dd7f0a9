/*
 * Sends the Wi-Fi settings to a robot and shows whether the device accepted them. No progress bar
 * or name matching is involved here. `sendWifiConfig` posts the settings after a one-second pause
 * and retries on failure, up to four attempts in all. The `sending` and `sent` flags keep to a
 * single request in flight and none after success. The over button appears once there is a result.
 * It goes home after a success, and otherwise posts event 2025 and closes the screen.
 */
package com.soltavan.Backome.activity.zcopy;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.CloseActivity;
import com.soltavan.Backome.executor.ResponseTask;
import com.soltavan.Backome.executor.TaskPool;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.ResponseBean;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.net.WifiConfigApi;

import de.greenrobot.event.EventBus;

public class DeploySimpleEndActivityCopy extends CloseActivity {
    private String postBody;
    private String ssid;
    private ImageView stateImage;
    private TextView stateText, overButton;
    private View hintView;
    /**
     * True while a post is in flight; cleared on success and before each retry so the next call
     * can start.
     */
    private boolean sending = false;
    /**
     * Set on success; it makes later calls do nothing and makes the over button go home.
     */
    private boolean sent = false;


    @Override
    protected int getContentViewId() {
        return R.layout.a_deploy_simple_end;
    }

    @Override
    protected void findViews() {
        stateImage = (ImageView) findViewById(R.id.deploySimple_img_state);
        stateText = (TextView) findViewById(R.id.deploySimple_txt_state);
        overButton = (TextView) findViewById(R.id.deploySimple_btn_over);
        hintView = findViewById(R.id.deploySimple_ll_hint);
    }

    @Override
    protected void init() {

        if (getIntent() == null || getIntent().getExtras() == null) {
            finishNoAnim();
            return;
        }
        postBody = getIntent().getExtras().getString("intent_str");
        // Unlike the progress variant, the SSID is used as given, without cutting it at a slash.
        ssid = getIntent().getExtras().getString("intent_str2");

        titleView.setTitle(R.string.title_sw_config3);
        sendWifiConfig(1);
    }

    /**
     * Does nothing while a request is running, after success, or once the activity is finishing.
     * `attempt` counts from 1, so failures on attempts 1 to 3 retry and the fourth shows the
     * error.
     */
    private void sendWifiConfig(int attempt) {
        if (sending || sent || isFinish) {
            return;
        }

        sending = true;
        TaskPool.submitTask(new ResponseTask<Boolean>() {
            @Override
            public ResponseBean<Boolean> request() {
                // The one-second pause runs on the pool thread before each post, including
                // retries.
                CommonUtils.sleepQuietly(1000);
                if (RobotUtils.usesSetWifiCommand(ssid)) {
                    return new WifiConfigApi().postAck(postBody,
                            "http://192.168.4.1/config?command=setwifi", null);
                } else {
                    return new WifiConfigApi().postAck(
                            postBody, "http://192.168.99.1", null);
                }
            }

            @Override
            public void onSuccess(ResponseBean<Boolean> result) {
                stateImage.setImageResource(R.drawable.img_deploy_send_ok);
                stateText.setText(R.string.deploy_connect_send_ok);
                sent = true;
                sending = false;
                overButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(ResponseBean<Boolean> result) {
                if (attempt > 3) {
                    stateImage.setImageResource(R.drawable.img_deploy_send_error);
                    stateText.setText(R.string.deploy_connect_send_error);
                    // After the final failure the button label changes, and tapping it takes the
                    // non-success branch.
                    overButton.setText(R.string.swConfig_hint9);
                    overButton.setVisibility(View.VISIBLE);
                } else {
                    sending = false;
                    sendWifiConfig(attempt + 1);
                }
            }
        });
    }


    @Override
    public void ServiceDisconnected() {

    }

    @Override
    protected void bindCloseButton() {

    }

    @Override
    protected void bindBackButton() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setListener() {
        overButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sent) {
                    startActivity(new Intent(context, CloseActivity.homeActivityClass)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    closePending = false;
                } else {
                    EventBus.getDefault().post(new EventBean(2025));
                    finish();
                }

            }
        });
    }


    @Override
    public void ServiceConnected() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed, so the screen is left only through the over button.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
