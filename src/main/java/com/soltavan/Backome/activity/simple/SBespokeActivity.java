/*
 * Shows and edits a robot's stored time, using two cyclic wheels (hours 0 to 23, minutes 0 to 59)
 * and an on/off switch. setListener wires the wheels and the switch, then calls loadBespokeTime,
 * which fetches the stored time and pushes the hour, the minute and the switch state into the
 * wheels, labels and switch. Tapping the time row opens or closes the picker. Closing it after a
 * wheel has moved calls confirmSelection, and so does every switch change; that method clears
 * timeChanged and calls refreshViews. refreshViews picks label colours, the dot and arrow images,
 * and the arrow animation from the switch state and the picker's visibility.
 */
package com.soltavan.Backome.activity.simple;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.enums.RobotModel;
import com.soltavan.Backome.executor.ResponseTask;
import com.soltavan.Backome.executor.TaskPool;
import com.soltavan.Backome.model.BespokeTimeBean;
import com.soltavan.Backome.model.ResponseBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.ToastUtils;
import com.soltavan.Backome.utils.net.RobotApi;
import com.soltavan.Backome.view.QwSwitchBtn;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import listener.OnWheelItemSelectedListener;
import adapter.ArrayWheelAdapter;

public class SBespokeActivity extends BaseActivity implements View.OnClickListener {

	private TextView minuteText, hourText, hintText;

	private ImageView dotImage, arrowImage;

	private WheelView hourWheel, minuteWheel, leftWheel, rightWheel;

	private QwSwitchBtn everySwitch;

	private View pickerLayout;

	private RobotInfo mRobot;

	private ArrayList<String> hourItems = new ArrayList<>();

	private ArrayList<String> minuteItems = new ArrayList<>();

	private ArrayList<String> leftRightItems = new ArrayList<>();

	/**
	 * Set by either wheel listener and cleared in confirmSelection. onClick checks it so that
	 * closing the picker without moving a wheel does not confirm anything.
	 */
	private boolean timeChanged = false;

	private Handler mHandler = new Handler();

	@Override
	protected void findViews() {
		dotImage = (ImageView) findViewById(R.id.bespoke_img_dian);
		hourText = (TextView) findViewById(R.id.bespoke_txt_hh);
		minuteText = (TextView) findViewById(R.id.bespoke_txt_mm);
		arrowImage = (ImageView) findViewById(R.id.bespoke_img_arrow);
		hourWheel = (WheelView) findViewById(R.id.bespoke_wheel_HH);
		minuteWheel = (WheelView) findViewById(R.id.bespoke_wheel_mm);
		leftWheel = (WheelView) findViewById(R.id.bespoke_wheel_left);
		rightWheel = (WheelView) findViewById(R.id.bespoke_wheel_right);
		pickerLayout = findViewById(R.id.bespoke_ll_picker);
		everySwitch = (QwSwitchBtn) findViewById(R.id.bespoke_btn_every);
		hintText = (TextView) findViewById(R.id.bespoke_txt_hint);
	}

	@Override
	protected void init() {
		Intent callIntent = getIntent();
		if (callIntent == null || callIntent.getExtras() == null) {
			// With no intent or extras the screen closes without animation, and mRobot stays null.
			finishNoAnim();
		} else {
			mRobot = callIntent.getExtras().getParcelable("intent_bean");
			titleView.setBackBtn(R.string.back);
			titleView.setTitle(R.string.title_bespoke);
			// The hint text is replaced only for the two listed models, matched from the contact
			// JID. Other models keep the layout's hint.
			if (RobotUtils.isModel(mRobot.getContact().getJID(),
					RobotModel.ROBOT_HXS_T370, RobotModel.ROBOT_WOTN_J340P)) {
				hintText.setText(R.string.bespoke_hint);
			}

			// Item i in each list is the string of i, so a wheel position equals the hour or
			// minute it shows. The listeners and onSuccess depend on this.
			for (int i = 0; i < 24; i++) {
				hourItems.add(String.valueOf(i));
			}
			for (int i = 0; i < 60; i++) {
				minuteItems.add(String.valueOf(i));
			}
			// Both side wheels get one blank item.
			leftRightItems.add("");

			hourWheel.setAdapter(new ArrayWheelAdapter<>(hourItems));
			minuteWheel.setAdapter(new ArrayWheelAdapter<>(minuteItems));
			leftWheel.setAdapter(new ArrayWheelAdapter<>(leftRightItems));
			rightWheel.setAdapter(new ArrayWheelAdapter<>(leftRightItems));
			hourWheel.setTextSize(20f);
			minuteWheel.setTextSize(20f);
			// Cyclic wheels wrap around, so scrolling past 23 returns to 0, and past 59 returns to
			// 0.
			hourWheel.setCyclic(true);
			minuteWheel.setCyclic(true);
			hourWheel.setCurrentItem(0);
			minuteWheel.setCurrentItem(0);
		}
	}

