package com.soltavan.Backome.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.simple.visual.Track;
import com.soltavan.Backome.activity.simple.visual.ValueCache;
import com.soltavan.Backome.enums.ControlLevel;
import com.soltavan.Backome.enums.RobotCommand;
import com.soltavan.Backome.enums.RobotCommand2;
import com.soltavan.Backome.enums.RobotModel;
import com.soltavan.Backome.groupchat.utils.GroupChatUtils;
import com.soltavan.Backome.model.Contact;
import com.soltavan.Backome.model.ContactAndDeviceForRobot;
import com.soltavan.Backome.model.GyroBean;
import com.soltavan.Backome.model.NotifyMessage;
import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.model.RobotStatus;
import com.soltavan.Backome.model.WallBean;
import com.soltavan.Backome.xmpp.util.PresenceTypeMapper;
import com.soltavan.Backome.xmpp.util.RobotNotifyUtils;

import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.packet.VCard;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import robotstore.RobotInfoManager;

/**
 * What the app knows about a robot from its model, status and contact: model matching (a JID,
 * thing name, scan code or sub type against RobotModel prefixes), the model groups that decide
 * screens and functions, the control screen of a device (getRobotIntent), state codes and texts,
 * display names and numbers, and a few helpers the robot screens share.
 * <p>
 * Model ids come in several forms: a JID "xs-x5-0a1b2c@family/res", a thing name "xs-x5-0a1b2c",
 * a scan code in any case "XS-X5-0A1B2C" and a bare sub type "xs-x5". isModel accepts all of
 * them.
 */
public final class RobotUtils {

    // ---- model groups ------------------------------------------------------------------------

    /**
     * XMPP robots with a camera that the app video-chats with and drives (RobotVideoChatActivity).
     */
    private static final RobotModel[] VIDEO_CHAT_ROBOTS = {
            RobotModel.ROBOT_2016, RobotModel.ROBOT_YX_, RobotModel.ROBOT_YB_R162, RobotModel.ROBOT_YB_R163,
            RobotModel.ROBOT_YB_RAV00, RobotModel.ROBOT_YB_RWI00, RobotModel.ROBOT_X_MAMORU, RobotModel.ROBOT_JM_X1
    };

    /**
     * The HXS robots that set up through the XMPP deploy screens and report their firmware version.
     */
    private static final RobotModel[] HXS_ROBOTS = {
            RobotModel.ROBOT_HXS_C1, RobotModel.ROBOT_HXS_C2, RobotModel.ROBOT_HXS_C3, RobotModel.ROBOT_HXS_T370,
            RobotModel.ROBOT_HXS_G1, RobotModel.ROBOT_HXS_T360
    };

    /**
     * Laser robots with room selection (LaserBvActivity); the same list as the map-settings and
     * function rows of the settings screen.
     */
    private static final RobotModel[] BV_ROBOTS = {
            RobotModel.ROBOT_YG_BVLS, RobotModel.ROBOT_YG_BVTS, RobotModel.ROBOT_HX_X700, RobotModel.ROBOT_HX_X580,
            RobotModel.ROBOT_BOT_XPRO, RobotModel.ROBOT_HX_X580T, RobotModel.ROBOT_NSVOR_X600PRO, RobotModel.ROBOT_YG_BVTS2900,
            RobotModel.ROBOT_YG_BVTS1500, RobotModel.ROBOT_EXVAC_890, RobotModel.ROBOT_HX_X700T, RobotModel.ROBOT_HX_X580S,
            RobotModel.ROBOT_NEATSVOR_X600, RobotModel.ROBOT_LIBOS_LBS20, RobotModel.ROBOT_WEBBER_X580, RobotModel.ROBOT_HX_X700S,
            RobotModel.ROBOT_SIMUM_6, RobotModel.ROBOT_JQ_36U1, RobotModel.ROBOT_EXVAC_880S, RobotModel.ROBOT_EXVAC_880,
            RobotModel.ROBOT_TESVOR_S6, RobotModel.ROBOT_TESVOR_S7, RobotModel.ROBOT_S6_TURBO, RobotModel.ROBOT_NEATSVOR_S600,
            RobotModel.ROBOT_EXVAC895_XTC
    };

    /**
     * Laser robots on LaserVisualActivity: its X8 and X5EP layouts and the general laser layout.
     */
    private static final RobotModel[] LASER_ROBOTS = {
            RobotModel.ROBOT_XS_X8, RobotModel.ROBOT_XS_X8TEST, RobotModel.ROBOT_IQLEAN_LR01, RobotModel.ROBOT_XS_X8BLTS,
            RobotModel.ROBOT_XS_R20S, RobotModel.ROBOT_RVC66_PRO, RobotModel.ROBOT_XS_R30, RobotModel.ROBOT_TW_R30,
            RobotModel.ROBOT_RAPIDO_R8S, RobotModel.ROBOT_KT_577, RobotModel.ROBOT_RAPIDO_R7S, RobotModel.ROBOT_XS_X8PR0,
            RobotModel.ROBOT_RAPIDO_RR8, RobotModel.ROBOT_RJ_XONEW, RobotModel.ROBOT_RJ_XONEB, RobotModel.ROBOT_OKAMI_U100,
            RobotModel.ROBOT_43657321_542, RobotModel.ROBOT_RV_W75019, RobotModel.ROBOT_ASWING_X8UV, RobotModel.ROBOT_P_LASERBOT,
            RobotModel.ROBOT_KURUMI_KV03, RobotModel.ROBOT_KV03_LASER, RobotModel.ROBOT_RAPDIO_RR8, RobotModel.ROBOT_XS_R20,
            RobotModel.ROBOT_HIKING_X8PRO, RobotModel.ROBOT_X_STYLEW, RobotModel.ROBOT_X_STYLEB, RobotModel.ROBOT_X5EP_EZICOM,
            RobotModel.ROBOT_YW_LASER
    };

    /**
     * Visual robots on TabVisualActivity.
     */
    private static final RobotModel[] TAB_VISUAL_ROBOTS = {
            RobotModel.ROBOT_TESVOR_T8, RobotModel.ROBOT_EXVAC_680S, RobotModel.ROBOT_HXCHIP_T800, RobotModel.ROBOT_TAB_TS60H,
            RobotModel.ROBOT_HX_T800S, RobotModel.ROBOT_HX_T800T, RobotModel.ROBOT_HM800_ROBOT, RobotModel.ROBOT_EXVAC_S680S,
            RobotModel.ROBOT_PROLOGIC_T800, RobotModel.ROBOT_PROLOGIC_H510
    };

    /**
     * Visual robots on X6VisualActivity (its line-wall list).
     */
    private static final RobotModel[] X6_ROBOTS = {
            RobotModel.ROBOT_XS_X6, RobotModel.ROBOT_IQLEAN_CR02, RobotModel.ROBOT_XS_V20S, RobotModel.ROBOT1_IQLEAN_CR01,
            RobotModel.ROBOT_GARLYN_600, RobotModel.ROBOT_ZE_ZRVISION, RobotModel.ROBOT_RAPIDO_R6S, RobotModel.ROBOT_HX_T810,
            RobotModel.ROBOT_KU_PPR8781, RobotModel.ROBOT_UV_SRV20, RobotModel.ROBOT_XS_V20, RobotModel.ROBOT_XS_X3,
            RobotModel.ROBOT_XS0_V20
    };

    /**
     * Visual robots on BlVisualActivity.
     */
    private static final RobotModel[] BL_ROBOTS = {
            RobotModel.ROBOT_BL_VS, RobotModel.ROBOT_BL_N0W, RobotModel.ROBOT_BL_01W, RobotModel.ROBOT_BL_02W,
            RobotModel.ROBOT_BL_03W, RobotModel.ROBOT_BL_05W, RobotModel.ROBOT_BL_08W, RobotModel.ROBOT_SYSPERL_V50,
            RobotModel.ROBOT_CHIGO_760, RobotModel.ROBOT_JN_A3, RobotModel.ROBOT_HNS_I7
    };

    /**
     * Visual robots on YwVisualActivity.
     */
    private static final RobotModel[] YW_ROBOTS = {
            RobotModel.ROBOT_YW_VS01, RobotModel.ROBOT_YG_VS, RobotModel.ROBOT_LY_VS
    };

    /**
     * Gyro robots with a map on TabQT360wActivity.
     */
    private static final RobotModel[] TAB_GYRO_ROBOTS = {
            RobotModel.ROBOT_TAB_QT360W, RobotModel.ROBOT_FR_M1, RobotModel.ROBOT_E8_PLUS, RobotModel.ROBOT_SYSPERL_V30
    };

