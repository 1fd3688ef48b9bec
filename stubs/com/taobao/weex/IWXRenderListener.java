/*
 * Stand-in for the Weex SDK's render listener (com.taobao.weex.IWXRenderListener): the page host learns from it
 * that the page's view exists, that the page rendered, or that it failed.
 */
package com.taobao.weex;

import android.view.View;

/**
 * Weex's own listener also declares onRefreshSuccess, which this stub lacks.
 */
public interface IWXRenderListener {

    void onViewCreated(WXSDKInstance instance, View view);

    void onRenderSuccess(WXSDKInstance instance, int width, int height);

    void onException(WXSDKInstance instance, String errCode, String msg);
}
