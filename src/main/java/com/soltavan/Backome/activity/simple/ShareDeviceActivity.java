/*
 * Lets the user share a robot with another account. init takes the robot from the
 * "intent_robot_bean" extra, and the share button checks that the typed account is an email
 * address or all digits. shareWithAccount then refuses the user's own login name, ignoring case,
 * and otherwise asks CloudApi to add a share for the robot's thing name. Success shows a toast,
 * sets RESULT_OK and closes the screen; failure shows a one-button dialog.
 */
package com.soltavan.Backome.activity.simple;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.function.CloudApi;
import com.soltavan.Backome.function.ResponseCallback;
import com.soltavan.Backome.model.BaseResponse;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.utils.PlaceUtils;
import com.soltavan.Backome.utils.ToastUtils;
import com.soltavan.Backome.view.AutoCompleteEditText;
import com.soltavan.Backome.view.dialog.CustomDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 分享智感机
 */
public class ShareDeviceActivity extends BaseActivity implements View.OnClickListener {
    private AutoCompleteEditText accountInput;
    private RobotInfo robotInfo;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_share_device;
    }

    @Override
    protected void findViews() {
        accountInput = findViewById(R.id.share_dv_et_account);
    }

    @Override
    protected void init() {
        // Without extras the screen closes with no animation, but the title bar is still set up
        // below.
        if(getIntent()!=null && getIntent().getExtras()!=null){
            robotInfo = getIntent().getExtras().getParcelable("intent_robot_bean");
        } else {
            finishNoAnim();
        }
        setupTitleBar();
    }

    @Override
    public void ServiceConnected() {
    }

    @Override
    public void ServiceDisconnected() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_dv_btn_share:
                String account = accountInput.getText().toString();
                // Digits-only input also passes. TextUtils.isDigitsOnly is true for empty text,
                // which shareWithAccount then drops without a message.
                if (isValidEmail(account) || TextUtils.isDigitsOnly(account)) {
                    shareWithAccount(account);
                } else {
                    Toast.makeText(context, getString(R.string.toast_invalid_account), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    private void shareWithAccount(String account) {
        String localAccount = PlaceUtils.getLoginName();
        // Blank input, or no stored login name, ends here without feedback.
        if (!TextUtils.isEmpty(localAccount) && !TextUtils.isEmpty(account)) {
            if(localAccount.equalsIgnoreCase(account)){
                Toast.makeText(context, R.string.had_the_robot, Toast.LENGTH_SHORT).show();
            } else {
                new CloudApi().addThingShare(account,robotInfo.getThing_Name(),new ResponseCallback(){
                    @Override
                    public void onResponse(BaseResponse response) {
                        // Runs when CloudApi calls back; the calling screen can read RESULT_OK to
                        // learn that a share was added.
                        if (response.success()) {
                            ToastUtils.showResToast(context, R.string.robotAddFamily_add_yes);
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            // No dialog is opened once the activity is finishing.
                            if (!isFinishing() && !isFinish) {
                                new CustomDialog(context).setTitleText(getString(R.string.robotAddFamily_add_no)).setSingleButtonDismiss().show();
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void setListener(){
        findViewById(R.id.share_dv_btn_share).setOnClickListener(this);
    }

    private void setupTitleBar(){
        titleView.setLeftText(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setTitle(R.string.title_robotAddFamily);
    }

    public boolean isValidEmail(String email) {
        if (TextUtils.isEmpty(email)) return false;
        String check = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(email);
        return matcher.matches();
    }
}
