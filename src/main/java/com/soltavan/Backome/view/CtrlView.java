/*
 * Turns touches on an image into movement commands by splitting the view into a three-by-three
 * grid. The top and bottom cells of the middle column mean front and back, the left and right
 * cells of the middle row mean left and right, and every other spot means stop. During a press,
 * each change of command is sent to the listener and the image is swapped. Lifting or cancelling
 * always reports stop.
 */
package com.soltavan.Backome.view;

import static com.soltavan.Backome.enums.ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_BACK;
import static com.soltavan.Backome.enums.ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_FRONT;
import static com.soltavan.Backome.enums.ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_LEFT;
import static com.soltavan.Backome.enums.ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_RIGHT;
import static com.soltavan.Backome.enums.ControllerCtrlCommand.CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_STOP;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.enums.ControllerCtrlCommand;

public class CtrlView extends ImageView implements View.OnTouchListener {

    private OnCtrlListener listener;
    /**
     * The array is indexed by the command's ordinal, so its order must follow the declaration
     * order of ControllerCtrlCommand.
     */
    private int[] directionDrawableIds;

    private ControllerCtrlCommand currentDirection = CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_STOP;

    public CtrlView(Context context) {
        super(context);
        init();
    }

    public CtrlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Example on a 300 by 300 view: w = h = 100, so a touch at (150, 50) is front and (50, 150) is
     * left. A corner at (50, 50) or the centre (150, 150) is stop, and so is a point exactly on a
     * grid line, such as x = 100.
     */
    private ControllerCtrlCommand directionAt(float x, float y, int width, int height) {
        ControllerCtrlCommand direction = CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_STOP;
        int w = width / 3;
        int h = height / 3;

        if (x > w && x < w * 2 && (y < h || y > h * 2)) {
            // 上下
            direction = y < h
                    ? CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_FRONT
                    : CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_BACK;
        } else if (y > h && y < h * 2 && (x < w || x > w * 2)) {
            // 左右
            direction = x < w
                    ? CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_LEFT
                    : CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_RIGHT;
        }

        return direction;
    }

    private void init() {
        directionDrawableIds = new int[] {
                0,
                R.drawable.robot_up_rocker,
                R.drawable.robot_down_rocker,
                R.drawable.robot_left_rocker,
                R.drawable.robot_right_rocker,
                R.drawable.robot_normal_rocker
        };

        setImageResource(R.drawable.robot_normal_rocker);
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With no listener the touch is not consumed, so no direction is tracked and the image
        // never changes.
        if (null == listener) {
            return false;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_MOVE) {
            ControllerCtrlCommand direction = directionAt(event.getX(), event.getY(), v.getWidth(), v.getHeight());

            // Moves within the same cell report nothing, so the listener gets one call per change
            // of direction.
            if (!currentDirection.equals(direction)) {
                currentDirection = direction;
                listener.onDirectionChanged(direction);
                setImageResource(directionDrawableIds[currentDirection.ordinal()]);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Stop is reported on every release, even when the last command sent was already stop.
            currentDirection = CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_STOP;
            listener.onDirectionChanged(CONTROLLER_2_ROBOT_SUB_CMD_CTRL_MOVE_STOP);
            setImageResource(directionDrawableIds[currentDirection.ordinal()]);
        }

        return true;
    }

    public void setOnCtrlListener(OnCtrlListener listener) {
        this.listener = listener;
    }

    public interface OnCtrlListener {
        void onDirectionChanged(ControllerCtrlCommand command);
    }
}
