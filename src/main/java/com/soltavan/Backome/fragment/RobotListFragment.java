/*
 * Shows the user's robots as a two-column grid of cards taken from RobotInfoManager's list, with
 * header views placed above them by HeaderFooterAdapter: a content banner, or a native ad when
 * there is no banner content. init sizes the cards, builds the adapter chain, starts a location
 * request whose weather text is written into every card, loads the unread count for the service
 * badge and builds the banner. Each resume asks robots for their status, over XMPP or through an
 * EventBus event depending on the robot kind. Tapping a card leads to an upgrade screen, video
 * chat, an update or admin dialog, or the robot's own page, and the trailing card opens barcode
 * scanning. Banner data that arrives before init is parked and replayed once the views exist.
 */
package com.soltavan.Backome.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.deploy.BarcodeScan2Activity;
import com.soltavan.Backome.activity.mine.DeviceOfflineActivity;
import com.soltavan.Backome.activity.robot.RobotDetailActivity;
import com.soltavan.Backome.activity.simple.SRobotDetailActivity;
import com.soltavan.Backome.activity.simple.SRobotVersionActivity;
import com.soltavan.Backome.activity.simple.SRobotVersionStateActivity;
import com.soltavan.Backome.adapter.HeaderFooterAdapter;
import com.soltavan.Backome.adapter.BaseRecyclerAdapter;
import com.soltavan.Backome.adapter.BannerAdapter;
import com.soltavan.Backome.adapter.VoiceViewHolder;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.convenientbanner.ConvenientBanner;
import com.soltavan.Backome.enums.RobotModel;
import com.soltavan.Backome.model.DiscoverDetail;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.Msg;
import com.soltavan.Backome.model.PlaceBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.RobotStatus;
import com.soltavan.Backome.model.lambda.LambdaWeatherResponse;
import com.soltavan.Backome.rtc.RobotJsonBuilder;
import com.soltavan.Backome.rtc.RobotVideoChatActivity;
import com.soltavan.Backome.utils.BitmapUtils;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.PreferenceUtil;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.view.BatteryView;
import com.soltavan.Backome.view.LayoutLoadingView;
import com.soltavan.Backome.view.dialog.CustomDialog;
import com.soltavan.Backome.presenter.LocationPresenter;
import com.soltavan.Backome.xmpp.chat.ChatRecord;
import com.soltavan.Backome.database.ChatDatabaseManager;
import com.soltavan.Backome.executor.AsyncResultTask;
import com.soltavan.Backome.executor.SerialExecutor;

import banner.OnBannerItemClickListener;
import contract.RobotView;
import de.greenrobot.event.EventBus;
import robotstore.RobotInfoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *
 * 显示机器人列表界面
 *
 */

public class RobotListFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener<RobotInfo>, RobotView {

    private RelativeLayout serviceLayout;
    /**
     * Unread badge for the service entry; setServiceTextVisible switches it between VISIBLE and
     * INVISIBLE, so the badge keeps its space in the layout when hidden.
     */
    private View serviceText;
    private RecyclerView recyclerView;
    private RelativeLayout zeroLayout;
    private HeaderFooterAdapter adapter;
    private LayoutLoadingView loadingView;
    /**
     * Built by onWeatherLoaded, for example "22℃/" followed by a description; it stays null until
     * the first weather result, and every bound card shows it.
     */
    private String weatherText;
    private LocationPresenter presenter;
    /**
     * Cleared by whichever of onResumeM and ServiceConnected first sees it set while a facade is
     * present, so status code 82 is sent once per fragment instance.
     */
    private boolean firstResume = true;
    /**
     * Computed in init from the screen width; while it is 0, onCreateViewHolder leaves the
     * inflated heights unchanged.
     */
    private int itemHeight;
    /**
     * Set from RobotInfoManager in init and refreshRobots; notifyRobotsStatus and hideServiceHint
     * iterate it, so it must be non-null before either runs.
     */
    private List<RobotInfo> robots;
    private AdLoader adLoader;
    /**
     * Last loaded native ad, kept so onDestroy can release it.
     */
    private NativeAd nativeAd;
    /**
     * Banner header built once by setupBanner; onBannerDataChange and the banner's close button
     * add it to or remove it from the header adapter.
     */
    private View bannerView;
    private ConvenientBanner<DiscoverDetail.ContentListDTO> banner;
    /**
     * The same list object is handed to the banner's pages, so it is cleared and refilled in place
     * and never replaced.
     */
    private List<DiscoverDetail.ContentListDTO> bannerList = new ArrayList<>();
    /** Banner content that arrived before the views were made; init applies it. */
    private List<DiscoverDetail.ContentListDTO> pendingBanners;
    private View goSettingHint;


