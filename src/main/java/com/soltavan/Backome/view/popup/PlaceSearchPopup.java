/*
 * Full-screen place picker with a search box that filters the list as the user types. The caller
 * supplies the full list and a second list. The second list is passed to the adapter and then
 * refilled in place on every text change. Item clicks go to the caller's listener.
 */
package com.soltavan.Backome.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.soltavan.Backome.R;
import com.soltavan.Backome.adapter.PlaceSearchAdapter;
import com.soltavan.Backome.model.PlaceBean;

import java.util.ArrayList;

/**
 * 选择地区的popupwindow
 */
public class PlaceSearchPopup extends PopupWindow implements View.OnClickListener, TextWatcher {
	private Context context;
	private PlaceSearchAdapter adapter;
	private ListView listView;
	private EditText searchEdit;
	private ArrayList<PlaceBean> filteredPlaces;
	private ArrayList<PlaceBean> allPlaces;
	/**
	 * Only the first call has an effect. all is the source that is never modified; places is the
	 * list the adapter displays.
	 */
	public void initPopup(Context context, ArrayList<PlaceBean> all, ArrayList<PlaceBean> places, AdapterView.OnItemClickListener listener) {
		if(this.context == null) {
			this.allPlaces = all;
			this.filteredPlaces = places;
			this.context = context;
			View view = View.inflate(context, R.layout.ppw_place_search, null); 
			setContentView(view);
			listView = (ListView) getContentView().findViewById(R.id.place_search_lv);
			searchEdit = (EditText) getContentView().findViewById(R.id.place_edit_search);
			getContentView().findViewById(R.id.place_view_gap).setOnClickListener(this);
			getContentView().findViewById(R.id.place_txt_cancel).setOnClickListener(this);

			// Appends every place to the display list; it mirrors all only if places was empty on
			// entry.
			places.addAll(allPlaces);
			adapter = new PlaceSearchAdapter(context, places);
			listView.setAdapter(adapter);
			// Positions reported to this listener index the filtered list, not all.
			listView.setOnItemClickListener(listener);
			searchEdit.addTextChangedListener(this);
			//设置弹窗属性
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.MATCH_PARENT);
			setFocusable(true);
			setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.trans50)));
		}
	}
	
	public void clearSearch(){
		// Setting empty text fires onTextChanged, which restores the full list.
		searchEdit.setText("");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.place_view_gap:
		case R.id.place_txt_cancel:
			dismiss();
			break;
		}
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The query is uppercased before a case-sensitive contains check, so typing bei becomes
		// BEI and matches a pinyin name such as BEIJING only if the name is stored in upper case.
		String search = s.toString().toUpperCase();
		// Refills the same list object the adapter holds instead of replacing it, which is why
		// notifyDataSetChanged is enough to refresh the list.
		filteredPlaces.clear();
		
		if("".equals(search)) {
			filteredPlaces.addAll(allPlaces);
		} else {
			for(PlaceBean place : allPlaces) {
				if(place.getPingYinName().contains(search)) {
					filteredPlaces.add(place);
				}
			}
		}
		adapter.notifyDataSetChanged();
		
	}

	

}
