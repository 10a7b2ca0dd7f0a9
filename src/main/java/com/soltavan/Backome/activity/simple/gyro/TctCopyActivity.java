package com.soltavan.Backome.activity.simple.gyro;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.TemperDataInfo;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.aws.AwsCommandSender;
import com.soltavan.Backome.view.TitleView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Title: TctCopyActivity.java<br>
 * <p>
 * 功能描述: 定时控制台 复制
 */
public class TctCopyActivity extends BaseActivity implements
        View.OnClickListener {

    private TitleView titleView;
    private ViewGroup fromRow, toRow;
    private ArrayList<TemperDataInfo> dataList;
    private String thingName;
    /**
     * The day whose points are copied, -1 until one is chosen; the days they are copied to.
     */
    private int fromDay = -1;
    private boolean[] toChecked = new boolean[7];

    /**
     * Gives each chosen day the copied day's points and sends those days, each padded to six
     * points as TctAddActivity sends them. On success the week goes back as the editors return it
     * (event 8123, "data_size" with result code 8112); on failure the screen stays open.
     */
    private void copyDays() {
        HashMap<String, Object> data = new HashMap<>();
        TemperDataInfo copied = new TemperDataInfo();
        copied.setWeekData(new ArrayList<>(dataList.get(fromDay).getWeekData()));
        String week = TctAddActivity.buildWeekString(copied);
        for (int i = 0; i < TctTimingActivity.DAY_KEYS.length; i++) {
            if (toChecked[i]) {
                data.put(TctTimingActivity.DAY_KEYS[i], week);
            }
        }
        LoadingDialogHelper.showLoading(context);
        boolean ret = AwsCommandSender.sendWithSubType(thingName, data, false);
        LoadingDialogHelper.dismissLoadingDialog();
        if (ret) {
            for (int i = 0; i < TctTimingActivity.DAY_KEYS.length; i++) {
                if (toChecked[i]) {
                    dataList.get(i).setWeekData(new ArrayList<>(copied.getWeekData()));
                }
            }
            EventBus.getDefault().post(new EventBean(8123, thingName));
            setResult(8112, new Intent().putParcelableArrayListExtra("data_size", dataList));
            finish();
        }
    }

    /**
     * The back image closes this screen; the copy text is drawn in black.
     */
    private void initTitleBar() {
        titleView.setTitle(R.string.tct_list_timing);
        titleView.setLeftImage(R.drawable.thermostat_back,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        titleView.setRightTextWithColor(getResources().getString(R.string.copy), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyDays();
            }
        }, getResources().getColor(R.color.black));
        // Starts disabled until a day to copy and a day to copy to are chosen.
        titleView.setRightBtnEnable(false);
    }

    /**
     * 获取布局ID
     *
     * @return 布局的id
     */
    @Override
    protected int getContentViewId() {
        return R.layout.activity_tct_copy;
    }

    /**
     * 初始化控件
     */
    @Override
    protected void findViews() {
        titleView = findViewById(R.id.view_title);
        fromRow = findViewById(R.id.tct_copy_from);
        toRow = findViewById(R.id.tct_copy_to);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void init() {
        // TctTimingActivity hands the week (seven days, Monday first) and the thing, as to its editors.
        dataList = getIntent().getParcelableArrayListExtra("data_size");
        thingName = getIntent().getStringExtra("thing_name");
        initTitleBar();
    }

    /**
     * 设置监听事件
     */
    @Override
    protected void setListener() {
        for (int i = 0; i < TctTimingActivity.DAY_KEYS.length; i++) {
            fromRow.getChildAt(i).setOnClickListener(this);
            toRow.getChildAt(i).setOnClickListener(this);
        }
    }

    /**
     * 监听点击事件
     *
     * @param v 点击的view
     */
    @Override
    public void onClick(View v) {
        // A day in the first row is the one copied; the second row's days toggle.
        int day = ((ViewGroup) v.getParent()).indexOfChild(v);
        if (v.getParent() == fromRow) {
            fromDay = day;
        } else {
            toChecked[day] = !toChecked[day];
        }
        boolean ready = false;
        for (int i = 0; i < TctTimingActivity.DAY_KEYS.length; i++) {
            fromRow.getChildAt(i).setBackgroundResource(i == fromDay ? R.drawable.orange_bg_rectangle : R.drawable.gray_bg_rectangle);
            toRow.getChildAt(i).setBackgroundResource(toChecked[i] ? R.drawable.orange_bg_rectangle : R.drawable.gray_bg_rectangle);
            ready |= toChecked[i] && fromDay != -1;
        }
        titleView.setRightBtnColor(getResources().getColor(ready ? R.color.black : R.color.thermostat_gray));
        titleView.setRightBtnEnable(ready);
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

}
