/*
 * Runs a live map and control screen for one robot, identified by thingName. Robot info updates
 * reach onRobotInfoChanged or onRobotInfoUpdated, which call refreshMap to push track, wall, goto
 * and charger data into markView and graphicsView, then refreshUi to restyle buttons and the
 * title. Map JSON from showMapJson is parsed into proMapData, and markView reports each redraw
 * back through onMapUpdated. Taps go through onClick, which opens and closes fade-animated panels,
 * switches the shared operating mode with setMode, and sends commands through the
 * VirtualWallPresenter or AwsCommandSender. Shapes and points drawn on graphicsView come back
 * through wallListener and pointListener and are encoded according to the wall control mode.
 */
package com.soltavan.Backome.activity.simple.visual;

import com.soltavan.Backome.activity.simple.gyro.GyroView;
import com.yg.mapfactory.model.Wall;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anim.AnimationLock;

import com.github.chrisbanes.photoview.OnMatrixChangedListener;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.yg.mapfactory.MapDrawState;
import com.yg.mapfactory.model.ProMapData;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.MapActivity;
import com.soltavan.Backome.activity.simple.gyro.GyroCtrlView;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.enums.RobotCommand;
import com.soltavan.Backome.enums.RobotCommand2;
import com.soltavan.Backome.enums.RobotModel;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.GyroBean;
import com.soltavan.Backome.model.ResponseBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.RobotStatus;
import com.soltavan.Backome.model.WallBean;
import com.soltavan.Backome.utils.DoubleTapZoomListener;
import com.soltavan.Backome.utils.GsonProvider;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.SystemBarUtils;
import com.soltavan.Backome.utils.aws.AwsCommandSender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Besides click handling, this activity relays PhotoView matrix changes to both overlay views, and
 * its overrides take presenter results (onCommandSucceeded and the wall callbacks) and map-build
 * results (onMapUpdated, onMapReset).
 */
public class X6VisualActivity extends MapActivity implements View.OnClickListener, OnMatrixChangedListener, VirtualWallView, EvMarkView.MapBuildListener {
    private LinearLayout btnLayout;
    private View gyroParentCtrl;
    private TextView areaText, timeText, powerText;
    private TextView waterTankOneText, waterTankTwoText, waterTankThreeText;
    private TextView fanNormalText, fanQuietText, fanStrongText;
    private GyroView gyroView;
    private GyroCtrlView gyroCtrlView;
    private TextView startCleanText, zWetText, spotText, edgeText, moreText;
    private TextView pointingText, lineText, rectangularText;
    private View moreView, fanView, waterTankView;
    private ImageView arrowsImage;
    private EvMarkView markView;
    private VisualGraphicsView graphicsView;
    private TextView cleanModeText, moppingText, fanModeText, waterText;
    private TextView robotNotWorkText;
    private TextView directionText;
    /**
     * Set only by the 8133 event branch when the MapData's path data matches this robot's thing
     * name; once it is non-null, syncMapData sends no more history requests.
     */
    private MapData historicalMap;
    /**
     * True while the last direction-pad command was not a stop command; while it is true,
     * refreshUi leaves the title the control listener set instead of showing the robot name.
     */
    private boolean ctrlActive = false;
    /**
     * Filled from display metrics inside computeMinScale during init, so fitMapToRobot sees 0 here
     * if it runs before init gets that far.
     */
    private int screenWidth;
    private View cleanModeView, cleanModeArrows;
    private PhotoViewAttacher photoAttacher;
    /**
     * Mirrors what the start/stop button shows: setCleanRunning and setCleanIdle set it, and the
     * gyro_txt_clean tap reads it to choose between sending stop and sending auto clean.
     */
    private boolean cleanRunning = false;

    /**
     * Assigned by updateVirtualWall; sendVirtualWall, sendVirtualRect and sendGotoPoint read its
     * wall control mode, so updateVirtualWall (reached from refreshMap or loadMapJson) must have
     * run before any of them.
     */
    private WallBean wallBean;
    private VirtualWallPresenter controller;
    /**
     * Value of the last direction command from the control pad; sendCtrlRunnable sends whatever
     * this holds when it fires.
     */
    private String pendingCommand;
    /**
     * Reused for fan and water commands; each tap clears it before adding its one key, so every
     * dispatch carries a single setting.
     */
    private HashMap<String, Object> pendingParams = new HashMap<>();
    private View networkView;
    private HorizontalScrollView scrollView;
    /**
     * Last map parsed successfully by loadMapJson; the "array" senders return early while it is
     * null, and onDestroy stores it in ValueCache under thingName.
     */
    private ProMapData proMapData;
    /**
     * Set from robotInfo in getContentViewId and used as the target of every presenter command.
     */
    private String thingName;
    /**
     * Operating mode shared with photoAttacher and graphicsView through setMode; onClick toggles
     * it between 0 and 1 (line), 2 (rectangle), 4 (pointing) or 5 (forbidden area).
     */
    private int currentMode;
    private int normalColor = Color.WHITE;
    private int selectedColor = 0xfff76380;
    /**
     * True until the first onMapUpdated fits the view to the cleaned area; refreshMap also passes
     * it to markView.setTrackData.
     */
    private boolean firstMapUpdate = true;
    /**
     * Robot status code seen by the previous refreshUi call; it starts at 0.
     */
    int lastRobotStatus;
    /**
     * Area derived from the path point count in updateCleanArea; a nonzero value is kept while the
     * robot works so the shown area does not drop back.
     */
    private double cleanArea;
    /**
     * True when the proto info's direction_ctl equals "user_topic" ignoring case; it picks the
     * repeating AwsCommandSender path for direction commands and is passed to
     * gyroCtrlView.setIsNewVersion.
     */
    private boolean userTopic = false;
    /**
     * Cap on drawn lines, passed to graphicsView.canAddLine in both branches of canUseLine.
     */
    private static final int defaultLimit = 4;

    /**
     * Carries only sendCtrlRunnable; it is cleared with removeCallbacksAndMessages(null), so
     * anything else posted here would be dropped too.
     */
    private Handler uiHandler = new Handler();
    /**
     * Pads the content by the right and bottom insets from the tint config so it stays clear of
     * the navigation bar, and pads the title by the status bar height so the title sits below the
     * translucent status bar.
     */
    private void setupStatusBarAndTitle() {
        SystemBarUtils.SystemBarConfig config = tintManager.getConfig();
        tintManager.setStatusBarTintResource(R.color.colorPrimaryDarkTrans);
        tintManager.setNavigationBarTintEnabled(false);
        View contentView = findViewById(android.R.id.content);
        if (contentView != null) {
            contentView.setPadding(0, 0, config.getPixelInsetRight(), config.getPixelInsetBottom());
        }
        titleView.setTopPaddingHeight(config.getStatusBarHeight(), R.color.colorPrimaryTrans);
        titleView.setBackgroundAndLine(R.color.colorPrimaryTrans, false);
        titleView.setBackBtn(R.string.back);
        titleView.setBackBtnImg(R.drawable.img_title_back2);
        titleView.setTitleColor(R.color.white);
        titleView.setSmallTitleColor(R.color.white);
        titleView.setSmallTitle(R.string.robot_sw_state);
    }

    /**
     * Null-checks robotInfo and its status first, so a missing status counts as map research not
     * done.
     */
    private boolean isMapResearchDone() {
        return robotInfo != null && robotInfo.getmRobotStatus() != null && robotInfo.getmRobotStatus().isMap_research_completed();
    }

    /**
     * Example: a listed model in standby with fewer lines than defaultLimit returns true; the same
     * model with a null status returns false before graphicsView is asked.
     */
    private boolean canUseLine() {
        if (RobotUtils.isModel(robotInfo.getSub_type(), RobotModel.ROBOT_XS_X6, RobotModel.ROBOT_IQLEAN_CR02, RobotModel.ROBOT_XS_V20S,RobotModel.ROBOT1_IQLEAN_CR01,
                RobotModel.ROBOT_GARLYN_600, RobotModel.ROBOT_ZE_ZRVISION, RobotModel.ROBOT_RAPIDO_R6S, RobotModel.ROBOT_HX_T810,
                RobotModel.ROBOT_KU_PPR8781, RobotModel.ROBOT_UV_SRV20, RobotModel.ROBOT_XS_V20, RobotModel.ROBOT_XS_X3, RobotModel.ROBOT_XS0_V20)) {
            if (robotInfo.getmRobotStatus() == null) return false;
            int status = robotInfo.getmRobotStatus().getRobotStatus();
            // For these models, lines are allowed only when standing by or in the CHARGING code, not
            // CHARGING2 or CHARGE_OVER. Other models need a completed map search. Both paths cap
            // lines at defaultLimit.
            return (status == RobotCommand2.ROBOT_WORK_STATUS_STANDBY.code || status == RobotCommand2.ROBOT_WORK_STATUS_CHARGING.code) && graphicsView.canAddLine(defaultLimit);
        } else {
            return isMapResearchDone() && graphicsView.canAddLine(defaultLimit);
        }
    }

