package app.res;

// Resource identifier constants for animations, arrays, view attributes, booleans and colours.
public final class AppResources {
    /**
     * The private constructor keeps this holder from being instantiated. All members are static,
     * so nothing is lost. Every field is a compile-time constant, so the Java compiler copies its
     * value into each class that reads it. Changing a number here has no effect on those classes
     * until they are recompiled too.
     */
    private AppResources() {
    }

    /**
     * Every Anim value sits just above 2130771968 (0x7F010000), which is the base of this block.
     * For example, alpha_enter = 2130771980 = 0x7F01000C, so its low 16 bits are 12. The blocks of
     * the nested classes must not overlap, or two names would share one identifier.
     */
    public static final class Anim {

        /**
         * Values rise from top to bottom in listing order. A new entry placed between existing
         * ones needs a number between its neighbours, and that number must not already be used
         * anywhere in this file.
         */
        public static final int alpha_enter = 2130771980;
        public static final int alpha_finger_anim = 2130771981;
        public static final int alpha_in = 2130771982;
        public static final int alpha_in_video = 2130771983;
        public static final int alpha_out = 2130771984;
        public static final int alpha_out_video = 2130771985;
        public static final int anim_no = 2130771986;
        /**
         * The numbers are not contiguous: anim_no ends at offset 18 and clockwise_rotation jumps
         * to offset 31. Never derive an identifier by counting positions or adding to another
         * constant.
         */
        public static final int clockwise_rotation = 2130771999;
        public static final int close_enter = 2130772000;
        public static final int close_exit = 2130772001;
        public static final int cycle_7 = 2130772002;
        public static final int in_popupwindow_scale = 2130772007;
        public static final int open_enter = 2130772008;
        public static final int open_enter_bt = 2130772009;
        public static final int open_exit = 2130772010;
        public static final int open_exit_tb = 2130772011;
        public static final int out_popupwindow_scale = 2130772012;
        public static final int push_bottom_in = 2130772013;
        public static final int push_bottom_out = 2130772014;
        public static final int robot_click_pop_bottom_in = 2130772015;
        public static final int robot_click_pop_bottom_out = 2130772016;
        public static final int robot_movement = 2130772017;
        public static final int rotate_and_scale = 2130772018;
        public static final int shake = 2130772019;
        public static final int slide_bottom = 2130772020;
        public static final int slide_in_bottom = 2130772021;
        public static final int slide_in_right = 2130772022;
        public static final int slide_no = 2130772023;
        public static final int slide_out_bottom = 2130772024;
        public static final int slide_out_right = 2130772025;
        public static final int slide_top = 2130772026;
        public static final int trans_view_anim = 2130772027;

        /**
         * The private constructor blocks instances, as in the outer class.
         */
        private Anim() {
        }
    }

    /**
     * Layout starts exactly at 2130903040 (0x7F030000). bespokeAdd_AMPM has offset 0 and
     * weather_text has offset 8, so this block is dense only as far as it is listed.
     */
    public static final class Layout {
        private Layout() {
        }

        /**
         * Names here mix camel case, underscores and capitals as they are. Code refers to them by
         * exact spelling, so renaming one breaks every caller.
         */
        public static final int bespokeAdd_AMPM = 2130903040;
        public static final int bespokeAdd_day = 2130903041;
        public static final int bespoke_show_day = 2130903042;
        public static final int socket_time5 = 2130903043;
        public static final int socket_times = 2130903044;
        public static final int socket_times2 = 2130903045;
        public static final int socket_times3 = 2130903046;
        public static final int socket_times4 = 2130903047;
        public static final int weather_text = 2130903048;
    }

