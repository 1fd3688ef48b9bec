/*
 * Hosts the points web page in a WebView and connects it to native code. onCreate reads the start
 * URL saved under "integralUrl". initWebView then configures the view, adds identifying fields to
 * the user agent, registers the JavaScriptObject bridge as "selraro" and loads the URL. The page
 * drives the screen by calling callHandler with JSON messages that can set the title, replace the
 * back action with a JavaScript call, open an order or close the screen. Back presses and the
 * title bar's back button both go through goBack, which prefers the page-supplied action over
 * history.
 */
package com.selraro.merchant.activity.financial;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.selraro.merchant.activity.order.OrderDetailActivity;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.selraro.merchant.model.result.IntegralInfo;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;
import com.weldaro.phone.android.mobilesdk.common_util.DisplayUtil;
import com.weldaro.phone.android.mobilesdk.common_util.NetworkUtils;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.BaseActivity;
import com.tencent.matrix.trace.core.MethodBeat;

import com.selraro.merchant.R;

public class IntegralActivity extends BaseActivity {
    @BindView(R.id.action_bar)
    TitleBar titleBar;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.web_view)
    WebView webView;
    /**
     * Last URL loaded. It starts as the value from UrlShared and is overwritten by every
     * intercepted navigation.
     */
    private String url;
    private IntegralInfo info;
    /**
     * True until the first page finishes or reaches 100% progress. After that the progress bar
     * stays hidden for every later load.
     */
    private boolean loading = true;
    /**
     * JavaScript URL that back navigation runs instead of going back. It is null when the page has
     * not set one.
     */
    private String backUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(3383);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral);
        ButterKnife.bind(this);
        this.url = UrlShared.getUrl(this, "integralUrl");
        initWebView();
        MethodBeat.o(3383);
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebView() {
        MethodBeat.i(3384);
        titleBar.setTitleText(getString(R.string.my_integral));
        TextView title = titleBar.getTitleTextView();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) title.getLayoutParams();
        // Gives the title a 50dp margin on each side.
        layoutParams.leftMargin = DisplayUtil.dpToPx(this, 50.0F);
        layoutParams.rightMargin = DisplayUtil.dpToPx(this, 50.0F);
        title.setLayoutParams(layoutParams);
        titleBar.setLeftGenericButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodBeat.i(3074);
                goBack();
                MethodBeat.o(3074);
            }
        });
        // Remote WebView debugging is turned on only on KitKat or later, and only when the app is
        // built debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Appends six %s fields to the WebView's own user agent. They are filled in order with the
        // app version, network type, shop id, token, city id and the app version again, so the
        // page receives them with each request.
        String header = webView.getSettings().getUserAgentString() + " ShopAPP/%s NetType/%s SELRARO UserId/%s Token/%s CityId/%s AppVersion/%s";
        String userAgent = String.format(header, BaseApplication.appVersion, NetworkUtils.getNetworkType(this),
                BaseApplication.getInstance().getShopId(), BaseApplication.getInstance().getToken(),
                BaseApplication.getInstance().getCityId(), BaseApplication.appVersion);
        webView.getSettings().setUserAgentString(userAgent);
        // Exposes JavaScriptObject to page scripts under the name selraro. Only its
        // @JavascriptInterface method callHandler can be called from the page.
        webView.addJavascriptInterface(new JavaScriptObject(this), "selraro");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                MethodBeat.i(3490);
                // While loading, the bar is shown and advanced, and reaching 100 hides it and
                // clears the loading flag. Once loading is false, any progress event just hides
                // the bar. For example, progress 40 shows the bar at 40, and a later 100 hides it
                // for good.
                if (loading) {
                    if (newProgress == 100) {
                        loading = false;
                        progressBar.setVisibility(View.GONE);
                    } else {
                        if (View.GONE == progressBar.getVisibility()) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        progressBar.setProgress(newProgress);
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
                MethodBeat.o(3490);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MethodBeat.i(3044);
                // Keeps every navigation inside this WebView. It records the URL, loads it here
                // unless it is empty, and returns true so the system does not handle it.
                setUrl(url);
                if (!TextUtils.isEmpty(url)) {
                    view.loadUrl(url);
                }
                MethodBeat.o(3044);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                MethodBeat.i(3045);
                super.onPageFinished(view, url);
                // Clears the loading flag even when progress never reported 100.
                loading = false;
                if (view == null) {
                    MethodBeat.o(3045);
                    return;
                }

                MethodBeat.o(3045);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                MethodBeat.i(3046);
                // Cancels the load on any certificate error, so such a page is never shown.
                handler.cancel();
                MethodBeat.o(3046);
            }
        });
        webView.loadUrl(url);
        MethodBeat.o(3384);
    }

    /**
     * Turns the page's setLeftHeader params into a javascript: URL for goBack to load. With
     * onClick "back" and no data, the result is "javascript:back()". With data, data.toString()
     * goes inside the parentheses. A missing button or an empty onClick clears backUrl, which
     * restores normal history navigation.
     */
    void setBackAction(IntegralInfo.ParamsBean paramsBean) {
        MethodBeat.i(3385);
        if (paramsBean == null || paramsBean.button == null
                || TextUtils.isEmpty(paramsBean.button.onClick)) {
            backUrl = null;
            MethodBeat.o(3385);
            return;
        }
        if (paramsBean.button.data != null) {
            backUrl = "javascript:" + paramsBean.button.onClick + "(" + paramsBean.button.data.toString() + ")";
        } else {
            backUrl = "javascript:" + paramsBean.button.onClick + "()";
        }
        MethodBeat.o(3385);
    }

    void updateTitle(IntegralInfo.ParamsBean paramsBean) {
        MethodBeat.i(3386);
        // A missing or empty title is ignored, so the current title stays.
        if (paramsBean == null || TextUtils.isEmpty(paramsBean.title)) {
            MethodBeat.o(3386);
            return;
        }
        Log.d("qqq", "title" + paramsBean.title);
        titleBar.setTitleText(paramsBean.title);
        MethodBeat.o(3386);
    }

    void openOrderDetail(IntegralInfo.ParamsBean paramsBean) {
        MethodBeat.i(3387);
        // Opens the order screen with ORDER_ID unless the id is exactly "0". A null id is not
        // equal to "0", so it still opens the screen.
        if (!TextUtils.equals(paramsBean.orderId, "0")) {
            Intent intent = new Intent(this, OrderDetailActivity.class);
            intent.putExtra("ORDER_ID", paramsBean.orderId);
            startActivity(intent);
        }
        MethodBeat.o(3387);
    }

    @Override
    public void onBackPressed() {
        MethodBeat.i(3388);
        goBack();
        MethodBeat.o(3388);
    }

    private void setUrl(String url) {
        this.url = url;
    }

    private void goBack() {
        MethodBeat.i(3389);
        Log.d("qqq", "backUrl" + backUrl);
        // A page-supplied backUrl wins: loading it runs the page's handler, and nothing else
        // happens. Otherwise the WebView steps back through its history, and the activity finishes
        // only when there is no history left.
        if (!TextUtils.isEmpty(backUrl)) {
            if (webView == null) {
                MethodBeat.o(3389);
                return;
            }
            webView.loadUrl(backUrl);
            MethodBeat.o(3389);
            return;
        }
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
        MethodBeat.o(3389);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }

    /**
     * Bridge object whose callHandler page scripts call. As an inner class it reaches the
     * activity's fields and methods directly.
     */
    public class JavaScriptObject {
        Context context;

        public JavaScriptObject(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public synchronized void callHandler(final String name) {
            // Runs on a WebView background thread, so the message is parsed here but UI work is
            // posted with runOnUiThread. The argument is a JSON object parsed into IntegralInfo.
            // The name "close" finishes the activity, a message without params stops at the check
            // below, and otherwise the name selects the action. synchronized keeps concurrent
            // calls from interleaving their writes to info.
            MethodBeat.i(3392);
            Log.d("qqq", name);
            info = JSON.parseObject(name, IntegralInfo.class);
            if (info == null) {
                MethodBeat.o(3392);
                return;
            }
            // finish() runs before the params check, so a "close" message that has params still
            // reaches the switch, where it matches no case.
            if (TextUtils.equals(info.name, "close")) {
                finish();
            }
            if (info.params == null) {
                MethodBeat.o(3392);
                return;
            }
            // Copied into finals so the posted Runnable reads this message's values even if a
            // later call replaces info.
            final IntegralInfo.ParamsBean params = info.params;
            final String action = info.name;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MethodBeat.i(3025);
                    switch (action) {
                        case "setLeftHeader":
                            setBackAction(params);
                            break;
                        case "setHeaderTitle":
                            updateTitle(params);
                            break;
                        // setRightHeader and call are accepted but do nothing.
                        case "setRightHeader":
                            break;
                        case "gotoOrderDetail":
                            openOrderDetail(params);
                            break;
                        case "call":
                            break;
                        default:
                            break;
                    }
                    MethodBeat.o(3025);
                }
            });
            MethodBeat.o(3392);
        }
    }
}
