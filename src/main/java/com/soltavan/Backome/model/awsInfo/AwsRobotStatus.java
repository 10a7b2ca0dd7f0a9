/*
 * Holds a large snapshot of a device's state as plain fields and carries it between Android
 * components as a Parcelable. writeToParcel writes every field in one fixed sequence, and the
 * protected Parcel constructor, reached through CREATOR, reads them back in that same sequence.
 * That sequence differs from the order in which the fields are declared. Getters and setters only
 * read or replace a field, with no checks, copies or conversions, and toString prints the fields
 * for logging. Many settings appear twice, once plain and once with a reported_ prefix, and the
 * class keeps each pair independent.
 */
package com.soltavan.Backome.model.awsInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.soltavan.Backome.model.ProtoInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * State changes only through the public setters and the Parcel constructor, and no method
 * synchronizes, so an instance shared between threads needs outside coordination. Nothing here
 * validates ranges, lengths or nulls: whatever a caller stores is what gets parcelled and printed.
 */
public class AwsRobotStatus implements Parcelable {
    /**
     * Parcelled first and read first. Parcel reads are positional, so a field slipped in ahead of
     * it on only one side would shift every later value; new fields belong at the end of both
     * sequences.
     */
    private String robotType;
    /**
     * Travels through the parcel as a byte, 1 for true and 0 for false. On reading, any non-zero
     * byte counts as true, so a stored 1 comes back as true.
     */
    private boolean isOnline;
    private boolean isAdmin;
    /**
     * Declared among the first fields, yet parcelled much later, right after voicepack_id;
     * declaration order has no effect on the parcel layout.
     */
    private String version_info;

    /**
     * Stored and parcelled as given. A null value survives a round trip, because writeString and
     * readString carry null strings.
     */
    private String thing_Name;
    private String thing_nick_name;
    private String sub_type;
    private String firmware_version;
    /**
     * Kept apart from reported_working_status, working_status_str and reported_working_status_str.
     * No method here derives one of these from another, so callers must keep them consistent
     * themselves.
     */
    private int working_status;
    private int battery_level;
    private int fan_status;
    private int error_info;
    private String lamp_status;
    /**
     * The red, green, blue and white values are plain ints with no clamping. A caller storing 300
     * gets 300 back from the getter and from the parcel.
     */
    private int red_value;
    private int green_value;
    private int blue_value;
    private int white_value;
    private String working_mode;
    private int color_saturation;
    private int white_value_new;
    /**
     * Parcelled as a single byte between white_value_new and sock1_status. It is a boolean,
     * whereas water_level_tab is a string, and neither is set from the other.
     */
    private boolean hasTabWaterTank;
    //虚拟墙信息
    private String wall_line_x;//墙线x坐标
    /**
     * The coordinate strings in this group are carried as text only: nothing in this class parses
     * them. They are written to the parcel after reported_water_level_tab rather than where they
     * are declared.
     */
    private String wall_line_y;//墙线y坐标
    private String wall_rect_x;//墙矩形x坐标
    private String wall_rect_y;//墙矩形y坐标
    /**
     * These path strings are separate from the float arrays laser_goto_path_x and
     * laser_goto_path_y; the class keeps both forms and converts neither into the other.
     */
    private String goto_path_x;//导航x坐标
    private String goto_path_y;//导航y坐标
    /**
     * The point counts are stored independently of the coordinate strings above. Nothing checks
     * that a count of 3 matches three values in wall_line_x, so readers of these fields should
     * check before indexing.
     */
    private int wall_line_point_num;
    private int wall_rect_point_num;
    private String sock1_status;
    private String sock2_status;
    private String sock3_status;
    private String temper_status;
    /**
     * set_tem, air_tem and floor_tem are doubles and go through the parcel with writeDouble, so a
     * fractional value such as 21.5 survives unchanged.
     */
    private double set_tem;
    private double air_tem;
    private String control_mode;
    private String safe_lock;
    private double floor_tem;

    private String workmode;
    private String freeze_protect;
    private double outer_sen_top;
    private double inter_sen_cal;
    private double outer_sen_cal;
    private String bgl;

    private String poweron_state;
    private int formType;
    //energy info
    private int total_use_W_h;
    /**
     * The energy counters are ints, so each holds at most 2147483647. The class neither
     * accumulates nor converts them, and today_use_W_h is not derived from total_use_W_h.
     */
    private int total_save_W_h;
    private int today_use_W_h;
    private int today_save_W_h;
    private int voltage_V;
    private int current_mA;
    private int power_W;
    /**
     * A text field kept next to the numeric energy counters; nothing here parses it or fills the
     * counters from it.
     */
    private String energy_info;
    //additional working status info
    private int extend_function_flag;
    /**
     * The channel status strings and their reported_ twins form separate pairs, and each value is
     * copied through the parcel on its own.
     */
    private String channel_1_working_status;
    private String channel_2_working_status;
    private String channel_3_working_status;
    private String channel_4_working_status;
    private String channel_usb_working_status;

    /**
     * The reported_ fields from here on mirror plain fields above in name and type. The class
     * stores each side separately and copies nothing between them, so a setter on one side leaves
     * the other side as it was.
     */
    private int reported_working_status;
    private String reported_lamp_status;
    private int reported_red_value;
    private int reported_green_value;
    private int reported_blue_value;
    private int reported_white_value;
    private String reported_working_mode;
    private int reported_color_saturation;
    private int reported_white_value_new;
    /**
     * Integer arrays may be null. writeIntArray records null as a negative length and
     * createIntArray turns that back into null, so a null array stays null after a round trip
     * while an empty array stays empty.
     */
    private int[] virtual_line_info;
    private int[] virtual_rect_info;
    /**
     * A double, parcelled with writeDouble right after virtual_rect_info; its fractional part is
     * kept.
     */
    private double clean_area;
    private String reported_sock1_status;
    private String reported_sock2_status;
    private String reported_sock3_status;
    private double reported_set_tem;
    private String reported_temper_status;
    private String reported_control_mode;
    private String reported_safe_lock;
    private String reported_workmode;
    private String reported_channel_1_working_status;
    private String reported_channel_2_working_status;
    private String reported_channel_3_working_status;
    private String reported_channel_4_working_status;
    private String reported_channel_usb_working_status;
    private String water_level;
    private String voice_switch;
    private String water_level_tab;
    private String reported_water_level;
    private String reported_voice_switch;
    private String reported_water_level_tab;
    private double tem_cal;
    private String sleep_mode;
    /**
     * obstacle_x and obstacle_y are separate arrays. Nothing pairs them or checks that their
     * lengths match, so index i of one corresponds to index i of the other only if the producer
     * kept them aligned.
     */
    private int[] obstacle_x;
    private int[] obstacle_y;
    private String voicepack_id;
    private String save_map;
    private String hardware_platform;
    private String uv_lamp;
    /**
     * Parcelled between uv_lamp and reported_fan_status. It is an int array, unlike the float
     * arrays forbidden_zone_x and forbidden_zone_y, and the two forms are not converted into each
     * other here.
     */
    private int[] forbidden_rect_info;
    private int reported_fan_status;

    /**
     * Distinct from MapData below despite the similar name. Each has its own getter (getMap_data
     * versus getMapData) and its own slot in the parcel, so calling the wrong getter returns the
     * other field's value, or null.
     */
    private String map_data;
    /**
     * A plain int, not incremented or compared by anything in this class.
     */
    private int full_map_version;
    private int[] ul_pos;// Upper left corner.
    private int[] dr_pos;// Lower right corner.

    /**
     * Stored without a range check and written to the parcel just before MapData.
     */
    private int volume;

    private String MapData;
    private int MapWidth;//地图宽
    private int MapHigh;//地图高
    private String ClearHistoryPoints;//是否清零历史点信息
    private int RobotTheta;//机器人偏航角
    /**
     * Stored as given, not computed from MapData here, so it can disagree with the actual length
     * of that string.
     */
    private int MapSiz;//地图数据长度
    private double MapResolution;//地图分辨率
    /**
     * A list of Integer, separate from the float array charger_point; the class keeps both and
     * converts neither. After unparcelling it is a fresh ArrayList, but on an object built with
     * the no-argument constructor it stays null until set.
     */
    private List<Integer> ChargerPoint;//充电桩坐标x_y
    /**
     * RobotPointX and RobotPointY are parallel lists of Double with no size check between them.
     * Two x values and three y values, for example, would be stored and parcelled as they are.
     */
    private List<Double> RobotPointX;//历史位置点x坐标列表
    private List<Double> RobotPointY;//历史位置点y坐标列表
    private List<Integer> MapOrigin;//地图起点x_y

    private boolean map_research_completed;//地图是否完全建成

    private String soltavan_software_version;


