package com.weldaro.phone.android.mobilesdk.common_ui;

/**
 * The common_ui library's resources, held by hand: each field holds the app's id of the resource named
 * after the library and the field (common_ui_a for layout a).
 */
public final class R {
    private R() {
    }

    public static final class layout {
        private layout() {
        }

        public static final int a = com.selraro.merchant.R.layout.common_ui_a;
        public static final int b = com.selraro.merchant.R.layout.common_ui_b;
        public static final int c = com.selraro.merchant.R.layout.common_ui_c;
        public static final int d = com.selraro.merchant.R.layout.common_ui_d;
        public static final int e = com.selraro.merchant.R.layout.common_ui_e;
        public static final int g = com.selraro.merchant.R.layout.common_ui_g;
        public static final int j = com.selraro.merchant.R.layout.common_ui_j;
        public static final int k = com.selraro.merchant.R.layout.common_ui_k;
        public static final int l = com.selraro.merchant.R.layout.common_ui_l;
        public static final int m = com.selraro.merchant.R.layout.common_ui_m;
        public static final int n = com.selraro.merchant.R.layout.common_ui_n;
    }

    public static final class id {
        private id() {
        }

        public static final int A = com.selraro.merchant.R.id.common_ui_A;
        public static final int B = com.selraro.merchant.R.id.common_ui_B;
        public static final int C = com.selraro.merchant.R.id.common_ui_C;
        public static final int D = com.selraro.merchant.R.id.common_ui_D;
        public static final int E = com.selraro.merchant.R.id.common_ui_E;
        public static final int I = com.selraro.merchant.R.id.common_ui_I;
        public static final int L = com.selraro.merchant.R.id.common_ui_L;
        public static final int M = com.selraro.merchant.R.id.common_ui_M;
        public static final int O = com.selraro.merchant.R.id.common_ui_O;
        public static final int Q = com.selraro.merchant.R.id.common_ui_Q;
        public static final int R = com.selraro.merchant.R.id.common_ui_R;
        public static final int S = com.selraro.merchant.R.id.common_ui_S;
        public static final int T = com.selraro.merchant.R.id.common_ui_T;
        public static final int U = com.selraro.merchant.R.id.common_ui_U;
        public static final int V = com.selraro.merchant.R.id.common_ui_V;
        public static final int W = com.selraro.merchant.R.id.common_ui_W;
        public static final int X = com.selraro.merchant.R.id.common_ui_X;
        public static final int Y = com.selraro.merchant.R.id.common_ui_Y;
        public static final int Z = com.selraro.merchant.R.id.common_ui_Z;
        public static final int a = com.selraro.merchant.R.id.common_ui_a;
        public static final int aa = com.selraro.merchant.R.id.common_ui_aa;
        public static final int ac = com.selraro.merchant.R.id.common_ui_ac;
        public static final int ad = com.selraro.merchant.R.id.common_ui_ad;
        public static final int ae = com.selraro.merchant.R.id.common_ui_ae;
        public static final int af = com.selraro.merchant.R.id.common_ui_af;
        public static final int ag = com.selraro.merchant.R.id.common_ui_ag;
        public static final int b = com.selraro.merchant.R.id.common_ui_b;
        public static final int e = com.selraro.merchant.R.id.common_ui_e;
        public static final int f = com.selraro.merchant.R.id.common_ui_f;
        public static final int g = com.selraro.merchant.R.id.common_ui_g;
        public static final int h = com.selraro.merchant.R.id.common_ui_h;
        public static final int i = com.selraro.merchant.R.id.common_ui_i;
        public static final int n = com.selraro.merchant.R.id.common_ui_n;
        public static final int o = com.selraro.merchant.R.id.common_ui_o;
        public static final int p = com.selraro.merchant.R.id.common_ui_p;
        public static final int q = com.selraro.merchant.R.id.common_ui_q;
        public static final int r = com.selraro.merchant.R.id.common_ui_r;
        public static final int s = com.selraro.merchant.R.id.common_ui_s;
        public static final int t = com.selraro.merchant.R.id.common_ui_t;
        public static final int u = com.selraro.merchant.R.id.common_ui_u;
        public static final int v = com.selraro.merchant.R.id.common_ui_v;
        public static final int w = com.selraro.merchant.R.id.common_ui_w;
        public static final int y = com.selraro.merchant.R.id.common_ui_y;
        public static final int z = com.selraro.merchant.R.id.common_ui_z;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int b = com.selraro.merchant.R.drawable.common_ui_b;
        public static final int c = com.selraro.merchant.R.drawable.common_ui_c;
        public static final int e = com.selraro.merchant.R.drawable.common_ui_e;
        public static final int f = com.selraro.merchant.R.drawable.common_ui_f;
        public static final int g = com.selraro.merchant.R.drawable.common_ui_g;
        public static final int h = com.selraro.merchant.R.drawable.common_ui_h;
        public static final int i = com.selraro.merchant.R.drawable.common_ui_i;
    }

    public static final class color {
        private color() {
        }

