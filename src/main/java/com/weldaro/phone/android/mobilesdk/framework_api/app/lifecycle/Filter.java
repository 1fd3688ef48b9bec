package com.weldaro.phone.android.mobilesdk.framework_api.app.lifecycle;

/**
 * Decides which objects a handler hears about.
 */
public interface Filter<T> {
    /**
     * True when the handler receives the events of target.
     */
    boolean accept(T target);

    /**
     * True when the handler belongs to target and is dropped once target is gone.
     */
    boolean isBoundTo(T target);
}
