/*
 * Filters a list of places passed in the "intent_beans" extra as the user types, and returns the
 * tapped place as "intent_bean" with RESULT_OK. The adapter is bound to filteredPlaces, which
 * onTextChanged empties and refills on every text change. Exact matches are placed before
 * substring matches. Closing the screen is always done without animation.
 */
package com.soltavan.Backome.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.adapter.PlaceSearchAdapter;
import com.soltavan.Backome.model.PlaceBean;

import java.util.ArrayList;

public class SearchPlaceActivity extends BaseActivity implements View.OnClickListener, TextWatcher, AdapterView.OnItemClickListener {

    private ListView placeListView;
    private PlaceSearchAdapter adapter;
    private EditText searchEdit;

    private ArrayList<PlaceBean> places;
    /**
     * The adapter holds this exact list, so it must be changed in place and followed by
     * notifyDataSetChanged; assigning a new list would leave the adapter showing the old one.
     */
    private ArrayList<PlaceBean> filteredPlaces = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.a_search_place;
    }

    @Override
    protected void findViews() {
        placeListView = (ListView) findViewById(R.id.place_search_lv);
        searchEdit = (EditText) findViewById(R.id.place_edit_search);
    }

    /**
     * Routes every finish through finishNoAnim, which replaces the exit transition with anim_no.
     */
    @Override
    public void finish() {
        finishNoAnim();
    }

    @Override
    public void finishNoAnim() {
        super.finishNoAnim();
        overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }

    @Override
    protected void init() {
        // Without extras there is nothing to search, so the screen closes at once.
        if (getIntent() == null || getIntent().getExtras() == null) {
            finishNoAnim();
            return;
        }
        places = getIntent().getExtras().getParcelableArrayList("intent_beans");
        setNeedFunction(false, false, false);
        filteredPlaces.addAll(places);
        adapter = new PlaceSearchAdapter(context, filteredPlaces);
        placeListView.setAdapter(adapter);
        placeListView.setOnItemClickListener(this);
        searchEdit.addTextChangedListener(this);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.place_view_gap).setOnClickListener(this);
        findViewById(R.id.place_txt_cancel).setOnClickListener(this);
        placeListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN only hides the keyboard; returning false lets the list still scroll
                // and handle item clicks.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        closeKeyboard();
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.place_view_gap:
            case R.id.place_txt_cancel:
                finish();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The query is upper-cased; an empty query shows all places. Otherwise a place is an exact
        // match when its raw name or number equals the query, or its number without "+" does: "86"
        // matches number "+86". Other places are kept when the upper-cased name or the raw number
        // contains the query: "LAB" keeps name "Lab".
        String filter = s.toString().toUpperCase();
        filteredPlaces.clear();
        if ("".equals(filter)) {
            filteredPlaces.addAll(places);
        } else {
            for (PlaceBean place : places) {
                // 完全匹配的排在最前面
                if (place.getPlace_name().equals(filter)
                        || place.getPlace_num().equals(filter)
                        || place.getPlace_num().replace("+", "").equals(filter)) {
                    // Each exact match is inserted at index 0, so several exact matches appear in
                    // reverse list order, all ahead of the substring matches.
                    filteredPlaces.add(0, place);
                } else if (place.getPlace_name().toUpperCase().contains(filter)
                        || place.getPlace_num().contains(filter)) {
                    filteredPlaces.add(place);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent newIntent = new Intent();
        // position indexes filteredPlaces because that is the list the adapter displays.
        newIntent.putExtra("intent_bean", filteredPlaces.get(position));
        setResult(Activity.RESULT_OK, newIntent);
        finish();
    }

    @Override
    public void ServiceConnected() {

    }

    @Override
    public void ServiceDisconnected() {

    }

}