    /**
     * Gyro robots on GyroM178Activity.
     */
    private static final RobotModel[] M178_ROBOTS = {
            RobotModel.ROBOT_AIROB_M178, RobotModel.ROBOT_VLGO_M168, RobotModel.ROBOT_DIHUI_M188, RobotModel.ROBOT_AIGE_M198
    };

    /**
     * Simple Wi-Fi robots without a map, driven from SRobotCtrlActivity; they set up through
     * SmartConfig and the robot's hotspot.
     */
    private static final RobotModel[] SIMPLE_ROBOTS = {
            RobotModel.ROBOT_TAB_QT550, RobotModel.ROBOT_TAB_QT560, RobotModel.ROBOT_TAB_QT710, RobotModel.ROBOT_HX_K100S,
            RobotModel.ROBOT_VALUBOT_K100, RobotModel.ROBOT_MAMIBOT_280, RobotModel.ROBOT_MAMIBOT_280P, RobotModel.ROBOT_ZOHO_Q6,
            RobotModel.ROBOT_WOTN_H330, RobotModel.ROBOT_HX_X505, RobotModel.ROBOT_PREVAC_650, RobotModel.ROBOT_PUREATIC_V5,
            RobotModel.ROBOT_SW_R9, RobotModel.ROBOT_BL_03, RobotModel.ROBOT_CD_20, RobotModel.ROBOT_XJH_009C,
            RobotModel.ROBOT_SW_R73, RobotModel.ROBOT_HB_J320, RobotModel.ROBOT_TAB_T360, RobotModel.ROBOT_CLYMEN_Q8,
            RobotModel.ROBOT_CLYMEN_Q9, RobotModel.ROBOT_CLYMEN_Q8M, RobotModel.ROBOT_CLYMEN_Q9M, RobotModel.ROBOT_TESVOR_V302,
            RobotModel.ROBOT_LRSX_01, RobotModel.ROBOT_HXS_G1, RobotModel.ROBOT_HRL_B7, RobotModel.ROBOT_SP_8000
    };

    /**
     * Camera robots whose live video runs on ChatVideoX5Activity.
     */
    private static final RobotModel[] CAMERA_ROBOTS = {
            RobotModel.ROBOT_XS_X5C, RobotModel.ROBOT_XS_V20PRO
    };

    /**
     * Visual gyro robots on GyroH320Activity's visual layouts.
     */
    private static final RobotModel[] VISUAL_GYRO_ROBOTS = {
            RobotModel.ROBOT_XROBOT_I, RobotModel.ROBOT_XROBOT_T, RobotModel.ROBOT_YG_VSOBS
    };

    private static final RobotModel[] LAMPS = {RobotModel.ROBOT_LAMP_BR, RobotModel.ROBOT_LAMP_GD5};
    private static final RobotModel[] SOCKETS = {
            RobotModel.ROBOT_SOCK_BR, RobotModel.ROBOT_SOCK_C85, RobotModel.ROBOT_SOCKET_PW,
            RobotModel.ROBOT_PLUG01_BR, RobotModel.ROBOT_PLUG02_BR
    };
    private static final RobotModel[] SWITCHES = {
            RobotModel.ROBOT_SWITCH_2WS, RobotModel.ROBOT_SWITCH_3WS, RobotModel.ROBOT_PLUG01_BR, RobotModel.ROBOT_PLUG02_BR
    };
    private static final RobotModel[] THERMOSTATS = {
            RobotModel.ROBOT_TEMPERA_CONTROLLER, RobotModel.ROBOT_TEMPERA_BY, RobotModel.ROBOT_CK_001,
            RobotModel.ROBOT_CK_002, RobotModel.ROBOT_CK_002S, RobotModel.ROBOT_CK_005
    };
    private static final RobotModel[] AIR_PURIFIERS = {
            RobotModel.ROBOT_AN_A10S, RobotModel.ROBOT_TENDM_TP11, RobotModel.ROBOT_TENDM_TP11S, RobotModel.ROBOT_TENDM_TP12S
    };
    private static final RobotModel[] HUMIDIFIERS = {RobotModel.ROBOT_TENDM_TH35, RobotModel.ROBOT_AN_H35S};

    /**
     * Robots set up by Bluetooth.
     */
    private static final RobotModel[] BLE_ROBOTS = {
            RobotModel.ROBOT_TY_X500BLTS, RobotModel.ROBOT_XS_X8BLTS, RobotModel.ROBOT_XS_X5BLTS
    };

    /**
     * Robots whose hotspot takes the Wi-Fi settings at 192.168.4.1/config?command=setwifi and that
     * take the WifiConfigApi (config API) bodies.
     */
    private static final RobotModel[] CONFIG_API_ROBOTS = {
            RobotModel.ROBOT_TY_X500, RobotModel.ROBOT_TY_X500BLTS, RobotModel.ROBOT_TY_X500PRO, RobotModel.ROBOT_TY_X500PRO2,
            RobotModel.ROBOT_TESVOR_X500A, RobotModel.ROBOT_TESVOR_X500PA, RobotModel.ROBOT_TESVOR_M1, RobotModel.ROBOT_TESVOR_M1A,
            RobotModel.ROBOT_HX_X500TA
    };

