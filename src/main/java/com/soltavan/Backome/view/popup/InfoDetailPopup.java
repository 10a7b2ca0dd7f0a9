/*
 * Small detail popup with one delete entry whose click goes straight to the caller's listener. The
 * view is built and wired only on the first initPopup call.
 */
package com.soltavan.Backome.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.soltavan.Backome.R;

/**
 * 信息详情的popupwindow
 */
public class InfoDetailPopup extends PopupWindow{
	private Context context;

	
	public void initPopup(Context context, View.OnClickListener listener) {
		if(this.context == null) {
			this.context = context;
			
			View view = View.inflate(context, R.layout.ppw_info_detail, null); 
			
			setContentView(view);
			
			//删除
			getContentView().findViewById(R.id.infoDetail_txt_del).setOnClickListener(listener);
			
			//设置弹窗属性
			setWidth(LayoutParams.WRAP_CONTENT);
			setHeight(LayoutParams.WRAP_CONTENT);
			setFocusable(true);
			setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.trans)));
		}
		
	}
	

}
