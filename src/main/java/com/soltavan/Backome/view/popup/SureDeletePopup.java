/*
 * Bottom-sheet confirmation for deleting a person or a robot. On the first initPopup call it fills
 * in the prompt and button text by kind and by name. It gives the confirm button to the caller's
 * listener and lets cancel and the gap close the popup.
 */
package com.soltavan.Backome.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.soltavan.Backome.R;

/**
 * 确认删除的popupwindow
 */
public class SureDeletePopup extends PopupWindow implements View.OnClickListener {
	private Context context;

	public void initPopup(Context context, View.OnClickListener listener, String name,boolean isRobot) {
		// Texts are set only inside this first-call block, so a later call with another name or
		// isRobot value leaves the old wording.
		if(this.context==null){
			this.context = context;
			View view = View.inflate(context, R.layout.ppw_sure_del, null);

			setContentView(view);

			//选择取消
			getContentView().findViewById(R.id.sureDel_view_gap).setOnClickListener(this);

			//选择删除
			getContentView().findViewById(R.id.sureDel_txt_select2).setOnClickListener(listener);
			getContentView().findViewById(R.id.sureDel_txt_select3).setOnClickListener(this);
			// The robot hint formats the name once, while the person hint passes the name for two
			// placeholders.
			if(isRobot){
				((TextView)getContentView().findViewById(R.id.sureDel_txt_select1)).setText(context.getString(R.string.infoDetail_delRobot_hint, name));
				((TextView)getContentView().findViewById(R.id.sureDel_txt_select2)).setText(context.getString(R.string.infoDetail_delRobot));
			}else {
				((TextView)getContentView().findViewById(R.id.sureDel_txt_select1)).setText(context.getString(R.string.infoDetail_del_hint,name,name));
				((TextView)getContentView().findViewById(R.id.sureDel_txt_select2)).setText(context.getString(R.string.infoDetail_del));
			}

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
		// Handles only cancel and gap, by dismissing; the confirm click goes to the caller.
		switch (v.getId()) {
		case R.id.sureDel_txt_select3:
		case R.id.sureDel_view_gap:
			dismiss();
			break;
		}
	}


}