        public static final int a = com.selraro.merchant.R.color.common_ui_a;
        public static final int b = com.selraro.merchant.R.color.common_ui_b;
        public static final int g = com.selraro.merchant.R.color.common_ui_g;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int b = com.selraro.merchant.R.dimen.common_ui_b;
        public static final int c = com.selraro.merchant.R.dimen.common_ui_c;
        public static final int d = com.selraro.merchant.R.dimen.common_ui_d;
        public static final int e = com.selraro.merchant.R.dimen.common_ui_e;
    }

    public static final class string {
        private string() {
        }

        public static final int c = com.selraro.merchant.R.string.common_ui_c;
        public static final int d = com.selraro.merchant.R.string.common_ui_d;
        public static final int e = com.selraro.merchant.R.string.common_ui_e;
        public static final int f = com.selraro.merchant.R.string.common_ui_f;
        public static final int g = com.selraro.merchant.R.string.common_ui_g;
    }

    public static final class style {
        private style() {
        }

        public static final int a = com.selraro.merchant.R.style.common_ui_a;
        public static final int c = com.selraro.merchant.R.style.common_ui_c;
        public static final int d = com.selraro.merchant.R.style.common_ui_d;
        public static final int e = com.selraro.merchant.R.style.common_ui_e;
        public static final int g = com.selraro.merchant.R.style.common_ui_g;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] D = com.selraro.merchant.R.styleable.common_ui_D;
        public static final int E = com.selraro.merchant.R.styleable.common_ui_D_drawableButtonAllCaps;
        public static final int F = com.selraro.merchant.R.styleable.common_ui_D_drawableButtonLeftDrawable;
        public static final int G = com.selraro.merchant.R.styleable.common_ui_D_drawableButtonLeftPadding;
        public static final int H = com.selraro.merchant.R.styleable.common_ui_D_drawableButtonRightDrawable;
        public static final int I = com.selraro.merchant.R.styleable.common_ui_D_drawableButtonRightPadding;
        public static final int[] K = com.selraro.merchant.R.styleable.common_ui_K;
        public static final int L = com.selraro.merchant.R.styleable.common_ui_K_standItemLeftIcon;
        public static final int M = com.selraro.merchant.R.styleable.common_ui_K_standItemRightIcon;
        public static final int N = com.selraro.merchant.R.styleable.common_ui_K_standItemLeftTextColor;
        public static final int O = com.selraro.merchant.R.styleable.common_ui_K_standItemRightTextColor;
        public static final int P = com.selraro.merchant.R.styleable.common_ui_K_standItemLeftText;
        public static final int Q = com.selraro.merchant.R.styleable.common_ui_K_standItemRightText;
        public static final int[] R = com.selraro.merchant.R.styleable.common_ui_R;
        public static final int S = com.selraro.merchant.R.styleable.common_ui_R_tipType;
        public static final int[] W = com.selraro.merchant.R.styleable.common_ui_W;
        public static final int X = com.selraro.merchant.R.styleable.common_ui_W_progressBgColor;
        public static final int Y = com.selraro.merchant.R.styleable.common_ui_W_progressValue;
        public static final int Z = com.selraro.merchant.R.styleable.common_ui_W_progressMax;
        public static final int aa = com.selraro.merchant.R.styleable.common_ui_W_progressColor;
        public static final int ab = com.selraro.merchant.R.styleable.common_ui_W_progressStrokeWidth;
        public static final int[] aI = com.selraro.merchant.R.styleable.common_ui_aI;
        public static final int aJ = com.selraro.merchant.R.styleable.common_ui_aI_pullFlippedArrowDrawable;
        public static final int aK = com.selraro.merchant.R.styleable.common_ui_aI_pullArrowDrawable;
        public static final int aL = com.selraro.merchant.R.styleable.common_ui_aI_pullProgressDrawable;
        public static final int[] bb = com.selraro.merchant.R.styleable.common_ui_bb;
        public static final int bc = com.selraro.merchant.R.styleable.common_ui_bb_titleBarLineVisible;
        public static final int bd = com.selraro.merchant.R.styleable.common_ui_bb_titleBarGenericButtonIcon;
        public static final int be = com.selraro.merchant.R.styleable.common_ui_bb_titleBarGenericButtonText;
        public static final int bf = com.selraro.merchant.R.styleable.common_ui_bb_titleBarLeftButtonIcon;
        public static final int bg = com.selraro.merchant.R.styleable.common_ui_bb_titleBarRightButtonText;
        public static final int bh = com.selraro.merchant.R.styleable.common_ui_bb_titleBarGenericButtonVisible;
        public static final int bi = com.selraro.merchant.R.styleable.common_ui_bb_titleBarTitle;
        public static final int[] w = com.selraro.merchant.R.styleable.common_ui_w;
        public static final int x = com.selraro.merchant.R.styleable.common_ui_w_cardLayoutCornerRadius;
        public static final int y = com.selraro.merchant.R.styleable.common_ui_w_cardLayoutAspectHeight;
        public static final int z = com.selraro.merchant.R.styleable.common_ui_w_cardLayoutAspectWidth;
    }
}
