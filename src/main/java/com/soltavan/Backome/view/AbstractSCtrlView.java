/*
 * Turns touches on a direction-pad image into robot movement commands. A touch-down samples a
 * hidden click-map bitmap at the matching point, maps that pixel's color to an index through the
 * subclass color table, sends the command at that index to the listener chosen by the AWS flag,
 * and shows the image at the same index. Release or cancel sends stop, either at once or after a
 * 500 ms grace period that a new press cancels. The pressed flag, press time and pending stop task
 * are shared between the touch handler and the delayed task.
 */
package com.soltavan.Backome.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.soltavan.Backome.enums.RobotCommand;
import com.soltavan.Backome.enums.RobotCommand2;
import com.soltavan.Backome.utils.Logger;

public abstract class AbstractSCtrlView extends ImageView implements View.OnTouchListener {
    public interface OnCtrlListener {
        void onCommand(RobotCommand2 cmd);
    }

    public interface OnAwsCtrlListener {
        void onAwsCommand(RobotCommand cmd);
    }

    private OnCtrlListener ctrlListener;

    private OnAwsCtrlListener awsCtrlListener;

    private boolean awsRobot;

    /**
     * Order matters: index 0 is stop, then front, back, left, right, and the subclass color and
     * image tables use the same indexes.
     */
    private RobotCommand2[] robotCmds = new RobotCommand2[]{
            RobotCommand2.ROBOT_CTRL_STOP,
            RobotCommand2.ROBOT_CTRL_FRONT,
            RobotCommand2.ROBOT_CTRL_BACK,
            RobotCommand2.ROBOT_CTRL_LEFT,
            RobotCommand2.ROBOT_CTRL_RIGHT
    };

    private RobotCommand[] awsCmds = new RobotCommand[]{
            RobotCommand.ROBOT_CTRL_STOP,
            RobotCommand.ROBOT_CTRL_FRONT,
            RobotCommand.ROBOT_CTRL_BACK,
            RobotCommand.ROBOT_CTRL_LEFT,
            RobotCommand.ROBOT_CTRL_RIGHT
    };

    private final int[] colors;

    private final int[] images;

    private final Bitmap clickBitmap;

    private boolean pressed = false;

    private long pressTime = 0;

    Handler handler = new Handler();

    /**
     * Runs when a short tap's grace period ends; every new direction press removes it from the
     * handler first.
     */
    Runnable stopTask = new Runnable() {
        public void run() {
            Logger.printTagged("延迟500ms后执行停止指令：", "----------");
            dispatchCommand(0);
            pressed = false; // 标记为停止
        }
    };


    public AbstractSCtrlView(Context context) {
        this(context, null);
    }

    /**
     * The abstract getters run here, inside the base constructor and before subclass field
     * initializers, so they must not rely on subclass instance fields.
     */
    public AbstractSCtrlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        colors = getColors();
        images = getImgs();
        clickBitmap = BitmapFactory.decodeResource(getResources(), getClickRes());
        setImageResource(images[0]);
        setOnTouchListener(this);
    }

    public void setIsAwsRobot(boolean aws) {
        awsRobot = aws;
    }

    /**
     * 设置AWS机器人的控制监听器
     */
    public void setOnAwsCtrlListener(OnAwsCtrlListener l) {
        awsCtrlListener = l;
    }

    public void setOnCtrlListener(OnCtrlListener l) {
        ctrlListener = l;
    }

    protected abstract int getClickRes();

    protected abstract int[] getImgs();

    protected abstract int[] getColors();

    /**
     * Any non-negative index reads the command arrays and the image table directly, so each table
     * needs an entry for the largest color index.
     */
    private void dispatchCommand(int idx) {
        if (idx < 0) {
            return;
        }
        if (awsRobot) {
            awsCtrlListener.onAwsCommand(awsCmds[idx]);
        } else {
            ctrlListener.onCommand(robotCmds[idx]);
        }
        this.setImageResource(images[idx]);
    }

    /**
     * Scales view coordinates to bitmap coordinates: with a 200 px wide view and a 100 px bitmap,
     * x=150 gives px=75, and x=200 gives 100, clamped to 99. Unmatched colors fall back to 0, the
     * stop index.
     */
    private int findColorIndex(float x, float y, int width, int height) {
        int px = (int) (x / width * clickBitmap.getWidth());
        int py = (int) (y / height * clickBitmap.getHeight());
        px = Math.max(0, Math.min(px, clickBitmap.getWidth() - 1));
        py = Math.max(0, Math.min(py, clickBitmap.getHeight() - 1));
        int color = clickBitmap.getPixel(px, py);
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == color) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With no listener set, returning false lets the touch pass on to other handlers.
        if (ctrlListener == null && awsCtrlListener == null) {
            return false;
        }
        int colorIndex;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            colorIndex = findColorIndex(event.getX(), event.getY(), v.getWidth(), v.getHeight());
            // 未点中方向区域，直接返回
            if (colorIndex == 0) {
                // The down is still consumed, so this view keeps receiving the rest of the
                // gesture.
                return true;
            }
            pressTime = System.currentTimeMillis(); // 记录按下时间
            handler.removeCallbacks(stopTask);      // 清除旧的停止任务
            dispatchCommand(colorIndex);
            pressed = true;
        } else if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()) {
            if (pressed) {
                // Example: held 800 ms, stop goes out on release; held 200 ms, stop goes out 500
                // ms after release, unless another direction is pressed first, which continues
                // motion without a stop in between.
                long elapsed = System.currentTimeMillis() - pressTime;
                if (elapsed > 500) {
                    // 按住超过500ms，立刻停止
                    dispatchCommand(0);
                    pressed = false;
                } else {
                    // 按住时间不足500ms，延迟500ms停止（期间重新按下会取消）
                    handler.postDelayed(stopTask, 500);
                }
            }
        }
        return true;
    }
}
