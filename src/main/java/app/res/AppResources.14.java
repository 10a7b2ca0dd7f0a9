package app.res;

// Nested classes of string, style, styleable and XML resource ids, all as constants.
public final class AppResources {

    /**
     * Every int here is a compile-time constant, so Java copies the value into each class that
     * reads it. If a value changes here, any class not recompiled keeps using the old number. The
     * values are not contiguous: 2131756532 is followed by 2131756534. So one id cannot be worked
     * out from another by adding or subtracting.
     */
    public static final class StringIds {
        public static final int txt_voice_switch = 2131756463;
        public static final int txt_water_tank = 2131756464;
        public static final int txt_water_tank_four = 2131756465;
        public static final int txt_water_tank_one = 2131756466;
        public static final int txt_water_tank_three = 2131756467;
        public static final int txt_water_tank_two = 2131756468;
        public static final int tyr_listen = 2131756469;
        public static final int un_disturb_mode = 2131756470;
        public static final int unable_del = 2131756471;
        public static final int unable_to_operate = 2131756472;
        public static final int unreachable = 2131756473;
        public static final int updata_robot = 2131756474;
        public static final int update = 2131756475;
        public static final int update_lastest_version = 2131756476;
        public static final int update_map = 2131756477;
        public static final int updating = 2131756478;
        public static final int upgrade_request_push_msg_format = 2131756479;
        public static final int upgrade_status_push_msg_format = 2131756480;
        public static final int upgrade_time_out = 2131756481;
        public static final int upgrade_time_out_r = 2131756482;
        public static final int usb = 2131756483;
        public static final int use_email_register = 2131756484;
        public static final int user_protocol = 2131756485;
        public static final int uv_switch = 2131756486;
        public static final int vacuum_mode = 2131756487;
        public static final int value_downloading = 2131756488;
        public static final int value_downloading_2 = 2131756489;
        public static final int value_downloading_3 = 2131756490;
        public static final int verify_code_invalid = 2131756491;
        public static final int verison_app_new = 2131756492;
        public static final int verison_update_error = 2131756493;
        public static final int verison_update_error1 = 2131756494;
        public static final int verison_update_error2 = 2131756495;
        public static final int verison_update_error3 = 2131756496;
        public static final int verison_update_error4 = 2131756497;
        public static final int verison_update_error5 = 2131756498;
        public static final int verison_update_error6 = 2131756499;
        public static final int version_downloading = 2131756500;
        public static final int version_hint1 = 2131756501;
        public static final int version_hint2 = 2131756502;
        public static final int version_hint3 = 2131756503;
        public static final int version_hint4 = 2131756504;
        public static final int version_hint5 = 2131756505;
        public static final int version_is_new = 2131756506;
        public static final int version_new = 2131756507;
        public static final int version_no_wifi = 2131756508;
        public static final int version_now = 2131756509;
        public static final int version_old = 2131756510;
        public static final int version_page = 2131756511;
        public static final int version_update_ing = 2131756512;
        public static final int version_update_ing2 = 2131756513;
        public static final int version_update_no = 2131756514;
        public static final int version_update_yes = 2131756515;
        public static final int version_wifi = 2131756516;
        public static final int video_communicate = 2131756517;
        public static final int view_content = 2131756518;
        public static final int virtual_wall = 2131756519;
        public static final int virtual_wall_setting_error = 2131756520;
        public static final int voice_hint = 2131756521;
        public static final int voice_package_txt = 2131756522;
        public static final int volume = 2131756523;
        public static final int wait = 2131756524;
        public static final int wait_order = 2131756525;
        public static final int wall_sensor_blocked = 2131756526;
        public static final int want_add_you_as_family_Will_you_agree = 2131756527;
        public static final int warning1 = 2131756528;
        public static final int warning2 = 2131756529;
        public static final int water_level_high = 2131756530;
        public static final int water_level_low = 2131756531;
        public static final int water_level_normal = 2131756532;
        public static final int wed = 2131756534;
        public static final int wed1 = 2131756535;
        public static final int well_number = 2131756536;
        public static final int white_light = 2131756537;
        public static final int wifiType_none = 2131756538;
        public static final int wifiType_wep = 2131756539;
        public static final int wifiType_wpa = 2131756540;
        public static final int wifi_level_general = 2131756541;
        public static final int wifi_level_good = 2131756542;
        public static final int wifi_level_poor = 2131756543;
        public static final int will_update_to_version = 2131756544;
        public static final int xjh_start_text = 2131756545;
        public static final int yes = 2131756546;
        public static final int yun_fan_mode = 2131756547;
        public static final int yun_fen_config_wifi = 2131756548;
        public static final int z_clean = 2131756549;
        public static final int z_mode = 2131756550;

