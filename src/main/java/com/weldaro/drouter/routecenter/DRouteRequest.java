/*
 * Passed to each interceptor and to the callback; the uri is fixed, while the extras can be
 * swapped.
 */
package com.weldaro.drouter.routecenter;

import android.net.Uri;
import android.os.Bundle;

/**
 * One route being launched: the uri and the extras the screen will get. The uri's query
 * parameters are among the extras, as strings.
 */
public class DRouteRequest {
    private final Uri uri;
    private Bundle extras;

    public DRouteRequest(Uri uri, Bundle extras) {
        this.uri = uri;
        this.extras = extras;
    }

    public Uri getUri() {
        return uri;
    }

    public Bundle getExtras() {
        return extras;
    }

    /**
     * launch puts whatever bundle is held here after the chain into the intent.
     */
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }
}
