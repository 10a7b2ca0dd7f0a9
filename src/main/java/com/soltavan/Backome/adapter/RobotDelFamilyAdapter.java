/*
 * Backs a list of ContactAndDeviceForRobot entries with item_robot_del_family rows. A row is
 * inflated only when no convertView is offered, and its head image, selection image, name and
 * phone views are resolved through CommonUtils.findViewCached.
 */
package com.soltavan.Backome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.model.ContactAndDeviceForRobot;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.utils.CommonUtils;

import java.util.ArrayList;

public class RobotDelFamilyAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<ContactAndDeviceForRobot> devices;

	private RobotInfo robotInfo;

	/**
	 * Keeps the caller's list rather than a copy, so getCount follows later changes to it once the
	 * list is refreshed.
	 */
	public RobotDelFamilyAdapter(Context context,
			ArrayList<ContactAndDeviceForRobot> devices, RobotInfo robotInfo) {
		this.context = context;
		this.devices = devices;
		this.robotInfo = robotInfo;
	}

	@Override
	public int getCount() {
		return devices.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Item lookup returns null, and the id is 0, for every position.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		// A recycled row skips inflation, but findViewCached is still called for each child on
		// every bind.
		if (convertView == null) {
			convertView = View
					.inflate(context, R.layout.item_robot_del_family, null);
		}
		ImageView head = CommonUtils.findViewCached(convertView,
				R.id.robotDelFamily_img_head);
		ImageView sele = CommonUtils.findViewCached(convertView,
				R.id.robotDelFamily_img_select);
		TextView name = CommonUtils.findViewCached(convertView,
				R.id.robotDelFamily_txt_nike);
		TextView phone = CommonUtils.findViewCached(convertView,
				R.id.robotDelFamily_txt_phone);
		ContactAndDeviceForRobot device = devices.get(position);
		
		return convertView;
	}

}
