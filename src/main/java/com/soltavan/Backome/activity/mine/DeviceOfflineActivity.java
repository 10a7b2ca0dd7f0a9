/*
 * Shows why a device may be offline and how to fix it, as two numbered lists of string resources.
 * The launching intent's intent_type picks one extra leading reason and fix. The rest come from a
 * fixed set shared by both cases, and one inner adapter formats both lists.
 */
package com.soltavan.Backome.activity.mine;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeviceOfflineActivity extends BaseActivity {
	private ListView reasonList;
	private ListView solveList;
	private int offlineType;
	private String reasonPoint;

	@Override
	protected int getContentViewId() {
		return R.layout.a_device_offline;
	}

	@Override
	protected void findViews() {
		reasonList = (ListView) findViewById(R.id.deviceOffline_lv_reason);
		solveList = (ListView) findViewById(R.id.deviceOffline_lv_solve);
	}

	@Override
	protected void init() {
		// Without extras there is no type to choose from, so the screen closes at once.
		if (getIntent() == null || getIntent().getExtras() == null) {
			finishNoAnim();
			return;
		}
		// Bundle.getInt returns 0 when the key is absent, which selects the type 0 branch below.
		offlineType = getIntent().getExtras().getInt("intent_type");
		reasonPoint = getString(R.string.reason_point);
		titleView.setBackBtn(R.string.back);
		titleView.setTitle(R.string.title_detail);

		List<Integer> reasons = Arrays.asList(R.string.deviceOffline_reason3, R.string.deviceOffline_reason4,
				R.string.deviceOffline_reason5, R.string.deviceOffline_reason6, R.string.deviceOffline_reason7,
				R.string.deviceOffline_reason8);
		// Copied into an ArrayList because the list from Arrays.asList has a fixed size and would
		// throw UnsupportedOperationException on the add calls below.
		List<Integer> reasonItems = new ArrayList<Integer>(reasons);

		List<Integer> solves = Arrays.asList(R.string.deviceOffline_solve3, R.string.deviceOffline_solve4,
				R.string.deviceOffline_solve5, R.string.deviceOffline_solve6, R.string.deviceOffline_solve7,
				R.string.deviceOffline_solve8);
		List<Integer> solveItems = new ArrayList<Integer>(solves);

		// Type 0 prepends reason2 and solve2, and any other value prepends reason9 and solve9, so
		// each list holds seven items in both cases.
		if (offlineType == 0) {
			reasonItems.add(0, R.string.deviceOffline_reason2);
			solveItems.add(0, R.string.deviceOffline_solve2);
		} else {
			reasonItems.add(0, R.string.deviceOffline_reason9);
			solveItems.add(0, R.string.deviceOffline_solve9);
		}
		reasonList.setAdapter(new DeviceOfflineReasonAdapter(context, reasonItems, R.layout.item_device_offline));
		solveList.setAdapter(new DeviceOfflineReasonAdapter(context, solveItems, R.layout.item_device_offline));
	}

	@Override
	protected void setListener() {

	}

	@Override
	public void ServiceConnected() {
	}

	@Override
	public void ServiceDisconnected() {
	}

	private class DeviceOfflineReasonAdapter extends BaseListAdapter<Integer> {

		public DeviceOfflineReasonAdapter(Context context, List<Integer> items, int layoutId) {
			super(context, items, layoutId);
		}

		@Override
		public void bindView(int position, View convertView, Integer bean) {
			// Items are numbered only when the list holds more than one. For example, position 0
			// renders as "1" followed by reasonPoint and the text, while a single-item list shows
			// just the text.
			if (getCount() > 1) {
				setText(convertView, R.id.reason_txt_item,
						String.valueOf(position + 1) + reasonPoint + getString(bean));
			} else {
				setText(convertView, R.id.reason_txt_item, getString(bean));
			}
		}
	}
}
