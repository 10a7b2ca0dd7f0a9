/*
 * Runs the home screen: a side drawer with account entries and a three-page pager holding the
 * robot list, discovery and contacts fragments. Robot entries come from two sources that are
 * merged into the RobotInfoManager list. One is the XMPP roster, which arrives through
 * MessageDispatcher codes and is split into robot and plain contacts. The other is the cloud thing
 * list, which is fetched with retries and reloaded on several EventBus codes. Status queries go
 * out over XMPP when presence changes and on a five-second poll, and a websocket reconnect
 * triggers a fresh cloud load. Fragments are refreshed by pager position, so the order set in init
 * must match the indexes used in refreshFragments and loadDiscoverBanner.
 */
package com.soltavan.Backome.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.login.LoginRecordActivity;
import com.soltavan.Backome.activity.mine.EditNameActivity;
import com.soltavan.Backome.activity.mine.NotifyActivity;
import com.soltavan.Backome.activity.mine.SettingActivity;
import com.soltavan.Backome.activity.simple.visual.ValueCache;
import com.soltavan.Backome.adapter.FragmentListPagerAdapter;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.database.DatabaseManager;
import com.soltavan.Backome.database.RobotDao;
import com.soltavan.Backome.enums.ControlLevel;
import com.soltavan.Backome.executor.AsyncResultTask;
import com.soltavan.Backome.executor.BackgroundExecutor;
import com.soltavan.Backome.executor.MessageDispatcher;
import com.soltavan.Backome.fragment.BaseFragment;
import com.soltavan.Backome.fragment.ContactsFragment;
import com.soltavan.Backome.fragment.RobotListFragment;
import com.soltavan.Backome.function.CloudApi;
import com.soltavan.Backome.function.ResponseCallback;
import com.soltavan.Backome.jsinterface.DiscoveryFragment;
import com.soltavan.Backome.model.BaseResponse;
import com.soltavan.Backome.model.Contact;
import com.soltavan.Backome.model.DiscoverDetail;
import com.soltavan.Backome.model.DisplayNotifyMsg;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.IdentityInfo;
import com.soltavan.Backome.model.Msg;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.RobotStatus;
import com.soltavan.Backome.model.ThingBean;
import com.soltavan.Backome.model.ThingsList;
import com.soltavan.Backome.model.lambda.GcmTokenRequest;
import com.soltavan.Backome.model.lambda.ThingDtailInfo;
import com.soltavan.Backome.presenter.AvatarPresenter;
import com.soltavan.Backome.rtc.RobotJsonBuilder;
import com.soltavan.Backome.utils.AppUtils2;
import com.soltavan.Backome.utils.BitmapUtils;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.DelayedTask;
import com.soltavan.Backome.utils.DialogUtils;
import com.soltavan.Backome.utils.GsonProvider;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.PlaceUtils;
import com.soltavan.Backome.utils.PreferenceUtil;
import com.soltavan.Backome.utils.RobotOrderManager;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.StatusBarUtils;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.ToastUtils;
import com.soltavan.Backome.utils.aws.AwsCommandSender;
import com.soltavan.Backome.utils.net.RobotApi;
import com.soltavan.Backome.view.CommonTabLayout;
import com.soltavan.Backome.view.dialog.CustomDialog;
import com.soltavan.Backome.websocket.OnConnectionListener;
import com.soltavan.Backome.websocket.WebSocketClient;
import com.soltavan.Backome.xmpp.XmppFacade;
import com.soltavan.Backome.xmpp.util.RobotIqFactory;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import contract.MainView;
import org.jivesoftware.smack.packet.IQ;
import org.json.JSONObject;
import robotstore.RobotInfoManager;

/**
 * Acts as the MainView that AvatarPresenter fills (header texts and avatar) and handles every
 * drawer-header click itself; mXmppFacade, titleView, context and isFinish are inherited from
 * BaseActivity.
 */
