/*
 * Stand-in for the Weex SDK's nested-page container (com.taobao.weex.ui.component.NestedContainer), named in the
 * NestedInstanceInterceptor callback.
 */
package com.taobao.weex.ui.component;

public interface NestedContainer {
}
