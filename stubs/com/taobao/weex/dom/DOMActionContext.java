/*
 * Stand-in for the Weex SDK's DOM action context (com.taobao.weex.dom.DOMActionContext). The misspelt isDestory()
 * is the name the app calls.
 */
package com.taobao.weex.dom;

import com.taobao.weex.WXSDKInstance;

public interface DOMActionContext {

    boolean isDestory();

    WXSDKInstance getInstance();

    void postRenderTask(RenderAction action);
}
