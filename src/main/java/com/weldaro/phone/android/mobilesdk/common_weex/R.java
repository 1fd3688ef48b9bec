package com.weldaro.phone.android.mobilesdk.common_weex;

@SuppressWarnings("all")
public final class R {

    private R() {}

    public static final class attr {
        private attr() {}
    }

    public static final class anim {
        private anim() {}
    }

    public static final class bool {
        private bool() {}

    }

    public static final class color {
        private color() {}

    }

    public static final class dimen {
        private dimen() {}

    }

    public static final class drawable {
        private drawable() {}

    }

    public static final class id {
        private id() {}

        public static final int a = com.selraro.merchant.R.id.common_weex_a;
        public static final int b = com.selraro.merchant.R.id.common_weex_b;
        public static final int d = com.selraro.merchant.R.id.common_weex_d;
        public static final int e = com.selraro.merchant.R.id.common_weex_e;
        public static final int o = com.selraro.merchant.R.id.common_weex_o;
        public static final int weex_nav_bar = com.selraro.merchant.R.id.common_weex_weex_nav_bar;
        public static final int weex_container = com.selraro.merchant.R.id.common_weex_weex_container;
        public static final int weex_webview = com.selraro.merchant.R.id.common_weex_weex_webview;

        public static final int component_navigator_bar = 2131297138;
        public static final int component_navigator_button = 2131297140;
        public static final int component_navigator_et = 2131297142;
        public static final int error_tips = 2131296476;
        public static final int icon_txt = 2131296756;
        public static final int kline_image_circle = 2131297529;
        public static final int kline_image_height = 2131297530;
        public static final int kline_image_padding_bottom = 2131297531;
        public static final int kline_image_vertex = 2131297534;
        public static final int kline_image_width = 2131297536;
        public static final int rotation_radian = 2131297537;
        public static final int rotation_angle = 2131297538;
        public static final int thumbnail = 2131296296;
        public static final int title = 2131297528;
        public static final int pbar_loadding = 2131297642;

    }

    public static final class integer {
        private integer() {}

    }

    public static final class layout {

        public static final int b = com.selraro.merchant.R.layout.common_weex_b;
        public static final int e = com.selraro.merchant.R.layout.common_weex_e;
        public static final int weex_nav_bar_activity = com.selraro.merchant.R.layout.common_weex_weex_nav_bar_activity;
        public static final int weex_webview_activity = com.selraro.merchant.R.layout.common_weex_weex_webview_activity;

        public static final int activity_weex_gl_app = 2131427829;
        public static final int layout_vg_img = 2131427439;
        public static final int layout_vg_vg = 2131427440;
        public static final int layout_vg_tv = 2131427441;
        public static final int layout_custom_navigator = 2131427438;
        public static final int layout_no_data = 2131427387;

        private layout() {}
    }

    public static final class menu {
        private menu() {}

    }

    public static final class raw {
        private raw() {}

    }

    public static final class string {
        private string() {}

    }

