/*
 * Bottom-sheet call chooser for one contact, offering video, voice and cancel. Choosing video or
 * voice starts ChatAudioActivity with the contact and an invitation flag. Every click then
 * dismisses the popup.
 */
package com.soltavan.Backome.view.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.soltavan.Backome.R;
import com.soltavan.Backome.model.Contact;
import com.soltavan.Backome.rtc.ChatAudioActivity;

/**
 * 信令弹窗
 */
public class SignalingPopup extends PopupWindow implements View.OnClickListener {
	private Context context;
	private Contact contact;
	
	public void initPopup(Context context, Contact contact) {

		// The contact is updated on every call, even after the view exists, so reopening the popup
		// for another person sends the new contact.
		this.contact = contact;
		// The first context passed is kept and later used to start the activity.
		if(this.context == null) {
			this.context = context;
			
			View view = View.inflate(context, R.layout.ppw_signaling, null); 
			
			setContentView(view);
			
			//视频
			getContentView().findViewById(R.id.signaling_txt_video).setOnClickListener(this);
			//取消
			getContentView().findViewById(R.id.signaling_view_gap).setOnClickListener(this);
			//语音
			getContentView().findViewById(R.id.signaling_txt_phone).setOnClickListener(this);
			//取消
			getContentView().findViewById(R.id.signaling_txt_cancel).setOnClickListener(this);

			//设置弹窗属性
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.WRAP_CONTENT);
			setFocusable(true);
			setAnimationStyle(R.style.AnimBottom);
			setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.trans50)));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.signaling_txt_video:
		{
			// The video and voice branches build the same intent: the contact under intentContact
			// and true under chatInitationFlag.
			Intent intent = new Intent(context, ChatAudioActivity.class);
			intent.putExtra("intentContact",contact);
			intent.putExtra("chatInitationFlag", true);
			context.startActivity(intent);
		}

			break;
		case R.id.signaling_txt_phone:
		{//跳转到voip界面
			Intent intent = new Intent(context, ChatAudioActivity.class);
			intent.putExtra("intentContact",contact);
			intent.putExtra("chatInitationFlag", true);
			context.startActivity(intent);
		}

			break;

		// The gap and cancel cases do nothing themselves; they only reach the shared dismiss
		// below.
		case R.id.signaling_view_gap:
			break;
		case R.id.signaling_txt_cancel:

			break;
		}
		// Runs after every branch, so any click, including one on an unknown id, closes the popup.
		dismiss();
	}
}
