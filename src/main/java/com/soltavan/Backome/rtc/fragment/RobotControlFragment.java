/*
 * Shows a robot control overlay with two copies of every control, one for portrait and one for
 * landscape. Only the group for the current orientation is shown. Rocker drags, button clicks,
 * swipes and the clean-mode picker are turned into ControllerCtrlCommand values or plain callbacks
 * on the hosting activity, which must implement RobotActionListener. The host must call resume()
 * to set the visible flag. Until then showControls, hideControls and most of setLandscape do
 * nothing and only a placeholder background is drawn. A Handler message hides the controls 15
 * seconds after resume(), after showControls, or after a touch ends in handleTouch. The
 * gyroEnabled flag decides whether the stop buttons take part in the slide animations and whether
 * left and right swipes move the camera.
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

import com.soltavan.Backome.R;
import com.soltavan.Backome.enums.ControllerCtrlCommand;
import com.soltavan.Backome.model.Contact;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.rtc.util.CameraControlGesture;
import com.soltavan.Backome.rtc.util.ScreenShotSender;
import com.soltavan.Backome.rtc.util.ViewAnimator;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.view.CleanModeView;

import callback.RobotActionListener;

public class RobotControlFragment extends ControlFragment implements View.OnClickListener {
    private boolean landscape;
    private ViewGroup rootView;

    private ImageView controlImage;
    private View topBar;
    private View landscapeGroup, portraitGroup, backgroundView, backgroundView2;
    private Button electricButton, electricButton2, cleanButton, cleanButton2, muteButton, muteButton2, photoButton, photoButton2;
    private Button awsStopButton, awsStopButton2;
    private View backButton;
    private TextView nameText, stateText;
    private Contact contact;
    private CleanModeView cleanModeView;
    private ControllerCtrlCommand currentCommand;
    private RobotActionListener listener;

    private ImageView controlImage2;

    private boolean muted = false;

    /**
     * The auto-hide delay in milliseconds: 15 * 1000 = 15000, or 15 seconds.
     */
    private final long hideDelay = 15 * 1000;
    /**
     * Starts true, so showControls does nothing until hideControls has run once. Only showControls
     * and hideControls flip it.
     */
    public boolean controlsShown = true;
    /**
     * Each place that posts this code also removes it first, except the ACTION_UP branch of
     * handleTouch, so usually at most one hide is pending.
     */
    private final int hideMessage = 101;
    /**
     * Uses the no-Looper constructor, so messages run on the thread that built the fragment.
     * Returning true marks every message as handled, including codes other than hideMessage, which
     * are ignored.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == hideMessage)
                hideControls();
            return true;
        }
    });

    /**
     * Shared by both rocker images, so portrait and landscape drive the same currentCommand.
     */
    View.OnTouchListener rockerTouchListener = new View.OnTouchListener() {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A command is sent only when the finger moves into a different zone. A drag that
            // stays inside the front zone sends FRONT once, not on every MOVE event.
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                double x = event.getX();
                double y = event.getY();

                ControllerCtrlCommand direction = directionAt(x, y, v);
                // currentCommand is set to STOP in onCreateView, so it is never null by the time
                // touches arrive.
                if (!currentCommand.equals(direction)) {
                    // STOP is not matched by any check below, so the centre and corner zones keep
                    // the neutral image.
                    int resId = R.drawable.robot_normal_rocker;
                    if (direction.equals(ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_FRONT))
                        resId = R.drawable.robot_up_rocker;
                    if (direction.equals(ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_LEFT))
                        resId = R.drawable.robot_left_rocker;
                    if (direction.equals(ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_RIGHT))
                        resId = R.drawable.robot_right_rocker;
                    if (direction.equals(ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_BACK))
                        resId = R.drawable.robot_down_rocker;

                    // Both images are updated so the other orientation's rocker shows the same
                    // state after a rotation.
                    controlImage.setImageResource(resId);
                    controlImage2.setImageResource(resId);
                    currentCommand = direction;
                    listener.onRockerCommand(currentCommand);
                }
            }
            // Lifting or cancelling always sends STOP, even when the rocker was already at STOP.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                currentCommand = ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_STOP;
                controlImage.setImageResource(R.drawable.robot_normal_rocker);
                controlImage2.setImageResource(R.drawable.robot_normal_rocker);
                listener.onRockerCommand(currentCommand);
            }
            // Returning true on DOWN is what keeps the MOVE and UP events of the same gesture
            // coming to this listener.
            return true;
        }
    };

    /**
     * Takes no image itself. It only calls enableCapture on the shared ScreenShotSender instance.
     */
    private void takePhoto() {
        ScreenShotSender.getInstance().enableCapture();
    }

    /**
     * Splits the view into a 3x3 grid using integer division. Only the middle cells of the four
     * edges map to a direction; the centre, the corners and any point outside the view give STOP.
     * The checks run in order and a later match wins. For a 300x300 view, (150, 50) gives FRONT.
     * The shared corner (100, 100) matches both FRONT and LEFT, and ends as LEFT. A drag to (-5,
     * 150) is outside every range and gives STOP.
     */
    private ControllerCtrlCommand directionAt(double x, double y, View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        ControllerCtrlCommand direction = ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_STOP;
        if (width / 3 <= x && x <= width * 2 / 3 && 0 <= y && y <= height / 3) {
            direction = ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_FRONT;
        }
        if (0 <= x && x <= width / 3 && height / 3 <= y && y <= height * 2 / 3) {
            direction = ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_LEFT;
        }
        if (width * 2 / 3 <= x && x <= width && height / 3 <= y && y <= height * 2 / 3) {
            direction = ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_RIGHT;
        }
        if (width / 3 <= x && x <= width * 2 / 3 && height * 2 / 3 <= y && y <= height) {
            direction = ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_BACK;
        }
        return direction;
    }

    /**
     * Called by single taps that land outside the rocker backgrounds.
     */
    private void toggleControls() {
        if (controlsShown)
            hideControls();
        else
            showControls();
    }

    /**
     * Written only by setGyroMode. It is read when controls are shown, re-laid out or swiped, so a
     * change affects only later calls.
     */
    private boolean gyroEnabled = false;

    /**
     * The null checks let setGyroMode run before onCreateView. onCreateView calls this again so a
     * label chosen earlier is still applied.
     */
    private void updateGyroLabel() {
        if (cleanButton2 != null)
            cleanButton2.setText(getString(R.string.gyro_clean));
        if (cleanButton != null)
            cleanButton.setText(getString(R.string.gyro_clean));
    }


    /**
     * Reads the muted field, not the button state, so both buttons always get the same top
     * drawable.
     */
    private void updateMuteIcon(Button muteBtn) {
        if (muted) {
            muteBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.select_robot_mute_on, 0, 0);
        } else {
            muteBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.select_robot_mute_off, 0, 0);
        }
    }

    /**
     * Cancels any running view animation, such as a slide from ViewAnimator, before setting the
     * visibility, so the animation does not leave the view drawn somewhere else. Null views are
     * skipped, so this can run before all views are bound.
     */
    private void setViewsVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.clearAnimation();
                view.setAnimation(null);
                view.setVisibility(visibility);
            }
        }
    }

    @Override
    public void showControls() {
        // Acts only while the controls are hidden and after resume(). The hide timer is restarted,
        // so the controls slide out again 15 seconds after each show.
        if (!controlsShown && visible) {
            controlsShown = true;
            handler.removeMessages(hideMessage);
            handler.sendEmptyMessageDelayed(hideMessage, hideDelay);
            // The stop button is passed to the animation only in gyro mode. Otherwise it keeps
            // whatever state hideControls left it in.
            if (landscape) {
                landscapeGroup.setVisibility(View.VISIBLE);
                if (gyroEnabled)
                    ViewAnimator.getInstance().slideInViews(topBar, topBar.getHeight(), landscapeGroup.getHeight(), backgroundView2, controlImage2, awsStopButton2, photoButton2, muteButton2, cleanButton2, electricButton2);
                else
                    ViewAnimator.getInstance().slideInViews(topBar, topBar.getHeight(), landscapeGroup.getHeight(), backgroundView2, controlImage2, photoButton2, muteButton2, cleanButton2, electricButton2);
            } else {
                portraitGroup.setVisibility(View.VISIBLE);
                if (gyroEnabled)
                    ViewAnimator.getInstance().slideInViews(topBar, topBar.getHeight(), portraitGroup.getHeight(), backgroundView, controlImage, photoButton, muteButton, awsStopButton, cleanButton, electricButton);
                else
                    ViewAnimator.getInstance().slideInViews(topBar, topBar.getHeight(), portraitGroup.getHeight(), backgroundView, controlImage, photoButton, muteButton, cleanButton, electricButton);
            }
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The hosting activity must implement RobotActionListener, or this cast throws
        // ClassCastException during attach.
        listener = (RobotActionListener) activity;
    }


    @Override
    public void onClick(View v) {
        // Each action has a portrait and a landscape button that share one case, so both copies
        // behave the same.
        switch (v.getId()) {
            case R.id.robotClick_btn_clean:
            case R.id.robotClick_btn_clean2:
                listener.onCleanClicked();
                break;

            case R.id.robotClick_btn_photo:
            case R.id.robotClick_btn_photo2:
                takePhoto();
                break;

            case R.id.robotClick_btn_back:
                listener.onBack();
                break;

            case R.id.robotClick_btn_electric:
            case R.id.robotClick_btn_electric2:
                listener.onElectricClicked();
                break;

            case R.id.aws_robotClick_btn_stop:
            case R.id.aws_robotClick_btn_stop2:
                listener.onAwsStop();
                break;

            case R.id.robotClick_btn_mute:
            case R.id.robotClick_btn_mute2:
                // muted flips first, so both icons show the new state.
                muted = !muted;
                updateMuteIcon(muteButton);
                updateMuteIcon(muteButton2);

                // The listener gets the new value, after both icons have been redrawn.
                listener.onMuteToggled(muted);
                break;
        }
    }

    /**
     * 根据用户操作 滑动/点击/静音/停靠充电/清扫  接口回调 -> 操作底层
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = (ViewGroup) inflater.inflate(R.layout.f_robot_hxsc3, container, false);
        landscapeGroup = rootView.findViewById(R.id.robotClick_group_land);
        portraitGroup = rootView.findViewById(R.id.robotClick_group_port);
        topBar = rootView.findViewById(R.id.robotClick_rl_top);

        Configuration config = getResources().getConfiguration();
        // Runs before the buttons are looked up. Before resume() it only records the flag and sets
        // the placeholder background. After resume(), setViewsVisibility skips the still-null
        // buttons.
        setLandscape(config.orientation == Configuration.ORIENTATION_LANDSCAPE);

        backButton = rootView.findViewById(R.id.robotClick_btn_back);
        nameText = rootView.findViewById(R.id.robotClick_txt_name);
        stateText = rootView.findViewById(R.id.robotClick_txt_state);

        cleanButton = rootView.findViewById(R.id.robotClick_btn_clean);
        electricButton = rootView.findViewById(R.id.robotClick_btn_electric);
        muteButton = rootView.findViewById(R.id.robotClick_btn_mute);
        photoButton = rootView.findViewById(R.id.robotClick_btn_photo);
        controlImage = rootView.findViewById(R.id.robotClick_btn_control);
        backgroundView = rootView.findViewById(R.id.robotClick_view_bg);
        cleanButton2 = rootView.findViewById(R.id.robotClick_btn_clean2);
        electricButton2 = rootView.findViewById(R.id.robotClick_btn_electric2);
        muteButton2 = rootView.findViewById(R.id.robotClick_btn_mute2);
        photoButton2 = rootView.findViewById(R.id.robotClick_btn_photo2);
        controlImage2 = rootView.findViewById(R.id.robotClick_btn_control2);
        backgroundView2 = rootView.findViewById(R.id.robotClick_view_bg2);

        awsStopButton = rootView.findViewById(R.id.aws_robotClick_btn_stop);
        awsStopButton2 = rootView.findViewById(R.id.aws_robotClick_btn_stop2);

        // Applies a gyro label that setGyroMode stored before the view existed.
        if (gyroEnabled) {
            updateGyroLabel();
        }

        cleanModeView = rootView.findViewById(R.id.robotClick_view_cleanMode);

        backButton.setOnClickListener(this);
        // The contact may arrive before or after the view is created. setContact covers the case
        // where it arrives later.
        if (contact != null) {
            nameText.setText(RobotUtils.getDisplayName(new RobotInfo(contact)));
            cleanModeView.setModes(RobotUtils.getCleanModes(contact.getJID()));
        }

        cleanButton.setOnClickListener(this);
        electricButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        photoButton.setOnClickListener(this);

        cleanButton2.setOnClickListener(this);
        electricButton2.setOnClickListener(this);
        muteButton2.setOnClickListener(this);
        photoButton2.setOnClickListener(this);

        awsStopButton.setOnClickListener(this);
        awsStopButton2.setOnClickListener(this);

        controlImage.setOnTouchListener(rockerTouchListener);
        controlImage2.setOnTouchListener(rockerTouchListener);

        // The rocker starts at STOP, and the touch listener compares each new zone against this
        // value.
        currentCommand = ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_STOP;

        CameraControlGesture gesture = rootView.findViewById(R.id.robotClick_control_gesture);
        // Up and down swipes always tilt the camera, while left and right swipes pan it only in
        // gyro mode.
        gesture.setOnEventListener(new CameraControlGesture.SwipeListener() {
            @Override
            public void onSwipeLeft(View view) {
                if (gyroEnabled) {
                    listener.onCameraCommand(ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_CAMERA_LEFT);
                }
            }

            @Override
            public void onSwipeRight(View view) {
                if (gyroEnabled) {
                    listener.onCameraCommand(ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_CAMERA_RIGHT);
                }
            }

            @Override
            public void onSwipeDown(View view) {
                listener.onCameraCommand(ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_CAMERA_LOW);
            }

            @Override
            public void onSwipeUp(View view) {
                listener.onCameraCommand(ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_CAMERA_HIGH);
            }

            @Override
            public void onSingleTapConfirmed(MotionEvent event) {
                // Taps inside either rocker background belong to the rocker and do not show or
                // hide the controls.
                boolean consumed = CommonUtils.isTouchInsideViews(event, backgroundView, backgroundView2);
                if (!consumed) {
                    toggleControls();
                }
            }
        });

        // The mode number is passed to the listener unchanged.
        cleanModeView.setOnModeSelect(new CleanModeView.OnModeSelectListener() {
            @Override
            public void onModeSelected(int mode) {
                listener.onCleanModeSelected(mode);
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Drops a pending auto-hide so hideControls does not animate views after they have been
        // torn down.
        handler.removeMessages(hideMessage);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean handleTouch(MotionEvent event) {
        boolean consumed = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            handler.removeMessages(hideMessage);
        } else if (MotionEvent.ACTION_UP == event.getAction()) {
            handler.sendEmptyMessageDelayed(hideMessage, hideDelay);
        }

        if (cleanModeView != null && cleanModeView.handleOutsideTouch(event)) {
            consumed = true;
        }
        return consumed;
    }

    @Override
    public void hideControls() {
        // Mirrors the guard in showControls. It does not touch the hide timer, so a pending hide
        // message finds controlsShown false and does nothing.
        if (controlsShown && visible) {
            controlsShown = false;
            if (landscape) {
                // The stop button slides out in every mode, not just gyro mode.
                ViewAnimator.getInstance().slideOutViews(topBar, topBar.getHeight(), landscapeGroup.getHeight(), backgroundView2, cleanButton2, electricButton2, muteButton2, photoButton2, awsStopButton2, controlImage2);
            } else {
                ViewAnimator.getInstance().slideOutViews(topBar, topBar.getHeight(), portraitGroup.getHeight(), backgroundView, awsStopButton, cleanButton, electricButton, muteButton, photoButton, controlImage);
            }
        }
    }

    @Override
    public void resume() {
        // Setting visible here is what allows show, hide and the full setLandscape path to run.
        // The auto-hide timer starts now.
        visible = true;
        handler.removeMessages(hideMessage);
        handler.sendEmptyMessageDelayed(hideMessage, hideDelay);

        // The state and name labels are taken out of the layout and their fields set to null.
        // Later setContact calls therefore only store the contact, and repeat calls to resume skip
        // this step.
        if (stateText != null && stateText.getParent() != null) {
            ((ViewGroup) stateText.getParent()).removeView(stateText);
            stateText = null;
        }

        if (nameText != null && nameText.getParent() != null) {
            ((ViewGroup) nameText.getParent()).removeView(nameText);
            nameText = null;
        }

        // Removes the placeholder robot image that setLandscape drew while the fragment was not
        // visible.
        rootView.setBackgroundDrawable(null);
        if (landscape) {
            landscapeGroup.setVisibility(View.VISIBLE);
            // Unlike showControls, this passes cleanModeView rather than topBar as the first view,
            // and it ignores controlsShown.
            if (gyroEnabled)
                ViewAnimator.getInstance().slideInViews(cleanModeView, topBar.getHeight(), landscapeGroup.getHeight(), backgroundView2, controlImage2, awsStopButton2, photoButton2, muteButton2, cleanButton2, electricButton2);
            else
                ViewAnimator.getInstance().slideInViews(cleanModeView, topBar.getHeight(), landscapeGroup.getHeight(), backgroundView2, controlImage2, photoButton2, muteButton2, cleanButton2, electricButton2);
        } else {
            portraitGroup.setVisibility(View.VISIBLE);
            if (gyroEnabled)
                ViewAnimator.getInstance().slideInViews(cleanModeView, topBar.getHeight(), portraitGroup.getHeight(), backgroundView, controlImage, photoButton, muteButton, awsStopButton, cleanButton, electricButton, awsStopButton);
            else
                ViewAnimator.getInstance().slideInViews(cleanModeView, topBar.getHeight(), portraitGroup.getHeight(), backgroundView, controlImage, photoButton, muteButton, cleanButton, electricButton);
        }
    }

    @Override
    public void setContact(Contact contact) {
        // Stored so onCreateView can fill in the name and clean modes if the view is created
        // later.
        this.contact = contact;
        if (nameText != null) {
            nameText.setText(RobotUtils.getDisplayName(new RobotInfo(contact)));
        }
    }

    @Override
    public void setLandscape(boolean iLandscape) {
        // Before resume(), this only records the flag and picks the placeholder background for the
        // orientation, then returns. Afterwards it makes the current orientation's controls
        // visible, cancelling any slide animation, and shows that orientation's group only if
        // controlsShown is true. For example, if the controls are hidden and the device turns to
        // landscape, both groups end up GONE.
        landscape = iLandscape;
        if (rootView != null && !visible && iLandscape) {
            rootView.setBackgroundResource(R.drawable.img_robot_land);
        } else if (rootView != null && !visible) {
            rootView.setBackgroundResource(R.drawable.img_robot_port);
        }

        if (!visible)
            return;

        if (landscape) {
            if (gyroEnabled) {
                setViewsVisibility(View.VISIBLE, backgroundView2, cleanButton2, electricButton2, muteButton2, photoButton2, awsStopButton2, controlImage2);
            } else {
                setViewsVisibility(View.VISIBLE, backgroundView2, cleanButton2, electricButton2, muteButton2, photoButton2, controlImage2);
            }
        } else {
            if (gyroEnabled) {
                setViewsVisibility(View.VISIBLE, backgroundView, awsStopButton, cleanButton, electricButton, muteButton, photoButton, controlImage);
            } else {
                setViewsVisibility(View.VISIBLE, backgroundView, cleanButton, electricButton, muteButton, photoButton, controlImage);
            }
        }

        if (rootView != null) {
            // Both groups are hidden first so that at most one group is left visible.
            portraitGroup.setVisibility(View.GONE);
            landscapeGroup.setVisibility(View.GONE);
            if (controlsShown && landscape) {
                landscapeGroup.setVisibility(View.VISIBLE);
            } else if (controlsShown && !landscape) {
                portraitGroup.setVisibility(View.VISIBLE);
            }

            if (!visible && landscape) {
                rootView.setBackgroundResource(R.drawable.img_robot_land);
            } else if (!visible && !landscape) {
                rootView.setBackgroundResource(R.drawable.img_robot_port);
            }
        }
    }

    @Override
    public void setGyroMode(boolean isMyGyro) {
        // Only turning gyro on changes the clean labels. Turning it off leaves them as they are.
        gyroEnabled = isMyGyro;
        if (gyroEnabled) {
            updateGyroLabel();
        }
    }

    @Override
    public void setDisplayOn(boolean displayOn) {

    }
}
