/*
 * Shows a robot's sound and do-not-disturb settings and sends each change to the robot as a
 * command. init reads a RobotInfo parcel from the intent extras, uses its thing name as the
 * command target, and copies the status's voice switch and volume into the switch and seek bar.
 * refreshUnDisturb then shows the do-not-disturb row for new enough software. The two switches
 * share onCheckedChanged, which reuses the params field, while the seek bar and the try-voice text
 * each build their own map. Each of these four paths ends in saveSettings, which shows a toast
 * only when sending fails.
 */
package com.soltavan.Backome.activity.simple;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.enums.RobotCommand;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.RobotStatus;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.ToastUtils;
import com.soltavan.Backome.utils.aws.AwsCommandSender;
import com.soltavan.Backome.view.QwSwitchBtn;

import java.util.HashMap;

public class RobotFunctionActivity extends BaseActivity implements
		QwSwitchBtn.OnCheckedChangeListener {

	private QwSwitchBtn voiceSwitch, unDisturbSwitch;

	private TextView voiceTryText;

	private View seekBarView;

	private SeekBar seekBarProgress;

	private String thingName;

	private RobotInfo robotInfo;

	/**
	 * Shared by both switch branches and cleared before each use, so a switch send carries only
	 * the key of the switch that changed.
	 */
	private HashMap<String, Object> params = new HashMap<String, Object>();

	@Override
	protected int getContentViewId() {
		return R.layout.activity_robot_function;
	}

	/**
	 * Sends the pairs to the robot named by thingName, with the flag set to true. A false result
	 * only shows the generic handling-error toast; the switch or bar the user moved is not reset.
	 */
	private void saveSettings(HashMap<String, Object> params) {
		boolean result = AwsCommandSender.sendWithSubType(thingName, params,
				true);
		if (!result) {
			ToastUtils.showResToast(context, R.string.toast_hand_error);
		}
	}

	/**
	 * When the version is below 0.3.0, the row keeps its layout visibility and the switch is left
	 * untouched.
	 */
	private void refreshUnDisturb() {
		// The do-not-disturb option is only offered from firmware 0.3.0 on
		if (RobotUtils.isVersionAtLeast(robotInfo.getSoltavan_software_version(), "0.3.0")) {
			findViewById(R.id.rl_un_disturb).setVisibility(View.VISIBLE);
			boolean checked = true;
			// Any value other than a case-insensitive "on", including null, leaves the switch off.
			if ("on".equalsIgnoreCase(robotInfo.getUndisturb_mode())) {
				checked = true;
			} else {
				checked = false;
			}
			unDisturbSwitch.setChecked(checked);
		}
	}

	@Override
	protected void findViews() {
		voiceSwitch = (QwSwitchBtn) findViewById(R.id.robot_voice_switch);
		voiceTryText = (TextView) findViewById(R.id.voice_try);
		seekBarView = findViewById(R.id.seek_bar_view);
		seekBarProgress = (SeekBar) findViewById(R.id.seek_bar_progress);
		unDisturbSwitch = (QwSwitchBtn) findViewById(R.id.sb_un_disturb);
	}

	@Override
	protected void init() {
		Bundle mBundle = getIntent().getExtras();
		// Without extras or a RobotInfo parcel the method returns early, so thingName and
		// robotInfo stay null and the title and back button are never set up.
		if (mBundle == null) {
			return;
		}
		robotInfo = mBundle.getParcelable("intent_bean");
		if (robotInfo == null) {
			return;
		}
		thingName = robotInfo.getThing_Name();
		RobotStatus status = robotInfo.getmRobotStatus();
		if (status != null) {
			// Only an explicit "off" counts as closed, so a missing or unknown voice_switch shows
			// the switch on and the volume bar visible.
			boolean isClosed = "off".equalsIgnoreCase(status.getVoice_switch());
			voiceSwitch.setChecked(!isClosed);
			seekBarProgress.setProgress(status.getVolume());
			if (isClosed) {
				// INVISIBLE rather than GONE keeps the bar's space in the layout, so the rows
				// below do not move when it is toggled.
				seekBarView.setVisibility(View.INVISIBLE);
			} else {
				seekBarView.setVisibility(View.VISIBLE);
			}
		}
		refreshUnDisturb();
		titleView.setTitle(R.string.robot_function_setting);
		View.OnClickListener backClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		};
		titleView.setLeftImage(R.drawable.img_title_back_2, backClick);
	}

	@Override
	public void ServiceConnected() {
	}

	@Override
	public void ServiceDisconnected() {
	}

	@Override
	public void onCheckedChanged(QwSwitchBtn view, boolean isChecked) {
		switch (view.getId()) {
		case R.id.robot_voice_switch: {
			// Clearing drops the key left by the previous switch change. The volume bar is shown
			// or hidden at once, before the send result is known.
			params.clear();
			params.put("voice_switch", isChecked ? "on" : "off");
			seekBarView.setVisibility(isChecked ? View.VISIBLE
					: View.INVISIBLE);
			saveSettings(params);
		}
			break;
		case R.id.sb_un_disturb: {
			params.clear();
			params.put(RobotCommand.UNDISTURB_MODE.value,
					isChecked ? "on" : "off");
			saveSettings(params);
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void setListener() {
		voiceSwitch.setOnCheckedChangeListener(this);
		unDisturbSwitch.setOnCheckedChangeListener(this);
		seekBarProgress
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// The volume is sent once, when the finger lifts, and not on each progress
						// step, since onProgressChanged is empty.
						int volume = seekBar.getProgress();
						HashMap<String, Object> params = new HashMap<String, Object>();
						params.put("volume", volume);
						saveSettings(params);
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
					}
				});
		voiceTryText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, Object> params = new HashMap<String, Object>();
				// Asks the robot to play a test sound through the same send path as the settings.
				params.put("audition_sound", "test");
				saveSettings(params);
			}
		});
	}
}
