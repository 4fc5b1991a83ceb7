package wp.gates.jly;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int bgColor = 0x7f050021;
        public static final int black = 0x7f050022;
        public static final int btColor = 0x7f050029;
        public static final int colorAccent = 0x7f050031;
        public static final int purple_200 = 0x7f050245;
        public static final int purple_500 = 0x7f050246;
        public static final int purple_700 = 0x7f050247;
        public static final int selected_white_bg = 0x7f05024f;
        public static final int teal_200 = 0x7f050257;
        public static final int teal_700 = 0x7f050258;
        public static final int textColor = 0x7f05025c;
        public static final int text_purple = 0x7f05025d;
        public static final int white = 0x7f050262;

        private color() {
        }
    }

    public static final class dimen {
        public static final int dp_1 = 0x7f060092;
        public static final int dp_10 = 0x7f060093;
        public static final int dp_100 = 0x7f060094;
        public static final int dp_108 = 0x7f060095;
        public static final int dp_11 = 0x7f060096;
        public static final int dp_110 = 0x7f060097;
        public static final int dp_116 = 0x7f060098;
        public static final int dp_12 = 0x7f060099;
        public static final int dp_122 = 0x7f06009a;
        public static final int dp_13 = 0x7f06009b;
        public static final int dp_132 = 0x7f06009c;
        public static final int dp_137 = 0x7f06009d;
        public static final int dp_14 = 0x7f06009e;
        public static final int dp_140 = 0x7f06009f;
        public static final int dp_146 = 0x7f0600a0;
        public static final int dp_15 = 0x7f0600a1;
        public static final int dp_164 = 0x7f0600a2;
        public static final int dp_166 = 0x7f0600a3;
        public static final int dp_170 = 0x7f0600a4;
        public static final int dp_178 = 0x7f0600a5;
        public static final int dp_18 = 0x7f0600a6;
        public static final int dp_189 = 0x7f0600a7;
        public static final int dp_19 = 0x7f0600a8;
        public static final int dp_196 = 0x7f0600a9;
        public static final int dp_2 = 0x7f0600aa;
        public static final int dp_20 = 0x7f0600ab;
        public static final int dp_206 = 0x7f0600ac;
        public static final int dp_211 = 0x7f0600ad;
        public static final int dp_220 = 0x7f0600ae;
        public static final int dp_23 = 0x7f0600af;
        public static final int dp_24 = 0x7f0600b0;
        public static final int dp_25 = 0x7f0600b1;
        public static final int dp_266 = 0x7f0600b2;
        public static final int dp_27 = 0x7f0600b3;
        public static final int dp_30 = 0x7f0600b4;
        public static final int dp_300 = 0x7f0600b5;
        public static final int dp_303 = 0x7f0600b6;
        public static final int dp_308 = 0x7f0600b7;
        public static final int dp_33 = 0x7f0600b8;
        public static final int dp_38 = 0x7f0600b9;
        public static final int dp_4 = 0x7f0600ba;
        public static final int dp_40 = 0x7f0600bb;
        public static final int dp_400 = 0x7f0600bc;
        public static final int dp_42 = 0x7f0600bd;
        public static final int dp_43 = 0x7f0600be;
        public static final int dp_47 = 0x7f0600bf;
        public static final int dp_48 = 0x7f0600c0;
        public static final int dp_50 = 0x7f0600c1;
        public static final int dp_53 = 0x7f0600c2;
        public static final int dp_56 = 0x7f0600c3;
        public static final int dp_57 = 0x7f0600c4;
        public static final int dp_6 = 0x7f0600c5;
        public static final int dp_60 = 0x7f0600c6;
        public static final int dp_600 = 0x7f0600c7;
        public static final int dp_65 = 0x7f0600c8;
        public static final int dp_66 = 0x7f0600c9;
        public static final int dp_70 = 0x7f0600ca;
        public static final int dp_75 = 0x7f0600cb;
        public static final int dp_77 = 0x7f0600cc;
        public static final int dp_78 = 0x7f0600cd;
        public static final int dp_8 = 0x7f0600ce;
        public static final int dp_80 = 0x7f0600cf;
        public static final int dp_800 = 0x7f0600d0;
        public static final int dp_82 = 0x7f0600d1;
        public static final int dp_85 = 0x7f0600d2;
        public static final int dp_86 = 0x7f0600d3;
        public static final int dp_88 = 0x7f0600d4;
        public static final int dp_90 = 0x7f0600d5;
        public static final int dp_94 = 0x7f0600d6;
        public static final int dp_96 = 0x7f0600d7;
        public static final int dp_97 = 0x7f0600d8;
        public static final int sp_100 = 0x7f060279;
        public static final int sp_107 = 0x7f06027a;
        public static final int sp_16 = 0x7f06027b;
        public static final int sp_19 = 0x7f06027c;
        public static final int sp_22 = 0x7f06027d;
        public static final int sp_24 = 0x7f06027e;
        public static final int sp_25 = 0x7f06027f;
        public static final int sp_28 = 0x7f060280;
        public static final int sp_30 = 0x7f060281;
        public static final int sp_33 = 0x7f060282;
        public static final int sp_37 = 0x7f060283;
        public static final int sp_38 = 0x7f060284;
        public static final int sp_39 = 0x7f060285;
        public static final int sp_42 = 0x7f060286;
        public static final int sp_45 = 0x7f060287;
        public static final int sp_48 = 0x7f060288;
        public static final int sp_50 = 0x7f060289;
        public static final int sp_78 = 0x7f06028a;
        public static final int sp_80 = 0x7f06028b;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int bg_button = 0x7f070058;
        public static final int bg_button_key = 0x7f070059;
        public static final int bg_button_setup = 0x7f07005a;
        public static final int bg_home_base = 0x7f07005b;
        public static final int bg_notice = 0x7f07005d;
        public static final int bg_progress = 0x7f07005e;
        public static final int bg_seekbar_play = 0x7f070061;
        public static final int bg_setup_base = 0x7f070062;
        public static final int bg_thumb_play = 0x7f070063;
        public static final int bg_white_radial = 0x7f070064;
        public static final int ic_cats_eye = 0x7f0700b9;
        public static final int ic_cats_eye_40 = 0x7f0700ba;
        public static final int ic_cats_eye_bg = 0x7f0700bb;
        public static final int ic_door = 0x7f0700c0;
        public static final int ic_elevator = 0x7f0700c1;
        public static final int ic_go_home = 0x7f0700c3;
        public static final int ic_launcher_background = 0x7f0700c7;
        public static final int ic_launcher_foreground = 0x7f0700c8;
        public static final int ic_logo = 0x7f0700c9;
        public static final int ic_notice = 0x7f0700d1;
        public static final int ic_pause_40 = 0x7f0700d2;
        public static final int ic_play_40 = 0x7f0700d3;
        public static final int ic_playback = 0x7f0700d4;
        public static final int ic_playback_bg = 0x7f0700d5;
        public static final int ic_serve = 0x7f0700d9;
        public static final int ic_setup = 0x7f0700da;
        public static final int ic_setup_bg = 0x7f0700db;
        public static final int ic_video_call_in = 0x7f0700dc;
        public static final int ic_wifi_0 = 0x7f0700dd;
        public static final int ic_wifi_1 = 0x7f0700de;
        public static final int ic_wifi_2 = 0x7f0700df;
        public static final int ic_wifi_3 = 0x7f0700e0;
        public static final int ic_wifi_4 = 0x7f0700e1;

        private drawable() {
        }
    }

    public static final class id {
        public static final int actBind_qr_IV = 0x7f080030;
        public static final int actBind_serial_IV = 0x7f080031;
        public static final int actBind_serial_TV = 0x7f080032;
        public static final int actBind_titleBar = 0x7f080033;
        public static final int actCallVideo_SV = 0x7f080034;
        public static final int actCallVideo_answer_CV = 0x7f080035;
        public static final int actCallVideo_open_CV = 0x7f080036;
        public static final int actCallVideo_refused_CV = 0x7f080037;
        public static final int actCallVideo_titleBar = 0x7f080038;
        public static final int actCall_SV = 0x7f080039;
        public static final int actCall_answer_CV = 0x7f08003a;
        public static final int actCall_refused_CV = 0x7f08003b;
        public static final int actCall_titleBar = 0x7f08003c;
        public static final int actDoorway_CL = 0x7f08003d;
        public static final int actDoorway_VV = 0x7f08003e;
        public static final int actDoorway_animation_IV = 0x7f08003f;
        public static final int actDoorway_capture = 0x7f080040;
        public static final int actDoorway_date_TV = 0x7f080041;
        public static final int actDoorway_doorPlate_TV = 0x7f080042;
        public static final int actDoorway_doorbell = 0x7f080043;
        public static final int actDoorway_h_GL = 0x7f080044;
        public static final int actDoorway_keyboard = 0x7f080045;
        public static final int actDoorway_record_IV = 0x7f080046;
        public static final int actDoorway_root_IV = 0x7f080047;
        public static final int actDoorway_temp_TV = 0x7f080048;
        public static final int actDoorway_time_TV = 0x7f080049;
        public static final int actDoorway_topPlate_TV = 0x7f08004a;
        public static final int actDoorway_v_GL = 0x7f08004b;
        public static final int actDoorway_weather_IV = 0x7f08004c;
        public static final int actDoorway_weather_TV = 0x7f08004d;
        public static final int actFeedback_titleBar = 0x7f08004e;
        public static final int actHome_app1_RV = 0x7f08004f;
        public static final int actHome_app2_RV = 0x7f080050;
        public static final int actHome_app3_RV = 0x7f080051;
        public static final int actHome_catEye_TV = 0x7f080052;
        public static final int actHome_door = 0x7f080053;
        public static final int actHome_elevator = 0x7f080054;
        public static final int actHome_elevator_TV = 0x7f080055;
        public static final int actHome_notice_CV = 0x7f080056;
        public static final int actHome_notice_TV = 0x7f080057;
        public static final int actMain_SV = 0x7f080058;
        public static final int actMain_a_IV = 0x7f080059;
        public static final int actMain_base1 = 0x7f08005a;
        public static final int actMain_base2 = 0x7f08005b;
        public static final int actMain_base3 = 0x7f08005c;
        public static final int actMain_base4 = 0x7f08005d;
        public static final int actMain_basee_TV = 0x7f08005e;
        public static final int actMain_catEye = 0x7f08005f;
        public static final int actMain_catEye_IV = 0x7f080060;
        public static final int actMain_cities_TV = 0x7f080061;
        public static final int actMain_clock_CV = 0x7f080062;
        public static final int actMain_date_TV = 0x7f080063;
        public static final int actMain_g = 0x7f080064;
        public static final int actMain_home_TV = 0x7f080065;
        public static final int actMain_line = 0x7f080066;
        public static final int actMain_playback_TV = 0x7f080067;
        public static final int actMain_root_IV = 0x7f080068;
        public static final int actMain_setup_TV = 0x7f080069;
        public static final int actMain_temp_TV = 0x7f08006a;
        public static final int actMain_timeR_TV = 0x7f08006b;
        public static final int actMain_time_TV = 0x7f08006c;
        public static final int actMain_weather_IV = 0x7f08006d;
        public static final int actMain_weather_TV = 0x7f08006e;
        public static final int actMain_wifi_IV = 0x7f08006f;
        public static final int actPlayback_LL = 0x7f080070;
        public static final int actPlayback_RV = 0x7f080071;
        public static final int actPlayback_SV = 0x7f080072;
        public static final int actPlayback_VV = 0x7f080073;
        public static final int actPlayback_bottomLine = 0x7f080074;
        public static final int actPlayback_dir_TV = 0x7f080075;
        public static final int actPlayback_indexBase = 0x7f080076;
        public static final int actPlayback_index_RV = 0x7f080077;
        public static final int actPlayback_play_CV = 0x7f080078;
        public static final int actPlayback_play_IV = 0x7f080079;
        public static final int actPlayback_scale_SWV = 0x7f08007a;
        public static final int actPlayback_screenshot_CV = 0x7f08007b;
        public static final int actPlayback_seekBar = 0x7f08007c;
        public static final int actPlayback_titleBar = 0x7f08007d;
        public static final int actSetup_feedback_CV = 0x7f08007e;
        public static final int actSetup_themes_CV = 0x7f08007f;
        public static final int actSetup_titleBar = 0x7f080080;
        public static final int actSetup_update_CV = 0x7f080081;
        public static final int actSetup_user_CV = 0x7f080082;
        public static final int actSystem_base = 0x7f080083;
        public static final int actSystem_checkUpdates_TV = 0x7f080084;
        public static final int actSystem_netHint_TV = 0x7f080085;
        public static final int actSystem_net_TV = 0x7f080086;
        public static final int actSystem_progressBar = 0x7f080087;
        public static final int actSystem_progress_TV = 0x7f080088;
        public static final int actSystem_titleBar = 0x7f080089;
        public static final int actSystem_version_TV = 0x7f08008a;
        public static final int actTest_RV = 0x7f08008b;
        public static final int actTest_buildTime_TV = 0x7f08008c;
        public static final int actTest_local_RV = 0x7f08008d;
        public static final int actTest_titleBar = 0x7f08008e;
        public static final int actThemes_CV = 0x7f08008f;
        public static final int actThemes_ET = 0x7f080090;
        public static final int actThemes_RV = 0x7f080091;
        public static final int actThemes_SC = 0x7f080092;
        public static final int actThemes_base = 0x7f080093;
        public static final int actThemes_base2 = 0x7f080094;
        public static final int actThemes_base3 = 0x7f080095;
        public static final int actThemes_doorPlate_CV = 0x7f080096;
        public static final int actThemes_speech_RV = 0x7f080097;
        public static final int actThemes_titleBar = 0x7f080098;
        public static final int actUserEdit_RV = 0x7f080099;
        public static final int actUserEdit_add = 0x7f08009a;
        public static final int actUserEdit_del = 0x7f08009b;
        public static final int actUserEdit_edit = 0x7f08009c;
        public static final int actUserEdit_gl = 0x7f08009d;
        public static final int actUserEdit_root_IV = 0x7f08009e;
        public static final int actUserEdit_save = 0x7f08009f;
        public static final int actUserEdit_titleBar = 0x7f0800a0;
        public static final int atcMain_notice_CV = 0x7f0800c4;
        public static final int buttonPreviewSize = 0x7f0800d6;
        public static final int buttonSwitch = 0x7f0800d7;
        public static final int captureFace_CL = 0x7f0800da;
        public static final int captureFace_CV = 0x7f0800db;
        public static final int captureFace_FTV = 0x7f0800dc;
        public static final int captureFace_SV = 0x7f0800dd;
        public static final int captureFace_end_CL = 0x7f0800de;
        public static final int captureFace_hint_TV = 0x7f0800df;
        public static final int captureFace_start_CL = 0x7f0800e0;
        public static final int diaUpdate_cancel_BT = 0x7f080112;
        public static final int diaUpdate_confirm_BT = 0x7f080113;
        public static final int diaUpdate_info_TV = 0x7f080114;
        public static final int diaUpdate_msg_TV = 0x7f080115;
        public static final int diaUpdate_title_TV = 0x7f080116;
        public static final int diaVerifyKey_TLV = 0x7f080117;
        public static final int diaVerifyKey_cancel_BT = 0x7f080118;
        public static final int diaVerifyKey_confirm_BT = 0x7f080119;
        public static final int diaVerifyKey_info_TV = 0x7f08011a;
        public static final int diaVerifyKey_input_ET = 0x7f08011b;
        public static final int diaVerifyKey_title_TV = 0x7f08011c;
        public static final int doorbell_CL = 0x7f08012a;
        public static final int doorbell_CV = 0x7f08012b;
        public static final int doorbell_IV = 0x7f08012c;
        public static final int doorbell_root_CL = 0x7f08012d;
        public static final int fraCateye_base1 = 0x7f08014e;
        public static final int fraCateye_base2 = 0x7f08014f;
        public static final int fraCateye_base4 = 0x7f080150;
        public static final int fraCateye_catEye = 0x7f080151;
        public static final int fraCateye_clock_CV = 0x7f080152;
        public static final int fraCateye_date_TV = 0x7f080153;
        public static final int fraCateye_g = 0x7f080154;
        public static final int fraCateye_home_TV = 0x7f080155;
        public static final int fraCateye_line = 0x7f080156;
        public static final int fraCateye_playback_TV = 0x7f080157;
        public static final int fraCateye_root_IV = 0x7f080158;
        public static final int fraCateye_setup_TV = 0x7f080159;
        public static final int fraCateye_temp_TV = 0x7f08015a;
        public static final int fraCateye_timeR_TV = 0x7f08015b;
        public static final int fraCateye_time_TV = 0x7f08015c;
        public static final int fraCateye_weather_IV = 0x7f08015d;
        public static final int fraCateye_weather_TV = 0x7f08015e;
        public static final int fraCateye_wifi_IV = 0x7f08015f;
        public static final int guideline2 = 0x7f08016c;
        public static final int guideline3 = 0x7f08016d;
        public static final int guideline4 = 0x7f08016e;
        public static final int guideline5 = 0x7f08016f;
        public static final int incHeader_line_V = 0x7f080180;
        public static final int incTitle_LL = 0x7f080186;
        public static final int incTitle_home_TV = 0x7f080187;
        public static final int incTitle_name_TV = 0x7f080188;
        public static final int incTitle_timeR_TV = 0x7f080189;
        public static final int incTitle_wifi_IV = 0x7f08018a;
        public static final int itemApp_IV = 0x7f080194;
        public static final int itemApp_TV = 0x7f080195;
        public static final int itemKey_TV = 0x7f080196;
        public static final int itemSpeech_name_TV = 0x7f080198;
        public static final int itemTest_SC = 0x7f080199;
        public static final int itemTest_input_ET = 0x7f08019a;
        public static final int itemTest_name_TV = 0x7f08019b;
        public static final int itemThemes_IV = 0x7f08019c;
        public static final int itemThemes_date_TV = 0x7f08019d;
        public static final int itemThemes_time_TV = 0x7f08019e;
        public static final int itemUserInfo_avatars_CV = 0x7f08019f;
        public static final int itemUserInfo_avatars_IV = 0x7f0801a0;
        public static final int itemUserInfo_face_ET = 0x7f0801a1;
        public static final int itemUserInfo_id_ET = 0x7f0801a2;
        public static final int itemUserInfo_name_ET = 0x7f0801a3;
        public static final int itemUserInfo_password_ET = 0x7f0801a4;
        public static final int itemUserInfo_phone_ET = 0x7f0801a5;
        public static final int itemVideo_CV = 0x7f0801a6;
        public static final int itemVideo_IV = 0x7f0801a7;
        public static final int itemVideo_TV = 0x7f0801a8;
        public static final int itemVideo_date_TV = 0x7f0801a9;
        public static final int itemVideo_time_TV = 0x7f0801aa;
        public static final int keyboard_confirm_BT = 0x7f0801ae;
        public static final int keyboard_date_TV = 0x7f0801af;
        public static final int keyboard_num_ET = 0x7f0801b0;
        public static final int keyboard_num_RV = 0x7f0801b1;
        public static final int keyboard_time_TV = 0x7f0801b2;
        public static final int layFloatCatEye_CV = 0x7f0801b4;
        public static final int layFloatCatEye_SV = 0x7f0801b5;
        public static final int layFloatCatEye_TV = 0x7f0801b6;
        public static final int layFloatNavbar_IV = 0x7f0801b7;
        public static final int layRecordWindow_SV = 0x7f0801b8;

        private id() {
        }
    }

    public static final class layout {
        public static final int act_call = 0x7f0b001c;
        public static final int act_call_video = 0x7f0b001d;
        public static final int act_capture_face = 0x7f0b001e;
        public static final int act_device_bind = 0x7f0b001f;
        public static final int act_feedback = 0x7f0b0020;
        public static final int act_home = 0x7f0b0021;
        public static final int act_main = 0x7f0b0022;
        public static final int act_playback = 0x7f0b0023;
        public static final int act_setup = 0x7f0b0024;
        public static final int act_system = 0x7f0b0025;
        public static final int act_test = 0x7f0b0026;
        public static final int act_themes = 0x7f0b0027;
        public static final int act_user_edit = 0x7f0b0028;
        public static final int act_vice_screen = 0x7f0b0029;
        public static final int dia_update = 0x7f0b003b;
        public static final int dia_verify_key = 0x7f0b003d;
        public static final int fra_cateye = 0x7f0b003e;
        public static final int include_capture_face = 0x7f0b003f;
        public static final int include_doorbell = 0x7f0b0040;
        public static final int include_keyboard = 0x7f0b0042;
        public static final int include_title = 0x7f0b0043;
        public static final int item_app = 0x7f0b0044;
        public static final int item_dir_date = 0x7f0b0045;
        public static final int item_key = 0x7f0b0046;
        public static final int item_speech = 0x7f0b0047;
        public static final int item_test = 0x7f0b0048;
        public static final int item_themes = 0x7f0b0049;
        public static final int item_user_info = 0x7f0b004a;
        public static final int item_video = 0x7f0b004b;
        public static final int item_video_index = 0x7f0b004c;
        public static final int lay_float_cateye = 0x7f0b004d;
        public static final int lay_float_navbar = 0x7f0b004e;
        public static final int lay_record_window = 0x7f0b004f;
        public static final int pre_lock = 0x7f0b0084;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int bg_c = 0x7f0d0000;
        public static final int bg_d = 0x7f0d0001;
        public static final int bg_elevator = 0x7f0d0002;
        public static final int bg_home = 0x7f0d0003;
        public static final int bg_notice = 0x7f0d0004;
        public static final int bg_serve = 0x7f0d0005;
        public static final int bg_themes = 0x7f0d0006;
        public static final int bg_video = 0x7f0d0007;
        public static final int ic_applet_qr_code = 0x7f0d0008;
        public static final int ic_cats_eye = 0x7f0d0009;
        public static final int ic_doorbell = 0x7f0d000a;
        public static final int ic_feedback = 0x7f0d000b;
        public static final int ic_key_show_call1 = 0x7f0d000c;
        public static final int ic_key_show_call2 = 0x7f0d000d;
        public static final int ic_key_show_call3 = 0x7f0d000e;
        public static final int ic_key_show_call4 = 0x7f0d000f;
        public static final int ic_key_show_call5 = 0x7f0d0010;
        public static final int ic_key_show_call6 = 0x7f0d0011;
        public static final int ic_key_show_call7 = 0x7f0d0012;
        public static final int ic_key_show_call8 = 0x7f0d0013;
        public static final int ic_key_show_call_fail1 = 0x7f0d0014;
        public static final int ic_key_show_call_fail10 = 0x7f0d0015;
        public static final int ic_key_show_call_fail11 = 0x7f0d0016;
        public static final int ic_key_show_call_fail12 = 0x7f0d0017;
        public static final int ic_key_show_call_fail13 = 0x7f0d0018;
        public static final int ic_key_show_call_fail14 = 0x7f0d0019;
        public static final int ic_key_show_call_fail15 = 0x7f0d001a;
        public static final int ic_key_show_call_fail16 = 0x7f0d001b;
        public static final int ic_key_show_call_fail17 = 0x7f0d001c;
        public static final int ic_key_show_call_fail18 = 0x7f0d001d;
        public static final int ic_key_show_call_fail19 = 0x7f0d001e;
        public static final int ic_key_show_call_fail2 = 0x7f0d001f;
        public static final int ic_key_show_call_fail20 = 0x7f0d0020;
        public static final int ic_key_show_call_fail21 = 0x7f0d0021;
        public static final int ic_key_show_call_fail22 = 0x7f0d0022;
        public static final int ic_key_show_call_fail3 = 0x7f0d0023;
        public static final int ic_key_show_call_fail4 = 0x7f0d0024;
        public static final int ic_key_show_call_fail5 = 0x7f0d0025;
        public static final int ic_key_show_call_fail6 = 0x7f0d0026;
        public static final int ic_key_show_call_fail7 = 0x7f0d0027;
        public static final int ic_key_show_call_fail8 = 0x7f0d0028;
        public static final int ic_key_show_call_fail9 = 0x7f0d0029;
        public static final int ic_key_show_start1 = 0x7f0d002a;
        public static final int ic_key_show_start10 = 0x7f0d002b;
        public static final int ic_key_show_start11 = 0x7f0d002c;
        public static final int ic_key_show_start12 = 0x7f0d002d;
        public static final int ic_key_show_start2 = 0x7f0d002e;
        public static final int ic_key_show_start3 = 0x7f0d002f;
        public static final int ic_key_show_start4 = 0x7f0d0030;
        public static final int ic_key_show_start5 = 0x7f0d0031;
        public static final int ic_key_show_start6 = 0x7f0d0032;
        public static final int ic_key_show_start7 = 0x7f0d0033;
        public static final int ic_key_show_start8 = 0x7f0d0034;
        public static final int ic_key_show_start9 = 0x7f0d0035;
        public static final int ic_key_show_wrong_password1 = 0x7f0d0036;
        public static final int ic_key_show_wrong_password10 = 0x7f0d0037;
        public static final int ic_key_show_wrong_password11 = 0x7f0d0038;
        public static final int ic_key_show_wrong_password12 = 0x7f0d0039;
        public static final int ic_key_show_wrong_password2 = 0x7f0d003a;
        public static final int ic_key_show_wrong_password3 = 0x7f0d003b;
        public static final int ic_key_show_wrong_password4 = 0x7f0d003c;
        public static final int ic_key_show_wrong_password5 = 0x7f0d003d;
        public static final int ic_key_show_wrong_password6 = 0x7f0d003e;
        public static final int ic_key_show_wrong_password7 = 0x7f0d003f;
        public static final int ic_key_show_wrong_password8 = 0x7f0d0040;
        public static final int ic_key_show_wrong_password9 = 0x7f0d0041;
        public static final int ic_launcher = 0x7f0d0042;
        public static final int ic_launcher_round = 0x7f0d0043;
        public static final int ic_logo = 0x7f0d0044;
        public static final int ic_logo_big = 0x7f0d0045;
        public static final int ic_playback = 0x7f0d0046;
        public static final int ic_playback_date = 0x7f0d0047;
        public static final int ic_playback_title = 0x7f0d0048;
        public static final int ic_setup = 0x7f0d0049;
        public static final int ic_setup_feedback = 0x7f0d004a;
        public static final int ic_setup_title = 0x7f0d004b;
        public static final int ic_themes = 0x7f0d004c;
        public static final int ic_update = 0x7f0d004d;
        public static final int ic_user = 0x7f0d004e;
        public static final int ic_user_add = 0x7f0d004f;
        public static final int ic_user_del = 0x7f0d0050;
        public static final int ic_user_edit = 0x7f0d0051;
        public static final int ic_user_save = 0x7f0d0052;

        private mipmap() {
        }
    }

    public static final class raw {
        public static final int call = 0x7f0f0000;
        public static final int call_fail = 0x7f0f0001;
        public static final int start = 0x7f0f0002;
        public static final int welcome = 0x7f0f0003;
        public static final int wrong = 0x7f0f0004;

        private raw() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f10001c;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_金銮宇 = 0x7f11023e;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 0x7f130000;
        public static final int data_extraction_rules = 0x7f130001;
        public static final int network_security_config = 0x7f130002;

        private xml() {
        }
    }
}
