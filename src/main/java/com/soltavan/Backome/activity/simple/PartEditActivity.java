/*
 * Lets the user merge, split and rename rooms on a robot's laser map, taken from ValueCache,
 * through MapEditController. init asks the controller to enter edit mode. When the software
 * version is not at least 1.4.0 by RobotUtils, the map is also re-requested every 15 s while the
 * screen is resumed. Map replies arrive as 8156 events, are filtered by thing name and passed to
 * handleMapResponse, which switches operatingMode to 8 and redraws the map on result 0. The merge,
 * split and rename buttons act only when partitions exist and operatingMode is 8. Split is
 * two-step: a single-select mode whose accept button runs confirmEdit.
 */
package com.soltavan.Backome.activity.simple;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import app.geometry.WallGeometry;
import app.map.theme.MapThemeDefault;

import com.yg.mapfactory.model.LaserMapData;
import com.yg.mapfactory.model.Partition;
import com.yg.mapfactory.model.Wall;
import com.yg.mapfactory.view.MapViewListener;
import com.yg.mapfactory.view.WholeMapView;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.activity.simple.visual.ValueCache;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.enums.RobotModel;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.SystemBarUtils;
import com.soltavan.Backome.utils.aws.AwsCommandSender;
import com.soltavan.Backome.view.GrdtView;
import com.soltavan.Backome.view.dialog.CustomDialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import robotstore.RobotInfoManager;

