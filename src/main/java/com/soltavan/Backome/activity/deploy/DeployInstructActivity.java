/*
 * Shows six instruction texts, each converted from an HTML string resource, and starts frame
 * animations on images 2 to 6. The intent_type extra picks the mode. Mode 0 keeps the base class's
 * back and close handling. Mode 1 puts a close button in the title bar and slides the page out at
 * the bottom. Every exit, finish included, goes through finishNoAnim, which picks the exit
 * transition by mode.
 */
package com.soltavan.Backome.activity.deploy;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.CloseActivity;
import com.soltavan.Backome.utils.CommonUtils;

public class DeployInstructActivity extends CloseActivity {
    /**
     * A missing bundle or key leaves 0.
     */
    private int intentType = 0;//0--默认返回按钮  1--关闭按钮, 退出时从底部滑出
    private ImageView instructImg1;
    private ImageView instructImg2;
    private ImageView instructImg3;
    private ImageView instructImg4;
    private ImageView instructImg5;
    private ImageView instructImg6;

    @Override
    protected int getContentViewId() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle b = getIntent().getExtras();
            // Only 1 takes the close-button path in init, and only 0 keeps the base buttons. For
            // example, 2 shows the back button in init yet skips both super bind calls.
            intentType = b.getInt("intent_type");
        }
        return R.layout.a_deploy_instruct;
    }

    @Override
    protected void findViews() {
        instructImg1 = (ImageView) findViewById(R.id.instruct_img1);
        instructImg2 = (ImageView) findViewById(R.id.instruct_img2);
        instructImg3 = (ImageView) findViewById(R.id.instruct_img3);
        instructImg4 = (ImageView) findViewById(R.id.instruct_img4);
        instructImg5 = (ImageView) findViewById(R.id.instruct_img5);
        instructImg6 = (ImageView) findViewById(R.id.instruct_img6);

    }

    @Override
    protected void init() {
        // Images 2 to 6 must carry AnimationDrawable images in the layout, or the casts below
        // throw ClassCastException. Image 1 is not animated.
        titleView.setTitle(R.string.title_deployInstruct);
        if (intentType == 1) {
            // The close button calls finish, which routes through finishNoAnim to get the bottom
            // slide.
            titleView.setClose(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    finish();
                }
            });
        } else {
            titleView.setBackBtn(R.string.back);
        }
        ((TextView) findViewById(R.id.instruct_txt1)).setText(CommonUtils
                .fromHtml(getString(R.string.instruct_lights1)));
        ((TextView) findViewById(R.id.instruct_txt2)).setText(CommonUtils
                .fromHtml(getString(R.string.instruct_lights2)));
        ((TextView) findViewById(R.id.instruct_txt3)).setText(CommonUtils
                .fromHtml(getString(R.string.instruct_lights3)));
        ((TextView) findViewById(R.id.instruct_txt4)).setText(CommonUtils
                .fromHtml(getString(R.string.instruct_lights4)));
        ((TextView) findViewById(R.id.instruct_txt5)).setText(CommonUtils
                .fromHtml(getString(R.string.instruct_lights5)));
        ((TextView) findViewById(R.id.instruct_txt6)).setText(CommonUtils
                .fromHtml(getString(R.string.instruct_lights6)));

        ((AnimationDrawable) instructImg2.getDrawable()).start();
        ((AnimationDrawable) instructImg3.getDrawable()).start();
        ((AnimationDrawable) instructImg4.getDrawable()).start();
        ((AnimationDrawable) instructImg5.getDrawable()).start();
        ((AnimationDrawable) instructImg6.getDrawable()).start();
    }

    @Override
    protected void bindCloseButton() {//仅类型0使用默认按钮
        // Modes other than 0 skip the base binding. Mode 1 wires its own close button in init
        // instead.
        if (intentType == 0) {
            super.bindCloseButton();
        }
    }

    @Override
    protected void bindBackButton() {//仅类型0使用默认按钮
        if (intentType == 0) {
            super.bindBackButton();
        }
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void ServiceConnected() {
    }

    @Override
    public void ServiceDisconnected() {
    }

    @Override
    public void finish() {
        // Routes a normal finish through finishNoAnim so both ways out share one transition
        // choice.
        finishNoAnim();
    }

    @Override
    public void finishNoAnim() {
        super.finishNoAnim();
        // Mode 1 leaves with slide_no and slide_bottom. Every other mode uses close_enter and
        // close_exit.
        if (intentType == 1) {
            overridePendingTransition(R.anim.slide_no, R.anim.slide_bottom);
        } else {
            overridePendingTransition(R.anim.close_enter, R.anim.close_exit);
        }
    }
}
