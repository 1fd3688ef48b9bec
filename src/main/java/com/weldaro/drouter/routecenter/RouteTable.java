/*
 * DRouter.init calls loadRoutes and then loadInterceptors with its static maps; an entry whose key
 * is already present replaces the earlier one.
 */
package com.weldaro.drouter.routecenter;

import java.util.Map;

/**
 * A module's routes and named interceptors, as the annotation processor lists them in
 * com.weldaro.drouter.routes.DRouter$$RouteTable$$&lt;module&gt;.
 */
public interface RouteTable {
    /**
     * path -> the activity class and the interceptor names of its @DRoute.
     */
    void loadRoutes(Map<String, RouteMeta> routes);

    void loadInterceptors(Map<String, DRouteInterceptor> interceptors);

    /**
     * Interceptor names stay unresolved until launch, so an unknown one is only logged at that
     * point.
     */
    class RouteMeta {
        public final Class<?> target;
        public final String[] interceptors;

        public RouteMeta(Class<?> target, String... interceptors) {
            this.target = target;
            this.interceptors = interceptors;
        }
    }
}
