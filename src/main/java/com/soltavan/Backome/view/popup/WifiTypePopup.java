/*
 * Lets the user pick a Wi-Fi security type (none, WEP or WPA) from three rows. Each row shows a
 * checkmark when selected. A pick is reported to OnWifiTypeSelectListener, and the popup then
 * closes.
 */
package com.soltavan.Backome.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.soltavan.Backome.R;
import com.soltavan.Backome.enums.WifiType;

/**
 * wifi类型的popupwindow
 */
public class WifiTypePopup extends PopupWindow implements View.OnClickListener {
	private OnWifiTypeSelectListener parentPopup;
	private ImageView imgSelect1, imgSelect2, imgSelect3;
	/**
	 * Starts as WPA, matching the checkmark that initPopup puts on the third row.
	 */
	private WifiType type = WifiType.WPA;
	
	/**
	 * Unlike the other popups here there is no first-call guard, so each call inflates a fresh
	 * view and rewires the rows.
	 */
	public void initPopup(Context context, OnWifiTypeSelectListener parentPopup) {
			this.parentPopup = parentPopup;
			
			View view = View.inflate(context, R.layout.ppw_wifi_type, null); 
			
			setContentView(view);
			
			//选择 无
			getContentView().findViewById(R.id.wifiType_view_item1).setOnClickListener(this);
			//选择 WEP
			getContentView().findViewById(R.id.wifiType_view_item2).setOnClickListener(this);
			//选择 WPA
			getContentView().findViewById(R.id.wifiType_view_item3).setOnClickListener(this);
			
			imgSelect1 = (ImageView) getContentView().findViewById(R.id.wifiType_img_select1);
			imgSelect2 = (ImageView) getContentView().findViewById(R.id.wifiType_img_select2);
			imgSelect3 = (ImageView) getContentView().findViewById(R.id.wifiType_img_select3);
			imgSelect3.setImageResource(R.drawable.img_wifi_select);
			
			//设置弹窗属性
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.WRAP_CONTENT);
			setFocusable(true);
			setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.trans)));
	}

	@Override
	public void onClick(View v) {
		// All marks are cleared first so exactly one row ends up checked.
		imgSelect1.setImageBitmap(null);
		imgSelect2.setImageBitmap(null);
		imgSelect3.setImageBitmap(null);
		switch (v.getId()) {
		//无
		case R.id.wifiType_view_item1:
			type = WifiType.NONE;
			imgSelect1.setImageResource(R.drawable.img_wifi_select);
			break;
		//WEP
		case R.id.wifiType_view_item2:
			type = WifiType.WEP;
			imgSelect2.setImageResource(R.drawable.img_wifi_select);

			break;
		//WPA
		case R.id.wifiType_view_item3:
			type = WifiType.WPA;
			imgSelect3.setImageResource(R.drawable.img_wifi_select);

			break;
		}
		
		// A null listener is allowed; the choice is then only kept in type.
		if(parentPopup != null) {
			//设置父窗口的数据
			parentPopup.onTypeSelected(type);
		}
		
		// The popup closes after every pick, so the listener sees each choice once.
		dismiss();
	}
	
	/**
	 * Implemented by the screen that opened this popup, to receive the chosen type.
	 */
	public interface OnWifiTypeSelectListener {
		void onTypeSelected(WifiType type);
	}
}
