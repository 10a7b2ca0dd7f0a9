/*
 * Shows a styled account-deletion warning and, after a second confirmation in DeleteAccountDialog,
 * asks CloudApi to cancel the account. Confirming in the dialog shows a loading indicator and
 * dismisses the dialog before the request starts. The response callback hides the indicator. On
 * success it posts EventBean 2112 on EventBus and closes the screen without animation; on failure
 * it shows a request-error toast.
 */
package com.soltavan.Backome.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.soltavan.Backome.R;
import com.soltavan.Backome.function.CloudApi;
import com.soltavan.Backome.function.ResponseCallback;
import com.soltavan.Backome.model.BaseResponse;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.PreferenceUtil;
import com.soltavan.Backome.utils.StatusBarUtils;
import com.soltavan.Backome.view.dialog.DeleteAccountDialog;

import de.greenrobot.event.EventBus;

public class DeleteAccountActivity extends BaseActivity {

    private TextView warningView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_account_delete;
    }

    @Override
    protected void findViews() {
        warningView = findViewById(R.id.warning_message);
    }

    @Override
    protected void init() {
        titleView.setTitle(R.string.delete_account);
        titleView.setBackBtn(null);
        // The title bar is padded by the status bar height and the status bar is made transparent,
        // so the title draws beneath the status bar area.
        titleView.setTopPaddingHeight(CommonUtils.getStatusBarHeight(context),R.color.colorPrimaryTrans);//状态栏
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setStatusBarDarkMode(this, true);

        warningView.setText(buildWarningText());
    }

    @Override
    protected boolean tintBar() {
        return false;
    }

    @Override
    protected void setListener() {
        findViewById(R.id.confirm_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap, and the confirm listener captures it so it
                // can dismiss that same dialog.
                DeleteAccountDialog dialog = new DeleteAccountDialog(context);
                dialog.setTitleRes(R.string.del_account_sure)
                        .setSubtitleRes(R.string.account_will_del)
                        .setConfirmButton(getResources().getString(R.string.confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Loading is shown before the request and dismissed only in the
                                // response callback, so it stays up for the whole network call,
                                // whether it succeeds or fails.
                                LoadingDialogHelper.showLoading(context);
                                dialog.dismiss();
                                requestAccountDeletion();
                            }
                        }).show();
            }
        });
    }

    private void requestAccountDeletion() {
        // Sends the password stored under the "password" preference key, or an empty string when
        // none is stored.
        String password = PreferenceUtil.getInstance().getString("password","");
        CloudApi api = new CloudApi();
        api.cancelAccount(password, new ResponseCallback() {
            @Override
            public void onResponse(BaseResponse response) {
                LoadingDialogHelper.dismissLoadingDialog();
                if (response.success()){
                    // Event code 2112 is posted before finishing, so EventBus subscribers receive
                    // it while this screen closes.
                    EventBus.getDefault().post(new EventBean(2112));
                    finishNoAnim();
                }else {
                    Toast.makeText(DeleteAccountActivity.this, getResources().getString(R.string.request_error), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds five paragraphs separated by blank lines. Every span covers its whole paragraph with
     * SPAN_EXCLUSIVE_EXCLUSIVE, so the appended separators and later paragraphs do not inherit the
     * earlier styling.
     */
    @NonNull
    private SpannableStringBuilder buildWarningText() {
        SpannableStringBuilder spannabletext = new SpannableStringBuilder();
        SpannableString sp1 = new SpannableString(getString(R.string.respect_user));
        sp1.setSpan(new StyleSpan(Typeface.BOLD), 0, sp1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp1.setSpan(new ForegroundColorSpan(0xff030303), 0, sp1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//标题
        // AbsoluteSizeSpan's int size is in pixels, so the dp value goes through dpToPx; the
        // heading uses 20dp and every other paragraph 14dp.
        sp1.setSpan(new AbsoluteSizeSpan(CommonUtils.dpToPx(TApplication.getInstance(), 20.0F)), 0, sp1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannabletext.append(sp1);
        spannabletext.append("\n\n");
        // The second paragraph is bold like the heading but uses the body size.
        SpannableString sp2 = new SpannableString(getString(R.string.dangerous_hint));
        sp2.setSpan(new AbsoluteSizeSpan(CommonUtils.dpToPx(TApplication.getInstance(), 14.0F)), 0, sp2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp2.setSpan(new ForegroundColorSpan(0xff212026), 0, sp2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp2.setSpan(new StyleSpan(Typeface.BOLD), 0, sp2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannabletext.append(sp2);
        spannabletext.append("\n\n");
        SpannableString sp3 = new SpannableString(getString(R.string.warning1));
        // Both warning paragraphs take their color from the orange color resource rather than a
        // literal value.
        sp3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.thermostat_txt_orange)), 0, sp3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp3.setSpan(new AbsoluteSizeSpan(CommonUtils.dpToPx(TApplication.getInstance(), 14.0F)), 0, sp3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannabletext.append(sp3);
        spannabletext.append("\n\n");
        SpannableString sp4 = new SpannableString(getString(R.string.warning2));
        sp4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.thermostat_txt_orange)), 0, sp4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp4.setSpan(new AbsoluteSizeSpan(CommonUtils.dpToPx(TApplication.getInstance(), 14.0F)), 0, sp4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannabletext.append(sp4);
        spannabletext.append("\n\n");

        // The closing paragraph uses the same color value as the second paragraph but is not bold.
        SpannableString sp5 = new SpannableString(getString(R.string.thanks_use));
        sp5.setSpan(new ForegroundColorSpan(0xff212026), 0, sp5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp5.setSpan(new AbsoluteSizeSpan(CommonUtils.dpToPx(TApplication.getInstance(), 14.0F)), 0, sp5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannabletext.append(sp5);
        return spannabletext;
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }
}
