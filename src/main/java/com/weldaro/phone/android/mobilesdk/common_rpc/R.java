package com.weldaro.phone.android.mobilesdk.common_rpc;

public final class R {

    private R() {
    };


    public static final class anim {

        private anim() {
        }
    }


    public static final class attr {

        private attr() {
        }
    }


    public static final class bool {

        private bool() {
        }
    }


    public static final class color {

        private color() {
        }
    }


    public static final class dimen {

        private dimen() {
        }
    }


    public static final class drawable {

        private drawable() {
        }
    }


    public static final class id {

        private id() {
        }
    }


    public static final class integer {

        private integer() {
        }
    }

    public static final class layout {

        public static final int layoutId = 0x7f0b00e8;

        private layout() {
        }
    }


    public static final class string {
        public static final int firstStringId = 0x7f0f0362;
        public static final int secondStringId = 0x7f0f0544;

        private string() {
        }
    }


    public static final class style {

        private style() {
        }
    }

    public static final class styleable {


        public static final int[] attrIdSet1 =
                {0x7f040052, 0x7f040054, 0x7f040055, 0x7f0400a5, 0x7f0400a6, 0x7f0400a7, 0x7f0400a8, 0x7f0400a9, 0x7f0400aa,
                        0x7f0400b9, 0x7f0400c1, 0x7f0400c2, 0x7f0400d9, 0x7f04010f, 0x7f040111, 0x7f040115, 0x7f040116, 0x7f040119,
                        0x7f040121, 0x7f04013b, 0x7f0401a2, 0x7f0401b0, 0x7f0401ce, 0x7f0401d6, 0x7f0401d7, 0x7f040256, 0x7f040259,
                        0x7f04028c, 0x7f040297};
        public static final int[] attrIdSet2 = {
                0x010100b3
        };
        public static final int[] attrIdSet3 = {
                0x0101013f
        };
        public static final int[] attrIdSet4 = {
                0x7f040052, 0x7f040054, 0x7f040092, 0x7f04010f, 0x7f040259, 0x7f040297
        };
        public static final int[] attrIdSet5 =
                {0x7f0400de, 0x7f040127};
        public static final int[] attrIdSet6 =
                {0x010100f2, 0x7f040075, 0x7f040197, 0x7f040198, 0x7f0401ad, 0x7f040211, 0x7f040215};
        public static final int[] attrIdSet7 = {
                0x01010119, 0x7f04021b, 0x7f04028a, 0x7f04028b
        };
        public static final int[] attrIdSet8 =
                {0x01010142, 0x7f040287, 0x7f040288, 0x7f040289};
        public static final int[] attrIdSet9 =
                {0x01010034, 0x0101016d, 0x0101016e, 0x0101016f, 0x01010170, 0x01010392, 0x01010393};
        public static final int[] attrIdSet10 =
                {0x01010034, 0x7f04004d, 0x7f04004e, 0x7f04004f, 0x7f040050, 0x7f040051, 0x7f0400f6, 0x7f040271};
        public static final int[] attrIdSet11 = {
                0x01010057, 0x010100ae, 0x7f04001b, 0x7f04001c, 0x7f04001d, 0x7f04001e, 0x7f04001f, 0x7f040020,
                0x7f040021, 0x7f040022, 0x7f040023, 0x7f040024, 0x7f040025, 0x7f040026, 0x7f040027, 0x7f040029,
                0x7f04002a, 0x7f04002b, 0x7f04002c, 0x7f04002d, 0x7f04002e, 0x7f04002f, 0x7f040030, 0x7f040031,
                0x7f040032, 0x7f040033, 0x7f040034, 0x7f040035, 0x7f040036, 0x7f040037, 0x7f040038, 0x7f040039,
                0x7f04003c, 0x7f04003f, 0x7f040040, 0x7f040041, 0x7f040042, 0x7f04004c, 0x7f040066, 0x7f04006f,
                0x7f040070, 0x7f040071, 0x7f040072, 0x7f040073, 0x7f040076, 0x7f040077, 0x7f040084, 0x7f040086,
                0x7f040098, 0x7f040099, 0x7f04009a, 0x7f04009b, 0x7f04009c, 0x7f04009d, 0x7f04009e, 0x7f04009f,
                0x7f0400a0, 0x7f0400a1, 0x7f0400b1, 0x7f0400bf, 0x7f0400c0, 0x7f0400c6, 0x7f0400c8, 0x7f0400cf,
                0x7f0400d0, 0x7f0400d6, 0x7f0400d7, 0x7f0400d8, 0x7f040115, 0x7f04011f, 0x7f040195, 0x7f040196,
                0x7f040199, 0x7f04019a, 0x7f04019b, 0x7f04019c, 0x7f04019d, 0x7f04019e, 0x7f04019f, 0x7f0401ba,
                0x7f0401bb, 0x7f0401bc, 0x7f0401cd, 0x7f0401cf, 0x7f0401db, 0x7f0401dd, 0x7f0401de, 0x7f0401df,
                0x7f040200, 0x7f040201, 0x7f040202, 0x7f040203, 0x7f040218, 0x7f040219, 0x7f04025d, 0x7f040272,
                0x7f040273, 0x7f040274, 0x7f040275, 0x7f040276, 0x7f040277, 0x7f040278, 0x7f040279, 0x7f04027a,
                0x7f04027c, 0x7f04029d, 0x7f04029e, 0x7f04029f, 0x7f0402a0, 0x7f0402c5, 0x7f0402c6, 0x7f0402c7,
                0x7f0402c8, 0x7f0402c9, 0x7f0402ca, 0x7f0402cb, 0x7f0402cc, 0x7f0402cd, 0x7f0402ce
        };
        public static final int[] attrIdSet12 = {
                0x7f040082, 0x7f0400b7, 0x7f040118, 0x7f0401a7, 0x7f0401d8
        };

