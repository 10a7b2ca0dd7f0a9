/*
 * Runs a robot remote-control screen. Touches on a directional rocker image become move commands,
 * and button clicks and camera swipes become actions; all of them go to the hosting Activity,
 * which onAttach casts to RobotActionListener. The layout holds a portrait copy and a landscape
 * copy of the controls. Both copies share one click listener and one touch listener, and
 * setLandscape picks which group shows. A Handler hides the panel 15 seconds after it is shown or
 * after the last finger lifts, and handleTouch cancels and rearms that timer. onAttach and
 * onCreateView must run before any touch or click, because the handlers call the listener and
 * currentCommand without null checks.
 */
package com.soltavan.Backome.rtc.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import callback.RobotActionListener;

import com.soltavan.Backome.R;
import com.soltavan.Backome.model.Contact;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.rtc.util.CameraControlGesture;
import com.soltavan.Backome.rtc.util.ViewAnimator;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.view.CleanModeView;

public class RobotClickFragment2 extends ControlFragment implements
		View.OnClickListener {
	private Contact contact;
	private com.soltavan.Backome.enums.ControllerCtrlCommand currentCommand;
	private boolean landscape;
	private RobotActionListener listener;
	private View rootView;

	/**
	 * Flipped by each speed-button click and stored through setDisplayOn, which then restyles both
	 * speed buttons.
	 */
	private boolean speedSelected = true;
	
	/**
	 * 3000 * 5 = 15000 ms between the last show or finger-up and the automatic hide.
	 */
	private final long hideDelayMs = 3000*5;
	/**
	 * Starts true to match the layout, where the controls are visible after inflation.
	 * showControls and hideControls return early when the panel is already in the requested state,
	 * so repeated calls never replay the slide animation.
	 */
	public boolean panelShown = true;
	/**
	 * Only messages with this what value trigger a hide. Every removal and rearm of the timer uses
	 * the same code, so there is never more than one kind of pending hide.
	 */
	private final int hideMessageWhat = 101;
	private ViewGroup topContainer;
	/**
	 * Built without an explicit Looper, so it posts to the thread that constructs the fragment.
	 * Returning true marks the message as consumed.
	 */
	private Handler hideHandler = new Handler(new android.os.Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == hideMessageWhat) {
				hideControls();
			}
			return true;
		}
	});
	/**
	 * Shared by the portrait and landscape rocker images, so currentCommand is one state for both
	 * orientations.
	 */
	View.OnTouchListener rockerTouchListener = new View.OnTouchListener() {
 
		@Override
		@SuppressLint("ClickableViewAccessibility") 
		public boolean onTouch(View v, MotionEvent event) {
			// Down and move both recompute the command. A drag that stays inside one third of the
			// view gives the same command, so nothing more is sent until the finger crosses into
			// another region.
			if (event.getAction() == MotionEvent.ACTION_DOWN
					|| event.getAction() == MotionEvent.ACTION_MOVE) {
				double touchX = event.getX();
				double touchY = event.getY();

				com.soltavan.Backome.enums.ControllerCtrlCommand command = commandAt(touchX, touchY, v);
				// currentCommand must be non-null here. onCreateView sets it to STOP before
				// attaching this listener.
				if (!currentCommand.equals(command)) {
					// Default image for STOP, which covers the centre and the four corner cells
					// where commandAt matches no direction.
					int resId = R.drawable.robot_normal_rocker;
					if (command
							.equals(com.soltavan.Backome.enums.ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_FRONT)) {
						resId = R.drawable.robot_up_rocker;
					}
					if (command
							.equals(com.soltavan.Backome.enums.ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_LEFT)) {
						resId = R.drawable.robot_left_rocker;
					}
					if (command
							.equals(com.soltavan.Backome.enums.ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_RIGHT)) {
						resId = R.drawable.robot_right_rocker;
					}
					if (command
							.equals(com.soltavan.Backome.enums.ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_BACK)) {
						resId = R.drawable.robot_down_rocker;
					}
					// Both images are updated so that the rocker shows the same state after a
					// rotation.
					controlImage.setImageResource(resId);
					landscapeControlImage.setImageResource(resId);
					currentCommand = command;
					listener.onRockerCommand(currentCommand);
				}
			}
			// Up and cancel always send STOP, even when the command was already STOP, so the robot
			// is told to halt at the end of every gesture.
			if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL) {
				currentCommand = com.soltavan.Backome.enums.ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_STOP;
				controlImage.setImageResource(R.drawable.robot_normal_rocker);
				landscapeControlImage.setImageResource(R.drawable.robot_normal_rocker);
				listener.onRockerCommand(currentCommand);
			}
			// Consuming every event keeps the move and up events of the gesture coming to this
			// listener.
			return true;
		}

	};

	/**
	 * Only enables capture on the shared ScreenShotSender; any picture is produced later by that
	 * sender.
	 */
	private void takePhoto(){
		com.soltavan.Backome.rtc.util.ScreenShotSender.getInstance().enableCapture();
	}
	
	private ImageView controlImage;
	private Button cleanButton, electricButton, speedButton, photoButton;
	private TextView stateText;
	private TextView nameText;
	private View backView;
	private View portraitBg;
	private View portraitGroup;
	
	private Button landscapeCleanButton, landscapeElectricButton,
			landscapeSpeedButton, landscapePhotoButton;
	private ImageView landscapeControlImage;
	private View landscapeGroup;
	private View landscapeBg;
	private CleanModeView cleanModeView;
	
	// Maps a touch point to a move command by the third of the rocker view it falls in.
	private com.soltavan.Backome.enums.ControllerCtrlCommand commandAt(double touchX, double touchY, View v) {
		// The checks run in order and a later match overwrites an earlier one, so on a shared edge
		// the later direction wins. With a 300×300 view, (150,50) gives FRONT, (150,150) gives
		// STOP, and (100,100) matches FRONT and then LEFT, so it returns LEFT. Points dragged
		// outside the view fail every range and return STOP.
		int width = v.getWidth();
		int height = v.getHeight();
		com.soltavan.Backome.enums.ControllerCtrlCommand command = com.soltavan.Backome.enums.ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_STOP;
		if (width / 3 <= touchX && touchX <= width * 2 / 3 && 0 <= touchY
				&& touchY <= height / 3) {
			command = com.soltavan.Backome.enums.ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_FRONT;
		}
		if (0 <= touchX && touchX <= width / 3 && height / 3 <= touchY
				&& touchY <= height * 2 / 3) {
			command = com.soltavan.Backome.enums.ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_LEFT;
		}
		if (width * 2 / 3 <= touchX && touchX <= width
				&& height / 3 <= touchY && touchY <= height * 2 / 3) {
			command = com.soltavan.Backome.enums.ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_RIGHT;
		}
		if (width / 3 <= touchX && touchX <= width * 2 / 3
				&& height * 2 / 3 <= touchY && touchY <= height) {
			command = com.soltavan.Backome.enums.ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_BACK;
		}

		return command;
	}

	/**
	 * Used only by a confirmed single tap outside the control backgrounds.
	 */
	private void togglePanel() {
		if (panelShown) {
			hideControls();
		} else {
			showControls();
		}
	}

	/**
	 * Allows a null button, so setDisplayOn can be called before onCreateView has found the
	 * buttons.
	 */
	private void styleSpeedButton(Button button) {
		if (speedSelected && button != null) {
			button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.select_speed, 0, 0);
			button.setText(R.string.speed);
		} else if (button != null) {
			button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.select_speed, 0, 0);
			button.setText(R.string.speed);
		} 
	}
	 
	/**
	 * Clears any slide animation before setting visibility, so a leftover animation no longer acts
	 * on the view. Null entries are skipped because some views may not have been found yet.
	 */
	private void setViewsVisibility(int visible, View... views) {
		for (View view : views) {
			if (view != null) {
				view.clearAnimation();
				view.setAnimation(null);
				view.setVisibility(visible);
			}
		}
	}

	@Override
	public void showControls() {
		if (panelShown)
			return;
		panelShown = true;
		// Drops any pending hide before arming a new one, so the 15-second countdown restarts from
		// this show.
		hideHandler.removeMessages(hideMessageWhat);
		hideHandler.sendEmptyMessageDelayed(hideMessageWhat, hideDelayMs);
		if (landscape) {
			// The group is made visible before its children slide in. The heights of the top
			// container and the group are passed to ViewAnimator.
			landscapeGroup.setVisibility(View.VISIBLE);
			ViewAnimator.getInstance().slideInViews(topContainer,
					topContainer.getHeight(), landscapeGroup.getHeight(),
					landscapeBg, landscapeControlImage, landscapePhotoButton,
					landscapeCleanButton, landscapeElectricButton,
					landscapeSpeedButton);
		} else {
			portraitGroup.setVisibility(View.VISIBLE);
			ViewAnimator.getInstance().slideInViews(topContainer,
					topContainer.getHeight(), portraitGroup.getHeight(),
					portraitBg, controlImage, photoButton, cleanButton,
					electricButton, speedButton);
		}

	}

	@Override
	public void onAttach(Activity act) {
		super.onAttach(act);
		// Throws ClassCastException if the Activity does not implement RobotActionListener. Every
		// callback in this class depends on this cast.
		listener = (RobotActionListener) act;
	}

	@Override
	public void onClick(View v) {
		// Each action has a portrait id and a landscape id ending in 2. Both map to the same case,
		// so the two copies behave the same.
		switch (v.getId()) {
		case R.id.robotClick_btn_back:
			listener.onBack();
			break;
		case R.id.robotClick_btn_clean:
		case R.id.robotClick_btn_clean2:
			listener.onCleanClicked();
			break;
		case R.id.robotClick_btn_electric:
		case R.id.robotClick_btn_electric2:
			listener.onElectricClicked();
			break;
		case R.id.robotClick_btn_speed:
		case R.id.robotClick_btn_speed2:
			// Flips the flag and restyles first, then reports the new value to the listener.
			setDisplayOn(!speedSelected);
			listener.onSpeedToggled(speedSelected);
			break;
		case R.id.robotClick_btn_photo:
		case R.id.robotClick_btn_photo2:
			takePhoto();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.f_yx_robot_click, container, false);
		landscapeGroup = rootView.findViewById(R.id.robotClick_group_land);
		portraitGroup = rootView.findViewById(R.id.robotClick_group_port);
		topContainer = (ViewGroup) rootView.findViewById(R.id.robotClick_rl_top);
		// Runs as soon as both groups and the top container are found, because setLandscape shows
		// or hides the groups. The buttons are still null here, and setViewsVisibility skips null
		// views.
		setLandscape(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);

		backView = rootView.findViewById(R.id.robotClick_btn_back);
		nameText = (TextView) rootView.findViewById(R.id.robotClick_txt_name);
		stateText = (TextView) rootView.findViewById(R.id.robotClick_txt_state);
		cleanButton = (Button) rootView.findViewById(R.id.robotClick_btn_clean);
		electricButton = (Button) rootView.findViewById(R.id.robotClick_btn_electric);
		speedButton = (Button) rootView.findViewById(R.id.robotClick_btn_speed);
		photoButton = (Button) rootView.findViewById(R.id.robotClick_btn_photo);
		controlImage = (ImageView) rootView.findViewById(R.id.robotClick_btn_control);
		portraitBg = rootView.findViewById(R.id.robotClick_view_bg);
		
		landscapeCleanButton = (Button) rootView.findViewById(R.id.robotClick_btn_clean2);
		landscapeElectricButton = (Button) rootView.findViewById(R.id.robotClick_btn_electric2);
		landscapeSpeedButton = (Button) rootView.findViewById(R.id.robotClick_btn_speed2);
		landscapePhotoButton = (Button) rootView.findViewById(R.id.robotClick_btn_photo2);
		landscapeControlImage = (ImageView) rootView.findViewById(R.id.robotClick_btn_control2);
		landscapeBg = rootView.findViewById(R.id.robotClick_view_bg2);
		cleanModeView = (CleanModeView) rootView.findViewById(R.id.robotClick_view_cleanMode);
		// Runs after both speed buttons are found, so both receive the initial styling.
		setDisplayOn(speedSelected);
		backView.setOnClickListener(this);

		// setContact may have run before the view existed. In that case the stored contact fills
		// in the name and the clean modes here.
		if (contact != null) {
			nameText.setText(RobotUtils.getDisplayName(new RobotInfo(contact)));
			cleanModeView.setModes(RobotUtils.getCleanModes(contact.getJID()));
		}

		cleanButton.setOnClickListener(this);
		electricButton.setOnClickListener(this);
		speedButton.setOnClickListener(this);
		photoButton.setOnClickListener(this);

		landscapeCleanButton.setOnClickListener(this);
		landscapeElectricButton.setOnClickListener(this);
		landscapeSpeedButton.setOnClickListener(this);
		landscapePhotoButton.setOnClickListener(this);
		controlImage.setOnTouchListener(rockerTouchListener);
		landscapeControlImage.setOnTouchListener(rockerTouchListener);
		// Set to STOP before any touch can reach rockerTouchListener, whose equals call needs a
		// non-null value.
		currentCommand = com.soltavan.Backome.enums.ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_STOP;
		CameraControlGesture cameraControlGesture = (CameraControlGesture) rootView.findViewById(R.id.robotClick_control_gesture); 
		cameraControlGesture.setOnEventListener(new CameraControlGesture.SwipeListener() {

			@Override
			public void onSwipeUp(View view) {
				RobotClickFragment2.this.listener.onCameraCommand(com.soltavan.Backome.enums.ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_CAMERA_HIGH);
			}
			
			@Override
			public void onSwipeRight(View view) {}

			@Override
			public void onSwipeLeft(View view) {}

			@Override
			public void onSwipeDown(View view) {
				RobotClickFragment2.this.listener.onCameraCommand(com.soltavan.Backome.enums.ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_CAMERA_LOW);
			}

			@Override
			public void onSingleTapConfirmed(MotionEvent e) {
				// Taps on either control background do not toggle the panel, so taps aimed at the
				// controls cannot hide them.
				if (!CommonUtils.isTouchInsideViews(e, portraitBg, landscapeBg)) {
					togglePanel();
				}
				
			}
		});
		// Forwards the index chosen in CleanModeView unchanged to the listener.
		cleanModeView.setOnModeSelect(new CleanModeView.OnModeSelectListener() {
			@Override
			public void onModeSelected(int which) {
				listener.onCleanModeSelected(which);
			}
		});

		return rootView;
	}

 
	@Override
	public void onDestroyView() {
		// Removes the pending hide so hideControls cannot run against views that are being
		// destroyed.
		hideHandler.removeMessages(hideMessageWhat);
		super.onDestroyView();
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public boolean handleTouch(MotionEvent ev) {
		// The panel stays up while a finger is down, and the 15-second countdown starts again when
		// the finger lifts.
		if (MotionEvent.ACTION_DOWN == ev.getAction()) {
			hideHandler.removeMessages(hideMessageWhat);
		} else if (MotionEvent.ACTION_UP == ev.getAction()) {
			hideHandler.sendEmptyMessageDelayed(hideMessageWhat, hideDelayMs);
		}
		// Returns true only when the clean-mode view consumes a touch that lands outside it.
		// Otherwise the event continues to the caller.
		if (cleanModeView != null && cleanModeView.handleOutsideTouch(ev)) {
			return true;
		}
		return false;
	}
	
	@Override
	public void hideControls() {

		if (!panelShown)
			return;
		panelShown = false;
		if (landscape) {
			ViewAnimator.getInstance().slideOutViews(topContainer,
					topContainer.getHeight(), landscapeGroup.getHeight(),
					landscapeBg, landscapeCleanButton, landscapeElectricButton,
					landscapeSpeedButton, landscapePhotoButton,
					landscapeControlImage);
		} else {
			ViewAnimator.getInstance()
					.slideOutViews(topContainer, topContainer.getHeight(),
							portraitGroup.getHeight(), portraitBg,
							cleanButton, electricButton, speedButton,
							photoButton, controlImage);
		}
	}
	
	/**
	 * Marks the fragment visible, starts the hide timer and slides in the controls for the current
	 * orientation.
	 */
	@Override
	public void resume() {
		visible = true;
		hideHandler.removeMessages(hideMessageWhat);
		hideHandler.sendEmptyMessageDelayed(hideMessageWhat, hideDelayMs);
		// The state and name texts are removed and their fields set to null, so later calls skip
		// this step and setContact no longer updates a name.
		if (stateText != null && stateText.getParent() != null) {
			((ViewGroup) stateText.getParent()).removeView(stateText);
			stateText = null;
		}
		if (nameText != null && nameText.getParent() != null) {
			((ViewGroup) nameText.getParent()).removeView(nameText);
			nameText = null;
		}
		// Removes the placeholder robot image that setLandscape shows while the fragment is not
		// visible.
		rootView.setBackgroundDrawable(null);
		if (landscape) {
			landscapeGroup.setVisibility(View.VISIBLE);
			ViewAnimator.getInstance().slideInViews(
					cleanModeView, topContainer.getHeight(),
					landscapeGroup.getHeight(),
					landscapeBg,
					landscapeControlImage,
					landscapePhotoButton,
					landscapeCleanButton,
					landscapeElectricButton,
					landscapeSpeedButton);
		} else {
			portraitGroup.setVisibility(View.VISIBLE);
			ViewAnimator.getInstance().slideInViews(
					cleanModeView, topContainer.getHeight(),
					portraitGroup.getHeight(),
					portraitBg,
					controlImage,
					photoButton,
					cleanButton,
					electricButton,
					speedButton);
		}
	}
	
	@Override
	public void setContact(Contact contact) {
		this.contact = contact;
		// Before onCreateView the contact is only stored, and onCreateView applies it later.
		if (nameText != null) {
			nameText.setText(RobotUtils.getDisplayName(
					new com.soltavan.Backome.model.RobotInfo(contact)));
		}
		
	}

	@Override
	public void setGyroMode(boolean disPlay) {
 
	}

	@Override
	public void setDisplayOn(boolean disPlay) {
		 // Stores the value first, because styleSpeedButton reads speedSelected rather than taking
		 // it as an argument.
		 speedSelected = disPlay;
		styleSpeedButton(speedButton);
		styleSpeedButton(landscapeSpeedButton);
	}


	@Override
	public void setLandscape(boolean landscape) {
		this.landscape = landscape;
		// While not visible, the root shows a placeholder robot image that matches the
		// orientation.
		if (rootView != null && (!visible) && landscape) {
			rootView.setBackgroundResource(R.drawable.img_robot_land);
		} else if (rootView != null && (!visible)) {
			rootView.setBackgroundResource(R.drawable.img_robot_port);
		}
		// Until resume sets visible, the method stops here and leaves the control views as they
		// were laid out.
		if (!visible) {
			return;
		}
		if (this.landscape) {
			setViewsVisibility(View.VISIBLE, landscapeBg, landscapeCleanButton, landscapeElectricButton, landscapeSpeedButton,
					landscapePhotoButton, landscapeControlImage);
		} else {
			setViewsVisibility(View.VISIBLE, portraitBg, cleanButton, electricButton, speedButton, photoButton, controlImage);
		}
		if (rootView != null) {
			// Hides both groups, then shows the one for the current orientation only if the panel
			// is shown. Rotating while the panel is hidden therefore keeps both groups hidden.
			portraitGroup.setVisibility(View.GONE);
			landscapeGroup.setVisibility(View.GONE);
			if (panelShown && this.landscape) {
				landscapeGroup.setVisibility(View.VISIBLE);
			} else if (panelShown && (!this.landscape)) {
				portraitGroup.setVisibility(View.VISIBLE);
			}
			if ((!visible) && this.landscape)

				rootView.setBackgroundResource(R.drawable.img_robot_land);
			else if ((!visible) && (!this.landscape)) {
				rootView.setBackgroundResource(R.drawable.img_robot_port); 
			}
		}

	}

}
