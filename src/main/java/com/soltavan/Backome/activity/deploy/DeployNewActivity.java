/*
 * Collects the WiFi network the robot should join, checks the account and, for the C1 model, the
 * robot version, then hands a SmarkDeployBean to the next screen. The network comes from the
 * scanned WiFi info read after the location permission is granted, or from an event with what
 * 2020; the password comes from the edit field. refreshViewState rebuilds the derived checkbox,
 * the labels and the OK button from that state after every text change, check change and network
 * update. Pressing OK runs submitDeploy, connectRobot, checkRobotNetwork and goToDeployStep in
 * that order. An XMPP reply, message 55 or the 2008 event can resume that chain later.
 */
package com.soltavan.Backome.activity.deploy;

import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.target.ContextTarget;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.CloseActivity;
import com.soltavan.Backome.activity.login.SelectPlaceActivity;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.database.DatabaseManager;
import com.soltavan.Backome.enums.RobotModel;
import com.soltavan.Backome.enums.WifiType;
import com.soltavan.Backome.executor.BackgroundExecutor;
import com.soltavan.Backome.executor.MessageDispatcher;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.PlaceBean;
import com.soltavan.Backome.model.RobotVersionBean;
import com.soltavan.Backome.model.SmarkDeployBean;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.PermissionDialogConfig;
import com.soltavan.Backome.utils.PermissionFailedDialog;
import com.soltavan.Backome.utils.PlaceUtils;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.ToastUtils;
import com.soltavan.Backome.utils.WifiQrUtils;
import com.soltavan.Backome.utils.net.WifiConfigApi;
import com.soltavan.Backome.view.dialog.CustomDialog;
import com.soltavan.Backome.xmpp.util.RobotIqFactory;

import callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 配网：确定WIFI信息
 */
public class DeployNewActivity extends CloseActivity implements View.OnClickListener, TextWatcher, CompoundButton.OnCheckedChangeListener {

    private TextView wifiNameText;
    private EditText passwordEdit;
    private Button okButton;
    private String ssid;
    private WifiType wifiType;
    private PlaceBean place;
    private String userJid = "";
    private String robotJid;
    private TextView chooseWifiText;
    private CheckBox confirm24GCheckBox;
    private TextView confirm24GText;
    private CheckBox routerModeCheckBox;
    private TextView routerModeText;
    private CheckBox inputWifiCheckBox;
    private TextView inputWifiText;
    private TextView wifiNameLabel;
    private TextView wifiPasswordLabel;
    private View inputWifiLayout;
    private View confirm24GLayout;
    private View confirmRouterLayout;

