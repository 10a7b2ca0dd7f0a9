/*
 * Drives a robot cleaner's control screen: it shows the cleaning map, status readouts and buttons,
 * and sends cleaning, fan, water, voice and direction commands. getContentViewId picks a layout by
 * model and sets contactJid, findViews binds views and tailors labels and visibility per model,
 * init sets up the zoomable map and title bar, and setListener wires the buttons. Status arrives
 * through onRobotInfoChanged and onCommandSucceeded and is drawn by refreshStatus; map JSON
 * arrives through showMapJson and is fitted and measured in onMapUpdate. Commands leave through
 * sendCtrlMode and postCtrlParams via the VirtualWallPresenter, or through sendCtrlCommand via
 * RobotApi on TaskPool. Many views exist only in some layouts, so most view access is
 * null-checked.
 */
package com.soltavan.Backome.activity.simple;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yg.mapfactory.model.ProMapData;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.MapActivity;
import com.soltavan.Backome.activity.simple.gyro.GyroCtrlView;
import com.soltavan.Backome.activity.simple.gyro.GyroMarkView;
import com.soltavan.Backome.activity.simple.gyro.GyroView;
import com.soltavan.Backome.activity.simple.visual.VirtualWallPresenter;
import com.soltavan.Backome.activity.simple.visual.VirtualWallView;
import com.soltavan.Backome.enums.RobotCommand;
import com.soltavan.Backome.enums.RobotCommand2;
import com.soltavan.Backome.enums.RobotModel;
import com.soltavan.Backome.executor.ResponseTask;
import com.soltavan.Backome.executor.TaskPool;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.GyroBean;
import com.soltavan.Backome.model.ResponseBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.RobotStatus;
import com.soltavan.Backome.opencv.ContourProcessor;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.PhotoDoubleTapListener;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.SystemBarUtils;
import com.soltavan.Backome.utils.aws.AwsCommandSender;
import com.soltavan.Backome.utils.net.RobotApi;
import com.soltavan.Backome.view.swipemenulistview.MyScrollView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import anim.AnimationLock;

public class GyroH320Activity extends MapActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener,GyroMarkView.MapBuildListener,VirtualWallView {

	/**
	 * Zoomable base map; init takes its attacher as zoomAttacher, and markView is registered as
	 * that attacher's matrix-change listener.
	 */
	private  GyroView gyroView;
	/**
	 * Supplies the rects, thickness and proportion that fitMapToView uses, and reports map changes
	 * back through onMapUpdate once init registers this activity as its listener.
	 */
	private GyroMarkView markView;//地图覆盖层控件
	/**
	 * Taken from gyroView in init; it holds the scale levels set there (the computed minimum, 2
	 * and 8), and fitMapToView clamps to the outer two.
	 */
	private com.github.chrisbanes.photoview.PhotoViewAttacher zoomAttacher;
	private TextView areaText;
	private TextView strongText;
	private TextView powerText;
	private TextView timeText;
	private TextView autoModeText;
	private TextView spotModeText;
	private TextView edgeModeText;
	private TextView stopText;
	private TextView backText;
	private TextView zText;
	private View showCtrlView;
	private View ctrlPanel;
	private GyroCtrlView gyroCtrlView;
	private TextView fanModeText;
	private TextView startCleanText;
	private TextView stopCleanText;
	private TextView moreText;
	private View moreLayout;
	private View fanLayout;
	private View btnLayout;
	private ImageView moreArrows;
	private ImageView fanArrows;
	private TextView fanCloseText;
	private TextView fanQuietText;
	private TextView fanStrongText;
	private TextView fanNormalText;
	private TextView uvText;

	// 断网图片
	private View networkView;
	private View networkErrorView;

	private TextView cleanModeText;

	private TextView moppingModeText;

	private TextView moppingText;

	private TextView yunFanText;
	private TextView notWorkText;

	private RadioButton openVoiceRadio;
	private RadioButton closeVoiceRadio;
	private RadioButton closeWaterRadio;
	private RadioButton waterTankOneRadio;
	private RadioButton waterTankTwoRadio;
	private RadioButton waterTankThreeRadio;
	private RadioGroup waterTankGroup;
	private View voiceSwitchLayout;
	private View waterTankLayout;
	private View waterTankArrows;
	private View voiceArrows;

	private MyScrollView scrollView;

	private SeekBar progressBar;
	private View yunFanModeLayout;
	private View yunFanArrows;
	private View cleanModeLayout;

	private View mopView;

	/**
	 * Its callbacks are cleared of networkViewRunnable in onRobotInfoChanged, and of everything in
	 * onPause.
	 */
	private Handler uiHandler = new Handler();
	private boolean isWorking = false;
	/**
	 * Copied from each status report in refreshStatus; until the first report it holds the working
	 * code. updateModeIcons declares a local of the same name, so it does not read this field.
	 */
	private int robotStatus = RobotCommand2.ROBOT_WORK_STATUS_WORKING.code;
	private int elapsedSec = 0;
	private int lastSec = 0;
	private boolean ctrlEnabled = true;
	private boolean firstShow = true;
	/**
	 * Area estimated from map pixels in updateCleanArea (pixels × 0.0256). Once it is non-zero it
	 * is kept for as long as the robot reports a working status.
	 */
	private double cleanAreaM2;
	/**
	 * 0, 1 or 2 from fanLevelOf. refreshStatus sets it only for the models in its fan list, and
	 * the sw_txt_strong click reads it to pick the next fan command.
	 */
	private int fanLevel;
	private View cleanModeArrows;

