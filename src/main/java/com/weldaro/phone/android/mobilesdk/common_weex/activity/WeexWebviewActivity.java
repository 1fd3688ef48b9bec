package com.weldaro.phone.android.mobilesdk.common_weex.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weldaro.duinavbar.WeexNavBar;
import com.weldaro.phone.android.mobilesdk.common_weex.R;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.BaseActivity;

/**
 * Shows the H5 page that stands in for a Weex page (extra "h5") below a WeexNavBar, whose left
 * button goes back.
 */
public class WeexWebviewActivity extends BaseActivity {
    protected WebView webView;
    protected WeexNavBar weexNavBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weex_webview_activity);
        weexNavBar = (WeexNavBar) findViewById(R.id.weex_nav_bar);
        webView = (WebView) findViewById(R.id.weex_webview);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are switched on so that the H5 page can run scripts and keep
        // local storage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app.
        webView.setWebViewClient(new WebViewClient());
        weexNavBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }

    /** The page loads once the subclass has set up the view in its onCreate. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        String h5Url = getIntent().getStringExtra("h5");
        // With no "h5" extra, nothing is loaded and the WebView stays blank.
        if (!TextUtils.isEmpty(h5Url)) {
            webView.loadUrl(h5Url);
        }
    }

    /** The nav bar's back: a step back in the page's history, or closes the screen. */
    protected void onBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Releases the WebView's native resources before the activity itself is destroyed.
            webView.destroy();
        }
        super.onDestroy();
    }
}
