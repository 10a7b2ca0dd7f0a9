/*
 * Runs one screen that handles email sign-up, phone sign-up and password change by verify code,
 * picked by the "operation_type" intent extra, which defaults to email sign-up. On start it shows
 * the saved place and loads an image captcha for that place. Requesting a code checks the account,
 * password and captcha, sends the request, and starts a 60-second countdown that locks the obtain
 * button. Submitting sends the code and new password to the register endpoint. A password change
 * then finishes the screen; a sign-up logs in and opens the main screen. The methods share
 * account, selectedPlace, captchaInfo and the countdown flags, so the captcha must load before a
 * code request, and the account is taken when the code is requested.
 */
package com.soltavan.Backome.activity.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.google.gson.Gson;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.activity.MainActivity;
import com.soltavan.Backome.activity.mine.ProtocolActivity;
import com.soltavan.Backome.function.CloudApi;
import com.soltavan.Backome.function.ResponseCallback;
import com.soltavan.Backome.model.BaseResponse;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.IdentityInfo;
import com.soltavan.Backome.model.ImageCaptchaInfo;
import com.soltavan.Backome.model.PlaceBean;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.PlaceUtils;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.PreferenceUtil;
import com.soltavan.Backome.utils.GsonProvider;
import com.soltavan.Backome.utils.BitmapUtils;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.ToastUtils;
import com.soltavan.Backome.view.dialog.CustomDialog;
import com.soltavan.Backome.view.dialog.ToastDialog;
import com.soltavan.Backome.view.dialog.MoreSelectDialog;

