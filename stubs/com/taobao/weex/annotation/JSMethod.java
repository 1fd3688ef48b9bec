/*
 * Stand-in for the Weex SDK's annotation of a module's or component's JS-callable method
 * (com.taobao.weex.annotation.JSMethod); the method runs on the UI thread unless uiThread is false.
 */
package com.taobao.weex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {

    /**
     * Weex's annotation also has an alias element, which is absent here.
     */
    boolean uiThread() default true;
}