    private String vendor_software_version;
    private String vendor_firmware_version;
    private String vendor_system_version;
    private String vendor780_software_version;
    /**
     * Stored as an int without clamping to 0 to 100, so a value of 150 is kept and parcelled
     * unchanged.
     */
    private int current_status_percentage;

    private String working_status_str;

    /**
     * The explicit null initialisers match the default for arrays. Both fields stay null on a
     * default-constructed object until a setter runs, and a null array is written and read back as
     * null.
     */
    private float[] goto_point = null;
    private float[] charger_point = null;


    private boolean over_ridge;
    private String tutk_uid;
    private String tutk_secret;

    /**
     * Parcelled as a byte, immediately followed by DrawTrack, which is also a byte.
     */
    private boolean continue_clean;
    private boolean DrawTrack;
    /**
     * An Integer list like ChargerPoint. It is parcelled with writeList after DrawTrack, and the
     * Parcel constructor creates a new ArrayList for it before reading.
     */
    private List<Integer> RobotPoint;


    /**
     * The path and wall-line coordinates come as pairs of separate x and y float arrays. No length
     * check ties each x array to its y array.
     */
    private float[] laser_goto_path_x;
    private float[] laser_goto_path_y;

    private float[] laser_wall_line_x;
    private float[] laser_wall_line_y;

    private float[] forbidden_zone_x;//禁区 x轴
    private float[] forbidden_zone_y;//禁区 y轴

    /**
     * Declared, read and written with y before x. If only one of the two sequences were changed to
     * x before y, the arrays would silently swap after a round trip, because both have the same
     * type.
     */
    private float[] planning_rect_y;
    private float[] planning_rect_x;

    /**
     * Plain text, parcelled between planning_rect_x and fan_level; nothing in this class parses it
     * or relates it to pointNum.
     */
    private String PointData;

    /**
     * Independent of fan_status and reported_fan_status; setting one changes neither of the
     * others.
     */
    private int fan_level;//风扇等级
    private String round_lamp;//光效开关
    private String swing_switch;//交流风扇扫风开关
    /**
     * An int with no range check, parcelled right after swing_switch.
     */
    private int filter_left_percent;

    private String reported_working_status_str;
    private String device_2_app_proto_version;
    private String undisturb_mode;//勿扰模式
    /**
     * An int parcelled between undisturb_mode and robotX. No method here compares it with
     * working_status or reported_working_status.
     */
    private int desiredState;//目标状态

    /**
     * Coordinates held as strings, separate from the Integer list RobotPoint and from the
     * RobotPointX and RobotPointY lists; nothing converts among these forms.
     */
    private String robotX;
    private String robotY;

    /**
     * Stored on its own, not computed from any of the point lists or arrays.
     */
    private int pointNum;
    /**
     * The last field in both parcel sequences.
     */
    private int cleanTime;//清扫时间

    /**
     * A nested Parcelable that may be null. It is written with writeParcelable, which records the
     * class name ahead of its contents, and read back with ProtoInfo's class loader.
     */
    private ProtoInfo protoInfo;



    /**
     * Leaves every field at its Java default: null for strings, arrays, lists and protoInfo, 0 or
     * 0.0 for numbers, and false for booleans. The list fields are null here, whereas the Parcel
     * constructor gives them empty lists.
     */
    public AwsRobotStatus() {
    }

    /**
     * Rebuilds an object by reading fields in exactly the sequence writeToParcel writes them.
     * Parcel reads are positional and carry no field names. Inserting, removing or reordering a
     * read without the matching change in writeToParcel makes every later field take bytes meant
     * for another, which gives wrong values or an exception rather than a clear error. The
     * constructor is protected, so construction goes through CREATOR or a subclass.
     */
    protected AwsRobotStatus(Parcel in) {
        robotType = in.readString();
        // Each boolean is read as a byte and tested against zero, the reverse of the 1-or-0 byte
        // written in writeToParcel.
        isOnline = in.readByte() != 0;
        isAdmin = in.readByte() != 0;


        thing_Name = in.readString();
        thing_nick_name = in.readString();
        sub_type = in.readString();
        firmware_version = in.readString();
        working_status = in.readInt();
        battery_level = in.readInt();
        fan_status = in.readInt();
        error_info = in.readInt();
        lamp_status = in.readString();
        red_value = in.readInt();
        green_value = in.readInt();
        blue_value = in.readInt();
        white_value = in.readInt();
        working_mode = in.readString();
        color_saturation = in.readInt();
        white_value_new = in.readInt();
        hasTabWaterTank = in.readByte() != 0;
        sock1_status = in.readString();
        sock2_status = in.readString();
        sock3_status = in.readString();
        temper_status = in.readString();
        set_tem = in.readDouble();
        air_tem = in.readDouble();
        control_mode = in.readString();
        safe_lock = in.readString();
        floor_tem = in.readDouble();
        workmode = in.readString();
        freeze_protect = in.readString();
        outer_sen_top = in.readDouble();
        inter_sen_cal = in.readDouble();
        outer_sen_cal = in.readDouble();
        bgl = in.readString();
        poweron_state = in.readString();
        formType = in.readInt();
        total_use_W_h = in.readInt();
        total_save_W_h = in.readInt();
        today_use_W_h = in.readInt();
        today_save_W_h = in.readInt();
        voltage_V = in.readInt();
        current_mA = in.readInt();
        power_W = in.readInt();
        energy_info = in.readString();
        extend_function_flag = in.readInt();
        channel_1_working_status = in.readString();
        channel_2_working_status = in.readString();
        channel_3_working_status = in.readString();
        channel_4_working_status = in.readString();
        channel_usb_working_status = in.readString();
        // The reported block starts here, right after channel_usb_working_status. Plain and
        // reported values therefore sit in separate runs of the parcel rather than interleaved.
        reported_working_status = in.readInt();
        reported_lamp_status = in.readString();
        reported_red_value = in.readInt();
        reported_green_value = in.readInt();
        reported_blue_value = in.readInt();
        reported_white_value = in.readInt();
        reported_working_mode = in.readString();
        reported_color_saturation = in.readInt();
        reported_white_value_new = in.readInt();
        // createIntArray allocates a new array of the length stored in the parcel, so the
        // unparcelled object does not share the array held by the object that was written.
        virtual_line_info = in.createIntArray();
        virtual_rect_info = in.createIntArray();
        clean_area = in.readDouble();
        reported_sock1_status = in.readString();
        reported_sock2_status = in.readString();
        reported_sock3_status = in.readString();
        reported_set_tem = in.readDouble();
        reported_temper_status = in.readString();
        reported_control_mode = in.readString();
        reported_safe_lock = in.readString();
        reported_workmode = in.readString();
        reported_channel_1_working_status = in.readString();
        reported_channel_2_working_status = in.readString();
        reported_channel_3_working_status = in.readString();
        reported_channel_4_working_status = in.readString();
        reported_channel_usb_working_status = in.readString();
        water_level = in.readString();
        voice_switch = in.readString();
        water_level_tab = in.readString();
        reported_water_level = in.readString();
        reported_voice_switch = in.readString();
        reported_water_level_tab = in.readString();
        // The virtual wall and path strings are read here, after the reported water-level fields,
        // not where they are declared; this position mirrors writeToParcel.
        wall_line_x = in.readString();
        wall_line_y = in.readString();
        wall_rect_x = in.readString();
        wall_rect_y = in.readString();
        goto_path_x = in.readString();
        goto_path_y = in.readString();

        wall_line_point_num = in.readInt();
        wall_rect_point_num = in.readInt();
        // Float arrays written with writeFloatArray are restored with createFloatArray, and a null
        // array comes back as null.
        goto_point = in.createFloatArray();
        charger_point = in.createFloatArray();
        // ProtoInfo's class loader lets the nested object's class be found while unmarshalling. A
        // null protoInfo written by writeParcelable comes back as null.
        protoInfo = in.readParcelable(ProtoInfo.class.getClassLoader());


        // From here on the order again has to track writeToParcel item by item, including
        // version_info being read right after voicepack_id.
        tem_cal = in.readDouble();
        sleep_mode = in.readString();
        obstacle_x = in.createIntArray();
        obstacle_y = in.createIntArray();
        voicepack_id = in.readString();
        version_info = in.readString();
        save_map = in.readString();
        hardware_platform = in.readString();
        uv_lamp = in.readString();
        forbidden_rect_info = in.createIntArray();
        reported_fan_status = in.readInt();
        map_data = in.readString();
        full_map_version = in.readInt();
        ul_pos = in.createIntArray();
        dr_pos = in.createIntArray();

        // Read right after dr_pos, before the map fields that start with MapData.
        volume = in.readInt();
        MapData = in.readString();
        MapWidth = in.readInt();
        MapHigh = in.readInt();
        ClearHistoryPoints = in.readString();
        RobotTheta = in.readInt();
        MapSiz = in.readInt();
        MapResolution = in.readDouble();
        // readList fills a list it is given rather than returning one, so a new ArrayList is
        // created first. A null list is written as a negative count, readList then adds nothing,
        // and the field ends up as an empty list, so null and empty cannot be told apart after a
        // round trip.
        ChargerPoint = new ArrayList<Integer>();
        in.readList(ChargerPoint, Integer.class.getClassLoader());

        // The x list is read before the y list, matching the order in writeToParcel; both hold
        // boxed Doubles.
        RobotPointX = new ArrayList<Double>();
        in.readList(RobotPointX, Double.class.getClassLoader());

        RobotPointY = new ArrayList<Double>();
        in.readList(RobotPointY, Double.class.getClassLoader());

        MapOrigin = new ArrayList<Integer>();
        in.readList(MapOrigin, Integer.class.getClassLoader());
        // Read as a byte, like the other booleans; any non-zero value means true.
        map_research_completed = in.readByte() != 0;
        soltavan_software_version = in.readString();
        vendor_software_version = in.readString();
        vendor_firmware_version = in.readString();
        vendor_system_version = in.readString();
        vendor780_software_version = in.readString();
        current_status_percentage = in.readInt();
        working_status_str = in.readString();
        over_ridge = in.readByte() != 0;
        tutk_uid = in.readString();
        tutk_secret = in.readString();
        continue_clean = in.readByte() != 0;
        DrawTrack = in.readByte() != 0;
        // The same new-list-then-fill pattern as ChargerPoint, so RobotPoint is non-null after
        // this constructor even if null was written.
        RobotPoint = new ArrayList<Integer>();
        in.readList(RobotPoint, Integer.class.getClassLoader());

        laser_goto_path_x = in.createFloatArray();
        laser_goto_path_y = in.createFloatArray();
        laser_wall_line_x = in.createFloatArray();
        laser_wall_line_y = in.createFloatArray();

        forbidden_zone_x = in.createFloatArray();
        forbidden_zone_y = in.createFloatArray();
        // Read y first to line up with writeToParcel.
        planning_rect_y = in.createFloatArray();
        planning_rect_x = in.createFloatArray();

        // A string read between the planning rectangle arrays and fan_level.
        PointData = in.readString();
        fan_level = in.readInt();
        round_lamp = in.readString();
        swing_switch = in.readString();
        filter_left_percent = in.readInt();
        reported_working_status_str = in.readString();
        device_2_app_proto_version = in.readString();
        undisturb_mode = in.readString();
        // An int read between undisturb_mode and robotX.
        desiredState = in.readInt();
        robotX = in.readString();
        robotY = in.readString();
        pointNum = in.readInt();
        // The last item read. A new field has to be read after this line and written after
        // cleanTime at the end of writeToParcel, or objects parcelled by one side will be misread
        // by the other.
        cleanTime = in.readInt();
    }

