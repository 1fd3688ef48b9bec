/*
 * Mirrors the WebView's load progress onto the activity's progress bar.
 */
package com.selraro.merchant.activity.app;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows WebRedirectNotificationActivity's page loading progress on its bar, hidden while nothing loads.
 */
final class ProgressWebChromeClient extends WebChromeClient {
    private final WebRedirectNotificationActivity activity;

    ProgressWebChromeClient(WebRedirectNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        // Both ends hide the bar: 0 before loading starts and 100 when it is done, while a value
        // such as 45 shows it.
        activity.progressBar.setVisibility(newProgress == 0 || newProgress == 100 ? View.GONE : View.VISIBLE);
        super.onProgressChanged(view, newProgress);
    }
}
