package callback;

import com.soltavan.Backome.enums.ControllerCtrlCommand;

/**
 * What the robot control panels of the robot video chat screen ask of the screen hosting them.
 */
public interface RobotActionListener {

    /**
     * A move direction from the joystick; MOVE_STOP when it is released.
     */
    void onRockerCommand(ControllerCtrlCommand command);

    /**
     * A camera move (left, right, up, down).
     */
    void onCameraCommand(ControllerCtrlCommand command);

    void onCleanClicked();

    void onCleanModeSelected(int mode);

    /**
     * Send the robot back to its charger.
     */
    void onElectricClicked();

    /**
     * Stop the robot.
     */
    void onAwsStop();

    void onSpeedToggled(boolean lowSpeed);

    void onMuteToggled(boolean muted);

    void onStartRecord();

    void onStopRecord();

    /**
     * Leave the control panel.
     */
    void onBack();
}
