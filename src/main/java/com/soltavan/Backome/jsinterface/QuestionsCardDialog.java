/*
 * Top-anchored dialog that shows a card page, loaded from the URL saved under
 * "customer_service_card_url", in a WebView. Each show reloads the page. When it finishes without
 * a main-frame error at exactly that URL, the device list and the last saved form are pushed in
 * through the setDeviceList and setLocalInfo script functions. The page submits a form through the
 * "android" bridge, which posts runnable to handler. runnable parses the form, notifies the
 * listener, dismisses the dialog and saves the raw form for the next showing. dismiss blanks the
 * WebView; a tap on the error view reloads it.
 */
package com.soltavan.Backome.jsinterface;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.AppUtils2;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.PreferenceUtil;
import com.soltavan.Backome.utils.RobotUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import robotstore.RobotInfoManager;

public class QuestionsCardDialog extends Dialog implements View.OnClickListener {
    private CardView card_view;
    private View rl_card_parent;
    private Context context;
    private WebView deploy_web_view;
    private String cs_card_url;
    private ProgressBar web_view_prb;
    private CardOperationListener cListener;
    private ArrayList<RobotInfo> robotList;
    /**
     * The main-frame error callbacks clear it, and onPageFinished reads it to choose between the
     * page and the error view. show and the error-view retry set it back to true.
     */
    private boolean mIsLoadSuccess = true;
    /**
     * 网络请求错误的布局
     */
    private View mErrorView;
    /**
     * Bound to the looper of the thread that builds the dialog. The bridge posts through it
     * because bridge calls arrive on a WebView background thread.
     */
    private Handler handler = new Handler();

    public QuestionsCardDialog(Context context) {
        super(context, R.style.BtmDialogStyle2);
        this.context = context;
        setContentView(R.layout.dialog_question_card);
        setCanceledOnTouchOutside(true);
        setCancelable(false);
        // The card URL is read only once, here; a later change to the preference reaches only a
        // newly built dialog.
        cs_card_url = PreferenceUtil.getInstance().getString("customer_service_card_url", "");
        deploy_web_view = findViewById(R.id.deploy_web_view);
        web_view_prb = findViewById(R.id.mall_web_view_prb);
        card_view = findViewById(R.id.card_view);
        rl_card_parent = findViewById(R.id.rl_card_parent);
        mErrorView = findViewById(R.id.card_error_view);
        findViewById(R.id.iv_question_card_close).setOnClickListener(this);
        // Must run after the views are found, because it sizes rl_card_parent and card_view.
        resizeView();
        mErrorView.setOnClickListener(this);
    }

