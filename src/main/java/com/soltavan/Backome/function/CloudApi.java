/*
 * Client for the app's cloud backend. Each public method packs its arguments into a map keyed by
 * an operation name and hands it to postRequest. postRequest performs the HTTP POST through a
 * TaskPool task and reports back through ResponseCallback. Account operations (login, register,
 * captchas, country codes) go to an OAuth host chosen from the calling code, wrap their fields in
 * a header/payload pair and send no auth headers. Every other operation puts an "opt" field in a
 * flat body, posts to the API URL stored in the saved IdentityInfo and carries that identity's
 * token and region as headers. Parsed replies and local failures reach the same callback, both as
 * BaseResponse.
 */
package com.soltavan.Backome.function;

import android.util.Base64;

import com.google.gson.JsonSyntaxException;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.executor.ResponseTask;
import com.soltavan.Backome.executor.TaskPool;
import com.soltavan.Backome.model.BaseResponse;
import com.soltavan.Backome.model.IdentityInfo;
import com.soltavan.Backome.model.MapManagementBean;
import com.soltavan.Backome.model.ResponseBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.lambda.GcmTokenRequest;
import com.soltavan.Backome.utils.AppUtils2;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.GsonProvider;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.PlaceUtils;
import com.soltavan.Backome.utils.PreferenceUtil;
import com.soltavan.Backome.utils.net.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no instance state: every call reads the identity from PreferenceUtil afresh, so a newly
 * saved identity takes effect on the next request without rebuilding this object.
 */
public class CloudApi {
	/**
	 * Default OAuth hosts. getOauthUrl picks one by calling code unless the backome.oauth.url
	 * system property is set, in which case the property replaces both.
	 */
	private final static String OAUTH_COM_URL = "https://user.auth-intl.example/prod/oauth";
	private final static String OAUTH_CN_URL = "https://user.auth-cn.example/prod/oauth";

	/**
	 * Operation names sent as payload "opt" to the OAuth host with the header/payload envelope.
	 * CloudOptionNames values instead go in a flat body to the API URL.
	 */
	static class AccountOptionNames {
		private final static String COUNTRY_CODES_GET = "get_country_codes";

		private final static String VERIFY_CODE_CAPTCHA_GET = "get_verify_code_captcha";

		private final static String REGISTER_USER = "register";

		private final static String LOGIN_USER = "login";

		private final static String IMAGE_CAPTCHA_GET = "get_image_captcha";
	}

	/**
	 * Wire values for the "opt" field of API-URL requests. The string value, not the constant
	 * name, is what the server receives; for example USER_PROFILE_UPDATE sends
	 * "user_profile_upload".
	 */
	static class CloudOptionNames {
		private final static String USER_THING_LIST_GET = "user_thing_list_get";

		private final static String USER_THING_INFO_GET = "user_thing_info_get";

		private final static String USER_INFO_SUBMIT = "user_info_submit";

		private final static String USER_INFO_GET = "user_info_get";

		private final static String USER_PROFILE_UPDATE = "user_profile_upload";

		private final static String USER_EMAIL_UPDATE = "user_email_update";

		private final static String USER_NICKNAME_UPDATE = "user_nickname_update";

		private final static String THING_NICKNAME_UPDATE = "thing_nickname_update";

		private final static String THING_SHARE_ADD = "thing_share_add";

		private final static String THING_SHARE_GET = "thing_share_get";

		private final static String THING_SHARE_DELETE = "thing_share_delete";

		private final static String USER_THING_DELETE = "user_thing_delete";

		private final static String AUTO_TASK_GET = "auto_task_get";

		private final static String AUTO_TASK_BATCH_DELETE = "auto_task_batch_delete";

		private final static String AUTO_TASK_SWITCH = "auto_task_switch";

		private final static String AUTO_TASK_ADD = "auto_task_add";

		private final static String AUTO_TASK_UPDATE = "auto_task_update";

		private final static String VOICE_PACKAGE_GET = "voice_package_get";

		private final static String UPGRADE_PACKAGE_GET = "upgrade_package_get";

		private final static String DISCOVERY_LIST_GET = "discovery_list_get";

		private final static String REUSE_MAP_LIST_GET = "reuse_map_list_get";

		private final static String REUSE_MAP_NAME_UPDATE = "reuse_map_name_update";

