package app.res;

/**
 * Every field below is a compile-time constant, so javac copies the literal into each class that
 * reads it. A changed value reaches already-compiled callers only after they are rebuilt too.
 */
public final class AppResources {
    /**
     * Each value is distinct, so code can switch on one of these ids without two case labels
     * clashing. Because they are constant expressions they are legal as case labels at all.
     */
    public static final class ViewIds {
        //第2页
        public static final int deployOver_view_second = 2131296760;
        /**
         * This is exactly one above deployOver_view_second (2131296761 vs 2131296760). The
         * adjacency is only a numbering fact and does not tie the two views together.
         */
        public static final int deployOver_vp = 2131296761;
        //选择WIFI列表
        public static final int deploySelect_lv_wifi = 2131296762;

        public static final int deploySimple_btn_next = 2131296763;
        public static final int deploySimple_btn_over = 2131296764;
        public static final int deploySimple_compatible_btn = 2131296765;
        //一键配网状态图片
        public static final int deploySimple_img_state = 2131296766;
        //文本提示区
        public static final int deploySimple_ll_hint = 2131296767;
        //第1页
        public static final int deploySimple_ll_state1 = 2131296768;
        //第2页
        public static final int deploySimple_ll_state2 = 2131296769;
        //配网错误原因表
        public static final int deploySimple_lv_reason = 2131296770;
        //切换至手动配网
        public static final int deploySimple_manual_btn = 2131296771;
        //进度条区域
        public static final int deploySimple_progress = 2131296772;
        public static final int deploySimple_txt_cancel = 2131296773;
        public static final int deploySimple_txt_compat = 2131296774;
        //进度条提示文本
        public static final int deploySimple_txt_progress = 2131296775;
        public static final int deploySimple_txt_state = 2131296776;
        //配网wifi图标
        public static final int deployWifi_img_icon = 2131296777;
        //密码小图标
        public static final int deployWifi_img_lock = 2131296778;
        public static final int deployWifi_txt_wifiName = 2131296779;
        //确认按钮
        public static final int deploy_btn_ok = 2131296780;
        //输入密码
        public static final int deploy_edit_pas = 2131296781;
        public static final int deploy_edit_phone = 2131296782;
        public static final int deploy_img_arrow = 2131296783;
        public static final int deploy_img_wifiName = 2131296784;
        public static final int deploy_ll_lamp = 2131296785;
        //密码区
        public static final int deploy_ll_pas = 2131296786;
        //进度条区
        public static final int deploy_ll_pb = 2131296787;
        //小机器人区
        public static final int deploy_ll_robot = 2131296788;
        public static final int deploy_progress = 2131296789;
        public static final int deploy_rl_choose_place = 2131296790;
        //wifi选择器
        public static final int deploy_rl_choose_wifi = 2131296791;
        public static final int deploy_rl_wifiType = 2131296792;
        public static final int deploy_txt_place = 2131296793;
        public static final int deploy_txt_placeNum = 2131296794;
        public static final int deploy_txt_wifi = 2131296795;
        public static final int deploy_txt_wifiName = 2131296796;
        public static final int deploy_txt_wifiType = 2131296797;
        //尝试配网
        public static final int deploy_view_try = 2131296798;
        public static final int deploy_web_view = 2131296799;
        /**
         * After describe (2131296800) the next value is 2131296806, so five numbers in between
         * belong to no name in this table.
         */
        public static final int describe = 2131296800;
        /**
         * Resumes at 2131296806 after the skip that follows describe.
         */
        public static final int deviceHand_img_head = 2131296806;
        public static final int deviceHand_txt_authed = 2131296807;
        public static final int deviceHand_txt_nike = 2131296808;
        public static final int deviceHand_view_point = 2131296809;
        public static final int deviceOffline_lv_reason = 2131296810;
        public static final int deviceOffline_lv_solve = 2131296811;
        public static final int device_network_view = 2131296812;
        /**
         * 2131296813 is skipped between device_network_view and dialog_cancel.
         */
        public static final int dialog_cancel = 2131296814;
        public static final int dialog_confirm = 2131296815;
        public static final int dialog_dismiss_view = 2131296816;
        public static final int dialog_subtitle = 2131296817;
        public static final int dialog_subtitle_divide = 2131296818;
        public static final int dialog_title = 2131296819;
        public static final int dialog_tv_btn1 = 2131296820;
        public static final int dialog_tv_btn2 = 2131296821;
        public static final int dialog_tv_btn3 = 2131296822;
        public static final int dialog_view = 2131296823;
        /**
         * Jumps from 2131296823 to 2131296826, then to 2131296830 at disconnect_btn. Consecutive
         * names are not consecutive numbers.
         */
        public static final int direction_view = 2131296826;
        public static final int disconnect_btn = 2131296830;
        public static final int disconnect_btn_text = 2131296831;
        public static final int discover_banner_image_view = 2131296832;
        public static final int discover_recycler = 2131296833;
        public static final int discovery_has_news = 2131296834;
        public static final int divider = 2131296835;
        public static final int doorAddFamily_lv = 2131296836;
        public static final int doorDelFamily_lv = 2131296837;
        public static final int doorHand_btn_msg = 2131296838;
        public static final int doorHand_img_note = 2131296839;
        public static final int doorHand_rl_msg = 2131296840;
        public static final int doorHand_rl_nike = 2131296841;
        public static final int doorHand_rl_relation = 2131296842;
        public static final int doorHand_txt_del = 2131296843;
        public static final int doorHand_txt_note = 2131296844;
        public static final int doorHand_txt_note_hint = 2131296845;
        public static final int doorNike_edit_nike = 2131296846;
        public static final int door_relation_gv = 2131296847;
        /**
         * Jumps from 2131296847 to 2131296854. A range check over "door" ids by value would have
         * to stop at 2131296847.
         */
        public static final int drawer_layout = 2131296854;
        public static final int ec1_ll0 = 2131296858;
        public static final int ec1_txt_sw1 = 2131296859;
        public static final int ec1_txt_sw2 = 2131296860;
        public static final int ec1_txt_sw3 = 2131296861;
        public static final int ec1_txt_sw4 = 2131296862;
        public static final int ec1_txt_timing = 2131296863;
        public static final int ec1_txt_usb = 2131296864;
        public static final int edit = 2131296865;
        public static final int editName_edit_name = 2131296866;
        public static final int edit_forget_password_account = 2131296867;
        public static final int edit_new_password = 2131296868;
        public static final int edit_text_view = 2131296870;
        public static final int edit_verify_code = 2131296871;
        public static final int edtApPassword = 2131296872;
        public static final int emoticonPanel = 2131296873;
        public static final int empty_group = 2131296874;
        public static final int encode_failed = 2131296875;
        public static final int encode_succeeded = 2131296876;
        public static final int errorRobot_group = 2131296881;
        public static final int errorRobot_txt_hint = 2131296882;
        public static final int error_view = 2131296883;
        public static final int et_rename = 2131296884;
        public static final int expandable_listview = 2131296887;
        public static final int factory_icon = 2131296889;
        public static final int factory_name = 2131296890;
        public static final int factory_recycler_view = 2131296891;
        public static final int familyNote_edit_depicts = 2131296892;
        public static final int familyNote_edit_name = 2131296893;
        public static final int familyNote_edit_nexus = 2131296894;
        public static final int fan_mode = 2131296895;
        public static final int fan_mode_space = 2131296896;
        public static final int fan_strong_view = 2131296897;
        public static final int fan_view_arrows = 2131296898;
        public static final int feng_adjust_view = 2131296899;
        public static final int find_devices = 2131296904;
        public static final int first_btn_login = 2131296905;
        public static final int first_btn_register = 2131296906;
        public static final int five_channel_lamp_btn_colourful = 2131296909;
        public static final int five_channel_lamp_btn_sw = 2131296910;
        public static final int five_channel_lamp_btn_white = 2131296911;
        public static final int five_channel_lamp_colorPickerView = 2131296912;
        public static final int five_channel_lamp_colorPickerView2 = 2131296913;
        public static final int five_channel_lamp_ll_brightness = 2131296914;
        public static final int five_channel_lamp_ll_brightness2 = 2131296915;
        public static final int five_channel_lamp_ll_saturation = 2131296916;
        public static final int five_channel_lamp_ll_sw = 2131296917;
        public static final int five_channel_lamp_sb_brightness = 2131296918;
        public static final int five_channel_lamp_sb_brightness2 = 2131296919;
        public static final int five_channel_lamp_sb_saturation = 2131296920;

