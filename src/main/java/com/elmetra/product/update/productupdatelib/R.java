package com.elmetra.product.update.productupdatelib;

public final class R {
    private R() {
    }

    public static final class style {
        public static final int AppTheme = 2131886088;

        private style() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820596;
        public static final int default_filedownloader_notification_content = 2131820629;
        public static final int default_filedownloader_notification_title = 2131820630;

        private string() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131623939;
        public static final int ic_launcher_round = 2131623940;

        private mipmap() {
        }
    }

    public static final class layout {
        public static final int activity_main = 2131558445;

        private layout() {
        }
    }

    public static final class id {
        public static final int btn_update = 2131361900;
        public static final int ll_download = 2131362159;
        public static final int pb_download = 2131362252;
        public static final int tv_download_percent = 2131362402;
        public static final int tv_download_size = 2131362403;
        public static final int tv_loading = 2131362406;

        private id() {
        }
    }

    public static final class color {
        public static final int colorAccent = 2131099710;
        public static final int colorPrimary = 2131099711;
        public static final int colorPrimaryDark = 2131099712;

        private color() {
        }
    }
}
