package com.selraro.lib.dui;

/**
 * The dui library's resources, held by hand: each field holds the app's id of the resource named
 * after the library and the field (dui_a for layout a).
 */
public final class R {
    private R() {
    }

    public static final class layout {
        private layout() {
        }

        public static final int a = com.selraro.merchant.R.layout.dui_a;
        public static final int b = com.selraro.merchant.R.layout.dui_b;
        public static final int activity_preview_picture = com.selraro.merchant.R.layout.dui_activity_preview_picture;
    }

    public static final class id {
        private id() {
        }

        public static final int A = com.selraro.merchant.R.id.dui_A;
        public static final int B = com.selraro.merchant.R.id.dui_B;
        public static final int C = com.selraro.merchant.R.id.dui_C;
        public static final int E = com.selraro.merchant.R.id.dui_E;
        public static final int h = com.selraro.merchant.R.id.dui_h;
        public static final int j = com.selraro.merchant.R.id.dui_j;
        public static final int r = com.selraro.merchant.R.id.dui_r;
        public static final int s = com.selraro.merchant.R.id.dui_s;
        public static final int t = com.selraro.merchant.R.id.dui_t;
        public static final int y = com.selraro.merchant.R.id.dui_y;
        public static final int z = com.selraro.merchant.R.id.dui_z;
        public static final int view_pager = com.selraro.merchant.R.id.dui_view_pager;
        public static final int page_indicator = com.selraro.merchant.R.id.dui_page_indicator;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int b = com.selraro.merchant.R.drawable.dui_b;
        public static final int c = com.selraro.merchant.R.drawable.dui_c;
        public static final int d = com.selraro.merchant.R.drawable.dui_d;
        public static final int scan_light = com.selraro.merchant.R.drawable.dui_scan_light;
        public static final int default_image = com.selraro.merchant.R.drawable.dui_default_image;
    }

    public static final class color {
        private color() {
        }

        public static final int a = com.selraro.merchant.R.color.dui_a;
        public static final int b = com.selraro.merchant.R.color.dui_b;
    }

    public static final class style {
        private style() {
        }

        public static final int PickerDialogAnimation = com.selraro.merchant.R.style.dui_PickerDialogAnimation;
    }
}
