package app.res;

/**
 * Holds int constants only. Each field is a static final int set from a literal, which makes it a
 * compile-time constant. javac copies the number into every class that reads it, so changing a
 * value here leaves those classes holding the old number until they are recompiled as well. Being
 * constants, these fields can also serve as case labels in a switch.
 */
public final class AppResources {

    // View resource identifiers.
    public static final class ViewIds {
        /**
         * Values rise strictly from top to bottom, so no two names here share a number. Keep it
         * that way: two case labels with the same value in one switch do not compile. Names are
         * listed in ASCII order, with capitals before underscore before lower case (so moreSelect_
         * comes before more_view_), and the values rise in that same order.
         */
        public static final int mine_img_cs_num                  = 2131297252;
        public static final int mine_img_head                    = 2131297253;
        public static final int mine_ll_name                     = 2131297254;
        public static final int mine_ll_online                   = 2131297255;
        public static final int mine_ll_setting                  = 2131297256;
        public static final int mine_ll_test                     = 2131297257;
        public static final int mine_ll_three                    = 2131297258;
        public static final int mine_rl_head                     = 2131297259;
        public static final int mine_txt_cs_num                  = 2131297260;
        public static final int mine_txt_name                    = 2131297261;
        public static final int mine_txt_phone                   = 2131297262;
        public static final int mine_txt_setting                 = 2131297263;
        public static final int mine_txt_test                    = 2131297264;
        public static final int mine_view_version                = 2131297265;
        public static final int monospace                        = 2131297267;
        public static final int mop_path_rl                      = 2131297269;
        public static final int mopping_mode                     = 2131297270;
        public static final int mopping_mode_space               = 2131297271;
        public static final int morePanel                        = 2131297272;
        public static final int moreSelect_txt_cancel            = 2131297273;
        public static final int moreSelect_txt_change            = 2131297274;
        public static final int moreSelect_txt_first             = 2131297275;
        public static final int moreSelect_txt_register          = 2131297276;
        public static final int moreSelect_txt_second            = 2131297277;
        public static final int moreSelect_txt_third             = 2131297278;
        public static final int moreSelect_view                  = 2131297279;
        public static final int moreSelect_view_2                = 2131297280;
        public static final int moreSelect_view_gap              = 2131297281;
        public static final int more_view_arrows                 = 2131297282;

        /**
         * The numbering is not contiguous. more_view_arrows is 2131297282 and mute_btn is
         * 2131297287, a step of 5. Code must not assume that the next name in the list holds the
         * next number.
         */
        public static final int mute_btn                         = 2131297287;
        public static final int myRadio_img                      = 2131297288;
        public static final int myRadio_txt                      = 2131297289;
        public static final int myRadio_txt_num                  = 2131297290;
        public static final int my_devices_list                  = 2131297291;
        public static final int my_home                          = 2131297292;
        public static final int my_search_view                   = 2131297293;
        public static final int my_template                      = 2131297294;
        public static final int name_text                        = 2131297295;

        public static final int nav_gallery                      = 2131297297;
        public static final int nav_manage                       = 2131297298;
        public static final int nav_slideshow                    = 2131297299;
        public static final int nav_view                         = 2131297300;

        public static final int network_error                    = 2131297302;
        public static final int newFamily_agree                  = 2131297304;
        public static final int newFamily_head                   = 2131297305;
        public static final int newFamily_listView               = 2131297306;
        public static final int newFamily_name                   = 2131297307;
        public static final int newFamily_phone                  = 2131297308;
        public static final int newFamily_refuse                 = 2131297309;
        public static final int newFamily_time                   = 2131297310;
        public static final int news_img_detail                  = 2131297311;
        public static final int news_img_head                    = 2131297312;
        public static final int news_img_head_in                 = 2131297313;
        public static final int news_img_title_del               = 2131297314;
        public static final int news_listView                    = 2131297315;
        public static final int news_ll_item                     = 2131297316;
        public static final int news_ppw_line                    = 2131297317;
        public static final int news_ppw_ll                      = 2131297318;
        public static final int news_ppw_rl_item1                = 2131297319;
        public static final int news_ppw_rl_item2                = 2131297320;
        public static final int news_ppw_txt1                    = 2131297321;
        public static final int news_ppw_txt2                    = 2131297322;
        public static final int news_rl_title                    = 2131297323;
        public static final int news_txt_hint                    = 2131297324;
        /**
         * news_txt_msg through news_txt_msg_8 run consecutively from 2131297325, so news_txt_msg_n
         * equals news_txt_msg + n - 1 for n from 2 to 8. For example, n = 5 gives 2131297325 + 4 =
         * 2131297329.
         */
        public static final int news_txt_msg                     = 2131297325;
        public static final int news_txt_msg_2                   = 2131297326;
        public static final int news_txt_msg_3                   = 2131297327;
        public static final int news_txt_msg_4                   = 2131297328;
        public static final int news_txt_msg_5                   = 2131297329;
        public static final int news_txt_msg_6                   = 2131297330;
        public static final int news_txt_msg_7                   = 2131297331;
        public static final int news_txt_msg_8                   = 2131297332;
        public static final int news_txt_name                    = 2131297333;
        public static final int news_txt_time                    = 2131297334;
        public static final int news_txt_title                   = 2131297335;
        public static final int news_view_line                   = 2131297336;
        public static final int none                             = 2131297338;
        public static final int normal                           = 2131297339;
        public static final int not_agree_protocol               = 2131297340;

