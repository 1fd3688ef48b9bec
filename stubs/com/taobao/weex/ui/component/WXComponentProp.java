/*
 * Stand-in for the Weex SDK's annotation of a component's attribute setter
 * (com.taobao.weex.ui.component.WXComponentProp).
 */
package com.taobao.weex.ui.component;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface WXComponentProp {

    String name();
}
