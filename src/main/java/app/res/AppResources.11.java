package app.res;

/**
 * Holds only compile-time int constants, reached through the nested class with no instance of
 * either class needed.
 */
public final class AppResources {

    /**
     * Each field is a static final int with a constant initializer, so javac copies the value into
     * every class that reads it. After a value changes here, every user must be recompiled, or it
     * keeps the old number. Because they are constants, the fields can also serve as switch case
     * labels.
     */
    public static final class StringIds {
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
    }
}
