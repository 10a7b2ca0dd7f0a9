/*
 * Turns response status codes into user messages and shows them as toasts. showResToast and
 * showObjectToast share one cached static Toast, so a new message replaces the text of that toast
 * instead of queueing another. showToastWithIcon builds a new custom-layout toast on each call.
 * The error helpers pick a string resource by status code and fall back to the response's info
 * text.
 */
package com.soltavan.Backome.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.soltavan.Backome.R;
import com.soltavan.Backome.model.ResponseBean;

public class ToastUtils {

    private static Toast toast;

    /**
     * Codes 0, -1, -2 and -3 map to string resources, and -1 and -2 share the same one. Any other
     * code returns bean.getInfo() as it is.
     */
    public static String getErrorMessage(Context context, ResponseBean<String> bean) {
        String msg = null;
        switch (bean.getStatusCode()) {
            case 0:
                msg = context.getString(R.string.request_error);
                break;
            case -1:
                msg = context.getString(R.string.request_toast_code_error);
                break;
            case -2:
                msg = context.getString(R.string.request_toast_code_error);
                break;
            case -3:
                msg = context.getString(R.string.request_toast_code_expire);
                break;
            default:
                msg = bean.getInfo();
        }
        return msg;
    }

    /**
     * A Resources.NotFoundException from an unknown stringId reaches the caller.
     */
    private static Toast makeToast(Context context, int stringId, int duration)
            throws Resources.NotFoundException {
        return makeToastText(context.getApplicationContext(), context.getResources()
                .getText(stringId), duration);
    }

    private static Toast makeToastText(Context context, CharSequence text, int duration) {
        // With the application context, the cached static toast does not hold on to an Activity.
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }

    public static void showToastByResId(Context context, @StringRes int resid, @DrawableRes int drawable) {
        String message = context.getString(resid);
        showToastWithIcon(context, message, drawable);
    }

    public static void showToastWithIcon(Context context, String text, @DrawableRes int drawableId) {
        Toast toast = new Toast(context);
        View layout = View.inflate(context, R.layout.view_toast, null);
        TextView message = (TextView) layout.findViewById(R.id.message);
        message.setText(text);
        ImageView icon = (ImageView) layout.findViewById(R.id.icon);
        // Resource id 0 means no icon, so the icon view is hidden.
        if (drawableId == 0) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setImageResource(drawableId);
        }
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showResToast(Context context, int stringId) {
        if (context == null)
            return;

        // The first call creates the shared toast from the given context. Later calls, including
        // calls after showObjectToast created it, only swap its text and show it again.
        if (toast == null) {
            toast = makeToast(context, stringId, Toast.LENGTH_SHORT);
        } else {
            toast.setText(stringId);
        }
        toast.show();
    }

    public static void showObjectToast(Context context, Object o) {
        if (o == null || context == null)
            return;

        if (toast == null) {
            toast = makeToastText(context, o.toString(), Toast.LENGTH_SHORT);
        } else {
            toast.setText(o.toString());
        }
        toast.show();
    }

    /**
     * The message goes through showObjectToast, so a null message shows nothing.
     */
    public void showErrorToast(Context context, ResponseBean<String> bean) {
        showObjectToast(context, getErrorMessage(context, bean));
    }

    /**
     * 号码相关操作错误
     */
    public void showNumberError(Context context, ResponseBean<String> bean) {
        // Differs from showSmsError only in the extra code: here -4 means the number does not
        // exist, while -3 falls through to the response info.
        switch (bean.getStatusCode()) {
            case -1:
                showResToast(context, R.string.request_toast_param_error);
                break;
            case 0:
                showResToast(context, R.string.request_error);
                break;
            case -2:
                showResToast(context, R.string.request_toast_sms_error);
                break;
            case -4:
                showResToast(context, R.string.request_toast_num_no_exist);
                break;
            default:
                showObjectToast(context, bean.getInfo());
                break;
        }
    }

    public void showSmsError(Context context, ResponseBean<String> bean) {
        switch (bean.getStatusCode()) {
            case -1:
                showResToast(context, R.string.request_toast_param_error);
                break;
            case 0:
                showResToast(context, R.string.request_error);
                break;
            case -2:
                showResToast(context, R.string.request_toast_sms_error);
                break;
            // Here -3 means the number already exists, while -4 falls through to the response
            // info.
            case -3:
                showResToast(context, R.string.request_toast_num_exist);
                break;
            default:
                showObjectToast(context, bean.getInfo());
                break;
        }
    }


}
