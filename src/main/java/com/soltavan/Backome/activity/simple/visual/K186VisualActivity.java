/*
 * Shows a robot's cleaning map and lets the user drive the robot, pick clean modes, fan and water
 * levels, and draw virtual walls and a go-to point. init connects the gyroView attacher to
 * markView and graphicsView through onMatrixChanged, so both overlays follow one zoom and pan
 * matrix. Robot state arrives through onRobotInfoChanged, onRobotInfoUpdated and
 * onCommandSucceeded, and each ends in updateMapAndStatus or refreshUi, which redraw the track,
 * walls, markers and buttons. Map JSON fills mapData. Wall and point edits come back from
 * graphicsView through wallListener and pointListener, are converted with markView's side_1x and
 * proportion, and go out through deviceController. The shared editMode, set in onClick, selects
 * the drawing tool.
 */
package com.soltavan.Backome.activity.simple.visual;

import com.soltavan.Backome.activity.simple.gyro.GyroView;
import com.yg.mapfactory.model.Wall;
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
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.SystemBarUtils;
import com.soltavan.Backome.utils.aws.AwsCommandSender;
import com.soltavan.Backome.view.swipemenulistview.MyScrollView;
import anim.AnimationLock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity is itself the click listener, the matrix listener, the wall result view and the map
 * build listener, so every callback below updates the same fields.
 */
public class K186VisualActivity extends MapActivity implements View.OnClickListener, OnMatrixChangedListener, VirtualWallView, EvMarkView.MapBuildListener {

	private VisualGraphicsView graphicsView;
	private EvMarkView markView;
	private GyroView gyroView;
	private TextView areaText;
	private TextView powerText;
	private TextView timeText;
	private RelativeLayout fanLayout;
	private RelativeLayout ctrlParent;
	private RelativeLayout ctrlButtons;
	private LinearLayout buttonBar;
	private GyroCtrlView ctrlView;
	private PhotoViewAttacher attacher;
	private TextView pointingText;
	private TextView cleanText;
	private TextView lineText;
	private TextView rectangleText;
	private TextView moreText;
	private RelativeLayout moreLayout;
	private ImageView arrowsImage;
	private RelativeLayout cleanModeLayout;
	private TextView cleanModeText;
	private View cleanModeArrows;
	private TextView fanText;
	private ImageView fanArrowsImage;
	private TextView zWetText;
	private TextView directionText;
	private TextView notWorkText;
	private View networkView, networkErrorView;
	private TextView waterTextView, waterTankOneText, waterTankTwoText, waterTankThreeText;
	private MyScrollView scrollView;
	private View waterTankLayout;
	private TextView deleteText;

	/**
	 * Becomes true when the drive pad sends any command other than stop, and false on stop. While
	 * it is true, refreshUi leaves the control-status title in place instead of showing the robot
	 * name.
	 */
	private boolean isCtrlActive = false;
	/**
	 * Tracks which clean button is showing. showStartCleanButton and showStopCleanButton set it,
	 * and the gyro_txt_clean click reads it to choose between stop and auto clean.
	 */
	private boolean isCleaning = false;
	/**
	 * The value 4 is used twice: as the pointing edit mode and as the argument passed to
	 * graphicsView.canAddLine.
	 */
	private final int initialValue = 4;
	/**
	 * Holds the drawing tool that onClick selects: 0 none, 1 line, 2 rectangle, 3 delete, 4
	 * pointing. updateModeIcons pushes it to the attacher and to graphicsView.
	 */
	private int editMode;
	/**
	 * Holds the last parsed map JSON. In "array" mode the wall and go-to senders return without
	 * sending while it is null, and onMapUpdated reads its clean area.
	 */
	private ProMapData mapData;
	private String thingName;
	/**
	 * Stays true until the first onMapUpdated, which zooms to the track and then clears it.
	 * updateMapAndStatus also passes it to setTrackData.
	 */
	private boolean isFirstTrack = true;
	/**
	 * Filled by event 8133 when the map belongs to this robot. While it is non-null,
	 * checkMapUpdate skips the history request.
	 */
	private MapData cachedMapData;
	private VirtualWallPresenter deviceController;
	/**
	 * Replaced on every updateVirtualWall call. Its virtual_wall_ctl value chooses between the
	 * "array" encoding and the point-list encoding in the senders, so it must be loaded before any
	 * wall or go-to edit is sent.
	 */
	private WallBean wallBean;
	/**
	 * Holds the display width in pixels. computeMinScale sets it, and zoomToRect uses it to fit
	 * wide rects.
	 */
	private int screenSize;
	/**
	 * Holds the area last derived from the track point count. updateAreaText keeps it while the
	 * robot is working and the value is nonzero.
	 */
	private double cleanArea;

	/**
	 * Aligns each arrow image under its button by giving the image a left padding equal to the
	 * button's x position in the window plus a quarter of its width. For example, x 300 and width
	 * 200 give a padding of 350. It ends with updateMapAndStatus for the first draw.
	 */
	private Runnable layoutRunnable = new Runnable() {
		@Override
		public void run() {
			int[] xy = new int[2];
			if (buttonBar != null && moreText != null && arrowsImage != null) {
				moreText.getLocationInWindow(xy);
				int padding = xy[0] + moreText.getWidth() / 4;
				arrowsImage.setPadding(padding, 0, 0, 0);
			}
			if (cleanModeText != null && cleanModeArrows != null) {
				cleanModeText.getLocationInWindow(xy);
				int padding = xy[0] + cleanModeText.getWidth() / 4;
				cleanModeArrows.setPadding(padding, 0, 0, 0);
			}
			if (fanText != null && fanArrowsImage != null) {
				fanText.getLocationInWindow(xy);
				int padding = xy[0] + fanText.getWidth() / 4;
				fanArrowsImage.setPadding(padding, 0, 0, 0);
			}
			// The water arrow view is looked up on every run, and its width comes from left and
			// right. locationDelta only feeds the log line.
			View imgArrows = findViewById(R.id.img_water_tank_arrows);
			if (waterTextView != null && imgArrows != null){
				waterTextView.getLocationInWindow(xy);
				int left = waterTextView.getLeft();
				int right = waterTextView.getRight();
				int width = right - left;
				int locationDelta = xy[1] - xy[0];
				Logger.printTagged("控件宽度", width + "---" +waterTextView.getWidth() + "---" + locationDelta);
				int padding = xy[0] + width / 4;
				imgArrows.setPadding(padding, 0, 0, 0);
			}
			updateMapAndStatus();
		}
	};

