/*
 * Bottom sheet for editing one partition's cleaning settings: either the fan level or the water
 * rate, chosen by fanMode, plus a repeat count. The settings live in a HashMap shared with the
 * Partition. initViews takes partition.paramsSelectClean, or creates defaults and stores them
 * back, so every click writes straight into the partition's map, not only on confirm.
 * refreshSelection reads that map to draw the starting state, and onClick updates the icons and
 * the map together.
 */
package com.soltavan.Backome.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yg.mapfactory.model.Partition;
import com.soltavan.Backome.R;
import com.soltavan.Backome.enums.RobotCommand;

import java.util.HashMap;

public class PartDetailDialog extends Dialog implements View.OnClickListener {
    /**
     * Map keys shared by createDefaultParams, refreshSelection and the put helpers, so each key
     * has to stay identical in all of them.
     */
    private static String waterRateKey = "water_rate";
    private static String noisyKey = "noisy";
    private static String timesKey = "times";
    /**
     * The same map object as partition.paramsSelectClean once initViews has run.
     */
    private HashMap<String, Object> selectParams;

    /**
     * Starts at 1 and is replaced by the map's times value when that value is an Integer.
     */
    private int cleanTimes = 1;
    private TextView cleanTimesText;
    private TextView fanText1;
    private TextView fanText2;
    private TextView fanText3;
    private TextView fanText4;
    private TextView waterText1;
    private TextView waterText2;
    private TextView waterText3;
    /**
     * ARGB colors for the text under an unselected option and the selected one.
     */
    private int defaultColor = 0xff26405d;
    private int highlightColor = 0xff4f96e7;

    private Partition partition;
    private Context context;
    /**
     * true shows the fan row and edits the noisy key, and false shows the water row and edits the
     * water_rate key.
     */
    private boolean fanMode;

    public PartDetailDialog(@NonNull Context context, Partition partition, boolean fanMode) {
        super(context, R.style.BtmDialogStyle2);
        this.context = context;
        this.partition = partition;
        this.fanMode = fanMode;
        // The layout is set before initViews so that its findViewById calls find the views.
        setContentView(R.layout.dialog_part_detail);
        initViews();
    }

    /**
     * Holds times = 1 and only the key for the current mode: noisy set to the normal speed value,
     * or water_rate set to the default tank value.
     */
    private HashMap<String, Object> createDefaultParams() {
        HashMap<String, Object> result = new HashMap<>();
        result.put(timesKey, 1);
        if (fanMode) {
            result.put(noisyKey, RobotCommand.ROBOT_CTRL_SPEED_NORMAL.value);
        } else {
            result.put(waterRateKey, RobotCommand.ROBOT_WATER_TANK_DEFAULT.value);
        }
        return result;
    }

    private void initViews() {
        // The map is shared with the partition, not copied, so any choice made before the dialog
        // is closed without Confirm stays in the partition.
        selectParams = partition.paramsSelectClean;
        if (selectParams == null) {
            selectParams = createDefaultParams();
            partition.paramsSelectClean = selectParams;
        }

        cleanTimesText = findViewById(R.id.tv_clean_times);
        fanText1 = findViewById(R.id.tv_fan_t1);
        fanText2 = findViewById(R.id.tv_fan_t2);
        fanText3 = findViewById(R.id.tv_fan_t3);
        fanText4 = findViewById(R.id.tv_fan_t4);
        fanText1.setOnClickListener(this);
        fanText2.setOnClickListener(this);
        fanText3.setOnClickListener(this);
        fanText4.setOnClickListener(this);

        waterText1 = findViewById(R.id.tv_water_t1);
        waterText2 = findViewById(R.id.tv_water_t2);
        waterText3 = findViewById(R.id.tv_water_t3);
        waterText1.setOnClickListener(this);
        waterText2.setOnClickListener(this);
        waterText3.setOnClickListener(this);
        findViewById(R.id.iv_minus).setOnClickListener(this);
        findViewById(R.id.iv_add).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);

