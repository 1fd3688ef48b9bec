/*
 * Hosts an H5 page in a WebView and connects it to native screens, payments, scanning, picture
 * upload and the title bar. Intent extras fill the fields that initViews and initData read; those
 * two configure the WebView, install its clients and the "selraro" JavaScript object, then either
 * load the URL or show the error view. The page calls native code through JavaScriptObject, mostly
 * callHandler, which keeps each request's CallHandlerInfo in shared fields. Activity results,
 * EventBus events and upload callbacks answer later by loading "javascript:" URLs that name those
 * stored callbacks. Lifecycle methods toggle navigable so that bridge navigation happens only
 * while this page is in front.
 */
package com.selraro.merchant.activity.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.activity.account.IdentifyFailedReasonActivity;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.activity.common.HomePageActivity;
import com.selraro.merchant.activity.errand.ErrandLoginActivity;
import com.selraro.merchant.activity.errand.PersonalErrandActivity;
import com.selraro.merchant.activity.financial.FinancialActivity;
import com.selraro.merchant.activity.order.CancelOrderRiskActivity;
import com.selraro.merchant.activity.order.OrderActivity;
import com.selraro.merchant.activity.order.OrderComplaintStatusActivity;
import com.selraro.merchant.activity.order.SelectPicActivity;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.dialog.CustomDialog;
import com.selraro.merchant.event.CallPeopleEvent;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.WebViewEvent;
import com.selraro.merchant.libweb.WebViewConfig;
import com.selraro.merchant.manager.CallHandlerManager;
import com.selraro.merchant.manager.CommonPayManager;
import com.selraro.merchant.manager.LogoutHelper;
import com.selraro.merchant.manager.SpiderOssManager;
import com.selraro.merchant.manager.SpiderShareHelper;
import com.selraro.merchant.model.base.pub.utils.NetworkUtil;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.base.spec.pay.Result;
import com.selraro.merchant.model.callhandler.BaseCallHandlerInfo;
import com.selraro.merchant.model.callhandler.BaseParam;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.model.engine.busi.account.SuperiorMerchantEngine;
import com.selraro.merchant.model.result.ButtonsBean;
import com.selraro.merchant.model.result.CallHandlerInfo;
import com.selraro.merchant.model.result.CommonPaySignResult;
import com.selraro.merchant.model.result.CouponItem;
import com.selraro.merchant.model.webresult.PayResult;
import com.selraro.merchant.route.RoutePath;
import com.selraro.merchant.zxing.activity.CaptureActivity;
import com.weldaro.drouter.routecenter.DRouter;
import com.weldaro.phone.android.mobilesdk.common_rpc.http.OssUploadClient;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;
import com.weldaro.phone.android.mobilesdk.common_util.FileUtils;
import com.weldaro.phone.android.mobilesdk.common_util.NetworkUtils;
import com.weldaro.phone.android.mobilesdk.common_util.WBH5FaceVerifySDK;
import com.weldaro.phone.android.mobilesdk.common_weex.model.WXNotifyEvent;
import com.weldaro.phone.android.mobilesdk.common_weex.notify.NotifyDataManager;
import com.weldaro.share.ShareEvent;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.matrix.trace.core.MethodBeat;
import com.umeng.analytics.MobclickAgent;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileWithBitmapCallback;

