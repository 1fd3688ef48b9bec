package com.weldaro.phone.android.mobilesdk.common_rpc.http;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

/**
 * Hands every RetrofitError on unchanged and supplies no replacement throwable.
 */
final class NullErrorHandler implements ErrorHandler {
    @Override
    public Throwable handleError(RetrofitError cause) {
        return cause;
    }
}
