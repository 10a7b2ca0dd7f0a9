/*
 * Shows an explanation page in a web view, with a progress bar tracking the load and a title-bar
 * image that opens DeployInstructActivity. Links clicked on the page load in the same web view,
 * and the page URL comes from WebViewActivity's WEB_EXPLAIN page type.
 */
package com.soltavan.Backome.activity.deploy;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.CloseActivity;
import com.soltavan.Backome.activity.mine.WebViewActivity;
import com.soltavan.Backome.utils.ActivityNavigator;

public class OldUseActivity extends CloseActivity {
    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void findViews() {
        webView = (WebView) findViewById(R.id.web_view);
        progressBar = (ProgressBar) findViewById(R.id.webview_prb);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void init() {
        titleView.setTitle(R.string.setting_explain);
        titleView.setBackBtn(R.string.back);
        titleView.setRightImage(R.drawable.img_title_instruct, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivityNavigator.start(context, DeployInstructActivity.class);
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);// 重载
                return true;// 当前界面覆盖
            }

        });
        webView.setWebChromeClient(new ProgressChromeClient(progressBar));
        // The address is the localized URL of the WEB_EXPLAIN page type.
        webView.loadUrl(WebViewActivity.WebPageType.WEB_EXPLAIN.getLocalizedUrl());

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
        // Resets the closePending flag inherited from CloseActivity after the base teardown has
        // run.
        closePending = false;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.a_old_use;
    }

    @Override
    protected void setListener() {

    }

    /**
     * Shows the progress bar while a page loads and hides it at 100; every other override only
     * calls the base class, and unlike DeployChromeClient no title is taken from the page.
     */
    public class ProgressChromeClient extends WebChromeClient {
        private ProgressBar progressBar;

        public ProgressChromeClient(ProgressBar progressBar) {
            this.progressBar = progressBar;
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
                progressBar.setVisibility(View.GONE);// 加载完毕后进度条消失
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onRequestFocus(WebView view) {
            super.onRequestFocus(view);
        }
    }
}
