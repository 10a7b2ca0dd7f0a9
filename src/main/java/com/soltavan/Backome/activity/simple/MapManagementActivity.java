/*
 * Shows the robot's maps and sends each action the user takes on a map through a confirm or naming
 * dialog, and from there to MapListPresenter. getContentViewId reads the thing name and map type
 * from the intent and looks up robotInfo. init then builds one mapItems list that the presenter
 * fills and MapManagementAdapter displays, and it starts the first list request. The presenter
 * reports back through the MapListListener callbacks, which refresh the adapter or close the
 * screen, while the adapter reports taps through onMapAction. Event-bus posts for the same thing
 * name either complete a map reuse or reload the list.
 */
package com.soltavan.Backome.activity.simple;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yg.mapfactory.model.LaserMapData;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.activity.simple.management.MapActionListener;
import com.soltavan.Backome.activity.simple.management.MapItem;
import com.soltavan.Backome.activity.simple.management.MapListListener;
import com.soltavan.Backome.activity.simple.management.MapListPresenter;
import com.soltavan.Backome.activity.simple.management.MapManagementEditActivity;
import com.soltavan.Backome.activity.simple.management.MapOperation;
import com.soltavan.Backome.activity.simple.visual.ValueCache;
import com.soltavan.Backome.adapter.MapManagementAdapter;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.MapManagementBean;
import com.soltavan.Backome.model.ReuseMapResult;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.StatusBarUtils;
import com.soltavan.Backome.view.dialog.CustomDialog;
import com.soltavan.Backome.view.dialog.MapUpdateDialog;

import java.util.ArrayList;

import robotstore.RobotInfoManager;

public class MapManagementActivity extends BaseActivity implements MapListListener, MapActionListener {
    /**
     * Request code for the edit screen; onActivityResult reloads the list only for results that
     * carry this code.
     */
    private static final int REQUEST_EDIT_MAP = 1;
    private RecyclerView recyclerView;
    private RobotInfo robotInfo;
    private MapManagementAdapter adapter;
    private MapListPresenter presenter;
    private String thingName;
    /**
     * The same list instance goes to both the presenter and the adapter in init, so the
     * presenter's changes show up once the adapter is notified.
     */
    private ArrayList<MapItem> mapItems;
    /**
     * Set only when the user confirms use in showUseDialog; showMapUsedToast reads the map name
     * from it.
     */
    private MapItem selectedItem;
    private String mapType;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LaserMapData laserMapData;

