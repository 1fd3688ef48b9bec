/*
 * source is the launching context, possibly null; the first interceptor returning true ends the
 * chain.
 */
package com.weldaro.drouter.routecenter;

import android.support.annotation.Nullable;

/**
 * Sees a route request before its screen opens; returning true means it handled the request and
 * the route stops there.
 */
public interface DRouteInterceptor {
    boolean intercept(@Nullable Object source, DRouteRequest request);
}
