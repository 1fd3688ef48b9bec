/*
 * WebView callbacks for the notification activity, working directly on its titleView, errorView
 * and webView fields.
 */
package com.selraro.merchant.activity.app;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps WebRedirectNotificationActivity's links in its own WebView, puts the page title up once a page is
 * loaded, and shows the error text when a page fails.
 */
final class RedirectWebViewClient extends WebViewClient {
    private final WebRedirectNotificationActivity activity;

    RedirectWebViewClient(WebRedirectNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the link itself rather than hand it to another
        // app.
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The title shown is the activity's stored one, not the page's own.
        activity.titleView.setText(activity.title);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.titleView.setText(activity.title);
        activity.errorView.setVisibility(View.VISIBLE);
        // Nothing in this class makes the WebView visible again after an error.
        activity.webView.setVisibility(View.GONE);
    }
}
