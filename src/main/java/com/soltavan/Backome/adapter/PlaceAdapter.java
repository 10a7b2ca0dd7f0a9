/*
 * Lists places under letter headings. placeIndex maps each head letter to the position of its
 * first place, and getView shows a heading only on that row. The index is rebuilt in the
 * constructor and on every notifyDataSetChanged, so the places list should be changed before that
 * call to keep headings right. Row taps go to the listener with the position.
 */
package com.soltavan.Backome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.model.PlaceBean;
import com.soltavan.Backome.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class PlaceAdapter extends BaseAdapter {

    /**
     * 获得section列的位置，用来定位section
     */
    public HashMap<String, Integer> placeIndex = new HashMap<>();
    private Context context;
    private ArrayList<PlaceBean> places;
    protected OnPlaceClickListener listener;

    public PlaceAdapter(Context context, ArrayList<PlaceBean> places, OnPlaceClickListener listener) {
        this.context = context;
        this.places = places;
        this.listener = listener;
        buildIndex();
    }

    public interface OnPlaceClickListener {
        void onPlaceClick(int postion,View view);
    }

    /**
     * True only at the first position recorded for the letter; later rows with the same letter
     * return false.
     */
    private boolean isFirstInSection(String section,int index){
        return placeIndex.containsKey(section) && placeIndex.get(section) == index;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }
    
    /**
     * Keeps only the first index per letter, so headings are right only if places is grouped by
     * letter. E.g. heads A, A, B give A→0 and B→2.
     */
    public void buildIndex(){
    	placeIndex.clear();
    	for(int i=0;i<places.size();i++){
    		if(!placeIndex.containsKey(places.get(i).getHeadChar())){
    			placeIndex.put(places.get(i).getHeadChar(), i);
    		}
    	}
    }

    @Override
    public int getCount() {
        return places.size();
    }

    @Override
    public View getView(final int position, View v, ViewGroup group) {
        if (v == null) {
            v = View.inflate(context, R.layout.item_place, null);
        }

        PlaceBean place = places.get(position);
        TextView name = (TextView) CommonUtils.findViewCached(v, R.id.place_name);
        TextView num = (TextView) CommonUtils.findViewCached(v, R.id.place_num);
        TextView charHead = (TextView) CommonUtils.findViewCached(v, R.id.place_txt_title);

        String headChar = place.getHeadChar();
        if (!TextUtils.isEmpty(headChar) && isFirstInSection(headChar, position)) {
            charHead.setVisibility(View.VISIBLE);
            charHead.setText(headChar);
        } else{
            charHead.setVisibility(View.GONE);
        }

        // A row's line is hidden when the next row starts a new letter, and on the last row;
        // otherwise it shows.
        if (position + 1 < places.size()) {
            String nextHeadChar = places.get(position + 1).getHeadChar();
            if(!TextUtils.isEmpty(nextHeadChar) && isFirstInSection(nextHeadChar, position + 1))
                CommonUtils.findViewCached(v, R.id.place_line).setVisibility(View.GONE);
            else CommonUtils.findViewCached(v, R.id.place_line).setVisibility(View.VISIBLE);
        }else CommonUtils.findViewCached(v, R.id.place_line).setVisibility(View.GONE);

        name.setText(place.getPlace_name());
        num.setText(place.getPlace_num());

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	listener.onPlaceClick(position,v);
            }
        });

        return v;
    }

    @Override
    public void notifyDataSetChanged() {
        // The index is rebuilt before the base class notifies observers, so the redraw sees
        // current headings.
        buildIndex();
        super.notifyDataSetChanged();
    }
}