    /**
     * Attr begins at 2130968576 (0x7F040000), one 65536-wide step above Layout. Its entries run up
     * to withReflection at offset 911.
     */
    public static final class Attr {
        /**
         * Names starting with an upper-case letter come first in the list, and their values are
         * the lowest in Attr.
         */
        public static final int WaterView_max = 2130968576;
        public static final int WaterView_min = 2130968577;
        public static final int actionDistance = 2130968590;
        public static final int adapterViewBackground = 2130968616;
        public static final int autoTurningTime = 2130968638;
        public static final int auto_play = 2130968639;
        public static final int backText = 2130968640;
        public static final int battery_left = 2130968650;
        public static final int bg_close = 2130968657;
        public static final int bg_line = 2130968658;
        public static final int bg_off = 2130968659;
        public static final int bg_on = 2130968660;
        public static final int bg_open = 2130968661;
        public static final int btn_bg = 2130968681;
        public static final int btn_line = 2130968682;
        public static final int btn_style = 2130968683;
        public static final int canBack = 2130968699;
        public static final int canLoop = 2130968700;
        public static final int centered = 2130968708;
        public static final int change_color = 2130968710;
        public static final int chargeResId = 2130968711;
        public static final int checked = 2130968713;
        public static final int circleBgColor = 2130968737;
        public static final int circleProgressColor = 2130968739;
        /**
         * circle_Radius and circle_radius are two separate constants with different values,
         * because Java names are case-sensitive. Merging or renaming either one changes which
         * identifier callers get.
         */
        public static final int circle_Radius = 2130968741;
        public static final int circle_radius = 2130968742;
        public static final int color_bar = 2130968769;
        public static final int color_bg = 2130968770;
        public static final int color_normal = 2130968771;
        public static final int color_off = 2130968772;
        public static final int color_on = 2130968773;
        public static final int crv_checked = 2130968804;
        public static final int crv_line_checked = 2130968805;
        public static final int crv_line_normal = 2130968806;
        public static final int crv_rect_bg = 2130968807;
        public static final int enabled_color = 2130968857;
        public static final int fillColor = 2130968882;
        public static final int goToTrackColor = 2130968926;
        public static final int grl_color0 = 2130968928;
        public static final int grl_color1 = 2130968929;
        public static final int grl_type = 2130968930;
        public static final int headerBackground = 2130968931;
        public static final int headerTextColor = 2130968933;
        public static final int historicalMap = 2130968944;
        public static final int historyMapColor = 2130968945;
        public static final int iconResId = 2130968955;
        public static final int imageHeight = 2130968967;
        public static final int imageReflectionRatio = 2130968968;
        public static final int imageWidth = 2130968969;
        public static final int img0 = 2130968970;

