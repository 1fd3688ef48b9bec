/*
 * Stand-in for the Weex SDK's DOM node (com.taobao.weex.dom.WXDomObject): the element a component is built for,
 * known by its ref.
 */
package com.taobao.weex.dom;

public class WXDomObject {

    private final String ref;

    public WXDomObject(String ref) {
        this.ref = ref;
    }

    public String getRef() {
        return ref;
    }
}
