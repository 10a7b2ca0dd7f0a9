/*
 * Runs a robot Wi-Fi setup flow inside a web page, with Android supplying network details and
 * starting the native configuration screens. init reads the robot JID and BLE flag from the
 * intent, asks for nearby Wi-Fi permission and fetches the page URL from the cloud, and the web
 * view is then sized and loaded. When that exact URL finishes loading, app info and the robot sub
 * type are pushed into the page, and the location check reads the scanned SSID. The page calls
 * back through JsBridge, and buildDeployBundle turns the gathered SSID, BSSID, type, password,
 * place and account into the extras used by ConfigActivity or ApWifiConfigPoller. Bus events send
 * compatibility and quick-config results back into the page as javascript: calls.
 */
package com.soltavan.Backome.activity.deploy;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.target.ContextTarget;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.ChatBaseActivity;
import com.soltavan.Backome.activity.MainActivity;
import com.soltavan.Backome.activity.config.ConfigActivity;
import com.soltavan.Backome.bluetooth.BleManager;
import com.soltavan.Backome.database.DatabaseManager;
import com.soltavan.Backome.enums.RobotModel;
import com.soltavan.Backome.enums.WifiType;
import com.soltavan.Backome.executor.BackgroundExecutor;
import com.soltavan.Backome.function.CloudApi;
import com.soltavan.Backome.function.ResponseCallback;
import com.soltavan.Backome.model.BaseResponse;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.PlaceBean;
import com.soltavan.Backome.model.RobotVersionBean;
import com.soltavan.Backome.model.SmarkDeployBean;
import com.soltavan.Backome.utils.AppUtils2;
import com.soltavan.Backome.utils.GsonProvider;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.utils.PermissionDialogConfig;
import com.soltavan.Backome.utils.PermissionFailedDialog;
import com.soltavan.Backome.utils.PlaceUtils;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.SoftKeyboardHelper;
import com.soltavan.Backome.utils.WifiQrUtils;
import com.soltavan.Backome.utils.aws.AwsCommandSender;
import com.soltavan.Backome.utils.net.WifiConfigApi;
import com.soltavan.Backome.view.dialog.CustomDialog;
import com.soltavan.Backome.xmpp.util.RobotIqFactory;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class HtmlDeployNewActivity extends ChatBaseActivity {
    private WebView webView;
    private View errorView;
    private ProgressBar progressBar;
    private View keyboardView;
    private ScrollView scrollView;
    private String robotJid;
    /**
     * Only JsBridge.getWifiPassword writes this, and only with a non-empty value, so the empty
     * default is what buildDeployBundle sends if the page never reports a password.
     */
    private String wifiPassword = "";
    /**
     * wifiType, ssid and bssid are filled only by checkLocationPermission from scanned Wi-Fi info,
     * and they stay null until that succeeds.
     */
    private WifiType wifiType;
    private String ssid;
    private String bssid;
    private String userAccount = "";
    private PlaceBean place;
    /**
     * Starts from the intent extra; onQuickConfigBtnClicked can lower it to false when Bluetooth
     * is off, and that stays for later clicks in the same activity.
     */
    private boolean supportBle;
    /**
     * These three codes are told apart in onActivityResult; the nearby Wi-Fi permission request
     * uses code 1 separately.
     */
    private final int changeWifiRequestCode = 100;
    private final int gpsRequestCode = 101;
    private final int connectWifiRequestCode = 102;
    /**
     * Set from the "url" field of the cloud response; onPageFinished compares each loaded URL
     * against it, ignoring case, to decide whether the setup steps run.
     */
    private String deployUrl;
    private String robotVersion;
    /**
     * Makes ServiceConnected send the version IQ at most once per activity instance, even if the
     * service connects again.
     */
    private boolean needVersionQuery = true;
    /**
     * Blocks repeat quick-config launches from the page; onResume clears it so the user can try
     * again after returning.
     */
    private boolean quickConfigStarted = false;
    /**
     * Created in init only when the intent has extras; onDestroy checks it for null before
     * cancelling.
     */
    private ApWifiConfigPoller connectionController;
    /**
     * Holds the last page title that did not contain "404"; DeployChromeClient shows it in the
     * title bar when progress reaches 100.
     */
    String pageTitle = "";

    /**
     * Calls the page's compatible_status function with the number as a literal argument;
     * onEventMainThread passes 1 for compatible and 0 otherwise.
     */
    private void notifyCompatibleStatus(int status) {
        this.webView.loadUrl("javascript:compatible_status(" + status + ")");
        Logger.printTagged("compatible_status：", status + "");
    }

    private void notifyConnectStatus(int status) {
        this.webView.loadUrl("javascript:connect_status(" + status + ")");
        Logger.logTaggedVerbose("look---", "connect_status:javascript:connect_status(" + status + ")");
    }

    /**
     * The loading dialog is dismissed on every response; only a successful one yields a URL and
     * loads the page, so after a failure the web view stays empty.
     */
    private void requestDeployUrl() {
        LoadingDialogHelper.showLoading(this.context);
        new CloudApi().getWifiConfigPage(new ResponseCallback() {
            @Override
            public void onResponse(BaseResponse response) {
                LoadingDialogHelper.dismissLoadingDialog();
                if (response.success()) {
                    JSONObject jSONObject = new JSONObject(response.getData());
                    // optString gives an empty string when "url" is missing, so the web view would
                    // then load an empty URL.
                    HtmlDeployNewActivity.this.deployUrl = jSONObject.optString("url");
                    // Posting to the web view queues the task on the UI thread, after pending
                    // layout, so the parent's height read in initWebViewTask has been measured.
                    HtmlDeployNewActivity.this.webView.post(HtmlDeployNewActivity.this.initWebViewTask);
                }
            }
        });
    }

    /**
     * Flow after fine location is granted: on Android M and later a disabled GPS provider stops
     * here with the GPS dialog, whose settings round trip calls this method again. Otherwise the
     * scanned Wi-Fi info decides what happens. With info whose band flag is set, the SSID, BSSID
     * and type are stored and the name is pushed to the page. With no info while on Wi-Fi, a
     * location hint dialog is shown. With no info and no Wi-Fi, nothing happens.
     */
    private void checkLocationPermission() {
        AndPermission.with(this).permission("android.permission.ACCESS_FINE_LOCATION").callback(new PermissionListener() {
            @Override
            public void onFailed(int i, @NonNull List<String> list) {
                new PermissionFailedDialog(HtmlDeployNewActivity.this.context, new PermissionDialogConfig(new ContextTarget(HtmlDeployNewActivity.this.context), 0)).show();
            }

            @Override
            public void onSucceed(int i, @NonNull List<String> list) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    LocationManager locationManager = (LocationManager) HtmlDeployNewActivity.this.context.getSystemService(Context.LOCATION_SERVICE);
                    // "gps" is the GPS provider name used by LocationManager.
                    if (locationManager != null && !locationManager.isProviderEnabled("gps")) {
                        HtmlDeployNewActivity.this.showGpsDialog();
                        return;
                    }
                }
                Bundle scannedWifiInfo = WifiQrUtils.getScannedWifiInfo(HtmlDeployNewActivity.this.context);
                if (scannedWifiInfo != null) {
                    // When the band flag is absent or false, the scanned info is ignored and the
                    // page gets no Wi-Fi name.
                    if (scannedWifiInfo.getBoolean("intent_network_band", false)) {
                        HtmlDeployNewActivity.this.ssid = scannedWifiInfo.getString("intent_str");
                        HtmlDeployNewActivity.this.bssid = scannedWifiInfo.getString("intent_bssid");
                        HtmlDeployNewActivity.this.wifiType = (WifiType) scannedWifiInfo.getSerializable("intent_type");
                        Logger.printTagged("获取当前WiFi的ssid:", HtmlDeployNewActivity.this.ssid);
                        HtmlDeployNewActivity.this.injectWifiName(HtmlDeployNewActivity.this.ssid);
                    }
                } else if (WifiQrUtils.isConnectedToWifi(HtmlDeployNewActivity.this.context)) {
                    // Reached when no scanned info exists but the device is on Wi-Fi; the same
                    // location-permission hint dialog is shown on every SDK level.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        new PermissionFailedDialog(HtmlDeployNewActivity.this.context, new PermissionDialogConfig(new ContextTarget(HtmlDeployNewActivity.this.context), 0)).setMessage3(R.string.hint_location_permissions).setTitle3(R.string.dialog_title_hint).show();
                    } else {
                        new PermissionFailedDialog(HtmlDeployNewActivity.this.context, new PermissionDialogConfig(new ContextTarget(HtmlDeployNewActivity.this.context), 0)).setMessage3(R.string.hint_location_permissions).setTitle3(R.string.dialog_title_hint).show();
                    }
                }
            }
        }).start();
    }

    private void openLocationSettings() {
        // The result comes back to onActivityResult under gpsRequestCode, which checks GPS again.
        startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), gpsRequestCode);
    }

    /**
     * Builds the extras for ConfigActivity or the AP poller, and apWifiConfig is sent as
     * "AP_WIFI_CONFIG". place must be non-null. Every call also saves the SSID and password, and
     * writes the SSID to the database on a background thread.
     */
    private Bundle buildDeployBundle(boolean apWifiConfig) {
        Bundle bundle = new Bundle();
        String account = this.userAccount;
        String password = this.wifiPassword;
        SmarkDeployBean smarkDeployBean = new SmarkDeployBean();
        smarkDeployBean.deployType = 1;
        smarkDeployBean.robotJid = this.robotJid;
        smarkDeployBean.userJid = PlaceUtils.joinPlaceAndNumber(account, this.place.getPlace_num());
        smarkDeployBean.wifiType = this.wifiType;
        smarkDeployBean.ssid = this.ssid;
        smarkDeployBean.pas = password;
        smarkDeployBean.bssid = this.bssid;
        // Robots that use the config API get a connect config with the password blanked for open
        // networks plus a phone key built from account and place; all other robots get a Wi-Fi
        // info JSON that carries the password as entered. The pas field always holds the password
        // as entered.
        if (RobotUtils.usesConfigApi(this.robotJid)) {
            smarkDeployBean.postBody = WifiConfigApi.buildConnectConfig(this.ssid, WifiType.NONE == this.wifiType ? "" : password, this.robotJid, PlaceUtils.buildPhoneKey(account, this.place));
        } else {
            smarkDeployBean.postBody = WifiQrUtils.buildWifiInfoJson(this.place, account, this.ssid, this.wifiType, password);
        }
        bundle.putParcelable("intent_bean", smarkDeployBean);
        bundle.putBoolean("intent_bl", true);
        bundle.putBoolean("support_ble", this.supportBle);
        bundle.putBoolean("AP_WIFI_CONFIG", apWifiConfig);
        // Open networks (WifiType.NONE) are saved with an empty password.
        RobotUtils.saveWifiPassword(this.ssid, WifiType.NONE == this.wifiType ? "" : password);
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The task reads the ssid field when it runs, not when it was queued.
                DatabaseManager.getInstance(HtmlDeployNewActivity.this.context).getSsidDao().recordSsid(HtmlDeployNewActivity.this.ssid);
            }
        });
        return bundle;
    }

    // Sizes the web view to its parent before loading the deploy page
    private Runnable initWebViewTask = new Runnable() {
        @Override
        public void run() {
            // The cast requires the web view's parent to be a RelativeLayout; the height is fixed
            // in pixels from the parent's current size.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) HtmlDeployNewActivity.this.webView.getLayoutParams();
            layoutParams.height = HtmlDeployNewActivity.this.findViewById(R.id.rl_parent).getHeight();
            HtmlDeployNewActivity.this.webView.setLayoutParams(layoutParams);
            HtmlDeployNewActivity.this.initWebView();
        }
    };

    private void initWebView() {
        // Any exception while setting up is only printed, which leaves the page unloaded with no
        // error view.
        try {
            WebSettings settings = this.webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setBuiltInZoomControls(true);
            settings.setSupportZoom(true);
            // LOAD_NO_CACHE makes every load fetch the page from the network.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            // The page reaches JsBridge methods as window.android, for example
            // android.getWifiPassword(value).
            this.webView.addJavascriptInterface(new JsBridge(), "android");
            this.webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView webView, String url) {
                    super.onPageFinished(webView, url);
                    Logger.printTagged("加载完成", url);
                    HtmlDeployNewActivity.this.injectAppInfo();
                    // App info is pushed after every finished page, but the model name and
                    // location check run only when the loaded URL equals deployUrl ignoring case,
                    // so other pages in the flow do not restart them; going back to the deploy
                    // page runs them again.
                    if (!TextUtils.isEmpty(url) && url.equalsIgnoreCase(HtmlDeployNewActivity.this.deployUrl)) {
                        HtmlDeployNewActivity.this.injectModelName(RobotUtils.getSubType(HtmlDeployNewActivity.this.robotJid));
                        HtmlDeployNewActivity.this.checkLocationPermission();
                    }
                }

                @Override
                public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                    super.onReceivedError(webView, webResourceRequest, webResourceError);
                    // The web view is swapped for the error view, and nothing here retries the
                    // load.
                    HtmlDeployNewActivity.this.showErrorView();
                    Logger.logTaggedVerbose("look---", "onReceivedError");
                }
            });
            this.webView.setWebChromeClient(new DeployChromeClient(this.progressBar));
            this.webView.loadUrl(this.deployUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a nested map and passes its Gson JSON inside single quotes; for version code 57 the
     * page gets a JSON string whose app_info object holds app_version 57 and platform_type
     * "android".
     */
    private void injectAppInfo() {
        int versionCode = AppUtils2.getVersionCode(this.context);
        HashMap hashMap = new HashMap();
        HashMap appInfo = new HashMap();
        appInfo.put("app_version", Integer.valueOf(versionCode));
        appInfo.put("platform_type", "android");
        hashMap.put("app_info", appInfo);
        String json = GsonProvider.getGson().toJson(hashMap);
        Logger.printTagged("传递给html的参数：", json);
        this.webView.loadUrl("javascript:setAppInfo('" + json + "')");
        Logger.printTagged("传递给html的参数：", "成功");
    }

    private void injectLanguage(String language) {
        Logger.printTagged("设置Language：", "" + language);
        this.webView.loadUrl("javascript:setLanguage('" + language + "')");
    }

    private void injectModelName(String modelName) {
        Logger.printTagged("机器人类型：", "" + modelName);
        this.webView.loadUrl("javascript:setModelName('" + modelName + "')");
    }

    private void injectWifiPassword(String password) {
        this.webView.loadUrl("javascript:setWifiPassword('" + password + "')");
    }

    private void showGpsDialog() {
        // Cancel only dismisses the dialog; Open goes to location settings, and if GPS is still
        // off on return onActivityResult shows this dialog again.
        new CustomDialog(this.context).setLeftButtonDismiss(getResources().getString(R.string.commLogin_txt_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).setRightButtonDismiss(getResources().getString(R.string.dialog_open), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HtmlDeployNewActivity.this.openLocationSettings();
            }
        }).setMessage(R.string.hint_open_gps).show();
    }

    private void showErrorView() {
        this.webView.setVisibility(View.GONE);
        this.errorView.setVisibility(View.VISIBLE);
    }

    /**
     * The title-bar back button first steps back through web history, and it closes the screen
     * without animation only when there is no history left.
     */
    private void handleBackPress() {
        if (this.webView.canGoBack()) {
            Logger.printTagged("可以返回", "----");
            this.webView.goBack();
            return;
        }
        finishNoAnim();
    }

    public void fetchPageTitle() {
        Logger.printTagged("获取到的标题:", "开始获取");
        // evaluateJavascript hands back the result JSON-encoded, "null" when there is no value;
        // the title is only logged.
        this.webView.evaluateJavascript("document.getElementById(\"mainTitle\").innerHTML", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String title) {
                Logger.printTagged("获取到的标题:", title);
            }
        });
    }

    @Override
    public void ServiceConnected() {
        // Only ROBOT_HXS_C1 robots are queried; the version is recorded in onEventMainThread from
        // an event with what code 2008 whose account matches robotJid.
        if (this.needVersionQuery && RobotUtils.isModel(this.robotJid, RobotModel.ROBOT_HXS_C1)) {
            this.needVersionQuery = false;
            Logger.printTagged("获取机器人版本号请求：", this.robotJid);
            this.mXmppFacade.handleIq(RobotIqFactory.buildRobotVersionIQ(this.robotJid));
        }
    }

    @Override
    protected void findViews() {
        this.webView = (WebView) findViewById(R.id.deploy_web_view);
        this.errorView = findViewById(R.id.error_view);
        this.progressBar = (ProgressBar) findViewById(R.id.mall_webview_prb);
        this.keyboardView = findViewById(R.id.view_keyboard);
        this.scrollView = (ScrollView) findViewById(R.id.scrollview_web);
    }

    @Override
    public void ServiceDisconnected() {
    }

    public void notifyQuickConfigFail() {
        this.webView.loadUrl("javascript:onQuicklyConfigFail()");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_html_deploy;
    }

    @Override
    protected void init() {
        SoftKeyboardHelper.attach(this).bind(this.scrollView, this.keyboardView);
        // Without extras the activity finishes at once, before the poller, place or page are set
        // up.
        if (getIntent() != null && getIntent().getExtras() != null) {
            this.robotJid = getIntent().getExtras().getString("intent_str");
            this.supportBle = getIntent().getExtras().getBoolean("support_ble", false);
            this.titleView.setLeftBtn(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HtmlDeployNewActivity.this.handleBackPress();
                }
            });
            this.connectionController = new ApWifiConfigPoller(this);
            // place and userAccount must be set before any page callback reaches
            // buildDeployBundle, which dereferences place.
            this.place = PlaceUtils.getCurrentPlace(this.context);
            this.userAccount = PlaceUtils.getLoginName();
            requestNearbyWifiPermission();
            requestDeployUrl();
            AwsCommandSender.requestDeviceRegisterInfo(null);
            return;
        }
        finishNoAnim();
    }

    /**
     * Only on Android 13 and later, and only when not yet granted; the answer arrives in
     * onRequestPermissionsResult under request code 1.
     */
    void requestNearbyWifiPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, "android.permission.NEARBY_WIFI_DEVICES") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.NEARBY_WIFI_DEVICES"}, 1);
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    public void injectWifiName(String wifiName) {
        // Base64 keeps quotes and non-ASCII characters in the SSID out of the single-quoted
        // JavaScript string; for example "Home" becomes "SG9tZQ==".
        String encodedName = Base64.encodeToString(wifiName.getBytes(), Base64.DEFAULT);
        Logger.printTagged("setWifiNameBase64：", encodedName);
        this.webView.loadUrl("javascript:setWifiNameBase64('" + encodedName + "')");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The result code is not checked; each request code just moves the flow on, whether or not
        // the user changed anything in settings.
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == changeWifiRequestCode) {
            // After the change-Wi-Fi settings screen, the location check runs again to read and
            // push the now current SSID.
            checkLocationPermission();
        } else if (requestCode == gpsRequestCode) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null && locationManager.isProviderEnabled("gps")) {
                checkLocationPermission();
            } else {
                showGpsDialog();
            }
        } else if (requestCode == connectWifiRequestCode) {
            // After the connect-Wi-Fi settings screen, the AP poller starts with extras whose
            // AP_WIFI_CONFIG flag is true.
            this.connectionController.start(buildDeployBundle(true));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy, and the poller is cancelled so it does not keep
        // running after the activity is gone.
        this.webView.removeAllViews();
        this.webView.destroy();
        if (this.connectionController != null) {
            this.connectionController.cancel();
        }
    }

    public void onEventMainThread(EventBean eventBean) {
        // An event with what code 2008 carries a RobotVersionBean; its version is kept only when
        // its account matches this robot, ignoring case.
        if (2008 == eventBean.getWhat()) {
            RobotVersionBean robotVersionBean = (RobotVersionBean) eventBean.getObj();
            if (robotVersionBean != null && robotVersionBean.getRobotAccount().equalsIgnoreCase(this.robotJid)) {
                this.robotVersion = robotVersionBean.getRobotVersion();
                Logger.printTagged("获取到机器人版本号：", robotVersionBean.getRobotAccount() + "-----" + this.robotVersion);
            }
        } else if (80002 == eventBean.getWhat()) {
            Bundle bundle = eventBean.getBundle();
            if (bundle != null) {
                // Compatible wins when both flags are set: "intent_bl" true gives status 1,
                // otherwise "intent_boolean" true reports quick-config failure, otherwise status
                // 0.
                boolean compatible = bundle.getBoolean("intent_bl", false);
                boolean quickConfigFailed = bundle.getBoolean("intent_boolean", false);
                if (compatible) {
                    notifyCompatibleStatus(1);
                } else if (quickConfigFailed) {
                    notifyQuickConfigFail();
                } else {
                    notifyCompatibleStatus(0);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The hardware back key steps back through web history like handleBackPress, but with no
        // history it falls through to the default handling.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && this.webView.canGoBack()) {
            Logger.printTagged("可以返回", "----");
            this.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The poller is paused and resumed along with the activity.
        this.connectionController.pause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The current permission state is checked directly instead of reading grantResults, and a
        // failure dialog with a single dismiss button is shown if it is still missing.
        if (requestCode == 1 && ContextCompat.checkSelfPermission(this, "android.permission.NEARBY_WIFI_DEVICES") != PackageManager.PERMISSION_GRANTED) {
            new CustomDialog(this.context).setSingleButtonDismissAndRun(null).setMessage(R.string.permission_message_permission_failed).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the guard here lets the page start quick config again after returning from
        // ConfigActivity or settings.
        this.quickConfigStarted = false;
        this.connectionController.resume();
    }

    @Override
    protected void onStop() {
        Logger.logDebug("look------onStop---");
        super.onStop();
    }

    @Override
    protected void setListener() {
    }

    @Override
    public boolean showHowWebSocketStatus() {
        return false;
    }

    // Methods exposed to the deploy page's JavaScript under the name "android"
    public class JsBridge {

        public JsBridge() {
        }

        @JavascriptInterface
        public void back_home_page() {
            HtmlDeployNewActivity.this.finish();
        }

        @JavascriptInterface
        public void getWifiPassword(String password) {
            // A null or empty value is ignored, so an earlier password is kept; the log masks the
            // value.
            if (!TextUtils.isEmpty(password)) {
                HtmlDeployNewActivity.this.wifiPassword = password;
                Logger.printTagged("get密码：", "****");
                return;
            }
            Logger.printTagged("get密码：null", "----");
        }

        @JavascriptInterface
        public void go_connectWifiBtnClicked() {
            // On return, onActivityResult starts the AP poller.
            HtmlDeployNewActivity.this.startActivityForResult(new Intent("android.settings.WIFI_SETTINGS"), connectWifiRequestCode);
        }

        @JavascriptInterface
        public void isCompatiblingPage() {
            // Starts the AP poller right away from the bridge thread, with the AP flag set.
            HtmlDeployNewActivity.this.connectionController.start(HtmlDeployNewActivity.this.buildDeployBundle(true));
        }

        @JavascriptInterface
        public void onChangeWifiBtnClicked() {
            // On return, onActivityResult runs the location check again.
            HtmlDeployNewActivity.this.startActivityForResult(new Intent("android.settings.WIFI_SETTINGS"), changeWifiRequestCode);
        }

        @JavascriptInterface
        public void onConnectTrue() {
            Intent intent = new Intent(HtmlDeployNewActivity.this.context, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front and closes
            // the activities above it, this one included.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            HtmlDeployNewActivity.this.startActivity(intent);
        }

        @JavascriptInterface
        public void onQuickConfigBtnClicked(String value) {
            // Only the text "false", in any case, selects AP config. For example, with value
            // "false", the intent allowing BLE but Bluetooth off, no network and Android 10 or
            // later, the page is told quick config failed; with a network, ConfigActivity opens
            // with the AP flag true.
            boolean apWifiConfig = "false".equalsIgnoreCase(value);
            if (HtmlDeployNewActivity.this.quickConfigStarted) {
                return;
            }
            Logger.logDebug("look------start--configActivity---" + value);
            boolean bluetoothOn = BleManager.getInstance(HtmlDeployNewActivity.this.context).isPoweredOn();
            HtmlDeployNewActivity.this.supportBle = HtmlDeployNewActivity.this.supportBle && bluetoothOn;
            if (HtmlDeployNewActivity.this.supportBle) {
                ActivityNavigator.start(HtmlDeployNewActivity.this.context, ConfigActivity.class, HtmlDeployNewActivity.this.buildDeployBundle(apWifiConfig));
            } else if (apWifiConfig && !CommonUtils.isNetworkConnected(TApplication.getInstance()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // loadUrl has to be called on the UI thread, and bridge calls arrive on a
                // background thread.
                HtmlDeployNewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HtmlDeployNewActivity.this.notifyQuickConfigFail();
                    }
                });
            } else {
                ActivityNavigator.start(HtmlDeployNewActivity.this.context, ConfigActivity.class, HtmlDeployNewActivity.this.buildDeployBundle(apWifiConfig));
            }
            // The guard is set even when the failure branch ran, so further clicks are ignored
            // until onResume.
            HtmlDeployNewActivity.this.quickConfigStarted = true;
        }

        @JavascriptInterface
        public void onCompatibleBtnFunction() {
        }
    }

    /**
     * Shows load progress and sets the title bar to the last accepted page title once loading
     * completes; the other overrides only call the base class.
     */
    public class DeployChromeClient extends WebChromeClient {
        private ProgressBar progressBar;

        public DeployChromeClient(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        @Override
        public void onCloseWindow(WebView webView) {
            super.onCloseWindow(webView);
        }

        @Override
        public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message message) {
            return super.onCreateWindow(webView, isDialog, isUserGesture, message);
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            if (newProgress == 100) {
                this.progressBar.setVisibility(View.GONE);
                HtmlDeployNewActivity.this.titleView.setTitle(HtmlDeployNewActivity.this.pageTitle);
            } else {
                this.progressBar.setVisibility(View.VISIBLE);
            }
            this.progressBar.setProgress(newProgress);
            super.onProgressChanged(webView, newProgress);
        }

        @Override
        public void onReceivedIcon(WebView webView, Bitmap bitmap) {
            super.onReceivedIcon(webView, bitmap);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            Logger.printTagged("获取到的标题栏URL", webView.getUrl() + "\n" + webView.getTitle() + "\n" + webView.getOriginalUrl());
            // Titles containing "404" are skipped, so an error page keeps the earlier title; the
            // base method is not called.
            if (!title.contains("404")) {
                HtmlDeployNewActivity.this.pageTitle = title;
            }
        }

        @Override
        public void onRequestFocus(WebView webView) {
            super.onRequestFocus(webView);
        }
    }
}
