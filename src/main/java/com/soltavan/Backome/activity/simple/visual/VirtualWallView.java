/*
 * Callbacks a screen implements to receive results; the presenter passes each command or wall
 * result as the JSON text of the sent payload.
 */
package com.soltavan.Backome.activity.simple.visual;

import com.soltavan.Backome.model.ResponseBean;
import com.soltavan.Backome.model.RobotInfo;

public interface VirtualWallView {

    void onWallSucceeded(String data);

    void onWallFailed(String data);

    void onRobotInfoLoaded(ResponseBean<RobotInfo> result);

    void onCommandSucceeded(String data);

    void onCommandFailed(String data);

    void onRobotInfoUpdated(ResponseBean<RobotInfo> result);

}
