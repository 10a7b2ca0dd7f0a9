/*
 * Lists the robot's maps as rows, each showing a rendered map preview, a title, an update time and
 * the actions allowed for that map's status. The map preview is rendered only once the item's map
 * JSON is present; until then a loading view covers it. CURRENT and UNSAVED rows look up whether a
 * matching entry with another status shares their map id, and if so show that map's name
 * highlighted instead of the plain current-map label. Every action button reports the row's item
 * and an operation to the one MapActionListener.
 */
package com.soltavan.Backome.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.yg.mapfactory.MapRenderer;
import com.yg.mapfactory.model.MapBean;
import com.yg.mapfactory.view.WholeMapView;
import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.simple.management.MapActionListener;
import com.soltavan.Backome.activity.simple.management.MapItem;
import com.soltavan.Backome.activity.simple.management.MapOperation;
import com.soltavan.Backome.enums.RobotModel;
import com.soltavan.Backome.model.MapManagementBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.TimeUtils;
import app.map.theme.MapThemeDefault;
import app.mapcallback.PartitionCallback;

import java.util.ArrayList;

public class MapManagementAdapter extends RecyclerView.Adapter<MapManagementAdapter.MapViewHolder> {
    private final MapActionListener listener;
    private final Context context;
    private final ArrayList<MapItem> mapList;
    private final LayoutInflater inflater;
    /**
     * Stays null unless the robot matches the checked model, and is then passed to every map view
     * as is.
     */
    private PartitionCallback mapTheme;