    /**
     * Parcelable requires a public static field named CREATOR. The Android framework finds it by
     * that name to rebuild objects, so renaming it breaks unparcelling.
     */
    public static final Creator<AwsRobotStatus> CREATOR = new Creator<AwsRobotStatus>() {
        @Override
        public AwsRobotStatus createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which performs the whole positional read.
            return new AwsRobotStatus(in);
        }

        @Override
        public AwsRobotStatus[] newArray(int size) {
            // Allocates an array of the given size with every slot null; the framework fills it
            // when a typed array of these objects is unparcelled.
            return new AwsRobotStatus[size];
        }
    };

    public String getRobotType() {
        return robotType;
    }

    /**
     * Getters and setters throughout the class only read or assign their field. None validates,
     * trims or converts, so null or empty strings pass straight into the parcel and into toString.
     */
    public void setRobotType(String robotType) {
        this.robotType = robotType;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    /**
     * Returns the stored string, which may be null on a default-constructed object.
     */
    public String getThing_Name() {
        return thing_Name;
    }

    public void setThing_Name(String thing_Name) {
        this.thing_Name = thing_Name;
    }

    public String getThing_nick_name() {
        return thing_nick_name;
    }

    public void setThing_nick_name(String thing_nick_name) {
        this.thing_nick_name = thing_nick_name;
    }

    public String getSub_type() {
        return sub_type;
    }

    public void setSub_type(String sub_type) {
        this.sub_type = sub_type;
    }

    public String getFirmware_version() {
        return firmware_version;
    }

    public void setFirmware_version(String firmware_version) {
        this.firmware_version = firmware_version;
    }

    public int getWorking_status() {
        return working_status;
    }

    /**
     * Changing working_status leaves reported_working_status and working_status_str untouched.
     */
    public void setWorking_status(int working_status) {
        this.working_status = working_status;
    }

    public int getBattery_level() {
        return battery_level;
    }

    public void setBattery_level(int battery_level) {
        this.battery_level = battery_level;
    }

    public int getFan_status() {
        return fan_status;
    }

    public void setFan_status(int fan_status) {
        this.fan_status = fan_status;
    }

    public int getError_info() {
        return error_info;
    }

    public void setError_info(int error_info) {
        this.error_info = error_info;
    }

    public String getLamp_status() {
        return lamp_status;
    }

    public void setLamp_status(String lamp_status) {
        this.lamp_status = lamp_status;
    }

    /**
     * Returns whatever int was stored, with no range applied.
     */
    public int getRed_value() {
        return red_value;
    }

    public void setRed_value(int red_value) {
        this.red_value = red_value;
    }

    public int getGreen_value() {
        return green_value;
    }

    public void setGreen_value(int green_value) {
        this.green_value = green_value;
    }

    public int getBlue_value() {
        return blue_value;
    }

    public void setBlue_value(int blue_value) {
        this.blue_value = blue_value;
    }

    public int getWhite_value() {
        return white_value;
    }

    public void setWhite_value(int white_value) {
        this.white_value = white_value;
    }

    public String getWorking_mode() {
        return working_mode;
    }

    public void setWorking_mode(String working_mode) {
        this.working_mode = working_mode;
    }

    public int getColor_saturation() {
        return color_saturation;
    }

    public void setColor_saturation(int color_saturation) {
        this.color_saturation = color_saturation;
    }

    public int getWhite_value_new() {
        return white_value_new;
    }

    public void setWhite_value_new(int white_value_new) {
        this.white_value_new = white_value_new;
    }

    public boolean isHasTabWaterTank() {
        return hasTabWaterTank;
    }

    public void setHasTabWaterTank(boolean hasTabWaterTank) {
        this.hasTabWaterTank = hasTabWaterTank;
    }

    public String getSock1_status() {
        return sock1_status;
    }

    public void setSock1_status(String sock1_status) {
        this.sock1_status = sock1_status;
    }

    public String getSock2_status() {
        return sock2_status;
    }

    public void setSock2_status(String sock2_status) {
        this.sock2_status = sock2_status;
    }

    public String getSock3_status() {
        return sock3_status;
    }

    public void setSock3_status(String sock3_status) {
        this.sock3_status = sock3_status;
    }

    public String getTemper_status() {
        return temper_status;
    }

    public void setTemper_status(String temper_status) {
        this.temper_status = temper_status;
    }

    public double getSet_tem() {
        return set_tem;
    }

    public void setSet_tem(double set_tem) {
        this.set_tem = set_tem;
    }

    public double getAir_tem() {
        return air_tem;
    }

    public void setAir_tem(double air_tem) {
        this.air_tem = air_tem;
    }

    public String getControl_mode() {
        return control_mode;
    }

    public void setControl_mode(String control_mode) {
        this.control_mode = control_mode;
    }

    public String getSafe_lock() {
        return safe_lock;
    }

    public void setSafe_lock(String safe_lock) {
        this.safe_lock = safe_lock;
    }

    public double getFloor_tem() {
        return floor_tem;
    }

    public void setFloor_tem(double floor_tem) {
        this.floor_tem = floor_tem;
    }

    public String getWorkmode() {
        return workmode;
    }

    public void setWorkmode(String workmode) {
        this.workmode = workmode;
    }

    public String getFreeze_protect() {
        return freeze_protect;
    }

    public void setFreeze_protect(String freeze_protect) {
        this.freeze_protect = freeze_protect;
    }

    public double getOuter_sen_top() {
        return outer_sen_top;
    }

    public void setOuter_sen_top(double outer_sen_top) {
        this.outer_sen_top = outer_sen_top;
    }

    public double getInter_sen_cal() {
        return inter_sen_cal;
    }

    public void setInter_sen_cal(double inter_sen_cal) {
        this.inter_sen_cal = inter_sen_cal;
    }

    public double getOuter_sen_cal() {
        return outer_sen_cal;
    }

    public void setOuter_sen_cal(double outer_sen_cal) {
        this.outer_sen_cal = outer_sen_cal;
    }

    public String getBgl() {
        return bgl;
    }

    public void setBgl(String bgl) {
        this.bgl = bgl;
    }

    public String getPoweron_state() {
        return poweron_state;
    }

    public void setPoweron_state(String poweron_state) {
        this.poweron_state = poweron_state;
    }

    public int getFormType() {
        return formType;
    }

    public void setFormType(int formType) {
        this.formType = formType;
    }

    /**
     * Returns the raw counter; no unit conversion is done here.
     */
    public int getTotal_use_W_h() {
        return total_use_W_h;
    }

    public void setTotal_use_W_h(int total_use_W_h) {
        this.total_use_W_h = total_use_W_h;
    }

    public int getTotal_save_W_h() {
        return total_save_W_h;
    }

    public void setTotal_save_W_h(int total_save_W_h) {
        this.total_save_W_h = total_save_W_h;
    }

    public int getToday_use_W_h() {
        return today_use_W_h;
    }

    public void setToday_use_W_h(int today_use_W_h) {
        this.today_use_W_h = today_use_W_h;
    }

    public int getToday_save_W_h() {
        return today_save_W_h;
    }

    public void setToday_save_W_h(int today_save_W_h) {
        this.today_save_W_h = today_save_W_h;
    }

    public int getVoltage_V() {
        return voltage_V;
    }

    public void setVoltage_V(int voltage_V) {
        this.voltage_V = voltage_V;
    }

    public int getCurrent_mA() {
        return current_mA;
    }

    public void setCurrent_mA(int current_mA) {
        this.current_mA = current_mA;
    }

    public int getPower_W() {
        return power_W;
    }

    public void setPower_W(int power_W) {
        this.power_W = power_W;
    }

    public String getEnergy_info() {
        return energy_info;
    }

    public void setEnergy_info(String energy_info) {
        this.energy_info = energy_info;
    }

    public int getExtend_function_flag() {
        return extend_function_flag;
    }

    public void setExtend_function_flag(int extend_function_flag) {
        this.extend_function_flag = extend_function_flag;
    }

    public String getChannel_1_working_status() {
        return channel_1_working_status;
    }

    public void setChannel_1_working_status(String channel_1_working_status) {
        this.channel_1_working_status = channel_1_working_status;
    }

    public String getChannel_2_working_status() {
        return channel_2_working_status;
    }

    public void setChannel_2_working_status(String channel_2_working_status) {
        this.channel_2_working_status = channel_2_working_status;
    }

    public String getChannel_3_working_status() {
        return channel_3_working_status;
    }

    public void setChannel_3_working_status(String channel_3_working_status) {
        this.channel_3_working_status = channel_3_working_status;
    }

    public String getChannel_4_working_status() {
        return channel_4_working_status;
    }

    public void setChannel_4_working_status(String channel_4_working_status) {
        this.channel_4_working_status = channel_4_working_status;
    }

    public String getChannel_usb_working_status() {
        return channel_usb_working_status;
    }

    public void setChannel_usb_working_status(String channel_usb_working_status) {
        this.channel_usb_working_status = channel_usb_working_status;
    }

    /**
     * Reads the reported side only; the plain working_status is returned by getWorking_status.
     */
    public int getReported_working_status() {
        return reported_working_status;
    }

    public void setReported_working_status(int reported_working_status) {
        this.reported_working_status = reported_working_status;
    }

    public String getReported_lamp_status() {
        return reported_lamp_status;
    }

    public void setReported_lamp_status(String reported_lamp_status) {
        this.reported_lamp_status = reported_lamp_status;
    }

    public int getReported_red_value() {
        return reported_red_value;
    }

    public void setReported_red_value(int reported_red_value) {
        this.reported_red_value = reported_red_value;
    }

    public int getReported_green_value() {
        return reported_green_value;
    }

    public void setReported_green_value(int reported_green_value) {
        this.reported_green_value = reported_green_value;
    }

    public int getReported_blue_value() {
        return reported_blue_value;
    }

    public void setReported_blue_value(int reported_blue_value) {
        this.reported_blue_value = reported_blue_value;
    }

    public int getReported_white_value() {
        return reported_white_value;
    }

    public void setReported_white_value(int reported_white_value) {
        this.reported_white_value = reported_white_value;
    }

    public String getReported_working_mode() {
        return reported_working_mode;
    }

    public void setReported_working_mode(String reported_working_mode) {
        this.reported_working_mode = reported_working_mode;
    }

    public int getReported_color_saturation() {
        return reported_color_saturation;
    }

    public void setReported_color_saturation(int reported_color_saturation) {
        this.reported_color_saturation = reported_color_saturation;
    }

    public int getReported_white_value_new() {
        return reported_white_value_new;
    }

    public void setReported_white_value_new(int reported_white_value_new) {
        this.reported_white_value_new = reported_white_value_new;
    }

    /**
     * Returns the stored array itself, not a copy. Writing into it changes this object's state and
     * what the next writeToParcel sends.
     */
    public int[] getVirtual_line_info() {
        return virtual_line_info;
    }

    /**
     * Keeps the caller's array reference, so later changes the caller makes to that array show
     * through here.
     */
    public void setVirtual_line_info(int[] virtual_line_info) {
        this.virtual_line_info = virtual_line_info;
    }

    public int[] getVirtual_rect_info() {
        return virtual_rect_info;
    }

    public void setVirtual_rect_info(int[] virtual_rect_info) {
        this.virtual_rect_info = virtual_rect_info;
    }

    public double getClean_area() {
        return clean_area;
    }

    public void setClean_area(double clean_area) {
        this.clean_area = clean_area;
    }

    public String getReported_sock1_status() {
        return reported_sock1_status;
    }

    public void setReported_sock1_status(String reported_sock1_status) {
        this.reported_sock1_status = reported_sock1_status;
    }

    public String getReported_sock2_status() {
        return reported_sock2_status;
    }

    public void setReported_sock2_status(String reported_sock2_status) {
        this.reported_sock2_status = reported_sock2_status;
    }

    public String getReported_sock3_status() {
        return reported_sock3_status;
    }

    public void setReported_sock3_status(String reported_sock3_status) {
        this.reported_sock3_status = reported_sock3_status;
    }

    public double getReported_set_tem() {
        return reported_set_tem;
    }

    public void setReported_set_tem(double reported_set_tem) {
        this.reported_set_tem = reported_set_tem;
    }

    public String getReported_temper_status() {
        return reported_temper_status;
    }

    public void setReported_temper_status(String reported_temper_status) {
        this.reported_temper_status = reported_temper_status;
    }

    public String getReported_control_mode() {
        return reported_control_mode;
    }

    public void setReported_control_mode(String reported_control_mode) {
        this.reported_control_mode = reported_control_mode;
    }

    public String getReported_safe_lock() {
        return reported_safe_lock;
    }

    public void setReported_safe_lock(String reported_safe_lock) {
        this.reported_safe_lock = reported_safe_lock;
    }

    public String getReported_workmode() {
        return reported_workmode;
    }

    public void setReported_workmode(String reported_workmode) {
        this.reported_workmode = reported_workmode;
    }

    public String getReported_channel_1_working_status() {
        return reported_channel_1_working_status;
    }

    public void setReported_channel_1_working_status(String reported_channel_1_working_status) {
        this.reported_channel_1_working_status = reported_channel_1_working_status;
    }

    public String getReported_channel_2_working_status() {
        return reported_channel_2_working_status;
    }

    public void setReported_channel_2_working_status(String reported_channel_2_working_status) {
        this.reported_channel_2_working_status = reported_channel_2_working_status;
    }

    public String getReported_channel_3_working_status() {
        return reported_channel_3_working_status;
    }

    public void setReported_channel_3_working_status(String reported_channel_3_working_status) {
        this.reported_channel_3_working_status = reported_channel_3_working_status;
    }

    public String getReported_channel_4_working_status() {
        return reported_channel_4_working_status;
    }

    public void setReported_channel_4_working_status(String reported_channel_4_working_status) {
        this.reported_channel_4_working_status = reported_channel_4_working_status;
    }

    public String getReported_channel_usb_working_status() {
        return reported_channel_usb_working_status;
    }

    public void setReported_channel_usb_working_status(String reported_channel_usb_working_status) {
        this.reported_channel_usb_working_status = reported_channel_usb_working_status;
    }

    /**
     * water_level, water_level_tab and their reported_ versions are separate strings; this returns
     * only water_level.
     */
    public String getWater_level() {
        return water_level;
    }

    public void setWater_level(String water_level) {
        this.water_level = water_level;
    }

    public String getVoice_switch() {
        return voice_switch;
    }

    public void setVoice_switch(String voice_switch) {
        this.voice_switch = voice_switch;
    }

    public String getWater_level_tab() {
        return water_level_tab;
    }

    public void setWater_level_tab(String water_level_tab) {
        this.water_level_tab = water_level_tab;
    }

    public String getReported_water_level() {
        return reported_water_level;
    }

    public void setReported_water_level(String reported_water_level) {
        this.reported_water_level = reported_water_level;
    }

    public String getReported_voice_switch() {
        return reported_voice_switch;
    }

    public void setReported_voice_switch(String reported_voice_switch) {
        this.reported_voice_switch = reported_voice_switch;
    }

    public String getReported_water_level_tab() {
        return reported_water_level_tab;
    }

    public void setReported_water_level_tab(String reported_water_level_tab) {
        this.reported_water_level_tab = reported_water_level_tab;
    }

    public String getWall_line_x() {
        return wall_line_x;
    }

    public void setWall_line_x(String wall_line_x) {
        this.wall_line_x = wall_line_x;
    }

    public String getWall_line_y() {
        return wall_line_y;
    }

    public void setWall_line_y(String wall_line_y) {
        this.wall_line_y = wall_line_y;
    }

    public String getWall_rect_x() {
        return wall_rect_x;
    }

    public void setWall_rect_x(String wall_rect_x) {
        this.wall_rect_x = wall_rect_x;
    }

    public String getWall_rect_y() {
        return wall_rect_y;
    }

    public void setWall_rect_y(String wall_rect_y) {
        this.wall_rect_y = wall_rect_y;
    }

    public String getGoto_path_x() {
        return goto_path_x;
    }

    public void setGoto_path_x(String goto_path_x) {
        this.goto_path_x = goto_path_x;
    }

    public String getGoto_path_y() {
        return goto_path_y;
    }

    public void setGoto_path_y(String goto_path_y) {
        this.goto_path_y = goto_path_y;
    }

    /**
     * Returns the stored count, not the number of values in wall_line_x.
     */
    public int getWall_line_point_num() {
        return wall_line_point_num;
    }

    public void setWall_line_point_num(int wall_line_point_num) {
        this.wall_line_point_num = wall_line_point_num;
    }

    public int getWall_rect_point_num() {
        return wall_rect_point_num;
    }

    public void setWall_rect_point_num(int wall_rect_point_num) {
        this.wall_rect_point_num = wall_rect_point_num;
    }

    /**
     * May return null, both on a default-constructed object and after unparcelling an object whose
     * array was null.
     */
    public float[] getGoto_point() {
        return goto_point;
    }

    public void setGoto_point(float[] goto_point) {
        this.goto_point = goto_point;
    }

    public float[] getCharger_point() {
        return charger_point;
    }

    public void setCharger_point(float[] charger_point) {
        this.charger_point = charger_point;
    }

    /**
     * May return null, so callers should check before using the nested object.
     */
    public ProtoInfo getProtoInfo() {
        return protoInfo;
    }

    public void setProtoInfo(ProtoInfo protoInfo) {
        this.protoInfo = protoInfo;
    }

    public double getTem_cal() {
        return tem_cal;
    }

    public void setTem_cal(double tem_cal) {
        this.tem_cal = tem_cal;
    }

    public String getSleep_mode() {
        return sleep_mode;
    }

    public void setSleep_mode(String sleep_mode) {
        this.sleep_mode = sleep_mode;
    }

    public int[] getObstacle_x() {
        return obstacle_x;
    }

    public void setObstacle_x(int[] obstacle_x) {
        this.obstacle_x = obstacle_x;
    }

    public int[] getObstacle_y() {
        return obstacle_y;
    }

    public void setObstacle_y(int[] obstacle_y) {
        this.obstacle_y = obstacle_y;
    }

    public String getVoicepack_id() {
        return voicepack_id;
    }

    public void setVoicepack_id(String voicepack_id) {
        this.voicepack_id = voicepack_id;
    }

    /**
     * Returns version_info, which sits after voicepack_id in the parcel despite being declared
     * near the top.
     */
    public String getVersion_info() {
        return version_info;
    }

    public void setVersion_info(String version_info) {
        this.version_info = version_info;
    }

    public String getSave_map() {
        return save_map;
    }

    public void setSave_map(String save_map) {
        this.save_map = save_map;
    }

    public String getHardware_platform() {
        return hardware_platform;
    }

    public void setHardware_platform(String hardware_platform) {
        this.hardware_platform = hardware_platform;
    }

    public String getUv_lamp() {
        return uv_lamp;
    }

    public void setUv_lamp(String uv_lamp) {
        this.uv_lamp = uv_lamp;
    }

    public int[] getForbidden_rect_info() {
        return forbidden_rect_info;
    }

    public void setForbidden_rect_info(int[] forbidden_rect_info) {
        this.forbidden_rect_info = forbidden_rect_info;
    }

    public int getReported_fan_status() {
        return reported_fan_status;
    }

    public void setReported_fan_status(int reported_fan_status) {
        this.reported_fan_status = reported_fan_status;
    }

    /**
     * Returns map_data, not MapData; getMapData returns the other field.
     */
    public String getMap_data() {
        return map_data;
    }

    public void setMap_data(String map_data) {
        this.map_data = map_data;
    }

    public int getFull_map_version() {
        return full_map_version;
    }

    public void setFull_map_version(int full_map_version) {
        this.full_map_version = full_map_version;
    }

    public int[] getUl_pos() {
        return ul_pos;
    }

    public void setUl_pos(int[] ul_pos) {
        this.ul_pos = ul_pos;
    }

    public int[] getDr_pos() {
        return dr_pos;
    }

    public void setDr_pos(int[] dr_pos) {
        this.dr_pos = dr_pos;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    /**
     * Returns MapData, a different field from map_data.
     */
    public String getMapData() {
        return MapData;
    }

    public void setMapData(String mapData) {
        MapData = mapData;
    }

    public int getMapWidth() {
        return MapWidth;
    }

    public void setMapWidth(int mapWidth) {
        MapWidth = mapWidth;
    }

    public int getMapHigh() {
        return MapHigh;
    }

    public void setMapHigh(int mapHigh) {
        MapHigh = mapHigh;
    }

    public String getClearHistoryPoints() {
        return ClearHistoryPoints;
    }

    public void setClearHistoryPoints(String clearHistoryPoints) {
        ClearHistoryPoints = clearHistoryPoints;
    }

    public int getRobotTheta() {
        return RobotTheta;
    }

    public void setRobotTheta(int robotTheta) {
        RobotTheta = robotTheta;
    }

    public int getMapSiz() {
        return MapSiz;
    }

    public void setMapSiz(int mapSiz) {
        MapSiz = mapSiz;
    }

    public double getMapResolution() {
        return MapResolution;
    }

    public void setMapResolution(double mapResolution) {
        MapResolution = mapResolution;
    }

    /**
     * Returns the stored list itself. It is null on a default-constructed object until set, but an
     * empty or filled ArrayList after unparcelling.
     */
    public List<Integer> getChargerPoint() {
        return ChargerPoint;
    }

    /**
     * Stores the caller's list by reference; a null list is accepted and comes back from a round
     * trip as an empty list.
     */
    public void setChargerPoint(List<Integer> chargerPoint) {
        ChargerPoint = chargerPoint;
    }

    /**
     * Returns the live list, so adding to it changes what toString prints and what writeToParcel
     * sends.
     */
    public List<Double> getRobotPointX() {
        return RobotPointX;
    }

    public void setRobotPointX(List<Double> robotPointX) {
        RobotPointX = robotPointX;
    }

    public List<Double> getRobotPointY() {
        return RobotPointY;
    }

    public void setRobotPointY(List<Double> robotPointY) {
        RobotPointY = robotPointY;
    }

    public List<Integer> getMapOrigin() {
        return MapOrigin;
    }

    public void setMapOrigin(List<Integer> mapOrigin) {
        MapOrigin = mapOrigin;
    }

    public boolean isMap_research_completed() {
        return map_research_completed;
    }

    public void setMap_research_completed(boolean map_research_completed) {
        this.map_research_completed = map_research_completed;
    }

    public String getSoltavan_software_version() {
        return soltavan_software_version;
    }

    public void setSoltavan_software_version(String soltavan_software_version) {
        this.soltavan_software_version = soltavan_software_version;
    }

    public String getVendor_software_version() {
        return vendor_software_version;
    }

    public void setVendor_software_version(String vendor_software_version) {
        this.vendor_software_version = vendor_software_version;
    }

    public String getVendor_firmware_version() {
        return vendor_firmware_version;
    }

    public void setVendor_firmware_version(String vendor_firmware_version) {
        this.vendor_firmware_version = vendor_firmware_version;
    }

    public String getVendor_system_version() {
        return vendor_system_version;
    }

    public void setVendor_system_version(String vendor_system_version) {
        this.vendor_system_version = vendor_system_version;
    }

    public String getVendor780_software_version() {
        return vendor780_software_version;
    }

    public void setVendor780_software_version(String vendor780_software_version) {
        this.vendor780_software_version = vendor780_software_version;
    }

    public int getCurrent_status_percentage() {
        return current_status_percentage;
    }

    public void setCurrent_status_percentage(int current_status_percentage) {
        this.current_status_percentage = current_status_percentage;
    }

    public String getWorking_status_str() {
        return working_status_str;
    }

    public void setWorking_status_str(String working_status_str) {
        this.working_status_str = working_status_str;
    }

    public boolean isOver_ridge() {
        return over_ridge;
    }

    public void setOver_ridge(boolean over_ridge) {
        this.over_ridge = over_ridge;
    }

    public String getTutk_uid() {
        return tutk_uid;
    }

    public void setTutk_uid(String tutk_uid) {
        this.tutk_uid = tutk_uid;
    }

    public String getTutk_secret() {
        return tutk_secret;
    }

    public void setTutk_secret(String tutk_secret) {
        this.tutk_secret = tutk_secret;
    }

    public boolean isContinue_clean() {
        return continue_clean;
    }

    public void setContinue_clean(boolean continue_clean) {
        this.continue_clean = continue_clean;
    }

    public boolean isDrawTrack() {
        return DrawTrack;
    }

    public void setDrawTrack(boolean drawTrack) {
        DrawTrack = drawTrack;
    }

    /**
     * Same null-versus-empty behaviour as getChargerPoint: null on a default-constructed object
     * before any set, a list after unparcelling.
     */
    public List<Integer> getRobotPoint() {
        return RobotPoint;
    }

    public void setRobotPoint(List<Integer> robotPoint) {
        RobotPoint = robotPoint;
    }

    /**
     * Returns the stored float array itself, which may be null; no copy is made.
     */
    public float[] getLaser_goto_path_x() {
        return laser_goto_path_x;
    }

    public void setLaser_goto_path_x(float[] laser_goto_path_x) {
        this.laser_goto_path_x = laser_goto_path_x;
    }

    public float[] getLaser_goto_path_y() {
        return laser_goto_path_y;
    }

    public void setLaser_goto_path_y(float[] laser_goto_path_y) {
        this.laser_goto_path_y = laser_goto_path_y;
    }

    public float[] getLaser_wall_line_x() {
        return laser_wall_line_x;
    }

    public void setLaser_wall_line_x(float[] laser_wall_line_x) {
        this.laser_wall_line_x = laser_wall_line_x;
    }

    public float[] getLaser_wall_line_y() {
        return laser_wall_line_y;
    }

    public void setLaser_wall_line_y(float[] laser_wall_line_y) {
        this.laser_wall_line_y = laser_wall_line_y;
    }

    public float[] getForbidden_zone_x() {
        return forbidden_zone_x;
    }

    public void setForbidden_zone_x(float[] forbidden_zone_x) {
        this.forbidden_zone_x = forbidden_zone_x;
    }

    public float[] getForbidden_zone_y() {
        return forbidden_zone_y;
    }

    public void setForbidden_zone_y(float[] forbidden_zone_y) {
        this.forbidden_zone_y = forbidden_zone_y;
    }

    /**
     * getPlanning_rect_y and getPlanning_rect_x return different arrays of the same type, so
     * mixing them up compiles and only shows as wrong values at run time.
     */
    public float[] getPlanning_rect_y() {
        return planning_rect_y;
    }

    public void setPlanning_rect_y(float[] planning_rect_y) {
        this.planning_rect_y = planning_rect_y;
    }

    public float[] getPlanning_rect_x() {
        return planning_rect_x;
    }

    public void setPlanning_rect_x(float[] planning_rect_x) {
        this.planning_rect_x = planning_rect_x;
    }

    public String getPointData() {
        return PointData;
    }

    public void setPointData(String pointData) {
        PointData = pointData;
    }

    /**
     * Independent of getFan_status and getReported_fan_status.
     */
    public int getFan_level() {
        return fan_level;
    }

    public void setFan_level(int fan_level) {
        this.fan_level = fan_level;
    }

    public String getRound_lamp() {
        return round_lamp;
    }

    public void setRound_lamp(String round_lamp) {
        this.round_lamp = round_lamp;
    }

    public String getSwing_switch() {
        return swing_switch;
    }

    public void setSwing_switch(String swing_switch) {
        this.swing_switch = swing_switch;
    }

    public int getFilter_left_percent() {
        return filter_left_percent;
    }

    public void setFilter_left_percent(int filter_left_percent) {
        this.filter_left_percent = filter_left_percent;
    }

    public String getReported_working_status_str() {
        return reported_working_status_str;
    }

    public void setReported_working_status_str(String reported_working_status_str) {
        this.reported_working_status_str = reported_working_status_str;
    }

    public String getDevice_2_app_proto_version() {
        return device_2_app_proto_version;
    }

    public void setDevice_2_app_proto_version(String device_2_app_proto_version) {
        this.device_2_app_proto_version = device_2_app_proto_version;
    }

    /**
     * A string returned as stored; no fixed set of values is enforced here.
     */
    public String getUndisturb_mode() {
        return undisturb_mode;
    }

    public void setUndisturb_mode(String undisturb_mode) {
        this.undisturb_mode = undisturb_mode;
    }

    /**
     * Returns the int as stored; nothing here compares it with the working status fields.
     */
    public int getDesiredState() {
        return desiredState;
    }

    public void setDesiredState(int desiredState) {
        this.desiredState = desiredState;
    }

    /**
     * Returns text; a caller needing a number must parse it and handle null or malformed input.
     */
    public String getRobotX() {
        return robotX;
    }

    public void setRobotX(String robotX) {
        this.robotX = robotX;
    }

    public String getRobotY() {
        return robotY;
    }

    public void setRobotY(String robotY) {
        this.robotY = robotY;
    }

    /**
     * Returns the stored count, not the size of any list or array in this object.
     */
    public int getPointNum() {
        return pointNum;
    }

    public void setPointNum(int pointNum) {
        this.pointNum = pointNum;
    }

    public int getCleanTime() {
        return cleanTime;
    }

    /**
     * Stores any int, negatives included.
     */
    public void setCleanTime(int cleanTime) {
        this.cleanTime = cleanTime;
    }

    @Override
    public String toString() {
        // Builds one long line for logging by appending the fields roughly in parcel order. It
        // only reads state and does not change the object.
        final StringBuilder sb = new StringBuilder("AwsRobotStatus{");
        // String fields are wrapped in single quotes. A null value is appended as the text null,
        // so a null robotType prints as robotType='null', which looks the same as the string
        // "null".
        sb.append("robotType='").append(robotType).append('\'');
        // Primitive fields print without quotes, for example isOnline=true or battery_level=80.
        sb.append(", isOnline=").append(isOnline);
        sb.append(", isAdmin=").append(isAdmin);
        sb.append(", thing_Name='").append(thing_Name).append('\'');
        sb.append(", thing_nick_name='").append(thing_nick_name).append('\'');
        sb.append(", sub_type='").append(sub_type).append('\'');
        sb.append(", firmware_version='").append(firmware_version).append('\'');
        sb.append(", working_status=").append(working_status);
        sb.append(", battery_level=").append(battery_level);
        sb.append(", fan_status=").append(fan_status);
        sb.append(", error_info=").append(error_info);
        sb.append(", lamp_status='").append(lamp_status).append('\'');
        sb.append(", red_value=").append(red_value);
        sb.append(", green_value=").append(green_value);
        sb.append(", blue_value=").append(blue_value);
        sb.append(", white_value=").append(white_value);
        sb.append(", working_mode='").append(working_mode).append('\'');
        sb.append(", color_saturation=").append(color_saturation);
        sb.append(", white_value_new=").append(white_value_new);
        sb.append(", hasTabWaterTank=").append(hasTabWaterTank);
        sb.append(", sock1_status='").append(sock1_status).append('\'');
        sb.append(", sock2_status='").append(sock2_status).append('\'');
        sb.append(", sock3_status='").append(sock3_status).append('\'');
        sb.append(", temper_status='").append(temper_status).append('\'');
        sb.append(", set_tem=").append(set_tem);
        sb.append(", air_tem=").append(air_tem);
        sb.append(", control_mode='").append(control_mode).append('\'');
        sb.append(", safe_lock='").append(safe_lock).append('\'');
        sb.append(", floor_tem=").append(floor_tem);
        sb.append(", workmode='").append(workmode).append('\'');
        sb.append(", freeze_protect='").append(freeze_protect).append('\'');
        sb.append(", outer_sen_top=").append(outer_sen_top);
        sb.append(", inter_sen_cal=").append(inter_sen_cal);
        sb.append(", outer_sen_cal=").append(outer_sen_cal);
        sb.append(", bgl='").append(bgl).append('\'');
        sb.append(", poweron_state='").append(poweron_state).append('\'');
        sb.append(", formType=").append(formType);
        sb.append(", total_use_W_h=").append(total_use_W_h);
        sb.append(", total_save_W_h=").append(total_save_W_h);
        sb.append(", today_use_W_h=").append(today_use_W_h);
        sb.append(", today_save_W_h=").append(today_save_W_h);
        sb.append(", voltage_V=").append(voltage_V);
        sb.append(", current_mA=").append(current_mA);
        sb.append(", power_W=").append(power_W);
        sb.append(", energy_info='").append(energy_info).append('\'');
        sb.append(", extend_function_flag=").append(extend_function_flag);
        sb.append(", channel_1_working_status='").append(channel_1_working_status).append('\'');
        sb.append(", channel_2_working_status='").append(channel_2_working_status).append('\'');
        sb.append(", channel_3_working_status='").append(channel_3_working_status).append('\'');
        sb.append(", channel_4_working_status='").append(channel_4_working_status).append('\'');
        sb.append(", channel_usb_working_status='").append(channel_usb_working_status).append('\'');
        sb.append(", reported_working_status=").append(reported_working_status);
        sb.append(", reported_lamp_status='").append(reported_lamp_status).append('\'');
        sb.append(", reported_red_value=").append(reported_red_value);
        sb.append(", reported_green_value=").append(reported_green_value);
        sb.append(", reported_blue_value=").append(reported_blue_value);
        sb.append(", reported_white_value=").append(reported_white_value);
        sb.append(", reported_working_mode='").append(reported_working_mode).append('\'');
        sb.append(", reported_color_saturation=").append(reported_color_saturation);
        sb.append(", reported_white_value_new=").append(reported_white_value_new);
        // Arrays go through Arrays.toString, which prints [1, 2] for an array holding 1 and 2 and
        // null for a null array, instead of the array's identity hash.
        sb.append(", virtual_line_info=").append(Arrays.toString(virtual_line_info));
        sb.append(", virtual_rect_info=").append(Arrays.toString(virtual_rect_info));
        sb.append(", clean_area=").append(clean_area);
        sb.append(", reported_sock1_status='").append(reported_sock1_status).append('\'');
        sb.append(", reported_sock2_status='").append(reported_sock2_status).append('\'');
        sb.append(", reported_sock3_status='").append(reported_sock3_status).append('\'');
        sb.append(", reported_set_tem=").append(reported_set_tem);
        sb.append(", reported_temper_status='").append(reported_temper_status).append('\'');
        sb.append(", reported_control_mode='").append(reported_control_mode).append('\'');
        sb.append(", reported_safe_lock='").append(reported_safe_lock).append('\'');
        sb.append(", reported_workmode='").append(reported_workmode).append('\'');
        sb.append(", reported_channel_1_working_status='").append(reported_channel_1_working_status).append('\'');
        sb.append(", reported_channel_2_working_status='").append(reported_channel_2_working_status).append('\'');
        sb.append(", reported_channel_3_working_status='").append(reported_channel_3_working_status).append('\'');
        sb.append(", reported_channel_4_working_status='").append(reported_channel_4_working_status).append('\'');
        sb.append(", reported_channel_usb_working_status='").append(reported_channel_usb_working_status).append('\'');
        sb.append(", water_level='").append(water_level).append('\'');
        sb.append(", voice_switch='").append(voice_switch).append('\'');
        sb.append(", water_level_tab='").append(water_level_tab).append('\'');
        sb.append(", reported_water_level='").append(reported_water_level).append('\'');
        sb.append(", reported_voice_switch='").append(reported_voice_switch).append('\'');
        sb.append(", reported_water_level_tab='").append(reported_water_level_tab).append('\'');
        sb.append(", wall_line_x='").append(wall_line_x).append('\'');
        sb.append(", wall_line_y='").append(wall_line_y).append('\'');
        sb.append(", wall_rect_x='").append(wall_rect_x).append('\'');
        sb.append(", wall_rect_y='").append(wall_rect_y).append('\'');
        sb.append(", goto_path_x='").append(goto_path_x).append('\'');
        sb.append(", goto_path_y='").append(goto_path_y).append('\'');
        sb.append(", wall_line_point_num=").append(wall_line_point_num);
        sb.append(", wall_rect_point_num=").append(wall_rect_point_num);
        sb.append(", goto_point=").append(Arrays.toString(goto_point));
        sb.append(", charger_point=").append(Arrays.toString(charger_point));
        // protoInfo is printed through its own toString, or as null when absent.
        sb.append(", protoInfo=").append(protoInfo);
        sb.append(", tem_cal=").append(tem_cal);
        sb.append(", sleep_mode='").append(sleep_mode).append('\'');
        sb.append(", obstacle_x=").append(Arrays.toString(obstacle_x));
        sb.append(", obstacle_y=").append(Arrays.toString(obstacle_y));
        sb.append(", voicepack_id='").append(voicepack_id).append('\'');
        sb.append(", version_info='").append(version_info).append('\'');
        sb.append(", save_map='").append(save_map).append('\'');
        sb.append(", hardware_platform='").append(hardware_platform).append('\'');
        sb.append(", uv_lamp='").append(uv_lamp).append('\'');
        sb.append(", forbidden_rect_info=").append(Arrays.toString(forbidden_rect_info));
        sb.append(", reported_fan_status=").append(reported_fan_status);
        sb.append(", map_data='").append(map_data).append('\'');
        sb.append(", full_map_version=").append(full_map_version);
        sb.append(", ul_pos=").append(Arrays.toString(ul_pos));
        sb.append(", dr_pos=").append(Arrays.toString(dr_pos));
        sb.append(", volume=").append(volume);
        sb.append(", MapData='").append(MapData).append('\'');
        sb.append(", MapWidth=").append(MapWidth);
        sb.append(", MapHigh=").append(MapHigh);
        sb.append(", ClearHistoryPoints='").append(ClearHistoryPoints).append('\'');
        sb.append(", RobotTheta=").append(RobotTheta);
        sb.append(", MapSiz=").append(MapSiz);
        sb.append(", MapResolution=").append(MapResolution);
        // Lists print through their own toString, for example [3, 4]; a null list prints as null.
        sb.append(", ChargerPoint=").append(ChargerPoint);
        sb.append(", RobotPointX=").append(RobotPointX);
        sb.append(", RobotPointY=").append(RobotPointY);
        sb.append(", MapOrigin=").append(MapOrigin);
        sb.append(", map_research_completed=").append(map_research_completed);
        sb.append(", soltavan_software_version='").append(soltavan_software_version).append('\'');
        sb.append(", vendor_software_version='").append(vendor_software_version).append('\'');
        sb.append(", vendor_firmware_version='").append(vendor_firmware_version).append('\'');
        sb.append(", vendor_system_version='").append(vendor_system_version).append('\'');
        sb.append(", vendor780_software_version='").append(vendor780_software_version).append('\'');
        sb.append(", current_status_percentage=").append(current_status_percentage);
        sb.append(", working_status_str='").append(working_status_str).append('\'');
        sb.append(", over_ridge=").append(over_ridge);
        sb.append(", tutk_uid='").append(tutk_uid).append('\'');
        sb.append(", tutk_secret='").append(tutk_secret).append('\'');
        sb.append(", continue_clean=").append(continue_clean);
        sb.append(", DrawTrack=").append(DrawTrack);
        sb.append(", RobotPoint=").append(RobotPoint);
        sb.append(", laser_goto_path_x=").append(Arrays.toString(laser_goto_path_x));
        sb.append(", laser_goto_path_y=").append(Arrays.toString(laser_goto_path_y));
        sb.append(", laser_wall_line_x=").append(Arrays.toString(laser_wall_line_x));
        sb.append(", laser_wall_line_y=").append(Arrays.toString(laser_wall_line_y));
        sb.append(", forbidden_zone_x=").append(Arrays.toString(forbidden_zone_x));
        sb.append(", forbidden_zone_y=").append(Arrays.toString(forbidden_zone_y));
        sb.append(", planning_rect_y=").append(Arrays.toString(planning_rect_y));
        sb.append(", planning_rect_x=").append(Arrays.toString(planning_rect_x));
        sb.append(", PointData='").append(PointData).append('\'');
        sb.append(", fan_level=").append(fan_level);
        sb.append(", round_lamp='").append(round_lamp).append('\'');
        sb.append(", swing_switch='").append(swing_switch).append('\'');
        sb.append(", filter_left_percent=").append(filter_left_percent);
        sb.append(", reported_working_status_str='").append(reported_working_status_str).append('\'');
        sb.append(", device_2_app_proto_version='").append(device_2_app_proto_version).append('\'');
        sb.append(", undisturb_mode='").append(undisturb_mode).append('\'');
        sb.append(", desiredState=").append(desiredState);
        sb.append(", robotX='").append(robotX).append('\'');
        sb.append(", robotY='").append(robotY).append('\'');
        sb.append(", pointNum=").append(pointNum);
        sb.append(", cleanTime=").append(cleanTime);
        // The closing brace ends the record. Every element before it starts with a comma and a
        // space, so the output reads as a list of name=value pairs.
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no file descriptors or other special
        // objects needing extra handling.
        return 0;
    }

    /**
     * Writes every field in a fixed sequence that the Parcel constructor reads back one for one.
     * The sequence is the parcel format and is not self-describing. A field added on only one
     * side, or two same-typed fields written in swapped positions, corrupts the reading side
     * without any error here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(robotType);
        // Each boolean becomes a byte, 1 for true and 0 for false, which the constructor turns
        // back into true for any non-zero value.
        dest.writeByte((byte) (isOnline ? 1 : 0));
        dest.writeByte((byte) (isAdmin ? 1 : 0));
        dest.writeString(thing_Name);
        dest.writeString(thing_nick_name);
        dest.writeString(sub_type);
        dest.writeString(firmware_version);
        dest.writeInt(working_status);
        dest.writeInt(battery_level);
        dest.writeInt(fan_status);
        dest.writeInt(error_info);
        dest.writeString(lamp_status);
        dest.writeInt(red_value);
        dest.writeInt(green_value);
        dest.writeInt(blue_value);
        dest.writeInt(white_value);
        dest.writeString(working_mode);
        dest.writeInt(color_saturation);
        dest.writeInt(white_value_new);
        dest.writeByte((byte) (hasTabWaterTank ? 1 : 0));
        dest.writeString(sock1_status);
        dest.writeString(sock2_status);
        dest.writeString(sock3_status);
        dest.writeString(temper_status);
        dest.writeDouble(set_tem);
        dest.writeDouble(air_tem);
        dest.writeString(control_mode);
        dest.writeString(safe_lock);
        dest.writeDouble(floor_tem);
        dest.writeString(workmode);
        dest.writeString(freeze_protect);
        dest.writeDouble(outer_sen_top);
        dest.writeDouble(inter_sen_cal);
        dest.writeDouble(outer_sen_cal);
        dest.writeString(bgl);
        dest.writeString(poweron_state);
        dest.writeInt(formType);
        dest.writeInt(total_use_W_h);
        dest.writeInt(total_save_W_h);
        dest.writeInt(today_use_W_h);
        dest.writeInt(today_save_W_h);
        dest.writeInt(voltage_V);
        dest.writeInt(current_mA);
        dest.writeInt(power_W);
        dest.writeString(energy_info);
        dest.writeInt(extend_function_flag);
        dest.writeString(channel_1_working_status);
        dest.writeString(channel_2_working_status);
        dest.writeString(channel_3_working_status);
        dest.writeString(channel_4_working_status);
        dest.writeString(channel_usb_working_status);
        dest.writeInt(reported_working_status);
        dest.writeString(reported_lamp_status);
        dest.writeInt(reported_red_value);
        dest.writeInt(reported_green_value);
        dest.writeInt(reported_blue_value);
        dest.writeInt(reported_white_value);
        dest.writeString(reported_working_mode);
        dest.writeInt(reported_color_saturation);
        dest.writeInt(reported_white_value_new);
        // writeIntArray stores the length followed by the elements. A null array is written as a
        // negative length, so it is restored as null rather than as an empty array.
        dest.writeIntArray(virtual_line_info);
        dest.writeIntArray(virtual_rect_info);
        dest.writeDouble(clean_area);
        dest.writeString(reported_sock1_status);
        dest.writeString(reported_sock2_status);
        dest.writeString(reported_sock3_status);
        dest.writeDouble(reported_set_tem);
        dest.writeString(reported_temper_status);
        dest.writeString(reported_control_mode);
        dest.writeString(reported_safe_lock);
        dest.writeString(reported_workmode);
        dest.writeString(reported_channel_1_working_status);
        dest.writeString(reported_channel_2_working_status);
        dest.writeString(reported_channel_3_working_status);
        dest.writeString(reported_channel_4_working_status);
        dest.writeString(reported_channel_usb_working_status);
        dest.writeString(water_level);
        dest.writeString(voice_switch);
        dest.writeString(water_level_tab);
        dest.writeString(reported_water_level);
        dest.writeString(reported_voice_switch);
        dest.writeString(reported_water_level_tab);
        dest.writeString(wall_line_x);
        dest.writeString(wall_line_y);
        dest.writeString(wall_rect_x);
        dest.writeString(wall_rect_y);
        dest.writeString(goto_path_x);
        dest.writeString(goto_path_y);

        dest.writeInt(wall_line_point_num);
        dest.writeInt(wall_rect_point_num);
        // Float arrays follow the same length-then-elements layout, and null is kept as null.
        dest.writeFloatArray(goto_point);
        dest.writeFloatArray(charger_point);
        // writeParcelable writes protoInfo's class name and then its contents, passing the same
        // flags along. A null value is written as a null name, which the constructor reads back as
        // null.
        dest.writeParcelable(protoInfo, flags);

        dest.writeDouble(tem_cal);
        dest.writeString(sleep_mode);
        dest.writeIntArray(obstacle_x);
        dest.writeIntArray(obstacle_y);
        dest.writeString(voicepack_id);
        dest.writeString(version_info);
        dest.writeString(save_map);
        dest.writeString(hardware_platform);
        dest.writeString(uv_lamp);
        dest.writeIntArray(forbidden_rect_info);
        dest.writeInt(reported_fan_status);
        dest.writeString(map_data);
        dest.writeInt(full_map_version);
        dest.writeIntArray(ul_pos);
        dest.writeIntArray(dr_pos);

        dest.writeInt(volume);
        dest.writeString(MapData);
        dest.writeInt(MapWidth);
        dest.writeInt(MapHigh);
        dest.writeString(ClearHistoryPoints);
        dest.writeInt(RobotTheta);
        dest.writeInt(MapSiz);
        dest.writeDouble(MapResolution);
        // writeList writes a count and then each element with a type tag, and a null list is
        // written as a negative count. On reading, the constructor supplies a new ArrayList to
        // fill.
        dest.writeList(ChargerPoint);
        dest.writeList(RobotPointX);
        dest.writeList(RobotPointY);
        dest.writeList(MapOrigin);
        // Written as a byte right after MapOrigin, matching the readByte in the constructor.
        dest.writeByte((byte) (map_research_completed ? 1 : 0));
        dest.writeString(soltavan_software_version);

        dest.writeString(vendor_software_version);
        dest.writeString(vendor_firmware_version);
        dest.writeString(vendor_system_version);
        dest.writeString(vendor780_software_version);

        dest.writeInt(current_status_percentage);

        dest.writeString(working_status_str);



        dest.writeByte((byte) (over_ridge ? 1 : 0));
        dest.writeString(tutk_uid);
        dest.writeString(tutk_secret);
        dest.writeByte((byte) (continue_clean ? 1 : 0));
        dest.writeByte((byte) (DrawTrack ? 1 : 0));
        // Written after the DrawTrack byte and read back into a new ArrayList.
        dest.writeList(RobotPoint);
        dest.writeFloatArray(laser_goto_path_x);
        dest.writeFloatArray(laser_goto_path_y);
        dest.writeFloatArray(laser_wall_line_x);
        dest.writeFloatArray(laser_wall_line_y);

        dest.writeFloatArray(forbidden_zone_x);
        dest.writeFloatArray(forbidden_zone_y);
        // y before x, matching the constructor, as for the planning_rect fields.
        dest.writeFloatArray(planning_rect_y);
        dest.writeFloatArray(planning_rect_x);
        dest.writeString(PointData);
        dest.writeInt(fan_level);
        dest.writeString(round_lamp);
        dest.writeString(swing_switch);
        dest.writeInt(filter_left_percent);
        dest.writeString(reported_working_status_str);
        dest.writeString(device_2_app_proto_version);
        dest.writeString(undisturb_mode);
        dest.writeInt(desiredState);
        dest.writeString(robotX);
        dest.writeString(robotY);
        dest.writeInt(pointNum);
        // The final write. New fields go after this line and after the matching read at the end of
        // the constructor.
        dest.writeInt(cleanTime);
    }
}
