package com.soltavan.Backome.model;

import android.os.Parcel;

import com.soltavan.Backome.enums.RobotCommand2;
import com.soltavan.Backome.model.awsInfo.AwsRobotStatus;
import com.soltavan.Backome.utils.GsonProvider;
import com.soltavan.Backome.utils.RobotUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;

/**
 * One robot or appliance of the home list: who it is (thing name, sub type, roster contact), what
 * the user may do with it, and its reported state. The reported state is the AwsRobotStatus part,
 * merged from the cloud's thing_status by mergeThingStatus; the state codes the control screens
 * compare live in the RobotStatus (getmRobotStatus). Carried in Intents as a Parcelable.
 */
public class RobotInfo extends AwsRobotStatus {
    private Contact contact;
    private RobotStatus mRobotStatus;
    private boolean isAwsRobot;
    private boolean simpleWifi;
    private int userRight;
    /**
     * Chat status of an XMPP robot; 5 until the robot has answered a status query.
     */
    private int robotStatu;
    private boolean doorMangicRight;
    private boolean displayAnim;
    private byte[] bigAvatar;
    private byte[] smallAvatar;
    private String region_Info;
    private String thing_Region;
    private String image_Url;
    private String identity_Id;
    private boolean ymop_mode;
    /**
     * The desired state last sent to the device (the shadow update's "state").
     */
    private HashMap<String, Object> setDesired;

    public RobotInfo() {
    }

    public RobotInfo(Contact contact) {
        this.contact = contact;
    }

    public RobotInfo(boolean simpleWifi) {
        this.simpleWifi = simpleWifi;
    }

