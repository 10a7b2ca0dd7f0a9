package app.res;

/**
 * Every member is a static final int set to a literal, so javac copies the value into each class
 * that reads it. Changing a value here reaches other classes only after they are recompiled as
 * well.
 */
public final class AppResources {

	/** String resource ids. */
	public static final class StringIds {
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
	}

}
