/*
 * Shows the robot's Wi-Fi setup web page in a WebView and leaves for a login screen once the page
 * navigates to a URL containing "wifi_cfg_ok". onCreate builds the page URL from the current place
 * number and login name, styles the title bar, configures the WebView, loads the page and then
 * stops the XMPP service. The WebViewClient watches every navigation: the first success-marker URL
 * sets configSuccess and leads to a TimerDialog, shown either directly or through the handler's
 * MSG_SHOW_DIALOG. Either dialog button posts MSG_FINISH, whose handling opens the record or login
 * screen and finishes this activity.
 */
package com.soltavan.Backome.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.login.LoginActivity;
import com.soltavan.Backome.activity.login.LoginRecordActivity;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.model.PlaceBean;
import com.soltavan.Backome.service.XmppService;
import com.soltavan.Backome.utils.PlaceUtils;
import com.soltavan.Backome.utils.AppUtils2;
import com.soltavan.Backome.utils.StatusBarUtils;
import com.soltavan.Backome.utils.SystemBarUtils;
import com.soltavan.Backome.utils.net.WifiConfigApi;
import com.soltavan.Backome.view.TitleView;
import com.soltavan.Backome.view.dialog.TimerDialog;

public class WifiConfigActivity extends Activity {
    /**
     * Filled by String.format with the admin identifier and the app language; the result then goes
     * through WifiConfigApi.robotUrl before it is loaded.
     */
    private static final String URL_FORMAT = "http://192.168.99.1/index.html?admin=%s&lan=%s";

    /**
     * Created in onCreate around callback; the field initializer of callback has already run at
     * construction, so it is set by then.
     */
    private Handler handler;
    /**
     * Instance finals with literal values are compile-time constants, which lets them serve as
     * case labels in the switch inside callback.
     */
    private final int MSG_FINISH = 0;
    private final int MSG_SHOW_DIALOG = 1;

    private WebView webView;
    /**
     * Holds the most recently built TimerDialog; its button listeners read this field to dismiss
     * it.
     */
    private TimerDialog dialog;
    private TitleView titleView;
    /**
     * Turns true once, at the first success-marker URL; after that further marker navigations are
     * swallowed, page titles stop updating and onPageStarted skips the superclass call.
     */
    private boolean configSuccess = false;