    @SuppressWarnings("unchecked")
    protected RobotInfo(Parcel in) {
        super(in);
        contact = in.readParcelable(Contact.class.getClassLoader());
        mRobotStatus = in.readParcelable(RobotStatus.class.getClassLoader());
        isAwsRobot = in.readByte() != 0;
        simpleWifi = in.readByte() != 0;
        userRight = in.readInt();
        robotStatu = in.readInt();
        doorMangicRight = in.readByte() != 0;
        displayAnim = in.readByte() != 0;
        bigAvatar = in.createByteArray();
        smallAvatar = in.createByteArray();
        region_Info = in.readString();
        thing_Region = in.readString();
        image_Url = in.readString();
        identity_Id = in.readString();
        ymop_mode = in.readByte() != 0;
        setDesired = in.readHashMap(RobotInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(contact, flags);
        dest.writeParcelable(mRobotStatus, flags);
        dest.writeByte((byte) (isAwsRobot ? 1 : 0));
        dest.writeByte((byte) (simpleWifi ? 1 : 0));
        dest.writeInt(userRight);
        dest.writeInt(robotStatu);
        dest.writeByte((byte) (doorMangicRight ? 1 : 0));
        dest.writeByte((byte) (displayAnim ? 1 : 0));
        dest.writeByteArray(bigAvatar);
        dest.writeByteArray(smallAvatar);
        dest.writeString(region_Info);
        dest.writeString(thing_Region);
        dest.writeString(image_Url);
        dest.writeString(identity_Id);
        dest.writeByte((byte) (ymop_mode ? 1 : 0));
        dest.writeMap(setDesired);
    }

    public static final Creator<RobotInfo> CREATOR = new Creator<RobotInfo>() {
        @Override
        public RobotInfo createFromParcel(Parcel in) {
            return new RobotInfo(in);
        }

        @Override
        public RobotInfo[] newArray(int size) {
            return new RobotInfo[size];
        }
    };

    /**
     * Merges a reported thing_status object (the device's state as the cloud keeps it; keys are
     * the field names of AwsRobotStatus, e.g. {"working_status":"AutoClean","battery_level":80,
     * "fan_status":"Strong","water_level":"Low"}) into this robot and its RobotStatus:
     * <ul>
     * <li>every key sets the field of that name, and the reported_ field of that name when there
     * is one; keys that are absent keep their old values;</li>
     * <li>a word for a numeric status (working_status, fan_status, error_info ...) is kept in the
     * field's _str twin where there is one, and the field gets the RobotCommand2 code of the
     * RobotCommand with that text;</li>
     * <li>the RobotStatus codes follow: battery_level is the power, fan_status the fan code,
     * error_info the error code, and working_status both the path (mode) code and the work status
     * it means (a cleaning mode is working, BackCharging is going to charge, Standby / Pause /
     * Idle is standby, moving by hand is direction control); a working_status of "on" means
     * switched on (plugs, lamps, heaters), and color_red/green/blue_value are the lamp colour
     * (white/red/green/blue_value; equal channels are white);</li>
     * <li>careful_clean, edge_clean and double_clean (the M178's modes) set jingSwitch, yanSwitch
     * and shuangSwitch, on when "on" (any case);</li>
     * <li>set_tem (half degrees) and the sensor corrections (tenths) are kept in degrees.</li>
     * </ul>
     */
    public void mergeThingStatus(JSONObject thingStatus) {
        if (thingStatus == null) {
            return;
        }
        if (mRobotStatus == null) {
            mRobotStatus = new RobotStatus();
        }
        Iterator<String> keys = thingStatus.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = thingStatus.opt(key);
            // The thermostats keep set_tem in half degrees and the sensor corrections in tenths of
            // a degree (the screens send them doubled and times ten); the status holds degrees.
            double per = "set_tem".equals(key) ? 2 : key.matches("(inter|outer)_sen_cal|tem_cal") ? 10 : 1;
            if (per != 1 && value instanceof Number) {
                value = ((Number) value).doubleValue() / per;
            }
            for (AwsRobotStatus target : new AwsRobotStatus[]{this, mRobotStatus}) {
                setStatusField(target, key, value);
                if (!key.startsWith("reported_")) {
                    setStatusField(target, "reported_" + key, value);
                }
            }
        }
        if (thingStatus.has("battery_level")) {
            mRobotStatus.setRobotPower(getBattery_level());
        }
        if (thingStatus.has("fan_status")) {
            mRobotStatus.setRobotFanStatus(getFan_status());
        }
        if (thingStatus.has("error_info")) {
            mRobotStatus.setRobotError(getError_info());
        }
        if (thingStatus.has("working_status")) {
            mRobotStatus.setRobotPathStatus(getWorking_status());
            mRobotStatus.setRobotStatus(toWorkStatus(getWorking_status()));
            mRobotStatus.setOn_off("on".equalsIgnoreCase(getWorking_status_str()));
        }
        if (thingStatus.has("careful_clean")) {
            mRobotStatus.setJingSwitch("on".equalsIgnoreCase(thingStatus.optString("careful_clean")));
        }
        if (thingStatus.has("edge_clean")) {
            mRobotStatus.setYanSwitch("on".equalsIgnoreCase(thingStatus.optString("edge_clean")));
        }
        if (thingStatus.has("double_clean")) {
            mRobotStatus.setShuangSwitch("on".equalsIgnoreCase(thingStatus.optString("double_clean")));
        }
        if (thingStatus.has("color_red_value")) {
            int r = thingStatus.optInt("color_red_value");
            int g = thingStatus.optInt("color_green_value");
            int b = thingStatus.optInt("color_blue_value");
            // equal channels are white of that brightness, as the lamp screen stores its command
            int[] colors = r == g && r == b ? new int[]{r, 0, 0, 0} : new int[]{0, r, g, b};
            String[] colorKeys = {"white_value", "red_value", "green_value", "blue_value"};
            for (int i = 0; i < colorKeys.length; i++) {
                mRobotStatus.setLampColor(i, colors[i]);
                for (AwsRobotStatus target : new AwsRobotStatus[]{this, mRobotStatus}) {
                    setStatusField(target, colorKeys[i], colors[i]);
                    setStatusField(target, "reported_" + colorKeys[i], colors[i]);
                }
            }
        }
    }

    /**
     * Records the desired state just sent to the device. A desired working_status becomes the path
     * (mode) code at once, so it differs from the reported working status until the device has
     * taken the command up and reported it.
     */
    public void setSetDesired(HashMap<String, Object> desired) {
        this.setDesired = desired;
        if (desired != null && desired.get("working_status") != null) {
            if (mRobotStatus == null) {
                mRobotStatus = new RobotStatus();
            }
            mRobotStatus.setRobotPathStatus(RobotUtils.commandCode(String.valueOf(desired.get("working_status")), false));
        }
    }

