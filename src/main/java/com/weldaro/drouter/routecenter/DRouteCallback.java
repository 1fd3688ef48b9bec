/*
 * DRouteSubject.launch calls it at each of its exits; msg is null only for SUCCEED.
 */
package com.weldaro.drouter.routecenter;

import com.weldaro.drouter.routecenter.config.DRouteResult;

/**
 * Told how a launched route ended.
 */
public interface DRouteCallback {
    void onResult(DRouteResult result, DRouteRequest request, String msg);
}