		private final static String REUSE_MAP_DELETE = "reuse_map_delete";

		private final static String REUSE_MAP_GET = "reuse_map_get";

		private final static String HISTORY_MAP_LIST_GET = "history_map_list_get";
		private final static String HISTORY_MAP_GET = "history_map_get";

		private final static String CLEAN_RECORD_GET = "clean_record_get";

		private final static String HISTORY_MAP_BATCH_DELETE = "history_map_batch_delete";

		private final static String GET_TIMESTAMP = "get_timestamp";

		private final static String USER_ACCOUNT_CANCEL = "user_account_cancel";

		private final static String THING_REGISTER_URL_GET = "thing_register_url_get";

		private final static String WIFI_CONFIG_PAGE_GET = "wifi_config_page_get";

		private final static String ACTIIITY_STATISTIC_UPLOAD = "activity_statistic";
	}

	/**
	 * Kind of click reported by reportActivityStatistic; the enum's action string, not its name,
	 * is what gets sent.
	 */
	public enum ClickAction {
		BANNER_CLICK("banner_click"),
		BUTTON_CLICK("button_click");

		ClickAction(String action) {
			this.action = action;
		}

		String action;
	}


	/**
	 * The body carries only the operation name; identity travels in the token and region headers
	 * from getAuthParams.
	 */
	public void getWifiConfigPage(ResponseCallback callback) {
		HashMap<String, String> authParams = getAuthParams();

		HashMap<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("opt", CloudOptionNames.WIFI_CONFIG_PAGE_GET);

		postRequest(getApiUrl(), reqParams, authParams, callback);
	}

	/**
	 * Same shape as getWifiConfigPage: only the operation name in the body, auth headers
	 * alongside.
	 */
	public void getThingRegisterUrl(ResponseCallback callback) {
		HashMap<String, String> authParams = getAuthParams();

		HashMap<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("opt", CloudOptionNames.THING_REGISTER_URL_GET);

		postRequest(getApiUrl(), reqParams, authParams, callback);
	}

	/**
	 * The password is sent only as its CommonUtils.md5 digest under "pwd", the same form login and
	 * register send it in.
	 */
	public void cancelAccount(String password, ResponseCallback callback) {
		HashMap<String, String> authParams = getAuthParams();
		HashMap<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("opt", CloudOptionNames.USER_ACCOUNT_CANCEL);
		reqParams.put("pwd", CommonUtils.md5(password));

		postRequest(getApiUrl(), reqParams, authParams, callback);
	}

	/**
	 * The batch-delete operation takes a list, so the single map name is wrapped in a one-element
	 * list, giving a body like {"opt": ..., "sub_type": ..., "thing_name": ..., "map_list":
	 * ["m1"]}. robotInfo is dereferenced directly, unlike getUserThingInfo which checks it for
	 * null.
	 */
	public void deleteHistoryMaps(RobotInfo robotInfo, String map, ResponseCallback callback) {
		HashMap<String, String> authParams = getAuthParams();
		HashMap<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("opt", CloudOptionNames.HISTORY_MAP_BATCH_DELETE);
		reqParams.put("sub_type", robotInfo.getSub_type());
		reqParams.put("thing_name", robotInfo.getThing_Name());
		List<String> mapStrs = new ArrayList<String>();
		mapStrs.add(map);
		reqParams.put("map_list", mapStrs);

		postRequest(getApiUrl(), reqParams, authParams, callback);
	}


	/**
	 * The batch operation expects a list, so one id becomes a one-element "auto_ids" list; to
	 * delete several tasks a caller has to call this once per id.
	 */
	public void deleteAutoTasks(String autoId,
								ResponseCallback callback) {
		HashMap<String, String> authParams = getAuthParams();
		HashMap<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("opt", CloudOptionNames.AUTO_TASK_BATCH_DELETE);
		List<String> autoIds = new ArrayList<>();
		autoIds.add(autoId);
		reqParams.put("auto_ids", autoIds);

		postRequest(getApiUrl(), reqParams, authParams, callback);
	}

