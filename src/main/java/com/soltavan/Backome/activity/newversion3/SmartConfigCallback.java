/*
 * Background registration request for the smart-config path, submitted by
 * MessageHandler.sendSmartConfigRequest once configUrl is known. request() posts region, robot
 * subtype, user id and language to configUrl. On success the activity moves to step 3 with the bar
 * animated to 100, and the reported Thing_Name is stored for the thing-list check. Each failure
 * adds to retryCount and resubmits until 100 failures. All state is reached through the handler's
 * activity reference.
 */
package com.soltavan.Backome.activity.newversion3;

import com.soltavan.Backome.R;
import com.soltavan.Backome.executor.ResponseTask;
import com.soltavan.Backome.model.ResponseBean;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.net.RobotApi;

import org.json.JSONException;
import org.json.JSONObject;

class SmartConfigCallback extends ResponseTask<String> {
    final MessageHandler messageHandler;
    SmartConfigCallback(MessageHandler handler) {
        super();
        messageHandler = handler;
    }


    @Override
    public void onFailure(ResponseBean<String> result) {
        messageHandler.activity.retryCount++;
        Logger.printTagged("SmarkConfig配置方式，出错", result.toString());
        // Resubmits at once, so there are at most 100 attempts in a row unless a success or
        // onResume resets the count.
        if (messageHandler.activity.retryCount < 100) {
            messageHandler.sendSmartConfigRequest();
        }

    }

    @Override
    public void onSuccess(ResponseBean<String> result) {

        Logger.printTagged("SmarkConfig配置方式，返回结果", result.toString());
        messageHandler.activity.retryCount = 0;
        messageHandler.activity.setDeployStep(3, 100);
        messageHandler.activity.registerDeviceText.setSelected(true);
        messageHandler.activity.registerDeviceText.setTextColor(messageHandler.activity.getResources()
                .getColor(R.color.text_titl_color));
        try {
            JSONObject reply = new JSONObject(result.getObject());
            // optString gives an empty string when the key is absent, replacing any earlier name;
            // the AP path instead keeps the previous value.
            messageHandler.activity.thingName = reply.optString("Thing_Name");
            Logger.printTagged("获取到Thing_Name", messageHandler.activity.thingName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public ResponseBean<String> request() {

        String region = messageHandler.activity.identityInfo.getRegion();
        String language = messageHandler.activity.getResources().getString(R.string.device_language);
        return new RobotApi().registerDevice(messageHandler.activity.configUrl, region, RobotUtils.getSubType(messageHandler.activity.deployBean.robotJid),
                messageHandler.activity.deployBean.userJid, language);
    }
}
