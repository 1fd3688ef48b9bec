/*
 * FAILED also covers a null uri or a null context.
 */
package com.weldaro.drouter.routecenter.config;

/**
 * SUCCEED: the screen was opened; INTERCEPTED: an interceptor handled the request; FAILED: no
 * screen is registered for the uri.
 */
public enum DRouteResult {
    SUCCEED,
    INTERCEPTED,
    FAILED
}