        public static final int notification_img_icon            = 2131297342;
        public static final int notification_txt_message         = 2131297345;
        public static final int notification_txt_time            = 2131297346;
        public static final int notification_txt_title           = 2131297347;
        public static final int notify_btn_accept                = 2131297348;
        public static final int notify_btn_sound                 = 2131297349;
        public static final int notify_btn_vibrate               = 2131297350;

        public static final int online_service_text              = 2131297353;
        public static final int open_or_close_socket             = 2131297354;
        public static final int oval                             = 2131297361;

        public static final int pager_operation_type             = 2131297363;

        /**
         * Each close/open pair here is adjacent, with open equal to close + 1: bespoke is
         * 2131297371/2131297372 and view is 2131297375/2131297376. The parent pair follows the
         * same pattern, with on equal to off + 1 (2131297373/2131297374).
         */
        public static final int pb_bespoke_close                 = 2131297371;
        public static final int pb_bespoke_open                  = 2131297372;
        public static final int pb_parent_off                    = 2131297373;
        public static final int pb_parent_on                     = 2131297374;
        public static final int pb_view_close                    = 2131297375;
        public static final int pb_view_open                     = 2131297376;
        public static final int phoneAdd_edit_phone              = 2131297378;
        public static final int phoneAdd_rl_choose_place         = 2131297379;
        public static final int phoneAdd_txt_place               = 2131297380;
        public static final int phoneAdd_txt_placeNum            = 2131297381;
        public static final int phone_layout                     = 2131297382;
        public static final int phone_list_view                  = 2131297383;
        public static final int phone_text                       = 2131297384;
        public static final int phone_view_line                  = 2131297385;
        public static final int place_edit_search                = 2131297387;
        public static final int place_line                       = 2131297388;
        public static final int place_listView                   = 2131297389;
        public static final int place_name                       = 2131297390;
        public static final int place_num                        = 2131297391;
        public static final int place_rl_search                  = 2131297392;
        public static final int place_search_lv                  = 2131297393;
        public static final int place_txt_cancel                 = 2131297394;
        public static final int place_txt_letter                 = 2131297395;
        public static final int place_txt_title                  = 2131297396;
        public static final int place_view_gap                   = 2131297397;
        public static final int place_view_letterIndexView       = 2131297398;
        public static final int platform_version                 = 2131297399;
        public static final int point_ll                         = 2131297400;

        public static final int power_price                      = 2131297403;
        public static final int power_statistics                 = 2131297404;
        public static final int preview_view                     = 2131297405;

        public static final int progress                         = 2131297407;

        public static final int progress_fen                     = 2131297409;

        public static final int progress_lamp                    = 2131297411;
        public static final int progress_left                    = 2131297412;
        public static final int progress_right                   = 2131297413;
        public static final int progress_timer                   = 2131297414;
        public static final int progress_water                   = 2131297415;
        public static final int protocol_text                    = 2131297416;
        public static final int protocol_web_view                = 2131297417;
        public static final int protocol_webview_prb             = 2131297418;

        public static final int pull_to_refresh_text             = 2131297421;
        public static final int push_error_log                   = 2131297422;
        public static final int pwdAccount_txt_phoneHint         = 2131297423;
        public static final int pwdComplete_btn_over             = 2131297424;
        public static final int pwdComplete_edit_password        = 2131297425;
        public static final int pwdOver_txt_show                 = 2131297426;

