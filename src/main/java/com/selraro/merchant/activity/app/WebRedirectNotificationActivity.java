/*
 * Shows a web page passed in through the intent's title and url extras, or an error message when
 * the page can't be loaded. onCreate sets the layout, then initViews inflates the web view stub
 * and finds its views. initData reads the extras, configures the WebView and either loads the url
 * or shows the error view. The back view closes the page, and onDestroy destroys the WebView.
 */
package com.selraro.merchant.activity.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.model.base.pub.utils.NetworkUtils;
import com.selraro.merchant.model.base.pub.utils.StringUtil;

public class WebRedirectNotificationActivity extends ActivityDwd
        implements View.OnClickListener {

    private TextView backView; //返回按钮
    TextView titleView; //标题
    TextView errorView; //错误信息
    private String url = "";
    String title = ""; //网页标题
    WebView webView;
    ProgressBar progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.activity_about);
        initViews();
        initData();
    }

    @Override
    protected final void initViews() {
        super.initViews();
        this.backView = (TextView) findViewById(R.id.back);
        this.titleView = (TextView) findViewById(R.id.title);
        ((ViewStub) findViewById(R.id.dwd_webview_viewstub)).inflate();
        this.errorView = (TextView) findViewById(R.id.error);
        this.webView = (WebView) findViewById(R.id.webview);
        this.progressBar = (ProgressBar) findViewById(R.id.pb);
        // Progress is shown on a 0–100 scale.
        this.progressBar.setMax(100);
        this.backView.setOnClickListener(this);
    }

    @Override
    protected final void initData() {
        super.initData();
        this.title = getIntent().getStringExtra("title");
        this.url = getIntent().getStringExtra("url");
        // A missing or empty title extra falls back to a fixed default title.
        if (StringUtil.isEmpty(this.title)) {
            this.title = "快送宝";
        }
        // On the loading path this placeholder stays; the title field is applied only on the error
        // branch below.
        this.titleView.setText("加载中");
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(2);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // The current agent string is extended with the app version, network type, user id, token,
        // city id and the app version again, filling the placeholders in order.
        webSettings.setUserAgentString(String.format(webSettings.getUserAgentString() + " ShopAPP/%s NetType/%s KUAISONGBAO UserId/%s Token/%s CityId/%s AppVersion/%s", BaseApplication.appVersion, com.weldaro.phone.android.mobilesdk.common_util.NetworkUtils.getNetworkType(this), BaseApplication.getInstance().getUserId(), BaseApplication.getInstance().getToken(), BaseApplication.getInstance().getCityId(), BaseApplication.appVersion));
        this.webView.setWebViewClient(new RedirectWebViewClient(this));
        this.webView.setWebChromeClient(new ProgressWebChromeClient(this));
        this.webView.setVerticalScrollBarEnabled(true);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setScrollBarStyle(0);
        if (com.weldaro.phone.android.mobilesdk.common_util.NetworkUtils.isNetworkAvailable(this.self) && (this.url.startsWith("http://") || this.url.startsWith("https://"))) {
            this.errorView.setVisibility(View.GONE);
            this.webView.setVisibility(View.VISIBLE);
            this.webView.loadUrl(this.url);
            return;
        }
        this.titleView.setText(this.title);
        this.errorView.setVisibility(View.VISIBLE);
        this.webView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                closePage();
                return;
            default:
                return;
        }
    }


    @Override
    protected final void closePage() {
        super.closePage();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is null when destruction comes before initViews has assigned it.
        if (this.webView != null) {
            this.webView.destroy();
        }
        clearBackground(this, android.R.id.content);
    }
}