    /**
     * Posted to serviceText so it runs on the UI thread; it shows the badge whenever the global
     * unread service counter is positive and hides it otherwise.
     */
    private Runnable refreshRunnable = new Runnable() {

            @Override
            public void run() {
                if (TApplication.unreadServiceCount > 0L) {
                    setServiceTextVisible(1);
                } else {
                    setServiceTextVisible(0);
                }
            }
        };

    @Override
    protected View getViews() {
        return View.inflate(context, R.layout.f_robot, null);
    }


    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onResumeM(boolean isFromHome) {
        /*首次进入时设置XMPP状态码，否则请求机器人在线状态*/
        if (firstResume && mXmppFacade != null) {
            firstResume = false;
            mXmppFacade.setStatusCode(82);
        } else {
            if (isFromHome) {
                if (!isHidden()) {
                    notifyRobotsStatus();
                }
            } else {
                notifyRobotsStatus();
            }
        }
        // Runs on every resume so the badge follows the current unread counter.
        serviceText.post(refreshRunnable);

        /*显示已获取的天气数据*/
        if (isFromHome) {
            // Re-renders the weather the presenter already holds; onWeatherLoaded returns at once
            // if that value is still null.
            onWeatherLoaded(LocationPresenter.instance);
        }
    }

    @Override
    protected void onStopM(boolean isFromHome) {
    }

    /*检查机器人联网情况*/
    private void notifyRobotsStatus() {
        for (int i = 0; i < robots.size(); i++) {
            final RobotInfo info = robots.get(i);
            if (mXmppFacade != null && RobotUtils.isOnline(info.getContact()) && !info.isSimpleWifi()) {
                final Msg msg = new Msg(info.getContact().getJID(), 700);
                msg.setBody(RobotJsonBuilder.queryStatusCmd(false));
                mXmppFacade.sendMessage(msg);
                // Skips the simple Wi-Fi check, so an online XMPP robot never also triggers the
                // event.
                continue;
            }
            if (mXmppFacade != null && info.isSimpleWifi()) {
                EventBus.getDefault().post(new EventBean(2111, info.getContact().getJID()));
            }
        }
    }

    @Override
    public void ServiceConnected() {
        if (firstResume) {
            firstResume = false;
            mXmppFacade.setStatusCode(82);

        }
    }

    @Override
    public void ServiceDisconnected() {
    }

