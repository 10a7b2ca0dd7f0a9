/*
 * Keeps an edit field above the soft keyboard. bind hooks a global-layout listener on the
 * activity's content view, and on each layout pass adjustForKeyboard compares the window's visible
 * height with the root height. A gap over a quarter of the root counts as an open keyboard: the
 * padding view grows by that gap and the ScrollView jumps to its end. Otherwise the padding is
 * reset. attach only constructs the helper; nothing runs until bind.
 */
package com.soltavan.Backome.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ScrollView;

public class SoftKeyboardHelper {
    private Activity activity;
    private ScrollView scrollView;
    private View contentChild;
    private int lastVisibleHeight;
    private FrameLayout.LayoutParams contentLayoutParams;

    public SoftKeyboardHelper(Activity activity) {
        this.activity =activity ;
    }
    private View paddingView;

    //手机屏幕能够用来显示内容的高度
    private int getVisibleHeight() {
        Rect rect = new Rect();
        // The visible display frame leaves out the area the keyboard covers, so its height shrinks
        // when the keyboard opens.
        contentChild.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

    /**
     * Each call makes a new helper; nothing runs until bind registers the layout
     * listener.
     */
    public static SoftKeyboardHelper attach(Activity activity){
        return new SoftKeyboardHelper(activity);
    }
//可用高度 = rootview的高度 - 输入法可用高度 - 导航栏高度-状态栏高度
    private void adjustForKeyboard() {
        int visibleHeight = getVisibleHeight();
        // 如果可见高度没有变化，就不做处理
        if (visibleHeight == lastVisibleHeight) {
            return;
        }
        int rootHeight = contentChild.getRootView().getHeight();
        Logger.printTagged("rootview的高度：",rootHeight+"");
        // E.g. root 2000 and visible 1200 give 800 > 500, so 800 px of top padding; visible 1900
        // gives 100, so the padding returns to 0.
        int heightDifference = rootHeight - visibleHeight;
        Logger.printTagged("rootview的高度 - 可用高度 = ：",heightDifference+"");
        // 如果rootHeight - visibleHeight大于rootview高度的1/4，说明键盘弹出了
        if (heightDifference > (rootHeight / 4)) {
            //输入法的高度
            int softInputHeight  = heightDifference ;
            //底部留空的paddingview撑开到输入法的高度
            paddingView.setPadding(0,softInputHeight,0,0);
            //将scrollview滑动到底部
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        } else {
            paddingView.setPadding(0,0,0,0);
        }
        // requestLayout starts another layout pass. lastVisibleHeight is set before that pass
        // runs, so the pass sees an unchanged height and returns instead of looping.
        contentChild.requestLayout();
        // 更新上一个可见高度
        lastVisibleHeight = visibleHeight ;
    }


    /**
     * scrollview 需要滑动到底部的编辑框
     * 结尾的padding view,相当于占位view
     */
    public void bind(ScrollView scrollview,View paddingView) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        this.paddingView = paddingView;
         this.scrollView = scrollview;
        contentChild = content.getChildAt(0);
        contentChild.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                adjustForKeyboard();
            }
        });
        contentLayoutParams = (FrameLayout.LayoutParams) contentChild.getLayoutParams();
    }



}
