/*
 * Builds outgoing XMPP IQ requests for server and robot operations, and every builder marks its IQ
 * as type SET. Each static method puts its parameters into nested maps and passes them to one of
 * four IQ classes. IQMessage gets a single key that holds the element name with its xmlns text.
 * ContainsStringListThirdIQMessage gets string lists and takes the namespace separately.
 * RecursivelyIQMessage gets nested appointment maps tagged with an operationType, and CommandIQ
 * wraps a message. The builders share no state and return a new IQ per call, except that the two
 * contact-list builders return null for an empty list.
 */
package com.soltavan.Backome.xmpp.util;

import com.soltavan.Backome.model.AppointmentBean;
import com.soltavan.Backome.model.IQMessage;
import com.soltavan.Backome.model.Msg;
import com.soltavan.Backome.model.Phone;
import com.soltavan.Backome.model.PlaceBean;
import com.soltavan.Backome.model.iq.ContainsStringListThirdIQMessage;
import com.soltavan.Backome.model.iq.RecursivelyIQMessage;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.RobotUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.IQ;

/**
 * Creates robot IQ messages.
 * <p>
 * Builds the XMPP IQ messages of type SET that the app sends.
 */
public class RobotIqFactory {

    /**
     * Create an IQ to get latest version.
     */
    public static IQ buildLatestVersionIQ() {
        Map<String, Map<String, String>> map = new HashMap<>();
        // The inner map is empty, so the request carries no parameters.
        map.put("getLatestVersion xmlns=\"yg-ai:getLatestVersion\"", new HashMap<String, String>());
        IQ iq = new IQMessage(map);
        iq.setType(IQ.Type.SET);
        return iq;
    }

    /**
     * 获取身份标识
     */
    public static IQ buildIdentityInfoIQ() {
        HashMap<String, String> h = new HashMap<String, String>();
        Map<String, Map<String, String>> map = new HashMap<>();
        map.put("getIdentityIdInfo xmlns=\"yg-ai:getIdentityIdInfo\"", h);
        IQ iq = new IQMessage(map);
        iq.setType(IQ.Type.SET);
        // The XML is logged before the IQ is returned, so the log shows exactly what is sent.
        Logger.printTagged("IQMessageFile_获取AWS身份认证的参数：", iq.toXML());
        return iq;
    }

    /**
     * Create an IQ to commit token.
     */
    public static IQ buildCommitTokenIQ(String token, boolean flag) {
        Map<String, String> h = new HashMap<>();
        // The boolean is sent as the string 1 for true and 0 for false.
        h.put("ACCESS_TOKEN_FLAG", flag ? "1" : "0");
        h.put("ANDROID_PUSH_TYPE", "2");// andriod 平台类型
        h.put("TOKEN", token);

        Map<String, Map<String, String>> map = new HashMap<>();
        map.put("commitToken xmlns=\"yg-ai:commitToken\"", h);

        IQ iq = new IQMessage(map);
        iq.setType(IQ.Type.SET);
        return iq;
    }

    /**
     * Create an IQ for client online monitoring.
     */
    public static IQ buildClientOnlineMonitoringIQ() {
        Map<String, Map<String, String>> map = new HashMap<>();
        map.put("clientOnlineMonitoring xmlns=\"yg-ai:clientOnlineMonitoring\"", new HashMap<String, String>());
        IQ iq = new IQMessage(map);
        iq.setType(IQ.Type.SET);
        return iq;
    }

    /**
     * Create a test IQ with an empty "asd" element.
     */
    public static IQ buildTestIQ() {
        Map<String, Map<String, String>> map = new HashMap<>();
        map.put("asd xmlns=\"asd:asd\"", new HashMap<String, String>());
        IQ iq = new IQMessage(map);
        iq.setType(IQ.Type.SET);
        return iq;
    }

    /**
     * Create an IQ to get the robot version.
     */
    public static IQ buildRobotVersionIQ(String robotAccount) {
        Map<String, String> h = new HashMap<>();
        // The account is passed as given, with any domain part, unlike the image request below.
        h.put("robotAccount", robotAccount);

        Map<String, Map<String, String>> map = new HashMap<>();
        map.put("getRobotVersion xmlns=\"yg-ai:getRobotVersion\"", h);
        IQ iq = new IQMessage(map);
        iq.setType(IQ.Type.SET);
        return iq;
    }

    /**
     * Create an IQ to get the robot image.
     */
    public static IQ buildRobotImageIQ(String robotAccount) {
        HashMap<String, String> h = new HashMap<String, String>();

        // strip the domain part of the account
        String fullAccount = robotAccount;
        // Only an @ after the first character triggers the cut. For example, robot@host becomes
        // robot, a string without @ stays as it is, and @host is kept whole because the index is
        // 0.
        int indexEitMark = fullAccount.lastIndexOf("@");
        if (indexEitMark > 0) {
            fullAccount = fullAccount.substring(0, fullAccount.lastIndexOf("@"));
        }
        h.put("robotAccount", fullAccount);
        Map<String, Map<String, String>> map = new HashMap<>();
        map.put("robotGetImage_v2 xmlns=\"yg-ai:robotGetImage_v2\"", h);
        IQ iq = new IQMessage(map);
        iq.setType(IQ.Type.SET);
        return iq;
    }

