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

    /**
     * Every field is a static final int with a literal initializer, which makes it a constant
     * variable in Java. Code that reads one gets the number copied into its own class file at
     * compile time. Changing a value here does not reach already compiled callers until they are
     * rebuilt; until then they keep using the old number.
     */
    public static final class DimenIds {
        /**
         * The class name marks these values as identifiers. A number such as 2131165262 is not a
         * size, so adding to it or scaling it gives another identifier or none, never a larger
         * margin. Within each nested class all values are distinct. Keep them distinct: they are
         * constants and can serve as case labels in one switch, where a duplicate fails to
         * compile, and a lookup by number must lead back to a single name.
         */
        public static final int activity_horizontal_margin = 2131165262;
        public static final int activity_vertical_margin = 2131165263;
        public static final int audio_chat_contact_avatar_size = 2131165264;
        public static final int avatar_big_size = 2131165265;
        public static final int avatar_normal_size = 2131165266;
        public static final int avatar_padding_size = 2131165267;
        public static final int back_btn_size = 2131165268;
        public static final int boot_login_height = 2131165269;
        public static final int boot_pager_huiba_icon_margin_bottom = 2131165270;
        public static final int box_btn_height = 2131165271;
        public static final int box_btn_wide = 2131165272;
        public static final int box_direction_wh = 2131165273;
        public static final int box_keyboard = 2131165274;
        public static final int box_margin_top = 2131165275;
        /**
         * The ids are not a dense run. box_margin_top is 2131165275 and button_padding is
         * 2131165279. No field has 2131165276 or 2131165277, and 2131165278 is button_font_size
         * further down. A loop from the first value to the last will meet numbers that name
         * nothing in this class.
         */
        public static final int button_padding = 2131165279;
        public static final int dialog_height = 2131165375;
        public static final int dialog_width = 2131165376;
        public static final int hint_image_size = 2131165438;
        public static final int image_and_text_padding = 2131165452;
        public static final int item_padding = 2131165463;
        public static final int item_space = 2131165464;

        /**
         * This block does not continue the previous one in value order. button_font_size
         * (2131165278) is smaller than button_padding (2131165279) above it. In the shown entries,
         * value order follows the sorted order of the names, not source order, so code must not
         * assume that a later line has a larger id.
         */
        public static final int button_font_size = 2131165278;
        public static final int chat_btn_and_btn_padding = 2131165283;
        public static final int chat_control_btn_size = 2131165284;
        public static final int chat_control_btn_text_margin_bottom = 2131165285;
        public static final int chat_control_btn_text_size = 2131165286;
        public static final int chat_image_and_text_padding = 2131165287;
        public static final int chat_video_contact_text_margin_top = 2131165288;
        public static final int commonLogin_img_head = 2131165289;
        public static final int contact_avatar_normal_size = 2131165297;
        public static final int contact_avatar_padding_size = 2131165298;
        public static final int contact_list_control_btn_size = 2131165299;
        public static final int contact_list_name_size = 2131165300;
        public static final int contacts_head_width = 2131165301;
        public static final int contacts_item_btm_padding = 2131165302;
        public static final int contacts_item_top_padding = 2131165303;
        public static final int contacts_title_img_width = 2131165304;
        public static final int contacts_title_msg_width = 2131165305;
        public static final int contacts_txt_space = 2131165306;
        public static final int control_btn_size = 2131165307;
        public static final int convenientbanner_margin = 2131165308;
        public static final int def_btn_height = 2131165309;
        public static final int def_btn_marginLeft = 2131165310;
        public static final int def_btn_marginRight = 2131165311;
        public static final int def_btn_top_margin = 2131165312;
        public static final int def_draw_padding = 2131165313;
        public static final int def_edit_height = 2131165314;
        public static final int def_edit_paddingLeft = 2131165315;
        public static final int def_edit_paddingRight = 2131165316;
        public static final int def_item_height110 = 2131165317;
        public static final int def_item_height88 = 2131165318;
        public static final int def_item_padding = 2131165319;
        public static final int def_item_padding28 = 2131165320;
        public static final int def_item_padding32 = 2131165321;
        public static final int def_item_padding34 = 2131165322;
        public static final int def_line_view = 2131165323;
        public static final int def_line_view_margin = 2131165324;
        public static final int def_point = 2131165325;
        public static final int def_radius = 2131165326;
        public static final int def_txt_space12 = 2131165327;
        public static final int def_txt_space18 = 2131165328;
        public static final int default_circle_indicator_radius = 2131165329;
        public static final int default_circle_indicator_stroke_width = 2131165330;

        /**
         * Another jump: the previous block ends at 2131165330 and this one starts at 2131165379.
         * The 48 numbers in between are unassigned here.
         */
        public static final int doorHand_item_left_padding = 2131165379;
        /**
         * The digits in these names sort as text, not as numbers. dp10 (2131165380) comes before
         * dp5 (2131165388) because "1" sorts before "5", and dp28 (2131165387) sits just below
         * dp5. Do not derive one of these ids from the number in another's name.
         */
        public static final int dp10 = 2131165380;
        public static final int dp12 = 2131165381;
        public static final int dp14 = 2131165382;
        public static final int dp16 = 2131165383;
        public static final int dp18 = 2131165384;
        public static final int dp20 = 2131165385;
        public static final int dp24 = 2131165386;
        public static final int dp28 = 2131165387;
        public static final int dp5 = 2131165388;
        public static final int dp6 = 2131165389;
        public static final int dp8 = 2131165390;
        public static final int familyNote_padding_left = 2131165391;
        public static final int familyNote_title_padding_btm = 2131165392;
        public static final int first_btn_btm_margin = 2131165396;
        public static final int first_btn_left_margin = 2131165397;
        /**
         * From font12 to font60 every suffix has two digits, so text order and numeric order agree
         * and the ids rise with the suffix (font12 is 2131165398, font60 is 2131165412). That
         * would stop holding for a name with a one- or three-digit suffix, as the dp entries above
         * show.
         */
        public static final int font12 = 2131165398;
        public static final int font16 = 2131165399;
        public static final int font18 = 2131165400;
        public static final int font22 = 2131165401;
        public static final int font24 = 2131165402;
        public static final int font25 = 2131165403;
        public static final int font26 = 2131165404;
        public static final int font28 = 2131165405;
        public static final int font30 = 2131165406;
        public static final int font32 = 2131165407;
        public static final int font34 = 2131165408;
        public static final int font36 = 2131165409;
        public static final int font40 = 2131165410;
        public static final int font48 = 2131165411;
        public static final int font60 = 2131165412;
        public static final int forgetPwd_title_top_margin = 2131165413;
        public static final int hanger_ll_w = 2131165431;
        public static final int hanger_rl_h = 2131165432;
        public static final int history_name_and_text_padding = 2131165441;
        public static final int home_add_margin = 2131165442;
        public static final int home_cardView_elevation = 2131165443;
        public static final int home_cardView_margin = 2131165444;
        public static final int home_cardView_radio = 2131165445;
        public static final int ic_lanucher_image_height = 2131165446;
        public static final int ic_lanucher_image_width = 2131165447;
        public static final int ic_lanucher_margin_center_padding = 2131165448;
        public static final int ic_lanucher_name_height = 2131165449;
        public static final int ic_lanucher_name_width = 2131165450;
        public static final int icon_setting_size = 2131165451;
        public static final int infoDetail_head_margin_top = 2131165453;
        public static final int infoDetail_head_padding_left = 2131165454;
        public static final int infoDetail_head_padding_top = 2131165455;
        public static final int infoDetail_head_width = 2131165456;
        public static final int infoDetail_music_margin_top = 2131165457;
        public static final int infoDetail_txt_margin_top = 2131165458;
        public static final int infoDetail_video_margin_top = 2131165459;
        public static final int item_height_big = 2131165460;
        public static final int item_height_normal = 2131165461;
        public static final int item_height_small = 2131165462;

        public static final int list_item_space = 2131165468;
        public static final int login_cancel_btn_height = 2131165469;
        public static final int login_cancel_btn_margin_buttom = 2131165470;
        public static final int login_cancel_btn_width = 2131165471;
        public static final int login_forgot_or_remember_pwd_size = 2131165472;
        public static final int login_image_and_text_padding = 2131165473;
        public static final int login_remind_width = 2131165474;
        public static final int login_text_bnackgroud_height = 2131165475;
        public static final int login_text_view_maegin_top = 2131165476;
        public static final int login_title_btm_margin = 2131165477;
        public static final int login_title_top_margin = 2131165478;
        public static final int main_btm_height = 2131165479;
        public static final int message_btn_and_text_space = 2131165481;
        public static final int message_btn_height = 2131165482;
        public static final int message_btn_width = 2131165483;
        public static final int mine_head_width = 2131165486;
        public static final int mine_item_head_height = 2131165487;
        public static final int mine_item_left_padding = 2131165488;
        public static final int mine_item_right_padding = 2131165489;
        public static final int mine_item_top_margin = 2131165490;
        public static final int msg_center_prompt_padding = 2131165491;
        public static final int msg_center_prompt_size = 2131165492;
        public static final int newFamily_btn_padding_left = 2131165541;
        public static final int newFamily_btn_padding_top = 2131165542;
        public static final int newFamily_btn_width = 2131165543;
        public static final int newFamily_head_margin_top = 2131165544;
        public static final int newFamily_head_width = 2131165545;
        public static final int news_head_margin_left = 2131165546;
        public static final int news_head_margin_right = 2131165547;
        public static final int news_head_width = 2131165548;
        public static final int news_head_width_in = 2131165549;
        public static final int news_item_height = 2131165550;
        public static final int news_ppw_height = 2131165551;
        public static final int news_ppw_width = 2131165552;
        public static final int news_time_margin_left = 2131165553;
        public static final int news_title_height = 2131165554;
        public static final int news_title_padding_right = 2131165555;
        public static final int news_txt_margin_btm = 2131165556;
        public static final int phone_catalog_padding = 2131165572;
        public static final int phone_name_padding = 2131165573;
        public static final int phone_padding = 2131165574;
        public static final int pwdComplete_verify_width = 2131165581;
        public static final int relation_head_width = 2131165582;
        /**
         * The ordering compares character codes, and uppercase letters sort before '_'. That is
         * why robotInfoSet (2131165583) and the robotMove entries (2131165584 to 2131165597) come
         * before robot_back_btn_margin_right (2131165598).
         */
        public static final int robotInfoSet_item_margin_top = 2131165583;
        public static final int robotMove_txt_margin_txt = 2131165584;
        public static final int robotMove_view1_width = 2131165585;
        public static final int robotMove_view2_width = 2131165586;
        public static final int robotMove_view3_width = 2131165587;
        public static final int robotMove_view4_width = 2131165588;
        public static final int robotMove_view5_width = 2131165589;
        public static final int robotMove_view_margin2_h = 2131165590;
        public static final int robotMove_view_margin2_w = 2131165591;
        public static final int robotMove_view_margin3_h = 2131165592;
        public static final int robotMove_view_margin3_w = 2131165593;
        public static final int robotMove_view_margin4_h = 2131165594;
        public static final int robotMove_view_margin4_w = 2131165595;
        public static final int robotMove_view_margin5_h = 2131165596;
        public static final int robotMove_view_margin5_w = 2131165597;
        public static final int robot_back_btn_margin_right = 2131165598;
        public static final int robot_back_btn_margin_top = 2131165599;
        public static final int robot_clean_btn_margin_left = 2131165600;
        public static final int robot_control_back_btn_padding = 2131165601;
        public static final int robot_control_btn_frame_height = 2131165602;
        public static final int robot_control_btn_frame_padding = 2131165603;
        public static final int robot_control_btn_text_view_width = 2131165604;
        public static final int robot_control_press_key_size = 2131165605;
        public static final int robot_control_text_view = 2131165606;
        public static final int robot_dirction_btn_padding = 2131165607;
        public static final int robot_dirction_btn_size = 2131165608;
        public static final int robot_list_view_height = 2131165609;
        public static final int settings_icon_next_height = 2131165610;
        public static final int settings_icon_next_width = 2131165611;
        public static final int splash_ll_height = 2131165612;
        public static final int switch_btn_h = 2131165617;
        public static final int switch_btn_margin_right = 2131165618;
        public static final int switch_btn_w = 2131165619;
        public static final int text_and_text_padding = 2131165620;
        public static final int text_view_size = 2131165621;
        public static final int text_view_small_size = 2131165622;
        public static final int title_height = 2131165623;
        public static final int title_img_padding = 2131165624;
        public static final int title_item_height = 2131165625;
        public static final int title_text_size = 2131165626;
        public static final int title_txt = 2131165627;
        public static final int title_txt_padding = 2131165628;

        /**
         * This is the largest id in DimenIds (2131165637), and it is still below the smallest in
         * DrawableIds (2131230814). In the shown code the two classes occupy disjoint ranges, so a
         * number alone tells which class it belongs to as well as which entry.
         */
        public static final int view_hanger_line_w = 2131165637;

        /**
         * The class is only a namespace for constants. The private constructor stops instantiation
         * from outside AppResources, and final stops subclassing.
         */
        private DimenIds() {}
    }

    /**
     * The same rules apply as in DimenIds. Values are constant variables copied into callers at
     * compile time. They are distinct within the class and, in the shown entries, rise with the
     * sorted order of the names, with gaps between them.
     */
    public static final class DrawableIds {
        /**
         * Here too '_' sorts before lowercase letters. default_backgrond (2131230919) therefore
         * follows the def_btn_* entries, and btnlwa_gold_loginwithamazon (2131230870) follows
         * btn_white_on (2131230869).
         */
        public static final int air_btn_lamp_off_w = 2131230814;
        public static final int air_btn_setting = 2131230815;
        public static final int anim_air_an10s = 2131230816;
        public static final int anim_air_cleaner = 2131230817;
        public static final int anim_air_cleaner_gray = 2131230818;
        public static final int anim_air_gray_an10s = 2131230819;
        public static final int anim_humidif = 2131230820;
        public static final int anim_humidifier_gray = 2131230821;
        public static final int app_icon = 2131230822;
        public static final int barcode_image = 2131230825;
        public static final int barcode_write = 2131230826;
        public static final int bg_bubble_blue = 2131230827;
        public static final int bg_bubble_gray = 2131230828;
        public static final int bg_color_gray_circle = 2131230829;
        public static final int bg_color_green_circle = 2131230830;
        public static final int bg_color_red_circle = 2131230831;
        public static final int bg_inputbox = 2131230832;
        public static final int bg_laser_line = 2131230833;
        public static final int bg_main_discover = 2131230834;
        public static final int bg_main_tab_btn = 2131230835;
        public static final int bg_selector_snapshot = 2131230836;
        public static final int bg_selector_talking = 2131230837;
        public static final int box_bg = 2131230838;
        public static final int box_btn_bg_select = 2131230839;
        public static final int box_btn_bg_select2 = 2131230840;
        public static final int box_btn_bg_select3 = 2131230841;
        public static final int box_btn_bg_select4 = 2131230842;
        public static final int box_btn_bg_select5 = 2131230843;

        /**
         * No field in this class has the ids 2131230844 through 2131230847, which lie between
         * box_btn_bg_select5 (2131230843) and this entry. Treat any number not listed as unknown
         * instead of mapping it to a neighbouring name.
         */
        public static final int btn_colours_off = 2131230848;
        public static final int btn_colours_on = 2131230849;
        public static final int btn_lv_mute_s_n = 2131230850;
        public static final int btn_lv_record_s_n = 2131230851;
        public static final int btn_lv_record_stop = 2131230852;
        public static final int btn_lv_record_stop_h = 2131230853;
        public static final int btn_lv_shot_h = 2131230854;
        public static final int btn_lv_shot_s_n = 2131230855;
        public static final int btn_lv_sound_s_h = 2131230856;
        public static final int btn_lv_talking_s_d = 2131230857;
        public static final int btn_lv_talking_s_h = 2131230858;
        public static final int btn_lv_talking_s_n = 2131230859;

        /**
         * Another gap: btn_lv_talking_s_n is 2131230859, so 2131230860 through 2131230864 name
         * nothing in this class.
         */
        public static final int btn_video = 2131230865;
        public static final int btn_video_hover = 2131230866;
        public static final int btn_video_record = 2131230867;
        public static final int btn_voice_normal = 2131230868;
        public static final int btn_white_on = 2131230869;
        public static final int btnlwa_gold_loginwithamazon = 2131230870;
        public static final int btnlwa_gold_loginwithamazon_pressed = 2131230871;
        public static final int bubble_blue = 2131230872;
        public static final int bubble_white = 2131230873;
        public static final int button_bg_gray = 2131230874;
        public static final int button_bg_orange = 2131230875;
        public static final int button_left_blue = 2131230876;
        public static final int button_left_white = 2131230877;
        public static final int button_right_blue = 2131230878;
        public static final int button_right_white = 2131230879;
        public static final int button_state_list_anim_material = 2131230880;
        public static final int check_box_bg = 2131230881;
        public static final int check_box_button_background = 2131230882;
        public static final int checker_background = 2131230883;
        public static final int connect_btn_disconnect_2 = 2131230903;
        public static final int connect_btn_loudspeaking_normal = 2131230904;
        public static final int connect_btn_loudspeaking_press = 2131230905;
        public static final int connect_btn_mute_normal = 2131230906;
        public static final int connect_btn_mute_press = 2131230907;
        public static final int connect_icon_rotatecamera = 2131230908;
        public static final int connect_img_shadow = 2131230909;
        public static final int contacts_title_bg_select = 2131230910;
        public static final int count_down = 2131230911;
        public static final int def_btn_bg_black_select = 2131230912;
        public static final int def_btn_bg_select = 2131230913;
        public static final int def_btn_bg_select2 = 2131230914;
        public static final int def_btn_bg_select_edit = 2131230915;
        public static final int def_btn_bg_select_edit2 = 2131230916;
        public static final int def_btn_bg_trans_select = 2131230917;
        public static final int def_btn_bg_white_select = 2131230918;
        public static final int default_backgrond = 2131230919;

        public static final int edit_blac_bg = 2131230926;
        public static final int five_lamp_btn_bg = 2131230927;
        public static final int five_lamp_left = 2131230928;
        public static final int five_lamp_right = 2131230929;
        public static final int fr_m1 = 2131230930;

        public static final int gnt_rounded_corners_shape_red = 2131230933;
        public static final int gnt_rounded_corners_shape_white = 2131230934;

        public static final int gray_bg_line = 2131230937;
        public static final int gray_bg_line_white = 2131230938;
        public static final int gray_bg_rectangle = 2131230939;
        public static final int gray_text_dot = 2131230940;
        public static final int guan = 2131230941;
        public static final int h_btn_lamp_off_w = 2131230942;
        public static final int h_btn_lamp_white = 2131230943;
        public static final int h_btn_setting = 2131230944;
        public static final int h_btn_setting_white = 2131230945;
        public static final int handle_bg2 = 2131230946;
        public static final int hanger_btn_bg = 2131230947;
        public static final int hanger_btn_bg_left_select = 2131230948;
        public static final int hanger_btn_bg_right_select = 2131230949;
        public static final int home_img_peoplehead = 2131230950;
        public static final int humidifier_anim_bg = 2131230951;
        public static final int ic_add_input = 2131230952;

        public static final int ic_camera_enhance_black_24dp = 2131230954;
        public static final int ic_error = 2131230955;
        public static final int ic_image = 2131230959;
        public static final int ic_launcher_background = 2131230960;
        public static final int ic_more = 2131230961;
        public static final int ic_page_indicator = 2131230965;
        public static final int ic_page_indicator_focused = 2131230966;
        public static final int ic_photography = 2131230968;
        public static final int ic_stat_ic_notification = 2131230969;
        public static final int ic_video = 2131230970;
        public static final int icon_high_speed = 2131230971;
        public static final int icon_low_speed = 2131230972;
        public static final int icon_me_account = 2131230973;
        public static final int icon_record_camera = 2131230974;
        public static final int icon_record_lamp = 2131230975;
        public static final int icon_speed = 2131230976;
        public static final int icon_speed_press = 2131230977;
        /**
         * Digits sort before letters, so img_284_boot (2131230978) and img_284_robot_set
         * (2131230979) come just before img_add_rect (2131230980).
         */
        public static final int img_284_boot = 2131230978;
        public static final int img_284_robot_set = 2131230979;
        public static final int img_add_rect = 2131230980;
        public static final int img_add_rect_b = 2131230981;
        public static final int img_add_rect_w = 2131230982;
        public static final int img_admin_changer = 2131230983;
        public static final int img_admin_warn = 2131230984;
        public static final int img_air_c_arrows = 2131230985;
        public static final int img_air_c_bespoke = 2131230986;
        public static final int img_air_c_fan = 2131230987;
        public static final int img_air_c_lamp_cycle = 2131230988;
        public static final int img_air_c_lamp_cycle_g = 2131230989;
        public static final int img_air_c_lamp_cycle_w = 2131230990;
        public static final int img_air_c_lamp_on = 2131230991;
        public static final int img_air_c_round_lamp = 2131230992;
        public static final int img_air_c_sw = 2131230993;
        public static final int img_air_c_swing = 2131230994;
        public static final int img_air_c_swing_g = 2131230995;
        public static final int img_air_c_swing_off = 2131230996;
        public static final int img_air_c_swing_off_g = 2131230997;
        public static final int img_air_c_swing_on = 2131230998;
        public static final int img_air_c_timing = 2131230999;
        public static final int img_air_c_timing_check = 2131231000;
        public static final int img_air_c_timing_off_an10s = 2131231001;
        public static final int img_air_c_timing_on_an10s = 2131231002;
        /**
         * img_air_c_* entries end at 2131231002 and img_air_cross follows at 2131231003. The
         * comparison stops at '_' against 'r', and '_' sorts lower.
         */
        public static final int img_air_cross = 2131231003;
        public static final int img_air_gear_an10s_on = 2131231004;
        public static final int img_air_gear_four = 2131231005;
        public static final int img_air_gear_four_g = 2131231006;
        public static final int img_air_gear_four_w = 2131231007;
        public static final int img_air_gear_h35s_on = 2131231008;
        public static final int img_air_gear_off = 2131231009;
        /**
         * img_air_gear_on_an10s (2131231010) precedes img_air_gear_one (2131231011) because '_'
         * sorts before 'e'. Names that share a long prefix can still be far apart or adjacent in
         * value depending on that one character.
         */
        public static final int img_air_gear_on_an10s = 2131231010;
        public static final int img_air_gear_one = 2131231011;
        public static final int img_air_gear_one_g = 2131231012;
        public static final int img_air_gear_three = 2131231013;
        public static final int img_air_gear_three_g = 2131231014;
        public static final int img_air_gear_three_w = 2131231015;
        public static final int img_air_gear_two = 2131231016;
        public static final int img_air_gear_two_g = 2131231017;
        public static final int img_air_gear_two_w = 2131231018;
        public static final int img_air_round_lamp_off_h35s = 2131231019;
        public static final int img_air_round_lamp_on_h35s = 2131231020;
        public static final int img_air_sleep_off = 2131231021;
        public static final int img_air_sleep_off_an10s = 2131231022;
        public static final int img_air_sleep_on = 2131231023;
        public static final int img_air_sleep_on_an10s = 2131231024;
        public static final int img_air_sw_off = 2131231025;
        public static final int img_air_sw_off_an10s = 2131231026;
        public static final int img_air_sw_on = 2131231027;
        public static final int img_air_sw_on_an10s = 2131231028;
        public static final int img_air_sw_on_anh35s = 2131231029;
        public static final int img_arrow_down_gray = 2131231030;
        public static final int img_arrow_right = 2131231031;
        public static final int img_arrow_right_gray = 2131231032;
        public static final int img_arrow_right_white = 2131231033;
        public static final int img_arrow_white = 2131231034;
        public static final int img_auto_mop_normal = 2131231035;
        public static final int img_auto_mop_selected = 2131231036;
        public static final int img_auto_video = 2131231037;
        public static final int img_auto_video_selected = 2131231038;
        public static final int img_bespoke_b = 2131231039;
        public static final int img_bespoke_back = 2131231040;
        public static final int img_bespoke_bell = 2131231041;
        public static final int img_bespoke_bg = 2131231042;
        public static final int img_bespoke_create = 2131231043;
        public static final int img_bespoke_del_normal = 2131231044;
        public static final int img_bespoke_del_press = 2131231045;
        public static final int img_bespoke_dian = 2131231046;
        public static final int img_bespoke_dian2 = 2131231047;
        public static final int img_bespoke_dian3 = 2131231048;
        public static final int img_bespoke_down0 = 2131231049;
        public static final int img_bespoke_down1 = 2131231050;
        public static final int img_bespoke_eye0 = 2131231051;
        public static final int img_bespoke_eye1 = 2131231052;
        /**
         * This is the largest value in DrawableIds, 2131231053. It is 16252594 below
         * Integer.MAX_VALUE (2147483647), so adding an offset larger than that to an id here
         * overflows int and wraps to a negative number.
         */
        public static final int img_bespoke_l = 2131231053;



    	/**
    	 * Drawable identifiers. The names run in alphabetical order and each value is greater than the
    	 * one before it, so no two constants share a value. Keep both properties when adding an entry.
    	 * The compiler does not check that values are distinct. Two names with one value could not
    	 * both be case labels in a single switch (that fails with a duplicate case label), and code
    	 * comparing ids could not tell the two images apart.
    	 */
		/**
		 * This is the lowest value in the class. The values are not gap-free, so an array indexed
		 * by id minus this base needs one slot for every value in the whole span. From 2131231054
		 * here to 2131231448 at the last entry, that is 2131231448 - 2131231054 + 1 = 395 slots
		 * for 394 constants, leaving one slot unused.
		 */
		public static final int img_bespoke_no_icon = 2131231054;
		public static final int img_bespoke_pb = 2131231055;
		public static final int img_bespoke_select = 2131231056;
		public static final int img_bespoke_select_no = 2131231057;
		public static final int img_bespoke_time = 2131231058;
		public static final int img_bespoke_time_bg_enable = 2131231059;
		public static final int img_bespoke_time_bg_normal = 2131231060;
		public static final int img_bespoke_up0 = 2131231061;
		public static final int img_bespoke_up1 = 2131231062;
		public static final int img_bespoke_update = 2131231063;
		public static final int img_bespoke_update_press = 2131231064;
		public static final int img_bespoke_zero = 2131231065;
		public static final int img_bg_air_online = 2131231066;
		public static final int img_bg_humidifier_online = 2131231067;
		public static final int img_bg_lamp_online = 2131231068;
		public static final int img_bg_robot_online = 2131231069;
		public static final int img_bg_stech_rb001 = 2131231070;
		public static final int img_bg_temper_online = 2131231071;
		public static final int img_bg_wall_online = 2131231072;
		public static final int img_bg_x6 = 2131231073;
		public static final int img_bl_setting = 2131231074;
		public static final int img_black_bg = 2131231075;
		public static final int img_boot_e8_btn = 2131231076;
		public static final int img_box_back = 2131231077;
		public static final int img_box_browser = 2131231078;
		public static final int img_box_channel_add = 2131231079;
		public static final int img_box_channel_left = 2131231080;
		public static final int img_box_channel_right = 2131231081;
		public static final int img_box_channel_subtract = 2131231082;
		public static final int img_box_home_page = 2131231083;
		public static final int img_box_menu = 2131231084;
		public static final int img_box_mouse = 2131231085;
		public static final int img_box_mute = 2131231086;
		public static final int img_box_play = 2131231087;
		public static final int img_box_setting = 2131231088;
		public static final int img_box_sw = 2131231089;
		public static final int img_box_volume_add = 2131231090;
		public static final int img_box_volume_subtract = 2131231091;
		public static final int img_btn_alexa = 2131231092;
		public static final int img_btn_google = 2131231093;
		public static final int img_btn_tmall = 2131231094;
		public static final int img_btn_xiao_ai = 2131231095;
		public static final int img_btn_xiao_du = 2131231096;
		public static final int img_bv_adjust = 2131231097;
		public static final int img_bv_arrows = 2131231098;
		public static final int img_bv_back_charge = 2131231099;
		public static final int img_bv_charge = 2131231100;
		public static final int img_bv_charge_checked = 2131231101;
		public static final int img_bv_charge_checked2 = 2131231102;
		public static final int img_bv_clean = 2131231103;
		public static final int img_bv_close = 2131231104;
		public static final int img_bv_cross_rect = 2131231105;
		public static final int img_bv_direction = 2131231106;
		public static final int img_bv_direction_down = 2131231107;
		public static final int img_bv_direction_left = 2131231108;
		public static final int img_bv_direction_right = 2131231109;
		public static final int img_bv_direction_up = 2131231110;
		public static final int img_bv_fan_bg = 2131231111;
		public static final int img_bv_inaccessible_add = 2131231112;
		public static final int img_bv_inaccessible_exit = 2131231113;
		public static final int img_bv_inaccessible_save = 2131231114;
		public static final int img_bv_laser_zoom_rect = 2131231115;
		public static final int img_bv_left_btn = 2131231116;
		public static final int img_bv_line = 2131231117;
		public static final int img_bv_mopping = 2131231118;
		public static final int img_bv_mopping_checked = 2131231119;
		public static final int img_bv_more = 2131231120;
		public static final int img_bv_more_open = 2131231121;
		public static final int img_bv_plan_partition = 2131231122;
		public static final int img_bv_plan_rect = 2131231123;
		public static final int img_bv_plan_rect_checked = 2131231124;
		public static final int img_bv_pointing = 2131231125;
		public static final int img_bv_pointing_checked = 2131231126;
		public static final int img_bv_start = 2131231127;
		public static final int img_bv_stop = 2131231128;
		public static final int img_bv_stop_gray = 2131231129;
		public static final int img_cancle = 2131231130;
		public static final int img_chat_arrow = 2131231131;
		public static final int img_chat_device_checked = 2131231132;
		public static final int img_chat_device_unchecked = 2131231133;
		public static final int img_chat_error = 2131231134;
		public static final int img_chat_from_normal = 2131231135;
		public static final int img_chat_from_pressed = 2131231136;
		public static final int img_chat_me = 2131231137;
		public static final int img_chat_me_press = 2131231138;
		public static final int img_chat_other = 2131231139;
		public static final int img_chat_other_press = 2131231140;
		public static final int img_chat_send_enable = 2131231141;
		public static final int img_chat_send_normal = 2131231142;
		public static final int img_chat_send_pressed = 2131231143;
		public static final int img_chat_to_normal = 2131231144;
		public static final int img_chat_to_pressed = 2131231145;
		public static final int img_check_box_normal = 2131231146;
		public static final int img_check_box_selected = 2131231147;
		public static final int img_clean_stop = 2131231148;
		public static final int img_clear_data = 2131231149;
		public static final int img_clear_mode_fen_normal = 2131231150;
		public static final int img_clear_mode_fen_strong = 2131231151;
		public static final int img_clear_mode_z = 2131231152;
		/**
		 * This entry is two above the previous one, not one. No constant in this class holds
		 * 2131231153, which is img_clear_mode_z + 1. Stepping from one image to the next by adding
		 * 1 to an id therefore reaches a value with no name here.
		 */
		public static final int img_close_eye = 2131231154;
		public static final int img_close_voice = 2131231155;
		public static final int img_code = 2131231156;
		public static final int img_code_error = 2131231157;
		public static final int img_config_concept = 2131231158;
		public static final int img_config_fail = 2131231159;
		public static final int img_config_success = 2131231160;
		public static final int img_contacts_add = 2131231161;
		public static final int img_contacts_add_contacts = 2131231162;
		public static final int img_contacts_add_phone = 2131231163;
		public static final int img_contacts_add_robot = 2131231164;
		public static final int img_contacts_admin = 2131231165;
		public static final int img_contacts_delcontacts = 2131231166;
		public static final int img_contacts_off = 2131231167;
		public static final int img_contacts_on = 2131231168;
		public static final int img_contacts_point = 2131231169;
		public static final int img_contacts_robot_offline = 2131231170;
		public static final int img_contacts_robot_online = 2131231171;
		public static final int img_cross = 2131231172;
		public static final int img_cross_big = 2131231173;
		public static final int img_cross_mop_forbidden = 2131231174;
		public static final int img_cross_rect = 2131231175;
		public static final int img_cross_rect_i = 2131231176;
		public static final int img_def_bg = 2131231177;
		public static final int img_def_friend = 2131231178;
		public static final int img_def_head = 2131231179;
		public static final int img_def_person = 2131231180;
		public static final int img_delete = 2131231181;
		public static final int img_deploy_conn_error = 2131231182;
		public static final int img_deploy_conn_ok = 2131231183;
		public static final int img_deploy_lamp = 2131231184;
		public static final int img_deploy_pb = 2131231185;
		public static final int img_deploy_percent = 2131231186;
		public static final int img_deploy_robot = 2131231187;
		public static final int img_deploy_send_error = 2131231188;
		public static final int img_deploy_send_ok = 2131231189;
		public static final int img_deploy_sending = 2131231190;
		public static final int img_detail_head_bg = 2131231191;
		public static final int img_detail_robot_offline = 2131231192;
		public static final int img_detail_robot_online = 2131231193;
		public static final int img_device_reason = 2131231194;
		public static final int img_device_solve = 2131231195;
		public static final int img_direction = 2131231196;
		public static final int img_direction_bg = 2131231197;
		public static final int img_direction_down = 2131231198;
		public static final int img_direction_left = 2131231199;
		public static final int img_direction_right = 2131231200;
		public static final int img_direction_s5c2_up = 2131231201;
		public static final int img_direction_up = 2131231202;
		public static final int img_direction_video_bg = 2131231203;
		public static final int img_direction_video_down = 2131231204;
		public static final int img_direction_video_left = 2131231205;
		public static final int img_direction_video_right = 2131231206;
		public static final int img_direction_video_up = 2131231207;
		public static final int img_direction_x5c2 = 2131231208;
		public static final int img_direction_x5c2_down = 2131231209;
		public static final int img_direction_x5c2_left = 2131231210;
		public static final int img_direction_x5c2_right = 2131231211;
		public static final int img_do_it = 2131231212;
		public static final int img_do_it_b = 2131231213;
		public static final int img_do_it_w = 2131231214;
		public static final int img_door_attached = 2131231215;
		public static final int img_door_detached = 2131231216;
		public static final int img_door_senser = 2131231217;
		public static final int img_door_set = 2131231218;
		public static final int img_ec_jacks = 2131231219;
		public static final int img_ec_sw0 = 2131231220;
		public static final int img_ec_sw1 = 2131231221;
		public static final int img_ec_timing = 2131231222;
		public static final int img_ec_usb = 2131231223;
		public static final int img_edge_clean = 2131231224;
		public static final int img_edge_clean2 = 2131231225;
		public static final int img_edge_clean2_checked = 2131231226;
		public static final int img_edge_clean2_checked2 = 2131231227;
		public static final int img_edge_video = 2131231228;
		public static final int img_edge_video_selected = 2131231229;
		public static final int img_edit_tag = 2131231230;
		public static final int img_empty_arrow = 2131231231;
		public static final int img_empty_icon = 2131231232;
		public static final int img_exclamation_point = 2131231233;
		public static final int img_family_del = 2131231234;
		public static final int img_fan_bg_x5 = 2131231235;
		public static final int img_fan_c_x5ep = 2131231236;
		public static final int img_fan_comfort = 2131231237;
		public static final int img_fan_comfort_c = 2131231238;
		public static final int img_fan_max = 2131231239;
		public static final int img_fan_mode = 2131231240;
		public static final int img_fan_mode2 = 2131231241;
		public static final int img_fan_mode_b = 2131231242;
		public static final int img_fan_normal_104 = 2131231243;
		public static final int img_fan_normal_selected_104 = 2131231244;
		public static final int img_fan_q_x5ep = 2131231245;
		public static final int img_fan_s_x5ep = 2131231246;
		public static final int img_fan_strong_104 = 2131231247;
		public static final int img_fan_strong_selected_104 = 2131231248;
		public static final int img_fan_x5_arrows = 2131231249;
		public static final int img_fen_video_normal = 2131231250;
		public static final int img_fen_video_normal_selected = 2131231251;
		public static final int img_fen_video_quiet = 2131231252;
		public static final int img_fen_video_quiet_selected = 2131231253;
		public static final int img_fen_video_strong = 2131231254;
		public static final int img_fen_video_strong_selected = 2131231255;
		public static final int img_finger = 2131231256;
		public static final int img_flow_more_arrows = 2131231257;
		public static final int img_flow_more_bg = 2131231258;
		public static final int img_gyro_charge = 2131231259;
		public static final int img_gyro_clean_enable = 2131231260;
		public static final int img_gyro_clean_no = 2131231261;
		public static final int img_gyro_clean_yes = 2131231262;
		public static final int img_gyro_stop_enable = 2131231263;
		public static final int img_gyro_stop_no = 2131231264;
		public static final int img_gyro_stop_yes = 2131231265;
		public static final int img_h_lamp_cycle_w = 2131231266;
		public static final int img_hanger_disinfection = 2131231267;
		public static final int img_hanger_down = 2131231268;
		public static final int img_hanger_drying = 2131231269;
		public static final int img_hanger_fan = 2131231270;
		public static final int img_hanger_lighting = 2131231271;
		public static final int img_hanger_up = 2131231272;
		public static final int img_head = 2131231273;
		public static final int img_head_black = 2131231274;
		public static final int img_historical_map = 2131231275;
		public static final int img_history_cross = 2131231276;
		/**
		 * The numbered names in this run sit two apart because each _c name sorts between them.
		 * The formula img_hm_fan_t1 + 2 * (n - 1) gives 2131231277, 2131231279, 2131231281 and
		 * 2131231283 for n = 1 to 4. That spacing comes only from the alphabetical order, and
		 * adding any name that sorts inside the run shifts every later value. Map a level number
		 * to its image through an explicit lookup, not through arithmetic on these ids.
		 */
		public static final int img_hm_fan_t1 = 2131231277;
		public static final int img_hm_fan_t1_c = 2131231278;
		public static final int img_hm_fan_t2 = 2131231279;
		public static final int img_hm_fan_t2_c = 2131231280;
		public static final int img_hm_fan_t3 = 2131231281;
		public static final int img_hm_fan_t3_c = 2131231282;
		public static final int img_hm_fan_t4 = 2131231283;
		public static final int img_hm_fan_t4_c = 2131231284;
		/**
		 * These numbered names follow the same alternating pattern as the fan names above, so t1 =
		 * 2131231285 and t3 = 2131231289 are four apart. The same caution about offset arithmetic
		 * applies.
		 */
		public static final int img_hm_water_t1 = 2131231285;
		public static final int img_hm_water_t1_c = 2131231286;
		public static final int img_hm_water_t2 = 2131231287;
		public static final int img_hm_water_t2_c = 2131231288;
		public static final int img_hm_water_t3 = 2131231289;
		public static final int img_hm_water_t3_c = 2131231290;
		public static final int img_home_addpeople = 2131231291;
		public static final int img_home_peoplehead = 2131231292;
		public static final int img_home_robot = 2131231293;
		public static final int img_home_robot_offline = 2131231294;
		public static final int img_home_robot_online = 2131231295;
		public static final int img_huiba = 2131231296;
		public static final int img_humidifier_arrows = 2131231297;
		public static final int img_humidifier_fan = 2131231298;
		public static final int img_humidifier_gear_one = 2131231299;
		public static final int img_humidifier_gear_one_g = 2131231300;
		public static final int img_humidifier_gear_one_w = 2131231301;
		public static final int img_humidifier_gear_three = 2131231302;
		public static final int img_humidifier_gear_three_g = 2131231303;
		public static final int img_humidifier_gear_three_w = 2131231304;
		public static final int img_humidifier_gear_two = 2131231305;
		public static final int img_humidifier_gear_two_g = 2131231306;
		public static final int img_humidifier_gear_two_w = 2131231307;
		public static final int img_humidifier_gear_white = 2131231308;
		public static final int img_humidifier_lamp_cycle = 2131231309;
		public static final int img_humidifier_lamp_cycle_g = 2131231310;
		public static final int img_humidifier_round_lamp = 2131231311;
		public static final int img_humidifier_sw = 2131231312;
		public static final int img_humidifier_swing_off = 2131231313;
		public static final int img_humidifier_swing_off_g = 2131231314;
		public static final int img_humidifier_timing = 2131231315;
		public static final int img_humidifier_timing_white = 2131231316;
		public static final int img_humidifier_very_good = 2131231317;
		public static final int img_humidity_outdoor = 2131231318;
		public static final int img_idea_delete = 2131231319;
		public static final int img_idea_no = 2131231320;
		public static final int img_idea_yes = 2131231321;
		public static final int img_inaccessible_area = 2131231322;
		public static final int img_inaccessible_area2 = 2131231323;
		public static final int img_inaccessible_area_checked = 2131231324;
		public static final int img_inaccessible_area_checked2 = 2131231325;
		public static final int img_inaccessible_area_gray = 2131231326;
		public static final int img_inaccessible_b = 2131231327;
		public static final int img_inaccessible_b_b = 2131231328;
		public static final int img_inaccessible_b_w = 2131231329;
		public static final int img_inaccessible_exit = 2131231330;
		public static final int img_inaccessible_exit_b = 2131231331;
		public static final int img_inaccessible_exit_w = 2131231332;
		public static final int img_lamp_b = 2131231333;
		public static final int img_lamp_b_select = 2131231334;
		public static final int img_lamp_big = 2131231335;
		public static final int img_lamp_brightness = 2131231336;
		public static final int img_lamp_dark = 2131231337;
		public static final int img_lamp_g = 2131231338;
		public static final int img_lamp_g_select = 2131231339;
		public static final int img_lamp_light = 2131231340;
		public static final int img_lamp_offline = 2131231341;
		public static final int img_lamp_online_h = 2131231342;
		public static final int img_lamp_online_n = 2131231343;
		public static final int img_lamp_out = 2131231344;
		public static final int img_lamp_r = 2131231345;
		public static final int img_lamp_r_select = 2131231346;
		public static final int img_lamp_round = 2131231347;
		public static final int img_lamp_saturation = 2131231348;
		public static final int img_lamp_small = 2131231349;
		public static final int img_lamp_w = 2131231350;
		public static final int img_lamp_w_select = 2131231351;
		public static final int img_laser_bv_line = 2131231352;
		public static final int img_laser_bv_mop_forbidden = 2131231353;
		public static final int img_laser_charge = 2131231354;
		public static final int img_laser_direction_bg = 2131231355;
		public static final int img_laser_direction_left = 2131231356;
		public static final int img_laser_direction_right = 2131231357;
		public static final int img_laser_direction_up = 2131231358;
		public static final int img_laser_more_arrows = 2131231359;
		public static final int img_laser_rotating = 2131231360;
		public static final int img_laser_setting = 2131231361;
		public static final int img_laser_setting_b = 2131231362;
		public static final int img_laser_zoom = 2131231363;
		public static final int img_laser_zoom_rect = 2131231364;
		public static final int img_laser_zoom_rect_i = 2131231365;
		public static final int img_lightning = 2131231366;
		/**
		 * The numbered light names happen to be consecutive here. red1 and red2 are 2131231367 and
		 * 2131231368, white1 to white6 run from 2131231369 to 2131231374, and yellow1 to yellow6
		 * run from 2131231375 to 2131231380. white1 + 5 equals white6 only because no other name
		 * sorts between them. A new name inside the run, or a gap like the one after
		 * img_clear_mode_z, breaks that relation without any compile error.
		 */
		public static final int img_lights_red1 = 2131231367;
		public static final int img_lights_red2 = 2131231368;
		public static final int img_lights_white1 = 2131231369;
		public static final int img_lights_white2 = 2131231370;
		public static final int img_lights_white3 = 2131231371;
		public static final int img_lights_white4 = 2131231372;
		public static final int img_lights_white5 = 2131231373;
		public static final int img_lights_white6 = 2131231374;
		public static final int img_lights_yellow1 = 2131231375;
		public static final int img_lights_yellow2 = 2131231376;
		public static final int img_lights_yellow3 = 2131231377;
		public static final int img_lights_yellow4 = 2131231378;
		public static final int img_lights_yellow5 = 2131231379;
		public static final int img_lights_yellow6 = 2131231380;
		public static final int img_load_reflush = 2131231381;
		public static final int img_login_head_bg = 2131231382;
		public static final int img_low_power = 2131231383;
		public static final int img_main_btn_left = 2131231384;
		public static final int img_main_btn_left_w = 2131231385;
		public static final int img_map_charge = 2131231386;
		public static final int img_map_edit = 2131231387;
		public static final int img_map_management = 2131231388;
		public static final int img_map_zz = 2131231389;
		public static final int img_mark = 2131231390;
		public static final int img_mc_left_off = 2131231391;
		public static final int img_mc_left_on = 2131231392;
		public static final int img_mc_off = 2131231393;
		public static final int img_mc_on = 2131231394;
		public static final int img_mc_rect_bg = 2131231395;
		public static final int img_mc_right_off = 2131231396;
		public static final int img_mc_right_on = 2131231397;
		public static final int img_mine_camera = 2131231398;
		public static final int img_mine_camera_press = 2131231399;
		public static final int img_mine_head_bg = 2131231400;
		public static final int img_mine_head_bg_w = 2131231401;
		public static final int img_mine_head_glass = 2131231402;
		public static final int img_mine_more = 2131231403;
		public static final int img_mine_nike = 2131231404;
		public static final int img_mine_off = 2131231405;
		public static final int img_mine_on = 2131231406;
		public static final int img_mine_online = 2131231407;
		public static final int img_mine_phone = 2131231408;
		public static final int img_mine_set = 2131231409;
		public static final int img_mine_three = 2131231410;
		public static final int img_missed_call = 2131231411;
		public static final int img_mode_arrow = 2131231412;
		public static final int img_mode_arrow_empty = 2131231413;
		public static final int img_mode_arrow_up = 2131231414;
		public static final int img_mop = 2131231415;
		public static final int img_mop_t1 = 2131231416;
		public static final int img_mop_t2 = 2131231417;
		public static final int img_mop_t3 = 2131231418;
		public static final int img_mopping = 2131231419;
		public static final int img_mopping_btn = 2131231420;
		public static final int img_mopping_close = 2131231421;
		public static final int img_mopping_close2 = 2131231422;
		public static final int img_mopping_close_b = 2131231423;
		public static final int img_mopping_g = 2131231424;
		public static final int img_mopping_g20 = 2131231425;
		public static final int img_mopping_g20_checked = 2131231426;
		public static final int img_mopping_mode = 2131231427;
		public static final int img_mopping_mode2 = 2131231428;
		public static final int img_mopping_mode_b = 2131231429;
		public static final int img_mopping_mode_gray = 2131231430;
		public static final int img_mopping_mode_low = 2131231431;
		public static final int img_mopping_mode_normal = 2131231432;
		public static final int img_mopping_mode_normal2 = 2131231433;
		public static final int img_mopping_mode_normal_b = 2131231434;
		public static final int img_mopping_mode_quick = 2131231435;
		public static final int img_mopping_mode_quick2 = 2131231436;
		public static final int img_mopping_mode_quick_b = 2131231437;
		public static final int img_mopping_video_heigh = 2131231438;
		public static final int img_mopping_video_heigh_selected = 2131231439;
		public static final int img_mopping_video_low = 2131231440;
		public static final int img_mopping_video_low_selected = 2131231441;
		public static final int img_mopping_video_normal = 2131231442;
		public static final int img_mopping_video_normal_selected = 2131231443;
		public static final int img_mopping_x5_n = 2131231444;
		public static final int img_mopping_x5_n_selected = 2131231445;
		public static final int img_mopping_x5_q = 2131231446;
		public static final int img_mopping_x5_q_selected = 2131231447;
		/**
		 * This is the highest value in the class. Any lookup sized from the first and last values
		 * has to be re-derived when entries are added at either end, because the values are fixed
		 * literals and nothing recomputes the span.
		 */
		public static final int img_mopping_x5_s = 2131231448;

        /**
         * Static nested class, so its fields are read as AppResources.DrawableIds.name with no
         * enclosing instance. Being compile-time constants, they can also serve as case labels in a
         * switch. Two equal values used as labels in the same switch would not compile, so each value
         * in this list must stay unique.
         */
        /**
         * Entries run in character-code order of their names, and values rise by one along that
         * order. Across lines 6 to 401 the range 2131231449 to 2131231847 covers 399 numbers but
         * holds 396 constants, leaving three unused values. The largest value, 2131231847, is
         * still below Integer.MAX_VALUE (2147483647), so every entry is a positive int.
         */
        public static final int img_mopping_x5_s_selected = 2131231449;
        public static final int img_mopping_yg = 2131231450;
        public static final int img_mopping_yg2 = 2131231451;
        public static final int img_mopping_yg2_checked = 2131231452;
        public static final int img_mopping_yg2_checked2 = 2131231453;
        public static final int img_more = 2131231454;
        public static final int img_more2 = 2131231455;
        public static final int img_more_3 = 2131231456;
        public static final int img_more_4 = 2131231457;
        public static final int img_more_b = 2131231458;
        public static final int img_mute = 2131231459;
        public static final int img_my_ctrl = 2131231460;
        public static final int img_my_ctrl_down = 2131231461;
        public static final int img_my_ctrl_left = 2131231462;
        public static final int img_my_ctrl_right = 2131231463;
        public static final int img_my_ctrl_up = 2131231464;
        public static final int img_navbar_bg = 2131231465;
        public static final int img_net_error = 2131231466;
        public static final int img_new_login = 2131231467;
        public static final int img_new_login_able = 2131231468;
        public static final int img_news_call = 2131231469;
        public static final int img_news_del = 2131231470;
        public static final int img_news_hand1 = 2131231471;
        public static final int img_news_hand2 = 2131231472;
        public static final int img_news_hand3 = 2131231473;
        public static final int img_news_hand4 = 2131231474;
        public static final int img_news_hand_no = 2131231475;
        public static final int img_news_hand_yes = 2131231476;
        public static final int img_news_hd1 = 2131231477;
        public static final int img_news_hd2 = 2131231478;
        public static final int img_news_hd3 = 2131231479;
        public static final int img_news_off = 2131231480;
        public static final int img_news_on = 2131231481;
        public static final int img_news_robot = 2131231482;
        public static final int img_news_zero = 2131231483;
        public static final int img_news_zero2 = 2131231484;
        public static final int img_online_service = 2131231485;
        public static final int img_online_service2 = 2131231486;
        public static final int img_online_service3 = 2131231487;
        public static final int img_online_service3_w = 2131231488;
        /**
         * img_online_service_2 (2131231489) and img_online_service2 (2131231486) are separate
         * constants with different values, not aliases. The same holds for img_online_service_3
         * and img_online_service3. Swapping one name for its look-alike shows a different image
         * without any compile error.
         */
        public static final int img_online_service_2 = 2131231489;
        public static final int img_online_service_3 = 2131231490;
        public static final int img_online_service_guide = 2131231491;
        /**
         * img_online_sevice is its own constant (2131231492) beside the img_online_service
         * entries. Its spelling is part of the name callers use, so renaming it breaks every
         * reference.
         */
        public static final int img_online_sevice = 2131231492;
        public static final int img_open_eye = 2131231493;
        public static final int img_open_voice = 2131231494;
        public static final int img_over_ck_no = 2131231495;
        public static final int img_over_ck_yes = 2131231496;
        public static final int img_part_accept = 2131231497;
        /**
         * Gap follows: img_part_cancel is 2131231498 and the next entry is 2131231500, so
         * 2131231499 appears under no name here.
         */
        public static final int img_part_cancel = 2131231498;
        public static final int img_part_checked_t2 = 2131231500;
        public static final int img_part_edit_add = 2131231501;
        public static final int img_part_edit_minus = 2131231502;
        /**
         * Gap follows: 2131231503 is followed by 2131231505, so 2131231504 is unused in this list.
         */
        public static final int img_part_reload = 2131231503;
        public static final int img_part_unchecked_named_t2 = 2131231505;
        /**
         * The value before this is 2131231505, so 2131231506 is also skipped. The three gaps in
         * this file are 1499, 1504 and 1506 in the final four digits.
         */
        public static final int img_part_unchecked_unnamed_t2 = 2131231507;
        public static final int img_partition_edit = 2131231508;
        public static final int img_partition_merge = 2131231509;
        public static final int img_partition_merge2 = 2131231510;
        public static final int img_partition_named = 2131231511;
        public static final int img_partition_named2 = 2131231512;
        public static final int img_partition_split = 2131231513;
        public static final int img_partition_split2 = 2131231514;
        public static final int img_pass_word = 2131231515;
        public static final int img_pb_off = 2131231516;
        public static final int img_pb_offline = 2131231517;
        public static final int img_pb_on = 2131231518;
        public static final int img_pb_online_h = 2131231519;
        public static final int img_pb_online_n = 2131231520;
        public static final int img_photo_pas = 2131231521;
        public static final int img_plan_clean = 2131231522;
        public static final int img_plan_clean2 = 2131231523;
        public static final int img_plan_clean2_checked = 2131231524;
        public static final int img_plan_clean2_checked2 = 2131231525;
        public static final int img_plan_clean_3 = 2131231526;
        public static final int img_plan_partition = 2131231527;
        public static final int img_plan_partition_checked = 2131231528;
        public static final int img_point = 2131231529;
        public static final int img_point_position = 2131231530;
        public static final int img_point_position_on = 2131231531;
        public static final int img_positioning = 2131231532;
        public static final int img_positioning2 = 2131231533;
        public static final int img_positioning3 = 2131231534;
        public static final int img_positioning4 = 2131231535;
        /**
         * img_pscn_direction_down (2131231536) and img_psnc_direction_down (2131231542) differ
         * only in letter order and hold different values. It sorts first because 'c' comes before
         * 'n'.
         */
        public static final int img_pscn_direction_down = 2131231536;
        public static final int img_psnc_arrows = 2131231537;
        public static final int img_psnc_charge = 2131231538;
        public static final int img_psnc_charge_checked = 2131231539;
        public static final int img_psnc_close = 2131231540;
        public static final int img_psnc_direction = 2131231541;
        public static final int img_psnc_direction_down = 2131231542;
        public static final int img_psnc_direction_icon = 2131231543;
        public static final int img_psnc_direction_left = 2131231544;
        public static final int img_psnc_direction_right = 2131231545;
        public static final int img_psnc_direction_up = 2131231546;
        public static final int img_psnc_edge_clean_mode = 2131231547;
        public static final int img_psnc_edge_clean_mode_checked = 2131231548;
        public static final int img_psnc_line = 2131231549;
        public static final int img_psnc_mopping = 2131231550;
        public static final int img_psnc_mopping_checked = 2131231551;
        public static final int img_psnc_mopping_mode = 2131231552;
        public static final int img_psnc_mopping_mode_checked = 2131231553;
        public static final int img_psnc_more = 2131231554;
        public static final int img_psnc_more_open = 2131231555;
        public static final int img_psnc_plan_clean_mode = 2131231556;
        public static final int img_psnc_plan_clean_mode_checked = 2131231557;
        public static final int img_psnc_point_position = 2131231558;
        public static final int img_psnc_spot_clean_mode = 2131231559;
        public static final int img_psnc_spot_clean_mode_checked = 2131231560;
        public static final int img_psnc_start = 2131231561;
        public static final int img_psnc_stop = 2131231562;
        public static final int img_psnc_visual_reset = 2131231563;
        public static final int img_qrcode_1 = 2131231564;
        public static final int img_qrcode_bg = 2131231565;
        public static final int img_qrcode_line = 2131231566;
        public static final int img_qrcode_shadow = 2131231567;
        public static final int img_question_card_close = 2131231568;
        public static final int img_radio_box_normal = 2131231569;
        public static final int img_radio_box_selected = 2131231570;
        public static final int img_record_item = 2131231571;
        /**
         * The name is spelled img_refesh. References must use it exactly as written.
         */
        public static final int img_refesh = 2131231572;
        public static final int img_relation_add = 2131231573;
        public static final int img_relation_add_select = 2131231574;
        public static final int img_relation_del = 2131231575;
        public static final int img_relation_del_select = 2131231576;
        public static final int img_robot_add = 2131231577;
        public static final int img_robot_add2 = 2131231578;
        public static final int img_robot_admin = 2131231579;
        public static final int img_robot_admin2 = 2131231580;
        public static final int img_robot_avatar = 2131231581;
        public static final int img_robot_boot = 2131231582;
        public static final int img_robot_camera = 2131231583;
        public static final int img_robot_camera_press = 2131231584;
        public static final int img_robot_clean = 2131231585;
        public static final int img_robot_clean_offline = 2131231586;
        public static final int img_robot_clean_online_h = 2131231587;
        public static final int img_robot_clean_online_n = 2131231588;
        public static final int img_robot_clean_v5_offline = 2131231589;
        public static final int img_robot_clean_v5_online = 2131231590;
        public static final int img_robot_def = 2131231591;
        public static final int img_robot_deploy = 2131231592;
        public static final int img_robot_deploy_press = 2131231593;
        public static final int img_robot_devices = 2131231594;
        public static final int img_robot_error = 2131231595;
        public static final int img_robot_gesture = 2131231596;
        public static final int img_robot_go_wifi = 2131231597;
        public static final int img_robot_go_wifi2 = 2131231598;
        public static final int img_robot_go_wifi3 = 2131231599;
        public static final int img_robot_go_wifi4 = 2131231600;
        public static final int img_robot_go_wifi5 = 2131231601;
        public static final int img_robot_go_wifi6 = 2131231602;
        public static final int img_robot_go_wifi7 = 2131231603;
        public static final int img_robot_instruct = 2131231604;
        public static final int img_robot_lamp = 2131231605;
        public static final int img_robot_lamp_offline = 2131231606;
        public static final int img_robot_land = 2131231607;
        public static final int img_robot_look = 2131231608;
        public static final int img_robot_look8 = 2131231609;
        public static final int img_robot_look9 = 2131231610;
        public static final int img_robot_low = 2131231611;
        public static final int img_robot_more_normal = 2131231612;
        public static final int img_robot_more_press = 2131231613;
        public static final int img_robot_normal = 2131231614;
        public static final int img_robot_off = 2131231615;
        public static final int img_robot_offline = 2131231616;
        public static final int img_robot_on = 2131231617;
        public static final int img_robot_pb = 2131231618;
        public static final int img_robot_pb_offline = 2131231619;
        public static final int img_robot_port = 2131231620;
        public static final int img_robot_scan = 2131231621;
        public static final int img_robot_search = 2131231622;
        public static final int img_robot_search_press = 2131231623;
        public static final int img_robot_search_press2 = 2131231624;
        public static final int img_robot_set1 = 2131231625;
        public static final int img_robot_set_w = 2131231626;
        public static final int img_robot_sw3 = 2131231627;
        public static final int img_robot_sw_error = 2131231628;
        public static final int img_robot_sw_ok = 2131231629;
        public static final int img_robot_zero = 2131231630;
        /**
         * Values continue one apart with no further gaps up to the last entry.
         */
        public static final int img_search = 2131231631;
        public static final int img_seek_bar_high = 2131231632;
        public static final int img_seek_bar_high_off = 2131231633;
        public static final int img_seek_bar_high_on = 2131231634;
        public static final int img_seek_bar_high_on_h35s = 2131231635;
        public static final int img_seek_bar_low = 2131231636;
        public static final int img_seek_bar_low_off = 2131231637;
        public static final int img_seek_bar_low_on = 2131231638;
        public static final int img_seek_bar_low_on_h35s = 2131231639;
        public static final int img_seek_bar_normal = 2131231640;
        public static final int img_seek_bar_normal_off = 2131231641;
        public static final int img_seek_bar_normal_on = 2131231642;
        public static final int img_seek_bar_normal_on_h35s = 2131231643;
        public static final int img_select_clean_fan_max = 2131231644;
        public static final int img_select_clean_fan_max_c = 2131231645;
        public static final int img_select_clean_fan_normal = 2131231646;
        public static final int img_select_clean_fan_normal_c = 2131231647;
        public static final int img_select_clean_fan_quiet = 2131231648;
        public static final int img_select_clean_fan_quiet_c = 2131231649;
        public static final int img_select_clean_fan_strong = 2131231650;
        public static final int img_select_clean_fan_strong_c = 2131231651;
        public static final int img_select_clean_water_t1 = 2131231652;
        public static final int img_select_clean_water_t1_c = 2131231653;
        public static final int img_select_clean_water_t2 = 2131231654;
        public static final int img_select_clean_water_t2_c = 2131231655;
        public static final int img_select_clean_water_t3 = 2131231656;
        public static final int img_select_clean_water_t3_c = 2131231657;
        public static final int img_select_socket_time = 2131231658;
        public static final int img_setting_offline = 2131231659;
        public static final int img_setting_online_h = 2131231660;
        public static final int img_setting_online_n = 2131231661;
        public static final int img_shadows_up = 2131231662;
        /**
         * Character-code ordering places img_share10 (2131231664) between img_share1 (2131231663)
         * and img_share2 (2131231665). The order is not numeric, so img_share2 is not img_share1 +
         * 1 in position terms of its suffix, only in list position.
         */
        public static final int img_share1 = 2131231663;
        public static final int img_share10 = 2131231664;
        public static final int img_share2 = 2131231665;
        public static final int img_share3 = 2131231666;
        public static final int img_share4 = 2131231667;
        public static final int img_share5 = 2131231668;
        public static final int img_share6 = 2131231669;
        public static final int img_share7 = 2131231670;
        public static final int img_share8 = 2131231671;
        public static final int img_share9 = 2131231672;
        public static final int img_single_room_cleaning = 2131231673;
        public static final int img_sm_auto = 2131231674;
        public static final int img_sm_auto_enable = 2131231675;
        public static final int img_sm_auto_g20_checked = 2131231676;
        public static final int img_sm_auto_press = 2131231677;
        public static final int img_sm_back = 2131231678;
        public static final int img_sm_back_enable = 2131231679;
        public static final int img_sm_back_press = 2131231680;
        public static final int img_sm_edge = 2131231681;
        public static final int img_sm_edge_enable = 2131231682;
        public static final int img_sm_edge_g20_checked = 2131231683;
        public static final int img_sm_edge_press = 2131231684;
        public static final int img_sm_spot = 2131231685;
        public static final int img_sm_spot_enable = 2131231686;
        public static final int img_sm_spot_g20_checked = 2131231687;
        public static final int img_sm_spot_press = 2131231688;
        public static final int img_sm_stop = 2131231689;
        public static final int img_sm_stop_enable = 2131231690;
        public static final int img_sm_stop_press = 2131231691;
        public static final int img_sound_error = 2131231692;
        public static final int img_sound_ok = 2131231693;
        public static final int img_splash_bg = 2131231694;
        public static final int img_splash_huiba = 2131231695;
        public static final int img_spot_clean = 2131231696;
        public static final int img_spot_clean2 = 2131231697;
        public static final int img_spot_clean2_checked = 2131231698;
        public static final int img_spot_clean2_checked2 = 2131231699;
        public static final int img_spot_video = 2131231700;
        public static final int img_spot_video_selected = 2131231701;
        public static final int img_staff_service = 2131231702;
        public static final int img_start_clean = 2131231703;
        public static final int img_start_clean_b = 2131231704;
        public static final int img_start_clean_gray = 2131231705;
        public static final int img_stop_clean = 2131231706;
        public static final int img_stop_clean_b = 2131231707;
        public static final int img_stop_clean_selected = 2131231708;
        public static final int img_success = 2131231709;
        public static final int img_sw_auto_enable = 2131231710;
        public static final int img_sw_auto_no = 2131231711;
        public static final int img_sw_auto_yes = 2131231712;
        public static final int img_sw_back_enable = 2131231713;
        public static final int img_sw_back_no = 2131231714;
        public static final int img_sw_back_selected = 2131231715;
        public static final int img_sw_back_yes = 2131231716;
        public static final int img_sw_charge = 2131231717;
        public static final int img_sw_clean_no = 2131231718;
        public static final int img_sw_clean_no_small = 2131231719;
        public static final int img_sw_clean_yes = 2131231720;
        public static final int img_sw_clean_yes_small = 2131231721;
        public static final int img_sw_close = 2131231722;
        public static final int img_sw_close2 = 2131231723;
        public static final int img_sw_close3 = 2131231724;
        public static final int img_sw_ctrl = 2131231725;
        public static final int img_sw_ctrl2 = 2131231726;
        public static final int img_sw_ctrl2_down = 2131231727;
        public static final int img_sw_ctrl2_get = 2131231728;
        public static final int img_sw_ctrl2_left = 2131231729;
        public static final int img_sw_ctrl2_right = 2131231730;
        public static final int img_sw_ctrl2_stop = 2131231731;
        public static final int img_sw_ctrl2_up = 2131231732;
        public static final int img_sw_ctrl3 = 2131231733;
        public static final int img_sw_ctrl3_down = 2131231734;
        public static final int img_sw_ctrl3_left = 2131231735;
        public static final int img_sw_ctrl3_right = 2131231736;
        public static final int img_sw_ctrl3_up = 2131231737;
        public static final int img_sw_ctrl4 = 2131231738;
        public static final int img_sw_ctrl4_down = 2131231739;
        public static final int img_sw_ctrl4_left = 2131231740;
        public static final int img_sw_ctrl4_right = 2131231741;
        public static final int img_sw_ctrl4_up = 2131231742;
        /**
         * img_sw_ctrl_down follows all the img_sw_ctrl2/3/4 entries because '_' has a higher
         * character code than the digits. For the same reason img_sw_ctrl4_up (2131231742) sits
         * just before it (2131231743).
         */
        public static final int img_sw_ctrl_down = 2131231743;
        public static final int img_sw_ctrl_get = 2131231744;
        public static final int img_sw_ctrl_left = 2131231745;
        public static final int img_sw_ctrl_right = 2131231746;
        public static final int img_sw_ctrl_up = 2131231747;
        public static final int img_sw_ctrlaser_get = 2131231748;
        public static final int img_sw_edge_enable = 2131231749;
        public static final int img_sw_edge_no = 2131231750;
        public static final int img_sw_edge_selected = 2131231751;
        public static final int img_sw_edge_yes = 2131231752;
        public static final int img_sw_error = 2131231753;
        public static final int img_sw_fan1_enable = 2131231754;
        public static final int img_sw_fan1_no = 2131231755;
        public static final int img_sw_fan1_yes = 2131231756;
        public static final int img_sw_fan2_enable = 2131231757;
        public static final int img_sw_fan2_no = 2131231758;
        public static final int img_sw_fan2_yes = 2131231759;
        public static final int img_sw_fan4_enable = 2131231760;
        public static final int img_sw_fan4_no = 2131231761;
        public static final int img_sw_fan4_yes = 2131231762;
        public static final int img_sw_go_ctrl = 2131231763;
        public static final int img_sw_go_ctrl_enable = 2131231764;
        public static final int img_sw_line = 2131231765;
        public static final int img_sw_more = 2131231766;
        public static final int img_sw_more_enable = 2131231767;
        public static final int img_sw_more_yes = 2131231768;
        public static final int img_sw_single = 2131231769;
        public static final int img_sw_single_enable = 2131231770;
        public static final int img_sw_single_press = 2131231771;
        public static final int img_sw_spot_enable = 2131231772;
        public static final int img_sw_spot_no = 2131231773;
        public static final int img_sw_spot_selected = 2131231774;
        public static final int img_sw_spot_yes = 2131231775;
        public static final int img_sw_start_clean = 2131231776;
        public static final int img_sw_stop = 2131231777;
        public static final int img_sw_stop_no = 2131231778;
        public static final int img_sw_stop_no_small = 2131231779;
        public static final int img_sw_stop_yes = 2131231780;
        public static final int img_sw_stop_yes_small = 2131231781;
        public static final int img_sw_strong_no = 2131231782;
        public static final int img_sw_strong_yes = 2131231783;
        public static final int img_sw_z_no = 2131231784;
        public static final int img_sw_z_selected = 2131231785;
        public static final int img_sw_z_yes = 2131231786;
        public static final int img_switch_wall_all_off = 2131231787;
        public static final int img_switch_wall_all_on = 2131231788;
        public static final int img_switch_wall_bespoke = 2131231789;
        public static final int img_switch_wall_off = 2131231790;
        public static final int img_switch_wall_on = 2131231791;
        public static final int img_temper_offline = 2131231792;
        public static final int img_temper_online_h = 2131231793;
        public static final int img_temper_online_n = 2131231794;
        public static final int img_temper_th12_001 = 2131231795;
        public static final int img_test = 2131231796;
        public static final int img_test9 = 2131231797;
        public static final int img_three_alexa = 2131231798;
        public static final int img_three_alexa2 = 2131231799;
        public static final int img_three_google = 2131231800;
        public static final int img_three_google2 = 2131231801;
        public static final int img_three_point = 2131231802;
        public static final int img_three_tian_mao = 2131231803;
        public static final int img_three_xiao_ai = 2131231804;
        public static final int img_three_xiao_du = 2131231805;
        public static final int img_timer_2h_normal = 2131231806;
        public static final int img_timer_2h_offline = 2131231807;
        public static final int img_timer_2h_selected = 2131231808;
        public static final int img_timer_4h_normal = 2131231809;
        public static final int img_timer_4h_offline = 2131231810;
        public static final int img_timer_4h_selected = 2131231811;
        public static final int img_timer_8h_normal = 2131231812;
        public static final int img_timer_8h_offline = 2131231813;
        public static final int img_timer_8h_selected = 2131231814;
        public static final int img_timer_off = 2131231815;
        public static final int img_timer_off_normal = 2131231816;
        public static final int img_timer_off_offline = 2131231817;
        public static final int img_timer_off_selected = 2131231818;
        public static final int img_title_add = 2131231819;
        public static final int img_title_back = 2131231820;
        public static final int img_title_back2 = 2131231821;
        public static final int img_title_back3 = 2131231822;
        /**
         * img_title_back_2 (2131231823) and img_title_back2 (2131231821) are distinct values. The
         * underscore form sorts after img_title_back3 (2131231822).
         */
        public static final int img_title_back_2 = 2131231823;
        public static final int img_title_back_white = 2131231824;
        public static final int img_title_bounced = 2131231825;
        public static final int img_title_close = 2131231826;
        public static final int img_title_instruct = 2131231827;
        public static final int img_title_more = 2131231828;
        /**
         * Adding a new entry in the middle of this list would, under the pattern kept here, shift
         * every later value by one. Each constant's number is tied to its position, not to its
         * name.
         */
        public static final int img_transfer = 2131231829;
        public static final int img_triangle = 2131231830;
        public static final int img_update_warn = 2131231831;
        public static final int img_usb_off = 2131231832;
        public static final int img_usb_on = 2131231833;
        public static final int img_uv = 2131231834;
        public static final int img_uv_on = 2131231835;
        public static final int img_version_icon = 2131231836;
        public static final int img_video_back_charge = 2131231837;
        public static final int img_video_camera = 2131231838;
        public static final int img_video_chat = 2131231839;
        public static final int img_video_map = 2131231840;
        public static final int img_video_more = 2131231841;
        public static final int img_video_recode = 2131231842;
        public static final int img_video_recoding = 2131231843;
        public static final int img_video_shot_screen = 2131231844;
        public static final int img_video_start_clean = 2131231845;
        public static final int img_video_stop_clean = 2131231846;
        /**
         * Last entry, and the highest value in the class (2131231847). Any lookup that assumes
         * this list is contiguous must allow for the three skipped values listed above.
         */
        public static final int img_video_voice_off = 2131231847;


        /**
         * Every field is a static final int initialised with a literal, which makes it a compile-time
         * constant. Java copies such values into each class that reads them, so editing a number here
         * changes nothing in callers until they are recompiled too. The same rule lets these fields
         * serve as case labels in a switch, where two equal values would be a compile error, so the
         * IDs must stay distinct.
         */
        /**
         * This list holds 401 constants, running upward from 2131231848 to 2131232264 in the order
         * they are declared. That range spans 417 numbers, so 16 values inside it belong to no
         * field here. A value cannot be found by adding an offset to a neighbour's value.
         */
        public static final int img_video_voice_on = 2131231848;

        public static final int img_visual_arrow_2 = 2131231849;

        public static final int img_visual_back = 2131231850;

        public static final int img_visual_back_b = 2131231851;

        public static final int img_visual_charge = 2131231852;

        public static final int img_visual_del_min = 2131231853;

        public static final int img_visual_del_min_on = 2131231854;

        public static final int img_visual_line_h = 2131231855;

        public static final int img_visual_line_min = 2131231856;

        public static final int img_visual_line_min2 = 2131231857;

        public static final int img_visual_line_min_gray = 2131231858;

        public static final int img_visual_line_min_on = 2131231859;

        public static final int img_visual_line_min_on2 = 2131231860;

        public static final int img_visual_more_arrows = 2131231861;

        public static final int img_visual_more_arrows2 = 2131231862;

        public static final int img_visual_more_bg2 = 2131231863;

        public static final int img_visual_n = 2131231864;

        public static final int img_visual_n2 = 2131231865;

        public static final int img_visual_n_b = 2131231866;

        public static final int img_visual_normal = 2131231867;

        public static final int img_visual_normal2 = 2131231868;

        public static final int img_visual_normal_b = 2131231869;

        public static final int img_visual_reset = 2131231870;

        public static final int img_visual_strong = 2131231871;

        public static final int img_visual_strong2 = 2131231872;

        public static final int img_visual_strong_b = 2131231873;

        public static final int img_voice_close_g = 2131231874;

        public static final int img_voice_open_g = 2131231875;

        public static final int img_voice_play = 2131231876;

        public static final int img_voice_stop = 2131231877;

        public static final int img_wall = 2131231878;

        public static final int img_wall_min = 2131231879;

        public static final int img_wall_min2 = 2131231880;

        public static final int img_wall_min_gray = 2131231881;

        public static final int img_wall_min_on = 2131231882;

        public static final int img_wall_min_on2 = 2131231883;

        public static final int img_warn = 2131231884;

        public static final int img_warn2 = 2131231885;

        public static final int img_warning = 2131231886;

        public static final int img_warning2 = 2131231887;

        public static final int img_water_one_x5ep = 2131231888;

        public static final int img_water_tank_close = 2131231889;

        public static final int img_water_tank_close_g = 2131231890;

        public static final int img_water_tank_one = 2131231891;

        public static final int img_water_tank_one_g = 2131231892;

        public static final int img_water_tank_three = 2131231893;

        public static final int img_water_tank_three_g = 2131231894;

        public static final int img_water_tank_two = 2131231895;

        public static final int img_water_tank_two_g = 2131231896;

        public static final int img_water_three_x5ep = 2131231897;

        public static final int img_water_two_x5ep = 2131231898;

        public static final int img_which_pointing_min = 2131231899;

        public static final int img_which_pointing_min2 = 2131231900;

        public static final int img_which_pointing_min_gray = 2131231901;

        public static final int img_which_pointing_min_on = 2131231902;

        public static final int img_which_pointing_min_on2 = 2131231903;

        public static final int img_wifi_hint = 2131231904;

        public static final int img_wifi_level0 = 2131231905;

        public static final int img_wifi_level1 = 2131231906;

        public static final int img_wifi_level2 = 2131231907;

        public static final int img_wifi_level3 = 2131231908;

        public static final int img_wifi_lock = 2131231909;

        public static final int img_wifi_select = 2131231910;

        public static final int img_x5_normal = 2131231911;

        public static final int img_x5_normal_selected = 2131231912;

        public static final int img_x5_quiet = 2131231913;

        public static final int img_x5_quiet_selected = 2131231914;

        public static final int img_x5_strong = 2131231915;

        public static final int img_x5_strong_selected = 2131231916;

        /**
         * Names are sorted by character code, not by word. The underscore sorts before lowercase
         * letters, so img_x5_strong_selected (2131231916) comes just before img_x5c2_feeding
         * (2131231917) and the numbers still climb by one.
         */
        public static final int img_x5c2_feeding = 2131231917;

        public static final int img_x5c2_move_back = 2131231918;

        public static final int img_x5c2_over_turn = 2131231919;

        public static final int img_x5c2_peristalsis = 2131231920;

        public static final int img_x5c2_pivot = 2131231921;

        public static final int img_x5c2_rapid_rotation = 2131231922;

        public static final int img_x5c2_rotate_180 = 2131231923;

        public static final int img_x5c2_rotation = 2131231924;

        public static final int img_x5c2_route_8 = 2131231925;

        public static final int img_x5c2_route_s = 2131231926;

        public static final int img_x5c2_sound = 2131231927;

        public static final int img_x5c2_swing = 2131231928;

        public static final int img_x5c2_timer = 2131231929;

        public static final int img_x5c2_totter = 2131231930;

        public static final int img_x5c2_turn_around = 2131231931;

        public static final int img_x5c2_vibration = 2131231932;

        public static final int img_x5c2_vibration_backward = 2131231933;

        public static final int img_x5c2_waltz = 2131231934;

        public static final int img_x6_arrows = 2131231935;

        public static final int img_x6_charge = 2131231936;

        public static final int img_x6_close = 2131231937;

        public static final int img_x6_direction = 2131231938;

        public static final int img_x6_direction_down = 2131231939;

        public static final int img_x6_direction_left = 2131231940;

        public static final int img_x6_direction_right = 2131231941;

        public static final int img_x6_direction_up = 2131231942;

        public static final int img_x6_fan_c = 2131231943;

        public static final int img_x6_fan_c2 = 2131231944;

        public static final int img_x6_fan_c3 = 2131231945;

        public static final int img_x6_fan_q = 2131231946;

        public static final int img_x6_fan_q2 = 2131231947;

        public static final int img_x6_fan_q3 = 2131231948;

        public static final int img_x6_fan_s = 2131231949;

        public static final int img_x6_fan_s2 = 2131231950;

        public static final int img_x6_fan_s3 = 2131231951;

        public static final int img_x6_mopping = 2131231952;

        public static final int img_x6_mopping_checked = 2131231953;

        public static final int img_x6_mopping_checked2 = 2131231954;

        public static final int img_x6_more = 2131231955;

        public static final int img_x6_more_open = 2131231956;

        public static final int img_x6_more_open2 = 2131231957;

        public static final int img_x6_stop = 2131231958;

        public static final int img_x6_stop2 = 2131231959;

        public static final int img_x6_water_one = 2131231960;

        public static final int img_x6_water_one2 = 2131231961;

        public static final int img_x6_water_one3 = 2131231962;

        public static final int img_x6_water_three = 2131231963;

        public static final int img_x6_water_three2 = 2131231964;

        public static final int img_x6_water_three3 = 2131231965;

        public static final int img_x6_water_two = 2131231966;

        public static final int img_x6_water_two2 = 2131231967;

        public static final int img_x6_water_two3 = 2131231968;

        public static final int img_x8_direction = 2131231969;

        public static final int img_x8_direction_down = 2131231970;

        public static final int img_x8_direction_left = 2131231971;

        public static final int img_x8_direction_right = 2131231972;

        public static final int img_x8_direction_up = 2131231973;

        public static final int img_yg_del_line = 2131231974;

        public static final int img_yg_line_normal = 2131231975;

        public static final int img_yg_line_selected = 2131231976;

        public static final int img_yg_visual_bg = 2131231977;

        public static final int img_yun_back_charge = 2131231978;

        public static final int img_yun_edge_clean = 2131231979;

        public static final int img_yun_fan_adjust = 2131231980;

        public static final int img_yun_fen_adjust_g = 2131231981;

        public static final int img_yun_fen_boot = 2131231982;

        public static final int img_yun_plan_clean = 2131231983;

        public static final int img_yun_point_clean = 2131231984;

        public static final int img_yun_stop_btn = 2131231985;

        public static final int img_yun_tank_water = 2131231986;

        public static final int img_yun_voice_btn = 2131231987;

        public static final int img_zero_add = 2131231988;

        public static final int img_zoom_mop_forbidden = 2131231989;

        public static final int inset_view_line_left15 = 2131231990;

        public static final int inset_view_line_left8 = 2131231991;

        public static final int instruct_lights2 = 2131231992;

        public static final int instruct_lights3 = 2131231993;

        public static final int instruct_lights4 = 2131231994;

        public static final int instruct_lights5 = 2131231995;

        public static final int instruct_lights6 = 2131231996;

        public static final int isb_indicator_rounded_corners = 2131231997;

        public static final int isb_indicator_square_corners = 2131231998;

        public static final int item_default_selector = 2131231999;

        /**
         * The value 2131232000 follows 2131231999 with no gap, though the decimal digits roll
         * over. Only the step of one between neighbours matters, not the look of the number.
         */
        public static final int jianshao = 2131232000;

        public static final int kai = 2131232001;

        public static final int laser_more_bg = 2131232002;

        public static final int laser_more_bg2 = 2131232003;

        public static final int laser_more_x5ep_bg = 2131232004;

        public static final int layout_corners_bg = 2131232005;

        public static final int left_voice = 2131232006;

        public static final int left_voice1 = 2131232007;

        public static final int left_voice2 = 2131232008;

        public static final int left_voice3 = 2131232009;

        public static final int local_power_price = 2131232010;

        public static final int login_button_image_state = 2131232011;

        public static final int logo = 2131232012;

        public static final int mopping_enable = 2131232013;

        public static final int mopping_nomal = 2131232014;

        public static final int mopping_selected = 2131232015;

        public static final int mopping_smoll_enable = 2131232016;

        public static final int mopping_smoll_nomal = 2131232017;

        public static final int mopping_somll_selected = 2131232018;

        /**
         * After 2131232018 this entry jumps to 2131232021, leaving 2131232019 and 2131232020
         * unassigned in this list. Do not fill them in by guessing which name should take them.
         */
        public static final int my_text_dot = 2131232021;

        /**
         * 2131232022 is skipped, so this value is two above my_text_dot, not one.
         */
        public static final int normal_1_0 = 2131232023;

        /**
         * The run 2131232024 to 2131232035, twelve values, is absent between normal_1_0 and this
         * entry. This is the largest gap in the list. Code that loops over a numeric range of
         * these IDs would hit numbers that no field names.
         */
        public static final int orange_bg_line = 2131232036;

        public static final int orange_bg_line_radius38 = 2131232037;

        public static final int orange_bg_rectangle = 2131232038;

        public static final int orange_bg_rectangle2 = 2131232039;

        public static final int power_statistics = 2131232040;

        public static final int power_w = 2131232041;

        public static final int progress_bar_states = 2131232042;

        public static final int progress_bar_states_red = 2131232043;

        public static final int progress_bg = 2131232044;

        public static final int progress_front = 2131232045;

        public static final int progress_primary = 2131232046;

        public static final int qr_scan_shadow = 2131232047;

        public static final int qrcode_scan_line = 2131232048;

        public static final int record_camera = 2131232049;

        public static final int record_camera_press = 2131232050;

        public static final int record_lamp = 2131232051;

        public static final int record_lamp_press = 2131232052;

        public static final int record_progress = 2131232053;

        public static final int red_text_dot = 2131232054;

        public static final int right_voice = 2131232055;

        public static final int right_voice1 = 2131232056;

        public static final int right_voice2 = 2131232057;

        public static final int right_voice3 = 2131232058;

        public static final int robot_btn_back_normal = 2131232059;

        public static final int robot_btn_clean_normal = 2131232060;

        public static final int robot_btn_clean_press = 2131232061;

        public static final int robot_btn_electric_normal = 2131232062;

        public static final int robot_btn_electric_press = 2131232063;

        public static final int robot_chat_close = 2131232064;

        public static final int robot_clean_operation_bg = 2131232065;

        public static final int robot_control_mute_off = 2131232066;

        public static final int robot_control_mute_off_press = 2131232067;

        public static final int robot_control_mute_on = 2131232068;

        public static final int robot_control_mute_on_press = 2131232069;

        public static final int robot_down_rocker = 2131232070;

        public static final int robot_electric_operation_bg = 2131232071;

        public static final int robot_jm_start_bg = 2131232072;

        public static final int robot_jm_stop_bg = 2131232073;

        public static final int robot_left_rocker = 2131232074;

        public static final int robot_normal_rocker = 2131232075;

        public static final int robot_right_rocker = 2131232076;

        public static final int robot_up_rocker = 2131232077;

        public static final int sb_progress = 2131232078;

        public static final int sb_thumb = 2131232079;

        public static final int search_bg_shape = 2131232080;

        public static final int seek_bar_thumb = 2131232081;

        public static final int seek_bar_thumb_red = 2131232082;

        public static final int seekbar_horizontal = 2131232083;

        public static final int seekbar_horizontal_an10s = 2131232084;

        public static final int seekbar_horizontal_feng = 2131232085;

        public static final int seekbar_horizontal_voice = 2131232086;

        public static final int seekbar_horizontal_water = 2131232087;

        /**
         * This name is the plain word select. The many entries after it start with select_ and
         * sort after it because a shorter prefix comes first.
         */
        public static final int select = 2131232088;

        public static final int select_bespoke_del = 2131232089;

        public static final int select_bespoke_time_bg = 2131232090;

        public static final int select_bespoke_update = 2131232091;

        public static final int select_bg_chat_copy = 2131232092;

        public static final int select_bg_robot_buy = 2131232093;

        public static final int select_btn_bg_admin = 2131232094;

        public static final int select_btn_bg_wifi = 2131232095;

        public static final int select_btn_bg_wifi_radius20 = 2131232096;

        public static final int select_btn_gray_gray = 2131232097;

        public static final int select_btn_white_blue = 2131232098;

        public static final int select_btn_white_gray = 2131232099;

        public static final int select_chat_edit = 2131232100;

        public static final int select_chat_from = 2131232101;

        public static final int select_chat_send = 2131232102;

        public static final int select_chat_to = 2131232103;

        public static final int select_fen_mode_btn = 2131232104;

        public static final int select_gyro_clean = 2131232105;

        public static final int select_gyro_stop = 2131232106;

        public static final int select_high_speed = 2131232107;

        public static final int select_img_eye = 2131232108;

        public static final int select_lamp_b = 2131232109;

        public static final int select_lamp_g = 2131232110;

        public static final int select_lamp_r = 2131232111;

        public static final int select_lamp_w = 2131232112;

        public static final int select_login_btn = 2131232113;

        public static final int select_low_speed = 2131232114;

        public static final int select_mine_camera = 2131232115;

        public static final int select_mopping_btn = 2131232116;

        public static final int select_mopping_btn2 = 2131232117;

        public static final int select_mopping_x5 = 2131232118;

        public static final int select_new_family_agree = 2131232119;

        public static final int select_protocol_box = 2131232120;

        public static final int select_relation_add = 2131232121;

        public static final int select_relation_del = 2131232122;

        public static final int select_robot_camera = 2131232123;

        public static final int select_robot_deploy = 2131232124;

        public static final int select_robot_more = 2131232125;

        public static final int select_robot_mute_off = 2131232126;

        public static final int select_robot_mute_on = 2131232127;

        public static final int select_robot_search = 2131232128;

        public static final int select_sm_auto = 2131232129;

        public static final int select_sm_back = 2131232130;

        public static final int select_sm_big_moping = 2131232131;

        public static final int select_sm_edge = 2131232132;

        public static final int select_sm_moping = 2131232133;

        public static final int select_sm_spot = 2131232134;

        public static final int select_sm_stop = 2131232135;

        public static final int select_speed = 2131232136;

        public static final int select_sw_auto = 2131232137;

        public static final int select_sw_back = 2131232138;

        public static final int select_sw_clean = 2131232139;

        public static final int select_sw_clean_small = 2131232140;

        public static final int select_sw_edge = 2131232141;

        public static final int select_sw_fan1 = 2131232142;

        public static final int select_sw_fan2 = 2131232143;

        public static final int select_sw_fan3 = 2131232144;

        public static final int select_sw_fan4 = 2131232145;

        public static final int select_sw_go_ctrl = 2131232146;

        public static final int select_sw_more = 2131232147;

        public static final int select_sw_single = 2131232148;

        public static final int select_sw_spot = 2131232149;

        public static final int select_sw_stop = 2131232150;

        public static final int select_sw_stop_small = 2131232151;

        public static final int select_sw_strong = 2131232152;

        public static final int select_sw_z = 2131232153;

        public static final int select_text_bg = 2131232154;

        public static final int select_title_bg = 2131232155;

        public static final int select_trans = 2131232156;

        public static final int select_voice_close_btn = 2131232157;

        public static final int select_voice_open = 2131232158;

        public static final int select_water_tank_close = 2131232159;

        public static final int select_water_tank_one = 2131232160;

        public static final int select_water_tank_three = 2131232161;

        public static final int select_water_tank_two = 2131232162;

        public static final int select_white_gray_item = 2131232163;

        public static final int select_white_white_item = 2131232164;

        /**
         * 2131232165 is skipped between select_white_white_item and this entry. This is also where
         * the select_ names end and the selector_ names begin.
         */
        public static final int selector_switch_temper = 2131232166;

        public static final int selector_txt_bg = 2131232167;

        public static final int selector_voice_btn_bg = 2131232168;

        public static final int shadow_air_gear_on_an10s = 2131232169;

        public static final int shadow_air_gear_on_anh35s = 2131232170;

        public static final int shadow_air_round_lamp_on_anh35s = 2131232171;

        public static final int shadow_air_sw_on_an10s = 2131232172;

        public static final int shadow_air_sw_on_anh35s = 2131232173;

        public static final int shadow_air_sw_sleep_on_an10s = 2131232174;

        public static final int shadow_air_sw_time_an10s = 2131232175;

        public static final int shape_bg_add_robot = 2131232176;

        public static final int shape_bg_bespoke_create = 2131232177;

        public static final int shape_bg_card_icon = 2131232178;

        public static final int shape_bg_clean_mode = 2131232179;

        public static final int shape_bg_click = 2131232180;

        public static final int shape_bg_custom = 2131232181;

        public static final int shape_bg_custom_white = 2131232182;

        public static final int shape_bg_loading = 2131232183;

        public static final int shape_bg_net_error = 2131232184;

        public static final int shape_bg_news_hand = 2131232185;

        public static final int shape_bg_news_hand_gray = 2131232186;

        public static final int shape_bg_news_head_in = 2131232187;

        public static final int shape_bg_round_contacts = 2131232188;

        public static final int shape_bg_round_while = 2131232189;

        public static final int shape_bg_search_edit = 2131232190;

        public static final int shape_bg_send = 2131232191;

        public static final int shape_bg_send_gray = 2131232192;

        public static final int shape_bg_share = 2131232193;

        public static final int shape_bg_socket = 2131232194;

        public static final int shape_bg_toast = 2131232195;

        public static final int shape_bg_toast_orange = 2131232196;

        public static final int shape_bg_top_circle = 2131232197;

        public static final int shape_btn_bg_1 = 2131232198;

        public static final int shape_btn_bg_2 = 2131232199;

        public static final int shape_btn_line_rect = 2131232200;

        public static final int shape_bv_visual_bg = 2131232201;

        public static final int shape_chat_edit_bg = 2131232202;

        public static final int shape_chat_img_fore = 2131232203;

        public static final int shape_dialog_bg_white = 2131232204;

        public static final int shape_gray_edge_line = 2131232205;

        public static final int shape_grdt_gyro_bg = 2131232206;

        public static final int shape_grdt_gyro_line = 2131232207;

        public static final int shape_line = 2131232208;

        public static final int shape_line_shadow = 2131232209;

        public static final int shape_oval_line = 2131232210;

        public static final int shape_oval_white = 2131232211;

        public static final int shape_point_no = 2131232212;

        public static final int shape_point_yes = 2131232213;

        public static final int shape_progressbar = 2131232214;

        public static final int shape_psnc_visual_bg = 2131232215;

        public static final int shape_robot_add = 2131232216;

        public static final int shape_robot_service = 2131232217;

        public static final int shape_switch_mc_bg = 2131232218;

        public static final int shape_switch_wall_bg = 2131232219;

        public static final int shape_temper_num_bg = 2131232220;

        public static final int shape_temper_on_bg = 2131232221;

        public static final int shape_trans_cir = 2131232222;

        public static final int shape_visual_bg = 2131232223;

        public static final int shape_voice_use_btn = 2131232224;

        public static final int shape_voice_using_btn = 2131232225;

        public static final int shape_xs_x6_bg = 2131232226;

        public static final int sock_off = 2131232227;

        public static final int sock_open = 2131232228;

        public static final int sock_open_off = 2131232229;

        public static final int socket_bespoke = 2131232230;

        public static final int socket_off = 2131232231;

        public static final int socket_on = 2131232232;

        public static final int splash_btn_bg_left_select = 2131232233;

        public static final int start_nomal = 2131232234;

        public static final int start_pass = 2131232235;

        public static final int start_record = 2131232236;

        public static final int stop_btn = 2131232237;

        public static final int stop_nomal = 2131232238;

        public static final int stop_pass = 2131232239;

        public static final int stop_record = 2131232240;

        public static final int strong_1_0 = 2131232241;

        public static final int style_recorder_progress = 2131232242;

        public static final int tab_q8_sp8000 = 2131232243;

        public static final int tab_q8_sp8000_1 = 2131232244;

        public static final int tct_btn_bg_select = 2131232245;

        public static final int tct_txt_bg = 2131232246;

        public static final int temper_add = 2131232247;

        public static final int temper_adjust_bg_b = 2131232248;

        public static final int temper_adjust_bg_s = 2131232249;

        public static final int temper_current = 2131232250;

        public static final int temper_down = 2131232251;

        public static final int temper_heat = 2131232252;

        public static final int temper_img_btn = 2131232253;

        public static final int temper_img_check = 2131232254;

        public static final int temper_img_copy = 2131232255;

        public static final int temper_img_line = 2131232256;

        public static final int temper_no_check = 2131232257;

        public static final int temper_off_line = 2131232258;

        public static final int temper_page_bg = 2131232259;

        public static final int temper_selector_thumb = 2131232260;

        public static final int temper_selector_track = 2131232261;

        public static final int temper_subtract = 2131232262;

        public static final int temper_switch_btn = 2131232263;

        /**
         * This is the highest value in the list, 2131232264. Because every step up to here rises
         * by one or more, the declaration order and the numeric order are the same throughout. A
         * binary search over these values in declared order would therefore find each one.
         */
        public static final int temper_thumb_gray = 2131232264;



        /**
         * Drawable ids. Every value is a compile-time constant, so the compiler copies it into each
         * class that reads it. Changing a value here only takes effect in callers once they are
         * recompiled too.
         */

        /**
         * In hex this first value is 0x7F080609. Every drawable value here, up to 0x7F080631
         * below, shares the upper 16 bits 0x7F08. That lets a value be told apart from the view
         * ids, which all start with 0x7F09.
         */
        public static final int temper_thumb_orange = 2131232265;
        public static final int temper_track_bg = 2131232266;
        public static final int temper_track_bg_gray = 2131232267;
        public static final int temper_up = 2131232268;
        public static final int th12_btn_function = 2131232269;
        public static final int thermostat_add = 2131232270;
        public static final int thermostat_back = 2131232271;
        public static final int thermostat_child_lock_off = 2131232272;
        public static final int thermostat_child_lock_on = 2131232273;
        public static final int thermostat_choose = 2131232274;
        public static final int thermostat_floor_temperature = 2131232275;
        public static final int thermostat_heat = 2131232276;
        public static final int thermostat_indoor_temperature = 2131232277;
        public static final int thermostat_minus = 2131232278;
        public static final int thermostat_setting = 2131232279;
        public static final int thermostat_setting2 = 2131232280;
        public static final int thermostat_sw = 2131232281;
        public static final int thermostat_temperature_setting = 2131232282;
        public static final int thermostat_temperature_setting2 = 2131232283;
        public static final int toast_bg = 2131232284;
        public static final int toast_frame = 2131232285;
        public static final int today_save_money = 2131232286;
        /**
         * The values jump from 2131232286 to 2131232289 here. The ids are not contiguous, so one
         * id can never be computed from its neighbour by adding an offset.
         */
        public static final int total_save_money = 2131232289;
        public static final int trans = 2131232290;
        public static final int txt_color_dialog = 2131232291;
        public static final int unselect = 2131232292;
        public static final int view_hanger_bg = 2131232293;
        public static final int wall_switch_off = 2131232294;
        public static final int wall_switch_on = 2131232295;
        public static final int white_bg_rectangle = 2131232296;
        public static final int white_bg_rectangle2 = 2131232297;
        public static final int white_bg_rectangle3 = 2131232298;
        public static final int white_bg_rectangle4 = 2131232299;
        public static final int white_bg_rectangle5 = 2131232300;
        public static final int white_bg_rectangle6 = 2131232301;
        public static final int white_radius = 2131232302;
        public static final int white_radius_100p = 2131232303;
        public static final int z_mode_small = 2131232304;
        /**
         * This is the highest drawable value in the group, 2131232305 or 0x7F080631. It is still
         * far below the lowest view id, 2131296266, so the two groups never collide.
         */
        public static final int zengjia = 2131232305;

        /**
         * The private constructor blocks instances; the class exists only to hold the constants.
         */
        private DrawableIds() {
        }
    }

    /**
     * View ids. These are also compile-time constants, inlined into every caller, so changing a
     * value here means recompiling the classes that use it.
     */
    public static final class ViewIds {

        /**
         * In hex this first value is 0x7F09000A. The last one in the group, 2131296759, is
         * 0x7F0901F7. All values here share the upper 16 bits 0x7F09, which differ from the 0x7F08
         * of the drawable group.
         */
        public static final int about_rl_blog = 2131296266;
        public static final int about_rl_officialLink = 2131296267;
        public static final int about_rl_publicNumber = 2131296268;
        /**
         * The values jump from 2131296268 to 2131296311, a gap of 43. Code must look each id up by
         * name and never derive it from the id before it.
         */
        public static final int action_btn = 2131296311;
        public static final int ad_banner_view = 2131296324;
        public static final int add_devices_btn = 2131296327;
        public static final int agree_protocol = 2131296330;
        public static final int agree_protocol_text = 2131296331;
        public static final int air_btn_color_b = 2131296332;
        public static final int air_btn_color_g = 2131296333;
        public static final int air_btn_color_p = 2131296334;
        public static final int air_btn_color_r = 2131296335;
        public static final int air_btn_color_y = 2131296336;
        public static final int air_btn_fan = 2131296337;
        public static final int air_btn_fan_off = 2131296338;
        public static final int air_btn_fan_t1 = 2131296339;
        public static final int air_btn_fan_t2 = 2131296340;
        public static final int air_btn_fan_t3 = 2131296341;
        public static final int air_btn_lamp_off = 2131296342;
        public static final int air_btn_lamp_on = 2131296343;
        public static final int air_btn_power = 2131296344;
        public static final int air_btn_round_lamp = 2131296345;
        public static final int air_btn_sleep = 2131296346;
        public static final int air_btn_swing = 2131296347;
        public static final int air_btn_swing_off = 2131296348;
        public static final int air_btn_swing_on = 2131296349;
        public static final int air_btn_timing = 2131296350;
        public static final int air_iv_cross = 2131296351;
        public static final int air_ll_line = 2131296352;
        public static final int air_ll_line_gray = 2131296353;
        public static final int air_ll_view = 2131296354;
        public static final int air_rl_bg = 2131296355;
        public static final int air_rl_fan = 2131296356;
        public static final int air_rl_hint_filter = 2131296357;
        public static final int air_rl_lamp = 2131296358;
        public static final int air_rl_swing = 2131296359;
        public static final int air_tv_gear = 2131296360;
        public static final int air_tv_humidity = 2131296361;
        public static final int air_tv_state = 2131296362;
        public static final int air_tv_weather = 2131296363;
        public static final int all_view_loading = 2131296367;
        public static final int an10s_timer = 2131296369;
        public static final int animation_layout = 2131296372;
        public static final int arrow_new_msg = 2131296374;
        public static final int arrows_fan = 2131296375;
        public static final int arrows_lamp = 2131296376;
        public static final int arrows_swing = 2131296377;
        public static final int audio_layout = 2131296380;
        public static final int auth_di = 2131296381;
        public static final int auto = 2131296382;
        public static final int auto_focus = 2131296386;
        public static final int aws_robotClick_btn_stop = 2131296388;
        public static final int aws_robotClick_btn_stop2 = 2131296389;
        public static final int banner_view = 2131296392;
        public static final int barcodeWrite_edit_num = 2131296393;
        public static final int barcodeWrite_num = 2131296394;
        public static final int barcode_btn_scan = 2131296395;
        public static final int barcode_btn_write = 2131296396;
        public static final int barcode_image = 2131296397;
        public static final int bespokeAdd_img_select = 2131296402;
        public static final int bespokeAdd_ll_picker = 2131296403;
        public static final int bespokeAdd_lv_date = 2131296404;
        public static final int bespokeAdd_txt_date = 2131296405;
        /**
         * This is the wheel in the bespokeAdd set, value 2131296406. It is a different constant
         * from bespoke_wheel_HH, 2131296470, further down, so the two prefixes must not be
         * swapped.
         */
        public static final int bespokeAdd_wheel_HH = 2131296406;
        public static final int bespokeAdd_wheel_am = 2131296407;
        public static final int bespokeAdd_wheel_left = 2131296408;
        public static final int bespokeAdd_wheel_mm = 2131296409;
        public static final int bespokeAdd_wheel_right = 2131296410;
        public static final int bespoke_back = 2131296411;
        public static final int bespoke_btn_every = 2131296412;
        public static final int bespoke_btn_msg = 2131296413;
        public static final int bespoke_btn_state = 2131296414;
        public static final int bespoke_group_bespoke = 2131296415;
        public static final int bespoke_group_noBespoke = 2131296416;
        public static final int bespoke_group_numOld = 2131296417;
        public static final int bespoke_group_time = 2131296418;
        public static final int bespoke_img_action = 2131296419;
        public static final int bespoke_img_arrow = 2131296420;
        public static final int bespoke_img_close = 2131296421;
        public static final int bespoke_img_color = 2131296422;
        public static final int bespoke_img_dian = 2131296423;
        public static final int bespoke_img_eye = 2131296424;
        public static final int bespoke_img_open = 2131296425;
        public static final int bespoke_img_repeat = 2131296426;
        public static final int bespoke_img_select = 2131296427;
        public static final int bespoke_listView = 2131296428;
        public static final int bespoke_ll_picker = 2131296429;
        public static final int bespoke_ll_picker2 = 2131296430;
        public static final int bespoke_lv = 2131296431;
        public static final int bespoke_ok = 2131296432;
        public static final int bespoke_ppw_del = 2131296433;
        public static final int bespoke_rl_action = 2131296434;
        public static final int bespoke_rl_color = 2131296435;
        public static final int bespoke_rl_open = 2131296436;
        public static final int bespoke_rl_openTime = 2131296437;
        public static final int bespoke_rl_repeat = 2131296438;
        public static final int bespoke_rl_sw1 = 2131296439;
        public static final int bespoke_rl_sw2 = 2131296440;
        public static final int bespoke_rl_sw3 = 2131296441;
        public static final int bespoke_rl_sw4 = 2131296442;
        public static final int bespoke_rl_sw_main = 2131296443;
        public static final int bespoke_rl_time = 2131296444;
        public static final int bespoke_tv_sw4 = 2131296445;
        /**
         * This name differs only in case from bespoke_txt_hint below: 2131296446 here and
         * 2131296455 there. Picking the wrong casing addresses another view without any compile
         * error.
         */
        public static final int bespoke_txt_Hint = 2131296446;
        public static final int bespoke_txt_action = 2131296447;
        public static final int bespoke_txt_am = 2131296448;
        public static final int bespoke_txt_closeHint = 2131296449;
        public static final int bespoke_txt_create = 2131296450;
        public static final int bespoke_txt_day = 2131296451;
        public static final int bespoke_txt_delete = 2131296452;
        public static final int bespoke_txt_every = 2131296453;
        public static final int bespoke_txt_hh = 2131296454;
        /**
         * This is the lower-case twin of bespoke_txt_Hint above. Each is a separate id.
         */
        public static final int bespoke_txt_hint = 2131296455;
        public static final int bespoke_txt_mm = 2131296456;
        public static final int bespoke_txt_openHint = 2131296457;
        public static final int bespoke_txt_openTime = 2131296458;
        public static final int bespoke_txt_openTime2 = 2131296459;
        public static final int bespoke_txt_repeatHint = 2131296460;
        public static final int bespoke_txt_repeatTime = 2131296461;
        public static final int bespoke_txt_select = 2131296462;
        public static final int bespoke_txt_semicolon = 2131296463;
        public static final int bespoke_txt_time = 2131296464;
        public static final int bespoke_txt_type = 2131296465;
        public static final int bespoke_txt_update = 2131296466;
        public static final int bespoke_txt_week = 2131296467;
        public static final int bespoke_view_color = 2131296468;
        public static final int bespoke_view_line = 2131296469;
        /**
         * The sets with and without a trailing 2, for example 2131296470 and 2131296471, are
         * distinct ids. Code that drives both wheel sets has to use each one explicitly.
         */
        public static final int bespoke_wheel_HH = 2131296470;
        public static final int bespoke_wheel_HH2 = 2131296471;
        public static final int bespoke_wheel_left = 2131296472;
        public static final int bespoke_wheel_left2 = 2131296473;
        public static final int bespoke_wheel_mm = 2131296474;
        public static final int bespoke_wheel_mm2 = 2131296475;
        public static final int bespoke_wheel_right = 2131296476;
        public static final int bespoke_wheel_right2 = 2131296477;
        public static final int boot_btn_write = 2131296480;
        public static final int boot_img = 2131296481;
        public static final int boot_text = 2131296482;
        public static final int bottom_dialog_cancel = 2131296485;
        public static final int bottom_dialog_confirm = 2131296486;
        public static final int bottom_dialog_message = 2131296487;
        public static final int box_btn1_mute = 2131296489;
        public static final int box_btn_arabic_0 = 2131296490;
        public static final int box_btn_arabic_1 = 2131296491;
        public static final int box_btn_arabic_2 = 2131296492;
        public static final int box_btn_arabic_3 = 2131296493;
        public static final int box_btn_arabic_4 = 2131296494;
        public static final int box_btn_arabic_5 = 2131296495;
        public static final int box_btn_arabic_6 = 2131296496;
        public static final int box_btn_arabic_7 = 2131296497;
        public static final int box_btn_arabic_8 = 2131296498;
        public static final int box_btn_arabic_9 = 2131296499;
        public static final int box_btn_back = 2131296500;
        public static final int box_btn_browser = 2131296501;
        public static final int box_btn_channel_add = 2131296502;
        public static final int box_btn_channel_subtract = 2131296503;
        public static final int box_btn_del = 2131296504;
        public static final int box_btn_down = 2131296505;
        public static final int box_btn_home = 2131296506;
        public static final int box_btn_left = 2131296507;
        public static final int box_btn_menu = 2131296508;
        public static final int box_btn_numb = 2131296509;
        public static final int box_btn_ok = 2131296510;
        public static final int box_btn_play = 2131296511;
        public static final int box_btn_power = 2131296512;
        public static final int box_btn_right = 2131296513;
        public static final int box_btn_setting = 2131296514;
        public static final int box_btn_up = 2131296515;
        public static final int box_btn_volume_add = 2131296516;
        public static final int box_btn_volume_subtract = 2131296517;
        public static final int box_btn_well = 2131296518;
        public static final int box_rl_key_board = 2131296519;
        public static final int box_rl_menu = 2131296520;
        public static final int brand_server = 2131296521;
        public static final int brand_website = 2131296522;
        public static final int btn = 2131296528;
        public static final int btn2 = 2131296529;
        public static final int btn3 = 2131296530;
        /**
         * Camel-case names such as this one sort before the underscore names because the uppercase
         * letters and digits come before '_' in character code order. Their values follow that
         * same order, 2131296532 up to btn_add at 2131296540.
         */
        public static final int btnConfirm = 2131296532;
        public static final int btnHW = 2131296533;
        public static final int btnRecording = 2131296534;
        public static final int btnSW = 2131296535;
        public static final int btnSnapshot = 2131296536;
        /**
         * btnSound, 2131296537, and btn_sound, 2131296571, further down are two different
         * constants despite the matching words.
         */
        public static final int btnSound = 2131296537;
        /**
         * The value skips 2131296538 between btnSound and this entry, another gap in the sequence.
         */
        public static final int btnTalking = 2131296539;
        public static final int btn_add = 2131296540;
        public static final int btn_ask_service = 2131296541;
        public static final int btn_back = 2131296542;
        public static final int btn_del = 2131296543;
        public static final int btn_fan_comfort = 2131296544;
        public static final int btn_feeding = 2131296545;
        public static final int btn_file = 2131296546;
        public static final int btn_forget_password = 2131296547;
        public static final int btn_forward = 2131296548;
        public static final int btn_history_map = 2131296549;
        public static final int btn_image = 2131296550;
        public static final int btn_is_checked = 2131296551;
        public static final int btn_left = 2131296552;
        public static final int btn_logout = 2131296553;
        public static final int btn_more = 2131296554;
        public static final int btn_move_back = 2131296555;
        public static final int btn_over_turn = 2131296556;
        public static final int btn_peristalsis = 2131296557;
        public static final int btn_photo = 2131296558;
        public static final int btn_pivot = 2131296559;
        public static final int btn_rapid_rotation = 2131296560;
        public static final int btn_record = 2131296561;
        public static final int btn_reset = 2131296562;
        public static final int btn_right = 2131296563;
        public static final int btn_rotate_180 = 2131296564;
        public static final int btn_rotation = 2131296565;
        public static final int btn_route_8 = 2131296566;
        public static final int btn_route_s = 2131296567;
        public static final int btn_save = 2131296568;
        public static final int btn_selected = 2131296569;
        public static final int btn_send = 2131296570;
        /**
         * This is the underscore twin of btnSound above. The two ids are not interchangeable.
         */
        public static final int btn_sound = 2131296571;
        public static final int btn_start_clean = 2131296572;
        public static final int btn_stop_clean = 2131296573;
        public static final int btn_swing = 2131296574;
        public static final int btn_timer = 2131296575;
        public static final int btn_totter = 2131296576;
        public static final int btn_turn_around = 2131296577;
        public static final int btn_update = 2131296578;
        public static final int btn_use = 2131296579;
        public static final int btn_vibration = 2131296580;
        public static final int btn_vibration_backward = 2131296581;
        public static final int btn_video = 2131296582;
        public static final int btn_waltz = 2131296583;
        public static final int btns_group_view = 2131296584;
        public static final int button_layout = 2131296586;
        public static final int buy_robot_layout = 2131296587;
        public static final int call_fragment_container = 2131296589;
        public static final int call_name_text = 2131296590;
        public static final int call_user_head_image = 2131296591;
        public static final int camera_preview = 2131296592;
        public static final int cancel_btn = 2131296594;
        public static final int cancel_down_count = 2131296595;
        public static final int cancel_view = 2131296596;
        public static final int capture_container = 2131296597;
        public static final int capture_crop_view = 2131296598;
        public static final int capture_mask_bottom = 2131296600;
        public static final int capture_mask_left = 2131296601;
        public static final int capture_mask_right = 2131296602;
        public static final int capture_mask_top = 2131296603;
        public static final int capture_preview = 2131296604;
        public static final int capture_scan_line = 2131296605;
        public static final int card_error_view = 2131296606;
        public static final int card_progress_timer = 2131296607;
        public static final int card_view = 2131296608;
        public static final int catalog = 2131296609;
        public static final int cbLoopViewPager = 2131296610;
        public static final int cb_item_tag = 2131296611;
        public static final int chartView = 2131296618;
        public static final int chat_anim = 2131296619;
        public static final int chat_content = 2131296620;
        public static final int chat_edit = 2131296621;
        public static final int chat_emoji = 2131296622;
        public static final int chat_function = 2131296623;
        public static final int chat_function_pick = 2131296624;
        public static final int chat_function_take = 2131296625;
        public static final int chat_img_avatar = 2131296626;
        public static final int chat_img_error = 2131296627;
        public static final int chat_img_msg = 2131296628;
        public static final int chat_indicator = 2131296629;
        public static final int chat_root = 2131296630;
        public static final int chat_root_panel = 2131296631;
        public static final int chat_send = 2131296632;
        public static final int chat_space = 2131296633;
        public static final int chat_txt_copy = 2131296634;
        public static final int chat_txt_msg = 2131296635;
        public static final int chat_txt_time = 2131296636;
        /**
         * checkVersion_* sorts before checkbox because 'V' precedes 'b' in character code order.
         * The values follow the same order, so all of this set is lower than checkbox at
         * 2131296648.
         */
        public static final int checkVersion_img_icon = 2131296637;
        public static final int checkVersion_img_state = 2131296638;
        public static final int checkVersion_loading = 2131296639;
        public static final int checkVersion_txt_check = 2131296640;
        public static final int checkVersion_txt_info = 2131296641;
        public static final int checkVersion_txt_size = 2131296642;
        public static final int checkVersion_txt_update = 2131296643;
        public static final int checkVersion_txt_version = 2131296644;
        public static final int checkVersion_view_check = 2131296645;
        public static final int checkVersion_view_update = 2131296646;
        public static final int checkVersion_view_version = 2131296647;
        public static final int checkbox = 2131296648;
        public static final int circleProgress = 2131296651;
        public static final int circular_bubble = 2131296652;
        public static final int cleanMode_table = 2131296653;
        public static final int clean_mode = 2131296654;
        public static final int close_ad_btn = 2131296657;
        public static final int clothes_hanger_disinfection = 2131296658;
        public static final int clothes_hanger_down = 2131296659;
        public static final int clothes_hanger_drying = 2131296660;
        public static final int clothes_hanger_fan = 2131296661;
        public static final int clothes_hanger_lighting = 2131296662;
        public static final int clothes_hanger_up = 2131296663;
        public static final int commDel_txt_select1 = 2131296665;
        public static final int commDel_txt_select2 = 2131296666;
        public static final int commDel_txt_select3 = 2131296667;
        public static final int commDel_view_gap = 2131296668;
        public static final int commDel_view_line = 2131296669;
        public static final int commLogin_btn_login = 2131296670;
        public static final int commLogin_edit_password = 2131296671;
        public static final int commLogin_img_head = 2131296672;
        public static final int commLogin_txt_more = 2131296673;
        public static final int commLogin_txt_name = 2131296674;
        public static final int commSelect_txt_select1 = 2131296675;
        public static final int commSelect_txt_select2 = 2131296676;
        public static final int commSelect_txt_select3 = 2131296677;
        public static final int commSelect_view_gap = 2131296678;
        public static final int common_question_list = 2131296679;
        public static final int compat_btn = 2131296680;
        public static final int compatibility_mode = 2131296681;
        public static final int config_devices_progress = 2131296682;
        public static final int config_img = 2131296683;
        public static final int config_success_btn = 2131296684;
        public static final int config_text = 2131296685;
        public static final int confirm_btn = 2131296686;
        public static final int confirm_delete = 2131296687;
        public static final int confirm_operation_ll = 2131296688;
        public static final int confirm_start_time = 2131296689;
        public static final int connect_online_service = 2131296690;
        public static final int connect_state = 2131296691;
        public static final int contact_name_call = 2131296692;
        public static final int contactsAdd_edit_search = 2131296693;
        public static final int contactsAdd_lv = 2131296694;
        public static final int contactsAdd_rl_search = 2131296695;
        public static final int contacts_edit_search = 2131296696;
        public static final int contacts_img_admin = 2131296697;
        public static final int contacts_img_head = 2131296698;
        public static final int contacts_img_titleIcon = 2131296699;
        public static final int contacts_listView = 2131296700;
        public static final int contacts_ll_item = 2131296701;
        public static final int contacts_search_lv = 2131296702;
        public static final int contacts_txt_addForFamily = 2131296703;
        public static final int contacts_txt_addForPhone = 2131296704;
        public static final int contacts_txt_addRobot = 2131296705;
        public static final int contacts_txt_cancel = 2131296706;
        public static final int contacts_txt_name = 2131296707;
        public static final int contacts_txt_num = 2131296708;
        public static final int contacts_txt_title = 2131296709;
        public static final int contacts_view_gap = 2131296710;
        public static final int contacts_view_line = 2131296711;
        /**
         * contentView, 2131296715, content_frame and content_view, 2131296718, are three separate
         * ids with similar names. Each view lookup has to use the exact spelling it was declared
         * with.
         */
        public static final int contentView = 2131296715;
        public static final int content_frame = 2131296717;
        /**
         * This underscore form differs from contentView above by 3, and the two are not aliases.
         */
        public static final int content_view = 2131296718;
        public static final int count_down_dialog_title = 2131296721;
        public static final int create_data_set = 2131296722;
        public static final int create_family = 2131296723;
        public static final int create_room = 2131296724;
        public static final int create_thing = 2131296725;
        public static final int current_power_w = 2131296727;
        public static final int custom = 2131296728;
        public static final int custom_progress = 2131296730;
        public static final int custom_txt_btn_left = 2131296731;
        public static final int custom_txt_btn_right = 2131296732;
        public static final int custom_txt_msg = 2131296733;
        public static final int custom_txt_title = 2131296734;
        public static final int custom_view_line = 2131296735;
        public static final int customer_service_hotline = 2131296736;
        /**
         * The short prefix dcrp is used as it stands. These seven ids run contiguously from
         * 2131296739 to 2131296745, but that run is a property of this listing and not a rule
         * other groups follow.
         */
        public static final int dcrp_img_btn1 = 2131296739;
        public static final int dcrp_img_btn2 = 2131296740;
        public static final int dcrp_txt_btn1 = 2131296741;
        public static final int dcrp_txt_btn2 = 2131296742;
        public static final int dcrp_txt_hint = 2131296743;
        public static final int dcrp_view1 = 2131296744;
        public static final int dcrp_view2 = 2131296745;
        public static final int decode = 2131296748;
        public static final int decode_failed = 2131296749;
        public static final int decode_succeeded = 2131296750;
        public static final int delete = 2131296753;
        public static final int deployDcrp_ll_hint = 2131296756;
        public static final int deployOver_btn_next = 2131296757;
        public static final int deployOver_img_qr = 2131296758;
        /**
         * This is the highest view value in the group, 2131296759 or 0x7F0901F7. All view values
         * lie between 2131296266 and this one, and no two constants across both groups share a
         * value.
         */
        public static final int deployOver_view_first = 2131296759;

        /**
         * Each value is distinct, so code can switch on one of these ids without two case labels
         * clashing. Because they are constant expressions they are legal as case labels at all.
         */
        //第2页
        public static final int deployOver_view_second = 2131296760;
        /**
         * This is exactly one above deployOver_view_second (2131296761 vs 2131296760). The
         * adjacency is only a numbering fact and does not tie the two views together.
         */
        public static final int deployOver_vp = 2131296761;
        //选择WIFI列表
        public static final int deploySelect_lv_wifi = 2131296762;

        public static final int deploySimple_btn_next = 2131296763;
        public static final int deploySimple_btn_over = 2131296764;
        public static final int deploySimple_compatible_btn = 2131296765;
        //一键配网状态图片
        public static final int deploySimple_img_state = 2131296766;
        //文本提示区
        public static final int deploySimple_ll_hint = 2131296767;
        //第1页
        public static final int deploySimple_ll_state1 = 2131296768;
        //第2页
        public static final int deploySimple_ll_state2 = 2131296769;
        //配网错误原因表
        public static final int deploySimple_lv_reason = 2131296770;
        //切换至手动配网
        public static final int deploySimple_manual_btn = 2131296771;
        //进度条区域
        public static final int deploySimple_progress = 2131296772;
        public static final int deploySimple_txt_cancel = 2131296773;
        public static final int deploySimple_txt_compat = 2131296774;
        //进度条提示文本
        public static final int deploySimple_txt_progress = 2131296775;
        public static final int deploySimple_txt_state = 2131296776;
        //配网wifi图标
        public static final int deployWifi_img_icon = 2131296777;
        //密码小图标
        public static final int deployWifi_img_lock = 2131296778;
        public static final int deployWifi_txt_wifiName = 2131296779;
        //确认按钮
        public static final int deploy_btn_ok = 2131296780;
        //输入密码
        public static final int deploy_edit_pas = 2131296781;
        public static final int deploy_edit_phone = 2131296782;
        public static final int deploy_img_arrow = 2131296783;
        public static final int deploy_img_wifiName = 2131296784;
        public static final int deploy_ll_lamp = 2131296785;
        //密码区
        public static final int deploy_ll_pas = 2131296786;
        //进度条区
        public static final int deploy_ll_pb = 2131296787;
        //小机器人区
        public static final int deploy_ll_robot = 2131296788;
        public static final int deploy_progress = 2131296789;
        public static final int deploy_rl_choose_place = 2131296790;
        //wifi选择器
        public static final int deploy_rl_choose_wifi = 2131296791;
        public static final int deploy_rl_wifiType = 2131296792;
        public static final int deploy_txt_place = 2131296793;
        public static final int deploy_txt_placeNum = 2131296794;
        public static final int deploy_txt_wifi = 2131296795;
        public static final int deploy_txt_wifiName = 2131296796;
        public static final int deploy_txt_wifiType = 2131296797;
        //尝试配网
        public static final int deploy_view_try = 2131296798;
        public static final int deploy_web_view = 2131296799;
        /**
         * After describe (2131296800) the next value is 2131296806, so five numbers in between
         * belong to no name in this table.
         */
        public static final int describe = 2131296800;
        /**
         * Resumes at 2131296806 after the skip that follows describe.
         */
        public static final int deviceHand_img_head = 2131296806;
        public static final int deviceHand_txt_authed = 2131296807;
        public static final int deviceHand_txt_nike = 2131296808;
        public static final int deviceHand_view_point = 2131296809;
        public static final int deviceOffline_lv_reason = 2131296810;
        public static final int deviceOffline_lv_solve = 2131296811;
        public static final int device_network_view = 2131296812;
        /**
         * 2131296813 is skipped between device_network_view and dialog_cancel.
         */
        public static final int dialog_cancel = 2131296814;
        public static final int dialog_confirm = 2131296815;
        public static final int dialog_dismiss_view = 2131296816;
        public static final int dialog_subtitle = 2131296817;
        public static final int dialog_subtitle_divide = 2131296818;
        public static final int dialog_title = 2131296819;
        public static final int dialog_tv_btn1 = 2131296820;
        public static final int dialog_tv_btn2 = 2131296821;
        public static final int dialog_tv_btn3 = 2131296822;
        public static final int dialog_view = 2131296823;
        /**
         * Jumps from 2131296823 to 2131296826, then to 2131296830 at disconnect_btn. Consecutive
         * names are not consecutive numbers.
         */
        public static final int direction_view = 2131296826;
        public static final int disconnect_btn = 2131296830;
        public static final int disconnect_btn_text = 2131296831;
        public static final int discover_banner_image_view = 2131296832;
        public static final int discover_recycler = 2131296833;
        public static final int discovery_has_news = 2131296834;
        public static final int divider = 2131296835;
        public static final int doorAddFamily_lv = 2131296836;
        public static final int doorDelFamily_lv = 2131296837;
        public static final int doorHand_btn_msg = 2131296838;
        public static final int doorHand_img_note = 2131296839;
        public static final int doorHand_rl_msg = 2131296840;
        public static final int doorHand_rl_nike = 2131296841;
        public static final int doorHand_rl_relation = 2131296842;
        public static final int doorHand_txt_del = 2131296843;
        public static final int doorHand_txt_note = 2131296844;
        public static final int doorHand_txt_note_hint = 2131296845;
        public static final int doorNike_edit_nike = 2131296846;
        public static final int door_relation_gv = 2131296847;
        /**
         * Jumps from 2131296847 to 2131296854. A range check over "door" ids by value would have
         * to stop at 2131296847.
         */
        public static final int drawer_layout = 2131296854;
        public static final int ec1_ll0 = 2131296858;
        public static final int ec1_txt_sw1 = 2131296859;
        public static final int ec1_txt_sw2 = 2131296860;
        public static final int ec1_txt_sw3 = 2131296861;
        public static final int ec1_txt_sw4 = 2131296862;
        public static final int ec1_txt_timing = 2131296863;
        public static final int ec1_txt_usb = 2131296864;
        public static final int edit = 2131296865;
        public static final int editName_edit_name = 2131296866;
        public static final int edit_forget_password_account = 2131296867;
        public static final int edit_new_password = 2131296868;
        public static final int edit_text_view = 2131296870;
        public static final int edit_verify_code = 2131296871;
        public static final int edtApPassword = 2131296872;
        public static final int emoticonPanel = 2131296873;
        public static final int empty_group = 2131296874;
        public static final int encode_failed = 2131296875;
        public static final int encode_succeeded = 2131296876;
        public static final int errorRobot_group = 2131296881;
        public static final int errorRobot_txt_hint = 2131296882;
        public static final int error_view = 2131296883;
        public static final int et_rename = 2131296884;
        public static final int expandable_listview = 2131296887;
        public static final int factory_icon = 2131296889;
        public static final int factory_name = 2131296890;
        public static final int factory_recycler_view = 2131296891;
        public static final int familyNote_edit_depicts = 2131296892;
        public static final int familyNote_edit_name = 2131296893;
        public static final int familyNote_edit_nexus = 2131296894;
        public static final int fan_mode = 2131296895;
        public static final int fan_mode_space = 2131296896;
        public static final int fan_strong_view = 2131296897;
        public static final int fan_view_arrows = 2131296898;
        public static final int feng_adjust_view = 2131296899;
        public static final int find_devices = 2131296904;
        public static final int first_btn_login = 2131296905;
        public static final int first_btn_register = 2131296906;
        public static final int five_channel_lamp_btn_colourful = 2131296909;
        public static final int five_channel_lamp_btn_sw = 2131296910;
        public static final int five_channel_lamp_btn_white = 2131296911;
        public static final int five_channel_lamp_colorPickerView = 2131296912;
        public static final int five_channel_lamp_colorPickerView2 = 2131296913;
        public static final int five_channel_lamp_ll_brightness = 2131296914;
        public static final int five_channel_lamp_ll_brightness2 = 2131296915;
        public static final int five_channel_lamp_ll_saturation = 2131296916;
        public static final int five_channel_lamp_ll_sw = 2131296917;
        public static final int five_channel_lamp_sb_brightness = 2131296918;
        public static final int five_channel_lamp_sb_brightness2 = 2131296919;
        public static final int five_channel_lamp_sb_saturation = 2131296920;

        /**
         * Jumps from 2131296920 to 2131296922 after the five_channel_lamp block. A loop over that
         * block by value must end at 2131296920.
         */
        public static final int fl_group1 = 2131296922;
        public static final int forgetPwd_btn_sure = 2131296925;
        public static final int forgetPwd_edit_phone = 2131296926;
        public static final int forgetPwd_ll_layout1 = 2131296927;
        public static final int forgetPwd_ll_layout2 = 2131296928;
        public static final int forgetPwd_rl_choose_place = 2131296929;
        public static final int forgetPwd_txt_phone = 2131296930;
        public static final int forgetPwd_txt_place = 2131296931;
        public static final int forgetPwd_txt_placeNum = 2131296932;
        public static final int gesture_group = 2131296935;
        public static final int gesture_img = 2131296936;
        public static final int gesture_txt = 2131296937;
        public static final int get_data_from_lambda = 2131296938;
        public static final int get_family = 2131296939;
        public static final int get_room = 2131296940;
        public static final int get_thing_list = 2131296941;
        public static final int glview_call = 2131296944;
        public static final int go_setting_hint = 2131296945;
        public static final int going_to_compatibility_mode = 2131296946;
        public static final int gridview = 2131296950;
        public static final int group_tv = 2131296952;
        public static final int guide_btn_i_see = 2131296955;
        public static final int guide_hint = 2131296956;
        public static final int guide_rl_bg = 2131296957;
        public static final int guide_view = 2131296958;
        public static final int gyro_btn_jingMode = 2131296959;
        public static final int gyro_btn_shuangMode = 2131296960;
        public static final int gyro_btn_yanMode = 2131296961;
        public static final int gyro_clear_data = 2131296962;
        public static final int gyro_closeCtrl = 2131296963;
        public static final int gyro_closeMode = 2131296964;
        public static final int gyro_ctrlView = 2131296965;
        public static final int gyro_gyroView = 2131296966;
        public static final int gyro_line = 2131296967;
        public static final int gyro_ll_btn = 2131296968;
        public static final int gyro_markView = 2131296969;
        public static final int gyro_parent_ctrl = 2131296970;
        public static final int gyro_parent_mode = 2131296971;
        public static final int gyro_rl_clean = 2131296972;
        public static final int gyro_showCtrl = 2131296973;
        public static final int gyro_showMode = 2131296974;
        public static final int gyro_space1 = 2131296975;
        public static final int gyro_space2 = 2131296976;
        public static final int gyro_space3 = 2131296977;
        public static final int gyro_start_clean = 2131296978;
        public static final int gyro_stop_clean = 2131296979;
        public static final int gyro_txt_adjust = 2131296980;
        public static final int gyro_txt_area = 2131296981;
        public static final int gyro_txt_auto = 2131296982;
        public static final int gyro_txt_back = 2131296983;
        public static final int gyro_txt_camera_or_map = 2131296984;
        public static final int gyro_txt_clean = 2131296985;
        public static final int gyro_txt_close_voice = 2131296986;
        public static final int gyro_txt_close_water_tank = 2131296987;
        public static final int gyro_txt_direction = 2131296988;
        public static final int gyro_txt_edge = 2131296989;
        public static final int gyro_txt_fan = 2131296990;
        public static final int gyro_txt_fan1 = 2131296991;
        public static final int gyro_txt_fan2 = 2131296992;
        public static final int gyro_txt_fan3 = 2131296993;
        public static final int gyro_txt_mode1 = 2131296994;
        public static final int gyro_txt_mode2 = 2131296995;
        public static final int gyro_txt_mode3 = 2131296996;
        public static final int gyro_txt_mopping = 2131296997;
        public static final int gyro_txt_more = 2131296998;
        public static final int gyro_txt_open_voice = 2131296999;
        public static final int gyro_txt_pointing = 2131297000;
        public static final int gyro_txt_power = 2131297001;
        public static final int gyro_txt_reset = 2131297002;
        public static final int gyro_txt_spot = 2131297003;
        public static final int gyro_txt_spot_p2 = 2131297004;
        public static final int gyro_txt_stop = 2131297005;
        public static final int gyro_txt_time = 2131297006;
        public static final int gyro_txt_uv = 2131297007;
        public static final int gyro_txt_voice_switch = 2131297008;
        public static final int gyro_txt_water = 2131297009;
        public static final int gyro_txt_water_tank_one = 2131297010;
        /**
         * Here declaration order and numeric order part. tank_two is 2131297012 while tank_three,
         * declared after it, is 2131297011. Sorting these fields by name and by value gives
         * different orders, so don't map "one, two, three" to ascending ids.
         */
        public static final int gyro_txt_water_tank_two = 2131297012;
        /**
         * Smaller than the line above (2131297011 < 2131297012), the one place in this table where
         * a later field has a lower value.
         */
        public static final int gyro_txt_water_tank_three = 2131297011;
        /**
         * Numbering resumes at 2131297013, above both water tank ids, so the rising order holds
         * again from here.
         */
        public static final int gyro_txt_yun_fan = 2131297013;
        public static final int gyro_txt_yun_mopping = 2131297014;
        public static final int gyro_txt_z = 2131297015;
        public static final int gyro_view_state = 2131297016;
        public static final int gyro_water_auto = 2131297017;
        public static final int gyro_water_back = 2131297018;
        public static final int gyro_water_edge = 2131297019;
        public static final int gyro_water_fan = 2131297020;
        public static final int gyro_water_fan_mode = 2131297021;
        public static final int gyro_water_mopping = 2131297022;
        public static final int gyro_water_more = 2131297023;
        public static final int gyro_water_spot = 2131297024;
        public static final int gyro_water_stop = 2131297025;
        public static final int gyro_water_z = 2131297026;
        public static final int hands_free_btn = 2131297027;
        public static final int hands_free_text = 2131297028;
        public static final int hanger_height_indicator = 2131297029;
        public static final int hanger_indicator1 = 2131297030;
        public static final int hanger_indicator2 = 2131297031;
        public static final int hanger_indicator3 = 2131297032;
        public static final int hanger_indicator4 = 2131297033;
        public static final int hanger_indicator5 = 2131297034;
        public static final int hanger_indicator6 = 2131297035;
        /**
         * 2131297036 is skipped between hanger_indicator6 and head_progressBar.
         */
        public static final int head_progressBar = 2131297037;
        public static final int header_iv_head = 2131297038;
        public static final int header_tv_account = 2131297039;
        public static final int header_tv_nickname = 2131297040;
        public static final int header_tv_notify = 2131297041;
        public static final int header_tv_region = 2131297042;
        public static final int header_tv_version = 2131297043;
        /**
         * 2131297044 is skipped before the help block starts.
         */
        public static final int help_rl_appUse = 2131297045;
        public static final int help_rl_doorUse = 2131297046;
        public static final int help_rl_robotUse = 2131297047;
        public static final int history_list = 2131297048;
        public static final int history_txt = 2131297049;
        /**
         * Jumps from 2131297049 to 2131297053, and from here to 2131297055 at html_view.
         */
        public static final int horizontal = 2131297053;
        public static final int html_view = 2131297055;
        public static final int ib_add_ib_area = 2131297056;
        public static final int ib_exit = 2131297057;
        public static final int ib_point_exit = 2131297058;
        public static final int ib_point_start = 2131297059;
        public static final int ib_rect_add = 2131297060;
        public static final int ib_rect_exit = 2131297061;
        public static final int ib_rect_start = 2131297062;
        public static final int ib_start = 2131297063;
        public static final int icon = 2131297064;
        public static final int id_wifi_ip = 2131297067;
        public static final int id_wifi_mac = 2131297068;
        public static final int id_wifi_name = 2131297069;
        public static final int id_wifi_strength = 2131297070;
        public static final int ideaSubmit_edit = 2131297071;
        public static final int ideaSubmit_edit_email = 2131297072;
        public static final int ideaSubmit_img_del = 2131297073;
        public static final int ideaSubmit_txt_num = 2131297074;
        /**
         * Jumps from 2131297074 to 2131297079.
         */
        public static final int imageState = 2131297079;
        public static final int imageView = 2131297080;
        public static final int image_captcha_code_view = 2131297081;
        /**
         * Jumps from 2131297081 to 2131297085.
         */
        public static final int img = 2131297085;
        public static final int img_adjust_arrows = 2131297086;
        public static final int img_back = 2131297087;
        public static final int img_more = 2131297088;
        public static final int img_seek_bar_high = 2131297089;
        public static final int img_voice_arrows = 2131297090;
        public static final int img_warn = 2131297091;
        public static final int img_water_tank_arrows = 2131297092;
        public static final int img_yun_fan_arrows = 2131297093;
        public static final int inaccessible_ll = 2131297094;
        public static final int indicator_arrow = 2131297095;
        public static final int indicator_container = 2131297096;
        public static final int indicator_view = 2131297097;
        public static final int infoDetail_img_head = 2131297099;
        public static final int infoDetail_rl_note = 2131297100;
        public static final int infoDetail_txt_del = 2131297101;
        public static final int infoDetail_txt_music = 2131297102;
        public static final int infoDetail_txt_name = 2131297103;
        public static final int infoDetail_txt_phone = 2131297104;
        public static final int infoDetail_txt_phone2 = 2131297105;
        public static final int infoDetail_txt_video = 2131297106;
        public static final int init_device = 2131297107;
        public static final int input = 2131297108;
        public static final int input_captcha_code_view = 2131297109;
        public static final int input_password_view = 2131297110;
        public static final int instruct_img1 = 2131297111;
        public static final int instruct_img2 = 2131297112;
        public static final int instruct_img3 = 2131297113;
        public static final int instruct_img4 = 2131297114;
        public static final int instruct_img5 = 2131297115;
        public static final int instruct_img6 = 2131297116;
        public static final int instruct_txt1 = 2131297117;
        public static final int instruct_txt2 = 2131297118;
        public static final int instruct_txt3 = 2131297119;
        public static final int instruct_txt4 = 2131297120;
        public static final int instruct_txt5 = 2131297121;
        public static final int instruct_txt6 = 2131297122;
        /**
         * Jumps from 2131297122 to 2131297124, then to 2131297127 at iv1.
         */
        public static final int isb_progress = 2131297124;
        public static final int iv1 = 2131297127;
        public static final int iv_account_arrow = 2131297128;
        public static final int iv_add = 2131297129;
        public static final int iv_anim = 2131297130;
        public static final int iv_anim_gray = 2131297131;
        public static final int iv_btn_alexa = 2131297132;
        public static final int iv_btn_close = 2131297133;
        public static final int iv_btn_google = 2131297134;
        public static final int iv_btn_tmall = 2131297135;
        public static final int iv_btn_x_ai = 2131297136;
        public static final int iv_btn_x_du = 2131297137;
        public static final int iv_cross = 2131297138;
        public static final int iv_disturb = 2131297139;
        public static final int iv_fan_water = 2131297140;
        public static final int iv_header_arrow = 2131297141;
        public static final int iv_left_btn = 2131297142;
        public static final int iv_minus = 2131297143;
        public static final int iv_part_accept = 2131297144;
        public static final int iv_part_cancel = 2131297145;
        public static final int iv_play = 2131297146;
        public static final int iv_protocol_arrow = 2131297147;
        public static final int iv_question_card_close = 2131297148;
        public static final int iv_square_feet = 2131297149;
        public static final int iv_square_meters = 2131297150;
        public static final int iv_triangle = 2131297151;
        public static final int iv_warning = 2131297152;
        public static final int jcameraview = 2131297153;
        /**
         * Jumps from 2131297153 to 2131297157.
         */
        public static final int lamp_bespoke_close = 2131297157;
        public static final int lamp_bespoke_open = 2131297158;
        public static final int lamp_colorPickerView = 2131297159;
        public static final int lamp_ll_close = 2131297160;
        public static final int lamp_ll_color = 2131297161;
        public static final int lamp_ll_open = 2131297162;
        public static final int lamp_txt_open = 2131297163;
        public static final int lamp_valueView = 2131297164;
        public static final int lamp_view_b = 2131297165;
        public static final int lamp_view_g = 2131297166;
        public static final int lamp_view_lamp = 2131297167;
        public static final int lamp_view_r = 2131297168;
        public static final int lamp_view_w = 2131297169;
        public static final int laser_hint_view = 2131297171;
        public static final int laser_scroll_view = 2131297172;
        public static final int launch_product_query = 2131297173;
        public static final int layoutDebug = 2131297175;
        public static final int layoutRecording = 2131297176;
        /**
         * Jumps from 2131297176 to 2131297181.
         */
        public static final int line_4 = 2131297181;
        public static final int line_this = 2131297182;
        public static final int line_view = 2131297183;
        /**
         * 2131297184 is skipped before linearLayout.
         */
        public static final int linearLayout = 2131297185;
        /**
         * Jumps from 2131297185 to 2131297188.
         */
        public static final int ll_btn = 2131297188;
        public static final int ll_btn_part_edit = 2131297189;
        public static final int ll_clean_mode_view2 = 2131297190;
        public static final int ll_disturb = 2131297191;
        public static final int ll_edit = 2131297192;
        public static final int ll_fan = 2131297193;
        public static final int ll_left_btn = 2131297194;
        public static final int ll_main_tab = 2131297195;
        public static final int ll_open_close = 2131297196;
        public static final int ll_research_warning = 2131297197;
        public static final int ll_right_view = 2131297198;
        public static final int ll_view_agree = 2131297199;
        public static final int ll_wall_operate = 2131297200;
        public static final int ll_water = 2131297201;
        public static final int ll_water_tank = 2131297202;
        public static final int loPageTurningPoint = 2131297203;
        public static final int loading_iv = 2131297204;
        public static final int loading_txt = 2131297205;
        public static final int loading_view = 2131297206;
        public static final int local_content = 2131297207;
        public static final int local_power_price = 2131297208;
        public static final int login_btn_login = 2131297209;
        public static final int login_edit_password = 2131297210;
        public static final int login_edit_phone = 2131297211;
        public static final int login_rl_choose_place = 2131297212;
        public static final int login_txt_forgetPas = 2131297213;
        public static final int login_txt_login = 2131297214;
        public static final int login_txt_place = 2131297215;
        public static final int login_txt_placeNum = 2131297216;
        public static final int logo_img_head = 2131297217;
        public static final int long_btn_correction_a = 2131297218;
        public static final int long_btn_correction_m = 2131297219;
        /**
         * 2131297220 is skipped before lottie_scan.
         */
        public static final int lottie_scan = 2131297221;
        public static final int low_view = 2131297222;
        public static final int mVideoMonitor = 2131297223;
        public static final int main = 2131297224;
        public static final int main_bg = 2131297225;
        public static final int main_radio_auto = 2131297226;
        public static final int main_radio_contacts = 2131297227;
        public static final int main_radio_family = 2131297228;
        public static final int main_radio_mine = 2131297229;
        public static final int main_radio_news = 2131297230;
        public static final int main_radio_robot = 2131297231;
        public static final int main_radio_room = 2131297232;
        public static final int main_tv_discovery = 2131297233;
        public static final int main_view_pager = 2131297234;
        public static final int main_view_top_bg = 2131297235;
        /**
         * Both this name and the next differ only by an underscore but hold different values
         * (2131297236 and 2131297237). A lookup with one never finds the view registered under the
         * other.
         */
        public static final int mall_web_view_prb = 2131297236;
        public static final int mall_webview_prb = 2131297237;
        public static final int manual_connect = 2131297238;
        public static final int manual_ctrl_view = 2131297239;
        public static final int map_name = 2131297240;
        public static final int map_view = 2131297241;
        public static final int map_view_map = 2131297242;
        public static final int map_view_mark = 2131297243;
        /**
         * Jumps from 2131297243 to 2131297246.
         */
        public static final int media_view = 2131297246;
        public static final int message = 2131297247;
        public static final int mid_view = 2131297248;
        /**
         * Jumps from 2131297248 to 2131297251, the highest value in this table.
         */
        public static final int mine_img_camera = 2131297251;


        // View resource identifiers.
        /**
         * Values rise strictly from top to bottom, so no two names here share a number. Keep it
         * that way: two case labels with the same value in one switch do not compile. Names are
         * listed in ASCII order, with capitals before underscore before lower case (so moreSelect_
         * comes before more_view_), and the values rise in that same order.
         */
        public static final int mine_img_cs_num                  = 2131297252;
        public static final int mine_img_head                    = 2131297253;
        public static final int mine_ll_name                     = 2131297254;
        public static final int mine_ll_online                   = 2131297255;
        public static final int mine_ll_setting                  = 2131297256;
        public static final int mine_ll_test                     = 2131297257;
        public static final int mine_ll_three                    = 2131297258;
        public static final int mine_rl_head                     = 2131297259;
        public static final int mine_txt_cs_num                  = 2131297260;
        public static final int mine_txt_name                    = 2131297261;
        public static final int mine_txt_phone                   = 2131297262;
        public static final int mine_txt_setting                 = 2131297263;
        public static final int mine_txt_test                    = 2131297264;
        public static final int mine_view_version                = 2131297265;
        public static final int monospace                        = 2131297267;
        public static final int mop_path_rl                      = 2131297269;
        public static final int mopping_mode                     = 2131297270;
        public static final int mopping_mode_space               = 2131297271;
        public static final int morePanel                        = 2131297272;
        public static final int moreSelect_txt_cancel            = 2131297273;
        public static final int moreSelect_txt_change            = 2131297274;
        public static final int moreSelect_txt_first             = 2131297275;
        public static final int moreSelect_txt_register          = 2131297276;
        public static final int moreSelect_txt_second            = 2131297277;
        public static final int moreSelect_txt_third             = 2131297278;
        public static final int moreSelect_view                  = 2131297279;
        public static final int moreSelect_view_2                = 2131297280;
        public static final int moreSelect_view_gap              = 2131297281;
        public static final int more_view_arrows                 = 2131297282;

        /**
         * The numbering is not contiguous. more_view_arrows is 2131297282 and mute_btn is
         * 2131297287, a step of 5. Code must not assume that the next name in the list holds the
         * next number.
         */
        public static final int mute_btn                         = 2131297287;
        public static final int myRadio_img                      = 2131297288;
        public static final int myRadio_txt                      = 2131297289;
        public static final int myRadio_txt_num                  = 2131297290;
        public static final int my_devices_list                  = 2131297291;
        public static final int my_home                          = 2131297292;
        public static final int my_search_view                   = 2131297293;
        public static final int my_template                      = 2131297294;
        public static final int name_text                        = 2131297295;

        public static final int nav_gallery                      = 2131297297;
        public static final int nav_manage                       = 2131297298;
        public static final int nav_slideshow                    = 2131297299;
        public static final int nav_view                         = 2131297300;

        public static final int network_error                    = 2131297302;
        public static final int newFamily_agree                  = 2131297304;
        public static final int newFamily_head                   = 2131297305;
        public static final int newFamily_listView               = 2131297306;
        public static final int newFamily_name                   = 2131297307;
        public static final int newFamily_phone                  = 2131297308;
        public static final int newFamily_refuse                 = 2131297309;
        public static final int newFamily_time                   = 2131297310;
        public static final int news_img_detail                  = 2131297311;
        public static final int news_img_head                    = 2131297312;
        public static final int news_img_head_in                 = 2131297313;
        public static final int news_img_title_del               = 2131297314;
        public static final int news_listView                    = 2131297315;
        public static final int news_ll_item                     = 2131297316;
        public static final int news_ppw_line                    = 2131297317;
        public static final int news_ppw_ll                      = 2131297318;
        public static final int news_ppw_rl_item1                = 2131297319;
        public static final int news_ppw_rl_item2                = 2131297320;
        public static final int news_ppw_txt1                    = 2131297321;
        public static final int news_ppw_txt2                    = 2131297322;
        public static final int news_rl_title                    = 2131297323;
        public static final int news_txt_hint                    = 2131297324;
        /**
         * news_txt_msg through news_txt_msg_8 run consecutively from 2131297325, so news_txt_msg_n
         * equals news_txt_msg + n - 1 for n from 2 to 8. For example, n = 5 gives 2131297325 + 4 =
         * 2131297329.
         */
        public static final int news_txt_msg                     = 2131297325;
        public static final int news_txt_msg_2                   = 2131297326;
        public static final int news_txt_msg_3                   = 2131297327;
        public static final int news_txt_msg_4                   = 2131297328;
        public static final int news_txt_msg_5                   = 2131297329;
        public static final int news_txt_msg_6                   = 2131297330;
        public static final int news_txt_msg_7                   = 2131297331;
        public static final int news_txt_msg_8                   = 2131297332;
        public static final int news_txt_name                    = 2131297333;
        public static final int news_txt_time                    = 2131297334;
        public static final int news_txt_title                   = 2131297335;
        public static final int news_view_line                   = 2131297336;
        public static final int none                             = 2131297338;
        public static final int normal                           = 2131297339;
        public static final int not_agree_protocol               = 2131297340;

        public static final int notification_img_icon            = 2131297342;
        public static final int notification_txt_message         = 2131297345;
        public static final int notification_txt_time            = 2131297346;
        public static final int notification_txt_title           = 2131297347;
        public static final int notify_btn_accept                = 2131297348;
        public static final int notify_btn_sound                 = 2131297349;
        public static final int notify_btn_vibrate               = 2131297350;

        public static final int online_service_text              = 2131297353;
        public static final int open_or_close_socket             = 2131297354;
        public static final int oval                             = 2131297361;

        public static final int pager_operation_type             = 2131297363;

        /**
         * Each close/open pair here is adjacent, with open equal to close + 1: bespoke is
         * 2131297371/2131297372 and view is 2131297375/2131297376. The parent pair follows the
         * same pattern, with on equal to off + 1 (2131297373/2131297374).
         */
        public static final int pb_bespoke_close                 = 2131297371;
        public static final int pb_bespoke_open                  = 2131297372;
        public static final int pb_parent_off                    = 2131297373;
        public static final int pb_parent_on                     = 2131297374;
        public static final int pb_view_close                    = 2131297375;
        public static final int pb_view_open                     = 2131297376;
        public static final int phoneAdd_edit_phone              = 2131297378;
        public static final int phoneAdd_rl_choose_place         = 2131297379;
        public static final int phoneAdd_txt_place               = 2131297380;
        public static final int phoneAdd_txt_placeNum            = 2131297381;
        public static final int phone_layout                     = 2131297382;
        public static final int phone_list_view                  = 2131297383;
        public static final int phone_text                       = 2131297384;
        public static final int phone_view_line                  = 2131297385;
        public static final int place_edit_search                = 2131297387;
        public static final int place_line                       = 2131297388;
        public static final int place_listView                   = 2131297389;
        public static final int place_name                       = 2131297390;
        public static final int place_num                        = 2131297391;
        public static final int place_rl_search                  = 2131297392;
        public static final int place_search_lv                  = 2131297393;
        public static final int place_txt_cancel                 = 2131297394;
        public static final int place_txt_letter                 = 2131297395;
        public static final int place_txt_title                  = 2131297396;
        public static final int place_view_gap                   = 2131297397;
        public static final int place_view_letterIndexView       = 2131297398;
        public static final int platform_version                 = 2131297399;
        public static final int point_ll                         = 2131297400;

        public static final int power_price                      = 2131297403;
        public static final int power_statistics                 = 2131297404;
        public static final int preview_view                     = 2131297405;

        public static final int progress                         = 2131297407;

        public static final int progress_fen                     = 2131297409;

        public static final int progress_lamp                    = 2131297411;
        public static final int progress_left                    = 2131297412;
        public static final int progress_right                   = 2131297413;
        public static final int progress_timer                   = 2131297414;
        public static final int progress_water                   = 2131297415;
        public static final int protocol_text                    = 2131297416;
        public static final int protocol_web_view                = 2131297417;
        public static final int protocol_webview_prb             = 2131297418;

        public static final int pull_to_refresh_text             = 2131297421;
        public static final int push_error_log                   = 2131297422;
        public static final int pwdAccount_txt_phoneHint         = 2131297423;
        public static final int pwdComplete_btn_over             = 2131297424;
        public static final int pwdComplete_edit_password        = 2131297425;
        public static final int pwdOver_txt_show                 = 2131297426;

        public static final int quick_config_mode                = 2131297427;
        public static final int quit                             = 2131297428;

        /**
         * These rb_ names have rl_ counterparts further down with close but not identical
         * spellings (24G here, 24 there). No fixed difference links the two sets of values:
         * 2131297432 against 2131297488, and 2131297436 against 2131297513.
         */
        public static final int rb_confirm_24G_wifi              = 2131297432;
        public static final int rb_confirm_into_config           = 2131297433;
        public static final int rb_confirm_router_mode           = 2131297434;
        public static final int rb_input_wifi_info               = 2131297435;
        public static final int rb_reboot_device                 = 2131297436;
        public static final int re_config_btn                    = 2131297437;
        public static final int read_and_agree_protocol          = 2131297438;
        public static final int reason_lv_reason                 = 2131297439;
        public static final int reason_lv_solve                  = 2131297440;
        public static final int reason_txt_error                 = 2131297441;
        public static final int reason_txt_hint1                 = 2131297442;
        public static final int reason_txt_item                  = 2131297443;
        public static final int reason_txt_note                  = 2131297444;
        public static final int reason_view_note                 = 2131297445;
        public static final int reason_view_reason               = 2131297446;
        public static final int reason_view_solve                = 2131297447;
        public static final int record_listView                  = 2131297448;
        public static final int rect_ll                          = 2131297449;
        public static final int rectangle                        = 2131297450;

        public static final int recycler_view                    = 2131297452;
        public static final int register_btn_next                = 2131297453;
        public static final int register_device                  = 2131297454;
        public static final int register_edit_password           = 2131297455;
        public static final int register_edit_phone              = 2131297456;
        public static final int register_rl_choose_place         = 2131297457;
        public static final int register_txt_place               = 2131297458;
        public static final int register_txt_placeNum            = 2131297459;
        public static final int register_txt_protocol            = 2131297460;
        public static final int relationHand_img_head            = 2131297461;
        public static final int relationHand_morphing            = 2131297462;
        public static final int relationHand_txt_add             = 2131297463;
        public static final int relationHand_txt_del             = 2131297464;
        public static final int relationHand_txt_name            = 2131297465;
        public static final int relation_gv                      = 2131297466;
        public static final int relogin_txt_place                = 2131297467;

        public static final int reset_filter                     = 2131297468;

        public static final int restart_preview                  = 2131297470;
        /**
         * result_1 and result_2 are adjacent, 2131297471 and 2131297472, so result_2 equals
         * result_1 + 1.
         */
        public static final int result_1                         = 2131297471;
        public static final int result_2                         = 2131297472;
        public static final int return_scan_result               = 2131297473;

        public static final int rl_adjust                        = 2131297479;
        public static final int rl_adjust_btn                    = 2131297480;
        public static final int rl_adjust_view                   = 2131297481;
        public static final int rl_anim                          = 2131297482;
        public static final int rl_cancel                        = 2131297483;
        public static final int rl_card_parent                   = 2131297484;
        public static final int rl_clean_mode                    = 2131297485;
        public static final int rl_cleaning_record               = 2131297486;
        public static final int rl_clear_map                     = 2131297487;
        public static final int rl_confirm_24_wifi               = 2131297488;
        public static final int rl_confirm_into_config            = 2131297489;
        public static final int rl_confirm_router_mode           = 2131297490;
        public static final int rl_continue_clean                = 2131297491;
        public static final int rl_correction                    = 2131297492;
        public static final int rl_delete_account                = 2131297493;
        public static final int rl_disturb                       = 2131297494;
        public static final int rl_edge                          = 2131297495;
        public static final int rl_ground_detect                 = 2131297496;
        public static final int rl_gyro_showCtrl                 = 2131297497;

        public static final int rl_header_account                = 2131297498;
        public static final int rl_header_new_msg                = 2131297499;
        public static final int rl_header_nick_name              = 2131297500;
        public static final int rl_header_protocol               = 2131297501;
        public static final int rl_history_map                   = 2131297502;
        public static final int rl_input_wifi_info               = 2131297503;
        public static final int rl_loading_view                  = 2131297504;
        public static final int rl_map_bg                        = 2131297505;
        public static final int rl_map_setting                   = 2131297506;
        public static final int rl_menu                          = 2131297507;
        public static final int rl_non_operate                   = 2131297508;
        public static final int rl_over_ridge                    = 2131297509;
        public static final int rl_parent                        = 2131297510;
        public static final int rl_perform                       = 2131297511;
        public static final int rl_private_protocol              = 2131297512;
        public static final int rl_reboot_device                 = 2131297513;
        public static final int rl_square_feet                   = 2131297514;
        public static final int rl_square_meters                 = 2131297515;
        public static final int rl_start_stop                    = 2131297516;
        public static final int rl_title                         = 2131297517;
        public static final int rl_to_choose_place               = 2131297518;
        public static final int rl_un_disturb                    = 2131297519;
        public static final int rl_user_protocol                 = 2131297520;
        public static final int rl_uv                            = 2131297521;
        public static final int rl_version                       = 2131297522;
        public static final int rl_video_view                    = 2131297523;
        public static final int rl_visual_line                   = 2131297524;
        public static final int rl_visual_rectangular             = 2131297525;
        public static final int rl_voice_switch                  = 2131297526;
        public static final int rl_water_tank                    = 2131297527;
        public static final int rl_wifi                          = 2131297528;
        public static final int rl_yun_fan_mode                  = 2131297529;
        public static final int robotAddFamily_lv                = 2131297530;
        public static final int robotClick_btn_back              = 2131297531;
        /**
         * For clean, control, electric, mute, photo and speed, the name ending in 2 is exactly one
         * above its base. For example, robotClick_btn_mute is 2131297538 and robotClick_btn_mute2
         * is 2131297539.
         */
        public static final int robotClick_btn_clean             = 2131297532;
        public static final int robotClick_btn_clean2            = 2131297533;
        public static final int robotClick_btn_control           = 2131297534;
        public static final int robotClick_btn_control2          = 2131297535;
        public static final int robotClick_btn_electric          = 2131297536;
        public static final int robotClick_btn_electric2         = 2131297537;
        public static final int robotClick_btn_mute              = 2131297538;
        public static final int robotClick_btn_mute2             = 2131297539;
        public static final int robotClick_btn_photo             = 2131297540;
        public static final int robotClick_btn_photo2            = 2131297541;
        public static final int robotClick_btn_speed             = 2131297542;
        public static final int robotClick_btn_speed2            = 2131297543;
        public static final int robotClick_control_gesture       = 2131297544;
        public static final int robotClick_group_land            = 2131297545;
        public static final int robotClick_group_port            = 2131297546;
        public static final int robotClick_rl_top                = 2131297547;
        public static final int robotClick_txt_name              = 2131297548;
        public static final int robotClick_txt_state             = 2131297549;
        public static final int robotClick_view_bg               = 2131297550;
        public static final int robotClick_view_bg2              = 2131297551;
        public static final int robotClick_view_cleanMode        = 2131297552;
        public static final int robotDelFamily_img_head          = 2131297553;
        public static final int robotDelFamily_img_select        = 2131297554;
        public static final int robotDelFamily_lv                = 2131297555;
        public static final int robotDelFamily_txt_nike          = 2131297556;
        public static final int robotDelFamily_txt_phone         = 2131297557;
        public static final int robotDetail_btn_msg              = 2131297558;
        public static final int robotDetail_hint_point           = 2131297559;
        public static final int robotDetail_img_device_hand      = 2131297560;
        public static final int robotDetail_img_note             = 2131297561;
        public static final int robotDetail_img_num              = 2131297562;
        public static final int robotDetail_list_door            = 2131297563;
        public static final int robotDetail_ll_area_unit         = 2131297564;
        public static final int robotDetail_online_service       = 2131297565;
        public static final int robotDetail_rl_admin             = 2131297566;
        public static final int robotDetail_rl_bespoke           = 2131297567;
        public static final int robotDetail_rl_check             = 2131297568;
        public static final int robotDetail_rl_check_i           = 2131297569;
        public static final int robotDetail_rl_device_hand       = 2131297570;
        public static final int robotDetail_rl_filter            = 2131297571;
        public static final int robotDetail_rl_id                = 2131297572;
        public static final int robotDetail_rl_instruct          = 2131297573;
        public static final int robotDetail_rl_msg               = 2131297574;
        public static final int robotDetail_rl_note              = 2131297575;
        public static final int robotDetail_rl_relation_hand      = 2131297576;
        public static final int robotDetail_rl_serial            = 2131297577;
        public static final int robotDetail_rl_syncTime          = 2131297578;
        public static final int robotDetail_rl_third             = 2131297579;
        public static final int robotDetail_rl_wifi              = 2131297580;
        public static final int robotDetail_txt_addDoor          = 2131297581;
        public static final int robotDetail_txt_area_unit        = 2131297582;
        public static final int robotDetail_txt_check            = 2131297583;
        public static final int robotDetail_txt_del              = 2131297584;
        public static final int robotDetail_txt_hintDoor         = 2131297585;
        public static final int robotDetail_txt_id               = 2131297586;
        public static final int robotDetail_txt_id_hint          = 2131297587;
        public static final int robotDetail_txt_note             = 2131297588;
        public static final int robotDetail_txt_note_hint        = 2131297589;
        public static final int robotDetail_txt_num              = 2131297590;
        public static final int robotDetail_txt_serial           = 2131297591;
        public static final int robotDetail_txt_serial_hint       = 2131297592;
        public static final int robotDetail_voice_switch         = 2131297593;
        /**
         * These fifteen values form five name/power/state triples in steps of 3. txtN_name is
         * 2131297594 + 3 × (N - 1), power is name + 1 and state is name + 2. For N = 4 that gives
         * 2131297603, 2131297604 and 2131297605. Adding or removing a member of one triple would
         * break the step for every later N.
         */
        public static final int robotMovement_txt1_name          = 2131297594;
        public static final int robotMovement_txt1_power         = 2131297595;
        public static final int robotMovement_txt1_state         = 2131297596;
        public static final int robotMovement_txt2_name          = 2131297597;
        public static final int robotMovement_txt2_power         = 2131297598;
        public static final int robotMovement_txt2_state         = 2131297599;
        public static final int robotMovement_txt3_name          = 2131297600;
        public static final int robotMovement_txt3_power         = 2131297601;
        public static final int robotMovement_txt3_state         = 2131297602;
        public static final int robotMovement_txt4_name          = 2131297603;
        public static final int robotMovement_txt4_power         = 2131297604;
        public static final int robotMovement_txt4_state         = 2131297605;
        public static final int robotMovement_txt5_name          = 2131297606;
        public static final int robotMovement_txt5_power         = 2131297607;
        public static final int robotMovement_txt5_state         = 2131297608;
        public static final int robotNote_edit_name              = 2131297609;
        public static final int robotNote_edit_nexus             = 2131297610;
        public static final int robot_card                       = 2131297611;
        public static final int robot_fragment                   = 2131297612;
        public static final int robot_function_setting           = 2131297613;
        public static final int robot_img_add                    = 2131297614;
        public static final int robot_img_addHint                = 2131297615;
        public static final int robot_img_admin                  = 2131297616;
        public static final int robot_img_anim                   = 2131297617;
        public static final int robot_img_detail                 = 2131297618;
        public static final int robot_img_head                   = 2131297619;
        public static final int robot_img_head_rl                = 2131297620;
        public static final int robot_img_icon                   = 2131297621;
        public static final int robot_img_search                 = 2131297622;
        public static final int robot_img_service                = 2131297623;
        public static final int robot_img_service_g              = 2131297624;
        public static final int robot_instruction_layout         = 2131297625;
        public static final int robot_ll_item                    = 2131297626;
        /**
         * robot_movement_view1 to robot_movement_view5 are consecutive, so viewN is 2131297626 +
         * N. N = 5 gives 2131297631. The next value in the list, 2131297632, belongs to
         * robot_msg_head and not to a sixth view.
         */
        public static final int robot_movement_view1             = 2131297627;
        public static final int robot_movement_view2             = 2131297628;
        public static final int robot_movement_view3             = 2131297629;
        public static final int robot_movement_view4             = 2131297630;
        public static final int robot_movement_view5             = 2131297631;
        public static final int robot_msg_head                   = 2131297632;
        public static final int robot_network_info               = 2131297633;
        public static final int robot_not_work                   = 2131297634;
        public static final int robot_rl                         = 2131297635;
        public static final int robot_rl_service                 = 2131297636;
        public static final int robot_rl_zero                    = 2131297637;
        public static final int robot_rv                         = 2131297638;
        public static final int robot_this_state                 = 2131297639;
        public static final int robot_txt_addHint                = 2131297640;
        public static final int robot_txt_name                   = 2131297641;
        public static final int robot_txt_num                    = 2131297642;
        public static final int robot_txt_service                = 2131297643;
        public static final int robot_txt_state                  = 2131297644;
        public static final int robot_type                       = 2131297645;
        public static final int robot_view_battery               = 2131297646;
        public static final int robot_voice_switch               = 2131297647;
        public static final int root_layout                      = 2131297648;
        public static final int ropo_brand_website               = 2131297649;
        public static final int rotate_camera_btn                = 2131297650;

        public static final int rounded_rectangle                = 2131297652;

        public static final int sans                             = 2131297654;
        public static final int save_data_with_lambda            = 2131297655;

        public static final int sb_continue_clean                = 2131297660;
        public static final int sb_ground_detect                 = 2131297661;
        public static final int sb_moping_y                      = 2131297662;
        public static final int sb_over_ridge                    = 2131297663;
        public static final int sb_save_map                      = 2131297664;
        public static final int sb_un_disturb                    = 2131297665;
        public static final int sb_uv                            = 2131297666;
        public static final int scan_progress                    = 2131297667;
        public static final int scan_view                        = 2131297668;

        public static final int scroll_view                      = 2131297674;

        public static final int scrollview_web                   = 2131297676;

        public static final int search_book_contents_failed      = 2131297679;
        public static final int search_book_contents_succeeded   = 2131297680;

        public static final int seek_bar_progress                = 2131297690;
        public static final int seek_bar_view                    = 2131297691;
        public static final int select_agree_view                = 2131297692;

        public static final int sendTopic                        = 2131297695;
        public static final int serif                            = 2131297696;

        public static final int service_email                    = 2131297697;
        public static final int service_online_entrance          = 2131297698;
        /**
         * set_0 to set_9 are consecutive from 2131297699, so set_n equals set_0 + n for n from 0
         * to 9. For example, set_7 is 2131297699 + 7 = 2131297706. The run does not stop at 9:
         * set_0 + 10 is 2131297709, which is set_back, so arithmetic past the last digit lands on
         * an unrelated name. A new name sorted between these would have to take a number inside
         * the run and shift the digits after it.
         */
        public static final int set_0                            = 2131297699;
        public static final int set_1                            = 2131297700;
        public static final int set_2                            = 2131297701;
        public static final int set_3                            = 2131297702;
        public static final int set_4                            = 2131297703;
        public static final int set_5                            = 2131297704;
        public static final int set_6                            = 2131297705;
        public static final int set_7                            = 2131297706;
        public static final int set_8                            = 2131297707;
        public static final int set_9                            = 2131297708;
        public static final int set_back                         = 2131297709;
        public static final int set_delete                       = 2131297710;
        public static final int set_down                         = 2131297711;
        public static final int set_home                         = 2131297712;
        public static final int set_left                         = 2131297713;
        /**
         * set_local_power_price sits between set_left and set_mute only because of ASCII name
         * order. Its value, 2131297714, is not related to the power_price view above (2131297403).
         */
        public static final int set_local_power_price            = 2131297714;
        public static final int set_mute                         = 2131297715;
        public static final int set_ok                           = 2131297716;
        public static final int set_pause                        = 2131297717;
        public static final int set_play                         = 2131297718;
        public static final int set_power                        = 2131297719;
        public static final int set_right                        = 2131297720;
        public static final int set_speed_down                   = 2131297721;
        public static final int set_speed_up                     = 2131297722;
        public static final int set_time_dialog_title            = 2131297723;
        public static final int set_up                           = 2131297724;
        public static final int set_volume_down                  = 2131297725;
        public static final int set_volume_up                    = 2131297726;
        public static final int set_wifi_info                    = 2131297727;
        public static final int setting_rl_about                 = 2131297728;
        public static final int setting_rl_check                 = 2131297729;
        public static final int setting_rl_comment               = 2131297730;
        public static final int setting_rl_contactUs             = 2131297731;
        public static final int setting_rl_help                  = 2131297732;
        public static final int setting_rl_history               = 2131297733;
        public static final int setting_rl_idea                  = 2131297734;
        public static final int setting_rl_notify                = 2131297735;
        public static final int setting_txt_check                = 2131297736;
        public static final int setting_view_logout              = 2131297737;
        public static final int setting_view_version             = 2131297738;
        public static final int share_dv_btn_share               = 2131297739;
        public static final int share_dv_et_account              = 2131297740;
        public static final int share_dv_tv_account              = 2131297741;
        /**
         * share_dv_v1 holds the largest value here, 2131297742. That is 16185905 below
         * Integer.MAX_VALUE (2147483647), so every value in this class is a positive int.
         */
        public static final int share_dv_v1                      = 2131297742;

        /**
         * View resource IDs.
         */

        /**
         * Each value is a compile-time constant, so Java copies the number into every class that
         * reads it rather than reading the field when the program runs. After changing a value
         * here, rebuild every class that uses it, or the old number stays in effect. Because they
         * are constant expressions, these fields can also serve as switch case labels; making one
         * non-final or computed would break such uses. A value must equal the identifier the
         * resource table gives that view, or lookups by it find nothing or the wrong view.
         */
        public static final int share_img_icon = 2131297743;
        public static final int share_ll_guide = 2131297744;
        public static final int share_rl_guide = 2131297745;
        public static final int share_txt_name = 2131297746;
        public static final int share_vp = 2131297747;
        /**
         * Values are not consecutive. share_vp is 2131297747 and show is 2131297749, so share_vp +
         * 1 (2131297748) belongs to no constant here. Always reach a view through its named
         * constant, never by adding an offset to a neighbouring ID.
         */
        public static final int show = 2131297749;
        public static final int signaling_txt_cancel = 2131297753;
        public static final int signaling_txt_phone = 2131297754;
        public static final int signaling_txt_video = 2131297755;
        public static final int signaling_view_gap = 2131297756;
        public static final int skip_ad_btn = 2131297758;
        public static final int socket_bespoke = 2131297764;
        public static final int socket_bespoke_off = 2131297765;
        public static final int socket_btn = 2131297766;
        public static final int socket_count_down = 2131297767;
        public static final int socket_page = 2131297768;
        public static final int socket_power_statistics = 2131297769;
        public static final int socket_state = 2131297770;
        public static final int space_edge = 2131297772;
        public static final int space_gear_four = 2131297773;
        public static final int space_mop = 2131297774;
        public static final int spinnerTaskResultCount = 2131297776;
        public static final int splash_img_huiba = 2131297777;
        public static final int square = 2131297782;
        public static final int start_recode = 2131297790;
        public static final int start_time = 2131297791;
        public static final int stepper_rl1 = 2131297795;
        public static final int stop_recode = 2131297797;
        public static final int sureDel_txt_select1 = 2131297801;
        public static final int sureDel_txt_select2 = 2131297802;
        public static final int sureDel_txt_select3 = 2131297803;
        public static final int sureDel_view_gap = 2131297804;
        public static final int sw_animation_state = 2131297805;
        public static final int sw_btn_main = 2131297806;
        public static final int sw_ctrl = 2131297807;
        public static final int sw_rl_bg = 2131297808;
        public static final int sw_rl_state = 2131297809;
        public static final int sw_txt_auto = 2131297810;
        public static final int sw_txt_battery = 2131297811;
        public static final int sw_txt_charge = 2131297812;
        public static final int sw_txt_clean = 2131297813;
        public static final int sw_txt_edge = 2131297814;
        public static final int sw_txt_fan_mode = 2131297815;
        /**
         * sw_txt_fen_mode (2131297816) and sw_txt_fan_mode (2131297815) are two distinct IDs. Each
         * refers to its own view, so merging or renaming either one changes which view a caller
         * finds.
         */
        public static final int sw_txt_fen_mode = 2131297816;
        public static final int sw_txt_mopping = 2131297817;
        public static final int sw_txt_speed = 2131297818;
        public static final int sw_txt_spot = 2131297819;
        public static final int sw_txt_state = 2131297820;
        public static final int sw_txt_stop = 2131297821;
        public static final int sw_txt_strong = 2131297822;
        public static final int sw_txt_z = 2131297823;
        public static final int sw_wall_btn1 = 2131297824;
        public static final int sw_wall_btn2 = 2131297825;
        public static final int sw_wall_btn3 = 2131297826;
        public static final int sw_wall_btn4 = 2131297827;
        public static final int sw_wall_btn_usb = 2131297828;
        public static final int sw_wall_sw = 2131297829;
        public static final int sw_wall_view4 = 2131297830;
        public static final int sw_wall_view_usb = 2131297831;
        public static final int swipe = 2131297832;
        public static final int switch_1 = 2131297833;
        public static final int switch_2 = 2131297834;
        public static final int switch_3 = 2131297835;
        public static final int switch_4 = 2131297836;
        public static final int switch_mc_rl_three_t = 2131297837;
        public static final int switch_mc_rl_two_t = 2131297838;
        public static final int switch_mc_three_t_btn1 = 2131297839;
        public static final int switch_mc_three_t_btn2 = 2131297840;
        public static final int switch_mc_three_t_btn3 = 2131297841;
        public static final int switch_mc_two_t_btn1 = 2131297842;
        public static final int switch_mc_two_t_btn2 = 2131297843;
        public static final int switch_view = 2131297844;
        /**
         * Gaps can be wide. switch_view is 2131297844 and the next value is 2131297859, 15 higher.
         * Constants in one prefix group are therefore not guaranteed to sit next to those of
         * another group.
         */
        public static final int tct_add_day1 = 2131297859;
        public static final int tct_add_day2 = 2131297860;
        public static final int tct_add_day3 = 2131297861;
        public static final int tct_add_day4 = 2131297862;
        public static final int tct_add_day5 = 2131297863;
        public static final int tct_add_day6 = 2131297864;
        public static final int tct_add_day7 = 2131297865;
        public static final int tct_add_ll1 = 2131297866;
        public static final int tct_add_number = 2131297867;
        public static final int tct_add_rl1 = 2131297868;
        public static final int tct_add_rl2 = 2131297869;
        public static final int tct_add_time = 2131297870;
        public static final int tct_add_tv1 = 2131297871;
        public static final int tct_add_tv2 = 2131297872;
        public static final int tct_add_v = 2131297873;
        public static final int tct_add_v3 = 2131297874;
        public static final int tct_copy_cancle = 2131297875;
        public static final int tct_copy_choose = 2131297876;
        public static final int tct_set_view_title = 2131297877;
        public static final int tct_sys_ib1_add = 2131297878;
        public static final int tct_sys_ib1_minu = 2131297879;
        public static final int tct_sys_ib2_add = 2131297880;
        public static final int tct_sys_ib2_minu = 2131297881;
        public static final int tct_sys_ib3_add = 2131297882;
        public static final int tct_sys_ib3_minu = 2131297883;
        public static final int tct_sys_iv1 = 2131297884;
        public static final int tct_sys_rl1 = 2131297885;
        public static final int tct_sys_rl2 = 2131297886;
        public static final int tct_sys_rl3 = 2131297887;
        public static final int tct_sys_rl4 = 2131297888;
        public static final int tct_sys_rl5 = 2131297889;
        public static final int tct_sys_rl6 = 2131297890;
        public static final int tct_sys_tv1 = 2131297891;
        public static final int tct_sys_tv1_btn1 = 2131297892;
        public static final int tct_sys_tv1_btn2 = 2131297893;
        public static final int tct_sys_tv1_btn3 = 2131297894;
        public static final int tct_sys_tv2 = 2131297895;
        public static final int tct_sys_tv3 = 2131297896;
        public static final int tct_sys_tv4 = 2131297897;
        public static final int tct_sys_tv5 = 2131297898;
        public static final int tct_sys_tv6 = 2131297899;
        public static final int tct_sys_tv7 = 2131297900;
        public static final int tct_sys_tv8 = 2131297901;
        public static final int tct_sys_tv9 = 2131297902;
        public static final int tct_timing_add = 2131297903;
        public static final int tct_timing_rl_copy = 2131297904;
        public static final int tct_timing_txt_add = 2131297905;
        public static final int tct_timing_txt_cancle = 2131297906;
        public static final int tct_timing_txt_choose = 2131297907;
        public static final int tct_timing_txt_ensure = 2131297908;
        public static final int tct_timing_view = 2131297909;
        public static final int tct_timing_view_line = 2131297910;
        public static final int temper_adjust = 2131297911;
        public static final int temper_adjust_add = 2131297912;
        public static final int temper_adjust_rl = 2131297913;
        public static final int temper_adjust_subtract = 2131297914;
        public static final int temper_current = 2131297915;
        public static final int temper_current_2 = 2131297916;
        public static final int temper_desire = 2131297917;
        public static final int temper_item_1 = 2131297918;
        public static final int temper_number = 2131297919;
        public static final int temper_switch = 2131297920;
        public static final int temper_switch_text = 2131297921;
        public static final int tempera_ctrl_iv1 = 2131297922;
        public static final int tempera_ctrl_iv2 = 2131297923;
        public static final int tempera_ctrl_iv3 = 2131297924;
        public static final int tempera_ctrl_rl1 = 2131297925;
        public static final int tempera_ctrl_rl2 = 2131297926;
        public static final int tempera_ctrl_rl3 = 2131297927;
        public static final int tempera_ctrl_tv1 = 2131297928;
        public static final int tempera_ctrl_tv2 = 2131297929;
        public static final int tempera_ctrl_tv3 = 2131297930;
        public static final int textAudioBps = 2131297933;
        public static final int textAvIndex = 2131297934;
        public static final int textFps = 2131297935;
        public static final int textLog = 2131297936;
        public static final int textMode = 2131297937;
        public static final int textRcv = 2131297938;
        public static final int textRecodingTime = 2131297939;
        public static final int textState = 2131297943;
        public static final int textVideoBps = 2131297944;
        public static final int textViewers = 2131297945;
        public static final int text_edit_one = 2131297946;
        public static final int text_edit_three = 2131297947;
        public static final int text_edit_two = 2131297948;
        public static final int text_obtain_verify_code = 2131297950;
        public static final int text_panel = 2131297951;
        public static final int text_selected_place = 2131297952;
        public static final int thermostat_iv2 = 2131297956;
        public static final int thermostat_iv4_anim = 2131297957;
        public static final int thermostat_iv4_anim2 = 2131297958;
        public static final int thermostat_iv5_setting = 2131297959;
        public static final int thermostat_iv6_logo = 2131297960;
        public static final int thermostat_iv7_logo = 2131297961;
        public static final int thermostat_iv8_line = 2131297962;
        public static final int thermostat_lb = 2131297963;
        public static final int thermostat_ll_c = 2131297964;
        public static final int thermostat_pb = 2131297965;
        public static final int thermostat_rl10 = 2131297966;
        public static final int thermostat_rl8_on = 2131297967;
        public static final int thermostat_rl9_animparent = 2131297968;
        public static final int thermostat_rl_a = 2131297969;
        public static final int thermostat_rl_b = 2131297970;
        public static final int thermostat_set_iv1 = 2131297971;
        public static final int thermostat_set_model = 2131297972;
        public static final int thermostat_set_rl1 = 2131297973;
        public static final int thermostat_set_rl2 = 2131297974;
        public static final int thermostat_set_rl3 = 2131297975;
        public static final int thermostat_set_rl4 = 2131297976;
        public static final int thermostat_set_rl5 = 2131297977;
        public static final int thermostat_set_rl6 = 2131297978;
        public static final int thermostat_set_rl7 = 2131297979;
        public static final int thermostat_stepperCustom = 2131297980;
        public static final int thermostat_sw1_auto = 2131297981;
        public static final int thermostat_tv1 = 2131297982;
        public static final int thermostat_tv2_temperature = 2131297983;
        public static final int thermostat_tv3 = 2131297984;
        public static final int thermostat_tv4 = 2131297985;
        public static final int thermostat_tv5_auto = 2131297986;
        public static final int thermostat_tv6_manual = 2131297987;
        public static final int thermostat_tv7 = 2131297988;
        public static final int thermostat_tv8_temperature = 2131297989;
        public static final int thermostat_tv9_off = 2131297990;
        public static final int three_ll_alexa = 2131297991;
        public static final int three_ll_googleHome = 2131297992;
        public static final int three_ll_tianMao = 2131297993;
        public static final int three_ll_xiaoAi = 2131297994;
        public static final int three_ll_xiaoDu = 2131297995;
        public static final int timer_8H = 2131297998;
        public static final int timer_close = 2131297999;
        public static final int timer_txt_btn_left = 2131298000;
        public static final int timer_txt_btn_right = 2131298001;
        public static final int timer_txt_msg = 2131298002;
        public static final int timer_txt_title = 2131298003;
        public static final int title = 2131298004;
        public static final int title_back = 2131298006;
        public static final int title_center_ll = 2131298007;
        public static final int title_center_small_space = 2131298008;
        public static final int title_center_small_txt = 2131298009;
        public static final int title_center_txt = 2131298010;
        public static final int title_divide = 2131298011;
        public static final int title_indicatorView = 2131298012;
        public static final int title_item = 2131298013;
        public static final int title_left_img = 2131298014;
        public static final int title_left_ll = 2131298015;
        public static final int title_left_txt = 2131298016;
        public static final int title_line = 2131298017;
        public static final int title_right_img = 2131298018;
        public static final int title_right_ll = 2131298019;
        public static final int title_right_txt = 2131298020;
        public static final int title_view = 2131298022;
        public static final int title_view_top_padding = 2131298023;
        public static final int tl_main_tab = 2131298024;
        public static final int today_save_money = 2131298025;
        public static final int tope = 2131298029;
        public static final int topic_content = 2131298030;
        public static final int total_save_money = 2131298031;
        public static final int try_again = 2131298041;
        public static final int tv1 = 2131298042;
        public static final int tv2 = 2131298043;
        /**
         * Entries are sorted by name in character-code order, so uppercase letters come before the
         * underscore: tvApPassword and tvStepperContent precede tv_1. Values rise in the same
         * order. Keeping both orders intact makes a duplicated or misplaced number easy to spot.
         */
        public static final int tvApPassword = 2131298044;
        public static final int tvApSsid = 2131298045;
        public static final int tvApSssidConnected = 2131298046;
        public static final int tvStepperContent = 2131298047;
        /**
         * tv_1 and tv_2 are separate from tv1 and tv2 above. Their values are 2131298049 and
         * 2131298050, against 2131298042 and 2131298043. Names that differ only by an underscore
         * refer to different views and cannot be swapped.
         */
        public static final int tv_1 = 2131298049;
        public static final int tv_2 = 2131298050;
        public static final int tv_area_subscript = 2131298051;
        public static final int tv_area_unit = 2131298052;
        public static final int tv_cancel = 2131298053;
        public static final int tv_circle_percent = 2131298054;
        public static final int tv_clean_area = 2131298055;
        public static final int tv_clean_time = 2131298056;
        public static final int tv_clean_times = 2131298057;
        public static final int tv_confirm = 2131298058;
        public static final int tv_confirm_24G_wifi = 2131298059;
        public static final int tv_confirm_into_config = 2131298060;
        public static final int tv_confirm_router_mode = 2131298061;
        public static final int tv_correction = 2131298062;
        public static final int tv_correction_v = 2131298063;
        public static final int tv_date = 2131298064;
        public static final int tv_description = 2131298065;
        public static final int tv_disturb = 2131298066;
        public static final int tv_disturb_time = 2131298067;
        public static final int tv_end_time = 2131298068;
        public static final int tv_fan_mode = 2131298069;
        public static final int tv_fan_t1 = 2131298070;
        public static final int tv_fan_t2 = 2131298071;
        public static final int tv_fan_t3 = 2131298072;
        public static final int tv_fan_t4 = 2131298073;
        public static final int tv_fan_water = 2131298074;
        public static final int tv_filter_left_p = 2131298075;
        public static final int tv_forbidden = 2131298076;
        public static final int tv_function_sw = 2131298077;
        public static final int tv_hint1 = 2131298078;
        public static final int tv_hint2 = 2131298079;
        public static final int tv_hint_opt = 2131298080;
        public static final int tv_hint_pointing = 2131298081;
        public static final int tv_hint_step = 2131298082;
        public static final int tv_input_wifi_info = 2131298083;
        public static final int tv_map_edit = 2131298084;
        public static final int tv_map_manager = 2131298085;
        public static final int tv_mop = 2131298086;
        public static final int tv_mop_forbidden = 2131298087;
        public static final int tv_mop_t1 = 2131298088;
        public static final int tv_mop_t2 = 2131298089;
        public static final int tv_mop_t3 = 2131298090;
        public static final int tv_ok = 2131298091;
        public static final int tv_part_clean = 2131298092;
        public static final int tv_part_edit = 2131298093;
        public static final int tv_part_merge = 2131298094;
        public static final int tv_part_named = 2131298095;
        public static final int tv_part_reload = 2131298096;
        public static final int tv_part_split = 2131298097;
        public static final int tv_platform_version = 2131298098;
        public static final int tv_reboot_device = 2131298099;
        public static final int tv_record_detail = 2131298100;
        public static final int tv_reset = 2131298101;
        public static final int tv_spot_clean = 2131298102;
        public static final int tv_square_feet = 2131298103;
        public static final int tv_square_meters = 2131298104;
        public static final int tv_start_time = 2131298105;
        public static final int tv_str_center = 2131298106;
        public static final int tv_sub_type = 2131298107;
        public static final int tv_tct_add_hint = 2131298108;
        public static final int tv_time_subscript = 2131298109;
        public static final int tv_time_unit = 2131298110;
        public static final int tv_tips = 2131298111;
        public static final int tv_title = 2131298112;
        public static final int tv_water_t1 = 2131298113;
        public static final int tv_water_t2 = 2131298114;
        public static final int tv_water_t3 = 2131298115;
        public static final int tv_weather = 2131298116;
        public static final int tv_wifi_name = 2131298117;
        public static final int tv_wifi_password = 2131298118;
        public static final int txt_back = 2131298119;
        public static final int txt_check_version = 2131298120;
        public static final int txt_country = 2131298121;
        public static final int txt_describe = 2131298122;
        public static final int txt_more = 2131298123;
        public static final int txt_time_remaining = 2131298124;
        public static final int use_voice_package = 2131298134;
        public static final int user_image = 2131298135;
        public static final int v_line = 2131298136;
        public static final int vertical = 2131298137;
        public static final int video_chat = 2131298138;
        public static final int video_clean_mode = 2131298139;
        public static final int video_close_more = 2131298140;
        public static final int video_feng_view = 2131298141;
        public static final int video_mop_mode = 2131298142;
        public static final int video_mop_view = 2131298143;
        public static final int video_recode = 2131298145;
        public static final int video_shot_screen = 2131298146;
        public static final int video_view = 2131298147;
        public static final int video_voice_on_off = 2131298148;
        public static final int view = 2131298149;
        public static final int view_1 = 2131298150;
        public static final int view_2 = 2131298151;
        public static final int view_background = 2131298152;
        public static final int view_bg = 2131298153;
        public static final int view_btn_group = 2131298154;
        public static final int view_can_not_get_verify = 2131298155;
        public static final int view_fan_close = 2131298156;
        public static final int view_fan_max = 2131298157;
        public static final int view_fan_normal = 2131298158;
        public static final int view_fan_quiet = 2131298159;
        public static final int view_fan_strong = 2131298160;
        public static final int view_keyboard = 2131298161;
        public static final int view_line = 2131298162;
        public static final int view_page = 2131298164;
        public static final int view_percent = 2131298165;
        public static final int view_schedule = 2131298166;
        public static final int view_title = 2131298167;
        public static final int view_title_2 = 2131298168;
        public static final int viewfinder_view = 2131298170;
        public static final int visual_clean_edge = 2131298172;
        public static final int visual_clean_mode_arrows = 2131298173;
        public static final int visual_clean_mode_ll_t = 2131298174;
        public static final int visual_clean_mopping = 2131298175;
        public static final int visual_clean_single = 2131298176;
        public static final int visual_clean_spot = 2131298177;
        public static final int visual_clean_z_wet = 2131298178;
        public static final int visual_del = 2131298179;
        public static final int visual_fan_normal = 2131298180;
        public static final int visual_fan_quiet = 2131298181;
        public static final int visual_fan_strong = 2131298182;
        public static final int visual_graphicsView = 2131298183;
        public static final int visual_inaccessible = 2131298184;
        public static final int visual_iv_arrows = 2131298185;
        public static final int visual_iv_fan_arrows = 2131298186;
        public static final int visual_line = 2131298187;
        public static final int visual_line_bottom1 = 2131298188;
        public static final int visual_line_bottom2 = 2131298189;
        public static final int visual_ll_btn = 2131298190;
        public static final int visual_markView = 2131298191;
        public static final int visual_more_ll_t = 2131298192;
        public static final int visual_more_ll_t2 = 2131298193;
        public static final int visual_rectangular = 2131298194;
        public static final int visual_rl_fan = 2131298195;
        public static final int visual_rl_more = 2131298196;
        public static final int voice_package = 2131298197;
        public static final int voice_panel = 2131298198;
        public static final int voice_recycler_view = 2131298199;
        public static final int voice_try = 2131298200;
        public static final int wall_exit = 2131298201;
        public static final int wall_ll = 2131298202;
        public static final int wall_start = 2131298203;
        public static final int wall_switch_off = 2131298204;
        public static final int wall_switch_on = 2131298205;
        public static final int warning_message = 2131298206;
        public static final int water_adjust_view = 2131298207;
        public static final int web_view = 2131298208;
        public static final int web_view_content = 2131298209;
        public static final int web_view_prb = 2131298210;
        public static final int weback_log = 2131298211;
        /**
         * webview, web_view and web_view_content each have their own value, and so do webview_prb
         * and web_view_prb. A caller that names the wrong one of a pair finds a different view, or
         * none at all.
         */
        public static final int webview = 2131298212;
        public static final int webview_discovery_detail = 2131298213;
        public static final int webview_prb = 2131298214;
        public static final int whole_map_view = 2131298216;
        public static final int wifiType_img_select1 = 2131298218;
        public static final int wifiType_img_select2 = 2131298219;
        public static final int wifiType_img_select3 = 2131298220;
        public static final int wifiType_ll_items = 2131298221;
        public static final int wifiType_view_item1 = 2131298222;
        public static final int wifiType_view_item2 = 2131298223;
        public static final int wifiType_view_item3 = 2131298224;
        public static final int wifi_ip = 2131298225;
        public static final int wifi_line = 2131298226;
        public static final int wifi_line_2 = 2131298227;
        public static final int wifi_mac = 2131298228;
        public static final int wifi_name = 2131298229;
        public static final int wifi_strength = 2131298230;

        /**
         * The private constructor means the class is never instantiated. Callers read the fields
         * statically, as AppResources.ViewIds.name.
         */
        private ViewIds() {
        }
    }


    /**
     * Integer resource IDs.
     */
    public static final class IntegerRes {
        /**
         * This value sits far above every view ID. The last view ID is 2131298230, which is 63569
         * lower, so no integer-resource ID here can equal a view ID. The extra spaces before the
         * equals sign do not affect the value.
         */
        public static final int default_circle_indicator_orientation        = 2131361799;

        /**
         * Like ViewIds, this class only holds constants and is never instantiated.
         */
        private IntegerRes() {
        }
    }
    /**
     * Every value in this class sits in one block of 65536 ids that starts at 2131492864. Menu
     * begins exactly 65536 higher, at 2131558400, so an id from this class can never equal an id
     * from another one. Within the block a value is the base plus an index: a_about is 2131492864
     * + 1 = 2131492865.
     */
    public static final class Layout3 {
        /**
         * Fields are sorted by the character codes of their names, and the values rise in that
         * same order. For example, a_deploy_simple_begin_2 (2131492901) comes before
         * a_deploy_simple_beginn (2131492902) because '_' (95) sorts below 'n' (110). Renaming or
         * inserting an entry therefore shifts the values of every later entry if the values follow
         * that order.
         */
        public static final int a_aaa = 2131492864;

        public static final int a_about = 2131492865;

        public static final int a_advisory = 2131492866;

        public static final int a_area_unit = 2131492867;

        public static final int a_audio_layout = 2131492868;

        public static final int a_barcode = 2131492869;

        public static final int a_barcode8 = 2131492870;

        public static final int a_barcode9 = 2131492871;

        public static final int a_barcode_scan = 2131492872;

        public static final int a_barcode_scan2 = 2131492873;

        public static final int a_barcode_scan3 = 2131492874;

        public static final int a_barcode_select = 2131492875;

        public static final int a_barcode_write = 2131492876;

        public static final int a_bespoke = 2131492877;

        public static final int a_bespoke2 = 2131492878;

        public static final int a_bespoke_add = 2131492879;

        public static final int a_boot = 2131492880;

        public static final int a_bv_laser = 2131492881;

        public static final int a_bv_laser_bop_xpro = 2131492882;

        public static final int a_bv_part_edit = 2131492883;

        public static final int a_chat = 2131492884;

        public static final int a_chat_map = 2131492885;

        public static final int a_chat_robot = 2131492886;

        public static final int a_chat_video = 2131492887;

        public static final int a_check_version = 2131492888;

        public static final int a_common_login = 2131492889;

        public static final int a_config = 2131492890;

        public static final int a_contact_us = 2131492891;

        public static final int a_contacts_add = 2131492892;

        public static final int a_contacts_add_copy = 2131492893;

        public static final int a_deploy = 2131492894;

        public static final int a_deploy_2 = 2131492895;

        public static final int a_deploy_admin = 2131492896;

        public static final int a_deploy_instruct = 2131492897;

        public static final int a_deploy_over = 2131492898;

        public static final int a_deploy_select_wifi = 2131492899;

        public static final int a_deploy_simple_begin = 2131492900;

        public static final int a_deploy_simple_begin_2 = 2131492901;

        public static final int a_deploy_simple_beginn = 2131492902;

        public static final int a_deploy_simple_conn = 2131492903;

        public static final int a_deploy_simple_conn2 = 2131492904;

        public static final int a_deploy_simple_end = 2131492905;

        public static final int a_deploy_simple_end2 = 2131492906;

        public static final int a_deploy_simple_end3 = 2131492907;

        public static final int a_deploy_simple_endold2 = 2131492908;

        public static final int a_deploy_wifi = 2131492909;

        public static final int a_deploy_write_wifi = 2131492910;

        public static final int a_device_bespoke = 2131492911;

        public static final int a_device_bespoke_add = 2131492912;

        public static final int a_device_bespoke_color = 2131492913;

        public static final int a_device_offline = 2131492914;

        public static final int a_door_add_family = 2131492915;

        public static final int a_door_del_family = 2131492916;

        public static final int a_door_hand = 2131492917;

        public static final int a_door_nike = 2131492918;

        public static final int a_door_relation = 2131492919;

        public static final int a_edit_name = 2131492920;

        public static final int a_family_note = 2131492921;

        public static final int a_find_reason = 2131492922;

        public static final int a_forget_pwd = 2131492923;

        public static final int a_help = 2131492924;

        public static final int a_idea_submit = 2131492925;

        public static final int a_info_detail = 2131492926;

        public static final int a_login = 2131492927;

        public static final int a_logo = 2131492928;

        public static final int a_main = 2131492929;

        public static final int a_map_detail = 2131492930;

        public static final int a_map_management = 2131492931;

        public static final int a_map_management_edit = 2131492932;

        public static final int a_map_setting = 2131492933;

        public static final int a_new_deploy = 2131492934;

        public static final int a_new_family = 2131492935;

        public static final int a_notify = 2131492936;

        public static final int a_old_use = 2131492937;

        public static final int a_part_edit = 2131492938;

        public static final int a_phone_add = 2131492939;

        public static final int a_prblem_detail = 2131492940;

        public static final int a_problem = 2131492941;

        public static final int a_pwd_account = 2131492942;

        public static final int a_pwd_account_forget_password = 2131492943;

        public static final int a_pwd_register = 2131492944;

        public static final int a_record = 2131492945;

        public static final int a_relation_hand = 2131492946;

        public static final int a_relation_hand2 = 2131492947;

        public static final int a_robot_add_device = 2131492948;

        public static final int a_robot_add_device2 = 2131492949;

        public static final int a_robot_add_family = 2131492950;

        public static final int a_robot_del_family = 2131492951;

        public static final int a_robot_detail = 2131492952;

        public static final int a_robot_note = 2131492953;

        public static final int a_robot_version = 2131492954;

        public static final int a_robot_version_state = 2131492955;

        public static final int a_say = 2131492956;

        public static final int a_say_record = 2131492957;

        public static final int a_say_select = 2131492958;

        public static final int a_say_set = 2131492959;

        public static final int a_sbespoke = 2131492960;

        public static final int a_search_contacts = 2131492961;

        public static final int a_search_place = 2131492962;

        public static final int a_search_problem = 2131492963;

        public static final int a_select_clean = 2131492964;

        public static final int a_select_place = 2131492965;

        public static final int a_setting = 2131492966;

        public static final int a_simple_ec1 = 2131492967;

        public static final int a_simple_flow = 2131492968;

        public static final int a_simple_gyro_h320 = 2131492969;

        public static final int a_simple_gyro_leshen = 2131492970;

        public static final int a_simple_gyro_m178 = 2131492971;

        public static final int a_simple_gyro_qt360 = 2131492972;

        public static final int a_simple_gyro_visual = 2131492973;

        public static final int a_simple_gyro_xs_g20 = 2131492974;

        public static final int a_simple_gyro_xs_x5 = 2131492975;

        public static final int a_simple_gyro_yun_f = 2131492976;

        public static final int a_simple_lamp = 2131492977;

        public static final int a_simple_laser_x5ep = 2131492978;

        public static final int a_simple_laser_x8 = 2131492979;

        public static final int a_simple_pb = 2131492980;

        public static final int a_simple_visual_bl = 2131492981;

        public static final int a_simple_visual_ev = 2131492982;

        public static final int a_simple_visual_k186 = 2131492983;

        public static final int a_simple_visual_laser = 2131492984;

        public static final int a_simple_visual_psnc = 2131492985;

        public static final int a_simple_visual_t810 = 2131492986;

        public static final int a_simple_visual_tab = 2131492987;

        public static final int a_simple_visual_x6 = 2131492988;

        public static final int a_simple_visual_yg = 2131492989;

        public static final int a_simple_wifi = 2131492990;

        public static final int a_simple_wifi2 = 2131492991;

        public static final int a_simple_wifi2_w540 = 2131492992;

        public static final int a_simple_wifi3 = 2131492993;

        public static final int a_simple_wifi4 = 2131492994;

        public static final int a_simple_wifi5 = 2131492995;

        public static final int a_simple_wifi6 = 2131492996;

        public static final int a_simple_wifi7 = 2131492997;

        public static final int a_simple_wifi8 = 2131492998;

        public static final int a_simple_wifi9 = 2131492999;

        public static final int a_simple_xrobot_i = 2131493000;

        public static final int a_simple_xs_x5_video = 2131493001;

        public static final int a_simple_xs_x5c2_video = 2131493002;

        public static final int a_splash = 2131493003;

        public static final int a_splash_empty = 2131493004;

        public static final int a_switch_bespoke_add = 2131493005;

        public static final int a_test = 2131493006;

        public static final int a_three = 2131493007;

        public static final int a_web_view = 2131493008;

        public static final int a_xml_alexa = 2131493009;

        public static final int a_xml_google_home = 2131493010;

        /**
         * Indices are not contiguous across this class. a_xml_three is 2131493011 and the next
         * field, activity_account_delete, is 2131493040, a jump of 29. Look an id up by its field
         * name rather than deriving it from a neighbour's value.
         */
        public static final int a_xml_three = 2131493011;

        public static final int activity_account_delete = 2131493040;

        public static final int activity_account_detail = 2131493041;

        public static final int activity_activate_robot = 2131493042;

        public static final int activity_add_new_devices_activiy = 2131493043;

        public static final int activity_air_an10s = 2131493044;

        public static final int activity_air_cleaner = 2131493045;

        public static final int activity_ble_scan = 2131493046;

        public static final int activity_can_not_get_verify = 2131493047;

        public static final int activity_clothes_hanger = 2131493048;

        public static final int activity_config_fail = 2131493049;

        public static final int activity_config_success = 2131493050;

        public static final int activity_create_thing_success = 2131493051;

        public static final int activity_device_info = 2131493052;

        public static final int activity_direction_ctrl = 2131493053;

        public static final int activity_discover_detail = 2131493054;

        public static final int activity_empty_bespoke = 2131493055;

        public static final int activity_five_channel_lamp = 2131493056;

        public static final int activity_forget_password = 2131493057;

        public static final int activity_gyro_map = 2131493058;

        public static final int activity_historical_map = 2131493059;

        public static final int activity_hot_line = 2131493060;

        public static final int activity_html_deploy = 2131493061;

        public static final int activity_html_page = 2131493062;

        public static final int activity_humidifier = 2131493063;

        public static final int activity_humidifier_an_h35s = 2131493064;

        public static final int activity_main = 2131493065;

        public static final int activity_main_page = 2131493066;

        public static final int activity_manual_direction = 2131493067;

        public static final int activity_network_info = 2131493068;

        public static final int activity_power_statistic = 2131493069;

        public static final int activity_protocol = 2131493070;

        public static final int activity_protocol_read = 2131493071;

        public static final int activity_reset_filter = 2131493072;

        public static final int activity_robot_function = 2131493073;

        public static final int activity_samrk_config_wifi = 2131493074;

        public static final int activity_set_power = 2131493075;

        public static final int activity_share_device = 2131493076;

        public static final int activity_shoot = 2131493077;

        public static final int activity_socket_main = 2131493078;

        public static final int activity_stbox = 2131493079;

        public static final int activity_stbox2 = 2131493080;

        public static final int activity_stbox2_keyboard = 2131493081;

        public static final int activity_switch_mc = 2131493082;

        public static final int activity_switch_wall = 2131493083;

        public static final int activity_tct_add = 2131493084;

        public static final int activity_tct_copy = 2131493085;

        public static final int activity_tct_sys_setting = 2131493086;

        public static final int activity_tct_timing = 2131493087;

        public static final int activity_temper_ctrl = 2131493088;

        public static final int activity_tempera_robot = 2131493089;

        public static final int activity_thermostat = 2131493090;

        public static final int activity_thermostat_setting = 2131493091;

        public static final int activity_voice = 2131493092;

        public static final int activity_welcome = 2131493093;

        public static final int acty_live = 2131493094;

        public static final int ad_banner_item = 2131493095;

        public static final int auto_fragment = 2131493097;

        public static final int banner_item_view = 2131493098;

        public static final int banner_layout = 2131493099;

        public static final int bottom_dialog = 2131493100;

        public static final int chat_input = 2131493104;

        public static final int chat_title = 2131493105;

        public static final int chat_video_camera = 2131493106;

        public static final int chat_video_more = 2131493107;

        public static final int chat_x5c2_video_camera = 2131493108;

        public static final int descover_adapter_item = 2131493110;

        public static final int df_more_select = 2131493125;

        public static final int dialog_bespoke_day = 2131493126;

        public static final int dialog_bespoke_repeat = 2131493127;

        public static final int dialog_bespoke_socket_time = 2131493128;

        public static final int dialog_bespoke_time = 2131493129;

        public static final int dialog_ble_scan_fail = 2131493130;

        public static final int dialog_center = 2131493131;

        public static final int dialog_center2 = 2131493132;

        public static final int dialog_center3 = 2131493133;

        public static final int dialog_center_fan = 2131493134;

        public static final int dialog_comm_del = 2131493135;

        public static final int dialog_contact_not_exist = 2131493136;

        public static final int dialog_custom = 2131493137;

        public static final int dialog_custom_white = 2131493138;

        public static final int dialog_custom_white_protocol = 2131493139;

        public static final int dialog_delete_account = 2131493140;

        public static final int dialog_disturb = 2131493141;

        public static final int dialog_gesture = 2131493142;

        public static final int dialog_html = 2131493143;

        public static final int dialog_indicator_loading = 2131493144;

        public static final int dialog_loading = 2131493145;

        public static final int dialog_map_update = 2131493146;

        public static final int dialog_part_detail = 2131493147;

        public static final int dialog_progress = 2131493148;

        public static final int dialog_question_card = 2131493149;

        public static final int dialog_signaling = 2131493150;

        public static final int dialog_socket_count_down = 2131493151;

        public static final int dialog_timer = 2131493152;

        public static final int dialog_video_input = 2131493153;

        public static final int esptouch_demo_activity = 2131493154;

        public static final int expandablelistview_child_divider = 2131493155;

        public static final int expandablelistview_group_divider = 2131493156;

        public static final int f_contacts = 2131493157;

        public static final int f_dcrp1 = 2131493158;

        public static final int f_dcrp2 = 2131493159;

        public static final int f_mine = 2131493160;

        public static final int f_news = 2131493161;

        public static final int f_robot = 2131493162;

        public static final int f_robot_click = 2131493163;

        public static final int f_robot_hxsc3 = 2131493164;

        public static final int f_yx_robot_click = 2131493165;

        public static final int fragment_discovery = 2131493166;

        public static final int fragment_family = 2131493167;

        public static final int in_error_bespoke = 2131493172;

        public static final int in_error_robot = 2131493173;

        public static final int in_error_robot2 = 2131493174;

        public static final int in_relation_empty = 2131493175;

        public static final int in_wifi_type = 2131493176;

        public static final int include_item_setting = 2131493177;

        public static final int include_viewpager = 2131493179;

        public static final int isb_indicator = 2131493180;

        public static final int item1_xs_x5c2_view = 2131493181;

        public static final int item2_xs_x5c2_view = 2131493182;

        public static final int item_bespoke = 2131493183;

        public static final int item_bespoke_date = 2131493184;

        public static final int item_choose_device = 2131493185;

        public static final int item_clean_record = 2131493186;

        public static final int item_contact_not_register = 2131493187;

        public static final int item_contacts = 2131493188;

        public static final int item_deploy_end_reason = 2131493189;

        public static final int item_deploy_wifi = 2131493190;

        public static final int item_deploy_wifi_foot = 2131493191;

        public static final int item_device_bespoke = 2131493192;

        public static final int item_device_hand = 2131493193;

        public static final int item_device_hand_foot = 2131493194;

        public static final int item_device_offline = 2131493195;

        public static final int item_dialog_bespoke = 2131493196;

        public static final int item_expandablelistview_child = 2131493197;

        public static final int item_expandablelistview_group = 2131493198;

        public static final int item_factory_list = 2131493199;

        public static final int item_history = 2131493200;

        public static final int item_include_gyro_map = 2131493201;

        public static final int item_map_management = 2131493202;

        public static final int item_new_family = 2131493203;

        public static final int item_news = 2131493204;

        public static final int item_phone_layout = 2131493205;

        public static final int item_place = 2131493206;

        public static final int item_place_search = 2131493207;

        public static final int item_pri_chat = 2131493208;

        public static final int item_reason = 2131493209;

        public static final int item_relation_hand = 2131493210;

        public static final int item_relation_hand2 = 2131493211;

        public static final int item_robot = 2131493212;

        public static final int item_robot2 = 2131493213;

        public static final int item_robot3 = 2131493214;

        public static final int item_robot_del_family = 2131493215;

        public static final int item_search_contacts = 2131493216;

        public static final int item_share = 2131493217;

        public static final int item_voice_page = 2131493218;

        public static final int laser_inaccessible = 2131493219;

        public static final int laser_point_to = 2131493220;

        public static final int laser_rect = 2131493221;

        public static final int laser_wall = 2131493222;

        public static final int layout_guide = 2131493224;

        public static final int layout_progress_fan = 2131493225;

        public static final int layout_progress_fan_an10s = 2131493226;

        public static final int layout_progress_lamp = 2131493227;

        public static final int layout_progress_timer_an10s = 2131493228;

        public static final int nav_header_main = 2131493231;

        public static final int notification_push_layout = 2131493236;

        public static final int ppw_bespoke_del = 2131493250;

        public static final int ppw_chat_long_click = 2131493251;

        public static final int ppw_comm_del = 2131493252;

        public static final int ppw_comm_select = 2131493253;

        public static final int ppw_contacts_add_family = 2131493254;

        public static final int ppw_info_detail = 2131493255;

        public static final int ppw_more_select = 2131493256;

        public static final int ppw_news = 2131493257;

        public static final int ppw_place_search = 2131493258;

        public static final int ppw_signaling = 2131493259;

        public static final int ppw_sure_del = 2131493260;

        public static final int ppw_wifi_type = 2131493261;

        public static final int pull_to_refresh_header = 2131493262;

        public static final int room_fragment = 2131493263;

        public static final int view_clean_mode = 2131493268;

        public static final int view_connect_state = 2131493269;

        public static final int view_contacts_head = 2131493270;

        public static final int view_hanger_indicator = 2131493271;

        public static final int view_laser_hint = 2131493272;

        public static final int view_my_radio = 2131493273;

        public static final int view_network_state = 2131493274;

        public static final int view_robot_rela = 2131493275;

        public static final int view_share = 2131493276;

        public static final int view_snappingstepper = 2131493277;

        public static final int view_title = 2131493278;

        public static final int view_toast = 2131493279;

        public static final int view_wall_switch = 2131493280;

        public static final int web_view_layout = 2131493281;

        /**
         * The private constructor keeps this holder from being instantiated, so its fields are
         * reached only statically.
         */
        private Layout3() {
        }
    }

    /**
     * This block starts at 2131558400, which is Layout3's base plus 65536. Its single field is
     * index 0.
     */
    public static final class Menu {
        public static final int activity_main_drawer = 2131558400;

        /**
         * The private constructor keeps this holder from being instantiated, so its field is
         * reached only statically.
         */
        private Menu() {
        }
    }

    /**
     * This block starts at 2131623936, another 65536 above Menu's base. ic_launcher is index 0.
     */
    public static final class Mipmap {
        public static final int ic_launcher = 2131623936;

        /**
         * The private constructor keeps this holder from being instantiated, so its field is
         * reached only statically.
         */
        private Mipmap() {
        }
    }

    /**
     * This block starts at 2131689472, 65536 above Mipmap's base. beep is index 0, and each later
     * field adds one in name order until the break before ko.
     */
    public static final class Raw {
        public static final int beep = 2131689472;

        public static final int de = 2131689473;

        public static final int en = 2131689474;

        public static final int es = 2131689475;

        public static final int fail = 2131689476;

        public static final int fr = 2131689477;

        public static final int he = 2131689478;

        public static final int it = 2131689479;

        public static final int ja = 2131689480;

        /**
         * The values skip here: ja is 2131689480 and ko is 2131689482, so 2131689481 has no field
         * in this class. Raw ids are not dense, and counting on from one entry does not reach the
         * next.
         */
        public static final int ko = 2131689482;

        public static final int pt = 2131689483;

        /**
         * regionjson (2131689484) sits between pt and ru purely by name order. Because '_' is not
         * reached before 'j' in these names, the values follow the names and not any grouping by
         * content.
         */
        public static final int regionjson = 2131689484;

        public static final int ringtone = 2131689485;

        public static final int ru = 2131689486;

        public static final int success = 2131689487;

        public static final int telephone_ring = 2131689488;

        public static final int telephone_ring2 = 2131689489;

        public static final int waiting_call = 2131689490;

        public static final int zh_hans = 2131689491;

        public static final int zh_tw_hk = 2131689492;

        /**
         * The private constructor keeps this holder from being instantiated, so its fields are
         * reached only statically.
         */
        private Raw() {
        }
    }

    /**
     * This block starts at 2131755008, which is Raw's base plus 65536. The first field,
     * abnormal_charging, is at index 27, so indices 0 to 26 have no field in this class.
     */
    public static final class StringIds {
        public static final int abnormal_charging = 2131755035;

        public static final int abnormal_laser_head = 2131755036;

        public static final int about_blog = 2131755037;

        public static final int about_official_link = 2131755038;

        public static final int about_public_number = 2131755039;

        public static final int account_is_error = 2131755040;

        public static final int account_txt = 2131755041;

        public static final int account_will_del = 2131755042;

        public static final int action_ls_robot = 2131755043;

        public static final int activate_device = 2131755044;

        public static final int add = 2131755045;

        public static final int add_alarm = 2131755046;

        public static final int add_area_first = 2131755047;

        public static final int add_devices = 2131755048;

        public static final int add_unknow_number_to_family = 2131755049;

        public static final int adjust_feng = 2131755050;

        public static final int adjust_water = 2131755051;

        public static final int adjust_water_tank = 2131755052;

        public static final int admin_changed_to = 2131755053;

        public static final int admin_push_msg_format = 2131755054;

        public static final int agree = 2131755055;

        public static final int agree_and_read = 2131755056;

        public static final int agree_and_read_protocol = 2131755057;

        public static final int agree_new_protocol = 2131755058;

        public static final int agree_protocol = 2131755059;

        public static final int air_humidifying = 2131755060;

        public static final int alarm_low_power = 2131755061;

        public static final int already_update_failed = 2131755062;

        public static final int already_update_success = 2131755063;

        public static final int already_update_to_version = 2131755064;

        /**
         * app_name is 2131755066, two above already_update_to_version (2131755064), so 2131755065
         * has no field here and the ids skip again.
         */
        public static final int app_name = 2131755066;

        /**
         * arabic_0 through arabic_9 are ten consecutive values, from 2131755069 to 2131755078.
         * With the values as written, arabic_0 + 7 equals arabic_7. That holds only while no other
         * name sorts between arabic_0 and arabic_9.
         */
        public static final int arabic_0 = 2131755069;

        public static final int arabic_1 = 2131755070;

        public static final int arabic_2 = 2131755071;

        public static final int arabic_3 = 2131755072;

        public static final int arabic_4 = 2131755073;

        public static final int arabic_5 = 2131755074;

        public static final int arabic_6 = 2131755075;

        public static final int arabic_7 = 2131755076;

        public static final int arabic_8 = 2131755077;

        public static final int arabic_9 = 2131755078;

        /**
         * area_unit follows arabic_9 at 2131755079 because 'e' (101) sorts after 'a' (97) at the
         * third character, not because of any link between the two entries.
         */
        public static final int area_unit = 2131755079;

        public static final int ask_service = 2131755080;

        public static final int attached = 2131755081;

        public static final int audio_communicate = 2131755082;

        public static final int auto_clean = 2131755083;

        public static final int auto_connect_wifi = 2131755084;

        public static final int auto_mode = 2131755085;

        public static final int auto_scan_ble = 2131755086;

        public static final int back = 2131755087;

        /**
         * Name order compares character codes, so uppercase 'S' (83) and 'W' (87) sort before '_'
         * (95). barcodeScan_* and barcodeWrite_* therefore get lower values than barcode_img_hint,
         * which is 2131755094 and the last field of this class.
         */
        public static final int barcodeScan_error = 2131755088;

        public static final int barcodeScan_hint = 2131755089;

        public static final int barcodeWrite_barcode = 2131755090;

        public static final int barcodeWrite_hint = 2131755091;

        public static final int barcodeWrite_hint2 = 2131755092;

        public static final int barcodeWrite_hint3 = 2131755093;

        public static final int barcode_img_hint = 2131755094;


        /**
         * Each field is a static final int with a constant initializer, so javac copies the value into
         * every class that reads it. After a value changes here, every user must be recompiled, or it
         * keeps the old number. Because they are constants, the fields can also serve as switch case
         * labels.
         */
        /**
         * Every value here is a positive int below Integer.MAX_VALUE (2147483647). Adding to the
         * largest one shown, 2131755551, overflows after 15728096. Keep these ids as plain int and
         * leave them out of sums.
         */
        public static final int barcode_scan = 2131755095;
        public static final int barcode_write = 2131755096;
        public static final int base_settings = 2131755097;
        public static final int bespoke = 2131755098;
        public static final int bespoke_add = 2131755099;
        public static final int bespoke_add_bespoke = 2131755100;
        public static final int bespoke_color = 2131755101;
        public static final int bespoke_custom = 2131755102;
        public static final int bespoke_delete_bespoke = 2131755103;
        public static final int bespoke_delete_sure = 2131755104;
        public static final int bespoke_freeday = 2131755105;
        public static final int bespoke_hint = 2131755106;
        public static final int bespoke_no = 2131755107;
        public static final int bespoke_not_setting = 2131755108;
        public static final int bespoke_number_old = 2131755109;
        public static final int bespoke_off = 2131755110;
        public static final int bespoke_once = 2131755111;
        public static final int bespoke_period = 2131755112;
        public static final int bespoke_repeat = 2131755113;
        public static final int bespoke_update = 2131755114;
        public static final int bespoke_workday = 2131755115;
        public static final int bespoke_you_bespoke = 2131755116;
        public static final int boot_e8_hint = 2131755117;
        public static final int boot_hint1 = 2131755118;
        public static final int boot_hint2 = 2131755119;
        public static final int boot_hint25 = 2131755120;
        public static final int boot_hint28 = 2131755121;
        public static final int boot_hint29 = 2131755122;
        public static final int boot_hint2d = 2131755123;
        public static final int boot_the_activation_temper = 2131755124;
        /**
         * 2131755125 falls between boot_the_activation_temper (2131755124) and box_number
         * (2131755126), and no field here has that value. A loop from one id to the next would hit
         * a number this class does not name.
         */
        public static final int box_number = 2131755126;
        public static final int box_ok = 2131755127;
        public static final int brand_server = 2131755128;
        public static final int brand_website = 2131755129;
        public static final int call_push_msg_format = 2131755130;
        public static final int call_service = 2131755131;
        public static final int calling_service = 2131755132;
        public static final int calling_service2 = 2131755133;
        public static final int camera_failure = 2131755134;
        public static final int camera_hint = 2131755135;
        public static final int can_not_add_bespoke = 2131755136;
        public static final int can_not_find_ble = 2131755137;
        public static final int can_not_get_verify = 2131755138;
        public static final int can_not_get_verify_title = 2131755139;
        public static final int can_not_update = 2131755140;
        public static final int can_not_update_reson = 2131755141;
        public static final int can_not_update_reson_bv = 2131755142;
        public static final int cancel = 2131755143;
        public static final int cancel_this_down_count = 2131755144;
        public static final int captcha_expired = 2131755145;
        public static final int channel = 2131755146;
        /**
         * This entry jumps from 2131755146 (channel) to 2131755149, so 2131755147 and 2131755148
         * are not listed here.
         */
        public static final int charge = 2131755149;
        public static final int charging = 2131755150;
        public static final int chat_back_hint = 2131755151;
        public static final int chat_back_hint_l = 2131755152;
        public static final int chat_back_hint_r = 2131755153;
        public static final int chat_content_bad = 2131755154;
        public static final int chat_file = 2131755155;
        public static final int chat_file_not_exist = 2131755156;
        public static final int chat_file_too_large = 2131755157;
        public static final int chat_hint = 2131755158;
        public static final int chat_image = 2131755159;
        public static final int chat_image_preview_load_err = 2131755160;
        public static final int chat_image_preview_ori = 2131755161;
        public static final int chat_image_preview_send = 2131755162;
        public static final int chat_image_preview_title = 2131755163;
        public static final int chat_photo = 2131755164;
        public static final int chat_press_talk = 2131755165;
        public static final int chat_release_send = 2131755166;
        public static final int chat_resend = 2131755167;
        public static final int chat_video = 2131755168;
        public static final int chat_video_too_short = 2131755169;
        public static final int check_router_mode = 2131755170;
        public static final int check_router_setting = 2131755171;
        public static final int check_router_setting2 = 2131755172;
        public static final int checkout_discovery_message = 2131755173;
        public static final int choose_date = 2131755174;
        public static final int clean = 2131755175;
        public static final int clean_clean = 2131755176;
        public static final int clean_normal = 2131755177;
        public static final int clean_stop = 2131755178;
        public static final int clean_strong = 2131755179;
        public static final int cleaning_record = 2131755180;
        public static final int clear = 2131755181;
        public static final int clear_data = 2131755182;
        public static final int clear_map = 2131755183;
        public static final int clear_success = 2131755184;
        public static final int click_reset_filter = 2131755185;
        public static final int click_send_code = 2131755186;
        public static final int close = 2131755187;
        public static final int close_device = 2131755188;
        public static final int closed = 2131755189;
        public static final int clothes_hanger = 2131755190;
        public static final int code_has_been_send = 2131755191;
        public static final int comfortable = 2131755192;
        public static final int commLogin_txt_cancel = 2131755193;
        public static final int commLogin_txt_change = 2131755194;
        public static final int commLogin_txt_more = 2131755195;
        public static final int commLogin_txt_register = 2131755196;
        /**
         * This is the widest jump in the list. commLogin_txt_register is 2131755196 and
         * compatibility_mode is 2131755215, leaving 18 values (2131755197 through 2131755214) with
         * no field in this class.
         */
        public static final int compatibility_mode = 2131755215;
        public static final int complete = 2131755216;
        public static final int config_message = 2131755217;
        public static final int config_robot_hint = 2131755218;
        public static final int config_robot_hint1 = 2131755219;
        public static final int config_robot_hint2 = 2131755220;
        public static final int confim_active = 2131755221;
        public static final int confirm = 2131755222;
        public static final int confirm_current_wifi_2_4G = 2131755223;
        public static final int confirm_delete_account = 2131755224;
        public static final int confirm_into_config = 2131755225;
        public static final int confirm_merge = 2131755226;
        public static final int confirm_part_reload = 2131755227;
        public static final int confirm_split = 2131755228;
        public static final int confirmed = 2131755229;
        public static final int connect_admin = 2131755230;
        public static final int connect_online_service = 2131755231;
        public static final int connect_power = 2131755232;
        public static final int connect_request = 2131755233;
        public static final int connecting = 2131755234;
        public static final int contact_status_msg_available = 2131755235;
        public static final int contact_status_msg_available_chat = 2131755236;
        public static final int contact_status_msg_away = 2131755237;
        public static final int contact_status_msg_dnd = 2131755238;
        public static final int contact_status_msg_offline = 2131755239;
        public static final int contact_status_msg_xa = 2131755240;
        public static final int contacts_txt_addForContacts = 2131755241;
        public static final int contacts_txt_addForContacts2 = 2131755242;
        public static final int contacts_txt_addForPhone = 2131755243;
        public static final int contacts_txt_addForPhone2 = 2131755244;
        public static final int contacts_txt_addRobot = 2131755245;
        public static final int contacts_txt_new = 2131755246;
        public static final int contacts_txt_remark = 2131755247;
        public static final int contacts_txt_title1 = 2131755248;
        public static final int contacts_txt_title2 = 2131755249;
        public static final int continue_clean = 2131755250;
        public static final int conversation_draft = 2131755251;
        public static final int copy = 2131755252;
        public static final int correction_value = 2131755254;
        public static final int count_down = 2131755255;
        public static final int count_down_second = 2131755256;
        public static final int count_down_time = 2131755257;
        public static final int count_down_time_2 = 2131755258;
        public static final int count_down_time_hour = 2131755259;
        public static final int count_down_time_minute = 2131755260;
        public static final int count_num = 2131755261;
        public static final int cover = 2131755262;
        public static final int current_count_down_time = 2131755263;
        public static final int current_count_down_time_2 = 2131755264;
        public static final int current_map = 2131755265;
        public static final int current_power = 2131755266;
        public static final int custom_cleaning = 2131755267;
        public static final int cycle = 2131755268;
        public static final int dangerous_hint = 2131755269;
        public static final int date_am_time = 2131755270;
        public static final int date_just = 2131755271;
        public static final int date_minutes_ago = 2131755272;
        public static final int date_pm_time = 2131755273;
        public static final int date_today = 2131755274;
        public static final int date_within_num_hours = 2131755275;
        public static final int date_yesterday_time = 2131755276;
        /**
         * The two notification-channel entries are ids, like every other field. The channel id or
         * name text is not stored in this int.
         */
        public static final int default_notification_channel_id = 2131755279;
        public static final int default_notification_channel_name = 2131755280;
        /**
         * This field stores an int id, not the client id text. Anything that needs the text must
         * resolve the id first.
         */
        public static final int default_web_client_id = 2131755281;
        /**
         * 2131755282 is skipped between default_web_client_id (2131755281) and del (2131755283).
         */
        public static final int del = 2131755283;
        public static final int del_account_sure = 2131755284;
        public static final int del_ensure = 2131755285;
        public static final int del_map = 2131755286;
        public static final int delete_account = 2131755287;
        public static final int deployOver_config_360 = 2131755288;
        public static final int deployOver_config_ebn = 2131755289;
        public static final int deployOver_hint = 2131755290;
        public static final int deployOver_hint10_new = 2131755291;
        public static final int deployOver_hint2 = 2131755292;
        public static final int deployOver_hint3 = 2131755293;
        public static final int deployOver_hint31 = 2131755294;
        public static final int deployOver_hint32 = 2131755295;
        public static final int deployOver_hint33 = 2131755296;
        public static final int deployOver_hint34 = 2131755297;
        public static final int deployOver_hint36 = 2131755298;
        public static final int deployOver_hint37 = 2131755299;
        public static final int deployOver_hint38 = 2131755300;
        public static final int deployOver_hint39 = 2131755301;
        public static final int deployOver_hint3a = 2131755302;
        public static final int deployOver_hint3c = 2131755303;
        public static final int deployOver_hint3d = 2131755304;
        public static final int deployOver_hint3e = 2131755305;
        public static final int deployOver_hint3f = 2131755306;
        public static final int deployOver_hint3g = 2131755307;
        public static final int deployOver_hint3i = 2131755308;
        public static final int deployOver_hint4 = 2131755309;
        public static final int deployOver_hint5 = 2131755310;
        public static final int deployOver_hint6 = 2131755311;
        public static final int deployOver_hint600 = 2131755312;
        public static final int deployOver_hint7 = 2131755313;
        public static final int deployOver_hint_fr_m1 = 2131755314;
        /**
         * The block of deployOver_ names runs ahead of deploy_admin because 'O' sorts before '_'.
         * A new deployOver_ or deploy_ name must follow that rule to stay in value order. Most
         * neighbors in this block differ by exactly 1, so there is no spare value between them.
         */
        public static final int deploy_admin = 2131755315;
        public static final int deploy_compat = 2131755316;
        public static final int deploy_connect_cancel = 2131755317;
        public static final int deploy_connect_reason = 2131755318;
        public static final int deploy_connect_reason1 = 2131755319;
        public static final int deploy_connect_reason2 = 2131755320;
        public static final int deploy_connect_reason3 = 2131755321;
        public static final int deploy_connect_reason4 = 2131755322;
        public static final int deploy_connect_reason5 = 2131755323;
        public static final int deploy_connect_send = 2131755324;
        public static final int deploy_connect_send_error = 2131755325;
        public static final int deploy_connect_send_ok = 2131755326;
        public static final int deploy_hint1 = 2131755327;
        public static final int deploy_hint2 = 2131755328;
        public static final int deploy_hint3 = 2131755329;
        public static final int deploy_jl_jora08 = 2131755330;
        public static final int deploy_type_lamp = 2131755331;
        public static final int deploy_type_pb = 2131755332;
        public static final int deploy_type_robot = 2131755333;
        public static final int deploy_wifi = 2131755334;
        public static final int detached = 2131755335;
        public static final int detected_map_update = 2131755336;
        /**
         * deviceOffline_ names come before device_ names for the same character-order reason. That
         * is why device_have_new_version (2131755357) follows deviceOffline_solve9 (2131755356),
         * not device_info.
         */
        public static final int deviceOffline_reason = 2131755337;
        /**
         * The reason1 to reason9 entries run 2131755338 to 2131755346 with no gaps. Code that
         * loops over them should still reference each field by name, since contiguity holds only
         * within this run.
         */
        public static final int deviceOffline_reason1 = 2131755338;
        public static final int deviceOffline_reason2 = 2131755339;
        public static final int deviceOffline_reason3 = 2131755340;
        public static final int deviceOffline_reason4 = 2131755341;
        public static final int deviceOffline_reason5 = 2131755342;
        public static final int deviceOffline_reason6 = 2131755343;
        public static final int deviceOffline_reason7 = 2131755344;
        public static final int deviceOffline_reason8 = 2131755345;
        public static final int deviceOffline_reason9 = 2131755346;
        public static final int deviceOffline_solve = 2131755347;
        /**
         * The solve1 to solve9 entries run 2131755348 to 2131755356 in unbroken order. Each
         * reasonN and solveN pair differs by 10; for example, reason3 is 2131755340 and solve3 is
         * 2131755350. That spacing is just a fact of this list and is not a rule kept anywhere.
         */
        public static final int deviceOffline_solve1 = 2131755348;
        public static final int deviceOffline_solve2 = 2131755349;
        public static final int deviceOffline_solve3 = 2131755350;
        public static final int deviceOffline_solve4 = 2131755351;
        public static final int deviceOffline_solve5 = 2131755352;
        public static final int deviceOffline_solve6 = 2131755353;
        public static final int deviceOffline_solve7 = 2131755354;
        public static final int deviceOffline_solve8 = 2131755355;
        public static final int deviceOffline_solve9 = 2131755356;
        public static final int device_have_new_version = 2131755357;
        public static final int device_info = 2131755358;
        public static final int device_language = 2131755359;
        public static final int dialog_add_robot_title = 2131755360;
        public static final int dialog_app_have_new = 2131755361;
        public static final int dialog_app_newest = 2131755362;
        public static final int dialog_audio_connet = 2131755363;
        public static final int dialog_auth_error = 2131755364;
        public static final int dialog_config_complete = 2131755365;
        public static final int dialog_know = 2131755366;
        public static final int dialog_login_conflict_exit = 2131755367;
        public static final int dialog_login_conflict_msg = 2131755368;
        public static final int dialog_login_conflict_reLogin = 2131755369;
        public static final int dialog_open = 2131755370;
        public static final int dialog_robot_have_new = 2131755371;
        public static final int dialog_robot_newest = 2131755372;
        public static final int dialog_title_add_device = 2131755373;
        public static final int dialog_title_add_device_ok = 2131755374;
        public static final int dialog_title_add_success = 2131755375;
        public static final int dialog_title_connect_cancel = 2131755376;
        public static final int dialog_title_deploy_active = 2131755377;
        public static final int dialog_title_hint = 2131755378;
        public static final int dialog_title_history = 2131755379;
        public static final int dialog_title_location = 2131755380;
        public static final int dialog_title_offline = 2131755381;
        public static final int dialog_title_save = 2131755382;
        public static final int dialog_title_share = 2131755383;
        public static final int dialog_title_share2 = 2131755384;
        public static final int dialog_title_video_call = 2131755385;
        public static final int dialog_title_voice_call = 2131755386;
        public static final int dialog_title_wifi = 2131755387;
        public static final int dialog_update_charing = 2131755388;
        public static final int dialog_update_error = 2131755389;
        public static final int dialog_update_online = 2131755390;
        public static final int dialog_update_power = 2131755391;
        public static final int dialog_video_connet = 2131755392;
        public static final int dialog_wait_code = 2131755393;
        public static final int dialog_wifi_wait = 2131755394;
        public static final int direction_ctrl_manual = 2131755395;
        public static final int direction_ctrl_mode = 2131755396;
        public static final int discover = 2131755397;
        public static final int disturb = 2131755398;
        public static final int doorHand_del = 2131755399;
        public static final int doorHand_del_hint = 2131755400;
        public static final int doorHand_door_magnet = 2131755401;
        public static final int doorHand_msg = 2131755402;
        public static final int doorHand_nike = 2131755403;
        public static final int doorHand_push_msg = 2131755404;
        public static final int doorHand_relation = 2131755405;
        public static final int doorNike_edit_hint_nike = 2131755406;
        public static final int download_completes = 2131755407;
        public static final int download_completes_2 = 2131755408;
        public static final int download_completes_3 = 2131755409;
        public static final int download_fail = 2131755410;
        public static final int download_success = 2131755411;
        public static final int downloading = 2131755412;
        public static final int edge_clean = 2131755413;
        public static final int edge_detect = 2131755414;
        public static final int edge_mode = 2131755415;
        public static final int edit = 2131755416;
        public static final int editName_edit_hint_name = 2131755417;
        public static final int email_address = 2131755418;
        public static final int email_can_not_get_verify = 2131755419;
        public static final int email_register = 2131755420;
        public static final int error_channel_title = 2131755421;
        public static final int error_create_account_conflict = 2131755422;
        public static final int error_message = 2131755423;
        public static final int error_no_family = 2131755424;
        public static final int error_push_msg_format = 2131755425;
        public static final int error_recevie_answer_init = 2131755426;
        public static final int error_remote_server_timeout = 2131755427;
        public static final int error_txt_abnormal_speaker = 2131755428;
        public static final int error_txt_abnormal_tank = 2131755429;
        public static final int error_txt_camera_contact_fail = 2131755430;
        public static final int error_txt_lida_contact_fail = 2131755431;
        public static final int error_unknown = 2131755432;
        /**
         * Three values are missing on each side: 2131755433 and 2131755434 before this entry, then
         * 2131755436 to 2131755438 before familyNote_depicts (2131755439).
         */
        public static final int facebook_app_id = 2131755435;
        public static final int familyNote_depicts = 2131755439;
        public static final int familyNote_depicts_hint = 2131755440;
        public static final int familyNote_name = 2131755441;
        public static final int familyNote_name_hint = 2131755442;
        public static final int familyNote_nexus = 2131755443;
        public static final int familyNote_nexus_hint = 2131755444;
        public static final int family_wifi_info = 2131755445;
        public static final int fan = 2131755446;
        public static final int fan_clean_power = 2131755447;
        public static final int fan_level = 2131755448;
        public static final int fan_mode = 2131755449;
        /**
         * 2131755450 falls between fan_mode (2131755449) and fcm_message (2131755451), and no
         * field here uses it.
         */
        public static final int fcm_message = 2131755451;
        public static final int file_not_found = 2131755452;
        public static final int filter_left_p = 2131755453;
        public static final int fin_chat = 2131755454;
        public static final int find_code_scan = 2131755455;
        public static final int find_my_devices = 2131755456;
        public static final int finding_device = 2131755457;
        /**
         * This is an id that points at the URL string; it is not the URL. Compare it only as an
         * int.
         */
        public static final int firebase_database_url = 2131755458;
        public static final int floor_temperature = 2131755459;
        public static final int focus_clean = 2131755460;
        public static final int forbidden_area = 2131755461;
        public static final int forbidden_hint1 = 2131755462;
        public static final int forbidden_hint2 = 2131755463;
        public static final int format_local_price = 2131755464;
        public static final int fri = 2131755465;
        public static final int fri1 = 2131755466;
        public static final int front_has_obstacle = 2131755467;
        public static final int front_may_fall = 2131755468;
        /**
         * front_may_fall is 2131755468 and function_switch is 2131755470, so 2131755469 is not
         * named here.
         */
        public static final int function_switch = 2131755470;
        public static final int function_use = 2131755471;
        public static final int function_using = 2131755472;
        /**
         * After function_using (2131755472) the next value is 2131755474, which leaves 2131755473
         * unlisted.
         */
        public static final int gcm_defaultSenderId = 2131755474;
        public static final int give_up = 2131755475;
        public static final int go_connect_wifi = 2131755476;
        public static final int go_update_version = 2131755477;
        /**
         * The google_ entries from google_api_key to google_crash_reporting_api_key are int ids
         * (2131755478 to 2131755480). No key text is held in this class.
         */
        public static final int google_api_key = 2131755478;
        public static final int google_app_id = 2131755479;
        public static final int google_crash_reporting_api_key = 2131755480;
        public static final int google_home_hint1 = 2131755481;
        public static final int google_home_hint11 = 2131755482;
        public static final int google_home_hint3 = 2131755483;
        public static final int google_home_hint5 = 2131755484;
        public static final int google_home_hint6 = 2131755485;
        public static final int google_home_hint7 = 2131755486;
        public static final int google_home_hint8 = 2131755487;
        public static final int google_home_hint9 = 2131755488;
        /**
         * The storage bucket entry is an id as well. Its text value is only available by resolving
         * the id.
         */
        public static final int google_storage_bucket = 2131755489;
        public static final int guide_hint = 2131755490;
        public static final int guide_sure = 2131755491;
        public static final int gyro_area = 2131755492;
        public static final int gyro_area_hint = 2131755493;
        public static final int gyro_clean = 2131755494;
        public static final int gyro_clean_quiet = 2131755495;
        public static final int gyro_clean_standard = 2131755496;
        public static final int gyro_clean_stark = 2131755497;
        public static final int gyro_go_ctrl = 2131755498;
        public static final int gyro_mode_jing = 2131755499;
        public static final int gyro_mode_jing_hint = 2131755500;
        public static final int gyro_mode_shuang = 2131755501;
        public static final int gyro_mode_shuang_hint = 2131755502;
        public static final int gyro_mode_yan = 2131755503;
        public static final int gyro_mode_yan_hint = 2131755504;
        public static final int gyro_stop = 2131755505;
        public static final int gyro_time = 2131755506;
        public static final int gyro_time2 = 2131755507;
        public static final int gyro_time_hint = 2131755508;
        public static final int had_the_robot = 2131755509;
        public static final int hand_free = 2131755510;
        public static final int hang_up = 2131755511;
        public static final int has_new_discovery_message = 2131755512;
        public static final int have_clean = 2131755513;
        public static final int help_app_use = 2131755514;
        public static final int help_contact_us = 2131755515;
        public static final int help_door_use = 2131755516;
        public static final int help_robot_use = 2131755517;
        /**
         * help_robot_use is 2131755517 and highSpeed is 2131755519, so 2131755518 has no field.
         * highSpeed sorts before hint_ because 'g' comes before 'n', not because of its uppercase
         * 'S'.
         */
        public static final int highSpeed = 2131755519;
        public static final int hint_add_rect = 2131755520;
        public static final int hint_ask_service = 2131755521;
        public static final int hint_clear_map = 2131755522;
        public static final int hint_continue_clean = 2131755523;
        public static final int hint_disturb = 2131755524;
        public static final int hint_enter_key_word = 2131755525;
        public static final int hint_filter_left = 2131755526;
        public static final int hint_ground_detect = 2131755527;
        public static final int hint_lack_water = 2131755528;
        public static final int hint_location_permissions = 2131755529;
        public static final int hint_map_reset = 2131755530;
        public static final int hint_map_uploading = 2131755531;
        public static final int hint_map_use = 2131755532;
        public static final int hint_merge = 2131755533;
        public static final int hint_moping_y = 2131755534;
        public static final int hint_name = 2131755535;
        public static final int hint_new_clean = 2131755536;
        public static final int hint_no_map = 2131755537;
        public static final int hint_no_point = 2131755538;
        public static final int hint_open_gps = 2131755539;
        public static final int hint_part_edit_timeout = 2131755540;
        public static final int hint_part_unselected = 2131755541;
        public static final int hint_part_unusable = 2131755542;
        public static final int hint_phone_number_register = 2131755543;
        public static final int hint_pointing = 2131755544;
        public static final int hint_rebooting = 2131755545;
        public static final int hint_robot_charging = 2131755546;
        public static final int hint_robot_hibernating = 2131755547;
        public static final int hint_robot_running = 2131755548;
        public static final int hint_split = 2131755549;
        public static final int hint_un_disturb_mode = 2131755550;
        /**
         * This is the last and largest value in the list (2131755551). A new name that sorts after
         * hint_un_disturb_mode2 would come after it in value order.
         */
        public static final int hint_un_disturb_mode2 = 2131755551;


    	/** String resource ids. */
		/**
		 * Entries are sorted by name in plain character order, and the values rise strictly in
		 * that same order, usually by one. For example, humidity is 2131755553, one above
		 * historical_map at 2131755552. Because no two values are equal, any set of these
		 * constants can be used as case labels in one switch without a duplicate-label error.
		 */
		public static final int historical_map = 2131755552;
		public static final int humidity = 2131755553;
		public static final int humidity_outdoor = 2131755554;
		public static final int hx_config_wifi = 2131755555;
		public static final int hx_config_wifi2 = 2131755556;
		public static final int idea_email = 2131755557;
		public static final int idea_email_hint = 2131755558;
		public static final int idea_hint = 2131755559;
		public static final int idea_submit = 2131755560;
		public static final int idea_submit_no = 2131755561;
		public static final int idea_submit_yes = 2131755562;
		public static final int idea_title = 2131755563;
		public static final int identity_error = 2131755564;
		public static final int if_cant_get_code = 2131755565;
		public static final int in_location = 2131755566;
		public static final int inaccessible_add = 2131755567;
		public static final int inaccessible_area = 2131755568;
		public static final int inaccessible_start = 2131755569;
		public static final int infoDetail_del = 2131755570;
		/**
		 * In character order an uppercase letter comes before '_', so infoDetail_delRobot and
		 * infoDetail_delRobot_hint sit between infoDetail_del and infoDetail_del_hint. The same
		 * rule places lowSpeed before low_power and noSave before no_rect. A new name must follow
		 * this order if the rising-value pattern is to hold.
		 */
		public static final int infoDetail_delRobot = 2131755571;
		public static final int infoDetail_delRobot_hint = 2131755572;
		public static final int infoDetail_del_hint = 2131755573;
		public static final int infoDetail_goNote = 2131755574;
		public static final int init_devices = 2131755575;
		public static final int input_account_add = 2131755576;
		public static final int input_captcha_code = 2131755577;
		public static final int input_correct_captcha = 2131755578;
		public static final int input_login_account = 2131755579;
		public static final int input_new_password = 2131755580;
		public static final int input_power_price = 2131755581;
		public static final int input_room_name = 2131755582;
		public static final int input_wifi_info = 2131755583;
		public static final int install = 2131755584;
		public static final int instruct_hint1 = 2131755585;
		/**
		 * The digit '1' sorts before '2', so instruct_hint10 comes right after instruct_hint1 and
		 * before instruct_hint2. Its value, 2131755586, is one above instruct_hint1 and one below
		 * instruct_hint2. The suffix number therefore does not predict the value.
		 */
		public static final int instruct_hint10 = 2131755586;
		public static final int instruct_hint2 = 2131755587;
		public static final int instruct_hint3 = 2131755588;
		public static final int instruct_lights1 = 2131755589;
		public static final int instruct_lights2 = 2131755590;
		public static final int instruct_lights3 = 2131755591;
		public static final int instruct_lights4 = 2131755592;
		public static final int instruct_lights5 = 2131755593;
		public static final int instruct_lights6 = 2131755594;
		public static final int into_compatibility_mode = 2131755595;
		public static final int into_config_error_hint = 2131755596;
		public static final int into_config_hint = 2131755597;
		public static final int into_temper_config = 2131755598;
		public static final int is_send_sms_invitation = 2131755599;
		public static final int jm_robot_start = 2131755600;
		public static final int jm_robot_stop = 2131755601;
		public static final int lamp_close = 2131755602;
		public static final int lamp_open = 2131755603;
		public static final int lan_code = 2131755604;
		public static final int lan_name = 2131755605;
		public static final int language = 2131755606;
		public static final int laser_head_cover_stuck = 2131755607;
		public static final int laser_title_dialog = 2131755608;
		/**
		 * The value jumps by ten here. line is 2131755618 and laser_title_dialog is 2131755608, so
		 * no constant in this class holds 2131755609 through 2131755617.
		 */
		public static final int line = 2131755618;
		public static final int local_power_price = 2131755619;
		public static final int login_button = 2131755620;
		public static final int login_txt_forget_pas = 2131755621;
		public static final int login_txt_hint1 = 2131755622;
		public static final int login_txt_hint2 = 2131755623;
		public static final int login_txt_remind1 = 2131755624;
		public static final int login_txt_remind2 = 2131755625;
		public static final int login_txt_remind3 = 2131755626;
		public static final int login_txt_remind4 = 2131755627;
		public static final int login_txt_value1 = 2131755628;
		public static final int login_we_back = 2131755629;
		public static final int long_click_go_setting = 2131755630;
		public static final int lowSpeed = 2131755631;
		public static final int low_power = 2131755632;
		public static final int low_power_push_msg_format = 2131755633;
		public static final int main_switch = 2131755634;
		public static final int main_switch_state = 2131755635;
		public static final int main_title_txt1 = 2131755636;
		public static final int main_title_txt1_close = 2131755637;
		public static final int main_title_txt2 = 2131755638;
		public static final int main_title_txt3 = 2131755639;
		public static final int main_title_txt4 = 2131755640;
		public static final int make_sure_robot_in_config = 2131755641;
		public static final int manual_connect_wifi = 2131755642;
		public static final int map_being_reset = 2131755643;
		public static final int map_being_updated = 2131755644;
		public static final int map_detail = 2131755645;
		public static final int map_edit = 2131755646;
		public static final int map_in_use = 2131755647;
		public static final int map_loading = 2131755648;
		public static final int map_management = 2131755649;
		public static final int map_no_research_completed = 2131755650;
		public static final int map_research = 2131755651;
		public static final int map_setting = 2131755652;
		public static final int map_updated = 2131755653;
		public static final int map_uploading = 2131755654;
		public static final int map_used_successfully = 2131755655;
		public static final int master_strong = 2131755656;
		public static final int max = 2131755657;
		public static final int menu = 2131755658;
		public static final int mine_online = 2131755659;
		public static final int mine_pick_photo = 2131755660;
		public static final int mine_take_photo = 2131755661;
		public static final int mine_txt_name = 2131755662;
		public static final int mine_txt_phone = 2131755663;
		public static final int mine_txt_setting = 2131755664;
		public static final int mine_txt_three = 2131755665;
		public static final int model = 2131755666;
		public static final int mon = 2131755667;
		public static final int mon1 = 2131755668;
		public static final int mop_forbidden = 2131755669;
		public static final int mop_mode = 2131755670;
		public static final int mopping_clean = 2131755671;
		public static final int mopping_mode = 2131755672;
		public static final int mopping_path = 2131755673;
		public static final int mtm_notification = 2131755674;
		/**
		 * mute is 2131755676 and mtm_notification is 2131755674, so 2131755675 belongs to no
		 * constant in this class.
		 */
		public static final int mute = 2131755676;
		public static final int my_auto = 2131755677;
		public static final int my_family = 2131755678;
		public static final int my_home = 2131755679;
		public static final int my_room = 2131755680;
		/**
		 * need_add_family is 2131755684 and my_room is 2131755680, so this class skips 2131755681
		 * through 2131755683.
		 */
		public static final int need_add_family = 2131755684;
		public static final int need_verify_code = 2131755685;
		public static final int net_work_error = 2131755686;
		public static final int newFamily_add_hint = 2131755687;
		public static final int new_protocol = 2131755688;
		public static final int news_clear = 2131755689;
		public static final int news_clear_over = 2131755690;
		public static final int news_full_text = 2131755691;
		public static final int news_put_away = 2131755692;
		public static final int news_txt_callback = 2131755693;
		public static final int news_txt_error = 2131755694;
		public static final int news_txt_goHome = 2131755695;
		public static final int news_txt_help = 2131755696;
		public static final int news_txt_ignore = 2131755697;
		public static final int news_txt_no_hand = 2131755698;
		public static final int news_txt_problem = 2131755699;
		public static final int news_txt_reason = 2131755700;
		public static final int news_txt_solve = 2131755701;
		public static final int news_txt_zero = 2131755702;
		public static final int next = 2131755703;
		public static final int no = 2131755704;
		public static final int noSave = 2131755705;
		public static final int no_rect = 2131755706;
		public static final int no_wifi_connect_hint = 2131755707;
		public static final int non_operate = 2131755708;
		public static final int not_agree_protocol = 2131755709;
		public static final int not_find_devices = 2131755710;
		public static final int not_get_verify_reason_1 = 2131755711;
		public static final int not_get_verify_reason_2 = 2131755712;
		public static final int not_get_verify_reason_3 = 2131755713;
		public static final int not_get_verify_reason_4 = 2131755714;
		public static final int not_init_devices = 2131755715;
		public static final int not_register_devices = 2131755716;
		/**
		 * notify_accept is 2131755720 and not_register_devices is 2131755716, so this class skips
		 * 2131755717 through 2131755719.
		 */
		public static final int notify_accept = 2131755720;
		public static final int notify_add_alarm = 2131755721;
		public static final int notify_alarm_low_power = 2131755722;
		public static final int notify_attached = 2131755723;
		public static final int notify_detached = 2131755724;
		public static final int notify_sound = 2131755725;
		public static final int notify_vibrate = 2131755726;
		public static final int obtain_verify_code = 2131755727;
		public static final int off = 2131755728;
		public static final int off_and_on = 2131755729;
		public static final int off_and_on1 = 2131755730;
		public static final int off_and_on2 = 2131755731;
		public static final int off_and_on3 = 2131755732;
		public static final int off_and_on4 = 2131755733;
		public static final int ok = 2131755741;
		public static final int on = 2131755742;
		public static final int online_service = 2131755743;
		public static final int online_service_text = 2131755744;
		public static final int open = 2131755745;
		public static final int open_and_config_wifi = 2131755746;
		public static final int open_device = 2131755747;
		public static final int or = 2131755748;
		public static final int over_ridge = 2131755749;
		public static final int package_downloading = 2131755750;
		public static final int part_edit = 2131755751;
		public static final int part_merge = 2131755752;
		public static final int part_named = 2131755753;
		public static final int part_reload = 2131755754;
		public static final int part_split = 2131755755;
		public static final int partial_cleaning = 2131755756;
		/**
		 * pass_long_config is 2131755758 and partial_cleaning is 2131755756, so 2131755757 is
		 * skipped. paste, at 2131755760, skips 2131755759 in the same way.
		 */
		public static final int pass_long_config = 2131755758;
		public static final int paste = 2131755760;
		public static final int patch_upgrade_success = 2131755761;
		/**
		 * pause is 2131755766 and patch_upgrade_success is 2131755761, so this class skips
		 * 2131755762 through 2131755765.
		 */
		public static final int pause = 2131755766;
		public static final int pb_close = 2131755767;
		public static final int pb_open = 2131755768;
		public static final int percent_d = 2131755769;
		public static final int percent_s = 2131755770;
		public static final int perform = 2131755771;
		public static final int permission_cancel = 2131755772;
		public static final int permission_denied = 2131755773;
		public static final int permission_message_permission_failed = 2131755774;
		public static final int permission_message_permission_rationale = 2131755775;
		public static final int permission_resume = 2131755776;
		public static final int permission_setting = 2131755777;
		public static final int permission_title_permission_failed = 2131755778;
		public static final int permission_title_permission_rationale = 2131755779;
		public static final int phoneAdd_add_error = 2131755780;
		public static final int phoneAdd_add_ok = 2131755781;
		public static final int phoneAdd_is_family = 2131755782;
		public static final int phoneAdd_user_isMe = 2131755783;
		public static final int phone_can_not_get_verify = 2131755784;
		public static final int phone_number_register = 2131755785;
		/**
		 * place_agree_protocol is 2131755794 and phone_number_register is 2131755785, so this
		 * class skips eight values, 2131755786 through 2131755793.
		 */
		public static final int place_agree_protocol = 2131755794;
		public static final int place_pass_obtain = 2131755795;
		public static final int plan_clean = 2131755796;
		public static final int plan_part_uncheck = 2131755797;
		public static final int plan_rect = 2131755798;
		public static final int platform_version = 2131755799;
		public static final int please_charge = 2131755800;
		public static final int please_input_account = 2131755801;
		public static final int positioning = 2131755802;
		public static final int positioning_robot = 2131755803;
		public static final int power_off = 2131755804;
		public static final int power_on = 2131755805;
		public static final int power_p = 2131755806;
		public static final int power_statistic = 2131755807;
		public static final int price_unit = 2131755808;
		public static final int private_protocol = 2131755809;
		public static final int problem_device = 2131755810;
		public static final int problem_wifi = 2131755811;
		public static final int process_hand = 2131755812;
		public static final int process_loading = 2131755813;
		public static final int process_no_date = 2131755814;
		public static final int project_id = 2131755815;
		public static final int protocol = 2131755816;
		public static final int protocol_hint = 2131755817;
		public static final int protocol_title_dialog = 2131755818;
		public static final int public_beta = 2131755819;
		public static final int pull_to_refresh_pull_label = 2131755820;
		public static final int pull_to_refresh_refreshing_label = 2131755821;
		public static final int pull_to_refresh_release_label = 2131755822;
		public static final int pull_up_refresh_pull_label = 2131755823;
		public static final int pull_up_refresh_refreshing_label = 2131755824;
		public static final int pull_up_refresh_release_label = 2131755825;
		public static final int push_error_log = 2131755826;
		public static final int push_fail = 2131755827;
		public static final int push_log_hint = 2131755828;
		public static final int push_success = 2131755829;
		public static final int pwdCode_send = 2131755830;
		public static final int pwdCode_time_send = 2131755831;
		public static final int pwdComplete_over2 = 2131755832;
		public static final int pwdComplete_pwd_hint = 2131755833;
		public static final int pwdComplete_reSend = 2131755834;
		public static final int pwdComplete_time = 2131755835;
		public static final int pwdComplete_verify = 2131755836;
		public static final int pwdComplete_verify_has_send = 2131755837;
		public static final int pwdComplete_verify_hint = 2131755838;
		public static final int pwdOver_forget_title = 2131755839;
		public static final int pwdOver_hint = 2131755840;
		public static final int pwdOver_register_title = 2131755841;
		public static final int pwdOver_show = 2131755842;
		public static final int quick_config_mode = 2131755843;
		public static final int reachable = 2131755844;
		public static final int reason_1_1_1 = 2131755845;
		public static final int reason_1_1_2 = 2131755846;
		public static final int reason_1_2_1 = 2131755847;
		public static final int reason_1_2_2 = 2131755848;
		public static final int reason_1_3_1 = 2131755849;
		public static final int reason_2_1_1 = 2131755850;
		public static final int reason_2_1_2 = 2131755851;
		public static final int reason_2_2_1 = 2131755852;
		public static final int reason_2_3_1 = 2131755853;
		public static final int reason_4_1_1 = 2131755854;
		public static final int reason_4_1_2 = 2131755855;
		public static final int reason_4_2_1 = 2131755856;
		public static final int reason_4_3_1 = 2131755857;
		public static final int reason_5_1_1 = 2131755858;
		public static final int reason_5_1_2 = 2131755859;
		public static final int reason_5_2_1 = 2131755860;
		public static final int reason_5_3_1 = 2131755861;
		/**
		 * Names are compared character by character, not as numbers. Because '6' is greater than
		 * '5', reason_60002_1_1 through reason_60033_3_1 all fall after the reason_5_ group. Their
		 * values continue that group's run, starting one above reason_5_3_1 at 2131755861.
		 */
		public static final int reason_60002_1_1 = 2131755862;
		public static final int reason_60002_1_2 = 2131755863;
		public static final int reason_60002_2_1 = 2131755864;
		public static final int reason_60002_3_1 = 2131755865;
		public static final int reason_60003_1_1 = 2131755866;
		public static final int reason_60003_1_2 = 2131755867;
		public static final int reason_60003_2_1 = 2131755868;
		public static final int reason_60003_3_1 = 2131755869;
		public static final int reason_60004_1_1 = 2131755870;
		public static final int reason_60004_1_2 = 2131755871;
		public static final int reason_60004_1_3 = 2131755872;
		public static final int reason_60004_2_1 = 2131755873;
		public static final int reason_60004_2_2 = 2131755874;
		public static final int reason_60004_3_1 = 2131755875;
		public static final int reason_60005_1_1 = 2131755876;
		public static final int reason_60005_1_2 = 2131755877;
		public static final int reason_60005_1_3 = 2131755878;
		public static final int reason_60005_2_1 = 2131755879;
		public static final int reason_60005_2_2 = 2131755880;
		public static final int reason_60005_3_1 = 2131755881;
		public static final int reason_60006_1_1 = 2131755882;
		public static final int reason_60006_1_2 = 2131755883;
		public static final int reason_60006_1_3 = 2131755884;
		public static final int reason_60006_2_1 = 2131755885;
		public static final int reason_60006_3_1 = 2131755886;
		public static final int reason_60007_1_1 = 2131755887;
		public static final int reason_60007_1_2 = 2131755888;
		public static final int reason_60007_2_1 = 2131755889;
		public static final int reason_60008_1_1 = 2131755890;
		public static final int reason_60008_1_2 = 2131755891;
		public static final int reason_60008_2_1 = 2131755892;
		public static final int reason_60009_1_1 = 2131755893;
		public static final int reason_60009_1_2 = 2131755894;
		public static final int reason_60009_2_1 = 2131755895;
		public static final int reason_60009_2_2 = 2131755896;
		public static final int reason_60009_3_1 = 2131755897;
		public static final int reason_60011_1_1 = 2131755898;
		public static final int reason_60011_1_2 = 2131755899;
		public static final int reason_60011_2_1 = 2131755900;
		public static final int reason_60011_2_2 = 2131755901;
		public static final int reason_60011_3_1 = 2131755902;
		public static final int reason_60013_1_1 = 2131755903;
		public static final int reason_60013_1_2 = 2131755904;
		public static final int reason_60013_2_1 = 2131755905;
		public static final int reason_60013_3_1 = 2131755906;
		public static final int reason_60014_1_1 = 2131755907;
		public static final int reason_60014_1_2 = 2131755908;
		public static final int reason_60014_2_1 = 2131755909;
		public static final int reason_60014_3_1 = 2131755910;
		public static final int reason_60016_2_1 = 2131755911;
		public static final int reason_60017_1_1 = 2131755912;
		public static final int reason_60017_1_2 = 2131755913;
		public static final int reason_60018_1_1 = 2131755914;
		public static final int reason_60018_2_1 = 2131755915;
		public static final int reason_60018_3_1 = 2131755916;
		public static final int reason_60019_1_1 = 2131755917;
		public static final int reason_60019_1_2 = 2131755918;
		public static final int reason_60020_1_1 = 2131755919;
		public static final int reason_60020_1_2 = 2131755920;
		public static final int reason_60021_1_1 = 2131755921;
		public static final int reason_60021_1_2 = 2131755922;
		public static final int reason_60024_1_1 = 2131755923;
		public static final int reason_60028_1_1 = 2131755924;
		public static final int reason_60028_1_2 = 2131755925;
		public static final int reason_60028_2_1 = 2131755926;
		public static final int reason_60028_2_2 = 2131755927;
		public static final int reason_60029_1_1 = 2131755928;
		public static final int reason_60029_1_2 = 2131755929;
		public static final int reason_60029_2_1 = 2131755930;
		public static final int reason_60029_2_2 = 2131755931;
		public static final int reason_60030_1_1 = 2131755932;
		public static final int reason_60030_1_2 = 2131755933;
		public static final int reason_60030_1_3 = 2131755934;
		public static final int reason_60030_1_4 = 2131755935;
		public static final int reason_60030_2_1 = 2131755936;
		public static final int reason_60030_2_2 = 2131755937;
		public static final int reason_60030_2_3 = 2131755938;
		public static final int reason_60032_2_1 = 2131755939;
		public static final int reason_60033_1_1 = 2131755940;
		public static final int reason_60033_2_1 = 2131755941;
		public static final int reason_60033_3_1 = 2131755942;
		/**
		 * The '_' after the 6 sorts above every digit, so reason_6_1_1 comes after the whole
		 * reason_600xx block rather than before it. Its value, 2131755943, is one above
		 * reason_60033_3_1.
		 */
		public static final int reason_6_1_1 = 2131755943;
		public static final int reason_6_1_2 = 2131755944;
		public static final int reason_6_1_3 = 2131755945;
		public static final int reason_6_2_1 = 2131755946;
		public static final int reason_6_3_1 = 2131755947;
		public static final int reason_7_1_1 = 2131755948;
		public static final int reason_7_1_2 = 2131755949;
		public static final int reason_7_2_1 = 2131755950;
		public static final int reason_7_2_2 = 2131755951;
		public static final int reason_7_3_1 = 2131755952;
		public static final int reason_8_1_1 = 2131755953;
		public static final int reason_8_1_2 = 2131755954;
		public static final int reason_8_1_3 = 2131755955;
		public static final int reason_8_2_1 = 2131755956;
		public static final int reason_8_2_2 = 2131755957;
		public static final int reason_8_3_1 = 2131755958;
		public static final int reason_9_1_1 = 2131755959;
		public static final int reason_9_2_1 = 2131755960;
		public static final int reason_9_3_1 = 2131755961;
		/**
		 * The letter 'c' sorts above every digit, so the reason_copy entries follow reason_9_3_1.
		 * For the same reason, reason_hint and reason_point follow reason_copy. reason_copy1 is
		 * 2131755962, one above reason_9_3_1.
		 */
		public static final int reason_copy1 = 2131755962;
		public static final int reason_copy2 = 2131755963;
		public static final int reason_copy3 = 2131755964;
		public static final int reason_copy4 = 2131755965;
		public static final int reason_copy5 = 2131755966;
		public static final int reason_copy6 = 2131755967;
		public static final int reason_copy7 = 2131755968;
		/**
		 * The digit '1' sorts before '2', so reason_hint11 through reason_hint14 come before
		 * reason_hint2. The values rise from 2131755969 to 2131755975 across reason_hint11 to
		 * reason_hint4.
		 */
		public static final int reason_hint11 = 2131755969;
		public static final int reason_hint12 = 2131755970;
		public static final int reason_hint13 = 2131755971;
		public static final int reason_hint14 = 2131755972;
		public static final int reason_hint2 = 2131755973;
		public static final int reason_hint3 = 2131755974;
		public static final int reason_hint4 = 2131755975;
		public static final int reason_point = 2131755976;
		public static final int reboot_device = 2131755977;
		public static final int reboot_device_hint = 2131755978;
		public static final int rect_add = 2131755979;
		public static final int rect_plan_clean = 2131755980;
		public static final int rectangular = 2131755981;
		public static final int refresh = 2131755982;
		public static final int refuse = 2131755983;
		public static final int region = 2131755984;
		public static final int register_devices = 2131755985;
		public static final int register_next = 2131755986;
		public static final int register_phone_hint = 2131755987;
		public static final int register_protocol = 2131755988;
		public static final int register_we_back = 2131755989;
		public static final int rename_room = 2131755990;
		public static final int replace_wifi = 2131755991;
		public static final int request_as_family_push_msg_format = 2131755992;
		public static final int request_connect_error = 2131755993;
		public static final int request_data_error = 2131755994;
		public static final int request_error = 2131755995;
		public static final int request_than_limit = 2131755996;
		public static final int request_time_out = 2131755997;
		public static final int request_toast_code_error = 2131755998;
		public static final int request_toast_code_expire = 2131755999;
		public static final int request_toast_num_exist = 2131756000;
		public static final int request_toast_num_no_exist = 2131756001;
		public static final int request_toast_param_error = 2131756002;
		public static final int request_toast_sms_error = 2131756003;
		public static final int request_too_fast = 2131756004;
		public static final int research_unfinished = 2131756005;
		public static final int reset_device = 2131756006;
		public static final int reset_filter_introduce = 2131756007;
		public static final int reset_map = 2131756008;
		public static final int reset_obtain = 2131756009;
		public static final int reset_success = 2131756010;
		public static final int respect_user = 2131756011;
		public static final int revoke_by_other = 2131756012;
		/**
		 * revoke_by_self is the highest value in this class at 2131756013. That is 15727634 below
		 * Integer.MAX_VALUE (2147483647), so every id here is a positive int and none needs a
		 * long.
		 */
		public static final int revoke_by_self = 2131756013;


        /**
         * String identifiers listed in ASCII order of their names, with values rising as the names
         * rise. Uppercase letters sort before '_', which sorts before lowercase. That is why
         * robotAddDevice_hint_camera_error comes before robot_add_device. Each value must stay unique:
         * two equal constants used as case labels in one switch would fail to compile.
         */
        /**
         * First value of the run. Most neighbours differ by exactly 1, so robotAddDevice_qr_error
         * is 2131756014 + 1 = 2131756015. The run has gaps further down, so an identifier cannot
         * be found by adding an offset to this one.
         */
        public static final int robotAddDevice_hint_camera_error = 2131756014;
        public static final int robotAddDevice_qr_error = 2131756015;
        public static final int robotAddDevice_qr_pic = 2131756016;
        public static final int robotAddDevice_txt_right = 2131756017;
        public static final int robotAddFamily_add_no = 2131756018;
        public static final int robotAddFamily_add_yes = 2131756019;
        public static final int robotAddFamily_no_checked = 2131756020;
        public static final int robotDelFamily_del_no = 2131756021;
        public static final int robotDelFamily_del_yes = 2131756022;
        public static final int robotDelFamily_no_checked = 2131756023;
        public static final int robotDetail_version = 2131756024;
        public static final int robotInfoSet_device_bespoke = 2131756025;
        public static final int robotInfoSet_device_hand = 2131756026;
        public static final int robotInfoSet_relation_hand = 2131756027;
        public static final int robotInfoSet_set_note = 2131756028;
        /**
         * The camel-case robot names above sort before every robot_ name because 'A', 'D' and 'I'
         * come before '_' in ASCII. Inserting a name here means comparing characters, not reading
         * the words.
         */
        public static final int robot_add_device = 2131756029;
        public static final int robot_add_hint = 2131756030;
        public static final int robot_admin_set = 2131756031;
        public static final int robot_admin_warn = 2131756032;
        public static final int robot_be_trapped = 2131756033;
        public static final int robot_buy_now = 2131756034;
        public static final int robot_device_add_no = 2131756035;
        public static final int robot_device_add_yes = 2131756036;
        public static final int robot_device_del_no = 2131756037;
        public static final int robot_device_del_yes = 2131756038;
        /**
         * robot_error0 to robot_error5 take six consecutive values, 2131756039 to 2131756044. The
         * digit in the name is part of the text and not part of the value. robot_error3 is
         * 2131756042, not 2131756039 + 3 * anything else.
         */
        public static final int robot_error0 = 2131756039;
        public static final int robot_error1 = 2131756040;
        public static final int robot_error2 = 2131756041;
        public static final int robot_error3 = 2131756042;
        public static final int robot_error4 = 2131756043;
        public static final int robot_error5 = 2131756044;
        /**
         * The five-digit suffixes are not contiguous. There is no constant for 60001, 60012,
         * 60022, 60031 or 60034. So 60002 maps to 2131756045 and 60013 to 2131756055, with no
         * arithmetic link between suffix and value. Code that turns a numeric error into one of
         * these needs an explicit table or branch and has to handle suffixes that have no entry.
         */
        public static final int robot_error60002 = 2131756045;
        public static final int robot_error60003 = 2131756046;
        public static final int robot_error60004 = 2131756047;
        public static final int robot_error60005 = 2131756048;
        public static final int robot_error60006 = 2131756049;
        public static final int robot_error60007 = 2131756050;
        public static final int robot_error60008 = 2131756051;
        public static final int robot_error60009 = 2131756052;
        public static final int robot_error60010 = 2131756053;
        public static final int robot_error60011 = 2131756054;
        public static final int robot_error60013 = 2131756055;
        public static final int robot_error60014 = 2131756056;
        public static final int robot_error60015 = 2131756057;
        public static final int robot_error60016 = 2131756058;
        public static final int robot_error60017 = 2131756059;
        public static final int robot_error60018 = 2131756060;
        public static final int robot_error60019 = 2131756061;
        public static final int robot_error60020 = 2131756062;
        public static final int robot_error60021 = 2131756063;
        public static final int robot_error60023 = 2131756064;
        public static final int robot_error60024 = 2131756065;
        public static final int robot_error60025 = 2131756066;
        public static final int robot_error60026 = 2131756067;
        public static final int robot_error60027 = 2131756068;
        public static final int robot_error60028 = 2131756069;
        public static final int robot_error60029 = 2131756070;
        public static final int robot_error60030 = 2131756071;
        public static final int robot_error60032 = 2131756072;
        public static final int robot_error60033 = 2131756073;
        public static final int robot_error60035 = 2131756074;
        public static final int robot_error60036 = 2131756075;
        public static final int robot_error60037 = 2131756076;
        /**
         * robot_error8 sorts after robot_error60037 because the comparison is by character and '8'
         * is greater than '6'. It therefore gets 2131756077, not a value between robot_error5
         * (2131756044) and robot_error60002 (2131756045).
         */
        public static final int robot_error8 = 2131756077;
        /**
         * The named error entries follow the numbered ones because '_' sorts after every digit.
         * robot_error_side_brush is 2131756078.
         */
        public static final int robot_error_side_brush = 2131756078;
        /**
         * robot_error_unknown is 2131756079. It sits between the side-brush and wheel entries only
         * because of name order, not because of any grouping by meaning.
         */
        public static final int robot_error_unknown = 2131756079;
        public static final int robot_error_wheel_winded = 2131756080;
        public static final int robot_function_setting = 2131756081;
        public static final int robot_gesture_hint = 2131756082;
        public static final int robot_hand_authed_hint = 2131756083;
        public static final int robot_hand_authed_hint2 = 2131756084;
        public static final int robot_have_no = 2131756085;
        public static final int robot_is_running = 2131756086;
        public static final int robot_li_dar_stuck = 2131756087;
        public static final int robot_mac_addr = 2131756088;
        public static final int robot_net = 2131756089;
        public static final int robot_network_info = 2131756090;
        public static final int robot_not_work = 2131756091;
        public static final int robot_pick_up = 2131756092;
        public static final int robot_proper_phone = 2131756093;
        public static final int robot_rect_limit = 2131756094;
        public static final int robot_set_hint = 2131756095;
        public static final int robot_status_charge = 2131756096;
        public static final int robot_status_charging = 2131756097;
        public static final int robot_status_chatting = 2131756098;
        public static final int robot_status_ctrl = 2131756099;
        public static final int robot_status_direct = 2131756100;
        public static final int robot_status_error = 2131756101;
        public static final int robot_status_guarding = 2131756102;
        public static final int robot_status_hard_working = 2131756103;
        public static final int robot_status_low_power = 2131756104;
        public static final int robot_status_offline = 2131756105;
        public static final int robot_status_over = 2131756106;
        public static final int robot_status_querying = 2131756107;
        public static final int robot_status_seat = 2131756108;
        public static final int robot_status_sleep = 2131756109;
        public static final int robot_stuck = 2131756110;
        public static final int robot_sw_power = 2131756111;
        public static final int robot_sw_state = 2131756112;
        public static final int robot_sync_time = 2131756113;
        public static final int robot_sync_time_n = 2131756114;
        public static final int robot_sync_time_y = 2131756115;
        public static final int robot_update = 2131756116;
        public static final int robot_wifi_5g = 2131756117;
        public static final int robot_wifi_choose = 2131756118;
        public static final int robot_wifi_ip = 2131756119;
        public static final int robot_wifi_name = 2131756120;
        public static final int robot_wifi_open = 2131756121;
        public static final int robot_wifi_pwd = 2131756122;
        public static final int robot_wifi_pwd_hint = 2131756123;
        public static final int robot_wifi_safe = 2131756124;
        public static final int robot_wifi_set = 2131756125;
        public static final int robot_wifi_strength = 2131756126;
        public static final int robot_wifi_use = 2131756127;
        public static final int robot_wifi_write = 2131756128;
        public static final int robot_wifi_write_hint = 2131756129;
        public static final int robot_working = 2131756130;
        public static final int robot_working_low_power = 2131756131;
        public static final int room_temperature = 2131756132;
        public static final int ropo_brand_website = 2131756133;
        /**
         * round_lamp is 2131756134 and the next constant, s_offline, is 2131756142. The seven
         * values 2131756135 to 2131756141 have no field here. round_lamp + 1 does not name
         * s_offline.
         */
        public static final int round_lamp = 2131756134;
        /**
         * s_offline sorts before sat because '_' (95) is less than 'a' (97).
         */
        public static final int s_offline = 2131756142;
        public static final int sat = 2131756143;
        public static final int sat1 = 2131756144;
        public static final int save = 2131756145;
        public static final int save_exist = 2131756146;
        public static final int save_lock_close = 2131756147;
        public static final int save_lock_open = 2131756148;
        public static final int save_map = 2131756149;
        public static final int save_money = 2131756150;
        public static final int save_succ = 2131756151;
        /**
         * scaning_device is 2131756152 and selectPlace_search is 2131756154. The value 2131756153
         * has no field here.
         */
        public static final int scaning_device = 2131756152;
        /**
         * selectPlace_search comes before select_part_clean because 'P' sorts before '_'.
         */
        public static final int selectPlace_search = 2131756154;
        public static final int select_part_clean = 2131756155;
        public static final int select_work_wifi = 2131756156;
        public static final int send = 2131756157;
        public static final int serial_number = 2131756158;
        public static final int service_connected = 2131756159;
        public static final int service_protocol = 2131756160;
        public static final int set_count_down_title = 2131756161;
        public static final int set_local_power_price = 2131756162;
        public static final int set_map_name = 2131756163;
        public static final int set_top_box = 2131756164;
        public static final int setting_about = 2131756165;
        public static final int setting_check = 2131756166;
        public static final int setting_comment = 2131756167;
        public static final int setting_explain = 2131756168;
        public static final int setting_history = 2131756169;
        public static final int setting_notify = 2131756170;
        public static final int setting_start_time = 2131756171;
        public static final int setting_txt_logout = 2131756172;
        /**
         * share1 to share10 follow text order, not numeric order. share10 is 2131756174, between
         * share1 (2131756173) and share2 (2131756175). A loop that computes share1 + (n - 1)
         * reaches share10 at n = 2, not n = 10.
         */
        public static final int share1 = 2131756173;
        public static final int share10 = 2131756174;
        public static final int share2 = 2131756175;
        public static final int share3 = 2131756176;
        public static final int share4 = 2131756177;
        public static final int share5 = 2131756178;
        public static final int share6 = 2131756179;
        public static final int share7 = 2131756180;
        public static final int share8 = 2131756181;
        public static final int share9 = 2131756182;
        /**
         * share_complete follows share9 because '_' sorts after every digit.
         */
        public static final int share_complete = 2131756183;
        public static final int share_error = 2131756184;
        public static final int share_install1 = 2131756185;
        public static final int share_install2 = 2131756186;
        public static final int share_install3 = 2131756187;
        public static final int share_install4 = 2131756188;
        public static final int share_install5 = 2131756189;
        public static final int share_install6 = 2131756190;
        public static final int share_install7 = 2131756191;
        public static final int share_must_same_area = 2131756192;
        public static final int share_text = 2131756193;
        public static final int share_title = 2131756194;
        public static final int share_title2 = 2131756195;
        public static final int single_clean = 2131756196;
        public static final int skip_text = 2131756197;
        public static final int sleep = 2131756198;
        public static final int sock_open = 2131756199;
        public static final int space = 2131756200;
        public static final int speed = 2131756201;
        public static final int splash_str_login = 2131756202;
        public static final int splash_str_register = 2131756203;
        public static final int split = 2131756204;
        public static final int split_line_outside = 2131756205;
        public static final int spot_clean = 2131756206;
        public static final int spot_mode = 2131756207;
        public static final int square_feet = 2131756208;
        public static final int square_meters = 2131756209;
        public static final int start = 2131756210;
        public static final int start_clean = 2131756211;
        public static final int start_jm_robot = 2131756212;
        public static final int start_time = 2131756213;
        /**
         * state_ment is 2131756214 and still_finding is 2131756216. The value 2131756215 has no
         * field here.
         */
        public static final int state_ment = 2131756214;
        public static final int still_finding = 2131756216;
        public static final int stop_clean = 2131756217;
        public static final int stop_planning_rect = 2131756218;
        public static final int strong_clean = 2131756219;
        public static final int summary_file = 2131756220;
        public static final int summary_image = 2131756221;
        public static final int summary_video = 2131756222;
        public static final int summary_voice = 2131756223;
        public static final int sun = 2131756224;
        public static final int sun1 = 2131756225;
        /**
         * swConfig_hint1 to swConfig_hint9 rise by 1 apart from the inserted swConfig_hint61. That
         * entry sorts between swConfig_hint6 and swConfig_hint7 as text, so swConfig_hint7 is
         * 2131756233, not 2131756232.
         */
        public static final int swConfig_hint1 = 2131756226;
        public static final int swConfig_hint2 = 2131756227;
        public static final int swConfig_hint3 = 2131756228;
        public static final int swConfig_hint4 = 2131756229;
        public static final int swConfig_hint5 = 2131756230;
        public static final int swConfig_hint6 = 2131756231;
        /**
         * swConfig_hint61 takes 2131756232 because "hint61" sorts after "hint6" and before
         * "hint7". Every later swConfig hint is shifted up by one from a plain count.
         */
        public static final int swConfig_hint61 = 2131756232;
        public static final int swConfig_hint7 = 2131756233;
        public static final int swConfig_hint8 = 2131756234;
        public static final int swConfig_hint9 = 2131756235;
        /**
         * sw_close and sw_open sort after every swConfig name because '_' comes after uppercase
         * 'C'.
         */
        public static final int sw_close = 2131756236;
        public static final int sw_open = 2131756237;
        public static final int sweep_which = 2131756238;
        public static final int swing = 2131756239;
        public static final int switch_channel_state = 2131756240;
        public static final int switch_state = 2131756241;
        public static final int take_photo = 2131756242;
        public static final int tct_add = 2131756243;
        public static final int tct_add_hint = 2131756244;
        public static final int tct_add_hint_a = 2131756245;
        public static final int tct_add_hint_b = 2131756246;
        public static final int tct_antifreeze = 2131756247;
        public static final int tct_antifreeze_hint = 2131756248;
        public static final int tct_backlight = 2131756249;
        public static final int tct_backlight_hint = 2131756250;
        public static final int tct_edit = 2131756251;
        public static final int tct_limit_values = 2131756252;
        public static final int tct_limit_values_hint = 2131756253;
        public static final int tct_list_timing = 2131756254;
        public static final int tct_modela_return = 2131756255;
        public static final int tct_modelb_return = 2131756256;
        public static final int tct_sw_state = 2131756257;
        public static final int tct_sw_state_hint = 2131756258;
        public static final int tct_tempera_set = 2131756259;
        public static final int tct_temperature = 2131756260;
        public static final int tct_time = 2131756261;
        public static final int temper_config_hint_1 = 2131756262;
        public static final int temper_connect_power = 2131756263;
        public static final int temper_num = 2131756264;
        public static final int temper_point = 2131756265;
        public static final int temper_th12_001_a = 2131756266;
        public static final int temper_th12_001_b = 2131756267;
        public static final int tempera_controller = 2131756268;
        public static final int tempera_model_a = 2131756269;
        public static final int tempera_model_b = 2131756270;
        public static final int tempera_model_c = 2131756271;
        public static final int temperature = 2131756272;
        public static final int text_1_can_not_get_verify = 2131756273;
        public static final int text_2_can_not_get_verify = 2131756274;
        public static final int text_2_end = 2131756275;
        public static final int text_3_can_not_get_verify = 2131756276;
        public static final int text_4_can_not_get_verify = 2131756277;
        public static final int text_4_end = 2131756278;
        public static final int text_5_can_not_get_verify = 2131756279;
        public static final int text_hotline = 2131756280;
        public static final int text_move_back = 2131756281;
        public static final int text_over_turn = 2131756282;
        public static final int text_peristalsis = 2131756283;
        public static final int text_pivot = 2131756284;
        public static final int text_rapid_rotation = 2131756285;
        public static final int text_reset_filter = 2131756286;
        public static final int text_rotate_180 = 2131756287;
        public static final int text_rotation = 2131756288;
        public static final int text_route_8 = 2131756289;
        public static final int text_route_s = 2131756290;
        public static final int text_sound = 2131756291;
        public static final int text_swing = 2131756292;
        public static final int text_totter = 2131756293;
        public static final int text_turn_around = 2131756294;
        public static final int text_vibration = 2131756295;
        public static final int text_vibration_backward = 2131756296;
        public static final int text_waltz = 2131756297;
        public static final int thanks_use = 2131756298;
        public static final int the_colourful = 2131756299;
        public static final int the_map = 2131756300;
        public static final int thermostat_automatic = 2131756301;
        public static final int thermostat_manual = 2131756302;
        public static final int thermostat_model = 2131756303;
        public static final int thermostat_model_a = 2131756304;
        public static final int thermostat_model_b = 2131756305;
        public static final int thermostat_model_c = 2131756306;
        public static final int thermostat_remark_name = 2131756307;
        public static final int thermostat_system_menu = 2131756308;
        public static final int third_party_controls = 2131756309;
        public static final int three_alexa = 2131756310;
        public static final int three_google_home = 2131756311;
        /**
         * three_hint1 to three_hint11 are in text order. three_hint10 (2131756313) and
         * three_hint11 (2131756314) sit between three_hint1 (2131756312) and three_hint2
         * (2131756315). Indexing by number needs an explicit table.
         */
        public static final int three_hint1 = 2131756312;
        public static final int three_hint10 = 2131756313;
        public static final int three_hint11 = 2131756314;
        public static final int three_hint2 = 2131756315;
        public static final int three_hint3 = 2131756316;
        public static final int three_hint4 = 2131756317;
        public static final int three_hint5 = 2131756318;
        public static final int three_hint6 = 2131756319;
        public static final int three_hint7 = 2131756320;
        public static final int three_hint8 = 2131756321;
        public static final int three_hint9 = 2131756322;
        /**
         * The three_ entries after three_hint9 resume plain alphabetical order. three_tian_mao is
         * 2131756323.
         */
        public static final int three_tian_mao = 2131756323;
        public static final int three_xiao_ai = 2131756324;
        public static final int three_xiao_du = 2131756325;
        public static final int thurs = 2131756326;
        public static final int thurs1 = 2131756327;
        public static final int time_day = 2131756328;
        public static final int time_end = 2131756329;
        public static final int time_map_uploading = 2131756330;
        public static final int time_month = 2131756331;
        public static final int time_more = 2131756332;
        public static final int time_s = 2131756333;
        public static final int time_semicolon = 2131756334;
        public static final int time_start = 2131756335;
        public static final int time_update = 2131756336;
        public static final int time_year = 2131756337;
        public static final int time_yesterday = 2131756338;
        /**
         * timer_8H sorts after time_yesterday because 'r' comes after '_' in ASCII.
         */
        public static final int timer_8H = 2131756339;
        public static final int timing = 2131756340;
        /**
         * The title_ block runs without gaps from 2131756341 to 2131756404. camelCase parts such
         * as title_barcodeScan sort after title_barcode because any longer name sorts after its
         * own prefix.
         */
        public static final int title_about = 2131756341;
        public static final int title_advisory = 2131756342;
        public static final int title_barcode = 2131756343;
        /**
         * time_day to time_yesterday are consecutive, 2131756328 to 2131756338, with no gap.
         */
        public static final int title_barcodeScan = 2131756344;
        public static final int title_barcodeWrite = 2131756345;
        public static final int title_bespoke = 2131756346;
        public static final int title_bespoke_add = 2131756347;
        public static final int title_boot = 2131756348;
        public static final int title_check_version = 2131756349;
        public static final int title_contactUs = 2131756350;
        public static final int title_deploy = 2131756351;
        public static final int title_deployAdmin = 2131756352;
        public static final int title_deployInstruct = 2131756353;
        public static final int title_deployOver = 2131756354;
        public static final int title_deploySelect = 2131756355;
        public static final int title_deploySelectWifi = 2131756356;
        public static final int title_deployWifi = 2131756357;
        public static final int title_deployWriteWifi = 2131756358;
        public static final int title_detail = 2131756359;
        public static final int title_deviceHand = 2131756360;
        public static final int title_doorAddFamily = 2131756361;
        public static final int title_doorDelFamily = 2131756362;
        public static final int title_doorHand = 2131756363;
        public static final int title_doorNike = 2131756364;
        public static final int title_doorRelation = 2131756365;
        public static final int title_editName = 2131756366;
        public static final int title_familyNote = 2131756367;
        public static final int title_forgetPwd = 2131756368;
        public static final int title_help = 2131756369;
        public static final int title_ideaSubmit = 2131756370;
        public static final int title_infoDetail = 2131756371;
        public static final int title_login = 2131756372;
        public static final int title_newFamily = 2131756373;
        public static final int title_notify = 2131756374;
        public static final int title_oldUse = 2131756375;
        public static final int title_phoneAdd = 2131756376;
        public static final int title_phoneAdd_right = 2131756377;
        public static final int title_problem = 2131756378;
        public static final int title_problem_detail = 2131756379;
        public static final int title_pwdComplete = 2131756380;
        public static final int title_pwdComplete2 = 2131756381;
        public static final int title_reason = 2131756382;
        public static final int title_register = 2131756383;
        public static final int title_relationHand = 2131756384;
        public static final int title_robotAddDevice = 2131756385;
        public static final int title_robotAddFamily = 2131756386;
        public static final int title_robotDelFamily = 2131756387;
        public static final int title_robotDetail = 2131756388;
        public static final int title_robotInfoSet = 2131756389;
        public static final int title_robotNote = 2131756390;
        public static final int title_search_problem = 2131756391;
        public static final int title_selectPlace = 2131756392;
        public static final int title_setting = 2131756393;
        public static final int title_setting_2 = 2131756394;
        public static final int title_sw_config = 2131756395;
        public static final int title_sw_config2 = 2131756396;
        public static final int title_sw_config3 = 2131756397;
        public static final int title_web_buy = 2131756398;
        public static final int title_web_explain = 2131756399;
        public static final int title_web_help = 2131756400;
        public static final int title_web_official = 2131756401;
        public static final int title_web_service_protocol = 2131756402;
        public static final int title_web_wechat = 2131756403;
        public static final int title_web_weibo = 2131756404;
        public static final int to = 2131756405;
        public static final int to_which = 2131756406;
        /**
         * The toast_ block is consecutive from 2131756407 to 2131756433. A new toast name has to
         * be placed by character order, not by topic.
         */
        public static final int toast_camera_error = 2131756407;
        public static final int toast_camera_ok = 2131756408;
        public static final int toast_change_password_success = 2131756409;
        public static final int toast_delete_failed = 2131756410;
        public static final int toast_delete_success = 2131756411;
        public static final int toast_double_click_exit = 2131756412;
        public static final int toast_error_account = 2131756413;
        public static final int toast_error_email = 2131756414;
        public static final int toast_hand_error = 2131756415;
        public static final int toast_network_not_good = 2131756416;
        public static final int toast_nick_null = 2131756417;
        public static final int toast_no_sdcard = 2131756418;
        public static final int toast_not_choose_family = 2131756419;
        public static final int toast_password_contains_space = 2131756420;
        public static final int toast_password_too_short = 2131756421;
        public static final int toast_phone_error = 2131756422;
        public static final int toast_phone_number_error = 2131756423;
        public static final int toast_robot_is_busy = 2131756424;
        public static final int toast_robot_network_not_good = 2131756425;
        public static final int toast_robot_update_error = 2131756426;
        public static final int toast_robot_update_success = 2131756427;
        public static final int toast_set_failed = 2131756428;
        public static final int toast_set_nick_name_failed = 2131756429;
        public static final int toast_set_success = 2131756430;
        public static final int toast_set_user_avatar_failed = 2131756431;
        public static final int toast_time_out = 2131756432;
        public static final int toast_user_not_exist = 2131756433;
        public static final int today_save_money = 2131756434;
        public static final int today_this = 2131756435;
        public static final int total_area = 2131756436;
        public static final int total_save_money = 2131756437;
        public static final int total_time = 2131756438;
        public static final int total_times = 2131756439;
        public static final int try_again = 2131756440;
        public static final int try_manual_connect = 2131756441;
        public static final int tues = 2131756442;
        public static final int tues1 = 2131756443;
        /**
         * The txt_ block is consecutive from 2131756444 to 2131756462. The spellings in the names,
         * such as txt_normol and txt_moppint_mode, are identifiers in their own right. Every
         * reference has to match them exactly.
         */
        public static final int txt_adjust = 2131756444;
        public static final int txt_and = 2131756445;
        public static final int txt_clean_mode = 2131756446;
        public static final int txt_clean_mode_2 = 2131756447;
        public static final int txt_close_close_voice = 2131756448;
        public static final int txt_close_water_tank = 2131756449;
        public static final int txt_complete_operation = 2131756450;
        public static final int txt_fan_max = 2131756451;
        public static final int txt_fan_min = 2131756452;
        public static final int txt_fan_power = 2131756453;
        public static final int txt_ground_detect = 2131756454;
        public static final int txt_low = 2131756455;
        public static final int txt_mop = 2131756456;
        public static final int txt_moppint_mode = 2131756457;
        public static final int txt_normol = 2131756458;
        public static final int txt_open_voice = 2131756459;
        public static final int txt_quick = 2131756460;
        public static final int txt_recommend = 2131756461;
        /**
         * Last value of the run, 2131756462. From 2131756014 to here there are 449 numbers, and
         * the three gaps above cover nine of them. That leaves 440 fields, one per remaining
         * value.
         */
        public static final int txt_restart_robot = 2131756462;


        /**
         * Every int here is a compile-time constant, so Java copies the value into each class that
         * reads it. If a value changes here, any class not recompiled keeps using the old number. The
         * values are not contiguous: 2131756532 is followed by 2131756534. So one id cannot be worked
         * out from another by adding or subtracting.
         */
        public static final int txt_voice_switch = 2131756463;
        public static final int txt_water_tank = 2131756464;
        public static final int txt_water_tank_four = 2131756465;
        public static final int txt_water_tank_one = 2131756466;
        public static final int txt_water_tank_three = 2131756467;
        public static final int txt_water_tank_two = 2131756468;
        public static final int tyr_listen = 2131756469;
        public static final int un_disturb_mode = 2131756470;
        public static final int unable_del = 2131756471;
        public static final int unable_to_operate = 2131756472;
        public static final int unreachable = 2131756473;
        public static final int updata_robot = 2131756474;
        public static final int update = 2131756475;
        public static final int update_lastest_version = 2131756476;
        public static final int update_map = 2131756477;
        public static final int updating = 2131756478;
        public static final int upgrade_request_push_msg_format = 2131756479;
        public static final int upgrade_status_push_msg_format = 2131756480;
        public static final int upgrade_time_out = 2131756481;
        public static final int upgrade_time_out_r = 2131756482;
        public static final int usb = 2131756483;
        public static final int use_email_register = 2131756484;
        public static final int user_protocol = 2131756485;
        public static final int uv_switch = 2131756486;
        public static final int vacuum_mode = 2131756487;
        public static final int value_downloading = 2131756488;
        public static final int value_downloading_2 = 2131756489;
        public static final int value_downloading_3 = 2131756490;
        public static final int verify_code_invalid = 2131756491;
        public static final int verison_app_new = 2131756492;
        public static final int verison_update_error = 2131756493;
        public static final int verison_update_error1 = 2131756494;
        public static final int verison_update_error2 = 2131756495;
        public static final int verison_update_error3 = 2131756496;
        public static final int verison_update_error4 = 2131756497;
        public static final int verison_update_error5 = 2131756498;
        public static final int verison_update_error6 = 2131756499;
        public static final int version_downloading = 2131756500;
        public static final int version_hint1 = 2131756501;
        public static final int version_hint2 = 2131756502;
        public static final int version_hint3 = 2131756503;
        public static final int version_hint4 = 2131756504;
        public static final int version_hint5 = 2131756505;
        public static final int version_is_new = 2131756506;
        public static final int version_new = 2131756507;
        public static final int version_no_wifi = 2131756508;
        public static final int version_now = 2131756509;
        public static final int version_old = 2131756510;
        public static final int version_page = 2131756511;
        public static final int version_update_ing = 2131756512;
        public static final int version_update_ing2 = 2131756513;
        public static final int version_update_no = 2131756514;
        public static final int version_update_yes = 2131756515;
        public static final int version_wifi = 2131756516;
        public static final int video_communicate = 2131756517;
        public static final int view_content = 2131756518;
        public static final int virtual_wall = 2131756519;
        public static final int virtual_wall_setting_error = 2131756520;
        public static final int voice_hint = 2131756521;
        public static final int voice_package_txt = 2131756522;
        public static final int volume = 2131756523;
        public static final int wait = 2131756524;
        public static final int wait_order = 2131756525;
        public static final int wall_sensor_blocked = 2131756526;
        public static final int want_add_you_as_family_Will_you_agree = 2131756527;
        public static final int warning1 = 2131756528;
        public static final int warning2 = 2131756529;
        public static final int water_level_high = 2131756530;
        public static final int water_level_low = 2131756531;
        public static final int water_level_normal = 2131756532;
        public static final int wed = 2131756534;
        public static final int wed1 = 2131756535;
        public static final int well_number = 2131756536;
        public static final int white_light = 2131756537;
        public static final int wifiType_none = 2131756538;
        public static final int wifiType_wep = 2131756539;
        public static final int wifiType_wpa = 2131756540;
        public static final int wifi_level_general = 2131756541;
        public static final int wifi_level_good = 2131756542;
        public static final int wifi_level_poor = 2131756543;
        public static final int will_update_to_version = 2131756544;
        public static final int xjh_start_text = 2131756545;
        public static final int yes = 2131756546;
        public static final int yun_fan_mode = 2131756547;
        public static final int yun_fen_config_wifi = 2131756548;
        public static final int z_clean = 2131756549;
        public static final int z_mode = 2131756550;

        /**
         * The only constructor is private and nothing in this class calls it, so the class is
         * never instantiated. Its constants are reached only through the class name.
         */
        private StringIds() {
        }
    }

    /**
     * The same rules as for StringIds apply. The values have gaps, for example 2131820546 then
     * 2131820551, and 2131820558 then 2131820748. Compare these ids only for equality; never step
     * through them by arithmetic.
     */
    public static final class StyleIds {
        public static final int AnimBottom = 2131820546;
        public static final int AnimationBtm = 2131820551;
        public static final int AnimationNo = 2131820552;
        public static final int AnimationRight = 2131820553;
        public static final int AppTheme = 2131820554;
        public static final int AppTheme_CommActTheme = 2131820555;
        public static final int AppTheme_MainActTheme = 2131820556;
        public static final int AppTheme_SplashStyle = 2131820557;
        public static final int AppTheme_TransStyle = 2131820558;
        public static final int BtmDialogStyle = 2131820748;
        public static final int BtmDialogStyle2 = 2131820749;
        public static final int BtmDialogStyleNoAnim = 2131820750;
        public static final int MyDialog = 2131820754;
        public static final int NotificationContent = 2131820755;
        public static final int NotificationTitle = 2131820756;
        public static final int RightDialogStyle = 2131820773;
        public static final int SplashAnimation = 2131820791;
        public static final int Theme_picker = 2131820926;
        public static final int TransStyleAnimation = 2131820948;
        public static final int Widget_SeekBar_Normal = 2131821071;
        public static final int back_ground = 2131821073;
        public static final int btn = 2131821074;
        public static final int btn_admin = 2131821075;
        public static final int btn_wifi = 2131821076;
        public static final int customer_dialog_style = 2131821077;
        public static final int def_btn2 = 2131821078;
        public static final int default_btn = 2131821079;
        public static final int default_edit = 2131821080;
        public static final int default_tv = 2131821081;
        public static final int deploy_btn_compat = 2131821082;
        public static final int deploy_btn_next = 2131821083;
        public static final int deploy_instruct_img = 2131821084;
        public static final int deploy_instruct_ll = 2131821085;
        public static final int deploy_instruct_txt = 2131821086;
        public static final int dialog_style = 2131821087;
        public static final int dialog_trans = 2131821088;
        public static final int edge_distance = 2131821089;
        public static final int empty_wh = 2131821090;
        public static final int gyro_ctrl_txt = 2131821091;
        public static final int gyro_sm_rl = 2131821092;
        public static final int gyro_sm_txt = 2131821093;
        public static final int gyro_sm_txt2 = 2131821094;
        public static final int gyro_sm_txt3 = 2131821095;
        public static final int gyro_sm_water = 2131821096;
        public static final int headline_text_size = 2131821097;
        public static final int item_click = 2131821098;
        public static final int line_view = 2131821099;
        public static final int line_view_h = 2131821100;
        public static final int maskDialog = 2131821101;
        public static final int new_hui_ba_style = 2131821102;
        public static final int phone_edit = 2131821103;
        public static final int radio_style = 2131821104;
        public static final int robot_click_btn = 2131821105;
        public static final int robot_click_land_btn = 2131821106;
        public static final int robot_click_port_btn = 2131821107;
        public static final int subtitle_text_size = 2131821108;
        public static final int sw_ctrl_txt = 2131821109;
        public static final int sw_ctrl_txt2 = 2131821110;
        public static final int title_view = 2131821111;
        public static final int view_title_btn_style = 2131821112;
        public static final int view_weight = 2131821113;
        public static final int weight_rl = 2131821114;

        /**
         * The private constructor has the same role as in StringIds: this class only holds
         * constants and has no instances.
         */
        private StyleIds() {
        }
    }

    /**
     * Each int[] below lists attribute ids in ascending numeric order, and each index constant is
     * that attribute's position in its own array. A TypedArray filled from one of these arrays
     * must be read with that array's index constants. Putting a new id in the middle of an array
     * moves every later attribute up by one, so all later index constants must change with it.
     */
    public static final class StyleableIds {
        // Each array holds attribute ids; the constants after it are indices into that array.

        public static final int[] AirSwitchBtn = new int[]{2130968772, 2130968773};
        /**
         * color_off is index 0 because its id, 2130968772, is one below color_on's 2130968773.
         */
        public static final int AirSwitchBtn_color_off = 0;
        public static final int AirSwitchBtn_color_on = 1;

        public static final int[] BatteryView = new int[]{2130968650};
        /**
         * This array has one entry, so 0 is the only valid index. The same holds for
         * CircleWebView, GyroCtrlView, IndicatorView, ViewPagerIndicator and powerImageView.
         */
        public static final int BatteryView_battery_left = 0;

        public static final int[] BorderTextView = {2130968857, 2130969196, 2130969239, 2130969257, 2130969323};
        public static final int BorderTextView_enabled_color = 0;
        public static final int BorderTextView_normal_color = 1;
        public static final int BorderTextView_pressed_color = 2;
        public static final int BorderTextView_radius_size = 3;
        public static final int BorderTextView_stroke_color = 4;

        public static final int[] ButtonBarContainerTheme = {2130969163, 2130969164};
        public static final int ButtonBarContainerTheme_metaButtonBarButtonStyle = 0;
        public static final int ButtonBarContainerTheme_metaButtonBarStyle = 1;

        /**
         * The two platform attribute ids are the smallest here, so they sit at positions 0 and 1,
         * ahead of the app's own attributes. Their index constants below are listed by name, not
         * by position.
         */
        public static final int[] CirclePageIndicator = {16842948, 16842964, 2130968708, 2130968882, 2130969213, 2130969256, 2130969304, 2130969321, 2130969322};
        /**
         * This is index 1, not 0, because the id 16842964 is larger than orientation's 16842948.
         * Positions follow the numeric order of the ids, not the order of the names.
         */
        public static final int CirclePageIndicator_android_background = 1;
        public static final int CirclePageIndicator_android_orientation = 0;
        public static final int CirclePageIndicator_centered = 2;
        public static final int CirclePageIndicator_fillColor = 3;
        public static final int CirclePageIndicator_pageColor = 4;
        public static final int CirclePageIndicator_radius = 5;
        public static final int CirclePageIndicator_snap = 6;
        public static final int CirclePageIndicator_strokeColor = 7;
        public static final int CirclePageIndicator_strokeWidth = 8;

        public static final int[] CirclePercentView = {2130968737, 2130968739, 2130968741};
        public static final int CirclePercentView_circleBgColor = 0;
        public static final int CirclePercentView_circleProgressColor = 1;
        public static final int CirclePercentView_circle_Radius = 2;

        public static final int[] CircleWebView = {2130968742};
        public static final int CircleWebView_circle_radius = 0;

        public static final int[] ColorRectView = {2130968804, 2130968805, 2130968806, 2130968807};
        public static final int ColorRectView_crv_checked = 0;
        public static final int ColorRectView_crv_line_checked = 1;
        public static final int ColorRectView_crv_line_normal = 2;
        public static final int ColorRectView_crv_rect_bg = 3;

        /**
         * These 11 ids are consecutive from 2130969421, so the indices run from 0 to 10.
         * tl_indicator_width is the last one, at 2130969431 - 2130969421 = 10.
         */
        public static final int[] CommonTabLayout = {2130969421, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431};
        public static final int CommonTabLayout_tl_indicator_anim_duration = 0;
        public static final int CommonTabLayout_tl_indicator_anim_enable = 1;
        public static final int CommonTabLayout_tl_indicator_bounce_enable = 2;
        public static final int CommonTabLayout_tl_indicator_corner_radius = 3;
        public static final int CommonTabLayout_tl_indicator_height = 4;
        public static final int CommonTabLayout_tl_indicator_margin_bottom = 5;
        public static final int CommonTabLayout_tl_indicator_margin_left = 6;
        public static final int CommonTabLayout_tl_indicator_margin_right = 7;
        public static final int CommonTabLayout_tl_indicator_margin_top = 8;
        public static final int CommonTabLayout_tl_indicator_res_id = 9;
        public static final int CommonTabLayout_tl_indicator_width = 10;

        public static final int[] ConvenientBanner = {2130968638, 2130968700};
        public static final int ConvenientBanner_autoTurningTime = 0;
        public static final int ConvenientBanner_canLoop = 1;

        public static final int[] CoverFlow = {2130968967, 2130968968, 2130968969, 2130969263, 2130969487};
        public static final int CoverFlow_imageHeight = 0;
        public static final int CoverFlow_imageReflectionRatio = 1;
        public static final int CoverFlow_imageWidth = 2;
        public static final int CoverFlow_reflectionGap = 3;
        public static final int CoverFlow_withReflection = 4;

        public static final int[] CsSwitchBtn = {2130968659, 2130968660};
        public static final int CsSwitchBtn_bg_off = 0;
        public static final int CsSwitchBtn_bg_on = 1;

        /**
         * Several ids here also appear in FlowMarkView, LaserMarkView and VisualGraphicsView, at
         * different positions. For example, mapColor 2130969149 is index 7 here, 0 in FlowMarkView
         * and 1 in LaserMarkView. Reading a shared attribute with another styleable's constant
         * returns a different attribute, or goes past the end of a shorter array.
         */
        public static final int[] EvMarkView = {2130968711, 2130968926, 2130968944, 2130968945, 2130969126, 2130969127, 2130969128, 2130969149, 2130969195, 2130969199, 2130969270, 2130969471};
        public static final int EvMarkView_chargeResId = 0;
        public static final int EvMarkView_goToTrackColor = 1;
        public static final int EvMarkView_historicalMap = 2;
        public static final int EvMarkView_historyMapColor = 3;
        public static final int EvMarkView_locateColor = 4;
        public static final int EvMarkView_locateResId = 5;
        public static final int EvMarkView_locationAnim = 6;
        public static final int EvMarkView_mapColor = 7;
        public static final int EvMarkView_newMapColor = 8;
        public static final int EvMarkView_obstaclesColor = 9;
        public static final int EvMarkView_robotColor = 10;
        public static final int EvMarkView_waterColor = 11;

        public static final int[] FancyCoverFlow = {2130968590, 2130969158, 2130969276, 2130969456, 2130969458, 2130969459};
        public static final int FancyCoverFlow_actionDistance = 0;
        public static final int FancyCoverFlow_maxRotation = 1;
        public static final int FancyCoverFlow_scaleDownGravity = 2;
        public static final int FancyCoverFlow_unselectedAlpha = 3;
        public static final int FancyCoverFlow_unselectedSaturation = 4;
        public static final int FancyCoverFlow_unselectedScale = 5;

        /**
         * robotColor 2130969270 is index 2 here but 10 in EvMarkView. trackColor 2130969442 is
         * index 3 here and also index 3 in VisualGraphicsView, because in both arrays it follows
         * three smaller ids.
         */
        public static final int[] FlowMarkView = {2130969149, 2130969199, 2130969270, 2130969442};
        public static final int FlowMarkView_mapColor = 0;
        public static final int FlowMarkView_obstaclesColor = 1;
        public static final int FlowMarkView_robotColor = 2;
        public static final int FlowMarkView_trackColor = 3;

        public static final int[] GrdtView = {2130968928, 2130968929, 2130968930};
        public static final int GrdtView_grl_color0 = 0;
        public static final int GrdtView_grl_color1 = 1;
        public static final int GrdtView_grl_type = 2;

        public static final int[] GyroCtrlView = {2130968972};
        public static final int GyroCtrlView_img_view_type = 0;

        /**
         * WaterView_max comes first because its id, 2130968576, is smaller than that of
         * WaterView_min, 2130968577. The order follows the ids, not the meaning of max and min.
         */
        public static final int[] GyroWaterView = {2130968576, 2130968577};
        public static final int GyroWaterView_WaterView_max = 0;
        public static final int GyroWaterView_WaterView_min = 1;

        /**
         * These 40 ids run without gaps from 2130968981 to 2130969020, so the index constants run
         * from 0 to 39. An id's index is its distance from the first id: 2130968987 - 2130968981 =
         * 6 for isb_max. Any index of 40 or more is out of range for this array.
         */
        public static final int[] IndicatorSeekBar = {2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019, 2130969020};
        public static final int IndicatorSeekBar_isb_clear_default_padding = 0;
        public static final int IndicatorSeekBar_isb_indicator_color = 1;
        public static final int IndicatorSeekBar_isb_indicator_content_layout = 2;
        public static final int IndicatorSeekBar_isb_indicator_text_color = 3;
        public static final int IndicatorSeekBar_isb_indicator_text_size = 4;
        public static final int IndicatorSeekBar_isb_indicator_top_content_layout = 5;
        public static final int IndicatorSeekBar_isb_max = 6;
        public static final int IndicatorSeekBar_isb_min = 7;
        public static final int IndicatorSeekBar_isb_no_need_right_tick = 8;
        public static final int IndicatorSeekBar_isb_only_thumb_draggable = 9;
        public static final int IndicatorSeekBar_isb_progress = 10;
        public static final int IndicatorSeekBar_isb_progress_value_float = 11;
        public static final int IndicatorSeekBar_isb_r2l = 12;
        public static final int IndicatorSeekBar_isb_seek_smoothly = 13;
        public static final int IndicatorSeekBar_isb_show_indicator = 14;
        public static final int IndicatorSeekBar_isb_show_thumb_text = 15;
        public static final int IndicatorSeekBar_isb_show_tick_marks_type = 16;
        public static final int IndicatorSeekBar_isb_show_tick_texts = 17;
        public static final int IndicatorSeekBar_isb_thumb_adjust_auto = 18;
        public static final int IndicatorSeekBar_isb_thumb_color = 19;
        public static final int IndicatorSeekBar_isb_thumb_drawable = 20;
        public static final int IndicatorSeekBar_isb_thumb_size = 21;
        public static final int IndicatorSeekBar_isb_thumb_text_color = 22;
        public static final int IndicatorSeekBar_isb_tick_marks_color = 23;
        public static final int IndicatorSeekBar_isb_tick_marks_drawable = 24;
        public static final int IndicatorSeekBar_isb_tick_marks_ends_hide = 25;
        public static final int IndicatorSeekBar_isb_tick_marks_size = 26;
        public static final int IndicatorSeekBar_isb_tick_marks_swept_hide = 27;
        public static final int IndicatorSeekBar_isb_tick_rounded_corners = 28;
        public static final int IndicatorSeekBar_isb_tick_texts_array = 29;
        public static final int IndicatorSeekBar_isb_tick_texts_color = 30;
        public static final int IndicatorSeekBar_isb_tick_texts_size = 31;
        public static final int IndicatorSeekBar_isb_tick_texts_typeface = 32;
        public static final int IndicatorSeekBar_isb_ticks_count = 33;
        public static final int IndicatorSeekBar_isb_track_background_color = 34;
        public static final int IndicatorSeekBar_isb_track_background_size = 35;
        public static final int IndicatorSeekBar_isb_track_progress_color = 36;
        public static final int IndicatorSeekBar_isb_track_progress_size = 37;
        public static final int IndicatorSeekBar_isb_track_rounded_corners = 38;
        public static final int IndicatorSeekBar_isb_user_seekable = 39;

        public static final int[] IndicatorView = {2130968976};
        public static final int IndicatorView_indicator_color = 0;

        public static final int[] LaserHintView = {2130968955, 2130969409};
        public static final int LaserHintView_iconResId = 0;
        public static final int LaserHintView_titleColor = 1;

        /**
         * chargeResId 2130968711 is index 0 here and in EvMarkView, because in both arrays it is
         * the smallest id. obstaclesColor 2130969199 is index 2 here but 9 in EvMarkView.
         */
        public static final int[] LaserMarkView = {2130968711, 2130969149, 2130969199};
        public static final int LaserMarkView_chargeResId = 0;
        public static final int LaserMarkView_mapColor = 1;
        public static final int LaserMarkView_obstaclesColor = 2;

        public static final int[] LineChartView = {2130969107, 2130969233, 2130969388};
        public static final int LineChartView_lineColor = 0;
        public static final int LineChartView_pointColor = 1;
        public static final int LineChartView_textColor = 2;

        public static final int[] MyRadioView = {2130968710, 2130968771, 2130968970, 2130968971, 2130969365};
        public static final int MyRadioView_change_color = 0;
        public static final int MyRadioView_color_normal = 1;
        public static final int MyRadioView_img0 = 2;
        public static final int MyRadioView_img1 = 3;
        public static final int MyRadioView_text = 4;

        public static final int[] PullToRefresh = {2130968616, 2130968931, 2130968933, 2130969173};
        public static final int PullToRefresh_adapterViewBackground = 0;
        public static final int PullToRefresh_headerBackground = 1;
        public static final int PullToRefresh_headerTextColor = 2;
        public static final int PullToRefresh_mode = 3;

        /**
         * checked has the largest id, 2130968713, so it takes the last position, 6. The three bg_
         * attributes keep name order only because their ids happen to rise in that order.
         */
        public static final int[] QwSwitchBtn = {2130968657, 2130968658, 2130968661, 2130968681, 2130968682, 2130968683, 2130968713};
        public static final int QwSwitchBtn_bg_close = 0;
        public static final int QwSwitchBtn_bg_line = 1;
        public static final int QwSwitchBtn_bg_open = 2;
        public static final int QwSwitchBtn_btn_bg = 3;
        public static final int QwSwitchBtn_btn_line = 4;
        public static final int QwSwitchBtn_btn_style = 5;
        public static final int QwSwitchBtn_checked = 6;

        public static final int[] SquareColorPickerView = {2130968974, 2130968975, 2130969206};
        public static final int SquareColorPickerView_indicatorColor = 0;
        public static final int SquareColorPickerView_indicatorEnable = 1;
        public static final int SquareColorPickerView_orientation = 2;

        /**
         * titleText 2130969417 is the largest id and takes index 4. backText 2130968640 is the
         * smallest and takes index 0.
         */
        public static final int[] TemplateTitle = {2130968640, 2130968699, 2130969177, 2130969178, 2130969417};
        public static final int TemplateTitle_backText = 0;
        public static final int TemplateTitle_canBack = 1;
        public static final int TemplateTitle_moreImg = 2;
        public static final int TemplateTitle_moreText = 3;
        public static final int TemplateTitle_titleText = 4;

        public static final int[] ViewPagerIndicator = {2130969464};
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;

        /**
         * waterColor 2130969471 is the largest id here and sits at index 6. In EvMarkView, with
         * twelve entries, the same id sits at index 11.
         */
        public static final int[] VisualGraphicsView = {2130969108, 2130969261, 2130969270, 2130969442, 2130969466, 2130969467, 2130969471};
        public static final int VisualGraphicsView_lineCrossResId = 0;
        public static final int VisualGraphicsView_rectCrossResId = 1;
        public static final int VisualGraphicsView_robotColor = 2;
        public static final int VisualGraphicsView_trackColor = 3;
        public static final int VisualGraphicsView_wallLineColor = 4;
        public static final int VisualGraphicsView_wallRectColor = 5;
        public static final int VisualGraphicsView_waterColor = 6;

        public static final int[] mProgressBar = {2130968769, 2130968770};
        public static final int mProgressBar_color_bar = 0;
        public static final int mProgressBar_color_bg = 1;

        public static final int[] powerImageView = {2130968639};
        public static final int powerImageView_auto_play = 0;

        private StyleableIds() {
        }
    }

    /**
     * The values here jump from 2131951616 to 2131951619, so these ids do not form a range that
     * can be iterated.
     */
    public static final class XmlIds {
        public static final int avatar_paths = 2131951616;
        public static final int network_security_config = 2131951619;
        public static final int photo_file_path = 2131951620;

        private XmlIds() {
        }
    }
}
