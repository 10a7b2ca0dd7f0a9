/*
 * Re-login screen for a saved account. It shows the stored login name, fills in the saved password
 * and current place, and submits the login right away from init when a password is saved, unless
 * RobotUtils says to skip. The XMPP service is bound in onResume and unbound in onPause unless a
 * LoginTask is running. A successful login creates a LoginTask that runs at once if the facade is
 * available, or is started in onServiceConnected while still pending. A two-option dialog leads to
 * the full login screen or registration. SSL intercept broadcasts are forwarded the same way as on
 * the main login screen.
 */
package com.soltavan.Backome.activity.login;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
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
import com.soltavan.Backome.model.ContactStruct;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.IdentityInfo;
import com.soltavan.Backome.model.PlaceBean;
import com.soltavan.Backome.service.XmppService;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.BitmapUtils;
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
import com.soltavan.Backome.view.dialog.MoreSelectDialog;
import com.soltavan.Backome.xmpp.XmppFacade;

public class LoginRecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Priority for the ordered SSL intercept broadcast; higher values get the broadcast first and
     * can abort it.
     */
    private static final int filterPriority = 50;//广播过滤器优先级
    private BroadcastReceiver sslReceiver;
    private ImageView headImage;
    private TextView nameText;
    private AutoCompleteEditText passwordEdit;
    private String account;
    private CustomDialog errorDialog;
    private MoreSelectDialog moreDialog;
    private final String separator = "@";
    private PlaceBean place;
    private TextView placeNameText;
    /**
     * Expects a ContactStruct in msg.obj. It decodes the avatar bytes, rounds them with
     * BitmapUtils and shows the result unless the activity is finishing. A missing contact or
     * avatar is ignored, and the message is always reported handled.
     */
    private Handler avatarHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ContactStruct contact = (ContactStruct) msg.obj;
            if (contact == null || contact.getmUserAvatar() == null) {
                return true;
            }
            Bitmap avatarBitmap = BitmapUtils.decodeBytes(contact.getmUserAvatar());
            if (avatarBitmap != null && !isFinish) {
                headImage.setImageBitmap(BitmapUtils.roundCircle(avatarBitmap));
                avatarBitmap.recycle();
            }
            return true;
        }
    });

    /**
     * The same connection instance must be passed to bindService and unbindService, so it is
     * final.
     */
    private final ServiceConnection xmppConnection = new XmppServiceConnection();
    /**
     * Created only after a successful login; it stays PENDING until a facade exists, and onPause
     * keeps the binding while it is RUNNING.
     */
    private AsyncTask<XmppFacade, Integer, Boolean> loginTask;

    @Override
    protected int getContentViewId() {
        return R.layout.a_common_login;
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
        headImage = (ImageView) findViewById(R.id.commLogin_img_head);
        nameText = (TextView) findViewById(R.id.commLogin_txt_name);
        passwordEdit = (AutoCompleteEditText) findViewById(R.id.commLogin_edit_password);
        placeNameText = (TextView) findViewById(R.id.relogin_txt_place);
    }

    @Override
    protected void init() {
        setNeedFunction(false, false, false);
        // Keeps the keyboard hidden on entry, since the password is usually prefilled.
        getWindow().setSoftInputMode(
                LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setStatusBarDarkMode(context, true);
        account = PlaceUtils.getLoginName();
        if (RobotUtils.isEmail(account)) {
            nameText.setText(account);
        } else {
            nameText.setText(account);
        }
        // A missing "password" preference yields "", which disables the auto-login below.
        String password = PreferenceUtil.getInstance().getString("password", "");
        passwordEdit.setText(password);
        // If there is no place, the label keeps its layout text and requestLogin later shows a
        // generic error instead of sending a request.
        place = PlaceUtils.getCurrentPlace(context);
        if (place != null && !TextUtils.isEmpty(place.getPlace_name())) {
            placeNameText.setText(place.getPlace_name());
        }
        sslReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    PendingIntent pi = intent.getParcelableExtra("de.duenndns.ssl.INTERCEPT_DECISION.launch_intent");
                    pi.send();
                    abortBroadcast();
                } catch (PendingIntent.CanceledException e) {
                    Logger.logTaggedWarnThrowable("Login class", "Error while displaying the SSL dialog", e);
                }
            }
        };
        noop();
        // The views and receiver are already set up, so skipping here only suppresses the
        // automatic submit.
        if (RobotUtils.shouldSkipAutoLogin(context)) {
            return;
        }
        // 有保存的密码时自动登录
        if (!"".equals(password)) {
            // This automatic path goes straight to validateAndLogin, so the 6-character minimum
            // enforced by the button is not applied; only the space check is.
            validateAndLogin();
        }
    }

    private void noop() {

    }

    /**
     * Drops an insertion only when it is exactly one space or one newline; returning null keeps
     * all other input.
     */
    private InputFilter noSpaceFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int arg1, int arg2, Spanned arg3, int arg4, int arg5) {
            if (source.equals(" ") || source.toString().contentEquals("\n")) {
                return "";
            }
            return null;
        }
    };

    @Override
    protected void setListener() {
        findViewById(R.id.commLogin_btn_login).setOnClickListener(this);
        findViewById(R.id.commLogin_txt_more).setOnClickListener(this);
        findViewById(R.id.login_txt_forgetPas).setOnClickListener(this);
        passwordEdit.setFilters(new InputFilter[]{noSpaceFilter});
        passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME Done triggers the login here, not a raw Enter key. It also calls
                // validateAndLogin directly, without the length check.
                if (actionId == EditorInfo.IME_ACTION_DONE) {// 点击完成键
                    closeKeyboard();
                    validateAndLogin();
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
            case R.id.commLogin_btn_login:
                // A password is required with at least 6 characters: "abc12" is rejected before
                // any request is sent.
                String password = passwordEdit.getText().toString();
                if (TextUtils.isEmpty(password) || password.length() < 6) {
                    showMessage(getResources().getString(R.string.toast_password_too_short));
                    return;
                }
                validateAndLogin();
                break;
            case R.id.commLogin_txt_more:
                // Built once with this activity as its listener, so its two options come back into
                // this same onClick as the moreSelect ids.
                if (moreDialog == null) {
                    moreDialog = new MoreSelectDialog(context, getString(R.string.commLogin_txt_change), getString(R.string.commLogin_txt_register), this);
                }
                moreDialog.show();
                break;
            case R.id.moreSelect_txt_first:
                ActivityNavigator.start(context, LoginActivity.class);
                break;
            case R.id.moreSelect_txt_second:
                bundle = new Bundle();
                // The "register_email" operation opens the same ForgetPasswordActivity as password
                // reset, with a different operation_type.
                bundle.putString("operation_type",
                        "register_email");
                ActivityNavigator.start(context, ForgetPasswordActivity.class, bundle);
                break;
            case R.id.login_txt_forgetPas:
                bundle = new Bundle();
                bundle.putString("operation_type", "change_password");
                ActivityNavigator.start(context, ForgetPasswordActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void setFilterActions() {
        filter.addAction("com_soltavan_backome_act_finish");
    }

    public void onEventMainThread(EventBean eventBean) {
        if (2001 == eventBean.getWhat()) {
            finishNoAnim();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending avatar messages so the handler never touches views after destruction.
        avatarHandler.removeCallbacksAndMessages(null);
        // A login task that is still running is cancelled with interruption allowed and the
        // reference is dropped.
        if (loginTask != null && !loginTask.isCancelled()) {
            loginTask.cancel(true);
        }
        loginTask = null;
        // Unbinds only if still bound, because onPause may already have unbound; unbinding twice
        // would throw.
        if (mBinded) {
            unbindService(xmppConnection);
        }
        mBinded = false;
        sslReceiver = null;
        mXmppFacade = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen without the exit animation and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishNoAnim();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mBinded) {
            // While the login task is RUNNING, the binding and facade are kept so the task can
            // finish; otherwise the service is unbound and the facade cleared. When kept,
            // onDestroy does the unbinding.
            if (loginTask == null || loginTask.getStatus() != AsyncTask.Status.RUNNING) {
                unbindService(xmppConnection);
                mXmppFacade = null;
                mBinded = false;
            }
        }
        // Balances the registration made in onResume.
        unregisterReceiver(sslReceiver);
    }

    @SuppressLint("InlinedApi")
    @Override
    protected void onResume() {
        super.onResume();
        // The action is tied to this package name; on the newer branch the receiver is registered
        // as not exported.
        IntentFilter filter = new IntentFilter("de.duenndns.ssl.INTERCEPT_DECISION/" + getPackageName());
        filter.setPriority(filterPriority);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(sslReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }else{
            registerReceiver(sslReceiver, filter);
        }
        // The result of bindService is stored as mBinded, so a failed bind leaves it false and the
        // next onResume tries again; BIND_AUTO_CREATE starts the service if needed.
        if (!mBinded) {
            mBinded = bindService(new Intent(this, XmppService.class), xmppConnection, BIND_AUTO_CREATE);
        }
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {
    }
    /**
     * A space anywhere in the password stops the login with a toast, before the loading dialog
     * appears.
     */
    private void validateAndLogin() {
        if (passwordEdit.getText().toString().contains(" ")) {
            ToastUtils.showResToast(context, R.string.toast_password_contains_space);
        } else {
            LoadingDialogHelper.showLoadingTextCancelable(context, getString(R.string.process_hand), true, false);
            requestLogin();

        }
    }

    private void requestLogin() {
        // Without a place, no request is made; the dialog shown by validateAndLogin is closed and
        // a generic error is shown.
        if (place == null) {
            LoadingDialogHelper.dismissLoadingDialog();
            showLoginError("");
            return;
        }
        CloudApi cloudApi = new CloudApi();
        cloudApi.login(place.getPlace_num(), account, passwordEdit.getText().toString(), new ResponseCallback() {
            @Override
            public void onResponse(BaseResponse response) {
                // The loading dialog is dismissed first, for both success and failure.
                LoadingDialogHelper.dismissLoadingDialog();
                if (response.success()) {
                    IdentityInfo identityInfo = GsonProvider.getGson().fromJson(GsonProvider.getGson().toJson(response.getData()), IdentityInfo.class);
                    PreferenceUtil.getInstance().saveIdentityInfo(identityInfo);
                    // Credentials are saved before the identity fields are checked, so a response
                    // missing a token still leaves them stored.
                    PreferenceUtil.getInstance().saveLoginInfo(account, passwordEdit.getText().toString(), place.getPlace_name(), place.getPlace_num());

                    // The JWT token, API URL and WSS URL must all be non-empty; otherwise a
                    // generic error is shown and MainActivity is not opened.
                    if (TextUtils.isEmpty(identityInfo.getJwt_token()) ||
                            TextUtils.isEmpty(identityInfo.getApi_url()) ||
                            TextUtils.isEmpty(identityInfo.getWss_url())) {
                        showLoginError("");
                        return;
                    }

                    // The XMPP login runs now if the service is bound, else once it connects.
                    loginTask = new LoginTask();
                    // With no facade yet, the task stays PENDING and onServiceConnected executes
                    // it when the binding completes.
                    if (mXmppFacade != null) loginTask.execute(mXmppFacade);
                    startActivity(new Intent(LoginRecordActivity.this, MainActivity.class));
                } else {

                    showLoginError(response.getMsg());
                }
            }
        });
    }

    private class XmppServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.logInfoObject("Login onServiceConnected");
            if (!(service instanceof XmppService.LocalBinder)) return; // no XMPP service behind the binding
            // The facade comes from the bound service's XMPP manager and is shared with
            // requestLogin through the inherited field.
            mXmppFacade = ((XmppService.LocalBinder) service).getService().getXmppManager();
            // Only a PENDING task is started, because an AsyncTask can be executed only once and
            // re-executing a running or finished one throws.
            if (loginTask != null
                    && loginTask.getStatus() == AsyncTask.Status.PENDING) {
                loginTask = loginTask.execute(new XmppFacade[]{mXmppFacade});
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing both fields makes onResume rebind and makes a later login defer its task
            // until the service reconnects.
            mXmppFacade = null;
            mBinded = false;
        }

    }


    private void showLoginError(String message) {
        if (errorDialog == null) {
            errorDialog = new CustomDialog(this);
        }
        // The login callback can arrive after the user has left, so the dialog is only shown while
        // the activity is not finishing.
        if (!isFinish && !isFinishing()) {
            errorDialog.setMessageText(RobotUtils.getErrorMsg(this, message, getString(R.string.camera_failure))).setSingleButtonDismiss().show();
        }
    }

    private void showMessage(String message) {
        if (errorDialog == null) {
            errorDialog = new CustomDialog(context);
        }
        errorDialog.setMessageText(message).setSingleButtonDismiss().show();
    }
}
