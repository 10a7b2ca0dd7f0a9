package app.res;

/**
 * Holder for integer identifiers grouped by kind in nested classes. Every field is a static final
 * int set to a literal, so it is a compile-time constant. Java copies its value into each class
 * that reads it at compile time. Changing a number here therefore has no effect on already
 * compiled callers until they are rebuilt too.
 */
public final class AppResources {

    /**
     * String identifiers listed in ASCII order of their names, with values rising as the names
     * rise. Uppercase letters sort before '_', which sorts before lowercase. That is why
     * robotAddDevice_hint_camera_error comes before robot_add_device. Each value must stay unique:
     * two equal constants used as case labels in one switch would fail to compile.
     */
    public static final class StringIds {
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
    }
}