        public static final int quick_config_mode                = 2131297427;
        public static final int quit                             = 2131297428;

        /**
         * These rb_ names have rl_ counterparts further down with close but not identical
         * spellings (24G here, 24 there). No fixed difference links the two sets of values:
         * 2131297432 against 2131297488, and 2131297436 against 2131297513.
         */
        public static final int rb_confirm_24G_wifi              = 2131297432;
        public static final int rb_confirm_into_config           = 2131297433;
        public static final int rb_confirm_router_mode           = 2131297434;
        public static final int rb_input_wifi_info               = 2131297435;
        public static final int rb_reboot_device                 = 2131297436;
        public static final int re_config_btn                    = 2131297437;
        public static final int read_and_agree_protocol          = 2131297438;
        public static final int reason_lv_reason                 = 2131297439;
        public static final int reason_lv_solve                  = 2131297440;
        public static final int reason_txt_error                 = 2131297441;
        public static final int reason_txt_hint1                 = 2131297442;
        public static final int reason_txt_item                  = 2131297443;
        public static final int reason_txt_note                  = 2131297444;
        public static final int reason_view_note                 = 2131297445;
        public static final int reason_view_reason               = 2131297446;
        public static final int reason_view_solve                = 2131297447;
        public static final int record_listView                  = 2131297448;
        public static final int rect_ll                          = 2131297449;
        public static final int rectangle                        = 2131297450;

        public static final int recycler_view                    = 2131297452;
        public static final int register_btn_next                = 2131297453;
        public static final int register_device                  = 2131297454;
        public static final int register_edit_password           = 2131297455;
        public static final int register_edit_phone              = 2131297456;
        public static final int register_rl_choose_place         = 2131297457;
        public static final int register_txt_place               = 2131297458;
        public static final int register_txt_placeNum            = 2131297459;
        public static final int register_txt_protocol            = 2131297460;
        public static final int relationHand_img_head            = 2131297461;
        public static final int relationHand_morphing            = 2131297462;
        public static final int relationHand_txt_add             = 2131297463;
        public static final int relationHand_txt_del             = 2131297464;
        public static final int relationHand_txt_name            = 2131297465;
        public static final int relation_gv                      = 2131297466;
        public static final int relogin_txt_place                = 2131297467;

        public static final int reset_filter                     = 2131297468;

        public static final int restart_preview                  = 2131297470;
        /**
         * result_1 and result_2 are adjacent, 2131297471 and 2131297472, so result_2 equals
         * result_1 + 1.
         */
        public static final int result_1                         = 2131297471;
        public static final int result_2                         = 2131297472;
        public static final int return_scan_result               = 2131297473;

        public static final int rl_adjust                        = 2131297479;
        public static final int rl_adjust_btn                    = 2131297480;
        public static final int rl_adjust_view                   = 2131297481;
        public static final int rl_anim                          = 2131297482;
        public static final int rl_cancel                        = 2131297483;
        public static final int rl_card_parent                   = 2131297484;
        public static final int rl_clean_mode                    = 2131297485;
        public static final int rl_cleaning_record               = 2131297486;
        public static final int rl_clear_map                     = 2131297487;
        public static final int rl_confirm_24_wifi               = 2131297488;
        public static final int rl_confirm_into_config            = 2131297489;
        public static final int rl_confirm_router_mode           = 2131297490;
        public static final int rl_continue_clean                = 2131297491;
        public static final int rl_correction                    = 2131297492;
        public static final int rl_delete_account                = 2131297493;
        public static final int rl_disturb                       = 2131297494;
        public static final int rl_edge                          = 2131297495;
        public static final int rl_ground_detect                 = 2131297496;
        public static final int rl_gyro_showCtrl                 = 2131297497;

