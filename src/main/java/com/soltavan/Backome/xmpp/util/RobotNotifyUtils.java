/*
 * Turns JSON payloads carried by robot XMPP messages into localized notification text,
 * DisplayNotifyMsg entries, RobotStatus updates, contact lists and map data. Every helper is
 * static and keeps no state of its own; localized strings come from the TApplication singleton's
 * resources. buildNotifyText picks a branch by notify type and calls the private fill helpers or
 * getRobotErrorMessage. The public fill* methods write into a DisplayNotifyMsg and return a
 * NotifyClass ordinal for the caller. Error codes are read in two numbering schemes: small
 * RobotError ordinals, and RobotCommand2 codes, which getRobotErrorMessage looks up.
 */
package com.soltavan.Backome.xmpp.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;

import com.soltavan.Backome.R;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.enums.ControlledDeviceStatus;
import com.soltavan.Backome.enums.NotifyClass;
import com.soltavan.Backome.enums.NotifyMsgType;
import com.soltavan.Backome.enums.RobotCommand2;
import com.soltavan.Backome.enums.RobotError;
import com.soltavan.Backome.enums.RobotModel;
import com.soltavan.Backome.enums.UpdateStatus;
import com.soltavan.Backome.enums.WorkingCleanStatus;
import com.soltavan.Backome.model.ContactAndDeviceForRobot;
import com.soltavan.Backome.model.DisplayNotifyMsg;
import com.soltavan.Backome.model.MapBean;
import com.soltavan.Backome.model.NotifyMessage;
import com.soltavan.Backome.model.RobotStatus;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.TimeUtils;

import java.util.ArrayList;

