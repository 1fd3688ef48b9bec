/*
 * Hosts one Weex page in a native screen. onCreate reads from the intent where the bundle is, the
 * page's url, its name and its H5 page. refresh then builds a new WXSDKInstance and renders into
 * it, and the instance's view callback puts the page's root view into container. Lifecycle calls
 * and activity results are passed on to the current instance whenever one exists. The instance is
 * torn down both before a new one is made and when the screen is destroyed. Subclasses supply
 * container, the loading view and the other render callbacks.
 */
package com.weldaro.phone.android.mobilesdk.common_weex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * A screen that shows one Weex page in its container. Its intent names the page: extras "url" (the
 * bundle, a file path or a url), "bundle_url" (the page's url with its parameters), "page_name"
 * (the native screen it stands for) and "h5" (the H5 page that replaces it).
 */
public abstract class AbsWeexActivity extends BaseActivity implements IWXRenderListener {
    /**
     * Where onViewCreated puts the page's view; while it is null, a rendered view is not attached
     * anywhere.
     */
    protected ViewGroup container;
    protected WXSDKInstance weexInstance;
    /**
     * Set to false by reload at the start of every render.
     */
    protected boolean renderDone;
    protected CountDownTimer timeoutTimer;
    protected String pageName;
    protected String bundleUrl;
    protected String h5Url;
    /** Set when the page hands the next activity result on to its own caller and finishes. */
    protected boolean finishOnResult;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        bundleUrl = intent.getStringExtra("bundle_url");
        pageName = intent.getStringExtra("page_name");
        h5Url = intent.getStringExtra("h5");
    }

    /** Renders the page anew in a new instance. */
    protected void refresh() {
        createInstance();
        reload();
    }

    protected void createInstance() {
        // Tears down any earlier instance first, so only one instance is alive and calling back
        // into this activity at a time.
        destroyInstance();
        weexInstance = new WXSDKInstance(this);
        weexInstance.registerRenderListener(this);
        weexInstance.onActivityCreate();
    }

    /** Renders the page in the current instance. */
    protected void reload() {
        renderDone = false;
        showLoading();
        Map<String, Object> options = new HashMap<>();
        options.put("bundleUrl", bundleUrl);
        // pageName names the instance, url is where the bundle is loaded from, and the bundleUrl
        // option is the page's own url with its parameters. APPEND_ASYNC renders asynchronously,
        // so the view arrives later through onViewCreated.
        weexInstance.renderByUrl(pageName, url, options, null, WXRenderStrategy.APPEND_ASYNC);
    }

    protected void showLoading() {
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        if (container != null) {
            // Clears the previous page's view so that a refresh replaces it instead of stacking a
            // second view.
            container.removeAllViews();
            container.addView(view);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The instance exists only after refresh or createInstance has run, so each lifecycle hook
        // checks for null before passing the call on.
        if (weexInstance != null) {
            weexInstance.onActivityStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (weexInstance != null) {
            weexInstance.onActivityResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (weexInstance != null) {
            weexInstance.onActivityPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (weexInstance != null) {
            weexInstance.onActivityStop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // In this mode the result goes straight back to this screen's own caller, and the Weex
        // instance never sees it.
        if (finishOnResult) {
            setResult(resultCode, data);
            finish();
            return;
        }
        if (weexInstance != null) {
            weexInstance.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any pending timer so that it cannot fire after the screen and its instance are
        // gone.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        destroyInstance();
        super.onDestroy();
    }

    private void destroyInstance() {
        if (weexInstance != null) {
            // The listener is removed before the instance is destroyed, so a late render callback
            // cannot reach this activity.
            weexInstance.registerRenderListener(null);
            weexInstance.onActivityDestroy();
            weexInstance = null;
        }
    }
}
