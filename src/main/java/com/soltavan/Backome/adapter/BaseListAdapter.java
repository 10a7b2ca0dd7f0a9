/*
 * Generic ListView adapter base that keeps a list and a row layout id, inflates rows on demand and
 * passes each row with its item to the subclass's bindView. Subclasses fill row children through
 * the set* helpers. Those helpers all go through findChildView, which keeps a SparseArray of
 * looked-up children in the row's tag, so each child id is searched once per row view and reused
 * when the row is recycled. An optional click listener is attached to the whole row after binding,
 * and setItems swaps the backing list and redraws.
 */
package com.soltavan.Backome.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    /**
     * The caller's list is stored by reference, so outside edits appear after
     * notifyDataSetChanged; getCount treats null as empty.
     */
    protected List<T> items;
    protected int layoutId;
    protected LayoutInflater inflater;
    protected OnItemClickListener<T> itemClickListener;

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item, View view);
    }

    public BaseListAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
        this.inflater = LayoutInflater.from(context);
    }

    public BaseListAdapter(Context context, List<T> items, int layoutId, OnItemClickListener<T> itemClickListener) {
        this(context, items, layoutId);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end yields null instead of throwing, e.g. size 3 and position
        // 3 gives null.
        return items.size() > position ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(layoutId, null);
        }

        // The same bounds check as getItem, so bindView must accept a null item.
        T item = items.size() > position ? items.get(position) : null;
        bindView(position, convertView, item);

        if (itemClickListener != null) {
            // The listener is rebound on every getView so a recycled row reports its current
            // position, not the one it was created for.
            bindClickListener(position, convertView);
        }

        return convertView;
    }

    private void bindClickListener(final int position, View convertView) {
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Size is checked again at click time because setItems may have replaced the list
                // since binding; a stale position then does nothing.
                if (items.size() > position) {
                    itemClickListener.onItemClick(position, items.get(position), v);
                }
            }
        });
    }

    /**
     * Runs for fresh and recycled rows alike, so implementations must set every child they touch,
     * or the previous item's values remain.
     */
    public abstract void bindView(int position, View convertView, T item);

    // bind action

    protected <V extends ImageView> V setImageRes(View convertView, int id, int imageRes) {
        ImageView iv = findChildView(convertView, id);
        iv.setImageResource(imageRes);
        // Unchecked cast to the caller's expected type; asking for the wrong V fails with
        // ClassCastException at the call site.
        return (V) iv;
    }

    protected <V extends TextView> V setTextRes(View convertView, int id, int stringRes) {
        return setText(convertView, id, context.getString(stringRes));
    }

    protected <V extends TextView> V setText(View convertView, int id, CharSequence text) {
        TextView tv = findChildView(convertView, id);
        tv.setText(text);
        return (V) tv;
    }

    protected <V extends View> V setVisibility(View convertView, int id, int visibility) {
        View view = findChildView(convertView, id);
        view.setVisibility(visibility);
        return (V) view;
    }

    protected <V extends View> V setBackgroundRes(View convertView, int id, int resId) {
        View view = findChildView(convertView, id);
        view.setBackgroundResource(resId);
        return (V) view;
    }

    protected <V extends View> V setChildEnabled(View convertView, int id, boolean enabled) {
        View view = findChildView(convertView, id);
        view.setEnabled(enabled);
        return (V) view;
    }

    protected <V extends View> V setChildClickListener(View convertView, int id, View.OnClickListener listener) {
        View view = findChildView(convertView, id);
        view.setOnClickListener(listener);
        return (V) view;
    }

    protected <V extends View> V findChildView(View convertView, int id) {
        // The row's tag belongs to this cache, so anything else stored as the row's tag makes this
        // cast fail.
        SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            convertView.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        // A missing id stores null, so the lookup repeats on every later call instead of being
        // cached.
        if (childView == null) {
            childView = convertView.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (V) childView;
    }

    public void setItems(List<T> commonItemModels) {
        // Only the reference is replaced, and the old list is no longer read.
        this.items = commonItemModels;
        this.notifyDataSetChanged();
    }
}