public class MainActivity extends BaseActivity
        implements View.OnClickListener, MainView {

    /**
     * Static flag readable from anywhere; this class only resets it to false in onDestroy.
     */
    public static boolean isRunning = false;
    /**
     * When true, roster rebuilds post EventBean 2110 with the robot contacts and status updates
     * post 2109 with a JID, so other listeners can track presence.
     */
    public static boolean sendPresenceEnabled = false;
    /**
     * Request code for the nickname editor; its result is read in onActivityResult.
     */
    private static final int REQUEST_CODE_EDIT_NAME = 163;
    /**
     * Request code for the notification settings screen; on return the presenter re-reads the
     * switch state whatever the result code.
     */
    private static final int REQUEST_CODE_NOTIFY = 164;
    /**
     * Set outside this class; the next onResume that is not the first one shows the
     * config-complete dialog once and clears the flag.
     */
    public static boolean needsReload = false;
    /**
     * Time of the back press that showed the exit toast; a second press within 2000 ms of it
     * exits.
     */
    private long lastBackPressTime = 0;
    /**
     * Latest roster from the XMPP service: replaced as a whole by handleContactListMessage and
     * patched one contact at a time by dispatcher code 41.
     */
    private List<Contact> contactList = new ArrayList<>();
    /**
     * Robot entries built from roster contacts; rebuilt by refreshRobotLists and updated in place
     * by dispatcher code 50.
     */
    private List<RobotInfo> cleanRobotList = new ArrayList<>();

    /**
     * Merged between the roster robots and the cloud things whenever the combined manager list is
     * rebuilt.
     */
    private List<RobotInfo> wifiRobotList = new ArrayList<>();
    /**
     * Cloud things from the last successful loadThingList; cleared and refilled on each success,
     * left untouched on failure.
     */
    private List<RobotInfo> awsRobotList = new ArrayList<>();


    /**
     * Thing name to RobotInfo for the last cloud load; a repeated thing name keeps only its last
     * entry.
     */
    private Map<String, RobotInfo> robotMap = new HashMap<>();
    /**
     * Roster contacts whose JID is not a robot JID, handed to the contacts fragment.
     */
    private List<Contact> otherContactList = new ArrayList<>();
    /**
     * Zero means not measured yet; getStatusBarHeight fills it lazily.
     */
    private   int statusBarHeight = 0;
    private RobotInfoManager robotListManager;
    /**
     * Created at the end of init, so every use before that point is guarded by a null check.
     */
    private   DelayedTask syncStateTask;
    /**
     * Region from the stored identity info, stamped on each cloud thing; it stays null when no
     * identity is stored.
     */
    private   String userRegion;
    /*
     * MainHandler 常量
     */
    private final int MSG_SYNC_START = 0x6E;
    /**
     * arg1 of this message carries the number of load attempts still allowed.
     */
    private final int MSG_LOAD_THINGS = 0x6F;


    /**
     * Pager pages by index: 0 robot list, 1 discovery, 2 contacts. The refresh methods look them
     * up by these positions.
     */
    private List<BaseFragment> fragments;

    private AvatarPresenter presenter;

    @Override
    public void ServiceConnected() {
        for (BaseFragment frag : fragments) {
            frag.ServiceConnected(mXmppFacade);
        }
        mXmppFacade.setStatusCode(57); // the roster from the contacts table, answered as 57
    }


    @Override
    public void setHeadImage(Bitmap bitmap) {
        if (headerHeadImageView != null && bitmap != null) {
            headerHeadImageView.setImageBitmap(BitmapUtils.roundCircle(bitmap));
        }
    }

    /**
     * Measures on first use and caches the result; if the utility returns 0, every call measures
     * again.
     */
    public int getStatusBarHeight() {
        if (statusBarHeight == 0) {
            statusBarHeight = CommonUtils.getStatusBarHeight(context);
        }
        return statusBarHeight;
    }

    @Override
    public void setVersionText(String text) {
        if (headerVersionView == null) {
            return;
        }
        headerVersionView.setText(text);
    }

    @Override
    public void setAccountText(String text) {
        if (headerAccountView == null) {
            return;
        }
        headerAccountView.setText(text);
    }

    @Override
    public void setNotifyText(String text) {
        if (headerNotifyView == null) {
            return;
        }
        headerNotifyView.setText(text);
    }


    @Override
    public void ServiceDisconnected() {
        for (BaseFragment frag : fragments) {
            if (frag != null) {
                frag.ServiceDisconnect();
            }
        }
    }

    /**
     * May return null while the XMPP service is not bound; the delayed sender in code 41 checks
     * for that.
     */
    public XmppFacade getXmppFacade() {
        return mXmppFacade;
    }

    /**
     * Sent to end the sync indicator; handled by hideSyncState.
     */
    private final int MSG_SYNC_END = 0x70;
    /**
     * Fires 60 s after a newly added thing is marked for the highlight animation.
     */
    private final int MSG_CLEAR_ANIM = 0x72;
    /**
     * Created with the activity on the main thread, so its messages and posted runnables run
     * there; returning true marks every message as handled.
     */
    private Handler handler = new Handler(new Handler.Callback() {// 来处理接收到的消息
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_THINGS:
                    // Passes the remaining attempt count on, so a retry chain keeps counting down.
                    loadThingList(msg.arg1);
                    break;
                case MSG_SYNC_END:
                    hideSyncState();
                    break;
                case MSG_CLEAR_ANIM:
                    // Drops any queued duplicate so one clear pass covers all flagged robots.
                    handler.removeMessages(MSG_CLEAR_ANIM);
                    boolean isRefreshNeeded = false;
                    // Clears the animation flag on every robot, but redraws only if at least one
                    // had it set, and skips the cache save.
                    for (RobotInfo robotInfo : robotListManager.getRobotList()) {
                        if (robotInfo.isDisplayAnim()) {
                            isRefreshNeeded = true;
                        }
                        robotInfo.setDisplayAnim(false);
                    }
                    if (isRefreshNeeded) {
                        refreshFragments(false);
                    }
                    break;
            }
            return true;
        }
    });

    private ArrayList<IQ> iqs = new ArrayList<>();

    private String pendingThingName = "";
    private boolean hasPendingNotify = false;

    /**
     * Runs only when page 1 (discovery) is selected: it drops every facade notify message whose
     * type is not 0. The index steps back after each removal so the next item is not skipped; for
     * types [0,3,3] the loop removes index 1 twice and keeps the first.
     */
    private void clearNonDisplayNotifies(int position) {
        if (position == 1) {
            hasPendingNotify = false;
            if (mXmppFacade != null) {
                List<DisplayNotifyMsg> notifyMsgs = mXmppFacade.getNotifyMsgs();
                for (int i = 0; i < notifyMsgs.size(); i++) {
                    DisplayNotifyMsg notifyMsg = notifyMsgs.get(i);
                    if (notifyMsg.getmMsgType() != 0) {
                        notifyMsgs.remove(i);
                        i--;
                    }
                }
            }
        }
    }

    /**
     * Status poll: sends a short status query to each robot contact. Each send calls
     * scheduleContactRefresh, which cancels the earlier post, so only one run stays pending. With
     * no robot contacts nothing is rescheduled, and polling stops until a roster or presence event
     * restarts it.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (mXmppFacade == null) return; // XMPP service not bound (yet): nothing to poll through
            for (Contact contact : contactList) {
                if (RobotUtils.isRobotJid(contact.getJID())) {
                    Msg msg = new Msg(contact.getJID(), 700);
                    msg.setBody(RobotJsonBuilder.queryStatusCmd(false));
                    mXmppFacade.sendMessage(msg);
                    scheduleContactRefresh();
                }
            }
        }
    };

    /**
     * Cancels before posting, so repeated calls never stack runs; the poll fires 5000 ms after the
     * last call.
     */
    private void scheduleContactRefresh() {
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 5000);
    }

    /**
     * Replaces the roster, rebuilds the robot and contact lists, refreshes the fragments with a
     * cache save, and then restarts the status poll. The refresh needs the rebuilt lists, so this
     * order matters.
     */
    private void handleContactListMessage(Message msg, boolean refreshPresence) {
        ArrayList<Contact> contacts = msg.getData().getParcelableArrayList("responseContactList");
        contactList.clear();
        contactList.addAll(contacts);
        refreshRobotLists(refreshPresence);
        refreshFragments(true);
        scheduleContactRefresh();
    }

    private void loadUserRegion() {
        // Leaves userRegion unchanged when no identity info is stored.
        IdentityInfo info = PreferenceUtil.getInstance().getIdentityInfo();
        if (info != null) {
            userRegion = info.getRegion();
        }
    }

    /**
     * Fetches the user's cloud things and rebuilds the shared robot list. On failure it retries
     * every 2 s with one less attempt. Starting from 5, the attempts run 5, 4, 3, 2, 1, and after
     * the fifth failure the loading dialog is dismissed.
     */
    private void loadThingList(final int requestCount) {
        new CloudApi().getUserThingList(new ResponseCallback() {
            @Override
            public void onResponse(BaseResponse response) {
                if (response.success()) {
                    // Serialises the generic response data and parses it again to turn it into a
                    // typed ThingsList.
                    ThingsList list = GsonProvider.getGson().fromJson(GsonProvider.getGson().toJson(response.getData()), ThingsList.class);
                    // The manager list is rebuilt from scratch: roster robots and wifi robots
                    // first, then each cloud thing appended below.
                    ArrayList<RobotInfo> localRobots = robotListManager.getRobotList();
                    localRobots.clear();
                    localRobots.addAll(cleanRobotList);
                    localRobots.addAll(wifiRobotList);
                    awsRobotList.clear();
                    robotMap.clear();
                    List<ThingBean> beans = list.getThing_list();
                    // With no things, the cloud entries are simply gone from the list and the
                    // fragments still refresh, so removed devices disappear.
                    if (beans != null && beans.size() > 0) {
                        for (int i = 0; i < beans.size(); i++) {
                            ThingBean bean = beans.get(i);
                            String thingName = bean.getThing_name();
                            String imgUrl = bean.getBrand_icon();
                            boolean isAdmin = bean.isIs_admin();
                            String nickName = bean.getThing_nickname();
                            ThingDtailInfo thingDtailInfo = new ThingDtailInfo();
                            thingDtailInfo.setThing_Name(thingName);
                            thingDtailInfo.setThing_Nick_Name(nickName);
                            thingDtailInfo.setThing_Region(userRegion);

                            Contact contact = new Contact(thingName);
                            RobotStatus robotStatus = new RobotStatus();

                            contact.setmNickName(thingDtailInfo.getThing_Nick_Name());
                            contact.setName(thingDtailInfo.getThing_Name());
                            contact.setStatus(100);

                            RobotInfo robotInfo = new RobotInfo();
                            robotInfo.setmRobotStatus(robotStatus);
                            robotInfo.setContact(contact);
                            // Marks a thing as simple-wifi from its sub_type; the sub_type itself
                            // is stored too.
                            robotInfo.setSimpleWifi(RobotUtils.isSimpleWifiType(bean.getSub_type()));
                            robotInfo.setRegion_Info(userRegion);
                            robotInfo.setThing_Name(thingDtailInfo.getThing_Name());
                            robotInfo.setThing_Region(userRegion);
                            robotInfo.setSub_type(bean.getSub_type());

                            if (imgUrl != null && !TextUtils.isEmpty(imgUrl)) {
                                // Starts loading the brand icon keyed by the contact JID.
                                AwsCommandSender.loadImage(contact.getJID(), imgUrl);
                            }

                            if (isAdmin) {
                                // Only admins get a right set here; other things keep whatever
                                // RobotInfo starts with.
                                robotInfo.setUserRight(ControlLevel.CTL_ADMIN.ordinal());
                            }
                            robotInfo.setIsAwsRobot(true);

                            // Matches the thing named by the last add/change event, ignoring case;
                            // the empty default never matches. The match is highlighted, the name
                            // is consumed, and the clear timer is restarted at 60 s.
                            if (thingDtailInfo.getThing_Name().equalsIgnoreCase(pendingThingName)
                                    && (!pendingThingName.equals(""))) {
                                robotInfo.setDisplayAnim(true);
                                pendingThingName = "";
                                handler.removeMessages(MSG_CLEAR_ANIM);
                                handler.sendEmptyMessageDelayed(MSG_CLEAR_ANIM, 60 * 1000);
                            }

                            // 更新聊天机器人信息
                            if (bean.getThing_status() != null) {
                                // thing_status is a JSON string; it is parsed and merged into the
                                // new RobotInfo's state.
                                robotInfo.mergeThingStatus(new JSONObject(bean.getThing_status()));
                            }

                            robotInfo.setImage_Url(imgUrl);
                            awsRobotList.add(robotInfo);
                            localRobots.add(robotInfo);
                            robotMap.put(thingName, robotInfo);
                        }

                        // Shows the sync state only when at least one thing was loaded.
                        syncStateTask.submit(true);
                    }

                    refreshFragments(true);
                } else {
                    // Retries only while attempts remain and the activity has not finished; the
                    // pending retry is replaced, never doubled.
                    if (requestCount - 1 > 0 && !isFinish) {
                        handler.removeMessages(MSG_LOAD_THINGS);
                        handler.sendMessageDelayed(handler.obtainMessage(MSG_LOAD_THINGS, requestCount - 1, 0), 2000);
                    }
                    // On the last attempt (count 1 or lower) no retry is queued and the loading
                    // dialog is closed.
                    if (requestCount <= 1) {
                        LoadingDialogHelper.dismissLoadingDialog();
                    }
                }
            }
        });
    }

    private void cacheNetworkInfo() {
        // Creates the per-user tables off the main thread; nothing is done while no username is
        // known.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String user = RobotApi.getUsername();
                if (user != null) {
                    DatabaseManager manager = DatabaseManager.getInstance(TApplication.getInstance());
                    manager.createUserTable(user);
                    manager.createContactTable(user);
                }
            }
        });
    }

    private boolean isPlayServicesAvailable() {
        // 0 is ConnectionResult.SUCCESS, meaning Play services are usable.
        return com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == 0;
    }

    private void registerPushToken() {
        // Notification channels exist only from Android O on; the default channel is created
        // before any token is sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.default_notification_channel_name);
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_DEFAULT));
        }
        if (isPlayServicesAvailable()) {
            // Asks Firebase for the instance token asynchronously; on failure it only logs, and no
            // token is sent.
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                @Override
                public void onComplete(@NonNull Task<InstanceIdResult> task) {
                    if (!task.isSuccessful()) {
                        Log.w("ddddddd", "getInstanceId failed", task.getException());
                        return;
                    }
                    String token = task.getResult().getToken();
                    Logger.printTagged("---推送- token", token);
                    sendPushToken(token);
                }
            });
        } else {
            // Without Play services an empty token is still sent, so the login record reaches the
            // server.
            sendPushToken("");
        }
    }

    private void loadRobotListFromDb() {
        // Reads the username once on the calling thread, so the query and the order update both
        // use the same account.
        final String username = RobotApi.getUsername();
        BackgroundExecutor.getInstance().execute(new AsyncResultTask<ArrayList<String>>() {
            @Override
            public ArrayList<String> compute() {
                // Creates the robot table if needed before querying the saved order, so a first
                // run returns an empty order instead of failing on a missing table.
                RobotDao robotDao = DatabaseManager.getInstance(context).getRobotDao();
                robotDao.createTable(username);
                return robotDao.queryNumbers(username);
            }

            @Override
            public void onResult(ArrayList<String> orders) {
                // Installs the stored order and re-sorts the current robot list by it.
                RobotOrderManager.getInstance().setOrder(username, orders);
                saveRobotListCache();
            }
        });
    }

    private void setupTitleBar() {
        // Makes the status bar transparent with dark icons and pads the title bar by its height,
        // so the title stays below the bar.
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setStatusBarDarkMode(this, true);
        titleView.setTopPaddingHeight(getStatusBarHeight(), R.color.colorPrimaryTrans);
        titleView.setBackgroundAndLine(R.color.colorPrimaryTrans, false);
        titleView.setLeftImage(R.drawable.img_main_btn_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left title button opens the side drawer.
                drawerLayout.openDrawer(Gravity.START);
            }
        });
    }


    public void switchTab(int position) {
        // Clears notify messages for the target page first; setCurrentItem then fires
        // onPageSelected, which syncs the tab strip and icons.
        clearNonDisplayNotifies(position);
        vpTabContent.setCurrentItem(position);
    }

    private CommonTabLayout tabLayout;
    private TextView discoveryTabView;
    private ImageView serviceImageView;
    private RelativeLayout rlServiceLayout;
    private View txtService;
    private DrawerLayout drawerLayout;

    private View discoveryNewsDot;
    private ViewPager vpTabContent;
    public View background;

    /**
     * 首页中间tablayout切换的逻辑
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Fades the discovery background in while swiping from page 0: an offset of 0.25 gives
            // alpha 0.25, and at page 1 it is fully opaque. From page 2 the background is left as
            // it was.
            if (position == 0) {
                background.setBackgroundResource(R.drawable.bg_main_discover);
                background.setAlpha(positionOffset);
            } else if (position == 1) {
                background.setBackgroundResource(R.drawable.bg_main_discover);
                background.setAlpha(1.0f);
            }

        }

        @Override
        public void onPageSelected(int position) {
            // Page 1 uses white text and white icons; the other pages use the normal variants.
            int color = position == 1 ? R.color.white : R.color.nav_font_normal;
            discoveryTabView.setTextColor(getResources().getColor(color));
            tabLayout.setCurrentTab(position);
            titleView.setLeftImgRes(position == 1 ? R.drawable.img_main_btn_left_w : R.drawable.img_main_btn_left);
            serviceImageView.setImageResource(position == 1 ? R.drawable.img_online_service3_w : R.drawable.img_online_service3);
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean tintBar() {
        // Returns false; the status bar styling is done in setupTitleBar instead.
        return false;
    }

    @Override
    protected boolean useEventBus() {
        // Returns true; the EventBean codes are handled in onEventMainThread.
        return true;
    }

    @Override
    protected void findViews() {
        rlServiceLayout = (RelativeLayout) findViewById(R.id.robot_rl_service);
        // The service row starts invisible; showServiceRunnable later decides the text's
        // visibility.
        rlServiceLayout.setVisibility(View.INVISIBLE);
        txtService = findViewById(R.id.robot_txt_service);
        // Posted to the view, so the visibility is decided after the view is attached, from
        // TApplication.reconnectCount at that moment.
        txtService.post(showServiceRunnable);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        View headerView = navigationView.getHeaderView(0);
        headerView.findViewById(R.id.btn_logout)
                .setOnClickListener(this);
        View nickNameView = headerView.findViewById(R.id.rl_header_nick_name);
        // 隐藏昵称显示
        if (RobotUtils.isNickNameHidden() || PlaceUtils.isChinaNumber(PlaceUtils.getLoginName())) {
            // The nickname row is hidden when nicknames are turned off or the login name is a
            // China number; its click listener is still attached.
            nickNameView.setVisibility(View.GONE);
        }
        nickNameView.setOnClickListener(this);
        headerView.findViewById(R.id.rl_header_new_msg).setOnClickListener(this);
        headerView.findViewById(R.id.rl_header_account)
                .setOnClickListener(this);
        headerView.findViewById(R.id.rl_header_protocol)
                .setOnClickListener(this);
        headerView.findViewById(R.id.rl_header_setting)
                .setOnClickListener(this);
        headerNickNameView = (TextView) headerView.findViewById(R.id.header_tv_nickname);
        headerAccountView = (TextView) headerView.findViewById(R.id.header_tv_account);
        headerVersionView = (TextView) headerView.findViewById(R.id.header_tv_version);
        headerNotifyView = (TextView) headerView.findViewById(R.id.header_tv_notify);
        headerHeadImageView = (ImageView) headerView.findViewById(R.id.header_iv_head);
        TextView regionView = (TextView) headerView.findViewById(R.id.header_tv_region);
        // Region label shows the currently selected place name.
        regionView.setText(PlaceUtils.getCurrentPlace(context).getPlace_name());
        headerHeadImageView.setOnClickListener(this);
        vpTabContent = (ViewPager) findViewById(R.id.main_view_pager);
        background = findViewById(R.id.main_bg);
        tabLayout = (CommonTabLayout) findViewById(R.id.tl_main_tab);
        discoveryTabView = (TextView) findViewById(R.id.main_tv_discovery);
        serviceImageView = (ImageView) findViewById(R.id.robot_img_service);
        discoveryNewsDot = findViewById(R.id.discovery_has_news);
    }

    private ImageView headerHeadImageView;
    private TextView headerNickNameView;
    private TextView headerAccountView;
    private TextView headerVersionView;
    private TextView headerNotifyView;
    private FragmentManager mFragmentManager;
    private CustomDialog mCustomDialog;
    private boolean finishState;

    @Override
    protected void init() {
        robotListManager = RobotInfoManager.getInstance();
        setupTitleBar();
        // Global reference to this activity; onDestroy sets it back to null.
        TApplication.mainActivity = this;
        setNeedFunction(true, true, true);

        registerMessageHandlers();

        TApplication.setPlaceBean(PlaceUtils.getCurrentPlace(context)); // 更新选中的地区信息
        EventBus.getDefault().post(new EventBean(2001)); // 更新地区信息

        mFragmentManager = getSupportFragmentManager();
        // Page order here fixes the fragments' indexes: 0, 1 and 2.
        fragments = new ArrayList<>();
        fragments.add(new RobotListFragment());
        fragments.add(new DiscoveryFragment());
        fragments.add(new ContactsFragment());
        vpTabContent.addOnPageChangeListener(onPageChangeListener);
        vpTabContent.setAdapter(new FragmentListPagerAdapter(mFragmentManager, fragments));
        switchTab(0);

        loadUserRegion(); // 加载用户所属地区信息
        tabLayout.setCurrentTab(0);

        // Clears any held robot order and resets the username before the loads below read
        // RobotApi.getUsername().
        RobotOrderManager.getInstance().setOrder(null, null);
        RobotApi.resetUsername();
        // Up to five attempts, 2 s apart, as traced in loadThingList.
        loadThingList(5); // 加载物体列表信息
        loadRobotListFromDb();
        cacheNetworkInfo();
        registerPushToken();

        presenter = new AvatarPresenter(this, this);
        registerWebsocketListener();
        // Created last; until here every syncStateTask use is skipped by its null check.
        syncStateTask = new DelayedTask(DelayedTask.longDelayMs, robotListManager.getRobotList(), "task_type_sync_state");

        loadDiscoverBanner();
    }

    @Override
    public void setNickNameText(String nickName) {
        if (headerNickNameView == null) {
            return;
        }
        headerNickNameView.setText(RobotUtils.decodeJid(nickName).replace("?", "@"));
        if (fragments.size() > 1) {
            boolean isDisc = fragments.get(1) instanceof DiscoveryFragment;
        }
    }

    public void sendPushToken(String token) {
        // Builds the login push record with token, device and app details; the null callback means
        // the server reply is ignored.
        GcmTokenRequest request = new GcmTokenRequest();
        request.setOpt("login");
        request.setIdentifier(TApplication.getLoginKey());
        request.setPushMsgToken(token);
        request.setPushTool("GCM");
        request.setSystemVersion(AppUtils2.getSystemVersion());
        request.setLocalLanguage(AppUtils2.getLocalLanguage());
        request.setAPPVersion("WeBack" + AppUtils2.getVersionName(context));
        new CloudApi().submitUserInfo(request, null);
    }

    /**
     * Any positive value shows the service text and zero or less makes it invisible. The view
     * keeps its layout space either way, and calls before findViews do nothing.
     */
    public void setServiceEntryVisible(int show) {
        // 控制在线客服标志的显示
        if (txtService != null) {
            if (show > 0) { // 显示客服图标
                txtService.setVisibility(View.VISIBLE);
            } else { // 不显示客服图标
                txtService.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Public entry that behaves exactly like setServiceEntryVisible.
     */
    public void updateServiceEntry(int show) {
        setServiceEntryVisible(show);
    }

    /**
     * Posts EventBean 2026; it is only run through discoveryHandler's 3 s debounce for event 2004.
     */
    private Runnable showDiscoveryRunnable = new Runnable() {


        @Override
        public void run() {
            EventBus.getDefault().post(new EventBean(2026));
        }
    };

    /**
     * Kept separate from handler so the debounce can clear its own queue without dropping polls or
     * retries.
     */
    private Handler discoveryHandler = new Handler();

    private Runnable showServiceRunnable = new Runnable() {

        @Override
        public void run() {
            // The entry is shown only after at least one reconnect has been counted.
            if (TApplication.reconnectCount > 0) {
                setServiceEntryVisible(1);
            } else {
                setServiceEntryVisible(0);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter sees every result first (avatar picking), then this activity handles its
        // own request codes.
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_EDIT_NAME: // 修改昵称调用
                // Only a successful edit with a non-empty name updates the header.
                if (resultCode == RESULT_OK) { // 昵称的修改
                    String nickName = data.getStringExtra("nick_name");
                    if (!TextUtils.isEmpty(nickName)) {
                        setNickNameText(nickName);
                    }
                }
                break;
            case REQUEST_CODE_NOTIFY: // 通知修改
                presenter.showSwitchState();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Logout wipes the stored password, identity and security answers, then posts 2003;
        // onEventMainThread logs out and opens the login screen.
        if (v.getId() == R.id.btn_logout) { // 退出
            // 登录密码清空
            PreferenceUtil.getInstance().saveString("password", "");
            // 账号信息清空
            PreferenceUtil.getInstance().saveString("identity_Info", "");
            // 安全问题清空
            PreferenceUtil.getInstance().saveString("questions_card_info", "");
            EventBus.getDefault().post(new EventBean(2003));
        } else if (v.getId() == R.id.rl_header_nick_name) { // 昵称编辑按键
            Bundle bundle = new Bundle();
            bundle.putString("intent_str", headerNickNameView.getText().toString());
            ActivityNavigator.startForResult(this, EditNameActivity.class, bundle, REQUEST_CODE_EDIT_NAME);
        } else if (v.getId() == R.id.rl_header_account) { // 账号管理
            ActivityNavigator.start(this, AccountDetailActivity.class);
        } else if (v.getId() == R.id.rl_header_protocol) { // 用户协议
            ActivityNavigator.start(this, ProtocolReadActivity.class);
        } else if (v.getId() == R.id.rl_header_setting) { // 设置
            ActivityNavigator.start(this, SettingActivity.class);
        } else if (v.getId() == R.id.rl_header_new_msg) { // 通知管理
            ActivityNavigator.startForResult(this, NotifyActivity.class, REQUEST_CODE_NOTIFY);
        } else if (v.getId() == R.id.header_iv_head) { // 编辑头像
            presenter.showPhotoDialog();
        }
    }

    private void registerWebsocketListener() {
        // Connects the websocket. The first open only ends the sync state; every later open counts
        // as a reconnect and schedules a cloud reload with 3 attempts after 2 s. Each open or drop
        // is also broadcast.
        WebSocketClient.getInstance().connect(new OnConnectionListener() {
            @Override
            public void onOpen() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // retryCounter is 0 only on the first open: open one ends the sync state,
                        // and open two and later queue MSG_LOAD_THINGS with arg1 = 3.
                        if (retryCounter > 0) {
                            handler.removeMessages(MSG_LOAD_THINGS);
                            handler.sendMessageDelayed(handler.obtainMessage(MSG_LOAD_THINGS, 3, 0), 2000);
                        } else {
                            hideSyncState();
                        }
                        retryCounter++;
                    }
                });
                // Broadcast straight from the listener callback, outside the UI-thread block.
                broadcastWebsocketStatus(true);
            }

            @Override
            public void onDisconnect() {
                broadcastWebsocketStatus(false);
            }
        });
    }

    private void hideSyncState() {
        // submit(false) ends the sync indicator; before init creates the task this does nothing.
        if (syncStateTask != null) {
            syncStateTask.submit(false);
        }
    }

    private void broadcastWebsocketStatus(boolean connected) {
        Intent broadcast = new Intent("com_soltavan_backome_websocket_status");
        broadcast.putExtra("intent_boolean", connected);
        sendBroadcast(broadcast);
    }

    /**
     * Loads the discovery banner list and hands the same content list to the robot-list and
     * discovery pages, if the activity is still alive when the reply arrives.
     */
    private void loadDiscoverBanner() {
        new CloudApi().getDiscoveryList(new ResponseCallback() {
            @Override
            public void onResponse(BaseResponse response) {
                if (response.success()) {
                    DiscoverDetail detail = GsonProvider.getGson().fromJson(GsonProvider.getGson().toJson(response.getData()), DiscoverDetail.class);
                    if (detail != null) {
                        if (!isFinish && !isFinishing()) {
                            if (fragments.size() > 0 && fragments.get(0) instanceof RobotListFragment) {
                                ((RobotListFragment) fragments.get(0)).onBannerDataChange(detail.getContent_list());
                            }
                            if (fragments.size() > 1 && fragments.get(1) instanceof DiscoveryFragment) {
                                ((DiscoveryFragment) fragments.get(1)).onBannerDataChange(detail.getContent_list());
                            }
                        }
                    }
                }
            }
        });
    }

    private void registerMessageHandlers() {
        // Prunes the dispatcher before registering with this activity as owner.
        MessageDispatcher dispatcher = MessageDispatcher.getInstance();
        dispatcher.prune();
        // Code 41, one contact's presence changed: it copies status, message state and resource
        // onto the matching roster entry and may query the robot.
        dispatcher.registerUi(41, this, new MessageDispatcher.UiCallback() {
            @Override
            public void onMessage(Message msg) {
                Contact contactTemp = (Contact) msg.obj;
                for (final Contact contact : contactList) {
                    // Entries are matched by JID; only the first match is updated.
                    if (contact.getJID().equals(contactTemp.getJID())) {
                        contact.setStatus(contactTemp.getStatus());
                        contact.setMsgState(contactTemp.getMsgState());
                        contact.setmResource(contactTemp.getmResource());
                        // A ready, online robot gets a full status query 2 s later; the facade is
                        // read again at send time and skipped if unbound.
                        if (RobotUtils.isRobotReady(contact) && RobotUtils.isRobotJid(contact.getJID()) && RobotUtils.isOnline(contact)) {
                            final Msg statusMsg = new Msg(contact.getJID(), 700);
                            statusMsg.setBody(RobotJsonBuilder.queryStatusCmd(true));
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    final XmppFacade xmppFacade = getXmppFacade();
                                    if (xmppFacade != null) {
                                        xmppFacade.sendMessage(statusMsg);
                                    }
                                }
                            }, 2000);

                        }
                        // Any ready robot also gets a short status query at once, and the poll
                        // timer restarts.
                        if (RobotUtils.isRobotReady(contact) && RobotUtils.isRobotJid(contact.getJID())) {
                            XmppFacade xmppFacade = getXmppFacade();
                            Msg shortStatusMsg = new Msg(contact.getJID(), 700);
                            shortStatusMsg.setBody(RobotJsonBuilder.queryStatusCmd(false));
                            xmppFacade.sendMessage(shortStatusMsg);
                            scheduleContactRefresh();
                        }
                        break;
                    }
                }
                // The home page redraws even when no contact matched.
                refreshHomeFragment();
            }
        });
        // Code 50, status for one JID: it updates every roster robot with that JID, with no early
        // break, then may post a presence event.
        dispatcher.registerUi(50, this, new MessageDispatcher.UiCallback() {
            @Override
            public void onMessage(Message msg) {
                final String contactJid = msg.getData()
                        .getString("contactJid");
                int i = 0;
                while (i < cleanRobotList.size()) {
                    if (cleanRobotList.get(i).getContact().getJID().equals(
                            contactJid)) {
                        final RobotStatus robotStatus = msg.getData()
                                .getParcelable("robotStatus");

                        // A non-zero jM_Status shows a short toast.
                        if (robotStatus.getjM_Status() != 0) {
                            Toast
                                    .makeText(context, "收到状态", Toast.LENGTH_SHORT)
                                    .show();
                        }

                        boolean isRobotOlv = msg.getData().getBoolean(
                                "intent_robot_olv");
                        // With the intent_robot_olv flag set, only rights and the door right are
                        // updated; the status objects stay as they were.
                        if (isRobotOlv) {
                            cleanRobotList.get(i).setUserRight(
                                    robotStatus.getUserRight());
                            cleanRobotList.get(i).setDoorMangicRight(
                                    robotStatus.isRobotDLStatus());
                        } else {
                            // Online robots take the chat status and status object only; offline
                            // robots also take the user right and door right.
                            if (RobotUtils.isOnline(cleanRobotList.get(i)
                                    .getContact())) {
                                cleanRobotList.get(i).setRobotStatu(
                                        robotStatus.getRobotChatStatus());
                                cleanRobotList.get(i).setmRobotStatus(
                                        robotStatus);
                            } else {
                                cleanRobotList.get(i).setRobotStatu(
                                        robotStatus.getRobotChatStatus());
                                cleanRobotList.get(i).setUserRight(
                                        robotStatus.getUserRight());
                                cleanRobotList.get(i).setDoorMangicRight(
                                        robotStatus.isRobotDLStatus());
                                cleanRobotList.get(i)
                                        .setmRobotStatus(robotStatus);
                            }
                        }
                    }
                    i++;
                }

                // Non-robot JIDs always post 2109; robot JIDs post it only when the olv flag is
                // absent.
                if (sendPresenceEnabled) {
                    if (!RobotUtils.isRobotJid(contactJid)) {
                        EventBus.getDefault().post(new EventBean(2109, contactJid));
                        Logger.logInfoObject("PRESENCE:online:" + contactJid);
                    } else {
                        boolean isRobotOlv = msg.getData().getBoolean(
                                "intent_robot_olv");
                        if (!isRobotOlv) {
                            EventBus.getDefault().post(new EventBean(2109, contactJid));
                            Logger.logInfoObject("PRESENCE:online:" + contactJid);
                        }
                    }
                }

                refreshHomeFragment();
            }
        });
        // Code 57, the roster answer: it rebuilds everything and sends status queries.
        dispatcher.registerUi(57, this, new MessageDispatcher.UiCallback() {
            @Override
            public void onMessage(Message msg) {
                handleContactListMessage(msg, true);
            }
        });
        dispatcher.registerUi(64, this, new MessageDispatcher.UiCallback() {
            @Override
            public void onMessage(Message msg) {
                // The contacts table changed (roster pushes, vCards): read the roster again.
                if (mXmppFacade != null) {
                    mXmppFacade.setStatusCode(57);
                }
            }
        });
        // Code 82 fills the roster only while it is still empty, and sends no avatar or status
        // queries.
        dispatcher.registerUi(82, this, new MessageDispatcher.UiCallback() {
            @Override
            public void onMessage(Message msg) {
                if (contactList.size() == 0) {
                    handleContactListMessage(msg, false);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press shows a toast and is consumed. A second press within 2000 ms logs
        // out and finishes, and is then still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtils.showResToast(this, R.string.toast_double_click_exit);
                lastBackPressTime = System.currentTimeMillis();
                return true;
            }
            logOut();
            finishNoAnim();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Carries status, rights, status object and avatars over from an earlier entry with the same
     * JID, and sets the thing name to the JID. With several matches, the last one wins.
     */
    private void copyRobotState(List<RobotInfo> robots, RobotInfo robotInfo) {
        for (RobotInfo existingRobot : robots) {
            if (robotInfo.getContact().getJID().equals(existingRobot.getContact().getJID())) {
                robotInfo.setRobotStatu(existingRobot.getRobotStatu());
                robotInfo.setUserRight(existingRobot.getUserRight());
                robotInfo.setDoorMangicRight(existingRobot.isDoorMangicRight());
                robotInfo.setmRobotStatus(existingRobot.getmRobotStatus());
                robotInfo.setBigAvatar(existingRobot.getBigAvatar());
                robotInfo.setSmallAvatar(existingRobot.getSmallAvatar());
                robotInfo.setThing_Name(existingRobot.getContact().getJID());
            }
        }
    }

    /**
     * Splits the roster into robot entries and other contacts, keeps known state for robots
     * already listed, and rebuilds the manager list as roster robots, then wifi, then cloud
     * things. With refreshPresence it also requests missing avatars and status.
     */
    private void refreshRobotLists(boolean refreshPresence) {
        otherContactList.clear();
        List<RobotInfo> result = new ArrayList<>();
        for (Contact contact : contactList) {

            // 机器人
            if (RobotUtils.isRobotJid(contact.getJID())) {
                RobotInfo info = new RobotInfo();
                info.setContact(contact);
                // Every robot starts at status 5. When copyRobotState finds no earlier entry, or
                // that entry also had 5, it stays 5, and the checks below send status queries only
                // for those robots.
                info.setRobotStatu(5);
                copyRobotState(cleanRobotList, info);
                result.add(info);
                XmppFacade xmppFacade = getXmppFacade();
                if (xmppFacade != null && refreshPresence) {
                    // Requests an avatar only for robots with no small avatar carried over.
                    if (info.getSmallAvatar() == null) {
                        xmppFacade.handleIq(RobotIqFactory.buildRobotImageIQ(contact.getJID()));
                    }
                    if (RobotUtils.isOnline(contact) && info.getRobotStatu() == 5) {
                        Msg statusMsg = new Msg(contact.getJID(), 700);
                        statusMsg.setBody(RobotJsonBuilder.queryStatusCmd(true));
                        xmppFacade.sendMessage(statusMsg);
                    }
                    if (RobotUtils.isRobotReady(contact) && info.getRobotStatu() == 5) {
                        Msg shortStatusMsg = new Msg(contact.getJID(), 700);
                        shortStatusMsg.setBody(RobotJsonBuilder.queryStatusCmd(false));
                        xmppFacade.sendMessage(shortStatusMsg);
                    }
                }
                continue;
            }
            otherContactList.add(contact);
        }
        // Replaced only after the loop, because copyRobotState reads the previous cleanRobotList
        // while the new entries are built.
        cleanRobotList.clear();
        cleanRobotList.addAll(result);
        ArrayList<RobotInfo> robots = robotListManager.getRobotList();
        robots.clear();
        robots.addAll(cleanRobotList);
        robots.addAll(wifiRobotList);
        robots.addAll(awsRobotList);
        Logger.printTagged("mCleanRobotList集合结果", cleanRobotList.toString());

        Logger.printTagged("wifiRobotList集合结果", wifiRobotList.toString());
        Logger.printTagged("awsRobotList集合结果", awsRobotList.toString());

        if (sendPresenceEnabled) {
            List<Contact> robotContacts = new ArrayList<Contact>();
            for (RobotInfo robotInfo : cleanRobotList) {
                robotContacts.add(robotInfo.getContact());
            }
            // Publishes the roster robots' contacts as event 2110 for presence listeners.
            EventBus.getDefault().post(new EventBean(2110, robotContacts));
            Logger.logInfoObject("PRESENCE:xmpp:" + robotContacts);
        }

    }

    private void refreshHomeFragment() {
        // Skipped once the activity is finishing; relies on page 0 being the robot list.
        if (!isFinish && !isFinishing() && fragments.size() > 0
                && fragments.get(0) instanceof RobotListFragment) {
            ((RobotListFragment) fragments.get(0)).refreshAdapter();
        }
    }

    /**
     * Optionally saves the merged order, then pushes the current lists to pages 0, 1 and 2 by
     * index; each page is skipped if its slot is missing or holds another type.
     */
    private void refreshFragments(boolean cache) {
        if (!isFinish && !isFinishing()) {
            if (cache) {
                saveRobotListCache();
            }
            if (fragments.size() > 0 && fragments.get(0) instanceof RobotListFragment) {
                ((RobotListFragment) fragments.get(0)).refreshRobots();
            }
            if (fragments.size() > 1 && fragments.get(1) instanceof DiscoveryFragment) {
                ((DiscoveryFragment) fragments.get(1)).onGetContactForDB(robotListManager.getRobotList());
            }
            if (fragments.size() > 2 && fragments.get(2) instanceof ContactsFragment) {
                ((ContactsFragment) fragments.get(2)).updateContacts(cleanRobotList, otherContactList);
            }
        }
    }

    private void saveRobotListCache() {
        // Merges the current list into the stored order for this user and sorts it.
        RobotOrderManager.getInstance().mergeAndSortRobots(RobotApi.getUsername(),
                robotListManager.getRobotList());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 不保存fragment的状态
        outState.putParcelable("android:support:fragments", null);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        // Teardown: clears the value cache and robot list, drops every pending message (polls,
        // retries, animation clears), closes the websocket, and drops the static references.
        super.onDestroy();
        ValueCache.getInstance().clear();
        robotListManager.clear();
        // The null token removes all callbacks and messages, including the status poll runnable.
        handler.removeCallbacksAndMessages(null);

        WebSocketClient.getInstance().close();

        isRunning = false;
        TApplication.mainActivity = null;

        if (syncStateTask!=null){
            syncStateTask.release();
        }


    }

    @Override
    protected void setListener() {
        // Tab taps go through switchTab, so the notify clearing also runs for taps, not only
        // swipes.
        tabLayout.setOnTabSelectListener(new CommonTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                switchTab(position);
            }
        });
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // 刷新头像
                presenter.reloadProfileImage();
            }
        });
    }

    /**
     * EventBus delivers these events on the main thread; each code selects one branch.
     */
    public void onEventMainThread(EventBean event) {
        if (8159 == event.getWhat()) {
            // Code 8159 asks the base activity to refresh the token.
            super.refreshToken();
        } else if (2003 == event.getWhat()) {
            // Code 2003 (posted by the logout button) opens the login screen; code 2112 below also
            // clears every stored preference and restarts at the splash screen.
            logOut();
            startActivity(new Intent(context, LoginRecordActivity.class));
            finishNoAnim();
        } else if (2112 == event.getWhat()) {
            logOut();
            PreferenceUtil.getInstance().clearAll();
            startActivity(new Intent(context, SplashActivity.class));
            finishNoAnim();
        } else if (2005 == event.getWhat()) { // 地区切换 刷新界面
            refreshFragments(false);
        } else if (2016 == event.getWhat()) { // 更新头像
            Bundle bundle = event.getBundle();
            // The event JID has no host part, so each robot JID is cut at its last '@' before
            // comparing: "abc@host" becomes "abc".
            String jid = bundle.getString("intent_str");
            // 更新机器人列表中对应头像
            for (RobotInfo info : robotListManager.getRobotList()) {
                String tempJid = info.getContact().getJID();
                if (tempJid.contains("@")) {
                    tempJid = tempJid.substring(0, tempJid.lastIndexOf("@"));
                }
                if (tempJid.equals(jid)) {
                    info.setSmallAvatar(bundle.getByteArray("smallBytes"));
                    info.setBigAvatar(bundle.getByteArray("bigBytes"));
                }
            }
            refreshHomeFragment();
        } else if (2101 == event.getWhat()) {
            // Code 2101 sets a new nickname on the first robot whose full JID matches, then
            // redraws.
            String jid = event.getBundle().getString("intent_str");
            String nickName = event.getBundle().getString("intent_str2");
            for (RobotInfo info : robotListManager.getRobotList()) {
                if (info.getContact().getJID().equals(jid)) {
                    Contact contact = info.getContact();
                    contact.setmNickName(nickName);// contact表中对昵称信息的缓存
                    refreshHomeFragment();
                    break;
                }
            }

        } else if (8103 == event.getWhat() || 2103 == event.getWhat() ||
                8102 == event.getWhat() || 8100 == event.getWhat()
                || 8129 == event.getWhat()) {

            // The cast is guarded: a non-String object is logged and the earlier pending name is
            // kept. A null object stores null, which equalsIgnoreCase never matches.
            try {
                pendingThingName = (String) event.getObj();
            } catch (Exception e) {
                Logger.printTagged("获取obj出错", e.getMessage());
            }

            // The named thing gets the highlight once it appears in the reloaded list.
            loadThingList(5);
        } else if (8101 == event.getWhat()) { // 添加机器人完成，就刷新机器人状态
            loadThingList(5);
            // The added thing name goes out in the broadcast under both extras.
            String thingName = (String) event.getObj();
            Intent intent = new Intent("com_soltavan_backome_robot_add");
            intent.putExtra("intent_str", thingName);
            intent.putExtra("intent_str2", thingName);
            sendBroadcast(intent);
        } else if (2107 == event.getWhat()) {
            // Answers code 2107 with code 2108 carrying the JID of every robot currently listed.
            ArrayList<String> allActiveList = new ArrayList<String>();
            for (RobotInfo info : robotListManager.getRobotList()) {
                allActiveList.add(info.getContact().getJID());
            }
            EventBus.getDefault().post(new EventBean(2108, allActiveList));
        } else if (8109 == event.getWhat()) { // 列表数据同步完成
            refreshHomeFragment();
        } else if (8126 == event.getWhat()) {
            // Copies the door right onto the first robot with the same thing name, ignoring case.
            RobotInfo changedRobotInfo = (RobotInfo) event.getObj();
            for (RobotInfo info : robotListManager.getRobotList()) {
                if (info.getThing_Name().equalsIgnoreCase(changedRobotInfo.getThing_Name())) {
                    info.setDoorMangicRight(changedRobotInfo.isDoorMangicRight());
                    break;
                }
            }
        } else if (2004 == event.getWhat()) { // js显示新消息点

            // Debounce: each 2004 restarts a 3 s timer, so a burst of events posts 2026 only once.
            discoveryHandler.removeCallbacksAndMessages(null); // 清空handler消息队列
            discoveryHandler.postDelayed(showDiscoveryRunnable, 3000);
        } else if (8145 == event.getWhat()) {
            // 发现页有新消息
            // 弹窗提示
            Logger.printTagged("展示log", "----");
            // Both listeners passed here are null; the dialog installs its own button handlers.
            showConfirmDialog(R.string.has_new_discovery_message,
                    getString(R.string.cancel),
                    getString(R.string.checkout_discovery_message),
                    null,
                    null);
        }
    }

    /**
     * Reuses one dialog. It shows only if the dialog is not already open and no button has been
     * pressed before. Either button sets finishState, so after the first answer this activity
     * shows no further prompts.
     */
    public void showConfirmDialog(int message, String leftText, String rightText, View.OnClickListener leftListener,
                                  View.OnClickListener rightListener) {
        if (mCustomDialog == null) {
            //没有创建过或被清空时
            mCustomDialog = new CustomDialog(this);
        }
        if (!mCustomDialog.isShowing() && !finishState) {
            mCustomDialog.setMessageStyled(message, R.drawable.shape_bg_share)
                    .setLeftButtonWithColor(leftText, getResources().getColor(R.color.gray_color),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mCustomDialog.dismiss();
                                    finishState = true;
                                }
                            })
                    .setRightButtonWithColor(rightText, getResources().getColor(R.color.thermostat_txt_orange),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    finishState = true;
                                    mCustomDialog.dismiss();
                                    // The confirm button jumps to the discovery page.
                                    vpTabContent.setCurrentItem(1);

                                }
                            });
            mCustomDialog.show();
        }
    }


    @Override
    protected void onPause() {
        // Stops the sync task while the activity is paused.
        super.onPause();
        if (syncStateTask != null){
            syncStateTask.cancel();
        }
    }

    /**
     * Counts websocket opens; 0 means the next open is the first.
     */
    int retryCounter = 0;
    private int itemLimit = 20;
    /**
     * Counts resumes, so the first resume after init can be skipped.
     */
    private int resumeCount = 0;

    @Override
    protected void onResume() {
        // Does nothing while the inherited token refresh is running, and skips the first resume,
        // which follows init. Later resumes end the sync state and show the pending config dialog.
        super.onResume();
        if (tokenIsRefreshing) {
            return;
        }
        if (++resumeCount == 1) {
            return;
        }
        hideSyncState();
        if (needsReload) {
            DialogUtils.showConfigCompleteDialog(this);
            needsReload = false;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results to every page, so fragments receive results for requests
        // made through this activity.
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }


}
