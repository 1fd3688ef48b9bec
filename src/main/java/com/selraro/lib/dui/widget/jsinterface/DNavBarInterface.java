/*
 * Holds the WebView and Context that NavBarUpdateTask passes to invokeCallback.
 */
package com.selraro.lib.dui.widget.jsinterface;

import android.content.Context;
import android.webkit.WebView;

/**
 * 《导航条》辅助
 */

public class DNavBarInterface extends JSModule {
    WebView webView;

    Context context;
}
