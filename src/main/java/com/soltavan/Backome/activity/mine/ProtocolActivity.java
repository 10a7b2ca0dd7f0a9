/*
 * Shows either the user agreement or the privacy policy in a WebView. The intent_boolean extra
 * makes the choice and sets both the title and the URL taken from ServerUrls.getAgreementUrl. A
 * progress bar follows page loading through ProgressChromeClient, and the left title text closes
 * the screen.
 */
package com.soltavan.Backome.activity.mine;

import android.os.Build;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.configs.ServerUrls;
import com.soltavan.Backome.utils.Logger;

public class ProtocolActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;
    private boolean isUserProtocol;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_protocol;
    }

    @Override
    protected void findViews() {
        webView = (WebView) findViewById(R.id.protocol_web_view);
        progressBar = (ProgressBar) findViewById(R.id.protocol_webview_prb);
    }

    @Override
    protected void init() {
        // Defaults to false, so a missing extra shows the privacy policy.
        isUserProtocol = getIntent().getBooleanExtra("intent_boolean", false);
        titleView.setBackgroundAndLine(R.color.colorPrimaryTrans, false);
        if (isUserProtocol) {
            titleView.setTitle(R.string.user_protocol);
        } else {
            titleView.setTitle(R.string.private_protocol);
        }
        titleView.setLeftText(getString(R.string.bespoke_off), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProtocolActivity.this.finish();
            }
        });
        titleView.setLeftTxtColor(-14474461);
        setNeedFunction(false, false, false);
        initWebView();
    }

    private void initWebView() {
        try {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDefaultTextEncodingName("utf-8");
            // Wide viewport together with overview mode fits the page to the screen width, and
            // zoom is left to the user.
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setBuiltInZoomControls(true);
            settings.setSupportZoom(true);
            // LOAD_NO_CACHE fetches the page from the network each time, so an updated agreement
            // appears without clearing app data.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // setMixedContentMode exists from API 21; on that level and above, http resources
            // inside an https page are blocked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }

            // The client only logs page completion and load errors; it adds no error page and no
            // retry.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    Logger.printTagged("加载完成", url);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    Logger.logTaggedVerbose("look---", "onReceivedError");
                }
            });

            webView.setWebChromeClient(new ProgressChromeClient(progressBar));

            String protocolUrl = ServerUrls.getAgreementUrl(isUserProtocol);

            webView.loadUrl(protocolUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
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

    /**
     * Static, so it holds only the progress bar and not the activity.
     */
    public static class ProgressChromeClient extends WebChromeClient {
        private ProgressBar progressBar;

        public ProgressChromeClient(ProgressBar bar) {
            this.progressBar = bar;
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture,
                                      Message resultMsg) {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress >= 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }
}