    /**
     * Clears the running flag only when the application is a TApplication, then stops XmppService
     * either way.
     */
    protected void stopXmppService() {
        if(getApplication() instanceof TApplication) {
            ((TApplication) getApplication()).setXmppRunning(false);
        }
        this.stopService(new Intent(this, XmppService.class));
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sendBroadcast(new Intent("com_soltavan_backome_act_finish"));
        handler = new Handler(callback);

        setContentView(R.layout.web_view_layout);
        webView = (WebView) findViewById(R.id.web_view);

        titleView = (TitleView) findViewById(R.id.view_title) ;
        final SystemBarUtils tintManager = StatusBarUtils.applyTranslucentStatusBar(this, R.color.colorPrimaryDarkWhite);

        // The back arrow walks WebView history first and closes the activity only when there is
        // none; it starts hidden because the first page is the start URL.
        titleView.setLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    WifiConfigActivity.super.finish();
                }
            }
        });

        titleView.setLeftBtnVisibility(View.GONE);
        titleView.setBackgroundAndLine(R.color.colorPrimaryWhite, false);

        //清楚WebView缓存
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);

        //设置缓存模式
        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(false);
        settings.setJavaScriptEnabled(true); // 支援js
        // Wide viewport with overview mode lays the page out at full width and zooms out to fit
        // the screen, with pinch zoom enabled below.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        PlaceBean placeBean = PlaceUtils.getCurrentPlace(this);
        final String loginName = PlaceUtils.getLoginName();

        // Every "+" in the place number becomes "00", then a dash and the login name follow: place
        // "+8612" and login "user1" give "008612-user1".
        String admin = placeBean.getPlace_num().replace("+", "00") + "-" + loginName;
        // Kept final so the page callbacks can compare each started URL against it to tell the
        // start page from later pages.
        final String url = WifiConfigApi.robotUrl(String.format(URL_FORMAT, admin, AppUtils2.getLanguage()));

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                // The first marker URL seen here or in shouldOverrideUrlLoading wins, since both
                // check and set configSuccess; this path shows the dialog through the handler
                // rather than directly.
                if (pageUrl.contains("wifi_cfg_ok") && !configSuccess) {
                    configSuccess = true;
                    handler.sendEmptyMessage(MSG_SHOW_DIALOG);
                } else if (!configSuccess) {
                    super.onPageStarted(view, pageUrl, favicon);
                }

                // Exact match only: the start page keeps the white bar with no back button, while
                // any other URL switches to the primary colour, a divider line and a visible back
                // button.
                if (pageUrl.equals(url)) {
                    tintManager.setStatusBarTintResource(R.color.colorPrimaryDarkWhite);
                    titleView.setLeftBtnVisibility(View.GONE);
                    titleView.setBackgroundAndLine(R.color.colorPrimaryWhite, false);
                } else {
                    tintManager.setStatusBarTintResource(R.color.colorPrimaryDark);
                    titleView.setLeftBtnVisibility(View.VISIBLE);
                    titleView.setBackgroundAndLine(R.color.colorPrimary, true);
                }
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error steps the WebView back one page in its history.
                webView.goBack();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Returning null lets WebView fetch the marker URL itself.
                if (url.contains("wifi_cfg_ok")) {
                    return null;
                } else {
                    return super.shouldInterceptRequest(view, url);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Always returns true, so WebView never navigates on its own: ordinary URLs are
                // loaded into the same view by loadUrl, and a marker URL is never loaded, only
                // turned into the dialog once.
                if(url.contains("wifi_cfg_ok")) {
                    if (configSuccess) {
                        return true;
                    }
                    configSuccess = true;
                    dialog = new TimerDialog(WifiConfigActivity.this);
                    dialog.setLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            handler.sendEmptyMessage(MSG_FINISH);
                        }
                    });
                    dialog.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            handler.sendEmptyMessage(MSG_FINISH);
                        }
                    });
                    dialog.show();
                } else {
                    view.loadUrl( url );
                }
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles containing the fixed host are blanked; any other title is shown only
                // while configuration has not succeeded, so the bar keeps its last title
                // afterwards.
                if(title.contains("192.168.99.1")) {
                    titleView.setTitle("");
                } else {
                    if(!configSuccess) {
                        titleView.setTitle(title);
                    }
                }
            }
        });
        webView.loadUrl(url);
        stopXmppService();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back follows the same rule as the title back arrow: web history first, then the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true; // 已处理
        }
        return super.onKeyDown(keyCode, event);
    }
    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FINISH:
                    // A non-empty login name opens LoginRecordActivity and an empty one
                    // LoginActivity; a null name also fails the equals check and goes to
                    // LoginRecordActivity.
                    if(!"".equals(PlaceUtils.getLoginName())) {
                        startActivity(new Intent(WifiConfigActivity.this, LoginRecordActivity.class));
                    } else {
                        startActivity(new Intent(WifiConfigActivity.this, LoginActivity.class));
                    }
                    finish();
                    break;
                case MSG_SHOW_DIALOG:
                    // Same dialog as the one built in shouldOverrideUrlLoading; both buttons
                    // dismiss it and post MSG_FINISH, so either choice leads to the login flow.
                    dialog = new TimerDialog(WifiConfigActivity.this);
                    dialog.setLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            handler.sendEmptyMessage(MSG_FINISH);
                        }
                    });
                    dialog.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            handler.sendEmptyMessage(MSG_FINISH);
                        }
                    });
                    dialog.show();
                    break;
            }
            // Returns true for every what value, unknown ones included, so no message falls
            // through to Handler.handleMessage.
            return true;
        }
    };
}
