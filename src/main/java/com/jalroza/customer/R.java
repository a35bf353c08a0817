package com.jalroza.customer;

public final class R {
    private R() { }

    public static final class color {
        public static int black = 0x7f020002;
        public static int brand_blue = 0x7f020003;
        public static int brand_muted = 0x7f020004;
        public static int brand_navy = 0x7f020005;
        public static int brand_surface = 0x7f020006;
        public static int brand_text = 0x7f020007;
        public static int brand_yellow = 0x7f020008;
        public static int white = 0x7f02000f;

        private color() { }
    }

    public static final class drawable {
        public static int app_icon = 0x7f040001;
        public static int cable_bg = 0x7f040002;
        public static int customerapp_icon = 0x7f040003;
        public static int ic_launcher_background = 0x7f04000a;
        public static int ic_launcher_foreground = 0x7f04000b;
        public static int splash_logo = 0x7f040019;

        private drawable() { }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f080000;
        public static int ic_launcher_round = 0x7f080001;

        private mipmap() { }
    }

    public static final class string {
        public static int app_name = 0x7f090001;
        public static int splash_loading = 0x7f090050;
        public static int splash_subtitle = 0x7f090051;
        public static int splash_title = 0x7f090052;
        public static int splash_version = 0x7f090053;
        public static int update_later = 0x7f09005d;
        public static int update_message = 0x7f09005e;
        public static int update_now = 0x7f09005f;
        public static int update_title = 0x7f090060;

        private string() { }
    }

    public static final class style {
        public static int Theme_CableCustomer = 0x7f0a0009;

        private style() { }
    }

    public static final class xml {
        public static int backup_rules = 0x7f0c0000;
        public static int data_extraction_rules = 0x7f0c0001;
        public static int file_paths = 0x7f0c0002;

        private xml() { }
    }
}
