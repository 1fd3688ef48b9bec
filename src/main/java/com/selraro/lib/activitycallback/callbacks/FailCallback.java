/*
 * Single-method callback that is handed a Result when an operation fails.
 */
package com.selraro.lib.activitycallback.callbacks;

import com.selraro.lib.activitycallback.Result;

public interface FailCallback {

    void onFail(Result result);
}