        /**
         * The only constructor is private and nothing in this class calls it, so the class is
         * never instantiated. Its constants are reached only through the class name.
         */
        private StringIds() {
        }
    }

    /**
     * The same rules as for StringIds apply. The values have gaps, for example 2131820546 then
     * 2131820551, and 2131820558 then 2131820748. Compare these ids only for equality; never step
     * through them by arithmetic.
     */
    public static final class StyleIds {
        public static final int AnimBottom = 2131820546;
        public static final int AnimationBtm = 2131820551;
        public static final int AnimationNo = 2131820552;
        public static final int AnimationRight = 2131820553;
        public static final int AppTheme = 2131820554;
        public static final int AppTheme_CommActTheme = 2131820555;
        public static final int AppTheme_MainActTheme = 2131820556;
        public static final int AppTheme_SplashStyle = 2131820557;
        public static final int AppTheme_TransStyle = 2131820558;
        public static final int BtmDialogStyle = 2131820748;
        public static final int BtmDialogStyle2 = 2131820749;
        public static final int BtmDialogStyleNoAnim = 2131820750;
        public static final int MyDialog = 2131820754;
        public static final int NotificationContent = 2131820755;
        public static final int NotificationTitle = 2131820756;
        public static final int RightDialogStyle = 2131820773;
        public static final int SplashAnimation = 2131820791;
        public static final int Theme_picker = 2131820926;
        public static final int TransStyleAnimation = 2131820948;
        public static final int Widget_SeekBar_Normal = 2131821071;
        public static final int back_ground = 2131821073;
        public static final int btn = 2131821074;
        public static final int btn_admin = 2131821075;
        public static final int btn_wifi = 2131821076;
        public static final int customer_dialog_style = 2131821077;
        public static final int def_btn2 = 2131821078;
        public static final int default_btn = 2131821079;
        public static final int default_edit = 2131821080;
        public static final int default_tv = 2131821081;
        public static final int deploy_btn_compat = 2131821082;
        public static final int deploy_btn_next = 2131821083;
        public static final int deploy_instruct_img = 2131821084;
        public static final int deploy_instruct_ll = 2131821085;
        public static final int deploy_instruct_txt = 2131821086;
        public static final int dialog_style = 2131821087;
        public static final int dialog_trans = 2131821088;
        public static final int edge_distance = 2131821089;
        public static final int empty_wh = 2131821090;
        public static final int gyro_ctrl_txt = 2131821091;
        public static final int gyro_sm_rl = 2131821092;
        public static final int gyro_sm_txt = 2131821093;
        public static final int gyro_sm_txt2 = 2131821094;
        public static final int gyro_sm_txt3 = 2131821095;
        public static final int gyro_sm_water = 2131821096;
        public static final int headline_text_size = 2131821097;
        public static final int item_click = 2131821098;
        public static final int line_view = 2131821099;
        public static final int line_view_h = 2131821100;
        public static final int maskDialog = 2131821101;
        public static final int new_hui_ba_style = 2131821102;
        public static final int phone_edit = 2131821103;
        public static final int radio_style = 2131821104;
        public static final int robot_click_btn = 2131821105;
        public static final int robot_click_land_btn = 2131821106;
        public static final int robot_click_port_btn = 2131821107;
        public static final int subtitle_text_size = 2131821108;
        public static final int sw_ctrl_txt = 2131821109;
        public static final int sw_ctrl_txt2 = 2131821110;
        public static final int title_view = 2131821111;
        public static final int view_title_btn_style = 2131821112;
        public static final int view_weight = 2131821113;
        public static final int weight_rl = 2131821114;

