package com.weldaro.duinavbar;

/**
 * The duinavbar library's resources, held by hand: each field holds the app's id of the resource named
 * after the library and the field (duinavbar_a for layout a).
 */
public final class R {
    private R() {
    }

    public static final class layout {
        private layout() {
        }

        public static final int a = com.selraro.merchant.R.layout.duinavbar_a;
    }

    public static final class id {
        private id() {
        }

        public static final int a = com.selraro.merchant.R.id.duinavbar_a;
        public static final int b = com.selraro.merchant.R.id.duinavbar_b;
        public static final int c = com.selraro.merchant.R.id.duinavbar_c;
        public static final int d = com.selraro.merchant.R.id.duinavbar_d;
        public static final int e = com.selraro.merchant.R.id.duinavbar_e;
        public static final int f = com.selraro.merchant.R.id.duinavbar_f;
        public static final int g = com.selraro.merchant.R.id.duinavbar_g;
        public static final int h = com.selraro.merchant.R.id.duinavbar_h;
        public static final int i = com.selraro.merchant.R.id.duinavbar_i;
        public static final int j = com.selraro.merchant.R.id.duinavbar_j;
        public static final int k = com.selraro.merchant.R.id.duinavbar_k;
        public static final int l = com.selraro.merchant.R.id.duinavbar_l;
        public static final int m = com.selraro.merchant.R.id.duinavbar_m;
        public static final int n = com.selraro.merchant.R.id.duinavbar_n;
        public static final int o = com.selraro.merchant.R.id.duinavbar_o;
        public static final int p = com.selraro.merchant.R.id.duinavbar_p;
        public static final int q = com.selraro.merchant.R.id.duinavbar_q;
        public static final int r = com.selraro.merchant.R.id.duinavbar_r;
        public static final int s = com.selraro.merchant.R.id.duinavbar_s;
    }

    public static final class color {
        private color() {
        }

        public static final int a = com.selraro.merchant.R.color.duinavbar_a;
        public static final int b = com.selraro.merchant.R.color.duinavbar_b;
    }
}
