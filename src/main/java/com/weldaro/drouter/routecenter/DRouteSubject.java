/*
 * Fluent builder: each setter returns this and only records state, and nothing runs until launch
 * or getIntent. launch runs the interceptor chain in this order: the global interceptors, then the
 * names added here, then the route's own names. It then opens the screen or reports FAILED through
 * the callback. getIntent builds the same intent but skips the interceptors, the request code and
 * the callback.
 */
package com.weldaro.drouter.routecenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.weldaro.drouter.routecenter.config.DRouteResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One route to launch, built by DRouter.with(context).load(uri) and its extras, flags, request
 * code, interceptors and callback.
 */
public class DRouteSubject {
    private final Context context;
    private Uri uri;
    private final Bundle extras = new Bundle();
    private int flags;
    /**
     * Negative means no result is requested; startActivityForResult is used only for values of 0
     * or more with an Activity context.
     */
    private int requestCode = -1;
    /**
     * Duplicates are kept, so a name added twice runs twice.
     */
    private final List<String> interceptorNames = new ArrayList<String>();
    private DRouteCallback callback;

    DRouteSubject(Context context) {
        this.context = context;
    }

    public DRouteSubject load(Uri uri) {
        this.uri = uri;
        return this;
    }

    public DRouteSubject extra(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public DRouteSubject extra(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public DRouteSubject extra(String key, long value) {
        extras.putLong(key, value);
        return this;
    }

    public DRouteSubject extra(String key, double value) {
        extras.putDouble(key, value);
        return this;
    }

    public DRouteSubject extra(String key, float value) {
        extras.putFloat(key, value);
        return this;
    }

    public DRouteSubject extra(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public DRouteSubject extra(String key, Bundle value) {
        extras.putBundle(key, value);
        return this;
    }

    public DRouteSubject extra(String key, Parcelable value) {
        extras.putParcelable(key, value);
        return this;
    }

    public DRouteSubject extra(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    public DRouteSubject addFlags(int flags) {
        this.flags |= flags;
        return this;
    }

    public DRouteSubject requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public DRouteSubject addInterceptors(String... names) {
        Collections.addAll(interceptorNames, names);
        return this;
    }

    public DRouteSubject callback(DRouteCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * The intent that opens the route's screen, or null when no screen is registered for the uri.
     */
    public Intent getIntent() {
        RouteTable.RouteMeta meta = DRouter.findRoute(uri);
        if (meta == null || context == null) {
            return null;
        }
        Intent intent = new Intent(context, meta.target);
        intent.putExtras(buildExtras());
        intent.addFlags(flags);
        // The platform requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is
        // not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public void launch() {
        // Built before the null check, so the callback gets a request even for a null uri.
        DRouteRequest request = new DRouteRequest(uri, buildExtras());
        if (uri == null) {
            finish(DRouteResult.FAILED, request, "uri is null");
            return;
        }
        RouteTable.RouteMeta meta = DRouter.findRoute(uri);
        // A copy, so adding per-launch interceptors leaves the shared global list untouched.
        List<DRouteInterceptor> chain = new ArrayList<DRouteInterceptor>(DRouter.getGlobalInterceptors());
        List<String> names = new ArrayList<String>(interceptorNames);
        if (meta != null) {
            // Route names come after the caller's: loading finance/rechargeView with
            // addInterceptors("forceProtocol") runs the globals, then forceProtocol, then
            // errandLogin.
            Collections.addAll(names, meta.interceptors);
        }
        for (String name : names) {
            DRouteInterceptor interceptor = DRouter.findInterceptor(name);
            if (interceptor != null) {
                chain.add(interceptor);
            } else {
                // An unregistered name is logged and skipped; it does not fail the launch.
                Log.w("DRouter", "no interceptor named " + name);
            }
        }
        for (DRouteInterceptor interceptor : chain) {
            if (interceptor.intercept(context, request)) {
                finish(DRouteResult.INTERCEPTED, request, interceptor.getClass().getName());
                return;
            }
        }
        // Interceptors run even when no route matches, so one can take over an unregistered uri
        // before it is reported FAILED.
        if (meta == null || context == null) {
            finish(DRouteResult.FAILED, request, "no route for " + uri);
            return;
        }
        Intent intent = new Intent(context, meta.target);
        // Uses the request's extras, which an interceptor may have replaced through setExtras.
        intent.putExtras(request.getExtras());
        intent.addFlags(flags);
        // With a non-Activity context the request code is ignored and the screen starts normally.
        if (requestCode >= 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        finish(DRouteResult.SUCCEED, request, null);
    }

    /**
     * The uri's query parameters (as strings) and then the explicit extras, which win.
     */
    private Bundle buildExtras() {
        // Query values go in first as strings, then putAll overwrites equal keys: ?id=5 plus
        // extra("id", 7) leaves the int 7. getQueryParameter returns the first value of a repeated
        // key, and opaque uris add no query values.
        Bundle bundle = new Bundle();
        if (uri != null && uri.isHierarchical()) {
            for (String key : uri.getQueryParameterNames()) {
                bundle.putString(key, uri.getQueryParameter(key));
            }
        }
        bundle.putAll(extras);
        return bundle;
    }

    private void finish(DRouteResult result, DRouteRequest request, String msg) {
        if (callback != null) {
            callback.onResult(result, request, msg);
        }
    }
}