	/**
	 * Depends on contactJid, which getContentViewId sets. Views missing from the chosen layout
	 * come back null, which is why later code checks most of them. The isModel blocks are
	 * independent, so a model found in several lists gets every one of their changes, in order.
	 */
	@Override
	protected void findViews() {
		// True only when the robot has protocol info whose direction_ctl is "user_topic" (case
		// ignored); missing protocol info gives false. It chooses the repeating direction send in
		// setListener and is passed to gyroCtrlView.
		newVersionProtocol =  robotInfo.getProtoInfo() != null && "user_topic".equalsIgnoreCase(robotInfo.getProtoInfo().getDirection_ctl());
		gyroView = (GyroView) findViewById(R.id.gyro_gyroView);
		markView = (GyroMarkView) findViewById(R.id.gyro_markView);
		areaText = (TextView) findViewById(R.id.gyro_txt_area);
		powerText = (TextView) findViewById(R.id.gyro_txt_power);
		timeText = (TextView) findViewById(R.id.gyro_txt_time);
		autoModeText = (TextView) findViewById(R.id.gyro_txt_auto);
		spotModeText = (TextView) findViewById(R.id.gyro_txt_spot);
		// Relabels the spot button as focus_clean for these models. The text view may be absent in
		// some layouts, hence the null check.
		if (RobotUtils.isModel(
				contactJid, RobotModel.ROBOT_XS_X5,RobotModel.ROBOT_KU_PPR2709,RobotModel.ROBOT_ALM_RV1702Y,
						RobotModel.ROBOT_GYRO_R300,RobotModel.ROBOT_UV_SU120,RobotModel.ROBOT_XS_G20S,
						RobotModel.ROBOT_XS_R31,RobotModel.ROBOT_TW_R15,RobotModel.ROBOT_RVC56_PRO,RobotModel.ROBOT_XS_G20,
						RobotModel.ROBOT_IQLEAN_GR01,RobotModel.ROBOT_X420GW_AQUA,RobotModel.ROBOT_X425GWE_AQUA,
						RobotModel.ROBOT_ZE_ZRNEXT,RobotModel.ROBOT_OKAMI_U80,
						RobotModel.ROBOT_ROPO_GLASS3,RobotModel.ROBOT_P_CLEANBOT,RobotModel.ROBOT_ALFAWISE_V8S,RobotModel.ROBOT_KU_PPR6612
				,RobotModel.ROBOT_TM_SAV48DS
		)) {
			if (spotModeText != null)
				spotModeText.setText(R.string.focus_clean);
		}
		// The UV row is shown and wired only for ROBOT_ROPO_GLASS3. For every other model uvText
		// stays null, and setTopDrawable in updateUvIcon returns without drawing.
		if (RobotUtils.isModel(contactJid,RobotModel.ROBOT_ROPO_GLASS3)){
			findViewById(R.id.rl_uv).setVisibility(View.VISIBLE);
			uvText = (TextView) findViewById(R.id.gyro_txt_uv);
			uvText.setOnClickListener(this);
		}
		edgeModeText = (TextView) findViewById(R.id.gyro_txt_edge);
		stopText = (TextView) findViewById(R.id.gyro_txt_stop);
		backText = (TextView) findViewById(R.id.gyro_txt_back);
		zText = (TextView) findViewById(R.id.gyro_txt_z);
		showCtrlView = findViewById(R.id.gyro_showCtrl);
		ctrlPanel = findViewById(R.id.gyro_parent_ctrl);
		gyroCtrlView = (GyroCtrlView) findViewById(R.id.gyro_ctrlView);
		gyroCtrlView.setIsNewVersion(newVersionProtocol);
		fanModeText = (TextView) findViewById(R.id.sw_txt_fen_mode);
		startCleanText = (TextView) findViewById(R.id.gyro_start_clean);
		stopCleanText = (TextView) findViewById(R.id.gyro_stop_clean);

		moreText = (TextView) findViewById(R.id.gyro_txt_more);
		moreLayout = findViewById(R.id.visual_rl_more);
		fanLayout = findViewById(R.id.visual_rl_fan);

		moreArrows = (ImageView) findViewById(R.id.more_view_arrows);
		fanArrows = (ImageView) findViewById(R.id.fan_view_arrows);

		fanCloseText = (TextView) findViewById(R.id.view_fan_close);
		fanQuietText = (TextView) findViewById(R.id.view_fan_quiet);
		fanStrongText = (TextView) findViewById(R.id.view_fan_strong);
		fanNormalText = (TextView) findViewById(R.id.view_fan_normal);


		btnLayout = findViewById(R.id.gyro_ll_btn);//自适应布局中的整个按钮区域

		// These models offer the quiet fan option in the fan panel; other lists further down can
		// also reveal it.
		if (RobotUtils.isModel(contactJid,RobotModel.ROBOT_EXVAC_ST660S,RobotModel.ROBOT_CONCEPT_CODE,RobotModel.ROBOT_NEATSVOR_X500,RobotModel.ROBOT_PUCRC_S)){
			fanQuietText.setVisibility(View.VISIBLE);
		}

		cleanModeText = (TextView) findViewById(R.id.clean_mode);
		cleanModeLayout = findViewById(R.id.rl_clean_mode);
		cleanModeArrows = findViewById(R.id.visual_clean_mode_arrows);

		moppingModeText = (TextView) findViewById(R.id.visual_clean_mopping);
		mopView = findViewById(R.id.tv_mop);
		// These models get the extra strong fan view, if their layout contains it.
		if (RobotUtils.isModel(contactJid,RobotModel.ROBOT_EXVAC_660,
				RobotModel.ROBOT_HG_T500, RobotModel.ROBOT_ROMASS_X500,
				RobotModel.ROBOT_HX_X506, RobotModel.ROBOT_ROB_RACUUM8,
				RobotModel.ROBOT_DEALDIG_ROB, RobotModel.ROBOT_PUCRC_660,
				RobotModel.ROBOT_ZEGLINT_D5, RobotModel.ROBOT_CONCEPT_3000,
				RobotModel.ROBOT_ERC_284, RobotModel.ROBOT_RJ_DUEL3,
				RobotModel.ROBOT_B_X5,RobotModel.ROBOT_X500_PLUS,RobotModel.ROBOT_PUCRC_S,
				RobotModel.ROBOT_7NEEBO_GREY,RobotModel.ROBOT_ORFELD_X503,RobotModel.ROBOT_UBOT_660,RobotModel.ROBOT_EXVAC_ST660S,
				RobotModel.ROBOT_MERC_KX500W,RobotModel.ROBOT_TY_X500PRO,RobotModel.ROBOT_TESVOR_X500PA,
				RobotModel.ROBOT_TY_X500PRO2,RobotModel.ROBOT_IKS_C24784,RobotModel.ROBOT_770_ROBOT,RobotModel.ROBOT_NEASTVOR_X5,
				RobotModel.ROBOT_EXVAC_ST660,RobotModel.ROBOT_IKS_C24514,RobotModel.ROBOT_INSE_E5,RobotModel.ROBOT_NEATSVOR_X5,
				RobotModel.ROBOT_NEATSVOR_X5,RobotModel.ROBOT_RS_X500,RobotModel.ROBOT_HX_X500T,
				RobotModel.ROBOT_HX_X500S,RobotModel.ROBOT_PUCRC_675,RobotModel.ROBOT_GADNIC_Z970,
				RobotModel.ROBOT_CONCEPT_CODE, RobotModel.ROBOT_NEATSVOR_X500,RobotModel.ROBOT_STECH_RB001,RobotModel.ROBOT_NEATSVOR_X520,
				RobotModel.ROBOT_HX_X500TA,RobotModel.ROBOT_SCHBOT_STS8S
		)) {
			View fanStrongView = findViewById(R.id.fan_strong_view);
			if (fanStrongView != null) fanStrongView.setVisibility(View.VISIBLE);
		}

		strongText = (TextView) findViewById(R.id.sw_txt_strong);

		// These models show plan_clean on the auto button instead of its default text.
		if (RobotUtils.isModel(
				contactJid, RobotModel.ROBOT_TY_X500,RobotModel.ROBOT_TY_X500BLTS,RobotModel.ROBOT_TESVOR_X500A,
				RobotModel.ROBOT_EXVAC_660,
				RobotModel.ROBOT_HG_X500,RobotModel.ROBOT_HG_T500, RobotModel.ROBOT_ROMASS_X500,
				RobotModel.ROBOT_HX_X506, RobotModel.ROBOT_ROB_RACUUM8, RobotModel.ROBOT_DEALDIG_ROB,
				RobotModel.ROBOT_PUCRC_660, RobotModel.ROBOT_7NEEBO_GREY, RobotModel.ROBOT_ZEGLINT_D5,
				RobotModel.ROBOT_CONCEPT_3000, RobotModel.ROBOT_ERC_284, RobotModel.ROBOT_RJ_DUEL3,
				RobotModel.ROBOT_B_X5,RobotModel.ROBOT_X500_PLUS,RobotModel.ROBOT_PUCRC_S,
				RobotModel.ROBOT_UBOT_660, RobotModel.ROBOT_TY_V300S, RobotModel.ROBOT_ORFELD_X500,
				RobotModel.ROBOT_ORFELD_X503, RobotModel.ROBOT_ANNEW_A2MAX,RobotModel.ROBOT_TY_X500PRO,
				RobotModel.ROBOT_TESVOR_X500PA,RobotModel.ROBOT_TY_X500PRO2,RobotModel.ROBOT_IKS_C24784,
				RobotModel.ROBOT_770_ROBOT,RobotModel.ROBOT_NEASTVOR_X5,RobotModel.ROBOT_EXVAC_ST660,RobotModel.ROBOT_IKS_C24514,
				RobotModel.ROBOT_SUHOO_T5,RobotModel.ROBOT_DEENKEE_700,RobotModel.ROBOT_NEATSVOR_V3,
				RobotModel.ROBOT_PETVAC_360,RobotModel.ROBOT_INSE_E5,
				RobotModel.ROBOT_RS_X500,
				RobotModel.ROBOT_HX_X500T,
				RobotModel.ROBOT_EXVAC_ST660S,
				RobotModel.ROBOT_HX_X500S,
				RobotModel.ROBOT_PUCRC_675,
				RobotModel.ROBOT_GADNIC_Z970,
				RobotModel.ROBOT_MERC_KX500W,RobotModel.ROBOT_TESVOR_M1,RobotModel.ROBOT_TESVOR_M1A,
				RobotModel.ROBOT_CONCEPT_CODE, RobotModel.ROBOT_NEATSVOR_X500,RobotModel.ROBOT_STECH_RB001,RobotModel.ROBOT_NEATSVOR_X520,
				RobotModel.ROBOT_HX_X500TA,RobotModel.ROBOT_SCHBOT_STS8S
		)) {
			if (autoModeText != null)
				autoModeText.setText(R.string.plan_clean);
		}

		networkView = findViewById(R.id.device_network_view);

		// 断电等状态显示
		notWorkText = (TextView) findViewById(R.id.robot_not_work);

		// 云帆拖地状态
		yunFanText = (TextView) findViewById(R.id.gyro_txt_yun_fan);
		// 云帆拖地
		moppingText = (TextView) findViewById(R.id.gyro_txt_yun_mopping);
		// 语音开关
		voiceSwitchText = (TextView)findViewById(R.id.gyro_txt_voice_switch);
		// 打开语音
		openVoiceRadio = (RadioButton) findViewById(R.id.gyro_txt_open_voice);
		// 关闭语音
		closeVoiceRadio = (RadioButton) findViewById(R.id.gyro_txt_close_voice);
		// 关闭水箱
		closeWaterRadio = (RadioButton) findViewById(R.id.gyro_txt_close_water_tank);
		// 水箱1
		waterTankOneRadio = (RadioButton) findViewById(R.id.gyro_txt_water_tank_one);
		// 水箱2
		waterTankTwoRadio = (RadioButton) findViewById(R.id.gyro_txt_water_tank_two);
		// 水箱3
		waterTankThreeRadio = (RadioButton) findViewById(R.id.gyro_txt_water_tank_three);
		// 水箱rootview
		waterTankGroup = (RadioGroup) findViewById(R.id.ll_water_tank);

		// 语音开关rootview
		voiceSwitchLayout = findViewById(R.id.rl_voice_switch);

		// 蓄水箱rootview
		waterTankLayout = findViewById(R.id.rl_water_tank);

		// 蓄水箱小三角
		waterTankArrows = findViewById(R.id.img_water_tank_arrows);

		// 语音开关小三角
		voiceArrows = findViewById(R.id.img_voice_arrows);

		scrollView = (MyScrollView) findViewById(R.id.scroll_view);

		progressBar = (SeekBar) findViewById(R.id.progress);

		yunFanModeLayout = findViewById(R.id.rl_yun_fan_mode);

		yunFanArrows = findViewById(R.id.img_yun_fan_arrows);


		View moppingMode = findViewById(R.id.mopping_mode);
		View moppingModeSpace = findViewById(R.id.mopping_mode_space);
		// Models that both mop and sweep get the mopping-mode row and its spacer. layoutRunnable
		// is posted so that it runs after layout, when arrow positions can be read; for models in
		// its own list it returns without change.
		if (RobotUtils.isModel(
				contactJid,  RobotModel.ROBOT_X500_PLUS,RobotModel.ROBOT_7NEEBO_GREY,
				RobotModel.ROBOT_EXVAC_660,RobotModel.ROBOT_XS_X51,RobotModel.ROBOT_XS_X5,RobotModel.ROBOT_KU_PPR2709,
				RobotModel.ROBOT_ALM_RV1702Y,RobotModel.ROBOT_GYRO_R300,RobotModel.ROBOT_XS_G20S,RobotModel.ROBOT_XS_R31,
				RobotModel.ROBOT_TW_R15,RobotModel.ROBOT_RVC56_PRO,
				RobotModel.ROBOT_SUZUKA_PRO,RobotModel.ROBOT_UV_SU120,
				RobotModel.ROBOT_PUCRC_S,
				RobotModel.ROBOT_KU_PPR6612,
				RobotModel.ROBOT_TY_X500PRO,RobotModel.ROBOT_TESVOR_X500PA
				,RobotModel.ROBOT_TY_X500PRO2,RobotModel.ROBOT_IKS_C24784,
				RobotModel.ROBOT_770_ROBOT,RobotModel.ROBOT_NEASTVOR_X5,
				RobotModel.ROBOT_EXVAC_ST660,RobotModel.ROBOT_EXVAC_ST660S,
				RobotModel.ROBOT_OKAMI_U80,RobotModel.ROBOT_MERC_KX500W,
				RobotModel.ROBOT_NEATSVOR_X5,RobotModel.ROBOT_RS_X500,RobotModel.ROBOT_ROPO_GLASS3,RobotModel.ROBOT_HX_X500S,
				RobotModel.ROBOT_PUCRC_675,RobotModel.ROBOT_GADNIC_Z970,RobotModel.ROBOT_HX_X500T,RobotModel.ROBOT_P_CLEANBOT,
				RobotModel.ROBOT_ALFAWISE_V8S,RobotModel.ROBOT_CONCEPT_CODE,RobotModel.ROBOT_TM_SAV48DS, RobotModel.ROBOT_NEATSVOR_X500,RobotModel.ROBOT_STECH_RB001,
				RobotModel.ROBOT_NEATSVOR_X520,
				RobotModel.ROBOT_HX_X500TA,
				RobotModel.ROBOT_SCHBOT_STS8S
		)){
			//拖地，清扫两种机器
			if (moppingMode != null) moppingMode.setVisibility(View.VISIBLE);
			if (moppingModeSpace != null) moppingModeSpace.setVisibility(View.VISIBLE);
			if (markView != null) markView.post(layoutRunnable);

		}else {
			//清扫一种机器
			if (moppingMode != null) moppingMode.setVisibility(View.GONE);
			if (moppingModeSpace != null) moppingModeSpace.setVisibility(View.GONE);
		}

		networkErrorView = findViewById(R.id.network_error);

		// ROBOT_AC_PLUS drops the edge button and its spacer, and renames spot and back.
		if (RobotUtils.isModel(
				contactJid, RobotModel.ROBOT_AC_PLUS
		)) {
			// 如果是Ac+机器
			findViewById(R.id.space_edge).setVisibility(View.GONE);
			findViewById(R.id.rl_edge).setVisibility(View.GONE);
			if (spotModeText!= null)
				spotModeText.setText(R.string.partial_cleaning);
			if (backText != null)
				backText.setText(R.string.charging);
		}

		if (RobotUtils.isModel(contactJid, RobotModel.ROBOT_SUHOO_T5)){
			findViewById(R.id.space_mop).setVisibility(View.VISIBLE);
			mopView.setVisibility(View.VISIBLE);
		}
		// The max fan option is shown and wired only here, because setListener never wires
		// view_fan_max.
		if (RobotUtils.isModel(
				contactJid, RobotModel.ROBOT_HX_X500T,RobotModel.ROBOT_TESVOR_M1,
				RobotModel.ROBOT_TESVOR_M1A,RobotModel.ROBOT_NEATSVOR_X520,RobotModel.ROBOT_HX_X500TA

		)) {
			View fanMaxView =  findViewById(R.id.view_fan_max);
			fanMaxView.setVisibility(View.VISIBLE);
			fanMaxView.setOnClickListener(this);
			fanQuietText.setVisibility(View.VISIBLE);
		}
		if (RobotUtils.isModel(
				contactJid, RobotModel.ROBOT_GADNIC_Z970,RobotModel.ROBOT_HX_X500S,
				RobotModel.ROBOT_PUCRC_675,RobotModel.ROBOT_STECH_RB001,RobotModel.ROBOT_NEATSVOR_X5,RobotModel.ROBOT_SCHBOT_STS8S

		)){
			fanQuietText.setVisibility(View.VISIBLE);
		}

		// ROBOT_INSE_E5 relabels the more and fan buttons and the normal and strong fan options.
		if (RobotUtils.isModel(contactJid,RobotModel.ROBOT_INSE_E5)){
			if (moreText != null) moreText.setText(R.string.txt_clean_mode_2);
			if (fanModeText != null)fanModeText.setText(R.string.txt_fan_power);
			if (fanNormalText != null)fanNormalText.setText(R.string.txt_fan_min);
			if (fanStrongText != null)fanStrongText.setText(R.string.txt_fan_max);
		}
		// These models hide the separate mop button; refreshStatus still sets its enabled state,
		// on the hidden view.
		if (RobotUtils.isModel(contactJid,RobotModel.ROBOT_XS_G20,RobotModel.ROBOT_IQLEAN_GR01,RobotModel.ROBOT_ZE_ZRNEXT,RobotModel.ROBOT_X425GWE_AQUA
				,RobotModel.ROBOT_X420GW_AQUA)){
			mopView.setVisibility(View.GONE);
		}
	}




	/**
	 * Created in init with mapHandler; requestMapBitmap hands it the map bitmap to measure.
	 */
	private ContourProcessor mapBuilder;
	/**
	 * True from requestMapBitmap until mapHandler gets a result. While it is true, onMapUpdate
	 * starts no new area computation.
	 */
	private boolean mapBuilding = false;
	private TextView	voiceSwitchText;

	/**
	 * Handles the area result: it clears mapBuilding so the next map update can request again,
	 * then shows the "area" value from the message bundle. A bundle without "area" gives 0.0.
	 * Returning false leaves the message to Handler's own handleMessage as well.
	 */
	private Handler mapHandler = new Handler(msg -> {
		Bundle bundle = msg.getData();

		mapBuilding = false;
		areaText.setText(RobotUtils.formatArea(context, bundle.getDouble("area")));

		return false;
	});

	/**
	 * Chooses the layout from the jid of the robot in the intent, and sets contactJid, which
	 * findViews, init and the rest of the class rely on. Checks run in order: visual robots
	 * (ROBOT_XROBOT_I and ROBOT_XROBOT_T get their own layout), yunFan robots, then four model
	 * lists, then a default. An intent without "intent_bean" finishes the activity but still
	 * returns the h320 layout, so a content view can be inflated.
	 */
	@Override
    protected int getContentViewId() {
        if (getIntent() != null && getIntent().getParcelableExtra("intent_bean") != null) { // 传入数据合法
            // 获取扫地机对象
            contactJid = robotInfo.getContact().getJID();
            // 返回布局id
            if (RobotUtils.isVisualRobot(contactJid)) {
                if (RobotUtils.isModel(contactJid,RobotModel.ROBOT_XROBOT_I,RobotModel.ROBOT_XROBOT_T)){
                    return R.layout.a_simple_xrobot_i;
                }else {
					return R.layout.a_simple_gyro_visual;
				}
            } else if (RobotUtils.isYunFanRobot(contactJid)) {
                // 云帆f
                return R.layout.a_simple_gyro_yun_f;
            } else if (RobotUtils.isModel(
                    contactJid, RobotModel.ROBOT_WOTN_H320,RobotModel.ROBOT_HG_X500, RobotModel.Robot_SW_M9,
                    RobotModel.ROBOT_AS_LX168,RobotModel.ROBOT_IPLUS_X700,RobotModel.ROBOT_LS_D600,RobotModel.ROBOT_AMAREY_A900,
                    RobotModel.ROBOT_ERC_284,RobotModel.ROBOT_B_X5,RobotModel.ROBOT_AC_PLUS,RobotModel.ROBOT_ZS_M1,RobotModel.ROBOT_XROBOT_I,
                    RobotModel.ROBOT_XROBOT_T,RobotModel.ROBOT_ZW_S6,RobotModel.ROBOT_ZS_S8
            )){
                return R.layout.a_simple_gyro_h320;
            } else if (RobotUtils.isModel(
                    contactJid, RobotModel.ROBOT_XS_X51,RobotModel.ROBOT_XS_X5,RobotModel.ROBOT_KU_PPR2709,
                    RobotModel.ROBOT_ALM_RV1702Y,RobotModel.ROBOT_GYRO_R300,RobotModel.ROBOT_XS_G20S,RobotModel.ROBOT_XS_R31,
                    RobotModel.ROBOT_TW_R15,RobotModel.ROBOT_RVC56_PRO,RobotModel.ROBOT_SUZUKA_PRO,RobotModel.ROBOT_OKAMI_U80,
                    RobotModel.ROBOT_UV_SU120,
									RobotModel.ROBOT_KU_PPR6612,
                    RobotModel.ROBOT_ROPO_GLASS3,RobotModel.ROBOT_P_CLEANBOT,RobotModel.ROBOT_ALFAWISE_V8S,
	        RobotModel.ROBOT_TM_SAV48DS
            )){
                // xs_x5
                return R.layout.a_simple_gyro_xs_x5;
            }else if(RobotUtils.isModel(
                    contactJid,RobotModel.ROBOT_ZE_ZRNEXT,RobotModel.ROBOT_X425GWE_AQUA,RobotModel.ROBOT_X420GW_AQUA,RobotModel.ROBOT_IQLEAN_GR01,
                    RobotModel.ROBOT_XS_G20
            )){
                return R.layout.a_simple_gyro_xs_g20;
            }else if(RobotUtils.isModel(
                    contactJid,RobotModel.ROBOT_DROBOT_D400
            )){
                return R.layout.a_simple_gyro_leshen;
            }else if (RobotUtils.isModel(contactJid,RobotModel.ROBOT_JL_JORA08,RobotModel.ROBOT_GV_350R)){
                return R.layout.activity_gyro_map;
            }else {
                // 默认
                return R.layout.a_simple_gyro_h320;
            }
        }
        finish();
        return R.layout.a_simple_gyro_h320;
    }

