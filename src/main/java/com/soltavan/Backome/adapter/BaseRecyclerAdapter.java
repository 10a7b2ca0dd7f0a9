/*
 * Base RecyclerView adapter that inflates one fixed layout for every row into a VoiceViewHolder
 * and passes each row's position, holder and item to the subclass's onBindItem. Row creation,
 * binding and item count are final, so subclasses only fill rows. The mutators change the shared
 * data list in place and then notify RecyclerView, either with a full refresh or with an exact
 * insert, remove or move.
 */
package com.soltavan.Backome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<VoiceViewHolder> {

    protected Context context;

    protected List<T> data;

    protected LayoutInflater inflater;

    protected int layoutId;

    protected OnItemClickListener<T> listener;

    /**
     * Hook for subclasses. It runs at the end of the three-argument constructor, after context,
     * data, layout id and inflater are set, so it can use them. It cannot use listener, which the
     * four-argument constructor assigns only afterwards.
     */
    protected void onInit() {
    }

    public BaseRecyclerAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
        inflater = LayoutInflater.from(context);
        onInit();
    }

    public BaseRecyclerAdapter(Context context, List<T> data, int layoutId, OnItemClickListener<T> listener) {
        this(context, data, layoutId);
        this.listener = listener;
    }

    public abstract void onBindItem(int position, VoiceViewHolder holder, T item);

    @Override
    public final VoiceViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new VoiceViewHolder(inflater.inflate(layoutId, viewGroup, false), context);
    }

    @Override
    public final void onBindViewHolder(final VoiceViewHolder holder, int i) {
        // Position and item are captured at bind time for onBindItem. The click listener looks up
        // the holder's current position and item when clicked.
        final int position = holder.getAdapterPosition();
        final T item = data.get(position);
        onBindItem(position, holder, item);
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int current = holder.getAdapterPosition();
                    if (current == RecyclerView.NO_POSITION) {
                        return;
                    }
                    listener.onItemClick(current, v, data.get(current));
                }
            });
        }
    }

    @Override
    public final int getItemCount() {
        // A null list is reported as zero rows, so no row is bound against it.
        return data == null ? 0 : data.size();
    }

    public void addItem(T t, int position) {
        data.add(position, t);
        notifyDataSetChanged();
    }

    public void insertItem(T t, int position) {
        data.add(position, t);
        // Unlike addItem's full refresh, only the inserted position is announced, which lets
        // RecyclerView animate it.
        notifyItemInserted(position);
    }

    public void removeItem(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    public int getColorValue(int resId) {
        return context.getResources().getColor(resId);
    }

    public float getDimensionValue(int resId) {
        return context.getResources().getDimension(resId);
    }

    public void removeItemNotify(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    public void moveItem(int oldPosition, int newPosition) {
        // Moves by swapping neighbours one step at a time, which shifts every item in between by
        // one place. E.g. old 1, new 3 swaps 1↔2 then 2↔3, so the item ends at 3 and the former
        // items 2 and 3 end at 1 and 2.
        int step = oldPosition < newPosition ? 1 : -1;
        for (int i = oldPosition; i != newPosition; i += step) {
            Collections.swap(data, i, i + step);
        }
        notifyItemMoved(oldPosition, newPosition);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int postion, View view, T t);
    }

}
