/*
 * Stand-in for the Weex SDK's annotation of a module's or component's JS-callable method
 * (com.taobao.weex.annotation.JSMethod). The app writes the UI-thread flag both as uiThread and under the obfuscated
 * name a; the method runs on the UI thread when neither is false.
 */
package com.taobao.weex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {

    boolean uiThread() default true;

    boolean a() default true;
}
