/*
 * Shows a device's energy figures: a line chart of daily consumption, its current power in watts,
 * and money saved today and in total. The money figures come from saved watt-hours and a locally
 * stored price. init fills every view from the RobotInfo passed in the intent, and later status
 * events for the same device refresh the chart, power and savings. The price is edited in
 * SetPowerPriceActivity, which is started for a result, and it is stored when it comes back. A
 * DelayedTask is built in init, submitted in onResume, cancelled in onPause and released in
 * onDestroy.
 */
package com.soltavan.Backome.activity.socket;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.RobotStatus;
import com.soltavan.Backome.utils.DelayedTask;
import com.soltavan.Backome.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功率统计页面
 *
 */
public class PowerStatisticActivity extends BaseActivity implements View.OnClickListener {
    private LineChartView lineChart;
    private TextView setPriceBtn;
    private TextView localPriceView;
    private TextView currentPowerView;
    private RobotInfo robotInfo;
    private DelayedTask syncTask;
    private TextView todaySaveView;
    private TextView totalSaveView;
    /**
     * Both saved-energy counts are cached so that updateSaveMoney can recompute the money after a
     * price change without waiting for a new status report.
     */
    private int totalSaveWh;
    private int todaySaveWh;

    @Override
    protected boolean useEventBus() {
        return true;
    }


    /**
     * dateLabels and usedWhValues are parallel lists: index i in each refers to the same day, and
     * loadChartData rebuilds both together before handing them to the chart.
     */
    List<String> dateLabels = new ArrayList<>();
    List<Integer> usedWhValues = new ArrayList<>();
    /**
     * Price per kilowatt-hour; it stays 0 until a parsable price is shown, so until then both
     * savings read 0.
     */
    private double powerPrice = 0;


    /**
     * Rebuilds the chart from a JSON array of objects with "date" and "use_W_h". A missing field
     * becomes "" or 0 through the opt methods. If the JSON is malformed, the entries parsed before
     * the error are kept and the chart is still updated with them.
     */
    private void loadChartData(String energyInfo) {
        dateLabels.clear();
        usedWhValues.clear();

        try {
            JSONArray array = new JSONArray(energyInfo);
            for (int i = 0; i < array.length(); i++) {
                JSONObject entry = array.getJSONObject(i);
                String date = entry.optString("date");
                int useWh = entry.optInt("use_W_h");
                entry.optInt("save_W_h");

                // Underscores in the date become dots, so "03_15" is shown as "03.15".
                dateLabels.add(date.replace("_", "."));
                usedWhValues.add(useWh);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 更新图表
        lineChart.setChartData(dateLabels, usedWhValues);


    }


    private void initTitleBar() {
        titleView.setLeftImage(R.drawable.img_title_back_2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PowerStatisticActivity.this.finish();
            }
        });

        titleView.setTitle(getResources().getString(R.string.power_statistic));
    }

    private void showCurrentPower(int power) {
        currentPowerView.setText(power + "W");
    }

    /**
     * 显示电力单价
     */
    private void showPowerPrice(String powerPrice) {
        // Double.valueOf throws NumberFormatException on non-numeric text before any state
        // changes, so the field and the label keep their old values; every caller catches it.
        this.powerPrice = Double.valueOf(powerPrice);
        // The label shows the string as it was given, not the parsed number.
        localPriceView.setText(String.format(getString(R.string.format_local_price), powerPrice));
    }


    private void updateSaveMoney() {
        // Savings are Wh times price per kWh, divided by 1000. The floor truncates the product
        // before dividing, so the result keeps at most three decimals: 1234 Wh at 0.55 gives
        // 678.7, which floors to 678 and shows 0.678.
        double todaySaveMoney = Math.floor((double)todaySaveWh * powerPrice) / 1000;
        double totalSaveMoney = Math.floor((double)totalSaveWh * powerPrice) / 1000;

        todaySaveView.setText(String.format(getString(R.string.save_money), todaySaveMoney));
        totalSaveView.setText(String.format(getString(R.string.save_money), totalSaveMoney));
    }

    @Override
    protected void findViews() {
        lineChart = findViewById(R.id.chartView);
        setPriceBtn = findViewById(R.id.set_local_power_price);
        localPriceView = findViewById(R.id.local_power_price);

        totalSaveView = findViewById(R.id.total_save_money);
        todaySaveView = findViewById(R.id.today_save_money);
        currentPowerView = findViewById(R.id.current_power_w);
    }

    @Override
    protected void init() {
        initTitleBar();
        // The launching intent must carry a RobotInfo under "intent_bean"; there is no null check
        // before it is used.
        robotInfo = getIntent().getParcelableExtra("intent_bean");
        RobotStatus robotStatus = robotInfo.getmRobotStatus();
        int reportedTotalSaveWh = robotStatus.getTotal_save_W_h();
        int reportedTodaySaveWh = robotStatus.getToday_save_W_h();
        int powerW = robotStatus.getPower_W();
        loadChartData(robotStatus.getEnergy_info());

        todaySaveWh = reportedTodaySaveWh;
        totalSaveWh = reportedTotalSaveWh;
        // A stored price that is not numeric is ignored, which leaves powerPrice at 0 and the
        // savings at 0.
        try {
            showPowerPrice(PreferenceUtil.getInstance().getLocalPrice());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        updateSaveMoney();

        showCurrentPower(powerW);

        // The task is only built here; it is first submitted in onResume.
        syncTask = new DelayedTask(DelayedTask.longDelayMs, robotInfo, "task_type_sync_state");
    }

    @Override
    protected void setListener() {
        setPriceBtn.setOnClickListener(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 8117 is the request code used in onClick, and 8118 is the result code
        // SetPowerPriceActivity sets on save; any other result, such as backing out, leaves
        // everything unchanged.
        if (requestCode == 8117 && resultCode == 8118) {
            String powerPrice = data.getStringExtra("power_price");
            if (powerPrice != null && !TextUtils.isEmpty(powerPrice)) {
                try {
                    // If parsing fails it returns early, so neither the stored preference nor the
                    // savings change. A price is saved only after it has parsed.
                    showPowerPrice(powerPrice);
                } catch (NumberFormatException e) {
                    return;
                }

                PreferenceUtil.getInstance().saveLocalPrice(powerPrice);

                updateSaveMoney();
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_power_statistic;
    }

    @Override
    public void ServiceConnected() {
    }

    @Override
    public void ServiceDisconnected() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_local_power_price:
                startActivityForResult(new Intent(this, SetPowerPriceActivity.class), 8117);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (syncTask != null) {
            syncTask.release();
        }
    }

    /**
     * 设备状态上报
     */
    public void onEventMainThread(EventBean bean) {
        // Events with any other code are ignored. Only reports whose thing name matches this
        // device, ignoring case, update the screen, and replacing robotInfo keeps the key for the
        // next match current.
        if (8109 == bean.getWhat()) {
            RobotInfo updatedInfo = (RobotInfo) bean.getObj();
            if (robotInfo.getThing_Name().equalsIgnoreCase(updatedInfo.getThing_Name())) {
                robotInfo = updatedInfo;
                RobotStatus robotStatus = updatedInfo.getmRobotStatus();

                loadChartData(robotStatus.getEnergy_info());

                showCurrentPower(robotStatus.getPower_W());

                todaySaveWh = robotStatus.getToday_save_W_h();
                totalSaveWh = robotStatus.getTotal_save_W_h();

                updateSaveMoney();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling here and submitting in onResume keeps the task active only while the screen
        // is in the foreground.
        if (syncTask != null) {
            syncTask.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (syncTask != null) {
            syncTask.submit(false);
        }
    }


}
