/*
 * Screen for one socket device: it shows and toggles the power state and manages countdowns stored
 * on the server that switch the socket later. A toggle sends a working_status command, sets
 * powerOn at once, and starts a 5 second wait for a matching state report, which arrives through
 * onEventMainThread. Countdowns load when the service connects (queryCountDowns →
 * applyCountDownAuto → scheduleCountDown → computeCountDown → refreshCountDown), and tickHandler
 * then counts them down once per minute. The dialog's switch adds a countdown, deletes the
 * previously queried ones, then queries again. Its cancel deletes all of them and queries again.
 * powerOn, countDownOn, countDownActive and countDownIds are shared by all these paths.
 */
package com.soltavan.Backome.activity.socket;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import callback.ResultCallback;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.activity.robot.DeviceBespokeActivity;
import com.soltavan.Backome.activity.simple.SRobotDetailActivity;
import com.soltavan.Backome.executor.ResponseTask;
import com.soltavan.Backome.executor.TaskPool;
import com.soltavan.Backome.model.AppointmentBean;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.ResponseBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.lambda.AddCountdownRequest;
import com.soltavan.Backome.model.lambda.BaseLambdaResultInfo;
import com.soltavan.Backome.model.lambda.CountdownAutoBean;
import com.soltavan.Backome.model.lambda.DeleteCountdownRequest;
import com.soltavan.Backome.model.lambda.QueryBespokeRequest;
import com.soltavan.Backome.model.lambda.QueryCountdownResult;
import com.soltavan.Backome.model.lambda.ThingShadowBean;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.DelayedTask;
import com.soltavan.Backome.utils.GsonProvider;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.WeekTimeUtils;
import com.soltavan.Backome.utils.aws.AwsCommandSender;
import com.soltavan.Backome.view.dialog.SocketCountDownDialog;
import com.soltavan.Backome.xmpp.util.PropertiesIQ;
import org.jivesoftware.smack.packet.IQ;
import com.soltavan.Backome.xmpp.util.RobotIqFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONObject;

public class SocketMainActivity extends BaseActivity implements OnClickListener {
	private ImageView powerButton;
	private TextView stateView;
	private TextView bespokeOffView;
	private TextView bespokeView;
	private TextView countDownView;
	private TextView powerStatisticsView;
	/**
	 * Last known power state. It is set from the intent, from each matching state event, and right
	 * after a switch command is sent, before any report confirms it.
	 */
	private boolean powerOn = false;
	private RobotInfo robotInfo;
	private RelativeLayout pageLayout;
	/**
	 * Created in init for this robot. It is submitted on resume and after each sent command,
	 * cancelled on pause and released on destroy.
	 */
	private DelayedTask syncTask;
	private View networkView;
	private View networkErrorView;
	/**
	 * Holds the last dialog opened. It stays non-null after the first opening, so later query and
	 * failure callbacks keep updating it.
	 */
	private SocketCountDownDialog countDownDialog;

	@Override
	public void ServiceConnected() {
		// Countdowns are first loaded once the service binds, not in init.
		queryCountDowns();

	}
	

	@Override
	public void ServiceDisconnected() {
	}

	@Override
    protected boolean useEventBus() {
        return true;
    }

	@Override
	protected int getContentViewId() {
		return R.layout.activity_socket_main;
	}

	@Override
	protected void findViews() {
		powerButton = (ImageView) findViewById(R.id.socket_btn);
		stateView = (TextView) findViewById(R.id.socket_state);
		bespokeOffView = (TextView) findViewById(R.id.socket_bespoke_off);
		bespokeView = (TextView) findViewById(R.id.socket_bespoke);
		countDownView = (TextView) findViewById(R.id.socket_count_down);
		// The countdown entry starts hidden, although setListener still gives it a click listener.
		countDownView.setVisibility(View.GONE);
		powerStatisticsView = (TextView) findViewById(R.id.socket_power_statistics);
		pageLayout = (RelativeLayout) findViewById(R.id.socket_page);
		networkView= findViewById(R.id.device_network_view);
		networkErrorView= findViewById(R.id.network_error);
	}

	@Override
	protected void setListener() {
		powerButton.setOnClickListener(this);
		powerStatisticsView.setOnClickListener(this);
		countDownView.setOnClickListener(this);
		bespokeView.setOnClickListener(this);
	}

