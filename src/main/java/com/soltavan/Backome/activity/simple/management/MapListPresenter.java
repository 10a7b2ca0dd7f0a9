/*
 * Fetches the robot's saved maps from the cloud, builds the list the screen shows, and loads each
 * entry's map data. requestMapList drives the main path: its response rebuilds the shared mapList
 * in place, puts an entry for the in-use map at index 0, notifies the listener, then starts a load
 * for each entry by index. Saved maps are downloaded and decoded with one request each. The
 * current or unsaved entry instead takes the laser map passed to setLaserMapData, so that map must
 * be set before the list arrives for that entry to be filled. The other actions send clear, use,
 * rename and delete commands through websocket, cloud or AWS senders, and all of them except
 * clearMap open a loading dialog.
 */
package com.soltavan.Backome.activity.simple.management;

import android.content.Context;
import android.util.Base64;
import android.widget.Toast;

import com.yg.mapfactory.model.LaserMapData;
import com.soltavan.Backome.R;
import com.soltavan.Backome.enums.RobotCommand;
import com.soltavan.Backome.executor.ResponseTask;
import com.soltavan.Backome.executor.TaskPool;
import com.soltavan.Backome.function.CloudApi;
import com.soltavan.Backome.function.ResponseCallback;
import com.soltavan.Backome.model.BaseResponse;
import com.soltavan.Backome.model.MapManagementBean;
import com.soltavan.Backome.model.MapManagementResponse;
import com.soltavan.Backome.model.ResponseBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.SpecifiedReuseMapResponse;
import com.soltavan.Backome.utils.DeflateUtils;
import com.soltavan.Backome.utils.GsonProvider;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.aws.AwsCommandSender;
import com.soltavan.Backome.view.dialog.LoadingDialog;
import com.soltavan.Backome.websocket.WsCommandSender;

import java.util.ArrayList;
import java.util.HashMap;

public class MapListPresenter {
    private Context context;
    private RobotInfo robotInfo;
    /**
     * The caller shares this list; onMapListReceived clears and refills this same object instead
     * of replacing it, so the caller's reference sees the new entries.
     */
    private ArrayList<MapItem> mapList;
    private MapListListener listener;
    /**
     * Live map for the current or unsaved entry; if it is null when loading runs, that entry gets
     * no data and no callback.
     */
    private LaserMapData laserMapData;
    /**
     * Only useMap opens this dialog; the other calls use LoadingDialogHelper, so dismissDialog and
     * isDialogShowing concern this dialog alone.
     */
    private LoadingDialog loadingDialog;

    public MapListPresenter(ArrayList<MapItem> mapList, RobotInfo robotInfo, Context context, MapListListener listener) {
        this.context = context;
        this.robotInfo = robotInfo;
        this.listener = listener;
        this.mapList = mapList;
    }

    /**
     * Runs after the list is rebuilt, so each index passed on matches the entry's position in
     * mapList.
     */
    private void loadEachMap() {
        for (int i = 0; i < mapList.size(); i++) {
            loadMap(mapList.get(i), i);
        }
    }

