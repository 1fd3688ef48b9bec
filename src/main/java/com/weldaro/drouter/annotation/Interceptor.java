/*
 * CLASS retention keeps it for the annotation processor only; value becomes the key
 * DRouter.findInterceptor looks up.
 */
package com.weldaro.drouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Registers a DRouteInterceptor under a name that routes and requests refer to.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Interceptor {
    String value();
}