	/**
	 * cmdContent is nested one level under "state", so a map {"mode": 1} is sent as "cmd_content":
	 * {"state": {"mode": 1}}. Hours and minutes travel as strings exactly as given, with no
	 * parsing or range check here. auto_id picks the existing task to change; otherwise the body
	 * matches addAutoTask.
	 */
	public void updateAutoTask(String objectId,
							   String autoId,
							   String hours,
							   String minutes,
							   List<String> weekRepeat,
							   HashMap<String, Object> cmdContent,
							   ResponseCallback callback) {
		HashMap<String, String> authParams = getAuthParams();

		HashMap<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("opt", CloudOptionNames.AUTO_TASK_UPDATE);
		reqParams.put("auto_id", autoId);
		reqParams.put("week_repeat", weekRepeat);
		reqParams.put("timer_hour", hours);
		reqParams.put("timer_minute", minutes);
		reqParams.put("object_id", objectId);

		Map<String, HashMap<String, Object>> cmdTmpContent = new HashMap<>();
		cmdTmpContent.put("state", cmdContent);
		reqParams.put("cmd_content", cmdTmpContent);
		postRequest(getApiUrl(), reqParams, authParams, callback);
	}

	/**
	 * isOn is serialized as a JSON boolean under "is_on", not as a string.
	 */
	public void switchAutoTask(String autoId,
							   boolean isOn,
							   ResponseCallback callback) {
		HashMap<String, String> authParams = getAuthParams();
		HashMap<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("opt", CloudOptionNames.AUTO_TASK_SWITCH);
		reqParams.put("auto_id", autoId);
		reqParams.put("is_on", isOn);
		postRequest(getApiUrl(), reqParams, authParams, callback);
	}


	/**
	 * Lists the devices bound to the current identity; only the operation name is sent.
	 */
	public void getUserThingList(ResponseCallback callback) {
		HashMap<String, String> authParams = getAuthParams();

		HashMap<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("opt", CloudOptionNames.USER_THING_LIST_GET);

		postRequest(getApiUrl(), reqParams, authParams, callback);
	}

	/**
	 * A null robotInfo returns before anything is queued, so the callback is never invoked and a
	 * caller waiting for a reply gets none.
	 */
	public void getUserThingInfo(RobotInfo robotInfo, ResponseCallback callback) {
		if (robotInfo == null) {
			return;
		}
		HashMap<String, String> authParams = getAuthParams();

		HashMap<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("opt", CloudOptionNames.USER_THING_INFO_GET);
		reqParams.put("sub_type", robotInfo.getSub_type());
		reqParams.put("thing_name", robotInfo.getThing_Name());

		postRequest(getApiUrl(), reqParams, authParams, callback);
	}

	/**
	 * Sends OS name, OS version and app version in "version_info", plus the push token and push
	 * tool from the request in "notify_channel". is_notify is always sent as true, so this call
	 * cannot switch notifications off. request itself is dereferenced and must be non-null.
	 */
	public void submitUserInfo(GcmTokenRequest request, ResponseCallback callback) {
		HashMap<String, String> authParams = getAuthParams();

		HashMap<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("opt", CloudOptionNames.USER_INFO_SUBMIT);

		HashMap<String, String> version_info = new HashMap<>();
		version_info.put("system_name", "android");
		version_info.put("system_version", AppUtils2.getSystemVersion());
		version_info.put("app_version", AppUtils2.getVersionName(TApplication.getInstance()));
		reqParams.put("version_info", version_info);

		HashMap<String, Object> notify_channel = new HashMap<>();
		notify_channel.put("is_notify", true);
		notify_channel.put("push_token", request.getPushMsgToken());
		notify_channel.put("push_tool", request.getPushTool());
		reqParams.put("notify_channel", notify_channel);

		postRequest(getApiUrl(), reqParams, authParams, callback);
	}

	public void getUserInfo(ResponseCallback callback) {
		HashMap<String, String> authParams = getAuthParams();

		HashMap<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("opt", CloudOptionNames.USER_INFO_GET);

		postRequest(getApiUrl(), reqParams, authParams, callback);
	}

	/**
	 * The bytes are Base64-encoded with Base64.DEFAULT, which yields 4 characters per 3 input
	 * bytes (300 bytes become 400 characters) and also inserts line breaks. The result is placed
	 * in the JSON body as the "data" string.
	 */
	public void uploadUserProfile(byte[] data, ResponseCallback callback) {
		String strProfile = Base64.encodeToString(data, Base64.DEFAULT);
		HashMap<String, String> authParams = getAuthParams();

		HashMap<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("opt", CloudOptionNames.USER_PROFILE_UPDATE);
		reqParams.put("data", strProfile);

		postRequest(getApiUrl(), reqParams, authParams, callback);
	}

