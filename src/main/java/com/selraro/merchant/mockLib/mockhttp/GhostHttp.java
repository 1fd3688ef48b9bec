/*
 * Groups listener interfaces for login (including a captcha prompt), shop lookup, a ready bitmap
 * and paged order fetching.
 */
package com.selraro.merchant.mockLib.mockhttp;

import android.graphics.Bitmap;

public interface GhostHttp {
    public interface OnLoginListener {
        void onCaptchaRequire();

        void onLogin(boolean isSuccess, String errorMsg, Object... args);
    }

    public interface OnGetShopListener {
        void getShop(int shopId);
    }

    public interface OnCaptureListener {
        void onCaptureReady(Bitmap bitmap);
    }

    public interface OnGetOrdersListener {
        void getOrderException(int errorCode, String errorMsg);

        void getOrders(CaptureOrder shopOrders, int page);

        /**
         * Reports whether another page exists, plus the offset and limit to request it with.
         */
        void loadMore(boolean hasNext, int nextOffset, int nextLimit);
    }
}
