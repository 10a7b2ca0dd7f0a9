/*
 * Shows one of a fixed set of web pages in a WebView, chosen by the ordinal passed in the
 * "intent_type" extra. init reads the extras, maps the ordinal to a WebPageType, sets the title
 * from it, configures the WebView and loads the page URL with a language parameter appended.
 * ProgressWebChromeClient drives the progress bar from load progress, and the WebViewClient keeps
 * followed links inside the same view. When the "intent_boolean" extra is true, agree and decline
 * buttons are shown: agreeing finishes with result code 8120, and declining finishes without
 * setting a result.
 */
package com.soltavan.Backome.activity.mine;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.configs.TApplication;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;
    private ProgressBar progressBar;

    /**
     * Page chosen in init from the intent's ordinal; stays null when init returns early because
     * there are no extras.
     */
    private WebPageType currentType;

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.a_web_view;
    }

    @Override
    protected void findViews() {
        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.webview_prb);
        findViewById(R.id.not_agree_protocol).setOnClickListener(this);
        findViewById(R.id.agree_protocol).setOnClickListener(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {
        setNeedFunction(false, false, false);

        // Without extras nothing is configured or loaded, so the WebView stays blank and no title
        // is set here.
        if (getIntent() == null || getIntent().getExtras() == null) return;

        // The agree/decline bar stays hidden unless this extra is true, although its buttons are
        // wired in findViews in every case.
        boolean showAgreeBar = getIntent().getExtras().getBoolean("intent_boolean", false);
        if (showAgreeBar) {
            findViewById(R.id.select_agree_view).setVisibility(View.VISIBLE);
        }

        int type = getIntent().getExtras().getInt("intent_type");

        // The extra is a WebPageType ordinal, so 5 selects WEB_PROTOCOL; a missing extra reads as
        // 0, which is WEB_EXPLAIN.
        currentType = WebPageType.values()[type];

        titleView.setTitle(currentType.getTitleRes());
        titleView.setBackBtn(R.string.back);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is on, and pages are laid out at their declared viewport width, zoomed out to
        // fit the screen, with pinch zoom available.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every link navigation inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

        });
        webView.setWebChromeClient(new ProgressWebChromeClient(progressBar));

        // getUrl appends the current language as a query parameter.
        webView.loadUrl(currentType.getUrl());
    }

    /**
     * Each constant pairs a title string resource with a base page URL. Its ordinal is what
     * callers pass as "intent_type", so reordering constants changes which page an existing caller
     * opens.
     */
    public enum WebPageType {
        WEB_EXPLAIN(R.string.title_web_explain, "http://www.vendor.example/product.html"),
        WEB_BUY(R.string.title_web_buy, "http://www.vendor.example/h5/shop.html?platform=jd"),
        WEB_HELP(R.string.title_web_help, "http://www.vendor.example/question/index.html"),
        WEB_OFFICIAL(R.string.title_web_official, "http://www.vendor.example/"),
        WEB_WECHAT(R.string.title_web_wechat, "https://www.baidu.com/"),
        WEB_PROTOCOL(R.string.title_web_service_protocol, "http://www.vendor.example/law.html"),
        WEB_WEIBO(R.string.title_web_weibo, "http://weibo.com/1234567890");

        private String url;
        private int titleRes;

        WebPageType(int titleRes, String url) {
            this.titleRes = titleRes;
            this.url = url;
        }

        /**
         * Only WEB_EXPLAIN has a localized form. A "zh-Hans" or "zhTW" language resource gives the
         * suffix "cn", and any other value gives "en". Every other constant returns null.
         */
        public String getLocalizedUrl() {

            if (this == WEB_EXPLAIN) {
                String language = TApplication.getResString(R.string.language);

                String suffix = "en";
                if (language.equals("zh-Hans") || language.equals("zhTW")) {

                    suffix = "cn";
                }

                return url + "?lan=" + suffix;

            } else {
                return null;
            }
        }

        public int getTitleRes() {
            return titleRes;
        }

        /**
         * Appends the raw language resource value as the "lan" parameter, using "&" when the base
         * URL already has a query string. WEB_BUY's URL contains "?", so it gets "&lan=" plus the
         * language, while WEB_HELP gets "?lan=" plus the language.
         */
        public String getUrl() {
            String currentLanguage = TApplication.getResString(R.string.language);

            if (url.contains("?")) {
                return url + "&lan=" + currentLanguage;
            } else {
                return url + "?lan=" + currentLanguage;
            }
        }
    }

    /**
     * Mirrors page load progress onto the bar it is given; the other overrides only delegate to
     * the framework.
     */
    public class ProgressWebChromeClient extends WebChromeClient {

        private ProgressBar progressBar;

        public ProgressWebChromeClient(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar is hidden at 100 and shown for any lower value, so it becomes visible again
            // whenever a new navigation restarts the progress.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);//加载完网页进度条消失
            } else {
                progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
            }
            progressBar.setProgress(newProgress);//设置进度值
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

    /**
     * Agree sets result code 8120 before finishing, so the caller can tell acceptance apart.
     * Decline finishes with no result set, which the platform reports as cancelled.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.agree_protocol) {
            setResult(8120);
            finish();
        } else if (id == R.id.not_agree_protocol) {
            finish();
        }
    }
}
