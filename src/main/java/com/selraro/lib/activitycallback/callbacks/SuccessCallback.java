/*
 * Single-method callback that is handed a Result when an operation succeeds.
 */
package com.selraro.lib.activitycallback.callbacks;

import com.selraro.lib.activitycallback.Result;

public interface SuccessCallback {

    void onSuccess(Result result);
}
