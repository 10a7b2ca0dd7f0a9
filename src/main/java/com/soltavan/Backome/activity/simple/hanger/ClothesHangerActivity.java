/*
 * Screen for controlling a clothes hanger. Tapping up or down moves a level counter between 0 and
 * 5 and passes it to HangerHeightIndicator, which shows the matching one of its six images. The
 * activity builds the title bar on init, and its back image closes the screen.
 */
package com.soltavan.Backome.activity.simple.hanger;

import android.view.View;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.view.TitleView;

/**
 * 晾衣架控制界面
 */
public class ClothesHangerActivity extends BaseActivity implements View.OnClickListener {
    private TitleView titleView;

    private HangerHeightIndicator indicator;

    /**
     * Index of the visible indicator image. It starts at 0 to match the indicator's own initial
     * mode.
     */
    int level = 0;

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_clothes_hanger;
    }

    @Override
    protected void findViews() {
        titleView = findViewById(R.id.view_title);
        indicator = findViewById(R.id.hanger_height_indicator);

        findViewById(R.id.clothes_hanger_up).setOnClickListener(this);
        findViewById(R.id.clothes_hanger_down).setOnClickListener(this);
        findViewById(R.id.clothes_hanger_lighting).setOnClickListener(this);
        findViewById(R.id.clothes_hanger_disinfection).setOnClickListener(this);
        findViewById(R.id.clothes_hanger_fan).setOnClickListener(this);
        findViewById(R.id.clothes_hanger_drying).setOnClickListener(this);
    }

    @Override
    protected void init() {
        initTitleBar();
    }

    @Override
    protected void setListener() {

    }

    /**
     * 初始化界面标题栏
     */
    private void initTitleBar() {
        titleView.setTitle(getResources().getString(R.string.clothes_hanger));
        titleView.setRightImage(R.drawable.thermostat_setting2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        titleView.setLeftImage(R.drawable.img_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clothes_hanger_up: {
                // Up moves to a lower index. Clamping to 0..5 keeps the value inside the
                // indicator's six images.
                if(level>0){
                    indicator.setMode(--level);
                }

                break;
            }
            case R.id.clothes_hanger_down: {
                if(level < 5){
                    indicator.setMode(++level);
                }

                break;
            }
        }
    }


}