	/**
	 * The new nickname comes first and the device identifier second; swapping them would rename
	 * using the identifier as the name.
	 */
	public void updateThingNickname(String thingNickname, String thingName, ResponseCallback callback) {
		HashMap<String, String> authParams = getAuthParams();
		HashMap<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("opt", CloudOptionNames.THING_NICKNAME_UPDATE);
		reqParams.put("thing_nickname", thingNickname);
		reqParams.put("thing_name", thingName);

		postRequest(getApiUrl(), reqParams, authParams, callback);
	}

	/**
	 * Only the new address is sent; no check of its format is made here.
	 */
	public void updateUserEmail(String email, ResponseCallback callback) {
		HashMap<String, String> authParams = getAuthParams();
		HashMap<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("opt", CloudOptionNames.USER_EMAIL_UPDATE);
		reqParams.put("email", email);

		postRequest(getApiUrl(), reqParams, authParams, callback);
	}

	public void updateUserNickname(String nickName, ResponseCallback callback) {
		HashMap<String, String> authParams = getAuthParams();
		HashMap<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("opt", CloudOptionNames.USER_NICKNAME_UPDATE);
		reqParams.put("nickname", nickName);

		postRequest(getApiUrl(), reqParams, authParams, callback);
	}

	/**
	 * The share recipient goes under "target", not "email"; deleteThingShare uses the same key for
	 * the same argument.
	 */
	public void addThingShare(String email, String thingName, ResponseCallback callback) {
		HashMap<String, String> authParams = getAuthParams();
		HashMap<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("opt", CloudOptionNames.THING_SHARE_ADD);
		reqParams.put("target", email);
		reqParams.put("thing_name", thingName);

		postRequest(getApiUrl(), reqParams, authParams, callback);
	}

	/**
	 * Queries shares for one device, identified only by its thing name.
	 */
	public void getThingShare(String thingName, ResponseCallback callback) {
		HashMap<String, String> authParams = getAuthParams();
		HashMap<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("opt", CloudOptionNames.THING_SHARE_GET);
		reqParams.put("thing_name", thingName);

		postRequest(getApiUrl(), reqParams, authParams, callback);
	}

	/**
	 * Same keys as addThingShare with the delete operation; the argument order (email first, then
	 * thing name) also matches.
	 */
	public void deleteThingShare(String email, String thingName, ResponseCallback callback) {
		HashMap<String, String> authParams = getAuthParams();
		HashMap<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("opt", CloudOptionNames.THING_SHARE_DELETE);
		reqParams.put("thing_name", thingName);
		reqParams.put("target", email);

		postRequest(getApiUrl(), reqParams, authParams, callback);
	}

	/**
	 * Removes the device from the current account; only the thing name identifies it.
	 */
	public void deleteUserThing(String thingName, ResponseCallback callback) {
		HashMap<String, String> authParams = getAuthParams();
		HashMap<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("opt", CloudOptionNames.USER_THING_DELETE);
		reqParams.put("thing_name", thingName);

		postRequest(getApiUrl(), reqParams, authParams, callback);
	}

	/**
	 * Fetches scheduled tasks for one device by thing name.
	 */
	public void getAutoTask(String thingName, ResponseCallback callback) {
		HashMap<String, String> authParams = getAuthParams();
		HashMap<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("opt", CloudOptionNames.AUTO_TASK_GET);
		reqParams.put("thing_name", thingName);

		postRequest(getApiUrl(), reqParams, authParams, callback);
	}

	/**
	 * Same body as updateAutoTask minus auto_id. cmd_content gets the same "state" wrapping, so
	 * callers pass only the inner state map.
	 */
	public void addAutoTask(
			String objectId,
			String timerHour,
			String timerMinute,
			List<String> weekRepeat,
			HashMap<String, Object> cmd_content,
			ResponseCallback callback) {
		HashMap<String, String> authParams = getAuthParams();

		HashMap<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("opt", CloudOptionNames.AUTO_TASK_ADD);
		reqParams.put("week_repeat", weekRepeat);
		reqParams.put("timer_hour", timerHour);
		reqParams.put("timer_minute", timerMinute);
		reqParams.put("object_id", objectId);
		Map<String, HashMap<String, Object>> cmdTmpContent = new HashMap<>();
		cmdTmpContent.put("state", cmd_content);
		reqParams.put("cmd_content", cmdTmpContent);
		postRequest(getApiUrl(), reqParams, authParams, callback);
	}

