/*
 * Listener that receives a Result on either a success or a failure path.
 */
package com.selraro.lib.activitycallback.callbacks;

import com.selraro.lib.activitycallback.Result;

public interface ActivityResultListener {
    void onSuccess(Result result);

    void onFailure(Result result);
}
