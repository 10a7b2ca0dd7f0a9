/*
 * Displays a web page in a centered dialog and lets scripts on the page close it and trigger
 * navigation. The constructor sets up the window and the WebView, enables JavaScript and registers
 * PushJsBridge under the name PushJS, and loadUrl then loads the page. When the page calls
 * PushJS.postMessage with a Base64-encoded JSON payload, the bridge closes the dialog. It then
 * opens either an external link or an in-app DiscoveryDetailActivity page.
 */
package com.soltavan.Backome.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.soltavan.Backome.R;
import com.soltavan.Backome.jsinterface.DiscoveryDetailActivity;
import com.soltavan.Backome.model.FcmMessage;
import com.soltavan.Backome.utils.Logger;

import java.nio.charset.Charset;

import org.json.JSONObject;

public class HtmlDialog extends Dialog {
    private WebView webView;
    private ImageView closeButton;
    /**
     * The bridge only checks this for null. Without a message, postMessage closes the dialog and
     * does nothing else.
     */
    private final FcmMessage message;
    private Context context;

    public HtmlDialog(@NonNull Context context, FcmMessage message) {
        super(context, R.style.dialog_style);

        getWindow().setGravity(Gravity.CENTER);

        // The content behind the dialog is dimmed by only a tenth.
        getWindow().setDimAmount(0.1f);
        setContentView(R.layout.dialog_html);
        this.message = message;
        this.context = context;
        initWebView();
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        webView = (WebView) findViewById(R.id.html_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        closeButton = (ImageView) findViewById(R.id.dialog_dismiss_view);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Page scripts reach the bridge as PushJS, and the methods annotated with
        // @JavascriptInterface are the ones they can call.
        webView.addJavascriptInterface(new PushJsBridge(), "PushJS");
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    class PushJsBridge {
        @JavascriptInterface
        public void postMessage(String base64Url) {
            try {
                // The dialog is closed first, so it closes even when the payload is empty or fails
                // to parse.
                dismiss();

                if (HtmlDialog.this.message != null) {

                    if (!TextUtils.isEmpty(base64Url)) {
                        // The payload is decoded in three steps: Base64 text to bytes, bytes to a
                        // UTF-8 string, then the string to a JSONObject. If any step fails, it
                        // throws and control goes to the catch below.
                        byte[] bytes = Base64.decode(base64Url, Base64.DEFAULT);
                        String jsonString = new String(bytes, Charset.forName("UTF-8"));

                        // 根据点击事件跳转
                        Logger.printTagged("---------html action:", jsonString);
                        JSONObject jsonObject = new JSONObject(jsonString);

                        // optString returns an empty string for a missing key, so an absent field
                        // falls through to the next branch.
                        String linkToUrl = jsonObject.optString("Next_Page_Public_Url");
                        String jumpToUrl = jsonObject.optString("Next_Page_Private_Url");

                        // The public URL takes priority. If both keys are set, only the external
                        // link opens and the private URL is ignored.
                        if (!TextUtils.isEmpty(linkToUrl)) {
                            // 打开外部链接
                            Uri uri = Uri.parse(linkToUrl);
                            Intent it=new Intent(Intent.ACTION_VIEW,uri);
                            it.addCategory(Intent.CATEGORY_BROWSABLE);
                            context.startActivity(it);

                        } else if (!TextUtils.isEmpty(jumpToUrl)) {
                            // 跳转到应用内页面
                            Intent intent=new Intent(context, DiscoveryDetailActivity.class);
                            // The private URL is passed to the detail screen unchanged, under the
                            // intent_str extra.
                            intent.putExtra("intent_str",jumpToUrl);
                            context.startActivity(intent);
                        }
                    }
                }

            } catch (Exception e) {
                // Any failure, including no activity being able to handle the intent, is only
                // printed. The dialog has already been dismissed by then.
                e.printStackTrace();
            }
        }
    }
}
