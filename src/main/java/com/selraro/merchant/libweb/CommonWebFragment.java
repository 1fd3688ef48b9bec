/*
 * Hosts one web page in a WebView inside a fragment and bridges it with native screens. Arguments
 * from newInstance give the start URL and title; onViewCreated binds views, registers for EventBus
 * and runs setupWebView, which installs the JsBridgeObject plus the view and chrome clients before
 * loading. Native results come back through onActivityResult and EventBus events, and each answer
 * goes to the page by running javascript against the callback names held in jsBridge's
 * CallHandlerInfo. The file-chooser fields link onShowFileChooser to the request-2013 branch of
 * onActivityResult, and onDestroy nulls webView so late upload callbacks stop early.
 */
package com.selraro.merchant.libweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.selraro.merchant.R;
import com.selraro.merchant.R2;

import com.selraro.merchant.activity.base.BaseFragment;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.event.WebViewEvent;
import com.selraro.merchant.manager.SpiderOssManager;
import com.selraro.merchant.model.base.pub.utils.NetworkUtil;
import com.selraro.merchant.model.result.CallHandlerInfo;
import com.selraro.merchant.model.result.CouponItem;
import com.weldaro.phone.android.mobilesdk.common_rpc.http.OssUploadClient;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;
import com.weldaro.phone.android.mobilesdk.common_util.FileUtils;
import com.weldaro.phone.android.mobilesdk.common_util.WBH5FaceVerifySDK;
import com.weldaro.share.ShareEvent;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.matrix.trace.core.MethodBeat;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileWithBitmapCallback;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every method calls MethodBeat.i on entry and MethodBeat.o with the same id on each return path,
 * so a new early return must also call MethodBeat.o.
 */
public class CommonWebFragment extends BaseFragment {

    @BindView(R2.id.titleBar)
    protected TitleBar titleBar;

    @BindView(R2.id.webView)
    protected WebView webView;

    @BindView(R2.id.progressBar)
    ProgressBar progressBar;

    @BindView(R2.id.tv_error)
    TextView tvError;

    protected String url;

    protected String title;

    JsBridgeObject jsBridge;

    /**
     * Single-Uri chooser callback used by the pre-Lollipop branch of onActivityResult; it is
     * answered once and then cleared.
     */
    ValueCallback<Uri> uploadMessage;

    /**
     * Pending chooser callback set by onShowFileChooser; onActivityResult answers it once for
     * request 2013 and then sets it to null.
     */
    ValueCallback<Uri[]> uploadMessageAboveL;

    /**
     * Read from "arg_order_id", which newInstance does not put, so it is null for fragments built
     * through newInstance and is passed as-is to the photo upload.
     */
    protected String orderId;

    /**
     * The bundle keys must match the ones read in onViewCreated.
     */
    public static CommonWebFragment newInstance(String url, String title) {
        MethodBeat.i(518);
        CommonWebFragment fragment= new CommonWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("arg_url", url);
        bundle.putString("arg_title", title);
        fragment.setArguments(bundle);
        MethodBeat.o(518);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MethodBeat.i(519);
        View view = inflater.inflate(R.layout.module_web_webview_layout, container, false);
        MethodBeat.o(519);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        MethodBeat.i(520);
        // Binding must come first because setupWebView and the clients use the bound views; the
        // EventBus registration is paired with unregister in onDestroy.
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        url = getArguments().getString("arg_url");
        title = getArguments().getString("arg_title");
        orderId = getArguments().getString("arg_order_id");
        setupWebView();
        MethodBeat.o(520);
    }