    /**
     * The confirm button ignores empty input, so the dialog stays open until a name is typed or
     * the user cancels. A non-empty name goes to the presenter's remote rename.
     */
    private void showRenameDialog(final MapItem item) {
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle(R.string.set_map_name);
        dialog.setLeftButtonWithColorDismiss(getString(R.string.cancel), getResources().getColor(R.color.black), null);
        dialog.setRightButtonWithColor(getString(R.string.confirm), getResources().getColor(R.color.def_btn_bg_def), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String editName = dialog.getInputText();
                if (!TextUtils.isEmpty(editName)) {
                    dialog.dismiss();
                    presenter.renameMapRemote(editName, item);
                }
            }
        });
        dialog.showInputText("", R.drawable.shape_bg_search_edit);
        dialog.show();
    }

    private void showMapUsedToast() {
        if (selectedItem == null) {
            return;
        }
        String mapName = selectedItem.getMapBean().getMap_Name();
        // A null map name becomes an empty string so the formatted toast text can still be built.
        if (mapName == null) {
            mapName = "";
        }
        String msg = String.format(getString(R.string.map_used_successfully), mapName);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reached from onMapSelected. Giving up deletes the map through the presenter, and updating
     * leads into the remote rename dialog.
     */
    private void showUnsavedMapDialog(final MapItem item) {
        new MapUpdateDialog(context, robotInfo)
                .setMapData(item.getMapData(), mapType)
                .setLeftButton(getString(R.string.give_up), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.deleteMap(item);
                    }
                })
                .setRightButton(getString(R.string.update), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showRenameDialog(item);
                    }
                })
                .show();
    }

    /**
     * Offered when MAP_SAVE finds an unsaved map already in the list. Covering renames the online
     * item locally, using the unsaved item's name.
     */
    private void showCoverMapDialog(final MapItem localItem, final MapItem onLineItem) {
        new MapUpdateDialog(context, robotInfo)
                .setMapData(onLineItem.getMapData(), mapType)
                .setTitleText(getString(R.string.map_uploading))
                .setDescription(getString(R.string.hint_map_uploading))
                .setLeftButton(getString(R.string.wait), null)
                .setRightButton(getString(R.string.cover), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String mapName = localItem.getMapBean().getMap_Name();
                        presenter.renameMapLocal(mapName, onLineItem);
                    }
                }).show();
    }

    /**
     * Returns the id of the first item whose status is CURRENT, ignoring case, and skips items
     * with a null bean. Returns an empty string when no item matches, and EDIT passes that on
     * unchanged.
     */
    private String findCurrentMapId() {
        for (MapItem item : mapItems) {
            MapManagementBean map = item.getMapBean();
            if (map != null && "CURRENT".equalsIgnoreCase(map.getMap_Status())) {
                return map.getMap_Id();
            }
        }
        return "";
    }

    /**
     * An item whose map id equals "-1" counts as the unsaved map. Returns the first such item, or
     * null when there is none or when init has not yet built the list.
     */
    private MapItem findUnsavedItem() {
        if (mapItems == null) {
            return null;
        }
        for (MapItem item : mapItems) {
            if ("-1".equalsIgnoreCase(item.getMapBean().getMap_Id())) {
                return item;
            }
        }
        return null;
    }

    private void setupRefresh() {
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.def_btn_bg_def));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.requestMapList();
                // The spinner is turned off as soon as requestMapList returns, not when
                // onMapListUpdated fires later.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void setupTitleBar() {
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setStatusBarDarkMode(this, true);
        // The status bar is made transparent, so the title view gets top padding equal to its
        // height to keep the title clear of the system icons.
        int statusHeight = CommonUtils.getStatusBarHeight(context);
        titleView.setTopPaddingHeight(statusHeight, R.color.colorPrimaryTrans);
        titleView.setBackgroundAndLine(R.color.colorPrimaryTrans, false);
        titleView.setBackBtn(R.string.back);
        titleView.setBackBtnImg(R.drawable.img_title_back_2);
        titleView.setTitle(R.string.map_management);
    }

    /**
     * On "success" the screen closes only while the presenter's dialog is still showing; a success
     * that arrives after that dialog is gone is ignored. Any other value dismisses the dialog and
     * shows an error toast. Exceptions, such as those from a null result, are caught and printed.
     */
    private void handleReuseResult(ReuseMapResult result) {
        try {
            if ("success".equalsIgnoreCase(result.getSelect_hismap())) {
                if (presenter.isDialogShowing()) {
                    presenter.dismissDialog();
                    showMapUsedToast();
                    finishWithResult();
                }
            } else {
                presenter.dismissDialog();
                Toast.makeText(context, context.getString(R.string.toast_hand_error),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the intent_boolean extra to true under result code RESULT_CANCELED and closes the
     * screen.
     */
    private void finishWithResult() {
        Intent data = new Intent();
        data.putExtra("intent_boolean", true);
        setResult(RESULT_CANCELED, data);
        finish();
    }

    /**
     * Same prompt as showRenameDialog, but the name goes to renameMapLocal. Used for MAP_SAVE when
     * no unsaved map is present.
     */
    private void showSaveNameDialog(final MapItem item) {
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle(R.string.set_map_name);
        dialog.setLeftButtonWithColorDismiss(getString(R.string.cancel), getResources().getColor(R.color.black), null);
        dialog.setRightButtonWithColor(getString(R.string.confirm), getResources().getColor(R.color.def_btn_bg_def), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String editName = dialog.getInputText();
                if (!TextUtils.isEmpty(editName)) {
                    dialog.dismiss();
                    presenter.renameMapLocal(editName, item);
                }
            }
        });
        dialog.showInputText("", R.drawable.shape_bg_search_edit);
        dialog.show();
    }

    /**
     * Both buttons dismiss the dialog; only confirm asks the presenter to clear this map.
     */
    private void showResetDialog(final MapItem item) {
        new CustomDialog(context).setMessageText(getString(R.string.hint_map_reset))
                .setLeftButtonWithColorDismiss(getString(R.string.cancel), getResources().getColor(R.color.black), null)
                .setRightButtonWithColorDismiss(getString(R.string.ok), getResources().getColor(R.color.def_btn_bg_def), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.clearMap(item);
                    }
                }).show();
    }

    private void showUseDialog(final MapItem item) {
        new CustomDialog(context).setMessageText(getString(R.string.hint_map_use))
                .setLeftButtonWithColorDismiss(getString(R.string.cancel), getResources().getColor(R.color.black), null)
                .setRightButtonWithColorDismiss(getString(R.string.ok), getResources().getColor(R.color.def_btn_bg_def), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stored before useMap so the success toast can name the map when the
                        // reuse result arrives later.
                        selectedItem = item;
                        presenter.useMap(item);
                    }
                }).show();
    }

    /**
     * Handles an action tapped in the adapter. MAP_UPDATE goes straight to the presenter, and each
     * other operation first opens a dialog or the edit screen.
     */
    @Override
    public void onMapAction(final MapItem item, MapOperation op) {
        switch (op) {
            case MAP_RESET:
                showResetDialog(item);
                break;
            case MAP_SAVE:
                // If an unsaved map already exists, the cover dialog replaces the name prompt, so
                // the two maps are reconciled instead of saving a second one.
                MapItem localMap = findUnsavedItem();
                if (localMap != null) {
                    showCoverMapDialog(localMap, item);
                } else {
                    showSaveNameDialog(item);
                }
                break;
            case MAP_USE:
                showUseDialog(item);
                break;
            case MAP_UPDATE:
                presenter.syncMapName(item);
                break;
            case EDIT:
                // The edit screen gets the robot, this map's bean and the current map id, which is
                // empty when no map is CURRENT. It is started for a result so that
                // onActivityResult can reload the list.
                String currentId = findCurrentMapId();
                Bundle bundle = new Bundle();
                bundle.putParcelable("intent_bean", robotInfo);
                bundle.putParcelable("intent_bean2", item.getMapBean());
                bundle.putString("intent_str", currentId);
                ActivityNavigator.startForResult(context, MapManagementEditActivity.class, bundle, REQUEST_EDIT_MAP);
                break;
        }
    }

    /**
     * A true value is treated as a finished map use: it shows the toast and closes the screen with
     * a result. A false value does nothing.
     */
    @Override
    public void onLoadingState(boolean loading) {
        if (loading) {
            showMapUsedToast();
            finishWithResult();
        }
    }

    @Override
    public void onMapSelected(MapItem item) {
        showUnsavedMapDialog(item);
    }

    @Override
    public void onMapListUpdated() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCurrentMapCleared() {
        finishWithResult();
    }

    @Override
    protected void findViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
    }

    @Override
    protected int getContentViewId() {
        // The thing name and the map type come from the launching intent. robotInfo is
        // looked up by that thing name, and init and event matching use these fields.
        thingName = getIntent().getStringExtra("intent_str");
        mapType = getIntent().getStringExtra("intent_str2");
        robotInfo = RobotInfoManager.getInstance().getRobotInfo(thingName);
        return R.layout.a_map_management;
    }

    /**
     * Order matters here. mapItems must exist before the presenter and adapter receive it, and the
     * presenter must exist before the cached LaserMapData is handed to it. The adapter must also
     * be attached before requestMapList, so its callbacks have something to notify.
     */
    @Override
    protected void init() {
        setupTitleBar();
        setupRefresh();
        mapItems = new ArrayList<MapItem>();
        presenter = new MapListPresenter(mapItems, robotInfo, this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // ValueCache is keyed by thing name; any value that is not a LaserMapData, including null,
        // is not passed on.
        Object mapObj = ValueCache.getInstance().getValue(thingName);
        if (mapObj instanceof LaserMapData) {
            this.laserMapData = (LaserMapData) mapObj;
            presenter.setLaserMapData(laserMapData);
        }
        recyclerView.setHasFixedSize(true);
        // With no item animator, notifyItemChanged in onMapDataLoaded redraws a row without a
        // change animation.
        recyclerView.setItemAnimator(null);
        adapter = new MapManagementAdapter(context, mapItems, this, robotInfo);
        recyclerView.setAdapter(adapter);
        // 获取地图数据
        presenter.requestMapList();
    }

    @Override
    public void ServiceConnected() {
    }

    @Override
    public void ServiceDisconnected() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected boolean tintBar() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data intent is ignored, even for REQUEST_EDIT_MAP.
        if (data == null) return;
        if (requestCode == REQUEST_EDIT_MAP) {
            boolean update = data.getBooleanExtra("intent_boolean", false);
            if (update) presenter.requestMapList();
        }
    }

    /**
     * Receives event-bus posts on the main thread. Both handled codes carry a ReuseMapResult, and
     * a result is used only when its thing name matches this screen's, ignoring case. Code 8155
     * goes to handleReuseResult, and code 8157 closes the loading dialog and reloads the list.
     */
    public void onEventMainThread(EventBean event) {
        if (8155 == event.getWhat()) {
            try {
                ReuseMapResult result = (ReuseMapResult) event.getObj();
                String thingName = result.getThing_name();
                if (this.thingName.equalsIgnoreCase(thingName)) {
                    handleReuseResult(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (8157 == event.getWhat()) {
            ReuseMapResult result = (ReuseMapResult) event.getObj();
            String thingName = result.getThing_name();
            if (this.thingName.equalsIgnoreCase(thingName)) {
                LoadingDialogHelper.dismissLoadingDialog();
                presenter.requestMapList();
            }
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Only the row at the given position is redrawn, not the whole list.
     */
    @Override
    public void onMapDataLoaded(MapItem mapItem, int position) {
        adapter.notifyItemChanged(position);
    }
}
