/*
 * An on-screen direction pad that turns touches into robot movement commands. Each touch is mapped
 * onto a hidden hit-test bitmap, and the pixel colour there selects a direction index. Index i
 * picks the i-th entry of ctrlCommands or awsCommands and the (i-1)-th highlight drawable; 0 means
 * no direction. isAwsRobot chooses between the OnAwsCtrlListener path with RobotCommand values and
 * the OnCtrlListener path with RobotCommand2 values. A direction is sent on press, and a stop is
 * sent when the finger leaves the region, lifts, or the gesture is cancelled.
 */
package com.soltavan.Backome.activity.simple.gyro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.enums.RobotCommand;
import com.soltavan.Backome.enums.RobotCommand2;
import com.soltavan.Backome.utils.Logger;

public class YGLaserCtrlView extends ImageView implements View.OnTouchListener {
    private Bitmap ctrlBitmap;
    /**
     * Parallel to ctrlCommands and awsCommands: a pixel equal to entry i selects command i, while
     * entry 0 and any unmatched colour mean no direction.
     */
    private int[] pixelColors = {0, 0xFF000000, 0xFF303030, 0xFF2E2E2E};
    private RobotCommand2[] ctrlCommands = new RobotCommand2[]{null, RobotCommand2.ROBOT_CTRL_FRONT, RobotCommand2.ROBOT_CTRL_LEFT, RobotCommand2.ROBOT_CTRL_RIGHT};
    private RobotCommand[] awsCommands = new RobotCommand[]{null, RobotCommand.ROBOT_CTRL_FRONT, RobotCommand.ROBOT_CTRL_LEFT, RobotCommand.ROBOT_CTRL_RIGHT};
    private RobotCommand2 stopCommand = RobotCommand2.ROBOT_CTRL_STOP;
    private RobotCommand awsStopCommand = RobotCommand.ROBOT_CTRL_STOP;

    private boolean enabled = true;
    private int idleDrawable = R.drawable.img_laser_direction_bg;
    private int[] directionDrawables = new int[]{R.drawable.img_laser_direction_up, R.drawable.img_laser_direction_left, R.drawable.img_laser_direction_right};

    private boolean isAwsRobot = true;
    private OnCtrlListener ctrlListener;
    private OnAwsCtrlListener awsCtrlListener;

    /**
     * Direction index of the current press, or 0 when no direction is held.
     */
    private int activeDirection = 0;
    private RobotCommand pressedAwsCommand = null;
    /**
     * Time of the last AWS press; on release it decides whether the stop is delayed.
     */
    private long lastPressTime;

    public YGLaserCtrlView(Context context) {
        super(context);
        initView();
    }

    public YGLaserCtrlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    // Maps the touch point onto the hit-test bitmap and returns the index of the matching region colour (0 = none)
    private int pixelIndexAt(float x, float y, int width, int height) {
        // Scales view coordinates to bitmap coordinates, e.g. x 200 in a 300-pixel-wide view over
        // a 150-pixel bitmap gives 100. The clamp keeps points outside the view, which move events
        // can report, on the bitmap edge.
        int imgX = (int) (x / (width) * ctrlBitmap.getWidth());
        int imgY = (int) (y / (height) * ctrlBitmap.getHeight());
        imgX = Math.max(0, Math.min(imgX, ctrlBitmap.getWidth() - 1));
        imgY = Math.max(0, Math.min(imgY, ctrlBitmap.getHeight() - 1));
        int pixel = ctrlBitmap.getPixel(imgX, imgY);
        for (int i = 0; i < pixelColors.length; i++) {
            if (pixelColors[i] == pixel) {
                return i;
            }
        }
        return 0;
    }

    private void initView() {
        ctrlBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_sw_ctrlaser_get);
        setImageResource(idleDrawable);
        setOnTouchListener(this);
    }

    public interface OnAwsCtrlListener {
        void onAwsCommand(RobotCommand cmd);
    }

    Handler handler = new Handler();
    /**
     * Stop sent after a short AWS press; it is posted on release and removed by the next press.
     */
    Runnable delayedStopTask = new Runnable() {
        public void run() {
            if (awsCtrlListener == null) {
                return;
            }
            Logger.printTagged("延迟500ms后执行停止指令：", "----------");
            awsCtrlListener.onAwsCommand(awsStopCommand);
        }
    };

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Without the listener for the selected path, the touch is not consumed.
        if (isAwsRobot && awsCtrlListener == null) {
            return false;
        }
        if (!isAwsRobot && ctrlListener == null) {
            return false;
        }
        int currentDirection = pixelIndexAt(motionEvent.getX(), motionEvent.getY(), view.getWidth(), view.getHeight());

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activeDirection = currentDirection;
                if (activeDirection != 0) {
                    setImageResource(directionDrawables[activeDirection - 1]);
                    if (isAwsRobot) {
                        lastPressTime = System.currentTimeMillis();
                        // Removing a pending delayed stop keeps it from halting this new press.
                        handler.removeCallbacks(delayedStopTask);
                        awsCtrlListener.onAwsCommand(awsCommands[activeDirection]);
                    } else {
                        ctrlListener.onCommand(ctrlCommands[activeDirection]);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (activeDirection != 0 && activeDirection == currentDirection) {
                    setImageResource(directionDrawables[activeDirection - 1]);
                } else if (activeDirection != 0 && activeDirection != currentDirection) {
                    activeDirection = 0;
                    setImageResource(idleDrawable);
                    if (isAwsRobot) {
                        awsCtrlListener.onAwsCommand(awsStopCommand);
                    } else {
                        ctrlListener.onCommand(stopCommand);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (activeDirection != 0 && activeDirection == currentDirection) {
                    setImageResource(idleDrawable);
                    if (isAwsRobot) {
                        // A press held longer than 500 ms stops at once. A shorter one, e.g. 200
                        // ms, stops 500 ms after release.
                        if(System.currentTimeMillis() - lastPressTime > 500){
                            awsCtrlListener.onAwsCommand(awsStopCommand);
                        } else {
                            handler.postDelayed(delayedStopTask, 500);
                        }
                    } else {
                        ctrlListener.onCommand(stopCommand);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (activeDirection != 0) {
                    if (isAwsRobot) {
                        awsCtrlListener.onAwsCommand(awsStopCommand);
                    } else {
                        ctrlListener.onCommand(stopCommand);
                    }
                }
                activeDirection = 0;
                setImageResource(idleDrawable);
                break;
            default:
                break;
        }
        // Consuming every event keeps move and up events coming to this view.
        return true;
    }

    public void setIsAwsRobot(boolean isAwsRobot) {
        this.isAwsRobot = isAwsRobot;
    }

    public void setOnAwsCtrlListener(OnAwsCtrlListener awsCtrlListener) {
        this.awsCtrlListener = awsCtrlListener;
    }

    public void setOnCtrlListener(OnCtrlListener ctrlListener) {
        this.ctrlListener = ctrlListener;
    }

    /**
     * Replaces the stop command used on the non-AWS path only.
     */
    public void setStopCtrl(RobotCommand2 stopCommand) {
        this.stopCommand = stopCommand;
    }

    public interface OnCtrlListener {
        void onCommand(RobotCommand2 direction);
    }
}