import de.greenrobot.event.EventBus;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Account input; accepts either a phone number (digits only) or an email address.
     */
    private EditText accountInput;
    private EditText passwordInput;
    private View placeLayout;
    private ImageView forgetButton;

    private TextView selectedPlaceView;
    private TextView obtainCodeView;
    private EditText verifyCodeInput;
    private TextView operationTitle;
    /**
     * Place chosen by the user or loaded as the current one; its number scopes the captcha, verify
     * code, register and login calls.
     */
    private PlaceBean selectedPlace;
    /**
     * Seconds left on the resend countdown; startCountdown stores one less than its argument here.
     */
    private int countdown;
    private TextView protocolView;
    private ImageView agreeCheckBox;
    private View agreeLayout;
    private EditText captchaInput;
    private ImageView captchaImage;
    /**
     * Last captcha returned by the server; its captcha_id goes with the typed captcha when a code
     * is requested, and it is null until the first load succeeds.
     */
    private ImageCaptchaInfo captchaInfo;
    /**
     * Runs both the countdown ticks and the toast auto-hide; it is cleared and set to null in
     * onDestroy.
     */
    private Handler handler = new Handler();
    private View cannotGetVerifyView;
    //注册提交时候-这里的account是邮箱或者手机号
    private String account;
    /**
     * False while the countdown runs, so the text watchers leave the obtain button disabled until
     * the countdown ends.
     */
    private boolean canResend = true;
    private CustomDialog errorDialog;
    private CustomDialog alertDialog;
    /**
     * Set once a code request is sent; it gates opening the "can't get verify code" page and is
     * cleared by resetInputs.
     */
    private boolean codeRequested = false;
    private static final String REGISTER_TYPE = "register";
    private static final String CHANGE_PASSWORD_TYPE = "change_password";
    //判断注册账号手机或者邮箱 0：手机 1：邮箱
    private int phoneType = 0;
    private int emailType = 1;
    private int accountType = 0;
    /**
     * True from a code request until the next click, a failed request, or the countdown's end;
     * only then can the "can't get verify code" dialog appear.
     */
    public boolean verifyRequested = false;
    private CustomDialog cannotGetVerifyDialog;
    //判断哪种操作类型 邮箱注册还是手机号注册
    private String operationType = "register_email";
    private View moreView;
    private ToastDialog toast;
    /**
     * Hides the toast 1.5 seconds after showToast shows it.
     */
    private Runnable hideToastTask = new Runnable() {
        @Override
        public void run() {
            if (toast != null && toast.isShowing()) {
                toast.dismiss();
            }
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void findViews() {
        accountInput = (EditText) findViewById(R.id.edit_forget_password_account);
        passwordInput = (EditText) findViewById(R.id.edit_new_password);
        placeLayout = findViewById(R.id.rl_to_choose_place);
        forgetButton = (ImageView) findViewById(R.id.btn_forget_password);

        obtainCodeView = (TextView) findViewById(R.id.text_obtain_verify_code);
        selectedPlaceView = (TextView) findViewById(R.id.text_selected_place);
        verifyCodeInput = (EditText) findViewById(R.id.edit_verify_code);
        operationTitle = (TextView) findViewById(R.id.pager_operation_type);
        cannotGetVerifyView = findViewById(R.id.view_can_not_get_verify);
        moreView = findViewById(R.id.commLogin_txt_more);
        protocolView = (TextView) findViewById(R.id.agree_protocol_text);
        agreeCheckBox = (ImageView) findViewById(R.id.read_and_agree_protocol);
        agreeLayout = findViewById(R.id.ll_view_agree);
        captchaInput = findViewById(R.id.input_captcha_code_view);
        captchaImage = findViewById(R.id.image_captcha_code_view);
        // Shared by the account, password and captcha inputs. When the inserted text has a space,
        // only its leading and trailing spaces are dropped, so a typed space becomes empty but a
        // pasted "a b" keeps its inner space. A lone newline is dropped, and returning null
        // accepts any other text unchanged.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.toString().contains(" ")) {  // 如果输入的字符是空格，不输入
                    return source.toString().trim();
                } else if (source.toString().contentEquals("\n")) {
                    return "";
                } else {
                    return null;
                }
            }
        };
        accountInput.setFilters(new InputFilter[]{filter});
        passwordInput.setFilters(new InputFilter[]{filter});
        captchaInput.setFilters(new InputFilter[]{filter});
    }

    @Override
    protected void init() {
        // Reads the mode from the launching intent; with no extras it keeps the email sign-up
        // default. Only the two sign-up modes show the agreement row, so later checks on its
        // visibility apply to sign-up only.
        setNeedFunction(false, false, false);
        operationType = getIntent().getExtras() != null ? getIntent().getExtras().getString("operation_type", "register_email") : operationType;
        if (operationType.equalsIgnoreCase("register_email") || operationType.equalsIgnoreCase("register_phone_number")) {
            agreeLayout.setVisibility(View.VISIBLE);
            initProtocolText();
        }
        //初始化标题
        initTitleBar();
        //初始化节目状态，根据传递的要操作的业务逻辑
        initLayoutState();
        // Created here because showErrorDialog uses it without a null check.
        errorDialog = new CustomDialog(this);
    }

    private void initTitleBar() {
        // The left title action is a cancel that just closes the screen.
        titleView.setLeftText(getString(R.string.cancel), new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setBackgroundAndLine(R.color.colorPrimaryTrans, false);
        titleView.setLeftTxtColor(getResources().getColor(R.color.title_txt_comm));
    }

    /**
     * Builds "user protocol + and + private protocol" as two tappable spans. Each opens
     * ProtocolActivity, with intent_boolean true for the user protocol and false for the privacy
     * one.
     */
    void initProtocolText() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString userProtocol = createProtocolLink(R.string.user_protocol, new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ProtocolActivity.class);
                intent.putExtra("intent_boolean", true);
                startActivity(intent);
            }
        });
        SpannableString privateProtocol = createProtocolLink(R.string.private_protocol, new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ProtocolActivity.class);
                intent.putExtra("intent_boolean", false);
                startActivity(intent);
            }
        });
        builder.append(userProtocol);
        builder.append(getResources().getString(R.string.txt_and));
        builder.append(privateProtocol);
        protocolView.setText(builder);
        // A transparent highlight stops a colored flash when a link is pressed. LinkMovementMethod
        // is what routes taps to the ClickableSpans; without it the links do nothing.
        protocolView.setHighlightColor(getResources().getColor(R.color.trans));
        protocolView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Wraps the whole string in one click span and one black color span, both
     * SPAN_EXCLUSIVE_EXCLUSIVE, so text typed next to it would not be linked.
     */
    private SpannableString createProtocolLink(@StringRes int stringRes, final OnClickListener listener) {
        String stringText = getString(stringRes);
        SpannableString spString = new SpannableString(stringText);
        spString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                listener.onClick(view);
            }
        }, 0, stringText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, stringText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spString;
    }


    /**
     * Starts from the current place, which also loads a captcha. It then sets the title and hints
     * for the mode: both sign-up modes show the "can't get code" and "more" entries, and any other
     * mode is shown as a password change. Last, it ties the obtain button's enabled state to the
     * account and password inputs.
     */
    private void initLayoutState() {
        //根据类型显示View
        selectedPlace = PlaceUtils.getCurrentPlace(context);
        refreshSelectedPlace();
        if (operationType.equalsIgnoreCase("register_email")) {
            operationTitle.setText(R.string.email_register);
            accountInput.setHint(R.string.use_email_register);
            cannotGetVerifyView.setVisibility(View.VISIBLE);
            moreView.setVisibility(View.VISIBLE);

        } else if (operationType.equalsIgnoreCase("register_phone_number")) {
            operationTitle.setText(R.string.phone_number_register);
            accountInput.setHint(R.string.login_txt_hint1);
            cannotGetVerifyView.setVisibility(View.VISIBLE);
            moreView.setVisibility(View.VISIBLE);

        } else {
            operationTitle.setText(R.string.login_txt_forget_pas);
            passwordInput.setHint(R.string.input_new_password);
        }
        bindButtonEnabled(obtainCodeView, accountInput, passwordInput);
    }

    /**
     * Does nothing without a place number, so no captcha loads until a place is chosen. Any new
     * place reloads the captcha because captchas are fetched per place.
     */
    private void refreshSelectedPlace() {
        if (selectedPlace == null || TextUtils.isEmpty(selectedPlace.getPlace_num()) || TextUtils.isEmpty(selectedPlace.getPlace_num())) {
            return;
        }
        selectedPlaceView.setText(selectedPlace.getPlace_name());
        loadCaptcha();
    }

    /**
     * Hides the old image and clears the typed captcha before fetching, so a stale pair is never
     * shown. On success the untyped response data goes through a Gson toJson/fromJson round trip
     * to become ImageCaptchaInfo, and its base64 image is decoded into the view. On failure the
     * image stays hidden and captchaInfo keeps its old value.
     */
    private void loadCaptcha() {
        captchaImage.setVisibility(View.GONE);
        captchaInput.setText("");
        CloudApi api = new CloudApi();
        api.getImageCaptcha(selectedPlace.getPlace_num(), new ResponseCallback() {
            @Override
            public void onResponse(BaseResponse response) {
                if (response.success()) {
                    Gson gson = GsonProvider.getGson();
                    captchaInfo = gson.fromJson(gson.toJson(response.getData()), ImageCaptchaInfo.class);
                    byte[] imageBytes = Base64.decode(captchaInfo.getImage(), Base64.DEFAULT);
                    Bitmap bitmap = BitmapUtils.decodeBytes(imageBytes);
                    captchaImage.setImageBitmap(bitmap);
                    captchaImage.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Only the exact mode "change_password" (in any letter case) maps to the password-change
     * request; both sign-up modes send "register".
     */
    private String getRequestType() {
        return operationType.equalsIgnoreCase(CHANGE_PASSWORD_TYPE) ? CHANGE_PASSWORD_TYPE : REGISTER_TYPE;
    }

    @Override
    public void ServiceConnected() {
    }

    @Override
    public void ServiceDisconnected() {
    }


    @Override
    protected void setListener() {
        obtainCodeView.setOnClickListener(this);
        placeLayout.setOnClickListener(this);
        forgetButton.setOnClickListener(this);
        cannotGetVerifyView.setOnClickListener(this);
        moreView.setOnClickListener(this);
        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the keyboard, or an Enter key, closes the keyboard and consumes the
                // event instead of moving focus.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    closeKeyboard();
                    return true;
                }
                return false;
            }
        });
        agreeCheckBox.setOnClickListener(this);

        // Tapping the captcha image fetches a fresh one.
        captchaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCaptcha();
            }
        });

    }

    /**
     * Also receives the two option clicks from MoreSelectDialog, which is given this activity as
     * its listener.
     */
    @Override
    public void onClick(View v) {
        // Any click clears this flag, so the "can't get code" dialog only appears if the countdown
        // ends with no click since the request.
        verifyRequested = false;
        switch (v.getId()) {

            case R.id.btn_forget_password:
                // The account is kept from the code request, so editing the field after requesting
                // a code does not change which account is submitted. It is read from the field
                // only when no code was requested or after resetInputs.
                if (TextUtils.isEmpty(account)) {
                    account = accountInput.getText().toString();
                }
                String password;
                password = passwordInput.getText().toString();
                // Checks run in order and stop at the first failure: the account must be digits or
                // an email, the password must have no space and at least 6 characters, the code
                // must not be blank, and a place must be set. Agreement is required only when the
                // agreement row is visible.
                if (!TextUtils.isDigitsOnly(account.trim()) && !RobotUtils.isEmail(account.trim())) {
                    showAlertDialog(getResources().getString(R.string.toast_error_account));
                } else {
                    if (password.contains(" ")) {
                        showAlertDialog(getResources().getString(R.string.toast_password_contains_space));
                    } else if (passwordInput.getText().length() < 6) {
                        showAlertDialog(getResources().getString(R.string.toast_password_too_short));
                    } else if (TextUtils.isEmpty(verifyCodeInput.getText().toString().trim())) {
                        showAlertDialog(getResources().getString(R.string.pwdComplete_verify_hint));
                    } else if (selectedPlace == null) {
                        showAlertDialog(getResources().getString(R.string.input_correct_captcha));
                    } else {
                        if (!agreeCheckBox.isSelected() && agreeLayout.getVisibility() == View.VISIBLE) {
                            showToast(getString(R.string.place_agree_protocol));
                            return;
                        }
                        submitForm();
                    }
                }

                break;
            case R.id.text_obtain_verify_code:
                // Each sign-up mode first applies its own account check (email for email sign-up,
                // digits for phone sign-up). The general digits-or-email check below then covers
                // password change too.
                account = accountInput.getText().toString();
                if (operationType.equalsIgnoreCase("register_email")) {
                    if (!RobotUtils.isEmail(account.trim())) {
                        showAlertDialog(getResources().getString(R.string.toast_error_email));
                        return;
                    }
                }
                if (operationType.equalsIgnoreCase("register_phone_number")) {
                    if (!TextUtils.isDigitsOnly(account.trim())) {
                        showAlertDialog(getResources().getString(R.string.toast_phone_number_error));
                        return;
                    }
                }
                if (!(TextUtils.isDigitsOnly(account.trim()) || RobotUtils.isEmail(account.trim()))) {
                    showAlertDialog(getResources().getString(R.string.toast_error_account));
                } else {
                    password = passwordInput.getText().toString();
                    if (password.contains(" ")) {
                        showAlertDialog(getResources().getString(R.string.toast_password_contains_space));
                    } else if (passwordInput.getText().length() < 6) {
                        showAlertDialog(getResources().getString(R.string.toast_password_too_short));
                    } else {
                        // A captcha must have loaded and some captcha text must be typed, since
                        // the request sends both the text and captcha_id.
                        if (captchaInfo == null || captchaInput.getText().length() < 1) {
                            showAlertDialog(getResources().getString(R.string.input_correct_captcha));
                            return;
                        }
                        codeRequested = true;
                        closeKeyboard();
                        requestVerifyCode();
                        if (RobotUtils.isEmail(account.trim())) {
                            accountType = emailType;
                        } else if (TextUtils.isDigitsOnly(account.trim())) {
                            accountType = phoneType;
                        }
                        // The countdown starts before the server answers; a failed request resets
                        // it through startCountdown(-1). With 60 the button shows 59, 58, ... 1
                        // once a second, then returns to "resend".
                        startCountdown(60);
                        obtainCodeView.setEnabled(false);
                    }
                }

                break;


            case R.id.rl_to_choose_place:
                // Request code 1000 is matched in onActivityResult to pick up the chosen place.
                ActivityNavigator.startForResult(context, SelectPlaceActivity.class, 1000);
                break;

            case R.id.view_can_not_get_verify:
                // The help page opens only after at least one code request since the last reset.
                if (codeRequested) {
                    ActivityNavigator.start(context, CanNotGetVerifyActivity.class);
                } else {
                    showToast(getString(R.string.place_pass_obtain));
                }
                break;
            case R.id.moreSelect_txt_second:
                //切换注册方式：当前是邮箱注册时先询问是否改用手机号注册
                if (operationType.equalsIgnoreCase("register_email")) {
                    showRegisterTypeDialog();
                } else {
                    operationType = "register_email";
                    resetInputs(getString(R.string.email_register), getString(R.string.idea_email_hint));
                }
                break;
            case R.id.moreSelect_txt_first:
                //取消功能-关闭当前页面即可
                finish();
                break;
            case R.id.commLogin_txt_more:
                //跟换注册方式选择
                new MoreSelectDialog(context, getString(R.string.login_button),
                        getString(operationType.equalsIgnoreCase("register_email") ? R.string.phone_number_register : R.string.email_register), this).show();
                break;
            case R.id.read_and_agree_protocol:
                // The check box is an ImageView, so its selected state stands in for checked and
                // is toggled here.
                agreeCheckBox.setSelected(!agreeCheckBox.isSelected());
                break;
        }
    }

    /**
     * adapter an alert style
     */
    private void showAlertDialog(String content) {
        // Created once and reused; it is not shown while the activity is finishing.
        if (alertDialog == null) {
            alertDialog = new CustomDialog(this);
        }
        if (isFinish || isFinishing()) return;
        alertDialog.setMessageText(content).setSingleButtonDismiss().show();
    }

    /**
     * Marks a request as pending for the countdown-end dialog, then sends place, account, request
     * type, the typed captcha and its id. Only failure is handled: the countdown is reset, a new
     * captcha is loaded, and the server message or a generic error is shown. On success the
     * countdown keeps running.
     */
    private void requestVerifyCode() {
        verifyRequested = true;
        String type = getRequestType();
        String captcha = captchaInput.getText().toString();
        String captchaId = captchaInfo.getCaptcha_id();
        CloudApi cloudApi = new CloudApi();
        cloudApi.getVerifyCodeCaptcha(selectedPlace.getPlace_num(), account, type, captcha, captchaId, new ResponseCallback() {
            @Override
            public void onResponse(BaseResponse response) {
                if (!response.success()) {
                    verifyRequested = false;
                    startCountdown(-1);
                    loadCaptcha();
                    showErrorDialog(RobotUtils.getErrorMsg(context, response.getMsg(), getString(R.string.request_error)));
                }
            }
        });
    }

    /**
     * Each tick passes the stored value back in, so the value drops by one per second. A value of
     * 1 or less, including -1 for reset, at once restores the "resend" text, re-enables the
     * button, allows the watchers again and may show the "can't get code" dialog. removeCallbacks
     * before posting keeps only one tick pending.
     */
    private void startCountdown(int second) {
        countdown = second - 1;
        if (countdown <= 0) {
            obtainCodeView.setText(getString(R.string.pwdComplete_reSend));
            obtainCodeView.setEnabled(true);
            canResend = true;
            showCannotGetVerifyDialog();
        } else {
            String countdownText = String.format(getString(R.string.time_s), String.valueOf(countdown));
            obtainCodeView.setText(countdownText);
            handler.removeCallbacks(countdownTask);
            handler.postDelayed(countdownTask, 1000);
            canResend = false;
        }
    }

    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            startCountdown(countdown);
        }
    };

    /**
     * The button is enabled only when no given input is empty and the password has at least 6
     * characters. The watchers skip updates while canResend is false, so typing during the
     * countdown cannot re-enable it. Each call adds new watchers, so it is called once, from
     * initLayoutState.
     */
    public void bindButtonEnabled(final View view, final EditText... inputs) {
        view.setEnabled(!CommonUtils.isAnyEmpty(inputs) && passwordInput.getText().toString().length() >= 6);
        for (final EditText input : inputs) {
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (canResend) {
                        view.setEnabled(!CommonUtils.isAnyEmpty(inputs) && passwordInput.getText().toString().length() >= 6);
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies only a successful result from the place picker; a cancel keeps the old place and
        // captcha.
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
            selectedPlace = data.getParcelableExtra("intent_bean");
            refreshSelectedPlace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks and the toast hide before the handler is nulled, so no
        // Runnable touches views after destroy.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog = null;
        }
        if (toast != null) {
            toast.dismiss();
            toast = null;
        }

    }

    /**
     * adapter an error style
     */
    private void showErrorDialog(String content) {
        // Relies on errorDialog from init. It returns early while the activity is finishing, so no
        // dialog is shown on a closing window.
        if (isFinish || isFinishing()) return;
        errorDialog.setMessageText(content);
        errorDialog.setSingleButtonDismiss();
        errorDialog.show();
    }

    /**
     * The message is always updated, but a call while the toast is visible hides it instead of
     * showing it again. Only a call while it is hidden shows it and schedules the hide.
     */
    private void showToast(String text) {
        if (toast == null) {
            toast = new ToastDialog(this);
        }
        toast.setMessage(text);
        if (toast.isShowing()) {
            toast.dismiss();
        } else {
            toast.show();
            handler.removeCallbacks(hideToastTask);
            handler.postDelayed(hideToastTask, 1500);
        }
    }

    /**
     * Shown only in a sign-up mode, only when a code request is still flagged, and only once per
     * request because the flag is cleared here. Phone mode lists reasons 1 and 2 and offers
     * switching to email sign-up. Email mode lists reasons 3 and 4 and offers requesting again.
     */
    private void showCannotGetVerifyDialog() {
        boolean phone = operationType.equalsIgnoreCase("register_phone_number");
        if (!(operationType.equalsIgnoreCase("register_email") || phone)) return;
        if (!verifyRequested) return;
        verifyRequested = false;
        if (cannotGetVerifyDialog == null)
            cannotGetVerifyDialog = new CustomDialog(context, R.layout.dialog_custom_white);
        if (cannotGetVerifyDialog.isShowing()) return;
        cannotGetVerifyDialog.setTitleText(getString(R.string.can_not_get_verify));
        if (phone) {
            cannotGetVerifyDialog.setMessageText(getString(R.string.not_get_verify_reason_1) + "\n" + getString(R.string.not_get_verify_reason_2));
        } else {
            cannotGetVerifyDialog.setMessageText(getString(R.string.not_get_verify_reason_3) + "\n" + getString(R.string.not_get_verify_reason_4));
        }
        cannotGetVerifyDialog.setMessageGravity(Gravity.START);
        cannotGetVerifyDialog.setLeftButtonDismiss(getString(R.string.cancel), new OnClickListener() {
            @Override
            public void onClick(View v) {
                cannotGetVerifyDialog.dismiss();
            }
        });
        String yes = getString(phone ? R.string.use_email_register : R.string.reset_obtain);
        cannotGetVerifyDialog.setRightButtonDismiss(yes, new OnClickListener() {
            @Override
            public void onClick(View v) {
                cannotGetVerifyDialog.dismiss();
                if (phone) {
                    operationType = "register_email";
                    resetInputs(getString(R.string.email_register), getString(R.string.idea_email_hint));
                } else {
                    // Requests again through the button's own click path, so all the account,
                    // password and captcha checks run again.
                    obtainCodeView.performClick();
                }
            }
        });
        cannotGetVerifyDialog.show();
    }

    /**
     * The left button keeps email sign-up and only closes; the right one switches to phone sign-up
     * and clears the form.
     */
    private void showRegisterTypeDialog() {
        final CustomDialog dialog = new CustomDialog(context, R.layout.dialog_custom_white);
        dialog.setMessageStyled(R.string.hint_phone_number_register, R.drawable.shape_bg_share);
        dialog.setLeftButtonDismiss(getString(R.string.email_register), new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightButtonDismiss(getString(R.string.phone_number_register), new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                operationType = "register_phone_number";
                resetInputs(getString(R.string.phone_number_register), getString(R.string.login_txt_hint1));
            }
        });
        dialog.show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passing nulls keeps the current title and hints but clears the inputs and countdown.
        resetInputs(null, null);
    }

    /**
     * Removing all handler callbacks stops the countdown and any pending toast hide. The obtain
     * button starts disabled, but with canResend true the watchers enable it again once valid text
     * is typed. Clearing account makes the next submit read the field again.
     */
    private void resetInputs(String title, String hint) {

        if (!TextUtils.isEmpty(title))
            operationTitle.setText(title);
        if (!TextUtils.isEmpty(hint))
            accountInput.setHint(hint);
        handler.removeCallbacksAndMessages(null);
        accountInput.setText("");
        accountInput.clearFocus();
        passwordInput.setText("");
        passwordInput.clearFocus();
        verifyCodeInput.setText("");
        verifyCodeInput.clearFocus();
        obtainCodeView.setEnabled(false);
        canResend = true;
        codeRequested = false;
        account = null;
        obtainCodeView.setText(R.string.obtain_verify_code);
    }

    /**
     * 提交新密码和验证码
     */
    private void submitForm() {
        // The register endpoint serves both flows; the type string tells the server whether this
        // is a sign-up or a password change.
        String type = getRequestType();

        new CloudApi().register(
                selectedPlace.getPlace_num(),
                account,
                passwordInput.getText().toString().trim(),
                verifyCodeInput.getText().toString().trim(),
                type,
                new ResponseCallback() {
                    @Override
                    public void onResponse(final BaseResponse response) {
                        if (response.success()) {
                            // On a password change it confirms, posts EventBean(2002) on EventBus
                            // for other listeners, and closes. A sign-up goes on to log in with
                            // the same account and password.
                            if (type.equalsIgnoreCase(CHANGE_PASSWORD_TYPE)) {
                                LoadingDialogHelper.dismissLoadingDialog();
                                ToastUtils.showObjectToast(context, getString(R.string.toast_change_password_success));
                                EventBus.getDefault().post(new EventBean(2002));
                                finish();
                            } else {
                                verifyAndEnter();
                            }
                        } else {
                            LoadingDialogHelper.dismissLoadingDialog();
                            // On failure the countdown is reset and a new captcha is loaded, so
                            // the user can request a new code at once.
                            startCountdown(-1);
                            loadCaptcha();
                            showErrorDialog(RobotUtils.getErrorMsg(context, response.getMsg(), getString(R.string.request_error)));
                        }
                    }
                }
        );
    }

    /**
     * 验证并进入
     */
    private void verifyAndEnter() {
        // Logs in with the just-registered account and password at the same place. Identity and
        // login details are saved before the check, so they stay stored even when a missing jwt
        // token, api url or wss url shows the error alert and the user stays on this screen.
        String password = passwordInput.getText().toString();
        CloudApi api = new CloudApi();
        api.login(selectedPlace.getPlace_num(), account, password, new ResponseCallback() {
            @Override
            public void onResponse(BaseResponse response) {
                LoadingDialogHelper.dismissLoadingDialog();
                if (response.success()) {
                    Gson gson = GsonProvider.getGson();
                    IdentityInfo identityInfo = gson.fromJson(gson.toJson(response.getData()), IdentityInfo.class);
                    PreferenceUtil.getInstance().saveIdentityInfo(identityInfo);
                    PreferenceUtil.getInstance().saveLoginInfo(account, passwordInput.getText().toString(), selectedPlace.getPlace_name(), selectedPlace.getPlace_num());
                    if (TextUtils.isEmpty(identityInfo.getJwt_token()) || TextUtils.isEmpty(identityInfo.getApi_url()) || TextUtils.isEmpty(identityInfo.getWss_url())) {
                        showAlertDialog(getString(R.string.request_error));
                        return;
                    }
                    Intent intent = new Intent(ForgetPasswordActivity.this, MainActivity.class);
                    startActivity(intent);
                    // The main screen is opened only when all three identity fields are present,
                    // and this screen then closes without an animation.
                    finishNoAnim();
                } else {
                    ForgetPasswordActivity.this.showErrorDialog(RobotUtils.getErrorMsg(context, response.getMsg(), getString(R.string.request_error)));
                }
            }
        });
    }
}
