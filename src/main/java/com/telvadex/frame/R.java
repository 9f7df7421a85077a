package com.telvadex.frame;

public final class R {

    public static final class array {
        private array() {
        }

        public static final int home_tabs = 2130837506;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int activity_horizontal_margin = 2131099715;

    }

    public static final class drawable {
        private drawable() {
        }

        public static final int speech_bubble_green = 2131165521;

        public static final int speech_bubble_orange = 2131165522;
    }

    public static final class integer {
        private integer() {
        }

        public static final int dialogSupport_cancel = 2131296262;
        public static final int dialogSupport_ok = 2131296263;
        public static final int dialogSupport_title = 2131296264;
        public static final int root_layout = 2131296266;
        public static final int selected_view = 2131296267;
    }

    public static final class string {
        private string() {
        }

        public static final int loading = 2131558521;

    }

    private R() {
    }

}
