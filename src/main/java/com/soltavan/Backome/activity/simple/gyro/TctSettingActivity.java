/*
 * Shows a thermostat's settings menu and lets the user change its control mode. init() reads the
 * device info and the current mode from the Intent and labels the mode row. Tapping that row opens
 * a mode picker for a result; onActivityResult() then relabels the row and sends the new mode
 * through sendControlMode(), which stores it in controlMode only when the send succeeds. The
 * second row opens the system-settings screen with the same device info.
 */
package com.soltavan.Backome.activity.simple.gyro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.utils.ActivityNavigator;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.aws.AwsCommandSender;
import com.soltavan.Backome.view.TitleView;

import java.util.HashMap;

public class TctSettingActivity extends BaseActivity implements View.OnClickListener {
   private RobotInfo           robotInfo;
   /**
    * Current mode string, passed to the picker each time it opens; it changes only after a
    * successful send.
    */
   private String              controlMode;
   private TitleView           titleView;
   private RelativeLayout      modeRow, sysSettingRow, settingRow3, settingRow4, settingRow5, settingRow6,
         settingRow7;
   private TextView            modelText;

   /**
    * Maps "outer", "inter" and "double" to their label strings; any other value, including the
    * empty default, leaves the label unchanged.
    */
   private void applyModelLabel(String mode) {
      switch (mode) {
         case "outer":
            modelText.setText(R.string.thermostat_model_b);
            break;
         case "inter":
            modelText.setText(R.string.thermostat_model_a);
            break;
         case "double":
            modelText.setText(R.string.thermostat_model_c);
            break;
         default:
            break;
      }
   }

   @Override
   public void ServiceConnected() {
   }

   @Override
   protected int getContentViewId() {
      // finish() does not stop this method, so the layout id is still returned.
      if (getIntent() == null || getIntent().getParcelableExtra("intent_bean") == null) {
         finish();
      }
      return R.layout.activity_thermostat_setting;
   }

   @Override
   protected void findViews() {
      titleView = findViewById(R.id.tct_set_view_title);
      modeRow = findViewById(R.id.thermostat_set_rl1);
      sysSettingRow = findViewById(R.id.thermostat_set_rl2);
      settingRow3 = findViewById(R.id.thermostat_set_rl3);
      settingRow4 = findViewById(R.id.thermostat_set_rl4);
      settingRow5 = findViewById(R.id.thermostat_set_rl5);
      settingRow6 = findViewById(R.id.thermostat_set_rl6);
      settingRow7 = findViewById(R.id.thermostat_set_rl7);
      modelText = findViewById(R.id.thermostat_set_model);
   }

   @Override
   protected void init() {
      titleView.setTitle(R.string.title_setting);
      titleView.setLeftImage(R.drawable.thermostat_back, new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            finish();
         }
      });
      Bundle bundle = getIntent().getExtras();
      robotInfo = bundle.getParcelable("intent_bean");
      // The empty-string default keeps the switch in applyModelLabel from receiving null, since
      // switching on a null String throws.
      controlMode = bundle.getString("control_mode", "");
      applyModelLabel(controlMode);
   }

   @Override
   public void ServiceDisconnected() {
   }

   /**
    * Only actionCode 5 adds "control_mode"; any other code sends an empty map. The send returns
    * its result directly, the loading dialog is dismissed afterwards, and the mode is stored only
    * on success with code 5.
    */
   public void sendControlMode(int actionCode, String controlMode, boolean putTimezone) {
      Logger.logTaggedVerbose("look-aws-request", "调用了awsCtrl");
      HashMap<String, Object> configMap = new HashMap<>();
      if (actionCode == 5) {
         configMap.put("control_mode", controlMode);
      }

      boolean isSuccess = AwsCommandSender.sendWithSubType(robotInfo.getThing_Name(), configMap, putTimezone);
      LoadingDialogHelper.dismissLoadingDialog();
      if (isSuccess) {
         if (actionCode == 5) {
            this.controlMode = controlMode;
         }
      }
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // data can be null, for example when the picker is closed without a result, so the null
      // check avoids reading extras from it.
      String currentModel = data == null ? null : data.getStringExtra("currentModel");
      if (requestCode == 0 && currentModel != null) {
         // The label changes before the send, so it shows the new mode even if sending fails,
         // while controlMode keeps the old one.
         switch (currentModel) {
            case "outer":
               modelText.setText(R.string.thermostat_model_b);
               sendControlMode(5, "outer", false);
               break;
            case "inter":
               modelText.setText(R.string.thermostat_model_a);
               sendControlMode(5, "inter", false);
               break;
            case "double":
               modelText.setText(R.string.thermostat_model_c);
               sendControlMode(5, "double", false);
               break;
            default:
               break;
         }
         Logger.logTaggedVerbose("look-setting", currentModel);
      }
   }

   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         // Request code 0 matches the check in onActivityResult().
         case R.id.thermostat_set_rl1:
            Bundle bundle = new Bundle();
            bundle.putString("control_mode", this.controlMode);
            ActivityNavigator.startForResult(this, TemperaCtrlModelActivity.class, bundle,
                  0);
            break;
         case R.id.thermostat_set_rl2:
            bundle = new Bundle();
            bundle.putParcelable("intent_bean", robotInfo);
            ActivityNavigator.start(context, TctSysSettingActivity.class, bundle);
            break;
         default:
            break;
      }
   }

   @Override
   protected void setListener() {
      // Rows 3 to 7 also route to onClick, but they fall to the default case and do nothing.
      modeRow.setOnClickListener(this);
      sysSettingRow.setOnClickListener(this);
      settingRow3.setOnClickListener(this);
      settingRow4.setOnClickListener(this);
      settingRow5.setOnClickListener(this);
      settingRow6.setOnClickListener(this);
      settingRow7.setOnClickListener(this);
   }
}