    /**
     * Allows at most one rectangle (canAddRect(1)) and only while the robot is neither working nor
     * heading to the charger.
     */
    private boolean canUseRectangular() {
        return !isRobotBusy() && graphicsView.canAddRect(1);
    }

    /**
     * Closes every panel without animation first, so only the clean mode panel fades in.
     */
    private void showCleanModePanel() {
        hideAllPanels();
        showView(cleanModeView);
    }
    /**
     * Hides only the more panel; the other panels keep their visibility. INVISIBLE rather than
     * GONE keeps the button row's layout space, so views placed against it do not shift.
     */
    private void showGyroPanel() {
        if (moreView.getVisibility() == View.VISIBLE) {
            moreView.setVisibility(View.GONE);
        }
        btnLayout.setVisibility(View.INVISIBLE);
        showView(gyroParentCtrl);
    }
    /**
     * The fan icons are refreshed after the panel is shown so the highlighted speed matches the
     * last reported status.
     */
    private void showFanPanel() {
        hideAllPanels();
        showView(fanView);
        updateFanIcon();
    }
    private void showMorePanel() {
        hideAllPanels();
        showView(moreView);
    }
    private void showWaterPanel() {
        hideAllPanels();
        showView(waterTankView);
        updateWaterIcon();
    }

    /**
     * Clears uiHandler before sending, so at most one send is ever queued; this runs on the main
     * thread because uiHandler was created there.
     */
    public Runnable sendCtrlRunnable = new Runnable() {
        @Override
        public void run() {
            uiHandler.removeCallbacksAndMessages(null);
            AwsCommandSender.sendDirectionControl(pendingCommand, robotInfo.getThing_Name(), robotInfo.getSub_type());
            // keep repeating the direction command until a stop command is sent
            if (!pendingCommand.equalsIgnoreCase(RobotCommand.ROBOT_NEW_CTRL_STOP.value)) {
                // Re-posts itself after 2000 ms. Only a stop command, or onPause or onDestroy
                // clearing uiHandler, ends the loop.
                scheduleCtrlSend(true);
            }
        }
    };
    /**
     * delay false posts the send at once (0 ms), true after 2000 ms; the removal first replaces
     * any send already queued instead of adding a second loop.
     */
    private void scheduleCtrlSend(boolean delay) {
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler.postDelayed(sendCtrlRunnable, delay ? 2000 : 0);
    }
    private void syncMapData() {
        // Once a historical map has arrived, no more requests are sent. A request goes out only
        // when isVersionAtLeast returns false for "1.2.0".
        if (historicalMap != null) return;
        if (!RobotUtils.isVersionAtLeast(robotInfo.getSoltavan_software_version(), "1.2.0")) {
            AwsCommandSender.requestHistoryMap(robotInfo.getSub_type(), robotInfo.getThing_Name(), TApplication.getLoginKey());
        }
    }

    /**
     * Fits the zoom so the longer side of the cleaned rect fills the screen width or the markView
     * height. Example: rect 400x200, screenWidth 1080, thickness 10, proportion 2 gives border
     * 10/2*2 = 10, available 1070 and scale 1070/400 = 2.675 before clamping.
     */
    private void fitMapToRobot() {
        Rect cleanRect = markView.getCurrentRect();
        int thickness = markView.getThickness();
        int proportion = markView.getProportion();
        int height = markView.getHeight();
        // Integer division runs before the multiply, so an odd thickness loses its half: 11 / 2 *
        // 2 is 10.
        int border = thickness / 2 * proportion;

        float available;
        int length;
        if (cleanRect.width() > cleanRect.height()) {
            available = screenWidth - border;
            length = cleanRect.width();
        } else {
            available = height - border;
            length = cleanRect.height();
        }
        // float divided by int; a zero-length side with positive space gives Infinity, which the
        // maximum clamp below turns into the maximum scale.
        float scale = available / length;
        // The scale is clamped to the values from getMaximumScale() and getMinimumScale().
        // getMinimumScale() is applied last, so it wins if the two conflict.
        if (scale > photoAttacher.getMaximumScale()) {
            scale = photoAttacher.getMaximumScale();
        }
        if (scale < photoAttacher.getMinimumScale()) {
            scale = photoAttacher.getMinimumScale();
        }

        photoAttacher.O0(scale, 0.5f, 0.5f);
        // The rect's center is converted from map to view coordinates with markView.mapToView, and
        // the result is handed to photoAttacher.
        Point centerPoint = new Point(cleanRect.centerX(), cleanRect.centerY());
        float[] viewCenter = markView.mapToView(centerPoint);
        photoAttacher.l0(viewCenter[0], viewCenter[1]);
    }

    /**
     * Treats all three charging-related codes as charging; canUseLine uses a narrower set.
     */
    private boolean isChargingStatus(int status) {
        return status == RobotCommand2.ROBOT_WORK_STATUS_CHARGING.code
                || status == RobotCommand2.ROBOT_WORK_STATUS_CHARGING2.code
                || status == RobotCommand2.ROBOT_WORK_STATUS_CHARGE_OVER.code;
    }

    /**
     * A null status counts as not busy, so busy-guarded actions stay allowed until the first
     * status arrives.
     */
    private boolean isRobotBusy() {
        if (robotInfo.getmRobotStatus() == null) return false;
        return RobotUtils.isWorkingStatus(robotInfo.getmRobotStatus().getRobotStatus())
                || robotInfo.getmRobotStatus().getRobotStatus() == RobotCommand2.ROBOT_WORK_STATUS_GO_CHARGE.code;
    }

    /**
     * Mirrors the charger point about getSide_1x and scales by proportion. Example: side 100,
     * proportion 4, point (30, 40) gives (280, 240) when channelActive is true and (240, 280),
     * with axes swapped, when it is false. A missing or one-element array hides the mark.
     */
    private void updateChargerMark() {
        float[] chargerPoint = robotInfo.getCharger_point();
        if (chargerPoint != null && chargerPoint.length > 1) {
            if (channelActive) {
                markView.setRobotPoint(true, markView.getProportion() * (markView.getSide_1x() - chargerPoint[0]),
                        markView.getProportion() * (markView.getSide_1x() - chargerPoint[1]));
            } else {
                markView.setRobotPoint(true, markView.getProportion() * (markView.getSide_1x() - chargerPoint[1]),
                        markView.getProportion() * (markView.getSide_1x() - chargerPoint[0]));
            }
        } else markView.setRobotPoint(false, 0, 0);
    }

    /**
     * A positive mapArea is shown as is. Otherwise the area comes from the path size: 500 points
     * give 500 * 0.0256 = 12.8, which is also stored in cleanArea.
     */
    private void updateCleanArea(double mapArea, int pathSize) {
        double drawArea;
        if (mapArea > 0) {
            drawArea = mapArea;
        } else {
            // While the robot works and an area was already derived, the text keeps its last value
            // instead of being overwritten by a smaller path-based one.
            if (robotInfo.getmRobotStatus() != null
                    && RobotUtils.isWorkingStatus(robotInfo.getmRobotStatus().getRobotStatus()) && cleanArea != 0)
                return;
            drawArea = pathSize * 0.0256;
            cleanArea =  drawArea;
        }
        areaText.setText(RobotUtils.formatArea(context, drawArea));
    }

