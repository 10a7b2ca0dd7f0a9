/*
 * Edits the room partitions of a robot's laser map: merge two rooms, split one along a drawn line,
 * rename one, or ask the robot to reset the map. getContentViewId reads the robot and its cached
 * map data by thing name, and WholeMapView shows the map and keeps track of which partitions are
 * checked. MapEditController sends each edit request, and the robot's answers come back as event
 * 8156, which reload the map from the response. operatingMode 8 is the state in which edits are
 * allowed. While the screen is visible, robots with software older than 0.2.5 are asked every 15
 * seconds to upload their map again.
 */
package com.soltavan.Backome.activity.simple;

import android.graphics.PointF;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.yg.mapfactory.model.LaserBvData;
import com.yg.mapfactory.model.Partition;
import com.yg.mapfactory.model.Wall;
import com.yg.mapfactory.view.MapViewListener;
import com.yg.mapfactory.view.WholeMapView;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.activity.simple.visual.ValueCache;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.StatusBarUtils;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.aws.AwsCommandSender;
import com.soltavan.Backome.view.dialog.CustomDialog;
import robotstore.RobotInfoManager;
import app.geometry.WallGeometry;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BvPartEditActivity extends BaseActivity implements View.OnClickListener {
    // Editing state — mirrors the interactive edit operations on the map partitions
    enum EditMode {
        Normal, Merge, Split, Named
    }

    private WholeMapView mapView;
    private View normalButtons;
    private TextView hintText;
    private View editButtons;

    private String thingName;
    private RobotInfo robotInfo;
    /**
     * Map data taken from ValueCache; stays null if the cache holds anything other than
     * LaserBvData for this thing name.
     */
    private LaserBvData bvData;

    /**
     * True when the robot software is 0.2.5 or newer; older robots get the periodic map reupload
     * started in onResume.
     */
    private boolean newVersion;
    /**
     * 8 is the mode in which the three edit buttons work; init sets it, and every successful
     * response sets it again.
     */
    private int operatingMode;
    /**
     * Split lasts from the split button until accept or cancel; Merge and Named are set by their
     * buttons, but acceptEdit takes no action for them.
     */
    private EditMode editMode;

    /**
     * Kept so that each new toast cancels the one still showing.
     */
    private Toast toast;
    /**
     * Created with the activity, so it posts to the main thread's looper.
     */
    private Handler handler = new Handler();
    private MapEditController partitionManager;

    @Override
    protected int getContentViewId() {
        // The extras are read here because init needs robotInfo and bvData, and this method runs
        // first.
        thingName = getIntent().getStringExtra("intent_str");
        robotInfo = RobotInfoManager.getInstance().getRobotInfo(thingName);
        Object value = ValueCache.getInstance().getValue(thingName);
        if (value instanceof LaserBvData) {
            bvData = (LaserBvData) value;
        }
        return R.layout.a_bv_part_edit;
    }

    @Override
    protected void findViews() {
        mapView = (WholeMapView) findViewById(R.id.map_view);

        findViewById(R.id.tv_part_merge).setOnClickListener(this);
        findViewById(R.id.tv_part_split).setOnClickListener(this);
        findViewById(R.id.tv_part_named).setOnClickListener(this);

        editButtons = findViewById(R.id.ll_btn_part_edit);
        findViewById(R.id.iv_part_cancel).setOnClickListener(this);
        findViewById(R.id.iv_part_accept).setOnClickListener(this);

        normalButtons = findViewById(R.id.ll_btn);

        hintText = (TextView) findViewById(R.id.tv_hint_opt);
        findViewById(R.id.tv_part_reload).setOnClickListener(this);

    }

    @Override
    protected void init() {
        initTitleBar();
        // Version test that picks between the old reupload behaviour and the new one.
        newVersion = RobotUtils.isVersionAtLeast(robotInfo.getSoltavan_software_version(), "0.2.5");

        partitionManager = new MapEditController(this);
        operatingMode = 8;
        editMode = EditMode.Normal;
        // The listener re-checks the selection after taps during split mode.
        mapView.setMapViewListener(mapListener);
        loadMap();
    }

    private void initTitleBar() {
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setStatusBarDarkMode(this, true);

        titleView.setTopPaddingHeight(CommonUtils.getStatusBarHeight(context), R.color.colorPrimaryTrans);
        titleView.setBackgroundAndLine(R.color.colorPrimaryTrans, false);
        titleView.setBackBtn(R.string.back);
        titleView.setBackBtnImg(R.drawable.img_title_back3);
        titleView.setTitleColor(R.color.black);
        titleView.setTitle(R.string.part_edit);
    }

    @Override
    protected void setListener() {

    }


    /* display layer */

    private MapViewListener mapListener = new MapViewListener() {
        @Override
        public void onPartitionSelected(Partition partition) {
            // Split works on one room only: after a tap the single checked partition is selected
            // again, and the selection is cleared when zero or several are checked.
            if (editMode == EditMode.Split) {
                ArrayList<Partition> checked = getCheckedPartitions(mapView.getPartitionList());
                if (checked.size() == 1) {
                    mapView.selectPartition(checked.get(0));
                } else {
                    mapView.clearSelection();
                }
            }
        }
    };

    private void loadMap() {
        // Track and charge point are hidden so that only the rooms and their outlines are shown
        // for editing.
        mapView.setShowTrack(false);
        mapView.setShowChargePoint(false);
        mapView.loadMap(bvData, "bv_ls");
        mapView.setOperatingMode(operatingMode);
    }


    /* view layer */

    /**
     * Button action entry.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel undoes split mode: multi-select comes back, the selection is cleared, and the
            // normal buttons return.
            case R.id.iv_part_cancel: {
                mapView.setPartSingleSelect(false);
                mapView.clearSelection();
                editMode = EditMode.Normal;
                showNormalButtons();
                hintText.setText("");
                break;
            }

            case R.id.iv_part_accept: {
                acceptEdit();
                break;
            }

            case R.id.tv_part_reload: {
                showReloadDialog();
                break;
            }

            case R.id.tv_part_split: {
                // The three edit buttons share this guard: with no partitions, or outside mode 8,
                // only an information dialog is shown.
                if (!hasPartitions() || operatingMode != 8) {
                    showUnusableDialog(false);
                    return;
                }
                ArrayList<Partition> checked = getCheckedPartitions(mapView.getPartitionList());
                if (checked.size() != 1) {
                    showToast(R.string.hint_split);
                    return;
                }
                mapView.setPartSingleSelect(true); /* 设置组件为单选模式 */
                editMode = EditMode.Split; /* 进入拆分模式 */
                hintText.setText(R.string.hint_split);
                showEditButtons();
                // The user then draws the split line, and accept checks it against this partition.
                mapView.selectPartition(checked.get(0));
                break;
            }

            case R.id.tv_part_merge: {
                if (!hasPartitions() || operatingMode != 8) {
                    showUnusableDialog(false);
                    return;
                }
                // The mode is set before the count check, so a rejected tap still leaves editMode
                // at Merge.
                editMode = EditMode.Merge; /* 设置为合并模式 */
                ArrayList<Partition> checked = getCheckedPartitions(mapView.getPartitionList());
                // Merging needs exactly two checked rooms; one or three only show the hint.
                if (checked.size() != 2) {
                    showToast(R.string.hint_merge);
                    return;
                }
                showMergeDialog(checked);
                break;
            }

            case R.id.tv_part_named: {
                if (!hasPartitions() || operatingMode != 8) {
                    showUnusableDialog(false);
                    return;
                }
                editMode = EditMode.Named; /* 设置为命名模式 */
                ArrayList<Partition> checked = getCheckedPartitions(mapView.getPartitionList());
                if (checked.size() != 1) {
                    showToast(R.string.hint_name);
                    return;
                }
                showRenameDialog(checked.get(0));
                break;
            }
        }
    }

    /**
     * The reset request passes no callback; its outcome only shows up as a later 8156 response.
     */
    private void showReloadDialog() {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessageStyled(R.string.confirm_part_reload, R.drawable.shape_bg_share);
        dialog.setLeftButtonWithColor(getString(R.string.cancel), R.color.black,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }
        );
        dialog.setRightButtonWithColor(getString(R.string.confirm), R.color.black,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        partitionManager.resetMapData(robotInfo, null);
                    }
                }
        );
        dialog.show();
    }

    private void showRenameDialog(Partition partition) {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle(R.string.contacts_txt_remark);
        dialog.setLeftButtonWithColor(getString(R.string.cancel), R.color.black,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }
        );
        dialog.setRightButtonWithColor(getString(R.string.confirm), R.color.black,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The typed text is applied to the partition before the dialog closes.
                        String name = dialog.getInputText();
                        renamePartition(partition, name);
                        dialog.dismiss();
                        Logger.logTaggedVerbose("look------", dialog.getInputText());
                    }
                }
        );
        dialog.setTitle(R.string.rename_room);
        dialog.setupInput(null, getString(R.string.input_room_name), 20).show();
    }

    private void renamePartition(final Partition partition, String name) {
        // The name is put on the partition first, so the whole list sent by renameRooms already
        // carries it; on success the room is unchecked and the map redrawn.
        partition.displayRoomName = name;
        partitionManager.renameRooms(robotInfo, mapView.getPartitionList(), new MapEditController.Callback() {
            @Override
            public void onTimeout() {

            }

            @Override
            public void onSuccess() {
                partition.uncheck();
                mapView.postInvalidate();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Only split mode does anything here: it needs exactly one checked room and a drawn line that
     * crosses it before asking for confirmation.
     */
    private void acceptEdit() {
        ArrayList<Partition> checked = getCheckedPartitions(mapView.getPartitionList());
        switch (editMode) {
            case Merge:
                break;

            case Split: {
                if (checked.size() != 1) {
                    showToast(R.string.hint_split);
                    return;
                }
                boolean cut = isWallCrossingPartition(mapView.getPartitionLineList(), checked);
                if (!cut) {
                    showToast(R.string.split_line_outside);
                    return;
                }
                showSplitDialog(checked);
                break;
            }

            case Named:
                break;
        }
    }

    /**
     * @param partitions maybe one rectangle for now.
     * @return true if the line meets the partition's rectangle at two points
     */
    private boolean isWallCrossingPartition(ArrayList<Wall> lines, ArrayList<Partition> partitions) {
        // Only the first line and the first partition are tested; crossing means exactly two hits
        // on the rectangle, so a line passing through from outside to outside meets two edges and
        // counts, while a line ending inside meets one and does not.
        boolean cross = false;
        if (partitions == null || lines.size() == 0) {
            return cross;
        }
        // only one wall and one rect.
        Wall wall = lines.get(0);
        Partition partition = partitions.get(0);

        PointF point1 = new PointF(wall.getStartX(), wall.getStartY());
        PointF point2 = new PointF(wall.getEndX(), wall.getEndY());

        if (WallGeometry.getLineRectIntersections(partition.currentRect, point1, point2).size() == 2) {
            cross = true;
        }
        return cross;
    }

    /**
     * A null list gives an empty result, so callers can test the size without a null check.
     */
    private ArrayList<Partition> getCheckedPartitions(ArrayList<Partition> partitions) {
        ArrayList<Partition> checked = new ArrayList<Partition>();
        if (partitions == null) {
            return checked;
        }
        for (Partition p : partitions) {
            if (p.isChecked) {
                checked.add(p);
            }
        }
        return checked;
    }

    private boolean hasPartitions() {
        ArrayList<Partition> partitions = mapView.getPartitionList();
        return partitions != null && partitions.size() > 0;
    }

    /**
     * On confirm the merge is sent and the screen returns to normal at once, without waiting; the
     * updated map comes later through event 8156, and a timeout shows a toast and asks the robot
     * to enter edit mode again.
     */
    private void showMergeDialog(final ArrayList<Partition> partitions) {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessageStyled(R.string.confirm_merge, R.drawable.shape_bg_share);
        dialog.setLeftButtonWithColor(getString(R.string.cancel), R.color.black,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }
        );
        dialog.setRightButtonWithColor(getString(R.string.confirm), R.color.black,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        partitionManager.mergeRooms(robotInfo, partitions, new MapEditController.Callback() {
                            @Override
                            public void onTimeout() {
                                showToast(R.string.hint_part_edit_timeout);
                                partitionManager.enterEditMode(robotInfo, null);
                            }

                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {

                            }
                        });
                        editMode = EditMode.Normal;
                        hintText.setText("");
                        showNormalButtons();
                    }
                }
        );
        dialog.show();
    }

    /**
     * The split request carries the map image info and the drawn line list along with the room;
     * the selection and single-select mode are reset right after sending, and a timeout is handled
     * as for merge.
     */
    private void showSplitDialog(final ArrayList<Partition> partitions) {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessageStyled(R.string.confirm_split, R.drawable.shape_bg_share);
        dialog.setLeftButtonWithColor(getString(R.string.cancel), R.color.black,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }
        );
        dialog.setRightButtonWithColor(getString(R.string.confirm), R.color.black,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        partitionManager.splitRoom(robotInfo, mapView.getImgInfo(), mapView.getPartitionLineList(), partitions, new MapEditController.Callback() {
                            @Override
                            public void onTimeout() {
                                showToast(R.string.hint_part_edit_timeout);
                                partitionManager.enterEditMode(robotInfo, null);
                            }

                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {

                            }
                        });
                        mapView.clearSelection();
                        editMode = EditMode.Normal;
                        hintText.setText("");
                        mapView.setPartSingleSelect(false);
                        showNormalButtons();
                    }
                }
        );
        dialog.show();
    }

    /**
     * When finish is true, closing the dialog also closes the screen; every call here passes
     * false.
     */
    private void showUnusableDialog(final boolean finish) {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessageStyled(R.string.hint_part_unusable, R.drawable.shape_bg_share);
        dialog.setSingleButtonWithColor(getString(R.string.dialog_know), R.color.black,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (finish) {
                            finish();
                        }
                    }
                }
        );
        dialog.show();
    }

    private void showNormalButtons() {
        editButtons.setVisibility(View.GONE);
        normalButtons.setVisibility(View.VISIBLE);
    }

    private void showEditButtons() {
        normalButtons.setVisibility(View.INVISIBLE);
        editButtons.setVisibility(View.VISIBLE);
    }

    /**
     * Cancelling the previous toast keeps quick repeated taps from queuing a row of messages.
     */
    private void showToast(@StringRes int res) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(this, res, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }



    /* data layer */

    public void onEventMainThread(EventBean event) {
        // Event 8156 carries a JSON string with "thing_name" and a "data" object; only responses
        // for this robot (compared without case) that have data are handled.
        if (8156 == event.getWhat()) {
            String text = (String) event.getObj();
            try {
                JSONObject obj = new JSONObject(text);
                String name = obj.optString("thing_name");
                JSONObject data = obj.optJSONObject("data");
                if (!thingName.equalsIgnoreCase(name)) {
                    return;
                }
                if (data == null) {
                    return;
                }
                handleCommandResponse(data.toString());
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    private void handleCommandResponse(String text) {
        try {
            JSONObject obj = new JSONObject(text);
            String cmd = obj.optString("cmd");
            String notifyInfo = obj.optString("notify_info");
            // A missing result_code reads as -1 and is treated as a failure.
            int code = obj.optInt("result_code", -1);
            // A payload is handled when it has a cmd, or when notify_info is "zone_cmd_rsp"; for
            // example {"notify_info":"zone_cmd_rsp","result_code":0} passes even without a cmd.
            if (TextUtils.isEmpty(cmd) && !notifyInfo.equalsIgnoreCase("zone_cmd_rsp")) {
                return;
            }
            Logger.logTaggedVerbose("look------应答：", text);
            // Read before dismissProgress, so the toasts only appear for a request this screen is
            // still waiting on.
            boolean loading = partitionManager.isProgressShowing();
            // Success: "map updated" is shown only if editing was already allowed and a request
            // was pending; then the mode becomes 8 and the map is rebuilt from the response.
            if (code == 0) {
                if (operatingMode == 8 && loading) {
                    showToast(R.string.map_updated);
                }
                operatingMode = 8;
                mapView.setOperatingMode(operatingMode);
                mapView.loadMapWithUpdate(bvData, text, true);
            } else if (operatingMode != 8) {
                showUnusableDialog(false);
            } else if (loading) {
                showToast(R.string.toast_hand_error);
            }
            partitionManager.dismissProgress();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    private Runnable reuploadTask = new Runnable() {
        @Override
        public void run() {
            // The task posts itself again 15 seconds ahead before sending, so it keeps repeating
            // until onStop clears the handler.
            scheduleReupload(true);
            String appKey = TApplication.getLoginKey();
            AwsCommandSender.sendMapReupload(robotInfo.getThing_Name(), robotInfo.getSub_type(), appKey, false);
        }
    };

    private void scheduleReupload(boolean delayed) {
        // Removing first keeps at most one copy pending; delayed=false runs the task at once.
        handler.removeCallbacks(reuploadTask);
        handler.postDelayed(reuploadTask, delayed ? 15_000 : 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Older robots start the reupload loop on every resume; onStop removes every pending post,
        // which stops the loop while the screen is hidden.
        if (!newVersion) {
            scheduleReupload(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected boolean tintBar() {
        return false;
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }
}
