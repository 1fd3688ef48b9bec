/*
 * Stand-in for the Weex SDK's module base (com.taobao.weex.common.WXModule): a module object lives with one page
 * instance, which the SDK sets in mWXSDKInstance before the page calls its @JSMethod methods.
 */
package com.taobao.weex.common;

import android.content.Intent;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.WXComponent;

public abstract class WXModule {

    public WXSDKInstance mWXSDKInstance;

    /** An activity result of the page's activity. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The component of this page with the given ref, or null. */
    protected final WXComponent findComponent(String ref) {
        return mWXSDKInstance == null ? null : mWXSDKInstance.getComponent(ref);
    }
}
