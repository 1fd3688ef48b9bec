/*
 * Runtime annotation on a class that gives the page name Page.getPageName reports for its
 * instances, in place of the simple class name.
 */
package com.selraro.lib.hacklog.path;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface LogPage {

    String value();
}