        refreshSelection();
    }

    private void updateVisibility() {
        findViewById(R.id.ll_fan).setVisibility(fanMode ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_water).setVisibility(fanMode ? View.GONE : View.VISIBLE);
    }

    /**
     * Both option rows are laid out, and updateVisibility hides the one that does not belong to
     * the current mode before the stored choice is highlighted.
     */
    private void refreshSelection() {
        updateVisibility();
        if (fanMode) {
            String defValue = RobotCommand.ROBOT_CTRL_SPEED_NORMAL.value;
            Object obj = selectParams.get(noisyKey);
            // A missing or non-String stored value falls back to the mode's default, so the
            // highlight helpers never receive null.
            String selected = obj instanceof String ? (String) obj : defValue;
            selectFanIcon(selected);
        } else {
            String defValue = RobotCommand.ROBOT_WATER_TANK_DEFAULT.value;
            Object obj = selectParams.get(waterRateKey);
            String selected = obj instanceof String ? (String) obj : defValue;
            selectWaterIcon(selected);
        }

        Object obj = selectParams.get(timesKey);
        // Only an Integer replaces the count. For example, times = 2 shows "2", and any other type
        // keeps the current cleanTimes.
        if (obj instanceof Integer) {
            cleanTimes = (int) obj;
        }
        cleanTimesText.setText(String.valueOf(cleanTimes));
    }

    private void putFanSpeed(String speed) {
        selectParams.put(noisyKey, speed);
    }

    private void putTimes(int times) {
        selectParams.put(timesKey, times);
    }

    private void putWaterRate(String rate) {
        selectParams.put(waterRateKey, rate);
    }

    /**
     * Puts every fan option back to its plain icon and default color, so only the option
     * highlighted next appears selected.
     */
    private void resetFanIcons() {
        applyIcon(fanText1, R.drawable.img_select_clean_fan_quiet, defaultColor);
        applyIcon(fanText2, R.drawable.img_select_clean_fan_normal, defaultColor);
        applyIcon(fanText3, R.drawable.img_select_clean_fan_strong, defaultColor);
        applyIcon(fanText4, R.drawable.img_select_clean_fan_max, defaultColor);
    }

    private void resetWaterIcons() {
        applyIcon(waterText1, R.drawable.img_select_clean_water_t1, defaultColor);
        applyIcon(waterText2, R.drawable.img_select_clean_water_t2, defaultColor);
        applyIcon(waterText3, R.drawable.img_select_clean_water_t3, defaultColor);
    }

    /**
     * Puts the icon above the text. Bounds are set to the drawable's minimum size because
     * setCompoundDrawables draws nothing without bounds. A null view is skipped.
     */
    private void applyIcon(TextView v, int id, int color) {
        if (v == null)
            return;

        Drawable d = context.getResources().getDrawable(id);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        v.setCompoundDrawables(null, d, null, null);
        v.setTextColor(color);
    }

    private void selectFanIcon(String key) {
        // Highlights only; it does not reset the other fan icons. A stored value that matches none
        // of these literals highlights nothing.
        switch (key) {
            case "Quiet":
                applyIcon(fanText1, R.drawable.img_select_clean_fan_quiet_c, highlightColor);
                break;
            case "Normal":
                applyIcon(fanText2, R.drawable.img_select_clean_fan_normal_c, highlightColor);
                break;
            case "Strong":
                applyIcon(fanText3, R.drawable.img_select_clean_fan_strong_c, highlightColor);
                break;
            case "Max":
                applyIcon(fanText4, R.drawable.img_select_clean_fan_max_c, highlightColor);
                break;
        }
    }

    private void selectWaterIcon(String key) {
        // Unlike selectFanIcon, each case resets the whole water row before highlighting one
        // option.
        switch (key) {
            case "Low":
                resetWaterIcons();
                applyIcon(waterText1, R.drawable.img_select_clean_water_t1_c, highlightColor);
                break;
            case "Default":
                resetWaterIcons();
                applyIcon(waterText2, R.drawable.img_select_clean_water_t2_c, highlightColor);
                break;
            case "High":
                resetWaterIcons();
                applyIcon(waterText3, R.drawable.img_select_clean_water_t3_c, highlightColor);
                break;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_minus:
                // Clean times are kept within 1..3
                if (cleanTimes > 1) {
                    --cleanTimes;
                }

                // The count is shown and stored even when the limit stopped the change, so
                // pressing minus at 1 stores 1 again.
                cleanTimesText.setText(String.valueOf(cleanTimes));
                putTimes(cleanTimes);
                break;
            case R.id.iv_add:
                if (cleanTimes < 3) {
                    ++cleanTimes;
                }

                cleanTimesText.setText(String.valueOf(cleanTimes));
                putTimes(cleanTimes);
                break;

            // Each fan option resets all four icons, highlights its own, and stores that option's
            // RobotCommand value under the noisy key.
            case R.id.tv_fan_t1:
                resetFanIcons();

                applyIcon(fanText1, R.drawable.img_select_clean_fan_quiet_c, highlightColor);
                putFanSpeed(RobotCommand.ROBOT_CTRL_SPEED_SOUND_STOP_2.value);
                break;
            case R.id.tv_fan_t2:
                resetFanIcons();

                applyIcon(fanText2, R.drawable.img_select_clean_fan_normal_c, highlightColor);
                putFanSpeed(RobotCommand.ROBOT_CTRL_SPEED_NORMAL.value);
                break;
            case R.id.tv_fan_t3:
                resetFanIcons();
                applyIcon(fanText3, R.drawable.img_select_clean_fan_strong_c, highlightColor);
                putFanSpeed(RobotCommand.ROBOT_CTRL_SPEED_STRONG.value);
                break;
            case R.id.tv_fan_t4:
                resetFanIcons();
                applyIcon(fanText4, R.drawable.img_select_clean_fan_max_c, highlightColor);
                putFanSpeed(RobotCommand.ROBOT_CTRL_SPEED_MAX.value);
                break;

            // The water options work the same way on the three water icons and store their value
            // under the water_rate key.
            case R.id.tv_water_t1:
                resetWaterIcons();
                applyIcon(waterText1, R.drawable.img_select_clean_water_t1_c, highlightColor);
                putWaterRate(RobotCommand.ROBOT_WATER_TANK_LOW.value);
                break;

            case R.id.tv_water_t2:
                resetWaterIcons();
                applyIcon(waterText2, R.drawable.img_select_clean_water_t2_c, highlightColor);
                putWaterRate(RobotCommand.ROBOT_WATER_TANK_DEFAULT.value);
                break;

            case R.id.tv_water_t3:
                resetWaterIcons();
                applyIcon(waterText3, R.drawable.img_select_clean_water_t3_c, highlightColor);
                putWaterRate(RobotCommand.ROBOT_WATER_TANK_HIGH.value);
                break;

            case R.id.tv_confirm:
                // Assigns the same map the partition already holds, then closes the sheet.
                partition.paramsSelectClean = selectParams;
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Placement is applied once the window exists. If there is no window, the dialog keeps its
        // default size and position.
        Window window = getWindow();
        if (window == null) {
            return;
        }

        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // Only the width is forced to the full screen, and the height is left as the attributes
        // already had it.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }
}