    /**
     * Wraps the message in CommandIQ, whose JSON body is serialized only when the IQ is sent.
     */
    public static IQ buildCommandIQ(Msg msg) {
        IQ iq = new CommandIQ(msg);
        iq.setType(IQ.Type.SET);
        return iq;
    }

    /**
     * 判断手机号是否存在
     */
    public static IQ buildCheckPhoneIQ(String phoneNumber) {
        Map<String, List<String>> subMap = new HashMap<>();
        List<String> phoneList = new ArrayList<>();
        // A single number is still sent as a one-element list under phone_number.
        phoneList.add(phoneNumber);
        subMap.put("phone_number", phoneList);
        Map<String, Map<String, List<String>>> map = new HashMap<>();
        map.put("check_exist", subMap);
        IQ iq = new ContainsStringListThirdIQMessage(map, "yg-ai:check_exist");
        iq.setType(IQ.Type.SET);
        return iq;
    }

    public static IQ buildCheckPhonesIQ(List<Phone> contacts, PlaceBean place) {
        Map<String, List<String>> subMap = new HashMap<>();
        List<String> phoneList = new ArrayList<>();
        for (Phone phone : contacts) {
            // Each contact is turned into a JID for the given place, not into its raw number.
            phoneList.add(phone.getJid(place));
        }
        // With no contacts the method returns null instead of an IQ, so callers must check before
        // sending.
        if (phoneList.size() <= 0) {
            return null;
        }

        subMap.put("phone_number", phoneList);
        Map<String, Map<String, List<String>>> map = new HashMap<>();
        map.put("check_exist", subMap);
        IQ iq = new ContainsStringListThirdIQMessage(map, "yg-ai:check_exist");
        iq.setType(IQ.Type.SET);
        return iq;
    }

    /**
     * 发送GSM邀请
     */
    public static IQ buildSendGsmInvitationIQ(List<Phone> contacts) {
        Map<String, List<String>> subMap = new HashMap<>();
        List<String> phoneList = new ArrayList<>();
        for (Phone phone : contacts) {
            // Raw phone numbers are collected here, unlike the JIDs in the check request above.
            phoneList.add(phone.getmPhoneNumber());
        }
        // An empty contact list returns null, as in the check request.
        if (phoneList.size() <= 0) {
            return null;
        }
        subMap.put("phone_number", phoneList);
        Map<String, Map<String, List<String>>> map = new HashMap<>();
        map.put("send_gsm_invation", subMap);
        IQ iq = new ContainsStringListThirdIQMessage(map, "yg-ai:send_GSM");
        iq.setType(IQ.Type.SET);
        return iq;
    }

    /**
     * 获取历史消息
     */
    public static IQ buildHistoryMessageIQ(int start, int end, int classify) {
        HashMap<String, String> h = new HashMap<String, String>();
        // The indices and class are sent as decimal strings; for example, start 0, end 20 and
        // classify 1 give "0", "20" and "1".
        h.put("startIndex", String.valueOf(start));
        h.put("endIndex", String.valueOf(end));
        h.put("notifyClass", String.valueOf(classify));
        Map<String, Map<String, String>> map = new HashMap<>();
        map.put("getHistoryMessage xmlns=\"yg-ai:getHistoryMessage\"", h);

        IQ iq = new IQMessage(map);
        iq.setType(IQ.Type.SET);
        return iq;
    }

    /**
     * 删除消息
     */
    public static IQ buildDeleteMessageIQ(String messageId) {
        HashMap<String, String> h = new HashMap<String, String>();
        h.put("messageId", messageId);
        Map<String, Map<String, String>> map = new HashMap<>();
        map.put("deleteHistoryMessage xmlns=\"yg-ai:deleteHistoryMessage\"", h);

        IQ iq = new IQMessage(map);
        iq.setType(IQ.Type.SET);
        return iq;
    }

    /**
     * 删除消息
     */
    public static IQ buildDeleteMessagesIQ(List<String> messageIds) {
        Map<String, List<String>> subMap = new HashMap<>();
        subMap.put("messageId", messageIds);
        Map<String, Map<String, List<String>>> map = new HashMap<>();
        // The key holds the element name with a trailing space and no xmlns text, because this IQ
        // class takes the namespace as its second argument.
        map.put("deleteHistoryMessage ", subMap);

        IQ iq = new ContainsStringListThirdIQMessage(map, "yg-ai:deleteHistoryMessage");
        iq.setType(IQ.Type.SET);
        return iq;
    }

