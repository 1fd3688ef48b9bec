/*
 * Shows an order-cancellation web page in a WebView. The page URL and title arrive as intent
 * extras. initData configures the WebView and decides whether to load the page or show the error
 * view. Two client callbacks then keep the header title, progress bar and error view in step while
 * the page loads. Only http and https addresses are loaded, both at start and on in-page
 * navigation. onDestroy detaches and destroys the WebView when the activity ends.
 */
package com.selraro.merchant.activity.order;

import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.model.base.pub.utils.LogOut;
import com.selraro.merchant.model.base.pub.utils.NetworkUtil;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.tencent.matrix.trace.core.MethodBeat;

import com.selraro.merchant.R;

/**
 * 取消订单网页
 */
public class OrderCancelActivity extends ActivityDwd implements View.OnClickListener {
    /**
     * Set in initViews and cleared to null in onDestroy after destroy() has been called on it.
     */
    private WebView      webView;
    private ProgressBar  progressBar;
    private TextView     backView;
    private TextView     titleView;
    private TextView     errorView;
    /**
     * These empty defaults are overwritten in initData by intent extras, which may be null. title
     * then falls back to a fixed name, while a null url is caught by the check before loading.
     */
    private String       url   = "";
    private String       title = "";
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        MethodBeat.i(1966);
        super.onCreate(savedInstanceState);
        setLayoutRes(2131427405);
        // initViews must come before initData, because initData calls methods on titleView,
        // webView and errorView, which stay null until initViews finds them.
        initViews();
        initData();
        MethodBeat.o(1966);
    }

    @Override
    protected void initViews() {
        MethodBeat.i(1967);
        super.initViews();
        backView = (TextView) findViewById(R.id.back_text);
        titleView = (TextView) findViewById(R.id.title);
        errorView = (TextView) findViewById(R.id.network_error);
        webView = (WebView) findViewById(R.id.content_web);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // WebChromeClient reports progress on a 0 to 100 scale, so onProgressChanged can pass its
        // value straight to the bar.
        progressBar.setMax(100);//设置进度条最大值
        backView.setOnClickListener(this);

        MethodBeat.o(1967);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initData() {

        MethodBeat.i(1968);
        super.initData();
        title = getIntent().getStringExtra("TITLE");
        url = getIntent().getStringExtra("URL");
        orderId=getIntent().getStringExtra("OrderId");
        LogOut.printLog("url:" + url);
        // A missing or empty TITLE extra falls back to a fixed name. The header keeps the loading
        // text until progress or an error switches it to title.
        if (StringUtil.isEmpty(title)) {
            title = "快跑送";
        }
        titleView.setText("加载中");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE sends every page load to the network instead of the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBuiltInZoomControls(false);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        // onReceivedError hides the WebView and shows errorView. Only shouldOverrideUrlLoading
        // makes the WebView visible again.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                MethodBeat.i(1973);
                super.onReceivedError(view, errorCode, description, failingUrl);
                errorView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                MethodBeat.o(1973);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MethodBeat.i(1974);

                // Returning true stops the WebView from handling the URL itself. http and https
                // links are loaded explicitly in the same view. Any other scheme, such as tel:, is
                // not opened and shows the error view instead. An empty URL returns false and
                // leaves the WebView's default handling.
                if (!TextUtils.isEmpty(url)) {
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        errorView.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        view.loadUrl(url);
                    } else {
                        // 不支持其它协议
                        titleView.setText(title);
                        errorView.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                    }
                    MethodBeat.o(1974);
                    return true;
                }

                MethodBeat.o(1974);
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                MethodBeat.i(1975);
                handler.cancel();// 证书错误时不继续加载
                MethodBeat.o(1975);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                MethodBeat.i(1646);

                progressBar.setProgress(newProgress);
                // Progress 0 or 100 counts as idle, so the real title returns and the bar hides.
                // For example, 45 shows the bar at 45 of 100 with the loading text in the header.
                if (newProgress == 100 || newProgress == 0) {
                    titleView.setText(title);
                    progressBar.setVisibility(View.GONE);
                } else {
                    titleView.setText("加载中");
                    progressBar.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);

                MethodBeat.o(1646);
            }

        });
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        if (!(new NetworkUtil(self)).isNetworkAvailable()) {
            titleView.setText(title);
            errorView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } else if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            errorView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(url);
        } else {
            titleView.setText(title);
            errorView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
        MethodBeat.o(1968);
    }

    @Override
    public void onClick(View view) {

        MethodBeat.i(1969);
        int id = view.getId();
        // Only the back label is given this listener in initViews, so clicks on any other id do
        // nothing.
        if (id == R.id.back_text) {
            closePage();
        }
        MethodBeat.o(1969);
    }

    @Override
    protected void closePage() {

        MethodBeat.i(1970);
        super.closePage();
        finish();
        MethodBeat.o(1970);
    }

    @Override
    protected void onDestroy() {

        MethodBeat.i(1971);
        super.onDestroy();
        // The WebView is removed from its parent before destroy() and then set to null. The null
        // check skips cleanup when the view was never found.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        clearBackground(self, R.id.background_layout);
        MethodBeat.o(1971);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
