/*
 * Separates configuring handlers from registering them; register returns a listen so calls can
 * chain.
 */
package com.weldaro.phone.android.mobilesdk.framework_api.app.lifecycle;

/**
 * A set of lifecycle handlers that takes effect once registered.
 */
public interface LifecycleListen {
    LifecycleListen register();
}
