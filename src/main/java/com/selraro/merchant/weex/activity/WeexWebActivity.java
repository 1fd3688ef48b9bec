/*
 * Hosts a web page inside the Weex web container and acts as its native bridge. Page script sends
 * one JSON command at a time to weexCallHandler, which dispatches on the command name to dialogs,
 * navigation, payment, storage, picker, route and photo features. Replies reach the page in two
 * ways: loadJsMethod evaluates a named JS callback on the UI thread, and postMessage broadcasts
 * JSON on a named channel through WeexH5NotifyModule and EventBus. Work that finishes later, such
 * as activity results, uploads and pay results, depends on fields (pictureCallback, channelName,
 * mPickerDialog, routeTask) set by the command that started it.
 */
package com.selraro.merchant.weex.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RideStep;
import com.selraro.merchant.R;
import com.selraro.merchant.activity.app.WebviewActivity;
import com.selraro.merchant.activity.errand.ErrandLoginActivity;
import com.selraro.merchant.activity.errand.PersonalErrandActivity;
import com.selraro.merchant.activity.order.RouteTask;
import com.selraro.merchant.activity.order.SelectPicActivity;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.dialog.OptionsPickerDialog;
import com.selraro.merchant.manager.CommonPayManager;
import com.selraro.merchant.manager.SpiderOssManager;
import com.selraro.merchant.map.AMapUtil;
import com.selraro.merchant.model.base.pub.shared.ShopShared;
import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.base.spec.beans.LocationEntity;
import com.selraro.merchant.model.base.spec.pay.Result;
import com.selraro.merchant.model.result.WechatSignResult;
import com.selraro.merchant.util.PermissionCheckerUtil;
import com.selraro.merchant.view.progress.UploadProgressDialog;
import com.selraro.merchant.weex.SpiderWeexManager;
import com.selraro.merchant.weex.bridge.WeexMethodManager;
import com.selraro.merchant.weex.model.WeexCallHandler;
import com.selraro.merchant.weex.model.WeexNavBarCallHandler;
import com.selraro.merchant.weex.model.paramBean.AlertParams;
import com.selraro.merchant.weex.model.paramBean.BaseParamBean;
import com.selraro.merchant.weex.model.paramBean.CacheDataParams;
import com.selraro.merchant.weex.model.paramBean.CallPhoneParams;
import com.selraro.merchant.weex.model.paramBean.DRouteParams;
import com.selraro.merchant.weex.model.paramBean.GetH5ApiSignParams;
import com.selraro.merchant.weex.model.paramBean.GetH5UrlParams;
import com.selraro.merchant.weex.model.paramBean.GotoWebViewParams;
import com.selraro.merchant.weex.model.paramBean.RoutePushParams;
import com.selraro.merchant.weex.model.paramBean.SearchRidingRouteParams;
import com.selraro.merchant.weex.model.paramBean.ShopLogParams;
import com.selraro.merchant.weex.model.paramBean.ShowPickerParams;
import com.selraro.merchant.weex.util.GetRequestUtil;
import com.weldaro.drouter.routecenter.DRouteSubject;
import com.weldaro.drouter.routecenter.DRouter;
import com.weldaro.phone.android.mobilesdk.common_rpc.http.OssUploadClient;
import com.weldaro.phone.android.mobilesdk.common_util.JsonUtils;
import com.weldaro.phone.android.mobilesdk.common_util.NetworkUtils;
import com.weldaro.phone.android.mobilesdk.common_util.PhoneUtils;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.weldaro.phone.android.mobilesdk.common_weex.activity.WeexWebviewActivity;
import com.weldaro.phone.android.mobilesdk.common_weex.jump.WeexNav;
import com.weldaro.phone.android.mobilesdk.common_weex.model.WXNotifyEvent;
import com.weldaro.phone.android.mobilesdk.common_weex.notify.NotifyDataManager;
import com.weldaro.phone.android.mobilesdk.common_weex.notify.WeexH5NotifyModule;
import com.weldaro.phone.android.mobilesdk.common_weex.utils.StorageManager;
import com.google.gson.Gson;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.matrix.trace.core.MethodBeat;
import com.umeng.analytics.MobclickAgent;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileWithBitmapCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WeexWebActivity extends WeexWebviewActivity {
    /**
     * 选择图片
     */
    private String channelName;

    /**
     * Live-instance counter: onCreate adds one and onDestroy subtracts one. instance is cleared
     * only when the counter falls back to 0, so while any of these activities is alive it points
     * at the most recently created one.
     */
    public static int count = 0;
    /**
     * Set to this in every onCreate, so a newer activity replaces the reference held for an older
     * one that is still open.
     */
    public static WeexWebActivity instance = null;

    /**
     * Value of leftIconVisibility and rightVisibility in setStyle that shows the element. Any
     * other string hides it with View.GONE. When the key is absent, the visibility is left
     * unchanged.
     */
    public static final String VISIBLE = "show";
    private String navBarMethod;
    /**
     * The command most recently parsed by weexCallHandler, shared by every bridge call. Branches
     * that answer later copy onSuccess or onFail into final locals before starting async work,
     * because the next command overwrites this field.
     */
    private WeexCallHandler callHandler;
    /**
     * JS callback name saved by takeAndEditPicture and selectAndEditPicture and read by onResponse
     * when the request 1006 result arrives. If a second picture command starts first, the earlier
     * callback name is lost.
     */
    private String pictureCallback;
    /**
     * Created anew for each request 1006 result and dismissed on every outcome of that compression
     * and upload. It is public, so other code can reach the dialog that is currently showing.
     */
    public UploadProgressDialog mUploadProgressDialog;

    /**
     * Receives riding route results for routeTask and turns each one into a mapLines channel
     * message. Only the first path of the result is used. The start and end points come from
     * routeTask itself, meaning the values last passed to setLocations.
     */
    private RouteTask.OnRouteCalculateListener calculateListener = new RouteTask.OnRouteCalculateListener() {
        @Override
        public void onRouteCalculate(RideRouteResult rideRouteResult, int errorCode) {
            MethodBeat.i(369);
            Map<String, Object> map = new HashMap<>(2);
            // Success needs errorCode 1000 and a non-null result. Any other code, or a null
            // result, sends the fail shape.
            if (errorCode == 1000 && rideRouteResult != null){
                Map<String, Object> mapData = new HashMap<>(1);
                mapData.put("mapLines", getLatLngList(rideRouteResult.getPaths().get(0),
                        routeTask.getStartLocation(),
                        routeTask.getEndLocation()));
                map.put("result", "success");
                map.put("data", mapData);
            } else{
                map.put("result", "fail");
            }
            // Example: on success the JSON is
            // {"result":"success","data":{"mapLines":[[lng,lat],...]}} and on failure it is
            // {"result":"fail"}. postMessage then appends "channel":"mapLines" because neither
            // string contains the word channel.
            Gson gson = new Gson();
            String json = gson.toJson(map);
            postMessage("mapLines", json);
            MethodBeat.o(369);
        }
    };
    /**
     * Created lazily by the first searchRidingRouteFromLat command, which attaches
     * calculateListener once. Later commands reuse the same task.
     */
    private RouteTask routeTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(394);
        // setUserAgent and addJavaScript both dereference webView, so they run only after
        // super.onCreate has returned.
        super.onCreate(savedInstanceState);
        setUserAgent();
        addJavaScript();
        // The counter and the static instance are updated together. onDestroy reverses the first
        // and clears the second only at zero.
        count++;
        instance = this;
        MethodBeat.o(394);
    }

    private void setUserAgent() {
        MethodBeat.i(395);
        // Appends identity fields to the agent string the WebView already has. The seven %s slots
        // are filled in order: app version, network type, shop id under the UserId label, token,
        // city id, app version again, and the fixed platform value shopWeex. Example: agent A with
        // version 2.1 ends as A ShopAPP/2.1 NetType/... AppVersion/2.1 Platform/shopWeex.
        String userAgent = webView.getSettings().getUserAgentString();
        userAgent	=	String.format(userAgent+" ShopAPP/%s NetType/%s SELRARO UserId/%s Token/%s CityId/%s AppVersion/%s Platform/%s",
                BaseApplication.appVersion, NetworkUtils.getNetworkType(this), BaseApplication.getInstance().getShopId(),
                BaseApplication.getInstance().getToken(), BaseApplication.getInstance().getCityId(),BaseApplication.appVersion,
                "shopWeex");

        webView.getSettings().setUserAgentString(userAgent);
        MethodBeat.o(395);
    }

    private void addJavaScript(){
        MethodBeat.i(396);
        // Exposes a JavaScriptObject to page script under the name selraro. Its weexCallHandler is
        // the only method marked @JavascriptInterface, so it is the page's single entry into
        // native code.
        webView.addJavascriptInterface(new JavaScriptObject(this),  "selraro");
        MethodBeat.o(396);
    }

    @Override
    protected void onResume() {
        MethodBeat.i(397);
        super.onResume();
        try{
            // Runs Hybrid.viewappear in the page on every resume, including the first one after
            // onCreate, so the page can refresh when it becomes visible again. Any exception is
            // printed and the resume continues.
            webView.loadUrl("javascript:Hybrid.viewappear()");
        }catch (Exception e){
            e.printStackTrace();
        }
        MethodBeat.o(397);
    }

    // Route polyline as [lng, lat] pairs: start point, first point of every step, end point
    private List<Double[]> getLatLngList(RidePath path, LocationEntity start, LocationEntity end) {
        MethodBeat.i(398);
        List<Double[]> list = new ArrayList<>();
        // Produces steps + 2 points. Example: a path with 3 steps yields start, three step starts
        // and end, so 5 entries.
        List<RideStep> steps = path.getSteps();
        list.add(new Double[]{start.lng, start.lat});
        for (RideStep step : steps) {
            // Takes index 0 of each step's polyline, so every step must carry at least one point
            // or get(0) throws.
            LatLng latLng = AMapUtil.toLatLng(step.getPolyline().get(0));
            list.add(new Double[]{latLng.longitude, latLng.latitude});
        }
        list.add(new Double[]{end.lng, end.lat});
        MethodBeat.o(398);
        return list;
    }

    /**
     * Bridge object bound to the WebView. mContxt is the activity passed in addJavaScript and is
     * used only to obtain the RouteTask instance.
     */
    public class JavaScriptObject{
        Context mContxt;
        public JavaScriptObject(Context c){
            mContxt = c;
        }

        @JavascriptInterface
        public synchronized void weexCallHandler(String json){
            MethodBeat.i(381);
            if (TextUtils.isEmpty(json)){
                MethodBeat.o(381);
                return;
            }
            callHandler = WeexCallHandler.parse(json);
            if (callHandler == null){
                MethodBeat.o(381);
                return;
            }
            // Every MethodBeat.i(381) at entry is paired with MethodBeat.o(381) before each return
            // in this method. Any new early return must keep that pairing.
            Log.e("weexCallHandler","callHandler.name:  "+callHandler.name);
            //接口层获取接口
            if (TextUtils.equals(callHandler.name, "getH5ApiSign")){
                // Replies {"data": signed request data} to onSuccess. The signed data is built by
                // GetRequestUtil.getH5Params from the request type, API info and params the page
                // sent.
                GetH5ApiSignParams getH5ApiSignParams = callHandler.getParams(GetH5ApiSignParams.class);
                HashMap<String, Object> map = new HashMap<>();
                map.put("data", GetRequestUtil.getH5Params(getH5ApiSignParams.requestType, getH5ApiSignParams.apiInfo, getH5ApiSignParams.params));
                loadJsMethod(callHandler.onSuccess, JsonUtils.toJson(map));
            }
            //友盟统计
            else if (TextUtils.equals(callHandler.name, "umengEventTag")){
                ShopLogParams params = callHandler.getParams(ShopLogParams.class);
                // Reports a Umeng event whose id is the eventName field. Nothing is sent back to
                // the page.
                MobclickAgent.onEvent(WeexWebActivity.this, params.eventName);
            }
            //日志统计
            else if (TextUtils.equals(callHandler.name, "shopLog")){
                // Params are read as a raw HashMap and passed unchanged to
                // WeexMethodManager.shopLog, with no reply.
                HashMap logParams = callHandler.getParams(HashMap.class);
                WeexMethodManager.shopLog(logParams);
            }
            //拨打电话
            else if (TextUtils.equals(callHandler.name, "callPhone")){
                final CallPhoneParams params = callHandler.getParams(CallPhoneParams.class);
                // Shows a confirm dialog that displays the number. Confirm sends ACTION_CALL with
                // a tel: URI, which dials at once and needs the CALL_PHONE permission. Both
                // buttons close the dialog, and the page gets no reply.
                customAlert(params.phoneNum, getString(R.string.contact_dwd_phone), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodBeat.i(371);
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.CALL");
                        intent.setData(Uri.parse("tel:" + params.phoneNum));
                        startActivity(intent);
                        dismissAlertDialog();
                        MethodBeat.o(371);
                    }
                },
                getString(R.string.float_buttom_cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MethodBeat.i(382);
                                dismissAlertDialog();
                                MethodBeat.o(382);
                            }
                        }, true
                );
            }
            //alert事件
            else if (TextUtils.equals(callHandler.name, "alert")){
                final AlertParams params = callHandler.getParams(AlertParams.class);
                // The callback name is copied because the dialog answers after later commands may
                // have replaced callHandler. The page's callback receives the string confirm or
                // cancel depending on the button.
                final String alertCallback = callHandler.onSuccess;
                alert(params.title, params.msg, params.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MethodBeat.i(373);
                        loadJsMethod(alertCallback, "confirm");
                        MethodBeat.o(373);
                    }
                }, params.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MethodBeat.i(376);
                        loadJsMethod(alertCallback, "cancel");
                        MethodBeat.o(376);
                    }
                }, params.touchOutsideCancel);
            }
            //设置navbar样式
            else if (TextUtils.equals(callHandler.name, "navBarInitStyle") || TextUtils.equals(callHandler.name, "navBarSetStyle")){
                // The raw JSON is parsed again because WeexNavBarCallHandler keeps params as a
                // string, which is then parsed into a map for setStyle. onSuccess becomes the
                // click callback, and isModifyCallback is true, so a command without onSuccess
                // removes the nav bar click listeners.
                WeexNavBarCallHandler weexNavBarCallHandler = JSON.parseObject(json, WeexNavBarCallHandler.class);
                if (weexNavBarCallHandler == null){
                    MethodBeat.o(381);
                    return;
                }
                navBarMethod = weexNavBarCallHandler.onSuccess;
                if (!TextUtils.isEmpty(weexNavBarCallHandler.params)){
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(weexNavBarCallHandler.params);
                    setStyle(jsonObject, weexNavBarCallHandler.onSuccess, true);
                }
            }
            //返回按钮
            else if (TextUtils.equals(callHandler.name, "onBack")){
                // Closes the activity directly. This skips the weexNavBar.handleBack check that
                // the hardware back button goes through in onBackPressed.
                onBack();
            }
            else if (TextUtils.equals(callHandler.name, "routerPush")){
                RoutePushParams params = callHandler.getParams(RoutePushParams.class);
                // With a non-empty params map, the target is built by WeexNav.buildUrl from the
                // map and the name. Otherwise the name is passed as the target unchanged.
                if (params.params != null && params.params.size() > 0){
                    SpiderWeexManager.getInstance().startActivityFromWeex(WeexWebActivity.this, WeexNav.buildUrl(params.params, params.name));
                } else {
                    SpiderWeexManager.getInstance().startActivityFromWeex(WeexWebActivity.this, params.name);
                }
            }
            //地图模块计算骑行路线
            else if(TextUtils.equals(callHandler.name, "searchRidingRouteFromLat")){
                SearchRidingRouteParams params = callHandler.getParams(SearchRidingRouteParams.class);
                LocationEntity start = new LocationEntity();
                // Coordinates arrive as integers scaled by one million. Example: fromLat 39906000
                // becomes 39.906 degrees. The same scaling is applied to getShopLat and getShopLng
                // in getUserInfo.
                start.lat = (params.fromLat / 1000000.0);
                start.lng = (params.fromLng / 1000000.0);
                LocationEntity end = new LocationEntity();
                end.lat = (params.toLat / 1000000.0);
                end.lng = (params.toLng / 1000000.0);

                // The first call creates the task and adds calculateListener. Later calls reuse
                // them, so the listener is never added twice.
                if (routeTask == null){
                    routeTask = RouteTask.getInstance(mContxt);
                    routeTask.addListener(calculateListener);
                }
                // Routes are answered only through calculateListener as a mapLines channel
                // message. The command's onSuccess is never called.
                routeTask.setLocations(start, end);
            }
            //注册消息
            else if (TextUtils.equals(callHandler.name, "registerMessage")){
                BaseParamBean weexNotifyParams = callHandler.getParams(BaseParamBean.class);
                // The page's onSuccess callback receives every message later posted on this name,
                // via registerMessage.
                registerMessage(weexNotifyParams.name, callHandler.onSuccess);
            }
            //根据channel注销消息
            else if (TextUtils.equals(callHandler.name, "unregisterMessageAll")){
                BaseParamBean baseParamBean = callHandler.getParams(BaseParamBean.class);
                // Clears every registration for the channel name. unregisterMessage, by contrast,
                // clears only this page's registration.
                unregisterMessageALL(baseParamBean.name);
            }
            //消息发送
            else if (TextUtils.equals(callHandler.name, "postMessage")){
                BaseParamBean baseParamBean = callHandler.getParams(BaseParamBean.class);
                // Relays the page's data string on the named channel. postMessage adds a channel
                // field when the string does not already contain one.
                postMessage(baseParamBean.name, baseParamBean.data);
            }
            //注销唯一键的消息
            else if (TextUtils.equals(callHandler.name, "unregisterMessage")){
                BaseParamBean baseParamBean = callHandler.getParams(BaseParamBean.class);
                unregisterMessage(baseParamBean.name);
            }
            //获取用户的基础信息
            else if (TextUtils.equals(callHandler.name, "getUserInfo")){
                // Replies with a snapshot of shop identity and stored settings. Shop coordinates
                // are scaled down by one million. Missing preferences fall back to "" for address
                // and areaCode and to 0 for isDirectExpressUser. Values read through
                // ShareStoreHelper use whatever defaults that helper applies.
                HashMap<String, Object> map = new HashMap<>();
                    map.put("token", BaseApplication.getInstance().getToken());
                    map.put("userId", BaseApplication.getInstance().getShopId());
                    map.put("cityId", BaseApplication.getInstance().getCityId());
                    map.put("shopName", BaseApplication.getInstance().getShopName());
                    map.put("shopLat", BaseApplication.getInstance().getShopLat() / 1000000.0);
                    map.put("shopLng", BaseApplication.getInstance().getShopLng()/ 1000000.0);
                    map.put("shopAddr", ShopShared.getPreferences(WeexWebActivity.this).getString("address",
                            ""));
                    map.put("maxWeight", ShareStoreHelper.getInt(WeexWebActivity.this, "goods_weight_max"));
                    map.put("addTipAmount", ShareStoreHelper.getString(WeexWebActivity.this, "add_price_fro_tips"));
                    map.put("priceForTips", ShareStoreHelper.getFloat(WeexWebActivity.this, "price_for_tips"));
                    map.put("distanceForTips", ShareStoreHelper.getInt(WeexWebActivity.this, "distance_for_tips"));
                    map.put("areaCode", ShopShared.getPreferences(WeexWebActivity.this).getString("areaCode", ""));
                    map.put("weatherType", ShareStoreHelper.getInt(WeexWebActivity.this, "key_weather_type"));
                    map.put("pressured", ShareStoreHelper.getInt(WeexWebActivity.this, "key_pressured"));
                    map.put("isDirectExpressUser" , ShopShared.getPreferences(WeexWebActivity.this)
                        .getInt("isDirectExpressUser", 0));
                    loadJsMethod(callHandler.onSuccess, JSON.toJSONString(map));
            }
            // 跳转代购登录界面
            else if (TextUtils.equals(callHandler.name, "gotoRaytheonLoginView")){
                Intent gotoRaytheonLoginIntent = ErrandLoginActivity.createIntent(WeexWebActivity.this,
                        1);
                startActivity(gotoRaytheonLoginIntent);
            }
            //gotoWebView
            else if (TextUtils.equals(callHandler.name, "gotoWebView")) {
                GotoWebViewParams gotoWebViewParams = callHandler.getParams(GotoWebViewParams.class);
                // paramsStr is itself a JSON string. gotoWebViewAct parses it for url, params,
                // routerType and isDirectReturn.
                gotoWebViewAct(gotoWebViewParams.paramsStr);
            }
            //showPickerView
            else if (TextUtils.equals(callHandler.name, "showPickerView")) {
                ShowPickerParams showPickerParams = callHandler.getParams(ShowPickerParams.class);
                // Opens a new picker dialog. Selections come back on a channel, not through
                // onSuccess.
                showPickerView(showPickerParams.dataDic, showPickerParams.positionDic);
            }
            //updatePickerViewData
            else if (TextUtils.equals(callHandler.name, "updatePickerViewData")) {
                ShowPickerParams showPickerParams = callHandler.getParams(ShowPickerParams.class);
                // Has an effect only while the picker opened by showPickerView is still showing.
                updatePickerDialog(showPickerParams.dataDic, showPickerParams.index);
            }
            //返回主页面
            else if (TextUtils.equals(callHandler.name, "popMainView")) {
                Intent intentBackMain = PersonalErrandActivity.createIntent(WeexWebActivity
                        .this);
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing PersonalErrandActivity to the front
                // and finishes every activity above it in the task, including this one.
                intentBackMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentBackMain);
            }
            //getSupportWXPay
            else if (TextUtils.equals(callHandler.name, "getSupportWXPay")) {
                // Replies {"support":true} or {"support":false} to onSuccess.
                boolean support = CommonPayManager.getInstance().isWechatAvailable(WeexWebActivity
                        .this);
                HashMap<String, Object> map = new HashMap<>();
                map.put("support", support);
                loadJsMethod(callHandler.onSuccess, JSON.toJSONString(map));
            }
            //startAlipay
            else if (TextUtils.equals(callHandler.name, "startAlipay")) {
                BaseParamBean baseParamBean = callHandler.getParams(BaseParamBean.class);
                // The pay result is posted on the alipayResult channel, not through onSuccess.
                // result is always success, and the real outcome is in resultStatus taken from the
                // pay Result. The map already has a channel key, so postMessage does not add
                // another.
                final Map<String, Object> payData = new HashMap<>();
                final CommonPayManager.AlipayResultCallback resultCallback = new CommonPayManager.AlipayResultCallback() {
                    @Override
                    public void payResult(Result result) {
                        MethodBeat.i(368);
                        payData.put("result", "success");
                        payData.put("resultStatus", result.resultStatus);
                        payData.put("channel", "alipayResult");
                        Gson gson = new Gson();
                        String json = gson.toJson(payData);
                        postMessage("alipayResult", json);
                        MethodBeat.o(368);
                    }
                };
                CommonPayManager.getInstance().payWithAlipay(WeexWebActivity.this, baseParamBean
                        .data, resultCallback);
            }
            //startWechatPay
            else if (TextUtils.equals(callHandler.name, "startWechatPay")) {
                BaseParamBean baseParamBean = callHandler.getParams(BaseParamBean.class);
                // The sign data arrives as a string in data and is converted into a
                // WechatSignResult before the pay call.
                WechatSignResult result = WechatSignResult.covert(baseParamBean.data);
                // All three outcomes post on the wechatPayResult channel. Success carries
                // resultStatus 10, while fail and cancel carry only result and channel.
                final Map<String, Object> payData = new HashMap<>();
                final CommonPayManager.WechatPayResultCallback resultCallback = new CommonPayManager
                        .WechatPayResultCallback() {
                    @Override
                    public void paySuccess() {
                        MethodBeat.i(378);
                        payData.put("result", "success");
                        payData.put("resultStatus", 10);
                        payData.put("channel", "wechatPayResult");
                        Gson gson = new Gson();
                        String json = gson.toJson(payData);
                        postMessage("wechatPayResult", json);
                        MethodBeat.o(378);
                    }

                    @Override
                    public void payError() {
                        MethodBeat.i(379);
                        payData.put("result", "fail");
                        payData.put("channel", "wechatPayResult");
                        Gson gson = new Gson();
                        String json = gson.toJson(payData);
                        postMessage("wechatPayResult", json);
                        MethodBeat.o(379);
                    }

                    @Override
                    public void payCancel() {
                        MethodBeat.i(380);
                        payData.put("result", "cancel");
                        payData.put("channel", "wechatPayResult");
                        Gson gson = new Gson();
                        String json = gson.toJson(payData);
                        postMessage("wechatPayResult", json);
                        MethodBeat.o(380);
                    }
                };
                CommonPayManager.getInstance().payWithWechat(WeexWebActivity.this, result, resultCallback);
            }
            //保存数据
            else if (TextUtils.equals(callHandler.name, "cacheData")) {
                CacheDataParams cacheDataParams = callHandler.getParams(CacheDataParams.class);
                // Stores the value under the listTag and key pair through StorageManager, with no
                // reply to the page.
                StorageManager.putValue(cacheDataParams.listTag, cacheDataParams.key, cacheDataParams.value);
            }
            //获取数据
            else if (TextUtils.equals(callHandler.name, "getCacheData")) {
                CacheDataParams cacheDataParams = callHandler.getParams(CacheDataParams.class);
                // A missing entry reads as "". The stored value is passed to onSuccess as the raw
                // argument, not wrapped in JSON.
                String value = StorageManager.getValue(cacheDataParams.listTag, cacheDataParams.key, "");
               loadJsMethod(callHandler.onSuccess, value);
            }
            //跳转到通讯录
            else if (TextUtils.equals(callHandler.name, "getAddressBookInfo")) {
                // With READ_CONTACTS granted, the contact picker opens, and its result arrives in
                // onActivityResult as request 17. shouldShowRequestPermissionRationale returns
                // false both before the first request and after the user asked not to be asked
                // again. In both cases the explanation dialog is shown instead of a system prompt.
                // Request code 34 is used for the permission request itself.
                if (PermissionCheckerUtil.hasPermission(WeexWebActivity.this, Manifest.permission.READ_CONTACTS)) {
                    //已获得权限
                    getContract();
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(WeexWebActivity.this,
                            Manifest.permission.READ_CONTACTS)) {
                        //再次询问权限
                        ActivityCompat.requestPermissions(WeexWebActivity.this, new String[]{Manifest
                                .permission.READ_CONTACTS}, 34);
                    } else {
                        //用户禁止获取权限
                        PermissionCheckerUtil.showPermissionDialog(WeexWebActivity.this,
                                "该功能需要授予【读取联系人】权限后才能使用");
                    }
                }
            }
            //跳转原生界面
            else if (TextUtils.equals(callHandler.name, "dwdRoute")) {
                DRouteParams dRouteParams = callHandler.getParams(DRouteParams.class);
                // Passes url and type to dwdRoute. An empty url does nothing, and type 1 launches
                // with CLEAR_TOP and NEW_TASK.
                dwdRoute(dRouteParams.url, dRouteParams.type);
            }
            //上传照片
            else if (TextUtils.equals(callHandler.name, "uploadPicture")) {
                // Params are read as a JSON string and parsed into a map. uploadPicture then
                // expects channelName and type keys in it.
                String data = callHandler.getParams(String.class);
                com.alibaba.fastjson.JSONObject jsonObjectParams = JSON.parseObject(data);
                uploadPicture(jsonObjectParams);
            }
            //获取h5的地址的签名
            else if (TextUtils.equals(callHandler.name, "getH5Url")) {
                GetH5UrlParams getH5UrlParams = callHandler.getParams(GetH5UrlParams.class);
                // A missing params object or an empty key answers onFail with "" at once, without
                // a lookup.
                if (getH5UrlParams == null || StringUtil.isEmpty(getH5UrlParams.key)) {
                    loadJsMethod(callHandler.onFail, "");
                    MethodBeat.o(381);
                    return;
                }
                // Both callback names are copied because WeexMethodManager answers asynchronously,
                // by which time callHandler may hold a later command.
                final String h5UrlOnSuccess = callHandler.onSuccess;
                final String h5UrlOnFail = callHandler.onFail;
                WeexMethodManager.getH5Url(getH5UrlParams.key, getH5UrlParams.version,
                        new WeexMethodManager.ResultCallback() {
                    @Override
                    public void result(String url) {
                        MethodBeat.i(365);
                        // An empty URL from the lookup is treated as failure and goes to onFail.
                        // Otherwise onSuccess receives {"url": value}.
                        if (StringUtil.isEmpty(url)) {
                            loadJsMethod(h5UrlOnFail, "");
                            MethodBeat.o(365);
                            return;
                        }
                        Map<String, Object>  map = new HashMap<>(1);
                        map.put("url", url);
                        loadJsMethod(h5UrlOnSuccess, JsonUtils.toJson(map));
                        MethodBeat.o(365);
                    }
                });

            }
            //原生存储h5数据
            else if (TextUtils.equals(callHandler.name, "setSharedData")) {
                // An empty params string ends the command. Otherwise the string is parsed, and
                // setSharedData reads params.sharedKey and params.sharedValue from it.
                if (TextUtils.isEmpty(callHandler.getParams(String.class))) {
                    MethodBeat.o(381);
                    return;
                }
                com.alibaba.fastjson.JSONObject jsonObjectParmas = JSON.parseObject(callHandler
                        .getParams(String.class));
                setSharedData(jsonObjectParmas);
            }
            //原生获取h5数据
            else if (TextUtils.equals(callHandler.name, "getSharedData")) {
                if (TextUtils.isEmpty(callHandler.getParams(String.class))) {
                    MethodBeat.o(381);
                    return;
                }
                com.alibaba.fastjson.JSONObject jsonObjectParmas = JSON.parseObject(callHandler
                        .getParams(String.class));
                // The reply goes to onSuccess even when the key is missing, in which case
                // sharedValue is null.
                getSharedData(jsonObjectParmas, callHandler.onSuccess);
            }
           //调用摄像头截图并编辑
            else if (TextUtils.equals(callHandler.name, "takeAndEditPicture")) {
                // Mode 1 with cropping enabled. selectAndEditPicture uses mode 2. Both use request
                // code 1006, so onActivityResult treats them the same way and answers through
                // pictureCallback.
                Intent intent = new Intent(WeexWebActivity.this, SelectPicActivity.class);
                intent.putExtra("select_pic_mode", 1);
                intent.putExtra("SELECT_IS_CROP", true);
                pictureCallback = callHandler.onSuccess;
                startActivityForResult(intent, 1006);
            }
            //打开相册并编辑
            else if (TextUtils.equals(callHandler.name, "selectAndEditPicture")) {
                Intent intent = new Intent(WeexWebActivity.this, SelectPicActivity.class);
                intent.putExtra("select_pic_mode", 2);
                intent.putExtra("SELECT_IS_CROP", true);
                pictureCallback = callHandler.onSuccess;
                startActivityForResult(intent, 1006);
            }
            MethodBeat.o(381);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodBeat.i(399);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 17 && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                // A null result is treated as a permission problem and shows the permission
                // dialog. A result with fewer than two entries is dropped silently. Otherwise
                // entry 0 is used as the name and entry 1 as the phone.
                String[] contract = PhoneUtils.getContactInfo(this, data.getData());
                if (contract == null){
                    //获取权限信息,
                    PermissionCheckerUtil.showPermissionDialog(WeexWebActivity.this,
                            "该功能需要授予【读取联系人】权限后才能使用");
                    MethodBeat.o(399);
                    return;
                }
                if (contract.length >= 2) {
                    Map<String, Object> mapParmas = new HashMap<>();
                    mapParmas.put("name", contract[0]);
                    mapParmas.put("phone", contract[1]);
                    // Goes through the Map overload, so the page receives
                    // {"result":"success","data":{"name":...,"phone":...},"channel":"getAddressBookInfoChannel"}.
                    postMessage("getAddressBookInfoChannel", mapParmas);
                }
            }
        } else if (requestCode == 10068) {
            if (data == null) {
                MethodBeat.o(399);
                return;
            }
            // A missing intent or an empty PHOTO_PATH ends here without notifying channelName.
            final String picPath = data.getStringExtra("PHOTO_PATH");
            int mode = data.getIntExtra("picture_select_mode", 1);
            if (TextUtils.isEmpty(picPath)) {
                MethodBeat.o(399);
                return;
            }
            try {
                // Compresses the selected file with Tiny before upload, using the ARGB_4444 bitmap
                // config and size option 100. The callback runs after compression finishes.
                Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                options.config = Bitmap.Config.ARGB_4444;
                options.size = 100;
                Tiny.getInstance().source(picPath).asFile().withOptions(options).compress(new FileWithBitmapCallback() {
                    @Override
                    public void callback(boolean isSuccess, Bitmap bitmap, String outfile) {
                        MethodBeat.i(377);
                        // When compression produces no output file, the progress dialog is
                        // dismissed and the page is not notified.
                        if (TextUtils.isEmpty(outfile)) {
                            dismissProgressDialog();
                            MethodBeat.o(377);
                            return;
                        }
                        // After upload, the page is notified on channelName. Success sends {"url":
                        // uploaded path} flagged true, and failure sends "" flagged false.
                        SpiderOssManager.getInstance().uploadPictureSimple(WeexWebActivity.this, 1, "", outfile,
                                new OssUploadClient.OssUploadListener() {
                            @Override
                            public void onUploadSuccess(String path) {
                                MethodBeat.i(374);
                                Map<String, Object> map = new HashMap<>();
                                map.put("url", path);
                                NotifyDataManager.getInstance().notifyData(channelName, map, true);
                                dismissProgressDialog();
                                MethodBeat.o(374);
                            }

                            @Override
                            public void onUploadFailed() {
                                MethodBeat.i(375);
                                NotifyDataManager.getInstance().notifyData(channelName, "", false);
                                dismissProgressDialog();
                                MethodBeat.o(375);
                            }
                        });
                        MethodBeat.o(377);
                    }
                });
            } catch (Exception e) {
                // A synchronous failure while setting up compression is reported to Bugly, and the
                // page gets the same failure notice as a failed upload.
                CrashReport.postCatchedException(new Exception("上传照片失败：" + e.getMessage()));
                NotifyDataManager.getInstance().notifyData(channelName, "", false);
            }
        } else if (requestCode == 1006){
            if (data == null) {
                MethodBeat.o(399);
                return;
            }
            final String picPath = data.getStringExtra("PHOTO_PATH");
            if (TextUtils.isEmpty(picPath)) {
                MethodBeat.o(399);
                return;
            }
            try {
                // The progress dialog is shown before compression starts and dismissed on every
                // outcome: empty output, upload success, upload failure or exception. Each path
                // also calls onResponse exactly once.
                mUploadProgressDialog = new UploadProgressDialog(this);
                mUploadProgressDialog.setMessage("识别中");
                mUploadProgressDialog.setImage(R.drawable.animation_license);
                mUploadProgressDialog.showDialog();
                mUploadProgressDialog.setImageMove(true);
                Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                options.config = Bitmap.Config.ARGB_4444;
                options.size = 100;
                Tiny.getInstance().source(picPath).asFile().withOptions(options).compress(new FileWithBitmapCallback() {
                    @Override
                    public void callback(boolean isSuccess, Bitmap bitmap, String outfile) {
                        MethodBeat.i(367);
                        if (TextUtils.isEmpty(outfile)) {
                            mUploadProgressDialog.setImageMove(false);
                            mUploadProgressDialog.dismissDialog();
                            // Failure is signalled to the page with an empty url, the same shape
                            // as a failed upload.
                            onResponse("");
                            MethodBeat.o(367);
                            return;
                        }
                        SpiderOssManager.getInstance().uploadPictureSimple(WeexWebActivity.this, 1, "", outfile,
                                new OssUploadClient.OssUploadListener() {
                                    @Override
                                    public void onUploadSuccess(String path) {
                                        MethodBeat.i(386);
                                        mUploadProgressDialog.setImageMove(false);
                                        mUploadProgressDialog.dismissDialog();
                                        onResponse(path);
                                        MethodBeat.o(386);
                                    }

                                    @Override
                                    public void onUploadFailed() {
                                        MethodBeat.i(387);
                                        mUploadProgressDialog.setImageMove(false);
                                        mUploadProgressDialog.dismissDialog();
                                        onResponse("");
                                        MethodBeat.o(387);
                                    }
                                });
                        MethodBeat.o(367);
                    }
                });
            } catch (Exception e) {
                // Any synchronous exception closes the dialog, sends an empty url to
                // pictureCallback and reports to Bugly.
                mUploadProgressDialog.setImageMove(false);
                mUploadProgressDialog.dismissDialog();
                onResponse("");
                CrashReport.postCatchedException(new Exception("上传照片失败：" + e.getMessage()));
            }
        }
        MethodBeat.o(399);
    }

    /**
     * Sends {"url": data} to pictureCallback, where an empty data means failure. Example: data p
     * leads to evaluating callback('{"url":"p"}') in the page.
     */
    public void onResponse(String data) {
        MethodBeat.i(400);
        Log.e("onResponse", "onResponse: "+data);
        Map<String, Object> map = new HashMap<>();
        map.put("url", data);
        loadJsMethod(pictureCallback, JsonUtils.toJson(map));
        MethodBeat.o(400);
    }

    private void getContract() {
        MethodBeat.i(401);
        // Opens the system contact picker. The chosen contact URI comes back in onActivityResult
        // under request 17.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, 17);
        MethodBeat.o(401);
    }

    /**
     * Index 1 replaces the second and third columns, and index 2 replaces only the third. Other
     * indexes, or a picker that is missing or no longer showing, change nothing.
     */
    private void updatePickerDialog(Map<String, Object> dataDic, int index) {
        MethodBeat.i(402);
        List<Map<String, Object>> first = (List<Map<String, Object>>) dataDic.get("first");
        List<Map<String, Object>> second = (List<Map<String, Object>>) dataDic.get("second");
        List<Map<String, Object>> three = (List<Map<String, Object>>) dataDic.get("three");
        if (mPickerDialog != null && mPickerDialog.isShowing()) {
            if (index == 1) {
                mPickerDialog.setSecondAndThirdOptions(second, three);
            } else if (index == 2) {
                mPickerDialog.setThirdOptions(three);
            }
        }
        MethodBeat.o(402);
    }

    /**
     * Holds the picker most recently opened by showPickerView so that updatePickerDialog can reach
     * it. Each showPickerView call replaces it.
     */
    private OptionsPickerDialog mPickerDialog;
    /**
     * dataDic holds first, second and three lists of option maps. positionDic optionally holds
     * title, channelName, isPosition and the three positions. A null title falls back to the
     * select string resource, and a null channelName falls back to the pickerViewUpdateData
     * channel.
     */
    public void showPickerView(Map<String, Object> dataDic, Map<String, Object> positionDic) {
        MethodBeat.i(403);
        List<Map<String, Object>> first = (List<Map<String, Object>>) dataDic.get("first");
        List<Map<String, Object>> second = (List<Map<String, Object>>) dataDic.get("second");
        List<Map<String, Object>> three = (List<Map<String, Object>>) dataDic.get("three");
        Object title = positionDic.get("title");
        final Object channelName = positionDic.get("channelName");

        String titleStr = title == null ? getString(R.string.select) : String.valueOf(title);
        mPickerDialog = new OptionsPickerDialog(this);
        mPickerDialog.show();
        mPickerDialog.setTitle(titleStr,16, Color.parseColor("#484850"));
        mPickerDialog.setButtonBackgrounds(R.drawable.selector_cancel_bg,R.drawable.selector_confirm_bg);
        mPickerDialog.setOptions(first, second, three);
        Object isPositionObj = positionDic.get("isPosition");
        // Boolean.parseBoolean is true only for the text true in any case. A missing key or any
        // other value skips setting the initial selection.
        Boolean isPosition = isPositionObj == null ? false : Boolean.parseBoolean(String.valueOf(isPositionObj));
        if (isPosition) {
            Object firstPosition = positionDic.get("firstPosition");
            Object secondPosition = positionDic.get("secondPosition");
            Object threePosition = positionDic.get("threePosition");
            // Each position is converted through its text, so it must be integral text such as 2.
            // A value such as 2.0 throws NumberFormatException. A missing position defaults to 0.
            Integer f = firstPosition == null ? 0 : Integer.parseInt(String.valueOf(firstPosition));
            Integer s = secondPosition == null ? 0 : Integer.parseInt(String.valueOf(secondPosition));
            Integer t = threePosition == null ? 0 : Integer.parseInt(String.valueOf(threePosition));
            mPickerDialog.setSelection(f, s, t, isPosition);
        }
        // Each chosen column is reported by its value entry. A full confirm adds isSelect YES. A
        // partial change adds changeIndex, so the page can request new data for the next columns
        // through updatePickerViewData.
        mPickerDialog.setOnConfirmListener(new OptionsPickerDialog.OnSelcetConfirmListener() {
            @Override
            public void optionSelectAll(Map<String, Object> first, Map<String, Object> second, Map<String, Object> three) {
                MethodBeat.i(384);
                Map<String, Object> result = new HashMap<String, Object>();

                if (null != first) {
                    result.put("first", first.get("value"));
                }
                if (null != second) {
                    result.put("second", second.get("value"));
                }
                if (null != three) {
                    result.put("three", three.get("value"));
                }

                result.put("isSelect", "YES");
                NotifyDataManager.getInstance().notifyData(channelName == null ? "pickerViewUpdateData" : String.valueOf(channelName), result, true);
                MethodBeat.o(384);
            }

            @Override
            public void optionSelectSome(int changeIndex, Map<String, Object> first, Map<String, Object>
                    second, Map<String, Object> three) {
                MethodBeat.i(385);
                Map<String, Object> result = new HashMap<String, Object>();

                if (null != first) {
                    result.put("first", first.get("value"));
                }
                if (null != second) {
                    result.put("second", second.get("value"));
                }
                if (null != three) {
                    result.put("three", three.get("value"));
                }

                result.put("changeIndex", changeIndex);
                NotifyDataManager.getInstance().notifyData(channelName == null ? "pickerViewUpdateData" : String.valueOf(channelName), result, true);
                MethodBeat.o(385);

            }
        });
        MethodBeat.o(403);
    }

    /**
     * An explicit url wins and is launched with the isDirectReturn flag. Without one, routerType 1
     * to 5 selects a stored URL key. Any other type, or malformed JSON, which leaves every default
     * in place, launches nothing.
     */
    private void gotoWebViewAct(String mParams) {
        MethodBeat.i(404);
        String gotoUrl = "";
        String paramsStr = "";
        int gotoType = 0;
        int isDirectReturn = 0;
        try {
            JSONObject jsonObject = new JSONObject(mParams);
            gotoUrl = jsonObject.optString("url");
            paramsStr = jsonObject.optString("params");
            gotoType = jsonObject.optInt("routerType");
            isDirectReturn = jsonObject.optInt("isDirectReturn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, WebviewActivity.class);
        if (!StringUtil.isEmpty(gotoUrl)) {
            // params is appended directly, with no separator added. Example: url a and params ?b=1
            // open a?b=1. isDirectReturn equal to 1 sets the direct-return extra to true, and any
            // other value sets it to false.
            intent.putExtra("URL", gotoUrl + paramsStr);
            intent.putExtra("extra_web_view_direct_return", isDirectReturn == 1);
            startActivity(intent);
            MethodBeat.o(404);
            return;
        }
        switch (gotoType) {
            case 1:
                gotoUrl = UrlShared.getUrl(this, "raytheonCostDetail");
                break;
            case 2:
                gotoUrl = UrlShared.getUrl(this, "raytheonAddressSend");
                break;
            case 3:
                gotoUrl = UrlShared.getUrl(this, "raytheonOrderDetail");
                break;
            case 4:
                gotoUrl = UrlShared.getUrl(this, "raytheonCouponSelect");
                break;
            case 5:
                gotoUrl = UrlShared.getUrl(this, "raytheonAddressReceive");
                break;
        }
        // The stored URL for the chosen key may be empty, in which case nothing is launched. This
        // path does not set the direct-return extra.
        if (!StringUtil.isEmpty(gotoUrl)){
            intent.putExtra("URL", gotoUrl + paramsStr);
            startActivity(intent);
        }
        MethodBeat.o(404);
    }

    public void dwdRoute(String url,int type) {
        MethodBeat.i(405);
        if (StringUtil.isEmpty(url)) {
            MethodBeat.o(405);
            return;
        }
        // Loads the URL through DRouter and attaches the dwdRoute interceptor before launching.
        DRouteSubject subject = DRouter.with(this).load(Uri.parse(url)).addInterceptors("dwdRoute");
        // Type 1 launches with CLEAR_TOP and NEW_TASK, which clears activities above an existing
        // target. Any other type launches with default flags.
        if (type != 1) {
            subject.launch();
        } else {
            subject.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                    .launch();
        }
        MethodBeat.o(405);
    }

    public void uploadPicture(Map<String, Object> map) {
        MethodBeat.i(406);
        // String.valueOf turns a missing channelName into the text null, and that text is then
        // used as the channel for the upload result. The field is read again when the request
        // 10068 result arrives.
        channelName = String.valueOf(map.get("channelName"));
        // type is parsed from text and becomes the picker mode. A missing or non-numeric type
        // throws NumberFormatException before the picker opens.
        final int type = Integer.parseInt(String.valueOf(map.get("type")));
        final Intent intent = new Intent(this, SelectPicActivity.class);
        intent.putExtra("select_pic_mode", type);
        startActivityForResult(intent, 10068);
        MethodBeat.o(406);
    }

    /**
     * Wraps the map as {"result":"success","data":map,"channel":name}. Because the channel key is
     * present, the string overload does not add it again.
     */
    protected void postMessage(String name, Map<String, Object> stringObjectMap) {
        MethodBeat.i(407);
        Map<String, Object> mParamsMap = new HashMap<>(2);
        mParamsMap.put("result", "success");
        mParamsMap.put("data", stringObjectMap);
        mParamsMap.put("channel", name);
        Gson gson = new Gson();
        String json = gson.toJson(mParamsMap);
        postMessage(name, json);
        MethodBeat.o(407);
    }


    /**
     * Applies only the keys present in param to weexNavBar, leaving all other nav bar settings as
     * they were. The work is posted to the UI thread because it changes views. Exceptions inside
     * the Runnable happen later on the UI thread, outside this try block.
     */
    public void setStyle(final Map<String, Object> param, final String _callback, boolean isModifyCallback){
        MethodBeat.i(414);
        try{
            if (param == null && param.size() <= 0){
                MethodBeat.o(414);
                return;
            }
            Log.d("devuser", "dddd");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MethodBeat.i(372);
                    if (param.containsKey("navBarStyle")){

                    }
                    if (param.containsKey("navBarBackgroundColor")){
                        String  navBarBackgroundColor = (String) param.get("navBarBackgroundColor");
                        weexNavBar.setBgColor(navBarBackgroundColor);
                    }
                    if (param.containsKey("title")){
                        String  title = (String) param.get("title");
                        weexNavBar.setTitle(title);
                    }
                    if (param.containsKey("titleColor")){
                        String  titleColor = (String) param.get("titleColor");
                        weexNavBar.setTitleColor(titleColor);
                    }
                    if (param.containsKey("titleFontSize")){
                        // The value is cast directly, so the parsed JSON must hold an integer
                        // here. The size is applied in sp. rightTitleFontSize follows the same
                        // rule.
                        int titleFontSize = (Integer)param.get("titleFontSize");
                        weexNavBar.setTitleSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
                    }

                    if (param.containsKey("leftIcon")){
                        String leftIcon = (String)param.get("leftIcon");
                        weexNavBar.setLeftImage(leftIcon);
                    }

                    if (param.containsKey("leftIconVisibility")){
                        String leftIconVisibility = (String) param.get("leftIconVisibility");
                        if (TextUtils.equals(leftIconVisibility, VISIBLE)){
                            weexNavBar.setLeftViewVisibility(View.VISIBLE);
                        } else {
                            weexNavBar.setLeftViewVisibility(View.GONE);
                        }
                    }

                    // A non-empty rightIcon takes priority: when it is set, rightTitle,
                    // rightTitleColor and rightTitleFontSize are ignored for this call.
                    if (param.containsKey("rightIcon") && !TextUtils.isEmpty((String) param.get
                            ("rightIcon"))){
                        String rightIcon = (String)param.get("rightIcon");
                        weexNavBar.setRightImage(rightIcon);
                    } else {
                        if (param.containsKey("rightTitle")){
                            String rightTitle = (String) param.get("rightTitle");
                            weexNavBar.setRightText(rightTitle);
                        }

                        if (param.containsKey("rightTitleColor")){
                            String rightTitleColor = (String) param.get("rightTitleColor");
                            weexNavBar.setRightTextColor(rightTitleColor);
                        }

                        if (param.containsKey("rightTitleFontSize")){
                            int rightTitleFontSize = (Integer) param.get("rightTitleFontSize");
                            weexNavBar.setRightTextSize(TypedValue.COMPLEX_UNIT_SP, rightTitleFontSize);

                        }
                    }

                    if (param.containsKey("rightVisibility")){
                        String rightVisibility = (String) param.get("rightVisibility");
                        // rightVisibility controls both the right text area and the right image
                        // together.
                        if (TextUtils.equals(rightVisibility, VISIBLE)){
                            weexNavBar.setRightVisibility(View.VISIBLE);
                            weexNavBar.setRightImageViewVisibility(View.VISIBLE);
                        } else {
                            weexNavBar.setRightVisibility(View.GONE);
                            weexNavBar.setRightImageViewVisibility(View.GONE);
                        }
                    }
                    if (param.containsKey("navBarBottomStyle")){
                        String navBarBottomStyle = (String)param.get("navBarBottomStyle");
                        // Only line shows the divider. shadow and any other value hide it, and a
                        // missing key leaves it unchanged.
                        if (TextUtils.equals(navBarBottomStyle, "shadow")){
                            weexNavBar.setDivideLineVisibility(View.GONE);
                        } else if (TextUtils.equals(navBarBottomStyle, "line")){
                            weexNavBar.setDivideLineVisibility(View.VISIBLE);
                        } else {
                            weexNavBar.setDivideLineVisibility(View.GONE);
                        }
                    }

                    // Listeners change only when isModifyCallback is true. A null callback removes
                    // all three listeners. Otherwise each click sends
                    // {"data":{"type":"leftClick","data":null}} to the callback, with type
                    // rightClick for both the right text and the right image.
                    if (isModifyCallback) {
                        if (_callback == null) {
                            weexNavBar.setLeftListener(null);
                            weexNavBar.setRightTextListener(null);
                            weexNavBar.setRightImageListener(null);
                        } else {
                            weexNavBar.setLeftListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MethodBeat.i(392);
                                    final Map<String, Object> dataMap = new HashMap<String, Object>(1);
                                    Map<String, Object> dataItemMap = new HashMap<String, Object>(2);
                                    dataItemMap.put("type", "leftClick");
                                    dataItemMap.put("data", null);
                                    dataMap.put("data", dataItemMap);
                                    loadJsMethod(_callback, JsonUtils.toJson(dataMap));
                                    MethodBeat.o(392);
                                }
                            });
                            weexNavBar.setRightTextListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MethodBeat.i(427);
                                    final Map<String, Object> dataMap1 = new HashMap<String, Object>(1);
                                    Map<String, Object> dataItemMap1 = new HashMap<String, Object>(2);
                                    dataItemMap1.put("type", "rightClick");
                                    dataItemMap1.put("data", null);
                                    dataMap1.put("data", dataItemMap1);
                                    loadJsMethod(_callback, JsonUtils.toJson(dataMap1));
                                    MethodBeat.o(427);
                                }
                            });
                            weexNavBar.setRightImageListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MethodBeat.i(391);
                                    final Map<String, Object> dataMap2 = new HashMap<String, Object>(1);
                                    Map<String, Object> dataItemMap2 = new HashMap<String, Object>(2);
                                    dataItemMap2.put("type", "rightClick");
                                    dataItemMap2.put("data", null);
                                    dataMap2.put("data", dataItemMap2);
                                    loadJsMethod(_callback, JsonUtils.toJson(dataMap2));
                                    MethodBeat.o(391);
                                }
                            });
                        }
                    }
                    MethodBeat.o(372);
                }
            });
        } catch (Exception e){
            e.printStackTrace();

        }
        MethodBeat.o(414);
    }

    /**
     * Registers under this page's Weex event id. Each delivered message is passed to _callback as
     * data.toString() through invokeAndKeepAlive, and the one-shot invoke path does nothing.
     */
    public void registerMessage(String name, final String _callback) {
        MethodBeat.i(411);
        WeexH5NotifyModule.getInstance().registerMessage(name, getWeexEventId(),
                new JSCallback() {
            @Override
            public void invokeAndKeepAlive(Object data) {
                MethodBeat.i(370);
                String json = data.toString();
                loadJsMethod(_callback, json);
                MethodBeat.o(370);
            }

            @Override
            public void invoke(Object data) {

            }
        });
        MethodBeat.o(411);
    }

    /**
     * Adds a channel field to JSON that lacks one, then delivers it. Example: name x and {"a":1}
     * become {"a":1,"channel":"x"}. The check is a plain substring test, so any text containing
     * the word channel is left unchanged. Text that is not a JSON object fails to parse, is
     * printed and is sent unchanged. A null json is sent as null.
     */
    public void postMessage(String name, String json) {
        MethodBeat.i(408);
        if (json != null) {
            if (!json.contains("channel")){
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    jsonObject.put("channel", name);
                    json = jsonObject.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Each message goes both to pages registered with WeexH5NotifyModule and to EventBus
        // subscribers as a WXNotifyEvent carrying the same name and JSON.
        WeexH5NotifyModule.getInstance().postMessage(name, json);
        EventBus.getDefault().post(new WXNotifyEvent(name, json));
        MethodBeat.o(408);

    }

    //注销相对应的单个
    public void unregisterMessage(String name) {
        // Removes only the registration tied to this page's event id, the same id registerMessage
        // used.
        MethodBeat.i(409);
        WeexH5NotifyModule.getInstance().unregisterMessage(name,getWeexEventId());
        MethodBeat.o(409);
    }

    //注销所有
    public void unregisterMessageALL(String name) {
        MethodBeat.i(410);
        // Passes only the channel name, with no event id, unlike unregisterMessage.
        WeexH5NotifyModule.getInstance().unregisterAllMessages(name);
        MethodBeat.o(410);
    }

    private void loadJsMethod(String h5Method, String param){
        MethodBeat.i(412);
        // A null param becomes "", so the callback receives an empty string rather than the text
        // null.
        loadUrl(h5Method, param == null ? "" : param);
        MethodBeat.o(412);
    }

    /**
     * Builds javascript:method('param') and loads it on the UI thread. If webView is null by the
     * time the Runnable runs, the call is dropped.
     */
    void loadUrl(final String h5Method, final String param) {
        MethodBeat.i(413);
        runOnUiThread(new Runnable() {
            public void run() {
                MethodBeat.i(383);
                if (webView == null) {
                    MethodBeat.o(383);
                    return;
                }
                // Escape the argument so it stays inside the single-quoted JS string literal
                String safeParam = param == null ? null : param.replace("\\", "\\\\").replace("'", "\\'")
                        .replace("\n", "\\n").replace("\r", "\\r");
                String url = "javascript:" + h5Method + "('" + safeParam + "')";
                webView.loadUrl(url);
                MethodBeat.o(383);
            }
        });
        MethodBeat.o(413);
    }

    /**
     * Expects {"params":{"sharedKey":...,"sharedValue":...}}. params is serialized and parsed
     * again so that any map shape can be read as a JSONObject. A present value is stored as text,
     * so 5 is stored as "5". A missing or empty key stores nothing.
     */
    public void setSharedData(Map<String, Object> jsonObjectParmas) {
        MethodBeat.i(418);
        if (jsonObjectParmas == null || jsonObjectParmas.size() == 0) {
           MethodBeat.o(418);
           return;
        }
        com.alibaba.fastjson.JSONObject jsonObject = null ;
        if (jsonObjectParmas.containsKey("params")) {
            jsonObject = JSON.parseObject(JsonUtils.toJson(jsonObjectParmas.get("params")));
        }
        String sharedKey = null;
        if (jsonObject != null && jsonObject.containsKey("sharedKey")) {
            sharedKey = String.valueOf(jsonObject.get("sharedKey"));
        }
        String sharedValue = null;
        if (jsonObject != null && jsonObject.containsKey("sharedValue")) {
            sharedValue = String.valueOf(jsonObject.get("sharedValue"));
        }
        Log.e("setSharedData", "setSharedData: "+sharedValue);
        if (!TextUtils.isEmpty(sharedKey)) {
            ShareStoreHelper.putString(this, sharedKey, sharedValue);
        }
        MethodBeat.o(418);
    }

    /**
     * Reads params.sharedKey from ShareStoreHelper and always replies
     * {"result":"success","data":{"sharedValue":...}}. A missing key or missing entry still
     * replies, with sharedValue null. An empty or null params map returns without replying.
     */
    public void getSharedData(Map<String, Object> jsonObjectParams, String callMethod) {
        MethodBeat.i(419);
        if (jsonObjectParams == null || jsonObjectParams.size() == 0) {
            MethodBeat.o(419);
            return;
        }
        com.alibaba.fastjson.JSONObject jsonObject = null ;
        if (jsonObjectParams.containsKey("params")) {
            jsonObject = JSON.parseObject(JsonUtils.toJson(jsonObjectParams.get("params")));
        }
        String sharedKey = null;
        if (jsonObject != null && jsonObject.containsKey("sharedKey")) {
            sharedKey = String.valueOf(jsonObject.get("sharedKey"));
        }
        String sharedValue = null;
        if (!TextUtils.isEmpty(sharedKey)) {
            sharedValue = ShareStoreHelper.getString(this, sharedKey);
        }
        Map<String, Object> map = new HashMap<>();
        Log.e("getSharedData", "getSharedData: "+sharedValue);
        map.put("sharedValue", sharedValue);
        HashMap<String, Object> mParamsMap = new HashMap<>(2);
        mParamsMap.put("result", "success");
        mParamsMap.put("data", map);
        loadJsMethod(callMethod, JsonUtils.toJson(mParamsMap));
        MethodBeat.o(419);
    }

    @Override
    public void onBackPressed() {
        MethodBeat.i(415);
        // The nav bar gets the first chance to consume back, for example to let the page go back.
        // The activity finishes only when weexNavBar is missing or handleBack returns false.
        boolean result = weexNavBar != null ? weexNavBar.handleBack() : false;
        if (!result){
            finish();
        }
        MethodBeat.o(415);
    }

    @Override
    protected void onBack() {
        MethodBeat.i(416);
        finish();
        MethodBeat.o(416);
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(417);
        // Undoes the onCreate bookkeeping. instance is dropped only when no activity of this class
        // remains.
        super.onDestroy();
        count--;
        if (count == 0){
            instance = null;
        }
        MethodBeat.o(417);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }

}
