/*
 * Sends robot commands over two channels: the device channel through WsCommandSender, and the
 * cloud API through HTTP. Device commands are either thing-shadow updates (sendWithSubType and the
 * zone commands) or topic messages through sendToDevice, with topics built from a subtype or
 * product id plus the device id. Cloud requests for countdowns and saved maps go through
 * postToCloud, which blocks. They post an "opt" with the stored identity's token and region.
 * lambdaResult or mapResult then turns the reply's code and msg into a ResponseBean. Each such
 * ResponseBean starts in error and turns OK only on success. Thumbnails load on SingleThreadRunner
 * and are announced through EventBus.
 */
package com.soltavan.Backome.utils.aws;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.executor.SingleThreadRunner;
import com.soltavan.Backome.function.CloudApi;
import com.soltavan.Backome.function.ResponseCallback;
import com.soltavan.Backome.model.BaseResponse;
import com.soltavan.Backome.model.DeviceRegisterInfo;
import com.soltavan.Backome.model.EventBean;
import com.soltavan.Backome.model.MapManagementBean;
import com.soltavan.Backome.model.ResponseBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.IdentityInfo;
import com.soltavan.Backome.model.lambda.AddCountdownRequest;
import com.soltavan.Backome.model.lambda.BaseLambdaResultInfo;
import com.soltavan.Backome.model.lambda.CountdownAutoBean;
import com.soltavan.Backome.model.lambda.DeleteCountdownRequest;
import com.soltavan.Backome.model.lambda.QueryBespokeRequest;
import com.soltavan.Backome.model.lambda.QueryCountdownResult;
import com.soltavan.Backome.model.lambda.ThingShadowBean;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.PreferenceUtil;
import com.soltavan.Backome.utils.GsonProvider;
import com.soltavan.Backome.utils.BitmapUtils;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.RobotUtils;
import com.soltavan.Backome.utils.net.HttpClient;
import com.soltavan.Backome.websocket.WsCommandSender;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class AwsCommandSender {
	/**
	 * Notify_Info values the device matches on.
	 */
	public static final String SEND_MAP_TYPE = "send_map";
	public static final String SEND_NETWORK_INFO_TYPE = "send_networkinfo";

	/**
	 * Caches in memory and on disk, so a repeated URL is served without fetching again.
	 */
	private static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();
	/**
	 * Computed once, when the class loads, from CommonUtils.dpToPx of 40 and capped at 192.
	 * TApplication.getInstance() must therefore already return the application before this class
	 * is first used.
	 */
	static int thumbnailSize = Math.min(CommonUtils.dpToPx(TApplication.getInstance(), 40.0F), 192);

	/**
	 * getOffset uses the current instant, so daylight saving is included. Integer division
	 * truncates toward zero, so both parts share the sign: UTC-03:30 gives -12600 s, -3 hours and
	 * -30 minutes. UTC+05:45 gives 20700 s, 5 hours and 45 minutes. Nothing is written when
	 * putTimezone is false.
	 */
	public static void putTimezoneOffset(Map<String, Object> params, boolean putTimezone) {
		TimeZone timezone = TimeZone.getDefault();
		int offset = timezone.getOffset(System.currentTimeMillis());
		offset = offset / 1000;
		int hours = offset / 3600;
		offset = offset % 3600;
		int mins = offset / 60;
		if (putTimezone) {
			params.put("offset_hours", hours);
			params.put("offset_minutes", mins);
		}
	}

	/**
	 * Records the map with RobotUtils.saveCtrlParams before the shadow update, so the record is
	 * written whether or not the update succeeds. The return value is the update's result. The
	 * subtype comes from the stored robot info for thingName.
	 */
	public static boolean sendWithSubType(String thingName, HashMap<String, Object> map, boolean putTimezone) {
		WsCommandSender sender = new WsCommandSender();
		String subType = robotstore.RobotInfoManager.getInstance().getRobotInfo(thingName).getSub_type();
		RobotUtils.saveCtrlParams(thingName, map);
		return sender.updateThingShadow(thingName, subType, map);
	}
	
	/**
	 * Each countdown goes to the cloud as a one-time auto task of the thing (auto_task_add): its end
	 * time and weekday in UTC, the desired state the cloud sends the device then ({"state": desired}),
	 * and its start time and repeat count, which queryBespoke hands back. Called off the main thread.
	 */
	public static ResponseBean<BaseLambdaResultInfo> addCountdown(AddCountdownRequest req) {
		ResponseBean<BaseLambdaResultInfo> result = new ResponseBean<>();
		// Starts as an error, so any early return or exception reports failure.
		result.setStatusError();
		try {
			// Sends one request per countdown and stops at the first refusal. Countdowns added
			// before that refusal stay in the cloud, and result carries the refusing reply.
			for (CountdownAutoBean auto : req.getAuto()) {
				HashMap<String, Object> params = new HashMap<>();
				params.put("opt", "auto_task_add");
				params.put("object_id", req.getThing_Name());
				params.put("timer_hour", String.valueOf(auto.getAuto_Hour()));
				params.put("timer_minute", String.valueOf(auto.getAuto_Minute()));
				// For example, "1,3,5" becomes ["1","3","5"]. An empty flag becomes [""], because
				// Java's split returns the whole string when there is no comma.
				params.put("week_repeat", Arrays.asList(auto.getRepeat_Flag().split(",")));
				HashMap<String, Object> cmdContent = new HashMap<>();
				cmdContent.put("state", auto.getThing_Shadow().getState().getDesired());
				params.put("cmd_content", cmdContent);
				params.put("start_time", auto.getStart_Time());
				params.put("repeat_times", auto.getRepeat_Times());
				// lambdaResult overwrites result's object and info on every pass, so after success
				// they hold the last reply.
				if (!lambdaResult(postToCloud(params), result)) {
					return result;
				}
			}
			// An empty auto list reaches this line without sending anything, giving OK with no
			// object set.
			result.setStatusOK();
		} catch (Exception e) {
			// Network errors, JSON that won't parse and null getters all end here, with error
			// status and the exception's message.
			result.setInfo(e.getMessage());
		}
		return result;
	}

	/** Posts one opt to the cloud's API with the login's token, as CloudApi does, and waits for the reply. */
	private static JSONObject postToCloud(HashMap<String, Object> params) throws Exception {
		IdentityInfo identityInfo = PreferenceUtil.getInstance().getIdentityInfo();
		HashMap<String, String> headers = new HashMap<>();
		headers.put("token", identityInfo.getJwt_token());
		headers.put("region", identityInfo.getRegion());
		// The body must be a JSON object. Otherwise the JSONException goes to the caller's catch.
		return new JSONObject(new HttpClient().postWithParamsAndHeaders(identityInfo.getApi_url(), params, headers));
	}

	/** Puts the cloud's reply into result as a BaseLambdaResultInfo; true when the cloud took the opt. */
	private static boolean lambdaResult(JSONObject reply, ResponseBean<BaseLambdaResultInfo> result) {
		BaseLambdaResultInfo info = new BaseLambdaResultInfo();
		// optInt gives 0 when "code" is missing, so a reply without a code counts as a refusal.
		boolean ok = reply.optInt("code") == 1;
		info.setRequest_Result(ok ? "success" : "fail");
		info.setFail_Reason(ok ? null : reply.optString("msg"));
		result.setObject(info);
		// Copied on both outcomes. optString gives "" when "msg" is absent.
		result.setInfo(reply.optString("msg"));
		return ok;
	}

	/**
	 * 设置虚拟墙
	 * @param productId 产品id
	 * @param deviceId 设备id
	 * @param wall_type 虚拟墙类型
	 * @param location 虚拟墙坐标
	 */
	public static void sendVirtualWall(String productId, String deviceId, String wall_type,
									   int[]location, String notify_info){
		try {
			// The topic is built from the product id and device id. The device id is also passed
			// separately as the target.
			String sub_pic = "WeBack/device_change/notify/" + productId + "/"+deviceId;
			// 消息内容： 此处命令属于 Json类型内容
			HashMap<String, Object> map = new HashMap<>();
			map.put("Notify_Info", notify_info);
			map.put("Virtual_Wall_Type", wall_type);
			map.put("Virtual_Wall_Point", location);
			WsCommandSender wsCommandSender = new WsCommandSender();
			wsCommandSender.sendToDevice(deviceId,productId,sub_pic,map);
		} catch (Exception e) {
			Logger.printTagged("添加虚拟墙失败：","------");
			e.printStackTrace();
		}
	}
	public static ResponseBean<BaseLambdaResultInfo> deleteCountdown(DeleteCountdownRequest req) {
		ResponseBean<BaseLambdaResultInfo> result = new ResponseBean<>();
		result.setStatusError();
		// The countdowns are the thing's one-time auto tasks: all named ids go in one batch delete.
		try {
			HashMap<String, Object> params = new HashMap<>();
			params.put("opt", "auto_task_batch_delete");
			// The ids are sent as the request holds them, in one call. There is no per-id result.
			params.put("auto_ids", req.getDelete_Auto_Id());
			if (lambdaResult(postToCloud(params), result)) {
				result.setStatusOK();
			}
		} catch (Exception e) {
			result.setInfo(e.getMessage());
		}
		return result;
	}

	/**
	 * Drops the map from the robot's saved maps in the cloud (reuse_map_delete), as giving up an
	 * unsaved map does. Called off the main thread.
	 */
	public static ResponseBean<JSONObject> deleteMap(RobotInfo robotInfo, MapManagementBean map) {
		// The thing name and subtype identify the robot, and the map id picks the saved map.
		HashMap<String, Object> params = new HashMap<>();
		params.put("opt", "reuse_map_delete");
		params.put("sub_type", robotInfo.getSub_type());
		params.put("thing_name", robotInfo.getThing_Name());
		params.put("map_id", map.getMap_Id());
		return mapResult(params);
	}

	/** Posts a map opt to the cloud; OK with the reply's data when the cloud took it. */
	private static ResponseBean<JSONObject> mapResult(HashMap<String, Object> params) {
		ResponseBean<JSONObject> result = new ResponseBean<>();
		result.setStatusError();
		try {
			JSONObject reply = postToCloud(params);
			// Set before the code check, so a refusal still carries the cloud's msg.
			result.setInfo(reply.optString("msg"));
			if (reply.optInt("code") == 1) {
				// optJSONObject gives null when "data" is missing or not an object. The status is
				// still OK in that case.
				result.setObject(reply.optJSONObject("data"));
				result.setStatusOK();
			}
		} catch (Exception e) {
			result.setInfo(e.getMessage());
		}
		return result;
	}

	/**
	 * 获取区域信息
	 */
	public static ResponseBean<JSONObject> queryZones(RobotInfo robotInfo) {
		// The robot answers with its rooms (zone_cmd_rsp), as for requestZoneInfo with no points.
		return requestZoneInfo(robotInfo, new ArrayList<HashMap<String, Object>>());
	}

	public static void requestDeviceRegisterInfo(final com.soltavan.Backome.activity.config.ResultCallback resultCallback) {
		new CloudApi().getThingRegisterUrl(new ResponseCallback(){
			@Override
			public void onResponse(BaseResponse response) {
				if (response.success()) {
					// Round-trips the generic data through Gson to convert it into
					// DeviceRegisterInfo.
					DeviceRegisterInfo registerInfo = GsonProvider.getGson().fromJson(
							GsonProvider.getGson().toJson(response.getData()), DeviceRegisterInfo.class);
					// Saved before the callback runs, so the callback can read the stored info.
					// The callback may be null.
					PreferenceUtil.getInstance().saveDeviceRegisterInfo(registerInfo);
					if (null != resultCallback) {
						resultCallback.onResult(true);
					}
				} else {
					if (null != resultCallback) {
						resultCallback.onResult(false);
					}
				}
			}
		});
	}

	public static void loadImage(final String intentStr, final String imageUrl) {
		// SingleThreadRunner runs loads one after another, and loadImageSync blocks only that
		// worker.
		SingleThreadRunner.execute(new Runnable() {
			@Override
			public void run() {
				try {
					ImageLoader imageLoader = ImageLoader.getInstance();
					ImageSize imageSize = new ImageSize(thumbnailSize, thumbnailSize);
					Bitmap bitmap = imageLoader.loadImageSync(imageUrl, imageSize, imageOptions);
					Bundle bundle = new Bundle();
					bundle.putString("intent_str", intentStr);
					bundle.putByteArray("smallBytes", BitmapUtils.toPngBytes(bitmap));
					// Subscribers receive EventBean 2016 with "intent_str" and the PNG bytes under
					// "smallBytes".
					EventBus.getDefault().post(new EventBean(2016, bundle));
				} catch (Exception e) {
					// On failure the error is only logged, and no event is posted.
					Logger.logInfoObject("loadImage:error:" + e.getMessage());
				}

			}
		});
	}

	/**
	 * 发送区域指令
	 */
	private static ResponseBean<JSONObject> sendZoneCommand(String cmd, RobotInfo robotInfo,
	                                                        List<HashMap<String, Object>> data, List<Integer> roomIds) {
		ResponseBean<JSONObject> result = new ResponseBean<JSONObject>();
		result.setStatusError();
		// Builds {"zone_info_cmd": {"cmd": cmd, "data": data, "extend": {"room_ids": roomIds}}}.
		// "extend" is always present and is empty when roomIds is null.
		HashMap<String, Object> map = new HashMap<String, Object>();
		Map<String, Object> cmdMap = new HashMap<>();
		cmdMap.put("cmd", cmd);
		cmdMap.put("data", data);
		Map<String, Object> extendMap = new HashMap<>();
		if (roomIds != null) {
			extendMap.put("room_ids", roomIds);
		}
		cmdMap.put("extend", extendMap);
		map.put("zone_info_cmd", cmdMap);
		WsCommandSender sender = new WsCommandSender();
		String subType = robotInfo.getSub_type();
		// OK only reflects the shadow update's return value. The result's object is never set
		// here.
		boolean ok = sender.updateThingShadow(robotInfo.getThing_Name(), subType, map);
		if (ok) {
			result.setStatusOK();
		}
		return result;
	}

	/**
	 * 获取区域信息
	 */
	public static ResponseBean<JSONObject> reloadZones(RobotInfo robotInfo) {
		// No points and no room ids. Only the command name differs from queryZones.
		return sendZoneCommand("zone_reload", robotInfo, new ArrayList<HashMap<String, Object>>(), null);
	}


	/**
	 * 修改房间名称信息
	 */
	public static ResponseBean<JSONObject> updateZoneInfo(RobotInfo robotInfo, List<HashMap<String, Object>> data) {
		WsCommandSender sender = new WsCommandSender();
		// Renames go through updateRoomName, not through the zone_info_cmd shadow field.
		boolean ok = sender.updateRoomName(robotInfo.getThing_Name(), robotInfo.getSub_type(), data);
		ResponseBean<JSONObject> result = new ResponseBean<JSONObject>();
		result.setStatusError();
		if (ok) {
			result.setStatusOK();
		}
		return result;
	}

	private static void logJson(Object req, Object result) {
		// Gson failures are caught and logged, so logging never throws to the caller.
		try {
			String json = GsonProvider.getGson().toJson(req);
			String resultJson = GsonProvider.getGson().toJson(result);
			Logger.printTagged("请求内容：", json);
			Logger.printTagged("请求结果：", resultJson);
		} catch (Exception e) {
			Logger.printTagged("请求体或结果不符合json", "");
			e.printStackTrace();
		}
	}

	/**
	 * send notification to device using the specific topic.
	 * @param DSN
	 * @param productId
	 * @param notificationInfo
	 */

	public static void notifyAppToDevice(String DSN, String productId, String notificationInfo) {
		try {
			// The topic ends in the DSN, and the product id goes to sendToDevice on its own.
			String topic = "grit_tech/device_change/notify_app_2_device/" + DSN;
			HashMap<String, Object> msg = new HashMap<>();
			msg.put("Notify_Info", notificationInfo);
			WsCommandSender sender = new WsCommandSender();
			sender.sendToDevice(DSN, productId, topic, msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param req
	 */
	public static ResponseBean<QueryCountdownResult> queryBespoke(QueryBespokeRequest req) {
		ResponseBean<QueryCountdownResult> result = new ResponseBean<>();
		result.setStatusError();
		// The thing's countdowns are its auto tasks that carry a start time (addCountdown); each
		// comes back as a CountdownAutoBean, all in one group.
		try {
			HashMap<String, Object> params = new HashMap<>();
			params.put("opt", "auto_task_get");
			params.put("thing_name", req.getThing_Name());
			JSONObject reply = postToCloud(params);
			// A code other than 1 returns error status with the cloud's msg and no object.
			if (reply.optInt("code") != 1) {
				result.setInfo(reply.optString("msg"));
				return result;
			}
			List<CountdownAutoBean> group = new ArrayList<>();
			// getJSONObject throws when "data" is absent, which the catch turns into an error. A
			// missing "auto_list" gives an empty group and OK.
			JSONArray tasks = reply.getJSONObject("data").optJSONArray("auto_list");
			for (int i = 0; tasks != null && i < tasks.length(); i++) {
				JSONObject task = tasks.getJSONObject(i);
				// Tasks without a start time are left out, since they are not countdowns.
				if (!task.has("start_time")) {
					continue;
				}
				JSONArray days = task.optJSONArray("week_repeat");
				List<String> repeat = new ArrayList<>();
				for (int d = 0; days != null && d < days.length(); d++) {
					repeat.add(days.getString(d));
				}
				CountdownAutoBean auto = new CountdownAutoBean();
				auto.setAuto_Id(task.optString("auto_id"));
				// A task without "is_on" reads as on.
				auto.setAuto_OnOff(task.optBoolean("is_on", true) ? "on" : "off");
				auto.setAuto_Hour(task.optInt("timer_hour"));
				auto.setAuto_Minute(task.optInt("timer_minute"));
				// Reverses addCountdown's split: ["1","3"] becomes "1,3".
				auto.setRepeat_Flag(TextUtils.join(",", repeat));
				// A task without "repeat_times" reads as 1.
				auto.setRepeat_Times(task.optInt("repeat_times", 1));
				auto.setStart_Time(task.optString("start_time"));
				JSONObject cmd = task.optJSONObject("cmd_content");
				JSONObject desired = cmd == null ? null : cmd.optJSONObject("state");
				ThingShadowBean.StateBean state = new ThingShadowBean.StateBean();
				// A missing desired state parses from "{}" into an empty DesiredBean, so callers
				// never see a null.
				state.setDesired(GsonProvider.getGson().fromJson(desired == null ? "{}" : desired.toString(),
						ThingShadowBean.StateBean.DesiredBean.class));
				ThingShadowBean shadow = new ThingShadowBean();
				shadow.setState(state);
				auto.setThing_Shadow(shadow);
				group.add(auto);
			}
			// All countdowns come back as the single inner list of a list of lists.
			List<List<CountdownAutoBean>> autos = new ArrayList<>();
			autos.add(group);
			QueryCountdownResult countdowns = new QueryCountdownResult();
			countdowns.setThing_Name(req.getThing_Name());
			countdowns.setRequest_Result("success");
			countdowns.setAuto(autos);
			result.setObject(countdowns);
			result.setStatusOK();
		} catch (Exception e) {
			result.setInfo(e.getMessage());
		}
		return result;
	}

	/**
	 * 请求区域信息
	 */
	public static ResponseBean<JSONObject> requestZoneInfo(RobotInfo robotInfo, List<HashMap<String, Object>> pointInRooms) {
		// The points go in "data". No room ids are sent.
		return sendZoneCommand("req_zone_info", robotInfo, pointInRooms, null);
	}
	
	/**
	 * 合并區域信息
	 */
	public static ResponseBean<JSONObject> mergeZones(RobotInfo robotInfo, List<HashMap<String, Object>> currentZoneLevelList, List<Integer> roomIds) {
		return sendZoneCommand("zone_merge", robotInfo, currentZoneLevelList, roomIds);
	}
	
	public static ResponseBean<JSONObject> splitZone(RobotInfo robotInfo, List<HashMap<String, Object>> currentZoneLevelList, int roomIds) {
		ArrayList<Integer> roomIdList = new ArrayList<>();
		// A single id is wrapped in a list, so 7 is sent as [7].
		roomIdList.add(roomIds);
		return sendZoneCommand("zone_split", robotInfo, currentZoneLevelList, roomIdList);
	}
	
	/**
	 * 保存已经修改过的map信息
	 */
	public static ResponseBean<JSONObject> saveZoneInfo(RobotInfo info, List<HashMap<String, Object>> currentZoneLevelList) {
		// Sends the caller's edited zone list as data, with an empty "extend".
		return sendZoneCommand("save_zone_info", info, currentZoneLevelList, null);
	}
	
	/**
	 * Saves the map in the cloud under mapName (reuse_map_name_update), as uploading a map under a
	 * new name does. Called off the main thread.
	 */
	public static ResponseBean<JSONObject> saveMap(String mapName, RobotInfo robotInfo, MapManagementBean map) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("opt", "reuse_map_name_update");
		params.put("sub_type", robotInfo.getSub_type());
		params.put("thing_name", robotInfo.getThing_Name());
		params.put("map_name", mapName);
		// The map id chooses which saved map takes the name.
		params.put("map_id", map.getMap_Id());
		return mapResult(params);
	}

	/**
	 * 机器人走动
	 */
	public static void sendDirectionControl(String directionCommand, String thingName, String productId) {
		String topic = null;
		try {
			topic = "grit_tech/notify/app_2_device/" + thingName;
			HashMap<String, Object> map = new HashMap<>();
			map.put("notify_info", "direction_control");
			// The command is lowercased, so "UP" is sent as "up". A null command throws inside the
			// try and is only printed.
			map.put("command", directionCommand.toLowerCase());
			// Milliseconds sent as a string, unlike the seconds number in sendMapCommand.
			map.put("timestamp_ms", String.valueOf(System.currentTimeMillis()));//当前时间，毫秒
			WsCommandSender sender = new WsCommandSender();
			sender.sendToDevice(thingName, productId, topic, map);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 向话题发送“req_history_map”消息
	 */
	public static void requestHistoryMap(String subType, String DSN, String user_account) {
		Logger.printTagged("向话题发送消息_历史地图", "");
		// The subtype forms the topic, and Notify_Info is "req_history_map".
		sendMapCommand(subType, DSN, user_account, "req_history_map");
	}

	/**
	 * 上传错误日志
	 */
	public static boolean sendErrorLog(String DSN, String productId, long timeStamp, String[] logTypes) {
		// An empty or null DSN returns false without sending.
		if(TextUtils.isEmpty(DSN)){
			return false;
		}
		boolean isSuccessUpload = false;
		String topic = null;
		try {
			topic = "grit_tech/notify/app_2_device/" + DSN;
			HashMap<String, Object> map = new HashMap<>();
			map.put("notify_info", "feedback_error_log");
			// A null logTypes sends the single type "chassis".
			map.put("log_type", logTypes == null ? new String[]{"chassis"} : logTypes);//日志类型
			map.put("timestamp", String.valueOf(timeStamp));
			map.put("log_tag", "reserved");//保留
			WsCommandSender sender = new WsCommandSender();
			sender.sendToDevice(DSN,productId,topic, map);

			// True means sendToDevice returned without throwing. It does not mean the device
			// received the log.
			isSuccessUpload = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuccessUpload;
	}

	public static void sendMapCommand(String subType, String DSN, String user_account, String notifyInfo) {
		// Topic built from the subtype and DSN. The subtype is also passed in sendToDevice's
		// product id position.
		String topic = "WeBack/device_change/notify/" + subType + "/" + DSN;
		// 消息内容： 此处命令属于 Json类型内容
		HashMap<String, Object> map = new HashMap<>();
		map.put("Notify_Info", notifyInfo);
		// Whole seconds, by integer division of the millisecond clock.
		map.put("cmd_timestamp_s", System.currentTimeMillis() / 1000);
		map.put("User_Account", user_account);
		try {
			WsCommandSender sender = new WsCommandSender();
			sender.sendToDevice(DSN, subType, topic, map);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 向话题发送“制图”消息
	 *
	 */
	public static void sendMap(String subType, String DSN, String user_account) {
		// Same path as requestHistoryMap, with Notify_Info "send_map".
		sendMapCommand(subType, DSN, user_account, SEND_MAP_TYPE);
	}

	/**
	 * 地图重传
	 */
	public static void sendMapReupload(String DSN, String subType, String user_account, boolean reupload) {
		String topic = null;
		try {
			// Uses the notify_app_2_device topic, not the subtype topic that sendMap uses. The
			// Reupload_map flag rides along with "send_map".
			topic = "grit_tech/device_change/notify_app_2_device/" + DSN;
			HashMap<String, Object> map = new HashMap<>();
			map.put("Notify_Info", SEND_MAP_TYPE);
			map.put("User_Account", user_account);
			map.put("Reupload_map", reupload);
			WsCommandSender sender = new WsCommandSender();
			sender.sendToDevice(DSN, subType, topic, map);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 向话题发送“语音视频”消息
	 *
	 * @param subType
	 * @param DSN
	 * @param map
	 */
	public static void sendVoiceQuestion(String subType, String DSN, HashMap<String, Object> map) {
		// The caller's map is sent exactly as given, with no Notify_Info or timestamp added.
		String topic = "WeBack/device_change/notify/" + subType + "/" + DSN;

		Logger.printTagged("音视频话题：" + topic, "----向音视频设备发送话题消息：" + map);
		try {
			WsCommandSender sender = new WsCommandSender();
			sender.sendToDevice(DSN, subType, topic, map);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
