/*
 * Shows a web page from the URL and TITLE extras in a WebView, and adds an appeal footer when
 * APPEAL_STATUS is non-zero. The page calls native code through JavaScriptObject, which is
 * registered as "selraro". Its callHandler parses a JSON command and then shows a dialog,
 * forwards, returns the location, or starts picture selection. Native code answers by loading
 * "javascript:fn(args)" URLs. Chosen pictures come back through onActivityResult and are
 * compressed and uploaded, and the uploaded URL is handed to the page's onSuccess callback.
 * EventBus WebViewEvent messages let other screens fire page callbacks, and canHandleEvents, which
 * the lifecycle methods toggle, limits navigation bridge calls to one per visible period.
 */
package com.selraro.merchant.activity.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.activity.common.HomePageActivity;
import com.selraro.merchant.activity.financial.FinancialActivity;
import com.selraro.merchant.activity.order.CancelOrderRiskActivity;
import com.selraro.merchant.activity.order.OrderActivity;
import com.selraro.merchant.activity.order.OrderComplaintStatusActivity;
import com.selraro.merchant.activity.order.SelectPicActivity;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.dialog.CustomDialog;
import com.selraro.merchant.event.WebViewEvent;
import com.selraro.merchant.manager.CallHandlerManager;
import com.selraro.merchant.manager.SpiderOssManager;
import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.selraro.merchant.model.base.pub.utils.NetworkUtil;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.result.ButtonsBean;
import com.selraro.merchant.model.result.CallHandlerInfo;
import com.selraro.merchant.view.progress.UploadProgressDialog;
import com.weldaro.phone.android.mobilesdk.common_rpc.http.OssUploadClient;
import com.weldaro.phone.android.mobilesdk.common_util.FileUtils;
import com.weldaro.phone.android.mobilesdk.common_util.NetworkUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.matrix.trace.core.MethodBeat;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileWithBitmapCallback;

import com.selraro.merchant.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关于我们页面
 */

public class AboutActivity extends ActivityDwd implements View.OnClickListener {

    private TextView backButton;

    private TextView titleView;

    private WebView webView;

    private TextView errorView;

    private ProgressBar progressBar;

    /**
     * js cal native 的信息
     */
    private CallHandlerInfo callHandlerInfo;
    /**
     * Kept apart from callHandlerInfo because every bridge call overwrites that field. The
     * takeAndUploadPicture command stored here must survive until the upload succeeds, when its
     * onSuccess and params.type are read.
     */
    private CallHandlerInfo pictureHandlerInfo;

    /**
     * Starts as the URL extra, and setUrl then records every URL passed through
     * shouldOverrideUrlLoading. onProgressChanged reads it to decide whether a report-page title
     * applies.
     */
    private String url = "";

    /**
     * Fallback heading, shown when the page cannot be loaded or updateTitle gets no view.
     */
    private String title = "";

    /**
     * Created once in initViews, but uploadPicture replaces it on every attempt. The upload
     * callbacks read the field, so they always act on the newest dialog.
     */
    private UploadProgressDialog uploadDialog;

    /**
     * From the INDEX extra. A value of 1 makes closePage open FinancialActivity or
     * HomePageActivity instead of stepping back through the WebView history.
     */
    private int index = 0;

    /**
     * From ORDER_ID. It is passed to the cancel-risk screen and the appeal URL, and it picks the
     * upload type: empty or null gives 1, anything else gives 2.
     */
    private String orderId;

    /**
     * 0 means no footer. 1 shows the apply-recheck button. 2 hides that button and makes the
     * status text open the complaint status page.
     */
    private int appealStatus = 0;

    /**
     * Defaults to -1 when the extra is absent; it is appended as-is to the appeal URL.
     */
    private int platformShopId;

    /**
     * With 1, a "close" command and some dialog buttons set a result or finish the screen. With 2,
     * closePage returns couponBackKey as the "where_from" result.
     */
    private int whereFrom;

    /**
     * Opened by a tap on the status text when appealStatus is 2.
     */
    private String appealId;

    private String appealStatusText;

    /**
     * Expected in "yyyy-MM-dd HH:mm:ss" form; toTimestamp turns it into the finishTm query value.
     */
    private String punishDate;

    /**
     * Set true in onStart, onRestart and onResume, and false in onPause and onStop. Each
     * navigation bridge method also clears it before acting, so repeated calls from the page are
     * ignored until the activity resumes again.
     */
    private boolean canHandleEvents = true;

    /**
     * 优惠劵返回标识
     */
    private String couponBackKey = "privilege_to_coupon_back";

    /**
     * Each callback is cleared right after it receives a value, so the WebView gets exactly one
     * answer per chooser request.
     */
    ValueCallback<Uri> uploadCallback;           // SDK < v5.0 版本
    ValueCallback<Uri[]> uploadCallbackLollipop; // SDK >= v5.0 版本

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every method brackets its body with MethodBeat.i and MethodBeat.o using the same id, and
        // every early return calls o first. Keep the pair balanced when adding new return paths.
        MethodBeat.i(2784);
        super.onCreate(savedInstanceState);
        setLayoutRes(2131427355);
        // The extras are read before initViews because initViews checks appealStatus to decide
        // whether to add the footer.
        appealStatus = getIntent().getIntExtra("APPEAL_STATUS", 0);
        orderId = getIntent().getStringExtra("ORDER_ID");
        platformShopId = getIntent().getIntExtra("PLATFORM_SHOP_ID", -1);
        whereFrom = getIntent().getIntExtra("where_from", 0);
        appealId = getIntent().getStringExtra("APPEAL_ID");
        appealStatusText = getIntent().getStringExtra("APPEAL_STATUS_TEXT");
        punishDate = getIntent().getStringExtra("PUNISH_DATE");

