/*
 * Turns touches on a direction-pad image into robot movement commands. Each touch point is scaled
 * onto a hidden hit bitmap, and the pixel color there gives a region index from 0 to 4: 0 means no
 * region, and 1 to 4 select front, back, left and right. onTouch sends the direction on press and
 * a stop command when the finger leaves the region, lifts or the gesture is cancelled. It also
 * swaps the displayed image between the background and the pressed arrow. isAwsRobot picks which
 * of the two listeners and command tables is used, and touches are not consumed until the matching
 * listener is set.
 */
package com.soltavan.Backome.activity.simple.gyro;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.res.AppResources;
import com.soltavan.Backome.R;
import com.soltavan.Backome.enums.RobotCommand;
import com.soltavan.Backome.enums.RobotCommand2;
import com.soltavan.Backome.utils.Logger;

/**
 * 内容: 自定义控制view，根据颜色提取控制动作
 * 解析输入方向手柄，返回控制命令
 **/

public class GyroCtrlView extends ImageView implements View.OnTouchListener {
    private CtrlListener ctrlListener;//控制命令监听
    private AwsCtrlListener awsListener;

    private Bitmap hitMap;//用于提取点击区域位图
    /**
     * Position i in this array is the region index: a pixel of hitColors[i] selects ctrlDirs[i],
     * awsDirs[i] and currentArrows[i - 1], so all these tables must keep the same order. Index 0
     * has no command.
     */
    private int hitColors[] = {0x00000000, 0xff000000, 0xff181818, 0xff303030, 0xff2e2e2e};//提取ctrlDirs中点击区域对应颜色

    private RobotCommand2 ctrlDirs[] = {null,
            RobotCommand2.ROBOT_CTRL_FRONT,
            RobotCommand2.ROBOT_CTRL_BACK,
            RobotCommand2.ROBOT_CTRL_LEFT,
            RobotCommand2.ROBOT_CTRL_RIGHT};//点击不同区域返回不同命令

    private RobotCommand awsDirs[] = {null,
            RobotCommand.ROBOT_CTRL_FRONT,
            RobotCommand.ROBOT_CTRL_BACK,
            RobotCommand.ROBOT_CTRL_LEFT,
            RobotCommand.ROBOT_CTRL_RIGHT};

    /**
     * Replaces awsDirs when setIsNewVersion(true) is called; passing false leaves whichever tables
     * are current.
     */
    private RobotCommand newAwsDirs[] = {null,
            RobotCommand.ROBOT_NEW_CTRL_FRONT,
            RobotCommand.ROBOT_NEW_CTRL_BACK,
            RobotCommand.ROBOT_NEW_CTRL_LEFT,
            RobotCommand.ROBOT_NEW_CTRL_RIGHT};

    private RobotCommand2 stopDir = RobotCommand2.ROBOT_CTRL_STOP;              //松手时的命令
    private RobotCommand awsStopDir = RobotCommand.ROBOT_CTRL_STOP;   //不同版本控制车的指令
    private RobotCommand newAwsStopDir = RobotCommand.ROBOT_NEW_CTRL_STOP;

    private boolean enabled = true;                //是否可点击

    private int normalBg = R.drawable.img_psnc_direction;
    private int[] normalArrows = {
            R.drawable.img_psnc_direction_up,
            R.drawable.img_psnc_direction_down,
            R.drawable.img_psnc_direction_left,
            R.drawable.img_psnc_direction_right};
    private boolean isAwsRobot = false; //是否是亚马逊的机器人
    private int currentBg = R.drawable.img_sw_ctrl2;
    private int[] currentArrows = {
            R.drawable.img_sw_ctrl2_up,
            R.drawable.img_sw_ctrl2_down,
            R.drawable.img_sw_ctrl2_left,
            R.drawable.img_sw_ctrl2_right};

    //style 1
    private int style1Bg = R.drawable.img_my_ctrl;
    private int[] style1Arrows = {
            R.drawable.img_my_ctrl_up,
            R.drawable.img_my_ctrl_down,
            R.drawable.img_my_ctrl_left,
            R.drawable.img_my_ctrl_right};

