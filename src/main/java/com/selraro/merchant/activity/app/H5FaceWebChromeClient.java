/*
 * Gives a WebView a chrome client whose only custom behaviour is file choosing. JavaScript
 * prompts, confirms and console messages fall through to the default WebChromeClient. File-chooser
 * requests on Android 5.0 and later are first offered to WBH5FaceVerifySDK together with the
 * stored activity.
 */
package com.selraro.merchant.activity.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.weldaro.phone.android.mobilesdk.common_util.WBH5FaceVerifySDK;
import com.tencent.matrix.trace.core.MethodBeat;

public class H5FaceWebChromeClient extends WebChromeClient {
    /**
     * The activity is passed to the SDK when a file chooser is requested.
     */
    private Activity activity;

    public H5FaceWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                              JsPromptResult result) {
        // Only wraps the default behaviour with trace markers.
        MethodBeat.i(2709);
        boolean onJsPrompt = super.onJsPrompt(view, url, message, defaultValue, result);
        MethodBeat.o(2709);
        return onJsPrompt;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        MethodBeat.i(2710);
        boolean onJsConfirm = super.onJsConfirm(view, url, message, result);
        MethodBeat.o(2710);
        return onJsConfirm;
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        MethodBeat.i(2711);
        boolean onConsoleMessage = super.onConsoleMessage(consoleMessage);
        MethodBeat.o(2711);
        return onConsoleMessage;
    }

    // For Android 5.0+
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        MethodBeat.i(2714);
        // If the SDK reports that it took the request, it is responsible for answering the
        // callback.
        if (WBH5FaceVerifySDK.getInstance().handleFileChooser(webView, filePathCallback, activity, fileChooserParams)) {
            MethodBeat.o(2714);
            return true;
        }
        // When the SDK declines, the callback gets null, which tells the WebView the choice was
        // cancelled. Without that answer the page would keep waiting, because returning true
        // promises a callback response.
        filePathCallback.onReceiveValue(null);
        MethodBeat.o(2714);
        return true;
    }
}
