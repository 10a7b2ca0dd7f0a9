/*
 * Builds a title bar by inflating view_title into this RelativeLayout and offers setters for the
 * left, right and center text, images, colours and visibility. init runs in every constructor and
 * looks up every child view before any setter can use it. Some setters show the left or right text
 * or the close image and then call updateCenterPadding. That method pads the center area equally
 * on both sides so the title stays centered between the side controls. The bar height and text
 * padding come from dimension resources and are cached in static fields that all instances share.
 */
package com.soltavan.Backome.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.soltavan.Backome.R;

public class TitleView extends RelativeLayout {

    private TextView leftText;
    private TextView rightText;
    private TextView centerText;
    private TextView smallText;
    private View lineView;
    private View topPaddingView;
    private View leftLayout;
    private View rightLayout;
    private View centerLayout;
    private ImageView leftImage;
    private ImageView rightImage;

    private View smallSpace;
    private Context context;
    private View rootView;
    private IndicatorView indicatorView;

    //默认的：title高度和text的padding，unit：px
    private static float titleHeight;
    private static float txtPadding;

    //创建用户自定义TitleView的构造
    public TitleView(Context context) {
        super(context);
        init(context);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // The layout is inflated without a parent and then added, so the root layout params set in
        // XML are not applied; rootView is kept so setBackgroundAndLine can change its background.
        this.rootView = View.inflate(context, R.layout.view_title, null);
        this.addView(rootView);
        topPaddingView = rootView.findViewById(R.id.title_view_top_padding);

        leftLayout = rootView.findViewById(R.id.title_left_ll);
        rightLayout = rootView.findViewById(R.id.title_right_ll);
        centerLayout = rootView.findViewById(R.id.title_center_ll);

        leftText = (TextView) rootView.findViewById(R.id.title_left_txt);
        leftImage = (ImageView) rootView.findViewById(R.id.title_left_img);
        rightText = (TextView) rootView.findViewById(R.id.title_right_txt);
        rightImage = (ImageView) rootView.findViewById(R.id.title_right_img);
        centerText = (TextView) rootView.findViewById(R.id.title_center_txt);
        smallText = (TextView) rootView.findViewById(R.id.title_center_small_txt);
        smallSpace = rootView.findViewById(R.id.title_center_small_space);
        indicatorView = (IndicatorView) rootView.findViewById(R.id.title_indicatorView);
        lineView = rootView.findViewById(R.id.title_line);

        // The values are static, so only the first instance reads the dimensions from resources;
        // later instances reuse them in updateCenterPadding.
        if (titleHeight == 0) {
            titleHeight = (getResources().getDimension(R.dimen.title_height));
        }
        if (txtPadding == 0) {
            txtPadding = getResources().getDimension(R.dimen.title_txt_padding);
        }
    }

    private void initBackButton() {

        leftText.setVisibility(View.VISIBLE);
        // The click finishes the host by casting the constructing context to Activity, so a
        // TitleView built with any other context throws ClassCastException when tapped.
        leftText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
    }

    public void setBackBtn(@StringRes int resid) {
        initBackButton();
    }

    public void setBackBtn(CharSequence left) {
        initBackButton();
    }

    public void setBackBtnImg(@DrawableRes int left) {
        leftText.setCompoundDrawablesWithIntrinsicBounds(left, 0, 0, 0);
    }

    //设置关闭按钮，展示的位置是：左侧
    public void setClose(OnClickListener listener) {
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(listener);
        updateCenterPadding();
    }

    /**
     * Reuses initBackButton to show the text, then replaces its finish listener with the caller's
     * listener.
     */
    public void setLeftBtn(OnClickListener listener) {
        initBackButton();
        leftText.setOnClickListener(listener);
    }

    public void setLeftBtnVisibility(int visibility) {
        leftLayout.setVisibility(visibility);
    }

    public void setLeftImgRes(@DrawableRes int resId) {
        leftImage.setImageResource(resId);
    }

    public void setLeftText(CharSequence left, OnClickListener listener) {
        leftText.setVisibility(View.VISIBLE);
        leftText.setText(left);
        leftText.setOnClickListener(listener);
        leftText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        updateCenterPadding();
    }

    public void setLeftTxtColor(@ColorInt int color) {
        leftText.setTextColor(color);
    }

    /**
     * The listener goes on leftLayout, so the whole left area reacts to taps, while setClose
     * attaches its listener to the image alone.
     */
    public void setLeftImage(@DrawableRes int resId, OnClickListener listener) {
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setImageResource(resId);
        leftLayout.setOnClickListener(listener);
    }