    /**
     * Loading happens only after both clients and the bridge are installed, so the first page
     * already sees the "selraro" object and goes through shouldOverrideUrlLoading.
     */
    private void setupWebView() {
        MethodBeat.i(521);
        WebViewConfig.setDebuggingEnabled(false);
        WebViewConfig.applySettings(webView, true);

        WBH5FaceVerifySDK.getInstance().setWebViewSettings(webView, webView.getContext().getApplicationContext());

        titleBar.setLeftGenericButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodBeat.i(514);
                goBack();
                MethodBeat.o(514);
            }
        });
        jsBridge = new JsBridgeObject(titleBar, webView);

        // Pages reach jsBridge's @JavascriptInterface methods as window.selraro.
        webView.addJavascriptInterface(jsBridge, "selraro");

        setupWebViewClient();

        setupWebChromeClient();

        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        NetworkUtil networkUtil = new NetworkUtil(getContext());
        // With no network the page is never loaded and only the title and error text show.
        if(!networkUtil.isNetworkAvailable()) {
            titleBar.setTitleText(title);
            tvError.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            MethodBeat.o(521);
            return;
        }
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            titleBar.setTitleText(title);
            tvError.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            MethodBeat.o(521);
            return;
        }
        tvError.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
        MethodBeat.o(521);
    }

    @Override
    public void onResume() {
        MethodBeat.i(522);
        super.onResume();
        if (webView != null) {
            // WebView timers are process-wide, so this resume pairs with the pause in onPause.
            webView.resumeTimers();
        }
        MethodBeat.o(522);
    }

    @Override
    public void onPause() {
        MethodBeat.i(523);
        super.onPause();
        if (webView != null) {
            webView.pauseTimers();
        }
        MethodBeat.o(523);
    }

    @Override
    public void onDestroy() {
        MethodBeat.i(524);
        super.onDestroy();
        if (webView != null) {
            // The WebView is detached from its parent before destroy; setting the field to null
            // makes the null checks in onResume, onPause and onUploadSuccess skip it afterwards.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        EventBus.getDefault().unregister(this);
        MethodBeat.o(524);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodBeat.i(525);
        super.onActivityResult(requestCode, resultCode, data);
        // The face-verify SDK gets the result first; if it consumes it, none of the branches below
        // run.
        if (WBH5FaceVerifySDK.getInstance().handleActivityResult(requestCode, resultCode, data)) {
            MethodBeat.o(525);
            return;
        }
        if (requestCode == 2013) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // No pending chooser means there is nothing to answer, so the result is dropped.
                if (null == uploadMessageAboveL) {
                    MethodBeat.o(525);
                    return;
                }
                // A cancelled pick or missing data becomes null, and the callback still gets null
                // so the WebView's chooser ends instead of waiting.
                Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                if (result == null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                    MethodBeat.o(525);
                    return;
                }
                // 将选中内容的 Uri 转为本地文件 Uri 回传
                String filePath = FileUtils.getFilePath(getContext(), result);
                // A content Uri that cannot be resolved to a file path is reported as a cancel.
                if (TextUtils.isEmpty(filePath)) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                    MethodBeat.o(525);
                    return;
                }
                File file = new File(filePath);
                Uri fileUri = Uri.fromFile(file);

                // The callback is cleared after answering because WebView accepts one value per
                // chooser request.
                uploadMessageAboveL.onReceiveValue(new Uri[]{fileUri});
                uploadMessageAboveL = null;
            } else {
                if (null == uploadMessage) {
                    MethodBeat.o(525);
                    return;
                }
                Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                if (result == null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                    MethodBeat.o(525);
                    return;
                }
                // 将选中内容的 Uri 转为本地文件 Uri 回传
                String filePath = FileUtils.getFilePath(getContext(), result);
                if (TextUtils.isEmpty(filePath)) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                    MethodBeat.o(525);
                    return;
                }
                File file = new File(filePath);
                Uri fileUri = Uri.fromFile(file);

                uploadMessage.onReceiveValue(fileUri);
                uploadMessage = null;
            }
        } else if (requestCode == 10068) {
            // Photo result: the image path comes from "PHOTO_PATH", and picture_select_mode
            // defaults to 1, which later turns into directMode true.
            if (data == null) {
                MethodBeat.o(525);
                return;
            }
            final String path = data.getStringExtra("PHOTO_PATH");
            final int selectMode = data.getIntExtra("picture_select_mode", 1);
            if (TextUtils.isEmpty(path)) {
                MethodBeat.o(525);
                return;
            }

            try {
                // The image is compressed with Tiny before upload; an empty filePath from the
                // compressor counts as failure and shows the select-photo toast.
                Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                options.config = Bitmap.Config.ARGB_4444;
                options.size = 100.0F;
                Tiny.getInstance().source(path).asFile().withOptions(options).compress(new FileWithBitmapCallback() {
                    @Override
                    public void callback(boolean isSuccess, Bitmap bitmap, String filePath) {
                        MethodBeat.i(538);
                        if (TextUtils.isEmpty(filePath)) {
                            CommonWebFragment.this.getBaseActivity().dismissProgressDialog();
                            CommonWebFragment.this.getBaseActivity().toast(CommonWebFragment.this.getString(R.string.module_web_select_photo));
                            MethodBeat.o(538);
                            return;
                        }
                        SpiderOssManager.getInstance().uploadPictureSimple(CommonWebFragment.this.getContext(), 2, CommonWebFragment.this.orderId, filePath, new OssUploadClient.OssUploadListener() {
                            @Override
                            public void onUploadSuccess(String serverPath) {
                                MethodBeat.i(512);
                                // The upload finishes asynchronously, so the fragment may already
                                // be destroyed and webView null.
                                if (CommonWebFragment.this.webView == null) {
                                    MethodBeat.o(512);
                                    return;
                                }

                                System.out.println("filePath:" + serverPath + "  Thread:" + Thread.currentThread());
                                CallHandlerInfo callHandlerInfo = jsBridge.getCallHandlerInfo();
                                if (callHandlerInfo == null) {
                                    MethodBeat.o(512);
                                    return;
                                }
                                // The upload result reaches the page only when onSuccess is set;
                                // for example onSuccess "cb", select mode 2 and serverPath "p"
                                // give
                                // javascript:cb({"directMode":false,"url":"p","lat":…,"lng":…,"type":…}),
                                // with lat and lng from BaseApplication and type from
                                // callHandlerInfo.params.
                                if (!TextUtils.isEmpty(callHandlerInfo.onSuccess)) {
                                    System.out.println("javascript:" + String.format("javascript:%s({\"directMode\":%s,\"url\":\"%s\",\"lat\":%s,\"lng\":%s,\"type\":\"%s\"})", callHandlerInfo.onSuccess, selectMode == 1 ? "true" : "false", serverPath, BaseApplication.lat, BaseApplication.lng, callHandlerInfo.params.type));
                                    CommonWebFragment.this.webView.loadUrl(String.format("javascript:%s({\"directMode\":%s,\"url\":\"%s\",\"lat\":%s,\"lng\":%s,\"type\":\"%s\"})", callHandlerInfo.onSuccess, selectMode == 1 ? "true" : "false", serverPath, BaseApplication.lat, BaseApplication.lng, callHandlerInfo.params.type));
                                    CommonWebFragment.this.getBaseActivity().dismissProgressDialog();
                                }
                                MethodBeat.o(512);
                            }

                            @Override
                            public void onUploadFailed() {
                                MethodBeat.i(513);
                                CommonWebFragment.this.getBaseActivity().dismissProgressDialog();
                                CommonWebFragment.this.getBaseActivity().toast(CommonWebFragment.this.getString(R.string.module_web_select_photo));
                                MethodBeat.o(513);
                            }
                        });
                        MethodBeat.o(538);
                    }
                });
            } catch (Exception e) {
                // Exceptions thrown while starting compression are only reported to Bugly; the
                // page gets no callback.
                CrashReport.postCatchedException(new Exception("上传照片失败：" + e.getMessage()));
            }
        } else if (requestCode == 10050) {
            if (data == null) {
                MethodBeat.o(525);
                return;
            }
            // Only the first entry of "express_account_list" is passed on; an empty or missing
            // list sends nothing.
            ArrayList<String> selectList = data.getStringArrayListExtra("express_account_list");
            if (selectList != null && selectList.size() > 0) {
                String args = selectList.get(0);
                CallHandlerInfo callHandlerInfo = jsBridge.getCallHandlerInfo();
                if (callHandlerInfo == null) {
                    MethodBeat.o(525);
                    return;
                }
                // onSuccess is preferred; onFail is used only when onSuccess is empty, and both
                // get the same argument.
                if (!TextUtils.isEmpty(callHandlerInfo.onSuccess)) {
                    jsBridge.loadUrl(callHandlerInfo.onSuccess, args);
                } else if (!TextUtils.isEmpty(callHandlerInfo.onFail)) {
                    jsBridge.loadUrl(callHandlerInfo.onFail, args);
                }
            }
        } else if (requestCode == 10039) {
            if (data == null) {
                MethodBeat.o(525);
                return;
            }
            CallHandlerInfo callHandlerInfo = jsBridge.getCallHandlerInfo();
            if (callHandlerInfo == null) {
                MethodBeat.o(525);
                return;
            }
            // With no coupon in the result the page still gets a call, with {"couponId":0}.
            CouponItem couponItem = (CouponItem) data.getParcelableExtra("COUPON_DATA");
            jsBridge.loadUrl(
                    callHandlerInfo.onSuccess,
                    String.format("{\"couponId\":%s}", couponItem == null ? 0 : couponItem.id)
            );
        }
        MethodBeat.o(525);
    }

    /**
     * ThreadMode.MAIN delivers these events on the main thread, which WebView calls require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebViewEvent event) {
        MethodBeat.i(526);
        switch (event.type) {
            case RELOAD_WEB_VIEW:
                webView.reload();
                break;
            case LOGIN:
                // After login the user agent is refreshed before the callback runs; for example
                // message "ok" and onSuccess "cb" give javascript:cb('{"result":"ok"}').
                WebViewConfig.setUserAgent(webView);
                if (jsBridge.getCallHandlerInfo() == null) {
                    MethodBeat.o(526);
                    return;
                }
                webView.loadUrl(String.format("javascript:%s('{\"result\":\"%s\"}')", jsBridge.getCallHandlerInfo().onSuccess, event.message));
                break;
            case REFRESH_WEB_VIEW_USER_AGENT:
                WebViewConfig.setUserAgent(webView);
                if (jsBridge.getCallHandlerInfo() == null) {
                    MethodBeat.o(526);
                    return;
                }
                // The refreshed user agent is signalled by calling onSuccess with no arguments.
                String js = String.format("javascript:%s()", jsBridge.getCallHandlerInfo().onSuccess);
                webView.loadUrl(js);
                break;
        }
        MethodBeat.o(526);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShareEvent event) {
        MethodBeat.i(527);
        if (jsBridge.getCallHandlerInfo() == null) {
            MethodBeat.o(527);
            return;
        }
        // The whole ShareEvent is serialized with Gson and handed to onSuccess as one
        // single-quoted string argument.
        String json = new Gson().toJson(event);
        String js = String.format("javascript:%s('%s')", jsBridge.getCallHandlerInfo().onSuccess, json);
        webView.loadUrl(js);
        MethodBeat.o(527);
    }

    private void setupWebViewClient() {
        MethodBeat.i(528);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                MethodBeat.i(508);
                super.onReceivedError(view, errorCode, description, failingUrl);
                tvError.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                MethodBeat.o(508);
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                MethodBeat.i(509);
                // Returning false for an empty URL lets the WebView handle it itself.
                if (TextUtils.isEmpty(url)) {
                    MethodBeat.o(509);
                    return false;
                }
                // Non-web schemes never load in the WebView: tel: links go to jsBridge.call and
                // every other scheme shows the error view.
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    if (url.startsWith("tel:")) {
                        jsBridge.call(url);
                    } else {
                        tvError.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                    }
                    MethodBeat.o(509);
                    return true;
                }
                /**
                 * 收银台支付回调地址，直接返回上一页
                 */
                if (url.startsWith("https://mcashier.95516.com/mobile/callback.action?transNumber=")) {
                    // When the page reaches this payment callback prefix, the back action runs
                    // instead of loading the page.
                    goBack();
                    MethodBeat.o(509);
                    return true;
                }
                // Web links load in the same WebView, and any earlier error view is hidden first.
                tvError.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                view.loadUrl(url);
                MethodBeat.o(509);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                MethodBeat.i(510);
                super.onPageFinished(view, url);
                // This title is set from the finished page's own URL, while onProgressChanged
                // works from the fragment's start url.
                if (null != url && url.contains("h5/rider/shopReport.html")) {
                    titleBar.setTitleText("投诉举报");
                }
                MethodBeat.o(510);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                MethodBeat.i(511);
                // Cancelling refuses the request that has the certificate error, so that resource
                // never loads.
                handler.cancel();
                MethodBeat.o(511);
            }
        });
        MethodBeat.o(528);
    }

    private void setupWebChromeClient() {
        MethodBeat.i(529);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                MethodBeat.i(541);
                // WebViewConfig.askGeolocation decides the answer through the given callback.
                WebViewConfig.askGeolocation(webView.getContext(), origin, callback);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                MethodBeat.o(541);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                MethodBeat.i(542);
                progressBar.setProgress(newProgress);
                // Progress 0 and 100 both count as idle, so titles are set and the bar hidden at
                // those points, and the bar shows again for any value in between.
                if (newProgress == 100 || newProgress == 0) {
                    /**
                     * h5/rider/report.html 举报页面按 code 动态修改标题
                     */
                    if (null != url && url.contains("h5/rider/report.html?") && url.contains("code=")) {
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
                            titleBar.setTitleText("投诉示例平台工作人员");
                        } else {
                            titleBar.setTitleText(title);
                        }
                    } else if (null != url && url.contains("h5/rider/shopReport.html")) {
                        titleBar.setTitleText("投诉举报");
                    } else if (null != url && url.contains("http://a1.7x24cc.com/phone_webChat.html")) {
                        titleBar.setTitleText("在线客服");
                    } else {
                        titleBar.setTitleText(title);
                    }
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE)
                        progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
                MethodBeat.o(542);
            }

            @JavascriptInterface
            @SuppressLint("NewApi")
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                MethodBeat.i(546);
                // The face-verify SDK may take over the chooser; returning true tells the WebView
                // the request is being handled.
                if (WBH5FaceVerifySDK.getInstance().handleFileChooser(webView, filePathCallback, getBaseActivity(), fileChooserParams)) {
                    MethodBeat.o(546);
                    return true;
                }

                // An older pending callback is answered with null before being replaced, so it
                // does not wait forever.
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                }

                uploadMessageAboveL = filePathCallback;

                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
                    i.setType(fileChooserParams.getAcceptTypes()[0]);
                } else {
                    i.setType("*/*");
                }
                // Request code 2013 sends the pick to the matching branch of onActivityResult.
                startActivityForResult(Intent.createChooser(i, "File Chooser"), 2013);
                MethodBeat.o(546);
                return true;
            }
        });
        MethodBeat.o(529);
    }

    /**
     * Back handling is left to the hosting activity's onBackPressed, both for the title-bar button
     * and for the payment callback URL.
     */
    private void goBack() {
        MethodBeat.i(530);
        getBaseActivity().onBackPressed();
        MethodBeat.o(530);
    }

}
