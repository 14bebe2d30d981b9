package com.quadavex.obbdownloader;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static final int state_completed = 2131427367;
        public static final int state_connecting = 2131427368;
        public static final int state_downloading = 2131427369;
        public static final int state_failed = 2131427370;
        public static final int state_failed_cancelled = 2131427371;
        public static final int state_failed_fetching_url = 2131427372;
        public static final int state_failed_sdcard_full = 2131427373;
        public static final int state_failed_unlicensed = 2131427374;
        public static final int state_fetching_url = 2131427375;
        public static final int state_idle = 2131427376;
        public static final int state_paused_by_request = 2131427377;
        public static final int state_paused_network_setup_failure = 2131427378;
        public static final int state_paused_network_unavailable = 2131427379;
        public static final int state_paused_roaming = 2131427380;
        public static final int state_paused_sdcard_unavailable = 2131427381;
        public static final int state_paused_wifi_disabled = 2131427382;
        public static final int state_paused_wifi_unavailable = 2131427383;
        public static final int state_unknown = 2131427384;
        public static final int status_bar_notification_info_overflow = 2131427385;
        public static final int notification_download_complete = 2131427364;
        public static final int notification_download_failed = 2131427365;
        public static final int kilobytes_per_second = 2131427363;
        public static final int time_remaining = 2131427386;
        public static final int time_remaining_notification = 2131427387;
    }

    public static final class dimen {
        private dimen() {}

        public static final int compat_button_inset_horizontal_material = 2130968576;
        public static final int compat_button_inset_vertical_material = 2130968577;
        public static final int compat_button_padding_horizontal_material = 2130968578;
        public static final int compat_button_padding_vertical_material = 2130968579;
        public static final int compat_control_corner_material = 2130968580;
        public static final int notification_action_icon_size = 2130968583;
        public static final int notification_action_text_size = 2130968584;
        public static final int notification_big_circle_margin = 2130968585;
        public static final int notification_content_margin_start = 2130968586;
        public static final int notification_large_icon_height = 2130968587;
        public static final int notification_large_icon_width = 2130968588;
        public static final int notification_main_column_padding_top = 2130968589;
        public static final int notification_media_narrow_margin = 2130968590;
        public static final int notification_right_icon_size = 2130968591;
        public static final int notification_right_side_padding_top = 2130968592;
        public static final int notification_small_icon_background_padding = 2130968593;
        public static final int notification_small_icon_size_as_large = 2130968594;
        public static final int notification_subtext_size = 2130968595;
        public static final int notification_top_pad = 2130968596;
        public static final int notification_top_pad_large_text = 2130968597;
    }

    public static final class drawable {
        private drawable() {}

        public static final int notification_action_background = 2131034134;
        public static final int notification_bg = 2131034135;
        public static final int notification_bg_low = 2131034136;
        public static final int notification_bg_low_normal = 2131034137;
        public static final int notification_bg_low_pressed = 2131034138;
        public static final int notification_bg_normal = 2131034139;
        public static final int notification_bg_normal_pressed = 2131034140;
        public static final int notification_icon_background = 2131034141;
        public static final int notification_template_icon_bg = 2131034142;
        public static final int notification_template_icon_low_bg = 2131034143;
        public static final int notification_tile_bg = 2131034144;
        public static final int notify_panel_notification_icon_bg = 2131034146;
    }

    public static final class id {
        private id() {}

        public static final int action_container = 2131099681;
        public static final int action_divider = 2131099682;
        public static final int action_image = 2131099683;
        public static final int action_text = 2131099684;
        public static final int actions = 2131099685;
        public static final int async = 2131099688;
        public static final int blocking = 2131099690;
        public static final int chronometer = 2131099691;
        public static final int forever = 2131099694;
        public static final int icon = 2131099695;
        public static final int icon_group = 2131099696;
        public static final int info = 2131099698;
        public static final int italic = 2131099699;
        public static final int line1 = 2131099701;
        public static final int line3 = 2131099702;
        public static final int none = 2131099703;
        public static final int normal = 2131099704;
        public static final int notification_background = 2131099705;
        public static final int notification_main_column = 2131099706;
        public static final int notification_main_column_container = 2131099707;
        public static final int right_icon = 2131099710;
        public static final int right_side = 2131099711;
        public static final int tag_transition_group = 2131099722;
        public static final int text = 2131099726;
        public static final int text2 = 2131099727;
        public static final int time = 2131099728;
        public static final int title = 2131099729;
    }

    public static final class color {
        private color() {}

        public static final int notification_action_color_filter = 2130903053;
        public static final int notification_icon_bg_color = 2130903054;
    }

    public static final class integer {
        private integer() {}

        public static final int status_bar_notification_info_maxnum = 2131165185;
    }

    public static final class layout {
        private layout() {}

        public static final int notification_action = 2131230721;
        public static final int notification_action_tombstone = 2131230722;
        public static final int notification_template_custom_big = 2131230723;
        public static final int notification_template_icon_group = 2131230724;
        public static final int notification_template_part_chronometer = 2131230725;
        public static final int notification_template_part_time = 2131230726;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130771970, 2130771988};

        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_lStar = 2;
        public static final int ColorStateListItem_alpha = 3;
        public static final int ColorStateListItem_lStar = 4;

        public static final int[] FontFamily = {2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982};

        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamily_fontProviderSystemFontFamily = 6;

        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130771975, 2130771983, 2130771984, 2130771985, 2130771993};

        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
    }

    public static final class attr {
        private attr() {}

        public static final int alpha = 2130771970;
        public static final int font = 2130771975;
        public static final int fontProviderAuthority = 2130771976;
        public static final int fontProviderCerts = 2130771977;
        public static final int fontProviderFetchStrategy = 2130771978;
        public static final int fontProviderFetchTimeout = 2130771979;
        public static final int fontProviderPackage = 2130771980;
        public static final int fontProviderQuery = 2130771981;
        public static final int fontStyle = 2130771983;
        public static final int fontWeight = 2130771985;
    }

    public static final class style {
        private style() {}

        public static final int TextAppearance_Compat_Notification = 2131492865;
        public static final int TextAppearance_Compat_Notification_Info = 2131492866;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131492867;
        public static final int TextAppearance_Compat_Notification_Time = 2131492868;
        public static final int TextAppearance_Compat_Notification_Title = 2131492869;
        public static final int Widget_Compat_NotificationActionContainer = 2131492873;
        public static final int Widget_Compat_NotificationActionText = 2131492874;
    }
}