    public static final class style {
        private style() {}
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] Attrs01 = { 2130968658, 2130968660, 2130968661, 2130968741, 2130968742, 2130968743,
                2130968744, 2130968745, 2130968746, 2130968761, 2130968769, 2130968770, 2130968793, 2130968847,
                2130968849, 2130968853, 2130968854, 2130968857, 2130968865, 2130968891, 2130968994, 2130969008,
                2130969038, 2130969046, 2130969047, 2130969174, 2130969177, 2130969228, 2130969239 };
        public static final int[] Attrs02 = { 16842931 };
        public static final int[] GradientStrokeTextView = { 16843071 };
        public static final int[] Attrs04 = new int[0];
        public static final int[] Attrs05 = { 2130968658, 2130968660, 2130968722, 2130968847, 2130969177, 2130969239 };
        public static final int[] Attrs06 = { 2130968798, 2130968871 };
        public static final int[] Attrs07 = { 16842994, 2130968693, 2130968983, 2130968984, 2130969005, 2130969105,
                2130969109 };
        public static final int[] Attrs08 = { 16843033, 2130969115, 2130969226, 2130969227 };
        public static final int[] Attrs09 = { 16843074, 2130969223, 2130969224, 2130969225 };
        public static final int[] Attrs10 = { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
        public static final int[] Attrs11 = { 16842804, 2130968653, 2130968654, 2130968655, 2130968656, 2130968657,
                2130968822, 2130969201 };
        public static final int[] Attrs12 = { 16842839, 16842926, 2130968603, 2130968604, 2130968605, 2130968606,
                2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968613, 2130968614,
                2130968615, 2130968617, 2130968618, 2130968619, 2130968620, 2130968621, 2130968622, 2130968623,
                2130968624, 2130968625, 2130968626, 2130968627, 2130968628, 2130968629, 2130968630, 2130968631,
                2130968632, 2130968633, 2130968636, 2130968639, 2130968640, 2130968641, 2130968642, 2130968652,
                2130968678, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968694, 2130968695,
                2130968708, 2130968710, 2130968728, 2130968729, 2130968730, 2130968731, 2130968732, 2130968733,
                2130968734, 2130968735, 2130968736, 2130968737, 2130968753, 2130968767, 2130968768, 2130968774,
                2130968776, 2130968783, 2130968784, 2130968790, 2130968791, 2130968792, 2130968853, 2130968863,
                2130968981, 2130968982, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989, 2130968990,
                2130968991, 2130969018, 2130969019, 2130969020, 2130969037, 2130969039, 2130969051, 2130969053,
                2130969054, 2130969055, 2130969088, 2130969089, 2130969090, 2130969091, 2130969112, 2130969113,
                2130969181, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208,
                2130969209, 2130969210, 2130969212, 2130969245, 2130969246, 2130969247, 2130969248, 2130969285,
                2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293,
                2130969294 };
        public static final int[] Attrs13 = { 2130968706, 2130968759, 2130968856, 2130968999, 2130969048 };
        public static final int[] Attrs14 = { 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581,
                2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587 };
        public static final int[] Attrs15 = { 2130968646 };
        public static final int[] Attrs16 = { 16842964, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257,
                2130969265 };
        public static final int[] Attrs17 = { 2130968754, 2130968848, 2130969284 };
        public static final int[] Attrs18 = { 16843173, 16843551, 2130968647 };
        public static final int[] Attrs19 = { 16843015, 2130968696, 2130968697 };
        public static final int[] Attrs20 = { 2130968895, 2130969169 };
        public static final int[] Attrs21 = { 16842931, 2130968899, 2130968900, 2130968901, 2130968938, 2130968951,
                2130968952 };
        public static final int[] CairoTextureView = { 2130968844 };
        public static final int[] Attrs23 = { 2130968645, 2130968777, 2130968778, 2130968779, 2130968780 };
        public static final int[] Attrs24 = { 2130968649, 2130968650, 2130968666, 2130968727, 2130968781, 2130968840,
                2130969111, 2130969219 };
        public static final int[] Attrs25 = { 2130968860, 2130968861, 2130968978, 2130969065, 2130969215, 2130969216 };
        public static final int[] Attrs26 = { 2130968820 };
        public static final int[] Attrs27 = { 2130968823, 2130968824, 2130968825, 2130968826, 2130968827, 2130968828 };
        public static final int[] Attrs28 = { 2130968821, 2130968829, 2130968830 };
        public static final int[] Attrs29 = { 2130968637, 2130968659, 2130968809, 2130968810, 2130968811, 2130969012,
                2130969035, 2130969036, 2130969041, 2130969043, 2130969044, 2130969045, 2130969056, 2130969057,
                2130969071, 2130969072, 2130969073, 2130969075, 2130969076, 2130969078, 2130969079, 2130969080,
                2130969081, 2130969082, 2130969276 };
        public static final int[] Attrs30 = { 2130968843, 2130969026 };
        public static final int[] Attrs31 = { 2130968785, 2130968786, 2130968787, 2130968788, 2130968789 };
        public static final int[] Attrs32 = { 16842927, 16842948, 16843046, 16843047, 16843048, 2130968770, 2130968775,
                2130969001, 2130969098 };
        public static final int[] Attrs33 = { 16842931, 16842996, 16842997, 16843137 };
        public static final int[] Attrs34 = { 16843436, 16843437 };
        public static final int[] Attrs35 = { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
        public static final int[] Attrs36 = { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231,
                16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968616, 2130968634, 2130968635,
                2130968648, 2130968740, 2130968858, 2130968859, 2130969009, 2130969094, 2130969249 };
        public static final int[] Attrs37 = { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057,
                2130969040, 2130969172 };
        public static final int[] Attrs38 = { 2130969163, 2130969164, 2130969165 };
        public static final int[] Attrs39 = { 16843126, 16843465, 2130969011 };
        public static final int[] Attrs40 = { 2130969166 };
        public static final int[] Attrs41 = { 2130969295 };
        public static final int[] Attrs42 = { 2130969014, 2130969017 };
        public static final int[] Attrs43 = { 16842948, 16842993, 2130968812, 2130968813, 2130968814, 2130968815,
                2130968816, 2130968897, 2130969058, 2130969110, 2130969157 };
        public static final int[] Attrs44 = { 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599,
                2130968600, 2130968601, 2130968602 };
        public static final int[] Attrs45 = { 2130968719, 2130968720, 2130969074, 2130969077, 2130969102 };
        public static final int[] Attrs46 = { 2130968674, 2130969272 };
        public static final int[] Attrs47 = { 2130969000, 2130969101 };
        public static final int[] Attrs48 = { 16842970, 16843039, 16843296, 16843364, 2130968721, 2130968738,
                2130968763, 2130968845, 2130968862, 2130968896, 2130969049, 2130969050, 2130969086, 2130969087,
                2130969173, 2130969178, 2130969277 };
        public static final int[] Attrs49 = { 2130968638 };
        public static final int[] Attrs50 = { 16842930, 16843126, 16843131, 16843362, 2130969038 };
        public static final int[] Attrs51 = { 16843044, 16843045, 16843074, 2130969104, 2130969114, 2130969179,
                2130969180, 2130969182, 2130969220, 2130969221, 2130969222, 2130969250, 2130969251, 2130969252 };
        public static final int[] Attrs52 = { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105,
                16843106, 16843107, 16843108, 16843692, 2130968822, 2130969201 };
        public static final int[] Attrs53 = { 2130969069, 2130969106, 2130969213 };
        public static final int[] Attrs54 = { 2130968760 };
        public static final int[] Attrs55 = { 16842927, 16843072, 2130968692, 2130968723, 2130968724, 2130968741,
                2130968742, 2130968743, 2130968744, 2130968745, 2130968746, 2130968994, 2130968995, 2130968997,
                2130969006, 2130969007, 2130969038, 2130969174, 2130969175, 2130969176, 2130969228, 2130969230,
                2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969237, 2130969238 };
        public static final int[] Attrs56 = { 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271 };
        public static final int[] Attrs57 = { 16842752, 16842970, 2130969015, 2130969016, 2130969218 };
        public static final int[] Attrs58 = { 16842964, 2130968662, 2130968663 };
        public static final int[] Attrs59 = { 16842960, 16842994, 16842995 };
        public static final int[] Attrs60 = { 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263,
                2130969264 };
        public static final int[] Attrs61 = { 2130968707, 2130968709, 2130968794, 2130968980 };
        public static final int[] Attrs62 = { 2130969100 };
        public static final int[] Attrs63 = { 2130968833 };
        public static final int[] Attrs64 = { 2130968834, 2130968835, 2130968836, 2130968837 };
        public static final int[] Attrs65 = { 2130968672, 2130968673, 2130968807, 2130968838, 2130968839, 2130968872,
                2130968873, 2130968874, 2130968875, 2130968876, 2130968877, 2130968878, 2130968879, 2130968880,
                2130968883, 2130968884, 2130968885, 2130968998, 2130969093 };
        public static final int[] Attrs66 = { 2130968704, 2130968886, 2130968979, 2130969067 };
        public static final int[] Attrs67 = { 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032,
                2130969033, 2130969034, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283 };
        public static final int[] Attrs68 = { 2130968672, 2130969295 };
        public static final int[] Attrs69 = { 2130968972, 2130968974, 2130969003, 2130969004, 2130969062, 2130969063 };
        public static final int[] Attrs70 = { 2130969068 };
        public static final int[] Attrs71 = { 2130968651, 2130968705, 2130968969, 2130968970, 2130968971, 2130968973,
                2130968975, 2130968976, 2130968977, 2130969061, 2130969064, 2130969066, 2130969107, 2130969108,
                2130969171, 2130969199, 2130969200, 2130969214, 2130969217 };
        public static final int[] Attrs72 = { 2130968681, 2130968841, 2130968842, 2130968966, 2130968967, 2130968968,
                2130969059, 2130969060, 2130969099, 2130969103, 2130969236 };
        public static final int[] Attrs73 = { 2130969296 };
    }
}