        // Registration lets onMessageEvent receive WebViewEvent posts; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // initViews must run first because initData uses titleView, webView and progressBar, which
        // it looks up.
        initViews();
        initData();
        MethodBeat.o(2784);
    }

    @Override
    protected void initViews() {
        MethodBeat.i(2785);
        super.initViews();
        backButton = (TextView) this.findViewById(R.id.back_button);
        titleView = this.findViewById(R.id.title);

        ViewStub headerViewStub = this.findViewById(R.id.headerViewStub);
        headerViewStub.inflate();

        // The footer is built only for a non-zero status; any value other than 1 or 2 adds the
        // layout without configuring its button or text.
        if (appealStatus != 0) {

            FrameLayout flWebViewContainer = (FrameLayout) findViewById(R.id.fl_web_view_container);
            // The layout is inflated with the container as parent so it gets FrameLayout params,
            // but is not attached until addView. Because it is added last, it draws on top of the
            // WebView.
            View bottomLayout = getLayoutInflater().inflate(2131427581, flWebViewContainer, false);
            flWebViewContainer.addView(bottomLayout);
            Button applyRecheck = (Button) bottomLayout.findViewById(R.id.apply_recheck);
            TextView appealStatusTv = (TextView) bottomLayout.findViewById(R.id.appeal_status_tv);

            if (1 == appealStatus) { //申诉中
                applyRecheck.setVisibility(View.VISIBLE);
                applyRecheck.setOnClickListener(this);


                appealStatusTv.setText(appealStatusText);
                appealStatusTv.setTextSize(14);
                appealStatusTv.setTextColor(getResources().getColor(2131099721));

            } else if (2 == appealStatus) {//已复议
                applyRecheck.setVisibility(View.GONE);


                appealStatusTv.setText(appealStatusText);
                appealStatusTv.setTextColor(getResources().getColor(2131099959));
                appealStatusTv.setTextSize(16);
                appealStatusTv.setOnClickListener(this);
                appealStatusTv.setBackgroundColor(getResources().getColor(2131099713));
            }
        }
        errorView = (TextView) this.findViewById(R.id.error_view);
        webView = this.findViewById(R.id.webview);
        progressBar = this.findViewById(R.id.progress);
        // Matches the 0 to 100 range that WebChromeClient.onProgressChanged reports.
        progressBar.setMax(100);
        backButton.setOnClickListener(this);

        // Placeholder; each uploadPicture call builds its own dialog.
        uploadDialog = new UploadProgressDialog(this);
        MethodBeat.o(2785);
    }

    @Override
    protected void initData() {
        MethodBeat.i(2786);
        super.initData();
        title = getIntent().getStringExtra("TITLE");
        url = getIntent().getStringExtra("URL");
        index = getIntent().getIntExtra("INDEX", 0);
        // A missing or empty TITLE extra falls back to a string resource.
        if (TextUtils.isEmpty(title)) {
            title = getString(2131689585);
        }
        // The heading starts as a fixed string whatever the title is. The title itself appears
        // only on error paths or when updateTitle gets no view.
        titleView.setText(getString(2131689883));
        //WEB调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of the page is turned on only when the app is built debuggable.
            webView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置是否加载缓存
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // Six %s slots take, in order: the app version, network type, shop id, token, city id and
        // the app version again. The page can read these from its user agent.
        webSettings.setUserAgentString(String.format(webSettings.getUserAgentString() + " ShopAPP/%s NetType/%s SELRARO UserId/%s Token/%s CityId/%s AppVersion/%s",
                BaseApplication.appVersion,
                NetworkUtils.getNetworkType(this),
                BaseApplication.getInstance().getShopId(),
                BaseApplication.getInstance().getToken(),
                BaseApplication.getInstance().getCityId(),
                BaseApplication.appVersion)
        );
        // The page reaches these methods as selraro.<method>. Each method runs on a WebView bridge
        // thread, not the UI thread.
        webView.addJavascriptInterface(new JavaScriptObject(self), "selraro");// JS调用安卓方法
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MethodBeat.i(2734);
                setUrl(url);
                if (TextUtils.isEmpty(url)) {
                    MethodBeat.o(2734);
                    return false;
                } else if (url.startsWith("http://") || url.startsWith("https://")) {// http(s)://请求
                    // Navigating to this one callback prefix ends the screen through closePage
                    // instead of loading the page.
                    if (url.startsWith("https://mcashier.95516.com/mobile/callback.action?transNumber=")) {
                        closePage();
                        MethodBeat.o(2734);
                        return true;
                    }
                    errorView.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    view.loadUrl(url);
                    MethodBeat.o(2734);
                    return true;
                } else {
                    titleView.setText(title);
                    errorView.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    MethodBeat.o(2734);
                    return true;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                MethodBeat.i(2733);
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any reported load error swaps the WebView for the error view. Only a later
                // http(s) navigation or a reload brings the WebView back.
                errorView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                MethodBeat.o(2733);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                MethodBeat.i(2735);
                // Cancelling stops the load on any certificate error, so such pages never display.
                handler.cancel();
                MethodBeat.o(2735);
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                MethodBeat.i(2882);
                progressBar.setProgress(newProgress);
                // Progress 0 or 100 is treated as settled: the heading is resolved and the bar
                // hidden. Anything in between shows "loading" text and the bar.
                if (newProgress == 100 || newProgress == 0) {
                    // For a report page, the code parameter picks the heading. Example: url
                    // ".../h5/rider/report.html?code=020438&x=1" gives codeTail "code=020438&x=1",
                    // which the "&" cut turns into code "020438".
                    if (url != null && url.contains("h5/rider/report.html?") && url.contains("code=")) {
                        String code;
                        String codeTail = url.substring(url.indexOf("code="));
                        if (codeTail.contains("&")) {
                            code = codeTail.substring("code=".length(), codeTail.indexOf("&"));
                        } else {
                            code = codeTail.substring("code=".length());
                        }
                        // Only these three codes map to fixed complaint headings; any other code
                        // falls back to the page's own title.
                        if (TextUtils.equals("020439", code)) {
                            titleView.setText("投诉商家");
                        } else if (TextUtils.equals("020438", code)) {
                            titleView.setText("投诉配送员");
                        } else if (TextUtils.equals("020440", code)) {
                            titleView.setText("投诉快送宝工作人员");
                        } else {
                            updateTitle(view);
                        }
                    } else {
                        updateTitle(view);
                    }
                    progressBar.setVisibility(View.GONE);
                } else {
                    titleView.setText("加载中");
                    progressBar.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
                MethodBeat.o(2882);
            }

            @Override
            @JavascriptInterface
            @SuppressLint("NewApi")
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                MethodBeat.i(2886);
                // An earlier pending callback is answered with null first, because the WebView
                // expects every chooser callback to get a value. Otherwise the earlier request
                // would never finish.
                if (uploadCallbackLollipop != null) {
                    uploadCallbackLollipop.onReceiveValue(null);
                }
                uploadCallbackLollipop = filePathCallback;

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);

                // Only the first accept type is used; with none given, any type may be picked.
                if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0)
                    intent.setType(fileChooserParams.getAcceptTypes()[0]);
                else
                    intent.setType("*/*");

                // Request code 2013 is matched in onActivityResult. Returning true tells the
                // WebView that the app will deliver the result through uploadCallbackLollipop.
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), 2013);
                MethodBeat.o(2886);
                return true;
            }
        });
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // With no network, the load is skipped and the error view shows with the fallback title.
        if (!new NetworkUtil(self).isNetworkAvailable()) {
            titleView.setText(title);
            errorView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } else {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                errorView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl(url);
            } else {
                titleView.setText(title);
                errorView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }
        }
        MethodBeat.o(2786);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebViewEvent eventMessage) {
        MethodBeat.i(2787);
        switch (eventMessage.type) {
            case CANCLE_ORDER_RULE:
                if (eventMessage.message != null && eventMessage.message instanceof CallHandlerInfo.ParamsBean) {
                    CallHandlerInfo.ParamsBean message = (CallHandlerInfo.ParamsBean) eventMessage.message;
                    // CANCLE_ORDER_RULE fires the link's onClick function.
                    if (message != null && message.link != null) {
                        webView.loadUrl("javascript:" + message.link.onClick + "()");
                    }
                }
                break;

            case CANCLE_ORDER:
                if (eventMessage.message != null && eventMessage.message instanceof CallHandlerInfo.ParamsBean) {
                    CallHandlerInfo.ParamsBean message = (CallHandlerInfo.ParamsBean) eventMessage.message;
                    // CANCLE_ORDER fires the second button's function. Index 1 needs at least two
                    // buttons, and the callHandler notes describe the second as the strong-guide
                    // button.
                    if (message != null && message.buttons != null && message.buttons.size() >= 2) {
                        if (message.buttons.get(1) != null) {
                            webView.loadUrl("javascript:" + message.buttons.get(1).onClick + "()");
                        }
                    }
                }
                break;
        }
        MethodBeat.o(2787);
    }

    public class JavaScriptObject {
        Context context;

        public JavaScriptObject(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void NativeGoToHome() {
            MethodBeat.i(2629);
            if (!canHandleEvents) {
                MethodBeat.o(2629);
                return;
            }
            // The flag is cleared before acting, so a page that calls repeatedly triggers the
            // navigation only once.
            canHandleEvents = false;
            toast(getString(2131689614), Toast.LENGTH_SHORT);
            finish();
            MethodBeat.o(2629);
        }

        @JavascriptInterface
        public void NativeAltMsgReasonCodeReason(String cancelMsg, String cancelReasonCode, String cancelReason, boolean shouldTitleShow) {
            MethodBeat.i(2626);
            if (!canHandleEvents) {
                MethodBeat.o(2626);
                return;
            }
            canHandleEvents = false;
            final Intent intent = new Intent();
            intent.setClass(self, CancelOrderRiskActivity.class);
            intent.putExtra("CANCEL_MSG", cancelMsg);
            intent.putExtra("CANCEL_REASON_CODE", cancelReasonCode);
            intent.putExtra("CANCEL_REASON", cancelReason);
            intent.putExtra("CANCEL_ORDER_ID", orderId);
            intent.putExtra("SHOULD_TITLE_SHOW", shouldTitleShow);
            startActivityForResult(intent, 10037);
            MethodBeat.o(2626);
        }

        @JavascriptInterface
        public void NativeGoToOrder() {
            MethodBeat.i(2628);
            if (!canHandleEvents) {
                MethodBeat.o(2628);
                return;
            }
            canHandleEvents = false;
            final Intent intent = new Intent();
            intent.setClass(self, OrderActivity.class);
            // SELECT_ORDER 1 is passed to OrderActivity along with the navigation.
            intent.putExtra("SELECT_ORDER", 1);
            startActivity(intent);
            MethodBeat.o(2628);
        }

        /**
         * 跳转到投诉状态页
         *
         * @param workOrderId
         */
        @JavascriptInterface
        public void NativeGoToAppeal(String workOrderId) {
            MethodBeat.i(2630);
            if (!canHandleEvents) {
                MethodBeat.o(2630);
                return;
            }
            canHandleEvents = false;
            openComplaintStatus(workOrderId);
            MethodBeat.o(2630);
        }

        /**
         * 跳转到投诉状态页
         */
        @JavascriptInterface
        public void NativeGoToComplaint(String workOrderId) {
            MethodBeat.i(2627);
            if (!canHandleEvents) {
                MethodBeat.o(2627);
                return;
            }
            canHandleEvents = false;
            toast(getString(2131689614), Toast.LENGTH_SHORT);
            openComplaintStatus(workOrderId);
            MethodBeat.o(2627);
        }

        /**
         * H5唤起Native处理
         *
         * @param msg {
         *            "title": "标题",
         *            "name": "方法名", //如 close、dialog、forward、getLocation、takeAndUploadPicture
         *            "onSuccess": "成功后给H5的回调函数",
         *            "params": {
         *            "status": "状态码",
         *            "url": "url地址",
         *            "message": "弹窗内容",
         *            "buttons": [
         *            {
         *            "text": "按钮内容", //（按钮显示的内容）
         *            "onClick": "点击按钮后的回调函数名", //回调函数的参数选填
         *            "style": "按钮类型", //string：白色按钮（默认值） orange：橙色按钮
         *            },
         *            //该按钮列表中总共有2个按钮，第二个为强引导按钮
         *            {
         *            "text": "按钮内容",
         *            "onClick": "点击按钮后的回调函数名"
         *            }
         *            ],
         *            "link": {
         *            "text": "立即关注",//连接文案
         *            "onClick": "点击链接后的回调函数名",//回调函数无参数,无返回值
         *            }
         *            }
         *            }
         */
        @JavascriptInterface
        public synchronized void callHandler(final String msg) {
            MethodBeat.i(2631);
            try {

                Log.d("qqq", msg);
                Log.e("AboutActivity", "callHandler: msg = " + msg);

                // Malformed JSON throws here, and the catch below reports it as a toast.
                callHandlerInfo = JSON.parseObject(msg, CallHandlerInfo.class);

                if (callHandlerInfo != null) {
                    // "close" is matched case-sensitively. After finish the switch still runs, but
                    // no case matches "close".
                    if (TextUtils.equals(callHandlerInfo.name, "close")) {
                        // The caller is told to refresh only when whereFrom is 1; otherwise the
                        // screen closes with no result set.
                        if (whereFrom == 1) {
                            final Intent intent = new Intent();
                            intent.putExtra("should_refresh_for_cancel", true);
                            setResult(RESULT_OK, intent);
                        }
                        finish();
                    }
                    CallHandlerInfo.ParamsBean params = callHandlerInfo.params;


                    // The name is lowercased, so "getLocation" and "takeAndUploadPicture" match
                    // their cases. A missing name throws NullPointerException here, which the
                    // catch turns into a toast.
                    switch (callHandlerInfo.name.toLowerCase()) {
                        case "dialog"://弹窗

                            // Status "special" opens the cancel-risk screen and an empty status
                            // shows the native dialog; any other status does nothing. A missing
                            // params object throws and is caught below.
                            if (TextUtils.equals(params.status, "special")) {
                                openCancelOrderRisk(params);
                            } else if (TextUtils.isEmpty(params.status)) { //默认Native弹窗
                                showCallDialog(params);
                            }
                            break;

                        case "forward":
                            // The page's onSuccess runs with no arguments before dispatch,
                            // whatever the dispatch then does.
                            if (!TextUtils.isEmpty(callHandlerInfo.onSuccess)) {
                                callJavascriptWithLog(callHandlerInfo.onSuccess, "");
                            }
                            CallHandlerManager.dispatchByType(AboutActivity.this, params);
                            break;

                        case "getlocation":
                            if (!TextUtils.isEmpty(callHandlerInfo.onSuccess)) {
                                // The argument is an object literal with single-quoted keys. For
                                // example, lng 116.4 and lat 39.9 give
                                // "{'longitude':116.4,'latitude':39.9}".
                                callJavascriptWithLog(callHandlerInfo.onSuccess, "{'longitude':" + BaseApplication.lng + ",'latitude':" + BaseApplication.lat + "}");
                            }
                            break;
                        case "takeanduploadpicture":
                            Intent intent = new Intent(AboutActivity.this, SelectPicActivity.class);
                            // Camera maps to mode 1, album to 2 and all to 0. A missing or unknown
                            // photoMode leaves the extra unset, so SelectPicActivity applies its
                            // own default.
                            if (params != null && !TextUtils.isEmpty(params.photoMode)) {
                                if (TextUtils.equals(CallHandlerManager.cameraType, params.photoMode)) {
                                    intent.putExtra("select_pic_mode", 1);
                                } else if (TextUtils.equals(CallHandlerManager.albumType, params.photoMode)) {
                                    intent.putExtra("select_pic_mode", 2);
                                } else if (TextUtils.equals(CallHandlerManager.allType, params.photoMode)) {
                                    intent.putExtra("select_pic_mode", 0);
                                }
                            }
                            // Kept for uploadPicture's success path, which needs onSuccess and
                            // params.type after the picture comes back.
                            pictureHandlerInfo = callHandlerInfo;
                            // Request code 10068 is matched in onActivityResult, which reads
                            // PHOTO_PATH and picture_select_mode.
                            startActivityForResult(intent, 10068);

                            break;
                        default:
                            break;
                    }
                }
            } catch (final Exception e) {
                // Any exception from parsing or dispatching ends here as a toast, so nothing is
                // thrown back to the page.
                toast("error:" + e.getMessage());
            }
            MethodBeat.o(2631);
        }


    }

    @Override
    public void onClick(View view) {
        MethodBeat.i(2788);
        switch (view.getId()) {
            case R.id.back_button:
                closePage();
                break;
            case R.id.apply_recheck: //申请复议
                openAppeal(orderId);
                break;
            case R.id.appeal_status_tv://已复议
                openComplaintStatus(appealId);
                break;
            default:
                break;
        }
        MethodBeat.o(2788);
    }

    /**
     * Posts to the UI thread because callHandler calls it from the bridge thread. The whole
     * ParamsBean travels as the "dialog_param_bean" extra.
     */
    public void openCancelOrderRisk(final CallHandlerInfo.ParamsBean bean) {
        MethodBeat.i(2789);
        if (bean == null) {
            MethodBeat.o(2789);
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MethodBeat.i(2732);
                Intent intent = new Intent();
                intent.setClass(self, CancelOrderRiskActivity.class);
                intent.putExtra("dialog_param_bean", bean);
                startActivity(intent);
                MethodBeat.o(2732);
            }
        });
        MethodBeat.o(2789);
    }

    /**
     * Builds a native dialog from the page's params. With no buttons, or more than two, only the
     * default right-hand text shows with no listener. One button sets the right side. Two buttons
     * set left from the first and right from the second. Every JS callback runs as a zero-argument
     * function, and then the dialog is dismissed.
     */
    public void showCallDialog(final CallHandlerInfo.ParamsBean bean) {
        MethodBeat.i(2790);
        if (bean == null) {
            MethodBeat.o(2790);
            return;
        }

        String title = bean.title;
        String msg = bean.message;

        // An empty left text and the resource text on the right are the defaults when the page
        // gives no buttons.
        String unavailable = "";
        String available = getString(2131690367);
        View.OnClickListener availabClickListener = null;
        View.OnClickListener unavailabClickListener = null;


        if (bean.buttons != null && bean.buttons.size() > 0) {
            if (bean.buttons.size() == 1) { //只有一个按钮
                final ButtonsBean button = bean.buttons.get(0);

                // An empty button text keeps the resource default.
                if (!TextUtils.isEmpty(button.text)) {
                    available = button.text;
                }
                if (!TextUtils.isEmpty(button.onClick)) {//JS有回调
                    availabClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MethodBeat.i(2904);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MethodBeat.i(2593);
                                    webView.loadUrl("javascript:" + button.onClick + "()");
                                    CustomDialog.dismissDialog();
                                    MethodBeat.o(2593);
                                }
                            });
                            MethodBeat.o(2904);
                        }
                    };

                } else {  //JS无回调
                    // With no callback for the single button, whereFrom 1 also finishes the screen
                    // after dismissing; any other origin only dismisses.
                    if (whereFrom == 1) {
                        availabClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                MethodBeat.i(2746);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MethodBeat.i(2577);
                                        CustomDialog.dismissDialog();
                                        finish();
                                        MethodBeat.o(2577);
                                    }
                                });
                                MethodBeat.o(2746);

                            }
                        };
                    } else {
                        availabClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                MethodBeat.i(2889);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MethodBeat.i(2611);
                                        CustomDialog.dismissDialog();
                                        MethodBeat.o(2611);
                                    }
                                });
                                MethodBeat.o(2889);
                            }
                        };
                    }
                }
            } else if (bean.buttons.size() == 2) {  //有两个按钮
                final ButtonsBean firstButton = bean.buttons.get(0);
                final ButtonsBean secondButton = bean.buttons.get(1);

                // Both texts come straight from the page, even when empty.
                unavailable = firstButton.text;
                available = secondButton.text;

                // Without an onClick, the first button keeps a null listener, and the dialog's
                // handling of that is left to CustomDialog.
                if (!TextUtils.isEmpty(firstButton.onClick)) {//JS有回调

                    unavailabClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MethodBeat.i(2769);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MethodBeat.i(2700);
                                    webView.loadUrl("javascript:" + firstButton.onClick + "()");
                                    CustomDialog.dismissDialog();
                                    MethodBeat.o(2700);
                                }
                            });
                            MethodBeat.o(2769);
                        }
                    };

                }

                if (!TextUtils.isEmpty(secondButton.onClick)) {//JS有回调

                    // A callback on the second button with whereFrom 1 also finishes this screen
                    // after calling the page function.
                    if (whereFrom == 1) {
                        availabClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                MethodBeat.i(2545);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MethodBeat.i(2776);
                                        webView.loadUrl("javascript:" + secondButton.onClick + "()");
                                        CustomDialog.dismissDialog();
                                        finish();
                                        MethodBeat.o(2776);
                                    }
                                });
                                MethodBeat.o(2545);
                            }
                        };
                    } else {
                        availabClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                MethodBeat.i(2633);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MethodBeat.i(2896);
                                        webView.loadUrl("javascript:" + secondButton.onClick + "()");
                                        CustomDialog.dismissDialog();
                                        MethodBeat.o(2896);
                                    }
                                });
                                MethodBeat.o(2633);
                            }
                        };
                    }
                }
            }
        }
        // The dialog is shown with the title and message from the page and the chosen texts and
        // listeners.
        CustomDialog.showDialog(this, title, msg, unavailable, available, unavailabClickListener, availabClickListener, false, false);
        MethodBeat.o(2790);
    }

    @Override
    protected void closePage() {
        MethodBeat.i(2791);
        // Runs before this class's own logic on every back action.
        super.closePage();

        // Returns the coupon key so the caller can tell the user came back from here.
        if (whereFrom == 2) {
            Intent intent = new Intent();
            intent.putExtra("where_from", couponBackKey);
            setResult(RESULT_OK, intent);
        }

        // For index 1 a new screen is started and this one always finishes, without consulting
        // WebView history. Otherwise one history step back is taken if possible, and the screen
        // finishes only when there is none.
        if (index == 1) {
            Intent intent = new Intent();
            if (BaseApplication.rechargeFromFinancial) {
                intent.setClass(self, FinancialActivity.class);
            } else {
                intent.setClass(self, HomePageActivity.class);
            }
            startActivity(intent);
        } else {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                MethodBeat.o(2791);
                return;
            }
        }
        finish();
        MethodBeat.o(2791);
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(2792);
        super.onDestroy();
        // The WebView is detached from its parent before destroy. The field is nulled so that
        // runJavascript's queued tasks do nothing after destruction.
        if (webView != null) {
            final ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        clearBackground(self, R.id.activity);

        // Matches the register call in onCreate; without it EventBus would keep delivering to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        MethodBeat.o(2792);
    }

    /**
     * Shows the page's own title when a view is given, otherwise the fallback title.
     */
    private void updateTitle(WebView view) {
        MethodBeat.i(2793);
        if (view != null) {
            titleView.setText(view.getTitle());
        } else {
            titleView.setText(title);
        }
        MethodBeat.o(2793);
    }

    /**
     * Builds the appeal page URL with userType 1, shop id, city id, orderId, finishTm from
     * punishDate and platformShopId. It opens in WebviewActivity with a fixed heading. When
     * punishDate cannot be parsed, StringBuffer appends the text "null" as finishTm.
     */
    private void openAppeal(String orderId) {
        MethodBeat.i(2794);
        StringBuffer sb = new StringBuffer();
        sb.append(UrlShared.getUrl(this, "orderAppeal")).append("?").append("userType=").append("1").append("&")
                .append("userId=").append(BaseApplication.getInstance().getShopId()).append("&")
                .append("cityId=").append(BaseApplication.getInstance().getCityId()).append("&")
                .append("orderId=").append(orderId)
                .append("&finishTm=").append(toTimestamp(punishDate))
                .append("&")
                .append("platformShopId=").append(platformShopId);

        Intent intent = new Intent();
        intent.putExtra("TITLE", "填写申诉原因");
        intent.putExtra("URL", sb.toString());
        intent.setClass(self, WebviewActivity.class);
        startActivity(intent);
        MethodBeat.o(2794);
    }

    /***
     * 将 yyyy-MM-dd HH:mm:ss 格式的时间转为毫秒时间戳，解析失败返回 null
     * @param time
     * @return Timestamp of Long
     */
    public String toTimestamp(String time) {
        // Parsing uses the device's default time zone, so the same text gives different
        // millisecond values on devices in different zones.
        MethodBeat.i(2795);
        String times = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            // Any text the pattern cannot parse throws ParseException, which is logged, and the
            // method returns null.
            times = String.valueOf(sdf.parse(time).getTime());//毫秒级
        } catch (ParseException e) {
            e.printStackTrace();
        }
        MethodBeat.o(2795);
        return times;
    }

    /**
     * 跳转到申诉详情页
     *
     * @param workOrderId
     */
    private void openComplaintStatus(String workOrderId) {
        // Opens the status page for the given work order id; the id is passed through unchecked.
        MethodBeat.i(2796);
        final Intent intent = new Intent();
        intent.setClass(self, OrderComplaintStatusActivity.class);
        intent.putExtra("work_order_id", workOrderId);
        startActivity(intent);
        MethodBeat.o(2796);
    }

    private void callJavascriptWithLog(final String functionName, final String params) {
        MethodBeat.i(2797);
        // A null argument list becomes empty; for example, callJavascriptWithLog("cb", null) runs
        // "javascript:cb()".
        final String newParams = null == params ? "" : params;
        Log.d("qqq", "javascript:" + functionName + "(" + newParams + ")");
        runJavascript(functionName, newParams);
        MethodBeat.o(2797);
    }

    void runJavascript(final String functionName, final String params) {
        MethodBeat.i(2798);
        // Posting to the UI thread lets callers on the bridge thread use this. The null check runs
        // at execution time because onDestroy may have cleared webView by then.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MethodBeat.i(2770);
                if (webView == null) {
                    MethodBeat.o(2770);
                    return;
                }
                webView.loadUrl("javascript:" + functionName + "(" + params + ")");
                MethodBeat.o(2770);
            }
        });
        MethodBeat.o(2798);
    }

    private void setUrl(String url) {
        // Only shouldOverrideUrlLoading calls this, which keeps url in step with in-page
        // navigation.
        this.url = url;
    }

    @Override
    protected void onResume() {
        MethodBeat.i(2799);
        super.onResume();
        // onStart, onRestart and onResume all re-enable bridge navigation, and onPause and onStop
        // disable it. Calls from the page therefore act only while the screen is in the
        // foreground.
        canHandleEvents = true;
        MethodBeat.o(2799);
    }

    @Override
    protected void onPause() {
        MethodBeat.i(2800);
        super.onPause();
        canHandleEvents = false;
        MethodBeat.o(2800);
    }

    @Override
    protected void onStart() {
        MethodBeat.i(2801);
        super.onStart();
        canHandleEvents = true;
        MethodBeat.o(2801);
    }

    @Override
    protected void onRestart() {
        MethodBeat.i(2802);
        super.onRestart();
        canHandleEvents = true;
        MethodBeat.o(2802);
    }

    @Override
    protected void onStop() {
        MethodBeat.i(2803);
        super.onStop();
        canHandleEvents = false;
        MethodBeat.o(2803);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        MethodBeat.i(2804);
        super.onActivityResult(requestCode, resultCode, intent);

            // Only the two request codes started here are handled. Any other result, including the
            // cancel-risk screen's, passes through with no action.
            if (requestCode == 2013) {
                // The WebView callback type depends on the SDK level, so the branch decides which
                // pending callback gets the answer.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (uploadCallbackLollipop == null) {
                        MethodBeat.o(2804);
                        return;
                    }

                    Uri result = null;
                    // A cancelled pick or a missing intent leaves result null, which answers the
                    // WebView with null and clears the callback.
                    if (intent != null && resultCode == RESULT_OK)
                        result = intent.getData();
                    if (result == null) {
                        uploadCallbackLollipop.onReceiveValue(null);
                        uploadCallbackLollipop = null;
                        MethodBeat.o(2804);
                        return;
                    }
                    // The content URI is resolved to a file path and sent back as a file URI. A
                    // path that cannot be resolved is treated like a cancel.
                    String path = FileUtils.getFilePath(this, result);
                    if (TextUtils.isEmpty(path)) {
                        uploadCallbackLollipop.onReceiveValue(null);
                        uploadCallbackLollipop = null;
                        MethodBeat.o(2804);
                        return;
                    }
                    Uri uri = Uri.fromFile(new File(path));

                    uploadCallbackLollipop.onReceiveValue(new Uri[]{uri});
                    uploadCallbackLollipop = null;
                } else {
                    if (uploadCallback == null) {
                        MethodBeat.o(2804);
                        return;
                    }

                    Uri result = null;
                    if (intent != null && resultCode == RESULT_OK)
                        result = intent.getData();
                    if (result == null) {
                        uploadCallback.onReceiveValue(null);
                        uploadCallback = null;
                        MethodBeat.o(2804);
                        return;
                    }
                    String path = FileUtils.getFilePath(this, result);
                    if (TextUtils.isEmpty(path)) {
                        uploadCallback.onReceiveValue(null);
                        uploadCallback = null;
                        MethodBeat.o(2804);
                        return;
                    }
                    Uri uri = Uri.fromFile(new File(path));
                    uploadCallback.onReceiveValue(uri);
                    uploadCallback = null;
                }
            } else if (requestCode == 10068) {
                // The result code is not checked: any non-null intent goes to uploadPicture, which
                // returns at once when PHOTO_PATH is empty.
                if (intent == null) {
                    MethodBeat.o(2804);
                    return;
                }
                String filePath = intent.getStringExtra("PHOTO_PATH");
                // The mode defaults to 1 when the picker leaves it out, and 1 later becomes
                // directMode true.
                int mode = intent.getIntExtra("picture_select_mode", 1);
                uploadPicture(filePath, mode);

            }

        MethodBeat.o(2804);
    }

    /**
     * 照片上传
     */
    public void uploadPicture(final String filePath, final int mode) {
        // Compresses the picture, then uploads it, showing a progress dialog throughout. On
        // success, the page's stored onSuccess callback receives the uploaded URL and location. A
        // compression or upload failure shows a retry alert, and retry calls this method again
        // with the original local path and mode.
        MethodBeat.i(2805);

        try {
            if (TextUtils.isEmpty(filePath)) {
                MethodBeat.o(2805);
                return;
            }
            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
            options.config = Bitmap.Config.ARGB_4444;
            options.size = 100;

            // A new dialog is built on every attempt, including retries from the alerts.
            uploadDialog = new UploadProgressDialog(AboutActivity.this);
            uploadDialog.setMessage("上传中");
            uploadDialog.setImage(2131231399);
            uploadDialog.showDialog();
            uploadDialog.setImageMove(true);

            Tiny.getInstance().source(filePath).asFile().withOptions(options).compress(new FileWithBitmapCallback() {
                @Override
                public void callback(boolean isSuccess, Bitmap bitmap, String outfile) {
                    MethodBeat.i(2895);
                    // An empty output file means compression failed; it is reported with the same
                    // network-error alert as a failed upload.
                    if (TextUtils.isEmpty(outfile)) {
                        dismissProgressDialog();
                        uploadDialog.setImageMove(false);
                        uploadDialog.dismissDialog();
                        alert("上传", "网络异常，请确认网络连接后重试", "重试",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        MethodBeat.i(2663);
                                        uploadPicture(filePath, mode);
                                        MethodBeat.o(2663);
                                    }
                                }, "取消", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        MethodBeat.i(2599);
                                        dismissAlertDialog();
                                        MethodBeat.o(2599);
                                    }
                                });
                        MethodBeat.o(2895);
                        return;
                    }
                    // The upload type is 1 when orderId is empty and 2 otherwise, and the
                    // compressed file is what gets uploaded.
                    SpiderOssManager.getInstance().uploadPictureSimple(AboutActivity.this,
                            StringUtil.isEmpty(orderId) ? 1 : 2, orderId, outfile,
                            new OssUploadClient.OssUploadListener() {
                                @Override
                                public void onUploadSuccess(final String filePath) {
                                    MethodBeat.i(2650);
                                    uploadDialog.setImageMove(false);
                                    uploadDialog.setImage(2131231400);
                                    uploadDialog.setMessage("上传成功");
                                    Handler handler = new Handler(getMainLooper());
                                    // The success icon stays up for 1000 ms before the dialog
                                    // closes on the main looper, and only if it is still showing
                                    // then.
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            MethodBeat.i(2546);
                                            if (uploadDialog.isShowing()) {
                                                uploadDialog.dismissDialog();
                                            }
                                            MethodBeat.o(2546);
                                        }
                                    }, 1000);
                                    System.out.println("filePath:" + filePath + "  Thread:" + Thread.currentThread());

                                    if (pictureHandlerInfo != null) {
                                        if (!TextUtils.isEmpty(pictureHandlerInfo.onSuccess)) {
                                            System.out.println("javascript:" + String.format("javascript:%s({\"directMode\":%s,\"url\":\"%s\",\"lat\":%s,\"lng\":%s,\"type\":\"%s\"})", pictureHandlerInfo.onSuccess, mode == 1 ? "true" : "false", filePath, BaseApplication.lat, BaseApplication.lng, pictureHandlerInfo.params.type));
                                            // The page function receives a JSON object. Example:
                                            // onSuccess "done", mode 1, URL "u" and type "x" give
                                            // javascript:done({"directMode":true,"url":"u","lat":…,"lng":…,"type":"x"}).
                                            // Any mode other than 1 gives directMode false.
                                            webView.loadUrl(String.format("javascript:%s({\"directMode\":%s,\"url\":\"%s\",\"lat\":%s,\"lng\":%s,\"type\":\"%s\"})", pictureHandlerInfo.onSuccess, mode == 1 ? "true" : "false", filePath, BaseApplication.lat, BaseApplication.lng, pictureHandlerInfo.params.type));
                                            dismissProgressDialog();
                                        }
                                    }
                                    MethodBeat.o(2650);
                                }

                                @Override
                                public void onUploadFailed() {
                                    MethodBeat.i(2651);
                                    uploadDialog.setImageMove(false);
                                    uploadDialog.dismissDialog();
                                    alert("上传失败", "网络异常，请确认网络连接后重试",
                                            "重试", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    MethodBeat.i(2612);
                                                    // Inside this failure listener, filePath is the
                                                    // outer local path, so a retry compresses and
                                                    // uploads the same source picture again.
                                                    uploadPicture(filePath, mode);
                                                    MethodBeat.o(2612);
                                                }

                                            }, "取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    MethodBeat.i(2576);
                                                    dismissAlertDialog();
                                                    MethodBeat.o(2576);
                                                }
                                            });
                                    MethodBeat.o(2651);
                                }
                            });
                    MethodBeat.o(2895);
                }
            });

        } catch (Exception e) {
            // Exceptions raised while setting up compression are reported to the crash service as
            // caught exceptions instead of reaching the user.
            CrashReport.postCatchedException(new Exception("上传照片失败：" + e.getMessage()));//上传tiny失败打点
        }
        MethodBeat.o(2805);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes the focus change to the Matrix tracer together with this activity.
        MethodBeat.at(this, hasFocus);
    }
}
