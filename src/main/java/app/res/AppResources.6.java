package app.res;

// Resource ID constants, grouped by resource type.
public final class AppResources {

    /**
     * Drawable ids. Every value is a compile-time constant, so the compiler copies it into each
     * class that reads it. Changing a value here only takes effect in callers once they are
     * recompiled too.
     */
    public static final class DrawableIds {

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
    }
}
