/*
 * Shows one discovery page in a WebView, taking the URL from the "intent_str" extra. Page scripts
 * get a bridge named "android" that can share text, close the activity or open a link in an
 * external viewer. A chrome client drives the progress bar. The back key walks the page history
 * before leaving, and onDestroy blanks, detaches and destroys the WebView.
 */
package com.soltavan.Backome.jsinterface;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.utils.Logger;

import org.json.JSONObject;

public class DiscoveryDetailActivity extends BaseActivity {
    private WebView webViewDiscovery;
    private ProgressBar webViewPrb;
    private String loadUrl;
    private boolean mIsLoadSuccess;

    @Override
    protected void findViews() {
        webViewPrb = findViewById(R.id.web_view_prb);
        webViewDiscovery = findViewById(R.id.webview_discovery_detail);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_discover_detail;
    }

    @Override
    public void ServiceConnected(){

    }

    @Override
    public void ServiceDisconnected(){

    }

    /**
     * Needs findViews to have set webViewDiscovery first. If the "intent_str" extra is missing,
     * loadUrl stays null and that null is what initWebView loads.
     */
    @Override
    protected void init() {
        // 解决键盘挡住输入框问题
        AndroidBug5497Workaround.assistActivity(this);
        loadUrl = getIntent().getStringExtra("intent_str");
        initWebView();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            webViewDiscovery.clearHistory();
            webViewDiscovery.clearCache(true);
            // Replaces the page with an empty document before the view is detached and destroyed.
            // Any failure in this sequence, including a null view, is only printed.
            webViewDiscovery.loadDataWithBaseURL(null, "", "text/html", "utf-8",null);
            ((ViewGroup) webViewDiscovery.getParent()).removeView(webViewDiscovery);
            webViewDiscovery.destroy();
            webViewDiscovery = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initWebView() {
        try {
            // A colour of 0 is fully transparent, so the activity background shows until the page
            // paints.
            webViewDiscovery.setBackgroundColor(0);
            WebSettings webSettings = webViewDiscovery.getSettings();
            //运行支持JavaScript
            webSettings.setJavaScriptEnabled(true);
            //自适应屏幕
            webSettings.setUseWideViewPort(true);
            // Wide viewport plus overview mode lays the page out at its declared viewport width
            // and zooms out to fit the screen.
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setSupportZoom(true);
            webSettings.setDisplayZoomControls(false);
            // Every load goes to the network, not the cache.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // Page scripts reach AndroidAndJSInterface as window.android.
            webViewDiscovery.addJavascriptInterface(new AndroidAndJSInterface(), "android");
            // 禁止混合内容
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                // An HTTPS page may not load HTTP subresources.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
            webViewDiscovery.setWebChromeClient(new DiscoveryWebChromeClient(webViewPrb));
            // Only logs completion. Because a WebViewClient is set, links keep navigating inside
            // this WebView.
            webViewDiscovery.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    Logger.printTagged("--------------", "onPageFinished");
                    Logger.printTagged("加载完成", url);
                }
            });
            webViewDiscovery.loadUrl(loadUrl);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 给JS 添加协议
     */
    public class AndroidAndJSInterface {
        /**
         * Bridge methods are called from page JavaScript on a WebView background thread, not the
         * UI thread. Null or empty text is ignored; any other text goes to ShareMyUtil.shareText
         * with an empty third argument.
         */
        @JavascriptInterface
        public void Click_To_Share(String message) {
            if (!TextUtils.isEmpty(message)) {
                ShareMyUtil.shareText(context, message, "");
            }
        }


        /**
         * Lets the page close this activity.
         */
        @JavascriptInterface
        public void back_to_discovery() {
            finish();
        }

        @JavascriptInterface
        public void On_Click_To_Info(String json) {
            if (TextUtils.isEmpty(json)) return;
            String urlString = "";
            try {
                // Expects {"Url_Info":{"App_Url":...,"Browser_Url":...}}, and a non-empty
                // Browser_Url wins: App_Url "x" with Browser_Url "y" opens "y". Invalid JSON, or a
                // missing Url_Info object, ends in the catch below and nothing opens.
                JSONObject infoJson = new JSONObject(json);
                JSONObject urlInfo = infoJson.optJSONObject("Url_Info");

                urlString = urlInfo.optString("App_Url", "");
                String Browser_Url = urlInfo.optString("Browser_Url");
                if (!TextUtils.isEmpty(Browser_Url)) {
                    urlString = Browser_Url;
                }
                if (TextUtils.isEmpty(urlString)) return;
                Intent intent = new Intent();
                intent.setData(Uri.parse(urlString));
                intent.setAction(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Shows the bar while progress is below 100 and hides it at 100. The title override does
     * nothing, and the remaining overrides keep the default behaviour.
     */
    public class DiscoveryWebChromeClient extends WebChromeClient {
        private ProgressBar pb;

        public DiscoveryWebChromeClient(ProgressBar pb) {
            this.pb = pb;
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                pb.setVisibility(View.GONE);
            } else {
                pb.setVisibility(View.VISIBLE);
            }
            pb.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onRequestFocus(WebView view) {
            super.onRequestFocus(view);
        }
    }

    /**
     * While the page has history, the back key goes back one page. Returning false without calling
     * super keeps the activity open. With no history, or for any other key, default handling
     * applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webViewDiscovery.canGoBack()) {
                webViewDiscovery.goBack();
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