public class PartEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Only Split changes selection behaviour (see mapViewListener) and what confirmEdit does.
     * Merge and Named are recorded, but their work happens at button-click time.
     */
    enum EditMode {
        Normal, Merge, Split, Named
    }

    private Handler handler = new Handler();

    private Toast toast;
    private WholeMapView mapView;
    private View normalButtonsView;
    private View editButtonsView;
    private GrdtView backgroundView;
    private TextView titleText;
    private TextView hintText;
    private String thingName;
    private RobotInfo robot;
    private MapEditController partController;
    private LaserMapData laserMapData;
    /**
     * Set to 0 in init and to 8 after the first reply with result_code 0. Every edit button
     * requires 8.
     */
    private int operatingMode;
    /**
     * When true, onResume does not start the periodic map requests.
     */
    private boolean useDeviceTimeout;
    private EditMode editMode;
    private MapViewListener mapViewListener = new MapViewListener() {
        @Override
        public void onPartitionSelected(Partition partition) {
            // In Split mode each tap re-reads the checked rooms and keeps a highlight only when
            // exactly one is checked, so a split always targets a single room.
            if (editMode == EditMode.Split) {
                ArrayList<Partition> partitions = getCheckedPartitions(mapView.getPartitionList());
                if (partitions.size() == 1) {
                    mapView.selectPartition(partitions.get(0));
                } else {
                    mapView.clearSelection();
                }
            }
        }
    };

    @Override
    protected int getContentViewId() {
        // Besides returning the layout, this loads thingName, the robot from RobotInfoManager, and
        // the map cached in ValueCache under the thing name. A cached value of another type leaves
        // laserMapData null.
        Intent intent = getIntent();
        thingName = intent.getStringExtra("intent_str");
        robot = RobotInfoManager.getInstance().getRobotInfo(thingName);
        Object value = ValueCache.getInstance().getValue(thingName);
        if (value instanceof LaserMapData) {
            laserMapData = (LaserMapData) value;
        }
        return R.layout.a_part_edit;
    }

    @Override
    protected void findViews() {
        mapView = (WholeMapView) findViewById(R.id.map_view);
        findViewById(R.id.tv_part_merge).setOnClickListener(this);
        findViewById(R.id.tv_part_split).setOnClickListener(this);
        findViewById(R.id.tv_part_named).setOnClickListener(this);
        editButtonsView = findViewById(R.id.ll_btn_part_edit);
        findViewById(R.id.iv_part_cancel).setOnClickListener(this);
        findViewById(R.id.iv_part_accept).setOnClickListener(this);
        normalButtonsView = findViewById(R.id.ll_btn);
        titleText = (TextView) findViewById(R.id.tv_str_center);
        hintText = (TextView) findViewById(R.id.tv_hint_opt);
        backgroundView = (GrdtView) findViewById(R.id.view_bg);
    }

    /**
     * Confirm passes the dialog's input as typed to renamePartition, then dismisses the dialog.
     */
    private void showRenameDialog(Partition partition) {
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle(R.string.contacts_txt_remark);
        dialog.setLeftButtonWithColor(getString(R.string.cancel), R.color.black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightButtonWithColor(getString(R.string.confirm), R.color.black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputText = dialog.getInputText();
                renamePartition(partition, inputText);
                dialog.dismiss();
                Logger.logTaggedVerbose("look------", dialog.getInputText());
            }
        });
        dialog.setTitle(R.string.rename_room);
        dialog.setupInput(null, getString(R.string.input_room_name), 20).show();
    }

    private void renamePartition(Partition partition, String name) {
        // The new name is written into the partition before the controller replies, and the whole
        // partition list is sent. On success the map view is invalidated so it redraws the name.
        partition.displayRoomName = name;
        partController.renameRooms(robot, mapView.getPartitionList(), new MapEditController.Callback() {
            @Override
            public void onSuccess() {
                mapView.postInvalidate();
            }

            @Override
            public void onTimeout() {

            }

            @Override
            public void onError() {

            }
        });
    }

    private void showEditButtons() {
        // The normal buttons become INVISIBLE and keep their space, while showNormalButtons
        // removes the edit buttons with GONE.
        normalButtonsView.setVisibility(View.INVISIBLE);
        editButtonsView.setVisibility(View.VISIBLE);
    }

    private void showNormalButtons() {
        editButtonsView.setVisibility(View.GONE);
        normalButtonsView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the checked rooms in list order. A null list gives an empty list, so callers can
     * test size() directly.
     */
    private ArrayList<Partition> getCheckedPartitions(ArrayList<Partition> rooms) {
        ArrayList<Partition> checked = new ArrayList<>();
        if (rooms == null) {
            return checked;
        }
        for (Partition part : rooms) {
            if (part.isChecked) {
                checked.add(part);
            }
        }
        return checked;
    }

    private void showSplitDialog(final ArrayList<Partition> partitions) {
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setMessageStyled(R.string.confirm_split, R.drawable.shape_bg_share);
        dialog.setLeftButtonWithColor(getString(R.string.cancel), R.color.black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightButtonWithColor(getString(R.string.confirm), R.color.black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the split with the map image info, the drawn partition lines and the
                // single checked room. The screen then returns to Normal mode at once, without
                // waiting for the callback.
                dialog.dismiss();
                partController.splitRoom(
                        robot,
                        mapView.getImgInfo(),
                        mapView.getPartitionLineList(),
                        partitions,
                        new MapEditController.Callback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onTimeout() {
                                showToast(R.string.hint_part_edit_timeout);
                                // Re-enters edit mode with no callback, so a timeout on that call
                                // is not reported.
                                partController.enterEditMode(robot, null);
                            }

                            @Override
                            public void onError() {
                            }
                        }
                );
                mapView.clearSelection();
                editMode = EditMode.Normal;
                hintText.setText("");
                mapView.setPartSingleSelect(false);
                showNormalButtons();
            }
        });
        dialog.show();
    }

    private void showMergeDialog(final ArrayList<Partition> partitions) {
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setMessageStyled(R.string.confirm_merge, R.drawable.shape_bg_share);
        dialog.setLeftButtonWithColor(getString(R.string.cancel), R.color.black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightButtonWithColor(getString(R.string.confirm), R.color.black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Same flow as split, but for the two checked rooms. The single-select flag and
                // selection are left alone because merge never sets them.
                partController.mergeRooms(robot, partitions, new MapEditController.Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onTimeout() {
                        showToast(R.string.hint_part_edit_timeout);
                        partController.enterEditMode(robot, null);
                    }

                    @Override
                    public void onError() {

                    }
                });
                editMode = EditMode.Normal;
                hintText.setText("");
                showNormalButtons();
            }
        });
        dialog.show();
    }

    /**
     * Only Split does anything on accept. It needs exactly one checked room and a valid split
     * line; otherwise a hint toast is shown.
     */
    private void confirmEdit() {
        ArrayList<Partition> partitions = getCheckedPartitions(mapView.getPartitionList());
        switch (editMode) {
            case Named:
                break;
            case Merge:
                break;
            case Split:
                if (partitions.size() == 1) {
                    if (isSplitLineValid(mapView.getPartitionLineList(), partitions)) {
                        showSplitDialog(partitions);
                    } else {
                        showToast(R.string.split_line_outside);
                    }
                } else {
                    showToast(R.string.hint_split);
                }
                break;
        }
    }

    // The split line must cross the selected room's rectangle at exactly two points
    private boolean isSplitLineValid(ArrayList<Wall> walls, ArrayList<Partition> partitions) {
        // Only the first drawn line and the first checked room are tested. An empty line list
        // returns false, which confirmEdit reports as split_line_outside.
        if (partitions != null && walls.size() != 0) {
            Wall wall = walls.get(0);
            Partition partition = partitions.get(0);
            PointF point1 = new PointF(wall.getStartX(), wall.getStartY());
            PointF point2 = new PointF(wall.getEndX(), wall.getEndY());
            return WallGeometry.getLineRectIntersections(partition.currentRect, point1, point2).size() == 2;
        }
        return false;
    }

    private boolean hasPartitions() {
        ArrayList<Partition> partitionList = mapView.getPartitionList();
        return partitionList != null && partitionList.size() > 0;
    }

    private void showUnusableDialog(final boolean exit) {
        final CustomDialog dialog = new CustomDialog(PartEditActivity.this);
        dialog.setMessageStyled(R.string.hint_part_unusable, R.drawable.shape_bg_share);
        dialog.setSingleButtonWithColor(getString(R.string.dialog_know), R.color.black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (exit) {
                    finish();
                }
            }
        });
        dialog.show();
    }

    private void showToast(@StringRes final int hint) {
        // Cancelling the previous toast makes rapid hints replace each other instead of queueing.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(this, hint, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    // Re-requests the map and reschedules itself every 15 seconds
    private Runnable mapRequestRunnable = new Runnable() {
        @Override
        public void run() {
            // Rescheduling first keeps the 15 s cycle going. onStop ends it by clearing the
            // handler.
            scheduleMapRequest(true);
            String key = TApplication.getLoginKey();
            AwsCommandSender.sendMap(robot.getSub_type(), robot.getThing_Name(), key);
        }
    };

    /**
     * Only replies with a non-empty cmd, or notify_info "zone_cmd_rsp" in any case, are handled. A
     * missing result_code reads as -1 and counts as failure. Example: the first reply with result
     * 0 while the mode is 0 sets the mode to 8 without a toast and loads the map. A later result 0
     * while the controller's progress shows gives the "map updated" toast. A non-zero result
     * before mode 8 shows the unusable dialog without exiting; after mode 8 it toasts only if
     * progress was showing.
     */
    private void handleMapResponse(String data) {
        try {
            JSONObject root = new JSONObject(data);
            String cmd = root.optString("cmd");
            String notify = root.optString("notify_info");
            int result = root.optInt("result_code", -1);
            if (!TextUtils.isEmpty(cmd) || notify.equalsIgnoreCase("zone_cmd_rsp")) {
                Logger.logTaggedVerbose("look------应答：", data);
                boolean processing = partController.isProgressShowing();
                if(result == 0){
                    if (operatingMode == 8 && processing) {
                        showToast(R.string.map_updated);
                    }
                    operatingMode = 8;
                    mapView.setOperatingMode(operatingMode);
                    mapView.loadMapWithUpdate(laserMapData, data, false);
                }else {
                    if(operatingMode == 8){
                        if(processing){
                            showToast(R.string.toast_hand_error);
                        }
                    }else {
                        showUnusableDialog(false);
                    }
                }
                // Progress is dismissed for every handled reply, success or failure.
                partController.dismissProgress();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void scheduleMapRequest(boolean delayed) {
        // Removing first keeps one request pending at a time. delayed false sends at once; true
        // waits 15000 ms.
        handler.removeCallbacks(mapRequestRunnable);
        handler.postDelayed(mapRequestRunnable, delayed ? 15000 : 0);
    }

    private void initTitleBar() {
        SystemBarUtils.SystemBarConfig config = tintManager.getConfig();
        tintManager.setStatusBarTintResource(R.color.colorPrimaryDarkTrans);
        tintManager.setStatusBarTintEnabled(false);
        View rootView = this.findViewById(android.R.id.content);
        if (rootView != null) {
            // Pads the content root by the navigation bar so the map and buttons sit above it. The
            // title bar is transparent with white text.
            rootView.setPadding(0, 0, config.getNavigationBarWidth(), config.getNavigationBarHeight());
        }
        titleView.setTopPaddingHeight(config.getStatusBarHeight(), R.color.colorPrimaryTrans);
        titleView.setBackgroundAndLine(R.color.colorPrimaryTrans, false);
        titleView.setBackBtn(R.string.back);
        titleView.setBackBtnImg(R.drawable.img_title_back2);
        titleView.setTitleColor(R.color.white);
        titleView.setTitle(R.string.part_edit);
    }

    @Override
    protected void init() {
        initTitleBar();
        // Decides whether onResume polls for the map.
        useDeviceTimeout = RobotUtils.isVersionAtLeast(robot.getSoltavan_software_version(), "1.4.0");
        partController = new MapEditController(this);
        operatingMode = 0;
        editMode = EditMode.Normal;
        // For this model, a default map theme and a fixed background colour pair are applied;
        // other models keep the view's defaults.
        if (RobotUtils.isModel(robot.getThing_Name(), RobotModel.ROBOT_X5EP_EZICOM)) {
            mapView.setMapTheme(new MapThemeDefault());
            backgroundView.setColors(0xFF3051C0, 0xFF2399C7);
        }
        mapView.setMapViewListener(mapViewListener);
        mapView.setShowTrack(false);
        mapView.setShowChargePoint(false);
        mapView.loadMap(laserMapData, "yw_ls");
        mapView.setOperatingMode(operatingMode);
        // If the robot does not enter edit mode in time, the unusable dialog closes the screen
        // when dismissed.
        partController.enterEditMode(robot, new MapEditController.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onTimeout() {
                showUnusableDialog(true);
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onClick(View v) {
        // Each of the three edit buttons first checks for partitions and mode 8; otherwise the
        // unusable dialog shows without closing the screen.
        boolean hasPartitions = hasPartitions();
        switch (v.getId()) {
            case R.id.tv_part_merge:
                if (hasPartitions && operatingMode == 8) {
                    // editMode and the title switch to merge even when the count check below then
                    // fails.
                    editMode = EditMode.Merge;
                    titleText.setText(R.string.part_merge);
                    ArrayList<Partition> partitions = getCheckedPartitions(mapView.getPartitionList());
                    if (partitions.size() == 2) {
                        showMergeDialog(partitions);
                    } else {
                        showToast(R.string.hint_merge);
                    }
                } else {
                    showUnusableDialog(false);
                }
                break;
            case R.id.tv_part_split:
                if (hasPartitions && operatingMode == 8) {
                    ArrayList<Partition> partitions = getCheckedPartitions(mapView.getPartitionList());
                    // Split needs exactly one checked room before entering. The mode then stays
                    // Split until cancel or a confirmed split.
                    if (partitions.size() != 1) {
                        showToast(R.string.hint_split);
                        return;
                    }
                    mapView.setPartSingleSelect(true);
                    editMode = EditMode.Split;
                    titleText.setText(R.string.part_split);
                    hintText.setText(R.string.hint_split);
                    showEditButtons();
                    mapView.selectPartition(partitions.get(0));
                } else {
                    showUnusableDialog(false);
                }
                break;
            case R.id.tv_part_named:
                if (hasPartitions && operatingMode == 8) {
                    editMode = EditMode.Named;
                    ArrayList<Partition> partitions = getCheckedPartitions(mapView.getPartitionList());
                    if (partitions.size() == 1) {
                        showRenameDialog(partitions.get(0));
                    } else {
                        showToast(R.string.hint_name);
                    }
                } else {
                    showUnusableDialog(false);
                }
                break;
            case R.id.iv_part_cancel:
                // Cancel undoes what entering Split set up: single-select, selection, mode,
                // buttons and hint.
                mapView.setPartSingleSelect(false);
                mapView.clearSelection();
                editMode = EditMode.Normal;
                showNormalButtons();
                hintText.setText("");
                break;
            case R.id.iv_part_accept:
                confirmEdit();
                break;
        }
    }

    public void onEventMainThread(EventBean message) {
        // The payload is JSON with thing_name and data. Only this robot's replies that carry a
        // data object reach handleMapResponse, re-serialised as a string.
        if (8156 == message.getWhat()) {
            String data = (String) message.getObj();
            try {
                JSONObject content = new JSONObject(data);
                String thing = content.optString("thing_name");
                JSONObject jsonData = content.optJSONObject("data");
                if (thingName.equalsIgnoreCase(thing)) {
                    if (jsonData == null) {
                        return;
                    }
                    handleMapResponse(jsonData.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!useDeviceTimeout) {
            // Passing false sends the first request immediately; it then repeats every 15 s.
            scheduleMapRequest(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes all callbacks, which stops the 15 s map requests until the next onResume.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}
