// Stand-in for Google's native ad templates' TemplateView (the app's variant of it): a plain
// FrameLayout that holds the ad, style, label text, two flags and the close-button listener it is
// given. The stand-in AdLoader never delivers an ad, so it stays as laid out (hidden by the app).
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {

    private NativeAd nativeAd;
    private NativeTemplateStyle styles;
    private String notificationText;
    private boolean flagE;
    private boolean flagF;
    private View.OnClickListener closeBtnClickListener;

    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;
    }

    public void setNotificationText(String text) {
        this.notificationText = text;
    }

    public void e(boolean value) {
        this.flagE = value;
    }

    public void f(boolean value) {
        this.flagF = value;
    }

    public void setCloseBtnClickListener(View.OnClickListener listener) {
        this.closeBtnClickListener = listener;
    }

    /** The template's first child, or null when it has none (the stand-in inflates no layout). */
    public View getContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }
}
