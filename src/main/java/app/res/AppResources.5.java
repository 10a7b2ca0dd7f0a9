package app.res;

/**
 * Holder for the integer IDs the rest of the program uses to refer to drawables. It keeps no state
 * and has no behaviour, so reading a constant never fails and needs no setup.
 */
public final class AppResources {

    /**
     * Every field is a static final int initialised with a literal, which makes it a compile-time
     * constant. Java copies such values into each class that reads them, so editing a number here
     * changes nothing in callers until they are recompiled too. The same rule lets these fields
     * serve as case labels in a switch, where two equal values would be a compile error, so the
     * IDs must stay distinct.
     */
    public static final class DrawableIds {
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

    }
}
