/*
 * Stand-in for the Weex SDK's image quality (com.taobao.weex.dom.WXImageQuality), which Weex hands to the image
 * adapter.
 */
package com.taobao.weex.dom;

public enum WXImageQuality {
    ORIGINAL, LOW, NORMAL, HIGH
}
