/*
 * Shows either a web page or a tappable image, and reports reading to the server. The intent
 * extras from createIntent or createImageIntent decide which one is shown. onCreate sets the
 * layout and binds views, then initViews finds the plain views. initData reads the extras, builds
 * the RPC executors in initRpc, marks a notification read when an id is present, and picks
 * showImageMode or showWebMode. The from field, set once in initData, is shared by initRpc,
 * closePage and the layout: with from 1 the user leaves only by confirming, which finishes after a
 * successful protocolRead, or by rejecting, which exits the application.
 */
package com.selraro.merchant.activity.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.libweb.JsBridgeObject;
import com.selraro.merchant.libweb.WebViewConfig;
import com.selraro.merchant.model.base.pub.utils.DisplayUtil;
import com.selraro.merchant.model.base.pub.utils.NetworkUtil;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.result.CommonResult;
import com.selraro.merchant.rpc.RpcExcutor;
import com.selraro.merchant.rpc.api.ApiClientV2;
import com.selraro.merchant.rpc.api.RpcApiV2;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.weldaro.drouter.routecenter.DRouter;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;
import com.tencent.matrix.trace.core.MethodBeat;

import retrofit2.Call;

public class WebRedirectActivity extends ActivityDwd implements View.OnClickListener {

    /**
     * Target of the web view or, in image mode, the route opened on tap; initData replaces this
     * empty default with the "url" extra, which is null when the extra is missing.
     */
    private String url = "";
    private WebView webView;
    private ProgressBar progressBar;
    private TextView errorText;
    private Button backButton;
    /**
     * Built only when from is not 1; started once in initData with the notification id as its
     * first argument.
     */
    private RpcExcutor<CommonResult> notifyReadRpc;
    /**
     * Built only when from is 1; started by the read-confirm button.
     */
    private RpcExcutorV2<CommonResult> protocolReadRpc;
    /**
     * Notification id from the "NOTIFY_ID" extra; cleared on protocol pages so no read report is
     * sent.
     */
    private String notifyId;
    private int from;//来自于 协议 1,，系统通知和消息中心 0

    private int mode = 1;//1 : url, 2: image
    /**
     * Address Glide loads in image mode; only createImageIntent puts it.
     */
    private String imageUrl;
    /**
     * Bound to iv_notice_image by WebRedirectActivity_ViewBinding; visible only in image mode.
     */
    @BindView
    ImageView ivNotifyImage;
    /**
     * 阅读确认处理
     */
    @BindView
    View rlReadOperate;
    /**
     * Bound to rl_notice_webView; the container shown in web mode and hidden in image mode.
     */
    @BindView
    RelativeLayout rlNotifyWeb;

    /**
     * @param url     链接地址
     * @param title   标题
     * @param from    0: 系统通知和消息中心, 1: 协议
     */
    public static Intent createIntent(Context context, String url, String title, int from) {
        // No mode extra is put, so initData falls back to mode 1 and these intents always show the
        // web view.
        MethodBeat.i(2716);
        Intent intent = new Intent(context, WebRedirectActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("extra_from", from);
        MethodBeat.o(2716);
        return intent;
    }

    public static Intent createImageIntent(Context context, String url, String title, String imageUrl, String notifyId) {
        MethodBeat.i(2717);
        Intent intent = new Intent(context, WebRedirectActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // A null or empty image address keeps web mode and any other value selects image mode; no
        // from extra is put, so these screens behave as notification pages (from 0).
        intent.putExtra("extra_mode", StringUtil.isEmpty(imageUrl) ? 1 : 2);//url mode or image url mode
        intent.putExtra("extra_image_url", imageUrl);//图片资源url
        intent.putExtra("NOTIFY_ID", notifyId);//消息通知Id
        MethodBeat.o(2717);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(2718);
        super.onCreate(savedInstanceState);
        // The content view must exist before ButterKnife.bind and initViews look up their views by
        // id.
        setLayoutRes(R.layout.activity_notice_webview);
        ButterKnife.bind(this);
        initViews();
        initData();
        MethodBeat.o(2718);
    }

    @Override
    protected void initViews() {
        MethodBeat.i(2719);
        super.initViews();
        backButton = (Button) findViewById(R.id.btn_back);
        errorText = (TextView) findViewById(R.id.error_text);
        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        // WebChromeClient reports progress from 0 to 100, so the bar's range matches it directly.
        progressBar.setMax(100);
        backButton.setOnClickListener(this);
        MethodBeat.o(2719);
    }

    @Override
    protected void initData() {
        MethodBeat.i(2720);
        super.initData();
        url = getIntent().getStringExtra("url");
        notifyId = getIntent().getStringExtra("NOTIFY_ID");
        from = getIntent().getIntExtra("extra_from", 0);
        mode = getIntent().getIntExtra("extra_mode", 1);
        imageUrl = getIntent().getStringExtra("extra_image_url");
        // Clearing notifyId makes the read-report guard below skip, since notifyReadRpc is not
        // built for protocol pages and would be null there; the back button is hidden and the
        // confirm/reject panel shown instead.
        if (from == 1) {
            notifyId = null;
            backButton.setVisibility(View.GONE);
            rlReadOperate.setVisibility(View.VISIBLE);
        }

        // Must run after from is read, because from decides which executor is built, and before
        // the start call below.
        initRpc();

        if (!TextUtils.isEmpty(notifyId)) {
            notifyReadRpc.start(notifyId);
        }

        if (mode == 2) {
            showImageMode();
        } else {
            showWebMode();
        }
        MethodBeat.o(2720);
    }

    /**
     * 图片模式
     */
    private void showImageMode() {
        MethodBeat.i(2721);
        rlNotifyWeb.setVisibility(View.GONE);
        ivNotifyImage.setVisibility(View.VISIBLE);
        Glide.with(this).load(imageUrl).into(ivNotifyImage);
        ivNotifyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodBeat.i(2646);
                // With an empty url the tap does nothing; otherwise the route opens first and
                // closePage then finishes this page.
                if (!StringUtil.isEmpty(url)) {
                    DRouter.with(WebRedirectActivity.this).load(Uri.parse(url)).launch();
                    closePage();
                }
                MethodBeat.o(2646);
            }
        });
        // Lifts the back button 82 dp above the bottom edge in image mode; the cast requires its
        // parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        layoutParams.bottomMargin = DisplayUtil.dip2px(this, 82);
        backButton.setLayoutParams(layoutParams);

