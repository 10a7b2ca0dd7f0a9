/*
 * Drives the on-screen remote control for one robot contact: a rocker pad, action buttons, camera
 * swipe gestures, a clean-mode picker and a recording timer, all reported to the hosting activity
 * through RobotActionListener. Every control exists twice, once in a portrait group and once in a
 * landscape group (the fields ending in 2). setLandscape, showControls, hideControls and resume
 * choose which copy is shown or animated. One Handler carries the 15-second auto-hide message, the
 * 2-second obstacle-warning timeout and the once-per-second recording tick. The activity must
 * implement RobotActionListener, and the views and currentCommand are only ready after
 * onCreateView has run.
 */
package com.soltavan.Backome.rtc.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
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

import com.soltavan.Backome.R;
import com.soltavan.Backome.enums.ControllerCtrlCommand;
import com.soltavan.Backome.enums.RobotModel;
import com.soltavan.Backome.executor.MessageDispatcher;
import com.soltavan.Backome.model.Contact;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.RobotStatus;
import com.soltavan.Backome.rtc.util.CameraControlGesture;
import com.soltavan.Backome.rtc.util.ScreenShotSender;
import com.soltavan.Backome.rtc.util.ViewAnimator;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.view.CleanModeView;
import callback.RobotActionListener;

public class RobotClickFragment extends ControlFragment implements View.OnClickListener {

    /**
     * Delay before the controls hide themselves after the last touch, showControls or resume;
     * 15000 ms is 15 seconds.
     */
    private final long timeoutMillis = 15000L;

    private boolean isLandscape;

    /**
     * Starts true because the layout is inflated with the controls showing, so the first single
     * tap hides them.
     */
    private boolean controlsVisible = true;

    /**
     * Last rocker command sent to the listener; the rocker listener compares against it so only
     * changes are sent, which means it must be non-null before the first touch.
     */
    private ControllerCtrlCommand currentCommand;

    /**
     * Declared final with a constant value, which makes it a compile-time constant that the
     * Handler callback can use as a switch case label.
     */
    private final int hideMessage = 101;

    private final int obstacleHideMessage = 102;

    /**
     * Set in onAttach from the hosting activity and used by every button, gesture and timer path
     * to report user actions.
     */
    private RobotActionListener callback;

    private ViewGroup rootView;

    private View portGroup;

    private View topView;

    private View landGroup;

    private TextView stateView;

    private CleanModeView cleanModeView;

    private ImageView controlImage;

    private View landBackground;

    private View portBackground;

    private Button electricButton;

    private Button speedButton;

    private Button muteButton;

    private Button photoButton;

    private Button awsStopButton;

    private Button awsStopButton2;


    private Button cleanButton;

    private View backView;

    private TextView nameText;

    private TextView stateText;

    /**
     * Shared by both speed buttons; true shows the low-speed icon and text. It is kept across view
     * recreation and redrawn in onCreateView.
     */
    private boolean lowSpeed = false;

    /**
     * Shared by both mute buttons so that toggling either one redraws both.
     */
    private boolean muted = false;

    private Button electricButton2;

    private Button speedButton2;

    private Button muteButton2;

    private Button photoButton2;


    private Button cleanButton2;

    private ImageView controlImage2;

    /**
     * May be set before or after onCreateView; name and clean-mode setup in onCreateView only run
     * if it is already set, and the obstacle callback reads it unguarded.
     */
    private Contact contact;

    /**
     * Handler bound to the looper of the thread that constructs the fragment; it processes both
     * message codes, and the recording tick is posted to it as a Runnable.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case hideMessage:
                    // The auto-hide timeout elapsed with no touch re-arming it.
                    hideControls();
                    break;
                case obstacleHideMessage:
                    // Guards against a warning timeout that fires before the state view is looked
                    // up.
                    if (null != stateView) {
                        stateView.setVisibility(View.GONE);
                    }
                    break;
            }
            // Returns true so that every message is treated as handled here and not passed on to
            // handleMessage.
            return true;
        }
    });

    private TextView startRecodeView;

    private TextView countDownView;

    /**
     * True while in fullscreen recording mode; it blocks showControls and the tap toggle, and
     * onStop uses it to end an active recording.
     */
    private boolean recording = false;

