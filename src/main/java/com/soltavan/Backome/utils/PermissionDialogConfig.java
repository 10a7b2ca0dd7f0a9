package com.soltavan.Backome.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.yanzhenjie.permission.SettingService;
import com.yanzhenjie.permission.target.Target;

/**
 * What PermissionFailedDialog's buttons do: "settings" opens the app's page of the system settings
 * (for result under requestCode), "cancel" leaves things as they are.
 */
public class PermissionDialogConfig implements SettingService {

    private final Target target;
    private final int requestCode;

    public PermissionDialogConfig(Target target, int requestCode) {
        this.target = target;
        this.requestCode = requestCode;
    }

    @Override
    public void execute() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", target.getContext().getPackageName(), null));
        target.startActivityForResult(intent, requestCode);
    }

    @Override
    public void cancel() {
    }
}