    /**
     * 删除全部消息
     */
    public static IQ buildDeleteAllHistoryIQ() {
        HashMap<String, String> h = new HashMap<String, String>();
        // Uses the same element and namespace as single-message deletion, with delAll set to true
        // in place of a message id.
        h.put("delAll", "true");
        Map<String, Map<String, String>> map = new HashMap<>();
        map.put("deleteHistoryMessage xmlns=\"yg-ai:deleteHistoryMessage\"", h);

        IQ iq = new IQMessage(map);
        iq.setType(IQ.Type.SET);
        return iq;
    }

    /**
     * Create an IQ to upgrade the robot from the app.
     */
    public static IQ buildUpgradeFromAppIQ(String robotname) {
        HashMap<String, String> h = new HashMap<String, String>();
        h.put("robotAccount", robotname);

        Map<String, Map<String, String>> map = new HashMap<>();
        map.put("robotUpgradeFromApp xmlns=\"yg-ai:robotUpgradeFromApp\"", h);
        IQ iq = new IQMessage(map);
        iq.setType(IQ.Type.SET);
        return iq;
    }

    /**
     * Create an IQ to check for a robot upgrade.
     */
    public static IQ buildUpgradeCheckIQ(String robotAccount, String localversion) {
        HashMap<String, String> h = new HashMap<String, String>();
        h.put("robotAccount", robotAccount);
        h.put("robotVersion", localversion);
        Map<String, Map<String, String>> map = new HashMap<>();
        map.put("robotUpgradeCheck xmlns=\"yg-ai:robotUpgradeCheck\"", h);
        IQ iq = new IQMessage(map);

        iq.setType(IQ.Type.SET);
        return iq;
    }

    /**
     * 机器人闹钟获取
     */
    public static IQ buildGetAppointmentIQ(String robotName) {

        Map<String, String> subMap = new HashMap<>();
        subMap.put("robotAccount", robotName);
        Map<String, Object> map = new HashMap<>();
        // All four appointment requests use the same robotAppointment element; operationType tells
        // them apart: 5 get, 6 add, 7 update, 8 delete.
        map.put("get_robotAppointment", subMap);

        map.put("operationType", 5);
        IQ iq = new RecursivelyIQMessage("robotAppointment", "yg-ai:robotAppointment", map);
        iq.setType(IQ.Type.SET);
        return iq;
    }

    /**
     * 机器人闹钟添加
     */
    public static IQ buildAddAppointmentIQ(String robotAccount, AppointmentBean appointment) {
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> addMap = new HashMap<>();
        addMap.put("robotAccount", robotAccount);

        addMap.put("timeZone_id", appointment.getTimeZone_id());
        addMap.put("repeat_times", appointment.getRepeat_times());
        addMap.put("on_off", appointment.getOn_off());
        addMap.put("thing_region", appointment.getThing_region());

        // 开机闹钟信息
        if (appointment.getOn() != null) {
            AppointmentBean.AppointmentInfoBean on = appointment.getOn();
            Map<String, Object> onMap = new HashMap<>();
            onMap.put("repeat_flag", on.getRepeat_flag());
            onMap.put("appointment_hour", on.getAppointment_hour());
            onMap.put("appointment_minute", on.getAppointment_minute());
            onMap.put("countdown", on.getCountdown());
            onMap.put("start_time", on.getStart_time());
            addMap.put("on", onMap);

            // Color is added only when the account supports a color light and a color is set;
            // otherwise the on entry carries no color key.
            if (RobotUtils.supportsColorLight(robotAccount) && on.getColor() != null) {
                AppointmentBean.AppointmentColorBean color = on.getColor();
                Map<String, Object> bulbMap = new HashMap<>();
                bulbMap.put("white", color.getWhite());
                bulbMap.put("red", color.getRed());
                bulbMap.put("green", color.getGreen());
                bulbMap.put("blue", color.getBlue());
                onMap.put("color", bulbMap);
            }

        }

        // 关机闹钟信息
        if (appointment.getOff() != null) {
            AppointmentBean.AppointmentInfoBean off = appointment.getOff();
            Map<String, Object> offMap = new HashMap<>();
            offMap.put("repeat_flag", off.getRepeat_flag());
            offMap.put("appointment_hour", off.getAppointment_hour());
            offMap.put("appointment_minute", off.getAppointment_minute());
            offMap.put("countdown", off.getCountdown());
            offMap.put("start_time", off.getStart_time());
            addMap.put("off", offMap);
        }

        // 整理时间信息
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(new Date());
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives 0 to 6; for
        // example, Wednesday (4) gives 3.
        int week = (mCalendar.get(Calendar.DAY_OF_WEEK) - 1) < 0 ? 0 : mCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = mCalendar.get(Calendar.MINUTE);
        int second = mCalendar.get(Calendar.SECOND);

        // The device's current local week day, hour, minute and second are sent as TIME3 down to
        // TIME0.
        addMap.put("robot_appointment_TIME3", week);
        addMap.put("robot_appointment_TIME2", hour);
        addMap.put("robot_appointment_TIME1", minute);
        addMap.put("robot_appointment_TIME0", second);

        map.put("add_robotAppointment", addMap);
        map.put("operationType", 6);
        IQ iq = new RecursivelyIQMessage("robotAppointment", "yg-ai:robotAppointment", map);
        iq.setType(IQ.Type.SET);
        return iq;
    }