    /**
     * The firmware version from which a robot speaks the new device protocol, the bound the device
     * configurators use.
     */
    private static final String NEW_PROTOCOL_VERSION = "3.6.0";

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}$");
    private static final Pattern DEVICE_CODE = Pattern.compile("^[A-Za-z0-9]+(-[A-Za-z0-9]+)+$");
    private static final Pattern UID_CODE = Pattern.compile("^[A-Z0-9]{20}$");

    /**
     * Name start of the hotspot a robot opens for Wi-Fi set-up ("SMART_DEVICE###").
     */
    private static final String ROBOT_HOTSPOT_PREFIX = "SMART_DEVICE";

    private static final String KEY_WIFI_PASSWORD = "wifi_pwd_";

    /**
     * The thing whose screen is in front; map data arriving for it is shown there.
     */
    private static volatile String currentThingName;

    private RobotUtils() {
    }

    // ---- model matching ---------------------------------------------------------------------

    /**
     * True when id (JID, thing name, scan code or bare sub type, in any case) is of one of the
     * models: its lower-case form, with a trailing hyphen added, starts with the model's prefix.
     * Null or empty ids match nothing.
     */
    public static boolean isModel(String id, RobotModel... models) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        String lower = id.trim().toLowerCase(Locale.ROOT) + "-";
        for (RobotModel model : models) {
            if (lower.startsWith(model.prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the robot reports a sub type.
     */
    public static boolean hasSubType(String subType) {
        return !TextUtils.isEmpty(subType);
    }

    /**
     * The model part of a JID or thing name, without the serial and trailing hyphen:
     * "hxs-c1-0123@family" gives "hxs-c1". An id without a hyphen is returned as it is.
     */
    public static String getSubType(String robotJid) {
        String name = getThingNameFromJid(robotJid);
        if (name == null) {
            return null;
        }
        int last = name.lastIndexOf('-');
        return last > 0 ? name.substring(0, last) : name;
    }

    /**
     * The user part of a JID ("xs-x5-0a1b2c@family/res" gives "xs-x5-0a1b2c"), which for a cloud
     * robot is its thing name; an id without "@" is returned as it is.
     */
    public static String getThingNameFromJid(String jid) {
        if (jid == null) {
            return null;
        }
        return jid.contains("@") ? StringUtils.parseName(jid) : jid;
    }

    /**
     * True when jid (or a thing name or scanned code) belongs to a robot of a known model, as
     * opposed to a person's phone or e-mail account.
     */
    public static boolean isRobotJid(String jid) {
        String name = getThingNameFromJid(jid);
        return name != null && isModel(name, RobotModel.values());
    }

    /**
     * A code from a camera robot: its 20-character camera UID.
     */
    public static boolean isSpecialCode(String code) {
        return code != null && UID_CODE.matcher(code.trim()).matches();
    }

    /**
     * A typed device code of the form model-serial, e.g. "xs-x5-0a1b2c".
     */
    public static boolean isValidInput(String text) {
        return text != null && DEVICE_CODE.matcher(text.trim()).matches();
    }

    /**
     * A code of the HXS family ("hxs-...").
     */
    public static boolean isHxsCode(String code) {
        return code != null && code.trim().toLowerCase(Locale.ROOT).startsWith("hxs-");
    }

    /**
     * HXS models other than C1, which set up without a version check.
     */
    public static boolean isLegacyCode(String code) {
        return isModel(code, RobotModel.ROBOT_HXS_C2, RobotModel.ROBOT_HXS_C3, RobotModel.ROBOT_HXS_T370,
                RobotModel.ROBOT_HXS_G1, RobotModel.ROBOT_HXS_T360);
    }

    public static boolean isBleModel(String id) {
        return isModel(id, BLE_ROBOTS);
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    // ---- model groups -----------------------------------------------------------------------

    public static boolean isLamp(String id) {
        return isModel(id, LAMPS);
    }

    /**
     * Lamps whose colour can be set.
     */
    public static boolean isColorLamp(String id) {
        return isModel(id, LAMPS);
    }

    /**
     * Lamps with a single colour; none of the lamp models is.
     */
    public static boolean isMonoLamp(String id) {
        return false;
    }

    public static boolean isSocket(String id) {
        return isModel(id, SOCKETS);
    }

    /**
     * Switches and power strips with several channels.
     */
    public static boolean isSwitchDevice(String id) {
        return isModel(id, SWITCHES);
    }

    /**
     * Wall-mounted devices: sockets, switches and power strips.
     */
    public static boolean isWallDevice(String id) {
        return isModel(id, SOCKETS) || isModel(id, SWITCHES);
    }

    /**
     * Devices switched by a working_status of "on" / "off".
     */
    public static boolean isOnOffDevice(String id) {
        return isModel(id, RobotModel.ROBOT_SOCK_BR, RobotModel.ROBOT_SOCK_C85, RobotModel.ROBOT_SOCKET_PW)
                || isAirDevice(id);
    }

    public static boolean isThermostat(String id) {
        return isModel(id, THERMOSTATS);
    }

    public static boolean isAirPurifier(String id) {
        return isModel(id, AIR_PURIFIERS);
    }

    /**
     * Air purifiers and humidifiers.
     */
    public static boolean isAirDevice(String id) {
        return isModel(id, AIR_PURIFIERS) || isModel(id, HUMIDIFIERS);
    }

    public static boolean isBvModel(String id) {
        return isModel(id, BV_ROBOTS);
    }

    public static boolean isVisualRobot(String id) {
        return isModel(id, VISUAL_GYRO_ROBOTS);
    }

    /**
     * The Yunfan (云帆) robot.
     */
    public static boolean isYunFanRobot(String id) {
        return isModel(id, RobotModel.ROBOT_YF_810);
    }

    /**
     * Simple Wi-Fi robots, set up by SmartConfig and the robot's hotspot.
     */
    public static boolean isSmarkRobot(String id) {
        return isModel(id, SIMPLE_ROBOTS);
    }

    /**
     * Simple robots of the TAB family, which have their own set-up hint.
     */
    public static boolean isRobotTypeA(String id) {
        return isModel(id, RobotModel.ROBOT_TAB_QT550, RobotModel.ROBOT_TAB_QT560, RobotModel.ROBOT_TAB_QT710,
                RobotModel.ROBOT_TAB_T360);
    }

    /**
     * Simple Mamibot robots, which have their own set-up hint.
     */
    public static boolean isRobotTypeB(String id) {
        return isModel(id, RobotModel.ROBOT_MAMIBOT_280, RobotModel.ROBOT_MAMIBOT_280P);
    }

    /**
     * Simple K100 robots, which have their own set-up hint.
     */
    public static boolean isRobotTypeC(String id) {
        return isModel(id, RobotModel.ROBOT_HX_K100S, RobotModel.ROBOT_VALUBOT_K100);
    }

    /**
     * Robots that join the phone's Wi-Fi like the simple robots although they are not of them.
     */
    public static boolean isRobotTypeD(String id) {
        return isModel(id, M178_ROBOTS);
    }

    /**
     * Cloud things driven from the simple screens rather than by XMPP video chat.
     */
    public static boolean isSimpleWifiType(String subType) {
        return hasSubType(subType) && !isModel(subType, VIDEO_CHAT_ROBOTS);
    }

    /**
     * Cloud things (those with a sub type) without the camera video chat; XMPP robots report no
     * sub type, and their video chat opens.
     */
    public static boolean hasNoCamera(String subType) {
        return hasSubType(subType) && !isModel(subType, VIDEO_CHAT_ROBOTS);
    }

    /**
     * Video-chat robots only an admin may connect to.
     */
    public static boolean needsAdminToConnect(String jid) {
        return isModel(jid, VIDEO_CHAT_ROBOTS);
    }

    /**
     * Robots whose settings (relation hands, delete) only their owner may change.
     */
    public static boolean requiresOwnerRights(String jid) {
        return isModel(jid, VIDEO_CHAT_ROBOTS);
    }

    /**
     * The guard robot, which controls devices (door sensors) of its own.
     */
    public static boolean hasDeviceHand(String jid) {
        return isModel(jid, RobotModel.ROBOT_X_MAMORU);
    }

    /**
     * Old robots that must be updated before they can be used.
     */
    public static boolean needsFirmwareUpdate(String subType) {
        return isModel(subType, RobotModel.ROBOT_2016);
    }

    /**
     * HXS robots, which set up again through the new deploy screens.
     */
    public static boolean isNewDeployModel(String jid) {
        return isModel(jid, HXS_ROBOTS);
    }

    /**
     * Robots that do not take the newer device protocol: the XMPP video-chat and HXS robots.
     */
    public static boolean isLegacyRobot(String jid) {
        return isModel(jid, VIDEO_CHAT_ROBOTS) || isModel(jid, HXS_ROBOTS);
    }

    /**
     * Robots that take the newer device protocol (cleaning records, voice packages, clear map).
     */
    public static boolean isNewProtocolRobot(String jid) {
        return isRobotJid(jid) && !isLegacyRobot(jid);
    }

    /**
     * Robots whose hotspot set-up takes the config-API bodies and the setwifi command.
     */
    public static boolean usesConfigApi(String id) {
        return isModel(id, CONFIG_API_ROBOTS);
    }

    /**
     * Robots set up by telling them the station (home) network over their hotspot.
     */
    public static boolean usesApStationConfig(String id) {
        return isNewProtocolRobot(id) && !usesConfigApi(id);
    }

    /**
     * Robots whose set-up the app watches for a firmware version before binding.
     */
    public static boolean needsFirmwareCheck(String id) {
        return isNewProtocolRobot(id);
    }

    /**
     * Robots with the quick (SmartConfig) set-up.
     */
    public static boolean supportsQuickConfig(String id) {
        return !isModel(id, BLE_ROBOTS);
    }

    /**
     * Robots whose set-up asks the user to connect power instead of rebooting.
     */
    public static boolean isPowerConnectModel(String id) {
        return isWallDevice(id) || isLamp(id) || isAirDevice(id) || isThermostat(id);
    }

    /**
     * Robots that start their set-up hotspot without a reboot.
     */
    public static boolean skipsRebootStep(String id) {
        return isModel(id, BLE_ROBOTS);
    }

    /**
     * Robots on the new deploy flow (DeployOverActivity): HXS robots from NEW_PROTOCOL_VERSION on.
     */
    public static boolean supportsDirectDeploy(String robotJid, String robotVersion) {
        return isModel(robotJid, HXS_ROBOTS) && isVersionAtLeast(robotVersion, NEW_PROTOCOL_VERSION);
    }

    /**
     * Firmware from which a robot's hotspot takes the Wi-Fi settings through the setwifi command
     * at 192.168.4.1 instead of at 192.168.99.1.
     */
    public static boolean isNewRobotVersion(String robotVersion) {
        return isVersionAtLeast(robotVersion, NEW_PROTOCOL_VERSION);
    }

    /**
     * Robots whose hotspot takes the setwifi command at 192.168.4.1; id is a JID, thing name or
     * the robot's hotspot name.
     */
    public static boolean usesSetWifiCommand(String id) {
        return usesConfigApi(id) || isNewProtocolRobot(id);
    }

    /**
     * Robots whose software versions run 0.x (short scheme) rather than 1.x.
     */
    public static boolean usesShortVersionScheme(String jid) {
        return isModel(jid, BV_ROBOTS);
    }

    /**
     * Robots with the advanced settings rows (over ridge, continue clean, voice).
     */
    public static boolean hasAdvancedSettings(String thingName) {
        return isModel(thingName, LASER_ROBOTS) || isModel(thingName, X6_ROBOTS);
    }

    public static boolean supportsAreaUnit(String jid) {
        return isNewProtocolRobot(jid);
    }

    /**
     * Robots whose voice follows the app language.
     */
    public static boolean supportsVoiceLanguage(String thingName) {
        return isModel(thingName, LASER_ROBOTS) || isModel(thingName, BV_ROBOTS);
    }

    /**
     * Robots that report the progress of a firmware upgrade.
     */
    public static boolean supportsUpgradeProgress(String thingName) {
        return isModel(thingName, BV_ROBOTS) || isModel(thingName, LASER_ROBOTS);
    }

    /**
     * Lamps whose appointments carry a colour.
     */
    public static boolean supportsColorLight(String robotAccount) {
        return isColorLamp(robotAccount);
    }

    /**
     * Robots with appointments (schedules).
     */
    public static boolean supportsBespoke(String jid) {
        return isRobotJid(jid);
    }

    public static boolean supportsBespoke(RobotInfo robotInfo) {
        return robotInfo.getIsAwsRobot() || supportsBespoke(robotInfo.getContact().getJID());
    }

    /**
     * Devices whose appointments have no action to choose (they are switched on at the time).
     */
    public static boolean isNoActionType(String subType) {
        return isOnOffDevice(subType) || isLamp(subType);
    }

    /**
     * Robots that take their manual commands one per press rather than repeated.
     */
    public static boolean isSingleCommandType(String subType) {
        return isModel(subType, LASER_ROBOTS) || isModel(subType, BV_ROBOTS);
    }

    /**
     * Robots whose battery hint starts at 20 percent.
     */
    public static boolean hasPowerWarning(String jid) {
        return isRobotJid(jid) && !isWallDevice(jid) && !isLamp(jid);
    }

    public static boolean hasBattery(String jid) {
        return !isWallDevice(jid) && !isLamp(jid) && !isAirDevice(jid) && !isThermostat(jid)
                && !isModel(jid, RobotModel.ROBOT_STBOX);
    }

    /**
     * Robots whose battery view draws the laser style.
     */
    public static boolean isSpecialBatteryModel(String thingName) {
        return isModel(thingName, LASER_ROBOTS) || isModel(thingName, BV_ROBOTS);
    }

    /**
     * Robots whose camera view fades rather than slides in.
     */
    public static boolean isAlphaSubType(String subType) {
        return isModel(subType, CAMERA_ROBOTS);
    }

    /**
     * Cloud robots that draw their map from the map topic.
     */
    public static boolean isMapModel(String subType) {
        return isModel(subType, LASER_ROBOTS) || isModel(subType, BV_ROBOTS);
    }

    /**
     * Cloud robots that draw their map from the visual (gyro) topic.
     */
    public static boolean isAltMapModel(String subType) {
        return isModel(subType, X6_ROBOTS) || isModel(subType, TAB_VISUAL_ROBOTS);
    }

    /**
     * The mode indices (into CleanModeView's modes: auto, spot, edge, Z, mop, vacuum) a video-chat
     * robot offers.
     */
    public static int[] getCleanModes(String jid) {
        if (isModel(jid, RobotModel.ROBOT_JM_X1)) {
            return new int[]{0, 1, 2, 4, 5};
        }
        return new int[]{0, 1, 2, 3};
    }

    // ---- the control screen -----------------------------------------------------------------

    /**
     * The control screen of a device, chosen by its model (sub type, else thing name or JID) and
     * kind (cloud or not). Callers add "intent_bean" and the thing name.
     */
    public static Intent getRobotIntent(Context context, RobotInfo info) {
        return new Intent().setClassName(context, getControlScreen(info));
    }

    private static final String SCREEN_PACKAGE = "com.soltavan.Backome.activity.";

    private static String getControlScreen(RobotInfo info) {
        String id = info.getSub_type();
        if (TextUtils.isEmpty(id)) {
            id = info.getThing_Name();
        }
        if (TextUtils.isEmpty(id) && info.getContact() != null) {
            id = info.getContact().getJID();
        }
        if (isModel(id, RobotModel.ROBOT_LAMP_GD5)) {
            return SCREEN_PACKAGE + "simple.FiveChannelLampActivity";
        }
        if (isLamp(id)) {
            return SCREEN_PACKAGE + "simple.LampRobotActivity";
        }
        if (isModel(id, RobotModel.ROBOT_SOCKET_PW)) {
            return SCREEN_PACKAGE + "socket.SocketMainActivity";
        }
        if (isModel(id, RobotModel.ROBOT_PLUG01_BR, RobotModel.ROBOT_PLUG02_BR)) {
            return info.getIsAwsRobot() ? SCREEN_PACKAGE + "simple.EsSwitchActivity" : SCREEN_PACKAGE + "simple.ECRobotActivity";
        }
        if (isModel(id, RobotModel.ROBOT_SWITCH_2WS, RobotModel.ROBOT_SWITCH_3WS)) {
            return SCREEN_PACKAGE + "simple.WallSwitchActivity";
        }
        if (isModel(id, RobotModel.ROBOT_SOCK_BR, RobotModel.ROBOT_SOCK_C85)) {
            return SCREEN_PACKAGE + "simple.PBRobotActivity";
        }
        if (isModel(id, RobotModel.ROBOT_TEMPERA_CONTROLLER)) {
            return SCREEN_PACKAGE + "simple.gyro.TemperaRobotActivity";
        }
        if (isThermostat(id)) {
            return SCREEN_PACKAGE + "simple.gyro.ThermostatActivity";
        }
        if (isModel(id, HUMIDIFIERS)) {
            return SCREEN_PACKAGE + "simple.air.HumidifierActivity";
        }
        if (isAirPurifier(id)) {
            return SCREEN_PACKAGE + "simple.air.AirCleanerActivity";
        }
        if (isModel(id, RobotModel.ROBOT_STBOX)) {
            return SCREEN_PACKAGE + "simple.STBoxActivity";
        }
        if (isModel(id, RobotModel.ROBOT_XS_X5C2)) {
            return SCREEN_PACKAGE + "simple.chatVideo.ChatVideoX5C2Activity";
        }
        if (isModel(id, CAMERA_ROBOTS)) {
            return SCREEN_PACKAGE + "simple.chatVideo.ChatVideoX5Activity";
        }
        if (isModel(id, BV_ROBOTS)) {
            return SCREEN_PACKAGE + "simple.LaserBvActivity";
        }
        if (isModel(id, LASER_ROBOTS)) {
            return SCREEN_PACKAGE + "simple.LaserVisualActivity";
        }
        if (isModel(id, TAB_VISUAL_ROBOTS)) {
            return SCREEN_PACKAGE + "simple.TabVisualActivity";
        }
        if (isModel(id, YW_ROBOTS)) {
            return SCREEN_PACKAGE + "simple.visual.YwVisualActivity";
        }
        if (isModel(id, BL_ROBOTS)) {
            return SCREEN_PACKAGE + "simple.visual.BlVisualActivity";
        }
        if (isModel(id, RobotModel.ROBOT_PSNC_VS)) {
            return SCREEN_PACKAGE + "simple.visual.PsncVisualActivity";
        }
        if (isModel(id, RobotModel.ROBOT_KLSM_K186)) {
            return SCREEN_PACKAGE + "simple.visual.K186VisualActivity";
        }
        if (isModel(id, X6_ROBOTS)) {
            return SCREEN_PACKAGE + "simple.visual.X6VisualActivity";
        }
        if (isModel(id, TAB_GYRO_ROBOTS)) {
            return SCREEN_PACKAGE + "simple.gyro.TabQT360wActivity";
        }
        if (isModel(id, M178_ROBOTS)) {
            return SCREEN_PACKAGE + "simple.GyroM178Activity";
        }
        if (isModel(id, SIMPLE_ROBOTS)) {
            return SCREEN_PACKAGE + "simple.SRobotCtrlActivity";
        }
        // Every other cloud robot is a gyro robot (GyroH320Activity picks its layout by model);
        // other simple Wi-Fi devices get the simple control screen.
        return info.getIsAwsRobot() ? SCREEN_PACKAGE + "simple.GyroH320Activity" : SCREEN_PACKAGE + "simple.SRobotCtrlActivity";
    }

    // ---- versions ---------------------------------------------------------------------------

    /**
     * Compares dotted versions number by number ("1.10.0" is above "1.9.3"; "0263" is 263); a
     * missing part counts as 0 and a part's non-digits are ignored. Null or empty versions are
     * never at least min.
     */
    public static boolean isVersionAtLeast(String version, String min) {
        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(min)) {
            return false;
        }
        String[] a = version.trim().split("\\.");
        String[] b = min.trim().split("\\.");
        int n = Math.max(a.length, b.length);
        for (int i = 0; i < n; i++) {
            long x = i < a.length ? versionPart(a[i]) : 0;
            long y = i < b.length ? versionPart(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return true;
    }

    private static long versionPart(String part) {
        String digits = part.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }

    /**
     * The shown version of an XMPP robot is current: known, and not of a model that must update.
     */
    public static boolean isVersionUpToDate(String version, String jid) {
        return !TextUtils.isEmpty(version) && !needsFirmwareUpdate(jid);
    }

    /**
     * Cloud robots, the HXS robots and the guard robot (RobotDetailActivity queries "version-check
     * robots that have device hands" for their sensors) report their firmware version.
     */
    public static boolean isVersionCheckSupported(RobotInfo robotInfo) {
        return robotInfo.getIsAwsRobot()
                || (robotInfo.getContact() != null && (isModel(robotInfo.getContact().getJID(), HXS_ROBOTS)
                || hasDeviceHand(robotInfo.getContact().getJID())));
    }

    /**
     * The robot has reported its software version, so its version details can be shown.
     */
    public static boolean hasUpMacInfo(RobotInfo robotInfo) {
        return !TextUtils.isEmpty(getVersion(robotInfo));
    }

    /**
     * The robot's software version, or its firmware version when it reports none.
     */
    public static String getVersion(RobotInfo robotInfo) {
        String version = robotInfo.getSoltavan_software_version();
        return TextUtils.isEmpty(version) ? robotInfo.getFirmware_version() : version;
    }

    // ---- status -----------------------------------------------------------------------------

    /**
     * The work status code means cleaning (RobotCommand2.ROBOT_WORK_STATUS_WORKING).
     */
    public static boolean isWorkingStatus(int robotStatus) {
        return robotStatus == RobotCommand2.ROBOT_WORK_STATUS_WORKING.code;
    }

    public static boolean isWorking(RobotInfo robotInfo) {
        RobotStatus status = robotInfo.getmRobotStatus();
        return status != null && isWorkingStatus(status.getRobotStatus());
    }

    /**
     * Returning to the charger or being driven by hand.
     */
    public static boolean isRobotBusy(RobotInfo robotInfo) {
        RobotStatus status = robotInfo.getmRobotStatus();
        return status != null && (status.getRobotStatus() == RobotCommand2.ROBOT_WORK_STATUS_GO_CHARGE.code
                || status.getRobotStatus() == RobotCommand2.ROBOT_WORK_STATUS_CTRL.code);
    }

    /**
     * On the charger: charging, charging on the direct line, or charged.
     */
    public static boolean isCharging(RobotInfo robotInfo) {
        RobotStatus status = robotInfo.getmRobotStatus();
        if (status == null) {
            return false;
        }
        int code = status.getRobotStatus();
        return code == RobotCommand2.ROBOT_WORK_STATUS_CHARGING.code
                || code == RobotCommand2.ROBOT_WORK_STATUS_CHARGING2.code
                || code == RobotCommand2.ROBOT_WORK_STATUS_CHARGE_OVER.code;
    }

    /**
     * Hibernating (ROBOT_WORK_STATUS_STOP).
     */
    public static boolean isSleeping(RobotInfo robotInfo) {
        RobotStatus status = robotInfo.getmRobotStatus();
        return status != null && status.getRobotStatus() == RobotCommand2.ROBOT_WORK_STATUS_STOP.code;
    }

    /**
     * A working status the map screens do not show: being driven by hand.
     */
    public static boolean isIgnoredWorkStatus(String workingStatus) {
        return RobotCommand.ROBOT_WORK_STATUS_CTRL.value.equalsIgnoreCase(workingStatus);
    }

    /**
     * A firmware upgrade is running: the working status is one of the upgrading_ stages.
     */
    public static boolean isUpgrading(RobotInfo robotInfo) {
        String status = robotInfo.getWorking_status_str();
        return status != null && status.toLowerCase(Locale.ROOT).startsWith("upgrading_");
    }

    /**
     * The upgrade is rebooting the robot, which reports no percentage then.
     */
    public static boolean isPercentageHidden(RobotInfo robotInfo) {
        return RobotCommand.UPGRADING_REBOOTING.value.equalsIgnoreCase(robotInfo.getWorking_status_str());
    }

    public static String getUpgradeStatusText(RobotInfo robotInfo, Context context) {
        String status = robotInfo.getWorking_status_str();
        if (status != null && status.toLowerCase(Locale.ROOT).startsWith("upgrading_download")) {
            return context.getString(R.string.version_update_ing);
        }
        return context.getString(R.string.version_update_ing2);
    }

    /**
     * The robot uses the voice package id and has finished installing it.
     */
    public static boolean isVoicePackDone(RobotInfo robotInfo, String packageId) {
        return packageId != null && packageId.equals(robotInfo.getVoicepack_id()) && !isUpgrading(robotInfo);
    }

    /**
     * The robot is installing the voice package id (it reports the package and an upgrading
     * stage, whose percentage the list shows).
     */
    public static boolean isVoicePackUpdating(RobotInfo robotInfo, String packageId) {
        return packageId != null && packageId.equals(robotInfo.getVoicepack_id()) && isUpgrading(robotInfo);
    }

    /**
     * The cloud's status for each WorkingCleanStatus ordinal an XMPP robot reports (null: no word).
     */
    private static final RobotCommand2[] XMPP_CLEAN_STATUS = {null, RobotCommand2.ROBOT_WORK_STATUS_STANDBY,
            RobotCommand2.ROBOT_WORK_STATUS_WORKING, RobotCommand2.ROBOT_WORK_STATUS_GO_CHARGE,
            RobotCommand2.ROBOT_WORK_STATUS_CHARGING, RobotCommand2.ROBOT_WORK_STATUS_STANDBY,
            RobotCommand2.ROBOT_WORK_STATUS_ERROR, RobotCommand2.ROBOT_WORK_STATUS_WORKING,
            RobotCommand2.ROBOT_WORK_STATUS_WORKING, null, RobotCommand2.ROBOT_WORK_STATUS_LOWPOWER,
            RobotCommand2.ROBOT_WORK_STATUS_LOWPOWER, RobotCommand2.ROBOT_WORK_STATUS_WORKING,
            RobotCommand2.ROBOT_WORK_STATUS_WORKING, RobotCommand2.ROBOT_WORK_STATUS_WORKING};

    /**
     * The state text of a robot for its card and control screen. An XMPP robot's status is a
     * WorkingCleanStatus ordinal, a cloud robot's a RobotCommand2 code.
     */
    public static String getStatusText(RobotInfo robotInfo, Context context) {
        if (robotInfo.getContact() != null && isOffline(robotInfo.getContact())) {
            return context.getString(R.string.robot_status_offline);
        }
        if (isUpgrading(robotInfo)) {
            return context.getString(R.string.version_update_ing);
        }
        RobotStatus status = robotInfo.getmRobotStatus();
        int code = status == null ? 0 : status.getRobotStatus();
        if (code > 0 && code < XMPP_CLEAN_STATUS.length && XMPP_CLEAN_STATUS[code] != null) {
            code = XMPP_CLEAN_STATUS[code].code;
        }
        if (code == RobotCommand2.ROBOT_WORK_STATUS_WORKING.code) {
            return context.getString(R.string.robot_status_hard_working);
        } else if (code == RobotCommand2.ROBOT_WORK_STATUS_GO_CHARGE.code) {
            return context.getString(R.string.robot_status_charge);
        } else if (code == RobotCommand2.ROBOT_WORK_STATUS_CHARGING.code || code == RobotCommand2.ROBOT_WORK_STATUS_CHARGING2.code) {
            return context.getString(R.string.robot_status_charging);
        } else if (code == RobotCommand2.ROBOT_WORK_STATUS_CHARGE_OVER.code || code == RobotCommand2.ROBOT_WORK_STATUS_WORK_OVER.code) {
            return context.getString(R.string.robot_status_over);
        } else if (code == RobotCommand2.ROBOT_WORK_STATUS_STOP.code) {
            return context.getString(R.string.robot_status_sleep);
        } else if (code == RobotCommand2.ROBOT_WORK_STATUS_LOWPOWER.code) {
            return context.getString(R.string.robot_status_low_power);
        } else if (code == RobotCommand2.ROBOT_WORK_STATUS_ERROR.code) {
            return context.getString(R.string.robot_status_error);
        } else if (code == RobotCommand2.ROBOT_WORK_STATUS_CTRL.code) {
            return context.getString(R.string.robot_status_ctrl);
        } else if (code == RobotCommand2.ROBOT_WORK_STATUS_STANDBY.code) {
            return context.getString(R.string.robot_status_standby);
        }
        return context.getString(R.string.robot_sw_state);
    }

    /**
     * The robot's error as text while it reports one, otherwise "".
     */
    public static String getStatusDetail(RobotInfo robotInfo, Context context) {
        int error = robotInfo.getError_info();
        RobotStatus status = robotInfo.getmRobotStatus();
        boolean inError = status != null && status.getRobotStatus() == RobotCommand2.ROBOT_WORK_STATUS_ERROR.code;
        if (!inError && (error == 0 || error == RobotCommand2.ROBOT_ERROR_NO.code)) {
            return "";
        }
        return RobotNotifyUtils.getRobotErrorMessage(robotInfo.getThing_Name(), error,
                context.getString(R.string.error_unknown));
    }

    /**
     * The background of the simple control screen: the online picture, or the offline one.
     */
    public static int getBackgroundRes(RobotInfo robotInfo) {
        if (robotInfo.getContact() != null && isOffline(robotInfo.getContact())) {
            return R.drawable.img_robot_offline;
        }
        return R.drawable.img_bg_robot_online;
    }

    /**
     * The category of an error notice: 1 low battery, 3 collision, 4 ground, 2 an error with its
     * own reasons page, 0 any other error.
     */
    public static int getWarnCategory(int errorCode) {
        if (errorCode == RobotCommand2.ROBOT_ERROR_LOWPOWER.code) {
            return 1;
        }
        if (errorCode == RobotCommand2.ROBOT_ERROR_COLLISION.code) {
            return 3;
        }
        if (errorCode == RobotCommand2.ROBOT_ERROR_GROUND.code) {
            return 4;
        }
        for (com.soltavan.Backome.enums.ErrorReason reason : com.soltavan.Backome.enums.ErrorReason.values()) {
            if (reason.code == errorCode) {
                return 2;
            }
        }
        return 0;
    }

    // ---- status updates ---------------------------------------------------------------------

    /**
     * Merges a reported status object into the robot (RobotInfo.mergeThingStatus).
     */
    public static void updateRobotInfo(RobotInfo robotInfo, JSONObject status) {
        robotInfo.mergeThingStatus(status);
    }

    /**
     * Sets the robot's reported working status from its text.
     */
    public static void setWorkingStatus(RobotInfo robotInfo, String workingStatus) {
        JSONObject status = new JSONObject();
        try {
            status.put("working_status", workingStatus);
        } catch (JSONException e) {
            return;
        }
        robotInfo.mergeThingStatus(status);
    }

    /**
     * Keeps a robot that was updated in place in the shared robot store.
     */
    public static void saveRobotInfo(RobotInfo robotInfo) {
        ArrayList<RobotInfo> robots = RobotInfoManager.getInstance().getRobotList();
        if (!robots.contains(robotInfo)) {
            robots.add(robotInfo);
        }
    }

    /**
     * Records the control parameters just sent to a thing as its desired state.
     */
    public static void saveCtrlParams(String thingName, HashMap<String, Object> params) {
        RobotInfo robotInfo = RobotInfoManager.getInstance().getRobotInfo(thingName);
        if (robotInfo != null) {
            robotInfo.setSetDesired(params);
        }
    }

    /**
     * The RobotCommand2 fan code of a fan text ("Strong" gives ROBOT_CTRL_SPEED_STRONG); 0 for an
     * unknown text.
     */
    public static int parseFanStatus(String fanStatus) {
        return commandCode(fanStatus, true);
    }

    /**
     * The RobotCommand2 mode code of a mode text ("AutoClean" gives ROBOT_CTRL_MODE_AUTO); 0 for
     * an unknown text.
     */
    public static int getPathModeCode(String mode) {
        return commandCode(mode, false);
    }

    /**
     * The RobotCommand2 code of the RobotCommand whose text is value (ignoring case); where several
     * commands share the text, a fan speed (4xxxx) for a fan status and any other code otherwise.
     * 0 when no command has the text.
     */
    public static int commandCode(String value, boolean fan) {
        if (value == null) {
            return 0;
        }
        int other = 0;
        for (RobotCommand command : RobotCommand.values()) {
            if (!command.value.equalsIgnoreCase(value.trim())) {
                continue;
            }
            int code;
            try {
                code = RobotCommand2.valueOf(command.name()).code;
            } catch (IllegalArgumentException e) {
                continue;
            }
            if ((code / 10000 == 4) == fan) {
                return code;
            }
            if (other == 0) {
                other = code;
            }
        }
        return other;
    }

    // ---- maps -------------------------------------------------------------------------------

    /**
     * A clean mode whose track the map draws only in part: spot cleaning.
     */
    public static boolean isPartialTrackMode(int cleanMode) {
        return cleanMode == RobotCommand2.ROBOT_CTRL_MODE_FIXED.code;
    }


    /**
     * The topic a thing reports its maps and state to the app on.
     */
    public static String getMapTopic(String thingName) {
        return "grit_tech/notify/device_2_app/" + thingName;
    }

    /**
     * Notes which thing's screen is in front.
     */
    public static void setCurrentThingName(String thingName) {
        currentThingName = thingName;
    }

    /**
     * Keeps a robot's laser map for the screens opened from its map screen (ValueCache).
     */
    public static void syncMapData(Object mapData, RobotInfo robotInfo) {
        ValueCache.getInstance().put(robotInfo.getThing_Name(), mapData);
    }

    /**
     * The gyro map of a cloud robot from its reported state: grid (map_data), track
     * (robot x / y), point count, time and area, all Base64 where binary.
     */
    public static GyroBean getGyroBean(RobotInfo robotInfo) {
        GyroBean bean = new GyroBean();
        bean.setDatas(decodeBase64(robotInfo.getMap_data()));
        bean.setMap_version(robotInfo.getFull_map_version());
        bean.setPointX(decodeBase64(robotInfo.getRobotX()));
        bean.setPointY(decodeBase64(robotInfo.getRobotY()));
        bean.setPointNum(robotInfo.getPointNum());
        bean.setTime(robotInfo.getCleanTime());
        bean.setClean_area(robotInfo.getClean_area());
        bean.setDrawTrack(robotInfo.isDrawTrack());
        bean.setRobotPoint(robotInfo.getRobotPoint());
        return bean;
    }

    /**
     * The virtual walls, forbidden zones and planning rectangle the robot reports.
     */
    public static WallBean getWallBean(RobotInfo robotInfo) {
        WallBean bean = new WallBean();
        bean.setWall_line_point_num(robotInfo.getWall_line_point_num());
        bean.setWall_rect_point_num(robotInfo.getWall_rect_point_num());
        bean.setWall_line_x(decodeBase64(robotInfo.getWall_line_x()));
        bean.setWall_line_y(decodeBase64(robotInfo.getWall_line_y()));
        bean.setWall_rect_x(decodeBase64(robotInfo.getWall_rect_x()));
        bean.setWall_rect_y(decodeBase64(robotInfo.getWall_rect_y()));
        bean.setVirtual_line_info(robotInfo.getVirtual_line_info());
        bean.setVirtual_rect_info(robotInfo.getVirtual_rect_info());
        bean.setForbidden_rect_info(robotInfo.getForbidden_rect_info());
        bean.setForbidden_zone_x(robotInfo.getForbidden_zone_x());
        bean.setForbidden_zone_y(robotInfo.getForbidden_zone_y());
        bean.setLaser_wall_line_x(robotInfo.getLaser_wall_line_x());
        bean.setLaser_wall_line_y(robotInfo.getLaser_wall_line_y());
        bean.setPlanning_rect_x(robotInfo.getPlanning_rect_x());
        bean.setPlanning_rect_y(robotInfo.getPlanning_rect_y());
        bean.setMapWidth(robotInfo.getMapWidth());
        bean.setMapHigh(robotInfo.getMapHigh());
        return bean;
    }

    /**
     * The cleaning track the robot reports (robot x / y, Base64).
     */
    public static Track getTrack(RobotInfo robotInfo) {
        return new Track().setPointX(decodeBase64(robotInfo.getRobotX())).setPointY(decodeBase64(robotInfo.getRobotY()));
    }

    private static byte[] decodeBase64(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            return Base64.decode(data, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * An area in square meters as shown: in square feet when the user chose feet, or when no unit
     * is chosen and the app is in English; one decimal, with its unit ("12.5㎡", "134.5ft²").
     */
    public static String formatArea(Context context, double areaM2) {
        int unit = PreferenceUtil.getInstance().getAreaUnit();
        boolean feet = unit == 1 || (unit == 0 && "en".equalsIgnoreCase(context.getString(R.string.language)));
        if (feet) {
            return String.format(Locale.getDefault(), "%.1fft²", areaM2 * 10.7639);
        }
        return String.format(Locale.getDefault(), "%.1f㎡", areaM2);
    }

    // ---- contacts and roles ---------------------------------------------------------------------

    /**
     * The contact is present (presence available).
     */
    public static boolean isOnline(Contact contact) {
        return contact != null && contact.getStatus() == PresenceTypeMapper.AVAILABLE;
    }

    /**
     * The contact has gone away (presence unavailable).
     */
    public static boolean isOffline(Contact contact) {
        return contact != null && contact.getStatus() == PresenceTypeMapper.UNAVAILABLE;
    }

    /**
     * No presence has come from the contact yet, or only subscription or error presences.
     */
    public static boolean isUnavailable(Contact contact) {
        return contact == null || (contact.getStatus() != PresenceTypeMapper.AVAILABLE
                && contact.getStatus() != PresenceTypeMapper.UNAVAILABLE);
    }

    /**
     * The robot is connected with a resource the app can address.
     */
    public static boolean isRobotReady(Contact contact) {
        return contact != null && !TextUtils.isEmpty(contact.getmResource());
    }

    /**
     * The user owns the robot: both sides of the roster subscription are in place.
     */
    public static boolean isOwner(Contact contact) {
        return contact != null && contact.getRelationType() == Contact.RELATION_BOTH;
    }

    /**
     * The robot is shared with the user by its owner.
     */
    public static boolean isSharedContact(Contact contact) {
        return !isOwner(contact);
    }

    /**
     * The robot's subscription has been removed.
     */
    public static boolean isContactBlocked(Contact contact) {
        return contact != null && contact.getRelationType() == Contact.RELATION_REMOVE;
    }

    /**
     * A contact from the XMPP roster, not from the cloud.
     */
    public static boolean isXmppContact(Contact contact) {
        return contact != null && !contact.isFromAws();
    }

    /**
     * A robot entry with no contact id behind it (e.g. a simple Wi-Fi robot found on the local
     * network): nothing to address. A cloud thing's contact, whose id is its thing name, is real.
     */
    public static boolean isVirtualContact(Contact contact) {
        return contact == null || TextUtils.isEmpty(contact.getJID());
    }

    /**
     * The user is the robot's admin.
     */
    public static boolean isAdmin(RobotInfo robotInfo) {
        return robotInfo.getUserRight() == ControlLevel.CTL_ADMIN.ordinal();
    }

    /**
     * The user is the admin of the robot of this contact, as the shared robot store knows it.
     */
    public static boolean isAdmin(Contact contact) {
        RobotInfo robotInfo = findRobot(contact);
        return robotInfo != null && isAdmin(robotInfo);
    }

    private static RobotInfo findRobot(Contact contact) {
        if (contact == null || contact.getJID() == null) {
            return null;
        }
        String bare = StringUtils.parseBareAddress(contact.getJID());
        for (RobotInfo robotInfo : RobotInfoManager.getInstance().getRobotList()) {
            Contact other = robotInfo.getContact();
            if (other != null && other.getJID() != null && bare.equalsIgnoreCase(StringUtils.parseBareAddress(other.getJID()))) {
                return robotInfo;
            }
        }
        return RobotInfoManager.getInstance().getRobotInfo(getThingNameFromJid(contact.getJID()));
    }

    // ---- names and numbers ------------------------------------------------------------------

    /**
     * A robot's name: its contact's nickname, else the thing's nickname, else its id.
     */
    public static String getDisplayName(RobotInfo robotInfo) {
        Contact contact = robotInfo.getContact();
        if (contact != null && !TextUtils.isEmpty(contact.getmNickName())) {
            return contact.getmNickName();
        }
        if (!TextUtils.isEmpty(robotInfo.getThing_nick_name())) {
            return robotInfo.getThing_nick_name();
        }
        return getDisplayId(robotInfo);
    }

    /**
     * A contact's name: nickname (unless it is only the account the entry was added under), else
     * name, else the number of its JID without place code.
     */
    public static String getDisplayName(Contact contact) {
        if (!TextUtils.isEmpty(contact.getmNickName()) && !contact.getmNickName().equals(StringUtils.parseName(contact.getJID()))) {
            return contact.getmNickName();
        }
        if (!TextUtils.isEmpty(contact.getName())) {
            return contact.getName();
        }
        return PlaceUtils.getFriendlyNumber(contact.getJID());
    }

    /**
     * A family member's name: nickname, else user name, else number.
     */
    public static String getDisplayName(ContactAndDeviceForRobot item) {
        if (!TextUtils.isEmpty(item.getmNickName())) {
            return item.getmNickName();
        }
        if (!TextUtils.isEmpty(item.getmUserName())) {
            return item.getmUserName();
        }
        return getPhoneNumber(item);
    }

    /**
     * The name of whoever has this JID: a robot of the shared store, else the number.
     */
    public static String getDisplayName(String jid) {
        RobotInfo robotInfo = findRobot(new Contact(jid));
        if (robotInfo != null) {
            return getDisplayName(robotInfo);
        }
        return PlaceUtils.getFriendlyNumber(jid);
    }

    /**
     * The name of jid given its stored nickname, or its stored contact JSON (contactToJson);
     * without either, as getDisplayName(jid).
     */
    public static String getDisplayName(String jid, String nickNameOrContactJson) {
        String nickName = nickNameOrContactJson;
        if (nickName != null && nickName.trim().startsWith("{")) {
            try {
                nickName = new JSONObject(nickName).optString("nickName", "");
            } catch (JSONException e) {
                nickName = "";
            }
        }
        return TextUtils.isEmpty(nickName) ? getDisplayName(jid) : nickName;
    }

    /**
     * The name a notice shows for its sender.
     */
    public static String getNotifyName(NotifyMessage msg) {
        return getDisplayName(msg.getFrom(), msg.getNickName());
    }

    /**
     * The robot's id as shown: its thing name, or the user part of its JID.
     */
    public static String getDisplayId(RobotInfo robotInfo) {
        if (!TextUtils.isEmpty(robotInfo.getThing_Name())) {
            return robotInfo.getThing_Name();
        }
        return robotInfo.getContact() == null ? "" : getThingNameFromJid(robotInfo.getContact().getJID());
    }

    /**
     * The serial of the robot: its id after the sub type ("xs-x5-0a1b2c" gives "0a1b2c").
     */
    public static String getSerialNumber(RobotInfo robotInfo) {
        String id = getDisplayId(robotInfo);
        String subType = robotInfo.getSub_type();
        if (!TextUtils.isEmpty(subType) && id.toLowerCase(Locale.ROOT).startsWith(subType.toLowerCase(Locale.ROOT) + "-")) {
            return id.substring(subType.length() + 1);
        }
        return id;
    }

    /**
     * A contact's phone number without place code.
     */
    public static String getPhoneNumber(Contact contact) {
        return PlaceUtils.getFriendlyNumber(contact.getJID());
    }

    public static String getPhoneNumber(ContactAndDeviceForRobot item) {
        return PlaceUtils.getFriendlyNumber(item.getmUserJid());
    }

    /**
     * A number as shown: without domain and place code.
     */
    public static String formatDisplayNumber(String number) {
        return PlaceUtils.getFriendlyNumber(number);
    }

    /**
     * A JID or number without its domain.
     */
    public static String normalizeNumber(String jid) {
        if (jid == null) {
            return null;
        }
        return jid.contains("@") ? StringUtils.parseName(jid) : jid;
    }

    /**
     * Undoes the JID escaping of a node (XEP-0106), e.g. for an e-mail account.
     */
    public static String decodeJid(String node) {
        return node == null ? "" : StringUtils.unescapeNode(node);
    }

    /**
     * A stored contact as the JSON the contact table hands out (read back by
     * getDisplayName(jid, json)).
     */
    public static String contactToJson(com.soltavan.Backome.model.ContactStruct contact) {
        return buildContactJson(contact.getmUserJid(), contact.getmNickName(), contact.getmUserName());
    }

    /**
     * The contact JSON of a JID without a stored contact.
     */
    public static String jidToContactJson(String jid) {
        return buildContactJson(jid, null, null);
    }

    private static String buildContactJson(String jid, String nickName, String name) {
        JSONObject json = new JSONObject();
        try {
            json.put("jid", jid);
            json.put("nickName", nickName == null ? "" : nickName);
            json.put("name", name == null ? "" : name);
        } catch (JSONException e) {
            Logger.logThrowable("contactToJson", e);
        }
        return json.toString();
    }

    /**
     * The avatar bytes of a vCard, or null.
     */
    public static byte[] getAvatarBytes(VCard vCard) {
        return vCard == null ? null : vCard.getAvatar();
    }

    /**
     * An avatar picture: the decoded bytes, or defaultRes when there are none; grey when gray.
     */
    public static Bitmap getAvatarBitmap(Resources res, byte[] avatar, boolean gray, int defaultRes) {
        return getAvatarBitmap(res, avatar, gray, 0f, defaultRes, defaultRes);
    }

    /**
     * As above, with the picture without avatar chosen by state: offlineRes when gray.
     */
    public static Bitmap getAvatarBitmap(Resources res, byte[] avatar, boolean gray, int onlineRes, int offlineRes) {
        return getAvatarBitmap(res, avatar, gray, 0f, onlineRes, offlineRes);
    }

    /**
     * As above, with corners rounded by roundFraction of the size when it is above 0.
     */
    public static Bitmap getAvatarBitmap(Resources res, byte[] avatar, boolean gray, float roundFraction, int onlineRes, int offlineRes) {
        Bitmap bitmap = avatar == null || avatar.length == 0 ? null : BitmapFactory.decodeByteArray(avatar, 0, avatar.length);
        if (bitmap == null) {
            int id = gray ? offlineRes : onlineRes;
            // A colour given as the default (R.color.trans on the home cards) means no picture.
            return "color".equals(res.getResourceTypeName(id)) ? null : BitmapFactory.decodeResource(res, id);
        }
        if (roundFraction > 0f) {
            bitmap = BitmapUtils.roundedByFraction(bitmap, roundFraction);
        }
        return gray ? BitmapUtils.toGrayscale(bitmap) : bitmap;
    }

    // ---- texts ------------------------------------------------------------------------------

    /**
     * The server's message, or defaultMsg when it sent none.
     */
    public static String getErrorMsg(Context context, String msg, String defaultMsg) {
        return TextUtils.isEmpty(msg) ? defaultMsg : msg;
    }

    /**
     * Hides the nickname row for users of the Chinese service; see the caller for the place check.
     */
    public static boolean isNickNameHidden() {
        return PlaceUtils.isChinaNumber(PlaceUtils.getPlaceNum());
    }

    /**
     * The user's region from the stored cloud identity, or "" before login.
     */
    public static String getUserRegion() {
        com.soltavan.Backome.model.IdentityInfo identityInfo = PreferenceUtil.getInstance().getIdentityInfo();
        return identityInfo == null || identityInfo.getRegion() == null ? "" : identityInfo.getRegion();
    }

    // ---- week days --------------------------------------------------------------------------

    /**
     * A week-day flag: the days (1 Sunday .. 7 Saturday) joined by ",".
     */
    public static String intListToString(List<Integer> days) {
        StringBuilder sb = new StringBuilder();
        for (Integer day : days) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(day);
        }
        return sb.toString();
    }

    /**
     * The days of a week-day flag; empty for an empty flag.
     */
    public static List<Integer> stringToIntList(String flag) {
        List<Integer> days = new ArrayList<>();
        if (TextUtils.isEmpty(flag)) {
            return days;
        }
        for (String part : flag.split(",")) {
            String trimmed = part.trim();
            if (!trimmed.isEmpty()) {
                days.add(Integer.parseInt(trimmed));
            }
        }
        return days;
    }

    /**
     * Week days (1 Sunday .. 7 Saturday, as numbers or strings) as shown: "once" for none, "work
     * days" for Monday to Friday, "weekend" for Saturday and Sunday, otherwise the day names joined
     * by separator.
     */
    public static String formatWeekDays(List<?> days, Context context, String separator) {
        List<Integer> numbers = new ArrayList<>();
        for (Object day : days) {
            numbers.add(Integer.parseInt(String.valueOf(day).trim()));
        }
        if (numbers.isEmpty()) {
            return context.getString(R.string.bespoke_once);
        }
        List<Integer> sorted = new ArrayList<>(numbers);
        java.util.Collections.sort(sorted);
        if (sorted.toString().equals("[2, 3, 4, 5, 6]")) {
            return context.getString(R.string.bespoke_workday);
        }
        if (sorted.toString().equals("[1, 7]")) {
            return context.getString(R.string.bespoke_freeday);
        }
        int[] names = {R.string.sun, R.string.mon, R.string.tues, R.string.wed, R.string.thurs, R.string.fri, R.string.sat};
        StringBuilder sb = new StringBuilder();
        for (Integer day : sorted) {
            if (day < 1 || day > 7) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(context.getString(names[day - 1]));
        }
        return sb.toString();
    }

    // ---- Wi-Fi ------------------------------------------------------------------------------

    /**
     * Keeps the password the user typed for ssid ("" for an open network).
     */
    public static void saveWifiPassword(String ssid, String password) {
        PreferenceUtil.getInstance().saveString(KEY_WIFI_PASSWORD + ssid, password);
    }

    /**
     * Puts the password last used for ssid into the field, unless the network is open.
     */
    public static void fillSavedPassword(String ssid, com.soltavan.Backome.enums.WifiType wifiType, EditText passwordEdit) {
        if (wifiType == com.soltavan.Backome.enums.WifiType.NONE) {
            return;
        }
        String saved = PreferenceUtil.getInstance().getString(KEY_WIFI_PASSWORD + ssid, "");
        passwordEdit.setText(saved);
        passwordEdit.setSelection(saved.length());
    }

    /**
     * The name of a hotspot a robot opens for set-up: "SMART_DEVICE..." or a robot id.
     */
    public static boolean isRobotHotspot(String ssid) {
        String name = ssid == null ? null : ssid.replace("\"", "");
        return name != null && (name.toUpperCase(Locale.ROOT).startsWith(ROBOT_HOTSPOT_PREFIX) || isRobotJid(name));
    }

    /**
     * The hotspot ssid is the one of the robot targetModel (a robot id or sub type).
     */
    public static boolean isSameHotspot(String targetModel, String ssid, String unused1, String unused2, String unused3) {
        String name = ssid == null ? null : ssid.replace("\"", "");
        String model = getThingNameFromJid(targetModel);
        return name != null && model != null && isModel(name, modelOf(model));
    }

    private static RobotModel[] modelOf(String subType) {
        List<RobotModel> models = new ArrayList<>();
        for (RobotModel model : RobotModel.values()) {
            if (isModel(subType, model)) {
                models.add(model);
            }
        }
        return models.toArray(new RobotModel[0]);
    }

    /**
     * The phone is connected to a robot's set-up hotspot.
     */
    public static boolean isConnectedToRobotAp(Context context) {
        return isRobotHotspot(CommonUtils.getWifiSsid(context));
    }

    /**
     * Whether the phone still has to be put on Wi-Fi before the app can go on: it is on no
     * network at all.
     */
    public static boolean needWifiConfig(Context context) {
        return !CommonUtils.isAnyNetworkConnected(context);
    }

    /**
     * Logging in again by itself is skipped while the phone is offline.
     */
    public static boolean shouldSkipAutoLogin(Context context) {
        return !CommonUtils.isAnyNetworkConnected(context);
    }

    // ---- views ------------------------------------------------------------------------------

    /**
     * Shows a tip view; with autoHide it goes again after three seconds.
     */
    public static void showStatusTip(final View view, boolean autoHide) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        if (autoHide) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.GONE);
                }
            }, 3000);
        }
    }

    public static void hideStatusTip(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the device's picture and set-up text for its boot (QR) screen.
     */
    public static void showBootImage(Context context, String robotId, ImageView image, TextView text) {
        if (image != null) {
            image.setImageResource(getGuideImage(robotId));
        }
        if (text != null) {
            text.setText(context.getString(R.string.title_boot));
        }
    }

    /**
     * Shows the device's picture and its set-up hint on a set-up screen.
     */
    public static void showRobotIcon(Context context, String robotId, ImageView image, TextView text) {
        if (image != null) {
            image.setImageResource(getGuideImage(robotId));
        }
        if (text != null) {
            text.setText(getSubType(robotId));
        }
    }

    private static int getGuideImage(String robotId) {
        if (isLamp(robotId)) {
            return R.drawable.img_lamp_online_h;
        }
        if (isWallDevice(robotId)) {
            return R.drawable.img_pb_online_h;
        }
        if (isThermostat(robotId)) {
            return R.drawable.img_temper_online_h;
        }
        return R.drawable.img_robot_clean_online_h;
    }

    // ---- push messages ----------------------------------------------------------------------

    private static final String ACTION_PUSH_MESSAGE = "com_soltavan_backome_push_message";

    /**
     * A push message's data (JSON) is kept for the next screen and offered to the one in front.
     */
    public static void handlePushMessage(Context context, String message) {
        GroupChatUtils.getInstance().handlePushData(message);
        showFcmMessage(context, message);
    }

    /**
     * Hands a push message to the screen in front, which shows it as an HTML pop-up.
     */
    public static void showFcmMessage(Context context, String message) {
        Intent intent = new Intent(ACTION_PUSH_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra("data", message);
        context.sendBroadcast(intent);
    }

    /**
     * The address of a push message's page, with the message's data as its "data" parameter.
     */
    public static String buildShowUrl(String showUrl, String message) {
        if (TextUtils.isEmpty(showUrl)) {
            return "";
        }
        String separator = showUrl.contains("?") ? "&" : "?";
        return showUrl + separator + "data=" + Uri.encode(message);
    }

    /**
     * The fields of a question card (JSON) as a map.
     */
    public static HashMap<String, Object> parseFormData(String cardData) {
        HashMap<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(cardData)) {
            return map;
        }
        try {
            JSONObject json = new JSONObject(cardData);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.opt(key));
            }
        } catch (JSONException e) {
            Logger.logThrowable("parseFormData", e);
        }
        return map;
    }
}