	/**
	 * Device queries like this one send both sub_type and thing_name taken straight from the
	 * arguments.
	 */
	public void getVoicePackage(String thingName,
								String subType,
								ResponseCallback callback) {
		HashMap<String, String> authParams = getAuthParams();

		HashMap<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("opt", CloudOptionNames.VOICE_PACKAGE_GET);
		reqParams.put("sub_type", subType);
		reqParams.put("thing_name", thingName);

		postRequest(getApiUrl(), reqParams, authParams, callback);
	}

	/**
	 * Unlike the other device queries, this one also sends the app's own version name, read at
	 * call time.
	 */
	public void getUpgradePackage(String thingName,
								  String subType,
								  ResponseCallback callback) {
		String strVersion = AppUtils2.getVersionName(TApplication.getInstance());
		HashMap<String, String> authParams = getAuthParams();

		HashMap<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("opt", CloudOptionNames.UPGRADE_PACKAGE_GET);
		reqParams.put("app_version", strVersion);
		reqParams.put("sub_type", subType);
		reqParams.put("thing_name", thingName);

		postRequest(getApiUrl(), reqParams, authParams, callback);
	}

	/**
	 * Only the operation name is sent; the result depends on the identity in the headers.
	 */
	public void getDiscoveryList(ResponseCallback callback) {
		HashMap<String, String> authParams = getAuthParams();

		HashMap<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("opt", CloudOptionNames.DISCOVERY_LIST_GET);

		postRequest(getApiUrl(), reqParams, authParams, callback);
	}

	/**
	 * The listed entries carry map ids that updateReuseMapName and deleteReuseMap take as mapId.
	 */
	public void getReuseMapList(String thingName,
								String subType,
								ResponseCallback callback) {
		HashMap<String, String> authParams = getAuthParams();

		HashMap<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("opt", CloudOptionNames.REUSE_MAP_LIST_GET);
		reqParams.put("sub_type", subType);
		reqParams.put("thing_name", thingName);

		postRequest(getApiUrl(), reqParams, authParams, callback);
	}

	/**
	 * Renames by map_id; the device is given by sub_type and thing_name as in the other map calls.
	 */
	public void updateReuseMapName(String thingName,
								   String subType,
								   String mapName,
								   String mapId,
								   ResponseCallback callback) {
		HashMap<String, String> authParams = getAuthParams();
		HashMap<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("opt", CloudOptionNames.REUSE_MAP_NAME_UPDATE);
		reqParams.put("sub_type", subType);
		reqParams.put("thing_name", thingName);
		reqParams.put("map_name", mapName);
		reqParams.put("map_id", mapId);

		postRequest(getApiUrl(), reqParams, authParams, callback);
	}

	/**
	 * Deletes one saved map by map_id; unlike the history delete, this operation takes a single
	 * id, not a list.
	 */
	public void deleteReuseMap(String thingName,
							   String subType,
							   String mapId,
							   ResponseCallback callback) {
		HashMap<String, String> authParams = getAuthParams();

		HashMap<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("opt", CloudOptionNames.REUSE_MAP_DELETE);
		reqParams.put("sub_type", subType);
		reqParams.put("thing_name", thingName);
		reqParams.put("map_id", mapId);

		postRequest(getApiUrl(), reqParams, authParams, callback);
	}

	/**
	 * The map is chosen by mapManagementBean.getMap_Id(), and robotInfo supplies sub_type and
	 * thing_name as in getCleanRecord.
	 */
	public void getReuseMap(RobotInfo robotInfo,
							MapManagementBean mapManagementBean,
							ResponseCallback callback) {
		HashMap<String, String> authParams = getAuthParams();

		HashMap<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("opt", CloudOptionNames.REUSE_MAP_GET);
		reqParams.put("sub_type", robotInfo.getSub_type());
		reqParams.put("thing_name", robotInfo.getThing_Name());
		reqParams.put("map_id", mapManagementBean.getMap_Id());


		postRequest(getApiUrl(), reqParams, authParams, callback);
	}

