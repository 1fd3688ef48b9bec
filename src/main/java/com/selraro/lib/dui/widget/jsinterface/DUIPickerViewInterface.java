/*
 * Holds the Context and WebView that the picker result handlers pass to invokeCallback.
 */
package com.selraro.lib.dui.widget.jsinterface;

import android.content.Context;
import android.webkit.WebView;

public class DUIPickerViewInterface extends JSModule {
    Context context;
    WebView webView;
}
