package kelvin.yih.framework;

public final class R {
    private R() {
    }

    public static final class animator {
        public static final int heartbeat = 2130837513;

        private animator() {
        }
    }

    public static final class attr {
        public static final int borderColor = 2130903138;
        public static final int borderSize = 2130903141;
        public static final int borderType = 2130903142;
        public static final int boxColor = 2130903153;
        public static final int boxCount = 2130903158;
        public static final int boxErrColor = 2130903159;
        public static final int boxInterval = 2130903160;
        public static final int boxType = 2130903165;
        public static final int codeViewDigits = 2130903253;
        public static final int codeViewHintText = 2130903254;
        public static final int codeViewTextColor = 2130903255;
        public static final int codeViewTextSize = 2130903256;
        public static final int ft_borderColor = 2130903506;
        public static final int ft_borderSize = 2130903507;
        public static final int ft_borderType = 2130903508;
        public static final int ft_hourColor = 2130903509;
        public static final int ft_hourSize = 2130903510;
        public static final int ft_lineColor = 2130903511;
        public static final int ft_lineStyle = 2130903512;
        public static final int ft_minColor = 2130903513;
        public static final int ft_minSize = 2130903514;
        public static final int ft_secondColor = 2130903515;
        public static final int ft_secondSize = 2130903516;
        public static final int ft_showNum = 2130903517;
        public static final int hourColor = 2130903541;
        public static final int hourSize = 2130903542;
        public static final int inputType = 2130903568;
        public static final int lineColor = 2130903686;
        public static final int lineStyle = 2130903689;
        public static final int minColor = 2130903759;
        public static final int minSize = 2130903763;
        public static final int rcv_bottomLeftRadiu = 2130903873;
        public static final int rcv_bottomRightRadiu = 2130903874;
        public static final int rcv_topLeftRadiu = 2130903875;
        public static final int rcv_topRightRadiu = 2130903876;
        public static final int scaleColor = 2130903892;
        public static final int scaleSize = 2130903894;
        public static final int secondColor = 2130903901;
        public static final int secondSize = 2130903902;
        public static final int showNum = 2130903920;
        public static final int spanSize = 2130903934;
        public static final int spanTag = 2130903935;
        public static final int svCenterColor = 2130903979;
        public static final int svCenterRadius = 2130903980;
        public static final int svDelayMilliseconds = 2130903981;
        public static final int svDistance = 2130903982;
        public static final int svMaxRadius = 2130903983;
        public static final int svSpreadColor = 2130903984;
        public static final int svSwitchOn = 2130903985;
        public static final int svText = 2130903986;
        public static final int svTextColor = 2130903987;
        public static final int svTextSize = 2130903988;
        public static final int tagSize = 2130904021;

        private attr() {
        }
    }

    public static final class color {
        public static final int black = 2131034146;
        public static final int colorAccent = 2131034161;
        public static final int colorPrimary = 2131034162;
        public static final int colorPrimaryDark = 2131034163;
        public static final int defaultTextColor = 2131034164;
        public static final int errorColor = 2131034207;
        public static final int infoColor = 2131034214;
        public static final int lucency = 2131034215;
        public static final int normalColor = 2131034682;
        public static final int purple_200 = 2131034693;
        public static final int purple_500 = 2131034694;
        public static final int purple_700 = 2131034695;
        public static final int successColor = 2131034704;
        public static final int teal_200 = 2131034711;
        public static final int teal_700 = 2131034712;
        public static final int textColor = 2131034716;
        public static final int transparent = 2131034720;
        public static final int warningColor = 2131034721;
        public static final int white = 2131034722;

        private color() {
        }
    }

    public static final class drawable {
        public static final int bg_item_defect = 2131165276;
        public static final int bg_progress_orange = 2131165279;
        public static final int bg_return_transpant_gray = 2131165280;
        public static final int ic_cancel = 2131165368;
        public static final int ic_check_white_24dp = 2131165372;
        public static final int ic_clear_et_24 = 2131165373;
        public static final int ic_clear_white_24dp = 2131165374;
        public static final int ic_error_outline_white_24dp = 2131165378;
        public static final int ic_grade_8dp = 2131165380;
        public static final int ic_info_outline_white_24dp = 2131165381;
        public static final int ic_progress_orange = 2131165398;
        public static final int ic_return_gray = 2131165399;
        public static final int ic_return_white = 2131165400;

        private drawable() {
        }
    }

    public static final class id {
        public static final int box = 2131230932;
        public static final int diaVerify_CV = 2131231005;
        public static final int diaVerify_cancel_BT = 2131231006;
        public static final int diaVerify_confirm_BT = 2131231007;
        public static final int diaVerify_key_RV = 2131231008;
        public static final int diaVerify_title_TV = 2131231009;
        public static final int fill = 2131231045;
        public static final int hour12 = 2131231094;
        public static final int hour4 = 2131231095;
        public static final int incHeader_bar_V = 2131231103;
        public static final int incHeader_myBar_LL = 2131231105;
        public static final int incHeader_return_IV = 2131231106;
        public static final int incHeader_right_IV = 2131231107;
        public static final int incHeader_right_TV = 2131231108;
        public static final int incHeader_title_TV = 2131231109;
        public static final int itemKey_name_TV = 2131231127;
        public static final int loadingImageView = 2131231170;
        public static final int min = 2131231195;
        public static final int password = 2131231259;
        public static final int relativeLayout = 2131231273;
        public static final int second = 2131231301;
        public static final int stroke = 2131231340;
        public static final int text = 2131231362;
        public static final int toast_icon = 2131231383;
        public static final int toast_root = 2131231384;
        public static final int toast_text = 2131231385;
        public static final int underline = 2131231399;