    public MapManagementAdapter(Context context, ArrayList<MapItem> mapList, MapActionListener listener, RobotInfo robotInfo) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.mapList = mapList;
        this.listener = listener;
        if (RobotUtils.isModel(robotInfo.getThing_Name(), RobotModel.ROBOT_X5EP_EZICOM))
            this.mapTheme = new MapThemeDefault();
    }

    private String findInUseMapName(MapManagementBean bean) {
        // Finds another entry with the same map id (case-insensitive) whose status is not CURRENT
        // and returns its name. It returns an empty string when there is none; the first match in
        // list order wins.
        for (MapItem item : mapList) {
            MapManagementBean mapBean = item.getMapBean();
            if (mapBean == null) continue;
            String mapId = mapBean.getMap_Id();
            if (mapId != null && mapId.equalsIgnoreCase(bean.getMap_Id())) {
                if (!"CURRENT".equalsIgnoreCase(mapBean.getMap_Status())) {
                    return mapBean.getMap_Name();
                }
            }
        }
        return "";
    }

    private CharSequence buildInUseText(String mapName) {
        try {
            // The name is HTML-escaped before being wrapped in a colour tag, so markup characters
            // in a map name display literally.
            String mapNameHtml = "<font color='#FE7252'>" + TextUtils.htmlEncode(mapName) + "</font>";
            return Html.fromHtml(String.format(context.getString(R.string.map_in_use), mapNameHtml));
        } catch (Exception e) {
            e.printStackTrace();
            return String.format(context.getString(R.string.map_in_use), mapName);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MapViewHolder holder, int position) {
        MapItem item = mapList.get(position);
        String mapJson = item.getMapData();

        MapManagementBean bean = item.getMapBean();
        String mapName = bean.getMap_Name();
        String mapStatus = bean.getMap_Status();

        // Tracks are drawn on every map except SAVED ones, compared case-insensitively.
        holder.mapView.setShowTrack(!"SAVED".equalsIgnoreCase(mapStatus));
        if (mapJson != null) {
            // Parsing and loading run on the main thread during binding, once for each bind that
            // has JSON.
            MapBean mapBean = MapRenderer.parseMapBean(mapJson, "yw_ls");
            holder.mapView.loadMap(mapBean, "yw_ls");
            holder.loadingView.setVisibility(View.GONE);
        } else {
            holder.loadingView.setVisibility(View.VISIBLE);
        }

        updateButtonVisibility(bean, holder);

        // Example: a CURRENT row with id A, where another row with id A is SAVED as Home, shows
        // the in-use text for Home. If no such row exists, it shows the current-map string.
        if ("CURRENT".equalsIgnoreCase(mapStatus) || "UNSAVED".equalsIgnoreCase(mapStatus)) {
            String inUseMapName = findInUseMapName(bean);
            if (TextUtils.isEmpty(inUseMapName)) {
                holder.mapNameView.setText(context.getString(R.string.current_map));
            } else {
                holder.mapNameView.setText(buildInUseText(inUseMapName));
            }
        } else {
            holder.mapNameView.setText(mapName);
        }
        String updateTime = bean.getUpdate_Timestamp();
        // A missing timestamp is shown as the current time in epoch seconds, the same unit the
        // formatter receives otherwise.
        if (updateTime == null) {
            updateTime = "" + System.currentTimeMillis() / 1000L;
        }
        String format = context.getString(R.string.time_update);
        updateTime = TimeUtils.formatTimestampToMinute(updateTime);
        updateTime = String.format(format, updateTime);
        holder.dateView.setText(updateTime);

        // One listener per bind tells the buttons apart by view id. Ids not listed do nothing.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_reset:
                        listener.onMapAction(item, MapOperation.MAP_RESET);
                        break;
                    case R.id.btn_save:
                        listener.onMapAction(item, MapOperation.MAP_SAVE);
                        break;
                    case R.id.btn_use:
                        listener.onMapAction(item, MapOperation.MAP_USE);
                        break;
                    case R.id.btn_update:
                        listener.onMapAction(item, MapOperation.MAP_UPDATE);
                        break;
                    case R.id.ll_edit:
                        listener.onMapAction(item, MapOperation.EDIT);
                        break;
                }
            }
        };

        holder.resetButton.setOnClickListener(onClickListener);
        holder.saveButton.setOnClickListener(onClickListener);
        holder.useButton.setOnClickListener(onClickListener);
        holder.updateButton.setOnClickListener(onClickListener);
        holder.editButton.setOnClickListener(onClickListener);
    }

    private void updateButtonVisibility(MapManagementBean bean, MapViewHolder holder) {
        // Everything is hidden first, so an empty, null or unknown status shows no buttons.
        holder.resetButton.setVisibility(View.GONE);
        holder.saveButton.setVisibility(View.GONE);
        holder.useButton.setVisibility(View.GONE);
        holder.updateButton.setVisibility(View.GONE);
        holder.editButton.setVisibility(View.GONE);
        String map_status = bean.getMap_Status();
        if (TextUtils.isEmpty(map_status)) {
            return;
        }
        // The switch matches the exact upper-case strings, unlike the case-insensitive checks in
        // onBindViewHolder.
        switch (map_status) {
            case "CURRENT":
                holder.resetButton.setVisibility(View.VISIBLE);
                holder.updateButton.setVisibility(View.VISIBLE);
                break;
            case "SAVED":
                holder.useButton.setVisibility(View.VISIBLE);
                holder.editButton.setVisibility(View.VISIBLE);
                break;
            case "UNSAVED":
                holder.resetButton.setVisibility(View.VISIBLE);
                holder.saveButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    @NonNull
    @Override
    public MapViewHolder onCreateViewHolder(@Nullable ViewGroup parent, int viewType) {
        // A single row layout serves every item; viewType is ignored.
        return new MapViewHolder(inflater.inflate(R.layout.item_map_management, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, although binding still reads mapList directly.
        return mapList == null ? 0 : mapList.size();
    }

    class MapViewHolder extends RecyclerView.ViewHolder {
        WholeMapView mapView;
        TextView resetButton, saveButton, useButton, updateButton;
        View editButton;
        TextView mapNameView, dateView;
        View loadingView;

        MapViewHolder(View itemView) {
            super(itemView);
            // A row taken off the list frees its map's bitmap and thread (WholeMapView's detach),
            // so it is never put back: a refreshed list gets new rows.
            setIsRecyclable(false);
            resetButton = itemView.findViewById(R.id.btn_reset);
            saveButton = itemView.findViewById(R.id.btn_save);
            useButton = itemView.findViewById(R.id.btn_use);
            updateButton = itemView.findViewById(R.id.btn_update);
            mapView = itemView.findViewById(R.id.whole_map_view);
            // Rows are created after the constructor has chosen mapTheme, so each map view
            // receives the final value, possibly null.
            mapView.setMapTheme(mapTheme);
            loadingView = itemView.findViewById(R.id.rl_loading_view);
            mapNameView = itemView.findViewById(R.id.map_name);
            editButton = itemView.findViewById(R.id.ll_edit);
            dateView = itemView.findViewById(R.id.tv_date);
        }
    }
}
