package com.soltavan.Backome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.soltavan.Backome.R;
import com.soltavan.Backome.utils.CommonUtils;

public class GuideView extends RelativeLayout implements View.OnClickListener {
    private RelativeLayout layout;
    private View targetView;
    private int offset = 10;
    private int margin = 2;
    private ImageView servicer;
    private View triangle;
    private CircleMaskView circleMaskView;

    public GuideView(Context context) {
        this(context, null);
    }

    public GuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Starts GONE so the guide appears only after showWithTopPadding is called.
        setVisibility(GONE);
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls below can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_guide, this, true);
        offset = CommonUtils.dpToPx(getContext(), offset);
        margin = CommonUtils.dpToPx(getContext(), margin);

        layout = (RelativeLayout)findViewById(R.id.guide_rl_bg);
        layout.setOnClickListener(this);

        servicer = (ImageView)findViewById(R.id.robot_img_service_g);
        triangle = findViewById(R.id.iv_triangle);
        findViewById(R.id.guide_btn_i_see).setOnClickListener(this);
    }

    public void showWithTopPadding(int topPadding){
        // Only the top padding is applied; left, right and bottom padding are reset to 0.
        layout.setPadding(0,topPadding,0, 0);
        setVisibility(VISIBLE);
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both registered click targets hide the overlay; any other id is ignored.
        if (id == R.id.guide_btn_i_see || id == R.id.guide_rl_bg) {
            setVisibility(GONE);
        }
    }

}
