package com.dravilor.pikasso.commons;

public final class R {

    private R() {}

    public static final class attr {
        public static final int font = 0x7f030115;
        public static final int fontProviderAuthority = 0x7f030118;
        public static final int fontProviderCerts = 0x7f030119;
        public static final int fontProviderFetchStrategy = 0x7f03011a;
        public static final int fontProviderFetchTimeout = 0x7f03011b;
        public static final int fontProviderPackage = 0x7f03011c;
        public static final int fontProviderQuery = 0x7f03011d;
        public static final int fontStyle = 0x7f03011e;
        public static final int fontWeight = 0x7f03011f;

        private attr() {}
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f040000;

        private bool() {}
    }

    public static final class color {
        public static final int notification_action_color_filter = 0x7f0500d7;
        public static final int notification_icon_bg_color = 0x7f0500d8;
        public static final int ripple_material_light = 0x7f0500f2;
        public static final int secondary_text_default_material_light = 0x7f0500f6;

        private color() {}
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f0600bb;
        public static final int compat_button_inset_vertical_material = 0x7f0600bc;
        public static final int compat_button_padding_horizontal_material = 0x7f0600bd;
        public static final int compat_button_padding_vertical_material = 0x7f0600be;
        public static final int compat_control_corner_material = 0x7f0600bf;
        public static final int notification_action_icon_size = 0x7f060152;
        public static final int notification_action_text_size = 0x7f060153;
        public static final int notification_big_circle_margin = 0x7f060154;
        public static final int notification_content_margin_start = 0x7f060155;
        public static final int notification_large_icon_height = 0x7f060156;
        public static final int notification_large_icon_width = 0x7f060157;
        public static final int notification_main_column_padding_top = 0x7f060158;
        public static final int notification_media_narrow_margin = 0x7f060159;
        public static final int notification_right_icon_size = 0x7f06015a;
        public static final int notification_right_side_padding_top = 0x7f06015b;
        public static final int notification_small_icon_background_padding = 0x7f06015c;
        public static final int notification_small_icon_size_as_large = 0x7f06015d;
        public static final int notification_subtext_size = 0x7f06015e;
        public static final int notification_top_pad = 0x7f060160;
        public static final int notification_top_pad_large_text = 0x7f060161;

        private dimen() {}
    }

    public static final class drawable {

        public static final int notification_action_background = 0x7f0702db;
        public static final int notification_bg = 0x7f0702dc;
        public static final int notification_bg_low = 0x7f0702dd;
        public static final int notification_bg_low_normal = 0x7f0702de;
        public static final int notification_bg_low_pressed = 0x7f0702df;
        public static final int notification_bg_normal = 0x7f0702e0;
        public static final int notification_bg_normal_pressed = 0x7f0702e1;
        public static final int notification_icon_background = 0x7f0702e2;
        public static final int notification_template_icon_bg = 0x7f0702e3;
        public static final int notification_template_icon_low_bg = 0x7f0702e4;
        public static final int notification_tile_bg = 0x7f0702e5;
        public static final int notify_panel_notification_icon_bg = 0x7f0702e6;

        private drawable() {}
    }

    public static final class id {
        public static final int action_container = 0x7f0a0043;
        public static final int action_divider = 0x7f0a0045;
        public static final int action_image = 0x7f0a0046;
        public static final int action_text = 0x7f0a004e;
        public static final int actions = 0x7f0a004f;
        public static final int async = 0x7f0a0071;
        public static final int blocking = 0x7f0a00a9;
        public static final int chronometer = 0x7f0a0132;
        public static final int forever = 0x7f0a023c;
        public static final int icon = 0x7f0a025f;
        public static final int icon_group = 0x7f0a0266;
        public static final int info = 0x7f0a0291;
        public static final int italic = 0x7f0a02be;
        public static final int line1 = 0x7f0a02eb;
        public static final int line3 = 0x7f0a02ed;
        public static final int normal = 0x7f0a034a;
        public static final int notification_background = 0x7f0a034f;
        public static final int notification_main_column = 0x7f0a0350;
        public static final int notification_main_column_container = 0x7f0a0351;
        public static final int right_icon = 0x7f0a0421;
        public static final int right_side = 0x7f0a0422;
        public static final int tag_transition_group = 0x7f0a04ce;
        public static final int text = 0x7f0a04d3;
        public static final int text2 = 0x7f0a04d5;
        public static final int time = 0x7f0a04fb;
        public static final int title = 0x7f0a04fe;

        private id() {}
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 0x7f0b0017;

        private integer() {}
    }

    public static final class layout {

        public static final int notification_action = 0x7f0c0120;
        public static final int notification_action_tombstone = 0x7f0c0121;
        public static final int notification_template_custom_big = 0x7f0c0128;
        public static final int notification_template_icon_group = 0x7f0c0129;
        public static final int notification_template_part_chronometer = 0x7f0c012d;
        public static final int notification_template_part_time = 0x7f0c012e;

        private layout() {}
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 0x7f1003af;

        private string() {}
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f110124;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f110125;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f110127;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f11012a;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f11012c;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f1101a6;
        public static final int Widget_Compat_NotificationActionText = 0x7f1101a7;

        private style() {}
    }

    public static final class styleable {
        public static final int[] FontFamily = {
                0x7f030118, 0x7f030119, 0x7f03011a, 0x7f03011b,
                0x7f03011c, 0x7f03011d
        };
        public static final int[] FontFamilyFont = {
                0x01010532, 0x01010533, 0x0101053f, 0x7f030115,
                0x7f03011e, 0x7f03011f
        };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        private styleable() {}
    }
}
