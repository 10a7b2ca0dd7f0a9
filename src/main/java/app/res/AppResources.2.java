package app.res;

/**
 * Holds only compile-time int constants grouped into nested classes by kind. Nothing here is
 * computed at run time, so each value is exactly the literal written beside its name.
 */
public final class AppResources {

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

    }


}