    /**
     * Sets the field called name of target (declared in its class or a superclass up to
     * AwsRobotStatus) from a JSON value; an unknown name does nothing.
     */
    private static void setStatusField(AwsRobotStatus target, String name, Object value) {
        Field field = findField(target.getClass(), name);
        if (field == null) {
            return;
        }
        try {
            Class<?> type = field.getType();
            if (value == null || value == JSONObject.NULL) {
                if (!type.isPrimitive()) {
                    field.set(target, null);
                }
                return;
            }
            if (type == String.class) {
                field.set(target, String.valueOf(value));
            } else if (type == int.class) {
                if (value instanceof Number) {
                    field.setInt(target, ((Number) value).intValue());
                } else {
                    String text = String.valueOf(value);
                    Field twin = findField(target.getClass(), name + "_str");
                    if (twin != null && twin.getType() == String.class) {
                        twin.set(target, text);
                    }
                    field.setInt(target, isInteger(text) ? Integer.parseInt(text.trim())
                            : RobotUtils.commandCode(text, name.contains("fan_status")));
                }
            } else if (type == double.class) {
                field.setDouble(target, value instanceof Number ? ((Number) value).doubleValue()
                        : Double.parseDouble(String.valueOf(value).trim()));
            } else if (type == boolean.class) {
                if (value instanceof Boolean) {
                    field.setBoolean(target, (Boolean) value);
                } else if (value instanceof Number) {
                    field.setBoolean(target, ((Number) value).intValue() != 0);
                } else {
                    String text = String.valueOf(value);
                    field.setBoolean(target, "on".equalsIgnoreCase(text) || "true".equalsIgnoreCase(text));
                }
            } else if (value instanceof JSONObject || value instanceof JSONArray) {
                // Arrays, lists and nested beans (ProtoInfo) are read as Gson reads the same JSON.
                field.set(target, GsonProvider.getGson().fromJson(value.toString(), field.getGenericType()));
            }
        } catch (IllegalAccessException | RuntimeException e) {
            // A value of the wrong shape leaves the field as it was.
        }
    }

    private static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                    return null;
                }
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    private static boolean isInteger(String text) {
        try {
            Integer.parseInt(text.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * The work status (RobotCommand2 5xxxx) a working status code means.
     */
    private static int toWorkStatus(int code) {
        if (code / 10000 == 5) {
            return code;
        }
        if (code == RobotCommand2.ROBOT_CTRL_CLEAN_CHARGE.code) {
            return RobotCommand2.ROBOT_WORK_STATUS_GO_CHARGE.code;
        }
        if (code == RobotCommand2.ROBOT_CTRL_CLEAN_STOP.code || code == RobotCommand2.ROBOT_PAUSE.code
                || code == RobotCommand2.ROBOT_IDLE.code) {
            return RobotCommand2.ROBOT_WORK_STATUS_STANDBY.code;
        }
        if (code / 10000 == 1) {
            return RobotCommand2.ROBOT_WORK_STATUS_CTRL.code;
        }
        if (code == RobotCommand2.ROBOT_CTRL_CLEAN_BEGIN.code || code / 10000 == 3) {
            return RobotCommand2.ROBOT_WORK_STATUS_WORKING.code;
        }
        return code;
    }

    public Contact getContact() {
        return contact;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public RobotStatus getmRobotStatus() {
        return mRobotStatus;
    }

    public void setmRobotStatus(RobotStatus mRobotStatus) {
        this.mRobotStatus = mRobotStatus;
    }

    public boolean getIsAwsRobot() {
        return isAwsRobot;
    }

    public void setIsAwsRobot(boolean isAwsRobot) {
        this.isAwsRobot = isAwsRobot;
    }

    public boolean isSimpleWifi() {
        return simpleWifi;
    }

    public void setSimpleWifi(boolean simpleWifi) {
        this.simpleWifi = simpleWifi;
    }

    public int getUserRight() {
        return userRight;
    }

    public void setUserRight(int userRight) {
        this.userRight = userRight;
    }

    public int getRobotStatu() {
        return robotStatu;
    }

    public void setRobotStatu(int robotStatu) {
        this.robotStatu = robotStatu;
    }

    public boolean isDoorMangicRight() {
        return doorMangicRight;
    }

    public void setDoorMangicRight(boolean doorMangicRight) {
        this.doorMangicRight = doorMangicRight;
    }

    public boolean isDisplayAnim() {
        return displayAnim;
    }

    public void setDisplayAnim(boolean displayAnim) {
        this.displayAnim = displayAnim;
    }

    public byte[] getBigAvatar() {
        return bigAvatar;
    }

    public void setBigAvatar(byte[] bigAvatar) {
        this.bigAvatar = bigAvatar;
    }

    public byte[] getSmallAvatar() {
        return smallAvatar;
    }

    public void setSmallAvatar(byte[] smallAvatar) {
        this.smallAvatar = smallAvatar;
    }

    public String getRegion_Info() {
        return region_Info;
    }

    public void setRegion_Info(String region_Info) {
        this.region_Info = region_Info;
    }

    public void setThing_Region(String thing_Region) {
        this.thing_Region = thing_Region;
    }

    public void setImage_Url(String image_Url) {
        this.image_Url = image_Url;
    }

    public String getIdentity_Id() {
        return identity_Id;
    }

    public boolean isYmop_mode() {
        return ymop_mode;
    }
}
