/*
 * Drives a robot cleaner's live cleaning-map screen: it shows the map, the work stats and the
 * controls, and sends user commands to the robot. Map JSON arrives through showMapJson, is parsed
 * into flowMapData and handed to markView; markView then calls back onMapBuilt, which fits the
 * view once and updates the area text. Robot status changes reach onRobotInfoChanged or
 * onCommandSucceeded, and both end in refreshRobotStatus, which updates the buttons, icons and
 * radios. Clicks go through onClick to either sendCtrlMode, for a single command string, or
 * sendCtrlMap, for one key/value setting held in the shared ctrlParams. Only one of the several
 * pop-up panels is shown at a time, and each fade is throttled by animThrottle.
 */
package com.soltavan.Backome.activity.simple;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.MapActivity;
import com.soltavan.Backome.activity.simple.gyro.FlowMarkView;
import com.soltavan.Backome.activity.simple.gyro.GyroCtrlView;
import com.soltavan.Backome.activity.simple.gyro.GyroView;
import com.soltavan.Backome.activity.simple.visual.ValueCache;
import com.soltavan.Backome.activity.simple.visual.VirtualWallPresenter;
import com.soltavan.Backome.activity.simple.visual.VirtualWallView;
import com.soltavan.Backome.enums.RobotCommand2;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.FlowMapData;
import com.soltavan.Backome.model.ResponseBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.RobotStatus;
import com.soltavan.Backome.utils.GsonProvider;
import com.soltavan.Backome.utils.SystemBarUtils;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.PhotoDoubleTapListener;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.view.swipemenulistview.MyScrollView;

import java.util.HashMap;
import java.util.List;

import anim.AnimationLock;

import org.json.JSONObject;

public class FlowMapActivity extends MapActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, FlowMarkView.MapBuildListener, VirtualWallView {

    private TextView stopText, backText;
    private TextView mopText, yunFanText;
    private TextView autoModeText, spotModeText, edgeModeText;
    private TextView timeText, areaText, powerText;
    private TextView fanModeText, startCleanText, stopCleanText;
    private TextView fanCloseText, fanQuietText, fanStrongText, fanNormalText;
    private TextView voiceSwitchText;
    private RadioButton voiceOnRadio, voiceOffRadio;
    private View showCtrlButton, yunFanArrow, waterTankArrow, voiceArrow, buttonBar;
    private ImageView moreArrow, fanArrow;
    /**
     * savedTitle holds the robot's display name while the title reads "hard working"; contactJid
     * is set in getContentViewId and keys the power check, the close events and the cache write in
     * onDestroy.
     */
    private String savedTitle, contactJid;
    private TextView moreText, notWorkText;
    private View morePanel, fanPanel, ctrlPanel, networkView, networkErrorView, yunFanPanel, voiceSwitchPanel, waterTankPanel;
    private RadioButton waterTankOffRadio, waterTankHighRadio, waterTankDefaultRadio, waterTankLowRadio;
    private GyroCtrlView gyroCtrlView;
    private RadioGroup waterTankGroup;
    private MyScrollView scrollView;
    /**
     * Main-thread handler; onPause clears every callback and message on it.
     */
    private Handler handler = new Handler();
    private int retryCount = 0;
    private int lastStatus = 0;
    private boolean showHints = true;
    private int mapVersion = 0;
    /**
     * Set false by the first applyInitialFit, so only the first map built after start gets the
     * full fit.
     */
    private boolean needsInitialFit = true;

    private GyroView gyroView;
    private FlowMarkView markView;
    private PhotoViewAttacher photoAttacher;
    /**
     * Screen width in pixels, filled in by computeMinScale during init and read by fitMapToRect,
     * so computeMinScale must run before the first fit.
     */
    private int screenSizePx;
    /**
     * Copy of markView's rect taken at the end of the last fitMapToRect; onMapBuilt refits only
     * when a new build reports an equal rect.
     */
    private RectF lastRect;

    /**
     * Last area shown from the derived formula in updateArea; while the robot is working and this
     * is nonzero, it is kept rather than recomputed.
     */
    private double cleanArea;

    private boolean awsRobot = false;
    private boolean waterTankReady = false;
    /**
     * Registered on photoAttacher through W0 in init; its callback acts only when markView's first
     * point has both coordinates nonzero.
     */
    private com.github.chrisbanes.photoview.c_2 zoomListener = new com.github.chrisbanes.photoview.c_2() {
        @Override
        public void a() {
            Point first = markView.getFirstPoint();
            // Both coordinates must be nonzero: a point such as (0, 120) is skipped as well as (0,
            // 0).
            if (first.x != 0 && first.y != 0) {
                photoAttacher.Z0(first, markView.getSide());
            }
        }
    };

    private VirtualWallPresenter visualHelper;
    /**
     * Shared map reused by every setting click: each click clears it and puts exactly one key
     * (fan_status, voice_switch or water_level) before sending.
     */
    HashMap<String, Object> ctrlParams = new HashMap<>();
    /**
     * Last parsed map payload; onMapBuilt reads its clean area, and onDestroy stores it in
     * ValueCache under contactJid, even when it is still null.
     */
    private FlowMapData flowMapData;

    /**
     * Runs at most once, on the first onMapBuilt: it clears the flag first, then calls O0 with the
     * maximum scale at the centre before fitMapToRect computes and applies its own clamped scale.
     */
    private void applyInitialFit() {
        if (needsInitialFit) {
            needsInitialFit = false;
            photoAttacher.O0(photoAttacher.getMaximumScale(), 0.5F, 0.5F);
            fitMapToRect();
        }
    }

    /**
     * True while a manual-control command other than stop is active; refreshRobotStatus then
     * leaves the "hard working" title in place instead of resetting it to the robot name.
     */
    private boolean titleBusy = false;

