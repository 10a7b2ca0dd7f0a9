/*
 * Shows nothing and finishes itself as soon as it is created.
 */
package com.soltavan.Backome.activity;

import android.app.Activity;
import android.os.Bundle;

/*
  空Activity，创建后立即结束
 */
public class NotificationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