    /**
     * Makes ServiceConnected send the version query only on the first connection during this
     * screen's lifetime.
     */
    private boolean firstConnect = true;
    /**
     * Set only when checkRobotNetwork sends its own version query. The 2008 handler goes on to
     * goToDeployStep only when this is true, so the query from ServiceConnected just caches the
     * version.
     */
    private boolean waitingForVersion = false;
    @Override
    public void ServiceConnected() {
        if (firstConnect && RobotUtils.isModel(robotJid, RobotModel.ROBOT_HXS_C1)) {
            firstConnect = false;
            // 查询机器人版本
            mXmppFacade.handleIq(RobotIqFactory.buildRobotVersionIQ(robotJid));
        }
    }

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void setListener() {
        chooseWifiText.setOnClickListener(this);
        okButton.setOnClickListener(this);
        passwordEdit.addTextChangedListener(this);
        confirm24GCheckBox.setOnCheckedChangeListener(this);
        routerModeCheckBox.setOnCheckedChangeListener(this);
        // The user cannot tick this box; refreshViewState checks it from isInputValid instead.
        inputWifiCheckBox.setEnabled(false);
        inputWifiCheckBox.setOnCheckedChangeListener(this);
        routerModeText.setOnClickListener(this);
        confirm24GText.setOnClickListener(this);
        // The two confirm rows are hidden while the password field has focus and come back when it
        // loses focus. dispatchTouchEvent clears that focus on taps outside the field.
        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    confirmRouterLayout.setVisibility(View.GONE);
                    confirm24GLayout.setVisibility(View.GONE);
                } else {
                    confirmRouterLayout.setVisibility(View.VISIBLE);
                    confirm24GLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void findViews() {
        wifiNameText = (TextView) findViewById(R.id.deploy_txt_wifi);
        passwordEdit = (EditText) findViewById(R.id.deploy_edit_pas);
        okButton = (Button) findViewById(R.id.deploy_btn_ok);
        confirm24GCheckBox = (CheckBox) findViewById(R.id.rb_confirm_24G_wifi);
        confirm24GText = (TextView) findViewById(R.id.tv_confirm_24G_wifi);
        routerModeCheckBox = (CheckBox) findViewById(R.id.rb_confirm_router_mode);
        routerModeText = (TextView) findViewById(R.id.tv_confirm_router_mode);
        inputWifiCheckBox = (CheckBox) findViewById(R.id.rb_input_wifi_info);
        inputWifiText = (TextView) findViewById(R.id.tv_input_wifi_info);
        wifiNameLabel = (TextView) findViewById(R.id.tv_wifi_name);
        wifiPasswordLabel = (TextView) findViewById(R.id.tv_wifi_password);
        chooseWifiText = (TextView) findViewById(R.id.deploy_rl_choose_wifi);
        inputWifiLayout = findViewById(R.id.rl_input_wifi_info);
        confirm24GLayout = findViewById(R.id.rl_confirm_24_wifi);
        confirmRouterLayout = findViewById(R.id.rl_confirm_router_mode);
        edits.add(passwordEdit);
    }

    @Override
    protected int getContentViewId() {
        // Writes this screen's simple class name into a static field of DeployWriteWifiActivity
        // whenever the layout id is requested.
        DeployWriteWifiActivity.sourceActivityName = getClass().getSimpleName();
        return R.layout.a_new_deploy;
    }

    @Override
    protected void init() {
        // Without extras there is no robot id, so the screen closes at once without animation.
        if (getIntent() == null || getIntent().getExtras() == null) {
            finishNoAnim();
            return;
        }
        // Null if the extras carry no "intent_str"; checkRobotNetwork and goToDeployStep use this
        // value as the robot id.
        robotJid = getIntent().getExtras().getString("intent_str");
        titleView.setTitle(R.string.family_wifi_info);
        titleView.setBackBtn(R.string.back);
        place = PlaceUtils.getCurrentPlace(context);
        userJid = PlaceUtils.getLoginName();
        // The permission callback may fill ssid, bssid and wifiType later. refreshViewState shows
        // the state as it is now, and the callback refreshes again when data arrives.
        checkLocationPermission();
        refreshViewState();
        checkUserExists();
    }

    private void refreshViewState() {
        // If the state flips, onCheckedChanged calls back into this method once. That second pass
        // sets the same value, so no further change fires and the recursion stops.
        inputWifiCheckBox.setChecked(isInputValid());
        inputWifiText.setSelected(isInputValid());
        inputWifiText.setEnabled(isInputValid());
        routerModeText.setSelected(routerModeCheckBox.isChecked());
        confirm24GText.setSelected(confirm24GCheckBox.isChecked());
        wifiNameLabel.setEnabled(!TextUtils.isEmpty(ssid));
        wifiNameText.setEnabled(!TextUtils.isEmpty(ssid));
        wifiPasswordLabel.setEnabled(!TextUtils.isEmpty(passwordEdit.getText()));
        if (TextUtils.isEmpty(ssid)) {
            chooseWifiText.setText(getString(R.string.go_connect_wifi));
        } else {
            chooseWifiText.setText(getString(R.string.replace_wifi));
        }
        // OK stays disabled until all three boxes are ticked. For example, valid input plus the
        // 2.4G box but no router box keeps it off.
        okButton.setEnabled(isAllConfirmed());
    }

    private boolean isAllConfirmed() {
        return inputWifiCheckBox.isChecked()
                && routerModeCheckBox.isChecked()
                && confirm24GCheckBox.isChecked();
    }

    /**
     * True only for a partial state. One or two boxes ticked gives true; none or all three gives
     * false.
     */
    private boolean shouldShowConfirmHint() {
        if (isAllConfirmed()) {
            return false;
        }
        if (confirm24GCheckBox.isChecked() || routerModeCheckBox.isChecked() || inputWifiCheckBox.isChecked()) {
            return true;
        } else {
            return false;
        }
    }

    private void connectRobot(final String userJid) {
        // With no XMPP facade, or a phone key equal to the login key, the account check is skipped
        // and the flow goes straight to the network check.
        if (mXmppFacade == null || TApplication.getLoginKey().equals(userJid)) {
            checkRobotNetwork();
            return;
        }
        // A successful send leaves this loading text up; the message-55 handler or the 2008 event
        // dismisses it.
        LoadingDialogHelper.showLoadingText(context, getString(R.string.process_hand), true);
        mXmppFacade.sendPacketWithResult(RobotIqFactory.buildCheckPhoneIQ(userJid), new ResultCallback<Object>() {

            @Override
            public void onResult(Boolean result, Object msg) {
                // Only a failed send continues the flow from here, and nothing happens once the
                // screen is finishing.
                if (!result && !isFinish) {
                    LoadingDialogHelper.dismissLoadingDialog();
                    checkRobotNetwork();
                }
            }
        });
    }

    /**
     * Needs a non-empty login name and both ssid and wifiType. After that, an open network (NONE)
     * passes with an empty password, while any other type needs at least one password character.
     */
    private boolean isInputValid() {
        if (TextUtils.isEmpty(userJid)) return false;
        if (ssid == null || wifiType == null) return false;
        String password = passwordEdit.getText().toString();
        if (wifiType == WifiType.NONE || password.length() >= 1) {
            return true;
        }
        return false;
    }

    /**
     * Null until a version is known. Once set, checkRobotNetwork goes straight on, and
     * supportsDirectDeploy receives it.
     */
    private String robotVersion = null;

    private void submitDeploy() {
        // This local hides the field. The phone key combines the login name with the current
        // place, and connectRobot compares and checks that key.
        String userJid = PlaceUtils.buildPhoneKey(this.userJid, place);
        connectRobot(userJid);
    }

    private void checkRobotNetwork() {
        // Only a C1 robot with no known version needs a lookup. Other models, or a C1 whose
        // version is already set, go straight to goToDeployStep.
        if (robotVersion == null && RobotUtils.isModel(robotJid, RobotModel.ROBOT_HXS_C1)) {
            // An earlier 2008 event leaves the robot account in titleText and the version in
            // subtitleText. If that account matches this robot, the cached version is used without
            // a new query.
            if (titleText != null && titleText.equals(robotJid)) {
                robotVersion = subtitleText;
                goToDeployStep();
            } else if (mXmppFacade == null) {
                ToastUtils.showResToast(context, R.string.toast_network_not_good);
            } else {
                // Lets the 2008 event handler continue to goToDeployStep once the reply arrives.
                waitingForVersion = true;
                // 查询机器人版本
                mXmppFacade.sendPacketWithResult(RobotIqFactory.buildRobotVersionIQ(robotJid), new ResultCallback<Object>() {

                    @Override
                    public void onResult(Boolean result, Object msg) {

                        // On failure the dialog is dismissed and a network toast shown. On success
                        // the flow waits for the 2008 event.
                        if (!result && !isFinish) {
                            LoadingDialogHelper.dismissLoadingDialog();
                            ToastUtils.showResToast(context, R.string.toast_network_not_good);
                        }
                    }
                });
            }
        } else {
            goToDeployStep();
        }
    }

    /**
     * Request code for the location settings screen, matched in onActivityResult.
     */
    private final int gpsRequestCode = 0x86;

    private void checkLocationPermission() {
        // Asks for fine location. On grant the scanned WiFi info is read; on denial a
        // permission-failed dialog is shown. Returning from WiFi or GPS settings runs this check
        // again.
        AndPermission.with(this).permission("android.permission.ACCESS_FINE_LOCATION").callback(new PermissionListener() {

            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                Bundle bundle = WifiQrUtils.getScannedWifiInfo(context);
                if (bundle != null) {
                    // If the bundle's intent_network_band flag is false, the scanned network is
                    // ignored and the fields keep their values.
                    if (bundle.getBoolean("intent_network_band", false)) {
                        ssid = bundle.getString("intent_str");
                        bssid = bundle.getString("intent_bssid");
                        wifiType = (WifiType) bundle.getSerializable("intent_type");
                        wifiNameText.setText(ssid);
                        refreshViewState();
                    }
                } else {
                    // With no scanned info and no WiFi connection, nothing is shown; the user can
                    // still open WiFi settings.
                    if (!com.soltavan.Backome.utils.CommonUtils.isWifiConnected(context)) {
                        return;
                    }
                    // From API 23 (Android 6.0), a disabled GPS provider shows the GPS dialog
                    // instead of the permission hint.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        LocationManager lm = (LocationManager) context.getSystemService(LOCATION_SERVICE);
                        boolean isOpen = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        if (!isOpen) {
                            DeployNewActivity.this.showGpsDialog();
                            return;
                        }
                    }
                    // WiFi is connected but no network info was read, so a hint about the location
                    // permission is shown.
                    new PermissionFailedDialog(context, new PermissionDialogConfig(new ContextTarget(context), 0)).setMessage3(R.string.hint_location_permissions).setTitle3(R.string.dialog_title_hint).show();
                }
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                new PermissionFailedDialog(context, new PermissionDialogConfig(new ContextTarget(context), 0)).show();
            }
        }).start();
    }

    private void openGpsSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, gpsRequestCode);
    }

    /**
     * Compares screen coordinates against the view's on-screen box, edges included. A view at left
     * 100 with measured width 200 contains x from 100 to 300. A null view never contains the
     * point.
     */
    private boolean isTouchInside(View view, int x, int y) {
        if (view == null) return false;
        int[] coords = new int[2];
        view.getLocationOnScreen(coords);
        int left = coords[0];
        int top = coords[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        if (y >= top && y <= bottom && x >= left && x <= right) {
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw coordinates are screen-based, matching getLocationOnScreen in isTouchInside.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        // Taps on OK go through unchanged, without closing the keyboard or clearing focus first.
        if (isTouchInside(okButton,x,y)) {
            return super.dispatchTouchEvent(ev);
        }
        // Any tap outside the password field hides the keyboard and drops focus. That fires the
        // focus listener, which shows the confirm rows again.
        if (!isTouchInside(passwordEdit, x, y)) {
            Logger.printTagged("释放焦点", "=========");
            closeKeyboard();
            passwordEdit.clearFocus();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Request code for the system WiFi settings screen, opened by the choose-WiFi text.
     */
    int wifiRequestCode = 0x64;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result with data is read as a place choice, whatever the request code. So a WiFi
        // or GPS return with OK and data never reaches the branches below.
        if (resultCode == Activity.RESULT_OK && data != null) {
            place = data.getParcelableExtra("intent_bean");
        } else if (requestCode == wifiRequestCode) {
            // 连接WIFI返回
            checkLocationPermission();
        } else if (requestCode == gpsRequestCode) {
            // If GPS is on now, the permission check runs again; if not, the dialog reappears. The
            // prompt repeats until GPS is on or the user cancels.
            LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                checkLocationPermission();
            } else {
                showGpsDialog();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each password edit recomputes input validity and the OK button.
        refreshViewState();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // All three boxes lead to the same full refresh, because the OK button depends on every
        // one of them.
        switch (buttonView.getId()) {
            case R.id.rb_input_wifi_info:
                refreshViewState();
                break;
            case R.id.rb_confirm_router_mode:
                refreshViewState();
                break;
            case R.id.rb_confirm_24G_wifi:
                refreshViewState();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deploy_rl_choose_place:
                Bundle bun = new Bundle();
                bun.putInt("intent_type", 0);
                ActivityNavigator.startForResult(context, SelectPlaceActivity.class, bun, 1000);
                break;
            case R.id.deploy_rl_choose_wifi: // 打开系统WIFI设置
                // The password is cleared before leaving for another network. This fires
                // afterTextChanged, which marks the input invalid again.
                passwordEdit.setText("");
                Intent wifiIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivityForResult(wifiIntent, wifiRequestCode);
                break;
            case R.id.deploy_btn_ok:
                submitDeploy();
                break;
            case R.id.tv_confirm_24G_wifi:
                // Toggling the box fires onCheckedChanged, which refreshes the screen.
                confirm24GCheckBox.setChecked(!confirm24GCheckBox.isChecked());
                break;
            case R.id.tv_confirm_router_mode:
                routerModeCheckBox.setChecked(!routerModeCheckBox.isChecked());
                break;
        }
    }

    /**
     * Access point id from the scanned info or the 2020 event, copied into the deploy bean.
     */
    private String bssid;

    public void onEventMainThread(EventBean bean) {
        // The 2020 bundle uses the same keys as the scanned WiFi info, so both sources fill the
        // same three fields.
        if (2020 == bean.getWhat()) {
            ssid = bean.getBundle().getString("intent_str");
            bssid = bean.getBundle().getString("intent_bssid");
            wifiType = (WifiType) bean.getBundle().getSerializable("intent_type");
            wifiNameText.setText(ssid);
            refreshViewState();
        } else if (2008 == bean.getWhat()) {
            LoadingDialogHelper.dismissLoadingDialog();
            RobotVersionBean robotVersionBean = (RobotVersionBean) bean.getObj();
            // Caching the account and version here lets a later checkRobotNetwork skip the query
            // when the account matches robotJid.
            titleText = robotVersionBean.getRobotAccount();
            subtitleText = robotVersionBean.getRobotVersion();
            robotVersion = subtitleText;
            // A version that arrives from the ServiceConnected query only updates the cache;
            // navigation happens only if OK already asked for it.
            if (waitingForVersion) {
                goToDeployStep();
            }
        }
    }

    private void goToDeployStep() {
        Bundle bun = new Bundle();
        String userJid = this.userJid;
        String password = passwordEdit.getText().toString();
        SmarkDeployBean deployBean = new SmarkDeployBean();
        deployBean.deployType = 1;
        deployBean.robotJid = robotJid;
        // The bean carries the phone key (login name plus place), not the bare login name.
        deployBean.userJid = PlaceUtils.buildPhoneKey(userJid, place);
        deployBean.wifiType = wifiType;
        deployBean.ssid = ssid;
        deployBean.pas = password;
        deployBean.bssid = bssid;
        if (RobotUtils.usesConfigApi(robotJid)) {
            // An open network sends an empty password to the config API, whatever text is in the
            // field.
            deployBean.postBody = WifiConfigApi.buildConnectConfig(
                    ssid,
                    WifiType.NONE == wifiType ? "" : password, robotJid, PlaceUtils.buildPhoneKey(userJid, place));
        } else {
            deployBean.postBody = WifiQrUtils.buildWifiInfoJson(place, userJid, ssid, wifiType, password);
        }
        bun.putParcelable("intent_bean", deployBean);
        // supportsDirectDeploy picks the next screen from the robot id and the known version; both
        // targets finish this one.
        if (RobotUtils.supportsDirectDeploy(robotJid, robotVersion)) {
            ActivityNavigator.startActivityWithFinish(context, DeployOverActivity.class, bun);
        } else {
            ActivityNavigator.startActivityWithFinish(context, ActivateRobotActivity.class, bun);
        }
        // The password is stored after navigation starts, again blanked for open networks.
        RobotUtils.saveWifiPassword(ssid, WifiType.NONE == wifiType ? "" : password);
        // The SSID record is written on the background executor so the database access stays off
        // the main thread.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // 保存机器网络信息到数据库
                DatabaseManager.getInstance(context).getSsidDao().recordSsid(ssid);
            }
        });
    }

    /**
     * prune() drops the registrations of finished screens before listening for message 55. A non-empty
     * "phone_number" list means the user no longer exists. A null or empty list continues to the
     * network check. Nothing happens once the screen is finishing.
     */
    private void checkUserExists() {
        MessageDispatcher dispatcher = MessageDispatcher.getInstance();
        dispatcher.prune();
        dispatcher.registerUi(55, this, new MessageDispatcher.UiCallback() {
            @Override
            public void onMessage(Message msg) {
                // Dismisses the loading text shown by connectRobot before either outcome is
                // handled.
                LoadingDialogHelper.dismissLoadingDialog();
                ArrayList<String> datas = msg.getData().getStringArrayList("phone_number");
                if (datas != null && datas.size() != 0) {
                    // 用户不存在或者已被删除了
                    if (!isFinish) {
                        new CustomDialog(context).setMessage(R.string.toast_user_not_exist).setSingleButtonDismiss().show();
                    }
                } else {
                    if (!isFinish) {
                        checkRobotNetwork();
                    }
                }
            }
        });
    }

    private void showGpsDialog() {
        // Cancel only closes the dialog. Open starts the location settings for result, so the
        // gpsRequestCode branch of onActivityResult runs on return.
        new CustomDialog(context).setLeftButtonDismiss(getResources().getString(R.string.commLogin_txt_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).setRightButtonDismiss(getResources().getString(R.string.dialog_open), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGpsSettings();
            }
        }).setMessage(R.string.hint_open_gps).show();
    }
}
