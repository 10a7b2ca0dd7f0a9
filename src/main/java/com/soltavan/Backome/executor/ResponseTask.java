/*
 * Base for a request run on a worker thread whose result is handed back to the thread that built
 * the task. run calls request, then posts the bean as a success when its status is "1" and as an
 * error otherwise; the handler dismisses the loading dialog, if this task showed one, before
 * calling onSuccess or onFailure. Showing a dialog also ties its dismissal to onDialogDismissed
 * followed by cancel, which interrupts the worker.
 */
package com.soltavan.Backome.executor;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.soltavan.Backome.R;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.model.ResponseBean;
import com.soltavan.Backome.utils.LoadingDialogHelper;

/**
 * 标准请求，含dialog显示隐藏
 */
public abstract class ResponseTask<T> implements Runnable {
    protected static final int MSG_SUCCESS = 100;
    protected static final int MSG_ERROR = 120;
    protected ResponseBean<T> response;
    protected String message = "";
    protected boolean cancelable = true;
    /**
     * Set when run starts; before that, cancel has nothing to interrupt.
     */
    protected Thread thread;
    /**
     * True only when a non-empty message put up a loading dialog, so results from tasks without
     * one skip dismissing it.
     */
    private boolean dialogShowing = false;

    /**
     * Uses the constructing thread's looper, so a task must be created on a thread that has one,
     * and both callbacks run on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SUCCESS:
                    if (dialogShowing) {
                        LoadingDialogHelper.dismissLoadingDialog();
                    }
                    onSuccess((ResponseBean<T>) msg.obj);
                    break;
                case MSG_ERROR:
                    if (dialogShowing) {
                        LoadingDialogHelper.dismissLoadingDialog();
                    }
                    ResponseBean<T> bean = (ResponseBean<T>) msg.obj;
                    // Gives the caller a generic error text when the failure carried neither info
                    // nor an object.
                    if (bean.getInfo() == null && bean.getObject() == null) {
                        bean.setInfo(TApplication.getInstance().getString(R.string.request_error));
                    }
                    onFailure(bean);
                    break;
            }
            return true;
        }
    });

    public abstract ResponseBean<T> request();

    public abstract void onSuccess(ResponseBean<T> responseBean);

    public abstract void onFailure(ResponseBean<T> responseBean);

    /**
     * Only interrupts; a request that ignores interruption still completes and still posts its
     * result.
     */
    public void cancel() {
        if (thread != null) {
            thread.interrupt();
        }
    }

    /**
     * Hook run when the dialog is dismissed, just before the worker is interrupted.
     */
    protected void onDialogDismissed() {

    }

    public ResponseTask() {
    }

    /**
     * An empty or null message shows nothing and leaves dialogShowing false.
     */
    public void showDialog(Context context, String message, boolean cancelable) {
        this.message = message;
        this.cancelable = cancelable;
        if (!TextUtils.isEmpty(message)) {
            LoadingDialogHelper.showLoadingTextCancelable(context, message, this.cancelable, false);
            dialogShowing = true;
            LoadingDialogHelper.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onDialogDismissed();
                    cancel();
                }
            });
        }
    }

    /**
     * Same as showDialog but returns this, so a task can be built, given a dialog and passed to
     * TaskPool.submitTask in one expression.
     */
    public ResponseTask<T> showDialogFluent(Context context, String message, boolean cancelable) {
        this.message = message;
        this.cancelable = cancelable;
        if (!TextUtils.isEmpty(message)) {
            LoadingDialogHelper.showLoadingTextCancelable(context, message, this.cancelable, false);
            dialogShowing = true;
            LoadingDialogHelper.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onDialogDismissed();
                    cancel();
                }
            });
        }
        return this;
    }

    @Override
    public void run() {
        thread = Thread.currentThread();
        response = request();
        // A null response posts nothing, so neither callback runs and the dialog is not dismissed
        // from here.
        if (response != null && response.getStatus().equals("1")) {
            handler.sendMessage(handler.obtainMessage(MSG_SUCCESS, response));
        } else if (response != null) {
            handler.sendMessage(handler.obtainMessage(MSG_ERROR, response));
        }
    }

    /**
     * Shows the dialog at construction with the default cancelable value of true.
     */
    public ResponseTask(Context context, String message) {
        this.message = message;
        if (!TextUtils.isEmpty(message)) {
            LoadingDialogHelper.showLoadingTextCancelable(context, message, cancelable, false);
            dialogShowing = true;
            LoadingDialogHelper.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onDialogDismissed();
                    cancel();
                }
            });
        }
    }

    public ResponseTask(Context context, String message, boolean cancelable) {
        this.message = message;
        this.cancelable = cancelable;
        if (!TextUtils.isEmpty(message)) {
            LoadingDialogHelper.showLoadingTextCancelable(context, message, this.cancelable, false);
            dialogShowing = true;
            LoadingDialogHelper.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onDialogDismissed();
                    cancel();
                }
            });
        }
    }
}
