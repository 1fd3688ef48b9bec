/*
 * A FrameLayout that renders a Weex page inside a native screen. Each render call drops the
 * previous instance and starts an asynchronous render. The render callbacks then swap in the
 * page's view, record success, or report the failure to the subclass. Detaching the view from its
 * window destroys the instance.
 */
package com.weldaro.phone.android.mobilesdk.common_weex.container;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;
import java.util.Map;

/**
 * A view that shows a Weex page inside a native screen.
 */
public abstract class AbsWeexLayout extends FrameLayout implements IWXRenderListener {
    private WXSDKInstance weexInstance;
    private boolean rendered;
    private String pageName;
    private String bundleUrl;

    public AbsWeexLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Renders the bundle at url (a file path or a url) as the page bundleUrl (the page's url with
     * its parameters), in place of any page shown before.
     */
    public void render(String url, String bundleUrl) {
        // Drops any earlier instance first, so that an old render cannot call back after the new
        // one has started.
        destroy();
        rendered = false;
        this.bundleUrl = bundleUrl;
        this.pageName = Uri.parse(bundleUrl).getPath();
        weexInstance = new WXSDKInstance(getContext());
        weexInstance.registerRenderListener(this);
        Map<String, Object> options = new HashMap<>();
        options.put("bundleUrl", bundleUrl);
        weexInstance.renderByUrl(pageName, url, options, null, WXRenderStrategy.APPEND_ASYNC);
    }

    public boolean isRendered() {
        return rendered;
    }

    /** Told when the page failed to render. */
    public abstract void onRenderException(String refPageName, String refPageUrl);

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // Replaces, not adds to, the view of an earlier render.
        removeAllViews();
        addView(view);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        rendered = true;
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        // Cleared before the subclass is told, so isRendered is already false while it handles the
        // failure.
        rendered = false;
        onRenderException(pageName, bundleUrl);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Destroys the instance when the view leaves the window. A later render call builds a
        // fresh instance.
        destroy();
        super.onDetachedFromWindow();
    }

    private void destroy() {
        if (weexInstance != null) {
            weexInstance.registerRenderListener(null);
            weexInstance.onActivityDestroy();
            weexInstance = null;
        }
    }
}
