/*
 * RecyclerView holder whose getView caches child views in a SparseArray stored as the row view's
 * tag. Its setters each fetch a view through that cache, change one property and return the view
 * cast to the caller's type.
 */
package com.soltavan.Backome.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class VoiceViewHolder extends RecyclerView.ViewHolder {
    private Context context;


    public VoiceViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
    }


    /**
     * 缓存id，如果这个id没有被初始化过，则直接加入到集合中去，如果初始化过就直接取出返回
     */
    public <V extends View> V getView(int id) {
        // The whole cache lives in itemView's plain tag, so nothing else may set that tag, or this
        // cast throws ClassCastException.
        SparseArray<View> viewArray = (SparseArray<View>) itemView.getTag();
        if (viewArray == null) {
            viewArray = new SparseArray<>();
            // Created once per row view, so later getView calls on that view reuse the same map.
            itemView.setTag(viewArray);

        }

        View view = viewArray.get(id);
        // An id missing from the row leaves a null entry, so the search repeats on each call and
        // null is returned.
        if (view == null) {

            view = itemView.findViewById(id);
            viewArray.put(id, view);

        }

        return (V) view;
    }

    /**
     * 设置view的背景
     */
    public <V extends View> V setBackgroundRes(int id, int resid) {
        View view = getView(id);
        view.setBackgroundResource(resid);
        return (V) view;
    }

    /**
     * 设置view的enabled,所有继承了View的view都可以使用
     */
    public <V extends View> V setEnabled(int id, boolean isClick) {
        View view = getView(id);
        view.setEnabled(isClick);
        return (V) view;
    }


    /**
     * 设置view的图片
     */
    public <V extends ImageView> V setImageRes(int id, int resid) {
        ImageView view = getView(id);
        view.setImageResource(resid);
        return (V) view;
    }

    /**
     * 设置viewOnclick，所有继承了View的view都可以使用
     */
    public <V extends View> V setOnClick(int id, View.OnClickListener listener) {
        View view = getView(id);
        view.setOnClickListener(listener);
        return (V) view;
    }

    /**
     * 设置文字
     */
    public <V extends TextView> V setTextRes(int id, int resId) {
        // The string is resolved through the Context given to the constructor, then passed on to
        // setText.
        return setText(id, context.getString(resId));
    }

    /**
     * 设置文字
     */
    public <V extends TextView> V setText(int id, CharSequence text) {
        TextView view = getView(id);
        view.setText(text);
        return (V) view;
    }

    /**
     * 设置view的显示隐藏
     */
    public <V extends View> V setVisibility(int id, int visibility) {
        View view = getView(id);
        view.setVisibility(visibility);
        return (V) view;
    }

}