	/**
	 * Only device fields are sent; there is no time range or paging parameter.
	 */
	public void getCleanRecord(RobotInfo robotInfo, ResponseCallback callback) {
		HashMap<String, String> authParams = getAuthParams();

		HashMap<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("opt", CloudOptionNames.CLEAN_RECORD_GET);
		reqParams.put("sub_type", robotInfo.getSub_type());
		reqParams.put("thing_name", robotInfo.getThing_Name());

		postRequest(getApiUrl(), reqParams, authParams, callback);
	}

	/**
	 * The map argument travels under "file_name", while deleteHistoryMaps sends the same kind of
	 * value inside "map_list".
	 */
	public void getHistoryMap(RobotInfo robotInfo,
							  String map,
							  ResponseCallback callback) {
		HashMap<String, String> authParams = getAuthParams();

		HashMap<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("opt", CloudOptionNames.HISTORY_MAP_GET);
		reqParams.put("sub_type", robotInfo.getSub_type());
		reqParams.put("thing_name", robotInfo.getThing_Name());
		reqParams.put("file_name", map);

		postRequest(getApiUrl(), reqParams, authParams, callback);
	}

	/**
	 * Lists history maps for the device; no paging parameters are sent.
	 */
	public void getHistoryMapList(RobotInfo robotInfo,
								  ResponseCallback callback) {
		HashMap<String, String> authParams = getAuthParams();

		HashMap<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("opt", CloudOptionNames.HISTORY_MAP_LIST_GET);
		reqParams.put("sub_type", robotInfo.getSub_type());
		reqParams.put("thing_name", robotInfo.getThing_Name());

		postRequest(getApiUrl(), reqParams, authParams, callback);
	}

	/**
	 * Account fields go in "header", and only the operation and password digest in "payload",
	 * giving {"header": {...}, "payload": {"opt": "login", "pwd": <md5>}}. Null is passed for
	 * headers, so no token or region is sent, and countryCode both fills calling_code and selects
	 * the OAuth host.
	 */
	public void login(String countryCode,
					  String account,
					  String password,
					  ResponseCallback callback) {
		HashMap<String, Object> reqHeader = new HashMap<String, Object>();
		reqHeader.put("api_version", AppUtils2.getVersionName(TApplication.getInstance()));
		reqHeader.put("app_name", "WeBack");
		reqHeader.put("calling_code", countryCode);
		reqHeader.put("account", account);
		// client_id appears only in the login header; register and the captcha calls omit it.
		reqHeader.put("client_id", "YOUR_CLIENT_ID");
		reqHeader.put("language", AppUtils2.getLanguage());

		HashMap<String, Object> reqPayload = new HashMap<String, Object>();
		reqPayload.put("opt", AccountOptionNames.LOGIN_USER);
		reqPayload.put("pwd", CommonUtils.md5(password));

		HashMap<String, Object> reqTotal = new HashMap<String, Object>();
		reqTotal.put("header", reqHeader);
		reqTotal.put("payload", reqPayload);

		postRequest(getOauthUrl(countryCode), reqTotal, null, callback);
	}

	/**
	 * Same envelope as login. The intent string is also a parameter of getVerifyCodeCaptcha.
	 * Unlike login and the captcha calls, no language is put in the header.
	 */
	public void register(String countryCode,
						 String account,
						 String password,
						 String verifyCode,
						 String intent,
						 ResponseCallback callback) {
		HashMap<String, Object> reqHeader = new HashMap<String, Object>();
		reqHeader.put("api_version", AppUtils2.getVersionName(TApplication.getInstance()));
		reqHeader.put("app_name", "WeBack");
		reqHeader.put("calling_code", countryCode);
		reqHeader.put("account", account);

		HashMap<String, Object> reqPayload = new HashMap<String, Object>();
		reqPayload.put("opt", AccountOptionNames.REGISTER_USER);
		reqPayload.put("intent", intent);
		reqPayload.put("pwd", CommonUtils.md5(password));
		reqPayload.put("verify_code", verifyCode);

		HashMap<String, Object> reqTotal = new HashMap<String, Object>();
		reqTotal.put("header", reqHeader);
		reqTotal.put("payload", reqPayload);

		postRequest(getOauthUrl(countryCode), reqTotal, null, callback);
	}

