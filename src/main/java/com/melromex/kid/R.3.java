package com.melromex.kid;

public final class R {

    public static final class styleable {
        private styleable() {}

        public static int BatteryView_b_border_color;
        public static int BatteryView_b_border_radius = 1;
        public static int BatteryView_b_border_width = 2;
        public static int BatteryView_b_chargingColor = 3;
        public static int BatteryView_b_chargingMode = 4;
        public static int BatteryView_b_head_color = 5;
        public static int BatteryView_b_head_height = 6;
        public static int BatteryView_b_head_padding = 7;
        public static int BatteryView_b_head_width = 8;
        public static int BatteryView_b_highPowerColor = 9;
        public static int BatteryView_b_inside_padding = 10;
        public static int BatteryView_b_inside_radius = 11;
        public static int BatteryView_b_isAutoDetect = 12;
        public static int BatteryView_b_lowPowerColor = 13;
        public static int BatteryView_b_maxPower = 14;
        public static int BatteryView_b_minHeight = 15;
        public static int BatteryView_b_minWidth = 16;
        public static int BatteryView_b_orientation = 17;
        public static int[] BatteryView = {
                0x7f040057,
                0x7f040058,
                0x7f040059,
                0x7f04005a,
                0x7f04005b,
                0x7f04005c,
                0x7f04005d,
                0x7f04005e,
                0x7f04005f,
                0x7f040060,
                0x7f040061,
                0x7f040062,
                0x7f040063,
                0x7f040064,
                0x7f040065,
                0x7f040066,
                0x7f040067,
                0x7f040068
        };
        public static int BubbleView_angle;
        public static int BubbleView_arrowHeight = 1;
        public static int BubbleView_arrowLocation = 2;
        public static int BubbleView_arrowPosition = 3;
        public static int BubbleView_arrowWidth = 4;
        public static int BubbleView_bubbleColor = 5;
        public static int[] BubbleView = {
                0x7f040036,
                0x7f040044,
                0x7f040045,
                0x7f040046,
                0x7f040049,
                0x7f0400d3
        };
        public static int CircleProgressView_max;
        public static int CircleProgressView_progress = 1;
        public static int CircleProgressView_progressBackgroundColor = 2;
        public static int CircleProgressView_progressColor = 3;
        public static int CircleProgressView_progressRadius = 4;
        public static int CircleProgressView_progressStartAngle = 5;
        public static int CircleProgressView_progressStrokeWidth = 6;
        public static int CircleProgressView_progressTextColor = 7;
        public static int CircleProgressView_progressTextSize = 8;
        public static int CircleProgressView_progressTextVisibility = 9;
        public static int CircleProgressView_strokeCapRound = 10;
        public static int[] CircleProgressView = {
                0x7f040428,
                0x7f0404d4,
                0x7f0404d5,
                0x7f0404d8,
                0x7f0404d9,
                0x7f0404da,
                0x7f0404db,
                0x7f0404dc,
                0x7f0404dd,
                0x7f0404de,
                0x7f0405d5
        };
        public static int CommonTabLayout_tl_divider_color;
        public static int CommonTabLayout_tl_divider_padding = 1;
        public static int CommonTabLayout_tl_divider_width = 2;
        public static int CommonTabLayout_tl_iconGravity = 3;
        public static int CommonTabLayout_tl_iconHeight = 4;
        public static int CommonTabLayout_tl_iconMargin = 5;
        public static int CommonTabLayout_tl_iconVisible = 6;
        public static int CommonTabLayout_tl_iconWidth = 7;
        public static int CommonTabLayout_tl_indicator_anim_duration = 8;
        public static int CommonTabLayout_tl_indicator_anim_enable = 9;
        public static int CommonTabLayout_tl_indicator_bounce_enable = 10;
        public static int CommonTabLayout_tl_indicator_color = 11;
        public static int CommonTabLayout_tl_indicator_corner_radius = 12;
        public static int CommonTabLayout_tl_indicator_gravity = 13;
        public static int CommonTabLayout_tl_indicator_height = 14;
        public static int CommonTabLayout_tl_indicator_margin_bottom = 15;
        public static int CommonTabLayout_tl_indicator_margin_left = 16;
        public static int CommonTabLayout_tl_indicator_margin_right = 17;
        public static int CommonTabLayout_tl_indicator_margin_top = 18;
        public static int CommonTabLayout_tl_indicator_style = 19;
        public static int CommonTabLayout_tl_indicator_width = 20;
        public static int CommonTabLayout_tl_tab_padding = 21;
        public static int CommonTabLayout_tl_tab_space_equal = 22;
        public static int CommonTabLayout_tl_tab_width = 23;
        public static int CommonTabLayout_tl_textAllCaps = 24;
        public static int CommonTabLayout_tl_textBold = 25;
        public static int CommonTabLayout_tl_textSelectColor = 26;
        public static int CommonTabLayout_tl_textUnselectColor = 27;
        public static int CommonTabLayout_tl_textsize = 28;
        public static int CommonTabLayout_tl_underline_color = 29;
        public static int CommonTabLayout_tl_underline_gravity = 30;
        public static int CommonTabLayout_tl_underline_height = 31;
        public static int[] CommonTabLayout = {
                0x7f04069a,
                0x7f04069b,
                0x7f04069c,
                0x7f04069d,
                0x7f04069e,
                0x7f04069f,
                0x7f0406a0,
                0x7f0406a1,
                0x7f0406a2,
                0x7f0406a3,
                0x7f0406a4,
                0x7f0406a5,
                0x7f0406a6,
                0x7f0406a7,
                0x7f0406a8,
                0x7f0406a9,
                0x7f0406aa,
                0x7f0406ab,
                0x7f0406ac,
                0x7f0406ad,
                0x7f0406ae,
                0x7f0406b0,
                0x7f0406b1,
                0x7f0406b2,
                0x7f0406b3,
                0x7f0406b4,
                0x7f0406b5,
                0x7f0406b6,
                0x7f0406b7,
                0x7f0406b8,
                0x7f0406b9,
                0x7f0406ba
        };
        public static int CoverView_backgroundColor;
        public static int CoverView_horizontalPadding = 1;
        public static int CoverView_verticalPadding = 2;
        public static int[] CoverView = {
                0x7f04006b,
                0x7f040307,
                0x7f04070d
        };
        public static int[] FaceView = {
                0x7f040076,
                0x7f040139,
                0x7f040322,
                0x7f0404df,
                0x7f0404e0,
                0x7f040560,
                0x7f040684,
                0x7f040685,
                0x7f040686
        };
        public static int FaceView_background_color;

