/*
 * Shows a web page in a full-screen WebView with no title bar or toolbar, starting from the URL
 * passed in the "h5" extra. A progress bar follows each page load. Links the page opens stay in
 * this WebView when they are http or https. Every other non-empty link is dropped, and pages with
 * SSL errors are cancelled. The url field is shared by onCreate, onNewIntent and the link handler,
 * so it holds the last URL requested. Back steps through the WebView history before it closes the
 * activity.
 */
package com.weldaro.phone.android.mobilesdk.common_weex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.weldaro.phone.android.mobilesdk.common_weex.R;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.BaseActivity;
import com.tencent.matrix.trace.core.MethodBeat;

/**
 * 无标题，无工具条的webview
 *
 */

public class WeexNontitleWebActivity extends BaseActivity {

    /**
     * Set in initViews and nulled in onDestroy, so goBackOrFinish and onNewIntent check it for
     * null before use.
     */
    protected WebView webView;
    protected ProgressBar progressBar;
    /**
     * Also overwritten by shouldOverrideUrlLoading, even for links that are then not loaded, such
     * as a "tel:" link.
     */
    protected String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(28370);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b);

        Intent intent = getIntent();
        // Read before initViews because initViews loads this URL straight away.
        url = intent.getStringExtra("h5");

        initViews();
        MethodBeat.o(28370);
    }

    protected void initViews() {
        MethodBeat.i(28371);
        webView = (WebView) findViewById(R.id.d);
        progressBar = (ProgressBar) findViewById(R.id.e);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page contents is turned on only for debuggable builds; the API
            // exists from KitKat on, hence the version check.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        // Settings and clients are installed before loadUrl so that the first page already uses
        // them.
        initWebSettings();
        webView.loadUrl(url);
        MethodBeat.o(28371);
    }

    /**
     * webView参数设置
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebSettings() {
        MethodBeat.i(28372);
        // The HTTP cache is bypassed, so every load fetches the page from the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                MethodBeat.i(28365);
                // At 100 the bar is hidden; any lower value shows it again. For example, a new
                // navigation reporting 10 after a finished page makes the bar visible at 10.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (View.GONE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }

                super.onProgressChanged(view, newProgress);
                MethodBeat.o(28365);
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @SuppressLint("InlinedApi")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MethodBeat.i(28366);
                // The field is updated before the empty check, so a non-http link still replaces
                // the stored URL.
                setUrl(url);
                if (!TextUtils.isEmpty(url)) {
                    // Every non-empty URL is consumed here; only http(s) ones are loaded
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        // Loading it here and returning true keeps the navigation inside this
                        // WebView.
                        view.loadUrl(url);
                    }
                    MethodBeat.o(28366);
                    return true;
                }
                // Only an empty URL reaches the default handling.
                boolean shouldOverrideResult = super.shouldOverrideUrlLoading(view, url);
                MethodBeat.o(28366);
                return shouldOverrideResult;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                MethodBeat.i(28367);
                super.onPageFinished(view, url);
                MethodBeat.o(28367);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                MethodBeat.i(28368);
                super.onPageStarted(view, url, favicon);
                MethodBeat.o(28368);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                MethodBeat.i(28369);
                // Cancelling stops the load of the page whose certificate failed; there is no path
                // that proceeds.
                handler.cancel();
                MethodBeat.o(28369);
            }
        });
        MethodBeat.o(28372);
    }

    private void setUrl(String url) {
        this.url = url;
    }


    /**
     * Steps back one history entry while one exists; otherwise closes the activity.
     */
    protected void goBackOrFinish() {
        MethodBeat.i(28373);
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
        MethodBeat.o(28373);
    }

    @Override
    public void onBackPressed() {
        MethodBeat.i(28374);
        goBackOrFinish();
        MethodBeat.o(28374);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodBeat.i(28375);
        super.onNewIntent(intent);
        if (intent != null && webView != null) {
            // Uses the "WEBVIEW_URL" key, which differs from the "h5" key read in onCreate.
            url = intent.getStringExtra("WEBVIEW_URL");
            webView.loadUrl(url);
        }
        MethodBeat.o(28375);
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(28376);
        super.onDestroy();
        if (webView != null) {
            // Destroyed after super.onDestroy and then nulled, so later calls see null and skip
            // the WebView.
            webView.destroy();
            webView = null;
        }
        MethodBeat.o(28376);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }

}
