/*
 * Gives Weex JavaScript a set of navigation calls, each of which either closes the current screen
 * or starts an Activity using the context of the module's mWXSDKInstance. dwdRoute passes a URI to
 * DRouter, routerPush goes through SpiderWeexManager, and gotoWebView opens WebviewActivity with
 * either an explicit url or one looked up from a routerType code. The methods keep no state of
 * their own, so each call depends only on its arguments and the instance context.
 */
package com.selraro.merchant.weex.extend.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selraro.merchant.activity.app.WebviewActivity;
import com.selraro.merchant.activity.errand.ErrandLoginActivity;
import com.selraro.merchant.activity.errand.PersonalErrandActivity;
import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.weex.SpiderWeexManager;
import com.weldaro.drouter.routecenter.DRouteSubject;
import com.weldaro.drouter.routecenter.DRouter;
import com.weldaro.phone.android.mobilesdk.common_weex.jump.WeexNav;
import com.taobao.weex.annotation.JSMethod;

import org.json.JSONException;

public class WXRouterModule extends DwdWXModule {

    @JSMethod
    public void onBack() {
        // The screen closes only when the Weex instance runs inside an Activity; with any other
        // context the call does nothing.
        if (mWXSDKInstance.getContext() instanceof Activity) {
            ((Activity) mWXSDKInstance.getContext()).finish();
        }
    }

    @JSMethod
    public void dwdRoute(String url, int type) {
        // An empty url returns before any route is built.
        if (StringUtil.isEmpty(url)) {
            return;
        }
        DRouteSubject dRouteSubject =
            DRouter.with(mWXSDKInstance.getContext()).load(Uri.parse(url))
                .addInterceptors("dwdRoute");
        // Only type 1 adds CLEAR_TOP and NEW_TASK; 0 and every other value launch with no extra
        // flags.
        if (type != 1) {
            dRouteSubject.launch();
        } else {
            dRouteSubject.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK)
                .launch();
        }
    }

    /**
     * weex 页面跳转
     *
     * @param pageName   跳转的页面的名字
     * @param paramsJson 跳转页面所携带的参数，使用json字符串传递
     */
    @JSMethod
    public void routerPush(String pageName, String paramsJson) {
        Context context = mWXSDKInstance.getContext();
        // With a null context nothing starts, and paramsJson is not parsed.
        if (context != null) {
            if (TextUtils.isEmpty(paramsJson)) {
                SpiderWeexManager.getInstance().startActivityFromWeex(context, pageName);
            } else {
                // The JSON object and pageName are combined by WeexNav.buildUrl into the single
                // argument handed to SpiderWeexManager.
                JSONObject jsonObject = JSON.parseObject(paramsJson);
                SpiderWeexManager.getInstance().startActivityFromWeex(context, WeexNav.buildUrl(jsonObject, pageName));
            }
        }
    }

    /**
     * 登录页面
     */
    @JSMethod
    public void gotoRaytheonLoginView() {
        startActivity(ErrandLoginActivity.createIntent(mWXSDKInstance.getContext(), 1));
    }


    @JSMethod
    public void gotoWebView(String json) {
        String url = "";
        String params = "";
        int routerType = 0;
        int isDirectReturn = 0;
        // When parsing fails, the defaults stay: an empty url and params, and routerType 0. That
        // falls through the switch without a match, so nothing is started.
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(json);
            url = jsonObject.optString("url");
            params = jsonObject.optString("params");
            routerType = jsonObject.optInt("routerType");
            isDirectReturn = jsonObject.optInt("isDirectReturn");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(mWXSDKInstance.getContext(), WebviewActivity.class);
        // An explicit url wins over routerType, and params is appended with no separator added.
        // For example, url "p/list" with params "?id=3" gives "p/list?id=3".
        if (!StringUtil.isEmpty(url)) {
            intent.putExtra("URL", url + params);
            //是否直接返回调用页面
            intent.putExtra("extra_web_view_direct_return", isDirectReturn == 1);
            startActivity(intent);
            return;
        }

        // Only routerType 1 to 7 pick a key for UrlShared. Any other value leaves url empty, so no
        // Activity starts.
        switch (routerType) {
            case 1://费用明细
                url = UrlShared.getUrl(mWXSDKInstance.getContext(), "raytheonCostDetail");
                break;
            case 2://发件人地址
                url = UrlShared.getUrl(mWXSDKInstance.getContext(), "raytheonAddressSend");
                break;
            case 3://详情
                url = UrlShared.getUrl(mWXSDKInstance.getContext(), "raytheonOrderDetail");
                break;
            case 4://优惠券
                url = UrlShared.getUrl(mWXSDKInstance.getContext(), "raytheonCouponSelect");
                break;
            case 5://收件人地址
                url = UrlShared.getUrl(mWXSDKInstance.getContext(), "raytheonAddressReceive");
                break;
            case 6://运力申请
                url = UrlShared.getUrl(mWXSDKInstance.getContext(), "expressCapacityRider");
                break;
            case 7://运力申请（派单）
                url = UrlShared.getUrl(mWXSDKInstance.getContext(), "expressCapacityDispatch");
                break;
            default:
                break;
        }
        if (!StringUtil.isEmpty(url)) {
            //得到url有？的截取下标
            int startIndex = url.indexOf("?");
            if (startIndex > 0) {
                //截取URL，去掉？及其后面的字符
                url = url.substring(0, startIndex);
            }
            // This branch sets no direct-return extra, unlike the explicit-url branch above.
            intent.putExtra("URL", url + params);
            startActivity(intent);
        }
    }

    /**
     * 回到个人跑腿主页面
     */
    @JSMethod
    public void popMainView() {
        Intent intent = PersonalErrandActivity.createIntent(mWXSDKInstance.getContext());
        // CLEAR_TOP reuses an existing PersonalErrandActivity in the task and removes the screens
        // above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