        public static int FaceView_circle_margin = 1;
        public static int FaceView_index = 2;
        public static int FaceView_progress_end_color = 3;
        public static int FaceView_progress_start_color = 4;
        public static int FaceView_show_progress = 5;
        public static int FaceView_tip_text = 6;
        public static int FaceView_tip_text_color = 7;
        public static int FaceView_tip_text_size = 8;
        public static int IndicatorView_gravity;
        public static int IndicatorView_indicatorColor = 1;
        public static int IndicatorView_indicatorColorSelected = 2;
        public static int IndicatorView_indicatorWidth = 3;
        public static int[] IndicatorView = {
                0x7f0402d8,
                0x7f040323,
                0x7f040324,
                0x7f04032a
        };

        public static int KidBatteryView_bv_border_color;
        public static int KidBatteryView_bv_border_padding = 1;
        public static int KidBatteryView_bv_border_width = 2;
        public static int KidBatteryView_bv_charging_speed = 3;
        public static int KidBatteryView_bv_header_color = 4;
        public static int KidBatteryView_bv_header_width = 5;
        public static int KidBatteryView_bv_no_charging_color_high = 6;
        public static int KidBatteryView_bv_orientation = 7;
        public static int KidBatteryView_bv_power_color_high = 8;
        public static int KidBatteryView_bv_power_color_low = 9;
        public static int KidBatteryView_bv_power_color_medium = 10;
        public static int KidBatteryView_bv_power_value_low = 11;
        public static int KidBatteryView_bv_power_value_medium = 12;
        public static int KidBatteryView_bv_radis = 13;
        public static int[] KidBatteryView = {
                0x7f0400ed,
                0x7f0400ee,
                0x7f0400ef,
                0x7f0400f0,
                0x7f0400f1,
                0x7f0400f2,
                0x7f0400f3,
                0x7f0400f4,
                0x7f0400f5,
                0x7f0400f6,
                0x7f0400f7,
                0x7f0400f8,
                0x7f0400f9,
                0x7f0400fa
        };
        public static int MarqueeViewStyle_mvAnimDuration;