    /**
     * Posted on markView from init, so it runs after layout, when the buttons have real positions
     * and widths; each arrow is padded so that it sits centred under its button.
     */
    private Runnable arrowLayoutTask = new Runnable() {
        @Override
        public void run() {
            int[] loc = new int[2];
            int xPadding;
            // center the "more" arrow under its button, measured from the right edge of the button bar
            if (moreText != null && buttonBar != null && moreArrow != null) {
                moreText.getLocationInWindow(loc);
                // Worked example: bar width 1080, moreText at x 900 with width 120, arrow width 40
                // gives 1080 - 900 - 120 + (120 - 40) / 2 = 100 px of right padding.
                xPadding = buttonBar.getWidth() - loc[0] - moreText.getWidth() + (moreText.getWidth() - moreArrow.getWidth()) / 2;
                moreArrow.setPadding(0, 0, xPadding, 0);
            }
            // center the fan mode arrow under its button
            if (fanModeText != null && fanArrow != null) {
                fanModeText.getLocationInWindow(loc);
                // Worked example: fan button at x 200 with width 120 and arrow width 40 gives 200
                // + 40 = 240 px of left padding.
                xPadding = loc[0] + (fanModeText.getWidth() - fanArrow.getWidth()) / 2;
                fanArrow.setPadding(xPadding, 0, 0, 0);
            }
            // center the water tank arrow under its button
            if (mopText != null && waterTankArrow != null) {
                mopText.getLocationInWindow(loc);
                xPadding = loc[0] + ((mopText.getWidth() - waterTankArrow.getWidth()) / 2);
                waterTankArrow.setPadding(xPadding, 0, 0, 0);
            }
        }
    };

    /**
     * Shows the network status tip unless the network-error view is already visible;
     * onRobotInfoChanged removes it from the handler once the reported path status matches the
     * working status.
     */
    private Runnable showNetworkTask = new Runnable() {
        @Override
        public void run() {
            if ((networkErrorView == null || networkErrorView.getVisibility() != View.VISIBLE)) {
                RobotUtils.showStatusTip(networkView, true);
            }
        }
    };

    /**
     * Gate shared by fadeIn and fadeOut: while it reports locked, both return without changing the
     * view, and each fade posts the lock itself on the view 400 ms later (300 ms animation plus
     * 100).
     */
    private AnimationLock animThrottle = new AnimationLock();

    @Override
    protected void findViews() {
        // Some of these ids may be absent from the layout; stopText, moreText, the fan views and
        // the voice views are null-checked later, but the water tank radios and waterTankPanel are
        // used directly.
        gyroView = (GyroView) findViewById(R.id.gyro_gyroView);
        markView = (FlowMarkView) findViewById(R.id.gyro_markView);
        areaText = (TextView) findViewById(R.id.gyro_txt_area);
        powerText = (TextView) findViewById(R.id.gyro_txt_power);
        timeText = (TextView) findViewById(R.id.gyro_txt_time);
        autoModeText = (TextView) findViewById(R.id.gyro_txt_auto);
        spotModeText = (TextView) findViewById(R.id.gyro_txt_spot);
        edgeModeText = (TextView) findViewById(R.id.gyro_txt_edge);
        stopText = (TextView) findViewById(R.id.gyro_txt_stop);
        backText = (TextView) findViewById(R.id.gyro_txt_back);
        showCtrlButton = findViewById(R.id.gyro_showCtrl);
        ctrlPanel = findViewById(R.id.gyro_parent_ctrl);
        gyroCtrlView = (GyroCtrlView) findViewById(R.id.gyro_ctrlView);
        fanModeText = (TextView) findViewById(R.id.sw_txt_fen_mode);
        startCleanText = (TextView) findViewById(R.id.gyro_start_clean);
        stopCleanText = (TextView) findViewById(R.id.gyro_stop_clean);
        moreText = (TextView) findViewById(R.id.gyro_txt_more);
        morePanel = findViewById(R.id.visual_rl_more);
        fanPanel = findViewById(R.id.visual_rl_fan);
        moreArrow = (ImageView) findViewById(R.id.more_view_arrows);
        fanArrow = (ImageView) findViewById(R.id.fan_view_arrows);
        fanCloseText = (TextView) findViewById(R.id.view_fan_close);
        fanQuietText = (TextView) findViewById(R.id.view_fan_quiet);
        fanStrongText = (TextView) findViewById(R.id.view_fan_strong);
        fanNormalText = (TextView) findViewById(R.id.view_fan_normal);
        buttonBar = findViewById(R.id.gyro_ll_btn);
        networkView = findViewById(R.id.device_network_view);
        notWorkText = (TextView) findViewById(R.id.robot_not_work);
        yunFanText = (TextView) findViewById(R.id.gyro_txt_yun_fan);
        mopText = (TextView) findViewById(R.id.gyro_txt_yun_mopping);
        voiceSwitchText = (TextView) findViewById(R.id.gyro_txt_voice_switch);
        voiceOnRadio = (RadioButton) findViewById(R.id.gyro_txt_open_voice);
        voiceOffRadio = (RadioButton) findViewById(R.id.gyro_txt_close_voice);
        waterTankOffRadio = (RadioButton) findViewById(R.id.gyro_txt_close_water_tank);
        waterTankLowRadio = (RadioButton) findViewById(R.id.gyro_txt_water_tank_one);
        waterTankDefaultRadio = (RadioButton) findViewById(R.id.gyro_txt_water_tank_two);
        waterTankHighRadio = (RadioButton) findViewById(R.id.gyro_txt_water_tank_three);
        waterTankGroup = (RadioGroup) findViewById(R.id.ll_water_tank);
        voiceSwitchPanel = findViewById(R.id.rl_voice_switch);
        waterTankPanel = findViewById(R.id.rl_water_tank);
        waterTankArrow = findViewById(R.id.img_water_tank_arrows);
        voiceArrow = findViewById(R.id.img_voice_arrows);
        scrollView = (MyScrollView) findViewById(R.id.scroll_view);
        yunFanPanel = findViewById(R.id.rl_yun_fan_mode);
        yunFanArrow = findViewById(R.id.img_yun_fan_arrows);
        networkErrorView = findViewById(R.id.network_error);
    }