    public void setLineColor(@ColorInt int color) {
        lineView.setBackgroundColor(color);
    }

    /**
     * bgColor is a resource id. INVISIBLE keeps the space of the line, so the height of the bar
     * does not change when the line is hidden.
     */
    public void setBackgroundAndLine(@ColorRes int bgColor, boolean showLine) {
        rootView.setBackgroundResource(bgColor);
        lineView.setVisibility(showLine ? VISIBLE : INVISIBLE);
    }

    /**
     * When enabled, the text takes the black colour resource; when disabled, it takes a fixed
     * colour value.
     */
    public void setMyRightBtnEnable(boolean enable) {
        rightLayout.setEnabled(enable);
        rightText.setEnabled(enable);
        if (enable) {
            rightText.setTextColor(getResources().getColor(R.color.black));
        } else {
            rightText.setTextColor(0x2E333333);
        }
    }

    public void setRightBtnColor(@ColorInt int color) {
        rightText.setTextColor(color);
    }

    public void setRightBtnEnable(boolean enable) {
        rightLayout.setEnabled(enable);
        rightText.setEnabled(enable);
    }

    public void setRightBtnVisibility(int visible) {
        rightLayout.setVisibility(visible);
    }

    public IndicatorView getIndicatorView() {
        return indicatorView;
    }

    public View getRightView(){
        return rightText;
    }

    public void setRightText(CharSequence right, OnClickListener listener) {
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(right);
        // The listener is set on rightLayout rather than on the text, so taps anywhere in the
        // right area fire it.
        rightLayout.setOnClickListener(listener);
        updateCenterPadding();
    }

    public void setRightTextWithColor(CharSequence right, OnClickListener listener, @ColorInt int color) {
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(right);
        rightText.setTextColor(color);
        rightLayout.setOnClickListener(listener);
        updateCenterPadding();
    }

    public void setRightImage(@DrawableRes int resId, OnClickListener listener) {
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(resId);
        rightLayout.setOnClickListener(listener);
    }

    public void setSmallTitle(@StringRes int resId) {
        setSmallTitle(getResources().getString(resId));
    }

    public void setSmallTitle(CharSequence title) {
        smallText.setVisibility(View.GONE);
        smallSpace.setVisibility(View.GONE);
        smallText.setText(title);
    }

    /**
     * color is a colour resource id that is resolved through resources, not a raw colour value.
     */
    public void setSmallTitleColor(@ColorRes int color) {
        smallText.setTextColor(getResources().getColor(color));
    }

    public void setSmallTitleVisibility(int visibility) {
        smallText.setVisibility(View.GONE);
        smallSpace.setVisibility(View.GONE);
    }

    public void setTitle(@StringRes int resId) {
        centerText.setText(resId);
    }

    public void setTitle(CharSequence title) {
        centerText.setText(title);
    }

    public void setTitleColor(@ColorRes int color) {
        centerText.setTextColor(getResources().getColor(color));
    }

    public void setTitleVisibility(int visibility) {
        centerText.setVisibility(visibility);
    }

    /**
     * height is applied in pixels, and bgColor is used as a resource id, not a colour value.
     */
    public void setTopPaddingHeight(int height, int bgColor) {
        ViewGroup.LayoutParams params = topPaddingView.getLayoutParams();
        params.height = height;
        topPaddingView.setLayoutParams(params);
        topPaddingView.setBackgroundResource(bgColor);
    }

    /**
     * Each visible left control first adds one title height. If the left text is not empty, that
     * sum is replaced by the measured width of the text plus txtPadding. The right side is always
     * its text width plus txtPadding, even when that text is empty. The larger value pads both
     * sides. For example, left text measuring 60px with a padding of 16 gives 76, and empty right
     * text gives 16, so the center gets 76px on each side and stays centered.
     */
    private void updateCenterPadding() {
        float leftWidth = 0,rightWidth=0;
        if (leftImage.getVisibility() == View.VISIBLE) {
            leftWidth += titleHeight;
        }
        if (leftText.getVisibility() == View.VISIBLE) {
            leftWidth += titleHeight;
        }

        leftWidth = TextUtils.isEmpty(leftText.getText().toString())?leftWidth:leftText.getPaint().measureText(leftText.getText().toString()) + txtPadding;
        rightWidth = rightText.getPaint().measureText(rightText.getText().toString()) + txtPadding;
        int base =(int) Math.max(leftWidth,rightWidth);
        centerLayout.setPadding(base, 0, base, 0);
    }

}