	private String contactJid;
	private VirtualWallPresenter visualController;

	/**
	 * Uses the views bound in findViews, so it must run after them. computeMinScale runs inside
	 * setScaleLevels and also stores screenWidth, which fitMapToView needs later.
	 */
	@Override
	protected void init() {
		mapBuilder = new ContourProcessor(this, mapHandler);
		// Only the listed models get a border drawn around the map; visual robots separately get
		// the white-border style.
		this.markView.setDrawBorder(RobotUtils.isModel(
				contactJid, RobotModel.ROBOT_HG_X500, RobotModel.ROBOT_TY_X500,
				RobotModel.ROBOT_TESVOR_X500A, RobotModel.ROBOT_ANNEW_A2MAX, RobotModel.ROBOT_TY_X500BLTS,
				RobotModel.ROBOT_EXVAC_660, RobotModel.ROBOT_HG_T500, RobotModel.ROBOT_ROMASS_X500,
				RobotModel.ROBOT_HX_X506, RobotModel.ROBOT_ROB_RACUUM8, RobotModel.ROBOT_RJ_DUEL3,
				RobotModel.ROBOT_DEALDIG_ROB, RobotModel.ROBOT_PUCRC_660, RobotModel.ROBOT_ZEGLINT_D5,
				RobotModel.ROBOT_CONCEPT_3000, RobotModel.ROBOT_ERC_284,RobotModel.ROBOT_X500_PLUS,
				RobotModel.ROBOT_7NEEBO_GREY,RobotModel.ROBOT_PUCRC_S,
				RobotModel.ROBOT_UBOT_660, RobotModel.ROBOT_TY_V300S, RobotModel.ROBOT_ORFELD_X500,
				RobotModel.ROBOT_ORFELD_X503,RobotModel.ROBOT_TY_X500PRO,RobotModel.ROBOT_TESVOR_X500PA,
				RobotModel.ROBOT_IKS_C24784,RobotModel.ROBOT_TY_X500PRO2,RobotModel.ROBOT_770_ROBOT,RobotModel.ROBOT_NEASTVOR_X5,
				RobotModel.ROBOT_EXVAC_ST660,RobotModel.ROBOT_IKS_C24514,RobotModel.ROBOT_SUHOO_T5,RobotModel.ROBOT_DEENKEE_700,RobotModel.ROBOT_NEATSVOR_V3,
				RobotModel.ROBOT_PETVAC_360,RobotModel.ROBOT_INSE_E5,
				RobotModel.ROBOT_NEATSVOR_X5,RobotModel.ROBOT_RS_X500,
				RobotModel.ROBOT_MERC_KX500W,RobotModel.ROBOT_HX_X500T,
				RobotModel.ROBOT_EXVAC_ST660S,
				RobotModel.ROBOT_HX_X500S,
				RobotModel.ROBOT_PUCRC_675,
				RobotModel.ROBOT_GADNIC_Z970,
				RobotModel.ROBOT_TESVOR_M1,RobotModel.ROBOT_TESVOR_M1A,
				RobotModel.ROBOT_CONCEPT_CODE, RobotModel.ROBOT_NEATSVOR_X500,RobotModel.ROBOT_STECH_RB001,RobotModel.ROBOT_NEATSVOR_X520,
				RobotModel.ROBOT_HX_X500TA,RobotModel.ROBOT_SCHBOT_STS8S
		));
		/*-----------------------------------新设备白边-----------------------------------------------------*/
		this.markView.setIsWhiteBorder(RobotUtils.isVisualRobot(robotInfo.getThing_Name()));

		this.markView.setMapBuildListener(this);
		isAwsRobot = robotInfo.getIsAwsRobot();
        // The status bar tint is turned off and the content root is padded right and bottom by the
        // system bar insets from tintManager. The title view instead pads its top by the
        // status-bar height with a transparent color.
        SystemBarUtils.SystemBarConfig config = this.tintManager.getConfig();
        this.tintManager.setStatusBarTintResource(R.color.colorPrimaryDarkTrans);
        this.tintManager.setStatusBarTintEnabled(false);
        View root = findViewById(android.R.id.content);
        if(root != null){
            root.setPadding(0, 0, config.getPixelInsetRight(), config.getPixelInsetBottom());
        }

		titleView.setTopPaddingHeight(config.getStatusBarHeight(),R.color.colorPrimaryTrans);
		titleView.setBackgroundAndLine(R.color.colorPrimaryTrans,false);
		titleView.setBackBtn(R.string.back);
		titleView.setBackBtnImg(R.drawable.img_title_back2);
		titleView.setTitleColor(R.color.white);
		titleView.setSmallTitleColor(R.color.white);
		titleView.setSmallTitle(R.string.robot_sw_state);//机器的工作状态


		// Long-click is removed, and double-tap goes to PhotoDoubleTapListener, which is given
		// markView as well as the attacher.
		zoomAttacher = gyroView.getAttacher();
		zoomAttacher.setOnLongClickListener(null);
		zoomAttacher.T();
		zoomAttacher.setOnDoubleTapListener(new PhotoDoubleTapListener(zoomAttacher, markView));

		// Minimum from computeMinScale (always between 0.25 and 1), medium 2, maximum 8.
		zoomAttacher.setScaleLevels(computeMinScale(), 2, 8);

		zoomAttacher.setOnMatrixChangeListener(this.markView);

		zoomAttacher.W0(matrixListener);

		// Called after the scale levels and listeners are set on the attacher it receives.
		gyroView.allocateBitmap(zoomAttacher);
		// Runs once on the first pre-draw, when the view has its size. It applies the
		// getMinimumScale() scale centred, then removes itself. Returning false cancels that one
		// frame.
		gyroView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				zoomAttacher.O0(zoomAttacher.getMinimumScale(), 0.5f, 0.5f);
				gyroView.getViewTreeObserver().removeOnPreDrawListener(this);
				return false;
			}
		});

		// Readouts start at zero, so nothing stale shows before the first map or status arrives.
		areaText.setText(RobotUtils.formatArea(context, 0.0));
		timeText.setText(getString(R.string.gyro_time, 0));

		// Created before any click can arrive; sendCtrlMode and postCtrlParams both go through it.
		visualController = new VirtualWallPresenter( this);

		// First draw from robotInfo as loaded, before any live update.
		refreshStatus(true);

		notWorkText.setText(String.format(getResources().getString(R.string.net_work_error), RobotUtils.getDisplayName(robotInfo)));

		// Posted so that the arrow paddings are computed from laid-out button positions, not the
		// zeros read before layout.
		if (markView != null) {
			markView.post(mapPosRunnable);
		}
		if (voiceSwitchLayout != null)
			voiceSwitchLayout.post(layoutRunnable);

		checkVersion(robotInfo);
	}

	/**
	 * Zooms so that markView's current map rect fills the view along its longer side, then centres
	 * on it. Example: a 400×300 rect (wider than tall) with screenWidth 1080, thickness 4 and
	 * proportion 2 gives (1080 − 4/2·2)/400 = 2.69, which stays inside limits of, say, 0.5 and 8.
	 * A taller rect uses the view height less the same border. The shown rect is copied into
	 * mapRect, which onMapUpdate compares against later.
	 */
	private void fitMapToView(){
		Rect currentRect = markView.getCurrentRect();
		int border = markView.getThickness();
		int side = markView.getProportion();
		// Integer division: a thickness of 5 with proportion 2 subtracts 5/2·2 = 4, not 5.
		int viewH = markView.getHeight() - border / 2 * side;
		float fitScale = currentRect.width() > currentRect.height() ? (screenWidth - border / 2 * side)/(float)currentRect.width() : viewH/(float)currentRect.height();
		// The fitted scale is kept between the values returned by getMinimumScale() and
		// getMaximumScale(). The map is then recentred on the rect's centre, converted to view
		// coordinates.
		if(fitScale > zoomAttacher.getMaximumScale()){
			fitScale = zoomAttacher.getMaximumScale();
		}
		if(fitScale < zoomAttacher.getMinimumScale()){
			fitScale = zoomAttacher.getMinimumScale();
		}
		zoomAttacher.O0(fitScale, 0.5f, 0.5f);
		// The centre comes from the map rect, is converted by markView.pointToView and is passed
		// to l0.
		Point rectCenter =  new Point(currentRect.centerX(), currentRect.centerY());
		float[] center = markView.pointToView(rectCenter);
		zoomAttacher.l0(center[0], center[1]);
		// A copy, so that later changes to markView's rect do not alter the stored value.
		mapRect = new RectF(markView.getRectF());
	}
	@Override
    public void onMapUpdate(RectF rectF, int pixels) {
        // The first map update always fits the view. After that, with an active channel, it refits
        // only when the shown rect equals the stored one, i.e. the user has not zoomed or panned
        // since the last fit. Without a channel, the area is computed
        // from the bitmap instead.
        if (firstDraw) {
            fitMapToView();
            firstDraw = false;
        }
        if (channelActive){
            if (mapRect != null && mapRect.equals(rectF)){
                fitMapToView();
            }
            // The map's own clean_area_m2 is preferred; updateCleanArea uses the pixel count only
            // when that value is 0 or less.
            if (mapData != null){
				updateCleanArea(mapData.getClean_area_m2(),pixels);
            }
        }else {
            // mapBuilding keeps at most one area computation running at a time; mapHandler clears
            // it when the result arrives.
            if (!mapBuilding) {
                // 请求地图生成位图
                requestMapBitmap();
            }
        }
     }

	@Override
	public void onRobotInfoLoaded(ResponseBean<RobotInfo> bean) {

	}

	@Override
	public void onRobotInfoUpdated(ResponseBean<RobotInfo> bean) {

	}

	@Override
	public void ServiceConnected() {

	}

	@Override
	public void ServiceDisconnected() {

	}

	/**
	 * Wires every button that exists in the chosen layout to onClick. Views that some layouts lack
	 * are null-checked; the mode, back and control buttons are used without a check. The direction
	 * pad gets one of two listeners: AWS robots send string commands, others send RobotCommand2
	 * codes.
	 */
	@Override
	protected void setListener() {

		autoModeText.setOnClickListener(this);
		spotModeText.setOnClickListener(this);
		edgeModeText.setOnClickListener(this);
		if (stopText != null) {
			stopText.setOnClickListener(this);
		}
		backText.setOnClickListener(this);
		if (zText != null) {
			zText.setOnClickListener(this);
		}
		findViewById(R.id.gyro_parent_ctrl).setOnClickListener(this);
		showCtrlView.setOnClickListener(this);
		findViewById(R.id.gyro_closeCtrl).setOnClickListener(this);
		if (cleanModeText != null) {
			cleanModeText.setOnClickListener(this);
		}
		if (moppingModeText != null) {
			moppingModeText.setOnClickListener(this);
		}
		if (mopView != null) {
			mopView.setOnClickListener(this);
		}

		// Any direction other than a stop swaps the title to a working label and sets
		// titleOverridden, so that refreshStatus leaves the title alone; a stop restores the saved
		// name. With the new protocol the command goes to ctrlRefresher, which repeats it every 2
		// s; otherwise it is sent once through sendCtrlMode.
		if (isAwsRobot){
			gyroCtrlView.setIsAwsRobot(true);
			gyroCtrlView.setOnAwsCtrlListener(new GyroCtrlView.AwsCtrlListener() {
				@Override
				public void onAwsCommand(RobotCommand command) {
					if (command.value.equals(RobotCommand.ROBOT_CTRL_STOP.value) || command.value.equalsIgnoreCase(RobotCommand.ROBOT_NEW_CTRL_STOP.value)) {
						titleView.setTitle(originalTitle);
						titleOverridden = false;
					} else {
						titleOverridden = true;
						originalTitle = RobotUtils.getDisplayName(robotInfo);
						titleView.setTitle(R.string.robot_status_hard_working);//正在工作
					}
					// Must be set before scheduling, because ctrlRefresher reads it when it runs;
					// a later press replaces it for the running chain.
					pendingCtrlMode = command.value;
					if (newVersionProtocol)
						//新协议直接延时调用刷新任务
						scheduleCtrlRefresh(false);
					else
						sendCtrlMode(command.value);
				}

			});
		}else{
			gyroCtrlView.setOnCtrlListener(new GyroCtrlView.CtrlListener() {
				@Override
				public void onCommand(RobotCommand2 command) {

					sendCtrlCommand(command);
				}
			});
		}

		if (strongText != null) {
			strongText.setOnClickListener(this);
		}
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

		if (yunFanText != null){
			yunFanText.setOnClickListener(this);
		}

		if (moppingText != null) {
			moppingText.setOnClickListener(this);
		}

		if (voiceSwitchText != null) {
			voiceSwitchText.setOnClickListener(this);
		}

		if (openVoiceRadio != null){
			openVoiceRadio.setOnClickListener(this);
		}

		if (closeVoiceRadio != null){
			closeVoiceRadio.setOnClickListener(this);
		}

		if (closeWaterRadio != null){
			closeWaterRadio.setOnClickListener(this);
		}

		if (waterTankOneRadio != null){
			waterTankOneRadio.setOnClickListener(this);
		}

		if (waterTankTwoRadio != null){
			waterTankTwoRadio.setOnClickListener(this);
		}

		if (waterTankThreeRadio != null){
			waterTankThreeRadio.setOnClickListener(this);
		}

		// Any scroll closes the water, voice and yunFan panels at once.
		if (scrollView != null){
			scrollView.setScrollViewListener(new MyScrollView.ScrollListener() {
				@Override
				public void onScrollChanged(MyScrollView myScrollView, int l, int t, int oldl, int oldt) {
					hideCtrlPanels();
				}
			});
		}

		if (progressBar != null){
			progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {


				}

				// The fan value is sent only when the user lets go of the bar, not on each step.
				// For ROBOT_MT_930 and ROBOT_MT_910A the bar value is scaled by 0.6 first, e.g. 75
				// → 45 and 100 → 60; refreshStatus divides by 0.6 on the way back.
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

					try {

						int progress = seekBar.getProgress();

						if (RobotUtils.isModel(contactJid,RobotModel.ROBOT_MT_930,RobotModel.ROBOT_MT_910A)){
							progress = Math.round((float) (progress * 0.6));
						}

						// ctrlParams is shared, so it is cleared to stop a key from an earlier
						// command from going out with this one.
						ctrlParams.clear();
						ctrlParams.put("fan_status", String.valueOf(progress));

						postCtrlParams(ctrlParams);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
		}

	}

	@Override
	public void onWallFailed(String code) {

	}

	@Override
	public void onWallSucceeded(String code) {

	}

	@Override
	protected boolean useEventBus() {
		return true;
	}





    /**
     * Turns a reported fan status code into the level the strong button uses: the SPEED_STOP code
     * gives 1, SPEED_STRONG gives 2, and any other code, normal or unknown, gives 0.
     */
    private int fanLevelOf(int status) {
        if (RobotCommand2.ROBOT_CTRL_SPEED_STOP.code == status) return 1;
        if (RobotCommand2.ROBOT_CTRL_SPEED_STRONG.code == status) return 2;
        return 0;
    }



	/**
	 * Read from robotInfo in init. It decides whether mode buttons send JSON strings or
	 * RobotCommand2 codes, and which direction-pad listener is installed.
	 */
	private boolean isAwsRobot = false; // 是否是云端站机器
	private boolean titleOverridden = false; // 标题是否被临时修改
	private String pendingCtrlMode; // 遥控方向指令
	/**
	 * Set to false after the first fit in onMapUpdate; also passed to markView.drawTrack.
	 */
	private boolean firstDraw = true;
	private boolean newVersionProtocol = false;
	/**
	 * Display name saved when a direction press overrides the title; restored on stop.
	 */
	private String originalTitle;

	/**
	 * Sends the pending direction command, then re-sends it every 2000 ms until the pending
	 * command is the new-protocol stop or the screen pauses. Earlier queued runs are removed
	 * first, so only one repeat chain exists.
	 */
	public Runnable ctrlRefresher = new Runnable() {
		@Override
		public void run() {
			delayHandler.removeCallbacksAndMessages(null);
			// Sent with the robot's thing name and sub type each time, so a changed
			// pendingCtrlMode takes effect on the next 2-second tick.
			AwsCommandSender.sendDirectionControl(pendingCtrlMode,robotInfo.getThing_Name(),robotInfo.getSub_type());
			// 非停止指令时延时重复发送
			if (!(pendingCtrlMode.equalsIgnoreCase(RobotCommand.ROBOT_NEW_CTRL_STOP.value))){
				scheduleCtrlRefresh(true);
			}
		}
	};

	/**
	 * 显示更多功能
	 */
	private void showMorePanel() {
		// 判断风量调节View的显隐性
		if (fanLayout.getVisibility() == View.VISIBLE) {
			fanLayout.setVisibility(View.GONE);
		}
		if (waterTankLayout != null) waterTankLayout.setVisibility(View.INVISIBLE);
		showViewAnimated(moreLayout);
	}

	/** 显示View,开启动画 */
	private void showViewAnimated(final View view) {
		if(view == null){
			return;
		}
		// While clickThrottle reports locked, the call returns with no change, so a tap is
		// dropped.
		if(clickThrottle.isLocked()){
			return;
		}
		Animation mShowAction;
		// Slides up from one full own height below for the classic layouts; visual robots, yunFan
		// robots and the listed models fade in instead.
		if (!RobotUtils.isVisualRobot(contactJid) && !RobotUtils.isYunFanRobot(contactJid) &&
				!RobotUtils.isModel(
						contactJid, RobotModel.ROBOT_XS_X5,RobotModel.ROBOT_KU_PPR2709,RobotModel.ROBOT_ALM_RV1702Y,RobotModel.ROBOT_XS_G20S,
						RobotModel.ROBOT_XS_R31,RobotModel.ROBOT_GYRO_R300,
						RobotModel.ROBOT_TW_R15,RobotModel.ROBOT_RVC56_PRO,RobotModel.ROBOT_KU_PPR6612,RobotModel.ROBOT_XS_G20,
						RobotModel.ROBOT_IQLEAN_GR01,RobotModel.ROBOT_X425GWE_AQUA,RobotModel.ROBOT_ZE_ZRNEXT,RobotModel.ROBOT_XS_X51,
						RobotModel.ROBOT_SUZUKA_PRO,RobotModel.ROBOT_OKAMI_U80,
						RobotModel.ROBOT_UV_SU120,RobotModel.ROBOT_X420GW_AQUA,RobotModel.ROBOT_ROPO_GLASS3,RobotModel.ROBOT_P_CLEANBOT,RobotModel.ROBOT_ALFAWISE_V8S,
		RobotModel.ROBOT_TM_SAV48DS
				)) {
			mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF,0.0f,
					Animation.RELATIVE_TO_SELF,1.0f,Animation.RELATIVE_TO_SELF,0.0f);
		}else {
			mShowAction = new AlphaAnimation(0,1f);
		}


		// The animation lasts 300 ms, and clickThrottle is posted to run 100 ms after it ends, at
		// 400 ms.
		mShowAction.setDuration(300);
		view.setAnimation(mShowAction);
		// Visibility changes at once; the animation attached just before plays as the view
		// appears.
		view.setVisibility(View.VISIBLE);
		view.postDelayed(clickThrottle,mShowAction.getDuration()+100);
	}


	@Override
	protected void onStop() {
        super.onStop();
	}

	/**
	 * 隐藏View，开启动画
	 */
	private void hideViewAnimated(final View view) {
		if(view == null){
			return;
		}
		if(clickThrottle.isLocked()){
			return;
		}
		// Mirror of showViewAnimated: it slides down by its own height or fades out, with the same
		// model split, and sets GONE at once.
		Animation mHideAction;
		if (!RobotUtils.isVisualRobot(contactJid) && !RobotUtils.isYunFanRobot(contactJid) &&
				!RobotUtils.isModel(
						contactJid, RobotModel.ROBOT_XS_X5,RobotModel.ROBOT_KU_PPR2709,RobotModel.ROBOT_ALM_RV1702Y,
						RobotModel.ROBOT_GYRO_R300,
						RobotModel.ROBOT_XS_G20S,RobotModel.ROBOT_XS_R31,
						RobotModel.ROBOT_TW_R15,RobotModel.ROBOT_RVC56_PRO,RobotModel.ROBOT_KU_PPR6612,RobotModel.ROBOT_XS_G20,
						RobotModel.ROBOT_IQLEAN_GR01,RobotModel.ROBOT_X425GWE_AQUA,
						RobotModel.ROBOT_ZE_ZRNEXT,RobotModel.ROBOT_XS_X51,
						RobotModel.ROBOT_SUZUKA_PRO,RobotModel.ROBOT_OKAMI_U80,
						RobotModel.ROBOT_UV_SU120,RobotModel.ROBOT_X420GW_AQUA,RobotModel.ROBOT_ROPO_GLASS3,RobotModel.ROBOT_P_CLEANBOT,RobotModel.ROBOT_ALFAWISE_V8S,
		       RobotModel.ROBOT_TM_SAV48DS
				)) {
			mHideAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF,1.0f);
		}else {
			mHideAction = new AlphaAnimation(1.0f,0f);
		}
		mHideAction.setDuration(300);
		view.setAnimation(mHideAction);
		view.setVisibility(View.GONE);
		view.postDelayed(clickThrottle,mHideAction.getDuration()+100);
	}

	/**
	 * Every sender clears this map and puts a single key in it before calling postCtrlParams.
	 */
	HashMap<String, Object> ctrlParams = new HashMap<>();
	/**
	 * A single switch over view ids for every button. Panel toggles check the panel's current
	 * visibility; command buttons either send a mode (JSON through the presenter for AWS robots, a
	 * RobotCommand2 through RobotApi otherwise) or post a parameter map. Some cases return early
	 * when the panel they toggle is absent from the layout.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.gyro_txt_yun_fan:{

				if (yunFanModeLayout.getVisibility() == View.VISIBLE){
					//隐藏
					hideYunFanPanel();
				}else {
					//显示
					showYunFanPanel();
				}
			}

			break;
			case R.id.gyro_txt_yun_mopping:{
				if (waterTankLayout == null){
					return;
				}
				if (waterTankLayout.getVisibility() == View.VISIBLE){
					//隐藏
					hideWaterPanel();
				}else {
					//显示
					showWaterPanel();
				}
			}

			break;
			case R.id.gyro_txt_voice_switch:{
				if (voiceSwitchLayout == null)return;
				if (voiceSwitchLayout.getVisibility() == View.VISIBLE){
					hideVoicePanel();
				}else {
					//显示
					showVoicePanel();
				}
			}

			break;
			case R.id.gyro_txt_auto: // 自动清扫
					// 根据协议下发指令
					if (isAwsRobot) sendCtrlMode(RobotCommand.ROBOT_CTRL_MODE_AUTO.value);
					else sendCtrlCommand(RobotCommand2.ROBOT_CTRL_MODE_AUTO);
				hideAllPanels();
				break;
			case R.id.gyro_txt_spot: // 重点清扫
					// 根据协议下发指令
					if (isAwsRobot) sendCtrlMode(RobotCommand.ROBOT_CTRL_MODE_SPOT.value);
					else sendCtrlCommand(RobotCommand2.ROBOT_CTRL_MODE_FIXED);
				hideAllPanels();
				break;


			case R.id.gyro_txt_edge: // 沿墙清扫
					if (isAwsRobot) sendCtrlMode(RobotCommand.ROBOT_CTRL_MODE_EDGE.value);
					else sendCtrlCommand(RobotCommand2.ROBOT_CTRL_MODE_EDGE);
				hideAllPanels();
				break;
			case R.id.gyro_txt_z: // z字清扫
					if (isAwsRobot) sendCtrlMode(RobotCommand.ROBOT_CTRL_MODE_Z.value);
					else sendCtrlCommand(RobotCommand2.ROBOT_CTRL_MODE_Z);
				// Z mode and stop close only the water, voice and yunFan panels, while auto, spot,
				// edge and back also collapse the mode, more and fan panels.
				hideCtrlPanels();
				break;

			case R.id.gyro_txt_uv:{ //紫外线灯
				ctrlParams.clear();
				// The toggle follows the last reported lamp state: "on" in any case sends "off";
				// anything else, including no value, sends "on".
				boolean isUvOn = "on".equalsIgnoreCase(robotInfo.getUv_lamp());
				ctrlParams.put("uv_lamp",isUvOn ? "off" : "on");
				postCtrlParams(ctrlParams);
				break;
			}

			case R.id.gyro_txt_stop: // 停止清扫
					if (isAwsRobot) sendCtrlMode(RobotCommand.ROBOT_CTRL_CLEAN_STOP.value);
					else sendCtrlCommand(RobotCommand2.ROBOT_CTRL_CLEAN_STOP);
				hideCtrlPanels();
				break;
			case R.id.gyro_txt_back: // 返回充电座
					if (isAwsRobot) sendCtrlMode(RobotCommand.ROBOT_CTRL_CLEAN_CHARGE.value);
					else sendCtrlCommand(RobotCommand2.ROBOT_CTRL_CLEAN_CHARGE);

				hideAllPanels();
				break;

			// The more and fan panels are put away first, so that only the control panel opens.
			case R.id.gyro_showCtrl: // 展示遥控
				if (moreLayout != null) {
					moreLayout.setVisibility(View.INVISIBLE);
				}

				if (fanLayout != null && fanLayout.getVisibility() == View.VISIBLE) {
					fanLayout.setVisibility(View.GONE);
				}
				showViewAnimated(ctrlPanel);
				hideCtrlPanels();
				break;
			case R.id.gyro_txt_more: // 更多功能
				if (moreLayout.getVisibility() == View.VISIBLE){
					hideMorePanel();
				}else {
					showMorePanel();
				}
				break;
			case R.id.gyro_closeCtrl:
				hideViewAnimated(ctrlPanel);
				hideCtrlPanels();
				break;
			// Start and stop always go through sendCtrlMode, whatever isAwsRobot says.
			case R.id.gyro_start_clean: // 开始清扫
				sendCtrlMode(RobotCommand.ROBOT_CTRL_MODE_AUTO.value);

				hideAllPanels();

				break;
			case R.id.gyro_stop_clean: // 停止清扫
				sendCtrlMode(RobotCommand.ROBOT_CTRL_CLEAN_STOP.value); // 停止清扫指令
				hideAllPanels();
				break;
			case R.id.sw_txt_fen_mode: {
				if (fanLayout == null){
					return;
				}
				if (fanLayout.getVisibility() == View.VISIBLE){
					hideFanPanel();
				}else {
					//显示
					showFanPanel();
				}
			}

				break;
			// Each fan choice closes the panel, sends fan_status and sets the fan icon at once
			// from the command value via parseFanStatus, without waiting for the robot's next
			// status.
			case R.id.view_fan_close: // 关闭风力
				hideFanPanel();
				ctrlParams.clear();
				ctrlParams.put("fan_status", RobotCommand.ROBOT_CTRL_SPEED_STOP.value);
				postCtrlParams(ctrlParams);
				updateFanIcon( RobotUtils.parseFanStatus(RobotCommand.ROBOT_CTRL_SPEED_STOP.value));
				break;
			case R.id.view_fan_normal: // 风力普通！
				hideFanPanel();
				ctrlParams.clear();
				ctrlParams.put("fan_status", RobotCommand.ROBOT_CTRL_SPEED_NORMAL.value);
				postCtrlParams(ctrlParams);
				updateFanIcon( RobotUtils.parseFanStatus(RobotCommand.ROBOT_CTRL_SPEED_NORMAL.value));
				break;
			case R.id.view_fan_strong: // 风力较强！
				hideFanPanel();
				ctrlParams.clear();
				ctrlParams.put("fan_status", RobotCommand.ROBOT_CTRL_SPEED_STRONG.value);
				postCtrlParams(ctrlParams);
				updateFanIcon( RobotUtils.parseFanStatus(RobotCommand.ROBOT_CTRL_SPEED_STRONG.value));
				break;
			case R.id.view_fan_quiet:
				hideFanPanel();
				ctrlParams.clear();
				ctrlParams.put("fan_status", RobotCommand.ROBOT_CTRL_SPEED_SOUND_STOP.value);
				postCtrlParams(ctrlParams);
				updateFanIcon( RobotUtils.parseFanStatus(RobotCommand.ROBOT_CTRL_SPEED_SOUND_STOP.value));
				break;
			case R.id.view_fan_max:
				hideFanPanel();
				ctrlParams.clear();
				ctrlParams.put("fan_status", RobotCommand.ROBOT_CTRL_SPEED_MAX.value);
				postCtrlParams(ctrlParams);
				updateFanIcon( RobotUtils.parseFanStatus(RobotCommand.ROBOT_CTRL_SPEED_MAX.value));
				break;
			case R.id.clean_mode:{
				if (cleanModeLayout != null && cleanModeLayout.getVisibility() == View.VISIBLE) {
					hideCleanModePanel();
				} else {
					showCleanModePanel();
				}

			}

			break;
			case R.id.tv_mop:{

				hideAllPanels();

				sendCtrlMode(RobotCommand.ROBOT_CTRL_MODE_MOPPING.value);

			}

			break;

			// For ROBOT_B_X5 the button cycles on the last reported level: strong (2) sends stop,
			// stop (1) sends normal, normal (0) sends strong. Other models send strong at level 0
			// and normal at any other level. fanLevel stays 0 for models outside refreshStatus's
			// fan list, so there every press sends strong. The icon waits for the next status
			// report.
			case R.id.sw_txt_strong:
				ctrlParams.clear();
				if (RobotUtils.isModel(contactJid,RobotModel.ROBOT_B_X5)){
					switch (fanLevel) {
						case 2:
							ctrlParams.put("fan_status", RobotCommand.ROBOT_CTRL_SPEED_STOP.value);
							break;
						case 1:
							ctrlParams.put("fan_status", RobotCommand.ROBOT_CTRL_SPEED_NORMAL.value);
							break;
						case 0:
							ctrlParams.put("fan_status", RobotCommand.ROBOT_CTRL_SPEED_STRONG.value);
					}
				}else{
					RobotCommand command = (fanLevel == 0)
							? RobotCommand.ROBOT_CTRL_SPEED_STRONG
							: RobotCommand.ROBOT_CTRL_SPEED_NORMAL;
					ctrlParams.put("fan_status", command.value);
				}
				postCtrlParams(ctrlParams);
				break;
			// Voice and water choices go out as single-key parameter maps.
			case R.id.gyro_txt_open_voice:{//打开语音

				ctrlParams.clear();
				ctrlParams.put("voice_switch", RobotCommand.ROBOT_VOICE_CTRL_ON.value);
				postCtrlParams(ctrlParams);

			}
			break;

			case R.id.gyro_txt_close_voice:{//关闭语音

				hideVoicePanel();
				ctrlParams.clear();
				ctrlParams.put("voice_switch",RobotCommand.ROBOT_VOICE_CTRL_OFF.value);
				postCtrlParams(ctrlParams);

			}

			break;

			case R.id.gyro_txt_close_water_tank:{ //关闭水箱
				hideWaterPanel();
				ctrlParams.clear();
				ctrlParams.put("water_level", RobotCommand.ROBOT_WATER_TANK_OFF.value);
				postCtrlParams(ctrlParams);
			}
			break;

			case R.id.gyro_txt_water_tank_one:{ //小水箱

				hideWaterPanel();
				ctrlParams.clear();
				ctrlParams.put("water_level", RobotCommand.ROBOT_WATER_TANK_LOW.value);
				postCtrlParams(ctrlParams);

			}

			break;

			case R.id.gyro_txt_water_tank_two:{ //中水箱

				hideWaterPanel();
				ctrlParams.clear();
				ctrlParams.put("water_level", RobotCommand.ROBOT_WATER_TANK_DEFAULT.value);
				postCtrlParams(ctrlParams);

			}

			break;

			case R.id.gyro_txt_water_tank_three:
				//大水箱
				hideWaterPanel();
				ctrlParams.clear();
				ctrlParams.put("water_level", RobotCommand.ROBOT_WATER_TANK_HIGH.value);
				postCtrlParams(ctrlParams);
				break;
		}
	}

	/**
	 * Saves the parameters under the robot's thing name through RobotUtils, then dispatches them
	 * with the sub type through visualController.
	 */
	private void postCtrlParams(HashMap<String, Object> ctrlParams) {

		RobotUtils.saveCtrlParams(robotInfo.getThing_Name(), ctrlParams);
		visualController.dispatchCommand(robotInfo.getThing_Name(),robotInfo.getSub_type(),ctrlParams);

	}

	/**
	 * Last parsed map; onMapUpdate reads its clean_area_m2 while a channel is active.
	 */
	private ProMapData mapData;

	/**
	 * Ignored once the activity is finishing. Otherwise syncTask, if present, is submitted, and
	 * the result JSON is merged into robotInfo before refreshStatus redraws. A result that is not
	 * a JSON object throws inside the try; the exception is printed and refreshStatus is skipped.
	 */
	@Override
	public void onCommandSucceeded(String result) {
		if (isFinish) {
			return;
		}
		if (syncTask != null) {
			syncTask.submit(true);
		}

		try {
			JSONObject root = new JSONObject(result);
			RobotUtils.updateRobotInfo(robotInfo, root);
			refreshStatus(false);
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	@Override
	public void onCommandFailed(String result) {

	}

	/**
	 * Only ctrlRefresher is ever posted here, so clearing every callback stops any pending
	 * direction repeat.
	 */
	private Handler delayHandler = new Handler();
	/**
	 * false posts at once (the first send after a press); true waits 2000 ms (the repeat).
	 * Clearing first keeps one pending send at most.
	 */
	private void scheduleCtrlRefresh(boolean isRepeated) {
		delayHandler.removeCallbacksAndMessages(null);
		delayHandler.postDelayed(ctrlRefresher, isRepeated ? 2000 : 0);
	}

	/**
	 * Nothing starts when markView has no bitmap yet or mapBuilder is missing; mapBuilding then
	 * stays false, so the next update tries again.
	 */
	private void requestMapBitmap() {
		Bitmap mapBitmap = markView.getMapBitmap();
		if (mapBitmap == null || mapBuilder == null) return;
		mapBuilding = true;
		mapBuilder.calculateArea(mapBitmap, 1);
	}

	/**
	 * Under an hour, whole minutes go to gyro_time; from an hour up, gyro_time2 gets hours and the
	 * remaining minutes. Example: 3725 s → 62 min → 1 h 2 min; 1799 s → 29 min, because seconds
	 * are truncated.
	 */
	private void updateCleanTime(int seconds) {
		int minutes = seconds / 60;
		String timeStr;
		if (seconds >= 3600) {
			timeStr = getString(R.string.gyro_time2, minutes / 60, minutes % 60);
		} else {
			timeStr = getString(R.string.gyro_time,  minutes);
		}
		timeText.setText(timeStr);
	}
	/**
	 * Working statuses and going-to-charge show stop; any other status shows start. INVISIBLE
	 * rather than GONE keeps the hidden button's space, so the other one does not shift.
	 */
	private void updateStartStopVisibility(int status) {
		if (RobotUtils.isWorkingStatus(status)
				|| status == RobotCommand2.ROBOT_WORK_STATUS_GO_CHARGE.code) {
			if (stopCleanText != null)
				stopCleanText.setVisibility(View.VISIBLE);
			if (startCleanText != null)
				startCleanText.setVisibility(View.INVISIBLE);
		} else {
			if (startCleanText != null)
				startCleanText.setVisibility(View.VISIBLE);
			if (stopCleanText != null)
				stopCleanText.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Highlights the one mode button whose path status matches, and only while the robot reports
	 * WORKING. Icons are reset first, so at most one stays blue; an unknown path status while
	 * working leaves all four reset.
	 */
	private void updateModeIcons() {
		if (robotInfo == null || robotInfo.getmRobotStatus() == null) {
			return;
		}
		int robotStatus = robotInfo.getmRobotStatus().getRobotStatus();
		int pathStatus = robotInfo.getmRobotStatus().getRobotPathStatus();
		if (robotStatus == RobotCommand2.ROBOT_WORK_STATUS_WORKING.code) {
			resetModeIcons();
			int checkedColor = 0xFF2D68C4; // #2D68C4
			if (pathStatus == RobotCommand2.ROBOT_CTRL_MODE_MOPPING.code) {
				setTopDrawableTinted(moppingModeText, R.drawable.img_mopping_g20_checked, checkedColor);
			} else if (pathStatus == RobotCommand2.ROBOT_CTRL_MODE_AUTO.code) {
				setTopDrawableTinted(autoModeText, R.drawable.img_sm_auto_g20_checked, checkedColor);
			} else if (pathStatus == RobotCommand2.ROBOT_CTRL_MODE_FIXED.code) {
				setTopDrawableTinted(spotModeText, R.drawable.img_sm_spot_g20_checked, checkedColor);
			} else if (pathStatus == RobotCommand2.ROBOT_CTRL_MODE_EDGE.code) {
				setTopDrawableTinted(edgeModeText, R.drawable.img_sm_edge_g20_checked, checkedColor);
			}
		} else {
			resetModeIcons();
		}
	}

	private void resetModeIcons() {
		int defaultColor = 0xFF636363; // #636363
		setTopDrawableTinted(moppingModeText, R.drawable.img_mopping_g20, defaultColor);
		setTopDrawableTinted(autoModeText, R.drawable.img_sm_auto, defaultColor);
		setTopDrawableTinted(spotModeText, R.drawable.img_sm_spot, defaultColor);
		setTopDrawableTinted(edgeModeText, R.drawable.img_sm_edge, defaultColor);
	}


	/**
	 * Redraws everything that depends on robotInfo: the title unless a direction press has
	 * overridden it, button enablement, power, mopping and fan state, water, voice, start/stop and
	 * UV. It always hides the busy indicator first, which is how the indicator shown by
	 * sendCtrlCommand is cleared. With no status, the mode and control buttons are disabled and an
	 * open control panel is hidden.
	 */
	private void refreshStatus(boolean noSync) {

		titleView.getIndicatorView().setVisibility(View.INVISIBLE);
		titleView.setTitleVisibility(View.VISIBLE);
		titleView.setSmallTitleVisibility(View.VISIBLE);
        // 标题被临时修改时不更新
        if (!titleOverridden){
            titleView.setTitle(RobotUtils.getDisplayName(robotInfo));//标题名称
        }

		RobotStatus status = robotInfo.getmRobotStatus();
		boolean hasStatus = status != null;
		// These buttons are enabled exactly when a status exists; null views are logged and
		// skipped.
		setViewsEnabled(hasStatus, autoModeText, spotModeText, edgeModeText, stopText, backText, showCtrlView);
		if (hasStatus) {
   			updatePowerText(status.getRobotPower());

			// Models with a separate mopping button. Mopping is enabled when the tank is not
			// reported as "None" and, for the inner list, only in Z or auto path mode. Example: an
			// inner-list model in auto mode with a low water level is enabled; the same model in
			// spot mode is disabled and shown at 50% alpha.
			if (RobotUtils.isModel(contactJid,RobotModel.ROBOT_X500_PLUS,RobotModel.ROBOT_7NEEBO_GREY,RobotModel.ROBOT_ORFELD_X503,RobotModel.ROBOT_EXVAC_660
					,RobotModel.ROBOT_XS_X51,RobotModel.ROBOT_XS_X5,RobotModel.ROBOT_KU_PPR2709,RobotModel.ROBOT_ALM_RV1702Y,RobotModel.ROBOT_GYRO_R300
									,RobotModel.ROBOT_KU_PPR6612
					,RobotModel.ROBOT_XS_G20S,RobotModel.ROBOT_XS_R31
					,RobotModel.ROBOT_TW_R15,RobotModel.ROBOT_RVC56_PRO,RobotModel.ROBOT_IQLEAN_GR01,RobotModel.ROBOT_XS_G20,RobotModel.ROBOT_ZE_ZRNEXT
					,RobotModel.ROBOT_SUZUKA_PRO,RobotModel.ROBOT_UV_SU120,RobotModel.ROBOT_TY_X500PRO,RobotModel.ROBOT_TESVOR_X500PA,RobotModel.ROBOT_X425GWE_AQUA
					,RobotModel.ROBOT_IKS_C24784,RobotModel.ROBOT_PUCRC_S,RobotModel.ROBOT_TY_X500PRO2,RobotModel.ROBOT_X420GW_AQUA,
					RobotModel.ROBOT_EXVAC_ST660S,
					RobotModel.ROBOT_770_ROBOT,
					RobotModel.ROBOT_NEASTVOR_X5,
					RobotModel.ROBOT_EXVAC_ST660,
					RobotModel.ROBOT_MERC_KX500W,
					RobotModel.ROBOT_OKAMI_U80,RobotModel.ROBOT_NEATSVOR_X5,RobotModel.ROBOT_RS_X500,
					RobotModel.ROBOT_ROPO_GLASS3,
					RobotModel.ROBOT_HX_X500S,
					RobotModel.ROBOT_PUCRC_675,
					RobotModel.ROBOT_GADNIC_Z970,
					RobotModel.ROBOT_HX_X500T,RobotModel.ROBOT_TESVOR_M1,RobotModel.ROBOT_TESVOR_M1A,
					RobotModel.ROBOT_P_CLEANBOT,RobotModel.ROBOT_ALFAWISE_V8S,
					RobotModel.ROBOT_CONCEPT_CODE,RobotModel.ROBOT_TM_SAV48DS, RobotModel.ROBOT_NEATSVOR_X500,RobotModel.ROBOT_STECH_RB001,RobotModel.ROBOT_NEATSVOR_X520,
					RobotModel.ROBOT_HX_X500TA,RobotModel.ROBOT_SCHBOT_STS8S

			)){
				boolean canClick;
				// 是否为Z字或自动模式
				boolean isZOrAutoMode = robotInfo.getmRobotStatus().getRobotPathStatus() == RobotCommand2.ROBOT_CTRL_MODE_Z.code || robotInfo.getmRobotStatus().getRobotPathStatus() ==  RobotCommand2.ROBOT_CTRL_MODE_AUTO.code;
				// 无水
				boolean notHasWater = "None".equalsIgnoreCase(status.getWater_level());
				if (RobotUtils.isModel(
						contactJid,RobotModel.ROBOT_XS_X5,RobotModel.ROBOT_KU_PPR2709,RobotModel.ROBOT_ALM_RV1702Y,
						RobotModel.ROBOT_XS_G20S,RobotModel.ROBOT_XS_R31,
						RobotModel.ROBOT_TW_R15,RobotModel.ROBOT_RVC56_PRO,
						RobotModel.ROBOT_KU_PPR6612,
						RobotModel.ROBOT_XS_G20,RobotModel.ROBOT_IQLEAN_GR01,RobotModel.ROBOT_X425GWE_AQUA,RobotModel.ROBOT_ZE_ZRNEXT,RobotModel.ROBOT_XS_X51,
						RobotModel.ROBOT_SUZUKA_PRO,RobotModel.ROBOT_OKAMI_U80,
						RobotModel.ROBOT_UV_SU120,RobotModel.ROBOT_X420GW_AQUA,RobotModel.ROBOT_ROPO_GLASS3,RobotModel.ROBOT_P_CLEANBOT,RobotModel.ROBOT_ALFAWISE_V8S,
						RobotModel.ROBOT_GYRO_R300
						,RobotModel.ROBOT_TM_SAV48DS
				)){
					//列表中的机器须在Z字或自动模式且有水才能打开拖地
					canClick = isZOrAutoMode && !notHasWater;
				} else {
					canClick = !notHasWater;
				}
				if (moppingText != null)
					moppingText.setEnabled(canClick);
				if (moppingText != null) {
					moppingText.setAlpha((canClick) ? 1 : 0.5f);
				}

				if (RobotUtils.isModel(contactJid,RobotModel.ROBOT_XS_X5,RobotModel.ROBOT_KU_PPR2709,RobotModel.ROBOT_ALM_RV1702Y,RobotModel.ROBOT_UV_SU120,
						RobotModel.ROBOT_XS_X51,RobotModel.ROBOT_SUZUKA_PRO,RobotModel.ROBOT_OKAMI_U80,
						RobotModel.ROBOT_ROPO_GLASS3,RobotModel.ROBOT_P_CLEANBOT,RobotModel.ROBOT_ALFAWISE_V8S,
	RobotModel.ROBOT_TM_SAV48DS)){
					canClick = isZOrAutoMode && !canClick;
					if (fanModeText != null) {
						fanModeText.setEnabled(canClick);
					}
					if (fanModeText != null) {
						fanModeText.setAlpha((canClick ) ? 1 : 0.5f);
					}

				}else if (RobotUtils.isModel(contactJid,
						RobotModel.ROBOT_ZE_ZRNEXT,RobotModel.ROBOT_X425GWE_AQUA,RobotModel.ROBOT_IQLEAN_GR01,RobotModel.ROBOT_X420GW_AQUA,RobotModel.ROBOT_XS_G20)){
					updateModeIcons();
					canClick = !notHasWater;
					if (mopView !=  null) {
						mopView.setEnabled(canClick);
					}
					if (mopView != null) {
						mopView.setAlpha((canClick) ? 1 : 0.5f);
					}
				}
			}else {//默认的水箱

				// Models outside the mopping list use the water-tank radio group instead.
				updateWaterTankSelection(status);

			}

			updateVoiceSwitch();
			isWorking = (RobotCommand2.ROBOT_WORK_STATUS_WORKING.code == status.getRobotStatus())
					|| (RobotCommand2.ROBOT_WORK_STATUS_GO_CHARGE.code == status.getRobotStatus())
					|| (RobotCommand2.ROBOT_WORK_STATUS_WORK_OVER.code == status.getRobotStatus())
					|| (RobotCommand2.ROBOT_WORK_STATUS_LOWPOWER.code == status.getRobotStatus())
					|| (RobotCommand2.ROBOT_WORK_STATUS_ERROR.code == status.getRobotStatus());
			robotStatus = status.getRobotStatus();

			// For these models the strong button shows the current fan level as text and icon:
			// level 2 is strong, 1 is mute, and anything else is normal.
			if (RobotUtils.isModel(
					contactJid, RobotModel.ROBOT_EXVAC_660,
					RobotModel.ROBOT_HG_T500, RobotModel.ROBOT_ROMASS_X500,
					RobotModel.ROBOT_HX_X506, RobotModel.ROBOT_ROB_RACUUM8,
					RobotModel.ROBOT_DEALDIG_ROB, RobotModel.ROBOT_PUCRC_660,
					RobotModel.ROBOT_ZEGLINT_D5, RobotModel.ROBOT_7NEEBO_GREY, RobotModel.ROBOT_CONCEPT_3000,
					RobotModel.ROBOT_ERC_284, RobotModel.ROBOT_RJ_DUEL3,
					RobotModel.ROBOT_B_X5,RobotModel.ROBOT_X500_PLUS,RobotModel.ROBOT_EXVAC_ST660S,
					RobotModel.ROBOT_PUCRC_S,RobotModel.ROBOT_TY_X500PRO2,RobotModel.ROBOT_ORFELD_X503,RobotModel.ROBOT_UBOT_660
					,RobotModel.ROBOT_TY_X500PRO
					,RobotModel.ROBOT_TESVOR_X500PA,RobotModel.ROBOT_IKS_C24784,
					RobotModel.ROBOT_770_ROBOT,
					RobotModel.ROBOT_NEASTVOR_X5,
					RobotModel.ROBOT_EXVAC_ST660,
					RobotModel.ROBOT_IKS_C24514,
					RobotModel.ROBOT_INSE_E5,
					RobotModel.ROBOT_NEATSVOR_X5,RobotModel.ROBOT_RS_X500,
					RobotModel.ROBOT_HX_X500T,
					RobotModel.ROBOT_PUCRC_675,
					RobotModel.ROBOT_MERC_KX500W,
					RobotModel.ROBOT_HX_X500S,
					RobotModel.ROBOT_GADNIC_Z970,
					RobotModel.ROBOT_CONCEPT_CODE, RobotModel.ROBOT_NEATSVOR_X500,RobotModel.ROBOT_STECH_RB001,RobotModel.ROBOT_NEATSVOR_X520,
					RobotModel.ROBOT_HX_X500TA,RobotModel.ROBOT_SCHBOT_STS8S
			)) {
                 fanLevel = fanLevelOf(status.getRobotFanStatus());

				// The local strongText shadows the field, so the view is reached through
				// this.strongText.
				String strongText = "";
				//默认 是0，0代表一般。
				switch (fanLevel){
					case 2:
						strongText = getString(R.string.clean_strong);
						if (this.strongText != null)
							this.strongText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.strong_1_0, 0, 0);
						break;
					case 1:
						strongText = getString(R.string.mute);
						if (this.strongText != null)
							this.strongText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.img_mute, 0, 0);
						break;
					default:
						strongText = getString(R.string.clean_normal);
						if (this.strongText != null)
							this.strongText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.normal_1_0, 0, 0);
				}
				if (this.strongText != null)
					this.strongText.setText(strongText);



			}else if (RobotUtils.isYunFanRobot(contactJid)){
				// Inverse of the seek-bar scaling for ROBOT_MT_930 and ROBOT_MT_910A: a reported
				// 45 becomes 75 and 60 becomes 100. Values past 100 are capped, e.g. 70 → 117 →
				// 100.
				int fanStatus = status.getRobotFanStatus();
				if (RobotUtils.isModel(contactJid,RobotModel.ROBOT_MT_930,RobotModel.ROBOT_MT_910A)){
					fanStatus = Math.round((float) (fanStatus / 0.6));

				}

				if (fanStatus > 100) {
					fanStatus = 100;
				}
				if (progressBar != null)
					progressBar.setProgress(fanStatus);
			}
			// These four updates run for every model that has a status.
			updateFanIcon(status.getRobotFanStatus());
			updateWaterIcon(status.getWater_level());
			updateStartStopVisibility(status.getRobotStatus());
			updateUvIcon();
        } else {
			// 无状态时隐藏遥控面板
			if (ctrlPanel.getVisibility() == View.VISIBLE)
				hideViewAnimated(ctrlPanel);
		}
	}

	/**
	 * Uses the same "on" test as the UV click, so the icon and the next toggle agree.
	 */
	private void updateUvIcon() {
		boolean isUvOn = "on".equalsIgnoreCase(robotInfo.getUv_lamp());
		setTopDrawable(uvText, isUvOn ? R.drawable.img_uv_on : R.drawable.img_uv);
	}

	/**
	 * A positive area from the map data is shown as it is. Otherwise the area is estimated at
	 * 0.0256 per map pixel, e.g. 1000 pixels → 25.6. While the robot reports a working status, the
	 * first non-zero estimate of the run is kept; outside working statuses it is recomputed each
	 * time.
	 */
	private void updateCleanArea(int areaM2, int areaPix) {
		if (areaM2 > 0) {
			areaText.setText(RobotUtils.formatArea(context, areaM2));
			return;
		}
		// 如果已经有了面积值，则不再更新
		boolean keepCurrent = robotInfo.getmRobotStatus() != null
				&& RobotUtils.isWorkingStatus(robotInfo.getmRobotStatus().getRobotStatus())
				&& cleanAreaM2 != 0;
		if (keepCurrent) return;
		cleanAreaM2 = areaPix * 0.0256;
		areaText.setText(RobotUtils.formatArea(context, cleanAreaM2));
	}



	/**
	 * 隐藏水箱选项
	 */
	private void hideWaterPanel() {
		hideViewAnimated(waterTankLayout);
	}

	/**
	 * 隐藏所有弹出面板
	 */
	private void hideAllPanels() {
		if (cleanModeLayout != null) {
			cleanModeLayout.setVisibility(View.INVISIBLE);
		}
		if (voiceSwitchLayout != null) voiceSwitchLayout.setVisibility(View.GONE);
		if (yunFanModeLayout != null) {
			yunFanModeLayout.setVisibility(View.GONE);
		}
		if (waterTankLayout != null) waterTankLayout.post(layoutRunnable);
		if (moreLayout != null) {
			moreLayout.setVisibility(View.INVISIBLE);
		}
		if (fanLayout != null) {
			fanLayout.setVisibility(View.INVISIBLE);
		}
	}



	/**
	 * 隐藏清洁模式
	 */
	private void hideCleanModePanel() {
		hideViewAnimated(cleanModeLayout);
	}

	/**
	 * 隐藏风量选择
	 */
	private void hideFanPanel() {
		hideViewAnimated(fanLayout);
	}

	/**
	 * 显示风量选择
	 */
	private void showFanPanel() {
		hideAllPanels();
		showViewAnimated(fanLayout);
	}


	/**
	 * 隐藏更多功能
	 */
	private void hideMorePanel() {
		hideViewAnimated(moreLayout);
	}


	/**
	 * 隐藏水箱、语音、云帆面板
	 */
	private void hideCtrlPanels() {
		if ( waterTankLayout != null){
			waterTankLayout.setVisibility(View.GONE);
		}
		if (voiceSwitchLayout != null) voiceSwitchLayout.setVisibility(View.GONE);
		if (yunFanModeLayout != null) yunFanModeLayout.setVisibility(View.GONE);
	}

	/**
	 * Sends a string command as JSON through the presenter, addressed by thing name and sub type;
	 * no busy indicator is shown.
	 */
	private void sendCtrlMode(String value){
		visualController.sendCommandJson(robotInfo.getThing_Name(), robotInfo.getSub_type(), value);
	}
	/**
	 * Shows the busy indicator, then runs RobotApi.sendSubCommand for contactJid on TaskPool. The
	 * success and failure callbacks do nothing, so the indicator stays until refreshStatus next
	 * runs.
	 */
	private void sendCtrlCommand(final RobotCommand2 command) {
		showBusyTitle();
		TaskPool.submitTask(new ResponseTask<String>() {
			@Override
			public ResponseBean<String> request() {
				return new RobotApi().sendSubCommand(contactJid, command);
			}

			@Override
			public void onSuccess(ResponseBean<String> responseBean) {

			}

			@Override
			public void onFailure(ResponseBean<String> responseBean) {

			}

		});
	}
	private int busyCount = 0;
	private void showBusyTitle() {
		// 开启忙指示菊花
		busyCount += 1;
		titleView.getIndicatorView().setVisibility(View.VISIBLE);
		titleView.setTitleVisibility(View.GONE);
		titleView.setSmallTitleVisibility(View.GONE);
	}

	/**
	 * A map error closes the screen without a transition animation.
	 */
	@Override
	public void onMapError() {
        finishNoAnim();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()){
		}
	}
	// 设备风扇效果
	private void updateFanIcon(int status) {
		// Without the fan button nothing is updated here, including the panel options below.
		if (fanModeText == null) {
			return;
		}

        boolean isNewImage = RobotUtils.isModel(
                contactJid, RobotModel.ROBOT_XS_X51,RobotModel.ROBOT_XS_X5,RobotModel.ROBOT_KU_PPR2709,
                RobotModel.ROBOT_ALM_RV1702Y,RobotModel.ROBOT_KU_PPR6612,RobotModel.ROBOT_GYRO_R300, RobotModel.ROBOT_XS_G20S,
                RobotModel.ROBOT_XS_R31,RobotModel.ROBOT_TW_R15,RobotModel.ROBOT_RVC56_PRO,
                RobotModel.ROBOT_XS_G20,RobotModel.ROBOT_IQLEAN_GR01,RobotModel.ROBOT_X420GW_AQUA,RobotModel.ROBOT_ZE_ZRNEXT,
                RobotModel.ROBOT_SUZUKA_PRO,RobotModel.ROBOT_OKAMI_U80,RobotModel.ROBOT_UV_SU120,RobotModel.ROBOT_X425GWE_AQUA,
                RobotModel.ROBOT_ROPO_GLASS3,RobotModel.ROBOT_P_CLEANBOT,RobotModel.ROBOT_ALFAWISE_V8S,
		       RobotModel.ROBOT_TM_SAV48DS
        );
        // 静音
		if (status == RobotCommand2.ROBOT_CTRL_SPEED_STOP.code) {
			if (fanModeText != null) {
				setTopDrawable(fanModeText, isNewImage ? R.drawable.img_x5_quiet : R.drawable.img_fan_mode);
			}
		}else if(status == RobotCommand2.ROBOT_CTRL_SPEED_SOUND_STOP.code){
			if (fanModeText != null) {
				setTopDrawable(fanModeText, isNewImage ? R.drawable.img_x5_quiet : R.drawable.img_fan_mode);
			}
		} else if (status == RobotCommand2.ROBOT_CTRL_SPEED_STRONG.code) {
			if (fanModeText != null) {
				setTopDrawable(fanModeText, isNewImage ? R.drawable.img_x5_strong : R.drawable.img_visual_strong);
			}
		} else if (status == RobotCommand2.ROBOT_CTRL_SPEED_NORMAL.code) {
			if (fanModeText != null) {
				setTopDrawable(fanModeText, isNewImage ? R.drawable.img_x5_normal : R.drawable.img_visual_normal);
			}
		} else if (status == RobotCommand2.ROBOT_CTRL_SPEED_MAX.code) {
			if (fanModeText != null) {
				setTopDrawable(fanModeText, R.drawable.img_fan_max);
			}
		}

        if (RobotUtils.isModel(contactJid ,RobotModel.ROBOT_XS_X5,RobotModel.ROBOT_KU_PPR2709,
                RobotModel.ROBOT_ALM_RV1702Y,RobotModel.ROBOT_GYRO_R300
                ,RobotModel.ROBOT_XS_G20S,RobotModel.ROBOT_XS_R31
                ,RobotModel.ROBOT_TW_R15,RobotModel.ROBOT_RVC56_PRO,
                RobotModel.ROBOT_KU_PPR6612,
                RobotModel.ROBOT_XS_G20,RobotModel.ROBOT_IQLEAN_GR01,
                RobotModel.ROBOT_X420GW_AQUA, RobotModel.ROBOT_X425GWE_AQUA,
                RobotModel.ROBOT_UV_SU120,RobotModel.ROBOT_ZE_ZRNEXT,RobotModel.ROBOT_OKAMI_U80,
                RobotModel.ROBOT_ROPO_GLASS3,RobotModel.ROBOT_P_CLEANBOT,RobotModel.ROBOT_ALFAWISE_V8S,
	RobotModel.ROBOT_TM_SAV48DS
        )){
			if (status == RobotCommand2.ROBOT_CTRL_SPEED_SOUND_STOP.code){
				setTopDrawable(fanQuietText, R.drawable.img_x5_quiet_selected);
			} else {
				setTopDrawable(fanQuietText, R.drawable.img_x5_quiet);
			}
			if (status == RobotCommand2.ROBOT_CTRL_SPEED_NORMAL.code){
				setTopDrawable(fanNormalText, R.drawable.img_x5_normal_selected);
			} else {
				setTopDrawable(fanNormalText, R.drawable.img_x5_normal);
			}
			if (status == RobotCommand2.ROBOT_CTRL_SPEED_STRONG.code){
				setTopDrawable(fanStrongText, R.drawable.img_x5_strong_selected);
			} else {
				setTopDrawable(fanStrongText, R.drawable.img_x5_strong);
			}
		}
	}
	/**
	 * Returns early when there is no status, when either radio is missing, or when the switch
	 * value is null or empty. A value that matches neither on nor off leaves both radios as they
	 * are. A radio already checked is not checked again.
	 */
	private void updateVoiceSwitch(){
		if (robotInfo.getmRobotStatus() == null || openVoiceRadio == null || closeVoiceRadio == null)return;

		String voiceSwitch = robotInfo.getmRobotStatus().getVoice_switch();
		if (TextUtils.isEmpty(voiceSwitch))return;

		if (voiceSwitch.equalsIgnoreCase(RobotCommand.ROBOT_VOICE_CTRL_ON.value)){
			//open
			if (!openVoiceRadio.isChecked()){
				openVoiceRadio.setChecked(true);
			}
			closeVoiceRadio.setChecked(false);
		}else if (voiceSwitch.equalsIgnoreCase(RobotCommand.ROBOT_VOICE_CTRL_OFF.value)){
			//close
			if (!closeVoiceRadio.isChecked()){
				closeVoiceRadio.setChecked(true);
			}
			openVoiceRadio.setChecked(false);
		}
	}
	/**
	 * For models flagged by hasPowerWarning, 20 or less shows low_power instead of a number (20 →
	 * low_power, 21 → percent_d with 21); other models always show the number.
	 */
	private void updatePowerText(int powerValue) {
		String powerText;
		if (RobotUtils.hasPowerWarning(contactJid)){
			if (powerValue <= 20) {
				powerText = this.getResources().getString(R.string.low_power);
			} else {
				powerText = getString( R.string.percent_d,   powerValue );
			}
			this.powerText.setText(powerText);
		}else {
			powerText = getString( R.string.percent_d,   powerValue );
			this.powerText.setText(powerText);
		}

	}

	/**
	 * Does nothing for yunFan robots, when the mopping button is missing, or when the level is
	 * null. Low, default and high pick three icons; any other value, such as "None", uses the low
	 * icon.
	 */
	private void updateWaterIcon(String supWaterLevel) {
		if (RobotUtils.isYunFanRobot(contactJid)) return;

		if (moppingText != null) {

			if (supWaterLevel == null) {
				return;
			}

			boolean isNewImage = RobotUtils.isModel(
					contactJid, RobotModel.ROBOT_XS_X51, RobotModel.ROBOT_XS_X5, RobotModel.ROBOT_KU_PPR2709, RobotModel.ROBOT_ALM_RV1702Y
					,RobotModel.ROBOT_XS_G20S,RobotModel.ROBOT_XS_R31
					,RobotModel.ROBOT_GYRO_R300,
					RobotModel.ROBOT_TW_R15, RobotModel.ROBOT_RVC56_PRO,RobotModel.ROBOT_KU_PPR6612,RobotModel.ROBOT_XS_G20,RobotModel.ROBOT_IQLEAN_GR01
					,RobotModel.ROBOT_X425GWE_AQUA, RobotModel.ROBOT_X420GW_AQUA,RobotModel.ROBOT_SUZUKA_PRO,RobotModel.ROBOT_OKAMI_U80,
					RobotModel.ROBOT_UV_SU120,
					RobotModel.ROBOT_ROPO_GLASS3,RobotModel.ROBOT_P_CLEANBOT,RobotModel.ROBOT_ALFAWISE_V8S, RobotModel.ROBOT_ZE_ZRNEXT,
	RobotModel.ROBOT_TM_SAV48DS
			);
			if (supWaterLevel.equalsIgnoreCase(RobotCommand.ROBOT_WATER_TANK_LOW.value)){
				// 低
				setTopDrawable(moppingText,isNewImage ? R.drawable.img_mopping_x5_s :R.drawable.img_mopping_mode);
			}else if (supWaterLevel.equalsIgnoreCase(RobotCommand.ROBOT_WATER_TANK_DEFAULT.value)){
				// 中
				setTopDrawable(moppingText,isNewImage ? R.drawable.img_mopping_x5_n :R.drawable.img_mopping_mode_normal);
			}else if (supWaterLevel.equalsIgnoreCase(RobotCommand.ROBOT_WATER_TANK_HIGH.value)){
				// 高
				setTopDrawable(moppingText,isNewImage ? R.drawable.img_mopping_x5_q :R.drawable.img_mopping_mode_quick);
			}else {
				// 默认
				setTopDrawable(moppingText,isNewImage ? R.drawable.img_mopping_x5_s :R.drawable.img_mopping_mode);
			}

			// The listed models also show the selected level on the three water radios.
			if (RobotUtils.isModel(contactJid,RobotModel.ROBOT_XS_X5,RobotModel.ROBOT_KU_PPR2709
					,RobotModel.ROBOT_ALM_RV1702Y
					,RobotModel.ROBOT_XS_G20S,RobotModel.ROBOT_XS_R31
					,RobotModel.ROBOT_XS_G20,RobotModel.ROBOT_IQLEAN_GR01
					,RobotModel.ROBOT_TW_R15,RobotModel.ROBOT_RVC56_PRO,RobotModel.ROBOT_ZE_ZRNEXT
					,RobotModel.ROBOT_UV_SU120,RobotModel.ROBOT_GYRO_R300
					,RobotModel.ROBOT_X425GWE_AQUA,RobotModel.ROBOT_X420GW_AQUA
					,RobotModel.ROBOT_OKAMI_U80,RobotModel.ROBOT_ROPO_GLASS3,RobotModel.ROBOT_P_CLEANBOT,RobotModel.ROBOT_ALFAWISE_V8S,
					RobotModel.ROBOT_KU_PPR6612,RobotModel.ROBOT_TM_SAV48DS
					)){
				//icon变化：图片选中时的颜色应该要变蓝
				if (supWaterLevel.equalsIgnoreCase(RobotCommand.ROBOT_WATER_TANK_LOW.value)){
					// 小
					setTopDrawable(waterTankOneRadio,R.drawable.img_mopping_x5_s_selected);
				}else {
					setTopDrawable(waterTankOneRadio,R.drawable.img_mopping_x5_s);
				}
				if (supWaterLevel.equalsIgnoreCase(RobotCommand.ROBOT_WATER_TANK_DEFAULT.value)){
					// 中
					setTopDrawable(waterTankTwoRadio,R.drawable.img_mopping_x5_n_selected);
				}else {
					setTopDrawable(waterTankTwoRadio,R.drawable.img_mopping_x5_n);
				}
				if (supWaterLevel.equalsIgnoreCase(RobotCommand.ROBOT_WATER_TANK_HIGH.value)){
					// 高
					setTopDrawable(waterTankThreeRadio,R.drawable.img_mopping_x5_q_selected);
				}else {
					setTopDrawable(waterTankThreeRadio,R.drawable.img_mopping_x5_q);
				}
			}
		}

	}

	/**
	 * Draws the track only for AWS robots with no active channel. The caller makes sure a status
	 * exists, since the path status is read here. The map is fitted only when points first appear:
	 * 0 points before and 5 after triggers fitMapToView; 5 before and 9 after does not.
	 */
	private void updateMapPoints() {
		if (isAwsRobot && !channelActive) {
			GyroBean gyroBean = RobotUtils.getGyroBean(robotInfo);
			int lastPointNum = markView.getPointNum();
			markView.drawTrack(gyroBean,firstDraw,robotInfo.getmRobotStatus().getRobotPathStatus());
            if (lastPointNum <= 0 && gyroBean.getPointNum() > 0) {
                // 第一次出现点时居中
                fitMapToView();
            }
            // 数字变量：秒数
            updateCleanTime(robotInfo.getCleanTime());
        }
	}

	/**
	 * Registered through W0 in init. Its callback takes markView's first track point and, unless
	 * either coordinate is 0, passes it with markView's side to Z0.
	 */
	private com.github.chrisbanes.photoview.c_2 matrixListener = new com.github.chrisbanes.photoview.c_2() {
		@Override
		public void a() {
			Point firstPoint = markView.getFirstPoint();
			if (firstPoint.x == 0 || firstPoint.y == 0){
				//没有数据是不用移动的
				return;
			}

			zoomAttacher.Z0(firstPoint,markView.getSide());
		}
	};

	/**
	 * When the status's path status equals the reported working status, a queued
	 * networkViewRunnable is dropped. The screen is then redrawn, and the track is updated only
	 * when a status exists.
	 */
	@Override
	protected void onRobotInfoChanged() {
		if (robotInfo.getmRobotStatus() != null && robotInfo.getmRobotStatus().getRobotPathStatus() == robotInfo.getReported_working_status()){
			uiHandler.removeCallbacks(networkViewRunnable);
		}
		refreshStatus(false);
		if (robotInfo.getmRobotStatus() != null) updateMapPoints();
	}



	/**
	 * Aligns the water, voice and yunFan arrows 10 px to the right of their buttons' left edges,
	 * in window coordinates, after layout. Models in the list keep their layout unchanged. The
	 * same array is reused, so a missing button leaves the previous reading in place, or 0 for the
	 * first.
	 */
	private Runnable layoutRunnable = new Runnable() {

		@Override
		public void run() {
			if ( RobotUtils.isModel(contactJid,RobotModel.ROBOT_X500_PLUS,RobotModel.ROBOT_7NEEBO_GREY,
					RobotModel.ROBOT_ORFELD_X503,RobotModel.ROBOT_EXVAC_660,
					RobotModel.ROBOT_XS_X51,RobotModel.ROBOT_XS_X5,RobotModel.ROBOT_KU_PPR2709
					,RobotModel.ROBOT_ALM_RV1702Y,RobotModel.ROBOT_GYRO_R300,RobotModel.ROBOT_KU_PPR6612
					,RobotModel.ROBOT_XS_G20S,RobotModel.ROBOT_XS_R31,RobotModel.ROBOT_TW_R15,
					RobotModel.ROBOT_RVC56_PRO,RobotModel.ROBOT_XS_G20,RobotModel.ROBOT_IQLEAN_GR01,
					RobotModel.ROBOT_X420GW_AQUA,RobotModel.ROBOT_X425GWE_AQUA,RobotModel.ROBOT_UV_SU120,
					RobotModel.ROBOT_ZE_ZRNEXT,RobotModel.ROBOT_SUZUKA_PRO
					,RobotModel.ROBOT_TY_X500PRO,RobotModel.ROBOT_TESVOR_X500PA
					,RobotModel.ROBOT_TY_X500PRO2,RobotModel.ROBOT_IKS_C24784,RobotModel.ROBOT_770_ROBOT,
					RobotModel.ROBOT_NEASTVOR_X5,RobotModel.ROBOT_EXVAC_ST660S,RobotModel.ROBOT_PUCRC_S,RobotModel.ROBOT_EXVAC_ST660,
					RobotModel.ROBOT_MERC_KX500W,RobotModel.ROBOT_OKAMI_U80,RobotModel.ROBOT_NEATSVOR_X5,RobotModel.ROBOT_RS_X500,
					RobotModel.ROBOT_ROPO_GLASS3,RobotModel.ROBOT_P_CLEANBOT,RobotModel.ROBOT_ALFAWISE_V8S,
					RobotModel.ROBOT_CONCEPT_CODE, RobotModel.ROBOT_TM_SAV48DS,RobotModel.ROBOT_NEATSVOR_X500,
					RobotModel.ROBOT_HX_X500TA
			)) {
				return;
			}
			int[] location = new int[2];
			if (moppingText != null) moppingText.getLocationInWindow(location);
			int moppingLeft = location[0];
			if (voiceSwitchText != null) voiceSwitchText.getLocationInWindow(location);
			int voiceLeft = location[0];
			if (waterTankArrows != null) waterTankArrows.setPadding(moppingLeft + 10,0,0,0);
			if (voiceArrows != null) voiceArrows.setPadding(voiceLeft + 10,0,0,0);

			if (yunFanText != null) yunFanText.getLocationInWindow(location);
			if (yunFanArrows != null) yunFanArrows.setPadding(location[0] + 10,0,0,0);
		}
	};

	/**
	 * Posted after each animated show or hide, and checked at the start of both; see
	 * showViewAnimated.
	 */
	private AnimationLock clickThrottle = new AnimationLock();


	/**
	 * Shows the network status tip unless the network error view is already visible.
	 */
	private Runnable networkViewRunnable = new Runnable() {
		@Override
		public void run() {
			if (networkErrorView != null && networkErrorView.getVisibility() == View.VISIBLE) {
				return;
			}
			RobotUtils.showStatusTip(networkView, true);
		}
	};
	/**
	 * Centres each popup arrow under its button once the buttons have positions. The more arrow
	 * uses right padding: with btnLayout 1080 wide, the more button at x 900 and 120 wide, and a
	 * 40-wide arrow, the padding is 1080 − 900 − 120 + 40 = 100. The others use left padding x +
	 * (button width − arrow width) / 2, e.g. 300 + (120 − 40) / 2 = 340.
	 */
	private Runnable mapPosRunnable = new Runnable() {

		@Override
		public void run() {
			int[] pos = new int[2];
			// 箭头位置定位
			if (moreText != null && btnLayout != null && moreArrows != null) {
				moreText.getLocationInWindow(pos);
				int padding = btnLayout.getWidth() - pos[0] - moreText.getWidth() + (moreText.getWidth() - moreArrows.getWidth()) / 2;
				moreArrows.setPadding(0, 0, padding, 0);
			}

			if (fanModeText != null && fanArrows != null) {
				fanModeText.getLocationInWindow(pos);
				int paddingLeft = pos[0] + (fanModeText.getWidth() - fanArrows.getWidth()) / 2;
				fanArrows.setPadding(paddingLeft, 0, 0, 0);
			}

			if (moppingText != null && waterTankArrows != null) {
				moppingText.getLocationInWindow(pos);
				int padLeft = pos[0] + (moppingText.getWidth() - waterTankArrows.getWidth()) / 2;
				waterTankArrows.setPadding(padLeft, 0, 0, 0);
			}

			if (cleanModeText != null && cleanModeArrows != null) {
				cleanModeText.getLocationInWindow(pos);
				int padDet = pos[0] + (cleanModeText.getWidth() - cleanModeArrows.getWidth()) / 2;
				cleanModeArrows.setPadding(padDet, 0, 0, 0);
			}

		}
	};

	/**
	 * Event 2104 carries a list of jids, and the screen closes when contactJid is not among them,
	 * so an empty list closes it too. Event 2105 carries one jid and closes the screen when it is
	 * this device's.
	 */
	@Override
	public void onEventMainThread(EventBean event) {
		super.onEventMainThread(event);
		if (2104 == event.getWhat()) {
			boolean contains = false;
			@SuppressWarnings("unchecked")
			List<String> jids = (List<String>) event.getObj();
			for (String jid : jids) {
				contains |= (jid.equals(contactJid));
			}
			if (!contains) { // 如果新jid中不包含此设备，则finish
				finish();
			}
		} else if (2105 == event.getWhat()) {
			if (this.contactJid != null && contactJid.equals(event.getObj())) {
				finish();
			}
		}
	}

	/**
	 * 更新水箱选中状态
	 *
	 * @param status
	 */
	private void updateWaterTankSelection(RobotStatus status) {
		boolean isMopping = status.getRobotPathStatus() == RobotCommand2.ROBOT_CTRL_MODE_MOPPING.code;
		if (yunFanText != null) yunFanText.setEnabled(!isMopping);
		Logger.printTagged("更新水箱UI——————" + "1", status.getWater_level());
		if (status.getWater_level() == null || status.getWater_level().equalsIgnoreCase("none")) {
			return;
		}
		if (!isMopping){
			if (waterTankOneRadio != null) waterTankOneRadio.setChecked(false);
			if (waterTankTwoRadio != null) waterTankTwoRadio.setChecked(false);
			if (waterTankThreeRadio != null) waterTankThreeRadio.setChecked(false);
			if (closeWaterRadio != null) closeWaterRadio.setChecked(false);
			return;
		}
		Logger.printTagged("更新水箱UI", "------" + status.getWater_level());
		if (status.getWater_level().equalsIgnoreCase(RobotCommand.ROBOT_WATER_TANK_LOW.value)){
			if (waterTankOneRadio != null && !waterTankOneRadio.isChecked()){
				Logger.printTagged("更新水箱one", "------" + status.getWater_level());
				waterTankGroup.clearCheck();
				waterTankOneRadio.setChecked(true);
			}
		}else if (status.getWater_level().equalsIgnoreCase(RobotCommand.ROBOT_WATER_TANK_DEFAULT.value)){
			if (waterTankTwoRadio != null && !waterTankTwoRadio.isChecked()){
				Logger.printTagged("更新水箱two", "------" + status.getWater_level());
				waterTankGroup.clearCheck();
				waterTankTwoRadio.setChecked(true);
			}
		}else if (status.getWater_level().equalsIgnoreCase(RobotCommand.ROBOT_WATER_TANK_HIGH.value)){
			if (waterTankThreeRadio != null && !waterTankThreeRadio.isChecked()){
				Logger.printTagged("更新水箱three", "------" + status.getWater_level());
				waterTankGroup.clearCheck();
				waterTankThreeRadio.setChecked(true);
			}
		}else if (status.getWater_level().equalsIgnoreCase(RobotCommand.ROBOT_WATER_TANK_OFF.value)){
			if (closeWaterRadio != null && !closeWaterRadio.isChecked()){
				Logger.printTagged("更新水箱close", "------" + status.getWater_level());
				waterTankGroup.clearCheck();
				closeWaterRadio.setChecked(true);
			}
		}

	}

	/**
	 * 隐藏语音开关
	 */
	private void hideVoicePanel(){
		hideViewAnimated(voiceSwitchLayout);
	}

	/**
	 * 隐藏云帆panel
	 */
	private void hideYunFanPanel(){
		hideViewAnimated(yunFanModeLayout);
	}

	/**
	 * 显示云帆
	 */
	private void showYunFanPanel() {
		if (waterTankLayout != null) waterTankLayout.setVisibility(View.GONE);
		if (voiceSwitchLayout != null) voiceSwitchLayout.setVisibility(View.GONE);
		// 箭头位置自适应
		if (voiceSwitchLayout != null) voiceSwitchLayout.post(layoutRunnable);
		showViewAnimated(yunFanModeLayout);
	}

	/**
	 * 显示语音开关
	 */
	private void showVoicePanel() {
		if (waterTankLayout != null) waterTankLayout.setVisibility(View.GONE);
		if (yunFanModeLayout != null) yunFanModeLayout.setVisibility(View.GONE);
		// 箭头位置自适应
		if (voiceSwitchLayout != null) voiceSwitchLayout.post(layoutRunnable);
		showViewAnimated(voiceSwitchLayout);
	}

	/**
	 * 显示水箱面板
	 */
	private void showWaterPanel(){
		hideAllPanels();
		showViewAnimated(waterTankLayout);
	}


	/**
	 * 清洁模式显示
	 */
	private void showCleanModePanel(){
		// Collapses the other panels at once, then animates the clean-mode panel in.
		hideAllPanels();
		showViewAnimated(cleanModeLayout);
	}

	/**
	 * setCompoundDrawables uses the bounds already on the drawable, so they are set to its minimum
	 * size first; a freshly loaded drawable has empty bounds and would not show. Null views are
	 * skipped because the view exists only for some models.
	 */
	private void setTopDrawable(TextView textView,int resId){
		if (textView == null) return; // 非该命令对应的机器，无此TextView
		Drawable drawable = getResources().getDrawable(resId);
		drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
		textView.setCompoundDrawables(null,drawable,null,null);
	}

	/**
	 * Same as setTopDrawable, but it also sets the text color; the drawable itself is not tinted.
	 */
	private void setTopDrawableTinted(TextView textView, int resId, int color) {
		if (textView == null) return; // 非该命令对应的机器，无此TextView
		Drawable drawable = getResources().getDrawable(resId);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		textView.setCompoundDrawables(null, drawable, null, null);
		textView.setTextColor(color);
	}

	/**
	 * Views absent from the current layout are logged and skipped rather than failing.
	 */
	private void setViewsEnabled(boolean enable,View...views){
		for (View view:views){
			if (view == null){
				Logger.printTagged("有View为null", "----");
			}else {
				view.setEnabled(enable);
			}
		}
	}

	/**
	 * Smallest zoom that fits markView's side into the shorter screen dimension, kept between 0.25
	 * and 1. Example: a 1080×2340 screen and a side of 2000 give 1080/2000 = 0.54; a side of 800
	 * gives 1.35, capped at 1, and a side of 0 gives infinity, also capped at 1. It also stores
	 * screenWidth for fitMapToView, so it must run first.
	 */
	private float computeMinScale() {
		int side = markView.getSide();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		float minScale = (float) Math.min(screenWidth, screenHeight) / side;
		if(minScale < 0.25){
			minScale = 0.25f;
		}
		if(minScale > 1){
			minScale = 1f;
		}
		return minScale;
	}

	private int screenWidth;

	/**
	 * Map topic derived from the robot's thing name by RobotUtils.
	 */
	@Override
	protected String getMapTopic() {
		return  RobotUtils.getMapTopic(robotInfo.getThing_Name());
	}

	@Override
	protected String getMapType() {
		return "yw_es";
	}

	/**
	 * Parses the JSON with Gson into ProMapData. A null result (Gson returns one for empty input)
	 * is ignored, and a parse error is printed and also ignored, so mapData and the map keep their
	 * previous values. A good map updates the time readout and hands the data to markView.
	 */
	@Override
	protected void showMapJson(String json) {
		try {
			ProMapData newData = new Gson().fromJson(json, ProMapData.class);
			if (newData != null) {
				mapData = newData;
				updateCleanTime(newData.getClean_time_s());
				markView.setData(newData);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


    private RectF mapRect;

	/**
	 * Back first closes an open control panel, then an open fan panel, consuming the press; only
	 * when neither is open does it go to default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键先关闭已展开的面板
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(ctrlPanel != null && ctrlPanel.getVisibility() == View.VISIBLE){
				hideViewAnimated(ctrlPanel);
				return true;
			}else if(fanLayout != null && fanLayout.getVisibility() == View.VISIBLE){
				hideViewAnimated(fanLayout);
				return true;
			}

		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Stops any pending ctrlRefresher, so no direction command is sent after the screen is gone.
	 */
	@Override
	protected void onDestroy() {
		delayHandler.removeCallbacksAndMessages(null);
		super.onDestroy();

	}

	@Override
	public void onPause() {
		super.onPause();
		// This drops the queued network-error runnable, so it cannot show after the screen is
		// paused, and ends the repeated direction send: a press on the pad after resume starts
		// it again.
		uiHandler.removeCallbacksAndMessages(null);
		delayHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