    /**
     * 机器人闹钟更新
     */
    public static IQ buildUpdateAppointmentIQ(String robotAccount, AppointmentBean appointment, boolean isUpdateOn, boolean isUpdateOff) {
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> updateMap = new HashMap<>();
        updateMap.put("robotAccount", robotAccount);

        updateMap.put("timeZone_id", appointment.getTimeZone_id());
        updateMap.put("repeat_times", appointment.getRepeat_times());
        updateMap.put("thing_region", appointment.getThing_region());
        updateMap.put("on_off", appointment.getOn_off());

        Map<String, List<String>> subMap = new HashMap<>();
        List<String> ids = new ArrayList<>();
        // The list is put into the map before it is filled; later adds still reach the map because
        // it holds the same list.
        subMap.put("appointment_id", ids);

        // 修改的开机闹钟信息
        if (appointment.getOn() != null) {
            AppointmentBean.AppointmentInfoBean on = appointment.getOn();
            // An id is collected whenever the on entry has one, even when isUpdateOn is false, so
            // the request names both alarms.
            if (on.getAppointment_id() != null) {
                ids.add(on.getAppointment_id());
            }

            // 判断是否需要修改开机闹钟信息
            if (isUpdateOn) {
                Map<String, Object> onMap = new HashMap<>();
                onMap.put("repeat_flag", on.getRepeat_flag());
                onMap.put("appointment_hour", on.getAppointment_hour());
                onMap.put("appointment_minute", on.getAppointment_minute());
                updateMap.put("on", onMap);

                if (RobotUtils.supportsColorLight(robotAccount) && on.getColor() != null) {
                    AppointmentBean.AppointmentColorBean color = on.getColor();
                    Map<String, Object> bulbMap = new HashMap<>();
                    bulbMap.put("white", color.getWhite());
                    bulbMap.put("red", color.getRed());
                    bulbMap.put("green", color.getGreen());
                    bulbMap.put("blue", color.getBlue());
                    onMap.put("color", bulbMap);
                }
            }

        }

        // 修改的关机闹钟信息
        if (appointment.getOff() != null) {
            AppointmentBean.AppointmentInfoBean off = appointment.getOff();
            // The off id follows the on id in the list when both exist.
            if (off.getAppointment_id() != null) {
                ids.add(off.getAppointment_id());
            }

            // 判断是否需要修改关机闹钟信息
            if (isUpdateOff) {
                Map<String, Object> offMap = new HashMap<>();
                offMap.put("repeat_flag", off.getRepeat_flag());
                offMap.put("appointment_hour", off.getAppointment_hour());
                offMap.put("appointment_minute", off.getAppointment_minute());
                updateMap.put("off", offMap);
            }
        }
        updateMap.put("appointment_ids", subMap);

        map.put("update_robotAppointment", updateMap);
        map.put("operationType", 7);
        IQ iq = new RecursivelyIQMessage("robotAppointment", "yg-ai:robotAppointment", map);
        iq.setType(IQ.Type.SET);
        return iq;
    }

    public static IQ buildDeleteAppointmentsIQ(String robotAccount, AppointmentBean... appointments) {
        Map<String, Object> map = new HashMap<>();

        Map<String, Object> delMap = new HashMap<>();

        Map<String, List<String>> subMap = new HashMap<>();
        List<String> ids = new ArrayList<>();
        // Each bean adds the ids of its non-null on and off entries in that order; an id is added
        // even when it is null. With no beans, the id list is empty.
        for (AppointmentBean bean : appointments) {
            if (bean.getOn() != null) {
                ids.add(bean.getOn().getAppointment_id());
            }
            if (bean.getOff() != null) {
                ids.add(bean.getOff().getAppointment_id());
            }
        }
        subMap.put("appointment_id", ids);
        delMap.put("appointment_ids", subMap);
        delMap.put("robotAccount", robotAccount);

        map.put("del_robotAppointment", delMap);
        map.put("operationType", 8);
        IQ iq = new RecursivelyIQMessage("robotAppointment", "yg-ai:robotAppointment", map);
        iq.setType(IQ.Type.SET);
        return iq;
    }
}
