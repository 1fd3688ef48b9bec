/*
 * Stand-in for the Weex SDK's render manager (com.taobao.weex.ui.WXRenderManager): runs a render action of a live
 * page instance on the UI thread, where it finds the page's components by ref.
 */
package com.taobao.weex.ui;

import android.os.Handler;
import android.os.Looper;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.dom.RenderAction;
import com.taobao.weex.dom.RenderActionContext;
import com.taobao.weex.ui.component.WXComponent;

public class WXRenderManager {

    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    public void runOnThread(final String instanceId, final RenderAction action) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                final WXSDKInstance instance = WXSDKManager.getInstance().getSDKInstance(instanceId);
                if (instance == null || instance.isDestroyed()) {
                    return;
                }
                action.executeRender(new RenderActionContext() {
                    @Override
                    public WXComponent getComponent(String ref) {
                        return instance.getComponent(ref);
                    }
                });
            }
        });
    }
}