import com.selraro.merchant.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WebviewActivity extends ActivityDwd {

    /**
     * Pending file-chooser callback for the single-Uri form. onActivityResult answers it for
     * request 2013 on releases below Lollipop and then clears it.
     */
    ValueCallback<Uri> uploadMessage;
    /**
     * Pending callback from onShowFileChooser. It must get exactly one onReceiveValue call, either
     * a Uri array or null, and it is cleared afterwards so a later chooser starts fresh.
     */
    ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Current page URL. It starts from the intent, is overwritten by every
     * shouldOverrideUrlLoading call, and is read by onProgressChanged to pick a title and by
     * onNewIntent to reload.
     */
    private String url = "";
    private String title = "";
    /**
     * Title set by the page through setheadertitle. Once it is non-empty, updateTitle prefers it
     * over the document title.
     */
    private String customTitle = "";
    /**
     * INDEX extra. When it is 1, closePage leaves for the financial or home screen instead of
     * navigating back.
     */
    private int index = 0;
    TitleBar titleBar;
    private WebView webView;
    private TextView errorView;
    /**
     * ORDER_ID extra. It is forwarded to the cancel-risk screen and decides the upload kind in
     * uploadPicture.
     */
    private String orderId;

    /**
     * 页面在前台时才响应H5的跳转
     */
    private boolean navigable = true;
    /**
     * 是否可以返回
     */
    private boolean backCancelable = true;
    private ProgressBar progressBar;

    /**
     * Last request parsed by callHandler, overwritten on every call. The EventBus handlers answer
     * its onSuccess, so they reply to whatever the page asked most recently.
     */
    private CallHandlerInfo callHandlerInfo;
    /**
     * These three are kept apart from callHandlerInfo. Scan, picture and forward results therefore
     * still reach the callback of the request that started them, even if the page sends other
     * calls in the meantime.
     */
    private CallHandlerInfo scanHandlerInfo;
    private CallHandlerInfo pictureHandlerInfo;
    private CallHandlerInfo forwardHandlerInfo;
    /**
     * webview_type_key extra. The dialog action checks it for 11000 to choose applySuperior over
     * showDialog.
     */
    private int webviewType;
    /**
     * superior_id extra. Without it applySuperior only logs its analytics event.
     */
    private String superiorId;
    /**
     * 点击返回键执行的回调
     */
    private String backUrl;
    /**
     * 点击右上角按钮执行的回调
     */
    private String rightClickUrl;
    /**
     * 快递码号
     */
    private ArrayList<String> expressAccountList;
    // 是否不需要自定义的返回
    private boolean directReturn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each MethodBeat.i id is matched by a MethodBeat.o with the same id on every exit path,
        // early returns included, so any new return must keep that pairing.
        MethodBeat.i(2665);
        super.onCreate(savedInstanceState);

        setLayoutRes(R.layout.activity_web_view);
        // Extras are read before initViews and initData because those read backCancelable, title
        // and url.
        loadIntentExtras(getIntent());

        initViews();
        initData();
        // Registered last and unregistered in onDestroy, because the subscribers use webView and
        // callHandlerInfo, which are set up above.
        EventBus.getDefault().register(this);
        MethodBeat.o(2665);
    }

    private void loadIntentExtras(Intent intent) {
        MethodBeat.i(2666);
        // With no intent every field keeps its initial value: empty url, index 0, back allowed,
        // and the custom back flow active.
        if (intent == null) {
            MethodBeat.o(2666);
            return;
        }
        orderId = intent.getStringExtra("ORDER_ID");
        title = intent.getStringExtra("TITLE");
        url = intent.getStringExtra("URL");
        webviewType = getIntent().getIntExtra("webview_type_key", 0);
        index = intent.getIntExtra("INDEX", 0);
        superiorId = intent.getStringExtra("superior_id");
        backCancelable = intent.getBooleanExtra("back_cancelable", true);
        directReturn = intent.getBooleanExtra("extra_web_view_direct_return", false);
        MethodBeat.o(2666);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodBeat.i(2667);
        super.onNewIntent(intent);
        // Every extra-backed field is overwritten, and absent string extras become null. The new
        // url is then loaded into the existing WebView without rebuilding views or settings.
        loadIntentExtras(intent);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        MethodBeat.o(2667);
    }

    @Override
    protected void initViews() {
        MethodBeat.i(2668);
        super.initViews();

        titleBar = (TitleBar) findViewById(R.id.action_bar);

        ViewStub errorView = (ViewStub) findViewById(R.id.view_stub_error_view);
        // The error stub is inflated up front so errorView exists for every later switch between
        // it and the WebView.
        errorView.inflate();
        this.errorView = (TextView)findViewById(R.id.text_view_network_error);
        webView = (WebView)findViewById(R.id.web_view_web_webview);

        // 启动人脸核身功能
        webView.setWebChromeClient(new H5FaceWebChromeClient(this));

        progressBar = (ProgressBar)findViewById(R.id.progress_bar_web_progressbar);
        // A maximum of 100 matches the 0 to 100 range that onProgressChanged reports.
        progressBar.setMax(100);

        titleBar.setLeftGenericButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodBeat.i(2570);
                // The left title-bar button goes through the same closePage chain as back requests
                // from the page.
                closePage();
                MethodBeat.o(2570);
            }
        });

        titleBar.setGenericButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodBeat.i(2641);
                // rightClickUrl is a javascript: URL built by setRightHeader, so loading it runs
                // the page's handler inside the current document.
                if(!TextUtils.isEmpty(rightClickUrl)&&webView!=null){
                    Log.d("qqq", "rightClick"+rightClickUrl);
                    webView.loadUrl(rightClickUrl);
                }
                MethodBeat.o(2641);
            }
        });
        // Hiding the back button pairs with onKeyDown consuming the back key, so a non-cancelable
        // page offers no built-in way out.
        if (!backCancelable) {
            titleBar.setLeftGenericButtonVisiable(false);
        } else {
            titleBar.setLeftGenericButtonVisiable(true);
        }
        MethodBeat.o(2668);
    }

    @Override
    protected void initData() {
        MethodBeat.i(2669);
        super.initData();
        if(TextUtils.isEmpty(title)){
            // A missing TITLE falls back to a fixed name. It is shown on the error paths and as
            // updateTitle's fallback; otherwise the bar reads the loading text until progress
            // settles.
            title = "示例配送";
        }
        titleBar.setTitleText("加载中");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // Remote debugging follows the app's debuggable flag, so it is enabled only for
            // debuggable builds.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        WebSettings webSettings = webView.getSettings();
        //js
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network, so the network check at the end of
        // this method decides whether the page can show at all.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //缩放
        webSettings.setBuiltInZoomControls(false);
        //js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDatabaseEnabled(true);
        // The geolocation database path is the app-private "database" directory.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(dir);

        // JavaScriptObject is exposed to page scripts as window.selraro, and every
        // @JavascriptInterface method on it becomes callable from any page loaded in this WebView.
        webView.addJavascriptInterface(new JavaScriptObject(self), "selraro");
        // The user agent is set before the first loadUrl so the initial request already carries
        // the shop, token and city values.
        updateUserAgent();

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                MethodBeat.i(2562);
                // Any reported load error swaps the WebView for the error text. Only a later
                // http(s) navigation in shouldOverrideUrlLoading makes the WebView visible again.
                super.onReceivedError(view, errorCode, description, failingUrl);
                errorView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                MethodBeat.o(2562);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MethodBeat.i(2563);
                // The field is updated before any check, so even an empty or non-web URL becomes
                // the value that onProgressChanged later inspects.
                setUrl(url);
                if (TextUtils.isEmpty(url)) {
                    MethodBeat.o(2563);
                    return false;
                }
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    if (url.startsWith("https://mcashier.95516.com/mobile/callback.action?transNumber=")) {
                        // 银联支付回调页，关闭当前页面
                        closePage();
                        MethodBeat.o(2563);
                        return true;
                    }
                    errorView.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    view.loadUrl(url);
                } else if (url.startsWith("tel:")) {
                    callPhone(url);
                } else {
                    titleBar.setTitleText(title);
                    errorView.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                }
                MethodBeat.o(2563);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                MethodBeat.i(2564);
                super.onPageFinished(view, url);
                // Only this report page gets a fixed title here; every other title comes from
                // onProgressChanged.
                if (url != null && url.contains("h5/rider/shopReport.html")) {
                    titleBar.setTitleText("投诉举报");
                }
                MethodBeat.o(2564);
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                MethodBeat.i(2565);
                handler.cancel();//证书错误时不继续加载
                MethodBeat.o(2565);
            }
        });

        webView.setWebChromeClient(new WebChromeClient(){
            //定位
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                MethodBeat.i(2702);
                // The prompt is delegated to WebViewConfig.askGeolocation before the superclass is
                // called, so that helper decides what the origin is granted.
                WebViewConfig.askGeolocation(WebviewActivity.this, origin, callback);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                MethodBeat.o(2702);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                MethodBeat.i(2703);
                progressBar.setProgress(newProgress);
                // Title and bar visibility are settled only at 0 or 100; values in between just
                // show the bar and advance it.
                if (newProgress == 100 || newProgress == 0) {
                    // This reads the url field, meaning the last URL seen by
                    // shouldOverrideUrlLoading or the intent, not the view's own URL. Example:
                    // ".../h5/rider/report.html?code=020438&from=app" gives
                    // "code=020438&from=app", which is cut before the first & to "020438", so the
                    // courier complaint title is shown. Without any &, the rest of the string is
                    // the code.
                    if (url != null && url.contains("h5/rider/report.html?") && url.contains("code=")) {
                        String code = url.substring(url.indexOf("code="));
                        if (code.contains("&")) {
                            code = code.substring("code=".length(), code.indexOf("&"));
                        } else {
                            code = code.substring("code=".length());
                        }
                        if (TextUtils.equals("020439", code)) {
                            titleBar.setTitleText("投诉商家");
                        } else if (TextUtils.equals("020438", code)) {
                            titleBar.setTitleText("投诉配送员");
                        } else if (TextUtils.equals("020440", code)) {
                            titleBar.setTitleText("投诉示例配送工作人员");
                        } else {
                            // Unknown codes fall back to the usual title precedence in
                            // updateTitle.
                            updateTitle(view);
                        }
                    } else if (url != null && url.contains("h5/rider/shopReport.html")) {
                        setTitle("投诉举报");
                    }else if ( url != null && url.contains("http://a1.7x24cc.com/phone_webChat.html")){
                        // The online customer-service chat page gets a fixed title instead of its
                        // document title.
                        titleBar.setTitleText("在线客服");
                    } else {
                        updateTitle(view);
                    }
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
                MethodBeat.o(2703);
            }

            //For Android 5.0+
            @Override
            @JavascriptInterface
            @SuppressLint("NewApi")
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams)
            {
                MethodBeat.i(2707);
                // The face-verify SDK gets the first claim on every chooser. When it handles one,
                // this activity neither stores the callback nor starts a picker.
                if (WBH5FaceVerifySDK.getInstance().handleFileChooser(webView, filePathCallback, WebviewActivity.this, fileChooserParams)) {
                    MethodBeat.o(2707);
                    return true;
                }
                // A chooser that is still waiting is answered with null first, so the WebView does
                // not keep waiting on a callback that would otherwise be dropped.
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                }
                uploadMessageAboveL = filePathCallback;
                Intent intent=new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
                    intent.setType(fileChooserParams.getAcceptTypes()[0]);
                }
                else {
                    intent.setType("*/*");
                }
                // Request code 2013 routes the picked file back through onActivityResult, which
                // resolves it to a file path.
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), 2013);
                MethodBeat.o(2707);
                return true;
            }
        });

        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        initFaceVerify();

        if(!new NetworkUtil(self).isNetworkAvailable()){
            //网络断开连接
            titleBar.setTitleText(title);
            errorView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } else if(TextUtils.isEmpty(url)||!(url.startsWith("http://") || url.startsWith("https://"))) {
            titleBar.setTitleText(title);
            errorView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } else {
            errorView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(url);
        }
        MethodBeat.o(2669);
    }

    //初始化 人脸核身功能
    private void initFaceVerify() {
        MethodBeat.i(2670);
        // This runs after the settings in initData, so the face-verify SDK's own settings are
        // applied on top of them.
        WBH5FaceVerifySDK.getInstance().setWebViewSettings(webView, getApplicationContext());
        MethodBeat.o(2670);
    }

    /**
     * 更新UA
     */
    private void updateUserAgent() {
        MethodBeat.i(2671);
        // The system user agent is extended with tokens the page can parse, in the shape "<system
        // UA> ShopAPP/<version> NetType/<type> SELRARO UserId/<shopId> Token/<token> CityId/<city>
        // AppVersion/<version> LoginPhone/<phone>". CityId comes from getCityId when
        // AccountCookies.isUserTypeOne() holds, and from getErrandCityId otherwise. The method
        // runs at setup and again on the LOGIN and REFRESH_WEB_VIEW_USER_AGENT events.
        String userAgent = String.format(webView.getSettings().getUserAgentString() + " ShopAPP/%s NetType/%s SELRARO UserId/%s Token/%s CityId/%s AppVersion/%s LoginPhone/%s",
                BaseApplication.appVersion,
                NetworkUtils.getNetworkType(this),
                BaseApplication.getInstance().getShopId(),
                BaseApplication.getInstance().getToken(),
                AccountCookies.isUserTypeOne() ? BaseApplication.getInstance().getCityId() : BaseApplication.getInstance().getErrandCityId(),
                BaseApplication.appVersion,
                AccountCookies.getPhoneNumber());
        webView.getSettings().setUserAgentString(userAgent);
        MethodBeat.o(2671);
    }

    /**
     * 拨打电话
     */
    private void callPhone(String url) {
        MethodBeat.i(2672);
        String[] arrayStr = url.split(":");
        if (arrayStr == null || arrayStr.length < 1) {
            MethodBeat.o(2672);
            return;
        }
        // The analytics event is logged for every call placed here, whether it comes from a tel:
        // link or from the page's "call" action.
        MobclickAgent.onEvent(this, "cancel_order_call");
        Intent intent = new Intent();
        // The whole URL, scheme included, becomes the ACTION_CALL data, so "tel:123" asks the
        // system to place the call to 123 directly instead of opening the dialer.
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse(url);
        intent.setData(data);
        startActivity(intent);
        MethodBeat.o(2672);
    }

    @Override
    protected void closePage() {
        MethodBeat.i(2673);
        // Exits are tried in this order. directReturn finishes at once. Index 1 opens the
        // financial screen when BaseApplication.rechargeFromFinancial is set, otherwise home, and
        // then finishes. A page-set backUrl runs its script and the page stays. WebView history
        // goes back one step. If none of these apply, the page finishes.
        super.closePage();
        if (directReturn) {
            finish();
            MethodBeat.o(2673);
            return;
        }
        if (1 == index) {
            Intent intent = new Intent();
            if (BaseApplication.rechargeFromFinancial) {
                intent.setClass(self, FinancialActivity.class);
            } else {
                intent.setClass(self, HomePageActivity.class);
            }
            startActivity(intent);
            finish();
            MethodBeat.o(2673);
            return;
        }
        // backUrl takes precedence over history, so once the page sets a left-header handler, back
        // requests run that script until a later setleftheader clears it.
        if (!TextUtils.isEmpty(backUrl)) {
            webView.loadUrl(backUrl);
            MethodBeat.o(2673);
        } else if (webView != null && webView.canGoBack()) {
            webView.goBack();
            MethodBeat.o(2673);
        } else {
            finish();
            MethodBeat.o(2673);
        }
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(2674);
        super.onDestroy();
        if (webView != null) {
            // The WebView is detached from its parent before destroy and the field is nulled, so
            // callJsFunction's null check turns late callbacks into no-ops.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ViewGroup group = (ViewGroup)parent;
                group.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

        // OssUploadClient is a shared instance, and it is reset every time this page is destroyed.
        OssUploadClient.getInstance().reset();

        clearBackground(self, R.id.image_view_web_gif);
        // Pairs with the registration in onCreate, so no events reach a page whose WebView is
        // gone.
        EventBus.getDefault().unregister(this);
        MethodBeat.o(2674);
    }

    private void updateTitle(WebView view) {
        MethodBeat.i(2675);
        // Precedence: when the intent title equals either apply-superior string, it wins; next
        // comes a page-set customTitle; then the document title from the view. A null view uses
        // the intent title.
        if (view != null) {
            if (TextUtils.equals(title, getString(R.string.shop_apply_superior)) ||
                    TextUtils.equals(title, getString(R.string.selraro_apply_superior))){
                titleBar.setTitleText(title);
            } else if (!StringUtil.isEmpty(customTitle)) {
                titleBar.setTitleText(customTitle);
            } else {
                titleBar.setTitleText(view.getTitle());
            }
        } else {
            titleBar.setTitleText(title);
        }
        MethodBeat.o(2675);
    }

    private void openComplaintStatus(String workOrderId) {
        MethodBeat.i(2676);
        // Shared by NativeGoToComplaint and NativeGoToAppeal. It finishes this page, so back from
        // the status screen skips the H5 form.
        final Intent intent = new Intent();
        intent.setClass(self, OrderComplaintStatusActivity.class);
        intent.putExtra("work_order_id", workOrderId);
        startActivity(intent);
        finish();
        MethodBeat.o(2676);
    }

    private void callJsWithEmpty(String method) {
        MethodBeat.i(2677);
        // An empty string is passed, so the page sees method('').
        callJsFunction(method, "");
        MethodBeat.o(2677);
    }

    /**
     * 在主线程调用H5的js方法，参数以字符串传入
     */
    void callJsFunction(final String method, @NonNull final String param) {
        MethodBeat.i(2678);
        // The work is posted to the UI thread because bridge methods and SDK callbacks arrive on
        // other threads, while the WebView must be driven from the UI thread. Example: method
        // "onDone" with param {"support":true} loads javascript:onDone('{"support":true}'). param
        // is inserted between single quotes as is, so it must contain no unescaped single quote
        // for the call to parse.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MethodBeat.i(2590);
                if (webView == null) {
                    MethodBeat.o(2590);
                    return;
                }
                String js = "javascript:" + method + "('" + param + "')";
                Log.d(WebviewActivity.class.getSimpleName(), js);
                webView.loadUrl(js);
                MethodBeat.o(2590);
            }
        });
        MethodBeat.o(2678);
    }

    /**
     * Registered as window.selraro. WebView calls these methods on a background thread, so
     * anything that touches views is posted with runOnUiThread. The Native* navigation methods
     * check navigable and then clear it, so one page action opens at most one native screen until
     * a lifecycle method sets navigable to true again.
     */
    public class JavaScriptObject {

        Context context;

        public JavaScriptObject(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void NativeAltMsg(String altMsg, String reasonKey, String reasonValue) {
            MethodBeat.i(2547);
            if (!navigable) {
                MethodBeat.o(2547);
                return;
            }
            // navigable is cleared before startActivity so repeated taps are ignored until onStart
            // or onResume sets it back after returning.
            navigable = false;
            final Intent intent = new Intent();
            intent.setClass(self, CancelOrderRiskActivity.class);
            intent.putExtra("CANCEL_MSG", altMsg);
            intent.putExtra("CANCEL_REASON_CODE", reasonKey);
            intent.putExtra("CANCEL_REASON", reasonValue);
            // The order id comes from the ORDER_ID extra, not from the page.
            intent.putExtra("CANCEL_ORDER_ID", orderId);
            startActivity(intent);
            MethodBeat.o(2547);
        }

        @JavascriptInterface
        public void NativeGoToComplaint(String workOrderID) {
            MethodBeat.i(2548);
            if (!navigable) {
                MethodBeat.o(2548);
                return;
            }
            navigable = false;
            openComplaintStatus(workOrderID);
            MethodBeat.o(2548);
        }

        @JavascriptInterface
        public void NativeGoToOrder() {
            MethodBeat.i(2549);
            if (!navigable) {
                MethodBeat.o(2549);
                return;
            }
            navigable = false;
            final Intent intent = new Intent();
            intent.setClass(self, OrderActivity.class);
            // SELECT_ORDER with value 1 is passed to OrderActivity as is.
            intent.putExtra("SELECT_ORDER", 1);
            startActivity(intent);
            MethodBeat.o(2549);
        }

        @JavascriptInterface
        public void NativeGoToHome() {
            MethodBeat.i(2550);
            if (!navigable) {
                MethodBeat.o(2550);
                return;
            }
            navigable = false;
            // Despite the name, this only shows the complaint-filed toast and finishes this page,
            // which returns to the previous screen.
            toast(getString(R.string.item_filed_compliant_successful), Toast.LENGTH_SHORT);
            finish();
            MethodBeat.o(2550);
        }

        @JavascriptInterface
        public void NativeGoToAppeal(String workOrderID) {
            MethodBeat.i(2551);
            if (!navigable) {
                MethodBeat.o(2551);
                return;
            }
            navigable = false;
            openComplaintStatus(workOrderID);
            MethodBeat.o(2551);
        }

        /**
         * H5通过 selraro.callHandler(json) 调用原生功能
         */
        @JavascriptInterface
        public synchronized void callHandler(final String json) {
            // Synchronized on the bridge object, so concurrent page calls are handled one at a
            // time while they share callHandlerInfo. fastjson fills name, params, onSuccess and
            // onFail from the JSON. Any exception inside, such as missing params for an action
            // that reads them, ends in an "error:" toast instead of a crash.
            MethodBeat.i(2552);
            try {
                System.out.println("qqq" + json);
                callHandlerInfo = JSON.parseObject(json, CallHandlerInfo.class);
                if (callHandlerInfo == null) {
                    MethodBeat.o(2552);
                    return;
                }

                // 退出当前页面
                if (TextUtils.equals(callHandlerInfo.name, "close")) {
                    finish();
                }
                // This name is matched case-sensitively before the switch. The scanner is started
                // for result 10050, and the request is kept in scanHandlerInfo for
                // onActivityResult.
                if (TextUtils.equals(callHandlerInfo.name, "scanQRCode")) {
                    final Intent intent = new Intent(WebviewActivity.this, CaptureActivity.class);
                    // A fresh empty list is sent, and the scanner returns its codes under the same
                    // key.
                    expressAccountList = new ArrayList<>();
                    intent.putExtra("express_account_list", expressAccountList);//快递条码
                    intent.putExtra("is_from_webview", 1);
                    intent.putExtra("TITLE", getResources().getString(R.string.activity_scan_title));
                    scanHandlerInfo = callHandlerInfo;
                    startActivityForResult(intent, 10050);
                    MethodBeat.o(2552);
                    return;
                }
                final CallHandlerInfo.ParamsBean params = callHandlerInfo.params;
                // Names are lower-cased before matching, so "setHeaderTitle" and "setheadertitle"
                // hit the same case. A null name throws here and ends in the catch.
                switch (callHandlerInfo.name.toLowerCase()) {
                    case "forward":
                        // Kept so the coupon result for request 10039 can answer this request's
                        // onSuccess.
                        forwardHandlerInfo = callHandlerInfo;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MethodBeat.i(2739);
                                // The topage handling and the type dispatch below both run for the
                                // same request whenever params is present.
                                if (params != null && !StringUtil.isEmpty(params.topage)) {
                                    switch (params.topage) {
                                        case "shopMain":
                                            final Shop shopModel = AccountEngine.getSavedShop(WebviewActivity.this);
                                            // verified equal to 8 opens the failure-reason screen
                                            // and keeps this page. Any other state routes to
                                            // identityVerify and finishes this page.
                                            if (shopModel != null && shopModel.verified == 8) {
                                                Intent intent = new Intent(WebviewActivity.this, IdentifyFailedReasonActivity.class);
                                                startActivity(intent);
                                            } else {
                                                DRouter.with(WebviewActivity.this)
                                                        .load(RoutePath.buildViewUri("identityVerify"))
                                                        .launch();
                                                finish();
                                            }
                                            break;
                                        case "shopExit":
                                            BaseApplication.getInstance().clearAndRestart(true);
                                            break;
                                        case "shopAgree":
                                            // Returns RESULT_OK to the caller, together with the
                                            // intent that launched this page.
                                            finishWithResult();
                                            break;
                                        case "gobackRaytheonMainView": {
                                            final Intent intent = PersonalErrandActivity.createIntent(getBaseContext());
                                            // CLEAR_TOP reuses an existing PersonalErrandActivity
                                            // in the task and removes the activities above it,
                                            // this page among them if it is there.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                        }
                                        break;
                                        default:
                                            break;
                                    }
                                }

                                if (params != null) {
                                    // Requests of type weex hand the raw JSON on; every other type
                                    // goes to CallHandlerManager.dispatchByType with the parsed
                                    // params.
                                    if ("weex".equals(params.type)) {
                                        CallHandlerManager.openWeexPage(WebviewActivity.this, json);
                                    } else {
                                        CallHandlerManager.dispatchByType(WebviewActivity.this, params);
                                    }
                                }
                                MethodBeat.o(2739);
                            }
                        });
                        break;
                    case "dialog":
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MethodBeat.i(2782);
                                // Both branches build dialogs, which is why they run inside the
                                // posted runnable.
                                if (webviewType == 11000) {
                                    applySuperior(params);
                                } else {
                                    showDialog(params);
                                }
                                MethodBeat.o(2782);
                            }
                        });
                        break;
                    case "call":
                        // Only non-empty numbers are dialled. The "tel:" prefix lets callPhone
                        // reuse the same path as tel: links.
                        if (params != null && !TextUtils.isEmpty(params.number)) {
                            callPhone("tel:" + params.number);
                        }
                        break;
                    case "takeanduploadpicture": {
                        final Intent intent = new Intent(WebviewActivity.this, SelectPicActivity.class);
                        // photoMode maps to select_pic_mode: camera type gives 1, album type 2,
                        // all types 0. A missing or unknown mode adds no extra, which leaves the
                        // picker's default.
                        if (params != null && !TextUtils.isEmpty(params.photoMode)) {
                            if (TextUtils.equals(CallHandlerManager.cameraType, params.photoMode)) {
                                intent.putExtra("select_pic_mode", 1);
                            } else if (TextUtils.equals(CallHandlerManager.albumType, params.photoMode)) {
                                intent.putExtra("select_pic_mode", 2);
                            } else if (TextUtils.equals(CallHandlerManager.allType, params.photoMode)) {
                                intent.putExtra("select_pic_mode", 0);
                            }
                        }
                        // Stored so uploadPicture's success callback can find onSuccess and
                        // params.type after the picker returns under request 10068.
                        pictureHandlerInfo = callHandlerInfo;
                        startActivityForResult(intent, 10068);
                    }
                    break;
                    case "refreshcapacityview": {
                        // Posts params.type with JUMP_AND_REFRESH_FIRST_TAB_VIEW to whichever
                        // screen subscribes; params must be present.
                        EventBus.getDefault().post(new CallPeopleEvent(params.type, EventEnum.JUMP_AND_REFRESH_FIRST_TAB_VIEW));
                    }
                    break;
                    case "openbrowser":
                        CallHandlerManager.openBrowser(WebviewActivity.this, params.url);
                        break;
                    case "share":
                    case "sharetofriends":
                        // params.type must be a decimal integer string. "2" becomes 2, while a
                        // non-number throws and ends in the error toast.
                        SpiderShareHelper.shareWithChannels(WebviewActivity.this, params.platforms, Integer.parseInt(params.type),
                                params.title, params.message, params.url, params.imageUrl);
                        break;
                    case "channelpostmessage":
                        final CallHandlerInfo handlerInfo = callHandlerInfo;
                        // Without a type, the page's onFail is called with an empty string and
                        // nothing is broadcast.
                        if (callHandlerInfo.params == null || StringUtil.isEmpty(callHandlerInfo.params.type)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MethodBeat.i(2783);
                                    callJsWithEmpty(handlerInfo.onFail);
                                    MethodBeat.o(2783);
                                }
                            });
                            MethodBeat.o(2552);
                            return;
                        }
                        // The message goes out twice, as a WXNotifyEvent on EventBus and through
                        // NotifyDataManager, and only after both is onSuccess called with an empty
                        // argument.
                        EventBus.getDefault().post(new WXNotifyEvent(callHandlerInfo.params.type, callHandlerInfo.params.data));
                        NotifyDataManager.getInstance().notifyData(callHandlerInfo.params.type, callHandlerInfo.params.data, true);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MethodBeat.i(2727);
                                callJsWithEmpty(handlerInfo.onSuccess);
                                MethodBeat.o(2727);
                            }
                        });
                        break;
                    case "setheadertitle":
                        // Title-bar changes must happen on the UI thread, hence the posts for the
                        // three header actions.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MethodBeat.i(2740);
                                setHeaderTitle(params);
                                MethodBeat.o(2740);
                            }
                        });
                        break;
                    case "setrightheader":
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MethodBeat.i(2772);
                                setRightHeader(params);
                                MethodBeat.o(2772);
                            }
                        });
                        break;
                    case "setleftheader":
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MethodBeat.i(2894);
                                setBackUrl(params);
                                MethodBeat.o(2894);
                            }
                        });
                        break;
                    case "raytheonlogin": //跳转到骑手登陆页面
                    {
                        startActivity(ErrandLoginActivity.createIntentWithLimit(WebviewActivity.this, 3, 1));
                    }
                    break;
                    case "raytheonlogout": { //骑手注销回调
                        LogoutHelper.create(WebviewActivity.this).logoutAndExit();
                    }
                    break;
                    case "getwupportwxpay": { //微信收银台支付
                        // This answers right away. Example: when isWechatAvailable returns true,
                        // the page gets onSuccess('{"support":true}').
                        boolean support = CommonPayManager.getInstance().isWechatAvailable(WebviewActivity.this);
                        HashMap<String, Boolean> values = new HashMap<String, Boolean>();
                        values.put("support", support);
                        String result = JSON.toJSONString(values);
                        callJsFunction(callHandlerInfo.onSuccess, result);
                    }
                    break;
                    case "startwechatpay": { //微信收银台支付
                        // The raw JSON is parsed again as BaseCallHandlerInfo so params can be
                        // read as BaseParam. data goes through CommonPaySignResult.covert, and the
                        // result code comes back to onSuccess as a Gson-serialized PayResult of
                        // params.type and the code as text.
                        final BaseCallHandlerInfo info = JSON.parseObject(json, BaseCallHandlerInfo.class);
                        final BaseParam baseParams = info.getParams(BaseParam.class);
                        CommonPayManager.getInstance().payWithCommonSignCode(WebviewActivity.this, CommonPaySignResult.covert(baseParams.data),
                                new CommonPayManager.WechatPayResultCodeCallback() {
                                    @Override
                                    public void onPayResultCode(int code) {
                                        MethodBeat.i(2596);
                                        Gson gson = new Gson();
                                        callJsFunction(info.onSuccess, gson.toJson(new PayResult(baseParams.type, String.valueOf(code))));
                                        MethodBeat.o(2596);
                                    }
                                });
                    }
                    break;
                    case "startalipay": {
                        final BaseCallHandlerInfo info = JSON.parseObject(json, BaseCallHandlerInfo.class);
                        final BaseParam baseParams = info.getParams(BaseParam.class);
                        // Same flow as the other payment case, except that data is passed as is
                        // and the reported value is result.resultStatus.
                        CommonPayManager.getInstance().payWithAlipay(WebviewActivity.this, baseParams.data,
                                new CommonPayManager.AlipayResultCallback() {
                                    @Override
                                    public void payResult(Result result) {
                                        MethodBeat.i(2648);
                                        PayResult payResult = new PayResult(baseParams.type, result.resultStatus);
                                        Gson gson = new Gson();
                                        //出参 webview返回一个标示
                                        callJsFunction(info.onSuccess, gson.toJson(payResult));
                                        MethodBeat.o(2648);
                                    }
                                });
                    }
                    break;
                    case "dwdroute":
                        // params.url is handed to routeTo; a missing params throws and ends in the
                        // error toast.
                        routeTo(callHandlerInfo.params.url);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                toast("error:" + e.getMessage());
            }
            MethodBeat.o(2552);
        }

        /**
         * 路由跳转
         */
        private void routeTo(String url) {
            MethodBeat.i(2553);
            // Empty URLs are ignored. Others are parsed as a Uri and launched through DRouter with
            // the "dwdRoute" interceptor.
            if (StringUtil.isEmpty(url)) {
                MethodBeat.o(2553);
                return;
            }
            DRouter.with(WebviewActivity.this)
                    .load(Uri.parse(url))
                    .addInterceptors("dwdRoute")
                    .launch();
            MethodBeat.o(2553);
        }

        @JavascriptInterface
        public synchronized void forward(String json) {
            MethodBeat.i(2554);
            try {
                JSONObject jo = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MethodBeat.o(2554);
        }

        void setHeaderTitle(CallHandlerInfo.ParamsBean params) {
            MethodBeat.i(2555);
            // An empty title is ignored, so the page cannot clear customTitle through this action.
            if (params != null && !TextUtils.isEmpty(params.title)) {
                customTitle = params.title;
                titleBar.setTitleText(params.title);
            }
            MethodBeat.o(2555);
        }

        void setBackUrl(CallHandlerInfo.ParamsBean params) {
            MethodBeat.i(2556);
            // Builds the script that closePage runs. Example: onClick "goBack" with data whose
            // toString is {"id":3} gives javascript:goBack({"id":3}); without data it gives
            // javascript:goBack(). Any params lacking button.onClick reset backUrl to null, which
            // restores history navigation.
            if (params != null && params.button != null && !TextUtils.isEmpty(params.button.onClick)) {
                if (params.button.data != null) {
                    backUrl = "javascript:"+params.button.onClick + "(" + params.button.data.toString() + ")";
                } else {
                    backUrl = "javascript:"+params.button.onClick + "()";
                }
                Log.d("qqq", "backUrl:" + backUrl);
                MethodBeat.o(2556);
                return;
            }
            backUrl = null;
            MethodBeat.o(2556);
        }

        void setRightHeader(CallHandlerInfo.ParamsBean params) {
            MethodBeat.i(2557);
            try {
                // Only the first button is used. Missing or empty buttons hide the right button
                // and clear rightClickUrl.
                if (params == null || params.buttons == null || params.buttons.size() == 0) {
                    titleBar.setGenericButtonVisiable(false);
                    rightClickUrl=null;
                } else {
                    // The icon and text are reset first so nothing from an earlier header remains.
                    // Text buttons then get wrap-content width, text size 15 and an optional
                    // color.
                    titleBar.setGenericButtonResource(0);
                    titleBar.setGenericButtonText(null);
                    titleBar.setGenericButtonVisiable(true);
                    if (!TextUtils.isEmpty(params.buttons.get(0).image)) {
                        switch (params.buttons.get(0).image) {
                            case "user":
                            case "order":
                                break;
                            default:
                                break;
                        }
                    } else if (!TextUtils.isEmpty(params.buttons.get(0).text)) {
                        ((RelativeLayout.LayoutParams) titleBar.getGenericButton().getLayoutParams()).width= ViewGroup.LayoutParams.WRAP_CONTENT;
                        titleBar.setGenericButtonText(params.buttons.get(0).text);
                        titleBar.setGenericButtonTextSize(15);
                        // A color that Color.parseColor cannot read, such as "blue1", throws into
                        // the catch, and the steps already done stay in place.
                        if (!TextUtils.isEmpty(params.buttons.get(0).color)) {
                            titleBar.setGenericButtonTextColor(Color.parseColor(params.buttons.get(0).color));
                        }
                    }
                    // rightClickUrl is replaced only when onClick is set, and the click listener
                    // from initViews loads it.
                    if (!TextUtils.isEmpty(params.buttons.get(0).onClick)) {
                        rightClickUrl="javascript:"+params.buttons.get(0).onClick+"()";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            MethodBeat.o(2557);
        }
    }

    /**
     * 弹出申请对话框，申请成功后刷新页面
     */
    void applySuperior(final CallHandlerInfo.ParamsBean params) {
        MethodBeat.i(2679);
        // The analytics event is sent even when superiorId is missing. params must be non-null
        // because params.message is read.
        MobclickAgent.onEvent(this, "superior_apply_at_once");
        if (TextUtils.isEmpty(superiorId)) {
            MethodBeat.o(2679);
            return;
        }
        SuperiorMerchantEngine.getInstance().attach(this).showApplyDialog(superiorId, params.message,
                new SuperiorMerchantEngine.OnApplyLisntener() {
                    @Override
                    public void onApplied() {
                        MethodBeat.i(2647);
                        // Reloads the current URL in the same WebView once the application
                        // succeeds.
                        webView.reload();
                        MethodBeat.o(2647);
                    }
                });
        MethodBeat.o(2679);
    }

    /**
     * @param params button的value，
     *               如果缺省button则显示一个确定，
     *               如果有1个则显示一个，有2个则显示两个
     */
    public void showDialog(final CallHandlerInfo.ParamsBean params) {
        MethodBeat.i(2680);
        // Button mapping: with none, a single confirm button sits on the right. One button puts
        // its text, if any, and its handler on the right. Two map in order to left and right and
        // take their text as is. Three or more fall back to the single confirm. Each handler loads
        // javascript:<onClick>() and dismisses the dialog; runOnUiThread runs immediately because
        // clicks already arrive on the UI thread.
        if (params == null) {
            MethodBeat.o(2680);
            return;
        }
        View.OnClickListener leftClick = null;
        View.OnClickListener rightClick = null;
        String leftButtonName = "";
        String rightButtonName = getString(R.string.str_confirm);
        if (params.buttons != null && params.buttons.size() > 0) {
            if (params.buttons.size() == 1) {
                final ButtonsBean button = params.buttons.get(0);
                if (!TextUtils.isEmpty(button.text)) {
                    rightButtonName = button.text;
                }
                if (!TextUtils.isEmpty(button.onClick)) {
                    rightClick = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MethodBeat.i(2598);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MethodBeat.i(2781);
                                    webView.loadUrl("javascript:" + button.onClick + "()");
                                    CustomDialog.dismissDialog();
                                    MethodBeat.o(2781);
                                }
                            });
                            MethodBeat.o(2598);
                        }
                    };
                }
            } else if (params.buttons.size() == 2) {
                final ButtonsBean leftButton = params.buttons.get(0);
                final ButtonsBean rightButton = params.buttons.get(1);
                leftButtonName = leftButton.text;
                rightButtonName = rightButton.text;
                if (!TextUtils.isEmpty(leftButton.onClick)) {
                    leftClick = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MethodBeat.i(2715);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MethodBeat.i(2664);
                                    webView.loadUrl("javascript:" + leftButton.onClick + "()");
                                    CustomDialog.dismissDialog();
                                    MethodBeat.o(2664);
                                }
                            });
                            MethodBeat.o(2715);
                        }
                    };
                }
                if (!TextUtils.isEmpty(rightButton.onClick)) {
                    rightClick = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MethodBeat.i(2810);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MethodBeat.i(2605);
                                    webView.loadUrl("javascript:" + rightButton.onClick + "()");
                                    CustomDialog.dismissDialog();
                                    MethodBeat.o(2605);
                                }
                            });
                            MethodBeat.o(2810);
                        }
                    };
                }
            }
        }
        CustomDialog.showDialog(this, params.title, params.message, leftButtonName, rightButtonName, leftClick, rightClick, false, false);
        MethodBeat.o(2680);
    }

    private void setUrl(String url) {
        this.url = url;
    }

    /**
     * finish方法执行之前设置返回值
     */
    public void finishWithResult() {
        MethodBeat.i(2691);
        // Hands back the launching intent itself with RESULT_OK, so the caller receives the same
        // extras it sent.
        setResult(Activity.RESULT_OK, getIntent());
        finish();
        MethodBeat.o(2691);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        MethodBeat.i(2681);
        // Returning true consumes the back key on a non-cancelable page. Every other key, and back
        // on cancelable pages, goes to the base class.
        if(keyCode == KeyEvent.KEYCODE_BACK && !backCancelable) {
            MethodBeat.o(2681);
            return true;
        }
        boolean result = super.onKeyDown(keyCode, event);
        MethodBeat.o(2681);
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        MethodBeat.i(2682);
        super.onActivityResult(requestCode, resultCode, intent);

        // The face-verify SDK sees every result first and stops further handling when it claims
        // one.
        if (WBH5FaceVerifySDK.getInstance().handleActivityResult(requestCode, resultCode, intent)) {
            MethodBeat.o(2682);
            return;
        }

        // Content Uris are resolved to a real file path and handed back as a file Uri. A cancel,
        // missing data or an unresolvable path answers null, and the callback is cleared in every
        // case so the next chooser starts clean.
        if(requestCode == 2013) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if(null == uploadMessageAboveL) {
                    MethodBeat.o(2682);
                    return;
                }
                // Any resultCode other than RESULT_OK counts as a cancel, even when data is
                // present.
                Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                if(result == null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                    MethodBeat.o(2682);
                    return;
                }
                String realPath = FileUtils.getFilePath(this, result);

                if (TextUtils.isEmpty(realPath)) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                    MethodBeat.o(2682);
                    return;
                }
                Uri uri = Uri.fromFile(new File(realPath));

                uploadMessageAboveL.onReceiveValue(new Uri[]{uri});
                uploadMessageAboveL = null;
            } else {
                if(null == uploadMessage) {
                    MethodBeat.o(2682);
                    return;
                }
                Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                if(result == null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                    MethodBeat.o(2682);
                    return;
                }
                String realPath = FileUtils.getFilePath(this, result);

                if (TextUtils.isEmpty(realPath)) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                    MethodBeat.o(2682);
                    return;
                }
                Uri uri = Uri.fromFile(new File(realPath));

                uploadMessage.onReceiveValue(uri);
                uploadMessage = null;
            }
        } else if (requestCode == 10068) {
            if (intent == null) {
                MethodBeat.o(2682);
                return;
            }
            // PHOTO_PATH and picture_select_mode come back from the picker. A missing mode counts
            // as 1, which uploadPicture reports as directMode true.
            String filePath = intent.getStringExtra("PHOTO_PATH");
            int selectMode = intent.getIntExtra("picture_select_mode", 1);
            uploadPicture(filePath, selectMode);
        } else if(requestCode == 10050) { //扫描快递单号调用
            //解析二维码
            if (intent == null) {
                MethodBeat.o(2682);
                return;
            }
            expressAccountList = intent.getStringArrayListExtra("express_account_list");
            if (expressAccountList == null || expressAccountList.size() <= 0) {
                MethodBeat.o(2682);
                return;
            }
            // Only the first scanned code is reported to the page.
            final String scanned = expressAccountList.get(0);
            // 转义后再拼入js字符串
            final String account = scanned == null ? null : scanned.replace("\\", "\\\\").replace("'", "\\'");
            if (scanHandlerInfo == null) {
                MethodBeat.o(2682);
                return;
            }
            // onSuccess takes precedence. onFail receives the same code only when onSuccess is
            // empty.
            if (!TextUtils.isEmpty(scanHandlerInfo.onSuccess)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MethodBeat.i(2893);
                        webView.loadUrl("javascript:" + scanHandlerInfo.onSuccess + "('" + account + "')");
                        MethodBeat.o(2893);
                    }
                });
            } else if (!TextUtils.isEmpty(scanHandlerInfo.onFail)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MethodBeat.i(2773);
                        webView.loadUrl("javascript:" + scanHandlerInfo.onFail + "('" + account + "')");
                        MethodBeat.o(2773);
                    }
                });
            }
        } else if (requestCode == 10039) {
            if (intent == null) {
                MethodBeat.o(2682);
                return;
            }
            CouponItem couponItem = intent.getParcelableExtra("COUPON_DATA");
            // A coupon with id 12 gives {"couponId":12}, and no coupon gives {"couponId":0}; the
            // stored forward request's onSuccess receives it.
            String param = String.format("{\"couponId\":%s}", couponItem == null ? 0 : couponItem.id);
            callJsFunction(forwardHandlerInfo.onSuccess, param);
        }
        MethodBeat.o(2682);
    }

    /**
     * 上传图片Web接口
     */
    public void uploadPicture(final String filePath, final int picMode) {
        MethodBeat.i(2683);
        // The flow compresses the file with Tiny, uploads the output through SpiderOssManager,
        // then calls the picture request's onSuccess with the remote path. A compression or upload
        // failure shows a retry alert that restarts the whole flow from the original file.
        if (TextUtils.isEmpty(filePath)) {
            MethodBeat.o(2683);
            return;
        }
        try {
            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
            // ARGB_4444 and size 100F are the compression options handed to Tiny.
            options.config = Bitmap.Config.ARGB_4444;
            options.size = 100F;
            Tiny.getInstance().source(filePath).asFile().withOptions(options).compress(new FileWithBitmapCallback() {
                @Override
                public void callback(boolean isSuccess, Bitmap bitmap, String outfile) {
                    MethodBeat.i(2898);
                    // Failure is detected by an empty output path.
                    if (TextUtils.isEmpty(outfile)) {
                        dismissProgressDialog();
                        alert("上传", "网络异常，请确认网络连接后重试",
                                "重试", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        MethodBeat.i(2597);
                                        uploadPicture(filePath, picMode);
                                        MethodBeat.o(2597);
                                    }
                                },
                                "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        MethodBeat.i(2701);
                                        dismissAlertDialog();
                                        MethodBeat.o(2701);
                                    }
                                });
                        MethodBeat.o(2898);
                        return;
                    }
                    SpiderOssManager.getInstance()
                            .uploadPictureSimple(WebviewActivity.this,  StringUtil.isEmpty(orderId) ? 1 : 2, orderId, outfile, new OssUploadClient.OssUploadListener() {
                                @Override
                                public void onUploadSuccess(final String filePath) {
                                    MethodBeat.i(2594);
                                    System.out.println("filePath:" + filePath + "  Thread:" + Thread.currentThread());
                                    //上传成功，则回调h5的对应接口
                                    if (pictureHandlerInfo != null && !TextUtils.isEmpty(pictureHandlerInfo.onSuccess)) {
                                        System.out.println("javascript:" + String.format("javascript:%s({\"directMode\":%s,\"url\":\"%s\",\"lat\":%s,\"lng\":%s,\"type\":\"%s\"})",
                                                pictureHandlerInfo.onSuccess,
                                                picMode == 1 ? "true" : "false",
                                                filePath,
                                                BaseApplication.lat, BaseApplication.lng,
                                                pictureHandlerInfo.params.type));
                                        webView.loadUrl(String.format("javascript:%s({\"directMode\":%s,\"url\":\"%s\",\"lat\":%s,\"lng\":%s,\"type\":\"%s\"})",
                                                pictureHandlerInfo.onSuccess,
                                                picMode == 1 ? "true" : "false",
                                                filePath,
                                                BaseApplication.lat, BaseApplication.lng,
                                                pictureHandlerInfo.params.type));
                                        dismissProgressDialog();
                                    }
                                    MethodBeat.o(2594);
                                }

                                @Override
                                public void onUploadFailed() {
                                    MethodBeat.i(2595);
                                    alert("上传失败", "网络异常，请确认网络连接后重试",
                                            "重试", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    MethodBeat.i(2747);
                                                    uploadPicture(filePath, picMode);
                                                    MethodBeat.o(2747);
                                                }
                                            },
                                            "取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    MethodBeat.i(2890);
                                                    dismissAlertDialog();
                                                    MethodBeat.o(2890);
                                                }
                                            });
                                    MethodBeat.o(2595);
                                }
                            });
                    MethodBeat.o(2898);
                }
            });
        } catch (Exception e) {
            // Exceptions while starting compression are reported to the crash service and
            // otherwise swallowed; no alert is shown.
            CrashReport.postCatchedException(new Exception("上传照片失败：" + e.getMessage()));
        }
        MethodBeat.o(2683);
    }

    @Override
    protected void onResume() {
        MethodBeat.i(2684);
        super.onResume();
        // navigable is true between onStart or onResume and onPause or onStop, so bridge
        // navigations requested while another screen covers this one are dropped.
        navigable = true;
        if (null != webView) {
            // resumeTimers and pauseTimers act on every WebView in the process, not just this one.
            webView.resumeTimers();
        }
        MethodBeat.o(2684);
    }

    @Override
    protected void onPause() {
        MethodBeat.i(2685);
        super.onPause();
        navigable = false;
        if (null != webView) {
            webView.pauseTimers();
        }
        MethodBeat.o(2685);
    }

    @Override
    protected void onStart() {
        MethodBeat.i(2686);
        super.onStart();
        navigable = true;
        MethodBeat.o(2686);
    }

    @Override
    protected void onRestart() {
        MethodBeat.i(2687);
        super.onRestart();
        navigable = true;
        MethodBeat.o(2687);
    }

    @Override
    protected void onStop() {
        MethodBeat.i(2688);
        super.onStop();
        navigable = false;
        MethodBeat.o(2688);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebViewEvent webViewEvent) {
        MethodBeat.i(2689);
        // Delivered on the main thread, so the WebView calls need no posting. LOGIN refreshes the
        // user agent and answers the latest callHandler request; for example, message "ok" gives
        // onSuccess('{"result":"ok"}'). REFRESH_WEB_VIEW_USER_AGENT does the same without an
        // argument.
        switch (webViewEvent.type) {
            case RELOAD_WEB_VIEW: {
                webView.reload();
            }
            break;
            case LOGIN: {
                updateUserAgent();
                String json = String.format("javascript:%s('{\"result\":\"%s\"}')",
                        callHandlerInfo.onSuccess, webViewEvent.message);
                webView.loadUrl(json);
            }
            break;
            case REFRESH_WEB_VIEW_USER_AGENT: {
                updateUserAgent();
                String json = String.format("javascript:%s()", callHandlerInfo.onSuccess);
                webView.loadUrl(json);
            }
            break;
            default:
                break;
        }
        MethodBeat.o(2689);
    }

    //h5接收分享结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShareEvent shareEvent){
        MethodBeat.i(2690);
        // The share result is serialized with Gson and passed in single quotes to the latest
        // callHandler request's onSuccess. That is the request that started the share, unless
        // another call came in between.
        String json = new Gson().toJson(shareEvent);
        String url = String.format("javascript:%s('%s')", callHandlerInfo.onSuccess, json);
        webView.loadUrl(url);
        MethodBeat.o(2690);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