    //style 2
    private int style2Bg = R.drawable.img_bv_direction;
    private int[] style2Arrows = {
            R.drawable.img_bv_direction_up,
            R.drawable.img_bv_direction_down,
            R.drawable.img_bv_direction_left,
            R.drawable.img_bv_direction_right};

    //style 5
    private int style3Bg = R.drawable.img_direction_bg;
    private int[] style3Arrows = {
            R.drawable.img_direction_up,
            R.drawable.img_direction_down,
            R.drawable.img_direction_left,
            R.drawable.img_direction_right};
    //style 3
    private int style4Bg = R.drawable.img_x6_direction;
    private int[] style4Arrows = {
            R.drawable.img_x6_direction_up,
            R.drawable.img_x6_direction_down,
            R.drawable.img_x6_direction_left,
            R.drawable.img_x6_direction_right};

    //style 4
    private int style5Bg = R.drawable.img_x8_direction;
    private int[] style5Arrows = {
            R.drawable.img_x8_direction_up,
            R.drawable.img_x8_direction_down,
            R.drawable.img_x8_direction_left,
            R.drawable.img_x8_direction_right};

    //style 6
    private int style6Bg = R.drawable.img_direction_video_bg;
    private int[] style6Arrows = {
            R.drawable.img_direction_video_up,
            R.drawable.img_direction_video_down,
            R.drawable.img_direction_video_left,
            R.drawable.img_direction_video_right};

    /**
     * Region index of the active press, 0 when no press is active; the MOVE and UP branches act
     * only while it is non-zero.
     */
    private int pressedIndex = 0; //按下位置
    /**
     * Press time in milliseconds, used on release to decide whether the AWS stop command is sent
     * at once or delayed.
     */
    private long pressTime;

    public GyroCtrlView(Context context) {
        super(context);
        init();
    }

