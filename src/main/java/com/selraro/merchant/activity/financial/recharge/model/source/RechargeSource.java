/*
 * Defines what the recharge screen needs from its data layer, as implemented by
 * RechargeRepository. Server queries come back as Flowable or Observable streams, and the balance
 * is read and written synchronously. The Alipay and WeChat payment steps are also exposed here.
 * requestCommonPaySign supplies the CommonPaySignResult that payByWechat takes.
 */
package com.selraro.merchant.activity.financial.recharge.model.source;

import com.selraro.merchant.activity.financial.recharge.model.data.RechargeItem;
import com.selraro.merchant.activity.financial.recharge.model.data.RechargingData;
import com.selraro.merchant.model.base.spec.pay.Result;
import com.selraro.merchant.model.result.BalanceResult;
import com.selraro.merchant.model.result.CommonPaySignResult;
import com.selraro.merchant.model.result.CommonResult;
import com.selraro.merchant.model.result.CouponCountResult;

import io.reactivex.Flowable;
import io.reactivex.Observable;

public interface RechargeSource {
    Flowable<BalanceResult> loadBalance();
    int getBalance();
    void setBalance(int balance);
    String getCookie();
    Flowable<CouponCountResult> loadCouponCount(double amount);
    Observable<CommonPaySignResult> requestCommonPaySign(double amount, int type, long eventId, double giftAmount, int couponId, String cardNum);
    boolean isWechatAvailable();
    Observable<Result> payByAlipay(String orderInfo);
    Observable<Integer> payByWechat(CommonPaySignResult commonPaySignResult);
    Observable<RechargeItem> loadRechargeActivity(String params);

    /**
     * In RechargeRepository, a failed request for either method reaches subscribers as onError
     * carrying an RpcException.
     */
    Observable<RechargingData> loadRechargingOrder();
    Observable<CommonResult> cancelRechargingOrder(String params);
}
