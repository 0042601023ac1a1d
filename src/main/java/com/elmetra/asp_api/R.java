package com.elmetra.asp_api;

public final class R {
    private R() {

    }

    public static final class styleable{
        private styleable(){

        }

        public static final int FontFamilyFont_android_font = 0;

        public static final int FontFamilyFont_android_fontStyle = 2;

        public static final int FontFamilyFont_android_fontVariationSettings = 4;

        public static final int FontFamilyFont_android_fontWeight = 1;

        public static final int FontFamilyFont_android_ttcIndex = 3;

        public static final int FontFamilyFont_font = 5;

        public static final int FontFamilyFont_fontStyle = 6;

        public static final int FontFamilyFont_fontVariationSettings = 7;

        public static final int FontFamilyFont_fontWeight = 8;

        public static final int FontFamilyFont_ttcIndex = 9;

        public static final int FontFamily_fontProviderAuthority = 0;

        public static final int FontFamily_fontProviderCerts = 1;

        public static final int FontFamily_fontProviderFetchStrategy = 2;

        public static final int FontFamily_fontProviderFetchTimeout = 3;

        public static final int FontFamily_fontProviderPackage = 4;

        public static final int FontFamily_fontProviderQuery = 5;

        public static final int FontFamily_fontProviderSystemFontFamily = 6;

        public static final int[] FontFamily = {2130968921, 2130968922, 2130968923, 2130968924, 2130968925, 2130968926,
                2130968927};

        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968919,
                2130968928, 2130968929, 2130968930, 2130969478};
    }

    public static final class string{
        private string(){

        }
        public static final int status_bar_notification_info_overflow = 2131820835;
        public static final int app_name = 2131820596;
    }

    public static final class color{
        private color(){

        }

        public static final int notification_action_color_filter = 2131099905;

        public static final int notification_icon_bg_color = 2131099906;

        public static final int ripple_material_light = 2131099917;

        public static final int secondary_text_default_material_light = 2131099919;
    }

    public static final class bool{
        private bool(){

        }

        public static final int abc_action_bar_embed_tabs = 2131034112;
    }
    public static final class attr{
        private attr(){

        }

        public static final int font = 2130968919;

        public static final int fontProviderAuthority = 2130968921;

        public static final int fontProviderCerts = 2130968922;

        public static final int fontProviderFetchStrategy = 2130968923;

        public static final int fontProviderFetchTimeout = 2130968924;

        public static final int fontProviderPackage = 2130968925;

        public static final int fontProviderQuery = 2130968926;

        public static final int fontStyle = 2130968928;

        public static final int fontWeight = 2130968930;

    }

    public static final class dimen{
        private dimen(){}

        public static final int compat_button_inset_horizontal_material = 2131165301;

        public static final int compat_button_inset_vertical_material = 2131165302;

        public static final int compat_button_padding_horizontal_material = 2131165303;

        public static final int compat_button_padding_vertical_material = 2131165304;

        public static final int compat_control_corner_material = 2131165305;

        public static final int notification_action_icon_size = 2131167692;

        public static final int notification_action_text_size = 2131167693;

        public static final int notification_big_circle_margin = 2131167694;

        public static final int notification_content_margin_start = 2131167695;

        public static final int notification_large_icon_height = 2131167696;

        public static final int notification_large_icon_width = 2131167697;

        public static final int notification_main_column_padding_top = 2131167698;

        public static final int notification_media_narrow_margin = 2131167699;

        public static final int notification_right_icon_size = 2131167700;

        public static final int notification_right_side_padding_top = 2131167701;

        public static final int notification_small_icon_background_padding = 2131167702;

        public static final int notification_small_icon_size_as_large = 2131167703;

        public static final int notification_subtext_size = 2131167704;

        public static final int notification_top_pad = 2131167705;

        public static final int notification_top_pad_large_text = 2131167706;

    }

    public static final class integer{
        private integer(){}
        public static final int status_bar_notification_info_maxnum = 2131427386;

    }

    public static final class layout{
        private layout(){}
        public static final int notification_action = 2131558594;

        public static final int notification_action_tombstone = 2131558595;

        public static final int notification_template_custom_big = 2131558602;

        public static final int notification_template_icon_group = 2131558603;

        public static final int notification_template_part_chronometer = 2131558607;

        public static final int notification_template_part_time = 2131558608;
    }

    public static final class drawable{
        private drawable(){}
        public static final int notification_action_background = 2131231029;

        public static final int notification_bg = 2131231030;

        public static final int notification_bg_low = 2131231031;

        public static final int notification_bg_low_normal = 2131231032;

        public static final int notification_bg_low_pressed = 2131231033;

        public static final int notification_bg_normal = 2131231034;

        public static final int notification_bg_normal_pressed = 2131231035;

        public static final int notification_icon_background = 2131231036;

        public static final int notification_template_icon_bg = 2131231037;

        public static final int notification_template_icon_low_bg = 2131231038;

        public static final int notification_tile_bg = 2131231039;

        public static final int notify_panel_notification_icon_bg = 2131231040;
    }

    public static final class style{
        private style(){}

        public static final int TextAppearance_Compat_Notification = 2131886431;

        public static final int TextAppearance_Compat_Notification_Info = 2131886432;

        public static final int TextAppearance_Compat_Notification_Line2 = 2131886434;

        public static final int TextAppearance_Compat_Notification_Time = 2131886437;

        public static final int TextAppearance_Compat_Notification_Title = 2131886439;

        public static final int Widget_Compat_NotificationActionContainer = 2131886699;

        public static final int Widget_Compat_NotificationActionText = 2131886700;

    }

    public static final class id{
        private id(){}

        public static final int action_container = 2131361849;

        public static final int action_divider = 2131361851;

        public static final int action_image = 2131361855;

        public static final int action_text = 2131361861;

        public static final int actions = 2131361862;

        public static final int async = 2131361871;

        public static final int blocking = 2131361884;

        public static final int chronometer = 2131361917;

        public static final int forever = 2131362030;

        public static final int icon = 2131362076;

        public static final int icon_group = 2131362077;

        public static final int info = 2131362101;

        public static final int italic = 2131362108;

        public static final int line1 = 2131362149;

        public static final int line3 = 2131362150;

        public static final int normal = 2131362234;

        public static final int notification_background = 2131362235;

        public static final int notification_main_column = 2131362236;

        public static final int notification_main_column_container = 2131362237;

        public static final int right_icon = 2131362269;

        public static final int right_side = 2131362270;

        public static final int text = 2131362350;

        public static final int text2 = 2131362351;

        public static final int time = 2131362365;

        public static final int title = 2131362366;

    }

}
