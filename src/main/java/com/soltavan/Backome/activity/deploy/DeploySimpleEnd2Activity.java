/*
 * Walks the phone through provisioning a robot's Wi-Fi in stages: it makes sure Wi-Fi (and, from
 * Android 6.0, location) is available, joins the robot's hotspot, posts the stored config body to
 * the robot, then rejoins the target Wi-Fi and waits for the robot to show up online. One Handler
 * owns all timing: msgProgress ticks every 100 ms and turns elapsed time in the current stage into
 * a percentage, failing once a stage's time budget runs out. msgFakeProgress ramps the bar to a
 * target over one second and then starts the next stage's work. The `state` field is shared by the
 * receivers, network callbacks, event handlers and button, and each entry point checks it before
 * acting.
 */
package com.soltavan.Backome.activity.deploy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.CloseActivity;
import com.soltavan.Backome.activity.MainActivity;
import com.soltavan.Backome.adapter.BaseListAdapter;
import com.soltavan.Backome.executor.ResponseTask;
import com.soltavan.Backome.executor.TaskPool;
import com.soltavan.Backome.model.DeployBean;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.ResponseBean;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.WifiConnectUtils;
import com.soltavan.Backome.utils.WifiQrUtils;
import com.soltavan.Backome.utils.net.WifiConfigApi;
import com.soltavan.Backome.view.AutoSizeListView;
import com.soltavan.Backome.view.DeployProgressBar;
import com.soltavan.Backome.view.dialog.CustomDialog;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DeploySimpleEnd2Activity extends CloseActivity {
    private DeployBean deployBean;
    private DeployProgressBar progressBar;
    private TextView progressText;
    private RelativeLayout.LayoutParams progressLayoutParams;
    /**
     * Screen width minus 104 dp; the label's left margin slides across this width in proportion to
     * progress.
     */
    private int progressMaxWidth;//滑动条最大宽度

    private View state1Layout;//配网状态-进度
    private View state2Layout;//配网状态-失败    成功
    private ImageView stateImage;//配网状态-图标
    private TextView stateText;//配网状态-文字
    private View hintLayout;//提示内容-布局
    private AutoSizeListView reasonList;//提示内容-失败原因
    private TextView overButton;//完成 重试 按钮

    private CustomDialog connectCancelDialog, waitDialog;
    private WifiManager wifiManager;
    /**
     * robotId holds robotJid with any text from the first slash removed, and is matched
     * case-insensitively as a substring against incoming JIDs.
     */
    private String robotId, reasonPoint;


    @Override
    protected int getContentViewId() {
        // The receiver is registered here, before the layout is set, and is unregistered only in
        // onDestroy, so it stays live for the whole activity lifetime even when init finishes
        // early.
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);//热点扫描
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);//wifi状态改变
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(wifiReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wifiReceiver, filter);
        }

        return R.layout.a_deploy_simple_end2;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void findViews() {
        progressText = (TextView) findViewById(R.id.deploySimple_txt_progress);
        progressLayoutParams = (RelativeLayout.LayoutParams) progressText.getLayoutParams();
        progressBar = (DeployProgressBar) findViewById(R.id.deploySimple_progress);
        state1Layout = findViewById(R.id.deploySimple_ll_state1);
        state2Layout = findViewById(R.id.deploySimple_ll_state2);
        stateImage = (ImageView) findViewById(R.id.deploySimple_img_state);
        stateText = (TextView) findViewById(R.id.deploySimple_txt_state);
        overButton = (TextView) findViewById(R.id.deploySimple_btn_over);
        hintLayout = findViewById(R.id.deploySimple_ll_hint);
        reasonList = (AutoSizeListView) findViewById(R.id.deploySimple_lv_reason);
    }

    @Override
    protected void bindBackButton() {
        //禁止返回
    }

    @Override
    protected void bindCloseButton() {
        //禁止关闭
    }


    @Override
    protected void setFilterActions() {
        super.setFilterActions();
        // Turned back to false in onDestroy; it stays true only while this screen is alive.
        MainActivity.sendPresenceEnabled = true;
        EventBus.getDefault().post(new EventBean(2107));
    }


    @Override
    protected void init() {
        // Without the "intent_bean" extras there is nothing to provision, so the activity closes
        // at once.
        if (getIntent() != null && getIntent().getExtras() != null) {
            deployBean = getIntent().getExtras().getParcelable("intent_bean");
            robotId = deployBean.robotJid;
            // For example "a/b" becomes "a", so later substring matches ignore anything after the
            // slash.
            if (robotId.contains("/")) {
                robotId = robotId.substring(0, robotId.indexOf("/"));
            }
            reasonPoint = getString(R.string.reason_point);
            titleView.setTitle(R.string.title_sw_config3);
            // Confirming the cancel dialog leaves the same way as the success button: back to the
            // home activity with CLEAR_TOP and closePending cleared.
            connectCancelDialog = new CustomDialog(context).setMessageText(getString(R.string.dialog_title_connect_cancel)).setLeftButtonDismiss(getString(R.string.cancel), null
            ).setRightButtonDismiss(getString(R.string.ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context, homeActivityClass).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    closePending = false;//取消关闭
                }
            });//就是一个等待框
            waitDialog = new CustomDialog(context);//默认有cancel事件 强制覆盖
            waitDialog.setCancelable(false);
            // Worked numbers: with a width W of 768 px, 50% puts the label at dpToPx(36) + 384 px;
            // 72 / 2 is integer division, giving 36.
            progressMaxWidth = CommonUtils.getScreenWidth(context) - CommonUtils.dpToPx(context, 72 + 32);//父布局左右边距-图标大小
            progressBar.setProgress(0);//默认0
            progressLayoutParams.leftMargin = CommonUtils.dpToPx(context, 72 / 2) + progressMaxWidth * progressBar.getProgress() / 100;//图标大小/2
            progressText.setText(getString(R.string.percent_d, 0));
            progressText.setLayoutParams(progressLayoutParams);

            //直接获取wifi
            wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Starts the chain: Wi-Fi check, then the location check, then startConnecting; each
            // step may pause on a settings dialog and resume from onActivityResult.
            checkWifiEnabled();

        } else {
            finishNoAnim();
        }
    }

    /*****连接流程**********************************************************************************************/
    private final int requestWifiEnable = 100;
    private final int requestLocation = 101;

    /**
     * If Wi-Fi is off, the flow waits for the settings screen to return with requestWifiEnable.
     */
    private void checkWifiEnabled() {
        if (!wifiManager.isWifiEnabled()) {//先开启wifi
            WifiConnectUtils.showWifiSettingsDialog(this, waitDialog, requestWifiEnable);
        } else {
            startScanIfNeeded();
        }
    }

    private void startScanIfNeeded() {
        List<ScanResult> scanResults = wifiManager.getScanResults();
        // Location is only demanded on 6.0+ when no cached scan results exist; any non-empty
        // result list lets the flow go ahead without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (scanResults == null || scanResults.isEmpty()) && !WifiQrUtils.isLocationEnabled(context)) {//已经打开wifi，android 6.0以上
            //先进入定位界面
            WifiConnectUtils.showLocationServiceDialog(this, waitDialog, requestLocation);
            // The scan is started while the dialog is open, so results may already exist when the
            // user returns.
            wifiManager.startScan();
        } else {
            //直接开始连接wifi
            startConnecting();
        }
    }

    private final int msgStartScan = 200;
    private final int msgProgress = 201;//0-100%
    private final int msgFakeProgress = 202;//假的进度条
    private final int scanIntervalMs = 1000;

    private long startTime;
    private int state = 0;
    //0-开始扫描  1-连接热点  2-发送wifi  3-完成配网  4-等待步行器  5-成功
    private final int stage1Limit = 25000;
    /**
     * 40000 ms, so state 4 starts drawing at 40%, the level setStage(3, 40) ramps to.
     */
    private final int stage3Offset = stage1Limit + 15000;
    /**
     * Progress is elapsed ms * 100 / 100000, so the bar gains 1% per second of real time.
     */
    private final int progressDuration = 100000;

    /**
     * Called with cached results from startConnecting and again after each scan broadcast, forming
     * a retry loop that runs until a connection works or state 1 times out.
     */
    private void onScanResults(List<ScanResult> scanResults) {//wifi扫描结果
        if (state != 1) return;//只有在连接热点时才执行
        //扫描热点，并连接（带密码）
        if (RobotUtils.isConnectedToRobotAp(context)) {
            setStage(2, 25);
            //直接过度到第二部  连接熱點
            return;
        }
        // If no match or the join fails, a new scan is asked for one second later; its broadcast
        // comes back here.
        if (WifiConnectUtils.connectHotspotBySsid(scanResults, wifiManager, robotId)) {
            setStage(2, 25);
            //直接过度到第二部  连接熱點
        } else if (!isFinish) {
            // isFinish prevents queuing scans after the activity is closing.
            handler.sendEmptyMessageDelayed(msgStartScan, scanIntervalMs);
        }
    }

    /**
     * The state 0 guard makes this run once, even though both startScanIfNeeded and
     * onActivityResult can call it; it starts the state 1 timer and then checks the cached scan
     * results at once.
     */
    private void startConnecting() {
        if (state != 0) return;
        state = 1;//进入连接
        startTime = System.currentTimeMillis();
        handler.removeMessages(msgProgress);
        if (!isFinish) {
            handler.sendEmptyMessageDelayed(msgProgress, 100);
        }
        //直接开始扫描
        onScanResults(wifiManager.getScanResults());
    }

    //发送给开始sendwifi
    private void sendWifiConfig() {//start wifi config
        // The guard also ends the retry loop: onFailure calls back in here, so retries stop once a
        // timeout (-1) or onDestroy (-2) moves state off 2.
        if (state != 2) return;//只有在连接设备时才执行
        //获取热点，需要这一步
        Network wifiNetwork = WifiConfigApi.findWifiNetwork(context);

        // The network is looked up on the calling thread before the task runs, and request() posts
        // through it.
        TaskPool.submitTask(new ResponseTask<Boolean>() {

            @Override
            public void onFailure(ResponseBean<Boolean> responseBean) {
                // Each failed post retries at once; the one-second sleep in request() paces the
                // retries.
                Logger.logInfoObject("onFail:" + responseBean.getInfo());
                //继续发送
                sendWifiConfig();
            }

            @Override
            public void onSuccess(ResponseBean<Boolean> responseBean) {
                // Checked again because the reply can arrive after the stage has already timed
                // out.
                if (state != 2) return;//只有在连接设备时才执行
                setStage(3, 40);
            }

            @Override
            public ResponseBean<Boolean> request() {
                CommonUtils.sleepQuietly(1000);
                //发送sendwifi
                if (RobotUtils.usesSetWifiCommand(robotId)) {
                    return new WifiConfigApi().postAck(deployBean.postBody, "http://192.168.4.1/config?command=setwifi", wifiNetwork);
                }
                return new WifiConfigApi().postAck(deployBean.postBody, "http://192.168.99.1", wifiNetwork);
            }
        });
    }

    /**
     * Set by event 2108 when the list of online JIDs already contains robotId; event 2110 counts
     * only as success while this is false.
     */
    private boolean hasTargetRobot = false;

    /********连接热点失败的原因********************/
    private class ReasonAdapter extends BaseListAdapter<Integer> {
        public ReasonAdapter(Context context, List<Integer> dataList, int layoutId) {
            super(context, dataList, layoutId);
        }

        @Override
        public void bindView(int position, View view, Integer item) {
            // With more than one reason, each is prefixed by its 1-based index and reasonPoint; a
            // single reason is shown bare.
            if (getCount() > 1) {
                setText(view, R.id.reason_txt_item, String.valueOf(position + 1) + reasonPoint + getString(item));
            } else {
                setText(view, R.id.reason_txt_item, getString(item));
            }
        }
    }

    /*********连接热点失败*******************************************************/
    private void showConnectError() {
        // The visible button marks that an end screen is already shown, so the result is only
        // drawn once.
        if (overButton.getVisibility() == View.VISIBLE) return;
        showEndState();
        //原因
        List<Integer> reasonList;
        // States 1 and 2 failed while reaching the robot and get one reason; any other state gets
        // the four general reasons.
        if (state == 1 || state == 2) {
            reasonList = Collections.singletonList(R.string.deploy_connect_reason5);
        } else {
            reasonList = Arrays.asList(R.string.deploy_connect_reason1, R.string.deploy_connect_reason2,
                    R.string.deploy_connect_reason3, R.string.deploy_connect_reason4);
        }
        this.reasonList.setAdapter(new ReasonAdapter(context, reasonList, R.layout.item_deploy_end_reason));
        // -1 matches no stage, so late callbacks and the button's success branch ignore this run.
        state = -1;
        stateImage.setImageResource(R.drawable.img_deploy_conn_error);
        stateText.setText(R.string.swConfig_hint8);
        hintLayout.setVisibility(View.VISIBLE);
        overButton.setText(R.string.swConfig_hint9);
    }

    //连接热点成功
    private void showSuccess() {
        if (overButton.getVisibility() == View.VISIBLE) return;
        showEndState();
        state = 5;
        stateImage.setImageResource(R.drawable.img_deploy_conn_ok);
        stateText.setText(R.string.swConfig_hint7);
    }

    //显示成功失败结果
    private void showEndState() {
        // Clears every pending tick, scan and ramp so nothing redraws the progress after the
        // result is shown.
        handler.removeCallbacksAndMessages(null);//移除所有消息
        state1Layout.setVisibility(View.GONE);
        state2Layout.setVisibility(View.VISIBLE);
        overButton.setVisibility(View.VISIBLE);
        if (connectCancelDialog.isShowing() && !isFinish) {
            connectCancelDialog.dismiss();
        }
    }

    //通过目前状态和达到进度 进行设置状态数据
    private void setStage(int nextState, int targetProgress) {
        // Repeated calls for the same stage, such as several success events for state 5, are
        // ignored.
        if (state == nextState) return;
        state = nextState;
        // startTime now times the one-second ramp; the follow-up branch in handleMessage resets it
        // again for the stage timer.
        startTime = System.currentTimeMillis();
        handler.removeMessages(msgProgress);
        handler.removeMessages(msgFakeProgress);
        if (!isFinish) {
            // arg1 carries the current progress and arg2 the target, e.g. from 12 to 25 for the
            // move into state 2.
            handler.sendMessageDelayed(handler.obtainMessage(msgFakeProgress, progressBar.getProgress(), targetProgress), 60);
        }
    }

    //连接配网的wifi，进入等待设备阶段
    private void sendConfigToDevice() {
        // The state 4 timer and the success events only act after this switch back to the
        // configured network.
        WifiConnectUtils.connectDeployedWifi(deployBean, wifiManager);
        state = 4;
    }

    /**
     * Created on the main thread, so every callback here runs on the UI thread alongside the
     * receivers and event handlers.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        private void updateProgressText(int progress) {
            progressBar.setProgress(progress);
            progressLayoutParams.leftMargin = CommonUtils.dpToPx(context, 72 / 2) + progressMaxWidth * progressBar.getProgress() / 100;//图标大小/2
            progressText.setText(getString(R.string.percent_d, progress));
            progressText.setLayoutParams(progressLayoutParams);
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case msgStartScan://正在扫描机器人
                    wifiManager.startScan();
                    break;
                case msgProgress:
                    // Elapsed ms since the current stage's startTime; the int cast holds for the
                    // 60 s budgets used here.
                    int countTime = (int) (System.currentTimeMillis() - startTime);//当前消耗的时间
                    // Example: 12500 ms into state 1 shows 12500 * 100 / 100000 = 12%.
                    if (state == 1 && countTime <= stage1Limit) {//阶段 1 确认连接
                        updateProgressText(countTime * 100 / progressDuration);
                        handler.sendEmptyMessageDelayed(msgProgress, 100);
                    } else if (state == 2 && countTime <= 15000) {//sendwifi
                        // 15000 ms into state 2 shows (15000 + 25000) * 100 / 100000 = 40%.
                        updateProgressText((countTime + stage1Limit) * 100 / progressDuration);//必须大于阶段1
                        handler.sendEmptyMessageDelayed(msgProgress, 100);
                    } else if (state == 4 && countTime <= 60000) {//等待步行器
                        // At the 60000 ms limit this reaches (60000 + 40000) * 100 / 100000 =
                        // 100%; in state 3 or past a limit the else branch reports failure.
                        updateProgressText((countTime + stage3Offset) * 100 / progressDuration);//40-100%--大于阶段2
                        handler.sendEmptyMessageDelayed(msgProgress, 100);
                    } else {
                        //超时，显示失败
                        showConnectError();
                    }
                    break;
                case msgFakeProgress://模拟executor 进度条
                    countTime = (int) (System.currentTimeMillis() - startTime);//当前消耗的时间
                    // Linear ramp: from 12 to 25 at 500 ms gives 12 + 13 * 500 / 1000 = 18, with
                    // integer division.
                    if (countTime < 1000) {//1秒内过渡到目标进度
                        int delta = msg.arg2 - msg.arg1;
                        int progress = msg.arg1 + delta * countTime / 1000;
                        updateProgressText(progress);
                        handler.sendMessageDelayed(handler.obtainMessage(msgFakeProgress, msg.arg1, msg.arg2), 60);
                    } else if (state == 2) {//sendwifi
                        startTime = System.currentTimeMillis();
                        handler.sendEmptyMessageDelayed(msgProgress, 100);
                        sendWifiConfig();
                    } else if (state == 3) {
                        sendConfigToDevice();
                        startTime = System.currentTimeMillis();
                        handler.sendEmptyMessageDelayed(msgProgress, 100);
                    } else if (state == 5) {//成功
                        startTime = System.currentTimeMillis();
                        showSuccess();
                    }
                    break;
            }
            return true;
        }
    });

    /**
     * Three events can end state 4 with success, and each checks for robotId as a case-insensitive
     * substring of the reported JID.
     */
    public void onEventMainThread(EventBean event) {
        if (2108 == event.getWhat()) {//获取步行器成功
            //通过网络获取到目前在线的机器人列表
            List<String> robotList = (List<String>) event.getObj();
            // The flag is recomputed from each fresh list, so it reflects only the latest one.
            hasTargetRobot = false;
            for (String aJid : robotList) {
                if (aJid.toUpperCase().contains(robotId.toUpperCase())) {
                    hasTargetRobot = true;
                }
            }
            Logger.logInfoObject("deploy:isHave:" + hasTargetRobot);
        } else if (2110 == event.getWhat()) {//添加机器人X个
            //通过网络获取到目前在线的机器人列表
            List<String> robotList = (List<String>) event.getObj();
            // Counts as success only when the robot was absent from the earlier 2108 list, i.e. it
            // has just joined.
            if (!hasTargetRobot) {//原来不存在指定步行器
                for (String aJid : robotList) {
                    if (aJid.toUpperCase().contains(robotId.toUpperCase())) {
                        Logger.logInfoObject("deploy:ok:2");
                        if (state == 4) {
                            setStage(5, 100);//成功
                        }
                    }
                }
            }
        } else if (2109 == event.getWhat()) {
            String addedJid = (String) event.getObj();//添加成功
            // A single added JID arrives directly as the event object.
            if (addedJid.toUpperCase().contains(robotId.toUpperCase())) {
                Logger.logInfoObject("deploy:ok:3");
                if (state == 4) {
                    setStage(5, 100);//成功
                }
            }
        }
    }

    /**************************************************************************************/
    @Override
    public void ServiceConnected() {
    }

    @Override
    public void ServiceDisconnected() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed so it does not outlive the activity window.
        if (connectCancelDialog != null && connectCancelDialog.isShowing()) {
            connectCancelDialog.dismiss();
        }
        MainActivity.sendPresenceEnabled = false;
        // Pairs with the registration in getContentViewId.
        unregisterReceiver(wifiReceiver);
        handler.removeCallbacksAndMessages(null);
        // -2 matches no stage, so a network reply or event that arrives late does nothing.
        state = -2;
    }

    /******************************************************************************/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for the back key consumes it, so back cannot leave mid-provisioning;
        // other keys go to the superclass.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // The same success check also arrives as a broadcast, with the JID in "intent_str2".
        if (intent.getAction().equals("com_soltavan_backome_robot_add")) {
            if (intent.getStringExtra("intent_str2").toUpperCase().contains(robotId.toUpperCase())) {
                Logger.logInfoObject("deploy:ok:1");
                if (state == 4) {
                    setStage(5, 100);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If Wi-Fi is still off, the wait dialog stays up and the flow does not go on.
        if (requestCode == requestWifiEnable) {
            if (wifiManager.isWifiEnabled()) {
                waitDialog.dismiss();
                startScanIfNeeded();
            }
        } else if (requestCode == requestLocation) {
            List<ScanResult> scanResults = wifiManager.getScanResults();
            // Either location on or scan results present is enough to start connecting.
            if (WifiQrUtils.isLocationEnabled(context) || (scanResults != null && !scanResults.isEmpty())) {
                waitDialog.dismiss();
                startConnecting();
            }
        }
    }

    @Override
    protected void setListener() {
        overButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 5 means success; any other state, including -1 after failure, posts 2025
                // and closes this screen.
                if (state == 5) {
                    startActivity(new Intent(context, homeActivityClass).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    closePending = false;//取消关闭
                } else {
                    EventBus.getDefault().post(new EventBean(2025));//刷新数据达到获取最新步行器
                    finish();
                }
            }
        });
        findViewById(R.id.deploySimple_txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectCancelDialog.show();
            }
        });
    }

    /*************************和wifi连接相关的*******************************************************************/
    private BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {// wifi扫描完成
                onScanResults(wifiManager.getScanResults());
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                Logger.logInfoObject("onReceive:CONNECTIVITY_ACTION");
            }
        }
    };
}