        public static final int img1 = 2130968971;
        public static final int img_view_type = 2130968972;
        public static final int indicatorColor = 2130968974;
        public static final int indicatorEnable = 2130968975;
        /**
         * indicator_color and indicatorColor are distinct, as are stroke_color and strokeColor.
         * Treat each spelling as its own constant.
         */
        public static final int indicator_color = 2130968976;
        /**
         * The isb_ group forms one unbroken run of values, from 2130968981 to 2130969020. A new
         * isb_ entry cannot go inside that run without renumbering the entries after it.
         */
        public static final int isb_clear_default_padding = 2130968981;
        public static final int isb_indicator_color = 2130968982;
        public static final int isb_indicator_content_layout = 2130968983;
        public static final int isb_indicator_text_color = 2130968984;
        public static final int isb_indicator_text_size = 2130968985;
        public static final int isb_indicator_top_content_layout = 2130968986;
        public static final int isb_max = 2130968987;
        public static final int isb_min = 2130968988;
        public static final int isb_no_need_right_tick = 2130968989;
        public static final int isb_only_thumb_draggable = 2130968990;
        public static final int isb_progress = 2130968991;
        public static final int isb_progress_value_float = 2130968992;
        public static final int isb_r2l = 2130968993;
        public static final int isb_seek_smoothly = 2130968994;
        public static final int isb_show_indicator = 2130968995;
        public static final int isb_show_thumb_text = 2130968996;
        public static final int isb_show_tick_marks_type = 2130968997;
        public static final int isb_show_tick_texts = 2130968998;
        public static final int isb_thumb_adjust_auto = 2130968999;
        public static final int isb_thumb_color = 2130969000;
        public static final int isb_thumb_drawable = 2130969001;
        public static final int isb_thumb_size = 2130969002;
        public static final int isb_thumb_text_color = 2130969003;
        public static final int isb_tick_marks_color = 2130969004;
        public static final int isb_tick_marks_drawable = 2130969005;
        public static final int isb_tick_marks_ends_hide = 2130969006;
        public static final int isb_tick_marks_size = 2130969007;
        public static final int isb_tick_marks_swept_hide = 2130969008;
        public static final int isb_tick_rounded_corners = 2130969009;
        public static final int isb_tick_texts_array = 2130969010;
        public static final int isb_tick_texts_color = 2130969011;
        public static final int isb_tick_texts_size = 2130969012;
        public static final int isb_tick_texts_typeface = 2130969013;
        public static final int isb_ticks_count = 2130969014;
        public static final int isb_track_background_color = 2130969015;
        public static final int isb_track_background_size = 2130969016;
        public static final int isb_track_progress_color = 2130969017;
        public static final int isb_track_progress_size = 2130969018;
        public static final int isb_track_rounded_corners = 2130969019;
        public static final int isb_user_seekable = 2130969020;
        public static final int lineColor = 2130969107;
        public static final int lineCrossResId = 2130969108;
        public static final int locateColor = 2130969126;
        public static final int locateResId = 2130969127;
        public static final int locationAnim = 2130969128;
        public static final int mapColor = 2130969149;
        public static final int maxRotation = 2130969158;
        public static final int metaButtonBarButtonStyle = 2130969163;
        public static final int metaButtonBarStyle = 2130969164;
        public static final int mode = 2130969173;
        public static final int moreImg = 2130969177;
        public static final int moreText = 2130969178;
        public static final int newMapColor = 2130969195;
        public static final int normal_color = 2130969196;
        public static final int obstaclesColor = 2130969199;
        public static final int orientation = 2130969206;
        public static final int pageColor = 2130969213;
        public static final int pointColor = 2130969233;
        public static final int pressed_color = 2130969239;
        public static final int radius = 2130969256;
        public static final int radius_size = 2130969257;
        public static final int rectCrossResId = 2130969261;
        public static final int reflectionGap = 2130969263;
        public static final int robotColor = 2130969270;
        public static final int scaleDownGravity = 2130969276;
        public static final int selectedColor = 2130969287;
        public static final int snap = 2130969304;
        public static final int strokeColor = 2130969321;
        public static final int strokeWidth = 2130969322;
        public static final int stroke_color = 2130969323;
        public static final int text = 2130969365;

        public static final int textColor = 2130969388;
        public static final int titleColor = 2130969409;
        public static final int titleText = 2130969417;
        /**
         * The tl_indicator_ entries also run consecutively, from 2130969421 to 2130969431.
         */
        public static final int tl_indicator_anim_duration = 2130969421;
        public static final int tl_indicator_anim_enable = 2130969422;
        public static final int tl_indicator_bounce_enable = 2130969423;
        public static final int tl_indicator_corner_radius = 2130969424;
        public static final int tl_indicator_height = 2130969425;
        public static final int tl_indicator_margin_bottom = 2130969426;
        public static final int tl_indicator_margin_left = 2130969427;
        public static final int tl_indicator_margin_right = 2130969428;
        public static final int tl_indicator_margin_top = 2130969429;
        public static final int tl_indicator_res_id = 2130969430;
        public static final int tl_indicator_width = 2130969431;
        public static final int trackColor = 2130969442;
        public static final int unselectedAlpha = 2130969456;
        public static final int unselectedColor = 2130969457;
        public static final int unselectedSaturation = 2130969458;
        public static final int unselectedScale = 2130969459;

        public static final int vpiCirclePageIndicatorStyle = 2130969464;
        public static final int wallLineColor = 2130969466;
        public static final int wallRectColor = 2130969467;
        public static final int waterColor = 2130969471;
        public static final int withReflection = 2130969487;

        private Attr() {
        }
    }

    /**
     * Bool lives at 2131034112 (0x7F050000). Its two entries are at offsets 3 and 4, so offsets 0
     * to 2 are unused by anything listed here.
     */
    public static final class Bool {
        /**
         * The same default_circle_indicator_ prefix also appears in Color2, and Attr has plain
         * centered and snap. Separate nested classes keep these names apart, so callers must
         * qualify them, for example Bool.default_circle_indicator_centered.
         */
        public static final int default_circle_indicator_centered = 2131034115;
        public static final int default_circle_indicator_snap = 2131034116;

