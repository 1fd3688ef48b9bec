/*
 * Bridges calls from Weex JavaScript pages to native Android features: screen metrics, app
 * version, navigation, phone calls, analytics, toasts and dialogs, WeChat and Alipay payment, user
 * and shop data, contact picking, photo upload, and key-value storage. Most methods answer through
 * a JSCallback via onSuccess/onFail. Payment, contact and upload results arrive later and are
 * pushed to named channels through postMessage or NotifyDataManager. Contact picking and photo
 * upload share onActivityResult, told apart by request codes 17 and 10068. The upload flow also
 * needs uploadPicture to store channelName before the activity result arrives.
 */
package com.selraro.merchant.weex.extend.module;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.order.SelectPicActivity;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.manager.CommonPayManager;
import com.selraro.merchant.manager.SpiderOssManager;
import com.selraro.merchant.model.base.pub.shared.ShopShared;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.base.spec.pay.Result;
import com.selraro.merchant.model.result.WechatSignResult;
import com.selraro.merchant.util.PermissionCheckerUtil;
import com.selraro.merchant.weex.SpiderWeexManager;
import com.selraro.merchant.weex.bridge.WeexMethodManager;
import com.selraro.merchant.weex.util.GetRequestUtil;
import com.weldaro.phone.android.mobilesdk.common_rpc.http.OssUploadClient;
import com.weldaro.phone.android.mobilesdk.common_util.PhoneUtils;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.weldaro.phone.android.mobilesdk.common_weex.notify.NotifyDataManager;
import com.weldaro.phone.android.mobilesdk.common_weex.utils.StorageManager;
import com.weldaro.phone.android.mobilesdk.framework_api.app.DwdApplication;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.BaseActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileWithBitmapCallback;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class WXCommonModule extends DwdWXModule {
    /**
     * Channel name given by the most recent uploadPicture call; the asynchronous upload callbacks
     * read it when they finish, so a second uploadPicture before the first upload completes
     * redirects the first result to the new channel.
     */
    private String channelName;

    @JSMethod(uiThread = false)
    public void getStatusBarHeight(JSCallback callback) {
        // Stays -1 if the reflective lookup below fails, and JS still receives that -1 because
        // onSuccess runs unconditionally.
        int statusBarHeight = -1;
        try {
            // Reads the integer resource id of the platform's status_bar_height dimension by
            // reflection, then resolves it to pixels with the current context's resources; any
            // exception is only printed.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = mWXSDKInstance.getContext().getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        System.out.println("statusBarHeight:" + statusBarHeight);
        HashMap<String,Object> map = new HashMap<>();
        map.put("statusBarHeight", statusBarHeight);
        onSuccess(map,callback);
    }

    @JSMethod(uiThread = false)
    public void getAppVersion(JSCallback callback){
        // With no context the callback is never invoked, so the JS side gets no reply at all.
        if(mWXSDKInstance.getContext() != null) {
            HashMap<String,Object> map = new HashMap<>();
            map.put("appVersion",PhoneUtils.getAppVersionName(mWXSDKInstance.getContext()));
            onSuccess(map,callback);
        }
    }

    @JSMethod(uiThread = true)
    public void toNativePage(String pageUrl,JSCallback callback){
        if(mWXSDKInstance.getContext() != null) {
            // The callback is never invoked; navigation is handed entirely to SpiderWeexManager.
            SpiderWeexManager.getInstance().startActivityFromWeex(mWXSDKInstance.getContext(),pageUrl);
        }
    }

    @JSMethod(uiThread = true)
    public void callPhone(final String phoneNum,JSCallback callback){
        // Only a BaseActivity host with a non-empty number shows the confirmation dialog; every
        // other case returns silently.
        if(mWXSDKInstance.getContext() instanceof BaseActivity) {
            if (!TextUtils.isEmpty(phoneNum)) {
                final BaseActivity activity = (BaseActivity) mWXSDKInstance.getContext();
                activity.customAlert(phoneNum, activity.getString(R.string.call_phone_number),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The positive button places the call directly via ACTION_CALL
                                // with a tel: URI, then closes the dialog; the negative button
                                // only closes it.
                                Intent call = new Intent();
                                call.setAction("android.intent.action.CALL");
                                call.setData(Uri.parse("tel:" + phoneNum));
                                startActivity(call);
                                activity.dismissAlertDialog();
                            }
                        }, activity.getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                activity.dismissAlertDialog();
                            }
                        }, true);
            }
        }
    }

    @JSMethod(uiThread=false)
    public void requestUrl(Map<String, Object> dataMap, Map<String, Object> headers, JSCallback callback) {
        // A null or empty dataMap produces no callback.
        if (dataMap != null && dataMap.size() > 0){
            // Combines the parameters and headers with the application's base URL; an empty result
            // also ends without any callback.
            String url = GetRequestUtil.getParams(dataMap, headers, DwdApplication.getInstance().getUrl());
            if(TextUtils.isEmpty(url)){
                return;
            }
            HashMap<String,Object> map = new HashMap<>();
            map.put("url",url);
            onSuccess(map,callback);
        }
    }

    @JSMethod(uiThread=false)
    public void getH5ApiSign(String path, Map<String, Object> dataMap, Map<String, Object> headers, JSCallback callback) {
        // Same guard as requestUrl: null or empty input means no reply; otherwise the signed
        // parameter map is returned as is.
        if (dataMap != null && dataMap.size() > 0) {
            Map<String,Object> params = GetRequestUtil.getH5Params(path, dataMap, headers);
            onSuccess(params,callback);
        }
    }

    @JSMethod(uiThread = true)
    public void umengEventTag(String eventId) {
        MobclickAgent.onEvent(mWXSDKInstance.getContext(), eventId);
    }

    @JSMethod(uiThread = false)
    public void umengEventValue(String eventId, HashMap<String, Object> params, int value) {
        // A null event id or parameter map drops the event without error.
        if (eventId == null || params == null) return;
        try {
            HashMap<String, String> map = new HashMap<>();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Every value must be a String: any other type throws ClassCastException, caught
                // below, and the whole event is not sent; null values pass through as null.
                map.put(entry.getKey(), (String) entry.getValue());
            }
            MobclickAgent.onEventValue(mWXSDKInstance.getContext(), eventId, map, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JSMethod(uiThread = false)
    public void shopLog(HashMap<String, Object> params) {
        WeexMethodManager.shopLog(params);
    }

    /**
     * js端调用错误弹窗
     */
    @JSMethod(uiThread = true)
    public void toastWithImageError(String msg){
        // Empty messages and non-BaseActivity hosts are ignored.
        if(!TextUtils.isEmpty(msg)){
            if(mWXSDKInstance.getContext() instanceof BaseActivity) {
                ((BaseActivity) mWXSDKInstance.getContext()).toastWithFailedImage(msg, 0);
            }
        }
    }

    /**
     * js端调用成功弹窗
     */
    @JSMethod(uiThread = true)
    public void toastWithImage(String msg){
        if(!TextUtils.isEmpty(msg)){
            if(mWXSDKInstance.getContext() instanceof BaseActivity) {
                ((BaseActivity) mWXSDKInstance.getContext()).toastWithImage(msg, 0);
            }
        }
    }

    @JSMethod(uiThread = true)
    public void alert(String title,String msg,String firstButtonTitle,String secondButtonTitle,boolean isShowCancel,final JSCallback callback){
        // Reports the button pressed as the string "confirm" or "cancel"; a null callback still
        // shows the dialog but reports nothing, and a non-BaseActivity host shows nothing.
        if(mWXSDKInstance.getContext() instanceof BaseActivity) {
            ((BaseActivity) mWXSDKInstance.getContext()).alert(title, msg, firstButtonTitle, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(callback != null){
                        callback.invoke("confirm");
                    }
                }
            }, secondButtonTitle, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(callback != null){
                        callback.invoke("cancel");
                    }
                }
            }, isShowCancel);
        }
    }

    @JSMethod
    public void getSupportWXPay(JSCallback callback){
        // Returned as {"support": true/false} so JS can decide whether to offer WeChat payment.
        boolean isWxPaySupported = CommonPayManager.getInstance().isWechatAvailable(mWXSDKInstance.getContext());

        HashMap<String,Object> map = new HashMap<>();
        map.put("support",isWxPaySupported);
        onSuccess(map,callback);
    }

    @JSMethod
    public void startWechatPay(String signResultJson){
        // Parses the JSON sign data passed from JS into the object CommonPayManager expects.
        WechatSignResult signResult = WechatSignResult.covert(signResultJson);
        // Filled only on success; the error and cancel paths post plain strings instead.
        final Map res = new HashMap();
        CommonPayManager.getInstance().payWithWechat(mWXSDKInstance.getContext(), signResult, new CommonPayManager.WechatPayResultCallback(){

            @Override
            public void paySuccess() {
                res.put("result","success");
                // Success posts a map with resultStatus 10 on "wechatPayResult", while error and
                // cancel post "fail" or "cancel" on the same channel, so listeners must handle
                // both a map and a string.
                res.put("resultStatus",10);
                postMessage("wechatPayResult",res,null);
            }

            @Override
            public void payError() {
                postMessage("wechatPayResult","fail");
            }

            @Override
            public void payCancel() {
                postMessage("wechatPayResult","cancel");
            }
        });

    }

    @JSMethod
    public void startAlipay(String signResultJson){
        final Map res = new HashMap();
        // Every Alipay outcome is labelled "success"; the real outcome is carried only by the
        // copied resultStatus, which JS must inspect.
        CommonPayManager.AlipayResultCallback callback = new CommonPayManager.AlipayResultCallback() {
            @Override
            public void payResult(Result result) {
                res.put("result","success");
                res.put("resultStatus",result.resultStatus);
                postMessage("alipayResult",res,null);
            }
        };

        // Alipay needs an Activity, so any other context posts "fail" immediately and skips the
        // payment.
        if(!(mWXSDKInstance.getContext() instanceof Activity)){
            postMessage("alipayResult","fail");
            return;
        }

        CommonPayManager.getInstance().payWithAlipay((Activity) mWXSDKInstance.getContext(), signResultJson, callback);

    }

    @JSMethod
    public void getUserInfo(JSCallback callback){
        HashMap<String, Object> map = new HashMap<>();
        map.put("token",BaseApplication.getInstance().getToken());
        map.put("userId",BaseApplication.getInstance().getShopId());
        map.put("cityId",BaseApplication.getInstance().getCityId());
        map.put("shopName",BaseApplication.getInstance().getShopName());
        // The stored integers are scaled down by one million: a stored value of 31230000 becomes
        // 31.23.
        map.put("shopLat",((double)BaseApplication.getInstance().getShopLat())/1000000);
        map.put("shopLng",((double)BaseApplication.getInstance().getShopLng())/1000000);
        map.put("shopAddr",ShopShared.getPreferences(mWXSDKInstance.getContext()).getString("address",""));
        map.put("maxWeight", ShareStoreHelper.getInt(mWXSDKInstance.getContext(), "goods_weight_max"));
        map.put("addTipAmount", ShareStoreHelper.getString(mWXSDKInstance.getContext(), "add_price_fro_tips"));
        map.put("priceForTips", ShareStoreHelper.getFloat(mWXSDKInstance.getContext(), "price_for_tips"));
        map.put("distanceForTips", ShareStoreHelper.getInt(mWXSDKInstance.getContext(), "distance_for_tips"));
        map.put("areaCode",ShopShared.getPreferences(mWXSDKInstance.getContext()).getString("areaCode",""));
        map.put("weatherType",ShareStoreHelper.getInt(mWXSDKInstance.getContext(),"key_weather_type"));
        map.put("pressured",ShareStoreHelper.getInt(mWXSDKInstance.getContext(), "key_pressured"));
        map.put("isDirectExpressUser",ShopShared.getPreferences(mWXSDKInstance.getContext()).getInt("isDirectExpressUser",0));
        // Calls the callback directly rather than through onSuccess, so the map reaches JS without
        // whatever wrapping onSuccess adds.
        callback.invoke(map);
    }

    @SuppressLint("CheckResult")
    @JSMethod
    public void getAddressBookInfo() {
        // With permission already held the picker opens at once; otherwise either the system
        // request or an explanatory dialog is shown.
        if (PermissionCheckerUtil.hasPermission(mWXSDKInstance.getContext(), Manifest.permission.READ_CONTACTS)) {
            getContract();
        }else if(ActivityCompat.shouldShowRequestPermissionRationale((Activity) mWXSDKInstance.getContext(),
                Manifest.permission.READ_CONTACTS)){
            // This branch only asks for permission; nothing here opens the picker afterwards, so
            // JS has to call again once access is granted.
            ActivityCompat.requestPermissions((Activity) mWXSDKInstance.getContext(),
                    new String[] {Manifest.permission.READ_CONTACTS}, 34);
        } else {
            // shouldShowRequestPermissionRationale is false both before the first request and
            // after a permanent denial, so both cases land here and show the app's own dialog.
            PermissionCheckerUtil.showPermissionDialog((Activity) mWXSDKInstance.getContext(), "该功能需要授予【读取联系人】权限后才能使用");
        }
    }

    private void getContract() {
        // Request code 17 is the value onActivityResult matches to recognise the contact pick.
        Intent contract_intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        ((Activity) mWXSDKInstance.getContext()).startActivityForResult(contract_intent, 17);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with a data URI is processed; cancelled picks produce no message.
        if (requestCode == 17 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getData() != null) {
                String[] arr = PhoneUtils.getContactInfo(mWXSDKInstance.getContext(), data.getData());
                // A null lookup result is treated as missing contacts permission and shows the
                // permission dialog again.
                if (arr == null) {
                    PermissionCheckerUtil.showPermissionDialog((Activity) mWXSDKInstance.getContext(), "该功能需要授予【读取联系人】权限后才能使用");
                } else if (arr.length >= 2) {
                    Map<String, Object> infoMap = new HashMap<>();
                    infoMap.put("name", arr[0]);
                    infoMap.put("phone", arr[1]);
                    postMessage("getAddressBookInfoChannel", infoMap);
                }
            }
        }
        else if (requestCode == 10068) {
            //调用拍照或选择图片返回
            if (data == null) return;
            // Path of the photo returned by SelectPicActivity; a null intent or empty path ends
            // processing without notifying the channel.
            final String picPath = data.getStringExtra("PHOTO_PATH");
            data.getIntExtra("picture_select_mode", 1);
            if (TextUtils.isEmpty(picPath)) return;
            try {
                // Compresses into a new file before upload, using ARGB_4444 and a size target of
                // 100, and continues in the callback.
                Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                options.config = Bitmap.Config.ARGB_4444;
                options.size = 100;
                Tiny.getInstance().source(picPath).asFile().withOptions(options).compress(new FileWithBitmapCallback() {
                    @Override
                    public void callback(boolean isSuccess, Bitmap bitmap, String outfile) {
                        // An empty output file means compression failed; the progress dialog is
                        // dismissed but the JS channel is not notified.
                        if (TextUtils.isEmpty(outfile)) {
                            //上传压缩失败
                            if (mWXSDKInstance.getContext() instanceof BaseActivity) {
                                ((BaseActivity) mWXSDKInstance.getContext()).dismissProgressDialog();
                            }
                            return;
                        }
                        // Uploads the compressed file and reports the resulting URL on
                        // channelName, or an empty failure notice, dismissing the progress dialog
                        // in both cases.
                        SpiderOssManager.getInstance().uploadPictureSimple(mWXSDKInstance.getContext(),
                                1, "", outfile, new OssUploadClient.OssUploadListener() {
                            @Override
                            public void onUploadSuccess(String ossUrl) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("url",ossUrl);
                                NotifyDataManager.getInstance().notifyData(channelName,map,true);
                                if (mWXSDKInstance.getContext() instanceof BaseActivity) {
                                    ((BaseActivity) mWXSDKInstance.getContext()).dismissProgressDialog();
                                }
                            }

                            @Override
                            public void onUploadFailed() {
                                NotifyDataManager.getInstance().notifyData(channelName,"",false);
                                if (mWXSDKInstance.getContext() instanceof BaseActivity) {
                                    ((BaseActivity) mWXSDKInstance.getContext()).dismissProgressDialog();
                                }
                            }
                        });
                    }
                });
            } catch (Exception e) {
                // Exceptions while starting compression are reported to Bugly and sent as a
                // failure on channelName.
                CrashReport.postCatchedException(new Exception("上传照片失败：" + e.getMessage()));
                NotifyDataManager.getInstance().notifyData(channelName,"",false);
            }
        }
    }

    @JSMethod
    @SuppressLint("CheckResult")
    public void cacheData(String key, String mru, String value){
        // Stores a string under the key and mru pair so getCacheData can read it back.
        StorageManager.putValue(key, mru, value);
    }

    @JSMethod
    @SuppressLint("CheckResult")
    public void getCacheData(String key, String mru, JSCallback callback){
        // Returns an empty string when nothing is stored for the pair.
        String cache = StorageManager.getValue(key, mru, "");
        onSuccess(cache, callback);
    }

    @JSMethod
    @SuppressLint("CheckResult")
    public void uploadPicture(Map<String,Object> map){
        // String.valueOf turns a missing channelName into the text "null", which then becomes the
        // notification channel.
        channelName = String.valueOf(map.get("channelName"));//用于倒传，标记是哪次调用
        // A missing or non-numeric type throws NumberFormatException, so no picker opens and
        // channelName has already been overwritten.
        int type = Integer.parseInt(String.valueOf(map.get("type")));

        Intent intent = new Intent(mWXSDKInstance.getContext(), SelectPicActivity.class);
        intent.putExtra("select_pic_mode",type);
        // Request code 10068 routes the picker's result to the photo branch of onActivityResult.
        startActivityForResult(intent, 10068);
    }

    @JSMethod
    public void getH5Url(String key, int type, final JSCallback callback){
        WeexMethodManager.getH5Url(key, type, new WeexMethodManager.ResultCallback() {
            @Override
            public void result(String url) {
                // An empty URL is reported through onFail; otherwise JS receives {"url": url}.
                if(StringUtil.isEmpty(url)){
                    onFail(callback);
                }else {
                    HashMap<String, Object> map = new HashMap<>(1);
                    map.put("url", url);
                    onSuccess(map, callback);
                }
            }
        });
    }

    @JSMethod(uiThread = false)
    public void setSharedData(HashMap<String, Object> hashMap) {
        // A null or empty map stores nothing.
        if(hashMap == null || hashMap.size() == 0) return;
        String key = null;
        if(hashMap.containsKey("sharedKey")){
            // String.valueOf stores a present-but-null entry as the text "null", while an absent
            // sharedValue stays null and is written as null.
            key = String.valueOf(hashMap.get("sharedKey"));
        }
        String value = null;
        if(hashMap.containsKey("sharedValue")){
            value = String.valueOf(hashMap.get("sharedValue"));
        }
        if(!TextUtils.isEmpty(key)) {
            ShareStoreHelper.putString(mWXSDKInstance.getContext(), key, value);
        }
    }

    @JSMethod(uiThread = false)
    public void getSharedData(HashMap<String, Object> hashMap, JSCallback callback) {
        // A null or empty map returns without invoking the callback.
        if(hashMap == null || hashMap.size() == 0) return;
        String key = null;
        if(hashMap.containsKey("sharedKey")){
            key = String.valueOf(hashMap.get("sharedKey"));
        }
        String value = null;
        if(!TextUtils.isEmpty(key)) {
            value = ShareStoreHelper.getString(mWXSDKInstance.getContext(), key);
        }
        HashMap<String, Object> result = new HashMap<String, Object>();
        // sharedValue is null when sharedKey is missing or empty, or when nothing is stored under
        // it.
        result.put("sharedValue", value);
        onSuccess(result, callback);
    }
}
