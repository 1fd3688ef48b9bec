/*
 * CLASS retention keeps it out of runtime reflection, so only the annotation processor reads it;
 * each path becomes its own route-table entry.
 */
package com.weldaro.drouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an activity as the target of the routes dwd://view/&lt;path&gt;; interceptor names the
 * interceptors every route to it passes first.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface DRoute {
    String[] path();

    String[] interceptor() default {};
}
