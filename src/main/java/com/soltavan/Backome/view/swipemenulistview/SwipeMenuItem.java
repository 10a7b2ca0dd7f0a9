/*
 * Plain holder for one menu button's settings, which SwipeMenuListView reads when it builds a
 * row's buttons. Fields stay null or 0 until set, and the title is resolved from a string resource
 * at the moment setTitle is called, using the stored context.
 */
package com.soltavan.Backome.view.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu: its background, width in pixels and title text, size (sp) and
 * colour.
 */
public class SwipeMenuItem {

    private final Context context;
    private Drawable background;
    /**
     * Widths in pixels are summed to give the menu width, which also limits how far a row can
     * slide; a width of 0 gives a button that takes no space.
     */
    private int width;
    private String title;
    /**
     * Only values above 0 are applied, so 0 leaves the text view's default size.
     */
    private int titleSize;
    /**
     * The default of 0 is fully transparent, so the title does not show unless a colour is set.
     */
    private int titleColor;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setTitle(int resId) {
        this.title = context.getString(resId);
    }

    public String getTitle() {
        return title;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleColor() {
        return titleColor;
    }
}
