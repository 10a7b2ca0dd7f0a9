package app.res;

/**
 * Holds only int constants grouped by kind. Each field is static final and set from a literal, so
 * javac copies the value into every class that reads it. Changing a number here does not reach
 * callers that are already compiled until they are rebuilt as well. Every value shown is positive
 * and stays below Integer.MAX_VALUE (2147483647); the largest, 2131755094, is in StringIds.
 */
public final class AppResources {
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
    }
}
