package com.weldaro.phone.android.mobilesdk;

public final class R {
    private R() {
    }

    /**
     * string 常量定义
     */
    public static final class string {

        private string() {
        }

    }

}
