/*
 * Displays, in a WebView, a page whose address comes from the "intent_str" extra, with JavaScript
 * on, zoom gestures without on-screen controls, and no cache. init reads the address before
 * initWebView calls loadUrl, so an activity started without extras loads an empty address. A
 * WebChromeClient drives a progress bar and copies each page title into the title bar.
 */
package com.soltavan.Backome.activity;

import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.soltavan.Backome.R;
import com.soltavan.Backome.utils.Logger;

/**
 *
 *  加载Intent传入的Html地址
 */
public class HtmlPageActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;
    private String url = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_html_page;
    }

    @Override
    protected void findViews() {
        webView = (WebView) findViewById(R.id.web_view);
        progressBar = (ProgressBar) findViewById(R.id.mall_webview_prb);
    }

    private void initWebView() {
        try {
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setSupportZoom(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // setMixedContentMode exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    Logger.printTagged("当前进度：","" + newProgress);
                    // Progress above 100 is clamped. The bar is hidden rather than reset, so it
                    // does not reappear for later navigations in this WebView.
                    progressBar.setProgress(newProgress >= 100 ? 100 : newProgress);
                    if (newProgress >= 100) {
                        progressBar.setVisibility(View.GONE);
                    }
                    super.onProgressChanged(view, newProgress);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    titleView.setTitle(title);
                }
            });

            webView.loadUrl(url);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void init() {
        if (getIntent().getExtras()!=null) {
            url = getIntent().getExtras().getString("intent_str", "");
        }
        titleView.setBackBtn(null);
        initWebView();
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After super.onDestroy, child views are removed and the WebView is destroyed. The field
        // is then nulled so nothing touches the destroyed view.
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }
}
