/*
 * Shows the outcome of sending the saved Wi-Fi configuration to the robot. On entry it reads the
 * robot ID and version from the intent, posts the configuration in a background task, and switches
 * the status image, text and button to match the result. A failed send is retried by calling
 * sendConfigWithRetry again with a higher count. The sending, sendSucceeded and isFinish flags
 * stop a second send from starting while one is in flight, after success, or once the screen is
 * finishing. The back key is swallowed, so the status button is the only way out.
 */
package com.soltavan.Backome.activity.deploy;

import android.content.Intent;
import android.net.Network;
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

/**
 * 快速部署流程：向机器人发送网络配置的结果页面
 */
public class DeploySimpleEndOldActivity extends CloseActivity {

    private ImageView stateImage;//状态图像
    private TextView stateText;//状态文字
    private TextView overButton;//按钮

    private View hintLayout;

    private String robotJid;//机器人ID
    private String robotVersion;// 机器人版本

    /**
     * True while a send task is queued or running; it is cleared before each retry so the
     * recursive call is not rejected by its own guard.
     */
    private boolean sending = false;
    private boolean sendSucceeded = false;

    /**
     * retryCount starts at 1 from init. A failure with a count of 1, 2 or 3 retries, and a failure
     * at 4 shows the error, so at most four attempts are made.
     */
    private void sendConfigWithRetry(final int retryCount) {
        if (sending || sendSucceeded || isFinish)
            return;

        sending = true;
        // The Wi-Fi network handle is looked up here, before the task is queued, and captured for
        // postAck in the background request.
        final Network wifiNetwork = WifiConfigApi.findWifiNetwork(context);

        TaskPool.submitTask(new ResponseTask<Boolean>() {
            @Override
            public ResponseBean<Boolean> request() {
                // Each attempt, the first included, waits one second before posting.
                CommonUtils.sleepQuietly(1000L);
                // Newer robot versions are posted to a different endpoint with a setwifi command;
                // other versions use the older address.
                if (RobotUtils.isNewRobotVersion(robotVersion)) {
                    return new WifiConfigApi().postAck(robotJid, "http://192.168.4.1/config?command=setwifi", wifiNetwork);
                }

                return new WifiConfigApi().postAck(robotJid, "http://192.168.99.1", wifiNetwork);
            }

            @Override
            public void onSuccess(ResponseBean<Boolean> bean) {
                stateImage.setImageResource(R.drawable.img_deploy_send_ok);
                stateText.setText(R.string.deploy_connect_send_ok);
                sendSucceeded = true;
                sending = false;
                overButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(ResponseBean<Boolean> bean) {
                // No retry follows the error branch; the button label changes, and pressing it
                // takes the failure path in setListener.
                if (retryCount > 3) {
                    stateImage.setImageResource(R.drawable.img_deploy_send_error);
                    stateText.setText(R.string.deploy_connect_send_error);
                    overButton.setText(R.string.swConfig_hint9);
                    overButton.setVisibility(View.VISIBLE);
                } else {
                    sending = false;
                    sendConfigWithRetry(retryCount + 1);
                }
            }
        });
    }

    /**
     * Overridden with empty bodies, so whatever the base class binds for these buttons is skipped
     * on this screen.
     */
    @Override
    protected void bindCloseButton() {
    }

    @Override
    protected void bindBackButton() {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.a_deploy_simple_end;
    }

    @Override
    protected void findViews() {
        stateImage = (ImageView) findViewById(R.id.deploySimple_img_state);
        stateText = (TextView) findViewById(R.id.deploySimple_txt_state);
        overButton = (TextView) findViewById(R.id.deploySimple_btn_over);
        hintLayout = findViewById(R.id.deploySimple_ll_hint);
    }

    @Override
    protected void init() {
        // Without extras there is no robot to configure, so the screen closes at once and no send
        // starts.
        if (getIntent() == null || getIntent().getExtras() == null) {
            finishNoAnim();
            return;
        }

        robotJid = getIntent().getExtras().getString("intent_str");
        robotVersion = getIntent().getExtras().getString("intent_str2");

        titleView.setTitle(R.string.title_sw_config3);

        sendConfigWithRetry(1);
    }

    @Override
    protected void setListener() {
        overButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After success the button returns to the home screen with CLEAR_TOP, dropping the
                // deploy screens above it. Otherwise it posts event 2025 on the EventBus and
                // closes only this screen.
                if (sendSucceeded) {
                    Intent intent = new Intent(context, homeActivityClass);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    closePending = false;
                } else {
                    EventBus.getDefault().post(new EventBean(2025));
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void ServiceConnected() {
    }

    @Override
    public void ServiceDisconnected() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the user here until the send ends and the button appears.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
