/*
 * Explains an error notification by showing its message text, then lists of possible causes and
 * fixes and a note, all taken from the ErrorReason that matches the message. The message arrives
 * as a parcelable NotifyMessage, and its content type selects the ErrorReason, with an offset for
 * one robot model. Each section is made visible only when the chosen reason supplies data for it.
 * An inner adapter numbers the list items.
 */
package com.soltavan.Backome.activity.mine;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.adapter.BaseListAdapter;
import com.soltavan.Backome.enums.ErrorReason;
import com.soltavan.Backome.enums.RobotModel;
import com.soltavan.Backome.model.NotifyMessage;
import com.soltavan.Backome.utils.RobotUtils;

import java.util.ArrayList;
import java.util.List;

public class FindReasonActivity extends BaseActivity {
	private TextView errorText;
	private TextView hintText;
	private View reasonView;
	private View solveView;
	private View noteView;
	private ListView reasonList;
	private ListView solveList;
	private TextView noteText;

	private NotifyMessage notifyMessage;
	/**
	 * Chosen in init from the message's content type. Its resource arrays and note id decide which
	 * sections are shown.
	 */
	private ErrorReason reasonType;

	private String reasonPoint;

	@Override
	protected int getContentViewId() {
		return R.layout.a_find_reason;
	}

	@Override
	protected void findViews() {
		errorText = (TextView) findViewById(R.id.reason_txt_error);
		hintText = (TextView) findViewById(R.id.reason_txt_hint1);
		reasonView = findViewById(R.id.reason_view_reason);
		solveView = findViewById(R.id.reason_view_solve);
		noteView = findViewById(R.id.reason_view_note);
		reasonList = (ListView) findViewById(R.id.reason_lv_reason);
		solveList = (ListView) findViewById(R.id.reason_lv_solve);
		noteText = (TextView) findViewById(R.id.reason_txt_note);
	}

	@Override
	protected void init() {
		// The screen closes when nothing was passed in, but reasonType still gets the code 0 value
		// before returning.
		if (getIntent() == null || getIntent().getExtras() == null) {
			finishNoAnim();
			reasonType = ErrorReason.fromCode(0);
			return;
		}
		notifyMessage = getIntent().getExtras().getParcelable("intent_bean");
		// A missing intent_bean leaves the screen open with nothing filled in.
		if (notifyMessage == null) {
			return;
		}
		// Messages from the ROBOT_ERC_284 model use their own codes, looked up as content type
		// plus 1284, so content type 3 looks up 1287. If that lookup yields the same ErrorReason
		// as code 0, the plain code 3 is used instead.
		if (RobotUtils.isModel(notifyMessage.getFrom(),
				RobotModel.ROBOT_ERC_284)) {
			reasonType = ErrorReason.fromCode(notifyMessage.getContentType() + 1284);
			if (reasonType == ErrorReason.fromCode(0)) {
				reasonType = ErrorReason.fromCode(notifyMessage.getContentType());
			}
		} else {
			reasonType = ErrorReason.fromCode(notifyMessage.getContentType());
		}

		reasonPoint = getString(R.string.reason_point);
		titleView.setBackBtn(R.string.back);
		titleView.setTitle(R.string.title_reason);

		errorText.setText(notifyMessage.getText());

		// Only REASON_5 gets the alternate hint text.
		hintText.setText(reasonType == ErrorReason.REASON_5 ? R.string.reason_hint12 : R.string.reason_hint11);

		// A null array means the reason has no cause list, and the section is not made visible.
		if (reasonType.messageResIds != null) {
			reasonView.setVisibility(View.VISIBLE);
			List<Integer> reasons = new ArrayList<Integer>();
			for (int i = 0; i < reasonType.messageResIds.length; i++) {
				reasons.add(reasonType.messageResIds[i]);
			}
			reasonList.setAdapter(new FindReasonAdapter(context, reasons, R.layout.item_reason));
		}

		// The fix list follows the same rule, using hintResIds.
		if (reasonType.hintResIds != null) {
			solveView.setVisibility(View.VISIBLE);
			List<Integer> solves = new ArrayList<Integer>();
			for (int i = 0; i < reasonType.hintResIds.length; i++) {
				solves.add(reasonType.hintResIds[i]);
			}
			solveList.setAdapter(new FindReasonAdapter(context, solves, R.layout.item_reason));
		}

		// A note resource id of 0 means the reason has no note.
		if (reasonType.titleResId != 0) {
			noteView.setVisibility(View.VISIBLE);
			noteText.setText(getString(reasonType.titleResId));
		}
	}

	@Override
	public void ServiceConnected() {
	}

	@Override
	public void ServiceDisconnected() {
	}

	private class FindReasonAdapter extends BaseListAdapter<Integer> {

		public FindReasonAdapter(Context context, List<Integer> items, int layoutId) {
			super(context, items, layoutId);
		}

		@Override
		public void bindView(int position, View convertView, Integer bean) {
			// With two or more items, position 0 shows "1" plus reasonPoint plus the text, and a
			// lone item is shown unnumbered.
			if (getCount() > 1) {
				setText(convertView, R.id.reason_txt_item,
						String.valueOf(position + 1) + reasonPoint + getString(bean));
			} else {
				setText(convertView, R.id.reason_txt_item, getString(bean));
			}
		}
	}

	@Override
	protected void setListener() {

	}
}
