/*
 * Lists a robot's past cleaning records with overall totals. A record can be deleted by swiping,
 * and tapping one opens MapDetailActivity. init builds the adapter over the records list, attaches
 * a one-button delete swipe menu and shows a loading dialog. It then starts two independent
 * CloudApi requests: one for the header totals and one for the list of record file names.
 * parseRecord turns each file name into a HistoryMapData, taking date, clean time and area from
 * underscore-separated fields. The records list is shared with the adapter, and list positions
 * from taps and swipes index straight into it.
 */
package com.soltavan.Backome.activity.record;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.adapter.HistoryAdapter;
import com.soltavan.Backome.function.CloudApi;
import com.soltavan.Backome.function.ResponseCallback;
import com.soltavan.Backome.model.BaseResponse;
import com.soltavan.Backome.model.HistoryMapData;
import com.soltavan.Backome.model.HistoryMapListResponse;
import com.soltavan.Backome.model.HistoryMapStatisticsResponse;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.GsonProvider;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.view.swipemenulistview.SwipeMenu;
import com.soltavan.Backome.view.swipemenulistview.SwipeMenuCreator;
import com.soltavan.Backome.view.swipemenulistview.SwipeMenuItem;
import com.soltavan.Backome.view.swipemenulistview.SwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class RecordDetailActivity extends BaseActivity {

    private RobotInfo robotInfo;
    private SwipeMenuListView listView;
    private TextView cleanAreaText, cleanTimeText, cleanCountText;
    /**
     * Backing list of the adapter: entries are added or removed in place and then
     * notifyDataSetChanged is called, so this instance must not be replaced.
     */
    private ArrayList<HistoryMapData> records = new ArrayList<>();

    private HistoryAdapter adapter;
    private SwipeMenuCreator menuCreator;
    int pageSize = 20;
    /**
     * Set while a list request is in flight so that a second loadRecords call returns early; both
     * callback branches clear it.
     */
    boolean loading = false;

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

    /**
     * Fetches the overall totals; on failure the header labels are left unchanged.
     */
    private void loadStatistics() {
        new CloudApi().getCleanRecord(robotInfo, new ResponseCallback() {
            @Override
            public void onResponse(BaseResponse baseResponse) {
                if (baseResponse.success()) {
                    HistoryMapStatisticsResponse response = GsonProvider.getGson().fromJson(GsonProvider.getGson().toJson(baseResponse.getData()), HistoryMapStatisticsResponse.class);
                    showStatistics(response);
                }
            }
        });

    }

    /**
     * Deletes the record's file on the server first and removes it from the local list only after
     * success, so a failed delete leaves the row in place.
     */
    private void deleteRecord(final HistoryMapData record) {
        LoadingDialogHelper.showLoadingTextCancelable(this, "", true, true);
        new CloudApi().deleteHistoryMaps(robotInfo, record.getFileName(), new ResponseCallback() {
            @Override
            public void onResponse(BaseResponse baseResponse) {
                LoadingDialogHelper.dismissLoadingDialog();

                if (baseResponse.success()) {
                    try {
                        // List.remove(Object) drops the first entry equal to the record that the
                        // swipe position picked.
                        records.remove(record);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Appends without clearing, so each call adds the returned file names after the existing rows;
     * if the response has a null list, only the adapter is refreshed.
     */
    private void appendRecords(HistoryMapListResponse response) {
        if (response == null) {
            return;
        }

        if (response.getMap_list() != null) {
            for (String record : response.getMap_list()) {
                records.add(parseRecord(record));
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void showStatistics(HistoryMapStatisticsResponse response) {
        if (response == null) {
            return;
        }
        // Divides by 60 and keeps one decimal: for 125, 125 / 6 = 20.83, which rounds to 21, and
        // 21 / 10 = 2.1.
        cleanTimeText.setText(String.valueOf(Math.round(response.getClean_time() / 6f) / 10f));
        // Rounds to one decimal: 12.345 * 10 = 123.45, which rounds to 123, and 123 / 10 = 12.3.
        cleanAreaText.setText(String.valueOf(Math.round(response.getClean_area() * 10D) / 10f));
        cleanCountText.setText(String.valueOf(response.getClean_count()));
    }

    /**
     * Builds a record from a file name such as T_125_12.5.json, with T in seconds. The file name
     * is always kept. fields[0] is formatted as a date, fields[1] gives 125 / 6 = 20.83, rounded
     * to 21, / 10 = 2.1 as clean time, and fields[2] gives 12.5 as the area.
     */
    public static HistoryMapData parseRecord(String raw) {
        HistoryMapData record = new HistoryMapData();
        try {
            record.setFileName(raw);

            raw = raw.replaceAll(".json", "");
            String[] fields = raw.split("_");
            // With two or fewer fields only the file name is set, and the date, time and area are
            // left unset.
            if (fields.length <= 2) {
                return record;
            }
            // The seconds are multiplied by a long 1000, so the millisecond value is computed in
            // long and does not overflow int.
            record.setDate(formatDate(Integer.parseInt(fields[0]) * 1000L, "yyyy-MM-dd HH:mm"));
            record.setCleanTime(Math.round(Double.parseDouble(fields[1]) / 6) / 10D);
            record.setCleanArea(Double.parseDouble(fields[2]));
        } catch (Exception e) {
            // A bad field is only logged; fields set before it stay in place, and the record is
            // still returned.
            e.printStackTrace();
        }
        return record;
    }

    public static String formatDate(long millis, String pattern) {
        Date date = new Date(millis);
        // Formats in the device's default locale and time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    private void loadRecords() {
        if (loading) {
            return;
        }
        loading = true;
        new CloudApi().getHistoryMapList(robotInfo, new ResponseCallback() {
            @Override
            public void onResponse(BaseResponse baseResponse) {
                // The loading dialog shown in init is dismissed and the loading flag is cleared in
                // both branches.
                if (baseResponse.success()) {
                    LoadingDialogHelper.dismissLoadingDialog();
                    loading = false;
                    HistoryMapListResponse response = GsonProvider.getGson().fromJson(GsonProvider.getGson().toJson(baseResponse.getData()), HistoryMapListResponse.class);
                    appendRecords(response);
                } else {
                    LoadingDialogHelper.dismissLoadingDialog();
                    loading = false;
                }
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.a_record;
    }

    @Override
    protected void findViews() {
        listView = (SwipeMenuListView) findViewById(R.id.record_listView);
        cleanTimeText = (TextView) findViewById(R.id.tv_clean_time);
        cleanAreaText = (TextView) findViewById(R.id.tv_clean_area);
        cleanCountText = (TextView) findViewById(R.id.tv_clean_times);

    }

    @Override
    protected void init() {

        if (getIntent().getExtras() != null) {
            robotInfo = getIntent().getExtras().getParcelable("intent_bean");
        }

        titleView.setTitle(R.string.cleaning_record);
        titleView.setBackBtn(R.string.back);
        titleView.setBackgroundAndLine(R.color.trans, false);

        // The adapter is given the records list itself, and later appends and removals act on that
        // list.
        adapter = new HistoryAdapter(context, records, R.layout.item_clean_record);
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

        // One loading dialog covers both requests; only the list request's callback dismisses it.
        LoadingDialogHelper.showLoadingTextCancelable(this, "", true, true);
        loadStatistics();
        loadRecords();
    }

    @Override
    protected void setListener() {

        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The position indexes records directly; the swipe menu has a single item, so
                // index is not checked.
                deleteRecord(records.get(position));
                return true;
            }
        });

        listView.setOnListItemClickListener(new SwipeMenuListView.OnListItemClickListener() {
            @Override
            public boolean onListItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("intent_bean", robotInfo);
                // The robot goes under intent_bean and the record under intent_bean2, which is
                // what MapDetailActivity.init reads.
                bundle.putParcelable("intent_bean2", records.get(position));
                ActivityNavigator.start(context, MapDetailActivity.class, bundle);
                return true;
            }
        });

    }
}
