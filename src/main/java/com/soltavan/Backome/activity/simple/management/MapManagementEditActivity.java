/*
 * Screen for renaming or deleting one saved map. The launching intent supplies the robot, the map
 * bean and the id of the map in use. The title bar's save action renames the map through the
 * cloud, and the delete button deletes it through the cloud after a confirmation, refusing when
 * the map is the one in use. Either request, when successful, returns a result flagged true and
 * closes the screen; a failure shows a toast and leaves the screen open.
 */
package com.soltavan.Backome.activity.simple.management;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.function.CloudApi;
import com.soltavan.Backome.function.ResponseCallback;
import com.soltavan.Backome.model.BaseResponse;
import com.soltavan.Backome.model.MapManagementBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.StatusBarUtils;
import com.soltavan.Backome.view.AutoCompleteEditText;
import com.soltavan.Backome.view.dialog.CustomDialog;

public class MapManagementEditActivity extends BaseActivity implements View.OnClickListener {

    private RobotInfo robotInfo;
    private String currentMapId;
    private AutoCompleteEditText renameEdit;
    private MapManagementBean mapBean;

    /**
     * Also reads the launch extras into the fields that init, onClick and the requests use; with
     * no extras it calls finish but still returns the layout, and those fields stay null.
     */
    @Override
    protected int getContentViewId() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
        } else {
            this.robotInfo = extras.getParcelable("intent_bean");
            this.mapBean = extras.getParcelable("intent_bean2");
            // Id of the map in use; onClick compares it with mapBean's id to decide whether
            // deletion is allowed.
            this.currentMapId = extras.getString("intent_str");
        }
        return R.layout.a_map_management_edit;
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

    @Override
    protected void findViews() {
        // Only the delete button gets a click listener here; the save action is attached in
        // initTitleBar.
        findViewById(R.id.btn_del).setOnClickListener(this);
        this.renameEdit = findViewById(R.id.et_rename);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {
        String mapName = mapBean.getMap_Name();
        // A null or empty name leaves the field blank; otherwise the cursor goes to the end of the
        // text.
        if (!TextUtils.isEmpty(mapName)) {
            renameEdit.setText(mapName);
            renameEdit.setSelection(mapName.length());
        }
        initTitleBar();
    }

    private void initTitleBar() {
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setStatusBarDarkMode(MapManagementEditActivity.this, true);
        // The status bar is made transparent, so the title view is padded by its height to keep it
        // below the status bar.
        int height = CommonUtils.getStatusBarHeight(context);
        titleView.setTopPaddingHeight(height, R.color.colorPrimaryTrans);
        titleView.setBackgroundAndLine(R.color.colorPrimaryTrans, false);
        titleView.setBackBtn(R.string.back);
        titleView.setBackBtnImg(R.drawable.img_title_back_2);
        titleView.setTitle(R.string.map_management);
        titleView.setRightText(getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRename();
            }
        });
    }

    /**
     * Empty input is ignored with no feedback; TextUtils.isEmpty checks only for null or zero
     * length, so a name made of spaces is still sent.
     */
    private void submitRename() {
        String name = renameEdit.getText().toString();
        if (TextUtils.isEmpty(name)) return;
        renameMap(name);
    }

    /**
     * Result code 0 equals Activity.RESULT_CANCELED, so the true intent_boolean extra is what
     * signals that the map changed.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("intent_boolean", true);
        setResult(0, intent);
        finish();
    }

    @Override
    protected boolean tintBar() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_del) {
            // The map currently in use cannot be deleted
            if (mapBean.getMap_Id().equalsIgnoreCase(currentMapId)) {
                showUnableDeleteDialog();
            } else {
                showDeleteConfirm();
            }
        }
    }

    /**
     * The dialog has a single dismiss button and sends nothing.
     */
    private void showUnableDeleteDialog() {
        CustomDialog mCustomDialog = new CustomDialog(context);
        mCustomDialog.setTitleText(getString(R.string.unable_del)).setSingleButtonDismiss()
                .show();
    }

    /**
     * Cancel only dismisses the dialog; OK dismisses it and then starts deleteMap.
     */
    private void showDeleteConfirm() {
        CustomDialog mCustomDialog = new CustomDialog(context);
        mCustomDialog.setTitleText(getString(R.string.del_ensure)).setLeftButtonDismiss(getString(R.string.cancel),
                null).setRightButtonDismiss(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteMap();
            }
        }).show();
    }

    /**
     * Deletes by map id through the cloud; the helper dialog is closed on every response before
     * the result is checked.
     */
    public void deleteMap() {
        LoadingDialogHelper.showLoadingTextCancelable(this.context, "", true, true);
        CloudApi mRequestAPI = new CloudApi();
        mRequestAPI.deleteReuseMap(this.robotInfo.getThing_Name(),
                this.robotInfo.getSub_type(), mapBean.getMap_Id(), new ResponseCallback() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        LoadingDialogHelper.dismissLoadingDialog();
                        if (response.success()) {
                            finishWithResult();
                        } else {
                            Toast.makeText(context, getString(R.string.toast_hand_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Sends the new name with the map id; success finishes with the same result that deletion
     * returns.
     */
    public void renameMap(String newMapName) {
        LoadingDialogHelper.showLoadingTextCancelable(this.context, "", true, true);
        CloudApi mRequestAPI = new CloudApi();
        mRequestAPI.updateReuseMapName(this.robotInfo.getThing_Name(),
                this.robotInfo.getSub_type(), newMapName, mapBean.getMap_Id(), new ResponseCallback() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        LoadingDialogHelper.dismissLoadingDialog();
                        if (response.success()) {
                            finishWithResult();
                        } else {
                            Toast.makeText(context, getString(R.string.toast_hand_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