	@Override
	protected void findViews() {
		markView = findViewById(R.id.visual_markView);
		graphicsView = findViewById(R.id.visual_graphicsView);
		gyroView = findViewById(R.id.gyro_gyroView);
		areaText = findViewById(R.id.gyro_txt_area);
		powerText = findViewById(R.id.gyro_txt_power);
		timeText = findViewById(R.id.gyro_txt_time);

		fanLayout = findViewById(R.id.visual_rl_fan);
		ctrlParent = findViewById(R.id.gyro_parent_ctrl);

		ctrlButtons = findViewById(R.id.gyro_ll_btn);
		buttonBar = findViewById(R.id.visual_ll_btn);
		ctrlView = findViewById(R.id.gyro_ctrlView);
		cleanText = findViewById(R.id.gyro_txt_clean);
		fanText = findViewById(R.id.gyro_txt_fan);
		pointingText = findViewById(R.id.gyro_txt_pointing);
		lineText = findViewById(R.id.visual_line);
		rectangleText = findViewById(R.id.visual_rectangular);
		deleteText = findViewById(R.id.visual_del);
		moreLayout = findViewById(R.id.visual_rl_more);
		moreText = findViewById(R.id.gyro_txt_more);
		arrowsImage = findViewById(R.id.visual_iv_arrows);
		fanArrowsImage = findViewById(R.id.visual_iv_fan_arrows);
		cleanModeText = findViewById(R.id.clean_mode);
		cleanModeLayout = findViewById(R.id.rl_clean_mode);
		cleanModeArrows = findViewById(R.id.visual_clean_mode_arrows);
		networkView = findViewById(R.id.device_network_view);
		View visualCleanMopping = findViewById(R.id.visual_clean_mopping);

		findViewById(R.id.gyro_closeCtrl).setOnClickListener(this);
		findViewById(R.id.visual_fan_quiet).setOnClickListener(this);
		findViewById(R.id.visual_fan_normal).setOnClickListener(this);
		findViewById(R.id.visual_fan_strong).setOnClickListener(this);
		View txtBack = findViewById(R.id.gyro_txt_back);
		zWetText = findViewById(R.id.visual_clean_z_wet);
		View cleanSpot = findViewById(R.id.visual_clean_spot);
		View cleanEdge = findViewById(R.id.visual_clean_edge);
		findViewById(R.id.visual_clean_single).setOnClickListener(this);
		findViewById(R.id.gyro_txt_reset).setOnClickListener(this);
		if (txtBack != null) {
			txtBack.setOnClickListener(this);
		}
		if (cleanEdge != null) {
			cleanEdge.setOnClickListener(this);
		}
		if (cleanSpot != null) {
			cleanSpot.setOnClickListener(this);
		}
		if (visualCleanMopping != null) {
			visualCleanMopping.setOnClickListener(this);
		}
		if(cleanModeText != null){
			cleanModeText.setOnClickListener(this);
		}
		notWorkText = findViewById(R.id.robot_not_work);
		directionText = findViewById(R.id.gyro_txt_direction);
		networkErrorView = findViewById(R.id.network_error);
		waterTextView = findViewById(R.id.gyro_txt_water);
		waterTankOneText = findViewById(R.id.gyro_txt_water_tank_one);
		waterTankTwoText = findViewById(R.id.gyro_txt_water_tank_two);
		waterTankThreeText = findViewById(R.id.gyro_txt_water_tank_three);
		scrollView = findViewById(R.id.scroll_view);
		waterTankLayout = findViewById(R.id.rl_water_tank);
	}

	@Override
	protected int getContentViewId() {
		thingName = robotInfo.getThing_Name();
		return R.layout.a_simple_visual_k186;
	}

