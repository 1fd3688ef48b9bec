// Stand-in for AMap search SDK's com.amap.api.services.core.AMapException: the result codes the stand-in search hands
// to its listeners.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** The answer to a query that lacks what it needs (no point, no route end). */
    public static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1901;

    public AMapException(String message) {
        super(message);
    }
}