	@Override
	protected void setListener() {
		findViewById(R.id.bespoke_rl_time).setOnClickListener(this);
		hourWheel.setOnItemSelectedListener(new OnWheelItemSelectedListener() {
			@Override
			public void onItemSelected(View view, int index) {
				// %02d pads the index to two digits; for example, index 7 shows as 07.
				SBespokeActivity.this.hourText.setText(String.format(
						Locale.getDefault(), "%02d", index));
				SBespokeActivity.this.timeChanged = true;
			}
		});
		minuteWheel
				.setOnItemSelectedListener(new OnWheelItemSelectedListener() {
					@Override
					public void onItemSelected(View view, int index) {
						SBespokeActivity.this.minuteText.setText(String.format(
								Locale.getDefault(), "%02d", index));
						SBespokeActivity.this.timeChanged = true;
					}
				});
		// Confirms on every toggle, whether or not the picker is open or a wheel has moved.
		everySwitch.setOnCheckedChangeListener(new QwSwitchBtn.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(QwSwitchBtn view, boolean isChecked) {
				SBespokeActivity.this.confirmSelection();
			}
		});
		// Runs last, after every listener has been attached.
		loadBespokeTime();
	}

	@Override
	public void ServiceConnected() {
	}

	@Override
	public void ServiceDisconnected() {
	}

	@Override
	protected int getContentViewId() {
		return R.layout.a_sbespoke;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bespoke_rl_time) {
			// An open picker is hidden and confirmed only if timeChanged is set. A hidden picker
			// is simply shown. In both cases refreshViews then matches the arrow to the new
			// visibility.
			if (pickerLayout.getVisibility() == View.VISIBLE) {
				pickerLayout.setVisibility(View.GONE);
				if (this.timeChanged) {
					confirmSelection();
				}
			} else {
				pickerLayout.setVisibility(View.VISIBLE);
			}
			refreshViews();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passing null removes every pending callback and message on this handler, so none of them
		// runs after the activity is destroyed.
		this.mHandler.removeCallbacksAndMessages(null);
	}

	private void refreshViews() {
		// The switch state drives every style choice. Off gives grey labels, img_bespoke_dian2 and
		// the 0 arrows; on gives the accent colour, img_bespoke_dian3 and the 1 arrows.
		boolean unchecked = !this.everySwitch.isChecked();
		this.hourText
				.setTextColor(unchecked ? Color.GRAY : getResources().getColor(R.color.colorAccent));
		this.minuteText
				.setTextColor(!unchecked ? getResources().getColor(R.color.colorAccent) : Color.GRAY);
		this.dotImage
				.setImageResource(unchecked ? R.drawable.img_bespoke_dian2 : R.drawable.img_bespoke_dian3);
		// The animation runs only while the picker is visible. Closing the picker swaps in the
		// down arrow and clears any running animation.
		if (this.pickerLayout.getVisibility() == View.VISIBLE) {
			this.arrowImage.setImageResource(unchecked ? R.drawable.img_bespoke_up0 : R.drawable.img_bespoke_up1);
			startArrowAnimation();
		} else {
			this.arrowImage
					.setImageResource(unchecked ? R.drawable.img_bespoke_down0 : R.drawable.img_bespoke_down1);
			this.arrowImage.clearAnimation();
		}
	}

	private void startArrowAnimation() {
		// Moves the arrow up by its own height while fading it from opaque to clear over 1500 ms,
		// repeating until clearAnimation. Passing true makes both parts share the set's
		// interpolator.
		AnimationSet animationSet = new AnimationSet(true);
		TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F);
		translateAnimation.setDuration(1500L);
		translateAnimation.setRepeatCount(Animation.INFINITE);
		animationSet.addAnimation(translateAnimation);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
		alphaAnimation.setRepeatCount(Animation.INFINITE);
		alphaAnimation.setDuration(1500L);
		animationSet.addAnimation(alphaAnimation);
		this.arrowImage.startAnimation(animationSet);
	}

	private void loadBespokeTime() {
		ResponseTask<BespokeTimeBean> task = new ResponseTask<BespokeTimeBean>(this.context, getString(R.string.process_loading), true) {

			@Override
			public void onFailure(ResponseBean<BespokeTimeBean> response) {
				// Shows the response's info text as a toast; the wheels stay at position 0.
				ToastUtils.showObjectToast(SBespokeActivity.this.context, response.getInfo());
			}

			@Override
			public void onSuccess(ResponseBean<BespokeTimeBean> response) {
				BespokeTimeBean bespokeTime = response.getObject();
				// T1 is used as the hour and T0 as the minute, both as wheel positions and as
				// label values. For example, T1=8 and T0=5 select positions 8 and 5 and show 08
				// and 05.
				SBespokeActivity.this.hourWheel.setCurrentItem(bespokeTime.getRobot_appointment_T1());
				SBespokeActivity.this.minuteWheel.setCurrentItem(bespokeTime.getRobot_appointment_T0());
				SBespokeActivity.this.hourText.setText(String.format(Locale.getDefault(), "%02d", bespokeTime.getRobot_appointment_T1()));
				SBespokeActivity.this.minuteText.setText(String.format(Locale.getDefault(), "%02d", bespokeTime.getRobot_appointment_T0()));
				// The switch is on only when the D field equals 1; any other value turns it off.
				SBespokeActivity.this.everySwitch.setChecked(bespokeTime.getRobot_appointment_D() == 1);
				SBespokeActivity.this.refreshViews();
			}

			@Override
			public ResponseBean<BespokeTimeBean> request() {
				// Fetches the stored time by the robot's contact JID.
				return new RobotApi().getBespokeTime(SBespokeActivity.this.mRobot.getContact().getJID());
			}
		};
		TaskPool.submitTask(task);
	}

	private void confirmSelection() {
		Integer.parseInt(this.hourItems.get(this.hourWheel.getCurrentItem()));
		Integer.parseInt(this.minuteItems.get(this.minuteWheel.getCurrentItem()));
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		calendar.get(Calendar.HOUR_OF_DAY);
		calendar.get(Calendar.MINUTE);
		this.everySwitch.isChecked();
		// After this reset, a later close of the picker confirms again only if another wheel has
		// moved.
		this.timeChanged = false;
		refreshViews();
	}

}
