/*
 * Runs a job on the main thread after a delay and, for the sync variants, repeats it.
 * SyncTaskRunnable sends a sync or status command for each robot through WsCommandSender, then
 * calls its owner's submit(true) to queue the next run after delayMs. At most one run is pending
 * per instance, because submit clears this handler's queue before posting. The cycle ends on
 * cancel or release, or when a run returns early on a null task type or robot list.
 */
package com.soltavan.Backome.utils;

import android.os.Handler;
import android.os.Looper;

import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.websocket.WsCommandSender;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 发送消息任务
 */
public class DelayedTask {
    private long delayMs = 0;
    /**
     * Preset delays in milliseconds for callers: 3 * 1000 = 3000 and 2 * 3 * 1000 = 6000.
     */
    public static long defaultDelayMs = 3 * 1000;
    public static long longDelayMs = 2 * 3 * 1000;
    private Handler handler;
    private Runnable task;

    private void init(long sendDelayMs, Runnable sendTask) {
        // Each instance gets its own main-looper Handler, so removeCallbacksAndMessages(null)
        // clears only this task's posts, and the task always runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        this.delayMs = sendDelayMs;
        this.task = sendTask;
    }

    public DelayedTask(long sendDelayMs, Runnable sendTask) {
        init(sendDelayMs, sendTask);
    }

    /**
     * 取消发送所有任务
     */
    public void cancel() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     *  释放资源。停止所有handler事件
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // After release, submit finds a null handler and only logs, so later submits, including
        // the one made at the end of a run, post nothing.
        handler = null;
    }

    /**
     * 提交任务
     * @param delay 是否延时执行
     */
    public void submit(boolean delay) {
        if (handler != null && task != null) {
            handler.removeCallbacksAndMessages(null);
            // With delay false the task runs on the next loop pass; with true it waits delayMs,
            // e.g. 3000 ms when built with defaultDelayMs.
            handler.postDelayed(task , delay ? delayMs : 0);
        } else {
            Logger.printTagged("submit 异常","handler or runnable task is null");
        }

    }

    /**
     * Source-only retention: the constants mark the allowed values for the task-type String
     * parameters and are matched by SyncTaskRunnable's switch.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TaskType {
        /**
         * 同步thing信息及shadow信息
         */
        String SYNC_THING = "task_type_sync_thing";

        /**
         * 更新设备状态
         */
        String SYNC_STATE = "task_type_sync_state";
    }

    /**
     *  执行任务
     * @param task sync_thing 地图 | sync_state shadow状态
     */
    public DelayedTask(long delayMs, List<RobotInfo> onlineRobots, @TaskType String task) {
        init(delayMs,new SyncTaskRunnable(onlineRobots,this,task));
    }

    public static class SyncTaskRunnable implements Runnable {

       private final String taskType;
       private final List<RobotInfo> robots;
        private final DelayedTask owner;

        public SyncTaskRunnable(List<RobotInfo> robots, DelayedTask owner, String taskType) {
            this.robots = robots;
            this.owner = owner;
            this.taskType = taskType;
        }


        @Override
        public void run() {
            if (taskType == null) {
                return;
            }
            switch (taskType) {
                case TaskType.SYNC_THING:
                    // A null robot list ends the run before the rescheduling at the bottom, which
                    // stops the repeat cycle; a null task type does the same.
                    if (robots == null) {
                        return;
                    }
                    for (RobotInfo robot : robots) {
                        new WsCommandSender().syncThing(robot);
                    }
                    break;
                case TaskType.SYNC_STATE:
                    if (robots == null) {
                        return;
                    }
                    for (RobotInfo robot : robots) {
                        new WsCommandSender().syncThingStatus(robot);
                    }
                    break;
                // An unknown type still reaches owner.submit(true), so it keeps repeating with
                // nothing sent.
                default:
                    Logger.printTagged("错误","task type 异常");
                    break;
            }

            Logger.printTagged("---执行task","------");

            if (owner != null) {
                owner.submit(true);
            }
        }
    }

    /**
     * 构造器
     * @param task 执行任务类型，同步状态或地图
     */
    public DelayedTask(long delayMs, RobotInfo robot, @TaskType String task) {
        List<RobotInfo> robots = new ArrayList<>();
        // A null robot gives an empty list, not null, so the task still reschedules itself every
        // delayMs while sending nothing.
        if (robot != null) {
            robots.add(robot);
        }
        init(delayMs,new SyncTaskRunnable(robots,this,task));
    }

}
