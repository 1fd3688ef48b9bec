/*
 * Drives the recharge screen: it fills the view with the balance and quick-choice amounts, updates
 * coupon availability as the amount changes, and sends recharge requests through Alipay, WeChat or
 * a bank page. Each submit first requests a payment signature from RechargeSource, passing 10, 30
 * or 20 as the channel argument. Once the signature arrives it calls release(), which reloads the
 * pending order and starts a countdown of up to 15 minutes from the order's creation time.
 * startTimeMillis is the only state the presenter keeps: startCountdown writes it and
 * getLastRechargeTime reads it. Most callbacks return early when the view is no longer active, so
 * late network replies do not touch a closed screen.
 */
package com.selraro.merchant.activity.financial.recharge;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.util.Log;

import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.activity.financial.recharge.model.data.RechargeItem;
import com.selraro.merchant.activity.financial.recharge.model.data.RechargingData;
import com.selraro.merchant.activity.financial.recharge.model.source.RechargeSource;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.base.spec.pay.Result;
import com.selraro.merchant.model.result.BalanceResult;
import com.selraro.merchant.model.result.CommonPaySignResult;
import com.selraro.merchant.model.result.CommonResult;
import com.selraro.merchant.model.result.CouponCountResult;
import com.selraro.merchant.model.result.QuickChoiceItem;
import com.weldaro.phone.android.mobilesdk.common_rpc.RpcException;
import com.weldaro.phone.android.mobilesdk.common_util.Preconditions;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RechargePresenter implements RechargeContract.Presenter {

    @NonNull
    private RechargeContract.View rechargeView;

    @NonNull
    private RechargeSource rechargeSource;

    /**
     * Order creation time in milliseconds, compared against System.currentTimeMillis(). It stays 0
     * until startCountdown runs, and getLastRechargeTime treats 0 as "no order yet".
     */
    private long startTimeMillis;

    public RechargePresenter(@NonNull RechargeSource rechargeSource,
                             @NonNull RechargeContract.View rechargeView) {
        this.rechargeSource = Preconditions.checkNotNull(rechargeSource);
        this.rechargeView = Preconditions.checkNotNull(rechargeView);
        // Registers with the view only after both arguments have passed the null checks, so the
        // view can call back into a fully built presenter.
        this.rechargeView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @SuppressLint("CheckResult")
    @Override
    public void loadData() {
        // 显示账户余额
        rechargeView.showCouponCount(rechargeSource.getBalance());
        // 查询账户余额
        rechargeSource.loadBalance().subscribe(new Consumer<BalanceResult>() {
            @Override
            public void accept(BalanceResult result) throws Exception {
                if (!rechargeView.isActive()) {
                    return;
                }
                // 保存账户余额
                rechargeSource.setBalance(result.balance);
                rechargeView.showCouponCount(result.balance);

                // 生成推荐充值金额列表
                rechargeView.showQuickChoices(QuickChoiceItem.convert(result.rechargeList));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    @Override
    public void refreshBalance() {
        if (!rechargeView.isActive()) {
            return;
        }

        // Passes the source's cookie to the view through showTradeNo and makes no request.
        String cookie = rechargeSource.getCookie();
        rechargeView.showTradeNo(cookie);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onAmountChanged(double amount) {
        // 根据输入的金额查询优惠券数量
        rechargeSource.loadCouponCount(amount)
                .subscribe(new Consumer<CouponCountResult>() {

                    @Override
                    public void accept(CouponCountResult result) throws Exception {
                        if (!rechargeView.isActive()) {
                            return;
                        }
                        // Picks the coupon field by user type: count for user type zero and
                        // totalCount otherwise. A null result counts as 0.
                        int count = 0;
                        if (AccountCookies.isUserTypeZero()) {
                            count = result != null ? result.count : 0;
                        } else {
                            count = result != null ? result.totalCount : 0;
                        }
                        // Zero or a negative count shows "暂无可用" with both flags false. A count of
                        // 3 shows "3张可用" with both flags true.
                        if (count <= 0) {
                            rechargeView.showPaymentResult("暂无可用", false, false);
                        } else {
                            rechargeView.showPaymentResult(count + "张可用", true, true);
                        }
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!rechargeView.isActive()) {
                            return;
                        }
                        // On failure the label goes back to "请选择充值券" before the toast, so a stale
                        // count from an earlier amount is not left on screen.
                        rechargeView.showPaymentResult("请选择充值券", false, false);
                        if (throwable instanceof RpcException) {
                            // An RpcException carries its text in getMsg(); any other throwable
                            // falls back to getMessage().
                            rechargeView.toast(((RpcException)throwable).getMsg());
                        } else {
                            rechargeView.toast(throwable.getMessage());
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void submitAlipayRecharge(double amount, int couponCount, long couponId,
                                     double amountMoney, String tradeNo) {
        // 生成支付签名
        rechargeSource.requestCommonPaySign(amount, couponCount, couponId, amountMoney, 10, tradeNo)
                // 跳转到支付宝发起支付
                .flatMap(new Function<CommonPaySignResult, ObservableSource<Result>>() {
                    @Override
                    public ObservableSource<Result> apply(CommonPaySignResult result) throws Exception {
                        // A missing result or empty Alipay URL becomes an RpcException error, so
                        // it reaches the error consumer below and is shown as a toast instead of
                        // being passed to payByAlipay.
                        if (result == null || StringUtil.isEmpty(result.aliPaymentUrl)) {
                            return Observable.error(new RpcException("支付宝参数获取错误"));
                        }
                        // 开始倒计时
                        release();
                        return rechargeSource.payByAlipay(result.aliPaymentUrl);
                    }
                }).subscribe(new Consumer<Result>() {
                    @Override
                    public void accept(Result result) throws Exception {
                        if (!rechargeView.isActive()) {
                            return;
                        }
                        // Only a resultStatus of "9000" hides the progress. Any other status
                        // reloads the pending order with pay type 1, which hands it to
                        // showRechargingData.
                        if ("9000".equals(result.resultStatus)) {
                            rechargeView.hideProgress();
                        } else {
                            onPayTypeSelected(1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!rechargeView.isActive()) {
                            return;
                        }
                        if (throwable instanceof RpcException) {
                            RpcException exception = (RpcException) throwable;
                            // Code 6001 reloads the pending order with pay type 0, which refreshes
                            // the view through updateRechargingData. Any other RpcException only
                            // shows its message.
                            if (exception.getCode() == 6001) {
                                rechargeView.toast(exception.getMsg());
                                onPayTypeSelected(0);
                            } else {
                                rechargeView.toast(exception.getMsg());
                            }
                        } else {
                            rechargeView.toast(throwable.getMessage());
                        }
                    }
                });
    }

    @Override
    public void cancelRecharge() {
        if (!rechargeView.isActive()) {
            return;
        }
        // The submit button's enabled state follows whether the source reports WeChat as
        // available.
        rechargeView.setSubmitEnabled(rechargeSource.isWechatAvailable());
    }

    @SuppressLint("CheckResult")
    @Override
    public void submitWechatRecharge(double amount, int couponCount, long couponId,
                                     double amountMoney, String tradeNo) {
        // 生成支付签名
        rechargeSource.requestCommonPaySign(amount, couponCount, couponId, amountMoney, 30, tradeNo)
                // 跳转到微信发起支付
                .flatMap(new Function<CommonPaySignResult, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(CommonPaySignResult result) throws Exception {
                        // 开始倒计时
                        release();
                        return rechargeSource.payByWechat(result);
                    }
                }).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer errCode) throws Exception {
                        // An errCode of 0 hides the progress. Any other code reloads the pending
                        // order with pay type 1.
                        if (errCode == 0) {
                            rechargeView.hideProgress();
                        } else {
                            onPayTypeSelected(1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!rechargeView.isActive()) {
                            return;
                        }
                        if (throwable instanceof RpcException) {
                            RpcException exception = (RpcException) throwable;
                            // Same 6001 handling as the Alipay path: show the message, then
                            // refresh the pending order through pay type 0.
                            if (exception.getCode() == 6001) {
                                rechargeView.toast(exception.getMsg());
                                onPayTypeSelected(0);
                            } else {
                                rechargeView.toast(exception.getMsg());
                            }
                        } else {
                            rechargeView.toast(throwable.getMessage());
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void submitBankRecharge(double amount, int couponCount, long couponId,
                                   double amountMoney, String tradeNo) {
        // 生成支付签名
        rechargeSource.requestCommonPaySign(amount, couponCount, couponId, amountMoney, 20, tradeNo).flatMap(new Function<CommonPaySignResult, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(CommonPaySignResult result) throws Exception {
                // 开始倒计时
                release();
                // There is no app hand-off for the bank channel. The bank payment URL is simply
                // passed on to the subscriber.
                return Observable.just(result.bankPaymentUrl);
            }
        }).subscribe(new Consumer<String>() {
            @Override
            public void accept(String url) throws Exception {
                if (!rechargeView.isActive()) {
                    return;
                }
                // An empty URL ends the flow silently and leaves the view unchanged.
                if (StringUtil.isEmpty(url)) {

                    return;
                }
                // A non-empty bank URL goes to the view through showErrorMessage.
                rechargeView.showErrorMessage(url);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (!rechargeView.isActive()) {
                    return;
                }
                if (throwable instanceof RpcException) {
                    RpcException exception = (RpcException) throwable;
                    if (exception.getCode() == 6001) {
                        rechargeView.toast(exception.getMsg());
                        // 自动切换到刷新状态
                        onPayTypeSelected(0);
                    } else {
                        rechargeView.toast(exception.getMsg());
                    }
                } else {
                    rechargeView.toast(throwable.getMessage());
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void onInputChanged(String amount) {
        // The raw input string goes to the source unparsed. Errors are ignored, so the last
        // recharge item shown stays in place.
        rechargeSource.loadRechargeActivity(amount).subscribe(new Consumer<RechargeItem>() {
            @Override
            public void accept(RechargeItem item) throws Exception {
                if (!rechargeView.isActive()) {
                    return;
                }
                rechargeView.showRechargeItem(item);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void onPayTypeSelected(final int payType) {
        // Reloads the current pending order, then chooses what to do by payType: 1 shows the
        // order, 2 cancels it through handleResult, and any other value updates the order already
        // shown.
        rechargeSource.loadRechargingOrder().subscribe(new Consumer<RechargingData>() {
            @Override
            public void accept(RechargingData data) throws Exception {
                if (!rechargeView.isActive()) {
                    return;
                }
                // Having no pending order, or one without a trade number, is a normal case and
                // changes nothing.
                if (data == null || StringUtil.isEmpty(data.tradeNo)) {
                    return;
                }
                if (payType == 1) {
                    rechargeView.showRechargingData(data);
                } else if (payType == 2) {
                    handleResult(data.tradeNo);
                } else {
                    rechargeView.updateRechargingData(data);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void handleResult(String tradeNo) {
        // Without a trade number there is nothing to cancel, so no request is made.
        if (StringUtil.isEmpty(tradeNo)) {
            return;
        }
        // A successful cancel changes nothing in the view. Only failures are shown, as toasts.
        rechargeSource.cancelRechargingOrder(tradeNo).subscribe(new Consumer<CommonResult>() {
            @Override
            public void accept(CommonResult o) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (!rechargeView.isActive()) {
                    return;
                }
                if (throwable instanceof RpcException) {
                    RpcException exception = (RpcException) throwable;
                    rechargeView.toast(exception.getMsg());
                } else {
                    rechargeView.toast(throwable.getMessage());
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void release() {
        // Re-reads the pending order instead of using the signature result, so the countdown
        // starts from the server's createTimeStamp. An order without a trade number or with a
        // timestamp of 0 or less starts no countdown.
        rechargeSource.loadRechargingOrder().subscribe(new Consumer<RechargingData>() {
            @Override
            public void accept(RechargingData data) throws Exception {
                if (StringUtil.isEmpty(data.tradeNo) || data.createTimeStamp <= 0) {
                    return;
                }
                startCountdown(data.createTimeStamp);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    @SuppressLint({"CheckResult", "DefaultLocale"})
    private void startCountdown(long startTimeMillis) {
        // Must be set before getLastRechargeTime is called, since that method reads this field.
        this.startTimeMillis = startTimeMillis;
        final long remaining = getLastRechargeTime();
        // An order already older than 15 minutes gives a remaining time of 0 or less. The payment
        // is cancelled at once and no timer starts.
        if (remaining <= 0) {
            cancelPayment();
            return;
        }
        // Emits every second for 1 + remaining ticks, and the map turns tick n into remaining - n.
        // With remaining = 3, the ticks 0, 1, 2, 3 become 3, 2, 1, 0 at 1 to 4 seconds, so the
        // last value is 0.
        Observable.interval(1L, TimeUnit.SECONDS)
                .take(1 + remaining)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(@NonNull Long aLong) throws Exception {
                        return remaining - aLong;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(rechargeView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (!rechargeView.isActive()) {
                            return;
                        }
                        // Only the final tick triggers cancelPayment. Earlier ticks are just
                        // logged.
                        if (aLong == 0) {
                            // 倒计时结束
                            cancelPayment();
                        }
                        Log.d("interval倒计时：", "" + aLong);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    // 提示支付已取消，类型为2时关闭页面
    private void cancelPayment() {
        // Recharge type 2 always shows the message and closes the page. Any other type keeps the
        // page open and shows the message only while the page is in front.
        if (rechargeView.getRechargeType() == 2) {
            rechargeView.toast("支付已取消");
            rechargeView.finishPage();
            return;
        }
        if (rechargeView.isFront()) {
            rechargeView.toast("支付已取消");
        }
    }

    // 订单创建后15分钟内的剩余秒数
    @Override
    public long getLastRechargeTime() {
        // Before any countdown has started, it returns 1 rather than a time based on a creation
        // time of 0.
        if (startTimeMillis == 0) {
            return 1;
        }
        // AlarmManager.INTERVAL_FIFTEEN_MINUTES is 900000 ms. For an order created 600000 ms ago
        // this gives (900000 - 600000) / 1000 = 300 seconds. Integer division drops any partial
        // second, and the result goes negative once the order is older than 15 minutes.
        return (AlarmManager.INTERVAL_FIFTEEN_MINUTES - (System.currentTimeMillis() - startTimeMillis)) / 1000;
    }
}
