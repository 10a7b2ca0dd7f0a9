/*
 * Shows a non-cancelable alert saying a permission was refused, and lets the user open settings or
 * cancel through a SettingService. The constructor fills a builder with default text and buttons.
 * The chained setters overwrite title, message or buttons on that same builder, and show displays
 * the result. The default buttons share one listener that hands the choice to the SettingService.
 */
package com.soltavan.Backome.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.SettingService;
import com.soltavan.Backome.R;

public class PermissionFailedDialog {

    private SettingService settingService;
    /**
     * Maps the negative button to settingService.cancel and the positive button to execute. Any
     * other button id is ignored. settingService is assigned in the constructor, before any click
     * can arrive.
     */
    private DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_NEGATIVE: {
                    settingService.cancel();
                    break;
                }
                case DialogInterface.BUTTON_POSITIVE: {
                    settingService.execute();
                    break;
                }
            }
        }
    };
    private AlertDialog.Builder builder;

    public PermissionFailedDialog(@NonNull Context context, @NonNull SettingService setting) {
        super();
        // setCancelable(false) means a back press cannot close the alert without a button choice
        // reaching the listener.
        builder = AlertDialog.newBuilder(context)
                .setCancelable(false)
                .setTitle(R.string.permission_title_permission_failed)
                .setMessage(R.string.permission_message_permission_failed)
                .setPositiveButton(R.string.permission_setting, clickListener)
                .setNegativeButton(R.string.cancel, clickListener);
        this.settingService = setting;
    }

    @NonNull
    public PermissionFailedDialog setMessage3(@StringRes int message) {
        builder.setMessage(message);
        return this;
    }

    @NonNull
    public PermissionFailedDialog setMessage2(@NonNull String message) {
        builder.setMessage(message);
        return this;
    }

    @NonNull
    public PermissionFailedDialog setNegativeButton3(@StringRes int textId, @Nullable DialogInterface.OnClickListener onClickListener) {
        builder.setNegativeButton(textId, onClickListener);
        return this;
    }

    @NonNull
    public PermissionFailedDialog setNegativeButton2(@NonNull String buttonText, @Nullable DialogInterface.OnClickListener onClickListener) {
        builder.setNegativeButton(buttonText, onClickListener);
        return this;
    }

    /**
     * Both positive-button setters change only the label and keep clickListener, so the positive
     * button still calls settingService.execute.
     */
    @NonNull
    public PermissionFailedDialog setPositiveButton3(@StringRes int textId) {
        builder.setPositiveButton(textId, clickListener);
        return this;
    }

    @NonNull
    public PermissionFailedDialog setPositiveButton2(@NonNull String buttonText) {
        builder.setPositiveButton(buttonText, clickListener);
        return this;
    }

    @NonNull
    public PermissionFailedDialog setTitle3(@StringRes int textId) {
        builder.setTitle(textId);
        return this;
    }

    @NonNull
    public PermissionFailedDialog setTitle2(@NonNull String title) {
        builder.setTitle(title);
        return this;
    }

    /**
     * Builds the dialog from whatever the builder holds at this moment, so every setter must be
     * called before show.
     */
    public void show() {
        builder.show();
    }

}
