/*
 * Sends map-editing commands for a robot (enter edit mode, merge, reset, split and rename rooms)
 * through AwsCommandSender on TaskPool tasks, with a loading dialog shown while each request is
 * pending. Each operation wraps the caller's Callback with singleOutcome, so only the first of
 * timeout, success or error reaches the caller. All operations share one dialog field. On failure
 * every operation closes the dialog, shows a centered request_error toast and reports onError. On
 * success only renameRooms closes the dialog itself; the others leave it open until the caller
 * calls dismissProgress or the 30000 ms timeout given to showWithTimeout fires.
 */
package com.soltavan.Backome.activity.simple;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.yg.mapfactory.MapDrawState;
import com.yg.mapfactory.model.Partition;
import com.yg.mapfactory.model.Wall;
import com.soltavan.Backome.R;
import com.soltavan.Backome.executor.ResponseTask;
import com.soltavan.Backome.executor.TaskPool;
import com.soltavan.Backome.model.ResponseBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.utils.aws.AwsCommandSender;
import com.soltavan.Backome.view.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MapEditController {

    /**
     * Shared by every operation; each showProgress call replaces it, and dismissProgress and
     * isProgressShowing act only on the latest dialog.
     */
    private LoadingDialog progressDialog;
    private Context context;

    /* 操作回调接口 */
    public interface Callback {
        void onTimeout();
        void onSuccess();
        void onError();
    }

    /**
     * Package-private; the context is used to build dialogs and toasts and to look up strings.
     */
    MapEditController(Context context) {
        this.context = context;
    }

    /* 短提示消息 */
    private void showToast(@StringRes int strId) {
        Toast toast = Toast.makeText(context, strId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /* 显示等待框 */
    private void showProgress(Callback callback) {
        progressDialog = new LoadingDialog(context);
        progressDialog.setMessage(context.getString(R.string.map_being_updated));
        // On timeout the dialog is closed before the caller is told, so onTimeout sees no dialog
        // showing.
        progressDialog.showWithTimeout(30000L, new LoadingDialog.TimeoutCallback() {
            @Override
            public void onTimeout() {
                dismissProgress();
                if (callback != null) {
                    callback.onTimeout();
                }
            }
        });
    }

    /* 关闭等待框 */
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /* 只转发第一个结果 */
    private Callback singleOutcome(final Callback callback) {
        // A null callback stays null, which is why each task null-checks outcome before reporting.
        if (callback == null) {
            return null;
        }
        // For example, if the dialog times out and a late server success then arrives, the caller
        // receives only onTimeout.
        return new Callback() {
            private boolean done;

            // Returns true on the first call only; every later call returns false, which drops the
            // later outcome.
            private boolean finish() {
                if (done) {
                    return false;
                }
                done = true;
                return true;
            }

            @Override
            public void onTimeout() {
                if (finish()) {
                    callback.onTimeout();
                }
            }

            @Override
            public void onSuccess() {
                if (finish()) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError() {
                if (finish()) {
                    callback.onError();
                }
            }
        };
    }

    /* 等待框显示状态 */
    public boolean isProgressShowing() {
        // False until some operation has created a dialog.
        return progressDialog == null ? false : progressDialog.isShowing();
    }

    /* 进入地图配置页面 */
    public void enterEditMode(RobotInfo robot, Callback callback) {
        // A fresh wrapper per call, so this call's dialog timeout and its task result compete
        // through one done flag.
        final Callback outcome = singleOutcome(callback);
        showProgress(outcome);
        TaskPool.submitTask(new ResponseTask<JSONObject>() {
            @Override
            public ResponseBean<JSONObject> request() {
                // The request sends a one-element list holding a single map whose zone_type is
                // useto_edit.
                HashMap<String, Object> zoneParams = new HashMap<>();
                zoneParams.put("zone_type", "useto_edit");
                List<HashMap<String, Object>> list = new ArrayList<>();
                list.add(zoneParams);
                return AwsCommandSender.requestZoneInfo(robot, list);
            }

            @Override
            public void onSuccess(ResponseBean<JSONObject> result) {
                // Success does not close the dialog here; the caller closes it or the timeout
                // does.
                if (outcome != null) {
                    outcome.onSuccess();
                }
            }

            @Override
            public void onFailure(ResponseBean<JSONObject> result) {
                // Failure closes the dialog, shows the error toast and then reports onError.
                dismissProgress();
                showToast(R.string.request_error);
                if (outcome != null) {
                    outcome.onError();
                }
            }
        });
    }

    /* 合并房间 */
    public void mergeRooms(RobotInfo robot, ArrayList<Partition> partitions, Callback callback) {
        // A null list returns with no dialog and no callback; an empty list still sends a request
        // with no room ids.
        if (partitions == null) {
            return;
        }
        final Callback outcome = singleOutcome(callback);
        showProgress(outcome);
        // Ids are collected on the calling thread in list order; for rooms 3 and 5 this gives [3,
        // 5], passed both in the map and as a separate argument.
        List<Integer> roomIds = new ArrayList<>();
        for (Partition partition : partitions) {
            roomIds.add(partition.roomZoneInfoBean.getRoom_id());
        }
        TaskPool.submitTask(new ResponseTask<JSONObject>() {
            @Override
            public ResponseBean<JSONObject> request() {
                // The same roomIds list goes under merge_room_ids.
                HashMap<String, Object> zoneParams = new HashMap<>();
                zoneParams.put("merge_room_ids", roomIds);
                List<HashMap<String, Object>> list = new ArrayList<>();
                list.add(zoneParams);
                return AwsCommandSender.mergeZones(robot, list, roomIds);
            }

            @Override
            public void onSuccess(ResponseBean<JSONObject> result) {
                if (outcome != null) {
                    outcome.onSuccess();
                }
            }

            @Override
            public void onFailure(ResponseBean<JSONObject> result) {
                dismissProgress();
                showToast(R.string.request_error);
                if (outcome != null) {
                    outcome.onError();
                }
            }
        });
    }

    /* 重置房间名称及数据 */
    public void resetMapData(RobotInfo robot, Callback callback) {
        final Callback outcome = singleOutcome(callback);
        showProgress(outcome);
        TaskPool.submitTask(new ResponseTask<JSONObject>() {
            @Override
            public ResponseBean<JSONObject> request() {
                // No parameters are built; only the robot is passed.
                return AwsCommandSender.reloadZones(robot);
            }

            @Override
            public void onSuccess(ResponseBean<JSONObject> result) {
                if (outcome != null) {
                    outcome.onSuccess();
                }
            }

            @Override
            public void onFailure(ResponseBean<JSONObject> result) {
                dismissProgress();
                showToast(R.string.request_error);
                if (outcome != null) {
                    outcome.onError();
                }
            }
        });
    }

    /* 切割房间 */
    public void splitRoom(RobotInfo robot, MapDrawState mapState, ArrayList<Wall> walls, ArrayList<Partition> partitions, Callback callback) {
        // Returns with no dialog and no callback when partitions or mapState is null or there are
        // no walls or no partitions. Only the first wall and the first partition are used.
        if (partitions == null || mapState == null || walls.size() == 0 || partitions.size() == 0) {
            return;
        }
        final Callback outcome = singleOutcome(callback);
        showProgress(outcome);
        // Index 0 holds the wall's start and index 1 its end.
        final int[] splitX = new int[2];
        final int[] splitY = new int[2];
        Point touchPoint = mapState.getTouchPoint();
        PointF cursor = mapState.getCursor();
        int gridSize = mapState.getCount();
        Wall splitWall = walls.get(0);
        Partition partition = partitions.get(0);
        PointF start = new PointF(splitWall.getStartX(), splitWall.getStartY());
        PointF end = new PointF(splitWall.getEndX(), splitWall.getEndY());
        // Each coordinate is divided by the grid count, the touch point and cursor offsets are
        // subtracted, and the result is scaled by 10 and rounded. For example, start.x 250, count
        // 50, touchPoint.x 2 and cursor.x 0.5 give (5 - 2 - 0.5) * 10 = 25.
        splitX[0] = Math.round((start.x / gridSize - touchPoint.x - cursor.x) * 10);
        splitY[0] = Math.round((start.y / gridSize - touchPoint.y - cursor.y) * 10);
        splitX[1] = Math.round((end.x / gridSize - touchPoint.x - cursor.x) * 10);
        splitY[1] = Math.round((end.y / gridSize - touchPoint.y - cursor.y) * 10);
        TaskPool.submitTask(new ResponseTask<JSONObject>() {
            @Override
            public ResponseBean<JSONObject> request() {
                HashMap<String, Object> zoneParams = new HashMap<>();
                // The room id is read inside request, on the TaskPool task, and is sent both in
                // the map and as an argument.
                int roomId = partition.roomZoneInfoBean.getRoom_id();
                zoneParams.put("room_id", roomId);
                zoneParams.put("split_line_x", splitX);
                zoneParams.put("split_line_y", splitY);
                List<HashMap<String, Object>> list = new ArrayList<>();
                list.add(zoneParams);
                return AwsCommandSender.splitZone(robot, list, roomId);
            }

            @Override
            public void onSuccess(ResponseBean<JSONObject> result) {
                if (outcome != null) {
                    outcome.onSuccess();
                }
            }

            @Override
            public void onFailure(ResponseBean<JSONObject> result) {
                dismissProgress();
                showToast(R.string.request_error);
                if (outcome != null) {
                    outcome.onError();
                }
            }
        });
    }

    /* 重命名房间名称 */
    public void renameRooms(RobotInfo robot, ArrayList<Partition> partitions, Callback callback) {
        if (partitions == null) {
            return;
        }
        final Callback outcome = singleOutcome(callback);
        showProgress(outcome);
        // One map per partition with room_id and displayRoomName, built before the task is
        // submitted.
        List<HashMap<String, Object>> roomList = new ArrayList<>();
        for (Partition partition : partitions) {
            int roomId = partition.roomZoneInfoBean.getRoom_id();
            HashMap<String, Object> zoneParams = new HashMap<>();
            zoneParams.put("room_id", roomId);
            zoneParams.put("room_name", partition.displayRoomName);
            roomList.add(zoneParams);
        }
        TaskPool.submitTask(new ResponseTask<JSONObject>() {
            @Override
            public ResponseBean<JSONObject> request() {
                return AwsCommandSender.updateZoneInfo(robot, roomList);
            }

            @Override
            public void onSuccess(ResponseBean<JSONObject> result) {
                // Only rename closes the dialog and shows the map_updated toast on success.
                dismissProgress();
                showToast(R.string.map_updated);
                if (outcome != null) {
                    outcome.onSuccess();
                }
            }

            @Override
            public void onFailure(ResponseBean<JSONObject> result) {
                dismissProgress();
                showToast(R.string.request_error);
                if (outcome != null) {
                    outcome.onError();
                }
            }
        });
    }

}