        /**
         * The private constructor has the same role as in StringIds: this class only holds
         * constants and has no instances.
         */
        private StyleIds() {
        }
    }

    /**
     * Each int[] below lists attribute ids in ascending numeric order, and each index constant is
     * that attribute's position in its own array. A TypedArray filled from one of these arrays
     * must be read with that array's index constants. Putting a new id in the middle of an array
     * moves every later attribute up by one, so all later index constants must change with it.
     */
    public static final class StyleableIds {
        // Each array holds attribute ids; the constants after it are indices into that array.

        public static final int[] AirSwitchBtn = new int[]{2130968772, 2130968773};
        /**
         * color_off is index 0 because its id, 2130968772, is one below color_on's 2130968773.
         */
        public static final int AirSwitchBtn_color_off = 0;
        public static final int AirSwitchBtn_color_on = 1;

        public static final int[] BatteryView = new int[]{2130968650};
        /**
         * This array has one entry, so 0 is the only valid index. The same holds for
         * CircleWebView, GyroCtrlView, IndicatorView, ViewPagerIndicator and powerImageView.
         */
        public static final int BatteryView_battery_left = 0;

        public static final int[] BorderTextView = {2130968857, 2130969196, 2130969239, 2130969257, 2130969323};
        public static final int BorderTextView_enabled_color = 0;
        public static final int BorderTextView_normal_color = 1;
        public static final int BorderTextView_pressed_color = 2;
        public static final int BorderTextView_radius_size = 3;
        public static final int BorderTextView_stroke_color = 4;

        public static final int[] ButtonBarContainerTheme = {2130969163, 2130969164};
        public static final int ButtonBarContainerTheme_metaButtonBarButtonStyle = 0;
        public static final int ButtonBarContainerTheme_metaButtonBarStyle = 1;

        /**
         * The two platform attribute ids are the smallest here, so they sit at positions 0 and 1,
         * ahead of the app's own attributes. Their index constants below are listed by name, not
         * by position.
         */
        public static final int[] CirclePageIndicator = {16842948, 16842964, 2130968708, 2130968882, 2130969213, 2130969256, 2130969304, 2130969321, 2130969322};
        /**
         * This is index 1, not 0, because the id 16842964 is larger than orientation's 16842948.
         * Positions follow the numeric order of the ids, not the order of the names.
         */
        public static final int CirclePageIndicator_android_background = 1;
        public static final int CirclePageIndicator_android_orientation = 0;
        public static final int CirclePageIndicator_centered = 2;
        public static final int CirclePageIndicator_fillColor = 3;
        public static final int CirclePageIndicator_pageColor = 4;
        public static final int CirclePageIndicator_radius = 5;
        public static final int CirclePageIndicator_snap = 6;
        public static final int CirclePageIndicator_strokeColor = 7;
        public static final int CirclePageIndicator_strokeWidth = 8;

        public static final int[] CirclePercentView = {2130968737, 2130968739, 2130968741};
        public static final int CirclePercentView_circleBgColor = 0;
        public static final int CirclePercentView_circleProgressColor = 1;
        public static final int CirclePercentView_circle_Radius = 2;

        public static final int[] CircleWebView = {2130968742};
        public static final int CircleWebView_circle_radius = 0;

        public static final int[] ColorRectView = {2130968804, 2130968805, 2130968806, 2130968807};
        public static final int ColorRectView_crv_checked = 0;
        public static final int ColorRectView_crv_line_checked = 1;
        public static final int ColorRectView_crv_line_normal = 2;
        public static final int ColorRectView_crv_rect_bg = 3;

        /**
         * These 11 ids are consecutive from 2130969421, so the indices run from 0 to 10.
         * tl_indicator_width is the last one, at 2130969431 - 2130969421 = 10.
         */
        public static final int[] CommonTabLayout = {2130969421, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431};
        public static final int CommonTabLayout_tl_indicator_anim_duration = 0;
        public static final int CommonTabLayout_tl_indicator_anim_enable = 1;
        public static final int CommonTabLayout_tl_indicator_bounce_enable = 2;
        public static final int CommonTabLayout_tl_indicator_corner_radius = 3;
        public static final int CommonTabLayout_tl_indicator_height = 4;
        public static final int CommonTabLayout_tl_indicator_margin_bottom = 5;
        public static final int CommonTabLayout_tl_indicator_margin_left = 6;
        public static final int CommonTabLayout_tl_indicator_margin_right = 7;
        public static final int CommonTabLayout_tl_indicator_margin_top = 8;
        public static final int CommonTabLayout_tl_indicator_res_id = 9;
        public static final int CommonTabLayout_tl_indicator_width = 10;

