/*
 * Drives the deploy screen's timeline as the Handler.Callback behind
 * SmarkAndApDeployActivity.handler. It reads and writes the activity's package-visible state:
 * deployStep, startTime, apMode, the progress views and requestSent. Message 201 is a 100 ms tick
 * that turns the time since startTime into a bar percentage for the current step, and shows
 * failure when that step's time runs out. Message 202 animates the bar between two percentages
 * after setDeployStep, and when the animation ends it starts the next step's work. Message 200
 * starts a Wi-Fi scan and message 103 repeats the thing-list query. Ticks and frames post
 * themselves again, so they stop only when the activity removes the messages.
 */
package com.soltavan.Backome.activity.newversion3;

import android.os.Handler;
import android.os.Message;

import com.soltavan.Backome.R;
import com.soltavan.Backome.executor.TaskPool;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.Logger;

class MessageHandler implements Handler.Callback {
    /**
     * Holds every field the cases read and change, including the handler that the ticks are posted
     * back to.
     */
    final SmarkAndApDeployActivity activity;

    MessageHandler(SmarkAndApDeployActivity activity) {
        this.activity = activity;
    }

    /**
     * Submits SmartConfigCallback, which posts registration to activity.configUrl on the task
     * pool. SmartConfigCallback calls this again after a failure, so this is also its retry path.
     */
    void sendSmartConfigRequest() {
        Logger.printTagged("smarkConfig配置方式配置", "yes");
        TaskPool.submitTask(new SmartConfigCallback(this));
    }

    /**
     * Moves the bar and its label together, then starts thing-list polling at most once per
     * deploy.
     */
    private void updateProgress(int percent) {
        activity.progressBar.setProgress(percent);
        // The label sits 36 dp in, plus its share of the bar width: with progressBarWidth 900 px
        // and progress 40, it moves 360 px past that start.
        activity.progressTextParams.leftMargin = CommonUtils.dpToPx(activity, 36) +
                activity.progressBarWidth * activity.progressBar.getProgress() / 100;
        activity.progressText.setText(activity.getString(R.string.percent_d, percent));
        activity.progressText.setLayoutParams(activity.progressTextParams);

        // Polling starts when any update in step 3 or 4 passes 80%. For example, 72 s into AP step
        // 4 gives (72000+90000)*100/200000 = 81. requestSent keeps this to one chain of ten
        // rounds.
        if ((activity.deployStep == 3 || activity.deployStep == 4) && !activity.requestSent && percent > 80) {
            activity.requestSent = true;
            Logger.printTagged("从Progress中进入请求：", "------");
            activity.requestThingList(10);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 开始扫描
            case 200:
                activity.wifiManager.startScan();
                break;

            // 按阶段推进进度，超时则失败
            case 201: {
                int elapsed = (int) (System.currentTimeMillis() - activity.startTime);
                // Step 1 lasts 60 s in both modes. AP mode maps it onto a 200 s bar, so it ends at
                // 30%, while smart-config fills 0–100%.
                if ((activity.deployStep == 1 && elapsed <= 60000)) {
                    updateProgress(elapsed * 100 / (activity.apMode ? 200000 : 60000));
                    activity.handler.sendEmptyMessageDelayed(201, 100);

                } else if ((activity.deployStep == 2 &&
                        (activity.apMode ? elapsed <= 30000 : elapsed <= 60000))) {
                    int progress;
                    if (activity.apMode) {
                        // AP step 2 continues the 200 s bar from 30%: at 15 s,
                        // (15000+60000)*100/200000 = 37, and it reaches 45% at 30 s.
                        progress = (elapsed + 60000) * 100 / 200000;
                    } else {
                        progress = elapsed * 100 / 60000;
                    }

                    updateProgress(progress);
                    activity.handler.sendEmptyMessageDelayed(201, 100);


                } else if (activity.deployStep == 3 && !activity.apMode && elapsed <= 60000) {
                    // Only smart-config waits here in step 3. In AP mode, the 202 step-3 branch
                    // has already switched to step 4 before this tick is posted.
                    updateProgress(elapsed * 100 / 60000);
                    activity.handler.sendEmptyMessageDelayed(201, 100);


                } else if (activity.deployStep == 4 && elapsed <= 110000) {


                    // Step 4 covers the last 110 s of the 200 s bar: at 20 s,
                    // (20000+90000)*100/200000 = 55, and at 110 s it is 100%.
                    updateProgress((elapsed + 90000) * 100 / 200000);
                    activity.handler.sendEmptyMessageDelayed(201, 100);
                } else {
                    // Reached once the current step's time limit passes. showConfigFailed chooses
                    // its reasons from deployStep and then sets it to -1.
                    activity.showConfigFailed();
                }
            }
            break;

            // 阶段切换时的进度动画
            case 202: {
                int elapsed = (int) (System.currentTimeMillis() - activity.startTime);

                // Smart-config's step-2 animation, started from SmartConfigTask.onPostExecute,
                // runs 2 s. Every other animation runs 1 s.
                if (activity.deployStep == 2 && !activity.apMode) {
                    activity.progressDuration = 2000;
                } else {
                    activity.progressDuration = 1000;
                }

                if (elapsed <= activity.progressDuration) {
                    // Linear interpolation from arg1 (the bar value when the step changed) to arg2
                    // (the target). From 30 to 45 over 1000 ms, a frame at 400 ms gives
                    // 400*15/1000+30 = 36.
                    updateProgress(elapsed * (msg.arg2 - msg.arg1) / activity.progressDuration + msg.arg1);
                    activity.handler.sendMessageDelayed(
                            activity.handler.obtainMessage(202, msg.arg1, msg.arg2), 100);

                } else if (activity.deployStep == 2) {
                    // After the animation, step 2 restarts its clock and tick before the settings
                    // are sent, so the step-2 timeout counts from here.
                    activity.startTime = System.currentTimeMillis();
                    activity.handler.sendEmptyMessageDelayed(201, 100);

                    if (activity.apMode) {
                        activity.sendApConfigRequest();
                    } else {
                        sendSmartConfigRequest();
                    }
                } else if (activity.deployStep == 3) {
                    if (activity.apMode) {
                        // In AP mode the phone rejoins the home network here, and connectOwnWifi
                        // sets step 4, so the tick posted below times step 4.
                        activity.connectOwnWifi();
                    }
                    activity.startTime = System.currentTimeMillis();
                    activity.handler.sendEmptyMessageDelayed(201, 100);


                } else if (activity.deployStep == 5) {
                    activity.startTime = System.currentTimeMillis();
                    // Success is shown only after the bar has animated to 100.
                    activity.showConfigSuccess();
                }
            }
            break;
            // 查询thing列表
            case 103:
                Logger.printTagged("从服务器中请求thing列表", "WHAT_GET_SHADOW");
                // arg1 carries the remaining query rounds set by scheduleThingQuery.
                activity.requestThingList(msg.arg1);
                break;
        }
        // Returning true for every code, including unknown ones, keeps Handler from also passing
        // the message to its own handleMessage.
        return true;
    }


}
