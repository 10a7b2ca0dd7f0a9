/*
 * Settings screen that routes row taps through one onClick to notification settings, about,
 * feedback, history clearing and logout. Clearing history opens a confirm dialog whose confirm
 * view also arrives at onClick. That confirm shows a loading dialog and sends a delete IQ. The
 * server's answer comes back on the EventBus with what 2015, which dismisses the loading dialog,
 * reports the result and requests history again. The screen subscribes to the bus through
 * useEventBus, and onResume shows a version badge when a newer version is known.
 */
package com.soltavan.Backome.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.AppUtils2;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.PreferenceUtil;
import com.soltavan.Backome.utils.ToastUtils;
import com.soltavan.Backome.view.dialog.CommDeleteDialog2;
import com.soltavan.Backome.xmpp.util.RobotIqFactory;

import de.greenrobot.event.EventBus;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Result flags for the two halves of a history clear; showDeleteResult reads them together.
     */
    private boolean localCleared = false;
    private boolean serverCleared = false;

    private void clearHistoryLocal() {
    }

    private CommDeleteDialog2 historyDialog;
    private TextView versionText;
    private View versionView;

    private ImageView versionIcon;

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Blanks the stored password and identity_Info with empty strings, closes this screen without
     * animation, and posts an EventBean with what 2003 on the default bus.
     */
    private void logout() {
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
        preferenceUtil.saveString("password", "");
        preferenceUtil.saveString("identity_Info", "");
        finishNoAnim();
        EventBus.getDefault().post(new EventBean(2003));
    }

    /**
     * Toasts success only when both flags are true and failure only when both are false; a mixed
     * result shows no toast.
     */
    private void showDeleteResult() {
        if (serverCleared && localCleared) {
            ToastUtils.showResToast(context, R.string.toast_delete_success);
        }
        if (!serverCleared && !localCleared) {
            ToastUtils.showResToast(context, R.string.toast_delete_failed);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.a_setting;
    }

    @Override
    protected void findViews() {
        versionText = (TextView) findViewById(R.id.txt_check_version);
    }

    @Override
    protected void init() {
        titleView.setTitle(R.string.title_setting);
        titleView.setBackBtn(getString(R.string.back));

        findViewById(R.id.setting_rl_help).setVisibility(View.GONE);

        // Shows the installed version name with a v prefix, e.g. 2.1.0 becomes v2.1.0.
        versionText.setText("v" + AppUtils2.getVersionName(context));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 must match the request code passed to startForResult for the feedback screen.
        if (1000 == requestCode && RESULT_OK == resultCode) {
            ToastUtils.showToastByResId(context, R.string.idea_submit_yes, R.drawable.img_idea_yes);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_rl_history:{
                // The dialog is built once and reused. It gets this activity as its listener, so
                // its confirm view reaches this same switch.
                if (historyDialog == null) {
                    historyDialog = new CommDeleteDialog2(context, getString(R.string.dialog_title_history), this);
                }
                historyDialog.show();
            } break;
            case R.id.commDel_txt_select2:
                // The loading dialog stays up until the 2015 event dismisses it.
                LoadingDialogHelper.showLoadingById(context, R.string.process_hand, true);
                historyDialog.dismiss();
                clearHistoryLocal();
                if (mXmppFacade != null) {
                    // 后台清除历史
                    mXmppFacade.handleIq(RobotIqFactory.buildDeleteAllHistoryIQ());
                }
                break;
            case R.id.setting_rl_notify: {
                ActivityNavigator.start(context, NotifyActivity.class);
            }
            break;
            case R.id.setting_rl_about: {
                ActivityNavigator.start(context, AboutActivity.class);
            }
            break;
            case R.id.setting_view_logout:
                logout();
                break;
            case R.id.setting_rl_idea:
                ActivityNavigator.startForResult(context, IdeaSubmitActivity.class, 1000);
                break;
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EventBean bean) {
        switch (bean.getWhat()) {
            case 2015: {

                LoadingDialogHelper.dismissLoadingDialog();
                // bean.getObj() must be non-null; only the text 1 counts as a server-side success.
                if ("1".equals(bean.getObj().toString())) {
                    serverCleared = true;
                } else {
                    serverCleared = false;
                }
                showDeleteResult();

                if (mXmppFacade != null) {
                    // After the reply, history is requested again with these arguments.
                    mXmppFacade.handleIq(RobotIqFactory.buildHistoryMessageIQ(1,100,-1));
                }
            }
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Compares the latest version code known to TApplication with the installed one, e.g.
        // latest 12 against installed 11 shows the badge. The view is only made visible here,
        // never hidden.
        if (TApplication.getAppVersion() != null && TApplication.getAppVersion().getLatestVersion() > AppUtils2.getVersionCode(context)) {
            versionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setListener() {
        findViewById(R.id.setting_rl_comment).setOnClickListener(this);
        findViewById(R.id.setting_rl_notify).setOnClickListener(this);
        findViewById(R.id.setting_rl_history).setOnClickListener(this);
        findViewById(R.id.setting_rl_check).setOnClickListener(this);
        findViewById(R.id.setting_rl_idea).setOnClickListener(this);
        findViewById(R.id.setting_rl_help).setOnClickListener(this);
        findViewById(R.id.setting_rl_about).setOnClickListener(this);
        findViewById(R.id.setting_view_logout).setOnClickListener(this);

        // versionView is looked up here rather than in findViews, so onResume relies on
        // setListener having already run.
        versionView = findViewById(R.id.setting_view_version);

    }

    @Override
    public void ServiceConnected() {
    }

    @Override
    public void ServiceDisconnected() {
    }
}