    public RobotClickFragment() {
        super();
    }

    private void takePhoto() {
        // Only arms ScreenShotSender; no capture result reaches this fragment.
        ScreenShotSender.getInstance().enableCapture();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.f_robot_click, container, false);
        landGroup = rootView.findViewById(R.id.robotClick_group_land);
        portGroup = rootView.findViewById(R.id.robotClick_group_port);
        topView = rootView.findViewById(R.id.robotClick_rl_top);
        stateView = (TextView) rootView.findViewById(R.id.robot_this_state);
        // Runs before most buttons are looked up, so on first creation those fields are still
        // null; setViewsVisibility skips nulls, while portGroup and landGroup are already
        // assigned.
        setLandscape(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);

        backView = rootView.findViewById(R.id.robotClick_btn_back);
        nameText = (TextView) rootView.findViewById(R.id.robotClick_txt_name);
        stateText = (TextView) rootView.findViewById(R.id.robotClick_txt_state);

        cleanButton = (Button) rootView.findViewById(R.id.robotClick_btn_clean);
        electricButton = (Button) rootView.findViewById(R.id.robotClick_btn_electric);
        speedButton = (Button) rootView.findViewById(R.id.robotClick_btn_speed);
        muteButton = (Button) rootView.findViewById(R.id.robotClick_btn_mute);
        photoButton = (Button) rootView.findViewById(R.id.robotClick_btn_photo);
        controlImage = (ImageView) rootView.findViewById(R.id.robotClick_btn_control);
        portBackground = rootView.findViewById(R.id.robotClick_view_bg);

        // Registered here so that obstacle warnings start once stateView exists; the callback
        // reads contact and stateView later, when messages arrive.
        registerObstacleListener();

        cleanButton2 = (Button) rootView.findViewById(R.id.robotClick_btn_clean2);
        electricButton2 = (Button) rootView.findViewById(R.id.robotClick_btn_electric2);
        speedButton2 = (Button) rootView.findViewById(R.id.robotClick_btn_speed2);
        muteButton2 = (Button) rootView.findViewById(R.id.robotClick_btn_mute2);
        photoButton2 = (Button) rootView.findViewById(R.id.robotClick_btn_photo2);
        controlImage2 = (ImageView) rootView.findViewById(R.id.robotClick_btn_control2);
        landBackground = rootView.findViewById(R.id.robotClick_view_bg2);

        startRecodeView = (TextView) rootView.findViewById(R.id.start_recode);
        countDownView = (TextView) rootView.findViewById(R.id.stop_recode);
        // Recording views start hidden; countDownView is shown only by onFullscreenChanged(true).
        startRecodeView.setVisibility(View.GONE);
        countDownView.setVisibility(View.GONE);
        startRecodeView.setOnClickListener(this);
        countDownView.setOnClickListener(this);
        awsStopButton = (Button) rootView.findViewById(R.id.aws_robotClick_btn_stop);
        awsStopButton2 = (Button) rootView.findViewById(R.id.aws_robotClick_btn_stop2);
        // Reapplies gyro text when setGyroMode(true) ran before the buttons existed, since
        // setGyroCleanText skips null buttons.
        if (
                isJmRobot) {
            setGyroCleanText();
        }

        cleanModeView = (CleanModeView) rootView.findViewById(R.id.robotClick_view_cleanMode);


        // Redraws both speed buttons from the kept lowSpeed value, because the new views start
        // with their layout defaults.
        setDisplayOn(lowSpeed);

