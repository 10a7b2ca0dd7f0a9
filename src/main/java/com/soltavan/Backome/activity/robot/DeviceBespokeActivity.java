/*
 * Lists a robot's scheduled auto tasks and lets the user add, edit, delete and switch them on or
 * off through CloudApi. init builds the adapter over the tasks list, wires a title-bar Add action
 * and a one-button delete swipe menu, shows a loading dialog and calls loadTasks. loadTasks
 * replaces the list's contents from the server and shows either an empty hint or an error hint. It
 * also runs after a successful delete and when an EventBean with what code 8127 arrives. Each
 * loadTasks response dismisses the loading dialog, so every caller shows the dialog before calling
 * it.
 */
package com.soltavan.Backome.activity.robot;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.adapter.BespokeAdapter;
import com.soltavan.Backome.function.CloudApi;
import com.soltavan.Backome.function.ResponseCallback;
import com.soltavan.Backome.model.BaseResponse;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.lambda.AutoTask;
import com.soltavan.Backome.model.lambda.AutoTaskInfo;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.GsonProvider;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.ToastUtils;
import com.soltavan.Backome.view.QwSwitchBtn;
import com.soltavan.Backome.view.pullview.PullToRefreshSwipeMenuListView;
import com.soltavan.Backome.view.swipemenulistview.SwipeMenu;
import com.soltavan.Backome.view.swipemenulistview.SwipeMenuCreator;
import com.soltavan.Backome.view.swipemenulistview.SwipeMenuItem;
import com.soltavan.Backome.view.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class DeviceBespokeActivity extends BaseActivity implements BespokeAdapter.OnTaskCheckedListener {

    private RobotInfo robotInfo;
    private PullToRefreshSwipeMenuListView pullListView;
    private SwipeMenuListView listView;
    private SwipeMenuCreator menuCreator;
    private BespokeAdapter adapter;

    /**
     * Shared with the adapter: positions from taps, swipes and switch toggles index into it, and
     * loadTasks refills it in place rather than replacing it.
     */
    private List<AutoTask> tasks = new ArrayList<>();

    private boolean loaded = true;
    private View emptyView;
    private TextView hintText;

    @Override
    protected int getContentViewId() {
        return R.layout.a_device_bespoke;
    }

    @Override
    protected void findViews() {
        pullListView = findViewById(R.id.bespoke_listView);
        // The swipe menu and click listeners go on the list inside the pull-to-refresh wrapper,
        // not on the wrapper itself.
        listView = (SwipeMenuListView) pullListView.getRefreshableView();
        emptyView = findViewById(R.id.errorRobot_group);
        hintText = findViewById(R.id.errorRobot_txt_hint);
    }

    @Override
    public void onTaskChecked(int position, boolean isChecked, QwSwitchBtn view) {
        setTaskEnabled(tasks.get(position), isChecked);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    protected void init() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            finishNoAnim();
            return;
        }

        robotInfo = getIntent().getExtras().getParcelable("intent_bean");

        titleView.setTitle(R.string.bespoke);
        titleView.setBackBtn(R.string.cancel);
        titleView.setRightText(getString(R.string.add), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("intent_bean", robotInfo);
                // Switch devices, chosen by sub_type, open SwitchBespokeAddActivity without a
                // result; other devices open DeviceBespokeAddActivity with request code 1000.
                if (RobotUtils.isSwitchDevice(robotInfo.getSub_type())) {
                    ActivityNavigator.start(context, SwitchBespokeAddActivity.class, bundle);
                } else ActivityNavigator.startForResult(context, DeviceBespokeAddActivity.class, bundle, 1000);
            }
        });

        // The adapter gets this activity as its OnTaskCheckedListener, so switch changes reach
        // onTaskChecked.
        adapter = new BespokeAdapter(context, tasks, R.layout.item_device_bespoke, this);
        listView.setAdapter(adapter);

        // step 1. create a SwipeMenuCreator
        menuCreator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        context);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(254, 114, 82)));
                // set item width
                deleteItem.setWidth(CommonUtils.dpToPx(context, 68.0f));

                deleteItem.setTitle(R.string.del);
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        // set creator
        listView.setMenuCreator(menuCreator);

        LoadingDialogHelper.showLoadingById(context, R.string.process_loading, true);
        loadTasks();

    }


    public void onEventMainThread(EventBean eventBean) {
        // Only what code 8127 triggers a reload; any other code is ignored.
        if (8127 == eventBean.getWhat()) {
            LoadingDialogHelper.showLoadingById(context, R.string.process_loading, true);
            loadTasks();
        }
    }

    @Override
    protected void setListener() {

        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Deletes the task at the swiped position; the menu has a single item, so index is
                // not checked.
                deleteTask(tasks.get(position));
                return true;
            }
        });

        listView.setOnListItemClickListener(new SwipeMenuListView.OnListItemClickListener() {
            @Override
            public boolean onListItemClick(int position) {
                Bundle bundle = new Bundle();
                AutoTask bean = tasks.get(position);
                bundle.putParcelable("intent_bean", robotInfo);
                bundle.putParcelable("intent_bean2", bean);
                // Editing reuses DeviceBespokeAddActivity with the same request code 1000 as
                // adding, passing the tapped task as intent_bean2.
                ActivityNavigator.startForResult(context, DeviceBespokeAddActivity.class, bundle, 1000);
                return true;
            }
        });

    }

    /**
     * Deletes by auto id. On success the dialog stays up while loadTasks refreshes the list and
     * then dismisses it. On failure the dialog is dismissed here and a toast is shown, leaving the
     * list unchanged.
     */
    private void deleteTask(final AutoTask task) {
        LoadingDialogHelper.showLoadingById(context, R.string.process_loading, true);
        new CloudApi().deleteAutoTasks(task.getAuto_id(), new ResponseCallback() {
            @Override
            public void onResponse(BaseResponse baseResponse) {
                if (baseResponse.success()) {
                    loadTasks();
                    Toast.makeText(DeviceBespokeActivity.this, R.string.toast_delete_success, Toast.LENGTH_SHORT).show();
                } else {
                    LoadingDialogHelper.dismissLoadingDialog();
                    ToastUtils.showResToast(context, R.string.toast_delete_failed);
                }
            }
        });

    }

    /**
     * Sends the new on or off state for one task; a failed request only shows an error toast.
     */
    private void setTaskEnabled(final AutoTask task, boolean enabled) {
        new CloudApi().switchAutoTask(task.getAuto_id(), enabled, new ResponseCallback() {
            @Override
            public void onResponse(BaseResponse baseResponse) {
                LoadingDialogHelper.dismissLoadingDialog();
                if (!baseResponse.success()) {
                    ToastUtils.showResToast(context, R.string.toast_hand_error);
                }
            }
        });

    }

    private void loadTasks() {

        // Fetches by the robot's thing name; the dialog is dismissed first, whatever the result.
        new CloudApi().getAutoTask(robotInfo.getThing_Name(), new ResponseCallback() {
            @Override
            public void onResponse(BaseResponse baseResponse) {
                LoadingDialogHelper.dismissLoadingDialog();
                if (baseResponse.success()) {
                    // getData is serialized to JSON and parsed again to turn the untyped payload
                    // into AutoTaskInfo.
                    AutoTaskInfo info = GsonProvider.getGson().fromJson(GsonProvider.getGson().toJson(baseResponse.getData()), AutoTaskInfo.class);

                    List<AutoTask> infoList = info.getAuto_list();
                    // Clearing and refilling keeps the list instance the adapter holds, so
                    // notifyDataSetChanged shows the new rows.
                    tasks.clear();
                    tasks.addAll(infoList);

                    adapter.notifyDataSetChanged();

                    // The hint text is reset to the no-tasks message on each success, because a
                    // failure replaces it with an error message.
                    hintText.setText(R.string.bespoke_no);
                    // INVISIBLE rather than GONE keeps the empty view's space in the layout when
                    // there are tasks.
                    emptyView.setVisibility(tasks.size() == 0 ? View.VISIBLE : View.INVISIBLE);
                } else {
                    // On failure the old rows stay in the list and the empty view shows the error
                    // message.
                    hintText.setText(R.string.news_txt_error);
                    emptyView.setVisibility(View.VISIBLE);
                }

            }
        });
    }
}
