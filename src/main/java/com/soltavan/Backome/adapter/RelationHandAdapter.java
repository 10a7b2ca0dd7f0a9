/*
 * Lists the contacts and devices linked to a robot, each with a HandButton that reveals a delete
 * action. When a button opens, its onShow records it as activeHand. The host passes touches to
 * handleTouch so that a touch outside the open button reaches checkClick. Delete taps send the
 * row's item to the OnRelationDeleteListener, which is called without a null check and so must be
 * supplied.
 */
package com.soltavan.Backome.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd.morphingbutton.HandButton;
import com.soltavan.Backome.R;
import com.soltavan.Backome.model.ContactAndDeviceForRobot;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.RobotUtils;

import java.util.ArrayList;

public class RelationHandAdapter extends BaseAdapter {

	private Context context;
	private OnRelationDeleteListener listener;
	private ArrayList<ContactAndDeviceForRobot> items;

	public interface OnRelationDeleteListener {
        void onDeleteRelation(ContactAndDeviceForRobot item);
	}

    public RelationHandAdapter(Context context, ArrayList<ContactAndDeviceForRobot> items, OnRelationDeleteListener listener) {
		this.context = context;
		this.items = items;
		this.listener = listener;
	}

	/**
	 * Only the most recently opened button is tracked; null when none opened or after a data
	 * change.
	 */
	private HandButton activeHand;
	/**
	 * Returns true only when a button is open, the touch is outside it, and checkClick returns
	 * true (it closes the button).
	 */
	public boolean handleTouch(MotionEvent ev) {
		if(activeHand == null){
			return false;
		}

		// A touch inside the open button returns false so the button handles it itself.
		if(!CommonUtils.isTouchInsideViews(ev, activeHand) && activeHand.checkClick()){
			return true;
		}

		return false;
	}

	@Override
	public int getCount() {
		// The list must be non-null.
		return items.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_relation_hand, null);
		}

		ImageView head = CommonUtils.findViewCached(convertView, R.id.relationHand_img_head);
		TextView name = CommonUtils.findViewCached(convertView, R.id.relationHand_txt_name);
		final HandButton morphingButton = CommonUtils.findViewCached(convertView, R.id.relationHand_morphing);

		convertView.setEnabled(false);

		final ContactAndDeviceForRobot item = items.get(position);
        Bitmap avatar = RobotUtils.getAvatarBitmap(context.getResources(),
                item.getAvatar(), false,
                R.drawable.img_def_person
        );
        head.setImageBitmap(avatar);

		name.setText(RobotUtils.getDisplayName(item));

		// Re-initialised on every bind so a recycled row's button carries this item's callbacks.
		morphingButton.initHand(R.drawable.img_family_del, context.getString(R.string.del), new HandButton.OnStateListener() {
			@Override
			public void onShow() {
				activeHand = morphingButton;
			}

			@Override
			public void onDel() {
				listener.onDeleteRelation(item);
			}
		});

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		// Cleared before redrawing because rebound rows may no longer hold the recorded button.
		activeHand = null;
		super.notifyDataSetChanged();
	}
}
