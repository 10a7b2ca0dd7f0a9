/*
 * Lets the user choose between scanning and writing a barcode for a device type given by the
 * "intent_type" extra. That type selects the layout and is forwarded unchanged to
 * BarcodeScan2Activity or BarcodeWriteActivity.
 */
package com.soltavan.Backome.activity.deploy;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.CloseActivity;
import com.soltavan.Backome.utils.ActivityNavigator;

public class BarcodeActivity extends CloseActivity {

    /**
     * Read once in getContentViewId; a missing key reads as 0, and so does a missing extras
     * bundle, in which case the screen is also finished.
     */
    private int intentType;

    private Button scanButton;

    private Button writeButton;

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    protected int getContentViewId() {
        if(null != getIntent() && null != getIntent().getExtras()) {
            Bundle extras = getIntent().getExtras();
            intentType = extras.getInt("intent_type");
        } else {
            this.finishNoAnim();
        }

        // Values 1 and 2 select their own layouts; any other value, including 0, falls back to
        // R.layout.a_barcode.
        if(1 == intentType) {
            return R.layout.a_barcode9;
        } else if (2 == intentType) {
            return R.layout.a_barcode8;
        }
        return R.layout.a_barcode;
    }

    @Override
    protected void findViews() {
        scanButton = (Button)this.findViewById(R.id.barcode_btn_scan);
        writeButton = (Button)this.findViewById(R.id.barcode_btn_write);
    }

    @Override
    protected void init() {
        titleView.setTitle(R.string.title_barcode);
        titleView.setBackBtn(R.string.back);
    }

    @Override
    protected void setListener() {
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                // The same intent_type goes to both target screens, so they see the device type
                // this screen was opened with.
                b.putInt("intent_type", intentType);
                ActivityNavigator.start(context, BarcodeScan2Activity.class, b);
            }
        });


        writeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putInt("intent_type", intentType);
                ActivityNavigator.start(context, BarcodeWriteActivity.class, b);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the inherited closePending flag once this screen is destroyed.
        closePending = false;
    }
}
