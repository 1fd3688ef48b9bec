package com.weldaro.phone.android.mobilesdk.common_util;

/**
 * The common_util library's resources, held by hand: each field holds the app's id of the resource named
 * after the library and the field (common_util_a for layout a).
 */
public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int resourceId = com.selraro.merchant.R.id.common_util_resourceId;
    }
}
