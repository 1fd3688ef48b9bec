package com.selraro.merchant.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selraro.merchant.R;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.dialog.BatchPlaceOrderDialog;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.FastOrderEvent;
import com.selraro.merchant.libweb.WebViewConfig;
import com.selraro.merchant.manager.PermissionManager;
import com.selraro.merchant.mockLib.AndroidUtils;
import com.selraro.merchant.mockLib.mockhttp.CaptureOrder;
import com.weldaro.phone.android.mobilesdk.common_util.DigestUtils;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.base.spec.beans.CustomerDbInfo;
import com.selraro.merchant.model.base.spec.beans.FastOrderBridgeModel;
import com.selraro.merchant.model.base.spec.db.CustomerDbHelper;
import com.selraro.merchant.model.base.spec.db.dao.CustomerDbInfoDao;
import com.selraro.merchant.model.base.spec.net.receivepack.QueryDistributionChargeResult;
import com.selraro.merchant.model.base.spec.net.receivepack.SuccessResult;
import com.selraro.merchant.rpc.MeiTuanSocketClient;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.selraro.merchant.service.FastOrderService;
import com.selraro.merchant.weex.SpiderWeexManager;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.AcrossDomainWebView;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;
import com.weldaro.phone.android.mobilesdk.common_util.JsonUtils;
import com.weldaro.phone.android.mobilesdk.common_util.NetworkUtils;
import com.weldaro.phone.android.mobilesdk.common_util.PhoneUtils;
import com.weldaro.phone.android.mobilesdk.common_util.StringUtils;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.weldaro.phone.android.mobilesdk.common_util.thread.ExecutorUtils;
import com.weldaro.phone.android.mobilesdk.common_weex.jump.WeexNav;
import com.weldaro.phone.android.mobilesdk.common_weex.model.WXNotifyEvent;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.BaseActivity;
import com.j256.ormlite.dao.Dao;
import com.squareup.okhttp.ConnectionPool;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public class FastOrderWebActivity extends BaseActivity {
    @BindView
    AcrossDomainWebView webView;
    @BindView
    ProgressBar progressBar;
    @BindView
    TitleBar titleBar;
    @BindString
    String title;
    private JavaScriptObject jsBridge;
    private WebSettings webSettings;
    private String url;
    private String titleUrl;
    private int webViewType;

    private BatchPlaceOrderDialog progressDialog;
    private List<CaptureOrder> orders;
    private int publishedCount;
    private int totalOrders;
    private double totalFee;
    private boolean orderInFlight;
    private boolean paused;
    private int platformType;
    private int isSupplementOrder;
    private int riderId;
    public static int sharedMode;
    private static int backMode;

    private RpcExcutorV2<QueryDistributionChargeResult> chargeExecutor;
    private RpcExcutorV2<SuccessResult> placeOrderExecutor;
    private int distance;
    private int rideDistance;
    private double serviceCharge;
    private CookieManager cookieManager;
    @BindView
    AcrossDomainWebView hiddenWebView;
    private WebSettings hiddenWebSettings;
    private FastOrderBridgeModel.Params bridgeParams;
    private boolean isHiddenCallback;
    private OkHttpClient httpClient = new OkHttpClient();
    private MediaType mediaType;
    private String cookie;
    private String requestId;
    private JSONObject requestHeaders;
    private String requestBody;
    private String failCallback;
    private String successCallback;
    private String requestUrl;
    private String httpMethod;
    private ConnectionPool connectionPool = ConnectionPool.getDefault();
    private int floatPermissionCode = 24;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427557);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        CookieSyncManager.createInstance(this);
        // 初始化参数
        url = getIntent().getStringExtra("WEBVIEW_URL");
        titleUrl = getIntent().getStringExtra("WEBVIEW_TITLENAME_URL");
        webViewType = getIntent().getIntExtra("WEBVIEW_TYPE", 0);
        // 是否是补单回传
        isSupplementOrder = getIntent().getIntExtra("is_supplement_order", 0);
        riderId = getIntent().getIntExtra("riderId", 0);
        platformType = getIntent().getIntExtra("platform_type", 1);
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.url = intent.getStringExtra("WEBVIEW_URL");
        this.titleUrl = intent.getStringExtra("WEBVIEW_TITLENAME_URL");
        this.webViewType = intent.getIntExtra("WEBVIEW_TYPE", 0);
        // 是否是补单回传
        this.isSupplementOrder = intent.getIntExtra("is_supplement_order", 0);
        this.riderId = intent.getIntExtra("riderId", 0);
        this.platformType = intent.getIntExtra("platform_type", 0);

        loadStartUrl();
    }

    private void initViews() {
        initExecutors();
        cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        } else {
            cookieManager.setAcceptCookie(true);
        }
        jsBridge = new JavaScriptObject(this);
        // titlebar
        resetTitleBarStyle();
        titleBar.setLineVisiable(false);
        titleBar.setTitleText(title);
        titleBar.setLeftGenericButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!TextUtils.isEmpty(titleBar.getGenericButton().getText().toString()) && titleBar.getGenericButton().getText().toString().contains("确定发布")) {
                        Log.d("qqq", "从批量返回");
                        paused = false;
                        webView.loadUrl("javascript:window.h5SetBatchPublish(0)");
                        if (platformType == 1) {
                            MobclickAgent.onEvent(FastOrderWebActivity.this, "ele_cancel_batch_publish");
                        } else if (platformType == 2) {
                            MobclickAgent.onEvent(FastOrderWebActivity.this, "mt_cancel_batch_publish");
                        } else if (platformType == 3) {
                            MobclickAgent.onEvent(FastOrderWebActivity.this, "bd_cancel_batch_publish");
                        }
                        return;
                        //监听左上角返回键
                    } else if (backMode == 0) {
                        webView.loadUrl("javascript:window.onGoBack()");
                    } else if (backMode == 2 || webView.getTitle().equals(getString(2131690184))) {
                        finish();
                    } else if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        titleBar.setGenericButtonTextColor(getResources().getColor(2131099721));
        titleBar.setGenericButtonTextSize(15);
        // webview setting
        webSettings = webView.getSettings();
        hiddenWebSettings = hiddenWebView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowUniversalAccessFromFileURLs(true);
            webSettings.setAllowFileAccessFromFileURLs(true);
            webSettings.setAllowContentAccess(true);
            webSettings.setAllowFileAccess(true);
            webView.setAllowAcrossDomain41();

            hiddenWebSettings.setAllowUniversalAccessFromFileURLs(true);
            hiddenWebSettings.setAllowFileAccessFromFileURLs(true);
            hiddenWebSettings.setAllowContentAccess(true);
            hiddenWebSettings.setAllowFileAccess(true);
            hiddenWebView.setAllowAcrossDomain41();
        } else {
            webView.setAllowAcrossDomain();
            hiddenWebView.setAllowAcrossDomain();
        }

        // Webview 远程 dug
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        // 缓存设置
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        //启动本地存储
        webSettings.setDomStorageEnabled(true);


        hiddenWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        hiddenWebSettings.setJavaScriptEnabled(true);
        hiddenWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        hiddenWebSettings.setSupportMultipleWindows(true);
        //启动本地存储
        hiddenWebSettings.setDomStorageEnabled(true);

        updateUserAgent();

        // file://可以读取本地file://的文件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowUniversalAccessFromFileURLs(true);
            webSettings.setAllowFileAccessFromFileURLs(true);
            webSettings.setAllowContentAccess(true);

            hiddenWebSettings.setAllowUniversalAccessFromFileURLs(true);
            hiddenWebSettings.setAllowFileAccessFromFileURLs(true);
            hiddenWebSettings.setAllowContentAccess(true);
        }
        webSettings.setPluginState(WebSettings.PluginState.ON);
        hiddenWebSettings.setPluginState(WebSettings.PluginState.ON);
        // 设置接口
        webView.addJavascriptInterface(jsBridge, "selraro");
        hiddenWebView.addJavascriptInterface(jsBridge, "selraro");
        configureWebStorage(webSettings);
        configureWebStorage(hiddenWebSettings);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                WebViewConfig.askGeolocation(FastOrderWebActivity.this, origin, callback);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.e("onProgressChanged", "onProgressChanged: mCurrentProgress " + newProgress + " url : " + view.getUrl());
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(view.getUrl())) {
                        return;
                    }
                    if (view.getUrl().contains("shopList")) {
                        resetTitleBarStyle();
                        titleBar.setTitleText("商家列表");
                    } else if (view.getUrl().contains("orderList")) {
                        if (platformType == 1 || platformType == 2 || platformType == 3) {
                            resetTitleBarStyle();
                            titleBar.setTitleTextVisibility(true);
                            titleBar.setTitleText("一键发单");
                            titleBar.setRightNoBgButtonVisiable(false);
                        } else {
                            resetTitleBarStyle();
                            titleBar.setTitleText(view.getTitle());
                        }
                    } else if (view.getUrl().contains("login")) {
                        if (view.getUrl().contains("baidu")) {
                            setTitleBarStyle(Color.parseColor("#ffffff"), 2131099709, 2131232063);
                            titleBar.setTitleText("饿百登录");
                        } else if (view.getUrl().contains("meituan")) {
                            setTitleBarStyle(Color.parseColor("#212121"), 2131099708, 2131230942);
                            titleBar.setTitleText("美团外卖登录");
                        } else if (view.getUrl().contains("eleme")) {
                            setTitleBarStyle(Color.parseColor("#ffffff"), 2131099710, 2131232063);
                            titleBar.setTitleText("饿了么登录");
                        } else {
                            resetTitleBarStyle();
                            titleBar.setTitleText(view.getTitle());
                        }
                    } else {
                        resetTitleBarStyle();
                        titleBar.setTitleText(view.getTitle());
                    }
                } else {
                    if (View.GONE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("orderList")) {
                    titleBar.setGenericButtonVisiable(true);
                }
                Log.d("qqq", "url:" + url);
                FastOrderWebActivity.this.url = url;
                view.loadUrl(url);
                resetTitleBarStyle();
                titleBar.setTitleText(view.getTitle());
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });

        hiddenWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (isHiddenCallback) {
                    if (bridgeParams == null) {
                        return;
                    }
                    if (bridgeParams != null && !TextUtils.isEmpty(bridgeParams.onSuccess)) {
                        webView.loadUrl("javascript:" + bridgeParams.onSuccess + "('" + "HIDDEN_WEBVIEW" + "')");
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (isHiddenCallback) {
                    if (bridgeParams == null) {
                        return;
                    }
                    if (bridgeParams != null && !TextUtils.isEmpty(bridgeParams.onFailed)) {
                        webView.loadUrl("javascript:" + bridgeParams.onFailed + "('" + failingUrl + "-->" + description + "')");
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });


        CookieSyncManager.getInstance().startSync();
        CookieSyncManager.getInstance().sync();
        loadStartUrl();
    }

    private void configureWebStorage(WebSettings webSettings) {
        webSettings.setDatabaseEnabled(true);
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(dir);

    }

    private void initExecutors() {
        chargeExecutor = new RpcExcutorV2<QueryDistributionChargeResult>(this, 0) {

            @Override
            public Call<QueryDistributionChargeResult> excute(Object... params) {
                return rpcApiV2.getDistributionCharge(BaseApplication.getInstance()
                        .getCityId(), BaseApplication.getInstance().getShopId(),
                        ((CaptureOrder) params[0]).getLng(), ((CaptureOrder) params[0]).getLat(),
                        0, BaseApplication.lat, BaseApplication.lng);
            }

            @Override
            public void onRpcFinish(final QueryDistributionChargeResult result,
                                    Object... params) {
                onChargeResult(result, params);
            }

            public void onChargeResult(final QueryDistributionChargeResult result,
                                       final Object... params) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        orderInFlight = false;
                        if (result == null) {
                            return;
                        }
                        double charge = result.distributionFee;
                        serviceCharge = result.serviceCharge;
                        distance = result.distance;
                        rideDistance = result.rideDistance;
                        submitOrder((CaptureOrder) params[0], computeFee(charge, 0, 0, 0));
                    }
                });
            }

            @Override
            public void onRpcException(int code, String msg, String desc,
                                       Object... params) {
                orderInFlight = false;
                FastOrderWebActivity.this.toast(msg, Toast.LENGTH_SHORT);
            }
        };
        chargeExecutor.setShowProgressDialog(false);

        placeOrderExecutor = new RpcExcutorV2<SuccessResult>(this, 0) {

            @Override
            public Call<SuccessResult> excute(Object... params) {
                String serverTimeStamp = ShareStoreHelper.getString(FastOrderWebActivity.this, "server_time");
                if (TextUtils.isEmpty(serverTimeStamp)) {
                    serverTimeStamp = String.valueOf(new Date().getTime());
                }
                return rpcApiV2.placeOrder(BaseApplication.getInstance().getCityId(),
                        BaseApplication.getInstance().getShopId(),
                        (String) params[0],
                        (int) params[1],
                        (int) params[2],
                        BaseApplication.lat <= 0 ? BaseApplication.getInstance().getShopLat() : BaseApplication.lat,
                        BaseApplication.lng <= 0 ? BaseApplication.getInstance().getShopLng() : BaseApplication.lng,
                        (String) params[3],
                        (int) params[4],
                        (int) params[5],
                        (int) params[6],
                        distance,
                        (int) params[12],
                        (String) params[8],
                        (String) params[9],
                        (int) params[10],
                        0,
                        0,
                        (int) params[11],
                        isSupplementOrder,  //补单回传
                        riderId,            //骑士ID
                        2,                 //一键发单导单平台id
                        serverTimeStamp,  //serverTimeStamp
                        (String) params[13], //快照订单tag
                        0,
                        (String) params[14],
                        0,
                        rideDistance
                );
            }

            @Override
            public void onRpcFinish(SuccessResult result, Object... params) {
                Log.d("qqq", "onRpcFinish:");
                onPlaceOrderResult(result, params);
            }

            public void onPlaceOrderResult(SuccessResult result,
                                           Object... params) {
                orderInFlight = false;
                publishedCount++;
                totalFee += (((int) params[5]) / 100.0);
                if (publishedCount < totalOrders) {
                    placeNextOrder();
                }
                onOrderPublished(params);
            }

            @Override
            public void onRpcException(int code, String msg, String desc,
                                       Object... params) {
                Log.d("qqq", "onRpcException:" + msg);
                if (code == 3014){
                    ShareStoreHelper.putString(FastOrderWebActivity.this, "server_time", String.valueOf(System.currentTimeMillis()));
                }
                onPlaceOrderFailed(msg);
            }
        };
        placeOrderExecutor.setShowProgressDialog(false);
    }

    private void onPlaceOrderFailed(String message) {
        progressDialog.showPublishComplete();
        toast(message, Toast.LENGTH_SHORT);
    }

    private void onOrderPublished(Object[] params) {
        progressDialog.updateProgress(String.valueOf(publishedCount),
                (publishedCount * 100) / totalOrders, String.valueOf(roundFee(totalFee)));
        String tag = "";
        if (platformType == 1) {
            tag = "ele_" + ((String) params[13]);
        } else if (platformType == 2) {
            tag = "mt_" + ((String) params[13]);
        } else if (platformType == 3) {
            tag = "eb_" + ((String) params[13]);
        }
        bindTag(tag);
    }

    private void placeNextOrder() {
        if (!paused) {
            placeCurrentOrder();
        }
    }

    /**
     * 首次加载页地址拼接
     */
    private void loadStartUrl() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.contains("#setting") || url.contains("#orderList")) {
            webView.loadUrl("file:///android_asset/h5/index.html" + url);
        }
        System.out.println("url.params:" + url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CookieSyncManager.getInstance().startSync();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CookieSyncManager.getInstance().stopSync();
    }

    private void bindTag(String locationTag) {
        String jsStr = String.format("javascript:window.bindTag(\"%s\")", locationTag);
        webView.loadUrl(jsStr);
    }

    /**
     * 执行H5的回调函数，返回参数拼接
     */
    private void runJsCallback(final String callbackName, final String resultJson) {
        if (webView == null || StringUtil.isEmpty(callbackName)) {
            return;
        }
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (webView == null) {
                    return;
                }
                String jsStr = String.format("javascript:%s(%s)", callbackName,
                        resultJson);
                webView.loadUrl(jsStr);
            }
        });
    }

    private void placeCurrentOrder() {
        Log.d("qqq", "placeOrder");
        CaptureOrder order = orders.get(publishedCount);
        orderInFlight = true;
        queryCharge(order);
    }

    @Subscribe
    public void onMessageEvent(FastOrderEvent event) {
        switch (event.type) {
            case BIND_TAG:
                if (event.message != null && event.message instanceof String) {
                    String tag = (String) event.message;
                    bindTag(tag);
                }
                break;
            case CLOSE_TAG:
                if (event.message != null && event.message instanceof String) {
                    String tag = (String) event.message;
                    bindTag(tag);
                }
                Intent intent = new Intent();
                intent.putExtra("refresh", true);
                intent.putExtra("isSupplementedOrder", isSupplementOrder);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 一键发单监听
     */
    @Subscribe
    public void onMessageEvent(WXNotifyEvent event) {
        switch (event.channel) {
            case "oneKeyPlaceOrderSuccessChannel":
                if (event.message != null && event.message instanceof String) {
                    JSONObject params = JsonUtils.parseJsonObject((String) event.message);
                    if (StringUtil.isEmpty(params.getString("data"))){
                        return;
                    }
                    String tag = JsonUtils.parseJsonObject((String) event.message).getString("orderTag");
                    if (StringUtil.isEmpty(tag)){
                        return;
                    }
                    bindTag(tag);
                }
                break;
            default:
                break;
        }
    }


    private void updateUserAgent() {
        if (webSettings == null) {
            return;
        }
        StringBuilder userAgent = new StringBuilder();
        String version = "";
        String appVersionCache = ShareStoreHelper.getString(this, "cached_app_version");
        if (!TextUtils.isEmpty(appVersionCache)) {
            version = appVersionCache;
        } else {
            version = "6.3.8";
        }
        UUID xId = UUID.randomUUID();
        userAgent.append("Rajax/1 ").append(AndroidUtils.getDeviceBrand()).append("/");
        userAgent.append(AndroidUtils.getDeviceModel()).append(" Android/").append(AndroidUtils.getAndroidVersion())
                .append(" Display/").append(AndroidUtils.getDisplayInfo()).append(" Napos/")
                .append(version).append(" ID/").append(xId.toString());
        userAgent.append("; ");
        userAgent.append("KERNEL_VERSION:3.10.61-8394229").append(" ");
        userAgent.append("API_Level:").append(AndroidUtils.getSdkVersion()).append(" ");
        userAgent.append("Channel:").append("ele");
        userAgent.append(" ShopAPP/").append(BaseApplication.appVersion)
                .append(" NetType/").append(NetworkUtils.getNetworkType(this));
        userAgent.append(" SELRARO")
                .append(" UserId/").append(BaseApplication.getInstance().getShopId())
                .append(" Token/").append(BaseApplication.getInstance().getToken())
                .append(" CityId/").append(BaseApplication.getInstance().getCityId())
                .append(" AppVersion/").append(BaseApplication.appVersion);
        webSettings.setUserAgentString(userAgent.toString());
        if (hiddenWebSettings != null) {
            hiddenWebSettings.setUserAgentString(userAgent.toString());
        }
    }

    private void setUserAgent(String userAgent) {
        if (webSettings == null) {
            return;
        }
        webSettings.setUserAgentString(userAgent);
        if (hiddenWebSettings != null) {
            hiddenWebSettings.setUserAgentString(userAgent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            //从父布局移除webview
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;

        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (connectionPool != null) {
            ExecutorUtils.getCommonExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    connectionPool.evictAll();
                }
            });
        }
        EventBus.getDefault().unregister(this);
    }

    public void resetTitleBarStyle() {
        if (titleBar != null) {
            titleBar.setTitleColor(Color.parseColor("#000000"));
            titleBar.setWholeColor(getResources().getColor(2131099959));
            titleBar.setLeftGenericButtonIcon(getResources().getDrawable(2131230942));
        }
    }

    public void setTitleBarStyle(int textColor, int wholeColor, int backDrawable) {
        if (titleBar != null) {
            titleBar.setTitleColor(textColor);
            titleBar.setWholeColor(getResources().getColor(wholeColor));
            titleBar.setLeftGenericButtonIcon(getResources().getDrawable(backDrawable));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null) {
            try {
                if (!TextUtils.isEmpty(titleBar.getGenericButton().getText().toString()) && titleBar.getGenericButton().getText().toString().contains("确定发布")) {
                    Log.d("qqq", "从批量返回");
                    paused = false;
                    webView.loadUrl("javascript:window.h5SetBatchPublish(0)");
                    if (platformType == 1) {
                        MobclickAgent.onEvent(FastOrderWebActivity.this, "ele_cancel_batch_publish");
                    } else if (platformType == 2) {
                        MobclickAgent.onEvent(FastOrderWebActivity.this, "mt_cancel_batch_publish");
                    } else if (platformType == 3) {
                        MobclickAgent.onEvent(FastOrderWebActivity.this, "bd_cancel_batch_publish");
                    }
                    return true;
                    //监听左上角返回键
                } else if (backMode == 0) {
                    webView.loadUrl("javascript:window.onGoBack()");
                } else if (backMode == 2 || webView.getTitle().equals(getString(2131690184))) {
                    finish();
                } else if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void queryCharge(CaptureOrder order) {
        distance = 0;
        chargeExecutor.start(order);
    }

    private void submitOrder(CaptureOrder order, double serverFee) {
        if (order == null) {
            return;
        }
        if (TextUtils.isEmpty(order.getPhone())) {
            toast(getString(2131689814), Toast.LENGTH_SHORT);
            progressDialog.showPublishComplete();
            return;
        }
        if (!PhoneUtils.isPhoneNumber(order.getPhone())) {
            toast(getString(2131689726), Toast.LENGTH_SHORT);
            progressDialog.showPublishComplete();
            return;
        }
        if (TextUtils.isEmpty(order.getAddress())) {
            toast(getString(2131689813), Toast.LENGTH_SHORT);
            progressDialog.showPublishComplete();
            return;
        }
        if (TextUtils.isEmpty(String.valueOf(order.getPrice())) || order.getPrice() < 0 || !StringUtils.isNumber(String
                .valueOf(order.getPrice()))) {
            toast(getString(2131690000), Toast.LENGTH_SHORT);
            progressDialog.showPublishComplete();
            return;
        }
        if (order.getPlatformType() - 1 == -1) {
            toast("订单来源获取失败！", Toast.LENGTH_SHORT);
            progressDialog.showPublishComplete();
            return;
        }
        if (TextUtils.isEmpty(order.getSerialId())) {
            toast("流水号获取失败！", Toast.LENGTH_SHORT);
            progressDialog.showPublishComplete();
            return;
        }
        if (!paused) {
            orderInFlight = true;
            placeOrderExecutor.start(order.getAddress(),
                    order.getLng(), order.getLat(), order.getPhone(),
                    Math.round(order.getPrice() * 100), (int) Math.round(serverFee * 100), 0, false,
                    order.getSerialId(), "", 0, 0, order.getPlatformType() - 1, order.getOrderId(), order.getTurnNum());
            recordCustomer(this, order.getPhone());
        }
    }


    /**
     * 记录或更新客户数据
     */
    public void recordCustomer(Context context, String phoneNo) {
        if (TextUtils.isEmpty(phoneNo)) {
            return;
        }
        String cityId = BaseApplication.getInstance().getCityId();
        CustomerDbInfo user = new CustomerDbInfo();
        user.phone = phoneNo;
        try {
            user.shopId = Integer.parseInt(BaseApplication.getInstance().getShopId());
            user.cityId = Integer.parseInt(cityId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        user.count = 1L;

        try {
            Dao<CustomerDbInfo, Integer> dao = CustomerDbHelper.getInstance(context).getCustomerDao();
            CustomerDbInfoDao customerDao = new CustomerDbInfoDao();
            CustomerDbInfo dbInfo = customerDao.findByPhone(dao, user.phone);
            if (dbInfo == null) {
                customerDao.insert(dao, user);
            } else {
                dbInfo.count++;
                customerDao.update(dao, dbInfo);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    private double computeFee(double packageFee, double incomeDiscount, double rideFee, double tip) {
        packageFee = packageFee / 100;
        double actualFee = packageFee - serviceCharge > incomeDiscount ? packageFee - incomeDiscount : serviceCharge;
        double consumerFee = actualFee + rideFee - tip;
        return roundFee(consumerFee);
    }

    private double roundFee(double fee) {
        DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
        String price = df.format(fee);
        return Double.valueOf(price);
    }

    public class JavaScriptObject {
        Context context;

        public JavaScriptObject(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void NativeGoToOrderItem(String orderItemJson) {
            System.out.println("orderItemJson" + orderItemJson);
            JSONObject object = JsonUtils.parseJsonObject(orderItemJson);
            String orderId = object.getString("orderId");
            String serialId = object.getString("serialId");
            int platformType = object.getInteger("platformType");
            String address = object.getString("address");
            String phone = object.getString("phone");
            String turnNum = object.getString("turnNum");
            double lat = object.getDouble("lat");
            double lng = object.getDouble("lng");
            float price = object.getFloat("price");
            String addressNumber = object.getString("addressNumber");
            CaptureOrder captureOrder = new CaptureOrder();
            captureOrder.setOrderId(orderId);
            captureOrder.setSerialId(serialId);
            captureOrder.setPlatformType(platformType);
            captureOrder.setAddress(address);
            captureOrder.setPhone(phone);
            captureOrder.setTurnNum(turnNum);
            captureOrder.setOriginLat(lat);
            captureOrder.setOriginLng(lng);
            captureOrder.setPrice(price);
            captureOrder.setAddressNumber(addressNumber);
            Map<String,Object> extraParams = new HashMap<>();
            extraParams.put("placeOrderType", 1);
            extraParams.put("riderId",riderId);
            extraParams.put("orderSourceParams",object);
            Intent intent = SpiderWeexManager.getInstance().getIntentByUrl(getApplicationContext(), WeexNav.buildUrl(extraParams, "order/shopPlaceOrderView.js"));
            intent.putExtra("platform_type", platformType);
            // 区分是一键发单跳转还是单个发单跳转
            intent.putExtra("from_fast_order", true);
            intent.putExtra("is_supplement_order", isSupplementOrder);
            intent.putExtra("riderId", riderId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            Bundle bundle = new Bundle();
            bundle.putParcelable("CaptureOrder", captureOrder);
            intent.putExtra("extra_data", bundle);
            startActivity(intent);
        }

        @JavascriptInterface
        public void publishOrders(String orderJson) {
            Log.e("order", "publishOrders:" + orderJson);
            orders = JSON.parseArray(orderJson, CaptureOrder.class);
            if (orders == null || orders.size() == 0) {
                return;
            }
            publishedCount = 0;
            totalFee = 0;
            paused = false;
            totalOrders = orders.size();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog = new BatchPlaceOrderDialog(FastOrderWebActivity.this);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(false);
                    progressDialog.setExitOrFinishListener(new BatchPlaceOrderDialog.ExitOrFinishListener() {
                        @Override
                        public void onViewClicked(View view) {
                            Log.d("qqq", "终止发布");
                            paused = false;
                            webView.loadUrl("javascript:window.h5SetBatchPublish(0)");
                            if (view.getId() == R.id.v_dismiss_button) {
                                if (platformType == 1) {
                                    MobclickAgent.onEvent(FastOrderWebActivity.this, "ele_exit_batch_publish");
                                } else if (platformType == 2) {
                                    MobclickAgent.onEvent(FastOrderWebActivity.this, "mt_exit_batch_publish");
                                } else if (platformType == 3) {
                                    MobclickAgent.onEvent(FastOrderWebActivity.this, "bd_exit_batch_publish");
                                }
                            }
                        }

                        @Override
                        public void onCheckedChanged(Boolean isChecked) {
                            Log.d("qqq", "pauseOrContinue:" + isChecked);
                            paused = isChecked;
                            if (!orderInFlight) {
                                placeNextOrder();
                            }
                            if (isChecked) {
                                if (platformType == 1) {
                                    MobclickAgent.onEvent(FastOrderWebActivity.this, "ele_terminate_batch_publish");
                                } else if (platformType == 2) {
                                    MobclickAgent.onEvent(FastOrderWebActivity.this, "mt_terminate_batch_publish");
                                } else if (platformType == 3) {
                                    MobclickAgent.onEvent(FastOrderWebActivity.this, "bd_terminate_batch_publish");
                                }
                            }
                        }
                    });
                    progressDialog.setTotalCount(totalOrders);
                    progressDialog.show();
                }
            });
            placeCurrentOrder();
        }

        @JavascriptInterface
        public void goToBatchPublishOrders(int source) {
            platformType = source;
            if (platformType == 1) {
                MobclickAgent.onEvent(FastOrderWebActivity.this, "ele_batch_publish");
            } else if (platformType == 2) {
                MobclickAgent.onEvent(FastOrderWebActivity.this, "mt_batch_publish");
            } else if (platformType == 3) {
                MobclickAgent.onEvent(FastOrderWebActivity.this, "bd_batch_publish");
            }
            titleBar.setTitleTextVisibility(true);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resetTitleBarStyle();
                    titleBar.setLeftGenericButtonVisiable(false);
                    titleBar.setTitleText("批量发布");
                    titleBar.setRightNoBgButtonVisiable(true);
                    titleBar.setRightNoBgButtonText("取消");
                    titleBar.setRightNoBgButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    webView.loadUrl("javascript:exitPublishOrders()");
                                }
                            });
                        }
                    });
                }
            });

        }

        @JavascriptInterface
        public void outOfBatchPublishOrders(int source) {
            platformType = source;
            if (platformType == 1) {
                MobclickAgent.onEvent(FastOrderWebActivity.this,"ele_cancel_batch_publish");
            } else if (platformType == 2) {
                MobclickAgent.onEvent(FastOrderWebActivity.this,"mt_cancel_batch_publish");
            } else if (platformType == 3) {
                MobclickAgent.onEvent(FastOrderWebActivity.this,"bd_cancel_batch_publish");
            }
            titleBar.setTitleTextVisibility(true);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resetTitleBarStyle();
                    titleBar.setTitleText("一键发单");
                    titleBar.setLeftGenericButtonVisiable(true);
                    titleBar.setRightNoBgButtonVisiable(false);
                }
            });
        }

        @JavascriptInterface
        public void setNavigationBarRightItemTitle(final String title) {
            Log.d("qqq", "setNavigationBarRightItemTitle:" + title);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(title)) {
                        if (title.contains(FastOrderWebActivity.this.getString(2131689700))) {
                            titleBar.setGenericButtonTextColor(getResources().getColor(2131099849));
                            titleBar.getLeftIconView().setVisibility(View.GONE);
                            titleBar.getSubtitleView().setVisibility(View.VISIBLE);
                        } else if (TextUtils.equals(title, FastOrderWebActivity.this.getString(2131689637))) {
                            titleBar.getLeftIconView().setVisibility(View.VISIBLE);
                            titleBar.getSubtitleView().setVisibility(View.GONE);
                            titleBar.setGenericButtonTextColor(getResources().getColor(2131099721));
                        } else {
                            titleBar.setGenericButtonTextColor(getResources().getColor(2131099847));
                        }
                        titleBar.setGenericButtonText(title);
                    }
                }
            });
        }

        @JavascriptInterface
        public void setNavigationBarEnable(final boolean enable) {
            Log.d("qqq", "setNavigationBarEnable:" + enable);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleBar.setmTitleBarEnabled(enable);
                    Log.d("qqq", "Enablefinish");
                }
            });

        }

        @JavascriptInterface
        public void umengEventCountPlatformId(final int event, final int source) {
            platformType = source;
            switch (event) {
                case 0:
                    if (platformType == 1) {
                        MobclickAgent.onEvent(FastOrderWebActivity.this,"ele_unpublished_orders_only");
                    } else if (platformType == 2) {
                        MobclickAgent.onEvent(FastOrderWebActivity.this,"mt_unpublished_orders_only");
                    } else if (platformType == 3) {
                        MobclickAgent.onEvent(FastOrderWebActivity.this,"bd_unpublished_orders_only");
                    }
                    break;
                case 1:
                    if (platformType == 1) {
                        MobclickAgent.onEvent(FastOrderWebActivity.this,"ele_terminate_batch_publish");
                    } else if (platformType == 2) {
                        MobclickAgent.onEvent(FastOrderWebActivity.this,"mt_terminate_batch_publish");
                    } else if (platformType == 3) {
                        MobclickAgent.onEvent(FastOrderWebActivity.this,"bd_terminate_batch_publish");
                    }
                    break;
                case 2:
                    if (platformType == 1) {
                        MobclickAgent.onEvent(FastOrderWebActivity.this,"ele_exit_batch_publish");
                    } else if (platformType == 2) {
                        MobclickAgent.onEvent(FastOrderWebActivity.this,"mt_exit_batch_publish");
                    } else if (platformType == 3) {
                        MobclickAgent.onEvent(FastOrderWebActivity.this,"bd_exit_batch_publish");
                    }
                    break;
                case 3:
                    if (platformType == 1) {
                        MobclickAgent.onEvent(FastOrderWebActivity.this,"ele_batch_publish");
                    } else if (platformType == 2) {
                        MobclickAgent.onEvent(FastOrderWebActivity.this,"mt_batch_publish");
                    } else if (platformType == 3) {
                        MobclickAgent.onEvent(FastOrderWebActivity.this,"bd_batch_publish");
                    }
                    break;
                case 4:
                    if (platformType == 1) {
                        MobclickAgent.onEvent(FastOrderWebActivity.this,"ele_cancel_batch_publish");
                    } else if (platformType == 2) {
                        MobclickAgent.onEvent(FastOrderWebActivity.this,"mt_cancel_batch_publish");
                    } else if (platformType == 3) {
                        MobclickAgent.onEvent(FastOrderWebActivity.this,"bd_cancel_batch_publish");
                    }
                    break;
                default:
                    break;
            }
        }

        @JavascriptInterface
        public void SwitchAndroidNotification(final int status) {
            System.out.println("SwitchAndroidNotification:" + status);
            BaseApplication.getInstance().setNotificationEnabled(status == 1);
            EventBus.getDefault().post(new FastOrderEvent(null, EventEnum.NOTIFICATION_FAST_ORDER));
        }

        @JavascriptInterface
        public void SwitchAndroidFloatWindow(final int status) {
            System.out.println("SwitchAndroidFloatWindow:" + status);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BaseApplication.getInstance().setPopupWindowEnabled(status == 1);
                    if (status == 1) {
                        FastOrderService.showFloatView();
                        try {
                            if (!PermissionManager.checkOverlayPermission(FastOrderWebActivity.this, floatPermissionCode)) {
                                PermissionManager.openPermissionDialog(FastOrderWebActivity.this);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        FastOrderService.hideFloatView();
                    }
                }
            });

        }

        @JavascriptInterface
        public void AndroidNotificationNotShow() {
            Intent intent = new Intent(FastOrderWebActivity.this, FloatWindowTipActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void NativeGetMeituanVersion(final String version) {
            ShareStoreHelper.putString(FastOrderWebActivity.this, "cached_app_version", version);
        }

        @JavascriptInterface
        public void nativePopStack() {
            Log.d("qqq", "nativePopStack");
            finish();
        }

        @JavascriptInterface
        public void presentWeb(String url) {
            JSONObject object = JsonUtils.parseJsonObject(url);
            String s_url = object.getString("url");
            Intent intent = new Intent(FastOrderWebActivity.this, CommonQuestionWebActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("WEBVIEW_URL", s_url);
            startActivity(intent);
        }

        @JavascriptInterface
        public void setUserAgentByJs(String ua) {
            setUserAgent(ua);
        }

        @JavascriptInterface
        public void resetUserAgentByJs() {
            updateUserAgent();
        }

        @JavascriptInterface
        public void httpRequest(String httpParams) {
            try {
                JSONObject httpObj = JsonUtils.parseJsonObject(httpParams);
                httpMethod = httpObj.getString("method");
                requestUrl = httpObj.getString("url");
                CookieManager manager = CookieManager.getInstance();
                cookie = manager.getCookie(requestUrl);
                successCallback = httpObj.getString("success");
                failCallback = httpObj.getString("fail");
                requestBody = httpObj.getString("body");
                requestHeaders = httpObj.getJSONObject("headers");
                requestId = httpObj.getString("requestId");
                boolean existUserAgent = false;
                Request.Builder requestBuilder = new Request.Builder();
                //当前从webview取得cookie，然后设置到http头里
                if (!StringUtil.isEmpty(cookie) && (requestHeaders == null || (requestHeaders != null && !requestHeaders.containsKey("Cookie")))) {
                    requestBuilder.addHeader("Cookie", cookie);
                }
                for (Map.Entry<String, Object> entry : (requestHeaders == null ? new JSONObject() : requestHeaders).entrySet()) {
                    String entryKey = entry.getKey();
                    String entryValue = entry.getValue().toString();
                    if (httpMethod.toLowerCase().equals("post") && entryKey.equals("Content-Type")) {
                        mediaType = MediaType.parse(entryValue);
                    }
                    requestBuilder.addHeader(entryKey, entryValue);
                    if (entryKey.equalsIgnoreCase("User-Agent")) {
                        existUserAgent = true;
                    }
                    System.out.println(entry.getKey() + ":" + entry.getValue().toString());
                }
                if (!existUserAgent && webSettings != null) {
                    requestBuilder.addHeader("User-Agent", webSettings.getUserAgentString());
                }
                if (httpClient == null) {
                    httpClient = new OkHttpClient();
                    httpClient.setConnectionPool(connectionPool);
                }

                if (httpMethod.toLowerCase().equals("post")) {
                    final JSONObject responseObj = new JSONObject();
                    JSONObject headerObj = new JSONObject();
                    RequestBody requestBody = RequestBody.create(mediaType, FastOrderWebActivity.this.requestBody);
                    Request request = requestBuilder.url(requestUrl).post(requestBody).build();
                    Response response = httpClient.newCall(request).execute();
                    if (response.isSuccessful()) {
                        for (String header : response.headers().names()) {
                            headerObj.put(header, response.header(header));
                        }
                        responseObj.put("headers", headerObj);
                        responseObj.put("body", response.body().string());
                        responseObj.put("requestId", requestId);
                        FastOrderWebActivity.this.webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("javascript:" + successCallback + "(" + responseObj.toString() + ")");
                            }
                        });
                    } else {
                        FastOrderWebActivity.this.webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("javascript:" + failCallback + "(" + requestId + ")");
                            }
                        });
                    }
                } else {
                    final JSONObject responseObj = new JSONObject();
                    JSONObject headerObj = new JSONObject();
                    Request request = requestBuilder.url(requestUrl).build();
                    Response response = httpClient.newCall(request).execute();
                    if (response.isSuccessful()) {
                        for (String header : response.headers().names()) {
                            headerObj.put(header, response.header(header));
                        }
                        responseObj.put("headers", headerObj);
                        responseObj.put("body", response.body().string());
                        responseObj.put("requestId", requestId);
                        FastOrderWebActivity.this.webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("javascript:" + successCallback + "(" + responseObj.toString() + ")");
                            }
                        });
                    } else {
                        FastOrderWebActivity.this.webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("javascript:" + failCallback + "(" + requestId + ")");
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                runJsCallback(failCallback, requestId);
            }

        }


        @JavascriptInterface
        public void openWebview(final String params) {
            System.out.println("fast_order:openWebView-->" + params);
            isHiddenCallback = true;
            bridgeParams = JsonUtils.fromJson(params, FastOrderBridgeModel.Params.class);
            if (bridgeParams == null) {
                return;
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) hiddenWebView.getLayoutParams();
                    layoutParams.width = bridgeParams.width;
                    layoutParams.height = bridgeParams.height;
                    if (bridgeParams.position != null) {
                        layoutParams.topMargin = bridgeParams.position.top;
                        layoutParams.leftMargin = bridgeParams.position.left;
                    }
                    hiddenWebView.setVisibility(bridgeParams.show ? View.VISIBLE : View.INVISIBLE);
                    hiddenWebView.loadUrl(bridgeParams.url, bridgeParams.extraHeader);
                }
            });
        }

        @JavascriptInterface
        public void injectJavascript(String params) {
            System.out.println("fast_order:injectJavascript-->" + params);
            isHiddenCallback = false;
            bridgeParams = JsonUtils.fromJson(params, FastOrderBridgeModel.Params.class);
            if (bridgeParams == null) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.equals(bridgeParams.to, "HIDDEN_WEBVIEW")) {
                        hiddenWebView.loadUrl("javascript:" + bridgeParams.code);
                    } else if (TextUtils.equals(bridgeParams.to, "VISIBLE_WEB_VIEW")) {
                        webView.loadUrl("javascript:" + bridgeParams.code);
                    }
                }
            });
        }

        @JavascriptInterface
        public void postMessage(String params) {
            System.out.println("fast_order:postMessage-->" + params);
            isHiddenCallback = false;
            bridgeParams = JsonUtils.fromJson(params, FastOrderBridgeModel.Params.class);
            if (bridgeParams == null) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.equals(bridgeParams.to, "HIDDEN_WEB_VIEW")) {
                        hiddenWebView.loadUrl(String.format("javascript:onMessage({'from':'%s', 'data':'%s'})", "HIDDEN_WEB_VIEW", bridgeParams.data));
                    } else if (TextUtils.equals(bridgeParams.to, "VISIBLE_WEB_VIEW")) {
                        webView.loadUrl(String.format("javascript:onMessage({'from':'%s', 'data':'%s'})", "VISIBLE_WEB_VIEW", bridgeParams.data));
                    }
                }
            });
        }

        @JavascriptInterface
        public void getCookie(String params) {
            System.out.println("fast_order:getCookie-->" + params);
            isHiddenCallback = false;
            bridgeParams = JsonUtils.fromJson(params, FastOrderBridgeModel.Params.class);
            if (bridgeParams == null || cookieManager == null) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String cookie = cookieManager.getCookie(bridgeParams.url);
                    if (!TextUtils.isEmpty(bridgeParams.onSuccess)) {
                        webView.loadUrl("javascript:" + bridgeParams.onSuccess + "('" + cookie + "')");
                    }
                }
            });
        }

        @JavascriptInterface
        public void socketSend(String host, int port, String path, String data, String cmd, String requestId) {
            MeiTuanSocketClient client = new MeiTuanSocketClient(host, port);
            client.sendRequest(cmd, path, data, requestId, new MeiTuanSocketClient.ResultCallback() {
                @Override
                public void onResult(String requestId, String callbackId, String data) {
                    runJsCallback(callbackId, String.format("{\"requestId\":\"%s\",\"data\":\"%s\"}", requestId, data));
                }
            });
        }

        @JavascriptInterface
        public void getShopLocation(String params) {
            JSONObject jsonObject = JsonUtils.parseJsonObject(params);
            String success = jsonObject.getString("success");
            runJsCallback(success, String.format("{\"lat\":%s,\"lng\":%s}", BaseApplication.getInstance().getShopLat(), BaseApplication.getInstance().getShopLng()));
        }

        @JavascriptInterface
        public void encrypt(String text) {
            if (webView == null || StringUtil.isEmpty(text)) {
                return;
            }
            String retString = "YOUR_ENCRYPT_SALT";
            String finalText = JsonUtils.parseJsonObject(text).getString("text");
            retString = finalText + retString;
            String encodeStr = DigestUtils.sha1Hex(retString);
            String realStr = DigestUtils.md5Hex(encodeStr);
            String success = JsonUtils.parseJsonObject(text).getString("success");
            runJsCallback(success, "\"" + realStr + "\"");
        }

        @JavascriptInterface
        public void reload() {
            if (webView == null) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FastOrderWebActivity.this.recreate();
                }
            });
        }
    }

    public static void setBackMode(int mode) {
        backMode = mode;
    }
}
