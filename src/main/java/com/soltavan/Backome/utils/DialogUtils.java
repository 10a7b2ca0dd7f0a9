/*
 * Builds and shows the app's modal dialogs, each call creating a new dialog that is set up, wired
 * to listeners and shown at once, with nothing kept between calls. The first group inflates a
 * layout into a plain Dialog themed with MyDialog and dismisses it from its own click handler. The
 * rest configure a CustomDialog through its chained setters. Callers learn what the user chose
 * through DialogOptionCallback or a plain View.OnClickListener, and some buttons start other
 * activities from the activity that was passed in.
 */
package com.soltavan.Backome.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.activity.deploy.DeployInstructActivity;
import com.soltavan.Backome.activity.login.LoginRecordActivity;
import com.soltavan.Backome.enums.RobotModel;
import com.soltavan.Backome.view.dialog.CustomDialog;

/**
 * 封装的dialog工具
 */
public class DialogUtils {

    /**
     * Puts two caller-supplied lines of text into the centered layout, and makes the close icon
     * dismiss the dialog.
     */
    public static void showSimpleDialog(final Context context, String text1, String text2) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_center, null);

        final ImageView closeView = dialogView.findViewById(R.id.cancel_view);
        final TextView textView1 = dialogView.findViewById(R.id.tv_1);
        final TextView textView2 = dialogView.findViewById(R.id.tv_2);

        textView1.setText(text1);
        textView2.setText(text2);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * Offers two buttons labelled from string resources, plus a cancel view. The first button
     * calls callback.onPause and the second calls onStop, and each of the three dismisses the
     * dialog. With a null callback the buttons only dismiss.
     */
    public static void showOptionDialog(final Context context, @StringRes int btn1StrId, @StringRes int btn2StrId, DialogOptionCallback callback) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves all three views and routes by view id, so a view with any
                // other id is ignored and the dialog stays open.
                switch (v.getId()) {
                    case R.id.dialog_tv_btn1:
                        if (callback != null) {
                            // The callback runs before the dismiss, so it can still work with the
                            // dialog while it is showing.
                            callback.onPause();
                        }
                        dialog.dismiss();
                        break;
                    case R.id.dialog_tv_btn2:
                        if (callback != null) {
                            callback.onStop();
                        }
                        dialog.dismiss();
                        break;
                    case R.id.dialog_tv_btn3:
                        dialog.dismiss();
                        break;
                        default:
                            break;
                }
            }
        };

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_center2, null);

        final TextView dialogBtn1 = dialogView.findViewById(R.id.dialog_tv_btn1);
        final TextView dialogBtn2 = dialogView.findViewById(R.id.dialog_tv_btn2);

       
        // Both ids must be valid string resources, because getString throws
        // Resources.NotFoundException for an unknown id.
        dialogBtn1.setText(context.getResources().getString(btn1StrId));
        dialogBtn2.setText(context.getResources().getString(btn2StrId));
        dialogBtn1.setOnClickListener(onClickListener);
        dialogBtn2.setOnClickListener(onClickListener);


        final TextView cancelTxt = dialogView.findViewById(R.id.dialog_tv_btn3);
        cancelTxt.setOnClickListener(onClickListener);

        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * Shows three mop options and forwards the tapped view to listener, so the caller tells the
     * options apart by v.getId(). listener must not be null because it is called without a check.
     */
    public static void showMopOptionDialog(final Context context, View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's handler runs first and the dismiss comes after it, so if the
                // handler throws, the dialog stays open.
                listener.onClick(v);
                dialog.dismiss();
            }
        };

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_center3, null);

        final TextView textView1 = dialogView.findViewById(R.id.tv_mop_t1);
        final TextView textView2 = dialogView.findViewById(R.id.tv_mop_t2);
        final TextView textView3 = dialogView.findViewById(R.id.tv_mop_t3);

        textView1.setOnClickListener(onClickListener);
        textView2.setOnClickListener(onClickListener);
        textView3.setOnClickListener(onClickListener);

        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * Uses the same forward-then-dismiss pattern as the mop dialog, here with the normal and
     * strong fan options.
     */
    public static void showFanModeDialog(final Context context, View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        };

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_center_fan, null);

        final TextView textView1 = dialogView.findViewById(R.id.view_fan_normal);
        final TextView textView2 = dialogView.findViewById(R.id.view_fan_strong);

        textView1.setOnClickListener(onClickListener);
        textView2.setOnClickListener(onClickListener);

        dialog.setContentView(dialogView);
        dialog.show();
    }


    /**
     * Receives the first two choices from showOptionDialog; the cancel view reports nothing.
     */
    public interface DialogOptionCallback {
        void onPause();

        void onStop();
    }

    /**
     * Announces that the robot called name was added. A single dismiss button is used when model
     * is empty, is not a robot id according to RobotUtils.isRobotJid, or is one of the three
     * listed models. Otherwise a second button opens the deploy instructions screen.
     */
    public static void showAddRobotDialog(BaseActivity activity, String name, String model) {
        final CustomDialog dialog = new CustomDialog(activity)
                .setMessageText(activity.getString(R.string.dialog_add_robot_title, name))
                .setTitleText(activity.getString(R.string.dialog_title_hint));
        if (RobotUtils.isEmpty(model) || !RobotUtils.isRobotJid(model)
                || RobotUtils.isModel(model, RobotModel.ROBOT_HXS_C3, RobotModel.ROBOT_WOTN_C340, RobotModel.ROBOT_JL_SRA07)) {
            dialog.setSingleButtonDismiss();
        } else {
            // 机型正确，可查看绑定说明
            dialog.setLeftButtonDismiss(activity.getString(R.string.dialog_know), null)
                    .setRightButtonDismiss(activity.getString(R.string.title_deployInstruct), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle extras = new Bundle();
                            extras.putInt("intent_type", 1);
                            activity.startActivity(new Intent(activity, DeployInstructActivity.class).putExtras(extras));
                            // overridePendingTransition has to follow startActivity directly so
                            // that the slide animation applies to that transition.
                            activity.overridePendingTransition(R.anim.slide_top, R.anim.slide_no);
                        }
                    });
        }
        // The dialog is not cancelable, so back presses and outside taps do nothing and the user
        // has to press a button.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void showConfigCompleteDialog(Context context) {
        final CustomDialog dialog = new CustomDialog(context);
        // The message is styled with a background drawable, and the single confirm button uses an
        // orange color resource and dismisses the dialog.
        dialog.setMessageStyled(R.string.dialog_config_complete, R.drawable.shape_bg_share)
                .setSingleButtonWithColor(context.getString(R.string.confirm),
                        context.getResources().getColor(R.color.thermostat_txt_orange), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    public static void showDeleteRobotDialog(BaseActivity activity, String name, String model) {
        // The robot name is inserted into the delete hint, and only one dismiss button is offered.
        final CustomDialog dialog = new CustomDialog(activity)
                .setMessageText(activity.getString(R.string.infoDetail_delRobot_hint, name))
                .setTitleText(activity.getString(R.string.dialog_title_hint));
        dialog.setSingleButtonDismiss();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Offers exit or re-login after a login conflict. Both buttons dismiss the dialog and then
     * finish the activity without an animation; re-login first starts LoginRecordActivity. The
     * dialog is not cancelable, so one of the two must be chosen.
     */
    public static void showLoginConflictDialog(BaseActivity activity) {
        final CustomDialog dialog = new CustomDialog(activity);
        dialog.setTitleText(activity.getString(R.string.dialog_title_offline));
        dialog.setMessageText(activity.getString(R.string.dialog_login_conflict_msg));
        dialog.setLeftButton(activity.getString(R.string.dialog_login_conflict_exit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before finish keeps the dialog window from being left attached to an
                // activity that is finishing.
                dialog.dismiss();
                activity.finishNoAnim();
            }
        });
        dialog.setRightButton(activity.getString(R.string.dialog_login_conflict_reLogin), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.startActivity(new Intent(activity, LoginRecordActivity.class));
                activity.finishNoAnim();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void showCameraSavedDialog(Context context) {
        final CustomDialog dialog = new CustomDialog(context)
                .setTitleText(context.getString(R.string.toast_camera_ok));
        dialog.setRightButton(context.getString(R.string.view_content), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system's internal images collection with ACTION_VIEW. If no app
                // handles that intent, startActivity throws ActivityNotFoundException.
                Intent intent = new Intent(Intent.ACTION_VIEW, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
                context.startActivity(intent);
            }
        });
        dialog.setLeftButton(context.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