    @Override
    protected int getContentViewId() {
        // Runs before the layout is inflated, so contactJid is set before findViews and init;
        // robotInfo must already be loaded here.
        contactJid = robotInfo.getContact().getJID();
        return R.layout.a_simple_flow;
    }

    @Override
    protected void init() {
        // markView reports finished map builds back to onMapBuilt.
        markView.setMapBuildListener(this);
        awsRobot = robotInfo.getIsAwsRobot();
        SystemBarUtils.SystemBarConfig sysBarConfig = tintManager.getConfig();
        tintManager.setStatusBarTintResource(R.color.colorPrimaryDarkTrans);
        tintManager.setStatusBarTintEnabled(false);
        View rootView = findViewById(android.R.id.content);
        if (rootView != null) {
            // Pads the root content by the right and bottom system bar insets so the controls stay
            // clear of the navigation bar, while the top is handled by the title view's status-bar
            // padding.
            rootView.setPadding(0, 0, sysBarConfig.getPixelInsetRight(), sysBarConfig.getPixelInsetBottom());
        }
        titleView.setTopPaddingHeight(sysBarConfig.getStatusBarHeight(), R.color.colorPrimaryTrans);
        titleView.setBackgroundAndLine(R.color.colorPrimaryTrans, false);
        titleView.setBackBtn(R.string.back);
        titleView.setBackBtnImg(R.drawable.img_title_back2);
        titleView.setTitleColor(R.color.white);
        titleView.setSmallTitleColor(R.color.white);
        titleView.setSmallTitle(R.string.robot_sw_state);
        photoAttacher = gyroView.getAttacher();
        photoAttacher.setOnLongClickListener(null);
        photoAttacher.T();
        photoAttacher.setOnDoubleTapListener(new PhotoDoubleTapListener(photoAttacher, markView));
        // computeMinScale caps the lowest level at 1.0, so it always stays below the 2.0 middle
        // level and the three levels stay in ascending order.
        photoAttacher.setScaleLevels(computeMinScale(), 2.0f, 8.0f);
        photoAttacher.setOnMatrixChangeListener(markView);
        photoAttacher.W0(this.zoomListener);
        gyroView.allocateBitmap(photoAttacher);
        // One-shot pre-draw hook: it calls O0 with the minimum scale once the view is measured,
        // removes itself, and returns false, which cancels that first draw pass.
        gyroView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                photoAttacher.O0(photoAttacher.getMinimumScale(), 0.5F, 0.5F);
                gyroView.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
        visualHelper = new VirtualWallPresenter(this);
        // Stats start at zero area and zero minutes until map data or status arrives.
        areaText.setText(RobotUtils.formatArea(context, 0.0));
        timeText.setText(getString(R.string.gyro_time, 0));
        // Passes true, but refreshRobotStatus does not read its flag, so this call and later ones
        // do the same work.
        refreshRobotStatus(true);
        notWorkText.setText(String.format(getResources().getString(R.string.net_work_error), RobotUtils.getDisplayName(robotInfo)));
        if (markView != null) markView.post(arrowLayoutTask);
        checkVersion(robotInfo);
    }

    @Override
    protected void setListener() {
        autoModeText.setOnClickListener(this);
        spotModeText.setOnClickListener(this);
        edgeModeText.setOnClickListener(this);
        if (stopText != null) {
            stopText.setOnClickListener(this);
        }
        backText.setOnClickListener(this);
        findViewById(R.id.gyro_parent_ctrl).setOnClickListener(this);
        showCtrlButton.setOnClickListener(this);
        findViewById(R.id.gyro_closeCtrl).setOnClickListener(this);
        gyroCtrlView.setIsAwsRobot(true);
        gyroCtrlView.setOnAwsCtrlListener(new GyroCtrlView.AwsCtrlListener() {
            @Override
            public void onAwsCommand(com.soltavan.Backome.enums.RobotCommand command) {
                if (command.value.equals(com.soltavan.Backome.enums.RobotCommand.ROBOT_CTRL_STOP.value)) {
                    titleView.setTitle(savedTitle);
                    titleBusy = false;
                } else {
                    titleBusy = true;
                    savedTitle = RobotUtils.getDisplayName(robotInfo);
                    titleView.setTitle(R.string.robot_status_hard_working);
                }
                sendCtrlMode(command.value);
            }
        });
        if (moreText != null) {
            moreText.setOnClickListener(this);
        }
        if (startCleanText != null) {
            startCleanText.setOnClickListener(this);
        }
        if (stopCleanText != null) {
            stopCleanText.setOnClickListener(this);
        }
        if (fanModeText != null) {
            fanModeText.setOnClickListener(this);
        }
        if (fanCloseText != null) {
            fanCloseText.setOnClickListener(this);
        }
        if (fanQuietText != null) {
            fanQuietText.setOnClickListener(this);
        }
        if (fanStrongText != null) {
            fanStrongText.setOnClickListener(this);
        }
        if (fanNormalText != null) {
            fanNormalText.setOnClickListener(this);
        }
        if (yunFanText != null) {
            yunFanText.setOnClickListener(this);
        }
        if (mopText != null) {
            mopText.setOnClickListener(this);
        }
        if (voiceSwitchText != null) {
            voiceSwitchText.setOnClickListener(this);
        }
        if (voiceOnRadio != null) {
            voiceOnRadio.setOnClickListener(this);
        }
        if (voiceOffRadio != null) {
            voiceOffRadio.setOnClickListener(this);
        }
        waterTankOffRadio.setOnClickListener(this);
        waterTankLowRadio.setOnClickListener(this);
        waterTankDefaultRadio.setOnClickListener(this);
        waterTankHighRadio.setOnClickListener(this);
        if (scrollView != null) {
            // Any scroll of the page closes the water, voice and fan-mode panels so they do not
            // float over moved content.
            scrollView.setScrollViewListener(new MyScrollView.ScrollListener() {
                @Override
                public void onScrollChanged(MyScrollView view, int l, int t, int oldl, int oldt) {
                    FlowMapActivity.this.hideAllPanels();
                }
            });
        }
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves the last map for this robot in ValueCache when the screen is destroyed.
        ValueCache.getInstance().put(contactJid, flowMapData);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops any pending showNetworkTask or other posted work so nothing touches the views
        // while paused.
        handler.removeCallbacksAndMessages(null);
    }

