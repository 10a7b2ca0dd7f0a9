/*
 * Builds a sectioned list in one flat position space for PinnedSectionListView: an optional
 * header, the robots, an optional header, then person contacts. getCount adds one header per
 * non-empty list, and getView and isItemPinned decode a position with the same chain of checks, so
 * the two must change together. Every row uses one layout with a title part and an item part;
 * getView hides both and then shows what the position needs. Robot rows add an admin badge and
 * switch to grey images when their contact is offline.
 */
package com.soltavan.Backome.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.model.Contact;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.utils.BitmapUtils;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.view.PinnedSectionListView;
import com.soltavan.Backome.view.swipemenulistview.BaseSwipeListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContactsAdapter extends BaseSwipeListAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

	private Context context;
	private List<Contact> contacts = new ArrayList<>();
	private List<RobotInfo> robots = new ArrayList<>();

	/**
	 * Both lists are stored by reference and must be non-null, since getCount calls size() on
	 * each.
	 */
	public ContactsAdapter(Context context, List<Contact> contact, List<RobotInfo> robot) {
		this.context = context;
		this.contacts = contact;
		this.robots = robot;
	}

	@Override
	public boolean isItemSelectable(int i, int i1) {
		return false;
	}

	@Override
	public int getCount() {
		// Example: 2 robots and 3 contacts give 1+1+2+3 = 7 rows, with header at 0, robots at 1–2,
		// header at 3 and contacts at 4–6.
		return (robots.size() == 0 ? 0 : 1) + (contacts.size() == 0 ? 0 : 1) + robots.size() + contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public boolean isItemPinned(int position) {
		// 显示title
		if (position == 0 && robots.size() != 0) {
			return true;
		}
		// 显示robot
		if (position <= robots.size() && robots.size() != 0) {
			return false;
		}
		// 显示title
		if (position == robots.size() + 1 && robots.size() != 0) {
			return true;
		}
		// 显示title
		if (robots.size() == 0 && position == 0) {
			return true;
		}

		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_contacts, null);
		}
		// 字体
		TextView txtContactTitle = CommonUtils.findViewCached(convertView, R.id.contacts_txt_title);
		// item
		View viewContactItem = CommonUtils.findViewCached(convertView, R.id.contacts_ll_item);

		// Both parts are hidden first because a recycled row may still show the other kind.
		txtContactTitle.setVisibility(View.GONE);
		viewContactItem.setVisibility(View.GONE);

		// Branches must run in this order; each later test assumes the earlier ones excluded
		// smaller positions.
		if (position == 0 && robots.size() != 0) {
			// title
		} else if (position <= robots.size() && robots.size() != 0) {
			// robot
			viewContactItem.setVisibility(View.VISIBLE);
			// Minus one skips the header, so position 1 is robot index 0.
			bindRobotItem(robots.get(position - 1), convertView);
		} else if (position == robots.size() + 1 && robots.size() != 0) {
			// title
			txtContactTitle.setVisibility(View.VISIBLE);
			txtContactTitle.setText("");
		} else if (robots.size() == 0 && position == 0) {
			txtContactTitle.setVisibility(View.VISIBLE);
			txtContactTitle.setText("");
		} else {
			viewContactItem.setVisibility(View.VISIBLE);
			// Subtracts the robot rows plus one header, or two headers when robots exist: with 2
			// robots position 4 gives index 0; with none, position 1 gives index 0.
			bindContactItem(robots.size() == 0 ? contacts.get(position - robots.size() - 1) : contacts.get(position - robots.size() - 2), convertView);
		}

		View viewLine = CommonUtils.findViewCached(convertView, R.id.contacts_view_line);

		// Hides the divider under the last robot row only when a contacts header follows, e.g.
		// position 2 with 2 robots and any contacts.
		if (position == robots.size() && robots.size() != 0 && contacts.size()  != 0) {
			viewLine.setVisibility(View.GONE);
		}else {
			viewLine.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	private void bindRobotItem(final RobotInfo robotInfo, View convertView) {

		ImageView imgContactHead = CommonUtils.findViewCached(convertView, R.id.contacts_img_head);
		TextView txtContactName = CommonUtils.findViewCached(convertView, R.id.contacts_txt_name);
		TextView txtContactNumber = CommonUtils.findViewCached(convertView, R.id.contacts_txt_num);
		ImageView imgAdmin = CommonUtils.findViewCached(convertView, R.id.contacts_img_admin);

		imgAdmin.setVisibility(RobotUtils.isAdmin(robotInfo) ? View.VISIBLE: View.GONE);
		if(RobotUtils.isAdmin(robotInfo)){
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_contacts_admin);
			// The admin badge is decoded each bind and turned grey when the robot's contact is
			// offline.
			imgAdmin.setImageBitmap(RobotUtils.isOffline(robotInfo.getContact())? BitmapUtils.toGrayscale(bitmap) : bitmap);
		}

		// The offline flag picks between the online and offline fallback drawables, and is also
		// passed with the robot's small avatar.
		Bitmap avatar = RobotUtils.getAvatarBitmap(context.getResources(),
				robotInfo.getSmallAvatar(), RobotUtils.isOffline(robotInfo.getContact()),
				R.drawable.img_contacts_robot_online, R.drawable.img_contacts_robot_offline);

		imgContactHead.setImageBitmap(avatar);
		txtContactName.setText(RobotUtils.getDisplayName(robotInfo));
		txtContactNumber.setText(RobotUtils.getDisplayId(robotInfo));
	}

	private void bindContactItem(final Contact contact, View convertView) {

		ImageView imgContactHead = CommonUtils.findViewCached(convertView, R.id.contacts_img_head);
		TextView txtContactName = CommonUtils.findViewCached(convertView, R.id.contacts_txt_name);
		TextView txtContactNumber = CommonUtils.findViewCached(convertView, R.id.contacts_txt_num);
		ImageView imgAdmin = CommonUtils.findViewCached(convertView, R.id.contacts_img_admin);

		// Always hidden for person rows because the view may be recycled from a robot row that
		// showed it.
		imgAdmin.setVisibility(View.GONE);

		Bitmap avatar = RobotUtils.getAvatarBitmap(context.getResources(),
				contact.getUserAvatar(), false, R.drawable.img_def_person);
		imgContactHead.setImageBitmap(avatar);
		txtContactName.setText(RobotUtils.getDisplayName(contact));
		txtContactNumber.setText(RobotUtils.getPhoneNumber(contact));
	}
}
