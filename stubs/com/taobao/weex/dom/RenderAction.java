/*
 * Stand-in for the Weex SDK's render action (com.taobao.weex.dom.RenderAction): work on a page's views, run by the
 * render manager on the UI thread.
 */
package com.taobao.weex.dom;

public interface RenderAction {

    void executeRender(RenderActionContext context);
}
