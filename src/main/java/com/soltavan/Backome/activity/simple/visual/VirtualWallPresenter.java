/*
 * Sends robot commands and reports each outcome to a VirtualWallView. sendCommandJson builds a
 * working-status payload, hands it to RobotUtils.saveCtrlParams and then dispatches it. Both
 * dispatch methods push the map through updateThingShadow and give its JSON form to the view's
 * success or failure callback.
 */
package com.soltavan.Backome.activity.simple.visual;

import com.soltavan.Backome.utils.GsonProvider;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.websocket.WsCommandSender;

import java.util.HashMap;

public class VirtualWallPresenter {
    private VirtualWallView view;

    public VirtualWallPresenter(VirtualWallView view) {
        this.view = view;
    }

    /**
     * RobotUtils.saveCtrlParams works on the payload after it is built and before it is sent.
     */
    public void sendCommandJson(String iotId, String iotModel, String command) {
        // A new sender is created on every call; the presenter keeps no sender state.
        WsCommandSender wsCommandSender = new WsCommandSender();
        HashMap<String, Object> postJson =
                wsCommandSender.buildWorkingStatus(command);
        RobotUtils.saveCtrlParams(iotId, postJson);
        dispatchCommand(iotId, iotModel, postJson);

    }

    public void onReceive(String data) {

    }


    /**
     * The payload is serialised after the send returns; with a null view the result is dropped.
     */
    public void dispatchCommand(String iotId, String iotModel, HashMap<String, Object> postJson) {
        boolean result = new WsCommandSender().updateThingShadow(iotId, iotModel, postJson);
        String send = GsonProvider.getGson().toJson(postJson);
        if (result) {
            if (view != null) {
                view.onCommandSucceeded(send);
            }
        } else {
            if (view != null) {
                view.onCommandFailed(send);
            }
        }
    }
    /**
     * Same as dispatchCommand, except that it reports through the wall callbacks.
     */
    public void dispatchWallCommand(String iotId, String iotModel, HashMap<String, Object> postJson) {
        boolean result = new WsCommandSender().updateThingShadow(iotId, iotModel, postJson);
        String send = GsonProvider.getGson().toJson(postJson);
        if (result) {
            if (view != null) {
                view.onWallSucceeded(send);
            }
        } else {
            if (view != null) {
                view.onWallFailed(send);
            }
        }
    }
}