    @Override
    protected void findViews() {
        serviceLayout = (RelativeLayout) findViewById(R.id.robot_rl_service);
        serviceText = findViewById(R.id.robot_txt_service);
        recyclerView = (RecyclerView) findViewById(R.id.robot_rv);
        zeroLayout = (RelativeLayout) findViewById(R.id.robot_rl_zero);
        loadingView = (LayoutLoadingView) findViewById(R.id.all_view_loading);
        goSettingHint=(View)findViewById(R.id.go_setting_hint);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.robot_txt_addHint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.start(context, BarcodeScan2Activity.class);
            }
        });
    }

    @Override
    protected void init() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int margin = CommonUtils.dpToPx(context, 8.0F);
        // Cards are half the screen width minus the margin, scaled by 256/165 with integer
        // arithmetic. Example: a 1080 px width and 8 dp at density 3 (24 px) give (540 - 24) * 256
        // / 165 = 132096 / 165 = 800 px.
        itemHeight = ((screenWidth / 2) - margin) * 256 / 165;
        recyclerView.setHasFixedSize(true);
        GridLayoutManager layout = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layout);
        // Turns off item animations, so the frequent full rebinds (weather, titles, headers) do
        // not animate each card.
        recyclerView.setItemAnimator(null);
        robots = RobotInfoManager.getInstance().getRobotList();
        RobotAdapter robotAdapter = new RobotAdapter(context, robots, this);
        // Robot cards sit inside HeaderFooterAdapter so that the banner or ad can be inserted
        // above them as headers.
        adapter = new HeaderFooterAdapter(robotAdapter);
        recyclerView.setAdapter(adapter);
        // This fragment is passed to the presenter as its RobotView; the request is also repeated
        // after a 1240 permission result.
        this.presenter = new LocationPresenter(context, this);
        this.presenter.requestLocation(false);
        loadUnreadCount();
        // Must run before the pending replay below, since onBannerDataChange needs bannerView and
        // the header adapter.
        setupBanner();
        // Banner data that came before init was stored by onBannerDataChange while adapter was
        // still null; it is applied here.
        if (pendingBanners != null) onBannerDataChange(pendingBanners);
        requestNotificationPermission();
    }

    /**
     * Safe to call before init; with no adapter it does nothing.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Re-reads the robot list, updates the service hint from it, then refreshTitle rebinds all
     * cards and dismisses the loading view.
     */
    public void refreshRobots() {
        robots = RobotInfoManager.getInstance().getRobotList();
        hideServiceHint();
        refreshTitle();
    }

    @Override
    public void onWeatherLoaded(Object data) {
        if (data == null) {
            return;
        }
        int fahrenheit;
        LambdaWeatherResponse result;
        try {
            result = (LambdaWeatherResponse) data;
            fahrenheit = result.getTemperature();
        }catch (Exception e){
            e.printStackTrace();
            return;
        }

        double celsius = (fahrenheit - 32.0) / 1.8;

        int temp;
        try {
            temp = (int) Math.round(celsius);
            String weather = "";
            String[] weathers = getResources().getStringArray(R.array.weather_text);
            int weatherCode = result.getWeather_Code();
            // A code at or past the array length leaves the description empty, giving for example
            // "22℃/". A negative code throws inside the try, so weatherText keeps its old value.
            if (weatherCode < weathers.length) {
                weather = weathers[weatherCode];
            }
            weatherText = temp + "℃/" + weather;

            // Every robot card shows weatherText, so all cards are rebound.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * greenrobot EventBus calls onEventMainThread on the main thread. Event 2004 restores the main
     * title, 2006 shows the version-update title, and any other code has no effect.
     */
    public void onEventMainThread(EventBean eventBean) {
        if (2004 == eventBean.getWhat()) {
            titleView.setTitle(R.string.main_title_txt1);
        } else if (2006 == eventBean.getWhat()) {
            titleView.setTitle(R.string.version_update_ing2);
        } else {
            eventBean.getWhat();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1240 is handled. Every listed permission must be granted, and an empty
        // result, as when the request is cancelled, counts as all granted and repeats the location
        // request.
        if (requestCode == 1240) {
            boolean allGranted = true;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }
            if (allGranted) {
                presenter.requestLocation(false);
            }
        }
    }

    private void loadUnreadCount() {
        // The chat-list query runs in compute through SerialExecutor; onResult then sets the
        // badge.
        SerialExecutor.getInstance()
                .execute(new AsyncResultTask<List<ChatRecord>>() {
                    @Override
                    public List<ChatRecord> compute() {
                        return ChatDatabaseManager.getInstance().loadChatList("11111111111@family");
                    }

                    @Override
                    public void onResult(List<ChatRecord> list) {
                        // The badge is shown only when exactly one record comes back and its flag
                        // is positive; an empty list or several records hide it.
                        if (list.size() == 1 && list.get(0).getFlag() > 0) {
                            setServiceTextVisible(list.get(0).getFlag());

                        } else {

                            setServiceTextVisible(0);
                        }
                    }
                });

    }

    /**
     * Positive state shows the badge, zero or negative hides it; before findViews has run,
     * serviceText is null and the call does nothing.
     */
    public void setServiceTextVisible(int state) {
        if (serviceText != null) {
            if (state > 0) {
                serviceText.setVisibility(View.VISIBLE);
            } else {
                serviceText.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onItemClick(int position, View v, RobotInfo info) {
        // A null item comes from the trailing add card, which opens barcode scanning to add a
        // robot.
        if (info != null) {
            onRobotClicked(info);
        } else {
            ActivityNavigator.start(context, BarcodeScan2Activity.class);
        }
    }

    //机器人卡片点击事件处理
    private void onRobotClicked(final RobotInfo info) {
        if(RobotUtils.isOffline(info.getContact())){
            return;
        }
        if(RobotUtils.isUnavailable(info.getContact())){
            return;
        }
        /*升级中的机器人打开升级状态界面*/
        if (RobotUtils.isUpgrading(info)) {
            Intent intent = new Intent(getActivity(), SRobotVersionStateActivity.class);
            intent.putExtra("intent_bean", info);
            intent.putExtra("intent_thing_name", info.getThing_Name());
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.open_enter, R.anim.open_exit);
        } else if (!info.isSimpleWifi() && !RobotUtils.hasNoCamera(info.getSub_type())
                && !RobotUtils.hasNoCamera(info.getSub_type())) {
            Intent intent = new Intent(context, RobotVideoChatActivity.class);
            intent.putExtra("intentContact", info.getContact());
            intent.putExtra("intent_bean", info);
            intent.putExtra("intent_thing_name", info.getThing_Name());
            intent.putExtra("chatInitationFlag", true);
            intent.putExtra("robot_is_aws_key", info.getIsAwsRobot());
            // The intent_bl extra is added only when the speed status equals 2; otherwise it is
            // absent.
            if (info.getmRobotStatus() != null && info.getmRobotStatus().getRobotSpeedStatus() == 2) {
                intent.putExtra("intent_bl", true);
            }
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.open_enter, R.anim.open_exit);
        } else if (RobotUtils.isAdmin(info) && RobotUtils.needsFirmwareUpdate(info.getSub_type())
                && !info.getIsAwsRobot()) {
            showUpdateDialog(info);
        } else if (!RobotUtils.isAdmin(info)
                && RobotUtils.needsAdminToConnect(info.getContact().getJID()) && !info.getIsAwsRobot()) {
            final CustomDialog dialog = new CustomDialog(context).
                    setMessageText(context.getString(R.string.connect_admin))
                    .setTitleText(context.getString(R.string.dialog_title_hint));
            dialog.setSingleButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            openRobotPage(info);
        }
    }

    private void openRobotPage(RobotInfo info) {
        // RobotUtils chooses the target activity from the robot; this method only adds the robot
        // and its thing name and starts it.
        Intent intent = RobotUtils.getRobotIntent(context, info);
        intent.putExtra("intent_bean", info);
        intent.putExtra("intent_thing_name", info.getThing_Name());
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.open_enter, R.anim.open_exit);
    }


    /**
     * Lists the robots followed by one trailing add card; a null or empty list shows just the add
     * card. With 3 robots the count is 4, and position 3 is the add card (type 1).
     */
    private class RobotAdapter extends RecyclerView.Adapter<VoiceViewHolder> {

        private LayoutInflater inflater;
        private Context context;
        private List<RobotInfo> robots;
        protected BaseRecyclerAdapter.OnItemClickListener<RobotInfo> listener;

        public RobotAdapter(Context context, List<RobotInfo> robots, final BaseRecyclerAdapter.OnItemClickListener<RobotInfo> listener) {
            // With a null context every field stays null, so the adapter cannot inflate views.
            if (context == null) {
                return;
            }
            this.context = context;
            this.robots = robots;
            this.listener = listener;
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * Swaps neighbours step by step so the items in between shift by one. Example: moving from
         * 0 to 2 on [a,b,c] swaps (0,1) then (1,2), giving [b,c,a], followed by a single move
         * notification.
         */
        public void moveItem(int fromPosition, int toPosition) {
            int direction = fromPosition < toPosition ? 1 : -1;

            for (int i = fromPosition; i != toPosition; i += direction) {
                Collections.swap(robots, i, i + direction);
            }

            notifyItemMoved(fromPosition, toPosition);
        }

        @Override
        public VoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = null;
            switch (viewType) {
                case 0:
                    v = inflater.inflate(R.layout.item_robot2, parent, false);
                    break;
                default:
                    v = inflater.inflate(R.layout.item_robot3, parent, false);
                    break;
            }
            RelativeLayout cardChild = (RelativeLayout) v.findViewById(R.id.rl_card_parent);
            View animationLayout = v.findViewById(R.id.animation_layout);

            if (itemHeight > 0) {
                if (cardChild != null) {
                    cardChild.getLayoutParams().height = itemHeight;
                }
                if (animationLayout != null) {
                    animationLayout.getLayoutParams().height = itemHeight;
                }
            }
            return new VoiceViewHolder(v, context);
        }


        @Override
        public void onBindViewHolder(final VoiceViewHolder holder, final int position) {
            if (getItemViewType(position) == 0) {
                final RobotInfo info = robots.get(position);

                ImageView admin = (ImageView) holder.getView(R.id.robot_img_admin);
                ImageView detail = (ImageView) holder.getView(R.id.robot_img_detail);
                ImageView head = (ImageView) holder.getView(R.id.robot_img_head);
                TextView msg = (TextView) holder.getView(R.id.robot_msg_head);
                TextView state = (TextView) holder.getView(R.id.robot_txt_state);
                TextView name = (TextView) holder.getView(R.id.robot_txt_name);
                final BatteryView batteryView = (BatteryView) holder.getView(R.id.robot_view_battery);
                final ImageView search = (ImageView) holder.getView(R.id.robot_img_search);
                final ImageView iconImg = (ImageView) holder.getView(R.id.robot_img_icon);
                RelativeLayout animationLayout = (RelativeLayout) holder.getView(R.id.animation_layout);
                final LottieAnimationView lottieAnimationView = (LottieAnimationView) holder.getView(R.id.robot_img_anim);
                RelativeLayout rl = (RelativeLayout) holder.getView(R.id.robot_rl);
                TextView tv_weather = (TextView) holder.getView(R.id.tv_weather);
                tv_weather.setText(weatherText);

                TextView temperNumber = (TextView) holder.getView(R.id.temper_number);
                if (info.isDisplayAnim()) {
                    // Starts the loop only when it is not already playing, so a rebind does not
                    // restart a running animation.
                    if(!lottieAnimationView.isAnimating()) {
                        animationLayout.setVisibility(View.VISIBLE);
                        startAnimation(lottieAnimationView);
                    }

                } else {
                    stopAnimation(lottieAnimationView);
                    animationLayout.setVisibility(View.GONE);
                }

                if (RobotUtils.isOffline(info.getContact())) {
                    search.setVisibility(View.VISIBLE);
                } else {
                    search.setVisibility(View.INVISIBLE);
                }

                admin.setVisibility(RobotUtils.isAdmin(info) ? View.VISIBLE : View.INVISIBLE);
                msg.setVisibility(View.GONE);

                temperNumber.setVisibility(View.GONE);
                temperNumber.setText("");
                /* set robot head icon */
                iconImg.setImageBitmap(RobotUtils.getAvatarBitmap(context.getResources(), info.getSmallAvatar(), RobotUtils.isOffline(info.getContact())
                        , 0.4375f, R.color.trans, R.color.trans));
                // White background and white text are defaults; each device-type branch below
                // replaces the background.
                rl.setBackgroundResource(R.color.white);


                state.setTextColor(context.getResources().getColor(R.color.white));
                name.setTextColor(context.getResources().getColor(R.color.white));

                // Types are tested in order (lamp, wall device, thermostat, air device), and
                // anything else is drawn as a cleaning robot.
                if (RobotUtils.isLamp(info.getSub_type())) {
                    head.setImageResource(R.drawable.img_lamp_online_h);

                    rl.setBackgroundResource(R.drawable.img_bg_lamp_online);
                } else if (RobotUtils.isWallDevice(info.getSub_type())) {
                    head.setImageResource(R.drawable.img_pb_online_h);
                    rl.setBackgroundResource(R.drawable.img_bg_wall_online);


                } else if (RobotUtils.isThermostat(info.getSub_type())) {
                    head.setImageResource(R.drawable.img_temper_online_h);
                    rl.setBackgroundResource(R.drawable.img_bg_temper_online);
                    // Offline thermostats, or ones without a status yet, show no temperature.
                    if (RobotUtils.isOffline(info.getContact()) || info.getmRobotStatus() == null){
                        temperNumber.setVisibility(View.GONE);
                    }else {
                        String control_mode = info.getmRobotStatus().getControl_mode();
                        String air_air = "";
                        double air_tem = info.getmRobotStatus().getAir_tem();
                        double floor_tem = info.getmRobotStatus().getFloor_tem();
                        // A null mode becomes "" so the string switch cannot throw; an unknown
                        // mode leaves the value empty inside the temper_num format.
                        if (control_mode == null) {
                            control_mode = "";
                        }
                        switch (control_mode) {
                            case "inter":
                                air_air = "" + air_tem;
                                break;
                            case "outer":
                                air_air = "" + floor_tem;
                                break;
                            // Both readings are shown: the air value is put through temper_num,
                            // then "/" and the floor value are appended, and the whole string goes
                            // through temper_num again.
                            case "double":
                                air_air = String.format(context.getResources().getString(R.string.temper_num), "" + air_tem)
                                        + "/" + floor_tem;
                                break;
                        }
                        temperNumber.setText(String.format(context.getResources().getString(R.string.temper_num), air_air));
                        temperNumber.setVisibility(View.VISIBLE);
                    }
                } else if (RobotUtils.isAirDevice(info.getContact().getJID())) {
                    if (RobotUtils.isModel(info.getContact().getJID(), RobotModel.ROBOT_TENDM_TH35, RobotModel.ROBOT_AN_H35S)) {
                        rl.setBackgroundResource(R.drawable.img_bg_humidifier_online);
                    } else {
                        rl.setBackgroundResource(R.drawable.img_bg_air_online);
                    }
                } else {
                    head.setImageResource(R.drawable.img_robot_clean_online_h);
                    if (RobotUtils.isModel(info.getContact().getJID(), RobotModel.ROBOT_STECH_RB001)) {
                        rl.setBackgroundResource(R.drawable.img_bg_stech_rb001);
                    } else {

                        rl.setBackgroundResource(R.drawable.img_bg_robot_online);
                    }

                }

                state.setText(RobotUtils.getStatusText(info, context));
                name.setText(RobotUtils.getDisplayName(info));
                RobotStatus robotStatus = info.getmRobotStatus();
                // The battery shows only for online robots with a battery, a status and power
                // above 0; otherwise it is hidden and reset with level -100.
                if (!RobotUtils.isOffline(info.getContact()) && RobotUtils.hasBattery(info.getContact().getJID())
                        && robotStatus != null && robotStatus.getRobotPower() > 0) {
                    batteryView.setVisibility(View.VISIBLE);
                    batteryView.setBatteryLevel(robotStatus.getRobotPower(), RobotUtils.isCharging(info), RobotUtils.isSpecialBatteryModel(info.getThing_Name()));
                } else {
                    batteryView.setVisibility(View.GONE);
                    batteryView.setBatteryLevel(-100, false, false);
                }
                // The info icon opens the upgrade-state screen for online upgrading robots, the
                // simple detail screen for simple Wi-Fi or AWS robots, and the full detail screen
                // for the rest.
                detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("intent_bean", info);
                        bundle.putString("intent_thing_name", info.getThing_Name());
                        if (RobotUtils.isUpgrading(info) && RobotUtils.isOnline(info.getContact())){
                            ActivityNavigator.start(context, SRobotVersionStateActivity.class, bundle);
                        }else {
                            if (info.isSimpleWifi()||info.getIsAwsRobot()) {
                                ActivityNavigator.start(context, SRobotDetailActivity.class, bundle);
                            } else {
                                ActivityNavigator.start(context, RobotDetailActivity.class, bundle);
                            }
                        }
                    }
                });

                // Visible only while offline; intent_type is 1 for wall devices or lamps and 0 for
                // all other robots.
                search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String jid = info.getContact().getJID();
                        Bundle bundle = new Bundle();
                        if (RobotUtils.isWallDevice(jid) || RobotUtils.isLamp(jid)) {
                            bundle.putInt("intent_type", 1);
                        } else {
                            bundle.putInt("intent_type", 0);
                        }
                        ActivityNavigator.start(context, DeviceOfflineActivity.class, bundle);
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (listener != null) {
                                                        // Reads the position at click time instead of the
                                                        // captured bind position, since items can move after
                                                        // binding.
                                                        listener.onItemClick(holder.getAdapterPosition(), v, info);
                                                    }
                                                }
                                            }
                );

            } else if (getItemViewType(position) == 1) {
                View robotCard = holder.getView(R.id.robot_card);
                robotCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(holder.getAdapterPosition(), v, null);
                        }
                    }
                });


            }
        }

        @Override
        public int getItemViewType(int position) {
            // The last position is always the add card, and with no robots the single item is the
            // add card.
            return (robots == null || robots.size() == 0 || position == getItemCount() - 1) ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            return (robots == null || robots.size() < 1) ? 1 : robots.size() + 1;
        }

        public void stopAnimation(LottieAnimationView animationView) {
            // Only cancels a running animation, so stopping an idle view does nothing.
            if (animationView.isAnimating()) {
                animationView.cancelAnimation();
                animationView.invalidate();
            }
        }

        public void startAnimation(LottieAnimationView animationView) {
            // Loads the loading.json asset and loops it until stopAnimation cancels it.
            animationView.setAnimation("loading.json");
            animationView.loop(true);
            animationView.setVisibility(View.VISIBLE);
            animationView.playAnimation();
        }

    }

    /**
     * Adds top space only above the item at adapter position 1, converting the dp value each time.
     * Example: 8 dp at density 3 becomes 24 px.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int topSpacing;
        private Context context;

        public SpacingItemDecoration(Context context, int topSpacing) {
            this.context = context;
            this.topSpacing = topSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int topSpacingPixels = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, topSpacing, context.getResources().getDisplayMetrics());
            if (position == 1) {
                outRect.top = topSpacingPixels;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the last native ad that was shown.
        if(nativeAd!=null) nativeAd.destroy();
    }

    void requestNotificationPermission() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        // The notification permission is requested only on Android 13 and above, with request code
        // 0; onRequestPermissionsResult acts only on 1240.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 0);
        }
    }

    /**
     * Cannot be dismissed by back or an outside tap: Cancel opens the robot page anyway, and
     * Confirm opens the firmware version screen.
     */
    public void showRobotDialog(final RobotInfo info){
        final CustomDialog dialog = new CustomDialog(context).
                setMessageText(context.getString(R.string.updata_robot))
                .setTitleText(context.getString(R.string.dialog_title_hint));
        dialog.setLeftButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRobotPage(info);
                dialog.dismiss();
            }
        });
        dialog.setRightButton(getResources().getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("intent_bean", info);
                bundle.putString("intent_thing_name", info.getThing_Name());
                bundle.putString("intent_str", "");
                bundle.putSerializable("intent_bean2", null);
                dialog.dismiss();
                ActivityNavigator.start(context, SRobotVersionActivity.class, bundle);
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Same message as showRobotDialog, but its single Confirm button only leads to the version
     * screen; the dialog cannot be cancelled.
     */
    private void showUpdateDialog(final RobotInfo info) {
        final CustomDialog dialog = new CustomDialog(context).
                setMessageText(context.getString(R.string.updata_robot))
                .setTitleText(context.getString(R.string.dialog_title_hint));
        dialog.setSingleButtonText(getResources().getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("intent_bean", info);
                bundle.putString("intent_thing_name", info.getThing_Name());
                bundle.putString("intent_str", "");
                bundle.putSerializable("intent_bean2", null);
                dialog.dismiss();
                ActivityNavigator.start(context, SRobotVersionActivity.class, bundle);
            }
        });
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * Does nothing before init. The loading view is dismissed and nulled, so later calls skip that
     * part.
     */
    private void refreshTitle() {
        if (adapter == null) {
            return;
        }
        titleView.setTitle(context.getResources().getString(R.string.main_title_txt1));
        adapter.notifyDataSetChanged();
        if (loadingView != null) {
            loadingView.dismiss();
            loadingView = null;
        }
    }



    private void loadAd() {
        adLoader = new AdLoader.Builder(
                context,
                "ca-app-pub-0000000000000000/0000000000")
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        Activity activity=getActivity();
                        // The ad can arrive after the fragment has left its activity. It is then
                        // destroyed, and only attached while the activity is alive.
                        if (activity==null||activity.isDestroyed()){
                            ad.destroy();
                            return;
                        }
                        // Kept so onDestroy can release the ad that is currently shown.
                        nativeAd=ad;
                        //绘制模板
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder()
                                .f(ImageView.ScaleType.FIT_XY).build();
                        final View adView = LayoutInflater.from(context).inflate(R.layout.ad_banner_item, null);
                        final TemplateView template = adView.findViewById(R.id.my_template);
                        // The recommendation label is set only when the language resource reads
                        // zh-Hans and the text is not empty.
                        if ("zh-Hans".equalsIgnoreCase(getString(R.string.language))) {
                            String tipText = getString(R.string.txt_recommend);
                            if(!TextUtils.isEmpty(tipText)){
                                template.setNotificationText(tipText);
                            }
                        }
                        // Colours for the ad are taken from its first image; without images or a
                        // bitmap the default style stays.
                        List<NativeAd.Image> images = ad.getImages();
                        if (images.size()>0){
                            Bitmap picBitmap = BitmapUtils.drawableToBitmap(images.get(0).getDrawable());
                            if (picBitmap!=null){
                                // Palette generation with a listener runs asynchronously, so the
                                // default style set further down is applied first and is replaced
                                // later once the colours are ready.
                                Palette.from(picBitmap).maximumColorCount(32).generate(new Palette.PaletteAsyncListener() {
                                    @Override
                                    public void onGenerated(@Nullable Palette palette) {
                                        if (palette!=null){
                                            Palette.Swatch vibrantSwatch= palette.getVibrantSwatch();
                                            if (vibrantSwatch!=null){
                                                int primary=vibrantSwatch.getBodyTextColor();
                                                int secondary=vibrantSwatch.getTitleTextColor();

                                                GradientDrawable shape = new GradientDrawable();
                                                shape .setShape(GradientDrawable.RECTANGLE);
                                                shape.setStroke(4, vibrantSwatch.getRgb());
                                                shape.setColor(vibrantSwatch.getRgb());
                                                // 102 of 255 makes the background about 40% opaque.
                                                shape.setAlpha(102);
                                                shape.setCornerRadius(10);


                                                GradientDrawable shape2= new GradientDrawable();
                                                shape.setShape(GradientDrawable.RECTANGLE);
                                                shape2.setColor(vibrantSwatch.getTitleTextColor());
                                                shape2.setCornerRadius(20);

                                                NativeTemplateStyle styles2 = new NativeTemplateStyle.Builder()
                                                        .m(secondary)
                                                        .u(primary)
                                                        .h(vibrantSwatch.getTitleTextColor())
                                                        .i(shape)
                                                        .b(shape2)
                                                        .e(vibrantSwatch.getRgb())
                                                        .build();
                                                template.setStyles(styles2);
                                            }
                                        }
                                    }
                                });

                            }
                        }


                        template.setStyles(styles);
                        template.setNativeAd(ad);
                        template.setCloseBtnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closing removes the ad header and releases the ad, then rebinds
                                // the list.
                                adapter.removeHeaderView(adView);
                                ad.destroy();
                                adapter.notifyDataSetChanged();
                            }
                        });
                        // The ad becomes a header above the robot cards, the same slot the banner
                        // uses.
                        adapter.addHeaderView(adView);
                        adapter.notifyDataSetChanged();

                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // A failed load is only logged, and no header is added.
                        Logger.printTagged("原生广告 adError：","" + adError.getMessage() + "  " + adError.getCode() + " " + adError.getDomain() + " " + adError.getResponseInfo());
                    }
                }).withNativeAdOptions(new NativeAdOptions.Builder().setAdChoicesPlacement(0).setMediaAspectRatio(2).build()).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }


    private void setupBanner() {
        // This local adapter shadows the field, so the close callback names
        // RobotListFragment.this.adapter to reach the header adapter.
        BannerAdapter adapter = new BannerAdapter(new BannerAdapter.BannerClickListener() {
            @Override
            public void onCloseClick() {
                RobotListFragment.this.adapter.removeHeaderView(bannerView);
                RobotListFragment.this.adapter.notifyDataSetChanged();
            }
        });

        bannerView = LayoutInflater.from(context).inflate(R.layout.banner_layout, null);
        banner = bannerView.findViewById(R.id.banner_view);

        // The banner pages read bannerList directly and do not loop.
        banner.setPages(adapter, bannerList).setCanLoop(false);
        banner.setOnItemClickListener(new OnBannerItemClickListener() {

            @Override
            public void onItemClick(int position) {
                try {
                    // A bad position, missing detail or unparsable URL throws inside the try and
                    // is only logged. NEW_TASK lets the view intent start an outside app such as a
                    // browser.
                    DiscoverDetail.ContentListDTO bean = bannerList.get(position);
                    String url = bean.getContent_detail().getUrl();
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(url));//Url 就是你要打开的网址
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void onBannerDataChange(List<DiscoverDetail.ContentListDTO> contentList) {
        // Called before init, the list is stored and replayed by init.
        if (adapter == null) { pendingBanners = contentList; return; } // the list arrived before init
        // A null or empty list loads an ad instead of a banner.
        if (contentList == null || contentList.size() == 0) {
            loadAd();
            return;
        }
        bannerList.clear();
        for (DiscoverDetail.ContentListDTO contentDTO : contentList) {
            // Only items whose detail has a home image are kept.
            if (contentDTO.getContent_detail() != null && !TextUtils.isEmpty(contentDTO.getContent_detail().getImage_home())) {
                bannerList.add(contentDTO);
            }
        }
        if (bannerList.size() == 0) {
            // With nothing displayable, the banner header is removed and an ad is requested in its
            // place.
            adapter.removeHeaderView(bannerView);
            loadAd();
            return;
        }
        // The banner is added only when no header exists yet, so it is never added twice, and it
        // is not added while an ad header is present.
        if (bannerView != null && bannerList.size() > 0 && adapter.getHeaderCount() == 0) {
            adapter.addHeaderView(bannerView);
        }
        // Page indicators are set only when there is more than one page.
        if (bannerList.size() > 1) {
            if (banner != null) {
                banner.setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});

            }
        }
        if (banner != null) {
            banner.notifyDataSetChanged();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void hideServiceHint() {
        // If the place lookup fails, for example when it returns null, the exception is caught and
        // logged, and the layout keeps its old visibility.
        try {
        PlaceBean placeBean = PreferenceUtil.getInstance().getPlaceInfo();
            // The layout stays visible while robots are the ERC 284 model at place "0081"; the
            // first robot that does not match hides it and stops the loop. An empty list leaves
            // the visibility unchanged.
            for (RobotInfo robotInfo: robots){
                if (robotInfo!=null&&RobotUtils.isModel(robotInfo.getThing_Name(), RobotModel.ROBOT_ERC_284)&&"0081".equalsIgnoreCase(placeBean.getPlace_num())){
                    serviceLayout.setVisibility(View.VISIBLE);
                }else {
                    serviceLayout.setVisibility(View.GONE);
                    return;
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }


    }
}
