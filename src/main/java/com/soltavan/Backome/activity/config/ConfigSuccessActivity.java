/*
 * Shows the configuration success screen, whose button returns to MainActivity.
 */
package com.soltavan.Backome.activity.config;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.activity.MainActivity;

public class ConfigSuccessActivity extends BaseActivity {

    private Button successButton;

    @Override
    protected void findViews() {
        successButton = findViewById(R.id.config_success_btn);
    }

    /**
     * Nothing to set up; the screen reads no intent data.
     */
    @Override
    protected void init() {

    }

    @Override
    protected void setListener() {
        successButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                // If MainActivity is in the task, CLEAR_TOP with SINGLE_TOP closes the activities
                // above it, this one included, and hands it the intent instead of recreating it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_config_success;
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }
}
