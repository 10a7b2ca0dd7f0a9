package app.res;

/**
 * Holds integer identifiers grouped by kind in nested classes. Every field is a static final int
 * set from a literal, so each one is a compile-time constant. Java copies the value into every
 * class that reads it when that class is compiled, instead of reading this field at run time.
 * Changing a value here therefore has no effect on callers that are already compiled until they
 * are rebuilt too.
 */
public final class AppResources {

	/**
	 * Drawable identifiers. The names run in alphabetical order and each value is greater than the
	 * one before it, so no two constants share a value. Keep both properties when adding an entry.
	 * The compiler does not check that values are distinct. Two names with one value could not
	 * both be case labels in a single switch (that fails with a duplicate case label), and code
	 * comparing ids could not tell the two images apart.
	 */
	public static final class DrawableIds {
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
	}
}
