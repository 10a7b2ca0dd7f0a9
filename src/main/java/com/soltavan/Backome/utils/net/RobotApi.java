/*
 * Builds the request data for each robot operation and wraps it in an envelope holding a version,
 * bizId "03", a funcId, an accessToken and the data. Each method hands that envelope to
 * RequestExecutor together with a parser that turns the JSON reply into the returned type. Token
 * and username are static caches that are loaded lazily and shared by every instance; setToken and
 * resetUsername replace or clear them. Most calls post to ServerUrls.getDataPostUrl(), while
 * registerDevice posts unwrapped data to a caller-given URL and requestRaw does a plain GET.
 */
package com.soltavan.Backome.utils.net;

import android.graphics.Point;

import com.soltavan.Backome.configs.ServerUrls;
import com.soltavan.Backome.configs.TApplication;
import com.soltavan.Backome.enums.RobotCommand2;
import com.soltavan.Backome.model.BespokeTimeBean;
import com.soltavan.Backome.model.Contact;
import com.soltavan.Backome.model.DeviceRegisterInfo;
import com.soltavan.Backome.model.GyroBean;
import com.soltavan.Backome.model.ResponseBean;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.RobotStatus;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.PreferenceUtil;
import com.soltavan.Backome.utils.aws.AwsCommandSender;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

import org.jivesoftware.smack.util.Base64;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unchecked", "rawtypes"})
public class RobotApi {

    // Filled on the first getToken call and replaced only by setToken.
    private static String cachedToken;
    private static String cachedUsername;

    // The next getUsername call then reloads the name from TApplication.getLoginKey().
    public static void resetUsername() {
        cachedUsername = null;
    }

    /**
     * Wraps the payload in the version "02" request envelope.
     */
    private HashMap<String, Object> buildV2Request(String functionId, Object object) {
        HashMap<String, Object> request = new HashMap<>();
        request.put("version", "02");
        request.put("bizId", "03");
        request.put("funcId", functionId);
        // A null or empty token is sent as the literal "error" instead of being left out.
        request.put("accessToken", CommonUtils.isNullOrEmpty(getToken()) ? "error" : getToken());
        request.put("data", object);
        return request;
    }

    /**
     * Wraps the payload in the version "01" request envelope.
     */
    private HashMap<String, Object> buildV1Request(String functionId, Object object) {
        HashMap<String, Object> request = new HashMap<>();
        request.put("version", "01");
        request.put("bizId", "03");
        request.put("funcId", functionId);
        request.put("accessToken", CommonUtils.isNullOrEmpty(getToken()) ? "error" : getToken());
        request.put("data", object);
        return request;
    }

    // Preferences are read only while the cache is null; a stored empty string is cached as "" and
    // is not read again unless setToken changes it.
    private static String getToken() {
        if (cachedToken == null) {
            cachedToken = PreferenceUtil.getInstance().getString("robot_token", "");
        }
        return cachedToken;
    }

    private static String getServerUrl() {
        return ServerUrls.getDataPostUrl();
    }

    // If getLoginKey returns null, the cache stays null and every call asks again.
    public static String getUsername() {
        if (cachedUsername == null) {
            cachedUsername = TApplication.getLoginKey();
        }
        return cachedUsername;
    }

    public static void setToken(String token) {
        cachedToken = token;
    }

