package com.weldaro.phone.android.mobilesdk.common_rpc.http;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

/**
 * Returns null for every RetrofitError and supplies no replacement throwable.
 */
final class NullErrorHandler implements ErrorHandler {
    @Override
    public Throwable handleError(RetrofitError cause) {
        return null;
    }
}