        public static final int[] ConvenientBanner = {2130968638, 2130968700};
        public static final int ConvenientBanner_autoTurningTime = 0;
        public static final int ConvenientBanner_canLoop = 1;

        public static final int[] CoverFlow = {2130968967, 2130968968, 2130968969, 2130969263, 2130969487};
        public static final int CoverFlow_imageHeight = 0;
        public static final int CoverFlow_imageReflectionRatio = 1;
        public static final int CoverFlow_imageWidth = 2;
        public static final int CoverFlow_reflectionGap = 3;
        public static final int CoverFlow_withReflection = 4;

        public static final int[] CsSwitchBtn = {2130968659, 2130968660};
        public static final int CsSwitchBtn_bg_off = 0;
        public static final int CsSwitchBtn_bg_on = 1;

        /**
         * Several ids here also appear in FlowMarkView, LaserMarkView and VisualGraphicsView, at
         * different positions. For example, mapColor 2130969149 is index 7 here, 0 in FlowMarkView
         * and 1 in LaserMarkView. Reading a shared attribute with another styleable's constant
         * returns a different attribute, or goes past the end of a shorter array.
         */
        public static final int[] EvMarkView = {2130968711, 2130968926, 2130968944, 2130968945, 2130969126, 2130969127, 2130969128, 2130969149, 2130969195, 2130969199, 2130969270, 2130969471};
        public static final int EvMarkView_chargeResId = 0;
        public static final int EvMarkView_goToTrackColor = 1;
        public static final int EvMarkView_historicalMap = 2;
        public static final int EvMarkView_historyMapColor = 3;
        public static final int EvMarkView_locateColor = 4;
        public static final int EvMarkView_locateResId = 5;
        public static final int EvMarkView_locationAnim = 6;
        public static final int EvMarkView_mapColor = 7;
        public static final int EvMarkView_newMapColor = 8;
        public static final int EvMarkView_obstaclesColor = 9;
        public static final int EvMarkView_robotColor = 10;
        public static final int EvMarkView_waterColor = 11;

        public static final int[] FancyCoverFlow = {2130968590, 2130969158, 2130969276, 2130969456, 2130969458, 2130969459};
        public static final int FancyCoverFlow_actionDistance = 0;
        public static final int FancyCoverFlow_maxRotation = 1;
        public static final int FancyCoverFlow_scaleDownGravity = 2;
        public static final int FancyCoverFlow_unselectedAlpha = 3;
        public static final int FancyCoverFlow_unselectedSaturation = 4;
        public static final int FancyCoverFlow_unselectedScale = 5;

        /**
         * robotColor 2130969270 is index 2 here but 10 in EvMarkView. trackColor 2130969442 is
         * index 3 here and also index 3 in VisualGraphicsView, because in both arrays it follows
         * three smaller ids.
         */
        public static final int[] FlowMarkView = {2130969149, 2130969199, 2130969270, 2130969442};
        public static final int FlowMarkView_mapColor = 0;
        public static final int FlowMarkView_obstaclesColor = 1;
        public static final int FlowMarkView_robotColor = 2;
        public static final int FlowMarkView_trackColor = 3;

        public static final int[] GrdtView = {2130968928, 2130968929, 2130968930};
        public static final int GrdtView_grl_color0 = 0;
        public static final int GrdtView_grl_color1 = 1;
        public static final int GrdtView_grl_type = 2;

        public static final int[] GyroCtrlView = {2130968972};
        public static final int GyroCtrlView_img_view_type = 0;

