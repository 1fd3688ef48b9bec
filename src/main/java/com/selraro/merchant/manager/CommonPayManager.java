/*
 * Starts WeChat and Alipay payments and routes their results back to the caller. The three WeChat
 * methods lazily create one shared IWXAPI, store a result callback and send a PayReq built from a
 * server-signed result. WeChat reports back later as a PayEvent on the EventBus, which
 * onMessageEvent turns into callback calls. Alipay runs the SDK's blocking pay call on a
 * background executor and hands the result string to its own callback on the UI thread.
 */
package com.selraro.merchant.manager;

import android.app.Activity;
import android.content.Context;

import com.alipay.sdk.app.PayTask;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.PayEvent;
import com.selraro.merchant.model.base.spec.pay.Result;
import com.selraro.merchant.model.result.CommonPaySignResult;
import com.selraro.merchant.model.result.WechatSignResult;
import com.weldaro.phone.android.mobilesdk.common_util.thread.ExecutorUtils;
import com.tencent.matrix.trace.core.MethodBeat;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonPayManager {
    private static CommonPayManager instance;
    /**
     * Created lazily by whichever of isWechatAvailable or the three WeChat pay methods runs first,
     * and then reused.
     */
    private IWXAPI api;
    /**
     * At most one of these two callbacks is set at a time: each WeChat pay method sets one and
     * nulls the other.
     */
    private WechatPayResultCallback payResultCallback;
    private WechatPayResultCodeCallback payResultCodeCallback;

    public interface WechatPayResultCallback {
        void paySuccess();

        void payCancel();

        void payError();
    }

    public interface WechatPayResultCodeCallback {
        void onPayResultCode(int pCode);
    }

    public interface AlipayResultCallback {
        void payResult(Result result);
    }

    private CommonPayManager() {
        MethodBeat.i(5509);
        EventBus.getDefault().register(this);
        MethodBeat.o(5509);
    }

    public static CommonPayManager getInstance() {
        MethodBeat.i(5510);
        if (instance == null) {
            synchronized (CommonPayManager.class) {
                if (instance == null) {
                    instance = new CommonPayManager();
                }
            }
        }
        MethodBeat.o(5510);
        return instance;
    }

    /**
     * Returns true only when WeChat is installed and its supported API level is at least the SDK's
     * minimum for payments.
     */
    public boolean isWechatAvailable(Context context) {
        MethodBeat.i(5511);
        if (api == null) {
            // The application context is passed so the long-lived singleton keeps no activity.
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), null);
            api.registerApp("YOUR_WECHAT_APP_ID");
        }
        boolean canUse = api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
        MethodBeat.o(5511);
        return canUse;
    }

    public void payWithWechat(Context context, WechatSignResult signResult, WechatPayResultCallback callback) {
        MethodBeat.i(5512);
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), null);
            api.registerApp("YOUR_WECHAT_APP_ID");
        }
        // Stores the callback for the later PayEvent; the code callback is cleared so only
        // paySuccess/payCancel/payError report this payment.
        payResultCallback = callback;
        payResultCodeCallback = null;
        // Every request field except appId is copied unchanged from the server's signed result, so
        // the signature must match these values.
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = signResult.partnerId;
        request.prepayId = signResult.prepayId;
        request.packageValue = signResult.packageValue;
        request.nonceStr = signResult.nonceStr;
        request.timeStamp = signResult.timeStamp;
        request.sign = signResult.wxSign;
        // sendReq only hands the request to WeChat; the outcome arrives later through
        // onMessageEvent.
        api.sendReq(request);
        MethodBeat.o(5512);
    }

    /**
     * Same flow as payWithWechat, but it reads the fields from a CommonPaySignResult.
     */
    public void payWithCommonSign(Context context, CommonPaySignResult signResult, WechatPayResultCallback callback) {
        MethodBeat.i(5513);
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), null);
            api.registerApp("YOUR_WECHAT_APP_ID");
        }
        payResultCallback = callback;
        payResultCodeCallback = null;
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = signResult.partnerId;
        request.prepayId = signResult.prepayId;
        request.packageValue = signResult.packageValue;
        request.nonceStr = signResult.nonceStr;
        request.timeStamp = signResult.timeStamp;
        request.sign = signResult.wxSign;
        api.sendReq(request);
        MethodBeat.o(5513);
    }

    /**
     * Sets the code callback and clears any payResultCallback left from an earlier call, so only
     * the code callback receives this payment's result.
     */
    public void payWithCommonSignCode(Context context, CommonPaySignResult signResult, WechatPayResultCodeCallback callback) {
        MethodBeat.i(5514);
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), null);
            api.registerApp("YOUR_WECHAT_APP_ID");
        }
        payResultCodeCallback = callback;
        payResultCallback = null;
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = signResult.partnerId;
        request.prepayId = signResult.prepayId;
        request.packageValue = signResult.packageValue;
        request.nonceStr = signResult.nonceStr;
        request.timeStamp = signResult.timeStamp;
        request.sign = signResult.wxSign;
        api.sendReq(request);
        MethodBeat.o(5514);
    }

    /**
     * Callbacks are not cleared after delivery, so any later PAY_RESULT event reaches the same
     * callback again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayEvent event) {
        MethodBeat.i(5515);
        if (payResultCallback == null && payResultCodeCallback == null) {
            MethodBeat.o(5515);
            return;
        }
        if (event.type == EventEnum.PAY_RESULT) {
            if (event.message != null) {
                // The event message must be an Integer; the cast unboxes it, and anything else
                // throws ClassCastException.
                int pCode = (int) event.message;
                if (payResultCodeCallback != null) {
                    payResultCodeCallback.onPayResultCode(pCode);
                }
                if (payResultCallback != null) {
                    // Example: pCode -2 first goes raw to the code callback, if set, and then
                    // triggers payCancel; codes other than 0, -1 and -2 reach only the code
                    // callback.
                    switch (Integer.valueOf(pCode)) {
                        case 0:
                            payResultCallback.paySuccess();
                            break;
                        case -2:
                            payResultCallback.payCancel();
                            break;
                        case -1:
                            payResultCallback.payError();
                            break;
                    }
                }
            }
        }
        MethodBeat.o(5515);
    }

    /**
     * Nothing is stored on the manager here; each call's callback is captured by its own Runnable.
     */
    public void payWithAlipay(final Activity activity, final String orderInfo, final AlipayResultCallback callback) {
        MethodBeat.i(5516);
        ExecutorUtils.getCommonExecutor().execute(new Runnable() {
            @Override
            public void run() {
                MethodBeat.i(5664);
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                final String result = alipay.pay(orderInfo, true);
                // The result is handed back on the UI thread so the callback can touch views.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MethodBeat.i(5618);
                        callback.payResult(new Result(result));
                        MethodBeat.o(5618);
                    }
                });
                MethodBeat.o(5664);
            }
        });
        MethodBeat.o(5516);
    }
}
