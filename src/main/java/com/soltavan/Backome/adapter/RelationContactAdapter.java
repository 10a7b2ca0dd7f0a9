/*
 * Lists contacts as disabled rows, each showing the contact's avatar bitmap and display name, both
 * produced by RobotUtils helpers from the Contact at that position.
 */
package com.soltavan.Backome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.model.Contact;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.RobotUtils;

import java.util.List;

public class RelationContactAdapter extends BaseAdapter {

	private Context context;

	private List<Contact> contacts;

	private RobotInfo robotInfo;

	public RelationContactAdapter(Context context, List<Contact> contacts,
			RobotInfo robotInfo) {
		this.context = context;
		this.contacts = contacts;
		this.robotInfo = robotInfo;
	}

	@Override
	public int getCount() {
		// Row count follows the contacts list passed in; the adapter keeps that reference rather
		// than a copy.
		return contacts.size();
	}

	@Override
	public Object getItem(int arg0) {
		// No item lookup: callers get null and id 0 for every position.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		// Rows are inflated once and then reused; child views come from CommonUtils.findViewCached
		// on each bind.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_relation_hand2,
					null);
		}
		ImageView head = CommonUtils.findViewCached(convertView
				, R.id.relationHand_img_head);
		TextView name = CommonUtils.findViewCached(convertView, R.id.relationHand_txt_name);
		// Disabling the row view is repeated on every bind, including reused rows.
		convertView.setEnabled(false);
		final Contact contact = contacts.get(position);
		head.setImageBitmap(RobotUtils.getAvatarBitmap(context.getResources(), contact.getUserAvatar(), false, R.drawable.img_detail_head_bg));
		name.setText(RobotUtils.getDisplayName(contact));
		return convertView;
	}
}
