/*
 * RecyclerView adapter that shows each FactoryInfo's brand and Wi-Fi type in an item_factory_list
 * row and reports taps to an optional listener. onCreateViewHolder inflates a row and, only if a
 * listener is set at that moment, attaches a click handler that maps the holder's current position
 * to its item. The list is held by reference, so changes to it show only after the caller notifies
 * the adapter.
 */
package com.soltavan.Backome.activity.newversion3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.utils.Logger;

import java.util.List;

public class FactoryAdapter extends RecyclerView.Adapter<FactoryAdapter.FactoryViewHolder> {

    private List<FactoryInfo> items;

    private OnItemClickListener listener;

    public FactoryAdapter(List<FactoryInfo> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(FactoryViewHolder holder, int pos) {

        FactoryInfo item = items.get(pos);

        holder.typeView.setText(item.getWifiType());
        holder.nameView.setText(item.getBrand());
    }

    @Override
    public FactoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_factory_list, parent, false);

        FactoryViewHolder viewHolder = new FactoryViewHolder(itemView);

        // Holders created while no listener is set never get a click handler, even if one is set
        // later.
        if (listener != null) {

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read at click time rather than at creation, because one
                    // holder is rebound to different items as rows are recycled.
                    int pos = viewHolder.getAdapterPosition();

                    listener.onItemClick(v, pos, items.get(pos));
                }
            });
        } else {
            Logger.logDebug("listener is null");
        }

        return viewHolder;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {

        this.listener = listener;
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public static class FactoryViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView nameView;
        public TextView typeView;

        public FactoryViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.factory_icon);
            nameView = itemView.findViewById(R.id.factory_name);
            typeView = itemView.findViewById(R.id.robot_type);
        }
    }

    public interface OnItemClickListener {

        void onItemClick(View itemView, int pos, FactoryInfo info);
    }
}