        backView.setOnClickListener(this);
        if (null != contact) {
            nameText.setText(RobotUtils.getDisplayName(new RobotInfo(contact)));
            cleanModeView.setModes(RobotUtils.getCleanModes(contact.getJID()));
            // For the ROBOT_JM_X1 model the clean and electric buttons become start and stop
            // buttons. This runs after setGyroCleanText, so the clean text set here overrides the
            // gyro text.
            if (RobotUtils.isModel(contact.getJID(), RobotModel.ROBOT_JM_X1)) {
                Drawable drawable1 = getResources().getDrawable(R.drawable.robot_jm_start_bg);
                Drawable drawable2 = getResources().getDrawable(R.drawable.robot_jm_stop_bg);
                // setCompoundDrawables draws with the drawable's existing bounds, so the bounds
                // are set to the intrinsic size first; otherwise the icons would have empty
                // bounds.
                drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(),
                        drawable1.getIntrinsicHeight());
                drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(),
                        drawable2.getIntrinsicHeight());
                cleanButton.setCompoundDrawables(null, drawable1, null, null);
                cleanButton2.setCompoundDrawables(null, drawable1, null, null);
                cleanButton.setText(getResources().getString(R.string.jm_robot_start));
                cleanButton2.setText(getResources().getString(R.string.jm_robot_start));
                electricButton.setCompoundDrawables(null, drawable2, null, null);
                electricButton2.setCompoundDrawables(null, drawable2, null, null);
                electricButton.setText(getResources().getString(R.string.jm_robot_stop));
                electricButton2.setText(getResources().getString(R.string.jm_robot_stop));
            }
        }
        cleanButton.setOnClickListener(this);
        electricButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        speedButton.setOnClickListener(this);
        photoButton.setOnClickListener(this);

        cleanButton2.setOnClickListener(this);
        electricButton2.setOnClickListener(this);
        muteButton2.setOnClickListener(this);
        speedButton2.setOnClickListener(this);
        photoButton2.setOnClickListener(this);
        awsStopButton.setOnClickListener(this);
        awsStopButton2.setOnClickListener(this);
        // Both rocker images share one listener, so portrait and landscape drive the same
        // currentCommand and both images are redrawn together.
        controlImage.setOnTouchListener(rockerTouchListener);
        controlImage2.setOnTouchListener(rockerTouchListener);

        // Starting at MOVE_STOP keeps the rocker listener's equals check from failing on null and
        // means the first real direction counts as a change.
        currentCommand = ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_STOP;
        CameraControlGesture gestureView = (CameraControlGesture) rootView.findViewById(R.id.robotClick_control_gesture);
        gestureView.setOnEventListener(new CameraControlGesture.SwipeListener() {

            @Override
            public void onSwipeLeft(View view) {
                // Horizontal camera swipes are sent only when isJmRobot is set; vertical swipes
                // below are sent for any robot.
                if (isJmRobot) {
                    callback.onCameraCommand(ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_CAMERA_LEFT);
                }
            }

            @Override
            public void onSwipeRight(View view) {
                if (isJmRobot) {
                    callback.onCameraCommand(ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_CAMERA_RIGHT);
                }
            }

            @Override
            public void onSwipeUp(View view) {
                callback.onCameraCommand(ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_CAMERA_HIGH);
            }

            @Override
            public void onSwipeDown(View view) {
                callback.onCameraCommand(ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_CAMERA_LOW);
            }

            @Override
            public void onSingleTapConfirmed(MotionEvent event) {
                // Toggles only when isTouchInsideViews returns false for the two control
                // backgrounds. It never toggles while recording, because the controls are kept
                // hidden during recording.
                if (!CommonUtils.isTouchInsideViews(event, portBackground, landBackground)) {
                    if (!recording) {
                        toggleControls();
                    }
                }
            }
        });

        cleanModeView.setOnModeSelect(new CleanModeView.OnModeSelectListener() {
            @Override
            public void onModeSelected(int modeId) {
                callback.onCleanModeSelected(modeId);
            }
        });

        return rootView;
    }

    private void toggleControls() {
        // Flips between the two states; each target method has its own guards, so a toggle can do
        // nothing, for example while visible is false.
        if (controlsVisible) {
            hideControls();
        } else {
            showControls();
        }
    }

    @Override
    public void onDestroyView() {
        handler.removeMessages(hideMessage);
        // Clears every pending message and Runnable on the handler, including the recording tick
        // and the obstacle timeout, so none fires against a destroyed view.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the activity does not implement RobotActionListener.
        this.callback = (RobotActionListener) activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends an active recording when the fragment stops, so that a recording is not left
        // running in the background.
        if (recording) {
            callback.onStopRecord();
        }
    }

    private boolean isJmRobot = false;

    /**
     * Fires once a second while recording, showing elapsed seconds. Example: after the 30th tick
     * the text shows 30, no further tick is scheduled and the listener is asked to stop recording.
     */
    private Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            countDownSeconds++;
            countDownView.setText(String.format(getResources().getString(R.string.count_down_second), countDownSeconds));
            if (countDownSeconds < 30) {
                scheduleCountDown();
            } else {
                callback.onStopRecord();
            }
        }
    };

    private void scheduleCountDown() {
        // Removing any pending tick first ensures that only one countdown chain runs, even if
        // recording restarts before the previous tick fires.
        handler.removeCallbacks(countDownRunnable);
        handler.postDelayed(countDownRunnable, 1000L);
    }

    private void setGyroCleanText() {
        // Both buttons are null-checked because setGyroMode can run before onCreateView.
        if (null != cleanButton2) {
            cleanButton2.setText(getString(R.string.gyro_clean));
        }
        if (null != cleanButton) {
            cleanButton.setText(getString(R.string.gyro_clean));
        }
    }

    @Override
    public boolean handleTouch(MotionEvent ev) {
        // A finger down cancels the auto-hide, and lifting it re-arms the full 15 seconds, so the
        // controls stay up while the user keeps touching.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            handler.removeMessages(hideMessage);
        } else if (MotionEvent.ACTION_UP == ev.getAction()) {
            handler.sendEmptyMessageDelayed(hideMessage, timeoutMillis);
        }
        if (null != cleanModeView) {
            // Returns the clean-mode view's result so that a touch outside it can be consumed, for
            // example to close its picker; with no view it returns false.
            return cleanModeView.handleOutsideTouch(ev);
        }
        return false;
    }

    @Override
    public void showControls() {
        // Shows nothing while already shown, while visible is false or while recording, and arms
        // the 15-second auto-hide each time the controls appear.
        if (!controlsVisible && visible && !recording) {
            controlsVisible = true;
            handler.removeMessages(hideMessage);
            handler.sendEmptyMessageDelayed(hideMessage, timeoutMillis);
            // Only the group for the current orientation is animated; the other group is left as
            // it is. With isJmRobot set, the stop button for that orientation is animated as well.
            if (isLandscape) {
                landGroup.setVisibility(View.VISIBLE);
                if (isJmRobot) {
                    ViewAnimator.getInstance().slideInViews(topView, topView.getHeight(), landGroup.getHeight(),
                            landBackground, controlImage2, awsStopButton2, photoButton2, muteButton2, cleanButton2, electricButton2, speedButton2);
                } else {
                    ViewAnimator.getInstance().slideInViews(topView, topView.getHeight(), landGroup.getHeight(),
                            landBackground, controlImage2, photoButton2, muteButton2, cleanButton2, electricButton2, speedButton2);
                }
            } else {
                portGroup.setVisibility(View.VISIBLE);
                if (isJmRobot) {
                    ViewAnimator.getInstance().slideInViews(topView, topView.getHeight(), portGroup.getHeight(),
                            portBackground, controlImage, awsStopButton, photoButton, muteButton, cleanButton, electricButton, speedButton);
                } else {
                    ViewAnimator.getInstance().slideInViews(topView, topView.getHeight(), portGroup.getHeight(),
                            portBackground, controlImage, photoButton, muteButton, cleanButton, electricButton, speedButton);
                }
            }
        }
    }

    @Override
    public void hideControls() {
        // No timer work is needed here: a later showControls re-arms the auto-hide. The hidden
        // state persists until showControls, a tap or setLandscape shows the views again.
        if (controlsVisible && visible) {
            controlsVisible = false;
            if (isLandscape) {
                if (isJmRobot) {
                    ViewAnimator.getInstance().slideOutViews(topView, topView.getHeight(), landGroup.getHeight(),
                            landBackground, cleanButton2, electricButton2, speedButton2, muteButton2, photoButton2, awsStopButton2, controlImage2);
                } else {
                    ViewAnimator.getInstance().slideOutViews(topView, topView.getHeight(), landGroup.getHeight(),
                            landBackground, cleanButton2, electricButton2, speedButton2, muteButton2, photoButton2, controlImage2);
                }
            } else {
                if (isJmRobot) {
                    ViewAnimator.getInstance().slideOutViews(topView, topView.getHeight(), portGroup.getHeight(),
                            portBackground, cleanButton, electricButton, speedButton, muteButton, photoButton, awsStopButton, controlImage);
                } else {
                    ViewAnimator.getInstance().slideOutViews(topView, topView.getHeight(), portGroup.getHeight(),
                            portBackground, cleanButton, electricButton, speedButton, muteButton, photoButton, controlImage);
                }
            }
        }
    }

    @Override
    public void setContact(Contact contact) {
        this.contact = contact;
        // nameText is null before onCreateView and after resume removes it, so the name is then
        // only stored and not shown.
        if (null != nameText) {
            nameText.setText(RobotUtils.getDisplayName(new RobotInfo(contact)));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.robotClick_btn_back:
                callback.onBack();
                break;
            case R.id.robotClick_btn_speed:
            case R.id.robotClick_btn_speed2:
                // Flips lowSpeed and redraws both speed buttons; the listener receives the new
                // value.
                setDisplayOn(!lowSpeed);
                callback.onSpeedToggled(lowSpeed);
                break;
            case R.id.robotClick_btn_mute:
            case R.id.robotClick_btn_mute2:
                // Flips muted and redraws both mute buttons. The listener then receives the new
                // value.
                muted = !muted;
                updateMuteButton(muteButton);
                updateMuteButton(muteButton2);
                callback.onMuteToggled(muted);
                break;
            case R.id.robotClick_btn_photo:
            case R.id.robotClick_btn_photo2:
                takePhoto();
                break;
            case R.id.robotClick_btn_clean:
            case R.id.robotClick_btn_clean2:
                callback.onCleanClicked();
                break;
            case R.id.robotClick_btn_electric:
            case R.id.robotClick_btn_electric2:
                callback.onElectricClicked();
                break;
            // Recording start and stop are only requested here; the recording flag and countdown
            // change when onFullscreenChanged is called back.
            case R.id.start_recode:
                callback.onStartRecord();
                break;
            case R.id.stop_recode:
                callback.onStopRecord();
                break;
            case R.id.aws_robotClick_btn_stop2:
            case R.id.aws_robotClick_btn_stop:
                callback.onAwsStop();
                break;
        }
    }

    private void updateMuteButton(Button button) {
        if (muted) {
            // Sets the icon on top with intrinsic bounds, with no drawables on the other sides.
            button.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.select_robot_mute_on, 0, 0);
        } else {
            button.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.select_robot_mute_off, 0, 0);
        }
    }

    @Override
    public void onFullscreenChanged(boolean fullscreen) {
        // Entering fullscreen hides the controls first, while recording is already true so that
        // showControls stays blocked. The count then restarts at 0, with the first tick one second
        // later.
        recording = fullscreen;
        if (fullscreen) {
            hideControls();
            countDownView.setVisibility(View.VISIBLE);
            countDownSeconds = 0;
            scheduleCountDown();
        } else {
            // Cancels the pending tick so that the count stops and the listener is not asked to
            // stop a recording that is already over.
            handler.removeCallbacks(countDownRunnable);
            countDownView.setVisibility(View.GONE);
        }
    }

    @Override
    public void resume() {
        // Marks the controls as live and arms the auto-hide. It then removes the name and state
        // labels for good and nulls their fields, so later calls skip them.
        visible = true;
        handler.removeMessages(hideMessage);
        handler.sendEmptyMessageDelayed(hideMessage, timeoutMillis);
        if (null != stateText && null != stateText.getParent()) {
            ((ViewGroup) stateText.getParent()).removeView(stateText);
            stateText = null;
        }
        if (null != nameText && null != nameText.getParent()) {
            ((ViewGroup) nameText.getParent()).removeView(nameText);
            nameText = null;
        }
        // Clears the placeholder image that setLandscape puts on the root view while visible is
        // false.
        rootView.setBackgroundDrawable(null);
        if (isLandscape) {
            landGroup.setVisibility(View.VISIBLE);
            if (isJmRobot) {
                // Slides in the current orientation's controls, passing cleanModeView where
                // showControls passes topView.
                ViewAnimator.getInstance().slideInViews(cleanModeView, topView.getHeight(), landGroup.getHeight(),
                        landBackground, controlImage2, awsStopButton2, photoButton2, muteButton2, cleanButton2, electricButton2, speedButton2);
            } else {
                ViewAnimator.getInstance().slideInViews(cleanModeView, topView.getHeight(), landGroup.getHeight(),
                        landBackground, controlImage2, photoButton2, muteButton2, cleanButton2, electricButton2, speedButton2);
            }
        } else {
            portGroup.setVisibility(View.VISIBLE);
            if (isJmRobot) {
                ViewAnimator.getInstance().slideInViews(cleanModeView, topView.getHeight(), portGroup.getHeight(),
                        portBackground, controlImage, awsStopButton, photoButton, muteButton, cleanButton, electricButton, speedButton);
            } else {
                ViewAnimator.getInstance().slideInViews(cleanModeView, topView.getHeight(), portGroup.getHeight(),
                        portBackground, controlImage, photoButton, muteButton, cleanButton, electricButton, speedButton);
            }
        }
    }

    @Override
    public void setLandscape(boolean isLandscape) {
        this.isLandscape = isLandscape;
        // While visible is false, only the orientation's placeholder background is applied, and
        // the method returns early.
        if (null != rootView && !visible && isLandscape) {
            rootView.setBackgroundResource(R.drawable.img_robot_land);
        } else if (null != rootView && !visible) {
            rootView.setBackgroundResource(R.drawable.img_robot_port);
        }
        if (!visible) {
            return;
        }
        // Resets the current orientation's controls to VISIBLE and clears animations left by an
        // earlier slide-out, so the views are in place for the next animation.
        if (this.isLandscape) {
            if (isJmRobot) {
                setViewsVisibility(View.VISIBLE, landBackground, cleanButton2, electricButton2, speedButton2, muteButton2, photoButton2, awsStopButton2, controlImage2);
            } else {
                setViewsVisibility(View.VISIBLE, landBackground, cleanButton2, electricButton2, speedButton2, muteButton2, photoButton2, controlImage2);
            }
        } else {
            if (isJmRobot) {
                setViewsVisibility(View.VISIBLE, portBackground, awsStopButton, cleanButton, electricButton, speedButton, muteButton, photoButton, controlImage);
            } else {
                setViewsVisibility(View.VISIBLE, portBackground, cleanButton, electricButton, speedButton, muteButton, photoButton, controlImage);
            }
        }

        if (null != rootView) {
            // Both groups are hidden and then only the group for the current orientation is shown,
            // and only if the controls are meant to be visible.
            portGroup.setVisibility(View.GONE);
            landGroup.setVisibility(View.GONE);
            if (controlsVisible && this.isLandscape) {
                landGroup.setVisibility(View.VISIBLE);
            } else if (controlsVisible && !this.isLandscape) {
                portGroup.setVisibility(View.VISIBLE);
            }
            if (!visible && this.isLandscape) {
                rootView.setBackgroundResource(R.drawable.img_robot_land);
            } else if (!visible && !this.isLandscape) {
                rootView.setBackgroundResource(R.drawable.img_robot_port);
            }
        }

    }

    private void setViewsVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                // Clearing the animation before setting visibility matters: a running or finished
                // animation could otherwise keep drawing the view at its animated position.
                view.clearAnimation();
                view.setAnimation(null);
                view.setVisibility(visibility);
            }
        }
    }

    @Override
    public void setGyroMode(boolean isGyroMode) {
        // Only records the flag and updates text; the extra stop buttons are included in the
        // animated sets from the next show, hide or orientation change.
        this.isJmRobot = isGyroMode;
        if (isGyroMode) {
            setGyroCleanText();
        }
    }

    @Override
    public void setDisplayOn(boolean on) {
        // Despite the name, the flag is the low-speed state; both speed buttons are redrawn from
        // it.
        this.lowSpeed = on;
        updateSpeedButton(speedButton);
        updateSpeedButton(speedButton2);
    }

    private void updateSpeedButton(Button button) {
        // Null-checked because this runs from setDisplayOn, which may come before onCreateView
        // assigns the buttons.
        if (lowSpeed && button != null) {
            button.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.select_low_speed, 0, 0);
            button.setText(R.string.lowSpeed);
        } else if (button != null) {
            button.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.select_high_speed, 0, 0);
            button.setText(R.string.highSpeed);
        }
    }

    /**
     * Seconds elapsed in the current recording; reset to 0 on entering fullscreen and raised by
     * each tick.
     */
    private int countDownSeconds = 0;

    View.OnTouchListener rockerTouchListener = new View.OnTouchListener() {

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {

            // Down and move share one path: a move onto another third of the pad sends the new
            // direction right away, but a move within the same third sends nothing.
            if (event.getAction() == MotionEvent.ACTION_DOWN
                    || event.getAction() == MotionEvent.ACTION_MOVE) {

                double x0 = event.getX();
                double y0 = event.getY();

                ControllerCtrlCommand command = directionAt(x0, y0, v);
                // The listener hears only changes of direction, so a held or wiggled finger does
                // not flood it with repeats.
                if (!currentCommand.equals(command)) {
                    // Any command that is not one of the four directions, which here means STOP,
                    // shows the neutral rocker image.
                    int direction = R.drawable.robot_normal_rocker;
                    if (command.equals(ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_FRONT))
                        direction = R.drawable.robot_up_rocker;
                    if (command.equals(ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_LEFT))
                        direction = R.drawable.robot_left_rocker;
                    if (command.equals(ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_RIGHT))
                        direction = R.drawable.robot_right_rocker;
                    if (command.equals(ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_BACK))
                        direction = R.drawable.robot_down_rocker;
                    controlImage.setImageResource(direction);
                    controlImage2.setImageResource(direction);
                    currentCommand = command;
                    callback.onRockerCommand(currentCommand);
                }
            }
            if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Lifting or cancelling always sends STOP, even when the last command was already
                // STOP, so the robot halts whenever the finger leaves the pad.
                currentCommand = ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_STOP;
                controlImage.setImageResource(R.drawable.robot_normal_rocker);
                controlImage2.setImageResource(R.drawable.robot_normal_rocker);
                callback.onRockerCommand(currentCommand);
            }
            return true;
        }
    };

    // Maps a touch point to a rocker direction by the third of the view it falls in; later matches win.
    private ControllerCtrlCommand directionAt(double x0, double y0, View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        ControllerCtrlCommand direction = ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_STOP;
        if (width / 3 <= x0 && x0 <= width * 2 / 3 && 0 <= y0 && y0 <= height / 3) {
            direction = ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_FRONT;
        }
        if (0 <= x0 && x0 <= width / 3 && height / 3 <= y0 && y0 <= height * 2 / 3) {
            direction = ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_LEFT;
        }
        if (width * 2 / 3 <= x0 && x0 <= width && height / 3 <= y0
                && y0 <= height * 2 / 3) {
            direction = ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_RIGHT;
        }
        if (width / 3 <= x0 && x0 <= width * 2 / 3 && height * 2 / 3 <= y0
                && y0 <= height) {
            direction = ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_BACK;
        }
        return direction;
    }

    private void registerObstacleListener() {
        MessageDispatcher messageDispatcher = MessageDispatcher.getInstance();
        // prune is called just before registering this fragment's callback, so registration is
        // paired with a pass over the dispatcher's existing registrations each time the view is
        // created.
        messageDispatcher.prune();
        messageDispatcher.registerUi(
                82,
                getActivity(), new MessageDispatcher.UiCallback() {
                    @Override
                    public void onMessage(Message msg) {
                        String contactJid = msg.getData().getString("contactJid");
                        // Ignores status for other robots, compared case-insensitively. This needs
                        // contact to be set by the time a message arrives.
                        if (contact.getJID().equalsIgnoreCase(contactJid)) {
                            RobotStatus status = (RobotStatus) msg.getData().getParcelable("robotStatus");
                            int jmStatus = status.getjM_Status();
                            // Status 1 shows the front_has_obstacle text, status 2 the
                            // front_may_fall text, and any other value hides the warning.
                            if (jmStatus == 1) {
                                stateView.setText(getResources().getString(R.string.front_has_obstacle));
                                stateView.setVisibility(View.VISIBLE);
                            } else if (jmStatus == 2) {
                                stateView.setText(getResources().getString(R.string.front_may_fall));
                                stateView.setVisibility(View.VISIBLE);
                            } else {
                                stateView.setVisibility(View.GONE);
                            }
                            // Each matching status restarts a 2-second timer, so the warning
                            // disappears 2 seconds after the last status update for this robot.
                            handler.removeMessages(obstacleHideMessage);
                            handler.sendEmptyMessageDelayed(obstacleHideMessage, 2000L);
                        }
                    }
                });
    }
}
