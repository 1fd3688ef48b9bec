/*
 * MVP contract for the unpaid-recharge screen. The View renders the order, countdown and outcomes;
 * the Presenter fetches or cancels the order, runs the countdown and starts the three payment
 * methods.
 */
package com.selraro.merchant.activity.financial.recharge;

import com.selraro.merchant.activity.financial.recharge.model.data.RechargingData;
import com.weldaro.phone.android.mobilesdk.framework_api.app.mvp.BasePresenter;
import com.weldaro.phone.android.mobilesdk.framework_api.app.mvp.BaseView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

public interface RechargeUnpaidContract {

    /**
     * Callbacks the presenter drives. showRechargingData, setTradeNo and showCountdown feed the
     * activity's state and UI, while onPaymentCancelled, handlePaymentTimeout and closePage end
     * the flow.
     */
    interface View extends BaseView<Presenter> {
        void showCountdown(String remainingTime);

        void openUnionPay(String html);

        void showRechargingData(RechargingData data);

        <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event);

        void onPaymentCancelled();

        void closePage();

        void handlePaymentTimeout();

        boolean isActive();

        void toast(String msg);

        void setTradeNo(String tradeNo);
    }

    /**
     * Each pay method receives the full order context (amount, coupon, activity id, gift amount,
     * tradeNo) rather than reading it from the view.
     */
    interface Presenter extends BasePresenter {
        void requestRechargingOrder();

        void startCountdown(long timestamp);

        void payByAlipay(double amount, int couponId, long actId, double giftAmount, String tradeNo);
        void payByUnionPay(double amount, int couponId, long actId, double giftAmount, String tradeNo);
        void payByWechat(double amount, int couponId, long actId, double giftAmount, String tradeNo);

        /**
         * The activity treats a result of 0 or less as expired, and only asks when createTimeStamp
         * is positive.
         */
        long getRemainingTime(long createTimeStamp);

        void cancelRechargeOrder(String tradeNo);
    }
}