    /**
     * Every call resets all four mode icons, and only a WORKING status highlights the one matching
     * the path status, so at most one is highlighted.
     */
    private void updateModeIcons() {
        if (robotInfo == null || robotInfo.getmRobotStatus() == null) return;
        int status = robotInfo.getmRobotStatus().getRobotStatus();
        int pathStatus = robotInfo.getmRobotStatus().getRobotPathStatus();
        if (status == RobotCommand2.ROBOT_WORK_STATUS_WORKING.code) {
            resetModeIcons();
            if (pathStatus == RobotCommand2.ROBOT_CTRL_MODE_MOPPING.code) {
                setTextDrawable(moppingText, R.drawable.img_mopping_yg2_checked2, selectedColor);
            } else if (pathStatus == RobotCommand2.ROBOT_CTRL_MODE_AUTO.code) {
                setTextDrawable(zWetText, R.drawable.img_plan_clean2_checked2, selectedColor);
            } else if (pathStatus == RobotCommand2.ROBOT_CTRL_MODE_FIXED.code) {
                setTextDrawable(spotText, R.drawable.img_spot_clean2_checked2, selectedColor);
            } else if (pathStatus == RobotCommand2.ROBOT_CTRL_MODE_EDGE.code) {
                setTextDrawable(edgeText, R.drawable.img_edge_clean2_checked2, selectedColor);
            }
        } else {
            resetModeIcons();
        }
    }

    private void resetModeIcons() {
        setTextDrawable(moppingText, R.drawable.img_mopping_yg2, normalColor);
        setTextDrawable(zWetText, R.drawable.img_plan_clean2, normalColor);
        setTextDrawable(spotText, R.drawable.img_spot_clean2, normalColor);
        setTextDrawable(edgeText, R.drawable.img_edge_clean2, normalColor);
    }

    /**
     * cleanTime is in seconds. Example: 3725 gives timeCount 62, which is at least an hour, so
     * gyro_time2 gets (1, 2); 1800 gives gyro_time with 30; anything under 60 shows 0.
     */
    private void updateCleanTime(int cleanTime) {
        int timeCount = cleanTime / 60;
        if (cleanTime >= 60 * 60) {
            timeText.setText(getString(R.string.gyro_time2, timeCount / 60, timeCount % 60));
        } else timeText.setText(getString(R.string.gyro_time, timeCount));
    }

    /**
     * setCompoundDrawables uses the drawable's own bounds, so setting them to the minimum size is
     * what makes the icon visible; with empty bounds it would draw at zero size.
     */
    private void setTextDrawable(TextView v, int drawableRes, int color) {
        if (v == null) return;
        Drawable drawable = getResources().getDrawable(drawableRes);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        v.setCompoundDrawables(null, drawable, null, null);
        v.setTextColor(color);
    }

    private void resetFanIcons() {
        setTextDrawable(fanNormalText, R.drawable.img_visual_normal, normalColor);
        setTextDrawable(fanQuietText, R.drawable.img_fan_mode, normalColor);
        setTextDrawable(fanStrongText, R.drawable.img_visual_strong, normalColor);
    }

    private void updateFanIcon() {
        RobotStatus status = robotInfo.getmRobotStatus();
        if (status != null) {
            applyFanIcon(status.getRobotFanStatus());
        }
    }

    /**
     * Resets the three panel icons and then highlights the one matching fanStatus. Both stop codes
     * map to the quiet choice, and an unknown code only resets fanModeText, leaving nothing
     * highlighted.
     */
    private void applyFanIcon(int fanStatus) {
        if (fanModeText == null) return ;
        resetFanIcons();
        if (fanStatus == RobotCommand2.ROBOT_CTRL_SPEED_NORMAL.code) {
            setTextDrawable(fanModeText, R.drawable.img_visual_normal, normalColor);
            setTextDrawable(fanNormalText, R.drawable.img_x6_fan_q3, selectedColor);
        } else if (fanStatus == RobotCommand2.ROBOT_CTRL_SPEED_SOUND_STOP.code ||
                fanStatus == RobotCommand2.ROBOT_CTRL_SPEED_STOP.code) {
            setTextDrawable(fanModeText, R.drawable.img_fan_mode, normalColor);
            setTextDrawable(fanQuietText, R.drawable.img_x6_fan_c3, selectedColor);
        } else if (fanStatus == RobotCommand2.ROBOT_CTRL_SPEED_STRONG.code) {
            setTextDrawable(fanModeText, R.drawable.img_visual_strong, normalColor);
            setTextDrawable(fanStrongText, R.drawable.img_x6_fan_s3, selectedColor);
        } else
            setTextDrawable(fanModeText, R.drawable.img_fan_mode, normalColor);
    }

    /**
     * Dimming to 0.5 does not disable the buttons; onClick checks the same conditions again when
     * they are tapped.
     */
    private void updateButtonAlpha() {
        rectangularText.setAlpha(canUseRectangular() ? 1f : 0.5f);
        lineText.setAlpha(canUseLine() ? 1f : 0.5f);
        directionText.setAlpha(!isRobotBusy() ? 1f : 0.5f);
    }

    /**
     * Uses the same mirror transform as updateChargerMark; sendGotoPoint applies its inverse.
     * Example: side 100, proportion 4, goto (30, 40) with channelActive true draws at (280, 240).
     */
    private void updateGotoPoint() {
        float[] gotoPoint = robotInfo.getGoto_point();
        if (gotoPoint != null && gotoPoint.length > 1) {
            if (channelActive) {
                markView.setChargePoint(true, markView.getProportion() * (markView.getSide_1x() - gotoPoint[0]),
                        markView.getProportion() * (markView.getSide_1x() - gotoPoint[1]));
            } else {
                markView.setChargePoint(true, markView.getProportion() * (markView.getSide_1x() - gotoPoint[1]),
                        markView.getProportion() * (markView.getSide_1x() - gotoPoint[0]));
            }
        } else {
            markView.setChargePoint(false, 0, 0);
        }
    }