	/**
	 * Carries the image captcha id and the user's answer in the payload together with the intent;
	 * the account and calling code go in the header.
	 */
	public void getVerifyCodeCaptcha(String countryCode,
									 String account,
									 String intent,
									 String captchaCode,
									 String captchaId,
									 ResponseCallback callback) {
		HashMap<String, Object> reqHeader = new HashMap<String, Object>();
		reqHeader.put("api_version", AppUtils2.getVersionName(TApplication.getInstance()));
		reqHeader.put("app_name", "WeBack");
		reqHeader.put("calling_code", countryCode);
		reqHeader.put("account", account);
		reqHeader.put("language", AppUtils2.getLanguage());

		HashMap<String, Object> reqPayload = new HashMap<String, Object>();
		reqPayload.put("opt", AccountOptionNames.VERIFY_CODE_CAPTCHA_GET);
		reqPayload.put("intent", intent);
		reqPayload.put("captcha_id", captchaId);
		reqPayload.put("captcha_code", captchaCode);

		HashMap<String, Object> reqTotal = new HashMap<String, Object>();
		reqTotal.put("header", reqHeader);
		reqTotal.put("payload", reqPayload);

		postRequest(getOauthUrl(countryCode), reqTotal, null, callback);
	}

	/**
	 * The countryCode argument only chooses the OAuth host and is not placed in the body.
	 */
	public void getImageCaptcha(String countryCode, ResponseCallback callback) {
		HashMap<String, Object> reqHeader = new HashMap<String, Object>();
		reqHeader.put("api_version", AppUtils2.getVersionName(TApplication.getInstance()));
		reqHeader.put("app_name", "WeBack");
		// These are the literal text "null", serialized as a string rather than JSON null.
		reqHeader.put("calling_code", "null");
		reqHeader.put("account", "null");
		reqHeader.put("language", AppUtils2.getLanguage());

		HashMap<String, Object> reqPayload = new HashMap<String, Object>();
		reqPayload.put("opt", AccountOptionNames.IMAGE_CAPTCHA_GET);

		HashMap<String, Object> reqTotal = new HashMap<String, Object>();
		reqTotal.put("header", reqHeader);
		reqTotal.put("payload", reqPayload);

		postRequest(getOauthUrl(countryCode), reqTotal, null, callback);
	}

	/**
	 * Same envelope as getImageCaptcha, including the literal "null" header values; countryCode
	 * again only selects the host.
	 */
	public void getCountryCodes(String countryCode, ResponseCallback callback) {
		HashMap<String, Object> reqHeader = new HashMap<String, Object>();
		reqHeader.put("api_version", AppUtils2.getVersionName(TApplication.getInstance()));
		reqHeader.put("app_name", "WeBack");
		reqHeader.put("calling_code", "null");
		reqHeader.put("account", "null");
		reqHeader.put("language", AppUtils2.getLanguage());

		HashMap<String, Object> reqPayload = new HashMap<String, Object>();
		reqPayload.put("opt", AccountOptionNames.COUNTRY_CODES_GET);

		HashMap<String, Object> reqTotal = new HashMap<String, Object>();
		reqTotal.put("header", reqHeader);
		reqTotal.put("payload", reqPayload);

		postRequest(getOauthUrl(countryCode), reqTotal, null, callback);
	}

	/**
	 * Sends only the operation name with the usual auth headers.
	 */
	public void getTimestamp(ResponseCallback callback) {
		HashMap<String, String> authParams = getAuthParams();

		HashMap<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("opt", CloudOptionNames.GET_TIMESTAMP);

		postRequest(getApiUrl(), reqParams, authParams, callback);
	}

	/**
	 * Sends the enum's action string, so BANNER_CLICK becomes "action": "banner_click". This is
	 * the one API-URL call that also puts app_name in the body.
	 */
	public void reportActivityStatistic(String id,
										ClickAction clickAction,
										ResponseCallback callback) {
		HashMap<String, String> authParams = getAuthParams();
		HashMap<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("opt", CloudOptionNames.ACTIIITY_STATISTIC_UPLOAD);
		reqParams.put("app_name", "WeBack");
		reqParams.put("content_id", id);
		reqParams.put("action", clickAction.action);
		postRequest(getApiUrl(), reqParams, authParams, callback);
	}