        public static final int rl_header_account                = 2131297498;
        public static final int rl_header_new_msg                = 2131297499;
        public static final int rl_header_nick_name              = 2131297500;
        public static final int rl_header_protocol               = 2131297501;
        public static final int rl_history_map                   = 2131297502;
        public static final int rl_input_wifi_info               = 2131297503;
        public static final int rl_loading_view                  = 2131297504;
        public static final int rl_map_bg                        = 2131297505;
        public static final int rl_map_setting                   = 2131297506;
        public static final int rl_menu                          = 2131297507;
        public static final int rl_non_operate                   = 2131297508;
        public static final int rl_over_ridge                    = 2131297509;
        public static final int rl_parent                        = 2131297510;
        public static final int rl_perform                       = 2131297511;
        public static final int rl_private_protocol              = 2131297512;
        public static final int rl_reboot_device                 = 2131297513;
        public static final int rl_square_feet                   = 2131297514;
        public static final int rl_square_meters                 = 2131297515;
        public static final int rl_start_stop                    = 2131297516;
        public static final int rl_title                         = 2131297517;
        public static final int rl_to_choose_place               = 2131297518;
        public static final int rl_un_disturb                    = 2131297519;
        public static final int rl_user_protocol                 = 2131297520;
        public static final int rl_uv                            = 2131297521;
        public static final int rl_version                       = 2131297522;
        public static final int rl_video_view                    = 2131297523;
        public static final int rl_visual_line                   = 2131297524;
        public static final int rl_visual_rectangular             = 2131297525;
        public static final int rl_voice_switch                  = 2131297526;
        public static final int rl_water_tank                    = 2131297527;
        public static final int rl_wifi                          = 2131297528;
        public static final int rl_yun_fan_mode                  = 2131297529;
        public static final int robotAddFamily_lv                = 2131297530;
        public static final int robotClick_btn_back              = 2131297531;
        /**
         * For clean, control, electric, mute, photo and speed, the name ending in 2 is exactly one
         * above its base. For example, robotClick_btn_mute is 2131297538 and robotClick_btn_mute2
         * is 2131297539.
         */
        public static final int robotClick_btn_clean             = 2131297532;
        public static final int robotClick_btn_clean2            = 2131297533;
        public static final int robotClick_btn_control           = 2131297534;
        public static final int robotClick_btn_control2          = 2131297535;
        public static final int robotClick_btn_electric          = 2131297536;
        public static final int robotClick_btn_electric2         = 2131297537;
        public static final int robotClick_btn_mute              = 2131297538;
        public static final int robotClick_btn_mute2             = 2131297539;
        public static final int robotClick_btn_photo             = 2131297540;
        public static final int robotClick_btn_photo2            = 2131297541;
        public static final int robotClick_btn_speed             = 2131297542;
        public static final int robotClick_btn_speed2            = 2131297543;
        public static final int robotClick_control_gesture       = 2131297544;
        public static final int robotClick_group_land            = 2131297545;
        public static final int robotClick_group_port            = 2131297546;
        public static final int robotClick_rl_top                = 2131297547;
        public static final int robotClick_txt_name              = 2131297548;
        public static final int robotClick_txt_state             = 2131297549;
        public static final int robotClick_view_bg               = 2131297550;
        public static final int robotClick_view_bg2              = 2131297551;
        public static final int robotClick_view_cleanMode        = 2131297552;
        public static final int robotDelFamily_img_head          = 2131297553;
        public static final int robotDelFamily_img_select        = 2131297554;
        public static final int robotDelFamily_lv                = 2131297555;
        public static final int robotDelFamily_txt_nike          = 2131297556;
        public static final int robotDelFamily_txt_phone         = 2131297557;
        public static final int robotDetail_btn_msg              = 2131297558;
        public static final int robotDetail_hint_point           = 2131297559;
        public static final int robotDetail_img_device_hand      = 2131297560;
        public static final int robotDetail_img_note             = 2131297561;
        public static final int robotDetail_img_num              = 2131297562;
        public static final int robotDetail_list_door            = 2131297563;
        public static final int robotDetail_ll_area_unit         = 2131297564;
        public static final int robotDetail_online_service       = 2131297565;
        public static final int robotDetail_rl_admin             = 2131297566;
        public static final int robotDetail_rl_bespoke           = 2131297567;
        public static final int robotDetail_rl_check             = 2131297568;
        public static final int robotDetail_rl_check_i           = 2131297569;
        public static final int robotDetail_rl_device_hand       = 2131297570;
        public static final int robotDetail_rl_filter            = 2131297571;
        public static final int robotDetail_rl_id                = 2131297572;
        public static final int robotDetail_rl_instruct          = 2131297573;
        public static final int robotDetail_rl_msg               = 2131297574;
        public static final int robotDetail_rl_note              = 2131297575;
        public static final int robotDetail_rl_relation_hand      = 2131297576;
        public static final int robotDetail_rl_serial            = 2131297577;
        public static final int robotDetail_rl_syncTime          = 2131297578;
        public static final int robotDetail_rl_third             = 2131297579;
        public static final int robotDetail_rl_wifi              = 2131297580;
        public static final int robotDetail_txt_addDoor          = 2131297581;
        public static final int robotDetail_txt_area_unit        = 2131297582;
        public static final int robotDetail_txt_check            = 2131297583;
        public static final int robotDetail_txt_del              = 2131297584;
        public static final int robotDetail_txt_hintDoor         = 2131297585;
        public static final int robotDetail_txt_id               = 2131297586;
        public static final int robotDetail_txt_id_hint          = 2131297587;
        public static final int robotDetail_txt_note             = 2131297588;
        public static final int robotDetail_txt_note_hint        = 2131297589;
        public static final int robotDetail_txt_num              = 2131297590;
        public static final int robotDetail_txt_serial           = 2131297591;
        public static final int robotDetail_txt_serial_hint       = 2131297592;
        public static final int robotDetail_voice_switch         = 2131297593;
        /**
         * These fifteen values form five name/power/state triples in steps of 3. txtN_name is
         * 2131297594 + 3 × (N - 1), power is name + 1 and state is name + 2. For N = 4 that gives
         * 2131297603, 2131297604 and 2131297605. Adding or removing a member of one triple would
         * break the step for every later N.
         */
        public static final int robotMovement_txt1_name          = 2131297594;
        public static final int robotMovement_txt1_power         = 2131297595;
        public static final int robotMovement_txt1_state         = 2131297596;
        public static final int robotMovement_txt2_name          = 2131297597;
        public static final int robotMovement_txt2_power         = 2131297598;
        public static final int robotMovement_txt2_state         = 2131297599;
        public static final int robotMovement_txt3_name          = 2131297600;
        public static final int robotMovement_txt3_power         = 2131297601;
        public static final int robotMovement_txt3_state         = 2131297602;
        public static final int robotMovement_txt4_name          = 2131297603;
        public static final int robotMovement_txt4_power         = 2131297604;
        public static final int robotMovement_txt4_state         = 2131297605;
        public static final int robotMovement_txt5_name          = 2131297606;
        public static final int robotMovement_txt5_power         = 2131297607;
        public static final int robotMovement_txt5_state         = 2131297608;
        public static final int robotNote_edit_name              = 2131297609;
        public static final int robotNote_edit_nexus             = 2131297610;
        public static final int robot_card                       = 2131297611;
        public static final int robot_fragment                   = 2131297612;
        public static final int robot_function_setting           = 2131297613;
        public static final int robot_img_add                    = 2131297614;
        public static final int robot_img_addHint                = 2131297615;
        public static final int robot_img_admin                  = 2131297616;
        public static final int robot_img_anim                   = 2131297617;
        public static final int robot_img_detail                 = 2131297618;
        public static final int robot_img_head                   = 2131297619;
        public static final int robot_img_head_rl                = 2131297620;
        public static final int robot_img_icon                   = 2131297621;
        public static final int robot_img_search                 = 2131297622;
        public static final int robot_img_service                = 2131297623;
        public static final int robot_img_service_g              = 2131297624;
        public static final int robot_instruction_layout         = 2131297625;
        public static final int robot_ll_item                    = 2131297626;
        /**
         * robot_movement_view1 to robot_movement_view5 are consecutive, so viewN is 2131297626 +
         * N. N = 5 gives 2131297631. The next value in the list, 2131297632, belongs to
         * robot_msg_head and not to a sixth view.
         */
        public static final int robot_movement_view1             = 2131297627;
        public static final int robot_movement_view2             = 2131297628;
        public static final int robot_movement_view3             = 2131297629;
        public static final int robot_movement_view4             = 2131297630;
        public static final int robot_movement_view5             = 2131297631;
        public static final int robot_msg_head                   = 2131297632;
        public static final int robot_network_info               = 2131297633;
        public static final int robot_not_work                   = 2131297634;
        public static final int robot_rl                         = 2131297635;
        public static final int robot_rl_service                 = 2131297636;
        public static final int robot_rl_zero                    = 2131297637;
        public static final int robot_rv                         = 2131297638;
        public static final int robot_this_state                 = 2131297639;
        public static final int robot_txt_addHint                = 2131297640;
        public static final int robot_txt_name                   = 2131297641;
        public static final int robot_txt_num                    = 2131297642;
        public static final int robot_txt_service                = 2131297643;
        public static final int robot_txt_state                  = 2131297644;
        public static final int robot_type                       = 2131297645;
        public static final int robot_view_battery               = 2131297646;
        public static final int robot_voice_switch               = 2131297647;
        public static final int root_layout                      = 2131297648;
        public static final int ropo_brand_website               = 2131297649;
        public static final int rotate_camera_btn                = 2131297650;

