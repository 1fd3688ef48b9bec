/*
 * Shows one web page under a title bar and a progress bar. onCreate must bind the views through
 * ButterKnife before it calls initViews, because initViews uses every bound field. initViews then
 * wires the back button, the web view's two clients and the progress bar, and loads the page last.
 * The title bar's left button and the system back key both go through onBackPressed, so they act
 * the same way.
 */
package com.selraro.merchant.activity.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.R;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.AcrossDomainWebView;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.BaseActivity;

/**
 * Shows a help or fee-detail web page (extra WEBVIEW_URL) under a title bar, with a progress bar while it
 * loads. Links open in the same view; back goes back in the page's history first.
 */
public class CommonQuestionWebActivity extends BaseActivity {

    @BindView
    TitleBar titleBar;

    @BindView
    AcrossDomainWebView webView;

    @BindView
    ProgressBar progressBar;

    @BindString
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dwd_webview_container);
        // Until this call titleBar, webView and progressBar are null, so initViews has to come
        // after it.
        ButterKnife.bind(this);
        initViews();
    }

    @SuppressLint("SetJavaScriptEnabled")
    void initViews() {
        titleBar.setTitleText(title);
        titleBar.setLeftGenericButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the title bar button through the same history-aware back handling as the
                // hardware key.
                onBackPressed();
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps the navigation in this view
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Progress runs from 0 to 100. A report of 35 shows the bar, 100 hides it, and a
                // new load that reports less than 100 shows it again.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        String url = getIntent().getStringExtra("WEBVIEW_URL");
        // With no extra, or an empty one, nothing loads and the view stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }
}
