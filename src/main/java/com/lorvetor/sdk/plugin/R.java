package com.lorvetor.sdk.plugin;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 2130903040;
        public static final int purple_200 = 2130903153;
        public static final int purple_500 = 2130903154;
        public static final int purple_700 = 2130903155;
        public static final int teal_200 = 2130903156;
        public static final int teal_700 = 2130903157;
        public static final int white = 2130903163;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_launcher = 2131034200;

        private drawable() {
        }
    }

    public static final class id {
        public static final int xw_btn_confirm = 2131099851;
        public static final int xw_layout_content = 2131099852;
        public static final int xw_tv_content = 2131099853;
        public static final int xw_tv_title = 2131099854;

        private id() {
        }
    }

    public static final class layout {
        public static final int xw_plugin_dialog_message_container = 2131165241;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131296257;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_XwSDK_Plugin_HuaWei2_AS = 2131361816;

        private style() {
        }
    }
}
