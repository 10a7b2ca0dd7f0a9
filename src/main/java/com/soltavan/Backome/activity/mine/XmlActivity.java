/*
 * Shows a setup guide for a voice-assistant platform as a bundled HTML asset, falling back to a
 * local view when no page applies or loading fails. The "intent_type" extra is an XmlPageType
 * ordinal. getContentViewId reads it to pick the layout and title, and init reads it again
 * together with the device passed in "intent_bean". buildPageUrl turns the platform, the language
 * resource and the device kind into an asset file name. loadPage either loads that file or swaps
 * to the local content view.
 */
package com.soltavan.Backome.activity.mine;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.enums.RobotModel;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.Logger;

public class XmlActivity extends BaseActivity {

    private WebView webView;

    private RobotInfo robotInfo;
    /**
     * Holds the same ordinal as currentType and is compared against XmlPageType ordinals in
     * buildPageUrl.
     */
    private int pageType;

    private XmlPageType currentType;

    /**
     * Asset file-name prefixes. The platform prefix comes first; for TIAN_MAO, XIAO_AI and XIAO_DU
     * a device-kind prefix follows; the language comes last.
     */
    private final String googlePrefix = "google_";
    private final String alexaPrefix = "alexa_";
    private final String tianMaoPrefix = "tian_mao_";
    private final String xiaoDuPrefix = "xiao_du_";
    private final String xiaoAiPrefix = "xiao_ai_";
    private final String cleanRobotPrefix = "clean_robot_";
    private final String lampPrefix = "lamp_";
    private final String socketPrefix = "socket_";
    private final String temperPrefix = "temper_";
    private final String humidifierPrefix = "humidifier_";
    private final String airPurifierPrefix = "air_purifier_";

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    protected int getContentViewId() {

        // Without extras a fallback layout is used and currentType stays null, which findViews
        // checks before setting the title.
        if (getIntent() == null || getIntent().getExtras() == null)
            return R.layout.a_aaa;

        int type = getIntent().getExtras().getInt("intent_type");

        // A missing type reads as 0, which is ALEXA; the layout comes from the constant, so the
        // three Chinese platforms share one layout.
        currentType = XmlPageType.values()[type];

        return currentType.layoutRes;
    }

    @Override
    protected void findViews() {

        titleView.setBackBtn(R.string.cancel);

        if (currentType != null) {

            titleView.setTitle(currentType.titleRes);
        }

        webView = findViewById(R.id.web_view_content);
        // Shown in place of the WebView when no page URL can be built or loading reports an error.
        localContentView = findViewById(R.id.local_content);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        //设置UTF-8
        settings.setDefaultTextEncodingName("utf-8");
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {

        if (getIntent().getExtras() != null) {

            robotInfo = getIntent().getExtras().getParcelable("intent_bean");
            pageType = getIntent().getExtras().getInt("intent_type");
        }


        loadPage();
    }

    private View localContentView;

    @Nullable
    private String buildPageUrl() {

        // Without a device no URL is built at all, even for platforms whose page does not depend
        // on the device, so loadPage shows the local content.
        if (robotInfo == null) return null;

        String language = getString(R.string.language);

        String platformPrefix;

        // Google Home, like Alexa in the final else, uses one page per language, e.g.
        // "google_en.html" for language "en".
        if (pageType == XmlPageType.GOOGLE_HOME.ordinal()) {

            return "file:///android_asset/" + googlePrefix + language + ".html";

        } else if (pageType == XmlPageType.TIAN_MAO.ordinal()) {

            // These three platforms only have "zh-Hans" and "zhTW" pages, so any other language is
            // mapped to "zh-Hans".
            if (!language.equalsIgnoreCase("zhTW")) {
                language = "zh-Hans";
            }

            platformPrefix = tianMaoPrefix;

        } else if (pageType == XmlPageType.XIAO_AI.ordinal()) {

            if (!language.equalsIgnoreCase("zhTW")) {
                language = "zh-Hans";
            }

            platformPrefix = xiaoAiPrefix;
        } else if (pageType == XmlPageType.XIAO_DU.ordinal()) {

            if (!language.equalsIgnoreCase("zhTW")) {
                language = "zh-Hans";
            }
            platformPrefix = xiaoDuPrefix;
        } else {

            // Any type other than the three handled above, ALEXA included, gets the Alexa page.
            return "file:///android_asset/" + alexaPrefix + language + ".html";
        }


        // Chinese platforms use a page per device kind
        String prefix;

        // Checks run in order and the first match wins; a device matching none of them is treated
        // as a cleaning robot. For example, a lamp on XIAO_DU with language "en" gives the asset
        // "xiao_du_lamp_zh-Hans.html".
        if (RobotUtils.isLamp(robotInfo.getSub_type())) {

            prefix = lampPrefix;

        } else if (RobotUtils.isSocket(robotInfo.getSub_type())) {

            prefix = socketPrefix;

        } else if (RobotUtils.isThermostat(robotInfo.getSub_type())) {
            prefix = temperPrefix;

        } else if (RobotUtils.isModel(robotInfo.getSub_type(), RobotModel.ROBOT_TENDM_TH35, RobotModel.ROBOT_AN_H35S)) {
            prefix = humidifierPrefix;

        } else if (RobotUtils.isAirPurifier(robotInfo.getSub_type())) {
            prefix = airPurifierPrefix;

        } else {

            prefix = cleanRobotPrefix;
        }

        return "file:///android_asset/" + platformPrefix + prefix + language + ".html";
    }

    private void loadPage() {
        String pageUrl = buildPageUrl();

        // With no URL, the WebView is hidden and the local view is shown instead.
        if (pageUrl == null) {

            webView.setVisibility(View.GONE);

            if (localContentView != null) {

                localContentView.setVisibility(View.VISIBLE);
            }

            return;
        }

        Logger.printTagged("加载的地址：", pageUrl);
        // WebView加载web资源
        webView.loadUrl(pageUrl);

        // Any reported load error applies the same fallback as a missing URL: the WebView is
        // hidden and the local content is shown.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

                Logger.printTagged("加载出错", "---");

                webView.setVisibility(View.GONE);

                if (localContentView != null) {

                    localContentView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Each constant pairs a title string with its layout. Ordinals are what callers pass as
     * "intent_type", and buildPageUrl compares against them.
     */
    public enum XmlPageType {
        ALEXA(R.string.three_alexa, R.layout.a_xml_alexa),
        GOOGLE_HOME(R.string.three_google_home, R.layout.a_xml_google_home),
        TIAN_MAO(R.string.three_tian_mao, R.layout.a_xml_three),
        XIAO_DU(R.string.three_xiao_du, R.layout.a_xml_three),
        XIAO_AI(R.string.three_xiao_ai, R.layout.a_xml_three);

        public int titleRes;
        public int layoutRes;

        XmlPageType(int titleRes, int layoutRes) {
            this.titleRes = titleRes;
            this.layoutRes = layoutRes;
        }
    }
}
