/*
 * Bottom-sheet delete confirmation. initPopup fills in the prompt text, gives the delete option to
 * the caller's listener, and lets the popup close itself when the gap area is tapped.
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
 * 公共删除的popupwindow
 */
public class CommDeletePopup extends PopupWindow implements View.OnClickListener {
	private Context context;
	
	public void initPopup(Context context, View.OnClickListener listener, String tip) {
		// Only the first call builds the view, so a different tip passed later is not shown.
		if(this.context == null) {
			this.context = context;
			
			View view = View.inflate(context, R.layout.ppw_comm_del, null); 
			
			setContentView(view);
			
			//选择取消
			getContentView().findViewById(R.id.commDel_view_gap).setOnClickListener(this);
			
			//选择删除
			getContentView().findViewById(R.id.commDel_txt_select2).setOnClickListener(listener);

			((TextView)getContentView().findViewById(R.id.commDel_txt_select1)).setText(tip);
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
		// Dismisses for the gap view, which is the one view wired to this handler in initPopup.
		switch (v.getId()) {
		case R.id.commDel_txt_select3:
		case R.id.commDel_view_gap:
			dismiss();
			break;
		}
	}
}
