/*
 * Launch screen that routes the user. getContentViewId finishes a duplicate launcher start, sends
 * a user with a saved login name to LoginRecordActivity, and otherwise shows the splash layout
 * with login and register buttons. Protocol agreement is stored under the "agree_protocol"
 * preference; until it is set, init and both buttons show a protocol dialog instead of navigating.
 * registerFlow decides whether the dialog's agree button opens registration or login.
 */
package com.soltavan.Backome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.login.ForgetPasswordActivity;
import com.soltavan.Backome.activity.login.LoginActivity;
import com.soltavan.Backome.activity.login.LoginRecordActivity;
import com.soltavan.Backome.activity.mine.ProtocolActivity;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.PlaceUtils;
import com.soltavan.Backome.utils.PreferenceUtil;
import com.soltavan.Backome.utils.SystemBarUtils;
import com.soltavan.Backome.view.dialog.CustomDialog;

public class SplashActivity extends BaseActivity implements View.OnClickListener{

    private ImageView splashImage;
    private boolean showProtocol;
    /**
     * Lays out the text at maxWidth with the view's paint and returns the offset of the last
     * character that fits in the first lineNum lines, or -1 when the whole text fits. For example,
     * lineNum 3 with the fourth line starting at offset 90 returns 89.
     */
    public static int getLineEndOffset(TextView textView, final String text, final int maxWidth, final int lineNum){
        final TextPaint drawPaint = textView.getPaint();
        StaticLayout layout = new StaticLayout(text, drawPaint, maxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        if (layout .getLineCount() > lineNum)
        {
            return layout.getLineStart(lineNum) - 1;// 实际显示的内容
        }
        else {
            return -1;
        }
    }

    private SpannableStringBuilder buildProtocolText(String userProtocol, String privateProtocol){
        SpannableStringBuilder spannabletext = new SpannableStringBuilder();
        SpannableString userSpan = makeLinkSpan(userProtocol, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProtocolActivity.class);
                intent.putExtra("intent_boolean",true);
                startActivity(intent);
            }
        });
        SpannableString privateSpan = makeLinkSpan(privateProtocol, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProtocolActivity.class);
                intent.putExtra("intent_boolean",false);
                startActivity(intent);
            }
        });

        // makeLinkSpan gives null for an empty string, so that part is skipped, but the joining
        // text is always appended.
        if (userSpan!=null) {
            spannabletext.append(userSpan);
        }
        spannabletext.append(getResources().getString(R.string.txt_and));
        if (privateSpan!=null) {
            spannabletext.append(privateSpan);
        }

        return spannabletext;
    }

    private SpannableString makeLinkSpan(String protocol, View.OnClickListener listener){
        if (TextUtils.isEmpty(protocol)){
            return null;
        }
        SpannableString spanProtocol = new SpannableString(protocol);
        // The click is forwarded to the given listener; it fires only because the TextView has
        // LinkMovementMethod set.
        spanProtocol.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                listener.onClick(widget);
            }
        }, 0, protocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanProtocol.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.title_txt_comm)), 0, protocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanProtocol;
    }

    private void showProtocolDialog(){
        // Skipped once the activity is finishing or isFinish is set, so no dialog is attached to a
        // closing screen.
        if (isFinishing() || isFinish){
            return;
        }

        final CustomDialog dialog = new CustomDialog(this, R.layout.dialog_custom_white_protocol);
        dialog.setTitle(R.string.protocol_title_dialog);
        dialog.setMessageSpannable(new SpannableStringBuilder(new SpannableString(getResources().getString(R.string.protocol_hint))));
        final TextView protocolText = ((TextView)dialog.findViewById(R.id.protocol_text));
        protocolText.setHighlightColor(getResources().getColor(R.color.trans));
        // Posted so it runs after layout, when getWidth returns the real width used to measure
        // wrapping.
        protocolText.post(new Runnable() {
            @Override
            public void run() {
                String userProtocol = getResources().getString(R.string.user_protocol);
                String privateProtocol = getResources().getString(R.string.private_protocol);
                String txtAnd = getResources().getString(R.string.txt_and);
                String protocolFlow = userProtocol + txtAnd + privateProtocol;

                int lineEndPos = getLineEndOffset(protocolText, protocolFlow, protocolText.getWidth(), 3);
                SpannableStringBuilder spannableString = null;
                String headString = userProtocol + txtAnd;
                // Truncates only when the text exceeds three lines and the cut falls after the
                // user link and joining text. For example, with a head length of 13 and a cut at
                // 40, characters 13 to 39 plus "..." become the privacy link text, so only that
                // link is shortened.
                if (lineEndPos >= 0 && headString.length() < lineEndPos) {
                    String truncatedString = protocolFlow.substring(0, lineEndPos);
                    truncatedString += "...";
                    truncatedString = truncatedString.substring(headString.length());
                    spannableString = buildProtocolText(userProtocol, truncatedString);
                } else {
                    // Otherwise, including when the cut falls inside the head, both links keep
                    // their full text.
                    spannableString = buildProtocolText(userProtocol, privateProtocol);
                }

                protocolText.setText(spannableString);
            }
        });


        // Required for the ClickableSpans to receive taps.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        dialog.setLeftButton(getResources().getString(R.string.refuse), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusing only closes the dialog; nothing is saved, so the dialog returns on the
                // next init or button press.
                dialog.dismiss();
            }
        });
        dialog.setRightButton(getResources().getString(R.string.agree), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Agreement is saved before navigating. The register path here also passes
                // agree_protocol true in its bundle, which the already-agreed register button does
                // not.
                PreferenceUtil.getInstance().saveBoolean("agree_protocol",true);
                if(registerFlow) {
                    Bundle registerBundle = new Bundle();
                    registerBundle.putString("operation_type", "register_email");
                    registerBundle.putBoolean("agree_protocol", true);
                    ActivityNavigator.start(context, ForgetPasswordActivity.class, registerBundle);
                }else{
                    ActivityNavigator.start(context, LoginActivity.class);
                }
            }
        });
        dialog.show();
    }
    @Override
    protected int getContentViewId() {
        showProtocol = true;
        // When this activity is not the task root but was started by a launcher MAIN intent, it
        // finishes at once while still returning a layout to inflate.
        if (!isTaskRoot())
        {
            Intent mainIntent = getIntent();
            if (mainIntent != null) {
                String action = mainIntent.getAction();
                if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return R.layout.a_splash;
                }
            }
        }

        // Any saved login name other than the empty string skips the splash: it opens
        // LoginRecordActivity, suppresses the protocol dialog and returns the empty layout.
        if (!"".equals(PlaceUtils.getLoginName())) {
            showProtocol = false;
            startActivity(new Intent(context, LoginRecordActivity.class));
            finishNoAnim();
            return R.layout.a_splash_empty;
        }

        return R.layout.a_splash;
    }

    @Override
    protected void findViews() {
        splashImage = (ImageView) findViewById(R.id.splash_img_huiba);
    }

    /**
     * Set by the pressed button before the dialog may appear, and read by the dialog's agree
     * handler.
     */
    boolean registerFlow;
    @Override
    protected void init() {
        setNeedFunction(false,false,false);

        tintManager.setStatusBarTintResource(R.color.colorPrimaryDarkTrans);
        tintManager.setStatusBarTintEnabled(false);

        SystemBarUtils.SystemBarConfig config = tintManager.getConfig();
        View view = findViewById(android.R.id.content);
        // Pads the right and bottom of the content view by the navigation bar width and height
        // from the tint config.
        if ( view != null) {
            view.setPadding(0, 0, config.getNavigationBarWidth(), config.getNavigationBarHeight());
        }

        // showProtocol is set in getContentViewId, so this relies on that method having run before
        // init.
        if(showProtocol){
            boolean isAgree = PreferenceUtil.getInstance().getBoolean("agree_protocol", false);
            if(!isAgree){
                showProtocolDialog();
            }
        }
    }

    @Override
    public boolean needReadFcmMessage() {
        return false;
    }

    @Override
    protected boolean useEventBus(){return true;}

    @Override
    public void onClick(View v) {
        boolean isAgree = PreferenceUtil.getInstance().getBoolean("agree_protocol", false);
        Bundle registerBundle;
        switch (v.getId()) {
            case R.id.first_btn_login:
                registerFlow = false;
                if (isAgree){
                    ActivityNavigator.start(this, LoginActivity.class);
                }else{
                    showProtocolDialog();
                }
                break;
            case R.id.first_btn_register:
                registerFlow = true;
                if (isAgree){
                    registerBundle = new Bundle();
                    registerBundle.putString("operation_type", "register_email");
                    ActivityNavigator.start(context, ForgetPasswordActivity.class, registerBundle);
                }else{
                    showProtocolDialog();
                }

                break;
            default: break;
        }
    }

    public void onEventMainThread(EventBean eventBean){
        // Event code 2001 closes this screen without animation.
        if(2001 == eventBean.getWhat()){
            finishNoAnim();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // Back is consumed and closes the screen without animation instead of the default
            // handling.
            finishNoAnim();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void setListener() {
        // getContentViewId can return a_splash_empty, so listeners are set only when the login
        // button exists; the register button is then expected to exist too.
        if (findViewById(R.id.first_btn_login) != null){
            findViewById(R.id.first_btn_login).setOnClickListener(this);
            findViewById(R.id.first_btn_register).setOnClickListener(this);
        }
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }
}
