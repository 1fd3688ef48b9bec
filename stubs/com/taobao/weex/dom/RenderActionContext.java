/*
 * Stand-in for the Weex SDK's render action context (com.taobao.weex.dom.RenderActionContext): finds a page's
 * components by ref.
 */
package com.taobao.weex.dom;

import com.taobao.weex.ui.component.WXComponent;

public interface RenderActionContext {

    WXComponent getComponent(String ref);
}