	@Override
	protected void init() {
		setupStatusBar();
		deviceController = new VirtualWallPresenter(this);
		attacher = gyroView.getAttacher();
		attacher.setOnLongClickListener(null);
		markView.setMapBuildListener(this);
		// The map border is drawn only after map research is completed. onRobotInfoChanged
		// evaluates this again on each update.
		markView.setIfDrawBorder(isMapResearchCompleted());
		markView.setThresholds(172, 213, 253, 255);
		markView.setPositioningIcon(R.drawable.img_point, false);
		attacher.T();
		attacher.setOnDoubleTapListener(new DoubleTapZoomListener(attacher, markView));
		// computeMinScale also stores screenSize, which zoomToRect needs later.
		float minScale = computeMinScale();
		attacher.setScaleLevels(minScale, 2f, 8f);
		attacher.w0(markView.getFirstPoint());

		// Registering this listener keeps markView and graphicsView on the same matrix as
		// gyroView.
		attacher.setOnMatrixChangeListener(this);
		// finish() does not return from init, so init returns right after it.
		if (!gyroView.allocateBitmap(attacher) || !markView.isReady()) {
			finish();
			return;
		}
		// Runs once before gyroView's next draw and then removes itself. Returning false cancels
		// that draw pass.
		gyroView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				attacher.O0(attacher.getMinimumScale(), 0.5f, 0.5f);
				gyroView.getViewTreeObserver().removeOnPreDrawListener(this);
				return false;
			}
		});
		graphicsView.setOnPointListener(pointListener);
		graphicsView.setOnMapTouchListener(mapTouchListener);
		graphicsView.setWallListener(wallListener);
		// Posted rather than called, so it runs on a later turn of the main loop after init has
		// returned.
		handler.post(layoutRunnable);
		RobotUtils.setCurrentThingName(robotInfo.getThing_Name());
		checkVersion(robotInfo);
		checkMapUpdate();
		deviceController.onReceive(thingName);
		// Time and area start at zero until robot data arrives.
		updateTimeText(0);
		updateAreaText(0, 0);
		refreshUi();
	}

	/**
	 * Requests the history map only when the robot software version is below "1.2.0" and no map
	 * has been cached yet.
	 */
	private void checkMapUpdate() {
		if (cachedMapData != null) {
			return;
		}
		if (!RobotUtils.isVersionAtLeast(robotInfo.getSoltavan_software_version(), "1.2.0")) {
			String loginKey = TApplication.getLoginKey();
			AwsCommandSender.requestHistoryMap(robotInfo.getSub_type(), robotInfo.getThing_Name(),
					loginKey);
		}
	}

	/**
	 * Sends a single command value for this robot's thing name and sub type. The drive pad and the
	 * clean-mode buttons use it.
	 */
	private void sendCtrlCommand(String value) {
		deviceController.sendCommandJson(robotInfo.getThing_Name(),
				robotInfo.getSub_type(), value);
	}

	@Override
	public void onMatrixChanged(RectF rect, Matrix matrix) {
		markView.onMatrixChanged(rect, matrix);
		graphicsView.setMapMatrix(rect, matrix);
	}

	@Override
	public void ServiceConnected() {

	}

	@Override
	public void ServiceDisconnected() {

	}

	@Override
	protected void setListener() {
		if (directionText != null) {
			directionText.setOnClickListener(this);
		}
		if (zWetText != null) {
			zWetText.setOnClickListener(this);
		}
		if (cleanText != null) {
			cleanText.setOnClickListener(this);
		}
		if (pointingText != null) {
			pointingText.setOnClickListener(this);
		}
		if (lineText != null) {
			lineText.setOnClickListener(this);
		}
		if (rectangleText != null) {
			rectangleText.setOnClickListener(this);
		}
		if (deleteText != null) {
			deleteText.setOnClickListener(this);
		}
		if (moreText != null) {
			moreText.setOnClickListener(this);
		}
		if (fanText != null) {
			fanText.setOnClickListener(this);
		}
		if (ctrlView != null) {
			ctrlView.setIsAwsRobot(true);
		}
		waterTextView.setOnClickListener(this);
		waterTankOneText.setOnClickListener(this);
		waterTankTwoText.setOnClickListener(this);
		waterTankThreeText.setOnClickListener(this);

		// Any scroll closes every open panel.
		scrollView.setScrollViewListener(new MyScrollView.ScrollListener() {
			@Override
			public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldX, int oldY) {
				hideAllPanels();
			}
		});
		if (ctrlView != null) {
			ctrlView.setOnAwsCtrlListener(new GyroCtrlView.AwsCtrlListener() {
				@Override
				public void onAwsCommand(RobotCommand robotCommand) {
					if (robotCommand.value.equals(RobotCommand.ROBOT_CTRL_STOP.value)) {
						isCtrlActive = false;
					} else {
						isCtrlActive = true;
						titleView.setTitle(R.string.robot_status_ctrl);
					}
					sendCtrlCommand(robotCommand.value);
				}
			});
		}
	}

	/**
	 * Sets the panels to GONE directly without animation, so unlike hideView it is never blocked
	 * by the animation lock.
	 */
	private void hideAllPanels() {
		if (fanLayout != null) {
			fanLayout.setVisibility(View.GONE);
		}
		if (moreLayout != null) {
			moreLayout.setVisibility(View.GONE);
		}
		if (cleanModeLayout != null) {
			cleanModeLayout.setVisibility(View.GONE);
		}
		if (waterTankLayout != null){
			waterTankLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The button row is made INVISIBLE rather than GONE, so it keeps its space while the control
	 * panel shows.
	 */
	private void showCtrlPanel() {
		if (moreLayout != null && moreLayout.getVisibility() == View.VISIBLE) {
			moreLayout.setVisibility(View.GONE);
		}
		if (ctrlButtons != null) {
			ctrlButtons.setVisibility(View.INVISIBLE);
		}
		showView(ctrlParent);
	}

	/**
	 * Returns without change while animationRunnable reports it is locked. Otherwise it starts a
	 * 300 ms fade-in and posts animationRunnable 400 ms later (300 plus 100).
	 */
	private void showView(View view) {
		if (view == null) {
			return;
		}
		if (animationRunnable.isLocked()) {
			return;
		}
		Animation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(300);
		view.setAnimation(alphaAnimation);
		view.setVisibility(View.VISIBLE);
		view.postDelayed(animationRunnable, alphaAnimation.getDuration() + 100);
	}

	private void hideCtrlPanel() {
		hideView(ctrlParent);
		if (ctrlButtons != null) {
			ctrlButtons.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Closes the other panels first, so only the water menu ends up open.
	 */
	private void showWaterMenu(){
		hideAllPanels();
		showView(waterTankLayout);
	}

	private void hideWaterPanel(){
		hideView(waterTankLayout);
	}

	/**
	 * Mirrors showView with a fade-out. The visibility becomes GONE at once and the animation
	 * plays over it.
	 */
	private void hideView(View view) {
		if (view == null) {
			return;
		}
		if (animationRunnable.isLocked()) {
			return;
		}
		Animation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setDuration(300);
		view.setAnimation(alphaAnimation);
		view.setVisibility(View.GONE);
		view.postDelayed(animationRunnable, alphaAnimation.getDuration() + 100);
	}

	/**
	 * Without channelActive, the track is drawn from robotInfo's own map fields. With it, the
	 * track comes through onMapUpdated instead. Walls, the go-to point and the charger are
	 * refreshed in both cases.
	 */
	private void updateMapAndStatus() {
		if (!channelActive) {
			RobotStatus robotStatus = robotInfo.getmRobotStatus();
			GyroBean gyroBean = RobotUtils.getGyroBean(robotInfo);
			// The old point count is read before setTrackData, so the check below zooms only on
			// the change from no points to some points.
			int pathPointNum = markView.getPointNum();
			String mapKey = robotInfo.getMap_data();
			markView.setTrackData(gyroBean, isFirstTrack, robotStatus.getRobotPathStatus(), new MapData().populate(mapKey, robotInfo.getFull_map_version(), robotInfo.getUl_pos(), robotInfo.getDr_pos()));
			if (pathPointNum <= 0 && gyroBean.getPointNum() > 0) {
				zoomToRect();
			}
			updateAreaText(robotStatus.getClean_area(), 0);
			updateTimeText(robotInfo.getCleanTime());
		}
		updateVirtualWall();
		updateGotoPoint();
		updateChargerMark();
	}

	/**
	 * "array" walls are scaled with markView's side_1x and proportion. Otherwise the bean is
	 * handed over as it is.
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
	 * Converts robot coordinates to view coordinates as (side_1x - c) * proportion. With
	 * channelActive the x and y order is kept; otherwise it is swapped. For example, side_1x 500,
	 * proportion 2 and charger (100, 200) give (800, 600) with channelActive and (600, 800)
	 * without it.
	 */
	private void updateChargerMark() {
		float[] charger_point = robotInfo.getCharger_point();
		if (charger_point != null && charger_point.length > 1) {
			if (channelActive) {
				markView.setRobotPoint(true, (markView.getSide_1x() - charger_point[0])
						* markView.getProportion(), (markView.getSide_1x() - charger_point[1]) * markView.getProportion());
			} else {
				markView.setRobotPoint(true, (markView.getSide_1x() - charger_point[1])
						* markView.getProportion(), (markView.getSide_1x() - charger_point[0]) * markView.getProportion());
			}
		} else {
			// When there is no point, or fewer than two values, the marker is hidden.
			markView.setRobotPoint(false, 0, 0);
		}
	}

	/**
	 * Uses the same conversion and order swap as updateChargerMark, but feeds setChargePoint.
	 * sendGotoPoint applies the inverse formula.
	 */
	private void updateGotoPoint() {
		float[] goto_point = robotInfo.getGoto_point();
		if (goto_point != null && goto_point.length > 1) {
			if (channelActive) {
				double gotX = (markView.getSide_1x() - goto_point[0]) * markView.getProportion();
				double gotY = (markView.getSide_1x() - goto_point[1]) * markView.getProportion();
				markView.setChargePoint(true, gotX, gotY);
			} else {
				double gotX = (markView.getSide_1x() - goto_point[1]) * markView.getProportion();
				double gotY = (markView.getSide_1x() - goto_point[0]) * markView.getProportion();
				markView.setChargePoint(true, gotX, gotY);
			}
		} else {
			markView.setChargePoint(false, 0, 0);
		}
	}

	@Override
	public void onMapUpdated(RectF rectF, MapDrawState mapState) {
		graphicsView.setPTrackPath(mapState);
		if (isFirstTrack) {
			zoomToRect();
			isFirstTrack = false;
		}

		if (channelActive && mapData != null) {
			updateAreaText(mapData.getClean_area_m2(), getHalfPointCount(mapState));
		}
	}

	/**
	 * Shows the reported area when it is positive. Otherwise, while the robot is working and
	 * cleanArea is nonzero, the old value stays. In every other case cleanArea becomes point_num *
	 * 0.0256; for example, 250 points give 6.4. A call with 0 points while the robot is idle
	 * resets cleanArea to 0.
	 */
	private void updateAreaText(double clean_area, int point_num) {
		if (clean_area > 0) {
			areaText.setText(RobotUtils.formatArea(context, clean_area));
		} else {
			RobotStatus robotStatus = robotInfo.getmRobotStatus();
			if (robotStatus != null && RobotUtils.isWorkingStatus(robotInfo.getmRobotStatus().getRobotStatus())) {
				if (cleanArea != 0) {
					return;
				}
			}
			cleanArea = point_num * 0.0256;
			areaText.setText(RobotUtils.formatArea(context, cleanArea));
		}
	}

	/**
	 * Returns 0 when there are no angles. Otherwise it returns half the array length rounded with
	 * Math.round, so 7 angles give 3.5, which rounds to 4.
	 */
	int getHalfPointCount(MapDrawState mapState) {
		if (mapState.getAngles() == null) {
			return 0;
		}
		return Math.round(mapState.getAngles().length / 2f);
	}

	/**
	 * Seconds become minutes by integer division. At 3600 s or more the minutes are split into
	 * hours and minutes, so 3725 s gives 62 min, shown as 1 h 2 min. 59 s shows 0 min.
	 */
	private void updateTimeText(int clean_timer_time_s) {
		int timeMin = clean_timer_time_s / 60;
		if (clean_timer_time_s >= 3600) {
			int h = timeMin / 60;
			timeMin = timeMin % 60;
			timeText.setText(getString(R.string.gyro_time2, h, timeMin));
		} else {
			timeText.setText(getString(R.string.gyro_time, timeMin));
		}
	}

	@Override
	public void onCommandFailed(String stateDatas) {

	}

	/**
	 * 虚拟墙
	 */
	private VirtualWallConstants.WallListener wallListener = new VirtualWallConstants.WallListener() {

		@Override
		public void onModeChanged(int newMode) {
		}

		@Override
		public void onWallAdded(int type, Wall line, ArrayList<Wall> straightLines) {
			// After a line is added editMode is kept. After a rectangle is added it returns to 0.
			if (type == 0) {
				sendVirtualWallLines(straightLines);
			} else {
				sendVirtualWallRects(straightLines, true);
				editMode = 0;
				updateModeIcons();
			}
			// Refreshes the line button, which dims once canAddLine(4) reports false.
			updateButtonAlpha();

		}

		@Override
		public void onWallDeleted(int type, Wall line, ArrayList<Wall> straightLines) {
			if (type == 0) {
				sendVirtualWallLines(straightLines);
			} else {
				sendVirtualWallRects(straightLines, false);
			}
			// Every deletion returns to mode 0.
			editMode = 0;
			updateModeIcons();
			updateButtonAlpha();

		}
	};

	/**
	 * In "array" mode the corners go as one int array under "virtual_line_info", and nothing is
	 * sent until mapData exists. Otherwise the encoded point count, x and y lists are sent, and
	 * nothing is sent when encodeWalls returns null.
	 */
	private void sendVirtualWallLines(ArrayList<Wall> straightLines) {
		if ("array".equalsIgnoreCase(wallBean.getVirtual_wall_ctl())) {
			if (mapData == null) {
				return;
			}
			int[] corners = GeometryUtils.encodeCornersInt(straightLines, markView.getSide_1x(), markView.getProportion());
			HashMap<String, Object> params = new HashMap<>();
			params.put("virtual_line_info", corners);
			deviceController.dispatchWallCommand(thingName, robotInfo.getSub_type(), params);
		} else {
			ZonePoints points = GeometryUtils.encodeWalls(straightLines, markView.getSide_1x(), markView.getProportion());
			if (points != null) {
				HashMap<String, Object> params = new HashMap<>();
				params.put("virtual_wall_line_point_num", points.getPointCount());
				params.put("virtual_wall_line_x", points.getEncodedX());
				params.put("virtual_wall_line_y", points.getEncodedY());

				deviceController.dispatchWallCommand(thingName, robotInfo.getSub_type(), params);
			}

		}
	}

	/**
	 * Same two encodings as the line sender, under rect keys. When add is true, working_status
	 * PLANNING_RECT is added to the same message.
	 */
	private void sendVirtualWallRects(ArrayList<Wall> lines, boolean add) {
		if ("array".equalsIgnoreCase(wallBean.getVirtual_wall_ctl())) {
			if (mapData == null) {
				return;
			}
			int[] corners = GeometryUtils.encodeCornersInt(lines, markView.getSide_1x(), markView.getProportion());
			HashMap<String, Object> params = new HashMap<>();
			if (add) {
				params.put("working_status", RobotCommand.PLANNING_RECT.value);
			}
			params.put("virtual_rect_info", corners);
			deviceController.dispatchWallCommand(thingName, robotInfo.getSub_type(), params);
		} else {
			ZonePoints points = GeometryUtils.encodeWalls(lines, markView.getSide_1x(), markView.getProportion());
			if (points != null) {
				HashMap<String, Object> params = new HashMap<>();
				if (add) {
					params.put("working_status", RobotCommand.PLANNING_RECT.value);
				}
				params.put("virtual_wall_rect_point_num", points.getPointCount());
				params.put("virtual_wall_rect_x", points.getEncodedX());
				params.put("virtual_wall_rect_y", points.getEncodedY());

				deviceController.dispatchWallCommand(thingName, robotInfo.getSub_type(), params);
			}

		}
	}

	@Override
	public void onWallFailed(String stateDatas) {

	}

	@Override
	public void onWallSucceeded(String stateDatas) {

	}

	/**
	 * Puts the marker on the tapped point at once, leaves pointing mode and sends the target to
	 * the robot.
	 */
	private PairCallback pointListener = new PairCallback() {
		@Override
		public void onPair(int x, int y) {
			// 站点标记
			markView.setChargePoint(true, x, y);
			editMode = 0;
			updateModeIcons();
			sendGotoPoint(x, y);
		}
	};
	/**
	 * Any touch on the map closes the open panels.
	 */
	private VoidCallback mapTouchListener = new VoidCallback() {
		@Override
		public void call() {
			hideAllPanels();
		}
	};
	/**
	 * One lock object is shared by showView and hideView, so a fade started on one panel blocks a
	 * show or hide on any panel until it is released.
	 */
	private AnimationLock animationRunnable = new AnimationLock();
	/**
	 * onPause removes every callback and message from this handler, including layoutRunnable and
	 * networkErrorRunnable.
	 */
	private Handler handler = new Handler();
	/**
	 * Fills the not-work text with the robot's display name. It shows the status tip only when
	 * networkErrorView is not already visible.
	 */
	private Runnable networkErrorRunnable = new Runnable() {
		@Override
		public void run() {
			if (notWorkText != null) {
				String robotName = RobotUtils.getDisplayName(robotInfo);
				notWorkText.setText(String.format(getResources().getString(R.string.net_work_error), robotName));
			}
			if (networkErrorView != null && networkErrorView.getVisibility() == View.VISIBLE){
				// error view already visible
			}else {
				RobotUtils.showStatusTip(networkView, true);
			}
		}
	};

	@Override
	protected void onRobotInfoChanged() {
		// Cancels a pending networkErrorRunnable once the path status equals the reported working
		// status.
		if (robotInfo.getmRobotStatus().getRobotPathStatus() == robotInfo.getReported_working_status()) {
			handler.removeCallbacks(networkErrorRunnable);
		}

		markView.setIfDrawBorder(isMapResearchCompleted());
		updateMapAndStatus();
		refreshUi();
	}

	@Override
	public void onRobotInfoLoaded(ResponseBean<RobotInfo> updatedInfo) {
	}

	@Override
	public void onRobotInfoUpdated(ResponseBean<RobotInfo> info) {
		try {

			updateMapAndStatus();

			refreshUi();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fits the current track rect into the view. A wider rect is scaled to the screen width minus
	 * a border space, a taller one to the view height minus that space. The result is kept between
	 * attacher.getMinimumScale() and attacher.getMaximumScale(), then the view is centred on the rect. Example: thickness 10
	 * and proportion 4 give space 20 (integer division, so thickness 9 gives 16); screen 1080 and
	 * rect width 530 give (1080 - 20) / 530 = 2.0.
	 */
	private void zoomToRect() {
		Rect rect = markView.getCurrentRect();
		int thickness = markView.getThickness();
		int proportion = markView.getProportion();
		int rectWidth = rect.width();
		int rectHeight = rect.height();
		int markHeight = markView.getHeight();
		int space = thickness / 2 * proportion;
		markHeight = markHeight - space;
		float scale;
		if (rectWidth > rectHeight) {
			scale = screenSize - space;
			scale = scale / rectWidth;
		} else {
			// markHeight has already been reduced by space, and equal sides also take this branch.
			// With a positive view height, an empty rect gives an infinite quotient that the
			// maximum clamp caps.
			scale = markHeight / (float) rectHeight;
		}
		if (scale > attacher.getMaximumScale()) { // 如果超过最大缩放。设置当前最大缩放
			scale = attacher.getMaximumScale();
		}
		if (scale < attacher.getMinimumScale()) { // 如果小于最小缩放，设置当前最小缩放
			scale = attacher.getMinimumScale();
		}
		attacher.O0(scale, 0.5f, 0.5f);
		// The rect centre is mapped to view coordinates through markView before it is handed to
		// the attacher.
		Point point = new Point(rect.centerX(), rect.centerY());
		float[] center = markView.mapToView(point);
		attacher.l0(center[0], center[1]);
	}

	/**
	 * Divides the smaller screen side by the map side and clamps the result to the range 0.25 to
	 * 1. For example, 1080 and 2000 give 0.54, and 1080 and 5000 give 0.216, which is raised to
	 * 0.25.
	 */
	private float computeMinScale() {
		int side = markView.getSide();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenSize = dm.widthPixels;
		int minXY = Math.min(screenSize, dm.heightPixels);
		float minScale = minXY / (float) side;
		if (minScale < 0.25) {
			minScale = 0.25f;
		} else if (minScale > 1) {
			minScale = 1;
		}
		return minScale;
	}

	/**
	 * Applies the inverse of the view conversion: robot = rint(side_1x - view / proportion). For
	 * example, side_1x 500, proportion 2 and tap (600, 800) give (200, 100) in "array" mode and
	 * the swapped (100, 200) otherwise.
	 */
	private void sendGotoPoint(float x, float y) {
		if ("array".equalsIgnoreCase(wallBean.getVirtual_wall_ctl())) {
			if (mapData == null) {
				return;
			}
			HashMap<String, Object> params = new HashMap<>();
			int gotoX = (int) Math.rint((markView.getSide_1x() - x / markView.getProportion()));
			int gotoY = (int) Math.rint((markView.getSide_1x() - y / markView.getProportion()));
			int[] gotoPoint = {gotoX, gotoY};
			params.put("working_status", "PlanningLocation");
			params.put("goto_point", gotoPoint);
			deviceController.dispatchWallCommand(thingName, robotInfo.getSub_type(), params);
		} else {
			HashMap<String, Object> params = new HashMap<>();
			int gotoX = (int) Math.rint((markView.getSide_1x() - y / markView.getProportion()));
			int gotoY = (int) Math.rint((markView.getSide_1x() - x / markView.getProportion()));
			int[] gotoPoint = {gotoX, gotoY};
			params.put("working_status", "PlanningLocation");
			params.put("goto_point", gotoPoint);
			deviceController.dispatchWallCommand(thingName, robotInfo.getSub_type(), params);
		}
	}

	@Override
	public void onCommandSucceeded(String stateDatas) {
		if (isFinish) {
			return;
		}
		if (syncTask != null) {
			syncTask.submit(true);
		}
		handleStatusJson(stateDatas);
	}

	/**
	 * When the string is not valid JSON, the JSONObject constructor throws before robotInfo is
	 * touched, and the error is only printed.
	 */
	private void handleStatusJson(String stateDatas) {
		try {
			JSONObject object = new JSONObject(stateDatas);
			RobotUtils.updateRobotInfo(robotInfo, object);
			refreshUi();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends a key-value map through dispatchCommand, which is separate from the
	 * dispatchWallCommand path used for walls and go-to points.
	 */
	private void sendControlMap(HashMap<String, Object> params) {
		deviceController.dispatchCommand(robotInfo.getThing_Name(), robotInfo.getSub_type(), params);
	}

	@Override
	protected String getMapTopic() {
		return RobotUtils.getMapTopic(robotInfo.getThing_Name());
	}

	@Override
	protected String getMapType() {
		return "yw_vs";
	}

	@Override
	protected void showMapJson(String mapData) {
		parseMapData(mapData);
	}

	/**
	 * The local mapData shadows the field. A null parse result or an exception leaves the previous
	 * map in place.
	 */
	private void parseMapData(String json) {
		try {
			ProMapData mapData = GsonProvider.getGson().fromJson(json, ProMapData.class);
			if (mapData != null) {
				this.mapData = mapData;
				markView.setData(mapData);
				updateTimeText(mapData.getClean_time_s());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onMapReset() {
	}

	/**
	 * Pads the content by the right and bottom system bar insets, and pads the title by the status
	 * bar height.
	 */
	private void setupStatusBar() {
		SystemBarUtils.SystemBarConfig config = tintManager.getConfig();
		tintManager.setStatusBarTintResource(R.color.colorPrimaryDarkTrans);
		tintManager.setStatusBarTintEnabled(false);
		View content = findViewById(android.R.id.content);
		if (content != null){
			content.setPadding(0, 0, config.getPixelInsetRight(), config.getPixelInsetBottom());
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
	 * Returns false when there is no status. It counts as running for any working status and for
	 * going to charge.
	 */
	private boolean isRobotRunning() {
		RobotStatus status = robotInfo.getmRobotStatus();
		if (status == null) {
			return false;
		}
		return RobotUtils.isWorkingStatus(robotInfo.getmRobotStatus().getRobotStatus()) ||
				robotInfo.getmRobotStatus().getRobotStatus() == RobotCommand2.ROBOT_WORK_STATUS_GO_CHARGE.code;
	}

	private boolean isMapResearchCompleted() {
		if (robotInfo != null && robotInfo.getmRobotStatus() != null) {
			return robotInfo.getmRobotStatus().isMap_research_completed();
		} else {
			return false;
		}
	}

	/**
	 * The title shows the robot name only outside manual control. The clean button follows
	 * isRobotRunning, not isCleaning.
	 */
	private void refreshUi() {
		titleView.getIndicatorView().setVisibility(View.INVISIBLE);
		titleView.setTitleVisibility(View.VISIBLE);
		titleView.setSmallTitleVisibility(View.VISIBLE);
		if (!isCtrlActive) {
			titleView.setTitle(RobotUtils.getDisplayName(robotInfo));
		}
		RobotStatus status = robotInfo.getmRobotStatus();
		if (status != null) {
			updatePowerText(status.getRobotPower());
		}

		if (isRobotRunning()) {
			showStopCleanButton();
		} else {
			showStartCleanButton();
		}
		updateButtonAlpha();
		updateFanStatus();
		updateWaterLevel();
	}

	/**
	 * 更新水箱状态
	 */
	private void updateWaterLevel() {
		RobotStatus status = robotInfo.getmRobotStatus();
		if (status != null) {
			setWaterIcon(status.getWater_level());
		}
	}

	/**
	 * 水箱
	 */
	private void resetWaterIcons(){
		setDrawableTop(waterTankOneText, R.drawable.img_mopping_mode);
		setDrawableTop(waterTankTwoText, R.drawable.img_mopping_mode_normal);
		setDrawableTop(waterTankThreeText, R.drawable.img_mopping_mode_quick);
	}

	/**
	 * Resets all three tank icons first, then highlights the one that matches. An unknown value
	 * leaves the three reset and the main water icon unchanged.
	 */
	private void setWaterIcon(String statusValue) {
		if (waterTextView == null || statusValue == null) {
			return;
		}
		resetWaterIcons();
		int visibility = waterTankLayout.getVisibility();
		if (statusValue.equalsIgnoreCase(RobotCommand.ROBOT_WATER_TANK_LOW.value)) {
			setDrawableTop(waterTextView, R.drawable.img_mopping_mode);
			setDrawableTop(waterTankOneText, R.drawable.img_mopping_mode);

		} else if (statusValue.equalsIgnoreCase(RobotCommand.ROBOT_WATER_TANK_DEFAULT.value)) {
			setDrawableTop(waterTextView, R.drawable.img_mopping_mode_normal);
			setDrawableTop(waterTankTwoText, R.drawable.img_mopping_mode_normal);
		} else if (statusValue.equalsIgnoreCase(RobotCommand.ROBOT_WATER_TANK_HIGH.value)) {
			setDrawableTop(waterTextView, R.drawable.img_mopping_mode_quick);
			setDrawableTop(waterTankThreeText, R.drawable.img_mopping_mode_quick);
		}
	}

	private void showMoreMenu() {
		hideAllPanels();
		showView(moreLayout);
	}

	private void showCleanModePanel() {
		hideAllPanels();
		showView(cleanModeLayout);
	}

	private void hideCleanModePanel() {
		hideView(cleanModeLayout);
	}

	/**
	 * The bounds are set to the drawable's minimum size, because setCompoundDrawables draws with
	 * whatever bounds the drawable already has.
	 */
	private void setDrawableTop(TextView textView, int drawableId) {
		if(textView == null){
			return;
		}
		final Drawable drawable = getResources().getDrawable(drawableId);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		textView.setCompoundDrawables(null, drawable, null, null);
	}

	private void showFanPanel() {
		hideAllPanels();
		showView(fanLayout);
	}

	private void hideFanPanel() {
		hideView(fanLayout);
	}

	private void showStartCleanButton() {
		isCleaning = false;
		if (cleanText != null) {
			cleanText.setText(R.string.start_clean);
		}
		setDrawableTop(cleanText, R.drawable.img_start_clean);
	}

	private void showStopCleanButton() {
		isCleaning = true;
		if (cleanText != null) {
			cleanText.setText(R.string.gyro_stop);
		}
		setDrawableTop(cleanText, R.drawable.img_stop_clean);
	}

	/**
	 * The wall buttons are fully opaque only after map research is completed or on the K186 model.
	 * Even then, the line button dims when canAddLine(4) is false. The direction button dims while
	 * the robot runs.
	 */
	private void updateButtonAlpha() {
		if (isMapResearchCompleted() || RobotUtils.isModel(thingName, RobotModel.ROBOT_KLSM_K186)) {
			if (rectangleText != null) {
				rectangleText.setAlpha(1f);
			}
			if (lineText != null) {
				lineText.setAlpha(graphicsView.canAddLine(initialValue) ? 1f : 0.5f);
			}
		} else {
			if (rectangleText != null) {
				rectangleText.setAlpha(0.5f);
			}
			if (lineText != null) {
				lineText.setAlpha(0.5f);
			}
		}
		if (directionText != null) {
			directionText.setAlpha(isRobotRunning() ? 0.5f : 1f);
		}
	}

	/**
	 * 更新所有模式按钮的图标
	 */
	private void updateModeIcons() {
		// The rectangle icon is the same in every mode. Only the pointing icon (mode 4) and the
		// line icon (mode 1) change.
		attacher.J0(editMode);
		graphicsView.setOperatingMode(editMode);
		if (pointingText != null) {
			setDrawableTop(pointingText, editMode == 4 ? R.drawable.img_point_position_on : R.drawable.img_point_position);
		}
		if (lineText != null) {
			setDrawableTop(lineText, editMode == 1 ? R.drawable.img_yg_line_selected : R.drawable.img_yg_line_normal);
		}
		if (rectangleText != null) {
			setDrawableTop(rectangleText, R.drawable.img_wall);
		}

	}

	private void updateFanStatus() {
		RobotStatus status = robotInfo.getmRobotStatus();
		if (status != null) {
			setFanIcon(status.getRobotFanStatus());
		}
	}

	private void updatePowerText(int power) {
		powerText.setText(getString(R.string.percent_d, power));
	}

	/**
	 * Stop, sound-stop and unknown values all share the plain fan icon.
	 */
	private void setFanIcon(int statusValue) {
		if (statusValue == RobotCommand2.ROBOT_CTRL_SPEED_NORMAL.code) {
			setDrawableTop(fanText, R.drawable.img_visual_normal);
		} else if (statusValue == RobotCommand2.ROBOT_CTRL_SPEED_SOUND_STOP.code ||
				statusValue == RobotCommand2.ROBOT_CTRL_SPEED_STOP.code) {
			setDrawableTop(fanText, R.drawable.img_fan_mode);
		} else if (statusValue == RobotCommand2.ROBOT_CTRL_SPEED_STRONG.code) {
			setDrawableTop(fanText, R.drawable.img_visual_strong);
		} else {
			setDrawableTop(fanText, R.drawable.img_fan_mode);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (ctrlParent != null && ctrlParent.getVisibility() == View.VISIBLE) {
				hideCtrlPanel();
				return true;
			}
			if (fanLayout != null && fanLayout.getVisibility() == View.VISIBLE) {
				hideFanPanel();
				return true;
			}
			if (moreLayout != null && moreLayout.getVisibility() == View.VISIBLE) {
				hideMorePanel();
				return true;
			}
			if (cleanModeLayout != null && cleanModeLayout.getVisibility() == View.VISIBLE) {
				hideCleanModePanel();
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		gyroView.recycleBitmap();
		markView.resetBitmaps();
		System.gc();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.gyro_closeCtrl:
				hideCtrlPanel();
				break;
			case R.id.gyro_txt_water:
				if (waterTankLayout.getVisibility() == View.VISIBLE){
					hideWaterPanel();
				}else {
					showWaterMenu();
				}
				break;
			// Each water level button sends the level and updates the icons locally without
			// waiting for the robot's report.
			case R.id.gyro_txt_water_tank_one:
				hideWaterPanel();
				HashMap<String, Object> params = new HashMap<>();
				RobotCommand cmd = RobotCommand.ROBOT_WATER_TANK_LOW;
				params.put("water_level", cmd.value);
				sendControlMap(params);
				//本地刷新
				setWaterIcon(cmd.value);
				break;
			case R.id.gyro_txt_water_tank_two:
				hideWaterPanel();
				params = new HashMap<>();
				cmd = RobotCommand.ROBOT_WATER_TANK_DEFAULT;
				params.put("water_level", cmd.value);
				sendControlMap(params);
				//本地刷新
				setWaterIcon(cmd.value);
				break;
			case R.id.gyro_txt_water_tank_three:
				hideWaterPanel();
				params = new HashMap<>();
				cmd = RobotCommand.ROBOT_WATER_TANK_HIGH;
				params.put("water_level", cmd.value);
				sendControlMap(params);
				//本地刷新
				setWaterIcon(cmd.value);
				break;
			// Mode buttons switch to the stop button before any robot report arrives.
			case R.id.visual_clean_mopping:
				hideAllPanels();
				showStopCleanButton();
				sendCtrlCommand(RobotCommand.ROBOT_CTRL_MODE_MOPPING.value);
				break;
			case R.id.clean_mode:
				editMode = 0;
				updateModeIcons();
				if (cleanModeLayout != null && cleanModeLayout.getVisibility() == View.VISIBLE) {
					hideCleanModePanel();
				} else {
					showCleanModePanel();
				}
				break;
			case R.id.visual_clean_single:
				hideAllPanels();
				showStopCleanButton();
				sendCtrlCommand(RobotCommand.ROBOT_CTRL_MODE_ROOM.value);
				break;
			case R.id.visual_clean_spot:
				hideAllPanels();
				showStopCleanButton();
				sendCtrlCommand(RobotCommand.ROBOT_CTRL_MODE_SPOT.value);
				break;
			case R.id.gyro_txt_fan:
				editMode = 0;
				updateModeIcons();
				if (fanLayout != null && fanLayout.getVisibility() == View.VISIBLE) {
					hideFanPanel();
				} else {
					showFanPanel();
				}
				break;
			case R.id.visual_fan_quiet:
				hideAllPanels();
				sendFanStatus(RobotCommand.ROBOT_CTRL_SPEED_STOP.value);
				break;
			case R.id.visual_fan_normal:
				hideAllPanels();
				sendFanStatus(RobotCommand.ROBOT_CTRL_SPEED_NORMAL.value);
				break;
			case R.id.visual_fan_strong:
				hideAllPanels();
				sendFanStatus(RobotCommand.ROBOT_CTRL_SPEED_STRONG.value);
				break;
			// Zooms back to the track and sends ROBOT_LOCATION_ALARM.
			case R.id.gyro_txt_reset:
				hideAllPanels();
				zoomToRect();
				sendCtrlCommand(RobotCommand.ROBOT_LOCATION_ALARM.value);
				break;
			// While the robot runs, a tip is shown instead of opening the drive panel.
			case R.id.gyro_txt_direction:
				if (isRobotRunning()) {
					if (notWorkText != null) {
						notWorkText.setText(R.string.robot_is_running);
					}
					RobotUtils.showStatusTip(networkView, true);
				} else {
					hideAllPanels();
					editMode = 0;
					updateModeIcons();
					showCtrlPanel();
				}
				break;
			case R.id.visual_clean_z_wet:
				hideAllPanels();
				showStopCleanButton();
				sendCtrlCommand(RobotCommand.ROBOT_CTRL_MODE_AUTO.value);
				break;
			case R.id.gyro_txt_back:
				hideAllPanels();
				// Sets the local status to going to charge, so isRobotRunning reports true before
				// the robot confirms.
				RobotInfo info = robotInfo;
				if (info != null && info.getmRobotStatus() != null) {
					info.getmRobotStatus().setRobotStatus(RobotCommand2.ROBOT_WORK_STATUS_GO_CHARGE.code);
				}
				editMode = 0;
				updateModeIcons();
				showStopCleanButton();
				sendCtrlCommand(RobotCommand.ROBOT_CTRL_CLEAN_CHARGE.value);
				hideAllPanels();
				break;
			// Toggles between delete mode 3 and mode 0.
			case R.id.visual_del:
				hideAllPanels();
				if (editMode == 3) {
					editMode = 0;
					updateModeIcons();
				} else {
					editMode = 3;
					updateModeIcons();
				}
				break;
			case R.id.gyro_txt_clean:
				// Chooses stop or auto clean from isCleaning and flips the button at once.
				if (isCleaning) {
					showStartCleanButton();
					sendCtrlCommand(RobotCommand.ROBOT_CTRL_CLEAN_STOP.value);
				} else {
					showStopCleanButton();
					sendCtrlCommand(RobotCommand.ROBOT_CTRL_MODE_AUTO.value);
				}
				hideAllPanels();
				break;
			case R.id.visual_clean_edge:
				hideAllPanels();
				showStopCleanButton();
				sendCtrlCommand(RobotCommand.ROBOT_CTRL_MODE_EDGE.value);
				break;
			case R.id.gyro_txt_pointing:
				if (editMode == initialValue) {
					editMode = 0;
					updateModeIcons();
				} else {
					editMode = initialValue;
					updateModeIcons();
				}
				hideAllPanels();
				break;
			// Returns silently when canAddLine refuses. Without completed research on a non-K186
			// model, a tip is shown instead of entering line mode.
			case R.id.visual_line:
				if (!graphicsView.canAddLine(initialValue)) {
					return;
				}
				if (!isMapResearchCompleted() && !RobotUtils.isModel(thingName, RobotModel.ROBOT_KLSM_K186)) {
					if (notWorkText != null) {
						notWorkText.setText(R.string.map_no_research_completed);
					}
					RobotUtils.showStatusTip(networkView, true);
					return;
				}
				if (editMode == 1) {
					editMode = 0;
					updateModeIcons();
				} else {
					editMode = 1;
					updateModeIcons();
				}
				hideAllPanels();
				break;
			// The rectangle tool has the same research check as the line tool, but no canAddLine
			// limit.
			case R.id.visual_rectangular:
				if (!isMapResearchCompleted() && !RobotUtils.isModel(thingName, RobotModel.ROBOT_KLSM_K186)) {
					if (notWorkText != null) {
						notWorkText.setText(R.string.map_no_research_completed);
					}
					RobotUtils.showStatusTip(networkView, true);
					return;
				}
				if (editMode == 2) {
					editMode = 0;
					updateModeIcons();
				} else {
					editMode = 2;
					updateModeIcons();
				}
				hideAllPanels();
				break;
			case R.id.gyro_txt_more:
				editMode = 0;
				updateModeIcons();
				if (moreLayout != null && moreLayout.getVisibility() == View.VISIBLE) {
					hideMorePanel();
				} else {
					showMoreMenu();
				}
				break;
		}
	}

	/**
	 * Sends the fan level under "fan_status". The icon waits for the next status refresh.
	 */
	private void sendFanStatus(String fanStatusValue) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("fan_status", fanStatusValue);
		sendControlMap(params);
	}

	private void hideMorePanel() {
		hideView(moreLayout);
	}

	@Override
	public void onEventMainThread(EventBean event) {
		// For 2104 the payload is a list of thing names, and the screen finishes when this robot's
		// name is not in it. For 2105 a single name equal to this robot's finishes it. For 8133 a
		// map whose path data matches this robot's name, ignoring case, is cached and drawn as the
		// history map. For 2004 deviceController.onReceive runs again.
		super.onEventMainThread(event);
		if (2104 == event.getWhat()) {
			List<String> thingNames = (List<String>) event.getObj();
			boolean isContain = false;
			for (String thing : thingNames) {
				isContain |= thing.equals(thingName);
			}
			if (!isContain) {
				finish();
			}
		} else if (2105 == event.getWhat()) {
			if (thingName != null && thingName.equals(event.getObj())) {
				finish();
			}
		} else if (8133 == event.getWhat()) {
			MapData map = (MapData) event.getObj();
			if (map != null && robotInfo.getThing_Name().equalsIgnoreCase(map.getPathData())) {
				cachedMapData = map;
				markView.setHistoricalMap(map, new ArgbColor(181, 214, 255, 255));
			}
		} else if (2004 == event.getWhat()) {
			if (deviceController != null) {
				deviceController.onReceive(thingName);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Passing null removes every pending callback and message. Nothing here posts
		// layoutRunnable again on resume.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected boolean useEventBus() {
		return true;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