    /**
     * A parse exception, or a null result (Gson returns null for empty input), leaves the previous
     * proMapData and the drawn map unchanged.
     */
    private void loadMapJson(String jsonData) {
        try {
            ProMapData tempMapData = GsonProvider.getGson().fromJson(jsonData, ProMapData.class);
            if (tempMapData != null) {
                proMapData = tempMapData;
                // The order matters: markView must hold the new map before updateVirtualWall reads
                // getSide_1x and getProportion from it.
                markView.setData(proMapData);
                updateCleanTime(proMapData.getClean_time_s());
                updateVirtualWall();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetWaterIcons() {
        setTextDrawable(waterTankOneText, R.drawable.img_mopping_mode, normalColor);
        setTextDrawable(waterTankTwoText, R.drawable.img_mopping_mode_normal, normalColor);
        setTextDrawable(waterTankThreeText, R.drawable.img_mopping_mode_quick, normalColor);
    }

    private void updateWaterIcon() {
        RobotStatus status = robotInfo.getmRobotStatus();
        if (status != null) {
            applyWaterLevel(status.getWater_level());
        }
    }

    /**
     * The match ignores case; a null level changes nothing, and an unknown one only resets
     * waterText with no tank level highlighted.
     */
    private void applyWaterLevel(String level) {
        if (waterText == null || level == null) return ;
        resetWaterIcons();
        if (level.equalsIgnoreCase(RobotCommand.ROBOT_WATER_TANK_LOW.value)) {
            setTextDrawable(waterText, R.drawable.img_mopping_mode, normalColor);
            setTextDrawable(waterTankOneText, R.drawable.img_x6_water_one3, selectedColor);
        } else if (level.equalsIgnoreCase(RobotCommand.ROBOT_WATER_TANK_DEFAULT.value)) {
            setTextDrawable(waterText, R.drawable.img_mopping_mode_normal, normalColor);
            setTextDrawable(waterTankTwoText, R.drawable.img_x6_water_two3, selectedColor);
        } else if (level.equalsIgnoreCase(RobotCommand.ROBOT_WATER_TANK_HIGH.value)) {
            setTextDrawable(waterText, R.drawable.img_mopping_mode_quick, normalColor);
            setTextDrawable(waterTankThreeText, R.drawable.img_x6_water_three3, selectedColor);
        } else
            setTextDrawable(waterText, R.drawable.img_mopping_mode, normalColor);
    }

    /**
     * Posted with markView.post so it runs after layout, when widths are known. It centers each
     * arrow under its button. Example: btnLayout width 1000, moreText right 900 and width 200,
     * arrow width 40 give a right padding of 100 + 80 = 180.
     */
    private Runnable layoutRunnable = new Runnable() {
        @Override
        public void run() {
            int padding = btnLayout.getWidth() - moreText.getRight() + ((moreText.getWidth() - arrowsImage.getWidth()) / 2);
            arrowsImage.setPadding(0, 0, padding, 0);

            // Example: cleanModeText left 50, width 200, arrow width 40 give a left padding of 50
            // + 80 = 130.
            int cleanModePadding = cleanModeText.getLeft() + ((cleanModeText.getWidth() - cleanModeArrows.getWidth()) / 2);
            cleanModeArrows.setPadding(cleanModePadding, 0, 0, 0);
            View fanArrows = findViewById(R.id.fan_view_arrows);
            fanArrows.setPadding(fanModeText.getLeft() + ((fanModeText.getWidth() - fanArrows.getWidth()) / 2), 0, 0, 0);
            View waterArrows = findViewById(R.id.img_water_tank_arrows);
            waterArrows.setPadding(waterText.getLeft() + ((waterText.getWidth() - waterArrows.getWidth()) / 2), 0, 0, 0);
            refreshMap();
        }
    };

    /**
     * Keeps the mode field, photoAttacher and graphicsView in step; setting currentMode by itself
     * would leave touch handling and drawing in the old mode.
     */
    private void setMode(int mode) {
        currentMode = mode;
        photoAttacher.J0(mode);
        graphicsView.setOperatingMode(mode);
    }

    private void setPowerText(int power) {
        powerText.setText(getString(R.string.percent_d, power));
    }

    /**
     * Updates the title, button dimming and mode icons first; with a null status it returns before
     * the power, charger, tank, fan and clean-button updates.
     */
    private void refreshUi() {
        titleView.getIndicatorView().setVisibility(View.INVISIBLE);
        titleView.setTitleVisibility(View.VISIBLE);
        titleView.setSmallTitleVisibility(View.VISIBLE);
        titleView.setSmallTitle(getResources().getString(isMapResearchDone() ? R.string.robot_sw_state : R.string.map_research));
        if (!ctrlActive) titleView.setTitle(RobotUtils.getDisplayName(robotInfo));
        updateButtonAlpha();
        updateModeIcons();
        RobotStatus status = robotInfo.getmRobotStatus();
        if (status == null) return;
        setPowerText(status.getRobotPower());
        if (status.getRobotStatus() != lastRobotStatus) {
            // This reads lastRobotStatus before the assignment below overwrites it, so the charger
            // type follows the previous status. It changes only when the status actually changes.
            markView.setChargerType(isChargingStatus(this.lastRobotStatus) ? 1 : 0);
        }
        markView.setRobotIconToCharge(isChargingStatus(status.getRobotStatus()));
        this.lastRobotStatus = status.getRobotStatus();
        // equalsIgnoreCase with a null level returns false, so a missing water level counts as
        // having a tank.
        boolean noWaterTank = "None".equalsIgnoreCase(status.getWater_level());
        int pathStatus = robotInfo.getmRobotStatus().getRobotPathStatus();
        // Example: path status Z or AUTO enables scrubbing on any model; the edge-detect code
        // enables it only on the second group of models, and the first group is always allowed.
        boolean canScrub = pathStatus == RobotCommand2.ROBOT_CTRL_MODE_Z.code || pathStatus == RobotCommand2.ROBOT_CTRL_MODE_AUTO.code
                || RobotUtils.isModel(robotInfo.getSub_type(), RobotModel.ROBOT1_IQLEAN_CR01, RobotModel.ROBOT_XS_V20S)
                || (RobotUtils.isModel(robotInfo.getSub_type(), RobotModel.ROBOT_XS_X6, RobotModel.ROBOT_KU_PPR8781, RobotModel.ROBOT_IQLEAN_CR02, RobotModel.ROBOT_GARLYN_600,
                RobotModel.ROBOT_ZE_ZRVISION, RobotModel.ROBOT_RAPIDO_R6S, RobotModel.ROBOT_HX_T810, RobotModel.ROBOT_UV_SRV20, RobotModel.ROBOT_XS_X3) &&
                pathStatus == RobotCommand2.ROBOT_EDGE_DETECT.code);
        // For models that pass the fan check below, the water button needs a tank and the fan
        // button needs no tank, so those two are never enabled together.
        if (waterText != null) waterText.setEnabled(canScrub && !noWaterTank);
        if (waterText != null) waterText.setAlpha(canScrub && !noWaterTank ? 1.0f : 0.5f);
        if(RobotUtils.isModel(robotInfo.getSub_type(), RobotModel.ROBOT_XS_V20, RobotModel.ROBOT_XS0_V20)){
            if (moppingText != null) moppingText.setEnabled(!noWaterTank);
            if (moppingText != null) moppingText.setAlpha(!noWaterTank ? 1.0f : 0.5f);
        }
        if(!RobotUtils.isModel(robotInfo.getSub_type(), RobotModel.ROBOT1_IQLEAN_CR01, RobotModel.ROBOT_XS_V20S, RobotModel.ROBOT_XS_V20, RobotModel.ROBOT_XS0_V20)) {
        fanModeText.setEnabled(canScrub && noWaterTank);
        fanModeText.setAlpha(canScrub && noWaterTank ? 1.0f : 0.5f);
        }
        // The clean button follows the robot's busy state on every refresh, overriding any
        // optimistic change made by onClick.
        if (isRobotBusy()) {
            setCleanRunning();
        } else setCleanIdle();
        updateFanIcon();
        updateWaterIcon();
    }

    /**
     * The wall control value is compared with "array" ignoring case; only the "array" path needs
     * the map's side and proportion to convert wall coordinates.
     */
    private void updateVirtualWall() {
        wallBean = RobotUtils.getWallBean(robotInfo);
        if ("array".equalsIgnoreCase(wallBean.getVirtual_wall_ctl())) {
            graphicsView.setVirtualData(wallBean, markView.getSide_1x(), markView.getProportion());
        } else {
            graphicsView.setData(wallBean);
        }
    }

    /**
     * While animationLock reports locked, the call returns without changing visibility. Otherwise
     * it fades the view in over 300 ms and posts animationLock to run 100 ms after that, 400 ms in
     * all.
     */
    private void showView(View view) {
        if (view == null) return;
        if (animationLock.isLocked()) {
            return;
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(300);
        view.setAnimation(alphaAnimation);
        view.setVisibility(View.VISIBLE);
        view.postDelayed(animationLock, alphaAnimation.getDuration() + 100);
    }

    /**
     * Changes only the button; the stop command itself is sent by the caller.
     */
    private void setCleanIdle() {
        cleanRunning = false;
        startCleanText.setText(R.string.start_clean);
        setTextDrawable(startCleanText, R.drawable.img_start_clean, normalColor);
    }

    private void setCleanRunning() {
        cleanRunning = true;
        startCleanText.setText(R.string.gyro_stop);
        setTextDrawable(startCleanText, R.drawable.img_stop_clean, normalColor);
    }
    /**
     * The track is redrawn only when channelActive is false. pointNum is read before setTrackData,
     * so the view refits only on the update where the first track points appear.
     */
    private void refreshMap() {
        if (!channelActive && robotInfo.getmRobotStatus() != null) {
            RobotStatus status = robotInfo.getmRobotStatus();
            GyroBean drawMapData = RobotUtils.getGyroBean(robotInfo);
            int pointNum = markView.getPointNum();
            String mapData = robotInfo.getMap_data();
            markView.setTrackData(drawMapData, firstMapUpdate, status.getRobotPathStatus(),
                    new MapData().populate(mapData, robotInfo.getFull_map_version(),
                            robotInfo.getUl_pos(), robotInfo.getDr_pos()));
            if (pointNum <= 0 && drawMapData.getPointNum() > 0) {
                fitMapToRobot();
            }
            updateCleanArea(status.getClean_area(), 0);
            updateCleanTime(robotInfo.getCleanTime());
        }
        // Walls, the goto point and the charger mark are refreshed in both channel modes.
        updateVirtualWall();
        updateGotoPoint();
        updateChargerMark();
    }

    /**
     * The full remaining list is encoded each time, so both adding and deleting send the complete
     * wall set rather than a single change.
     */
    private void sendVirtualWall(ArrayList<Wall> lines) {
        if ("array".equalsIgnoreCase(wallBean.getVirtual_wall_ctl())) {
            // In "array" mode nothing is sent until proMapData has loaded. The other mode sends
            // only when GeometryUtils.encodeWalls returns non-null.
            if (proMapData == null) return;
            int[] corners = GeometryUtils.encodeCornersInt(lines,  markView.getSide_1x(), markView.getProportion());
            HashMap<String, Object> wallJson = new HashMap<>();
            wallJson.put("virtual_line_info", corners);
            controller.dispatchWallCommand(thingName, robotInfo.getSub_type(), wallJson);
        } else {
            ZonePoints zonePoints = GeometryUtils.encodeWalls(lines, markView.getSide_1x(), markView.getProportion());
            if (zonePoints != null) {
                HashMap<String, Object> wallJson = new HashMap<>();
                wallJson.put("virtual_wall_line_point_num", zonePoints.getPointCount());
                wallJson.put("virtual_wall_line_x", zonePoints.getEncodedX());
                wallJson.put("virtual_wall_line_y", zonePoints.getEncodedY());
                controller.dispatchWallCommand(thingName, robotInfo.getSub_type(), wallJson);
            }
        }
    }

    /**
     * update is true when a rectangle is added, which adds the PLANNING_RECT working_status; on
     * delete only the remaining rectangles are sent.
     */
    private void sendVirtualRect(ArrayList<Wall> lines, boolean update) {
        if ("array".equalsIgnoreCase(wallBean.getVirtual_wall_ctl())) {
            if (proMapData == null) return;
            int[] corners = GeometryUtils.encodeCornersInt(lines, markView.getSide_1x(), markView.getProportion());
            HashMap<String, Object> wallJson = new HashMap<>();
            if (update) {
                wallJson.put("working_status", RobotCommand.PLANNING_RECT.value);
            }
            wallJson.put("virtual_rect_info", corners);
            controller.dispatchWallCommand(thingName, robotInfo.getSub_type(), wallJson);
        } else {
            ZonePoints zonePoints = GeometryUtils.encodeWalls(lines, markView.getSide_1x(), markView.getProportion());
            if (zonePoints != null) {
                HashMap<String, Object> wallJson = new HashMap<>();
                if (update) {
                    wallJson.put("working_status", RobotCommand.PLANNING_RECT.value);
                }
                wallJson.put("virtual_wall_rect_point_num", zonePoints.getPointCount());
                wallJson.put("virtual_wall_rect_x", zonePoints.getEncodedX());
                wallJson.put("virtual_wall_rect_y", zonePoints.getEncodedY());
                controller.dispatchWallCommand(thingName, robotInfo.getSub_type(), wallJson);
            }
        }
    }

    /**
     * Same lock rule and 400 ms post as showView, but fading out to GONE.
     */
    private void hideView(View view) {
        if (view == null) return ;
        if (animationLock.isLocked()) {
            return;
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(300);
        view.setAnimation(alphaAnimation);
        view.setVisibility(View.GONE);
        view.postDelayed(animationLock, alphaAnimation.getDuration() + 100);
    }
    /**
     * Uses setVisibility directly, so the panels close without animation and regardless of
     * animationLock.
     */
    private void hideAllPanels() {
        moreView.setVisibility(View.GONE);
        cleanModeView.setVisibility(View.GONE);
        fanView.setVisibility(View.GONE);
        waterTankView.setVisibility(View.GONE);
        updateFanIcon();
        updateWaterIcon();
    }
    private void hideCleanModePanel(){
        hideView(cleanModeView);
    }
    private void hideGyroPanel(){
        hideView(gyroParentCtrl);
        btnLayout.setVisibility(View.VISIBLE);
    }
    private void hideFanPanel(){
        hideView(fanView);
        updateFanIcon();
    }
    private void hideMorePanel(){
        hideView(moreView);
    }
    private void hideWaterPanel(){
        hideView(waterTankView);
        updateWaterIcon();
    }

    /**
     * Always uses the corner-array encoding whatever the wall control mode, and sends nothing
     * until proMapData has loaded.
     */
    private void sendForbiddenRect(ArrayList<Wall> lines) {
        if (proMapData == null) return;
        int[] corners = GeometryUtils.encodeCornersInt(lines, markView.getSide_1x(), markView.getProportion());
        HashMap<String, Object> forbiddenJson = new HashMap<>();
        forbiddenJson.put("forbidden_rect_info", corners);
        controller.dispatchWallCommand(thingName, robotInfo.getSub_type(), forbiddenJson);
    }

    /**
     * Sets screenWidth as a side effect. Example: screen 1080x2340 with map side 2000 gives
     * 1080/2000 = 0.54; side 8000 gives 0.135, raised to 0.25; side 800 gives 1.35, cut to 1.0.
     */
    private float computeMinScale() {
        int mapHeight = markView.getSide();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        float scaleW = ((float) Math.min(screenWidth, screenHeight)) / (float) mapHeight;
        if (scaleW < 0.25f) {
            scaleW = 0.25f;
        }
        if (scaleW > 1.0f) {
            scaleW = 1.0f;
        }
        return scaleW;
    }

    /**
     * Inverts the mirror transform: with side 100 and proportion 4, view point (280, 240) becomes
     * (30, 40) in "array" mode and (40, 30), axes swapped, in the other mode. Math.rint rounds
     * halves to the even integer.
     */
    private void sendGotoPoint(float pointX, float pointY) {
        if ("array".equalsIgnoreCase(wallBean.getVirtual_wall_ctl())) {
            if (proMapData == null) return;
            HashMap<String, Object> gotoJson = new HashMap<>();
            int[] gotoPoint = {(int) Math.rint(markView.getSide_1x() - pointX / markView.getProportion()),
                    (int) Math.rint(markView.getSide_1x() - pointY / markView.getProportion())};
            gotoJson.put("working_status", "PlanningLocation");
            gotoJson.put("goto_point", gotoPoint);
            controller.dispatchWallCommand(thingName, robotInfo.getSub_type(), gotoJson);
        } else {
            HashMap<String, Object> gotoJson = new HashMap<>();
            int[] gotoPoint = {(int) Math.rint(markView.getSide_1x() - pointY / markView.getProportion()),
                    (int) Math.rint(markView.getSide_1x() - pointX / markView.getProportion())};
            gotoJson.put("working_status", "PlanningLocation");
            gotoJson.put("goto_point", gotoPoint);
            controller.dispatchWallCommand(thingName, robotInfo.getSub_type(), gotoJson);
        }
    }

    /**
     * userTopic is computed before gyroCtrlView is set up because setIsNewVersion reads it. Model
     * checks then relabel or hide buttons before the panel views are looked up.
     */
    @Override
    protected void findViews() {
        userTopic = robotInfo.getProtoInfo() != null
                && "user_topic".equalsIgnoreCase(robotInfo.getProtoInfo().getDirection_ctl());
        markView = (EvMarkView) findViewById(R.id.visual_markView);
        graphicsView = (VisualGraphicsView) findViewById(R.id.visual_graphicsView);
        gyroView = (GyroView) findViewById(R.id.gyro_gyroView);
        areaText = (TextView) findViewById(R.id.gyro_txt_area);
        powerText = (TextView) findViewById(R.id.gyro_txt_power);
        timeText = (TextView) findViewById(R.id.gyro_txt_time);
        gyroParentCtrl = findViewById(R.id.gyro_parent_ctrl);
        btnLayout = (LinearLayout) findViewById(R.id.visual_ll_btn);
        gyroCtrlView = (GyroCtrlView) findViewById(R.id.gyro_ctrlView);
        gyroCtrlView.setIsNewVersion(userTopic);
        startCleanText = (TextView) findViewById(R.id.gyro_txt_clean);
        pointingText = (TextView) findViewById(R.id.gyro_txt_pointing);
        lineText = (TextView) findViewById(R.id.visual_line);
        rectangularText = (TextView) findViewById(R.id.visual_rectangular);
        moreView = findViewById(R.id.visual_rl_more);
        moreText = (TextView) findViewById(R.id.gyro_txt_more);
        arrowsImage = (ImageView) findViewById(R.id.visual_iv_arrows);
        cleanModeText = (TextView) findViewById(R.id.clean_mode);
        cleanModeView = findViewById(R.id.rl_clean_mode);
        cleanModeArrows = findViewById(R.id.visual_clean_mode_arrows);
        networkView = findViewById(R.id.device_network_view);
        moppingText = (TextView) findViewById(R.id.visual_clean_mopping);
        findViewById(R.id.gyro_closeCtrl).setOnClickListener(this);
        TextView backText = (TextView) findViewById(R.id.gyro_txt_back);
        zWetText = (TextView) findViewById(R.id.visual_clean_z_wet);
        spotText = (TextView) findViewById(R.id.visual_clean_spot);
        edgeText = (TextView) findViewById(R.id.visual_clean_edge);
        findViewById(R.id.gyro_txt_reset).setOnClickListener(this);
        backText.setOnClickListener(this);
        edgeText.setOnClickListener(this);
        spotText.setOnClickListener(this);
        moppingText.setOnClickListener(this);
        cleanModeText.setOnClickListener(this);
        robotNotWorkText = (TextView) findViewById(R.id.robot_not_work);
        directionText = (TextView) findViewById(R.id.gyro_txt_direction);
        fanModeText = (TextView) findViewById(R.id.sw_txt_fan_mode);
        waterText = (TextView) findViewById(R.id.gyro_txt_water);
        if(RobotUtils.isModel(robotInfo.getSub_type(), RobotModel.ROBOT_XS_V20, RobotModel.ROBOT_XS0_V20)){
            fanModeText.setText(R.string.fan_clean_power);
            waterText.setVisibility(View.GONE);
        }

        if(RobotUtils.isModel(robotInfo.getSub_type(), RobotModel.ROBOT_XS0_V20)){
            View clean_mode_view_2 = findViewById(R.id.ll_clean_mode_view2);
            if(clean_mode_view_2 != null){
                clean_mode_view_2.setVisibility(View.VISIBLE);
            }
            if(moppingText != null){
                moppingText.setText(R.string.txt_mop);
            }
        }
        fanView = findViewById(R.id.visual_rl_fan);
        waterTankView = findViewById(R.id.rl_water_tank);
        fanNormalText = (TextView) findViewById(R.id.view_fan_normal);
        fanQuietText = (TextView) findViewById(R.id.view_fan_quiet);
        fanStrongText = (TextView) findViewById(R.id.view_fan_strong);
        waterTankOneText = (TextView) findViewById(R.id.gyro_txt_water_tank_one);
        waterTankTwoText = (TextView) findViewById(R.id.gyro_txt_water_tank_two);
        waterTankThreeText = (TextView) findViewById(R.id.gyro_txt_water_tank_three);
        scrollView = (HorizontalScrollView) findViewById(R.id.scroll_view);
        findViewById(R.id.gyro_clear_data).setOnClickListener(this);
        findViewById(R.id.tv_forbidden).setOnClickListener(this);
    }

    /**
     * Also sets thingName as a side effect; one model gets its own layout and every other model
     * gets the x6 layout.
     */
    @Override
    protected int getContentViewId() {
        thingName = robotInfo.getThing_Name();
        if (RobotUtils.isModel(robotInfo.getSub_type(), RobotModel.ROBOT_HX_T810)) {
            return R.layout.a_simple_visual_t810;
        } else
            return R.layout.a_simple_visual_x6;
    }

    /**
     * Builds the presenter and configures the zoom attacher before reading the scale, then wires
     * views, posts the arrow layout and pushes the initial time, area and UI state.
     */
    @Override
    protected void init() {
        setupStatusBarAndTitle();
        controller = new VirtualWallPresenter(this);
        photoAttacher = gyroView.getAttacher();
        photoAttacher.setOnLongClickListener(null);
        markView.setIfDrawBorder(false);
        markView.setThresholds(172, 213, 253, 255);
        markView.setMapBuildListener(this);
        photoAttacher.T();
        photoAttacher.setOnDoubleTapListener(new DoubleTapZoomListener(photoAttacher, markView));

        float minScale = computeMinScale();
        // PhotoView takes minimum, medium and maximum zoom here, so the fit and double-tap zoom
        // stay between minScale and 8.
        photoAttacher.setScaleLevels(minScale, 2f, 8f);
        photoAttacher.w0(markView.getFirstPoint());
        photoAttacher.setOnMatrixChangeListener(this);
        // finish() does not end this method, so init returns right after it.
        if (!gyroView.allocateBitmap(photoAttacher) || !markView.isReady()) {
            finish();
            return;
        }
        gyroView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // One-shot: applies the value from getMinimumScale() centered at
                        // (0.5, 0.5), then removes itself. Returning false cancels this one frame's
                        // draw.
                        photoAttacher.O0(photoAttacher.getMinimumScale(), 0.5f, 0.5f);
                        gyroView.getViewTreeObserver().removeOnPreDrawListener(this);
                        return false;
                    }
                });
        graphicsView.setOnPointListener(pointListener);
        graphicsView.setOnMapTouchListener(mapTouchListener);
        graphicsView.setWallListener(wallListener);
        graphicsView.setDrawDelIcon(true);
        // Posted instead of run directly so button and arrow widths are measured first.
        markView.post(layoutRunnable);
        if (isRobotBusy()) {
            setCleanRunning();
        }
        checkVersion(robotInfo);
        // The map background image is changed only when channelActive is true and the model is not
        // the one with its own layout.
        if (channelActive) {
            if (!RobotUtils.isModel(robotInfo.getSub_type(), RobotModel.ROBOT_HX_T810)) {
                findViewById(R.id.rl_map_bg).setBackgroundResource(R.drawable.img_bg_x6);
            }
        }
        RobotUtils.setCurrentThingName(robotInfo.getThing_Name());
        syncMapData();
        controller.onReceive(thingName);
        updateCleanTime(0);
        updateCleanArea(0, 0);
        refreshUi();
    }

    /**
     * Forwards every zoom or pan so the mark view and the drawing overlay stay aligned with the
     * zoomed base view.
     */
    @Override
    public void onMatrixChanged(RectF rectF, Matrix matrix) {
        markView.onMatrixChanged(rectF, matrix);
        graphicsView.setMapMatrix(rectF, matrix);
    }

    /**
     * Any exception from the refresh is printed and swallowed, so one bad update does not close
     * the screen.
     */
    @Override
    public void onRobotInfoUpdated(ResponseBean<RobotInfo> responseBean) {
        try {
            refreshMap();
            refreshUi();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRobotInfoLoaded(ResponseBean<RobotInfo> responseBean) {
    }

    /**
     * Mode buttons toggle: tapping the active mode's button returns to mode 0. Busy or limit
     * checks show a tip in robotNotWorkText through networkView instead of switching mode.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.visual_rectangular) {
            if (isRobotBusy()) {
                if (robotNotWorkText != null) robotNotWorkText.setText(R.string.robot_is_running);
                RobotUtils.showStatusTip(networkView, true);
                return;
            }
            if (!graphicsView.canAddRect(1)) {
                if (robotNotWorkText != null) robotNotWorkText.setText(R.string.robot_rect_limit);
                RobotUtils.showStatusTip(networkView, true);
                return;
            }
            if (currentMode == 2) setMode(0);
            else setMode(2);
            hideAllPanels();
        } else if (v.getId() == R.id.visual_line) {
            // Unlike the rectangle button, a refused line tap returns without showing any tip.
            if (!canUseLine()) {
                return;
            }
            if (currentMode == 1) setMode(0);
            else setMode(1);
            hideAllPanels();
        } else if (v.getId() == R.id.gyro_txt_pointing) {
            if (currentMode == 4) setMode(0);
            else setMode(4);
            hideAllPanels();
        } else if (v.getId() == R.id.gyro_closeCtrl) {
            hideGyroPanel();
        } else if (v.getId() == R.id.visual_clean_mopping) {
            // The button switches to running before any reply; the next refreshUi resets it from
            // the reported status.
            hideAllPanels();
            setCleanRunning();
            controller.sendCommandJson(thingName, robotInfo.getSub_type(), RobotCommand.ROBOT_CTRL_MODE_MOPPING.value);
        } else if (v.getId() == R.id.visual_clean_z_wet) {
            hideAllPanels();
            setCleanRunning();
            controller.sendCommandJson(thingName, robotInfo.getSub_type(), RobotCommand.ROBOT_CTRL_MODE_AUTO.value);
        } else if (v.getId() == R.id.visual_clean_spot) {
            hideAllPanels();
            setCleanRunning();
            controller.sendCommandJson(thingName, robotInfo.getSub_type(), RobotCommand.ROBOT_CTRL_MODE_SPOT.value);
        } else if (v.getId() == R.id.visual_clean_edge) {
            hideAllPanels();
            setCleanRunning();
            controller.sendCommandJson(thingName, robotInfo.getSub_type(), RobotCommand.ROBOT_CTRL_MODE_EDGE.value);
        } else if (v.getId() == R.id.clean_mode) {
            scrollView.fullScroll(View.FOCUS_LEFT);
            setMode(0);
            if (cleanModeView.getVisibility() == View.VISIBLE) {
                hideCleanModePanel();
            } else {
                showCleanModePanel();
            }
        } else if (v.getId() == R.id.gyro_txt_reset) {
            // Refits the view to the cleaned area and sends the location alarm command.
            hideAllPanels();
            fitMapToRobot();
            controller.sendCommandJson(thingName, robotInfo.getSub_type(), RobotCommand.ROBOT_LOCATION_ALARM.value);
        } else if (v.getId() == R.id.gyro_clear_data) {
            hideAllPanels();
            // Goes straight through AwsCommandSender with the "del_history_map" command rather
            // than through the presenter.
            AwsCommandSender.sendMapCommand(robotInfo.getSub_type(), robotInfo.getThing_Name(), TApplication.getLoginKey(), "del_history_map");
        } else if (v.getId() == R.id.gyro_txt_back) {
            hideAllPanels();
            // Setting the local status to GO_CHARGE makes isRobotBusy true at once, so the busy
            // guards and dimmed buttons apply before the robot reports back.
            if (robotInfo != null && robotInfo.getmRobotStatus() != null) {
                robotInfo.getmRobotStatus().setRobotStatus(RobotCommand2.ROBOT_WORK_STATUS_GO_CHARGE.code);
            }
            setMode(0);
            setCleanRunning();
            controller.sendCommandJson(thingName, robotInfo.getSub_type(), RobotCommand.ROBOT_CTRL_CLEAN_CHARGE.value);
            hideAllPanels();
        } else if (v.getId() == R.id.gyro_txt_direction) {
            if (isRobotBusy()) {
                if (robotNotWorkText != null) robotNotWorkText.setText(R.string.robot_is_running);
                RobotUtils.showStatusTip(networkView, true);
                return;
            }
            hideAllPanels();
            setMode(0);
            showGyroPanel();
        } else if (v.getId() == R.id.gyro_txt_clean) {
            // Toggles on the local flag: stop when running, otherwise auto clean, each switching
            // the button first.
            if (cleanRunning) {
                setCleanIdle();
                controller.sendCommandJson(thingName, robotInfo.getSub_type(), RobotCommand.ROBOT_CTRL_CLEAN_STOP.value);
            } else {
                setCleanRunning();
                controller.sendCommandJson(thingName, robotInfo.getSub_type(), RobotCommand.ROBOT_CTRL_MODE_AUTO.value);
            }
            hideAllPanels();
        } else if (v.getId() == R.id.gyro_txt_more) {
            scrollView.fullScroll(View.FOCUS_RIGHT);
            setMode(0);
            if (moreView.getVisibility() == View.VISIBLE) {
                hideMorePanel();
            } else {
                showMorePanel();
            }
        } else if (v.getId() == R.id.sw_txt_fan_mode) {
            scrollView.fullScroll(View.FOCUS_LEFT);
            if (fanView.getVisibility() == View.VISIBLE) {
                hideFanPanel();
            } else {
                showFanPanel();
            }
        } else if (v.getId() == R.id.view_fan_normal) {
            // Sends the fan setting through dispatchWallCommand, then highlights the chosen speed
            // at once from the parsed command value instead of waiting for a status update.
            hideFanPanel();
            pendingParams.clear();
            pendingParams.put("fan_status", RobotCommand.ROBOT_CTRL_SPEED_NORMAL.value);
            controller.dispatchWallCommand(thingName, robotInfo.getSub_type(), pendingParams);
            applyFanIcon(RobotUtils.parseFanStatus(RobotCommand.ROBOT_CTRL_SPEED_NORMAL.value));
        } else  if (v.getId() == R.id.view_fan_quiet) {
            hideFanPanel();
            pendingParams.clear();
            pendingParams.put("fan_status", RobotCommand.ROBOT_CTRL_SPEED_SOUND_STOP.value);
            controller.dispatchWallCommand(thingName, robotInfo.getSub_type(), pendingParams);
            applyFanIcon(RobotUtils.parseFanStatus(RobotCommand.ROBOT_CTRL_SPEED_SOUND_STOP.value));
        } else if (v.getId() == R.id.view_fan_strong) {
            hideFanPanel();
            pendingParams.clear();
            pendingParams.put("fan_status", RobotCommand.ROBOT_CTRL_SPEED_STRONG.value);
            controller.dispatchWallCommand(thingName, robotInfo.getSub_type(), pendingParams);
            applyFanIcon(RobotUtils.parseFanStatus(RobotCommand.ROBOT_CTRL_SPEED_STRONG.value));
        } else if (v.getId() == R.id.gyro_txt_water) {
            scrollView.fullScroll(View.FOCUS_LEFT);
            if (waterTankView.getVisibility() == View.VISIBLE) {
                hideWaterPanel();
            } else {
                showWaterPanel();
            }
        } else if (v.getId() == R.id.gyro_txt_water_tank_one) {
            // Same pattern for the water level: send, then highlight the chosen level locally.
            hideWaterPanel();
            pendingParams.clear();
            pendingParams.put("water_level", RobotCommand.ROBOT_WATER_TANK_LOW.value);
            controller.dispatchWallCommand(thingName, robotInfo.getSub_type(), pendingParams);
            applyWaterLevel(RobotCommand.ROBOT_WATER_TANK_LOW.value);
        } else if (v.getId() == R.id.gyro_txt_water_tank_two){
            hideWaterPanel();
            pendingParams.clear();
            pendingParams.put("water_level", RobotCommand.ROBOT_WATER_TANK_DEFAULT.value);
            controller.dispatchWallCommand(thingName, robotInfo.getSub_type(), pendingParams);
            applyWaterLevel(RobotCommand.ROBOT_WATER_TANK_DEFAULT.value);
        } else if (v.getId() == R.id.gyro_txt_water_tank_three) {
            hideWaterPanel();
            pendingParams.clear();
            pendingParams.put("water_level", RobotCommand.ROBOT_WATER_TANK_HIGH.value);
            controller.dispatchWallCommand(thingName, robotInfo.getSub_type(), pendingParams);
            applyWaterLevel(RobotCommand.ROBOT_WATER_TANK_HIGH.value);
        } else if (v.getId() == R.id.tv_forbidden) {
            // The forbidden-area mode (5) is refused while the robot is busy, like the rectangle
            // button.
            if (isRobotBusy()) {
                if(robotNotWorkText != null) robotNotWorkText.setText(R.string.robot_is_running);
                RobotUtils.showStatusTip(networkView, true);
                return ;
            }
            if (currentMode == 5) setMode(0);
            else setMode(5);
            hideAllPanels();
        }
    }


    /**
     * Formats the robot's display name into the network error text and shows the tip;
     * pendingHandler carries it, and onRobotInfoChanged or onPause remove it.
     */
    private Runnable networkErrorRunnable = new Runnable() {
        @Override
        public void run() {
            if(robotNotWorkText != null)  robotNotWorkText.setText(String.format(getResources().getString(R.string.net_work_error), RobotUtils.getDisplayName(robotInfo)));
            RobotUtils.showStatusTip(networkView, true);
        }
    };

    /**
     * Holds networkErrorRunnable; onPause clears it.
     */
    private Handler pendingHandler = new Handler();

    /**
     * Shared by showView and hideView to block new fades while it reports locked.
     */
    private AnimationLock animationLock = new AnimationLock();

    /**
     * Caches the last parsed map under thingName, stops any repeating direction send and frees
     * both views' bitmaps.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ValueCache.getInstance().put(thingName, proMapData);
        uiHandler.removeCallbacksAndMessages(null);
        gyroView.recycleBitmap();
        markView.resetBitmaps();
        System.gc();
    }

    /**
     * The branches are chosen by event code: 2104 and 2105 can close the screen, 8133 delivers a
     * historical map, and 2026 has the presenter receive again for this thing name.
     */
    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        if (2104 == eventBean.getWhat()) {
            @SuppressWarnings("unchecked")
            List<String> statusList = (List<String>) eventBean.getObj();
            boolean found = false;
            // The loop checks every entry with no early exit; an empty list leaves found false and
            // finishes the activity.
            for (String temp : statusList) {
                found |= temp.equals(thingName);
            }
            if (!found) {
                finish();
            }
        } else if (2105 == eventBean.getWhat()) {
            if (thingName != null && thingName.equals(eventBean.getObj())) {
                finish();
            }
        } else if (8133 == eventBean.getWhat()) {
            // The historical map is kept only when its path data equals this robot's thing name
            // ignoring case.
            MapData mapData = (MapData) eventBean.getObj();
            if (mapData != null && robotInfo.getThing_Name().equalsIgnoreCase(mapData.getPathData())) {
                this.historicalMap = mapData;
                markView.setHistoricalMapData(mapData);
            }
        } else if (2026 == eventBean.getWhat()) {
            if (controller != null) controller.onReceive(thingName);
        }
    }

    /**
     * Back closes one open panel per press in a fixed order (gyro, more, clean mode, fan, water)
     * and reaches super only when none is visible.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (gyroParentCtrl.getVisibility() == View.VISIBLE) {
                hideGyroPanel();
                return true;
            } else if (moreView.getVisibility() == View.VISIBLE) {
                hideMorePanel();
                return true;
            } else if (cleanModeView.getVisibility() == View.VISIBLE) {
                hideCleanModePanel();
                return true;
            } else if (fanView.getVisibility() == View.VISIBLE) {
                hideFanPanel();
                return true;
            } else if (waterTankView.getVisibility() == View.VISIBLE) {
                hideWaterPanel();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels any pending networkErrorRunnable when leaving the screen, and ends the
        // repeated direction send: a press on the pad after resume starts it again.
        pendingHandler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Only part of the buttons are wired here; findViews wires the others.
     */
    @Override
    protected void setListener() {
        directionText.setOnClickListener(this);
        zWetText.setOnClickListener(this);
        startCleanText.setOnClickListener(this);
        pointingText.setOnClickListener(this);
        lineText.setOnClickListener(this);
        rectangularText.setOnClickListener(this);
        moreText.setOnClickListener(this);
        gyroCtrlView.setIsAwsRobot(true);
        gyroCtrlView.setOnAwsCtrlListener(new GyroCtrlView.AwsCtrlListener() {
            @Override
            public void onAwsCommand(RobotCommand command) {
                // ROBOT_CTRL_STOP is matched exactly, ROBOT_NEW_CTRL_STOP ignoring case; any other
                // command marks manual control as active and shows the control title.
                if (!command.value.equals(RobotCommand.ROBOT_CTRL_STOP.value) 
                        && !command.value.equalsIgnoreCase(RobotCommand.ROBOT_NEW_CTRL_STOP.value)) {
                    ctrlActive = true;
                    titleView.setTitle(R.string.robot_status_ctrl);
                } else {
                    ctrlActive = false;
                }
                pendingCommand = command.value;
                // With userTopic the command is posted with no delay and repeats through
                // sendCtrlRunnable; otherwise the presenter sends it once.
                if (userTopic) {
                    scheduleCtrlSend(false);
                } else {
                    controller.sendCommandJson(thingName, robotInfo.getSub_type(), command.value);
                }
            }
        });
        fanModeText.setOnClickListener(this);
        waterText.setOnClickListener(this);
        fanNormalText.setOnClickListener(this);
        fanQuietText.setOnClickListener(this);
        fanStrongText.setOnClickListener(this);
        waterTankOneText.setOnClickListener(this);
        waterTankTwoText.setOnClickListener(this);
        waterTankThreeText.setOnClickListener(this);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void ServiceConnected() {
    }

    @Override
    public void ServiceDisconnected() {
    }

    /**
     * Receives the tapped point in view coordinates, marks it, leaves pointing mode and sends it
     * through sendGotoPoint, which converts it to map coordinates.
     */
    private PairCallback pointListener = new PairCallback() {
        @Override
        public void onPair(int pointX, int pointY) {
            markView.setChargePoint(true, pointX, pointY);
            setMode(0);
            sendGotoPoint(pointX, pointY);
        }
    };


    /**
     * Any touch on the map closes all panels without animation.
     */
    private VoidCallback mapTouchListener = new VoidCallback() {
        @Override
        public void call() {
            hideAllPanels();
        }
    };

    @Override
    protected String getMapTopic() {
        return RobotUtils.getMapTopic(robotInfo.getThing_Name());
    }

    @Override
    protected String getMapType() {
        return "yw_vs";
    }

    @Override
    protected void showMapJson(String jsonData) {
        loadMapJson(jsonData);
    }

    /**
     * A status whose path status equals the reported working status cancels a pending network
     * error tip before the screen refreshes.
     */
    @Override
    protected void onRobotInfoChanged() {
        if (robotInfo.getmRobotStatus() != null
                && robotInfo.getmRobotStatus().getRobotPathStatus() == robotInfo.getReported_working_status()) {
            pendingHandler.removeCallbacks(networkErrorRunnable);
        }
        refreshMap();
        refreshUi();
    }

    /**
     * Uses the operatingM value graphicsView reports: 0 sends walls, 1 rectangles, 2 forbidden
     * rectangles; other values send nothing.
     */
    private VirtualWallConstants.WallListener wallListener = new VirtualWallConstants.WallListener() {

        @Override
        public void onWallAdded(int operatingM, Wall newLine, ArrayList<Wall> lines) {
            switch (operatingM) {
                // 添加直线
                case 0:
                    setMode(0);
                    sendVirtualWall(lines);
                    break;
                // 添加矩形区域
                case 1:
                    sendVirtualRect(lines, true);
                    setMode(0);
                    break;
                // 添加限制区域
                case 2:
                    sendForbiddenRect(lines);
                    setMode(0);
                    break;
                default:
                    break;
            }
            // Counts changed, so the line and rectangle buttons are re-dimmed against their
            // limits.
            updateButtonAlpha();
        }

        @Override
        public void onWallDeleted(int operatingM, Wall delLine, ArrayList<Wall> lines) {
            switch (operatingM) {
                case 0:
                    sendVirtualWall(lines);
                    break;
                case 1:
                    sendVirtualRect(lines, false);
                    break;
                case 2:
                    sendForbiddenRect(lines);
                    break;
                default:
                    break;
            }
            // After any deletion the view returns to mode 0, whichever shape type was removed.
            setMode(0);
            updateButtonAlpha();
        }

        @Override
        public void onModeChanged(int operatingM) {

        }

    };

    /**
     * Halves the x-value array length and rounds: 7 values give 3.5, rounded to 4; a null array
     * gives 0.
     */
    int countPathPoints(MapDrawState mapDrawState) {
        if(mapDrawState.getXValues() == null) return 0;
        return Math.round((float) mapDrawState.getXValues().length / 2);
    }

    /**
     * The first update fits the view to the cleaned area. With channelActive, the area comes from
     * proMapData and the point count, and nothing is shown until a map has loaded.
     */
    @Override
    public void onMapUpdated(RectF paintRect, MapDrawState mapDrawState) {
        graphicsView.setPTrackPath(mapDrawState);
        if (firstMapUpdate) {
            fitMapToRobot();
            firstMapUpdate = false;
        }
        if (channelActive) {
            if (proMapData == null) return;
            updateCleanArea(proMapData.getClean_area_m2(), countPathPoints(mapDrawState));
        }
    }

    @Override
    public void onMapReset() {

    }

    /**
     * Submits the pending syncTask first, then reads working_status. optString returns an empty
     * string when the key is missing, and the return then skips refreshUi; a parse exception is
     * printed and refreshUi still runs.
     */
    @Override
    public void onCommandSucceeded(String response) {
        try {
            if (syncTask != null) {
                syncTask.submit(true);
            }
            JSONObject json = new JSONObject(response);
            String realStatus = json.optString("working_status");
            if (RobotUtils.isEmpty(realStatus)) return;
            // update runtime data
            RobotUtils.setWorkingStatus(robotInfo, realStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshUi();
    }

    @Override
    public void onCommandFailed(String errorMsg) {

    }

    @Override
    public void onWallSucceeded(String json) {

    }

    @Override
    public void onWallFailed(String errorMsg) {

    }
}
