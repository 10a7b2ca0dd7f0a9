/*
 * Action popup for a notification message, built once by initPopup and refilled for each message
 * by bindMessage. bindMessage picks the label and icon from the message type. It greys the
 * background when the sender cannot be found in the passed robot or contact lists, or is offline
 * or blocked. It also reports whether the two-row layout is used. measureWidth gives callers the
 * content width to use when placing the popup.
 */
package com.soltavan.Backome.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.enums.NotifyMsgType;
import com.soltavan.Backome.model.Contact;
import com.soltavan.Backome.model.NotifyMessage;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.RobotUtils;

import java.util.List;

public class NewsPopup extends PopupWindow{
	private Context context;
	private TextView itemTv1,itemTv2;
	private RelativeLayout itemRl1,itemRl2;
	private View line,news_ppw_ll;

	/**
	 * Finds the contact whose JID matches the sender according to CommonUtils.isSameJid; returns
	 * null if none matches.
	 */
	private Contact findContact(NotifyMessage message,List<Contact> contacts){
		for (Contact contact:contacts) {
			if(CommonUtils.isSameJid(contact.getJID(),message.getFrom())){
				return contact;
			}
		}
		return null;
	}
	/**
	 * Matches by exact JID equality, unlike findContact; returns null if no robot matches.
	 */
	private RobotInfo findRobot(NotifyMessage message,List<RobotInfo> robots){
		for (RobotInfo contact:robots) {
			if(contact.getContact().getJID().equals(message.getFrom())){
				return contact;
			}
		}
		return null;
	}
	
	public int measureWidth(int defaultWidth) {
		int width = defaultWidth;
		if(getContentView() != null) {
			// A measure spec of 0 is UNSPECIFIED, so the view reports its natural width; the
			// default is used if there is no content or the width measures 0.
			getContentView().measure(0, 0);
			
			if(getContentView().getMeasuredWidth() != 0) {
				width = getContentView().getMeasuredWidth();
			}
		}
		
		return width;
	}
	
