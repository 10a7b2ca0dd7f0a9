/*
 * Shows a flat list of places, each row only a name and a number, with no headings, dividers or
 * click handling. The list is held as passed and read by position.
 */
package com.soltavan.Backome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.model.PlaceBean;
import com.soltavan.Backome.utils.CommonUtils;

import java.util.ArrayList;

public class PlaceSearchAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<PlaceBean> places;

    public PlaceSearchAdapter(Context context, ArrayList<PlaceBean> places) {
        this.context = context;
        this.places = places;
    }


    @Override
    public Object getItem(int arg0) {
        // No item object or id is exposed; rows are read from places by position.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }


    @Override
    public int getCount() {
        return places.size();
    }

    @Override
    public View getView(final int position, View v, ViewGroup group) {
        // A recycled row view is reused as is, and only its two text fields are overwritten.
        if (v == null) {
            v = View.inflate(context, R.layout.item_place_search, null);
        }

        PlaceBean place = places.get(position);
        TextView name = (TextView) CommonUtils.findViewCached(v, R.id.place_name);
        TextView num = (TextView) CommonUtils.findViewCached(v, R.id.place_num);

        name.setText(place.getPlace_name());
        num.setText(place.getPlace_num());

        return v;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