import org.jivesoftware.smack.util.Base64;
import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RobotNotifyUtils {
	/**
	 * Only the low-power RobotCommand2 code gets its own class. Every other code is grouped as a
	 * general error, including codes getRobotErrorMessage does not recognise.
	 */
	private static NotifyClass getErrorClass(int errorCode)
	{
		if (RobotCommand2.ROBOT_ERROR_LOWPOWER.code == errorCode)
		{
			return NotifyClass.NOTIFY_CLASS_LOW_POWER;
		}
		else
		{
			return NotifyClass.NOTIFY_CLASS_ERROR;
		}
	}
	
	/**
	 * Mirrors getErrorClass for message types, so one code always gets matching class and type
	 * values: low power gives low power, anything else gives malfunction.
	 */
	private static NotifyMsgType getErrorMsgType(int errorCode)
	{
		if (RobotCommand2.ROBOT_ERROR_LOWPOWER.code == errorCode)
		{
			return NotifyMsgType.NOTIFY_MSG_TYPE_LOW_POWER;
		}
		else
		{
			return NotifyMsgType.NOTIFY_MSG_TYPE_ROBOT_MALFUNCTION_NOTIFY;
		}
	}
	
	/**
	 * Looks up errorCode in an if/else chain of RobotCommand2 codes, and the first match sets the
	 * text. If nothing matches, errorMsg comes back unchanged, so callers pass their own fallback,
	 * such as the unknown-error string. Some different codes share one string, for example several
	 * end up on robot_error60006.
	 */
	public static String getRobotErrorMessage(String jid, int errorCode, String errorMsg)
	{
		String msg = errorMsg;
		// Each branch fetches its text from the resources again, so the text follows the device's
		// current locale.
		if(RobotCommand2.ROBOT_ERROR_LEFT_WHEEL.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.robot_error60002);
		} else if(RobotCommand2.ROBOT_ERROR_RIGHT_WHEEL.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.robot_error60003);
		} else if(RobotCommand2.ROBOT_ERROR_STUCK.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.robot_stuck);
		} else if(RobotCommand2.ROBOT_ERROR_BE_TRAPPED.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.robot_be_trapped);
		} else if(RobotCommand2.ROBOT_ERROR_COVER_STUCK.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.laser_head_cover_stuck);
		} else if(RobotCommand2.ROBOT_ERROR_LASER_HEAD.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.abnormal_laser_head);
		} else if(RobotCommand2.ROBOT_ERROR_WALL_BLOCKED.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.wall_sensor_blocked);
		} else if(RobotCommand2.ROBOT_ERROR_VIR_WALL_FORB.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.virtual_wall_setting_error);
		} else if(RobotCommand2.ROBOT_ERROR_LEFT_BRUSH.code == errorCode) {
			// Brush errors depend on the robot's model, found from jid through RobotUtils.isModel.
			// Listed models get the generic brush text robot_error8, and others get the left or
			// right specific text.
			if (RobotUtils.isModel(jid, RobotModel.ROBOT_VALUBOT_K100)) {
				msg = TApplication.getInstance().getResources().getString(R.string.robot_error8);
			} else {
				msg = TApplication.getInstance().getResources().getString(R.string.robot_error60004);
			}
		} else if(RobotCommand2.ROBOT_ERROR_RIGHT_BRUSH.code == errorCode) {
			if (RobotUtils.isModel(jid, RobotModel.ROBOT_VALUBOT_K100)) {
				msg = TApplication.getInstance().getResources().getString(R.string.robot_error8);
			} else {
				msg = TApplication.getInstance().getResources().getString(R.string.robot_error60005);
			}
		} else if(RobotCommand2.ROBOT_ERROR_FLOATING.code == errorCode) {
			// Models in this list report the floating code as the robot being picked up. Every
			// other model gets the generic robot_error60006 text.
			if (RobotUtils.isModel(jid, RobotModel.ROBOT_XS_X5,
					RobotModel.ROBOT_KU_PPR2709,
					RobotModel.ROBOT_XS_X5BLTS,
					RobotModel.ROBOT_ALM_RV1702Y,
					RobotModel.ROBOT_XS_G20S,
					RobotModel.ROBOT_XS_R31,
					RobotModel.ROBOT_TW_R15,
					RobotModel.ROBOT_RVC56_PRO,
					RobotModel.ROBOT_ZE_ZRVISION,
					RobotModel.ROBOT_KU_PPR6612,
					RobotModel.ROBOT_XS_X6,
					RobotModel.ROBOT_IQLEAN_CR02,
					RobotModel.ROBOT_XS_V20S,
					RobotModel.ROBOT1_IQLEAN_CR01,
					RobotModel.ROBOT_GARLYN_600,
					RobotModel.ROBOT_GYRO_R300,
					RobotModel.ROBOT_XS_X8BLTS,
					RobotModel.ROBOT_RVC66_PRO,
					RobotModel.ROBOT_X5EP_EZICOM,
					RobotModel.ROBOT_XS_R20,
					RobotModel.ROBOT_XS_R20S,
					RobotModel.ROBOT_RAPIDO_R7S,
					RobotModel.ROBOT_XS_R30,
					RobotModel.ROBOT_TW_R30,
					RobotModel.ROBOT_XS_X8,
					RobotModel.ROBOT_XS_X8TEST,
					RobotModel.ROBOT_IQLEAN_LR01,
					RobotModel.ROBOT_XS_V20S,
					RobotModel.ROBOT1_IQLEAN_CR01,
					RobotModel.ROBOT_HIKING_X8PRO,
					RobotModel.ROBOT_KU_PPR8781,
					RobotModel.ROBOT_X_STYLEW,
					RobotModel.ROBOT_X_STYLEB)) {
				msg = TApplication.getInstance().getResources().getString(R.string.robot_pick_up);
			} else {
				msg = TApplication.getInstance().getResources().getString(R.string.robot_error60006);
			}
		} else if(RobotCommand2.ROBOT_ERROR_COLLISION.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.robot_error60007);
		} else if(RobotCommand2.ROBOT_ERROR_GROUND.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.robot_error60008);
		} else if(RobotCommand2.ROBOT_ERROR_FAN.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.robot_error60009);
		} else if(RobotCommand2.ROBOT_ERROR_CHARGE.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.robot_error60010);
		} else if(RobotCommand2.ROBOT_ERROR_DUSTBOX.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.robot_error60011);
		} else if(RobotCommand2.ROBOT_ERROR_LOWPOWER.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.robot_error3);
		} else if(RobotCommand2.ROBOT_ERROR_GUN_SHUA.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.robot_error60013);
		} else if(RobotCommand2.ROBOT_LI_DAR_STUCK.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.robot_li_dar_stuck);
		} else if(RobotCommand2.ROBOT_ERROR_DUSTBOX2.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.robot_error60014);
		} else if(RobotCommand2.ROBOT_ERROR_CHARGE_FOUND.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.robot_error60015);
		} else if(RobotCommand2.ROBOT_ERROR_CHARGE_ERROR.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.robot_error60016);
		} else if(RobotCommand2.ROBOT_ERROR_60017.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.robot_error60017);
		} else if(RobotCommand2.ROBOT_ERROR_60018.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.robot_error60018);
		} else if(RobotCommand2.ROBOT_ERROR_60019.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.robot_error60019);
		} else if(RobotCommand2.ROBOT_ERROR_60020.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.robot_error60020);
		} else if(RobotCommand2.ROBOT_ERROR_60021.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.robot_error60021);
		} else if(RobotCommand2.ROBOT_ERROR_60022.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.robot_error60006);
		} else if(RobotCommand2.ROBOT_ERROR_60023.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.robot_error60023);
		} else if(RobotCommand2.ROBOT_ERROR_60024.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.robot_error60024);
		} else if(RobotCommand2.ROBOT_ERROR_60025.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.robot_error60025);
		} else if(RobotCommand2.ROBOT_ERROR_60026.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.robot_error60026);
		} else if(RobotCommand2.ROBOT_ERROR_60027.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.robot_error60027);
		} else if(RobotCommand2.ROBOT_ERROR_60028.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.robot_error60028);
		} else if(RobotCommand2.ROBOT_ERROR_60029.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.robot_error60029);
		} else if(RobotCommand2.ROBOT_ERROR_60030.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.robot_error60030);
		} else if(RobotCommand2.ROBOT_ERROR_60031.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.robot_error2);
		} else if(RobotCommand2.ROBOT_ERROR_60032.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.robot_error60032);
		} else if(RobotCommand2.ROBOT_ERROR_60033.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.robot_error60033);
		} else if(RobotCommand2.ROBOT_ERROR_CAMERA_CONTACT_FAIL.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.error_txt_camera_contact_fail);
		} else if(RobotCommand2.ROBOT_ERROR_LIDAR_CONNECT_FAIL.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.error_txt_lida_contact_fail);
		} else if(RobotCommand2.ROBOT_ERROR_TANK.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.error_txt_abnormal_tank);
		} else if(RobotCommand2.ROBOT_ERROR_SPEAKER.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.error_txt_abnormal_speaker);
		} else if(RobotCommand2.ROBOT_CHARGING_ERROR.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.abnormal_charging);
		} else if(RobotCommand2.ROBOT_BOTTOM_NOT_OPENED_WHEN_CHARGING.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.please_charge);
		} else if(RobotCommand2.ROBOT_ERROR_NO_WATER_BOX.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.robot_error60035);
		} else if(RobotCommand2.ROBOT_ERROR_NO_WATER_MOP.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.robot_error60036);
		} else if(RobotCommand2.ROBOT_ERROR_WATER_BOX_EMPTY.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.robot_error60037);
		} else if(RobotCommand2.ROBOT_ERROR_UNKNOWN.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.robot_error_unknown);
		} else if(RobotCommand2.ROBOT_ERROR_WHEEL_WINDED.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.robot_error_wheel_winded);
		} else if(RobotCommand2.ROBOT_ERROR_WHEEL_SUSPEND.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.robot_error60006);
		} else if(RobotCommand2.ROBOT_ERROR_SIDE_BRUSH.code == errorCode) {
			msg = TApplication.getInstance().getResources().getString(R.string.robot_error_side_brush);
		}
		
		// Is null only when errorMsg was null and no branch matched.
		return msg;
	}
	
	/**
	 * Builds the message for a door sensor, naming only the door, in the first person. The
	 * nickName parameter is not read. doorStatus is compared with ControlledDeviceStatus ordinals,
	 * and an unmatched value keeps the robot_error0 text.
	 */
	public static String getDoorMagnicMessage(String nickName, String doorNickName, int doorStatus) {
		String msg = TApplication.getInstance().getResources().getString(R.string.robot_error0);
		if (doorStatus == ControlledDeviceStatus.ROBOT_CTRLED_DOOR_MAGNIC_ATTACHED.ordinal())
		{
			msg = String.format(TApplication.getInstance().getResources().getString(R.string.attached), doorNickName);
		}
		else if (doorStatus == ControlledDeviceStatus.ROBOT_CTRLED_DOOR_MAGNIC_DETACHED.ordinal())
		{
			msg = String.format(TApplication.getInstance().getResources().getString(R.string.detached), doorNickName);
		}
		else if (doorStatus == ControlledDeviceStatus.ROBOT_CTRLED_DOOR_MAGNIC_ADDED.ordinal())
		{
			msg = String.format(TApplication.getInstance().getResources().getString(R.string.add_alarm), doorNickName);
		}
		else if (doorStatus == ControlledDeviceStatus.ROBOT_CTRLED_DOOR_MAGNIC_LOWPOWER.ordinal())
		{
			msg = String.format(TApplication.getInstance().getResources().getString(R.string.alarm_low_power), doorNickName);
		}
		return msg;
	}
	/**
	 * Same status mapping as getDoorMagnicMessage, but every format string takes two arguments:
	 * first nickName, then doorNickName.
	 */
	public static String getDoorMagnicNotifyMessage(String nickName, String doorNickName, int doorStatus) {
		String msg = TApplication.getInstance().getResources().getString(R.string.robot_error0);
		if (doorStatus == ControlledDeviceStatus.ROBOT_CTRLED_DOOR_MAGNIC_ATTACHED.ordinal())
		{
			msg = String.format(TApplication.getInstance().getResources().getString(R.string.notify_attached), nickName, doorNickName);
		}
		else if (doorStatus == ControlledDeviceStatus.ROBOT_CTRLED_DOOR_MAGNIC_DETACHED.ordinal())
		{
			msg = String.format(TApplication.getInstance().getResources().getString(R.string.notify_detached), nickName, doorNickName);
		}
		else if (doorStatus == ControlledDeviceStatus.ROBOT_CTRLED_DOOR_MAGNIC_ADDED.ordinal())
		{
			msg = String.format(TApplication.getInstance().getResources().getString(R.string.notify_add_alarm), nickName, doorNickName);
		}
		else if (doorStatus == ControlledDeviceStatus.ROBOT_CTRLED_DOOR_MAGNIC_LOWPOWER.ordinal())
		{
			msg = String.format(TApplication.getInstance().getResources().getString(R.string.notify_alarm_low_power), nickName, doorNickName);
		}
		return msg;
	}
	
	/**
	 * Returns the localized text for a notification. In some branches it also writes the content
	 * type and text type on notifyMsg, so notifyMsg must not be null there. Any notify type not
	 * handled below returns the empty text it starts with.
	 */
	public static String buildNotifyText(String jid, int notifyType, JSONObject json, NotifyMessage notifyMsg) throws JSONException
	{
		String text = "";
		
		// Returns before the command is parsed, so a missed-call payload needs no command field.
		if(NotifyMsgType.NOTIFY_MSG_TYPE_MISSED_CALL.ordinal() == notifyType)
		{//未接主动呼叫通知
			text = TApplication.getInstance().getResources().getString(R.string.connect_request);
			return text;
		}
		
		// The command arrives as a JSON string inside the outer object. If it is absent or
		// malformed, the constructor throws, and the JSONException reaches the caller.
		JSONObject cmdObj = new JSONObject(json.optString("command"));
		int msgType = -1;
		int robotErr = -1;
		String doorNickName = "";
		int upgradeStatus =  0;
		// The door status defaults to 0 when the field is missing. jid is passed in the nickName
		// slot, which getDoorMagnicMessage does not use.
		if (notifyType == NotifyMsgType.NOTIFY_MSG_TYPE_DOORMAGNIC_NOTIFY.ordinal()) {
			doorNickName = cmdObj.optString("robot_ctrled_dev_nick_name", "");
			msgType = cmdObj.optInt("robot_ctrled_dev_status", 0);
			text = getDoorMagnicMessage(jid, doorNickName, msgType);
		} else if (notifyType == NotifyMsgType.NOTIFY_MSG_TYPE_UPDATE_AUTHORIZE.ordinal()) {
			DisplayNotifyMsg dspMsg = new DisplayNotifyMsg();
			fillUpdateRequestMsg(dspMsg, cmdObj);
			text = dspMsg.getmMsg();
		}else if(notifyType == NotifyMsgType.NOTIFY_MSG_TYPE_ROBOT_MALFUNCTION_NOTIFY.ordinal()){
			
			String defaultMsg = TApplication.getInstance().getResources().getString(R.string.error_unknown);
			
			// optInt yields 0 when robot_error is missing, and that 0 is stored as the content
			// type and matched like any other code.
			robotErr = cmdObj.optInt("robot_error");
			 notifyMsg.setContentType(robotErr);
			// Small RobotError ordinals are tried first with fixed strings. Only the low-battery
			// case also changes the text type. For other ordinals the text type is left as it was.
			if (robotErr == RobotError.PROSECUTORS_FAULT.ordinal())
			{
				text = TApplication.getInstance().getResources().getString(R.string.robot_error1);
			}
			else if (robotErr == RobotError.THE_SWEEP_FAULT.ordinal())
			{
				text = TApplication.getInstance().getResources().getString(R.string.robot_error2);
			}
			else if (robotErr == RobotError.LOW_BATTERY.ordinal())
			{
				text = TApplication.getInstance().getResources().getString(R.string.robot_error3);
				notifyMsg.setTextType(NotifyMsgType.NOTIFY_MSG_TYPE_LOW_POWER.ordinal());
			}
			else if (robotErr == RobotError.LEFT_AND_RIGHT_WHEEL_FAILURE.ordinal())
			{
				text = TApplication.getInstance().getResources().getString(R.string.robot_error4);
			}
			else if (robotErr == RobotError.DUST_BOX_FAULT.ordinal())
			{
				text = TApplication.getInstance().getResources().getString(R.string.robot_error5);
			}
			else if (robotErr == RobotError.ROBOT_ERROR_FLOATING.ordinal())
			{
				text = TApplication.getInstance().getResources().getString(R.string.robot_error60006);
			}
			else if (robotErr == RobotError.ROBOT_ERROR_FAN.ordinal())
			{
				text = TApplication.getInstance().getResources().getString(R.string.robot_error60009);
			}
			else if (robotErr == RobotError.ROBOT_ERROR_BRUSH.ordinal())
			{
				text = TApplication.getInstance().getResources().getString(R.string.robot_error8);
			}
			else if (robotErr == RobotError.ROBOT_ERROR_COLLISION.ordinal())
			{
				text = TApplication.getInstance().getResources().getString(R.string.reason_9_1_1);
			}
			else
			{
				// defaultMsg covers codes getRobotErrorMessage does not know. The text type
				// becomes low power or malfunction from the same code. The model comes from the
				// sender's address (jid here is the display name the caller passes).
				text = RobotNotifyUtils.getRobotErrorMessage(notifyMsg.getFrom(), robotErr, defaultMsg);
				notifyMsg.setTextType(RobotNotifyUtils.getErrorMsgType(robotErr).ordinal());
			}
		}else if(notifyType == NotifyMsgType.NOTIFY_MSG_TYPE_ADMIN_CHANGE.ordinal()){
			DisplayNotifyMsg dspMsg = new DisplayNotifyMsg();
			fillAdminChangeMsg(jid, dspMsg, cmdObj);
			text = dspMsg.getmMsg();
		}
		else if(notifyType == NotifyMsgType.NOTIFY_MSG_TYPE_SUBSCRIPTION.ordinal()){
			// Subscription notices never have display text.
			return "";
		}
		else if(notifyType == NotifyMsgType.NOTIFY_MSG_TYPE_LOW_POWER.ordinal()){
			text = TApplication.getInstance().getResources().getString(R.string.robot_working_low_power);
		}
		else if(notifyType == NotifyMsgType.NOTIFY_MSG_CLASS_UPGRADE_STATUS.ordinal())
		{
			DisplayNotifyMsg dspMsg = new DisplayNotifyMsg();
			// The update status is copied to the content type. If update_status is missing,
			// fillUpgradeStatusMsg returns 0 and the text falls back to robot_error0.
			upgradeStatus = fillUpgradeStatusMsg(dspMsg, cmdObj);
			notifyMsg.setContentType(upgradeStatus);
			text = dspMsg.getmMsg();
		}
		
		return text;
	}
	
	/**
	 * A missing field sets the urgency status to 0, because optInt's default is still passed to
	 * the setter.
	 */
	public static void applyUrgenceStatus(RobotStatus robotStatus, JSONObject json){
		robotStatus.setjM_Status(json.optInt("robot_com_key_robot_urgence"));
	}
	
	/**
	 * Every field is written on each call, so a field missing from the payload resets to 0 or
	 * false. It does not keep its earlier value.
	 */
	public static void applyRobotStatus(RobotStatus robotStatus, JSONObject json)
	{
		robotStatus.setRobotChatStatus(json.optInt("robot_chatting_status"));
		robotStatus.setRobotStatus(json.optInt("robot_clean_status"));
		robotStatus.setRobotError(json.optInt("robot_error"));
		robotStatus.setRobotPower(json.optInt("robot_power"));
		robotStatus.setRobotSpeedStatus(json.optInt("robot_speed_status"));
		robotStatus.setRobotDLStatus(json.optBoolean("robot_ctrled_all_door_maginc_status"));
		robotStatus.setUserRight(json.optInt("rights"));
	}
	
	/**
	 * Appends to contacts without clearing it: friends first with type 1, then door sensors with
	 * type 0. A missing array, or an entry that fails to parse, is logged and skipped, and the
	 * remaining entries still load.
	 */
	public static void parseContacts(ArrayList<ContactAndDeviceForRobot> contacts, JSONObject json)
	{
		JSONArray fm = new JSONArray();
		try {
			// If the key is missing, fm stays an empty array and the loop below does not run.
			fm = json.getJSONArray("robot_contacts");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		for (int i = 0; i < fm.length(); i++)
		{
			JSONObject jo;
			try {
				// Entries are read as strings and parsed again, which accepts nested objects as
				// well as JSON text stored as a string.
				jo = new JSONObject(fm.getString(i));
				ContactAndDeviceForRobot c = new ContactAndDeviceForRobot();
				c.setmType(1);
				c.setmUserJid(jo.getString("friend_jid"));
				c.setmRight(jo.getInt("friend_right"));
				contacts.add(c);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		JSONArray fmArray = new JSONArray();
		try {
			// As with robot_contacts, a missing doormagnics array simply adds no devices.
			fmArray = json.getJSONArray("doormagnics");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		for (int i = 0; i < fmArray.length(); i++)
		{
			JSONObject fmJson;
			try {
				fmJson = new JSONObject(fmArray.getString(i));
				ContactAndDeviceForRobot cadfr= new ContactAndDeviceForRobot();
				cadfr.setmType(0);
				cadfr.setDeviceId(fmJson.getLong("robot_ctrled_dev_id"));
				cadfr.setmDevName(fmJson.getString("dev_name"));
				cadfr.setmRobotCtrlDevStatus(fmJson.getInt("robot_ctrled_dev_status"));
				cadfr.setmRobotCtrledDevNickName(fmJson.getString("robot_ctrled_dev_nick_name"));
				cadfr.setmRobotPostAlarmStatus(fmJson.getInt("robot_post_alarm_status"));
                // Unlike the fields above, robot_ctrled_dev_authed is optional and becomes 0 when
                // missing, so its absence does not drop the device.
                cadfr.setAuthed(fmJson.optInt("robot_ctrled_dev_authed"));
				contacts.add(cadfr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns the NONE status ordinal when the payload has no controlled-device status.
	 */
	public static int getCtrledDevStatus(JSONObject cmdObj)
	{
		int defaultStatus = ControlledDeviceStatus.ROBOT_CTRLED_DEV_STATUS_NONE.ordinal();
		
		return cmdObj.optInt("robot_ctrled_dev_status", defaultStatus);
	}
	
	/**
	 * Expects a base64 image under map, plus charge_point and robot_point as "x,y" strings. For
	 * example, "12,34" becomes Point(12, 34). A missing key, a value without a comma, or a
	 * non-integer part throws out to the caller.
	 */
	public static MapBean parseMapBean(JSONObject json) throws Exception {
		String imgBase64 = json.getString("map");
		byte[] imageByte = Base64.decode(imgBase64);
		// BitmapFactory returns null for bytes it cannot decode, and that null is passed into the
		// MapBean unchecked.
		Bitmap bitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
		String chargePointStr = json.getString("charge_point");
		// The string is split twice, once for each coordinate. Extra parts after the second comma
		// are ignored.
		Point chargePoint = new Point(Integer.parseInt(chargePointStr.split(",")[0]), Integer.parseInt(chargePointStr.split(",")[1]));
		String robotPointStr = json.getString("robot_point");
		Point robotPoint = new Point(Integer.parseInt(robotPointStr.split(",")[0]), Integer.parseInt(robotPointStr.split(",")[1]));
		return new MapBean(0, bitmap, robotPoint, chargePoint);
	}

	/**
	 * Replaces defaultText only for the collision and ground codes, which both map to
	 * reason_60007_2_1. Every other code returns defaultText unchanged.
	 */
	public static String getCollisionOrGroundText(int robotErrorCode, String defaultText) {
		String txt = defaultText;
		if (RobotCommand2.ROBOT_ERROR_COLLISION.code == robotErrorCode) {
			txt = TApplication.getInstance().getResources().getString(R.string.reason_60007_2_1);
		} else if (RobotCommand2.ROBOT_ERROR_GROUND.code == robotErrorCode) {
			txt = TApplication.getInstance().getResources().getString(R.string.reason_60007_2_1);
		}
		return txt;
	}


	/**
	 * Fills an error entry from a robot alarm payload and returns its NotifyClass ordinal. If
	 * robot_error is missing or not an int, the text stays unknown-error and the class stays
	 * ERROR. The low-power code instead gives the LOW_POWER class.
	 */
	public static int fillErrorMsg(String jid, DisplayNotifyMsg notifyMsg, JSONObject json)
	{
		int notifyClass = NotifyClass.NOTIFY_CLASS_ERROR.ordinal();
		notifyMsg.setmJid(StringUtils.parseBareAddress(jid));
		notifyMsg.setmName(RobotUtils.getDisplayName(jid));
		notifyMsg.setmMsgType(2);
		String errorText = TApplication.getInstance().getResources().getString(R.string.error_unknown);
		// The alarm time is in seconds, and a missing value defaults to the current time in
		// seconds. Both are multiplied by 1000 for formatDateTime. For example, 60 becomes 60000
		// milliseconds.
		String tmpTime = TimeUtils.formatDateTime(json.optLong("robot_post_alarm_time", System.currentTimeMillis() / 1000L) * 1000);
		try {
			int robotErrorCode = json.getInt("robot_error");
			errorText = RobotNotifyUtils.getRobotErrorMessage(jid, robotErrorCode, errorText);
			// The class is chosen from the same code as the text, so low-power text always comes
			// with the LOW_POWER class.
			notifyClass = RobotNotifyUtils.getErrorClass(robotErrorCode).ordinal();
		} catch (JSONException e1) {
		}

		notifyMsg.setmTime(tmpTime);
		notifyMsg.setmMsg(errorText);

		return notifyClass;
	}

	/**
	 * Sets the admin-change text from admin_jid, shown by its display name. If the field is
	 * missing, the text falls back to robot_error0. The returned class is ADMIN in every case.
	 */
	public static int fillAdminChangeMsg(String jid, DisplayNotifyMsg notifyMsg, JSONObject json)
	{
		notifyMsg.setmJid(StringUtils.parseBareAddress(jid));
		notifyMsg.setmName(RobotUtils.getDisplayName(jid));
		notifyMsg.setmMsgType(3);
		String adminChangedText = TApplication.getInstance().getResources().getString(R.string.robot_error0);
		String tmpTime = TimeUtils.formatDateTime(json.optLong("robot_post_alarm_time", System.currentTimeMillis() / 1000) * 1000);
		try {
			String adminJid = json.getString("admin_jid");

			adminJid = RobotUtils.getDisplayName(adminJid);
			adminChangedText = String.format(TApplication.getInstance().getResources().getString(R.string.admin_changed_to), adminJid);
		} catch (JSONException e) {
		}

		notifyMsg.setmTime(tmpTime);
		notifyMsg.setmMsg(adminChangedText);

		return NotifyClass.NOTIFY_CLASS_ADMIN.ordinal();
	}

	/**
	 * Returns true only when target_version is present. The message type and text are set only in
	 * that case, so on false notifyMsg is left untouched. fillUpgradeMsg relies on this to tell
	 * update requests from status reports.
	 */
	private static boolean fillUpdateRequestMsg(DisplayNotifyMsg notifyMsg, JSONObject json)
	{
		try {
			String updateTargetVersion = json.getString("target_version");
			notifyMsg.setmMsgType(4);
			notifyMsg.setmMsg(String.format(TApplication.getInstance().getResources().getString(R.string.will_update_to_version),
					updateTargetVersion));
			return true;
		} catch (JSONException e) {
			return false;
		}
	}
	
	/**
	 * Sets message type 7 in every case, before any parsing. The return value is the raw
	 * update_status, or 0 when that field is missing or not an int.
	 */
	private static int fillUpgradeStatusMsg(DisplayNotifyMsg notifyMsg, JSONObject json)
	{
		notifyMsg.setmMsgType(7);
		int ret = 0;
		try {
			// The version is optional and defaults to empty, so a status report without it still
			// produces text.
			String targetVersion = json.optString("update_version", "");
			int upgradeStatus = json.getInt("update_status");
			
			// Only the success ordinal counts as success. Every other status value gets the
			// update-error text.
			if(upgradeStatus == UpdateStatus.UPDATE_STATUS_SUCCESS.ordinal())
			{
				notifyMsg.setmMsg(TApplication.getInstance()
						.getString(R.string.already_update_to_version, targetVersion));
			}
			else
			{
				notifyMsg.setmMsg(TApplication.getInstance()
						.getString(R.string.verison_update_error, targetVersion));
			}
			ret = upgradeStatus;
			
		} catch (JSONException e) {
			notifyMsg.setmMsg(TApplication.getInstance().getResources().getString(R.string.robot_error0));
		}
		
		return ret;
	}


	/**
	 * Reads the sensor status and nickname, formats the time, and also copies the nickname and
	 * status into bundle under intent_str and intent_type. The fields are read in order, so a
	 * failure stops at that point: status may be set while nickname stays null and bundle stays
	 * unwritten.
	 */
	public static int fillDoorMagnicMsg(DisplayNotifyMsg notifyMsg, String jid, JSONObject json, Bundle bundle)
	{
		notifyMsg.setmJid(StringUtils.parseBareAddress(jid));
		// Uses the user part of the jid as the name, not RobotUtils.getDisplayName as the other
		// fill methods do.
		notifyMsg.setmName(StringUtils.parseName(jid));
		notifyMsg.setmMsgType(1);
		String tmpTime = TimeUtils.getCurrentTimeString();
		int status = 0;
		String nickname = null;
		try {
			status = json.getInt("robot_ctrled_dev_status");
			nickname = CommonUtils.decodeUnicodeEscapes(json.getString("robot_ctrled_dev_nick_name"));

			bundle.putString("intent_str", nickname);
			bundle.putInt("intent_type", status);
			// Reached only if every field above was read. Otherwise the current time string set
			// earlier is kept.
			tmpTime = TimeUtils.formatDateTime(json.getLong("robot_post_alarm_time") * 1000);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		// Runs even after a parse failure, with status 0 and a possibly null nickname.
		String msg = RobotNotifyUtils.getDoorMagnicMessage(jid, nickname, status);

		notifyMsg.setmTime(tmpTime);
		notifyMsg.setmMsg(msg);

		return NotifyClass.NOTIFY_CLASS_DOORMAGNIC.ordinal();
	}

	/**
	 * Sets the address, name and time, then chooses the upgrade-request class if target_version is
	 * present, or else the upgrade-status class with the status stored as the content type.
	 */
	public static int fillUpgradeMsg(String jid, DisplayNotifyMsg dnm, JSONObject json)
	{
		dnm.setmJid(StringUtils.parseBareAddress(jid));
		dnm.setmName(RobotUtils.getDisplayName(jid));
		String tmpTime = TimeUtils.formatDateTime(json.optLong("robot_post_alarm_time",
				System.currentTimeMillis() / 1000) * 1000);
		dnm.setmTime(tmpTime);

		if(fillUpdateRequestMsg(dnm, json)){
			return NotifyClass.NOTIFY_CLASS_UPGRADE_REQUEST.ordinal();
		}else{
			dnm.setContentType(fillUpgradeStatusMsg(dnm, json));
			return NotifyClass.NOTIFY_CLASS_UPGRADE_STATUS.ordinal();
		}
	}

	/**
	 * Handles a clean-status report. An error status gives message type 2 and the ERROR class.
	 * Low-power or will-shutdown gives type 5 and the LOW_POWER class. Any other status keeps the
	 * unknown-error text and returns NOTIFY_CLASS_UNKNOW without setting a message type.
	 */
	public static int fillCleanStatusMsg(DisplayNotifyMsg dnm, JSONObject json, String from)
	{
		int ret = NotifyClass.NOTIFY_CLASS_UNKNOW.ordinal();
		dnm.setmJid(StringUtils.parseBareAddress(from));
		dnm.setmName(StringUtils.parseName(from));
		String msg = TApplication.getInstance().getResources().getString(R.string.error_unknown);
		String tmpTime = TimeUtils.getCurrentTimeString();
		try {

			// If robot_clean_status is missing, the exception skips every branch and the alarm
			// time. The method then returns NOTIFY_CLASS_UNKNOW with the unknown-error text and
			// the current time.
			if(json.getInt("robot_clean_status") == WorkingCleanStatus.ROBOT_WORKING_CLEAN_STATUS_ERROR.ordinal())
			{
				// Set before robot_error is read. If that read throws, type 2 remains but ret
				// stays NOTIFY_CLASS_UNKNOW.
				dnm.setmMsgType(2);
				int robotErr = json.getInt("robot_error");
				if (robotErr == RobotError.PROSECUTORS_FAULT.ordinal())
				{//涉案故障
					msg = TApplication.getInstance().getResources().getString(R.string.robot_error1);
				}
				else if (robotErr == RobotError.THE_SWEEP_FAULT.ordinal())
				{//扫地故障
					msg = TApplication.getInstance().getResources().getString(R.string.robot_error2);
				}
				else if (robotErr == RobotError.LOW_BATTERY.ordinal())
				{//低电量
					dnm.setmMsgType(5);
					msg = TApplication.getInstance().getResources().getString(R.string.robot_error3);
				}
				else if (robotErr == RobotError.LEFT_AND_RIGHT_WHEEL_FAILURE.ordinal())
				{//左右轮故障
					msg = TApplication.getInstance().getResources().getString(R.string.robot_error4);
				}
				else if (robotErr == RobotError.DUST_BOX_FAULT.ordinal())
				{//尘盒故障
					msg = TApplication.getInstance().getResources().getString(R.string.robot_error5);
				}
				else if (robotErr == RobotError.ROBOT_ERROR_FLOATING.ordinal())
				{
					msg = TApplication.getInstance().getResources().getString(R.string.robot_error60006);
				}
				else if (robotErr == RobotError.ROBOT_ERROR_FAN.ordinal())
				{
					msg = TApplication.getInstance().getResources().getString(R.string.robot_error60009);
				}
				else if (robotErr == RobotError.ROBOT_ERROR_BRUSH.ordinal())
				{
					msg = TApplication.getInstance().getResources().getString(R.string.robot_error8);
				}
				else if (robotErr == RobotError.ROBOT_ERROR_COLLISION.ordinal())
				{
					msg = TApplication.getInstance().getResources().getString(R.string.reason_9_1_1);
				}
				// This mapping uses only the RobotError ordinals and has no fallback to
				// getRobotErrorMessage. An unlisted code keeps the unknown-error text but is still
				// classed as ERROR.
				ret = NotifyClass.NOTIFY_CLASS_ERROR.ordinal();
			}
			else if(json.getInt("robot_clean_status") == WorkingCleanStatus.ROBOT_WORKING_CLEAN_STATUS_LOWPOWER.ordinal()
					|| json.getInt("robot_clean_status") == WorkingCleanStatus.ROBOT_WORKING_CLEAN_STATUS_WILL_SHUTDOWN.ordinal())
			{
				dnm.setmMsgType(5);
				msg = TApplication.getInstance().getResources().getString(R.string.robot_working_low_power);
				ret = NotifyClass.NOTIFY_CLASS_LOW_POWER.ordinal();
			}

			// Read last, so any earlier failure leaves the current time string in place.
			tmpTime = TimeUtils.formatDateTime(json.getLong("robot_post_alarm_time") * 1000);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		dnm.setmMsg(msg);
		dnm.setmTime(tmpTime);
		// The text and time are written even on a parse failure, so dnm is always left with
		// displayable values.
		return ret;
	}

}
