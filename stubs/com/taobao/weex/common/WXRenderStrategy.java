/*
 * Stand-in for the Weex SDK's render strategy (com.taobao.weex.common.WXRenderStrategy), passed to render calls.
 */
package com.taobao.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC, APPEND_ONCE
}