        MethodBeat.o(2721);
    }

    /**
     * 网页模式
     */
    private void showWebMode() {
        MethodBeat.i(2722);
        rlNotifyWeb.setVisibility(View.VISIBLE);
        ivNotifyImage.setVisibility(View.GONE);
        WebViewConfig.applySettings(webView, true);
        // Remote debugging of the page is on only when the app is built debuggable; the call needs
        // KitKat or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        JsBridgeObject jsBridgeObject = new JsBridgeObject(new TitleBar(this), webView);
        // Page scripts reach the bridge under the name "selraro"; the bridge gets a TitleBar
        // created here rather than one from this layout.
        webView.addJavascriptInterface(jsBridgeObject, "selraro");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every link itself instead of handing it to
                // another app.
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                MethodBeat.i(2591);
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any load error swaps the page for the error text; nothing here swaps them back
                // after a later successful load.
                errorText.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                MethodBeat.o(2591);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                MethodBeat.i(2592);
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
                MethodBeat.o(2592);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                MethodBeat.i(2708);
                progressBar.setProgress(newProgress);
                // The bar hides at 0 and 100 and shows for anything between, e.g. 35 shows it a
                // third full.
                if (newProgress == 100 || newProgress == 0) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
                MethodBeat.o(2708);
            }
        });

        // 显示竖向滚动条，隐藏横向滚动条
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        NetworkUtil networkUtil = new NetworkUtil(self);
        if (!networkUtil.isNetworkAvailable()) {
            errorText.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } else {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                errorText.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            } else {
                errorText.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl(url);
            }
        }
        MethodBeat.o(2722);
    }

    /**
     * btn_back arrives from the listener set in initViews; btn_read_confirm and btn_reject arrive
     * from the debounced listeners of WebRedirectActivity_ViewBinding.
     */
    @OnClick
    @Override
    public void onClick(View v) {
        MethodBeat.i(2723);
        switch (v.getId()) {
            case R.id.btn_back:
                closePage();
                break;
            case R.id.btn_read_confirm:
                protocolReadRpc.start();
                break;
            case R.id.btn_reject:
                // Rejecting the protocol leaves the whole application, not just this page.
                BaseApplication.getInstance().exit();
                break;
        }
        MethodBeat.o(2723);
    }

    /**
     * Also reached from the back key through ActivityDwd.onBackPressed; on protocol pages it
     * returns before finish, so back does nothing there.
     */
    @Override
    protected void closePage() {
        MethodBeat.i(2724);
        super.closePage();
        if (from == 1) {
            MethodBeat.o(2724);
            return;
        }

        finish();
        MethodBeat.o(2724);
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(2725);
        super.onDestroy();
        // The web view is detached from its parent before destroy and the reference dropped; the
        // null check lets this block run only once.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        // Frees backgrounds and image bitmaps under the root layout through
        // ActivityDwd.clearBackground.
        clearBackground(this.self, R.id.rl_root_notice_webView);
        MethodBeat.o(2725);
    }

    private void initRpc() {
        MethodBeat.i(2726);
        if (from == 1) {
            protocolReadRpc = new RpcExcutorV2<CommonResult>(this) {
                @Override
                public Call<CommonResult> excute(Object... args) {
                    MethodBeat.i(2559);
                    Call<CommonResult> call = ApiClientV2.createShopApi(RpcApiV2.class).protocolRead();
                    MethodBeat.o(2559);
                    return call;
                }

                @Override
                public void onRpcFinish(CommonResult result, Object[] args) {
                    MethodBeat.i(2561);
                    handleResult(result, args);
                    MethodBeat.o(2561);
                }

                public void handleResult(CommonResult result, Object... objectsArgus) {
                    MethodBeat.i(2560);
                    // Only a successful result closes the page; a failed one leaves the protocol
                    // and its buttons on screen.
                    if (result.result) {
                        WebRedirectActivity.this.finish();
                    }
                    MethodBeat.o(2560);
                }
            };


            // This early return skips building notifyReadRpc, so it stays null on protocol pages.
            MethodBeat.o(2726);
            return;
        }
        notifyReadRpc = new RpcExcutor<CommonResult>(this, 0) {
            @Override
            public void excute(Object... objectsArgus) {
                MethodBeat.i(2640);
                // objectsArgus[0] is the notification id passed from initData, sent with the
                // current city and shop ids.
                this.rpcApi.setNotifyRead(
                        BaseApplication.getInstance().getCityId(),
                        BaseApplication.getInstance().getShopId(),
                        (String) objectsArgus[0], this);
                MethodBeat.o(2640);
            }
        };
        // The read report runs silently, with no progress dialog and no network error view.
        notifyReadRpc.setShowNetworkErrorView(false);
        notifyReadRpc.setShowProgressDialog(false);
        MethodBeat.o(2726);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
