/*
 * Signs a user in with an account and password against the cloud login for the currently selected
 * place, then stores the returned identity and credentials and opens the main screen. The place
 * starts as the current place from PlaceUtils and is replaced by any OK result that carries an
 * "intent_bean" extra. The click handler validates the input, validateAndLogin rejects spaces and
 * shows a loading dialog, and requestLogin sends the request and handles the callback. While the
 * activity is resumed, a receiver takes SSL intercept decisions for this package, launches their
 * PendingIntent and consumes the broadcast. An XMPP LoginTask runs after a successful login only
 * when a facade is already set.
 */
package com.soltavan.Backome.activity.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.activity.MainActivity;
import com.soltavan.Backome.executor.LoginTask;
import com.soltavan.Backome.function.CloudApi;
import com.soltavan.Backome.function.ResponseCallback;
import com.soltavan.Backome.model.BaseResponse;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.IdentityInfo;
import com.soltavan.Backome.model.PlaceBean;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.GsonProvider;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.PlaceUtils;
import com.soltavan.Backome.utils.PreferenceUtil;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.StatusBarUtils;
import com.soltavan.Backome.utils.ToastUtils;
import com.soltavan.Backome.view.AutoCompleteEditText;
import com.soltavan.Backome.view.dialog.CustomDialog;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Ordered broadcasts reach higher priorities first, so priority 50 lets this receiver act on,
     * and abort, an SSL decision before lower-priority receivers get it.
     */
    private static final int filterPriority = 50;//广播过滤器优先级
    private TextView placeText;
    private TextView placeNumText;
    private ImageView loginView;
    private AutoCompleteEditText phoneEdit;
    private AutoCompleteEditText passwordEdit;
    private String account;
    /**
     * Read by requestLogin for both the place number sent to the server and the name and number
     * saved afterwards.
     */
    private PlaceBean place;//选择的服务器场所
    /**
     * Created lazily and then reused by both showLoginError and showMessage, so only one error
     * dialog instance exists per activity.
     */
    private CustomDialog errorDialog;
    /**
     * Created in init, registered in onResume, unregistered in onPause and dropped in onDestroy;
     * the register/unregister pair must stay balanced.
     */
    private BroadcastReceiver sslReceiver;

    @Override
    protected int getContentViewId() {
        return R.layout.a_login;
    }

    @Override
    protected boolean tintBar() {
        return false;
    }

    @Override
    public boolean needReadFcmMessage() {
        return false;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void findViews() {
        phoneEdit = (AutoCompleteEditText) findViewById(R.id.login_edit_phone);
        passwordEdit = (AutoCompleteEditText) findViewById(R.id.login_edit_password);
        // spaceFilter is a field initializer, so it is already set when findViews runs; setFilters
        // replaces any filters the view had before.
        phoneEdit.setFilters(new InputFilter[]{spaceFilter});
        passwordEdit.setFilters(new InputFilter[]{spaceFilter});
        placeText = (TextView) findViewById(R.id.login_txt_place);
        placeNumText = (TextView) findViewById(R.id.login_txt_placeNum);
        loginView = (ImageView) findViewById(R.id.login_txt_login);
        edits.add(phoneEdit);
        edits.add(passwordEdit);
    }

    @Override
    public void finishNoAnim() {
        // Dismisses a loading dialog left open by validateAndLogin before the screen closes, for
        // example when event 2001 arrives mid-login.
        LoadingDialogHelper.dismissLoadingDialog();
        super.finishNoAnim();
    }

    @Override
    protected void init() {
        setNeedFunction(false, true, false);
        //初始化服务器名称和场所编号
        place = PlaceUtils.getCurrentPlace(context);
        placeText.setText(place.getPlace_name());
        placeNumText.setText(place.getPlace_num());
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setStatusBarDarkMode(context, true);
        titleView.setLeftText(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setTopPaddingHeight(CommonUtils.getStatusBarHeight(context), R.color.colorPrimaryTrans);
        titleView.setBackgroundAndLine(R.color.colorPrimaryTrans, false);
        titleView.setLeftTxtColor(getResources().getColor(R.color.title_txt_comm));
        // Reads the PendingIntent from the launch_intent extra and sends it to show the SSL
        // decision screen, then aborts the ordered broadcast so no lower-priority receiver handles
        // it too. If the PendingIntent was cancelled, the failure is logged and the broadcast is
        // not aborted.
        sslReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    PendingIntent pi = intent.getParcelableExtra("de.duenndns.ssl.INTERCEPT_DECISION.launch_intent");
                    pi.send();
                    abortBroadcast();
                } catch (PendingIntent.CanceledException e) {
                    Logger.logTaggedWarnThrowable("login class", "Error while displaying the SSL dialog", e);
                }
            }

        };
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any OK result with data is taken as a place choice; a
        // result without "intent_bean" sets place to null and clears both labels.
        if (resultCode == Activity.RESULT_OK && data != null) {
            place = data.getParcelableExtra("intent_bean");
            placeText.setText(place == null ? null : place.getPlace_name());
            placeNumText.setText(place == null ? null : place.getPlace_num());
        }
    }

    /**
     * Returning "" drops the insertion and returning null keeps it; only an insertion of exactly
     * one space or one newline is dropped, so a pasted "a b" still gets through.
     */
    private InputFilter spaceFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int arg1, int arg2,
                                   Spanned arg3, int arg4, int arg5) {
            if (source.equals(" ") || source.toString().contentEquals("\n")) {
                return "";
            }
            return null;
        }
    };

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {
        // Clearing the facade means a later successful login opens MainActivity without starting a
        // LoginTask.
        mXmppFacade = null;
        mBinded = false;
    }

    @Override
    protected void setListener() {
        loginView.setOnClickListener(this);
        findViewById(R.id.login_rl_choose_place).setOnClickListener(this);
        findViewById(R.id.login_txt_forgetPas).setOnClickListener(this);
        // Done, or any key event carrying Enter, goes through performClick so it passes the same
        // account and password checks as tapping the login view.
        passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {// 点击回车/完成键
                    closeKeyboard();
                    loginView.performClick();
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.login_txt_forgetPas:
                bundle = new Bundle();
                bundle.putString("operation_type",
                        "change_password");
                ActivityNavigator.start(context, ForgetPasswordActivity.class, bundle);
                break;
            case R.id.login_txt_login:
                // The account is trimmed and must be non-empty and either an email per RobotUtils
                // or digits only: "13800" passes and "ab12" fails.
                account = phoneEdit.getText().toString().trim();
                if (TextUtils.isEmpty(account)
                        || (!RobotUtils.isEmail(account)
                        && !TextUtils.isDigitsOnly(account))) {
                    showMessage(getResources().getString(
                            R.string.toast_error_account));
                    return;
                }

                // The password is not trimmed and needs at least 6 characters, so "12345" is
                // rejected; embedded spaces are checked later in validateAndLogin.
                String password = passwordEdit.getText().toString();
                if (TextUtils.isEmpty(password) || password.length() < 6) {
                    showMessage(getResources().getString(
                            R.string.toast_password_too_short));
                    return;
                }

                validateAndLogin();

                break;
            case R.id.login_rl_choose_place:
                // Request code 1000 is not checked in onActivityResult, which relies only on
                // resultCode and the returned extra.
                ActivityNavigator.startForResult(context, SelectPlaceActivity.class,
                        1000);
                break;
        }
    }

    @Override
    protected void setFilterActions() {
        filter.addAction("com_soltavan_backome_act_finish");
    }

    /**
     * EventBus delivers this on the main thread; what 2001 closes the screen through finishNoAnim,
     * which also dismisses the loading dialog.
     */
    public void onEventMainThread(EventBean eventBean) {
        if (2001 == eventBean.getWhat()) {
            finishNoAnim();
        }
    }

    private void validateAndLogin() {
        // A space anywhere in the password blocks the request before any dialog is shown. This
        // catches spaces the input filter lets through, such as pasted text.
        if (passwordEdit.getText().toString().contains(" ")) {
            ToastUtils.showResToast(context, R.string.toast_password_contains_space);
        } else {
            LoadingDialogHelper.showLoadingTextCancelable(context, getString(R.string.process_hand), false, false);
            requestLogin();
        }
    }

    private void requestLogin() {
        CloudApi cloudApi = new CloudApi();
        // The password is read from the field again here and once more when saving, so both use
        // the field's contents at that moment.
        cloudApi.login(place.getPlace_num(), account, passwordEdit.getText().toString(), new ResponseCallback() {
            @Override
            public void onResponse(BaseResponse response) {
                if (response.success()) {
                    LoadingDialogHelper.dismissLoadingDialog();
                    // The untyped data is serialized back to JSON and parsed as IdentityInfo to
                    // turn the generic response object into the typed model.
                    IdentityInfo identityInfo = GsonProvider.getGson().fromJson(GsonProvider.getGson().toJson(response.getData()), IdentityInfo.class);
                    PreferenceUtil.getInstance().saveIdentityInfo(identityInfo);
                    // Identity and credentials are saved before the token fields are checked, so
                    // they stay stored even when the check below fails.
                    PreferenceUtil.getInstance().saveLoginInfo(account, passwordEdit.getText().toString(), place.getPlace_name(), place.getPlace_num());

                    // The JWT token, API URL and WSS URL are all required; if any one is empty, a
                    // generic error is shown and the user stays on this screen.
                    if (TextUtils.isEmpty(identityInfo.getJwt_token()) ||
                            TextUtils.isEmpty(identityInfo.getApi_url()) ||
                            TextUtils.isEmpty(identityInfo.getWss_url())) {
                        showLoginError("");
                        return;
                    }

                    // MainActivity opens whether or not the XMPP login could start.
                    if (mXmppFacade != null) new LoginTask().execute(mXmppFacade);
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                } else {
                    LoadingDialogHelper.dismissLoadingDialog();
                    showLoginError(response.getMsg());
                }
            }
        });
    }

    /**
     * An empty message, as used for incomplete identity data, is passed to RobotUtils.getErrorMsg
     * together with the camera_failure string as the other text argument.
     */
    private void showLoginError(String message) {
        if (errorDialog == null) {
            errorDialog = new CustomDialog(context);
        }
        errorDialog.setMessageText(RobotUtils.getErrorMsg(context, message, getString(R.string.camera_failure))).setSingleButtonDismiss().show();
    }

    private void showMessage(String message) {
        if (errorDialog == null) {
            errorDialog = new CustomDialog(context);
        }
        errorDialog.setMessageText(message).setSingleButtonDismiss().show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(sslReceiver);
    }

    @SuppressLint("InlinedApi")
    @Override
    protected void onResume() {
        super.onResume();
        // The action includes the package name, so only intercept broadcasts aimed at this app
        // match; on the newer branch the receiver is registered as not exported.
        IntentFilter filter = new IntentFilter("de.duenndns.ssl.INTERCEPT_DECISION/" + getPackageName());
        filter.setPriority(filterPriority);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(sslReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(sslReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the receiver and facade references once the activity is gone.
        sslReceiver = null;
        mXmppFacade = null;
    }
}
