/*
 * Holds one shared default Filter for handlers that want every object's events and are never bound
 * to one.
 */
package com.weldaro.phone.android.mobilesdk.framework_api.app.lifecycle;

public final class Filters {
    /**
     * Stateless, so defaultFilter returns this same object on every call.
     */
    private static final Filter<Object> DEFAULT = new Filter<Object>() {
        @Override
        public boolean accept(Object target) {
            return true;
        }

        @Override
        public boolean isBoundTo(Object target) {
            return false;
        }
    };

    private Filters() {
    }

    /**
     * Accepts every object and is bound to none.
     */
    public static Filter<Object> defaultFilter() {
        return DEFAULT;
    }
}
