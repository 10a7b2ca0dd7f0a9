/*
 * Base for presenters that hold their view, and that view's Context when it is an Activity or
 * Fragment, only through weak references, so a presenter that outlives the screen does not keep it
 * alive. Callers attach a view, read it back through getView or getContext, and detach when done.
 * Both getters return null once the referent is collected or has been detached.
 */
package com.soltavan.Backome.activity.simple.chatVideo.base;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class BasePresenter<T extends MessageView> implements BaseView {
    /**
     * 以当前类名作为 TAG
     */
    public final String tag = getClass().getSimpleName();
    private WeakReference<T> viewRef;
    private WeakReference<Context> contextRef;

    /**
     * 绑定view
     */
    public void attachView(T view) {
        viewRef = new WeakReference<>(view);
        // Any other view type leaves contextRef unchanged, so getContext keeps returning the
        // earlier context or null.
        if (view instanceof Activity) {
            contextRef = new WeakReference<Context>((Context) view);
        } else if (view instanceof Fragment) {
            Fragment fragment = (Fragment) view;
            contextRef = new WeakReference<Context>(fragment.getContext());
        }

    }

    protected Context getContext() {
        Reference<Context> ref = contextRef;
        if (ref == null) {
            return null;
        }
        return ref.get();
    }

    /**
     * 获取View
     */
    protected T getView() {
        if (isViewAttached()) {
            return viewRef.get();
        }
        return null;
    }

    /**
     * 判断是否与View建立了联系
     */
    protected boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * 解除关联
     */
    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }
    }
}
