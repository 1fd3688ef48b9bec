/*
 * Static registry shared by the whole process. init merges a module's generated table into the
 * routes and interceptors maps. DRouteSubject reads those maps through findRoute and
 * findInterceptor, and the global list is handed out live. init must run before routes are
 * launched, or every route lookup misses.
 */
package com.weldaro.drouter.routecenter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.weldaro.drouter.routecenter.param.ParamInjector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The router: dwd://view/&lt;path&gt; opens the activity registered for path, after the global
 * interceptors, the ones the request adds and the ones of the route have passed it.
 */
public class DRouter {
    private static final String TAG = "DRouter";
    public static final String SCHEME = "dwd";
    public static final String HOST = "view";

    private static final Map<String, RouteTable.RouteMeta> routes = new HashMap<String, RouteTable.RouteMeta>();
    private static final Map<String, DRouteInterceptor> interceptors = new HashMap<String, DRouteInterceptor>();
    private static final List<DRouteInterceptor> globalInterceptors = new ArrayList<DRouteInterceptor>();

    /**
     * Loads the route table the annotation processor wrote for the module.
     */
    public static void init(String module) {
        try {
            // init("app") loads DRouter$$RouteTable$$app; any failure is logged, not thrown.
            Class<?> tableClass = Class.forName("com.weldaro.drouter.routes.DRouter$$RouteTable$$" + module);
            RouteTable table = (RouteTable) tableClass.newInstance();
            table.loadRoutes(routes);
            table.loadInterceptors(interceptors);
        } catch (Exception e) {
            Log.e(TAG, "no route table for module " + module, e);
        }
    }

    public static List<DRouteInterceptor> getGlobalInterceptors() {
        // The list itself, not a copy: adding to it registers an interceptor that every later
        // launch runs first.
        return globalInterceptors;
    }

    public static DRouteSubject with(Context context) {
        return new DRouteSubject(context);
    }

    /**
     * Fills the target's @Param fields through its generated ParamInjector.
     */
    public static void injectParams(Object target) {
        if (target == null) {
            return;
        }
        try {
            // For a class Foo this looks up Foo$$DRouter$$ParamInjector; a missing injector only
            // logs a warning.
            Class<?> injectorClass = Class.forName(target.getClass().getName() + "$$DRouter$$ParamInjector");
            ((ParamInjector) injectorClass.newInstance()).inject(target);
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "no param injector for " + target.getClass().getName());
        } catch (Exception e) {
            Log.e(TAG, "inject params failed", e);
        }
    }

    static RouteTable.RouteMeta findRoute(Uri uri) {
        if (uri == null || !SCHEME.equals(uri.getScheme()) || !HOST.equals(uri.getHost())) {
            return null;
        }
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        return routes.get(path);
    }

    static DRouteInterceptor findInterceptor(String name) {
        return interceptors.get(name);
    }
}