        private Bool() {
        }
    }

    /**
     * Color2 begins at 2131099648 (0x7F060000). Its first listed entry, air_bg_off, is 2131099675,
     * which is offset 27.
     */
    public static final class Color2 {

        public static final int air_bg_off = 2131099675;
        public static final int air_bg_on = 2131099676;
        public static final int black = 2131099684;
        public static final int black_10p = 2131099685;
        public static final int black_40p = 2131099686;
        public static final int black_666 = 2131099687;
        public static final int chat_bg = 2131099704;
        public static final int chat_blue = 2131099705;
        public static final int chat_btn_gray = 2131099706;
        public static final int chat_ed_line = 2131099707;
        public static final int colorAccent = 2131099708;
        public static final int colorEdgeEffect = 2131099709;
        public static final int colorMask = 2131099710;
        public static final int colorPrimary = 2131099711;
        public static final int colorPrimaryDark = 2131099712;

        public static final int colorPrimaryDarkTrans = 2131099713;

        public static final int colorPrimaryDarkWhite = 2131099714;
        public static final int colorPrimaryTrans = 2131099715;
        public static final int colorPrimaryWhite = 2131099716;
        /**
         * The color_ names embed hexadecimal-looking text, but the constant's value is only an
         * identifier in the 0x7F06 block. It is not that text read as a colour.
         */
        public static final int color_1E77CE = 2131099717;

        public static final int color_8CB9E7 = 2131099718;
        public static final int color_B3B5BD = 2131099719;
        public static final int color_C7CDCD = 2131099720;
        public static final int color_CFEFEF = 2131099721;
        public static final int color_FF1EB6B6 = 2131099722;
        public static final int color_FF848484 = 2131099723;
        public static final int color_FFEFF0F0 = 2131099724;
        public static final int color_FFF0FAF9 = 2131099725;

        public static final int config_txt_gray = 2131099737;
        public static final int def_btn_bg_black_pressed = 2131099738;
        public static final int def_btn_bg_def = 2131099739;
        public static final int def_btn_bg_enabled = 2131099740;
        public static final int def_btn_bg_enabled2 = 2131099741;
        public static final int def_btn_bg_enabled3 = 2131099742;
        public static final int def_btn_bg_pressed = 2131099743;
        public static final int def_btn_bg_white_pressed = 2131099744;
        public static final int def_btn_txt = 2131099745;
        public static final int def_btn_txt_enabled = 2131099746;
        public static final int def_dialog_bg_white = 2131099747;
        public static final int def_dialog_btn_txt = 2131099748;
        public static final int def_dialog_line = 2131099749;
        public static final int def_font_22 = 2131099750;
        public static final int def_font_9b = 2131099751;
        public static final int def_font_color = 2131099752;
        public static final int def_font_ff = 2131099753;
        public static final int def_layout_bg = 2131099754;
        public static final int def_layout_bg2 = 2131099755;

        public static final int def_layout_bg3 = 2131099756;

        public static final int def_txt_hint = 2131099757;
        public static final int def_view_line = 2131099758;
        /**
         * The three default_circle_indicator_ colours share their prefix with the Bool entries
         * above. They are still separate identifiers with unrelated values.
         */
        public static final int default_circle_indicator_fill_color = 2131099759;
        public static final int default_circle_indicator_page_color = 2131099760;
        public static final int default_circle_indicator_stroke_color = 2131099761;

