/*
 * Stand-in for the Weex SDK's component base (com.taobao.weex.ui.component.WXComponent<T>): a native view that a
 * page element is rendered into. A component belongs to one page instance, which finds it by its element's ref.
 */
package com.taobao.weex.ui.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;

import java.util.Map;

public abstract class WXComponent<T extends View> {

    private final WXSDKInstance instance;
    private final WXDomObject domObject;
    private T hostView;

    public WXComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        this.instance = instance;
        this.domObject = dom;
        if (instance != null) {
            instance.addComponent(getRef(), this);
        }
    }

    /** Makes the component's native view. */
    protected abstract T initComponentHostView(@NonNull Context context);

    /** Places the native view at its laid-out size and position. */
    protected void setHostLayoutParams(T host, int width, int height, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(width, height);
        params.setMargins(left, top, right, bottom);
        host.setLayoutParams(params);
    }

    public WXSDKInstance getInstance() {
        return instance;
    }

    public Context getContext() {
        return instance == null ? null : instance.getContext();
    }

    public String getRef() {
        return domObject == null ? null : domObject.getRef();
    }

    /**
     * This is always null in the stub, because nothing calls initComponentHostView, while Weex
     * creates the host view when the component is built into the page.
     */
    public T getHostView() {
        return hostView;
    }

    /** The view that shows the content; the host view itself for a plain component. */
    public View getRealView() {
        return hostView;
    }

    /** Sends an event of this component to the page. */
    public void fireEvent(String type, Map<String, Object> params) {
        if (instance != null) {
            instance.fireEvent(getRef(), type, params);
        }
    }

    /** Called when the element leaves the page or its page is destroyed; releases what the component holds. */
    public void destroy() {
    }
}