    /**
     * Fills the item's map data and reports it with its index; when a response is not successful
     * or decoding fails, the listener is not called.
     */
    private void loadMap(MapItem item, int index) {
        // The current/unsaved map is shown from the live laser map; saved maps are fetched from the cloud
        if (MapStatus.CURRENT_STATUS.equalsIgnoreCase(item.getMapBean().getMap_Status()) ||
                MapStatus.UNSAVED_STATUS.equalsIgnoreCase(item.getMapBean().getMap_Status())) {
            if (laserMapData != null) {
                item.setMapData(GsonProvider.getGson().toJson(laserMapData));
                listener.onMapDataLoaded(item, index);
            }
            // Returns even when there is no laser map, so the in-use entry is never requested from
            // the cloud.
            return;
        }
        CloudApi mRequestAPI = new CloudApi();
        mRequestAPI.getReuseMap(this.robotInfo, item.getMapBean(), new ResponseCallback() {
            @Override
            public void onResponse(BaseResponse response) {
                // A response that is not successful is dropped with no toast and no callback.
                if (response.success()) {
                    try {
                        // Converts the response's data object to the typed class by serializing it
                        // to JSON and parsing it back.
                        SpecifiedReuseMapResponse mapResponse = GsonProvider.getGson().fromJson(GsonProvider.getGson().toJson(response.getData()), SpecifiedReuseMapResponse.class);
                        // Map data is Base64-decoded, then inflated, then read as UTF-8. Any
                        // failure is logged and shown to the user, and the item keeps null data.
                        byte[] mapArray = Base64.decode(mapResponse.getMap_Data(), Base64.DEFAULT);
                        byte[] mapData = DeflateUtils.decompress(mapArray);
                        // The charset-name form of the String constructor can throw
                        // UnsupportedEncodingException, which the catch below handles.
                        String mapString = new String(mapData, "UTF-8");
                        item.setMapData(mapString);
                        listener.onMapDataLoaded(item, index);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, context.getString(R.string.request_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Rebuilds mapList so that every cloud map becomes a SAVED entry, with an extra entry for the
     * reused map id placed first. Example: reused id "b" with cloud maps a and b gives [b CURRENT
     * named from the cloud, a SAVED, b SAVED]; if no cloud id matches, the first entry stays
     * UNSAVED and has no name.
     */
    private void onMapListReceived(MapManagementResponse response) {
        mapList.clear();
        ArrayList<MapManagementBean> mapBeanList = response.getMap_List();
        MapItem currentItem = new MapItem();
        MapManagementBean current = new MapManagementBean();
        current.setMap_Id(response.getReused_Mapid());
        current.setMap_Status(MapStatus.UNSAVED_STATUS);
        currentItem.setMapBean(current);
        for (MapManagementBean item : mapBeanList) {
            // The match ignores case; a null reused id never matches, so the first entry stays
            // UNSAVED.
            if (item.getMap_Id().equalsIgnoreCase(current.getMap_Id())) {
                current.setMap_Status(MapStatus.CURRENT_STATUS);
                current.setMap_Name(item.getMap_Name());
            }
            MapItem mapItem = new MapItem();
            // The status is overwritten on the cloud bean itself, whatever the server sent.
            item.setMap_Status(MapStatus.SAVED_STATUS);
            mapItem.setMapBean(item);
            mapList.add(mapItem);
        }
        // Inserted after the loop so it sits at index 0 and shifts the saved entries down by one.
        mapList.add(0, currentItem);
        // The listener hears about the new list before any load starts, so rows exist by the time
        // onMapDataLoaded arrives with their index.
        listener.onMapListUpdated();
        loadEachMap();
    }

    /**
     * Creates a new dialog on each call and keeps it in loadingDialog for dismissDialog and
     * isDialogShowing.
     */
    private void showLoadingDialog(String message) {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }


    /**
     * Sends the clear-map working status through the thing shadow; the listener gets
     * onCurrentMapCleared only when updateThingShadow returns true.
     */
    public void clearMap(MapItem item) {
        WsCommandSender wsCommandSender = new WsCommandSender();
        HashMap<String, Object> params = wsCommandSender.buildWorkingStatus(RobotCommand.ROBOT_CLEAR_MAP.value);
        if (wsCommandSender.updateThingShadow(this.robotInfo.getThing_Name(), this.robotInfo.getSub_type(), params)) {
            listener.onCurrentMapCleared();
        }
    }

    /**
     * Does nothing if useMap never opened a dialog or if that dialog is already closed.
     */
    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Opens the loading dialog and asks the robot to reuse the item's map by name and id; nothing
     * in this method closes the dialog, so a caller must run dismissDialog.
     */
    public void useMap(MapItem item) {
        showLoadingDialog(context.getString(R.string.map_loading));
        WsCommandSender wsCommandSender = new WsCommandSender();
        wsCommandSender.enableReuseMap(robotInfo.getThing_Name(), robotInfo.getSub_type(), item.getMapBean().getMap_Name(), item.getMapBean().getMap_Id());
    }

    public void requestMapList() {
        LoadingDialogHelper.showLoadingTextCancelable(context, "", false, true);
        CloudApi mRequestAPI = new CloudApi();
        mRequestAPI.getReuseMapList(robotInfo.getThing_Name(), robotInfo.getSub_type(), new ResponseCallback() {
            @Override
            public void onResponse(BaseResponse response) {
                // The helper dialog is closed on every response, before success is checked.
                LoadingDialogHelper.dismissLoadingDialog();
                if (response.success()) {
                    MapManagementResponse mapManagementResponse = GsonProvider.getGson().fromJson(GsonProvider.getGson().toJson(response.getData()), MapManagementResponse.class);
                    onMapListReceived(mapManagementResponse);
                } else {
                    Toast.makeText(context, context.getString(R.string.request_error), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Runs the AWS delete on the task pool; success only closes the dialog and, unlike
     * renameMapRemote, does not reload the list.
     */
    public void deleteMap(MapItem item) {
        LoadingDialogHelper.showLoadingTextCancelable(context, "", true, true);
        TaskPool.submitTask(new ResponseTask<org.json.JSONObject>() {
            @Override
            public void onFailure(ResponseBean<org.json.JSONObject> responseBean) {
                LoadingDialogHelper.dismissLoadingDialog();
                Toast.makeText(context, context.getString(R.string.toast_hand_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseBean<org.json.JSONObject> responseBean) {
                LoadingDialogHelper.dismissLoadingDialog();
            }

            @Override
            public ResponseBean<org.json.JSONObject> request() {
                return AwsCommandSender.deleteMap(robotInfo, item.getMapBean());
            }
        });
    }

    public boolean isDialogShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * Renames by asking the robot over websocket to save the map under newName with its id;
     * nothing in this method closes the helper dialog it opens.
     */
    public void renameMapLocal(String newName, MapItem item) {
        LoadingDialogHelper.showLoadingTextCancelable(context, "", true, true);
        WsCommandSender wsCommandSender = new WsCommandSender();
        wsCommandSender.saveReuseMap(this.robotInfo.getThing_Name(), this.robotInfo.getSub_type(),
                newName, item.getMapBean().getMap_Id());
    }

    public void renameMapRemote(String newName, MapItem item) {
        LoadingDialogHelper.showLoadingTextCancelable(context, "", true, true);
        TaskPool.submitTask(new ResponseTask<org.json.JSONObject>() {
            @Override
            public void onFailure(ResponseBean<org.json.JSONObject> responseBean) {
                LoadingDialogHelper.dismissLoadingDialog();
                Toast.makeText(context, context.getString(R.string.toast_hand_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseBean<org.json.JSONObject> responseBean) {
                LoadingDialogHelper.dismissLoadingDialog();
                // Refreshes so the new name shows; this rebuilds mapList and reloads every map.
                requestMapList();
            }

            @Override
            public ResponseBean<org.json.JSONObject> request() {
                return AwsCommandSender.saveMap(newName, robotInfo, item.getMapBean());
            }
        });
    }

    /**
     * Setting this after the list has been received does not reload the current entry; only the
     * next requestMapList picks it up.
     */
    public void setLaserMapData(LaserMapData laserMapData) {
        this.laserMapData = laserMapData;
    }

    /**
     * Pushes the entry's existing name to the robot through renameMapLocal.
     */
    public void syncMapName(MapItem item) {
        renameMapLocal(item.getMapBean().getMap_Name(), item);
    }
}
