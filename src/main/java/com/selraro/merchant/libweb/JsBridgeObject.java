/*
 * Connects JavaScript running in a WebView to native screens and to the title bar of the Activity
 * that hosts it. The constructor takes that Activity from the WebView's context and reads the
 * order id, page type, index and superior id from the Intent that launched it. The
 * @JavascriptInterface methods then start screens or finish the page, and most requests go through
 * callHandler, which parses a JSON command and dispatches on its name. View work is posted to the
 * UI thread, and replies reach the page as "javascript:" URLs loaded by loadUrl.
 */
package com.selraro.merchant.libweb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.selraro.merchant.R;
import com.selraro.merchant.activity.account.IdentifyFailedReasonActivity;
import com.selraro.merchant.activity.app.WebviewActivity;
import com.selraro.merchant.activity.errand.ErrandLoginActivity;
import com.selraro.merchant.activity.errand.PersonalErrandActivity;
import com.selraro.merchant.activity.order.CancelOrderRiskActivity;
import com.selraro.merchant.activity.order.OrderActivity;
import com.selraro.merchant.activity.order.OrderComplaintStatusActivity;
import com.selraro.merchant.activity.order.SelectPicActivity;
import com.selraro.merchant.dialog.CustomDialog;
import com.selraro.merchant.event.CallPeopleEvent;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.manager.CallHandlerManager;
import com.selraro.merchant.manager.CommonPayManager;
import com.selraro.merchant.manager.LogoutHelper;
import com.selraro.merchant.manager.SpiderShareHelper;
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
import com.selraro.merchant.model.webresult.PayResult;
import com.selraro.merchant.route.RoutePath;
import com.selraro.merchant.zxing.activity.CaptureActivity;
import com.weldaro.drouter.routecenter.DRouter;
import com.weldaro.phone.android.mobilesdk.common_rpc.IKeepBean;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;
import com.weldaro.phone.android.mobilesdk.common_util.Preconditions;
import com.weldaro.phone.android.mobilesdk.common_weex.model.WXNotifyEvent;
import com.weldaro.phone.android.mobilesdk.common_weex.notify.NotifyDataManager;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ActivityStack;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.ActivityHelper;
import com.google.gson.Gson;
import com.tencent.matrix.trace.core.MethodBeat;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JsBridgeObject implements IKeepBean {
    private String orderId;
    /**
     * Stays null when the WebView's context is not an Activity; the constructor then also skips
     * creating mActivityHelper and reading the launching Intent.
     */
    private Activity mContext;
    /**
     * Built by setLeftHeader as a "javascript:" URL that calls the page's back handler, or set to
     * null when the page sends no usable left button.
     */
    private String backUrl;
    /**
     * "javascript:" URL for the first right header button, read through getRightClick; set to null
     * when the page sends no right buttons.
     */
    private String rightClick;
    private String superiorId;
    private TitleBar mTitleBar;
    private WebView mWebView;
    /**
     * From the Intent extra "webview_type_key" (default 0); it decides which dialog the "dialog"
     * command shows.
     */
    private int webviewType;
    private static final String CLOSE = "close";
    private int index = 0;
    private ActivityHelper mActivityHelper;

    /**
     * The last command parsed by callHandler, replaced on every call and returned by
     * getCallHandlerInfo.
     */
    private CallHandlerInfo callHandlerInfo;
    /**
     * A new empty list is created each time scanQRCode is handled and passed to the scanner
     * Intent; getExpressList returns that latest list.
     */
    private ArrayList<String> expressList;

    public JsBridgeObject(TitleBar titleBar, WebView webView) {

        this.mTitleBar = titleBar;
        this.mWebView = Preconditions.checkNotNull(webView);

        // For a non-Activity context the bridge is left with only the title bar and WebView set,
        // and every Intent-derived field keeps its default.
        if (!(webView.getContext() instanceof Activity)) {
            return;
        }
        this.mContext = (Activity) mWebView.getContext();
        mActivityHelper = new ActivityHelper(mContext);
        getIntentData(mContext.getIntent());
    }

    public String getRightClick() {
        return rightClick;
    }

    public ArrayList<String> getExpressList() {
        return expressList;
    }

    /**
     * Missing extras leave orderId and superiorId null and webviewType and index at 0.
     */
    private void getIntentData(Intent intent) {
        if (intent == null) return;
        orderId = intent.getStringExtra("ORDER_ID");
        webviewType = intent.getIntExtra("webview_type_key", 0);
        index = intent.getIntExtra("INDEX", 0);
        superiorId = intent.getStringExtra("superior_id");
    }

    /**
     * 原生弹框
     */
    @JavascriptInterface
    public void NativeAltMsg(String message, String id, String name) {
        // isTop lets only the activity currently on top act, so a page whose activity is in the
        // background cannot start screens.
        if (!isTop()) {
            return;
        }
        // The message and reason come from the page; orderId comes from the launching Intent, not
        // from JavaScript.
        final Intent intent = new Intent();
        intent.setClass(mContext, CancelOrderRiskActivity.class);

        intent.putExtra("CANCEL_MSG", message);
        intent.putExtra("CANCEL_REASON_CODE", id);
        intent.putExtra("CANCEL_REASON", name);
        intent.putExtra("CANCEL_ORDER_ID", orderId);

        mContext.startActivity(intent);
    }


    @JavascriptInterface
    public void NativeGoToComplaint(String workOrderId) {
        // Same path as NativeGoToAppeal: both open the complaint status screen and close this page
        // through appealInfo.
        if (!isTop()) {
            return;
        }
        appealInfo(workOrderId);
    }

    @JavascriptInterface
    public void NativeGoToOrder() {
        if (!isTop()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(mContext, OrderActivity.class);
        intent.putExtra("SELECT_ORDER", 1);
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void NativeGoToHome() {
        if (!isTop()) {
            return;
        }
        // Shows the cancel-done toast, then finishes this activity so the one beneath it comes
        // back.
        toast(mContext.getString(R.string.wusu_cancel_done), 0);
        mContext.finish();
    }

    @JavascriptInterface
    public void NativeGoToAppeal(String workOrderId) {
        if (!isTop()) {
            return;
        }
        appealInfo(workOrderId);
    }

    public CallHandlerInfo getCallHandlerInfo() {
        return callHandlerInfo;
    }

    /**
     * Synchronized so two concurrent bridge calls cannot interleave their writes to
     * callHandlerInfo and expressList. Any exception thrown while parsing or dispatching, for
     * example reading a field of a missing params object, ends in the catch block and is shown as
     * an error toast with its message.
     */
    @JavascriptInterface
    public synchronized void callHandler(String info) {
        try {
            System.out.println("qqq" + info);
            callHandlerInfo = JSON.parseObject(info, CallHandlerInfo.class);

            // Text that parses to no object ends the call with no action.
            if (callHandlerInfo == null) return;

            // "close" does not return here, but it has no case in the switch below, so finishing
            // the activity is all that happens for it.
            if (TextUtils.equals(callHandlerInfo.name, CLOSE)) {
                mContext.finish();
            }

            // Compared case-sensitively and handled before the switch. The scan result goes back
            // to the hosting activity's onActivityResult under request code 10050.
            if (TextUtils.equals(callHandlerInfo.name, "scanQRCode")) {
                Intent intent = new Intent(mContext, CaptureActivity.class);
                expressList = new ArrayList<>();
                intent.putExtra("express_account_list", expressList);
                intent.putExtra("is_from_webview", 1);
                intent.putExtra("TITLE", mContext.getString(R.string.scan_express_bill_num));
                mContext.startActivityForResult(intent, 10050);
                return;
            }

            final CallHandlerInfo.ParamsBean params = callHandlerInfo.params;
            // The name is lowercased, so "setHeaderTitle" and "setheadertitle" both match, while
            // unknown names do nothing. A null name throws here and is reported by the catch
            // block.
            switch (callHandlerInfo.name.toLowerCase()) {
                case "setheadertitle":
                    // Title bar views may only be touched on the UI thread, and bridge calls do
                    // not arrive on it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setHeaderTitle(params);
                        }
                    });
                    break;
                case "setleftheader":
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setLeftHeader(params);
                        }
                    });
                    break;
                case "setrightheader":
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setRightHeader(params);
                        }
                    });
                    break;
                case "call":
                    // A number such as "123" becomes "tel:123", which call passes to an
                    // ACTION_CALL Intent.
                    if (params == null || TextUtils.isEmpty(params.number)) return;
                    String tel = "tel:" + params.number;
                    call(tel);
                    break;
                case "openbrowser":
                    CallHandlerManager.openBrowser(mContext, params.url);
                    break;
                case "dialog":
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // page type that asks for the superior merchant application
                            if (webviewType == 11000) {
                                gotoSuperiorRequestAlertView(params);
                            } else {
                                showCustomDialog(params);
                            }
                        }
                    });
                    break;
                case "forward":
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A known topage is handled first, and any other topage value is
                            // ignored here.
                            if (params != null && !StringUtil.isEmpty(params.topage)) {
                                switch (params.topage) {
                                    case "gobackRaytheonMainView":
                                        Intent intent = PersonalErrandActivity.createIntent(mContext);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        mContext.startActivity(intent);
                                        break;
                                    case "shopMain":
                                        Shop shop = AccountEngine.getSavedShop(mContext);
                                        // A saved shop whose verified equals 8 opens the
                                        // failure-reason screen. Any other value, or no saved
                                        // shop, routes to "identityVerify" and finishes this page.
                                        if (shop != null && shop.verified == 8) {
                                            Intent intents = new Intent(mContext, IdentifyFailedReasonActivity.class);
                                            mContext.startActivity(intents);
                                        } else {
                                            DRouter.with(mContext).load(RoutePath.buildViewUri("identityVerify")).launch();
                                            mContext.finish();
                                        }
                                        break;
                                }
                            }

                            // Runs even after a topage match, so one command carrying both topage
                            // and type triggers both. "weex" pages get the raw JSON text, and
                            // every other type gets the parsed params.
                            if (params != null) {
                                if ("weex".equals(params.type)) {
                                    CallHandlerManager.openWeexPage(mContext, info);
                                } else {
                                    CallHandlerManager.dispatchByType(mContext, params);
                                }
                            }
                        }
                    });
                    break;
                case "takeanduploadpicture":
                    Log.e("upload", "callHandler: paramsBean = " + params);
                    Intent intent = new Intent(mContext, SelectPicActivity.class);
                    // camera maps to mode 1, album to 2 and all to 0. An empty or unknown
                    // photoMode adds no extra, leaving the mode to SelectPicActivity's default.
                    // The picture result returns under request code 10068.
                    if (params != null && !TextUtils.isEmpty(params.photoMode)) {
                        if (TextUtils.equals(CallHandlerManager.cameraType, params.photoMode)) {
                            intent.putExtra("select_pic_mode", 1);
                        } else if (TextUtils.equals(CallHandlerManager.albumType, params.photoMode)) {
                            intent.putExtra("select_pic_mode", 2);
                        } else if (TextUtils.equals(CallHandlerManager.allType, params.photoMode)) {
                            intent.putExtra("select_pic_mode", 0);
                        }
                    }
                    mContext.startActivityForResult(intent, 10068);
                    break;
                case "refreshcapacityview":
                    // Posts params.type with JUMP_AND_REFRESH_FIRST_TAB_VIEW; a missing params
                    // object throws and is reported by the catch block.
                    CallPeopleEvent callPeopleEvent = new CallPeopleEvent(params.type, EventEnum.JUMP_AND_REFRESH_FIRST_TAB_VIEW);
                    EventBus.getDefault().post(callPeopleEvent);
                    break;
                case "channelpostmessage":
                    // Keeping a local copy means the UI-thread callbacks below use this command's
                    // onSuccess and onFail, even if a later callHandler call replaces
                    // callHandlerInfo first.
                    final CallHandlerInfo handlerInfo = callHandlerInfo;
                    // With a non-empty type, the data is sent both over EventBus and through
                    // NotifyDataManager before onSuccess is called. Otherwise onFail is called.
                    // Neither callback gets an argument.
                    if (callHandlerInfo.params != null && !StringUtil.isEmpty(callHandlerInfo.params.type)) {
                        WXNotifyEvent notifyEvent = new WXNotifyEvent(callHandlerInfo.params.type, callHandlerInfo.params.data);
                        EventBus.getDefault().post(notifyEvent);

                        NotifyDataManager.getInstance().notifyData(callHandlerInfo.params.type, callHandlerInfo.params.data, true);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadUrl(handlerInfo.onSuccess);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadUrl(handlerInfo.onFail);
                            }
                        });
                    }
                    break;
                case "share":
                case "sharetofriends":
                    // type must be numeric text; a value like "wx" raises NumberFormatException,
                    // which the catch block reports as a toast.
                    SpiderShareHelper.shareWithChannels(mContext, callHandlerInfo.params.platforms, Integer.parseInt(callHandlerInfo.params.type), callHandlerInfo.params.title, callHandlerInfo.params.message, callHandlerInfo.params.url,
                            callHandlerInfo.params.imageUrl);
                    break;

                case "raytheonlogin":
                    mContext.startActivity(ErrandLoginActivity.createIntentWithLimit(mContext, 3, 1));
                    break;

                case "raytheonlogout":
                    LogoutHelper.create(mContext).logoutAndExit();
                    break;
                case "getwupportwxpay":
                    // Replies at once to onSuccess with {"support":true} or {"support":false}.
                    boolean isInstal = CommonPayManager.getInstance().isWechatAvailable(mContext);
                    Map<String, Object> backParams = new HashMap<>();
                    backParams.put("support", isInstal);
                    loadUrl(callHandlerInfo.onSuccess, JSON.toJSONString(backParams));
                    break;
                case "startwechatpay":
                    // The raw text is parsed again as BaseCallHandlerInfo so that params can be
                    // read as BaseParam, whose data holds the payment sign. The resulting code and
                    // params.type are sent back to onSuccess as PayResult JSON.
                    final BaseCallHandlerInfo info1 = JSON.parseObject(info, BaseCallHandlerInfo.class);
                    final BaseParam params1 = info1.getParams(BaseParam.class);
                    CommonPayManager.getInstance().payWithCommonSignCode(mContext, CommonPaySignResult.covert(params1.data), new CommonPayManager.WechatPayResultCodeCallback() {
                        @Override
                        public void onPayResultCode(int code) {
                            Gson gson = new Gson();
                            loadUrl(info1.onSuccess, gson.toJson(new PayResult(params1.type, String.valueOf(code))));
                        }
                    });
                    break;

                case "startalipay":
                    final BaseCallHandlerInfo info2 = JSON.parseObject(info, BaseCallHandlerInfo.class);
                    final BaseParam params2 = info2.getParams(BaseParam.class);
                    // The Alipay resultStatus string is sent back with params.type, as PayResult
                    // JSON, to this command's onSuccess.
                    CommonPayManager.getInstance().payWithAlipay(mContext, params2.data, new CommonPayManager.AlipayResultCallback() {
                        @Override
                        public void payResult(Result result) {
                            PayResult payResult = new PayResult(params2.type, result.resultStatus);
                            Gson gson = new Gson();
                            loadUrl(info2.onSuccess, gson.toJson(payResult));
                        }
                    });
                    break;
                case "dwdroute":
                    dwdRoute(callHandlerInfo.params.url);
                    break;
            }
        } catch (Exception e) {
            toast("error:" + e.getMessage(), 0);

        }
    }

    /**
     * An empty URL is ignored; any other URL is launched through DRouter with the "dwdRoute"
     * interceptor attached.
     */
    private void dwdRoute(String url) {
        if (StringUtil.isEmpty(url)) return;
        DRouter.with(mContext).load(Uri.parse(url)).addInterceptors("dwdRoute").launch();
    }


    @JavascriptInterface
    public synchronized void forward(String info) {
        try {
            // Malformed JSON is caught here and only its stack trace is printed.
            JSONObject jsonObject = new JSONObject(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setHeaderTitle(CallHandlerInfo.ParamsBean result) {
        // A missing or empty title leaves the current title bar text in place.
        if (result == null || TextUtils.isEmpty(result.title)) {
            return;
        }
        String title = result.title;
        mTitleBar.setTitleText(result.title);
    }

    /**
     * With onClick "goBack" and data whose toString gives 1, backUrl becomes
     * "javascript:goBack(1)". Without data it becomes "javascript:goBack()". A missing button or
     * onClick clears backUrl.
     */
    private void setLeftHeader(CallHandlerInfo.ParamsBean result) {
        if (result == null || result.button == null || TextUtils.isEmpty(result.button.onClick)) {
            backUrl = null;
            return;
        }

        if (result.button.data != null)
            backUrl = "javascript:" + result.button.onClick + "(" + result.button.data.toString() + ")";
        else
            backUrl = "javascript:" + result.button.onClick + "()";
        Log.d("qqq", "backUrl:" + backUrl);
    }


    /**
     * Only the first button in the list is applied. Exceptions such as a bad color string or an
     * unexpected layout params type are caught and printed, leaving the title bar partly updated.
     */
    private void setRightHeader(CallHandlerInfo.ParamsBean result) {
        try {
            if (result == null || result.buttons == null || result.buttons.size() == 0) {
                mTitleBar.setGenericButtonVisiable(false);
                rightClick = null;
                return;
            }
            // Clears the previous image and text first, so a button from an earlier call does not
            // carry over its look.
            mTitleBar.setGenericButtonResource(0);
            mTitleBar.setGenericButtonText(null);
            mTitleBar.setGenericButtonVisiable(true);
            if (!TextUtils.isEmpty(result.buttons.get(0).image)) {
                if ("close".equals(result.buttons.get(0).image)) {

                } else if ("new".equals(result.buttons.get(0).image)) {

                } else if ("history".equals(result.buttons.get(0).image)) {

                }
            } else if (!TextUtils.isEmpty(result.buttons.get(0).text)) {
                // The cast needs the generic button to sit in a RelativeLayout, and WRAP_CONTENT
                // lets the button grow to fit its text.
                ViewGroup.LayoutParams layoutParams = mTitleBar.getGenericButton().getLayoutParams();
                ((RelativeLayout.LayoutParams) layoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT;
                mTitleBar.setGenericButtonText(result.buttons.get(0).text);
                mTitleBar.setGenericButtonTextSize(15);
                // Color.parseColor accepts forms like "#FF0000"; an unparseable value throws and
                // is caught below.
                if (!TextUtils.isEmpty(result.buttons.get(0).color))
                    mTitleBar.setGenericButtonTextColor(Color.parseColor(result.buttons.get(0).color));
            }
            // An empty onClick leaves any earlier rightClick in place rather than clearing it.
            if (!TextUtils.isEmpty(result.buttons.get(0).onClick)) {
                rightClick = "javascript:" + result.buttons.get(0).onClick + "()";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the complaint status screen for the given work order id, then finishes this page.
     */
    private void appealInfo(String workOrderId) {
        final Intent intent = new Intent();
        intent.setClass(mContext, OrderComplaintStatusActivity.class);
        intent.putExtra("work_order_id", workOrderId);
        mContext.startActivity(intent);
        if (mContext instanceof Activity) {
            mContext.finish();
        }
    }

    private void gotoSuperiorRequestAlertView(CallHandlerInfo.ParamsBean paramsBean) {
        // The analytics event is logged before the checks, so it counts even when no dialog can be
        // shown because superiorId is empty.
        MobclickAgent.onEvent(mContext, "superior_apply_at_once");
        if (paramsBean == null || TextUtils.isEmpty(superiorId)) {
            return;
        }

        // After a successful apply, the page reloads so it shows the new state.
        SuperiorMerchantEngine.getInstance().attach(mContext).showApplyDialog(superiorId, paramsBean.message, new SuperiorMerchantEngine.OnApplyLisntener() {
            @Override
            public void onApplied() {
                if (mWebView != null) {
                    mWebView.reload();
                }
            }
        });
    }

    /**
     * Labels default to an empty left and a "confirm" right. One button sets only the right side.
     * Two buttons fill left then right, and their texts are used even when empty. Three or more
     * buttons are treated like none.
     */
    private void showCustomDialog(CallHandlerInfo.ParamsBean paramsBean) {

        if (paramsBean == null) return;

        String leftStr = "";
        String rightStr = mContext.getString(R.string.dialog_confirm);

        View.OnClickListener onLeftClickListener = null;
        View.OnClickListener onRightClickListener = null;
        List<ButtonsBean> buttons = paramsBean.buttons;

        if (buttons != null && paramsBean.buttons.size() > 0) {

            if (paramsBean.buttons.size() == 1) {
                final ButtonsBean a = paramsBean.buttons.get(0);

                if (!TextUtils.isEmpty(a.text)) {
                    rightStr = a.text;
                }

                if (!TextUtils.isEmpty(a.onClick)) {
                    // Each listener runs the page callback and then closes the dialog. A button
                    // with an empty onClick gets no listener.
                    onRightClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadUrl(a.onClick);
                            CustomDialog.dismissDialog();
                        }
                    };
                }
            } else if (paramsBean.buttons.size() == 2) {
                final ButtonsBean a = paramsBean.buttons.get(0);
                final ButtonsBean b = paramsBean.buttons.get(1);
                leftStr = a.text;
                rightStr = b.text;
                if (!TextUtils.isEmpty(a.onClick))
                    onLeftClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadUrl(a.onClick);
                            CustomDialog.dismissDialog();

                        }
                    };
                if (!TextUtils.isEmpty(b.onClick))
                    onRightClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadUrl(b.onClick);
                            CustomDialog.dismissDialog();
                        }
                    };
            }
        }

        CustomDialog.showDialog(mContext, paramsBean.title, paramsBean.message, leftStr, rightStr, onLeftClickListener, onRightClickListener, false, false);
    }

    /**
     * Calls the named page function with no argument.
     */
    private void loadUrl(String callback) {
        loadUrl(callback, "");
    }

    /**
     * Example: callback "onPay" with argument {"code":"0"} loads javascript:onPay('{"code":"0"}'),
     * and an empty argument loads javascript:onPay(). It is posted to the UI thread because
     * payment callbacks can arrive on any thread.
     */
    void loadUrl(final String callback, @NonNull final String argument) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mWebView == null) return;
                String base = "javascript:" + callback + "('" + argument + "')";
                if (StringUtil.isEmpty(argument)) {
                    base = "javascript:" + callback + "()";
                }
                Log.d(WebviewActivity.class.getSimpleName(), base);
                mWebView.loadUrl(base);
            }
        });
    }

    private void toast(String msg, int code) {
        mActivityHelper.showToast(msg, code);
    }

    /**
     * Dials the given "tel:" URI straight away through ACTION_CALL rather than opening the dialer.
     */
    public void call(String telUri) {
        String[] split = telUri.split(":");
        if (split.length < 1) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse(telUri));
        mContext.startActivity(intent);
    }

    /**
     * All posted work runs on the main thread of the owning activity.
     */
    private void runOnUiThread(Runnable runnable) {
        mContext.runOnUiThread(runnable);
    }


    /**
     * Compares local class names, so any activity of the same class on top counts as this one.
     * With no current activity it returns false.
     */
    private boolean isTop() {
        Activity topActivity = ActivityStack.getInstance().getCurrentActivity();
        if (topActivity == null) {
            return false;
        }
        return mContext.getLocalClassName().equals(topActivity.getLocalClassName());
    }
}