        public static final int gray_57 = 2131099793;
        public static final int gray_color = 2131099794;
        public static final int gray_five_lamp = 2131099795;
        /**
         * isb_selector_ colours sit in Color2, while the isb_ attributes sit in Attr. Matching
         * prefixes say nothing about matching values.
         */
        public static final int isb_selector_tick_marks_color = 2131099798;
        public static final int isb_selector_tick_texts_color = 2131099799;
        public static final int item_bg_pressed = 2131099800;
        public static final int laser_txt_blue = 2131099801;
        public static final int login_txt_prompt = 2131099802;
        public static final int login_txt_verify = 2131099803;
        public static final int nav_font_normal = 2131099842;
        public static final int new_login_hint_color = 2131099843;
        public static final int new_login_text_color = 2131099844;
        public static final int news_bg_title = 2131099845;
        public static final int news_hand_bg = 2131099846;
        public static final int news_line_bg = 2131099847;
        public static final int news_time_bg = 2131099848;
        public static final int news_txt_title = 2131099849;
        public static final int panel_black = 2131099853;
        public static final int psnc_text_color = 2131099869;

        public static final int robot_click_bg = 2131099872;
        public static final int robot_movement_txt = 2131099873;
        public static final int robot_note_title_txt_color = 2131099874;

        public static final int select_btn_color = 2131099879;
        public static final int select_voice_btn_txt = 2131099880;
        /**
         * The selector_ names are only identifiers in this class. Nothing here says what kind of
         * resource each one refers to beyond its place in the Color2 block.
         */
        public static final int selector_app_update = 2131099881;
        public static final int selector_bespoke_del = 2131099882;
        public static final int selector_bespoke_time = 2131099883;
        public static final int selector_bespoke_update = 2131099884;
        public static final int selector_btn_txt = 2131099885;
        public static final int selector_btn_txt2 = 2131099886;
        public static final int selector_btn_txt_admin = 2131099887;
        public static final int selector_btn_txt_deploy_over = 2131099888;
        public static final int selector_btn_txt_wifi = 2131099889;
        public static final int selector_card = 2131099890;
        public static final int selector_code_txt = 2131099891;
        public static final int selector_deploy_cancel_txt = 2131099892;
        public static final int selector_gyro_btn = 2131099893;
        public static final int selector_item_txt = 2131099894;
        public static final int selector_lamp_txt = 2131099895;
        public static final int selector_news_hand = 2131099896;
        public static final int selector_sw_go_ctrl = 2131099897;
        public static final int selector_switch_compat = 2131099898;
        public static final int selector_text_black_color = 2131099899;
        public static final int selector_text_color = 2131099900;
        public static final int selector_text_gray_color = 2131099901;
        public static final int selector_text_tem = 2131099902;
        public static final int selector_title_btn = 2131099903;
        public static final int socket_bg_off = 2131099904;

        public static final int socket_bg_on = 2131099905;
        public static final int splash_btn_left_bg = 2131099906;
        public static final int state_bar = 2131099907;
        public static final int status_bar_gray = 2131099908;

        public static final int switch_green = 2131099909;

        public static final int t_text = 2131099916;
        public static final int temper_titl_color = 2131099917;
        public static final int text_blue1 = 2131099918;
        public static final int text_titl_color = 2131099919;
        public static final int thermostat_gray = 2131099920;
        public static final int thermostat_txt = 2131099921;
        public static final int thermostat_txt_bg = 2131099922;
        public static final int thermostat_txt_off = 2131099923;
        public static final int thermostat_txt_orange = 2131099924;
        public static final int title_txt_comm = 2131099925;
        public static final int title_txt_def = 2131099926;

        public static final int trans = 2131099929;
        public static final int trans50 = 2131099930;
        public static final int txt_gray = 2131099931;

        public static final int txt_offline = 2131099932;
        public static final int txt_online = 2131099933;
        public static final int txt_setting_gray = 2131099934;
        public static final int viewfinder_border = 2131099935;
        public static final int viewfinder_laser = 2131099936;
        public static final int viewfinder_mask = 2131099937;
        public static final int viewfinder_result = 2131099938;
        public static final int viewfinder_result_points = 2131099939;
        /**
         * white (2131099940) and white45 (2131099941) are adjacent offsets. Inserting a new colour
         * between them would need a value that is already taken.
         */
        public static final int white = 2131099940;
        public static final int white45 = 2131099941;

        /**
         * The private constructor keeps Color2 non-instantiable, like the other holders.
         */
        private Color2() {
        }
    }


}
