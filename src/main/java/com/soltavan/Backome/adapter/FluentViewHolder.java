/*
 * Wraps one RecyclerView row and offers chainable setters. Each setter looks up a child view by id
 * through findView, applies one change and returns the same holder, so binding code can chain
 * calls such as setText(...).setVisible(...) in one expression. findView fills the views cache
 * lazily, so each id is searched in the row hierarchy once and then reused when the holder is
 * bound again. The setters cast the found view to the widget type they need, so an id that names a
 * different widget type fails with a ClassCastException at that call.
 */
package com.soltavan.Backome.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class FluentViewHolder extends RecyclerView.ViewHolder {

    /**
     * Same view that is passed to the superclass constructor; kept here so findView and
     * getItemView can read it directly.
     */
    private View itemView;
    /**
     * Child views by resource id, filled on first lookup and kept for the holder's lifetime, which
     * suits RecyclerView reusing holders across positions.
     */
    private SparseArray<View> views;
    /**
     * Used only by setTextColorRes to resolve color resources.
     */
    private Context context;

    public FluentViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        views = new SparseArray<>();
    }

    /**
     * 直接根据View来创建
     */
    public static FluentViewHolder create(Context context, View view) {
        return new FluentViewHolder(context, view);
    }

    /**
     * 直接根据布局文件来创建
     */
    public static FluentViewHolder createFromLayout(Context context, ViewGroup parent, int layoutResId) {
        // Inflating against parent with attachToRoot false applies the parent's layout params to
        // the root and leaves attaching the row to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        return new FluentViewHolder(context, view);
    }

    public View getItemView() {
        return this.itemView;
    }

    /**
     * 缓存id，如果这个id没有被初始化过，则直接加入到集合中去，如果初始化过就直接取出返回
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        View view = views.get(id);
        // A null entry covers both a first lookup and an id absent from the row. In the second
        // case findViewById returns null again and null is stored, so every later call repeats the
        // search and returns null.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked cast: the caller's target type decides what T is, so a wrong type only fails
        // where the result is used as that type.
        return (T) view;
    }

    /**
     * 给指定的TextView加上自动链接，可以是电话、邮箱或者网址
     */
    public FluentViewHolder addLinks(int viewId) {
        Linkify.addLinks((TextView) findView(viewId), Linkify.ALL);
        return this;
    }

    @SuppressLint("NewApi")
    public FluentViewHolder setAlpha(int viewId, float alpha) {
        findView(viewId).setAlpha(alpha);
        return this;
    }

    /**
     * 设置背景颜色
     */
    public FluentViewHolder setBackgroundColor(int viewId, int color) {
        findView(viewId).setBackgroundColor(color);
        return this;
    }

    /**
     * 设置背景资源
     */
    public FluentViewHolder setBackgroundRes(int viewId, int resId) {
        findView(viewId).setBackgroundResource(resId);
        return this;
    }

    /**
     * 设置CheckBox中的显示状态
     */
    public FluentViewHolder setChecked(int viewId, boolean isChecked) {
        ((Checkable) findView(viewId)).setChecked(isChecked);
        return this;
    }

    /**
     * 设置ImageView中的图片Bitmap
     */
    public FluentViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ((ImageView) findView(viewId)).setImageBitmap(bitmap);
        return this;
    }

    /**
     * 设置ImageView中的图片Drawable
     */
    public FluentViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ((ImageView) findView(viewId)).setImageDrawable(drawable);
        return this;
    }

    /**
     * 设置ImageView中的图片资源
     */
    public FluentViewHolder setImageRes(int viewId, int resId) {
        ((ImageView) findView(viewId)).setImageResource(resId);
        return this;
    }

    /**
     * 设置ProgressBar中的最大值
     */
    public FluentViewHolder setMax(int viewId, int max) {
        ((ProgressBar) findView(viewId)).setMax(max);
        return this;
    }

    /**
     * 设置某个View的OnCLick事件
     */
    public FluentViewHolder setOnClick(int viewId, View.OnClickListener listener) {
        findView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * 设置某个View的OnLongClick事件
     */
    public FluentViewHolder setOnLongClick(int viewId, View.OnLongClickListener listener) {
        findView(viewId).setOnLongClickListener(listener);
        return this;
    }

    /**
     * 设置某个View的OnTouch事件
     */
    public FluentViewHolder setOnTouch(int viewId, View.OnTouchListener listener) {
        findView(viewId).setOnTouchListener(listener);
        return this;
    }

    /**
     * 设置ProgressBar中的进度值
     */
    public FluentViewHolder setProgress(int viewId, int progress) {
        ((ProgressBar) findView(viewId)).setProgress(progress);
        return this;
    }

    /**
     * 同时设置ProgressBar中的最大值和当前进度值
     */
    public FluentViewHolder setMaxAndProgress(int viewId, int progress, int max) {
        // Max is set before progress because ProgressBar clamps progress to the current max. For
        // example, progress 150 with an old max of 100 would be stored as 100 if the order were
        // reversed. The arguments come in the order progress, then max.
        ProgressBar bar = ((ProgressBar) findView(viewId));
        bar.setMax(max);
        bar.setProgress(progress);
        return this;
    }

    /**
     * 设置评分控件RatingBar的progress，类似ProgressBar的setProgress
     */
    public FluentViewHolder setRating(int viewId, float progress) {
        ((RatingBar) findView(viewId)).setRating(progress);
        return this;
    }

    /**
     * 同时设置评分控件RatingBar的progress和max
     */
    public FluentViewHolder setMaxAndRating(int viewId, float progress, int max) {
        // Same order as setMaxAndProgress: max first, so the rating is not clamped against the
        // previous max.
        RatingBar bar = ((RatingBar) findView(viewId));
        bar.setMax(max);
        bar.setRating(progress);
        return this;
    }

    /**
     * 设置某个View的Tag，跟View自带的setTag方法一样，需要多设置一个key来区分不同的tag
     * <p>
     * 记得使用R.id.xxxx中的id来设置key
     */
    public FluentViewHolder setTagWithKey(int viewId, int key, Object tag) {
        // View.setTag(int, Object) throws IllegalArgumentException when the key is not an
        // application resource id.
        findView(viewId).setTag(key, tag);
        return this;
    }

    /**
     * 设置某个View的Tag
     */
    public FluentViewHolder setTag(int viewId, Object tag) {
        findView(viewId).setTag(tag);
        return this;
    }

    /**
     * 设置某个TextView当前应该显示的文本
     */
    public FluentViewHolder setText(int viewId, String text) {
        ((TextView) findView(viewId)).setText(text);
        return this;
    }

    /**
     * 设置TextView的字体颜色
     */
    public FluentViewHolder setTextColor(int viewId, int color) {
        ((TextView) findView(viewId)).setTextColor(color);
        return this;
    }


    /**
     * 设置TextView的字体颜色
     */
    public FluentViewHolder setTextColorRes(int viewId, int res) {
        ((TextView) findView(viewId)).setTextColor(context.getResources().getColor(res));
        return this;
    }

    /**
     * 同时设置多个TextView的字体特效
     * <p>
     * 主要是可以方便地设置多个TextView，使他们都具有同一种字体特效
     */
    public FluentViewHolder setTypefaceFlags(Typeface typeface, int... viewIds) {
        // Each entry in viewIds is a view id, and each must be a TextView.
        for (int viewId : viewIds) {
            TextView view = findView(viewId);
            view.setTypeface(typeface);
            // OR-ing keeps the paint flags already set, such as underline or strike-through, and
            // only adds subpixel text positioning.
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }


    /**
     * 设置view的显示隐藏
     */
    public FluentViewHolder setVisible(int id, boolean isShow) {
        // Uses GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
        findView(id).setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }


}
