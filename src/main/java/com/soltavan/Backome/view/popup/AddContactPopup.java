/*
 * Popup offering three ways to add a contact: a robot, a phone number, or a family relation.
 * initPopup builds it once, and the caller's single listener receives clicks from all three rows.
 */
package com.soltavan.Backome.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.soltavan.Backome.R;

/**
 * 添加联系人的popupwindow
 */
public class AddContactPopup extends PopupWindow{
	private Context context;
	
	public void initPopup(Context context, View.OnClickListener listener) {
		// A null context marks the first call; later calls are ignored, so the first listener
		// passed stays attached.
		if(this.context == null) {
			this.context = context;
			
			View view = View.inflate(context, R.layout.ppw_contacts_add_family, null); 
			
			setContentView(view);
			
			//添加机器人监听
			getContentView().findViewById(R.id.contacts_txt_addRobot).setOnClickListener(listener);
			//添加手机号用户
			getContentView().findViewById(R.id.contacts_txt_addForPhone).setOnClickListener(listener);
			//添加亲情关系用户
			getContentView().findViewById(R.id.contacts_txt_addForFamily).setOnClickListener(listener);
			
			//设置弹窗属性
			setWidth(LayoutParams.WRAP_CONTENT);
			setHeight(LayoutParams.WRAP_CONTENT);
			setFocusable(true);
			setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.trans)));
		}
		
	}
}