	@Override
	protected void init() {
		initTitleBar();
		// Without a RobotInfo extra the screen closes at once. syncTask then stays null, which the
		// later null checks cover.
		if (getIntent() == null
				|| getIntent().getParcelableExtra("intent_bean")==null){
			finish();
			return;
		}
			robotInfo = getIntent().getParcelableExtra(
					"intent_bean");
			thingName = robotInfo.getThing_Name();
			regionInfo = robotInfo.getRegion_Info();
			// The initial power state comes from the status carried in the intent.
			powerOn = robotInfo.getmRobotStatus().isOn_off();
			updatePowerState(powerOn);
			((TextView)findViewById(R.id.robot_not_work)).setText(String.format(getResources().getString(R.string.net_work_error),RobotUtils.getDisplayName(robotInfo)));
			checkVersion(robotInfo);
		// Built last, after robotInfo is known, because the task is bound to that robot.
		syncTask = new DelayedTask(DelayedTask.defaultDelayMs, robotInfo, "task_type_sync_thing");
	}

	private void initTitleBar() {
		titleView.setTitle(R.string.deploy_type_pb);
		
		titleView.setLeftImage(R.drawable.thermostat_back, new OnClickListener() {

			@Override
			public void onClick(View v) {
				SocketMainActivity.this.finish();
			}
		});
		titleView.setRightImage(R.drawable.thermostat_setting, new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The settings button opens the detail screen for the same robot.
				Bundle bundle = new Bundle();
				bundle.putParcelable("intent_bean", robotInfo);
				ActivityNavigator.start(context, SRobotDetailActivity.class, bundle);
			}
		});
	}

	/**
	 * Set in init from the robot. thingName is also used by the XMPP appointment delete.
	 */
	String thingName = "";
	String regionInfo = "";

	@Override
	public void onClick(View v) {
		Bundle bundle;
		switch (v.getId()) {
		case R.id.socket_btn:
			// The toggle asks for the opposite of powerOn. For example, while powerOn is true the
			// map is {working_status: off}.
			HashMap<String, Object> stateMap = new HashMap<String, Object>();
			if (powerOn) {
				stateMap.put("working_status", "off");
			} else {
				stateMap.put("working_status", "on");
			}
			updateWorkingStatus(stateMap);
			break;
		case R.id.socket_bespoke:
			// Robots that support bespoke get the full bespoke screen with their RobotInfo. Others
			// get the empty screen, with no extras.
			if(RobotUtils.supportsBespoke(robotInfo)) {
				bundle = new Bundle();
				bundle.putParcelable("intent_bean", robotInfo);
				ActivityNavigator.start(context, DeviceBespokeActivity.class, bundle);
			}else{
				ActivityNavigator.start(context, EmptyBespokeActivity.class);
			}
			break;
		case R.id.socket_count_down:
			showCountDownDialog();
			break;
		case R.id.socket_power_statistics:
			Intent intent = new Intent(this, PowerStatisticActivity.class);
			intent.putExtra("intent_bean", robotInfo);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Nothing changes on screen unless the sender reports the command as sent. Only then does the
	 * screen take on the new state, start a sync, and arm the report timeout.
	 */
	private void updateWorkingStatus(HashMap<String, Object> stateMap) {
		boolean sent = AwsCommandSender.sendWithSubType(robotInfo.getThing_Name(),stateMap,true);
		if (sent) {
			if(syncTask!=null){
				syncTask.submit(true);
			}
			try {
				// Reads working_status back through a JSONObject. For {working_status: off}
				// powerOn becomes false. An empty value leaves powerOn as it was.
				String workingStatus = new JSONObject(stateMap).optString("working_status");
				if(!TextUtils.isEmpty(workingStatus)){
					powerOn = workingStatus.equalsIgnoreCase("on");
				}
				// Clears any old mismatch and marks that a report is awaited. Removing the pending
				// timeout first means a second tap restarts the 5000 ms window. removeCallbacks
				// drops only this runnable, so countdown tick messages stay queued.
				if (tickHandler != null) {
					stateMismatch = false;
					waitingForReport = true;
					tickHandler.removeCallbacks(stateTimeoutRunnable);
					tickHandler.postDelayed(stateTimeoutRunnable,5000);
				}
				updatePowerState(powerOn);
				// The countdown line is rechecked here because its visibility depends on powerOn.
				updateCountDownVisibility();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Redraws the button, background and label for isOn. A mismatch flagged after the wait has
	 * ended first shows the network tip, unless the error view is already visible. The flag is
	 * then cleared, so the tip appears once per mismatch.
	 */
	private void updatePowerState(boolean isOn) {
		if(stateMismatch&&!waitingForReport){
			if(networkErrorView==null||networkErrorView.getVisibility()!=View.VISIBLE)
			RobotUtils.showStatusTip(networkView, true);
			stateMismatch = false;
		}
		if (isOn) {
			powerButton.setImageResource(R.drawable.socket_on);
			pageLayout.setBackgroundColor(getResources().getColor(
					R.color.socket_bg_on));
			stateView.setText(getResources().getString(R.string.power_on));
		} else {
			powerButton.setImageResource(R.drawable.socket_off);
			pageLayout.setBackgroundColor(getResources().getColor(
					R.color.socket_bg_off));
			stateView.setText(getResources().getString(R.string.power_off));
		}
	}

	/**
	 * Countdown lengths in minutes, one per dialog entry. For example, index 6 gives 360 minutes.
	 */
	private int[] durations = { 30, 60, 120, 180, 240, 300, 360 };
	/**
	 * Either the label picked in the dialog or, while ticking, the formatted time left.
	 */
	private String countDownText;
	private int durationIndex;
	/**
	 * Set when the last query found an enabled countdown. It is cleared when no countdowns exist
	 * or when the local tick reaches its end.
	 */
	private boolean countDownActive = false;
	/**
	 * startHour, startMinute and startTimeText are the local start of a new countdown, set to now
	 * when the dialog opens. applyCountDownAuto later overwrites startTimeText with the stored
	 * start.
	 */
	private int startHour;
	private int startMinute;
	private String startTimeText;
	/**
	 * True when the stored countdown's desired working_status is on. It selects which variant of
	 * the countdown text is shown.
	 */
	private boolean countDownOn;


	/**
	 * Builds a fresh dialog each time and labels its switch for the opposite of the current state.
	 * The start is fixed at the current time. Both buttons put the dialog into a loading state,
	 * which the follow-up query or a failure callback undoes.
	 */
	private void showCountDownDialog() {
		// Each dialog's wheel starts at its first entry.
		durationIndex = 0;
		countDownDialog = new SocketCountDownDialog(context, new SocketCountDownDialog.OnItemSelectedListener() {
			@Override
			public void onItemSelected(String text, int index) {
				countDownText = text;
				durationIndex = index;
			}
		}, R.array.socket_times);
		updateDialogButton();
		Calendar calendar = Calendar.getInstance();
		setStartTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
		countDownDialog.show();
		// Cancel is offered only when the last query returned at least one countdown.
		if (countDownIds.size() > 0)
			countDownDialog.getCancelText().setVisibility(View.VISIBLE);
		countDownDialog.getSwitchText().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LoadingDialogHelper.showLoadingById(context, R.string.process_loading, true);
				// The new countdown targets the opposite of the current power state. See
				// addCountDown.
				addCountDown(powerOn);
				countDownDialog.getSwitchText().setVisibility(View.GONE);
				countDownDialog.getCancelText().setVisibility(View.GONE);
				countDownDialog.getLoadingView().setVisibility(View.VISIBLE);
			}
		});
		countDownDialog.getCancelText().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteCountDowns();
				countDownDialog.getSwitchText().setVisibility(View.GONE);
				countDownDialog.getCancelText().setVisibility(View.GONE);
				countDownDialog.getLoadingView().setVisibility(View.VISIBLE);
			}
		});
	}

	private void setStartTime(int hourOfDay, int minute) {
		// Does nothing without a dialog. For example, 9 and 5 give "9:05": the hour is not padded
		// and the minute is padded to two digits.
		if (countDownDialog == null)
			return;
		String text = hourOfDay + ":" + String.format(Locale.getDefault(), "%02d", minute);
		countDownDialog.getStartTimeText().setText(String.format(getString(R.string.start_time), text));
		startTimeText = text;
		startHour = hourOfDay;
		startMinute = minute;
	}

	private void deleteAppointment(AppointmentBean bean) {
		// Deletes an appointment over XMPP, addressed by the name part of thingName. Success needs
		// both a successful callback and request_result "1". The outcome is only logged, and it is
		// skipped once the activity is finishing.
		if (mXmppFacade != null) {
			IQ deleteIQ = RobotIqFactory.buildDeleteAppointmentsIQ(StringUtils.parseName(thingName),
					bean);
			mXmppFacade.sendIqRequest(deleteIQ, new ResultCallback<PropertiesIQ>() {
				@Override
				public void onResult(Boolean success, PropertiesIQ resultIQ) {
					if (isFinish)
						return;
					if (success && "1".equals(resultIQ.getAttribute("request_result"))) {
						Logger.printTagged("删除倒计时成功", "");
					} else {
						Logger.printTagged("删除倒计时失败", "");
					}
				}
			});
		}
	}

	/**
	 * Same calculation as applyCountDownAuto, but the times are converted from the bean's own time
	 * zone instead of UTC.
	 */
	private void applyAppointment(AppointmentBean bean, AppointmentBean.AppointmentInfoBean appointmentInfo) {
		int awsOpenHour, awsOpenMinute;
		String[] split = appointmentInfo.getStart_time().split(":");
		try {
			Integer hourOfDay = Integer.valueOf(split[0]);
			Integer minute = Integer.valueOf(split[1]);
			int[] localStart = WeekTimeUtils.convertTime(hourOfDay, minute, WeekTimeUtils.getTimeZone(bean.getTimeZone_id()), WeekTimeUtils.getLocalTimeZone());
			awsOpenHour = localStart[0];
			awsOpenMinute = localStart[1];
			startTimeText = awsOpenHour + ":" + String.format(Locale.getDefault(), "%02d", awsOpenMinute);
			Logger.printTagged(className, "初始化得到的时间：" + hourOfDay + "---" + minute + "---" + startTimeText);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}


		int[] localOpen = WeekTimeUtils.convertTime(appointmentInfo.getAppointment_hour(), appointmentInfo.getAppointment_minute(),
				WeekTimeUtils.getTimeZone(bean.getTimeZone_id()), WeekTimeUtils.getLocalTimeZone());
		int openHour = localOpen[0];
		int openMinute = localOpen[1];
		int openWeek = localOpen[2];

		// The shifted repeat days are only logged here.
		String policyWeeks = WeekTimeUtils.shiftWeekDays(appointmentInfo.getRepeat_flag(), openWeek);

		int awsOpenMinutes = awsOpenHour * 60 + awsOpenMinute;
		int openMinutes = openHour * 60 + openMinute;
		scheduleCountDown(openMinutes, awsOpenMinutes);
		Logger.printTagged("预约周 ", policyWeeks);
	}

	// A target time earlier than the start time falls on the next day (+1440 minutes).
	private void scheduleCountDown(int openMinutes, int awsOpenMinutes) {
		// Example: a start of 23:30 (1410) and a target of 00:30 (30). Since 30 < 1410 the target
		// becomes 1470, 60 minutes after the start.
		if (openMinutes >= awsOpenMinutes) {
			computeCountDown(openMinutes, awsOpenMinutes);
		} else {
			computeCountDown(openMinutes + 1440, awsOpenMinutes);
		}
	}


	/**
	 * Turns a stored countdown into local minutes. start_Time "H:m" and the auto hour and minute
	 * are converted from UTC to the local zone and passed to scheduleCountDown. A start that fails
	 * to parse ends the method before anything is scheduled. startTimeText keeps the local start
	 * for the text shown when not ticking.
	 */
	private void applyCountDownAuto(CountdownAutoBean countdownAutoBean) {
		int awsOpenHour, awsOpenMinute;
		String[] split = countdownAutoBean.getStart_Time().split(":");
		try {
			Integer hourOfDay = Integer.valueOf(split[0]);
			Integer minute = Integer.valueOf(split[1]);
			int[] localStart = WeekTimeUtils.convertTime(hourOfDay, minute, WeekTimeUtils.getTimeZone(WeekTimeUtils.getUtcZoneId()), WeekTimeUtils.getLocalTimeZone());
			awsOpenHour = localStart[0];
			awsOpenMinute = localStart[1];
			startTimeText = awsOpenHour + ":" + String.format(Locale.getDefault(), "%02d", awsOpenMinute);
			Logger.printTagged(className, "初始化得到的时间：" + hourOfDay + "---" + minute + "---" + startTimeText);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}


		int[] localOpen = WeekTimeUtils.convertTime(countdownAutoBean.getAuto_Hour(), countdownAutoBean.getAuto_Minute(),
				WeekTimeUtils.getTimeZone(WeekTimeUtils.getUtcZoneId()), WeekTimeUtils.getLocalTimeZone());
		int openHour = localOpen[0];
		int openMinute = localOpen[1];
		int openWeek = localOpen[2];

		// The shifted repeat days are only logged, not used for the countdown.
		String policyWeeks = WeekTimeUtils.shiftWeekDays(countdownAutoBean.getRepeat_Flag(), openWeek);


		int awsOpenMinutes = awsOpenHour * 60 + awsOpenMinute;
		int openMinutes = openHour * 60 + openMinute;
		scheduleCountDown(openMinutes, awsOpenMinutes);

		Logger.printTagged("预约周 ", policyWeeks);

	}


	private void computeCountDown(int openMinutes, int awsOpenMinutes) {
		// Minutes left are the target minus now. Now is moved one day ahead when it is earlier
		// than the start, so both lie on the same scale as scheduleCountDown. Example: start 1410,
		// target 1470, now 00:10 (10) gives now 1450 and 20 minutes left.
		Calendar calendar = Calendar.getInstance();
		int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
		int currentMinute = calendar.get(Calendar.MINUTE);
		int currentSecond = calendar.get(Calendar.SECOND);
		int currentTime = currentHour * 60 + currentMinute;
		// A start later than now was on the previous day.
		if (currentTime < awsOpenMinutes) {
			currentTime += 1440;
		}
		boolean active = awsOpenMinutes <= currentTime;
		int minute = openMinutes - currentTime;
		// Seconds to the next whole minute, so the first tick lands on a minute boundary. For
		// example, at second 45 the first tick comes after 15 seconds.
		int second = 60 - currentSecond;
		refreshCountDown(active, minute, second);
		updateCountDownVisibility();

	}

	// Ticks once per minute; arg1 holds the remaining minutes.
	private Handler tickHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == tickMessageWhat) {
				int time = msg.arg1;
				// With one minute or less left, the tick clears every message and runnable (a
				// pending state timeout included), hides the line and deletes the stored
				// countdowns. The delete's follow-up query then refreshes the screen. Otherwise it
				// shows time − 1 and posts the next tick a full 60 s later. For example, arg1 5
				// shows 4 minutes and the next tick carries 4.
				if (time - 1 <= 0) {
					tickHandler.removeCallbacksAndMessages(null);
					bespokeOffView.setVisibility(View.GONE);
					deleteCountDowns();
					countDownActive = false;
				} else {
					updateCountDownText(time-1);
					scheduleTick(msg.arg1 - 1, 60);
				}
			}
		};
	};
	private String className = getClass().getSimpleName();
	/**
	 * Ids of every countdown from the last query, including disabled ones. deleteCountDowns
	 * removes exactly this list.
	 */
	private List<String> countDownIds = new ArrayList<String>();
	/**
	 * The message what that tickHandler accepts as a countdown tick.
	 */
	private int tickMessageWhat = 100;
	/**
	 * True from a sent switch command until a matching state report arrives or the timeout runs.
	 */
	private boolean waitingForReport = false;
	/**
	 * Set when a report disagrees during the wait, or when the timeout runs. updatePowerState
	 * reads it to show the network tip.
	 */
	private boolean stateMismatch = false;

	/**
	 * When active, starts ticking and shows the time left. Otherwise it shows the start time and
	 * the current countDownText, in the variant chosen by countDownOn.
	 */
	private void refreshCountDown(boolean active, int time, int second) {
		if (active) {
			scheduleTick(time, second);
			updateCountDownText(time);
		} else {
			if (countDownOn) {
				bespokeOffView.setText(String.format(getString(R.string.current_count_down_time_2), startTimeText, countDownText));
			} else {
				bespokeOffView.setText(String.format(getString(R.string.current_count_down_time), startTimeText, countDownText));
			}
		}
	}

	private void updateCountDownVisibility() {
		// The line shows only for an active countdown that would change the state: an on-countdown
		// while off, or an off-countdown while on. For example, countDownOn true with powerOn true
		// hides it.
		if (countDownOn && !powerOn&&countDownActive) {
			bespokeOffView.setVisibility(View.VISIBLE);
		} else if (!countDownOn && powerOn&&countDownActive) {
			bespokeOffView.setVisibility(View.VISIBLE);
		} else {
			bespokeOffView.setVisibility(View.GONE);
		}
	}

	private void updateCountDownText(int time) {
		// Example: 135 minutes becomes 2 and 15, each put through its format string.
		int hour = time / 60;
		int minute = time % 60;
		countDownText = String.format(getString(R.string.count_down_time_hour), hour)
				+ String.format(Locale.getDefault(), getString(R.string.count_down_time_minute), minute);

		if (countDownOn) {
			bespokeOffView.setText(String.format(getString(R.string.count_down_time_2), countDownText));
		} else {
			bespokeOffView.setText(String.format(getString(R.string.count_down_time), countDownText));
		}
	}

	/**
	 * The message carries minutes left in arg1. The delay is given in seconds.
	 */
	private void scheduleTick(int time, int second) {
		Logger.printTagged("倒计时s:", "" + second);
		Logger.printTagged("倒计时time：", "" + time);
		Message msg = tickHandler.obtainMessage();
		msg.arg1 = time;
		msg.what = tickMessageWhat;
		tickHandler.sendMessageDelayed(msg, second * 1000);
	}

	/**
	 * Rebuilds countdown state from the server on a background task. The callback clears the ids
	 * and all pending tick messages and runnables. Then, for each enabled countdown, it sets
	 * countDownOn from the desired working_status and recalculates. With several enabled
	 * countdowns, the last one processed decides the flags and the text.
	 */
	private void queryCountDowns() {
		TaskPool.submitTask(new ResponseTask<QueryCountdownResult>() {
			@Override
			public void onSuccess(ResponseBean<QueryCountdownResult> responseBean) {
				LoadingDialogHelper.dismissLoadingDialog();
				countDownIds.clear();
				tickHandler.removeCallbacksAndMessages(null);
				List<List<CountdownAutoBean>> auto = responseBean.getObject().getAuto();
				for (List<CountdownAutoBean> list : auto) {
					for (CountdownAutoBean bean : list) {
						countDownIds.add(bean.getAuto_Id());
						if (bean.getAuto_OnOff().equalsIgnoreCase("off")) {
							Logger.printTagged("有已经关闭的倒计时", "不做处理");
						} else {
							if (bean.getThing_Shadow().getState().getDesired().getWorking_status().equalsIgnoreCase("on")) {
								Logger.printTagged(className, "有开启倒计时");
								countDownOn = true;
								countDownActive = true;
								applyCountDownAuto(bean);
							} else {
								Logger.printTagged(className, "有关闭倒计时");
								countDownOn = false;
								countDownActive = true;
								applyCountDownAuto(bean);
							}
						}
					}
				}
				// A successful query closes the dialog and sets its cancel button from the new
				// ids.
				if (countDownDialog != null) {
					countDownDialog.dismiss();
					if (countDownIds.size() > 0)
						countDownDialog.getCancelText().setVisibility(View.VISIBLE);
					else
						countDownDialog.getCancelText().setVisibility(View.GONE);
				}
				// With no countdowns left the line is hidden. The ticks were already cleared
				// above.
				if(countDownIds.size()<=0){
					countDownActive = false;
					updateCountDownVisibility();
				}
			}

			@Override
			public void onFailure(ResponseBean<QueryCountdownResult> responseBean) {
				LoadingDialogHelper.dismissLoadingDialog();
				// Reached also after a failed delete; the dialog leaves its loading state.
				if (countDownDialog != null) {
					countDownDialog.getLoadingView().setVisibility(View.GONE);
					countDownDialog.getSwitchText().setVisibility(View.VISIBLE);
					countDownDialog.getCancelText().setVisibility(countDownIds.size() > 0 ? View.VISIBLE : View.GONE);
				}
			}

			@Override
			public ResponseBean<QueryCountdownResult> request() {
				// The query is keyed by the robot's thing name and identity id.
				QueryBespokeRequest queryBespokeRequest = new QueryBespokeRequest();
				queryBespokeRequest.setThing_Name(robotInfo.getThing_Name());
				queryBespokeRequest.setIdentity_Id(robotInfo.getIdentity_Id());
				return AwsCommandSender.queryBespoke(queryBespokeRequest);
			}
		});
	}

	/**
	 * Deletes every id from the last query. With no ids it builds an OK response without sending a
	 * request, so onSuccess still runs. Success and failure both end in queryCountDowns, which
	 * refreshes the ids and the dialog.
	 */
	private void deleteCountDowns() {
		TaskPool.submitTask(new ResponseTask<BaseLambdaResultInfo>() {
			@Override
			public void onSuccess(ResponseBean<BaseLambdaResultInfo> responseBean) {
				queryCountDowns();
			}

			@Override
			public void onFailure(ResponseBean<BaseLambdaResultInfo> responseBean) {
				Toast.makeText(SocketMainActivity.this, getString(R.string.request_error), Toast.LENGTH_SHORT).show();
				queryCountDowns();
			}

			@Override
			public ResponseBean<BaseLambdaResultInfo> request() {
				if (countDownIds.size() > 0) {
					DeleteCountdownRequest deleteCountdownRequest = new DeleteCountdownRequest();
					deleteCountdownRequest.setDelete_Auto_Id(countDownIds);
					deleteCountdownRequest.setThing_Name(robotInfo.getThing_Name());
					deleteCountdownRequest.setIdentity_Id(robotInfo.getIdentity_Id());
					Logger.printTagged("删除已有的倒计时：", GsonProvider.getGson().toJson(deleteCountdownRequest));
					return AwsCommandSender.deleteCountdown(deleteCountdownRequest);
				} else {
					ResponseBean<BaseLambdaResultInfo> resultInfoResponseBean = new ResponseBean<>();
					resultInfoResponseBean.setStatusOK();
					return resultInfoResponseBean;
				}
			}
		});
	}

	/**
	 * Creates one countdown that switches to the opposite of powerOn at the start time plus the
	 * chosen duration. On success, any ids from the previous query are deleted before querying
	 * again, so the earlier countdowns are removed. With none, it queries directly. On failure the
	 * dialog leaves its loading state.
	 */
	private void addCountDown(boolean powerOn) {
		TaskPool.submitTask(new ResponseTask<BaseLambdaResultInfo>() {
			@Override
			public void onSuccess(ResponseBean<BaseLambdaResultInfo> responseBean) {
				if (countDownIds.size() > 0) {
					deleteCountDowns();
				} else {
					queryCountDowns();
				}
			}

			@Override
			public void onFailure(ResponseBean<BaseLambdaResultInfo> responseBean) {
				Toast.makeText(SocketMainActivity.this, getString(R.string.request_error), Toast.LENGTH_SHORT).show();
				LoadingDialogHelper.dismissLoadingDialog();
				if (countDownDialog != null) {
					countDownDialog.getLoadingView().setVisibility(View.GONE);
					countDownDialog.getSwitchText().setVisibility(View.VISIBLE);
					countDownDialog.getCancelText().setVisibility(countDownIds.size() > 0 ? View.VISIBLE : View.GONE);
				}
			}

			@Override
			public ResponseBean<BaseLambdaResultInfo> request() {
				AddCountdownRequest addCountdownRequest = new AddCountdownRequest();
				addCountdownRequest.setThing_Name(robotInfo.getThing_Name());
				addCountdownRequest.setIdentity_Id(robotInfo.getIdentity_Id());
				ArrayList<CountdownAutoBean> countdownAutoBeans = new ArrayList<>();
				CountdownAutoBean countdownAutoBean = new CountdownAutoBean();
				// The start time is stored in UTC as "hour:minute", with the minute not padded.
				int[] utcTime = WeekTimeUtils.convertToUtc(startHour, startMinute);
				countdownAutoBean.setStart_Time(utcTime[0] + ":" + utcTime[1]);
				// durationIndex is the position picked in the dialog and is used directly as an
				// index into durations. Entry i of the socket_times array must therefore mean
				// durations[i] minutes. If nothing is picked, it is the wheel's first entry (0, 30
				// minutes).
				int duration = durations[durationIndex];
				// Example: start 23:40 with 60 minutes gives 100 minutes, so openHour 24 and
				// openMinute 40. The check below then moves it to 0:40 on the next day.
				int remainingMinutes = startMinute + duration;
				int openHour = startHour + remainingMinutes / 60;
				int openMinute = remainingMinutes % 60;

				// Past midnight the target moves to the next day of the week.
				Calendar calendar = Calendar.getInstance();
				int day = calendar.get(Calendar.DAY_OF_WEEK);
				if (openHour > 24 || (openHour == 24 && openMinute > 0)) {
					day += 1;
					// DAY_OF_WEEK runs from 1 to 7, so the day after 7 wraps to 1.
					if (day == 8)
						day = 1;
					openHour -= 24;
				}

				ArrayList<Integer> weeks = new ArrayList<>();
				weeks.add(day);
				Logger.printTagged("预约的周：", "" + day);

				int[] utcOpen = WeekTimeUtils.convertToUtc(openHour, openMinute);

				String repeatWeeks = RobotUtils.intListToString(weeks);

				// The weekday is shifted by the day offset that the UTC conversion of the target
				// returns.
				repeatWeeks = WeekTimeUtils.shiftWeekDays(repeatWeeks, utcOpen[2]);

				countdownAutoBean.setRepeat_Flag(repeatWeeks);
				countdownAutoBean.setAuto_Hour(utcOpen[0]);
				countdownAutoBean.setAuto_Minute(utcOpen[1]);
				// Enabled, run once, with serial number 1.
				countdownAutoBean.setAuto_OnOff("on");
				countdownAutoBean.setRepeat_Times(1);
				countdownAutoBean.setSerial_Number(1);

				ThingShadowBean thingShadowBean = new ThingShadowBean();
				ThingShadowBean.StateBean stateBean = new ThingShadowBean.StateBean();
				ThingShadowBean.StateBean.DesiredBean desiredBean = new ThingShadowBean.StateBean.DesiredBean();

				// The desired state is the opposite of the current one, the same rule the toggle
				// uses.
				if (powerOn) {
					desiredBean.setWorking_status("off");
				} else {
					desiredBean.setWorking_status("on");
				}
				stateBean.setDesired(desiredBean);
				thingShadowBean.setState(stateBean);
				countdownAutoBean.setThing_Shadow(thingShadowBean);

				countdownAutoBeans.add(countdownAutoBean);
				addCountdownRequest.setAuto(countdownAutoBeans);
				Logger.printTagged("新增倒计时：", GsonProvider.getGson().toJson(addCountdownRequest));
				return AwsCommandSender.addCountdown(addCountdownRequest);
			}
		});
	}

	/**
	 * Needs countDownDialog to be built first. showCountDownDialog calls it right after creating
	 * the dialog.
	 */
	private void updateDialogButton() {
		if (powerOn) {
			countDownDialog.getSwitchText().setText(getString(R.string.close_device));
		} else {
			countDownDialog.getSwitchText().setText(getString(R.string.open_device));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears pending ticks and the state timeout so none of them runs after the screen is
		// gone.
		tickHandler.removeCallbacksAndMessages(null);
		if(syncTask!=null){
			syncTask.release();
		}
	}

	public void onEventMainThread(EventBean event) {
		// Only events with what 8109 for this robot's thing name are handled. The new on/off
		// status is compared with the reported sock1 status. A difference while waiting flags a
		// mismatch. Agreement ends the wait and cancels the timeout. powerOn then follows the
		// status and the screen is redrawn.
		if (8109 == event.getWhat()) {
			RobotInfo newRobotInfo = (RobotInfo) event.getObj();
			if (robotInfo.getThing_Name().equalsIgnoreCase(newRobotInfo.getThing_Name())) {
				robotInfo = newRobotInfo;
				if (robotInfo.getmRobotStatus().isOn_off() != "on".equalsIgnoreCase(robotInfo.getReported_sock1_status())) {
					if(waitingForReport)
					{
						stateMismatch = true;
					}else{
						stateMismatch = false;
					}
				}else {
					waitingForReport = false;
					stateMismatch = false;
					tickHandler.removeCallbacks(stateTimeoutRunnable);
				}
				powerOn = robotInfo.getmRobotStatus().isOn_off();
				updatePowerState(powerOn);
			} 
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Syncing stops while the screen is paused and restarts in onResume.
		if (syncTask != null) {
			syncTask.cancel();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (syncTask != null) {
			syncTask.submit(false);
		}
	}

	// Runs when no matching state report arrived in time after a switch command.
	private Runnable stateTimeoutRunnable = new Runnable() {
		@Override
		public void run() {
			// Ends the wait and flags a mismatch, so the redraw below shows the network tip.
			waitingForReport = false;
			stateMismatch = true;
			updatePowerState(powerOn);
		}
	};

}
