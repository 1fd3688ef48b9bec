/*
 * Shows a title bar and a web page whose title and address come from the launching intent's
 * "TITLE" and "URL" extras. initView wires the back button and a WebViewClient that keeps followed
 * links inside this WebView; initData then reads the extras, configures the WebView settings and
 * loads the page. onDestroy destroys the WebView so its resources are released with the activity.
 */
package com.selraro.merchant.controller.app;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.controller.base.ActivityDwd;
import com.selraro.merchant.model.base.pub.utils.StringUtil;

/**
 * 关于页面
 */
public class AboutActivity extends ActivityDwd implements View.OnClickListener {

    private Button bBack;
    private TextView tTitle;
    private WebView webview;
    /**
     * Replaced in initData by the "URL" extra, which is null when the extra is absent.
     */
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewDwd(R.layout.activity_about);

        initView();
        initData();

    }

    @Override
    protected void initView() {
        super.initView();

        bBack = (Button) findViewById(R.id.back);
        tTitle = (TextView) findViewById(R.id.title);
        webview = (WebView) findViewById(R.id.webview);
        this.webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation in this WebView
                // instead of handing it to another app; URLs that StringUtil.isNull rejects return
                // false and get the WebView's default handling.
                if (!StringUtil.isNull(url)) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }
        });

        bBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        String title = this.getIntent().getStringExtra("TITLE");
        url = this.getIntent().getStringExtra("URL");

        // A missing or empty "TITLE" extra falls back to the fixed heading "消息".
        if (StringUtil.isNull(title)) {
            title = "消息";
        }
        tTitle.setText(title);

        WebSettings set = webview.getSettings();
        set.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every visit fetch the page from the network, so the content is
        // always current.
        set.setCacheMode(WebSettings.LOAD_NO_CACHE);
        set.setBuiltInZoomControls(false);
        set.setJavaScriptCanOpenWindowsAutomatically(true);
        set.setSupportZoom(true);
        set.setSupportMultipleWindows(true);
        set.setDomStorageEnabled(true);
        set.setPluginState(WebSettings.PluginState.ON);

        webview.setVerticalScrollBarEnabled(true);
        webview.setHorizontalScrollBarEnabled(false); // 去掉横向滚动条
        webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webview.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back:
                back();
                break;
            default:
                break;
        }
    }

    @Override
    protected void back() {
        super.back();

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Guards onDestroy against a WebView that was never found, since destroy() needs a
        // non-null view.
        if (webview != null) {
            webview.destroy();
        }

        screenDestory(mThis, R.id.layout_main);
    }

}
