/*
 * Handler that holds its Context weakly and drops each message, posted Runnables included, whose
 * Context has been collected or is a finishing Activity, logging why.
 */
package com.soltavan.Backome.activity.simple.chatVideo.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tutk.kalay.utils.LogUtils;

import java.lang.ref.WeakReference;

public class WeakReferenceHandler extends Handler {

    public WeakReference<Context> contextRef;

    /**
     * The implicit super() binds to the calling thread's Looper, so it must be constructed on a
     * thread that has one.
     */
    public WeakReferenceHandler(Context context) {
        contextRef = new WeakReference<Context>(context);
    }


    /**
     * 判断弱引用和activity的状态，如果context不为空且activity没有finish掉,handler正常对消息进行分发;反之不做处理
     */
    private boolean isContextAlive() {
        Context context = contextRef.get();
        if (context == null) {
            LogUtils.e("WeakReferenceHandler", " WeakReference null !!");
            return false;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                LogUtils.e("WeakReferenceHandler", " Activity isFinishing !!");
                return false;
            }
        }
        return true;
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (isContextAlive()) {
            // Dropped messages are not requeued.
            super.dispatchMessage(msg);
        }
    }
}
