package com.pelranix.autoupdate_library;

public final class R {
    private R() {}

    public static final class color {
        public static int colorAccent = 2131099705;
        public static int colorPrimary = 2131099707;
        public static int colorPrimaryDark = 2131099708;

        private color() {}
    }

    public static final class string {
        public static int android_auto_update_dialog_btn_download = 2131820576;
        public static int android_auto_update_dialog_checking = 2131820577;
        public static int android_auto_update_dialog_title = 2131820578;
        public static int android_auto_update_download_progress = 2131820579;
        public static int android_auto_update_notify_content = 2131820580;
        public static int android_auto_update_notify_ticker = 2131820581;
        public static int android_auto_update_toast_no_new_update = 2131820582;
        public static int app_name = 2131820586;

        private string() {}
    }

    public static final class style {
        public static int AppTheme = 2131886091;

        private style() {}
    }

    public static final class xml {
        public static int provider_paths = 2132017159;

        private xml() {}
    }
}
