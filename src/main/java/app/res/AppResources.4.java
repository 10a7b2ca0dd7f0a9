package app.res;

/**
 * Holds only constant int fields and cannot be subclassed. Every field here is a compile-time
 * constant, so javac copies its value into each class that reads it. Changing a number here
 * without recompiling those classes leaves them holding the old value.
 */
public final class AppResources {
    /**
     * Static nested class, so its fields are read as AppResources.DrawableIds.name with no
     * enclosing instance. Being compile-time constants, they can also serve as case labels in a
     * switch. Two equal values used as labels in the same switch would not compile, so each value
     * in this list must stay unique.
     */
    public static final class DrawableIds {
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
    }
}