        public static int MarqueeViewStyle_mvDirection = 1;
        public static int MarqueeViewStyle_mvFont = 2;
        public static int MarqueeViewStyle_mvGravity = 3;
        public static int MarqueeViewStyle_mvInterval = 4;
        public static int MarqueeViewStyle_mvSingleLine = 5;
        public static int MarqueeViewStyle_mvTextColor = 6;
        public static int MarqueeViewStyle_mvTextSize = 7;
        public static int[] MarqueeViewStyle = {
                0x7f04047b,
                0x7f04047c,
                0x7f04047d,
                0x7f04047e,
                0x7f04047f,
                0x7f040480,
                0x7f040481,
                0x7f040482
        };

        public static int RectView_color;
        public static int RectView_confidence = 1;
        public static int RectView_lineLength = 2;
        public static int RectView_radius = 3;
        public static int RectView_textPadding = 4;
        public static int RectView_textSize = 5;
        public static int RectView_x1 = 6;
        public static int RectView_x2 = 7;
        public static int RectView_y1 = 8;
        public static int RectView_y2 = 9;
        public static int[] RectView = {
                0x7f040179,
                0x7f0401bc,
                0x7f0403cd,
                0x7f0404e8,
                0x7f04065b,
                0x7f04065e,
                0x7f040735,
                0x7f040736,
                0x7f040737,
                0x7f040738
        };
        public static int RoundImageView_border_color;
        public static int RoundImageView_border_width = 1;
        public static int RoundImageView_corner_radius = 2;
        public static int RoundImageView_leftBottom_corner_radius = 3;
        public static int RoundImageView_leftTop_corner_radius = 4;
        public static int RoundImageView_rightBottom_corner_radius = 5;
        public static int RoundImageView_rightTop_corner_radius = 6;
        public static int RoundImageView_type = 7;
        public static int[] RoundImageView = {
                0x7f0400b7,
                0x7f0400b8,
                0x7f0401f9,
                0x7f0403c3,
                0x7f0403c4,
                0x7f0404fb,
                0x7f0404fc,
                0x7f0406eb
        };

