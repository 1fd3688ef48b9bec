/*
 * Stand-in for the Weex SDK's image load options (com.taobao.weex.common.WXImageStrategy), which Weex hands to the
 * image adapter; the app reads none of them.
 */
package com.taobao.weex.common;

public class WXImageStrategy {
}
