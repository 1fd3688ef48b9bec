/*
 * Declares the two sides of the recharge screen. The View reports user input to the Presenter:
 * amount edits, pay type, per-channel submits and result codes. The Presenter answers through View
 * methods that show items, coupons, trade numbers, errors, recharging data and payment results.
 * isFront, isActive and bindUntilEvent let the presenter check and tie work to the view's
 * lifecycle.
 */
package com.selraro.merchant.activity.financial.recharge;

import com.selraro.merchant.activity.financial.recharge.model.data.RechargeItem;
import com.selraro.merchant.activity.financial.recharge.model.data.RechargingData;
import com.selraro.merchant.model.result.QuickChoiceItem;
import com.weldaro.phone.android.mobilesdk.framework_api.app.mvp.BasePresenter;
import com.weldaro.phone.android.mobilesdk.framework_api.app.mvp.BaseView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

public interface RechargeContract {
  public interface Presenter extends BasePresenter {
    void loadData();

    /**
     * Takes an int pay type, like the 1, 2 or 3 held by PayTypeView and RechargeDialogHelper.
     */
    void onPayTypeSelected(int payType);

    void onInputChanged(String amount);

    void release();

    void refreshBalance();

    long getLastRechargeTime();

    void cancelRecharge();

    /**
     * The three submit methods take the same leading values as RechargeDialogHelper's listener
     * callbacks: amount, coupon id, bonus and rate. Each adds one trailing String.
     */
    void submitAlipayRecharge(double amount, int couponId, long bonus, double freeGiveRate, String string);

    void submitWechatRecharge(double amount, int couponId, long bonus, double freeGiveRate, String string);

    void submitBankRecharge(double amount, int couponId, long bonus, double freeGiveRate, String string);

    void onAmountChanged(double amount);

    void handleResult(String resultCode);
  }

  public interface View extends BaseView<Presenter> {
    void showRechargeItem(RechargeItem item);

    void setSubmitEnabled(boolean enabled);

    void showQuickChoices(List<QuickChoiceItem> items);

    void showCouponCount(int size);

    void showTradeNo(String tradeNo);

    void showErrorMessage(String content);

    void hideProgress();

    void updateRechargingData(RechargingData data);

    void showRechargingData(RechargingData data);

    /**
     * callService is a separate flag from success, so a result can be shown together with its own
     * contact choice.
     */
    void showPaymentResult(String payResult, boolean success, boolean callService);

    <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event);

    boolean isFront();

    boolean isActive();

    void toast(String msg);

    void finishPage();

    /**
     * The view supplies the recharge type, so the presenter reads it rather than storing it.
     */
    int getRechargeType();
  }

}