    // ===== Map receiver callbacks =====

    @Override
    protected String getMapTopic() {
        return RobotUtils.getMapTopic(robotInfo.getThing_Name());
    }

    @Override
    protected String getMapType() {
        return "yw_vs";
    }

    @Override
    protected void showMapJson(String mapJson) {
        loadFlowData(mapJson);
    }

    @Override
    protected void onRobotInfoChanged() {
        // When the status's path status equals the reported working status, the pending network
        // tip is cancelled before the status views are refreshed.
        if (robotInfo.getmRobotStatus() != null && robotInfo.getmRobotStatus().getRobotPathStatus() == robotInfo.getReported_working_status()) {
            handler.removeCallbacks(showNetworkTask);
        }
        refreshRobotStatus(false);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Closes the screen when this robot is no longer in the device list or has been removed.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onEventMainThread(EventBean bean) {
        super.onEventMainThread(bean);
        // For what == 2104 the payload is a list of JIDs: the loop ORs in a match for each entry,
        // and the screen closes when none equals contactJid, including when the list is empty.
        if (2104 == bean.getWhat()) {
            boolean hasContact = false;
            List<String> contactJIDs = (List<String>) bean.getObj();
            for (String jid : contactJIDs) {
                hasContact |= jid.equals(contactJid);
            }
            if (!hasContact) {
                finish();
            }
        } else if (2105 == bean.getWhat()) {
            // For what == 2105 the payload is a single JID, and the screen closes only on an exact
            // match with this robot's JID.
            if (contactJid != null && contactJid.equals(bean.getObj())) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Mode and stop commands go out as one string through sendCtrlMode; fan, voice and water
        // settings go out as a one-key map through sendCtrlMap; the other ids only toggle panels.
        switch (view.getId()) {
            case R.id.gyro_txt_auto:
                sendCtrlMode(com.soltavan.Backome.enums.RobotCommand.ROBOT_CTRL_MODE_AUTO.value);
                hideMorePanel();
                // hideAllPanels does not touch the more or fan panels, so mode clicks also call
                // hideMorePanel to close the menu they came from.
                hideAllPanels();
                break;
            case R.id.gyro_txt_spot:
                sendCtrlMode(com.soltavan.Backome.enums.RobotCommand.ROBOT_CTRL_MODE_SPOT.value);
                hideMorePanel();
                hideAllPanels();
                break;
            case R.id.gyro_txt_edge:
                sendCtrlMode(com.soltavan.Backome.enums.RobotCommand.ROBOT_CTRL_MODE_EDGE.value);
                hideMorePanel();
                hideAllPanels();
                break;
            case R.id.gyro_txt_stop:
                sendCtrlMode(com.soltavan.Backome.enums.RobotCommand.ROBOT_CTRL_CLEAN_STOP.value);
                hideAllPanels();
                break;
            case R.id.gyro_txt_back:
                sendCtrlMode(com.soltavan.Backome.enums.RobotCommand.ROBOT_CTRL_CLEAN_CHARGE.value);
                hideAllPanels();
                break;
            case R.id.gyro_showCtrl:
                // Opening manual control first hides the more menu and the fan panel, so only the
                // control panel is shown over the map.
                morePanel.setVisibility(View.INVISIBLE);
                if (fanPanel != null && fanPanel.getVisibility() == View.VISIBLE) {
                    fanPanel.setVisibility(View.GONE);
                }

                fadeIn(ctrlPanel);

                hideAllPanels();
                break;
            case R.id.gyro_closeCtrl:
                fadeOut(ctrlPanel);
                hideAllPanels();
                break;
            // No action, but the listener makes the panel consume taps on its background so they
            // do not reach the map beneath it.
            case R.id.gyro_parent_ctrl:
                break;
            case R.id.gyro_txt_more:
                if (morePanel.getVisibility() == View.VISIBLE) {
                    hideMorePanel();
                } else {
                    showMorePanel();
                }
                break;
            case R.id.gyro_start_clean:
                sendCtrlMode(com.soltavan.Backome.enums.RobotCommand.ROBOT_CTRL_MODE_AUTO.value);
                break;
            case R.id.gyro_stop_clean:
                sendCtrlMode(com.soltavan.Backome.enums.RobotCommand.ROBOT_CTRL_CLEAN_STOP.value);
                hideAllPanels();
                break;

            case R.id.sw_txt_fen_mode:
                // return instead of break has the same effect here, because nothing runs after the
                // switch.
                if (fanPanel == null) {
                    return;
                }
                if (fanPanel.getVisibility() == View.VISIBLE) {
                    hideFanPanel();
                    return;
                } else {
                    showFanPanel();
                }
                break;
            case R.id.view_fan_close:
                hideFanPanel();

                this.ctrlParams.clear();
                this.ctrlParams.put("fan_status", com.soltavan.Backome.enums.RobotCommand.ROBOT_CTRL_SPEED_STOP.value);
                sendCtrlMap(this.ctrlParams);
                // The icon changes right away, and the next status refresh sets it from the
                // robot's reported fan status. RobotUtils.parseFanStatus turns the command value into
                // the int code that updateFanIcon compares.
                updateFanIcon(RobotUtils.parseFanStatus(com.soltavan.Backome.enums.RobotCommand.ROBOT_CTRL_SPEED_STOP.value));
                break;

            case R.id.view_fan_quiet:
                hideFanPanel();

                this.ctrlParams.clear();
                this.ctrlParams.put("fan_status", com.soltavan.Backome.enums.RobotCommand.ROBOT_CTRL_SPEED_SOUND_STOP.value);
                sendCtrlMap(this.ctrlParams);
                updateFanIcon(RobotUtils.parseFanStatus(com.soltavan.Backome.enums.RobotCommand.ROBOT_CTRL_SPEED_SOUND_STOP.value));
                break;

            case R.id.view_fan_strong:
                hideFanPanel();

                this.ctrlParams.clear();
                this.ctrlParams.put("fan_status", com.soltavan.Backome.enums.RobotCommand.ROBOT_CTRL_SPEED_STRONG.value);
                sendCtrlMap(this.ctrlParams);
                updateFanIcon(RobotUtils.parseFanStatus(com.soltavan.Backome.enums.RobotCommand.ROBOT_CTRL_SPEED_STRONG.value));
                break;

            case R.id.view_fan_normal:
                hideFanPanel();

                this.ctrlParams.clear();
                this.ctrlParams.put("fan_status", com.soltavan.Backome.enums.RobotCommand.ROBOT_CTRL_SPEED_NORMAL.value);
                sendCtrlMap(this.ctrlParams);
                updateFanIcon(RobotUtils.parseFanStatus(com.soltavan.Backome.enums.RobotCommand.ROBOT_CTRL_SPEED_NORMAL.value));
                break;
            case R.id.gyro_txt_yun_fan:
                if (yunFanPanel.getVisibility() == View.VISIBLE) {
                    hideYunFanPanel();
                } else {
                    showYunFanPanel();
                }
                break;
            case R.id.gyro_txt_yun_mopping:
                if (waterTankPanel.getVisibility() == View.VISIBLE) {
                    hideWaterPanel();
                } else {
                    showWaterPanel();
                }
                break;
            case R.id.gyro_txt_voice_switch:
                if (voiceSwitchPanel == null) {
                    return;
                }
                if (voiceSwitchPanel.getVisibility() == View.VISIBLE) {
                    hideVoicePanel();
                } else {
                    showVoicePanel();
                }
                break;
            case R.id.gyro_txt_open_voice:
                this.ctrlParams.clear();
                this.ctrlParams.put("voice_switch", com.soltavan.Backome.enums.RobotCommand.ROBOT_VOICE_CTRL_ON.value);
                sendCtrlMap(this.ctrlParams);
                break;
            case R.id.gyro_txt_close_voice:
                hideVoicePanel();

                this.ctrlParams.clear();
                this.ctrlParams.put("voice_switch", com.soltavan.Backome.enums.RobotCommand.ROBOT_VOICE_CTRL_OFF.value);
                sendCtrlMap(this.ctrlParams);
                break;
            case R.id.gyro_txt_water_tank_one:
                hideWaterPanel();
                this.ctrlParams.clear();
                this.ctrlParams.put("water_level", com.soltavan.Backome.enums.RobotCommand.ROBOT_WATER_TANK_LOW.value);
                sendCtrlMap(this.ctrlParams);
                break;
            case R.id.gyro_txt_water_tank_two:
                hideWaterPanel();
                this.ctrlParams.clear();
                this.ctrlParams.put("water_level", com.soltavan.Backome.enums.RobotCommand.ROBOT_WATER_TANK_DEFAULT.value);
                sendCtrlMap(this.ctrlParams);
                break;
            case R.id.gyro_txt_water_tank_three:
                hideWaterPanel();
                this.ctrlParams.clear();
                this.ctrlParams.put("water_level", com.soltavan.Backome.enums.RobotCommand.ROBOT_WATER_TANK_HIGH.value);
                sendCtrlMap(this.ctrlParams);
                break;
            case R.id.gyro_txt_close_water_tank:
                hideWaterPanel();
                this.ctrlParams.clear();
                this.ctrlParams.put("water_level", com.soltavan.Backome.enums.RobotCommand.ROBOT_WATER_TANK_OFF.value);
                sendCtrlMap(this.ctrlParams);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the control panel, then the fan panel, one per press; only with both
        // hidden does the activity handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && ctrlPanel != null && ctrlPanel.getVisibility() == View.VISIBLE) {
            fadeOut(ctrlPanel);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && fanPanel != null && fanPanel.getVisibility() == View.VISIBLE) {
            fadeOut(fanPanel);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Does nothing for a null view or while animThrottle is locked, so a second tap during a fade
     * is ignored.
     */
    private void fadeIn(View view) {
        if (view == null) return;
        if (animThrottle.isLocked()) return;
        Animation anim = new AlphaAnimation(0.0F, 1.0F);
        anim.setDuration(300);
        view.setAnimation(anim);
        view.setVisibility(View.VISIBLE);
        // Posting the lock on the view ties its run to the view's message queue, 400 ms after this
        // call.
        view.postDelayed(animThrottle, anim.getDuration() + 100);
    }

    /**
     * Same guards and timing as fadeIn, but the view goes GONE at once while the fade-out
     * animation plays.
     */
    private void fadeOut(View view) {
        if (view == null) return;
        if (animThrottle.isLocked()) return;
        Animation anim = new AlphaAnimation(1.0F, 0.0F);
        anim.setDuration(300);
        view.setAnimation(anim);
        view.setVisibility(View.GONE);
        view.postDelayed(animThrottle, anim.getDuration() + 100);
    }

    /**
     * Opening the more menu closes the fan panel and hides the water panel, so their contents
     * never overlap.
     */
    private void showMorePanel() {
        if (fanPanel.getVisibility() == View.VISIBLE) {
            fanPanel.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE keeps the water panel's space in the layout.
        waterTankPanel.setVisibility(View.INVISIBLE);
        fadeIn(morePanel);
    }

    private void hideMorePanel() {
        fadeOut(morePanel);
    }

    /**
     * Mirror of showMorePanel: it closes the more menu and hides the water panel before fading the
     * fan panel in.
     */
    private void showFanPanel() {
        if (morePanel != null && morePanel.getVisibility() == View.VISIBLE) {
            morePanel.setVisibility(View.GONE);
        }
        waterTankPanel.setVisibility(View.INVISIBLE);
        fadeIn(fanPanel);
    }

    private void hideFanPanel() {
        fadeOut(fanPanel);
    }

    private void hideYunFanPanel() {
        fadeOut(yunFanPanel);
    }

    /**
     * The fan-mode panel excludes the water and voice panels, which are closed without animation.
     */
    private void showYunFanPanel() {
        waterTankPanel.setVisibility(View.GONE);
        if (voiceSwitchPanel != null) {
            voiceSwitchPanel.setVisibility(View.GONE);
        }
        fadeIn(yunFanPanel);
    }

    private void hideVoicePanel() {
        fadeOut(voiceSwitchPanel);
    }

    /**
     * Water settings take over the whole panel area: the voice and fan-mode panels are removed,
     * and the more and fan panels are hidden but keep their space.
     */
    private void showWaterPanel() {
        if (voiceSwitchPanel != null) {
            voiceSwitchPanel.setVisibility(View.GONE);
        }
        if (yunFanPanel != null) {
            yunFanPanel.setVisibility(View.GONE);
        }
        if (morePanel != null) {
            morePanel.setVisibility(View.INVISIBLE);
        }
        if (fanPanel != null) {
            fanPanel.setVisibility(View.INVISIBLE);
        }
        fadeIn(waterTankPanel);
    }

    private void hideWaterPanel() {
        fadeOut(waterTankPanel);
    }

    /**
     * The voice panel excludes the water and fan-mode panels.
     */
    private void showVoicePanel() {
        waterTankPanel.setVisibility(View.GONE);
        if (yunFanPanel != null) {
            yunFanPanel.setVisibility(View.GONE);
        }
        fadeIn(voiceSwitchPanel);
    }

    /**
     * Closes only the water, voice and fan-mode panels, without animation and without the
     * throttle.
     */
    private void hideAllPanels() {
        waterTankPanel.setVisibility(View.GONE);
        if (voiceSwitchPanel != null) {
            voiceSwitchPanel.setVisibility(View.GONE);
        }
        if (yunFanPanel != null) {
            yunFanPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Any parse or read failure is printed and the previous map stays on screen.
     */
    private void loadFlowData(String mapJson) {
        try {
            FlowMapData data = GsonProvider.getGson().fromJson(mapJson, FlowMapData.class);
            // Assigned before setData, so a later onMapBuilt reads the clean area of this same
            // payload.
            flowMapData = data;
            // setData builds the map on a worker thread; the one-time initial fit runs in
            // onMapBuilt, on the rect built from this data. Later maps keep the current zoom.
            markView.setData(data);
            updateTimeText(data.getClean_time_s());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks a scale that fits the map's current rect to the screen width for a wide rect, or to
     * the view height otherwise, less a margin of half the line thickness times the proportion.
     */
    private void fitMapToRect() {
        Rect mapRect = markView.getCurrentRect();
        int thickness = markView.getThickness();
        int proportion = markView.getProportion();
        int height = markView.getHeight();
        float fitScale;
        // Integer math: thickness 5 and proportion 4 give 5 / 2 * 4 = 8 px, not 10.
        int pad = thickness / 2 * proportion;

        // Worked example: a 400 x 300 rect on a 1080 px screen with pad 8 gives (1080 - 8) / 400 =
        // 2.68, which is then held within the scale limits.
        if (mapRect.width() > mapRect.height()) {
            fitScale = (screenSizePx - pad) * 1f / mapRect.width();
        } else {
            fitScale = (height - pad) * 1f / mapRect.height();
        }
        // The scale is held between getMinimumScale() and getMaximumScale() before it is applied.
        // Here getMaximumScale() is the upper bound and getMinimumScale() the lower.
        if (fitScale > photoAttacher.getMaximumScale()) fitScale = photoAttacher.getMaximumScale();
        if (fitScale < photoAttacher.getMinimumScale()) fitScale = photoAttacher.getMinimumScale();
        photoAttacher.O0(fitScale, 0.5F, 0.5F);
        // The rect centre is converted to screen coordinates by markView and passed to l0 after
        // the scale call, so the conversion uses the matrix that O0 has just applied.
        Point rectCenter = new Point(mapRect.centerX(), mapRect.centerY());
        float[] center = markView.pointToScreen(rectCenter);
        photoAttacher.l0(center[0], center[1]);
        // A copy, so later changes to markView's rect do not change the value compared in
        // onMapBuilt.
        lastRect = new RectF(markView.getRectF());
    }

    /**
     * When a power warning is set for this robot, 20 or below shows the low-power text (20 shows
     * low power, 21 shows 21 %); otherwise the percentage is always shown.
     */
    private void updatePowerText(int robotPower) {
        String powerLabel;
        if (RobotUtils.hasPowerWarning(contactJid)) {
            if (robotPower <= 20) {
                powerLabel = getResources().getString(R.string.low_power);
            } else {
                powerLabel = getString(R.string.percent_d, robotPower);
            }
            powerText.setText(powerLabel);
        } else {
            powerLabel = getString(R.string.percent_d, robotPower);
            powerText.setText(powerLabel);
        }
    }

    /**
     * A positive reported area is shown as-is; otherwise the area comes from the map's area count
     * times 0.0256, for example 500 gives 12.8.
     */
    private void updateArea(int areaM2, int area) {
        if (areaM2 > 0) {
            areaText.setText(RobotUtils.formatArea(context, areaM2));
        } else {
            if (robotInfo.getmRobotStatus() != null) {
                // During work, a nonzero cleanArea is kept, so a zero reading does not reset the
                // shown area mid-clean.
                if (RobotUtils.isWorkingStatus(robotInfo.getmRobotStatus().getRobotStatus()) && cleanArea != 0.0d) {
                    return;
                }
            }
            cleanArea = 0.0256d * area;
            areaText.setText(RobotUtils.formatArea(context, cleanArea));
        }
    }

    /**
     * Worked example: 3725 s gives 62 minutes, shown as 1 h 2 min; 3599 s gives 59 minutes in the
     * short format; under 60 s shows 0.
     */
    private void updateTimeText(int seconds) {
        int minutes = seconds / 60;
        if (seconds < 3600) {
            timeText.setText(getString(R.string.gyro_time, minutes));
        } else {
            timeText.setText(getString(R.string.gyro_time2, minutes / 60, minutes % 60));
        }
    }

    /**
     * Central status refresh called from init, onRobotInfoChanged and applyRobotJson; with no
     * status, the control buttons are disabled and an open control panel is faded out.
     */
    private void refreshRobotStatus(boolean init) {
        titleView.getIndicatorView().setVisibility(View.INVISIBLE);
        titleView.setTitleVisibility(View.VISIBLE);
        titleView.setSmallTitleVisibility(View.VISIBLE);
        if (!titleBusy) {
            titleView.setTitle(RobotUtils.getDisplayName(robotInfo));
        }

        RobotStatus status = robotInfo.getmRobotStatus();
        boolean hasStatus = status != null;

        // stopText may be null; setViewsEnabled logs and skips null entries.
        setViewsEnabled(hasStatus, autoModeText, spotModeText, edgeModeText, stopText, backText, showCtrlButton);

        if (hasStatus) {
            updatePowerText(status.getRobotPower());
            updateWaterRadios(status);
            updateVoiceRadios();
            updateFanIcon(status.getRobotFanStatus());
            updateWaterIcon(status.getWater_level());
            updateChargeIcon(status.getRobotStatus());
        } else if (ctrlPanel.getVisibility() == View.VISIBLE) {
            fadeOut(ctrlPanel);
        }
    }

    /**
     * Start is shown when the robot is neither working nor heading to charge; otherwise Stop is
     * shown. INVISIBLE keeps both buttons' space, so the layout does not shift when they swap.
     */
    private void updateChargeIcon(int status) {
        if (!RobotUtils.isWorkingStatus(status) && status != RobotCommand2.ROBOT_WORK_STATUS_GO_CHARGE.code) {
            if (startCleanText != null) {
                startCleanText.setVisibility(View.VISIBLE);
            }
            if (stopCleanText != null) {
                stopCleanText.setVisibility(View.INVISIBLE);
            }
        } else {
            if (stopCleanText != null) {
                stopCleanText.setVisibility(View.VISIBLE);
            }
            if (startCleanText != null) {
                startCleanText.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void updateVoiceRadios() {
        //提示音开关
        if (robotInfo.getmRobotStatus() == null) {
            return;
        }
        if (voiceOnRadio != null && voiceOffRadio != null) {
            // An empty value or one matching neither ON nor OFF leaves the radios as they are.
            String voice = robotInfo.getmRobotStatus().getVoice_switch();
            if (!TextUtils.isEmpty(voice)) {
                if (voice.equalsIgnoreCase(com.soltavan.Backome.enums.RobotCommand.ROBOT_VOICE_CTRL_ON.value)) {
                    // The isChecked guard avoids re-checking an already checked radio and firing
                    // its change listeners again.
                    if (!voiceOnRadio.isChecked()) {
                        voiceOnRadio.setChecked(true);
                    }
                    voiceOffRadio.setChecked(false);
                } else if (voice.equalsIgnoreCase(com.soltavan.Backome.enums.RobotCommand.ROBOT_VOICE_CTRL_OFF.value)) {
                    if (!voiceOffRadio.isChecked()) {
                        voiceOffRadio.setChecked(true);
                    }
                    voiceOnRadio.setChecked(false);
                }
            }
        }

    }

    private void updateWaterIcon(String waterLevel) {
        // Skips the update when the JID is empty, the button is missing or no level is reported.
        if (RobotUtils.isEmpty(contactJid)) return;
        if (mopText == null) {
            return;
        }
        if (waterLevel == null) {
            return;
        }
        if (waterLevel.equalsIgnoreCase(com.soltavan.Backome.enums.RobotCommand.ROBOT_WATER_TANK_LOW.value)) {
            setTopDrawable(mopText, R.drawable.img_mopping_mode);
        } else if (waterLevel.equalsIgnoreCase(com.soltavan.Backome.enums.RobotCommand.ROBOT_WATER_TANK_DEFAULT.value)) {
            setTopDrawable(mopText, R.drawable.img_mopping_mode_normal);
        } else if (waterLevel.equalsIgnoreCase(com.soltavan.Backome.enums.RobotCommand.ROBOT_WATER_TANK_HIGH.value)) {
            setTopDrawable(mopText, R.drawable.img_mopping_mode_quick);
        } else {
            setTopDrawable(mopText, R.drawable.img_mopping_mode);
        }
    }

    private void updateWaterRadios(RobotStatus status) {
        // the fan mode button is disabled while mopping
        boolean mopping = status.getRobotPathStatus() == RobotCommand2.ROBOT_CTRL_MODE_MOPPING.code;
        if (yunFanText != null) {
            yunFanText.setEnabled(!mopping);
        }
        // A null or "none" level ends the method here, after the fan-mode button state has been
        // set but before the radios are touched.
        if (status.getWater_level() == null || status.getWater_level().equalsIgnoreCase("none")) {
            return;
        }
        // Outside mopping, all four radios are cleared whatever level is reported.
        if (!mopping) {
            waterTankLowRadio.setChecked(false);
            waterTankDefaultRadio.setChecked(false);
            waterTankHighRadio.setChecked(false);
            waterTankOffRadio.setChecked(false);
            return;
        }
        if (status.getWater_level().equalsIgnoreCase(com.soltavan.Backome.enums.RobotCommand.ROBOT_WATER_TANK_LOW.value)) {
            if (!waterTankLowRadio.isChecked()) {
                // clearCheck runs before each setChecked so only one water radio stays checked in
                // the group.
                waterTankGroup.clearCheck();
                waterTankLowRadio.setChecked(true);
            }
        } else if (status.getWater_level().equalsIgnoreCase(com.soltavan.Backome.enums.RobotCommand.ROBOT_WATER_TANK_DEFAULT.value)) {
            if (!waterTankDefaultRadio.isChecked()) {
                waterTankGroup.clearCheck();
                waterTankDefaultRadio.setChecked(true);
            }
        } else if (status.getWater_level().equalsIgnoreCase(com.soltavan.Backome.enums.RobotCommand.ROBOT_WATER_TANK_HIGH.value)) {
            if (!waterTankHighRadio.isChecked()) {
                waterTankGroup.clearCheck();
                waterTankHighRadio.setChecked(true);
            }
        } else if (status.getWater_level().equalsIgnoreCase(com.soltavan.Backome.enums.RobotCommand.ROBOT_WATER_TANK_OFF.value)
                && !waterTankOffRadio.isChecked()) {
            waterTankGroup.clearCheck();
            waterTankOffRadio.setChecked(true);
        }
    }

    /**
     * Unknown levels leave the current icon; the quiet and normal levels share one icon.
     */
    private void updateFanIcon(int level) {
        if (fanModeText == null) {
            return;
        }
        if (level == RobotCommand2.ROBOT_CTRL_SPEED_STOP.code) {
            setTopDrawable(fanModeText, R.drawable.img_fan_mode);
        } else if (level == RobotCommand2.ROBOT_CTRL_SPEED_SOUND_STOP.code) {
            setTopDrawable(fanModeText, R.drawable.img_visual_normal);
        } else if (level == RobotCommand2.ROBOT_CTRL_SPEED_STRONG.code) {
            setTopDrawable(fanModeText, R.drawable.img_visual_strong);
        } else if (level == RobotCommand2.ROBOT_CTRL_SPEED_NORMAL.code) {
            setTopDrawable(fanModeText, R.drawable.img_visual_normal);
        }
    }

    /**
     * Also stores the screen width in screenSizePx as a side effect; the result is the shorter
     * screen side over the map side, held within 0.25 to 1.0.
     */
    private float computeMinScale() {
        float side = markView.getSide();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenSizePx = dm.widthPixels;
        // Worked example: a 1080 x 1920 screen and a map side of 2000 give 1080 / 2000 = 0.54.
        float minScale = Math.min(screenSizePx, dm.heightPixels) / side;
        if (minScale < 0.25f) minScale = 0.25f;
        if (minScale > 1.0f) minScale = 1.0f;
        return minScale;
    }

    private void setTopDrawable(TextView tv, int resId) {
        if (tv == null) {
            return;
        }
        Drawable img = getResources().getDrawable(resId);
        // setCompoundDrawables draws with the bounds already set on the drawable, so they are set
        // here to its minimum size.
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        tv.setCompoundDrawables(null, img, null, null);
    }

    /**
     * Applies one enabled state to each view, logging instead of failing on null entries.
     */
    private void setViewsEnabled(boolean enabled, View... views) {
        for (View view : views) {
            if (view == null) {
                Logger.printTagged("有View为null", "----");
            } else {
                view.setEnabled(enabled);
            }
        }
    }

    @Override
    public void onRobotInfoLoaded(ResponseBean<RobotInfo> response) {

    }

    @Override
    public void onCommandSucceeded(String message) {
        // The pending sync task, if there is one, is marked successful before the reply updates
        // robotInfo.
        if (this.syncTask != null) {
            this.syncTask.submit(true);
        }
        applyRobotJson(message);
    }

    @Override
    public void onCommandFailed(String message) {

    }

    @Override
    public void onWallSucceeded(String message) {

    }

    @Override
    public void onWallFailed(String message) {

    }

    @Override
    public void onRobotInfoUpdated(ResponseBean<RobotInfo> response) {

    }

    /**
     * The first build triggers the one-time fit; later builds refit only when the new rect equals
     * the one recorded at the last fit. Then the area is updated from the payload that built this
     * map.
     */
    @Override
    public void onMapBuilt(RectF rectF, int area) {
        if (lastRect != null && lastRect.equals(rectF)) {
            fitMapToRect();
        }
        applyInitialFit();
        if (flowMapData != null) {
            updateArea(flowMapData.getClean_area_m2(), area);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        compoundButton.getId();
    }

    /**
     * Stores the one-key settings map for this robot, then sends it through the presenter with the
     * robot's name and sub type.
     */
    private void sendCtrlMap(HashMap<String, Object> params) {
        RobotUtils.saveCtrlParams(robotInfo.getThing_Name(),params);
        visualHelper.dispatchCommand(robotInfo.getThing_Name(), robotInfo.getSub_type(), params);
    }

    /**
     * Sends a single command string, such as a mode or stop value, through the presenter.
     */
    private void sendCtrlMode(String mode) {
        visualHelper.sendCommandJson(robotInfo.getThing_Name(), robotInfo.getSub_type(), mode);
    }

    /**
     * Parses a command reply into robotInfo and refreshes the views; on malformed JSON the error
     * is printed and the views are left as they were.
     */
    private void applyRobotJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            RobotUtils.updateRobotInfo(robotInfo, object);
            refreshRobotStatus(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
