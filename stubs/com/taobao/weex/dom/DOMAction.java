/*
 * Stand-in for the Weex SDK's DOM action (com.taobao.weex.dom.DOMAction): work on a page's DOM, run by the DOM
 * thread of a real Weex engine.
 */
package com.taobao.weex.dom;

public interface DOMAction {

    void executeDom(DOMActionContext context);
}