        public static int StateButton_animationDuration;
        public static int StateButton_normalBackgroundColor = 1;
        public static int StateButton_normalStrokeColor = 2;
        public static int StateButton_normalStrokeWidth = 3;
        public static int StateButton_normalTextColor = 4;
        public static int StateButton_pressedBackgroundColor = 5;
        public static int StateButton_pressedStrokeColor = 6;
        public static int StateButton_pressedStrokeWidth = 7;
        public static int StateButton_pressedTextColor = 8;
        public static int StateButton_stateButtonRadius = 9;
        public static int StateButton_stateButtonRound = 10;
        public static int StateButton_strokeDashGap = 11;
        public static int StateButton_strokeDashWidth = 12;
        public static int StateButton_unableBackgroundColor = 13;
        public static int StateButton_unableStrokeColor = 14;
        public static int StateButton_unableStrokeWidth = 15;
        public static int StateButton_unableTextColor = 16;
        public static int[] StateButton = {
                0x7f04003b,
                0x7f040492,
                0x7f040493,
                0x7f040494,
                0x7f040495,
                0x7f0404cf,
                0x7f0404d0,
                0x7f0404d1,
                0x7f0404d2,
                0x7f0405c5,
                0x7f0405c6,
                0x7f0405d7,
                0x7f0405d8,
                0x7f0406fc,
                0x7f0406fd,
                0x7f0406fe,
                0x7f0406ff
        };
        public static int ViewfinderView_cornerColor;
        public static int ViewfinderView_cornerRectHeight = 1;
        public static int ViewfinderView_cornerRectWidth = 2;
        public static int ViewfinderView_frameColor = 3;
        public static int ViewfinderView_frameHeight = 4;
        public static int ViewfinderView_frameLineWidth = 5;
        public static int ViewfinderView_frameRatio = 6;
        public static int ViewfinderView_frameWidth = 7;
        public static int ViewfinderView_gridColumn = 8;
        public static int ViewfinderView_gridHeight = 9;
        public static int ViewfinderView_labelText = 10;
        public static int ViewfinderView_labelTextColor = 11;
        public static int ViewfinderView_labelTextLocation = 12;
        public static int ViewfinderView_labelTextPadding = 13;
        public static int ViewfinderView_labelTextSize = 14;
        public static int ViewfinderView_laserColor = 15;
        public static int ViewfinderView_laserStyle = 16;
        public static int ViewfinderView_maskColor = 17;
        public static int ViewfinderView_resultPointColor = 18;
        public static int ViewfinderView_scankit_cornerColor = 19;
        public static int ViewfinderView_scankit_frameColor = 20;
        public static int ViewfinderView_scankit_frameHeight = 21;
        public static int ViewfinderView_scankit_frameWidth = 22;
        public static int ViewfinderView_scankit_gridColumn = 23;
        public static int ViewfinderView_scankit_gridHeight = 24;
        public static int ViewfinderView_scankit_labelText = 25;
        public static int ViewfinderView_scankit_labelTextColor = 26;
        public static int ViewfinderView_scankit_labelTextLocation = 27;
        public static int ViewfinderView_scankit_labelTextPadding = 28;
        public static int ViewfinderView_scankit_labelTextSize = 29;
        public static int ViewfinderView_scankit_laserColor = 30;
        public static int ViewfinderView_scankit_laserStyle = 31;
        public static int ViewfinderView_scankit_line_anim = 32;
        public static int ViewfinderView_scankit_maskColor = 33;
        public static int ViewfinderView_scankit_resultPointColor = 34;
        public static int ViewfinderView_scankit_showResultPoint = 35;
        public static int ViewfinderView_scankit_titleColor = 36;
        public static int ViewfinderView_scankit_titleSize = 37;
        public static int ViewfinderView_scannerAnimationDelay = 38;
        public static int ViewfinderView_scannerLineHeight = 39;
        public static int ViewfinderView_scannerLineMoveDistance = 40;
        public static int ViewfinderView_showResultPoint = 41;
        public static int[] ViewfinderView = {
                0x7f0401eb,
                0x7f0401f2,
                0x7f0401f3,
                0x7f0402cf,
                0x7f0402d0,
                0x7f0402d1,
                0x7f0402d3,
                0x7f0402d4,
                0x7f0402d9,
                0x7f0402da,
                0x7f040362,
                0x7f040364,
                0x7f040365,
                0x7f040366,
                0x7f040367,
                0x7f04036a,
                0x7f04036b,
                0x7f0403ef,
                0x7f0404f9,
                0x7f040505,
                0x7f040506,
                0x7f040507,
                0x7f040508,
                0x7f040509,
                0x7f04050a,
                0x7f04050b,
                0x7f04050c,
                0x7f04050d,
                0x7f04050e,
                0x7f04050f,
                0x7f040510,
                0x7f040511,
                0x7f040512,
                0x7f040513,
                0x7f040514,
                0x7f040515,
                0x7f040516,
                0x7f040517,
                0x7f040518,
                0x7f040519,
                0x7f04051a,
                0x7f040558
        };
        public static int WaveProgress_antiAlias;
        public static int WaveProgress_bgCircleColor = 1;
        public static int WaveProgress_circleColor = 2;
        public static int WaveProgress_circleWidth = 3;
        public static int WaveProgress_darkWaveAnimTime = 4;
        public static int WaveProgress_darkWaveColor = 5;
        public static int WaveProgress_hint = 6;
        public static int WaveProgress_hintColor = 7;
        public static int WaveProgress_hintSize = 8;
        public static int WaveProgress_lightWaveAnimTime = 9;
        public static int WaveProgress_lightWaveColor = 10;
        public static int WaveProgress_lightWaveDirect = 11;
        public static int WaveProgress_lockWave = 12;
        public static int WaveProgress_maxValue = 13;
        public static int WaveProgress_showLightWave = 14;
        public static int WaveProgress_value = 15;
        public static int WaveProgress_valueColor = 16;
        public static int WaveProgress_valueSize = 17;
        public static int WaveProgress_waveHeight = 18;
        public static int WaveProgress_waveNum = 19;
        public static int[] WaveProgress = {
                0x7f04003e,
                0x7f0400b2,
                0x7f040135,
                0x7f040138,
                0x7f040210,
                0x7f040211,
                0x7f0402f8,
                0x7f0402fa,
                0x7f0402fd,
                0x7f0403c8,
                0x7f0403c9,
                0x7f0403ca,
                0x7f0403e0,
                0x7f040432,
                0x7f040554,
                0x7f040707,
                0x7f040708,
                0x7f040709,
                0x7f040718,
                0x7f040719
        };
    }

    public static final class xml {
        private xml() {}

        public static int accessibility_service_config = 0x7f160000;

        public static int device_admin = 0x7f160001;

        public static int device_filter = 0x7f160002;

        public static int file_paths = 0x7f160003;

        public static int filepaths = 0x7f160004;

        public static int ise_settings = 0x7f160005;

        public static int network_security_config = 0x7f16000a;
    }
}
