/*
 * Lists two rows that each open ProtocolActivity, passing "intent_boolean" true from the
 * user-protocol row and false from the private-protocol row. The click listeners are attached in
 * findViews, which leaves setListener empty.
 */
package com.soltavan.Backome.activity;

import android.content.Intent;
import android.view.View;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.mine.ProtocolActivity;

public class ProtocolReadActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_protocol_read;
    }

    @Override
    protected void findViews() {
        // findViewById is used without a null check, so both rows must exist in
        // activity_protocol_read.
        findViewById(R.id.rl_private_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, ProtocolActivity.class).putExtra("intent_boolean",false));
            }
        });
        findViewById(R.id.rl_user_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, ProtocolActivity.class).putExtra("intent_boolean",true));
            }
        });
    }

    @Override
    protected void init() {
        titleView.setTitle(R.string.new_protocol);
        titleView.setBackBtn(null);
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
}
