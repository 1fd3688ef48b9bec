/*
 * Stand-in for the Weex SDK's callback into the page's JS (com.taobao.weex.bridge.JSCallback), which modules answer
 * through.
 */
package com.taobao.weex.bridge;

public interface JSCallback {

    /** Answers once; the callback is then dropped. */
    void invoke(Object data);

    /** Answers and keeps the callback for further answers. */
    void invokeAndKeepAlive(Object data);
}
