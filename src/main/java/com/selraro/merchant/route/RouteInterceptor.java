/*
 * Declares a public interface with no members in the route package.
 */
package com.selraro.merchant.route;

public interface RouteInterceptor {
}