        /**
         * Jumps from 2131296920 to 2131296922 after the five_channel_lamp block. A loop over that
         * block by value must end at 2131296920.
         */
        public static final int fl_group1 = 2131296922;
        public static final int forgetPwd_btn_sure = 2131296925;
        public static final int forgetPwd_edit_phone = 2131296926;
        public static final int forgetPwd_ll_layout1 = 2131296927;
        public static final int forgetPwd_ll_layout2 = 2131296928;
        public static final int forgetPwd_rl_choose_place = 2131296929;
        public static final int forgetPwd_txt_phone = 2131296930;
        public static final int forgetPwd_txt_place = 2131296931;
        public static final int forgetPwd_txt_placeNum = 2131296932;
        public static final int gesture_group = 2131296935;
        public static final int gesture_img = 2131296936;
        public static final int gesture_txt = 2131296937;
        public static final int get_data_from_lambda = 2131296938;
        public static final int get_family = 2131296939;
        public static final int get_room = 2131296940;
        public static final int get_thing_list = 2131296941;
        public static final int glview_call = 2131296944;
        public static final int go_setting_hint = 2131296945;
        public static final int going_to_compatibility_mode = 2131296946;
        public static final int gridview = 2131296950;
        public static final int group_tv = 2131296952;
        public static final int guide_btn_i_see = 2131296955;
        public static final int guide_hint = 2131296956;
        public static final int guide_rl_bg = 2131296957;
        public static final int guide_view = 2131296958;
        public static final int gyro_btn_jingMode = 2131296959;
        public static final int gyro_btn_shuangMode = 2131296960;
        public static final int gyro_btn_yanMode = 2131296961;
        public static final int gyro_clear_data = 2131296962;
        public static final int gyro_closeCtrl = 2131296963;
        public static final int gyro_closeMode = 2131296964;
        public static final int gyro_ctrlView = 2131296965;
        public static final int gyro_gyroView = 2131296966;
        public static final int gyro_line = 2131296967;
        public static final int gyro_ll_btn = 2131296968;
        public static final int gyro_markView = 2131296969;
        public static final int gyro_parent_ctrl = 2131296970;
        public static final int gyro_parent_mode = 2131296971;
        public static final int gyro_rl_clean = 2131296972;
        public static final int gyro_showCtrl = 2131296973;
        public static final int gyro_showMode = 2131296974;
        public static final int gyro_space1 = 2131296975;
        public static final int gyro_space2 = 2131296976;
        public static final int gyro_space3 = 2131296977;
        public static final int gyro_start_clean = 2131296978;
        public static final int gyro_stop_clean = 2131296979;
        public static final int gyro_txt_adjust = 2131296980;
        public static final int gyro_txt_area = 2131296981;
        public static final int gyro_txt_auto = 2131296982;
        public static final int gyro_txt_back = 2131296983;
        public static final int gyro_txt_camera_or_map = 2131296984;
        public static final int gyro_txt_clean = 2131296985;
        public static final int gyro_txt_close_voice = 2131296986;
        public static final int gyro_txt_close_water_tank = 2131296987;
        public static final int gyro_txt_direction = 2131296988;
        public static final int gyro_txt_edge = 2131296989;
        public static final int gyro_txt_fan = 2131296990;
        public static final int gyro_txt_fan1 = 2131296991;
        public static final int gyro_txt_fan2 = 2131296992;
        public static final int gyro_txt_fan3 = 2131296993;
        public static final int gyro_txt_mode1 = 2131296994;
        public static final int gyro_txt_mode2 = 2131296995;
        public static final int gyro_txt_mode3 = 2131296996;
        public static final int gyro_txt_mopping = 2131296997;
        public static final int gyro_txt_more = 2131296998;
        public static final int gyro_txt_open_voice = 2131296999;
        public static final int gyro_txt_pointing = 2131297000;
        public static final int gyro_txt_power = 2131297001;
        public static final int gyro_txt_reset = 2131297002;
        public static final int gyro_txt_spot = 2131297003;
        public static final int gyro_txt_spot_p2 = 2131297004;
        public static final int gyro_txt_stop = 2131297005;
        public static final int gyro_txt_time = 2131297006;
        public static final int gyro_txt_uv = 2131297007;
        public static final int gyro_txt_voice_switch = 2131297008;
        public static final int gyro_txt_water = 2131297009;
        public static final int gyro_txt_water_tank_one = 2131297010;
        /**
         * Here declaration order and numeric order part. tank_two is 2131297012 while tank_three,
         * declared after it, is 2131297011. Sorting these fields by name and by value gives
         * different orders, so don't map "one, two, three" to ascending ids.
         */
        public static final int gyro_txt_water_tank_two = 2131297012;
        /**
         * Smaller than the line above (2131297011 < 2131297012), the one place in this table where
         * a later field has a lower value.
         */
        public static final int gyro_txt_water_tank_three = 2131297011;
        /**
         * Numbering resumes at 2131297013, above both water tank ids, so the rising order holds
         * again from here.
         */
        public static final int gyro_txt_yun_fan = 2131297013;
        public static final int gyro_txt_yun_mopping = 2131297014;
        public static final int gyro_txt_z = 2131297015;
        public static final int gyro_view_state = 2131297016;
        public static final int gyro_water_auto = 2131297017;
        public static final int gyro_water_back = 2131297018;
        public static final int gyro_water_edge = 2131297019;
        public static final int gyro_water_fan = 2131297020;
        public static final int gyro_water_fan_mode = 2131297021;
        public static final int gyro_water_mopping = 2131297022;
        public static final int gyro_water_more = 2131297023;
        public static final int gyro_water_spot = 2131297024;
        public static final int gyro_water_stop = 2131297025;
        public static final int gyro_water_z = 2131297026;
        public static final int hands_free_btn = 2131297027;
        public static final int hands_free_text = 2131297028;
        public static final int hanger_height_indicator = 2131297029;
        public static final int hanger_indicator1 = 2131297030;
        public static final int hanger_indicator2 = 2131297031;
        public static final int hanger_indicator3 = 2131297032;
        public static final int hanger_indicator4 = 2131297033;
        public static final int hanger_indicator5 = 2131297034;
        public static final int hanger_indicator6 = 2131297035;
        /**
         * 2131297036 is skipped between hanger_indicator6 and head_progressBar.
         */
        public static final int head_progressBar = 2131297037;
        public static final int header_iv_head = 2131297038;
        public static final int header_tv_account = 2131297039;
        public static final int header_tv_nickname = 2131297040;
        public static final int header_tv_notify = 2131297041;
        public static final int header_tv_region = 2131297042;
        public static final int header_tv_version = 2131297043;
        /**
         * 2131297044 is skipped before the help block starts.
         */
        public static final int help_rl_appUse = 2131297045;
        public static final int help_rl_doorUse = 2131297046;
        public static final int help_rl_robotUse = 2131297047;
        public static final int history_list = 2131297048;
        public static final int history_txt = 2131297049;
        /**
         * Jumps from 2131297049 to 2131297053, and from here to 2131297055 at html_view.
         */
        public static final int horizontal = 2131297053;
        public static final int html_view = 2131297055;
        public static final int ib_add_ib_area = 2131297056;
        public static final int ib_exit = 2131297057;
        public static final int ib_point_exit = 2131297058;
        public static final int ib_point_start = 2131297059;
        public static final int ib_rect_add = 2131297060;
        public static final int ib_rect_exit = 2131297061;
        public static final int ib_rect_start = 2131297062;
        public static final int ib_start = 2131297063;
        public static final int icon = 2131297064;
        public static final int id_wifi_ip = 2131297067;
        public static final int id_wifi_mac = 2131297068;
        public static final int id_wifi_name = 2131297069;
        public static final int id_wifi_strength = 2131297070;
        public static final int ideaSubmit_edit = 2131297071;
        public static final int ideaSubmit_edit_email = 2131297072;
        public static final int ideaSubmit_img_del = 2131297073;
        public static final int ideaSubmit_txt_num = 2131297074;
        /**
         * Jumps from 2131297074 to 2131297079.
         */
        public static final int imageState = 2131297079;
        public static final int imageView = 2131297080;
        public static final int image_captcha_code_view = 2131297081;
        /**
         * Jumps from 2131297081 to 2131297085.
         */
        public static final int img = 2131297085;
        public static final int img_adjust_arrows = 2131297086;
        public static final int img_back = 2131297087;
        public static final int img_more = 2131297088;
        public static final int img_seek_bar_high = 2131297089;
        public static final int img_voice_arrows = 2131297090;
        public static final int img_warn = 2131297091;
        public static final int img_water_tank_arrows = 2131297092;
        public static final int img_yun_fan_arrows = 2131297093;
        public static final int inaccessible_ll = 2131297094;
        public static final int indicator_arrow = 2131297095;
        public static final int indicator_container = 2131297096;
        public static final int indicator_view = 2131297097;
        public static final int infoDetail_img_head = 2131297099;
        public static final int infoDetail_rl_note = 2131297100;
        public static final int infoDetail_txt_del = 2131297101;
        public static final int infoDetail_txt_music = 2131297102;
        public static final int infoDetail_txt_name = 2131297103;
        public static final int infoDetail_txt_phone = 2131297104;
        public static final int infoDetail_txt_phone2 = 2131297105;
        public static final int infoDetail_txt_video = 2131297106;
        public static final int init_device = 2131297107;
        public static final int input = 2131297108;
        public static final int input_captcha_code_view = 2131297109;
        public static final int input_password_view = 2131297110;
        public static final int instruct_img1 = 2131297111;
        public static final int instruct_img2 = 2131297112;
        public static final int instruct_img3 = 2131297113;
        public static final int instruct_img4 = 2131297114;
        public static final int instruct_img5 = 2131297115;
        public static final int instruct_img6 = 2131297116;
        public static final int instruct_txt1 = 2131297117;
        public static final int instruct_txt2 = 2131297118;
        public static final int instruct_txt3 = 2131297119;
        public static final int instruct_txt4 = 2131297120;
        public static final int instruct_txt5 = 2131297121;
        public static final int instruct_txt6 = 2131297122;
        /**
         * Jumps from 2131297122 to 2131297124, then to 2131297127 at iv1.
         */
        public static final int isb_progress = 2131297124;
        public static final int iv1 = 2131297127;
        public static final int iv_account_arrow = 2131297128;
        public static final int iv_add = 2131297129;
        public static final int iv_anim = 2131297130;
        public static final int iv_anim_gray = 2131297131;
        public static final int iv_btn_alexa = 2131297132;
        public static final int iv_btn_close = 2131297133;
        public static final int iv_btn_google = 2131297134;
        public static final int iv_btn_tmall = 2131297135;
        public static final int iv_btn_x_ai = 2131297136;
        public static final int iv_btn_x_du = 2131297137;
        public static final int iv_cross = 2131297138;
        public static final int iv_disturb = 2131297139;
        public static final int iv_fan_water = 2131297140;
        public static final int iv_header_arrow = 2131297141;
        public static final int iv_left_btn = 2131297142;
        public static final int iv_minus = 2131297143;
        public static final int iv_part_accept = 2131297144;
        public static final int iv_part_cancel = 2131297145;
        public static final int iv_play = 2131297146;
        public static final int iv_protocol_arrow = 2131297147;
        public static final int iv_question_card_close = 2131297148;
        public static final int iv_square_feet = 2131297149;
        public static final int iv_square_meters = 2131297150;
        public static final int iv_triangle = 2131297151;
        public static final int iv_warning = 2131297152;
        public static final int jcameraview = 2131297153;
        /**
         * Jumps from 2131297153 to 2131297157.
         */
        public static final int lamp_bespoke_close = 2131297157;
        public static final int lamp_bespoke_open = 2131297158;
        public static final int lamp_colorPickerView = 2131297159;
        public static final int lamp_ll_close = 2131297160;
        public static final int lamp_ll_color = 2131297161;
        public static final int lamp_ll_open = 2131297162;
        public static final int lamp_txt_open = 2131297163;
        public static final int lamp_valueView = 2131297164;
        public static final int lamp_view_b = 2131297165;
        public static final int lamp_view_g = 2131297166;
        public static final int lamp_view_lamp = 2131297167;
        public static final int lamp_view_r = 2131297168;
        public static final int lamp_view_w = 2131297169;
        public static final int laser_hint_view = 2131297171;
        public static final int laser_scroll_view = 2131297172;
        public static final int launch_product_query = 2131297173;
        public static final int layoutDebug = 2131297175;
        public static final int layoutRecording = 2131297176;
        /**
         * Jumps from 2131297176 to 2131297181.
         */
        public static final int line_4 = 2131297181;
        public static final int line_this = 2131297182;
        public static final int line_view = 2131297183;
        /**
         * 2131297184 is skipped before linearLayout.
         */
        public static final int linearLayout = 2131297185;
        /**
         * Jumps from 2131297185 to 2131297188.
         */
        public static final int ll_btn = 2131297188;
        public static final int ll_btn_part_edit = 2131297189;
        public static final int ll_clean_mode_view2 = 2131297190;
        public static final int ll_disturb = 2131297191;
        public static final int ll_edit = 2131297192;
        public static final int ll_fan = 2131297193;
        public static final int ll_left_btn = 2131297194;
        public static final int ll_main_tab = 2131297195;
        public static final int ll_open_close = 2131297196;
        public static final int ll_research_warning = 2131297197;
        public static final int ll_right_view = 2131297198;
        public static final int ll_view_agree = 2131297199;
        public static final int ll_wall_operate = 2131297200;
        public static final int ll_water = 2131297201;
        public static final int ll_water_tank = 2131297202;
        public static final int loPageTurningPoint = 2131297203;
        public static final int loading_iv = 2131297204;
        public static final int loading_txt = 2131297205;
        public static final int loading_view = 2131297206;
        public static final int local_content = 2131297207;
        public static final int local_power_price = 2131297208;
        public static final int login_btn_login = 2131297209;
        public static final int login_edit_password = 2131297210;
        public static final int login_edit_phone = 2131297211;
        public static final int login_rl_choose_place = 2131297212;
        public static final int login_txt_forgetPas = 2131297213;
        public static final int login_txt_login = 2131297214;
        public static final int login_txt_place = 2131297215;
        public static final int login_txt_placeNum = 2131297216;
        public static final int logo_img_head = 2131297217;
        public static final int long_btn_correction_a = 2131297218;
        public static final int long_btn_correction_m = 2131297219;
        /**
         * 2131297220 is skipped before lottie_scan.
         */
        public static final int lottie_scan = 2131297221;
        public static final int low_view = 2131297222;
        public static final int mVideoMonitor = 2131297223;
        public static final int main = 2131297224;
        public static final int main_bg = 2131297225;
        public static final int main_radio_auto = 2131297226;
        public static final int main_radio_contacts = 2131297227;
        public static final int main_radio_family = 2131297228;
        public static final int main_radio_mine = 2131297229;
        public static final int main_radio_news = 2131297230;
        public static final int main_radio_robot = 2131297231;
        public static final int main_radio_room = 2131297232;
        public static final int main_tv_discovery = 2131297233;
        public static final int main_view_pager = 2131297234;
        public static final int main_view_top_bg = 2131297235;
        /**
         * Both this name and the next differ only by an underscore but hold different values
         * (2131297236 and 2131297237). A lookup with one never finds the view registered under the
         * other.
         */
        public static final int mall_web_view_prb = 2131297236;
        public static final int mall_webview_prb = 2131297237;
        public static final int manual_connect = 2131297238;
        public static final int manual_ctrl_view = 2131297239;
        public static final int map_name = 2131297240;
        public static final int map_view = 2131297241;
        public static final int map_view_map = 2131297242;
        public static final int map_view_mark = 2131297243;
        /**
         * Jumps from 2131297243 to 2131297246.
         */
        public static final int media_view = 2131297246;
        public static final int message = 2131297247;
        public static final int mid_view = 2131297248;
        /**
         * Jumps from 2131297248 to 2131297251, the highest value in this table.
         */
        public static final int mine_img_camera = 2131297251;
    }
}
