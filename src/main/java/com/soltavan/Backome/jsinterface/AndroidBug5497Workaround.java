/*
 * Keeps the activity's content view sized to the visible part of the window as the soft keyboard
 * opens or closes. assistActivity builds an instance, and the global-layout listener it registers
 * on the first child of android.R.id.content is the only thing that holds it. On each layout pass
 * the listener measures the visible display frame. When that height differs from the last one
 * seen, it sets the child's layout height and requests a new layout.
 */
package com.soltavan.Backome.jsinterface;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.soltavan.Backome.utils.Logger;

public class AndroidBug5497Workaround {
 
  private View mChildOfContent;
  //存储先前的视窗高度
  private int usableHeightPrevious;
  //内容视图的布局参数
  private  FrameLayout.LayoutParams frameLayoutParams;
 
  private AndroidBug5497Workaround(Activity activity) {
    // The content view must already have a child, so this must run after setContentView; otherwise
    // getChildAt(0) is null.
    FrameLayout content =  activity.findViewById(android.R.id.content);
    mChildOfContent = content.getChildAt(0);
    mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      public void onGlobalLayout() {
        possiblyResizeChildOfContent();
      }
    });
    frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    Logger.printTagged("页面高度：",""+frameLayoutParams.height);
  }
  /**
   *  调用
   */
  public static void assistActivity (Activity activity) {
    new AndroidBug5497Workaround(activity);
  }
  /**
   * 窗体大小改变 不是获取屏幕高度 ，是获取屏幕窗口可见部分的 高度
   */
  private int computeUsableHeight () {
    Rect r = new Rect();
    mChildOfContent.getWindowVisibleDisplayFrame(r);
    Logger.printTagged("底部：",""+ r.bottom + "---顶部"+ r.top +"可用高度：" + (r.bottom - r.top));
    return (r.bottom - r.top);
  }
  private void possiblyResizeChildOfContent() {
    //计算出可用高度
    int usableHeightNow = computeUsableHeight();
    //比较布局变化的时候,调整布局
    if (usableHeightNow != usableHeightPrevious) {
      //根视图的高度
      int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
      Logger.printTagged("rootview的高度：",""+usableHeightSansKeyboard);
      //根视图高度与可用高度之差
      int heightDifference = usableHeightSansKeyboard - usableHeightNow;
      // Example: a root view of 2000 px and a visible height of 1200 px give a difference of 800.
      // That is above 2000/4 = 500, so the height becomes 2000 − 800 = 1200.
      Logger.printTagged("rootview的高度 - 可用高度 = ：",""+heightDifference);
      //判断
      if (heightDifference > (usableHeightSansKeyboard/4)) {
        // 键盘弹出的时候
        frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
      } else {
        //键盘收回的时候
        frameLayoutParams.height = usableHeightNow;

      }
      mChildOfContent.requestLayout();
      // Storing the height makes later passes with an unchanged frame skip the resize, so the
      // requestLayout above does not repeat on every pass.
      usableHeightPrevious = usableHeightNow;
    }
  }
}