	/**
	 * Wraps the call in a ResponseTask submitted to TaskPool; the callback is reached only through
	 * the task's onSuccess or onFailure, never directly from here. headers is null for OAuth calls
	 * and possibly empty for API calls, and url is null when no identity is saved; all of these
	 * are handed to HttpClient unchanged.
	 */
	private void postRequest(final String url,
							 final HashMap<String, Object> params,
							 final HashMap<String, String> headers,
							 final ResponseCallback callback) {
		TaskPool.submitTask(new ResponseTask<String>() {
			@Override
			public ResponseBean<String> request() {
				// The bean starts in error status and is flipped to OK only after the POST
				// returns. Any exception therefore leaves it as an error, with the exception
				// message as its info.
				ResponseBean<String> responseBean = new ResponseBean<String>();
				responseBean.setStatusError();
				// Request and response bodies may carry password hashes and tokens, so they are not logged
				Logger.logTaggedVerbose("look------", "request:" + url);
				try {
					String result = new HttpClient().postWithParamsAndHeaders(url, params, headers);
					Logger.logTaggedVerbose("look----source----", "request:" + url + "\nresult received");
					responseBean.setStatusOK();
					responseBean.setObject(result);
				} catch (Exception e) {
					e.printStackTrace();
					// Catching Exception covers network, I/O and runtime failures alike.
					// e.getMessage() can be null, in which case the error callback carries a null
					// message.
					responseBean.setInfo(e.getMessage());
				}
				return responseBean;
			}

			@Override
			public void onFailure(ResponseBean<String> responseBean) {
				deliverError(responseBean.getInfo(), callback);
			}

			@Override
			public void onSuccess(ResponseBean<String> responseBean) {
				// Any well-formed reply is passed to the callback unchanged. This method does not
				// inspect its fields, so callers judge success themselves.
				BaseResponse response = null;
				try {
					response = GsonProvider.getGson()
							.fromJson(responseBean.getObject(), BaseResponse.class);
					if (null != callback) {
						callback.onResponse(response);
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					// response is still null when fromJson itself threw. If it had been assigned,
					// the exception came from inside callback.onResponse, the callback was already
					// reached, and no second, error callback is sent.
					if (response == null) {
						deliverError(e.getMessage(), callback);
					}
				}
			}
		});
	}

	/**
	 * Builds a reply with only msg set, so local errors and server replies share one type and a
	 * single callback path. A null callback is ignored here and in onSuccess alike.
	 */
	private void deliverError(String message, ResponseCallback callback) {
		BaseResponse response = new BaseResponse();
		response.setMsg(message);
		if (null != callback) {
			callback.onResponse(response);
		}
	}

	/**
	 * Returns null when no identity is saved; that null is then used as the request URL.
	 */
	private String getApiUrl() {
		IdentityInfo identityInfo = PreferenceUtil.getInstance().getIdentityInfo();
		if (null != identityInfo) {
			return identityInfo.getApi_url();
		}
		return null;
	}

	/**
	 * When the system property is set it wins for both regions. Otherwise a calling code
	 * PlaceUtils.isChinaNumber accepts selects the CN host, and every other code selects the
	 * international one.
	 */
	private String getOauthUrl(String calling_code) {
		boolean isChina = PlaceUtils.isChinaNumber(calling_code);
		if (isChina) {
			return System.getProperty("backome.oauth.url", OAUTH_CN_URL);
		} else {
			return System.getProperty("backome.oauth.url", OAUTH_COM_URL);
		}
	}

	/**
	 * Without a saved identity the map is empty rather than null, so requests still go out, just
	 * with no token or region headers. With an identity, the values are copied into a new map at
	 * call time, so later identity changes don't alter requests already queued.
	 */
	private HashMap<String, String> getAuthParams() {
		IdentityInfo identityInfo = PreferenceUtil.getInstance().getIdentityInfo();
		HashMap<String, String> authParams = new HashMap<String, String>();
		if (null != identityInfo) {
			authParams.put("token", identityInfo.getJwt_token());
			authParams.put("region", identityInfo.getRegion());
		}
		return authParams;
	}
}
