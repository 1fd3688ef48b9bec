/*
 * CLASS retention hides it from runtime reflection, so fields are filled only by the generated
 * ParamInjector of the declaring class.
 */
package com.weldaro.drouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that DRouter.injectParams fills from the extra named key (the field's name when
 * key is empty).
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Param {
    String key() default "";
}