        public static final int[] attrIdSet13 =
                {0x7f040000, 0x7f040001, 0x7f040002, 0x7f040003, 0x7f040004, 0x7f040005, 0x7f040006, 0x7f040007, 0x7f040008,
                        0x7f040009, 0x7f04000a, 0x7f04000b};

        public static final int[] attrIdSet14 = {
                0x7f040046
        };
        public static final int[] attrIdSet15 =
                {0x010100d4, 0x7f0402a5, 0x7f0402a6, 0x7f0402a7, 0x7f0402a8, 0x7f0402a9, 0x7f0402b1};
        public static final int[] attrIdSet16 =
                {0x7f0400b2, 0x7f040110, 0x7f0402c4};
        public static final int[] attrIdSet17 =
                {0x010101a5, 0x0101031f, 0x7f040047};
        public static final int[] attrIdSet18 =
                {0x01010107, 0x7f040078, 0x7f040079};
        public static final int[] attrIdSet19 = {
                0x7f04013f, 0x7f040251
        };
        public static final int[] attrIdSet20 = {
                0x010100b3, 0x7f040143, 0x7f040144, 0x7f040145, 0x7f04016a, 0x7f040177, 0x7f040178
        };
        public static final int[] attrIdSet21 = {
                0x7f04010c
        };
        public static final int[] attrIdSet22 = {
                0x7f040045, 0x7f0400c9, 0x7f0400ca, 0x7f0400cb, 0x7f0400cc
        };
        public static final int[] attrIdSet23 = {
                0x7f040049, 0x7f04004a, 0x7f04005a, 0x7f040097, 0x7f0400cd, 0x7f040108, 0x7f040217, 0x7f040283
        };
        public static final int[] attrIdSet24 = {
                0x7f04011c, 0x7f04011d, 0x7f040192, 0x7f0401e9, 0x7f04027f, 0x7f040280
        };
        public static final int[] attrIdSet25 = {
                0x7f0400f4
        };
        public static final int[] attrIdSet26 =
                {0x7f0400f7, 0x7f0400f8, 0x7f0400f9, 0x7f0400fa, 0x7f0400fb, 0x7f0400fc};
        public static final int[] attrIdSet44 =
                {0x7f0400f5, 0x7f0400fd, 0x7f0400fe};
        public static final int[] attrIdSet45 =
                {0x7f04010b, 0x7f0401c2};
        public static final int[] attrIdSet46 = {
                0x7f0400d1, 0x7f0400d2, 0x7f0400d3, 0x7f0400d4, 0x7f0400d5
        };
        public static final int[] attrIdSet47 = {
                0x010100af, 0x010100c4, 0x01010126, 0x01010127, 0x01010128, 0x7f0400c2, 0x7f0400c7, 0x7f0401a9, 0x7f04020a
        };
        public static final int[] attrIdSet48 = {
                0x010100b3, 0x010100f4, 0x010100f5, 0x01010181
        };
        public static final int[] attrIdSet49 = {
                0x010102ac, 0x010102ad
        };
        public static final int[] attrIdSet50 =
                {0x0101000e, 0x010100d0, 0x01010194, 0x010101de, 0x010101df, 0x010101e0};
        public static final int[] attrIdSet51 = {
                0x01010002, 0x0101000e, 0x010100d0, 0x01010106, 0x01010194, 0x010101de, 0x010101df, 0x010101e1, 0x010101e2,
                0x010101e3, 0x010101e4, 0x010101e5, 0x0101026f, 0x7f040028, 0x7f04003a, 0x7f04003b, 0x7f040048, 0x7f0400a4,
                0x7f04011a, 0x7f04011b, 0x7f0401b1, 0x7f040206, 0x7f0402a1
        };
        public static final int[] attrIdSet52 = {
                0x010100ae, 0x0101012c, 0x0101012d, 0x0101012e, 0x0101012f, 0x01010130, 0x01010131, 0x7f0401d0, 0x7f040254
        };
        public static final int[] attrIdSet53 =
                {0x7f04024b, 0x7f04024c, 0x7f04024d};
        public static final int[] attrIdSet54 =
                {0x01010176, 0x010102c9, 0x7f0401b3};
        public static final int[] attrIdSet55 = {
                0x7f04024e
        };
        public static final int[] attrIdSet56 = {
                0x7f0402cf
        };
        public static final int[] attrIdSet57 =
                {0x7f0401b6, 0x7f0401b9};
        public static final int[] attrIdSet58 = {
                0x010100c4, 0x010100f1, 0x7f0400ec, 0x7f0400ed, 0x7f0400ee, 0x7f0400ef, 0x7f0400f0, 0x7f040141, 0x7f0401e2,
                0x7f040216, 0x7f040245
        };
        public static final int[] attrIdSet59 =
                {0x7f040012, 0x7f040013, 0x7f040014, 0x7f040015, 0x7f040016, 0x7f040017, 0x7f040018, 0x7f040019, 0x7f04001a};
        public static final int[] attrIdSet60 =
                {0x7f04008f, 0x7f040090, 0x7f0401f2, 0x7f0401f5, 0x7f04020e};
        public static final int[] attrIdSet61 =
                {0x7f040062, 0x7f0402b8};
        public static final int[] attrIdSet62 = {
                0x7f0401a8, 0x7f04020d
        };
        public static final int[] attrIdSet63 = {
                0x010100da, 0x0101011f, 0x01010220, 0x01010264, 0x7f040091, 0x7f0400a2, 0x7f0400bb, 0x7f04010d, 0x7f04011e,
                0x7f040140, 0x7f0401d9, 0x7f0401da, 0x7f0401fe, 0x7f0401ff, 0x7f040255, 0x7f04025a, 0x7f0402bd
        };
        public static final int[] attrIdSet64 = {
                0x010100b2, 0x01010176, 0x0101017b, 0x01010262, 0x7f0401ce
        };
        public static final int[] attrIdSet65 = {
                0x01010124, 0x01010125, 0x01010142, 0x7f040210, 0x7f04021a, 0x7f04025b, 0x7f04025c, 0x7f04025e, 0x7f040284,
                0x7f040285, 0x7f040286, 0x7f0402a2, 0x7f0402a3, 0x7f0402a4
        };
        public static final int[] attrIdSet66 = {
                0x01010095, 0x01010096, 0x01010097, 0x01010098, 0x0101009a, 0x0101009b, 0x01010161, 0x01010162,
                0x01010163, 0x01010164, 0x010103ac, 0x7f0400f6, 0x7f040271
        };
        public static final int[] attrIdSet67 = {
                0x7f0401ed, 0x7f040212, 0x7f04027d
        };
        public static final int[] attrIdSet68 = {
                0x010100af, 0x01010140, 0x7f040074, 0x7f040093, 0x7f040094, 0x7f0400a5, 0x7f0400a6, 0x7f0400a7, 0x7f0400a8,
                0x7f0400a9, 0x7f0400aa, 0x7f0401a2, 0x7f0401a3, 0x7f0401a5, 0x7f0401ae, 0x7f0401af, 0x7f0401ce, 0x7f040256,
                0x7f040257, 0x7f040258, 0x7f04028c, 0x7f04028e, 0x7f04028f, 0x7f040290, 0x7f040291, 0x7f040292, 0x7f040293,
                0x7f040295, 0x7f040296
        };
        public static final int[] attrIdSet69 =
                {0x7f0402b2, 0x7f0402b3, 0x7f0402b4, 0x7f0402b5, 0x7f0402b6, 0x7f0402b7};
        public static final int[] attrIdSet27 = {
                0x01010000, 0x010100da, 0x7f0401b7, 0x7f0401b8, 0x7f040282
        };
        public static final int[] attrIdSet28 =
                {0x010100d4, 0x7f040056, 0x7f040057};
        public static final int[] attrIdSet29 =
                {0x010100d0, 0x010100f2, 0x010100f3};
        public static final int[] attrIdSet30 =
                {0x7f0402aa, 0x7f0402ab, 0x7f0402ac, 0x7f0402ad, 0x7f0402ae, 0x7f0402af, 0x7f0402b0};
        public static final int[] attrIdSet31 =
                {0x7f040083, 0x7f040085, 0x7f0400da, 0x7f040194};
        public static final int[] attrIdSet32 =
                {0x7f04020c};
        public static final int[] attrIdSet33 =
                {0x7f040101};
        public static final int[] attrIdSet34 =
                {0x7f040102, 0x7f040103, 0x7f040104, 0x7f040105};
        public static final int[] attrIdSet35 = {
                0x7f040060, 0x7f040061, 0x7f0400e7, 0x7f040106, 0x7f040107, 0x7f040128, 0x7f040129, 0x7f04012a, 0x7f04012b,
                0x7f04012c, 0x7f04012d, 0x7f04012e, 0x7f04012f, 0x7f040130, 0x7f040133, 0x7f040134, 0x7f040135, 0x7f0401a6,
                0x7f040205
        };
        public static final int[] attrIdSet36 =
                {0x7f040080, 0x7f040136, 0x7f040193, 0x7f0401eb};
        public static final int[] attrIdSet37 =
                {0x7f0401c3, 0x7f0401c4, 0x7f0401c5, 0x7f0401c6, 0x7f0401c7, 0x7f0401c8, 0x7f0401c9, 0x7f0401ca, 0x7f0402be,
                        0x7f0402bf, 0x7f0402c0, 0x7f0402c1, 0x7f0402c2, 0x7f0402c3};
        public static final int[] attrIdSet38 = {
                0x7f040060, 0x7f0402cf
        };
        public static final int[] attrIdSet39 =
                {0x7f04018c, 0x7f04018e, 0x7f0401ab, 0x7f0401ac, 0x7f0401e6, 0x7f0401e7};
        public static final int[] attrIdSet40 =
                {0x7f0401ec};
        public static final int[] attrIdSet41 =
                {0x7f04004b, 0x7f040081, 0x7f040189, 0x7f04018a, 0x7f04018b, 0x7f04018d, 0x7f04018f, 0x7f040190, 0x7f040191,
                        0x7f0401e5, 0x7f0401e8, 0x7f0401ea, 0x7f040213, 0x7f040214, 0x7f040253, 0x7f04026f, 0x7f040270, 0x7f04027e,
                        0x7f040281};
        public static final int[] attrIdSet42 = {
                0x7f040069, 0x7f040109, 0x7f04010a, 0x7f040186, 0x7f040187, 0x7f040188, 0x7f0401e3, 0x7f0401e4, 0x7f04020b,
                0x7f04020f, 0x7f040294
        };
        public static final int[] attrIdSet43 = {
                0x7f0402d0
        };

        private styleable() {
        }
    }
}