        public static final int rounded_rectangle                = 2131297652;

        public static final int sans                             = 2131297654;
        public static final int save_data_with_lambda            = 2131297655;

        public static final int sb_continue_clean                = 2131297660;
        public static final int sb_ground_detect                 = 2131297661;
        public static final int sb_moping_y                      = 2131297662;
        public static final int sb_over_ridge                    = 2131297663;
        public static final int sb_save_map                      = 2131297664;
        public static final int sb_un_disturb                    = 2131297665;
        public static final int sb_uv                            = 2131297666;
        public static final int scan_progress                    = 2131297667;
        public static final int scan_view                        = 2131297668;

        public static final int scroll_view                      = 2131297674;

        public static final int scrollview_web                   = 2131297676;

        public static final int search_book_contents_failed      = 2131297679;
        public static final int search_book_contents_succeeded   = 2131297680;

        public static final int seek_bar_progress                = 2131297690;
        public static final int seek_bar_view                    = 2131297691;
        public static final int select_agree_view                = 2131297692;

        public static final int sendTopic                        = 2131297695;
        public static final int serif                            = 2131297696;

        public static final int service_email                    = 2131297697;
        public static final int service_online_entrance          = 2131297698;
        /**
         * set_0 to set_9 are consecutive from 2131297699, so set_n equals set_0 + n for n from 0
         * to 9. For example, set_7 is 2131297699 + 7 = 2131297706. The run does not stop at 9:
         * set_0 + 10 is 2131297709, which is set_back, so arithmetic past the last digit lands on
         * an unrelated name. A new name sorted between these would have to take a number inside
         * the run and shift the digits after it.
         */
        public static final int set_0                            = 2131297699;
        public static final int set_1                            = 2131297700;
        public static final int set_2                            = 2131297701;
        public static final int set_3                            = 2131297702;
        public static final int set_4                            = 2131297703;
        public static final int set_5                            = 2131297704;
        public static final int set_6                            = 2131297705;
        public static final int set_7                            = 2131297706;
        public static final int set_8                            = 2131297707;
        public static final int set_9                            = 2131297708;
        public static final int set_back                         = 2131297709;
        public static final int set_delete                       = 2131297710;
        public static final int set_down                         = 2131297711;
        public static final int set_home                         = 2131297712;
        public static final int set_left                         = 2131297713;
        /**
         * set_local_power_price sits between set_left and set_mute only because of ASCII name
         * order. Its value, 2131297714, is not related to the power_price view above (2131297403).
         */
        public static final int set_local_power_price            = 2131297714;
        public static final int set_mute                         = 2131297715;
        public static final int set_ok                           = 2131297716;
        public static final int set_pause                        = 2131297717;
        public static final int set_play                         = 2131297718;
        public static final int set_power                        = 2131297719;
        public static final int set_right                        = 2131297720;
        public static final int set_speed_down                   = 2131297721;
        public static final int set_speed_up                     = 2131297722;
        public static final int set_time_dialog_title            = 2131297723;
        public static final int set_up                           = 2131297724;
        public static final int set_volume_down                  = 2131297725;
        public static final int set_volume_up                    = 2131297726;
        public static final int set_wifi_info                    = 2131297727;
        public static final int setting_rl_about                 = 2131297728;
        public static final int setting_rl_check                 = 2131297729;
        public static final int setting_rl_comment               = 2131297730;
        public static final int setting_rl_contactUs             = 2131297731;
        public static final int setting_rl_help                  = 2131297732;
        public static final int setting_rl_history               = 2131297733;
        public static final int setting_rl_idea                  = 2131297734;
        public static final int setting_rl_notify                = 2131297735;
        public static final int setting_txt_check                = 2131297736;
        public static final int setting_view_logout              = 2131297737;
        public static final int setting_view_version             = 2131297738;
        public static final int share_dv_btn_share               = 2131297739;
        public static final int share_dv_et_account              = 2131297740;
        public static final int share_dv_tv_account              = 2131297741;
        /**
         * share_dv_v1 holds the largest value here, 2131297742. That is 16185905 below
         * Integer.MAX_VALUE (2147483647), so every value in this class is a positive int.
         */
        public static final int share_dv_v1                      = 2131297742;
    }
}
