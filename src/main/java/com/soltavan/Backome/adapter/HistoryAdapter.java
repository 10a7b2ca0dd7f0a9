/*
 * Binds one cleaning record per row: the date, then area and time each run through the same
 * have_clean format and joined with " | ". Area 12 and time 30 yield the formatted text for
 * "12m²", a bar, then the text for "30min".
 */
package com.soltavan.Backome.adapter;

import android.content.Context;
import android.view.View;

import com.soltavan.Backome.R;
import com.soltavan.Backome.model.HistoryMapData;

import java.util.List;

public class HistoryAdapter extends BaseListAdapter<HistoryMapData> {

    public HistoryAdapter(Context context, List<HistoryMapData> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void bindView(int position, View convertView, HistoryMapData item) {
        setText(convertView, R.id.tv_date, item.getDate());

        String have_clean = context.getResources().getString(R.string.have_clean);
        String areaTxt = String.format(have_clean, item.getCleanArea() + "m²");
        String timeTxt = String.format(have_clean, item.getCleanTime() + "min");

        setText(convertView, R.id.tv_record_detail, areaTxt + " | " + timeTxt);
    }
}
