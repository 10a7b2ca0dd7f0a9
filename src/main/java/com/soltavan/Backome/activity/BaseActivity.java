/*
 * Common base for the app's screens. onCreate sets the layout, calls the subclass hooks findViews,
 * init and setListener in that order, and registers a receiver that lives until onDestroy. From
 * onStart to onStop it binds XmppService and hands the XMPP facade to subclasses through
 * ServiceConnected. From onResume to onPause it registers a second receiver for signaling
 * broadcasts and claims the shared ChatRequestDialog listener. The static clazzName records the
 * screen most recently created or resumed, so every live screen can tell whether it is in front
 * and act on app-wide broadcasts only once. It also refreshes an expired token by logging in again
 * and closes the keyboard on taps outside text fields.
 */
package com.soltavan.Backome.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.simple.SRobotVersionActivity;
import com.soltavan.Backome.activity.simple.VersionCheckCallback;
import com.soltavan.Backome.activity.simple.VersionChecker;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.executor.MessageDispatcher;
import com.soltavan.Backome.function.CloudApi;
import com.soltavan.Backome.function.ResponseCallback;
import com.soltavan.Backome.groupchat.utils.GroupChatUtils;
import com.soltavan.Backome.model.BaseResponse;
import com.soltavan.Backome.model.Contact;
import com.soltavan.Backome.model.FcmMessage;
import com.soltavan.Backome.model.IdentityInfo;
import com.soltavan.Backome.model.Msg;
import com.soltavan.Backome.model.PlaceBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.lambda.CheckVersionResponse;
import com.soltavan.Backome.model.lambda.UpVersionRequestInfo;
import com.soltavan.Backome.receiver.SoltaVanBroadcastReceiver;
import com.soltavan.Backome.rtc.ChatAudioActivity;
import com.soltavan.Backome.rtc.ChatVideoActivity;
import com.soltavan.Backome.rtc.util.SignalingMessages;
import com.soltavan.Backome.service.SoundService;
import com.soltavan.Backome.service.XmppService;
import com.soltavan.Backome.utils.DialogUtils;
import com.soltavan.Backome.utils.GsonProvider;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.PlaceUtils;
import com.soltavan.Backome.utils.PreferenceUtil;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.SignalingManager;
import com.soltavan.Backome.utils.StatusBarUtils;
import com.soltavan.Backome.utils.SystemBarUtils;
import com.soltavan.Backome.utils.aws.AwsCommandSender;
import com.soltavan.Backome.view.TitleView;
import com.soltavan.Backome.view.dialog.ChatRequestDialog;
import com.soltavan.Backome.view.dialog.ConfirmIntentDialog;
import com.soltavan.Backome.view.dialog.HtmlDialog;
import com.soltavan.Backome.websocket.WebSocketClient;
import com.soltavan.Backome.xmpp.XmppFacade;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends FragmentActivity implements ChatRequestDialog.ChatRequestListener {
    /**
     * Set only while XmppService is bound and connected, and cleared on disconnect, so subclasses
     * must null-check it before sending.
     */
    protected XmppFacade mXmppFacade;
    /**
     * Looked up by id after setContentView in onCreate; it is null if the layout has no
     * view_title.
     */
    protected TitleView titleView;

    /**
     * Holds the result of bindService, so onStop unbinds only when a bind actually succeeded.
     */
    protected boolean mBinded;
    protected SystemBarUtils tintManager;
    protected final Activity context = this;
    /**
     * Controls only soltaVanReceiver in onResume and onPause; the main receiver is registered in
     * onCreate whatever this says.
     */
    private boolean needRegisterReceiver = true;
    private boolean needBindService = true;

    protected BroadcastReceiver receiver;
    protected IntentFilter intentFilter = new IntentFilter();
    /**
     * filter feeds the main receiver and gets its actions in setFilterActions. intentFilter feeds
     * soltaVanReceiver and gets its two signaling actions in onCreate.
     */
    protected IntentFilter filter = new IntentFilter();
    protected SoltaVanBroadcastReceiver soltaVanReceiver;

    /**
     * getClass() returns the concrete subclass, so comparing its name with clazzName tells each
     * screen whether it is the one in front.
     */
    private final Class<? extends Activity> activityClass = getClass();
    /**
     * Static and shared by every screen. It is overwritten in onCreate and onResume, so it names
     * whichever screen last came to the front.
     */
    public static String clazzName;
    private static long lastPauseTime;

    protected boolean useEventBus() {
        return false;
    }

    /**
     * Subclasses add their text fields here. A tap counts as outside only if it falls outside
     * every field in this list.
     */
    protected List<EditText> edits = new ArrayList<>();

    protected boolean isHandKeyboard() {
        return true;
    }

    protected boolean isFinish = false;

    protected boolean isResume = false;

    /**
     * Compares raw screen coordinates with the view's on-screen rectangle. Null, hidden or
     * non-EditText views return false, which counts as a touch inside.
     */
    private boolean isOutsideEditText(View view, MotionEvent event) {
        if (view != null && view.isShown() && (view instanceof EditText)) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            return rect.contains((int) event.getRawX(), (int) event.getRawY()) == false;
        }
        return false;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isHandKeyboard()) {
            return super.dispatchTouchEvent(ev);
        }

        // Only the first touch of a gesture is checked. With & rather than &&, every field is
        // tested. The keyboard closes only when the tap misses all listed fields and the focused
        // view is a shown EditText that was also missed. The event is always passed on to super,
        // so the tap still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            boolean result = true;
            for (int i = 0; i < edits.size(); i++) {
                result = result & isOutsideEditText(edits.get(i), ev);
            }

            View v = getCurrentFocus();
            if (result && isOutsideEditText(v, ev)) {
                closeKeyboard();
            }
        }

        return super.dispatchTouchEvent(ev);
    }


    /**
     * Runs a chain of guards before any request is made: no robot, a non-AWS robot, an unsupported
     * model, the user having turned the prompt off for this thing name, or a shared or offline
     * contact all end the check silently.
     */
    public void checkVersion(RobotInfo robotInfo) {
        if (robotInfo == null)
            return;
        if (robotInfo.getIsAwsRobot() == false) {
            return;
        }
        if (!RobotUtils.isVersionCheckSupported(robotInfo)) {
            return;
        }
        if (PreferenceUtil.getInstance().isUnShow(robotInfo.getThing_Name())) {
            return;
        }
        if (RobotUtils.isSharedContact(robotInfo.getContact()) || RobotUtils.isOffline(robotInfo.getContact())) {
            return;
        }
        UpVersionRequestInfo info = new UpVersionRequestInfo();
        info.setThing_Name(robotInfo.getThing_Name());
        info.setSubType(robotInfo.getSub_type());
        new VersionChecker(new VersionCheckCallback() {
            @Override
            public void onCheckSuccess(CheckVersionResponse response) {
                // Only a response whose upgrade flag is set leads to the prompt. The dialog
                // carries an Intent for SRobotVersionActivity with the robot, its current version
                // and the full response as extras.
                if (response != null && response.isUpgrade_Flag()) {
                    Intent intent = new Intent(context, SRobotVersionActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("intent_bean", robotInfo);
                    bundle.putString("intent_str", response.getCurrent_Version());
                    bundle.putParcelable("intent_robot_bean", response);
                    intent.putExtras(bundle);
                    ConfirmIntentDialog confirmIntentDialog = null;
                    // Building or showing the dialog can throw, for example when the screen is
                    // already closing; the error is printed and no prompt appears.
                    try {
                        confirmIntentDialog = new ConfirmIntentDialog(BaseActivity.this, intent, robotInfo.getThing_Name());
                        confirmIntentDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // A failed check is ignored, so the user sees nothing.
            @Override
            public void onCheckFailed(CheckVersionResponse response) {

            }
        }).checkVersion(info);
    }


    /**
     * Called from registerReceiver before the receiver is created. Subclasses can override it to
     * add actions, but must keep these five for onReceive to work.
     */
    protected void setFilterActions() {
        filter.addAction("com_soltavan_backome_act_finish");
        filter.addAction("com_soltavan_backome_login_conflict");
        filter.addAction("com_soltavan_backome_robot_add");
        filter.addAction("com_soltavan_backome_websocket_status");
        filter.addAction("com_soltavan_backome_push_message");
    }

    /**
     * Every live screen receives these broadcasts, so the clazzName checks decide which screen
     * reacts. For example, on a login conflict the screen in front shows the conflict dialog and
     * every other screen finishes.
     */
    protected void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com_soltavan_backome_act_finish")) {
            finishNoAnim();
        } else if (action.equals("com_soltavan_backome_login_conflict")) {
            if (clazzName.equals(activityClass.getName())) {
                DialogUtils.showLoginConflictDialog(this);
            } else {
                finishNoAnim();
            }
        } else if (action.equals("com_soltavan_backome_robot_add")) {
            if (clazzName.equals(activityClass.getName())) {
                String astroBotName = intent.getStringExtra("intent_str");
                String robotName = intent.getStringExtra("intent_str2");
                DialogUtils.showAddRobotDialog(this, astroBotName, robotName);
            }
        } else if (action.equals("com_soltavan_backome_websocket_status")) {
            // Subclasses can override showHowWebSocketStatus to ignore connection changes
            // completely.
            if (showHowWebSocketStatus() == false) {
                return;
            }
            //是当前页面就显示loading,不是屏蔽
            if (!clazzName.equals(activityClass.getName())) {
                return;
            }
            // A missing extra counts as connected, so a bare broadcast only dismisses the loading
            // dialog.
            boolean isConnect = intent.getBooleanExtra("intent_boolean", true);
            if (isConnect) {
                LoadingDialogHelper.dismissLoadingDialog();
            } else {
                // The connecting dialog is not shown again if a loading dialog is already up.
                if (LoadingDialogHelper.isLoadingShowing()) {
                    return;
                }
                LoadingDialogHelper.showLoadingText(context, getString(R.string.connecting), false);
            }
        } else if (action.equals("com_soltavan_backome_push_message")) {
            String message = intent.getStringExtra("data");
            if (TextUtils.isEmpty(message))
                return;
            //自己弹自己的
            if (!clazzName.equals(activityClass.getName())) {
                return;
            }
            // Clears the stored FCM message, which onResume would otherwise show, before the
            // payload is parsed.
            GroupChatUtils.getInstance().clearFcmMessage();
            //解析message数据
            try {
                FcmMessage fcmMessage = GsonProvider.getGson().fromJson(message, FcmMessage.class);
                if (fcmMessage == null)
                    return;

                // A message without a content type is dropped. A JSON syntax error is caught below
                // and printed.
                if (TextUtils.isEmpty(fcmMessage.getContent_Type()))
                    return;

                HtmlDialog htmlDialog = new HtmlDialog(context, fcmMessage);
                // The dialog URL is built from the message's show URL together with the raw JSON
                // payload.
                htmlDialog.loadUrl(RobotUtils.buildShowUrl(fcmMessage.getShow_Url(), message));
                htmlDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hook that subclasses override to false so a stored FCM message is not shown when they
     * resume.
     */
    public boolean needReadFcmMessage() {
        return true;
    }


    public boolean showHowWebSocketStatus() {
        return true;
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The token is refreshed on every start that needRefreshToken allows, before the service
        // is bound.
        if (needRefreshToken)
            refreshToken();
        // The !mBinded guard stops a second bind if onStart runs again without onStop in between.
        if (needBindService && !mBinded)
            mBinded = bindService(new Intent(this, XmppService.class), xmppServiceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // mBinded is reset so the next onStart binds again.
        if (needBindService && mBinded) {
            unbindService(xmppServiceConnection);
            mBinded = false;
        }
    }

    // Hands the screen the XMPP facade of XmppService, bound from onStart to onStop. The facade is
    // kept while stopped: MessageDispatcher still calls a stopped screen that is not finishing.
    private final ServiceConnection xmppServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The instanceof check skips binders of another type. The facade is stored before
            // ServiceConnected so the hook can use it.
            if (service instanceof XmppService.LocalBinder) {
                mXmppFacade = ((XmppService.LocalBinder) service).getService().getXmppManager();
                ServiceConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called by the system only when the service process dies unexpectedly, not on
            // unbindService.
            mXmppFacade = null;
            ServiceDisconnected();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.printTagged("className", getClass().getSimpleName());
        // isResume is set here so the screen counts as active even before its first onResume.
        isResume = true;
        clazzName = activityClass.getName();
        // These two actions go to intentFilter, which soltaVanReceiver uses from onResume, not to
        // the main receiver.
        intentFilter.addAction("com_soltavan_Backome_signalingMsgOffer");
        intentFilter.addAction("signalingMsgBye");
        // The layout has to be set before titleView and findViews look up views.
        setContentView(getContentViewId());
        titleView = (TitleView) findViewById(R.id.view_title);

        if (tintBar()) {
            tintManager = StatusBarUtils.applyTranslucentStatusBar(this,
                    R.color.colorPrimaryDark);
        }


        // findViews runs before init, so init can use the views it stores.
        findViews();
        // Registered before init, which may send requests: their replies are posted from other
        // threads and would be lost if they arrived before the screen listened.
        if (useEventBus())
            EventBus.getDefault().register(this);
        init();
        setListener();

        // The main receiver lives from create to destroy. soltaVanReceiver is tied to resume and
        // pause instead.
        registerReceiver();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (useEventBus())
            EventBus.getDefault().unregister(this);
        // receiver is created unconditionally in onCreate, so it is always unregistered here.
        unregisterReceiver(receiver);
        // Another screen may have taken the shared listener in its own onResume; it is cleared
        // only if it still points to this screen.
        if (this == ChatRequestDialog.getInstance().getListener()) {
            ChatRequestDialog.getInstance().setListener(null);
        }

        // Removes this screen from MessageDispatcher so it gets no calls once destroyed.
        MessageDispatcher.getInstance().removeActivity(this);
        isFinish = true;
    }

    @Override
    public void onClickNewChatDialogNegativeButton(Contact contact) {
        // Sends playing=false to SoundService for the ring tone, then drops queued signaling
        // messages for that JID.
        Intent noti = new Intent(this, SoundService.class);
        noti.putExtra("playing", false);
        noti.putExtra("ringTone", R.raw.telephone_ring);
        startService(noti);
        SignalingManager.getInstance().removeMsgsByJid(contact.getJID());
        Msg msg = new Msg(contact.getJID(), 600);
        msg.setBody(SignalingMessages.buildByeMessage());
        // AWS contacts get the bye through AwsCommandSender. Other contacts get it over XMPP, but
        // only while the facade is bound; otherwise no bye is sent.
        if (contact.isFromAws()) {
            AwsCommandSender.sendVoiceQuestion(RobotUtils.getThingNameFromJid(contact.getJID()), contact.getJID(),
                    SignalingMessages.buildSignalingParams(SignalingMessages.buildByeMessage()));
        } else {
            if (mXmppFacade != null)
                mXmppFacade.sendMessage(msg);
        }
    }

    @Override
    public void onClickNewChatDialogPositiveButton(String type, Contact intentContact) {
        //接受视频或者语音通话请求之后，跳转到对应的通话界面中去。
        Intent intent = new Intent();
        // Only "videoChat" and "audioChat" choose a call screen. NEW_TASK with SINGLE_TOP and
        // REORDER_TO_FRONT brings an existing call screen forward instead of stacking a new one.
        if (type.equals("videoChat")) {
            intent = new Intent(BaseActivity.this, ChatVideoActivity.class);
        } else if (type.equals("audioChat")) {
            intent = new Intent(BaseActivity.this, ChatAudioActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("intentContact", intentContact);
        intent.putExtra("chatInitationFlag", false);
        startActivity(intent);

    }

    /**
     * Marks the application as disconnected and then closes the shared websocket.
     */
    protected void logOut() {
        if (this.getApplication() instanceof TApplication) {
            ((TApplication) this.getApplication()).setConnected(false);
        }
        WebSocketClient.getInstance().close();
    }


    /**
     * 后台刷新token
     */
    public void refreshToken() {
        // Nothing happens while the stored token is still valid. tokenIsRefreshing stays true
        // until reLogin gets a response.
        if (PreferenceUtil.getInstance().isTokenExpired()) {
            tokenIsRefreshing = true;
            reLogin();
        }
    }

    private void reLogin() {
        // The login uses the current place's number and the login name and password saved in
        // preferences; an empty string stands in for a missing value.
        PlaceBean placeBean = PlaceUtils.getCurrentPlace(context);
        String loginName = PreferenceUtil.getInstance().getString("loginName", "");
        String pwd = PreferenceUtil.getInstance().getString("password", "");
        CloudApi cloudApi = new CloudApi();
        // Only a successful login stores the new identity and reconnects the websocket. Any
        // response, failed or not, ends the refresh (tokenIsRefreshing).
        cloudApi.login(placeBean.getPlace_num(), loginName, pwd, new ResponseCallback() {
            @Override
            public void onResponse(BaseResponse response) {
                tokenIsRefreshing = false;
                //登陆成功，保存token,
                if (response.success()) {
                    LoadingDialogHelper.dismissLoadingDialog();
                    // The response data is turned back into JSON and parsed again to get a typed
                    // IdentityInfo.
                    String json = GsonProvider.getGson().toJson(response.getData());
                    IdentityInfo identityInfo = GsonProvider.getGson().fromJson(json, IdentityInfo.class);
                    PreferenceUtil.getInstance().saveIdentityInfo(identityInfo);
                    WebSocketClient.getInstance().reconnect();
                }
            }
        });
    }

    /**
     * Public so other code can see that a refresh is under way; reLogin's callback sets it back to
     * false.
     */
    public boolean tokenIsRefreshing = false;
    private boolean needRefreshToken = true;

    /**
     * Must be called no later than init, because onStart, onResume and onPause read these flags
     * from the first start on.
     */
    protected final void setNeedFunction(boolean registerReceiver, boolean bindService, boolean refreshToken) {
        needRegisterReceiver = registerReceiver;
        needBindService = bindService;
        needRefreshToken = refreshToken;
    }

    protected void registerReceiver() {
        setFilterActions();
        // A new wrapper is made on each call and hands the broadcast to the overridable onReceive.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                BaseActivity.this.onReceive(BaseActivity.this, intent); // as on a device: a receiver registered by an activity is handed the activity
            }
        };
        // The three-argument overload exists from API 26. RECEIVER_NOT_EXPORTED limits delivery to
        // broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        isResume = false;
        // Stored in a static, so it holds the last pause of any screen.
        lastPauseTime = System.currentTimeMillis();
        if (needRegisterReceiver)
            unregisterReceiver(soltaVanReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
        // The screen in front becomes the one that answers chat request dialogs.
        ChatRequestDialog.getInstance().setListener(this);

        // Set again on resume so that returning to an older screen makes it the front screen once
        // more.
        clazzName = activityClass.getName();
        Logger.printTagged("--当前页面 onResume-推送-", clazzName);
        // If Wi-Fi setup is still needed, WifiConfigActivity opens on top of this screen with no
        // exit animation.
        if (RobotUtils.needWifiConfig(context)) {
            startActivity(new Intent(context, WifiConfigActivity.class));
            overridePendingTransition(R.anim.anim_no, 0);
        }

        if (needRegisterReceiver) {
            soltaVanReceiver = new SoltaVanBroadcastReceiver();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                registerReceiver(soltaVanReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(soltaVanReceiver, intentFilter);
            }
        }

        if (needReadFcmMessage()) {
            // An empty or missing stored message ends onResume, since this is its last step.
            String message = GroupChatUtils.getInstance().getFcmMessage();
            if (TextUtils.isEmpty(message))
                return;
            RobotUtils.showFcmMessage(context, message);
        }
    }

    public abstract void ServiceConnected();

    public abstract void ServiceDisconnected();

    @Override
    public void finish() {
        finishNoAnim();
        overridePendingTransition(R.anim.close_enter, R.anim.close_exit);
    }

    public void finishNoAnim() {
        // The loading dialog and keyboard are cleared before super.finish, while the window and
        // focus still exist.
        isFinish = true;
        LoadingDialogHelper.dismissLoadingDialog();
        closeKeyboard();
        super.finish();
    }


    protected abstract int getContentViewId();

    protected abstract void findViews();

    protected abstract void init();

    protected abstract void setListener();

    /**
     * Default true makes onCreate apply a translucent status bar in colorPrimaryDark; screens that
     * style the bar themselves return false.
     */
    protected boolean tintBar() {
        return true;
    }

    public void closeKeyboard() {
        // A focused view with a window token is needed to hide the keyboard; any exception while
        // hiding it is ignored.
        try {
            if (getCurrentFocus() != null && getCurrentFocus().getApplicationWindowToken() != null) {
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }
}