        private id() {
        }
    }

    public static final class layout {
        public static final int dia_loading = 2131427386;
        public static final int dia_verify = 2131427388;
        public static final int include_header = 2131427393;
        public static final int item_key = 2131427398;
        public static final int toast_layout = 2131427480;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int toast_frame = 2131558483;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755036;
        public static final int edit = 2131755045;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_Frame = 2131821044;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] ClockView;
        public static final int ClockView_borderColor = 0;
        public static final int ClockView_borderSize = 1;
        public static final int ClockView_borderType = 2;
        public static final int ClockView_hourColor = 3;
        public static final int ClockView_hourSize = 4;
        public static final int ClockView_lineColor = 5;
        public static final int ClockView_lineStyle = 6;
        public static final int ClockView_minColor = 7;
        public static final int ClockView_minSize = 8;
        public static final int ClockView_secondColor = 9;
        public static final int ClockView_secondSize = 10;
        public static final int ClockView_showNum = 11;
        public static final int[] CodeView;
        public static final int CodeView_boxColor = 0;
        public static final int CodeView_boxCount = 1;
        public static final int CodeView_boxErrColor = 2;
        public static final int CodeView_boxInterval = 3;
        public static final int CodeView_boxType = 4;
        public static final int CodeView_codeViewDigits = 5;
        public static final int CodeView_codeViewHintText = 6;
        public static final int CodeView_codeViewTextColor = 7;
        public static final int CodeView_codeViewTextSize = 8;
        public static final int CodeView_inputType = 9;
        public static final int[] FaceTrackView;
        public static final int FaceTrackView_ft_borderColor = 0;
        public static final int FaceTrackView_ft_borderSize = 1;
        public static final int FaceTrackView_ft_borderType = 2;
        public static final int FaceTrackView_ft_hourColor = 3;
        public static final int FaceTrackView_ft_hourSize = 4;
        public static final int FaceTrackView_ft_lineColor = 5;
        public static final int FaceTrackView_ft_lineStyle = 6;
        public static final int FaceTrackView_ft_minColor = 7;
        public static final int FaceTrackView_ft_minSize = 8;
        public static final int FaceTrackView_ft_secondColor = 9;
        public static final int FaceTrackView_ft_secondSize = 10;
        public static final int FaceTrackView_ft_showNum = 11;
        public static final int[] RadiusCardView;
        public static final int RadiusCardView_rcv_bottomLeftRadiu = 0;
        public static final int RadiusCardView_rcv_bottomRightRadiu = 1;
        public static final int RadiusCardView_rcv_topLeftRadiu = 2;
        public static final int RadiusCardView_rcv_topRightRadiu = 3;
        public static final int[] ScaleWheelView;
        public static final int ScaleWheelView_scaleColor = 0;
        public static final int ScaleWheelView_scaleSize = 1;
        public static final int ScaleWheelView_spanSize = 2;
        public static final int ScaleWheelView_spanTag = 3;
        public static final int ScaleWheelView_tagSize = 4;
        public static final int[] SpreadView;
        public static final int SpreadView_svCenterColor = 0;
        public static final int SpreadView_svCenterRadius = 1;
        public static final int SpreadView_svDelayMilliseconds = 2;
        public static final int SpreadView_svDistance = 3;
        public static final int SpreadView_svMaxRadius = 4;
        public static final int SpreadView_svSpreadColor = 5;
        public static final int SpreadView_svSwitchOn = 6;
        public static final int SpreadView_svText = 7;
        public static final int SpreadView_svTextColor = 8;
        public static final int SpreadView_svTextSize = 9;

        static {
            ClockView = new int[]{
                    R.attr.borderColor, R.attr.borderSize, R.attr.borderType, R.attr.hourColor, R.attr.hourSize, R.attr.lineColor, R.attr.lineStyle, R.attr.minColor, R.attr.minSize, R.attr.secondColor, R.attr.secondSize, R.attr.showNum
            };
            CodeView = new int[]{
                    R.attr.boxColor, R.attr.boxCount, R.attr.boxErrColor, R.attr.boxInterval, R.attr.boxType, R.attr.codeViewDigits, R.attr.codeViewHintText, R.attr.codeViewTextColor, R.attr.codeViewTextSize, R.attr.inputType
            };
            FaceTrackView = new int[]{
                    R.attr.ft_borderColor, R.attr.ft_borderSize, R.attr.ft_borderType, R.attr.ft_hourColor, R.attr.ft_hourSize, R.attr.ft_lineColor, R.attr.ft_lineStyle, R.attr.ft_minColor, R.attr.ft_minSize, R.attr.ft_secondColor, R.attr.ft_secondSize, R.attr.ft_showNum
            };
            RadiusCardView = new int[]{
                    R.attr.rcv_bottomLeftRadiu, R.attr.rcv_bottomRightRadiu, R.attr.rcv_topLeftRadiu, R.attr.rcv_topRightRadiu
            };
            ScaleWheelView = new int[]{
                    R.attr.scaleColor, R.attr.scaleSize, R.attr.spanSize, R.attr.spanTag, R.attr.tagSize
            };
            SpreadView = new int[]{
                    R.attr.svCenterColor, R.attr.svCenterRadius, R.attr.svDelayMilliseconds, R.attr.svDistance, R.attr.svMaxRadius, R.attr.svSpreadColor, R.attr.svSwitchOn, R.attr.svText, R.attr.svTextColor, R.attr.svTextSize
            };
        }

        private styleable() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 2131951618;

        private xml() {
        }
    }
}
