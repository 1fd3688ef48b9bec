/*
 * Stand-in for the Weex SDK's environment holder (com.taobao.weex.WXEnvironment): the application Weex was
 * initialised with.
 */
package com.taobao.weex;

import android.app.Application;

public class WXEnvironment {

    /** Set by WXSDKEngine.initialize. */
    static volatile Application sApplication;

    /** The application Weex was initialised with. */
    public static Application getApplication() {
        return sApplication;
    }
}