    // Sends the registration fields without the envelope to the given url; userAccount fills both
    // Identity_Id and User_Account, and the Register and Endpoint fields are added only when saved
    // register info exists.
    public ResponseBean<String> registerDevice(String url, String region, String subType,
        String userAccount, String language) {
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("Region_Info", region);
        requestData.put("Identity_Id", userAccount);
        requestData.put("Sub_type", subType);
        requestData.put("User_Account", userAccount);
        requestData.put("Language", language);
        requestData.put("APP_Info", "WeBack");
        // Integer division turns milliseconds into whole seconds, e.g. 1,234,567 ms becomes 1234.
        requestData.put("timestamp_s", System.currentTimeMillis() / 1000);
        DeviceRegisterInfo deviceRegisterInfo = PreferenceUtil.getInstance().getDeviceRegisterInfo();
        if (deviceRegisterInfo != null) {
            requestData.put("Register_Url", deviceRegisterInfo.getEx_thing_register_url());
            requestData.put("Register_Jwt_Url", deviceRegisterInfo.getThing_register_url());
            requestData.put("Register_Token", deviceRegisterInfo.getThing_register_token());
            requestData.put("Endpoint", deviceRegisterInfo.getEndpoint());
        }
        AwsCommandSender.putTimezoneOffset(requestData, true);
        // Only this copy, with Register_Token shown as "***", is logged; the original map with the
        // real token is the one sent.
        HashMap<String, Object> logData = new HashMap<>(requestData);
        if (logData.containsKey("Register_Token")) {
            logData.put("Register_Token", "***");
        }
        Logger.printTagged("向设备传输的数据:", logData.toString());

        // Returns the reply text unchanged as the object.
        RequestExecutor.ResultParser<String> parser = new RequestExecutor.ResultParser<String>() {
            @Override
            public String parse(String jsonString) throws JSONException {
                return jsonString;
            }
        };
        return new RequestExecutor<String>().request(url, requestData, parser);
    }

    // rgbWarmCold must hold at least four values in the order white, red, green, blue; a shorter
    // array throws ArrayIndexOutOfBoundsException here, before any request, because this code runs
    // outside RequestExecutor's try.
    public ResponseBean<Boolean> setLampColor(String robotAccount,boolean isOn,int[] rgbWarmCold) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("robotAccount", robotAccount);
        data.put("username", getUsername());
        data.put("on_off", isOn ? 1 : 0);
        data.put("white", rgbWarmCold[0]);
        data.put("red", rgbWarmCold[1]);
        data.put("green", rgbWarmCold[2]);
        data.put("blue", rgbWarmCold[3]);