	public void initPopup(Context context) {
		// initPopup must run before bindMessage, because bindMessage uses the views looked up
		// here.
		if(this.context == null) {
			this.context = context;
			
			View view = View.inflate(context, R.layout.ppw_news, null); 
			
			setContentView(view);
			
			//点击1
			itemTv1 = (TextView) getContentView().findViewById(R.id.news_ppw_txt1);
			//点击2
			itemTv2 = (TextView) getContentView().findViewById(R.id.news_ppw_txt2);
			//rl1
			itemRl1 = (RelativeLayout)getContentView().findViewById(R.id.news_ppw_rl_item1);
			//rl2
			itemRl2 = (RelativeLayout)getContentView().findViewById(R.id.news_ppw_rl_item2);
			//分割线
			line = getContentView().findViewById(R.id.news_ppw_line);
			//背景
			news_ppw_ll = getContentView().findViewById(R.id.news_ppw_ll);
			
			//设置弹窗属性
			setWidth(LayoutParams.WRAP_CONTENT);
			setHeight(LayoutParams.WRAP_CONTENT);
			setFocusable(true);
			setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.trans)));
		}
	}
	
	/**
	 * 按消息类型设置弹窗内容
	 * @return 故障通知返回2，其他返回1
	 */
	public int bindMessage(List<Contact> contacts ,List<RobotInfo> robots, NotifyMessage message,View.OnClickListener listener) {
		// Resets the shared views on every call, because the same popup is reused and the previous
		// message may have shown the second row or a grey background.
		itemRl1.setVisibility(View.VISIBLE);
		itemTv1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_news_hand2, 0, 0, 0);
		itemRl2.setVisibility(View.GONE);
		line.setVisibility(View.GONE);

		itemRl1.setOnClickListener(listener);
		itemRl2.setOnClickListener(listener);

		news_ppw_ll.setBackgroundResource(R.drawable.shape_bg_news_hand);
		//机器人故障通知
		if(message.getTextType() == NotifyMsgType.NOTIFY_MSG_TYPE_ROBOT_MALFUNCTION_NOTIFY.ordinal()){
			itemTv1.setText(R.string.news_txt_reason);
			itemTv1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_news_hand1, 0, 0, 0);
			// Only warnings in category 2 get the extra second row; either way the malfunction
			// branch returns 2.
			if(RobotUtils.getWarnCategory(message.getContentType())==2){
				itemRl2.setVisibility(View.VISIBLE);
				line.setVisibility(View.VISIBLE);
				itemTv2.setText(R.string.news_clear);
				itemTv2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_news_hand4, 0, 0, 0);
			}
			return 2;
		}else if(message.getTextType() == NotifyMsgType.NOTIFY_MSG_TYPE_UPDATE_AUTHORIZE.ordinal()
				|| message.getTextType()==NotifyMsgType.NOTIFY_MSG_CLASS_UPGRADE_STATUS.ordinal()){ //授权请求通知//升级状态
			// Robot senders are looked up in the robot list and greyed when missing, offline or
			// blocked; other senders are looked up in the contacts and greyed only when missing or
			// offline.
			if(RobotUtils.isRobotJid(message.getFrom())){
				RobotInfo findRobot = findRobot(message,robots);
				if(findRobot == null || RobotUtils.isOffline(findRobot.getContact()) || RobotUtils.isContactBlocked(findRobot.getContact())){
					news_ppw_ll.setBackgroundResource(R.drawable.shape_bg_news_hand_gray);
				}
			}else{
				Contact findContact = findContact(message,contacts);
				if(findContact == null || RobotUtils.isOffline(findContact)){
					news_ppw_ll.setBackgroundResource(R.drawable.shape_bg_news_hand_gray);
				}
			}
			itemTv1.setText(R.string.update);
		}else if(message.getTextType() == NotifyMsgType.NOTIFY_MSG_TYPE_LOW_POWER.ordinal()){ //低电量
			if(RobotUtils.isRobotJid(message.getFrom())){
				RobotInfo findRobot = findRobot(message,robots);
				if(findRobot == null || RobotUtils.isOffline(findRobot.getContact()) || RobotUtils.isContactBlocked(findRobot.getContact())){
					news_ppw_ll.setBackgroundResource(R.drawable.shape_bg_news_hand_gray);
				}
			}else{
				Contact findContact = findContact(message,contacts);
				if(findContact == null || RobotUtils.isOffline(findContact)){
					news_ppw_ll.setBackgroundResource(R.drawable.shape_bg_news_hand_gray);
				}
			}
			itemTv1.setText(R.string.charge);
		}else if(message.getTextType() == NotifyMsgType.NOTIFY_MSG_TYPE_MISSED_CALL.ordinal()){ //漏接电话
			// A missed call is greyed only when the caller is not in the contacts; online state is
			// not checked.
			Contact findContact = findContact(message,contacts);
			if(findContact == null){
				news_ppw_ll.setBackgroundResource(R.drawable.shape_bg_news_hand_gray);
			}
			itemTv1.setText(R.string.news_txt_callback);
		}else if(message.getTextType()==NotifyMsgType.NOTIFY_MSG_TYPE_DOORMAGNIC_NOTIFY.ordinal()){ //回家或外出通知
			if(RobotUtils.isRobotJid(message.getFrom())){
				RobotInfo findRobot = findRobot(message,robots);
				if(findRobot == null || RobotUtils.isOffline(findRobot.getContact()) || RobotUtils.isContactBlocked(findRobot.getContact())){
					news_ppw_ll.setBackgroundResource(R.drawable.shape_bg_news_hand_gray);
				}
			}else{
				Contact findContact = findContact(message,contacts);
				if(findContact == null || RobotUtils.isOffline(findContact)){
					news_ppw_ll.setBackgroundResource(R.drawable.shape_bg_news_hand_gray);
				}
			}
			itemTv1.setText(R.string.news_txt_goHome);
		}else{
			// Any other type shows the ignore label with the normal background.
			itemTv1.setText(R.string.news_txt_ignore);
		}
		return 1;
	}
}