        /**
         * WaterView_max comes first because its id, 2130968576, is smaller than that of
         * WaterView_min, 2130968577. The order follows the ids, not the meaning of max and min.
         */
        public static final int[] GyroWaterView = {2130968576, 2130968577};
        public static final int GyroWaterView_WaterView_max = 0;
        public static final int GyroWaterView_WaterView_min = 1;

        /**
         * These 40 ids run without gaps from 2130968981 to 2130969020, so the index constants run
         * from 0 to 39. An id's index is its distance from the first id: 2130968987 - 2130968981 =
         * 6 for isb_max. Any index of 40 or more is out of range for this array.
         */
        public static final int[] IndicatorSeekBar = {2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019, 2130969020};
        public static final int IndicatorSeekBar_isb_clear_default_padding = 0;
        public static final int IndicatorSeekBar_isb_indicator_color = 1;
        public static final int IndicatorSeekBar_isb_indicator_content_layout = 2;
        public static final int IndicatorSeekBar_isb_indicator_text_color = 3;
        public static final int IndicatorSeekBar_isb_indicator_text_size = 4;
        public static final int IndicatorSeekBar_isb_indicator_top_content_layout = 5;
        public static final int IndicatorSeekBar_isb_max = 6;
        public static final int IndicatorSeekBar_isb_min = 7;
        public static final int IndicatorSeekBar_isb_no_need_right_tick = 8;
        public static final int IndicatorSeekBar_isb_only_thumb_draggable = 9;
        public static final int IndicatorSeekBar_isb_progress = 10;
        public static final int IndicatorSeekBar_isb_progress_value_float = 11;
        public static final int IndicatorSeekBar_isb_r2l = 12;
        public static final int IndicatorSeekBar_isb_seek_smoothly = 13;
        public static final int IndicatorSeekBar_isb_show_indicator = 14;
        public static final int IndicatorSeekBar_isb_show_thumb_text = 15;
        public static final int IndicatorSeekBar_isb_show_tick_marks_type = 16;
        public static final int IndicatorSeekBar_isb_show_tick_texts = 17;
        public static final int IndicatorSeekBar_isb_thumb_adjust_auto = 18;
        public static final int IndicatorSeekBar_isb_thumb_color = 19;
        public static final int IndicatorSeekBar_isb_thumb_drawable = 20;
        public static final int IndicatorSeekBar_isb_thumb_size = 21;
        public static final int IndicatorSeekBar_isb_thumb_text_color = 22;
        public static final int IndicatorSeekBar_isb_tick_marks_color = 23;
        public static final int IndicatorSeekBar_isb_tick_marks_drawable = 24;
        public static final int IndicatorSeekBar_isb_tick_marks_ends_hide = 25;
        public static final int IndicatorSeekBar_isb_tick_marks_size = 26;
        public static final int IndicatorSeekBar_isb_tick_marks_swept_hide = 27;
        public static final int IndicatorSeekBar_isb_tick_rounded_corners = 28;
        public static final int IndicatorSeekBar_isb_tick_texts_array = 29;
        public static final int IndicatorSeekBar_isb_tick_texts_color = 30;
        public static final int IndicatorSeekBar_isb_tick_texts_size = 31;
        public static final int IndicatorSeekBar_isb_tick_texts_typeface = 32;
        public static final int IndicatorSeekBar_isb_ticks_count = 33;
        public static final int IndicatorSeekBar_isb_track_background_color = 34;
        public static final int IndicatorSeekBar_isb_track_background_size = 35;
        public static final int IndicatorSeekBar_isb_track_progress_color = 36;
        public static final int IndicatorSeekBar_isb_track_progress_size = 37;
        public static final int IndicatorSeekBar_isb_track_rounded_corners = 38;
        public static final int IndicatorSeekBar_isb_user_seekable = 39;

        public static final int[] IndicatorView = {2130968976};
        public static final int IndicatorView_indicator_color = 0;

        public static final int[] LaserHintView = {2130968955, 2130969409};
        public static final int LaserHintView_iconResId = 0;
        public static final int LaserHintView_titleColor = 1;

        /**
         * chargeResId 2130968711 is index 0 here and in EvMarkView, because in both arrays it is
         * the smallest id. obstaclesColor 2130969199 is index 2 here but 9 in EvMarkView.
         */
        public static final int[] LaserMarkView = {2130968711, 2130969149, 2130969199};
        public static final int LaserMarkView_chargeResId = 0;
        public static final int LaserMarkView_mapColor = 1;
        public static final int LaserMarkView_obstaclesColor = 2;