        HashMap<String, Object> request = buildV1Request("25", data);
        RequestExecutor.ResultParser<Boolean> parser = new RequestExecutor.ResultParser<Boolean>() {
            @Override
            public Boolean parse(String jsonString) throws JSONException {
                JSONObject json = new JSONObject(jsonString);
                // checkResultCode has already rejected codes below 1, so this gives true only for
                // 1 and false for any higher code.
                return json.getInt("resultCode") == 1;
            }
        };
        return new RequestExecutor<Boolean>().request(getServerUrl(), request, parser);
    }

    public ResponseBean<Boolean> setPower(String robotAccount, boolean isOn) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("robotAccount", robotAccount);
        data.put("username", getUsername());
        data.put("on_off", isOn ? 1 : 0);

        HashMap<String, Object> request = buildV1Request("15", data);
        RequestExecutor.ResultParser<Boolean> parser = new RequestExecutor.ResultParser<Boolean>() {
            @Override
            public Boolean parse(String jsonString) throws JSONException {
                JSONObject json = new JSONObject(jsonString);
                return json.getInt("resultCode") == 1;
            }
        };
        return new RequestExecutor<Boolean>().request(getServerUrl(), request, parser);
    }

    public ResponseBean<String> sendSubCommand(String robotAccount, RobotCommand2 command) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("robotAccount", robotAccount);
        data.put("username", getUsername());
        // The command's numeric code is sent, not its name.
        data.put("sub_cmd", command.code);
        HashMap<String, Object> request = buildV1Request("08", data);

        // The reply is ignored and the object is "", so callers learn the outcome only from the
        // bean's status and info.
        RequestExecutor.ResultParser<String> parser = new RequestExecutor.ResultParser<String>() {
            @Override
            public String parse(String jsonString) throws JSONException {
                return "";
            }
        };
        return new RequestExecutor<String>().request(getServerUrl(), request, parser);
    }

    // Uses no envelope and no resultCode check; any exception prints its stack trace and leaves
    // the error status with no object and no info message.
    public ResponseBean<String> requestRaw(String url) {
        ResponseBean<String> bean = new ResponseBean<>();
        bean.setStatusError();
        try {
            HttpClient client = new HttpClient();
            String response = client.get(url);
            bean.setObject(response);
            bean.setStatusOK();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    public ResponseBean<RobotInfo> getRobotInfo(String robotAccount) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("robotAccount", robotAccount);
        data.put("username", getUsername());

        HashMap<String, Object> request = buildV1Request("24", data);
        RequestExecutor.ResultParser<RobotInfo> parser = new RequestExecutor.ResultParser<RobotInfo>() {
            @Override
            public RobotInfo parse(String jsonString) throws JSONException {
                JSONObject json = new JSONObject(jsonString);
                // getJSONObject, getInt and getString throw JSONException when a field is missing,
                // which execute reports as request_data_error.
                JSONObject resultData = json.getJSONObject("resultData");
                RobotInfo robotInfo = new RobotInfo(true);
                robotInfo.setUserRight(resultData.getInt("rights"));
                int online = resultData.getInt("online");
                String account = resultData.getString("robotAccount");
                Contact contact = new Contact(account);
                // An online value of 0 gives contact status 200, and any other value gives 500.
                contact.setStatus(online == 0 ? 200 : 500);
                robotInfo.setContact(contact);
                // Power and lamp values are read only when online is exactly 1, and optInt turns
                // missing fields into 0; the lamp indices 0 to 3 follow the same order as
                // setLampColor's array.
                if (online == 1) {
                    RobotStatus robotStatus = new RobotStatus();
                    robotStatus.setOn_off(resultData.optInt("on_off") == 1);
                    robotStatus.setLampColor(0, resultData.optInt("white"));
                    robotStatus.setLampColor(1, resultData.optInt("red"));
                    robotStatus.setLampColor(2, resultData.optInt("green"));
                    robotStatus.setLampColor(3, resultData.optInt("blue"));
                    robotInfo.setmRobotStatus(robotStatus);
                }
                return robotInfo;
            }
        };
        return new RequestExecutor<RobotInfo>().request(getServerUrl(), request, parser);
    }

    public ResponseBean<GyroBean> getGyroMap(String robotAccount) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("robotAccount", robotAccount);
        data.put("username", getUsername());

        HashMap<String, Object> request = buildV1Request("18", data);
        RequestExecutor.ResultParser<GyroBean> parser = new RequestExecutor.ResultParser<GyroBean>() {
            @Override
            public GyroBean parse(String jsonString) throws JSONException {
                JSONObject json = new JSONObject(jsonString);
                // A resultCode above 1 passes checkResultCode but makes this parser return a null
                // object.
                if (json.getInt("resultCode") == 1) {
                    GyroBean gyroBean = new GyroBean();
                    JSONObject resultData = json.getJSONObject("resultData");
                    byte[] bytes = Base64.decode(resultData.getString("mapData"));
                    // A payload of exactly 100*100*4 = 40000 bytes is used as it is; any other
                    // length is treated as gzip data and unpacked first.
                    if (bytes != null && bytes.length == (100 * 100 * 4)) {
                        gyroBean.setDatas(bytes);
                    } else if (bytes != null) {
                        gyroBean.setDatas(CommonUtils.gunzip(bytes));
                    }
                    // Point takes x first, so the point's x is robot_y and its y is robot_x.
                    gyroBean.setRobot(new Point(resultData.getInt("robot_y"), resultData.getInt("robot_x")));
                    // totalTime is divided by 1000 and truncated, e.g. 125900 gives 125.
                    gyroBean.setTime((int) (resultData.getLong("totalTime") / 1000));
                    return gyroBean;
                }
                return null;
            }
        };
        return new RequestExecutor<GyroBean>().request(getServerUrl(), request, parser);
    }

    public ResponseBean<RobotInfo> getRobotStatus(String robotAccount) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("robotAccount", robotAccount);
        data.put("username", getUsername());

        HashMap<String, Object> request = buildV1Request("14", data);
        // Same parsing as getRobotInfo, except that only on_off is read into the RobotStatus and
        // no lamp colors.
        RequestExecutor.ResultParser<RobotInfo> parser = new RequestExecutor.ResultParser<RobotInfo>() {
            @Override
            public RobotInfo parse(String jsonString) throws JSONException {
                JSONObject json = new JSONObject(jsonString);
                JSONObject resultData = json.getJSONObject("resultData");
                RobotInfo robotInfo = new RobotInfo(true);
                robotInfo.setUserRight(resultData.getInt("rights"));
                int online = resultData.getInt("online");
                String account = resultData.getString("robotAccount");
                Contact contact = new Contact(account);
                contact.setStatus(online == 0 ? 200 : 500);
                robotInfo.setContact(contact);
                if (online == 1) {
                    RobotStatus robotStatus = new RobotStatus();
                    robotStatus.setOn_off(resultData.optInt("on_off") == 1);
                    robotInfo.setmRobotStatus(robotStatus);
                }
                return robotInfo;
            }
        };
        return new RequestExecutor<RobotInfo>().request(getServerUrl(), request, parser);
    }

    public ResponseBean<BespokeTimeBean> getBespokeTime(String robotAccount) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("robotAccount", robotAccount);
        data.put("username", getUsername());
        // The protocol type is sent as the string "1", not a number.
        data.put("robot_protocol_type", "1");

        HashMap<String, Object> request = buildV1Request("09", data);
        RequestExecutor.ResultParser<BespokeTimeBean> parser = new RequestExecutor.ResultParser<BespokeTimeBean>() {
            @Override
            public BespokeTimeBean parse(String jsonString) throws JSONException {
                JSONObject json = new JSONObject(jsonString);
                JSONObject resultData = json.getJSONObject("resultData");
                BespokeTimeBean bean = new BespokeTimeBean();
                // The D field takes the value of on_off; all three values default to 0 when
                // missing.
                bean.setRobot_appointment_D(resultData.optInt("on_off"));
                bean.setRobot_appointment_T0(resultData.optInt("robot_appointment_T0"));
                bean.setRobot_appointment_T1(resultData.optInt("robot_appointment_T1"));
                return bean;
            }
        };
        return new RequestExecutor<BespokeTimeBean>().request(getServerUrl(), request, parser);
    }

    public ResponseBean<Boolean> setControlModes(String robotAccount, boolean isYanBian, boolean isJingSao, boolean isShuangSao) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("robotAccount", robotAccount);
        data.put("username", getUsername());
        // Each switch sends the matching ON or OFF code from RobotCommand2 rather than a boolean.
        data.put("yanbian_switch", isYanBian ? RobotCommand2.ROBOT_CTRL_MODE_YAN_ON.code : RobotCommand2.ROBOT_CTRL_MODE_YAN_OFF.code);
        data.put("jingsao_switch", isJingSao ? RobotCommand2.ROBOT_CTRL_MODE_JING_ON.code : RobotCommand2.ROBOT_CTRL_MODE_JING_OFF.code);
        data.put("shuangsao_switch", isShuangSao ? RobotCommand2.ROBOT_CTRL_MODE_SHUANG_ON.code : RobotCommand2.ROBOT_CTRL_MODE_SHUANG_OFF.code);

        HashMap<String, Object> request = buildV1Request("19", data);

        RequestExecutor.ResultParser<Boolean> parser = new RequestExecutor.ResultParser<Boolean>() {
            @Override
            public Boolean parse(String jsonString) throws JSONException {
                JSONObject json = new JSONObject(jsonString);
                return json.getInt("resultCode") == 1;
            }
        };
        return new RequestExecutor<Boolean>().request(getServerUrl(), request, parser);
    }

    public ResponseBean<Boolean> syncClock(String robotAccount) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("robotAccount", robotAccount);
        data.put("username", getUsername());

        // Uses the device's current local time in its default time zone.
        Calendar calendar = new GregorianCalendar();

        // Calendar.MONTH counts from 0, so January (0) is sent as 1.
        data.put("month", calendar.get(Calendar.MONTH) + 1); // 1-12
        data.put("day", calendar.get(Calendar.DAY_OF_MONTH));//1-31
        data.put("hour", calendar.get(Calendar.HOUR_OF_DAY));//0-23
        data.put("minute", calendar.get(Calendar.MINUTE)); //0-59
        data.put("second", calendar.get(Calendar.SECOND));
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7; (d+5)%7+1 maps Monday (2) to 1, Saturday
        // (7) to 6 and Sunday (1) to 7.
        data.put("week", ((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7) + 1);//周几 7-周日, 1-周一

        HashMap<String, Object> request = buildV1Request("26", data);
        RequestExecutor.ResultParser<Boolean> parser = new RequestExecutor.ResultParser<Boolean>() {
            @Override
            public Boolean parse(String jsonString) throws JSONException {
                JSONObject json = new JSONObject(jsonString);
                return json.getInt("resultCode") == 1;
            }
        };
        return new RequestExecutor<Boolean>().request(getServerUrl(), request, parser);
    }
}
