/*
 * Holds the dialog helper, WebView and Activity that the dialog, toast and progress tasks read.
 */
package com.selraro.lib.dui.widget.jsinterface;

import android.app.Activity;
import android.webkit.WebView;

import com.weldaro.phone.android.mobilesdk.common_ui.dialog.DialogHelper;

public class DUICommonInterface extends JSModule {
    DialogHelper dialogHelper;

    WebView webView;

    Activity activity;
}
