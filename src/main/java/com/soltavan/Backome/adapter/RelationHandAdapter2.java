/*
 * Lists names with a HandButton in each row that can be shown to reveal a delete action; deleting
 * reports the row's name through DeleteCallback. The adapter remembers the most recently shown
 * button, so the hosting screen can pass touches to handleTouch and let a touch elsewhere close
 * it. notifyDataSetChanged forgets that button.
 */
package com.soltavan.Backome.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd.morphingbutton.HandButton;
import com.soltavan.Backome.R;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.utils.CommonUtils;

import java.util.List;

public class RelationHandAdapter2 extends BaseAdapter{
	
	private Context context;

	/**
	 * Set from the onShow callback and cleared on notifyDataSetChanged.
	 */
	private HandButton showingButton;

	private DeleteCallback callback;

	private List<String> names;

	public RelationHandAdapter2(Context context, List<String> names, RobotInfo robotInfo,DeleteCallback callback){
		this.context = context;
		this.names = names;
		this.callback = callback;
	}
	
	/**
	 * True only when a button has been shown, the touch lies outside it and checkClick() agrees
	 * (it closes the button).
	 */
	public boolean handleTouch(MotionEvent event){
		if(showingButton == null){
			return false;
		}
		// Short-circuit evaluation: checkClick is called only when the touch lies outside the
		// shown button.
		return !(CommonUtils.isTouchInsideViews(event, showingButton) || !showingButton.checkClick());
	}
	
	@Override
	public int getCount() {
		return names.size();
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
		if(convertView == null){
			convertView = View.inflate(context, R.layout.item_relation_hand, null);
		}
		ImageView head = CommonUtils.findViewCached(convertView, R.id.relationHand_img_head);
		TextView name = CommonUtils.findViewCached(convertView, R.id.relationHand_txt_name);
		final HandButton button = CommonUtils.findViewCached(convertView, R.id.relationHand_morphing);
		convertView.setEnabled(false);
		final String nameStr = names.get(position);
		name.setText(nameStr);
		// initHand runs on every bind, so a reused row gets a fresh listener whose nameStr is the
		// current position's name.
		button.initHand(R.drawable.img_family_del, context.getString(R.string.del), new HandButton.OnStateListener() {
			@Override
			public void onShow() {
				// Only the last shown button is remembered for handleTouch.
				showingButton = button;
			}

			@Override
			public void onDel() {
				callback.onDelete(nameStr);
			}
		});
		return convertView;
	}
	
	@Override
	public void notifyDataSetChanged() {
		// Cleared first so that a button in a row about to be rebound to another name is not
		// treated as still shown.
		showingButton = null;
		super.notifyDataSetChanged();
	}

	public interface DeleteCallback {
		void onDelete(String name);
	}
}