    /**
     * Runs on every show, reapplying the settings, bridge and clients before loading the card URL.
     * Any exception is only printed.
     */
    private void initWebView() {
        try {
            WebSettings webSettings = deploy_web_view.getSettings();

            //运行支持JavaScript
            webSettings.setJavaScriptEnabled(true);

            // 解决适配问题 start
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setSupportZoom(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

            // 禁止混合内容
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }

            // Page scripts reach onFormBtnClicked as window.android.
            deploy_web_view.addJavascriptInterface(new AndroidAndJSInterface(), "android");
            deploy_web_view.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    Logger.printTagged("加载完成", url);
                    // A page that reported a main-frame error keeps the error view, and it
                    // receives no data.
                    if (mIsLoadSuccess) {
                        mErrorView.setVisibility(View.GONE);
                        deploy_web_view.setVisibility(View.VISIBLE);
                        handleWebRequest(url);
                    } else {
                        mErrorView.setVisibility(View.VISIBLE);
                        deploy_web_view.setVisibility(View.GONE);
                    }
                }

                @TargetApi(Build.VERSION_CODES.M)
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    Logger.printTagged("加载失败", "---onReceivedError" + error.getDescription());
                    // Subresource failures are ignored; only a main-frame failure switches to the
                    // error view.
                    if (!request.isForMainFrame()) return;
                    mErrorView.setVisibility(View.VISIBLE);
                    deploy_web_view.setVisibility(View.GONE);
                    mIsLoadSuccess = false;
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    Logger.printTagged("加载失败", "---onReceivedError" + description);
                    // On M and later the request-based overload above handles errors, and its
                    // super call can route main-frame errors here as well. This branch therefore
                    // acts only on older versions, so one failure is not handled twice.
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                        mErrorView.setVisibility(View.VISIBLE);
                        deploy_web_view.setVisibility(View.GONE);
                        mIsLoadSuccess = false;
                    }
                }
            });
            deploy_web_view.setWebChromeClient(new MallWebChromeClient(web_view_prb));
            deploy_web_view.loadUrl(cs_card_url);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Blanks the page and clears history and cache but does not destroy the WebView, so the next
     * show can load into it again.
     */
    public void destroyWebView() {
        if (deploy_web_view == null) return;
        try {
            deploy_web_view.clearHistory();
            deploy_web_view.clearCache(true);
            deploy_web_view.loadUrl("about:blank");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void show() {
        super.show();
        // Reset before loading, so an error from an earlier showing does not hide the new page.
        mIsLoadSuccess = true;
        initWebView();
    }

    private void handleWebRequest(String url) {
        // Only a page that finishes at exactly the stored card URL, ignoring case, gets data. A
        // page reached by a redirect or a link finishes at another URL and gets none.
        if (url.equalsIgnoreCase(cs_card_url)) {
            setDeviceList();
            setLocalInfo();
        }
    }

    private void resizeView() {
        try {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            getWindow().setGravity(Gravity.TOP);
            //透明背景
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
            int realHeight = heightPixels - CommonUtils.getStatusBarHeight(context);
            // Example: a 2000 px screen with an 80 px status bar gives realHeight 1920, topHeight
            // 288 and bottomHeight 115 (integer division drops the .2). The card is then 1920 −
            // 288 − 115 = 1517 px tall and sits 288 px below the top.
            int topHeight = 15 * realHeight / 100;
            int bottomHeight = 6 * realHeight / 100;
            rl_card_parent.setPadding(0, topHeight, 0, 0);
            card_view.getLayoutParams().height = realHeight - rl_card_parent.getPaddingTop() - bottomHeight;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setDeviceList() {
        // Builds {User_Region, SourceLanguageCode, Device_Info:[{Thing_Name, Thing_Type, Sub_Type,
        // Firmware_Version}, ...]} from the robots RobotInfoManager holds at this moment. A null
        // list sends nothing.
        robotList = RobotInfoManager.getInstance().getRobotList();
        if (robotList == null) return;
        JSONObject jsonObject = new JSONObject();
        JSONArray Device_Info_Array = new JSONArray();
        String sourceLanguageCode = AppUtils2.getLocalLanguage();
        String User_Region = RobotUtils.getUserRegion();
        for (RobotInfo robotInfo : robotList) {
            try {
                JSONObject Device_Info = new JSONObject();
                Device_Info.put("Thing_Name", robotInfo.getThing_Name());
                Device_Info.put("Thing_Type", robotInfo.getRobotType());
                Device_Info.put("Sub_Type", robotInfo.getSub_type());
                Device_Info.put("Firmware_Version", RobotUtils.getVersion(robotInfo));
                Device_Info_Array.put(Device_Info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            jsonObject.put("User_Region", User_Region);
            jsonObject.put("SourceLanguageCode", sourceLanguageCode);
            jsonObject.put("Device_Info", Device_Info_Array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 以转义后的字符串字面量传给JS
        if (deploy_web_view != null)
            deploy_web_view.loadUrl("javascript:setDeviceList(" + JSONObject.quote(jsonObject.toString()) + ")");
        Logger.printTagged("look------setDeviceList：", jsonObject.toString());
    }

    private void setLocalInfo() {
        // The last submitted form, saved by runnable, or an empty string if none was saved. The
        // page always receives a string argument.
        String questions_card_info = PreferenceUtil.getInstance().getString("questions_card_info", "");
        if (deploy_web_view != null)
            deploy_web_view.loadUrl("javascript:setLocalInfo(" + JSONObject.quote(questions_card_info) + ")");
        Logger.printTagged("look------setLocalInfo：", questions_card_info);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        destroyWebView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Dismisses before telling the listener, so the WebView is already blanked when
            // onCardClose runs.
            case R.id.iv_question_card_close:
                dismiss();
                if (cListener != null) {
                    cListener.onCardClose();
                }
                break;
            case R.id.card_error_view:
                // Retry: the WebView stays hidden until onPageFinished finds the flag still true
                // and shows it.
                mIsLoadSuccess = true;
                mErrorView.setVisibility(View.GONE);
                deploy_web_view.reload();
                break;
        }
    }

    /**
     * The bridge writes this on its thread and runnable reads it, so a second submit before
     * runnable runs replaces the first.
     */
    private String cardData;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Order: the listener gets the parsed form, the dialog dismisses, then the raw text is
            // saved as "questions_card_info", which setLocalInfo sends back to the page on a later
            // showing.
            HashMap<String, Object> deviceDTOHashMap = RobotUtils.parseFormData(cardData);
            if (cListener != null)
                cListener.onCardData(deviceDTOHashMap);
            dismiss();
            PreferenceUtil.getInstance().saveString("questions_card_info", cardData);
        }
    };
    public void setCardOperationListener(CardOperationListener l) {
        cListener = l;
    }
    /**
     * onCardData gets the parsed form after a submit; onCardClose fires only from the close
     * button.
     */
    public interface CardOperationListener {
        void onCardData(HashMap<String, Object> deviceDTOHashMap);

        void onCardClose();
    }

    public void setRobotList(ArrayList<RobotInfo> robotList) {
        this.robotList = robotList;
    }

    /**
     * Shows the bar while progress is below 100 and hides it at 100. Titles are ignored, and the
     * other overrides keep the default behaviour.
     */
    public class MallWebChromeClient extends WebChromeClient {
        private ProgressBar pb;

        public MallWebChromeClient(ProgressBar pb) {
            this.pb = pb;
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
     * 给JS 添加协议
     */
    public class AndroidAndJSInterface {
        @JavascriptInterface
        public void onFormBtnClicked(String cardData) {
            Logger.printTagged("look------获取到表单信息", "----" + cardData);
            QuestionsCardDialog.this.cardData = cardData;
            handler.post(runnable);
        }
    }

}