        public static final int[] LineChartView = {2130969107, 2130969233, 2130969388};
        public static final int LineChartView_lineColor = 0;
        public static final int LineChartView_pointColor = 1;
        public static final int LineChartView_textColor = 2;

        public static final int[] MyRadioView = {2130968710, 2130968771, 2130968970, 2130968971, 2130969365};
        public static final int MyRadioView_change_color = 0;
        public static final int MyRadioView_color_normal = 1;
        public static final int MyRadioView_img0 = 2;
        public static final int MyRadioView_img1 = 3;
        public static final int MyRadioView_text = 4;

        public static final int[] PullToRefresh = {2130968616, 2130968931, 2130968933, 2130969173};
        public static final int PullToRefresh_adapterViewBackground = 0;
        public static final int PullToRefresh_headerBackground = 1;
        public static final int PullToRefresh_headerTextColor = 2;
        public static final int PullToRefresh_mode = 3;

        /**
         * checked has the largest id, 2130968713, so it takes the last position, 6. The three bg_
         * attributes keep name order only because their ids happen to rise in that order.
         */
        public static final int[] QwSwitchBtn = {2130968657, 2130968658, 2130968661, 2130968681, 2130968682, 2130968683, 2130968713};
        public static final int QwSwitchBtn_bg_close = 0;
        public static final int QwSwitchBtn_bg_line = 1;
        public static final int QwSwitchBtn_bg_open = 2;
        public static final int QwSwitchBtn_btn_bg = 3;
        public static final int QwSwitchBtn_btn_line = 4;
        public static final int QwSwitchBtn_btn_style = 5;
        public static final int QwSwitchBtn_checked = 6;

        public static final int[] SquareColorPickerView = {2130968974, 2130968975, 2130969206};
        public static final int SquareColorPickerView_indicatorColor = 0;
        public static final int SquareColorPickerView_indicatorEnable = 1;
        public static final int SquareColorPickerView_orientation = 2;

        /**
         * titleText 2130969417 is the largest id and takes index 4. backText 2130968640 is the
         * smallest and takes index 0.
         */
        public static final int[] TemplateTitle = {2130968640, 2130968699, 2130969177, 2130969178, 2130969417};
        public static final int TemplateTitle_backText = 0;
        public static final int TemplateTitle_canBack = 1;
        public static final int TemplateTitle_moreImg = 2;
        public static final int TemplateTitle_moreText = 3;
        public static final int TemplateTitle_titleText = 4;

        public static final int[] ViewPagerIndicator = {2130969464};
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;

        /**
         * waterColor 2130969471 is the largest id here and sits at index 6. In EvMarkView, with
         * twelve entries, the same id sits at index 11.
         */
        public static final int[] VisualGraphicsView = {2130969108, 2130969261, 2130969270, 2130969442, 2130969466, 2130969467, 2130969471};
        public static final int VisualGraphicsView_lineCrossResId = 0;
        public static final int VisualGraphicsView_rectCrossResId = 1;
        public static final int VisualGraphicsView_robotColor = 2;
        public static final int VisualGraphicsView_trackColor = 3;
        public static final int VisualGraphicsView_wallLineColor = 4;
        public static final int VisualGraphicsView_wallRectColor = 5;
        public static final int VisualGraphicsView_waterColor = 6;

        public static final int[] mProgressBar = {2130968769, 2130968770};
        public static final int mProgressBar_color_bar = 0;
        public static final int mProgressBar_color_bg = 1;

        public static final int[] powerImageView = {2130968639};
        public static final int powerImageView_auto_play = 0;

        private StyleableIds() {
        }
    }

    /**
     * The values here jump from 2131951616 to 2131951619, so these ids do not form a range that
     * can be iterated.
     */
    public static final class XmlIds {
        public static final int avatar_paths = 2131951616;
        public static final int network_security_config = 2131951619;
        public static final int photo_file_path = 2131951620;

        private XmlIds() {
        }
    }
}