    public GyroCtrlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.StyleableIds.GyroCtrlView);
        // Style values 1 to 6 pick a background and arrow set, but 3 maps to style4 and 5 maps to
        // style3. Any other value, including the default 0, keeps the img_sw_ctrl2 set.
        int background = ta.getInteger(AppResources.StyleableIds.GyroCtrlView_img_view_type, 0);
        if (background == 1) {
            currentBg = style1Bg;
            currentArrows = style1Arrows;
        } else if (background == 2) {
            currentBg = style2Bg;
            currentArrows = style2Arrows;
        } else if (background == 3) {
            currentBg = style4Bg;
            currentArrows = style4Arrows;
        } else if (background == 4) {
            currentBg = style5Bg;
            currentArrows = style5Arrows;
        } else if (background == 5) {
            currentBg = style3Bg;
            currentArrows = style3Arrows;
        } else if (background == 6) {
            currentBg = style6Bg;
            currentArrows = style6Arrows;
        }
        ta.recycle();
        init();
    }

    private void init() {
        // The hit bitmap is img_sw_ctrl2_get for every style, so all styles share the same touch
        // regions.
        hitMap = BitmapFactory.decodeResource(getResources(), R.drawable.img_sw_ctrl2_get);
        setImageResource(currentBg);
        setOnTouchListener(this);
    }

    /**
     * 集中处理两个监听器
     */
    @Override
    public boolean onTouch(View v, MotionEvent e) {
        // Without the listener for the current mode the event is not consumed, and no state or
        // image changes.
        if (isAwsRobot && awsListener == null)
            return false;
        if (!isAwsRobot && ctrlListener == null)
            return false;
        int index = findColorIndex(e.getX(), e.getY(), v.getWidth(), v.getHeight());
        switch (e.getAction()) {
            default:
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no active press is ignored, so sliding onto a region after pressing
                // outside it never starts a command.
                if (pressedIndex == 0) { // 初次按下视为无效 横滑时紧接势必触发时间所以也作有效处理 放在外面快
                    break;
                }
                if (pressedIndex == index) { // 滑动时判断
                    setImageResource(currentArrows[pressedIndex - 1]);// 图片
                } else if (pressedIndex != index) {
                    // Leaving the pressed region ends the press: the image resets and stop is sent
                    // immediately, even in AWS mode, which delays stops on release.
                    pressedIndex = 0; // 滑出变无效
                    setImageResource(currentBg);//更新点击背景
                    if (isAwsRobot)
                        awsListener.onAwsCommand(awsStopDir); //stop命令
                    else
                        ctrlListener.onCommand(stopDir); //stop命令
                }
                break;
            case MotionEvent.ACTION_UP:
                // Stop is sent only if the press is still active and the finger lifts inside the
                // same region; otherwise an earlier slide-out has already sent stop.
                if (!(pressedIndex == 0 || pressedIndex != index)) {
                    setImageResource(currentBg);
                    if (isAwsRobot) {
                        //获取停止命令
                        if ((System.currentTimeMillis() - pressTime) > 500) {
                            awsListener.onAwsCommand(awsStopDir);
                        } else {
                            handler.postDelayed(stopRunnable, 500);
                        }
                    } else {
                        ctrlListener.onCommand(stopDir);
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                pressedIndex = index; // 记录按住的方向
                if (pressedIndex != 0) {
                    setImageResource(currentArrows[pressedIndex - 1]);//更新点击背景
                    if (isAwsRobot) {

                        pressTime = System.currentTimeMillis();
                        // Removes a delayed stop left by a previous quick tap so that it cannot
                        // stop this new press.
                        handler.removeCallbacks(stopRunnable);
                        awsListener.onAwsCommand(awsDirs[pressedIndex]);
                    } else
                        ctrlListener.onCommand(ctrlDirs[pressedIndex]);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // The framework has ended the gesture, so any active press is stopped and cleared
                // and the next gesture starts fresh.
                if (pressedIndex != 0) {
                    if (isAwsRobot)
                        awsListener.onAwsCommand(awsStopDir); //stop命令
                    else
                        ctrlListener.onCommand(stopDir); //stop命令
                }
                pressedIndex = 0;
                setImageResource(currentBg);
                break;
        }
        return true;
    }

    public void setIsAwsRobot(boolean isAwsRobot) {
        this.isAwsRobot = isAwsRobot;
    }

    public void setIsNewVersion(boolean isNew) {
        if (isNew) {
            awsDirs = newAwsDirs;
            awsStopDir = newAwsStopDir;

        }
    }

    public void setOnAwsCtrlListener(AwsCtrlListener awsListener) {
        this.awsListener = awsListener;
    }

    /**
     * 设置方向监听器
     */
    public void setOnCtrlListener(CtrlListener ctrlListener) {
        this.ctrlListener = ctrlListener;
    }

    /**
     * 外部设置stop
     */
    public void setStopCtrl(RobotCommand2 stop) {
        this.stopDir = stop;
    }

    /**
     * 控制方向监听接口
     */
    public interface CtrlListener {
        public void onCommand(RobotCommand2 cmd);
    }

    public interface AwsCtrlListener {
        public void onAwsCommand(RobotCommand cmd);
    }

    /**
     * 辨识点击位置
     */
    private int findColorIndex(float x, float y, int viewX, int viewY) {
        // Scales the touch point proportionally onto the hit bitmap: on a 400 px wide view with a
        // 200 px bitmap, x = 300 gives column 150. Clamping keeps touches on or beyond the edge
        // inside the bitmap.
        int rx = (int) (x / viewX * hitMap.getWidth());
        int ry = (int) (y / viewY * hitMap.getHeight());
        rx = Math.max(0, Math.min(rx, hitMap.getWidth() - 1));
        ry = Math.max(0, Math.min(ry, hitMap.getHeight() - 1));
        int pixel = hitMap.getPixel(rx, ry);
        // Only an exact ARGB match counts; any other color returns 0 and is treated as no region.
        for (int i = 0; i < hitColors.length; i++) {
            if (hitColors[i] == pixel) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Bound to the looper of the thread that creates the view, so stopRunnable runs on that
     * thread.
     */
    Handler handler = new Handler();
    Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            // awsStopDir is read when the runnable runs, so a version switch made after the tap
            // still applies.
            if (awsListener == null) {
                return;
            }
            Logger.printTagged("延迟500ms后执行停止指令：","----------");
            awsListener.onAwsCommand(awsStopDir);
        }
    };
}
