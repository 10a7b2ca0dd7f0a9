/*
 * Bottom-sheet chooser with two caller-labelled options and a cancel button. The caller's listener
 * handles both options. Cancel and the gap area are wired to this class's own onClick, which only
 * closes the popup.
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
 * 公共选择的popupwindow
 */
public class CommSelectPopup extends PopupWindow implements View.OnClickListener {
	private Context context;
	
	/**
	 * text1 and text2 are string resource ids, not literal text; as elsewhere, only the first call
	 * has an effect.
	 */
	public void initPopup(Context context, int text1, int text2, View.OnClickListener listener) {
		if(this.context == null) {
			this.context = context;
			
			View view = View.inflate(context, R.layout.ppw_comm_select, null); 
			
			setContentView(view);
			
			//选择text1
			TextView select1 = (TextView)getContentView().findViewById(R.id.commSelect_txt_select1);
			//选择text2
			TextView select2 = (TextView)getContentView().findViewById(R.id.commSelect_txt_select2);
			//选择取消
			TextView select3 = (TextView)getContentView().findViewById(R.id.commSelect_txt_select3);
			select1.setText(text1);
			select2.setText(text2);
			// Both options share one listener, so the caller has to distinguish them by view id;
			// the popup stays open after either one unless the listener closes it.
			select1.setOnClickListener(listener);
			select2.setOnClickListener(listener);
			select3.setOnClickListener(this);
			getContentView().findViewById(R.id.commSelect_view_gap).setOnClickListener(this);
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
		// Cancel and gap clicks both simply dismiss; option clicks never reach this method.
		switch (v.getId()) {
		case R.id.commSelect_txt_select3:
			dismiss();
			break;
		case R.id.commSelect_view_gap:
			dismiss();
			break;
		}
	}
}
