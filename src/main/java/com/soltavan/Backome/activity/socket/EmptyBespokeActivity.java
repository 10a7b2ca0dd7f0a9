/*
 * Shows a placeholder screen for when no bespoke entry can be added: it reveals the error group in
 * the layout, fills its hint with the "cannot add" message, and puts a gray "add" action in the
 * title bar whose click handler has an empty body.
 */
package com.soltavan.Backome.activity.socket;

import android.view.View;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;

public class EmptyBespokeActivity extends BaseActivity {

    private TextView hintView;

    @Override
    protected void findViews() {
        hintView=(TextView)findViewById(R.id.errorRobot_txt_hint);
        findViewById(R.id.errorRobot_group).setVisibility(View.VISIBLE);
    }

    @Override
    protected void init() {
        titleView.setBackBtn(null);
        // The gray color is passed to setRightTextWithColor so the "add" action is drawn in gray.
        int grayTitleColor = getResources().getColor(R.color.gray_color);
        titleView.setRightTextWithColor(getString(R.string.add), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        },grayTitleColor);

        hintView.setText(R.string.can_not_add_bespoke);

    }

    @Override
    protected void setListener() {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_empty_bespoke;
    }

    @Override
    public void ServiceConnected() {
    }

    @Override
    public void ServiceDisconnected() {
    }

}
