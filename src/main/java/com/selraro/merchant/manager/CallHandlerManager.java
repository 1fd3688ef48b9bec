/*
 * Turns page-jump requests into navigation. dispatchByType sends a ParamsBean to
 * handleNativeTopage for native screens or to openWebView for web pages. openWeexPage starts a
 * Weex page from a raw JSON string, and openBrowser hands a URL to another app. handleNativeTopage
 * switches on topage: it starts activities, finishes others through BaseApplication and posts
 * EventBus events, and falls back to the DRouter route table for unknown names. Every entry point
 * returns silently on an empty target, and failures are logged or ignored rather than thrown.
 */
package com.selraro.merchant.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selraro.merchant.activity.app.AboutActivity;
import com.selraro.merchant.activity.app.WebviewActivity;
import com.selraro.merchant.activity.financial.CouponTypeActivity;
import com.selraro.merchant.activity.financial.RechargeActivity;
import com.selraro.merchant.activity.order.ComplainListActivity;
import com.selraro.merchant.activity.order.ExpressListInDetailActivity;
import com.selraro.merchant.activity.order.ExpressListInDetailSearchActivity;
import com.selraro.merchant.activity.order.OrderActivity;
import com.selraro.merchant.activity.order.OrderComplaintStatusActivity;
import com.selraro.merchant.activity.setting.ComplaintProgressActivity;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.ExpressComplaintEvent;
import com.selraro.merchant.event.WebViewEvent;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.model.result.CallHandlerInfo;
import com.selraro.merchant.model.result.CouponItem;
import com.selraro.merchant.route.RoutePath;
import com.selraro.merchant.weex.SpiderWeexManager;
import com.weldaro.drouter.routecenter.DRouteSubject;
import com.weldaro.drouter.routecenter.DRouter;
import com.weldaro.phone.android.mobilesdk.common_weex.jump.WeexNav;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CallHandlerManager {

    public static String cameraType = "camera";
    public static String albumType = "album";
    public static String allType = "all";

    /**
     * openWebView uses these two to map file URLs onto the app's bundled assets.
     */
    public static String filePrefix = "file://";
    public static String assetPath = "/android_asset/";

    /*
     * 打开weex页面
     * @param context
     * @param jsonUrl
     */
    public static void openWeexPage(Context context, String jsonUrl) {
        try {
            // Expected shape: an outer object whose params object holds a topage string and a
            // params string that is itself JSON. Input that is not valid JSON throws
            // JSONException, which is logged, and nothing opens.
            JSONObject myJsonObject = new JSONObject(jsonUrl);
            JSONObject params = myJsonObject.optJSONObject("params");
            if (params == null) {
                return;
            }
            String paramsString = params.optString("params");
            String toPage = params.optString("topage");

            if (paramsString == null) {
                SpiderWeexManager.getInstance().startActivityFromWeex(context, toPage);
            } else {
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(paramsString);
                // The inner params string is parsed with fastjson and combined with topage by
                // WeexNav.buildUrl.
                SpiderWeexManager.getInstance().startActivityFromWeex(context, WeexNav.buildUrl(jsonObject, toPage));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void openWebView(Context context, CallHandlerInfo.ParamsBean paramsBean) {
        // Returns without opening anything when the bean is null or topage is empty.
        if (paramsBean == null || TextUtils.isEmpty(paramsBean.topage)) {
            return;
        }
        String targetUrl = paramsBean.topage;
        if (paramsBean.topage.startsWith(filePrefix)) {
            StringBuffer filePathBuilder = new StringBuffer();
            filePathBuilder.append(filePrefix).append(assetPath).append(targetUrl.substring(filePrefix.length()));
            targetUrl = filePathBuilder.toString();
        }
        Intent intent = new Intent(context, WebviewActivity.class);
        // Direct return defaults to false when the bean has no params.
        boolean isDirectReturn = paramsBean.params != null && paramsBean.params.isDirectReturn;
        intent.putExtra("extra_web_view_direct_return", isDirectReturn);
        intent.putExtra("URL", targetUrl);
        context.startActivity(intent);
    }

    /*
     * 处理原生跳转
     * @param activity
     * @param paramsBean
     */
    public static void handleNativeTopage(Activity activity, CallHandlerInfo.ParamsBean paramsBean) {
        // paramsBean must be non-null, because topage is read before any check.
        if (TextUtils.isEmpty(paramsBean.topage)) {
            return;
        }
        switch (paramsBean.topage) {
            case "nativeGoToFeedbackRecord":
                Intent it0 = new Intent(activity, ComplainListActivity.class);
                it0.putExtra("work_order_type", 3);
                activity.startActivity(it0);
                break;
            case "nativeGoToFeedBackProcess":
                if (paramsBean.params != null) {
                    Intent it = new Intent(activity, OrderComplaintStatusActivity.class);
                    it.putExtra("work_order_id", paramsBean.params.workOrderId);
                    activity.startActivity(it);
                    activity.finish();
                }
                break;
            case "recharge":
                // 充值
                MobclickAgent.onEvent(activity, "go_to_recharge");
                Intent intent = new Intent(activity, RechargeActivity.class);
                intent.putExtra("is_jump_to_wallet", true);
                activity.startActivity(intent);
                break;
            case "nativeGoCouponList":
                CouponItem couponItem = new CouponItem();
                // This branch, complaintedList and imagePreviewer read params without a null
                // check, so params must be present for them.
                couponItem.id = paramsBean.params.couponId;
                Intent intentConpon = CouponTypeActivity.createIntent(activity, 5, 2, paramsBean.params.billAmount, couponItem);
                // The result comes back to the calling activity under request code 10039.
                activity.startActivityForResult(intentConpon, 10039);
                break;
            case "nativeGoToOnlineService":
                new OnlineServiceManager(activity).start();
                break;
            case "complaintedList":
                Intent intent1 = new Intent(activity, ComplaintProgressActivity.class);
                intent1.putExtra("complain_type", paramsBean.params.type);
                intent1.putExtra("oeder_id_group", paramsBean.params.orderIds);
                activity.startActivity(intent1);
                break;
            case "complaintOrder":
                // 选取投诉订单
                Intent complaintIntent = new Intent();
                complaintIntent.setClass(activity, OrderActivity.class);
                complaintIntent.putExtra("SELECT_ORDER", 1);
                activity.startActivity(complaintIntent);
                break;
            case "imagePreviewer":
                DRouter.with(activity).load(RoutePath.buildViewUri("common/imagePreviewer")).extra("imageUrl", paramsBean.params.imgUrl).launch();
                break;
            case "complaintDetail":
                // Opens the complaint status page first, then asks web views to reload and closes
                // the order and express list screens behind it. The current activity stays open
                // when the saved shop's shopPlatformType is 2.
                if (paramsBean.params != null && !TextUtils.isEmpty(paramsBean.params.workOrderId)) {
                    openComplaintStatus(activity, paramsBean.params.workOrderId);
                    EventBus.getDefault().post(new WebViewEvent("", EventEnum.RELOAD_WEB_VIEW));
                    String orderCls = OrderActivity.class.getName();
                    String expressCls = ExpressListInDetailActivity.class.getName();
                    String expressSearchCls = ExpressListInDetailSearchActivity.class.getName();
                    BaseApplication.getInstance().finishActivity(orderCls);
                    if (AccountEngine.getSavedShop(activity).shopPlatformType != 2) {
                        activity.finish();
                    }
                    BaseApplication.getInstance().finishActivity(expressCls);
                    BaseApplication.getInstance().finishActivity(expressSearchCls);
                    EventBus.getDefault().post(new ExpressComplaintEvent(null, null));
                }
                break;
            case "nativeGoToAppeal":
                if (paramsBean.params != null && !TextUtils.isEmpty(paramsBean.params.workOrderId)) {
                    // Opens the same status page as complaintDetail, but always finishes the
                    // current activity and then the order, web view and about screens, with no
                    // reload event.
                    openComplaintStatus(activity, paramsBean.params.workOrderId);
                    String orderCls = OrderActivity.class.getName();
                    String aboutCls = AboutActivity.class.getName();
                    String webviewCls = WebviewActivity.class.getName();
                    activity.finish();
                    BaseApplication.getInstance().finishActivity(orderCls);
                    BaseApplication.getInstance().finishActivity(webviewCls);
                    BaseApplication.getInstance().finishActivity(webviewCls);
                    BaseApplication.getInstance().finishActivity(aboutCls);
                }
                break;
            case "ReportProcessing":
                if (paramsBean.params != null && !TextUtils.isEmpty(paramsBean.params.workOrderId)) {
                    // Like nativeGoToFeedBackProcess, but also requires a non-empty workOrderId.
                    Intent it = new Intent();
                    it.setClass(activity, OrderComplaintStatusActivity.class);
                    it.putExtra("work_order_id", paramsBean.params.workOrderId);
                    activity.startActivity(it);
                    activity.finish();
                }
                break;
            default:
                if (StringUtil.isEmpty(paramsBean.topage)) {
                    return;
                }
                // 其余页面交给路由表处理
                DRouteSubject ds = DRouter.with(activity).load(Uri.parse(paramsBean.topage));
                if (ds.getIntent() != null) {
                    ds.launch();
                }
                break;
        }
    }

    /**
     * Shared by complaintDetail and nativeGoToAppeal; the callers do their own finishing of
     * screens afterwards.
     */
    private static void openComplaintStatus(Context activity, String workOrderId) {
        Intent it = new Intent();
        it.setClass(activity, OrderComplaintStatusActivity.class);
        it.putExtra("work_order_id", workOrderId);
        activity.startActivity(it);
    }

    /*
     * 根据type分发原生还是H5调起
     * @param activity
     * @param paramsBean
     */
    public static void dispatchByType(Activity activity, CallHandlerInfo.ParamsBean paramsBean) {
        // paramsBean must be non-null; an empty type, or any type other than native or webview,
        // does nothing.
        if (TextUtils.isEmpty(paramsBean.type)) {
            return;
        }
        switch (paramsBean.type) {
            case "native"://调起原生
                handleNativeTopage(activity, paramsBean);
                break;
            case "webview"://调起webview
                openWebView(activity, paramsBean);
                break;
            default:
                break;
        }
    }

    public static void openBrowser(Context ctx, String externalUrl) {
        if (TextUtils.isEmpty(externalUrl)) {
            return;
        }
        try {
            Intent i = new Intent();
            // An implicit VIEW intent lets whichever app handles the URI open it. If none does or
            // startActivity throws, the exception is logged and the call does nothing.
            i.setAction("android.intent.action.VIEW");
            Uri externalUri = Uri.parse(externalUrl);
            i.setData(externalUri);
            ctx.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
