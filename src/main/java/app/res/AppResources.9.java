package app.res;

/**
 * Resource identifier constants for views and integers.
 */
public final class AppResources {
    /**
     * View resource IDs.
     */
    public static final class ViewIds {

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
}
