package com.selraro.lib.dpush;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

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

    }
    public static final class integer {
        private integer() {}

    }
    public static final class layout {
        private layout() {}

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

        @SuppressWarnings("hiding")
        public static final int[] styleableGroupOne = {
                0x7f0400f7, 0x7f0400f8, 0x7f0400f9, 0x7f0400fa,
                        0x7f0400fb, 0x7f0400fc };
        @SuppressWarnings("hiding")
        public static final int[] styleableGroupTwo = {
                0x7f0400f5, 0x7f0400fd, 0x7f0400fe };
    }
}
