/*
 * Shows a list of places for the user to pick from and returns the choice to the calling screen.
 * The list is loaded asynchronously through PlaceUtils, sorted, and shown through PlaceAdapter. A
 * letter index scrolls the list to the position the adapter records for each letter. The user
 * picks either by tapping a row or through a search screen, and the search screen's result is
 * passed straight back to the caller.
 */
package com.soltavan.Backome.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.CloseActivity;
import com.soltavan.Backome.adapter.PlaceAdapter;
import com.soltavan.Backome.model.PlaceBean;
import com.soltavan.Backome.utils.ListSorter;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.PlaceUtils;
import com.soltavan.Backome.view.LetterIndexView;

import java.util.ArrayList;

public class SelectPlaceActivity extends CloseActivity implements PlaceAdapter.OnPlaceClickListener {
	/**
	 * The same instance is passed to the adapter, sent to the search screen and indexed by click
	 * position, so it is cleared and refilled rather than reassigned.
	 */
	private ArrayList<PlaceBean> places = new ArrayList<PlaceBean>();
	private PlaceAdapter adapter;
	private ListView placeListView;
	private LetterIndexView letterIndexView;
	private TextView letterTextView;
	/**
	 * Mode read from the launching intent. It defaults to 1 when there are no extras, and only 0
	 * keeps the base class's close and back button handling.
	 */
	private int type = 1;

	@Override
	protected void findViews() {
		placeListView = (ListView) findViewById(R.id.place_listView);
		letterIndexView = (LetterIndexView) findViewById(R.id.place_view_letterIndexView);
		letterTextView = (TextView) findViewById(R.id.place_txt_letter);
	}

	@Override
	protected int getContentViewId() {
		if (getIntent() != null && getIntent().getExtras() != null) {
			type = getIntent().getExtras().getInt("intent_type", 1);
		}
		return R.layout.a_select_place;
	}

	@Override
	protected void init() {
		setNeedFunction(false, false, false);
		titleView.setBackBtn(getString(R.string.back));
		titleView.setTitle(R.string.title_selectPlace);

		adapter = new PlaceAdapter(context, places, this);
		placeListView.setAdapter(adapter);

		loadPlaces();
	}

	@Override
	protected void bindCloseButton() {
		if (type == 0) {
			super.bindCloseButton();
		}
	}

	@Override
	protected void bindBackButton() {
		if (type == 0) {
			super.bindBackButton();
		}
	}

	@Override
	protected void setListener() {
		letterIndexView.setupLetters(new LetterIndexView.LetterSelectListener() {
			@Override
			public void onLetterChanged(String letter) {
				letterTextView.setVisibility(View.VISIBLE);
				letterTextView.setText(letter);
				// A letter with no entry in the adapter's index still shows the overlay but leaves
				// the scroll position unchanged.
				if (adapter.placeIndex.containsKey(letter)) {
					placeListView.setSelection(adapter.placeIndex.get(letter));
				}
			}

			@Override
			public void onTouchReleased() {
				// The overlay stays visible only while the finger is on the index.
				letterTextView.setVisibility(View.GONE);
			}
		});

		findViewById(R.id.place_rl_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The search screen is never opened before any places have loaded.
				if (places.size() == 0) {
					return;
				}
				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("intent_beans", places);
				Intent intent = new Intent(context, SearchPlaceActivity.class);
				intent.putExtras(bundle);
				// Request code 1000 is matched in onActivityResult.
				startActivityForResult(intent, 1000);
			}
		});
	}

	private void loadPlaces() {
		LoadingDialogHelper.showLoadingTextCancelable(context, getString(R.string.process_hand), false, false);
		String lanCode = getString(R.string.lan_code);
		PlaceUtils.getInstance().loadPlaces(lanCode, new PlaceUtils.PlaceListCallback() {
			@Override
			public void onPlacesLoaded(ArrayList<PlaceBean> result) {
				// An empty result keeps whatever is already shown, and the loading dialog is
				// dismissed in either case.
				if (result.size() > 0) {
					places.clear();
					places.addAll(result);
					// The list is sorted before the adapter is notified, so rows appear in sorted
					// order.
					ListSorter.sortPlaces(places);
					adapter.notifyDataSetChanged();
				}
				LoadingDialogHelper.dismissLoadingDialog();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled search or any other request leaves this screen open.
		if (requestCode == 1000 && resultCode == RESULT_OK) {
			// The search screen's result intent is forwarded unchanged, so the caller receives it
			// as if it came from this screen.
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	public void onPlaceClick(int position, View view) {
		Intent intent = new Intent();
		// position indexes the same list the adapter was given, so it maps directly to the tapped
		// PlaceBean.
		intent.putExtra("intent_bean", places.get(position));
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void ServiceConnected() {
	}

	@Override
	public void ServiceDisconnected() {
	}
}
