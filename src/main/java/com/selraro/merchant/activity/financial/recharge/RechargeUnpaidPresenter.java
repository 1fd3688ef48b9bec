/*
 * Drives the screen for a recharge order that is awaiting payment. It loads the pending order,
 * runs a one-second countdown toward the payment deadline, and starts payment through one of three
 * channels. Each action calls a RechargeSource method that returns an Observable and reports the
 * outcome to the view; most callbacks first check view.isActive() so an inactive screen is left
 * alone. Every payment path first requests a pay sign with a numeric channel argument, passes any
 * returned recharging number to the view through setTradeNo, and then continues in its own way.
 * Failures are shown as toasts.
 */
package com.selraro.merchant.activity.financial.recharge;

import android.annotation.SuppressLint;

import com.selraro.merchant.activity.financial.recharge.model.data.RechargingData;
import com.selraro.merchant.activity.financial.recharge.model.source.RechargeSource;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.base.spec.pay.Result;
import com.selraro.merchant.model.result.CommonPaySignResult;
import com.selraro.merchant.model.result.CommonResult;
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

public class RechargeUnpaidPresenter implements RechargeUnpaidContract.Presenter{

    @NonNull
    private RechargeSource source;

    @NonNull
    private RechargeUnpaidContract.View view;

    /**
     * Set only by the Alipay result handler: 0 for status "9000", 2 for "8000", and 1 for any
     * other status.
     */
    private int payStatus;

    /**
     * Both dependencies are null-checked and assigned before setPresenter runs, so anything the
     * view calls from inside setPresenter already sees the fields set.
     */
    public RechargeUnpaidPresenter(@NonNull RechargeSource source, @NonNull RechargeUnpaidContract.View view) {
        this.source = Preconditions.checkNotNull(source);
        this.view = Preconditions.checkNotNull(view);
        this.view.setPresenter(this);
    }

    /**
     * Returns whole seconds left, truncated by integer division. For example, an order placed
     * 60,000 ms ago gives (900000 - 60000) / 1000 = 840. The value goes negative once the window
     * has passed.
     */
    @Override
    public long getRemainingTime(long orderTime) {
        // an unpaid order stays payable for 15 minutes
        return (900000L - (System.currentTimeMillis() - orderTime)) / 1000;
    }

    @Override
    @SuppressLint({"CheckResult", "DefaultLocale"})
    public void startCountdown(long orderTime) {
        long remaining = getRemainingTime(orderTime);
        // An expired order shows 00 : 00 and is cancelled at once, and no timer is started.
        if (remaining <= 0) {
            view.showCountdown(String.format("%02d : %02d", 0, 0));
            view.onPaymentCancelled();
            return;
        }
        // Shows the starting value right away because interval waits one second before its first
        // tick; 840 seconds formats as "14 : 00".
        String timeStr = String.format("%02d : %02d", (remaining / 60) % 60, remaining % 60);
        view.showCountdown(timeStr);
        // interval emits 0, 1, 2, ... and take(remaining + 1) stops after the tick that maps to 0,
        // so the view gets every value from remaining down to 0. With remaining = 3 the ticks map
        // to 3, 2, 1, 0, and the first tick repeats the value already shown. bindUntilEvent ends
        // the timer when the activity is destroyed.
        Observable.interval(1L, TimeUnit.SECONDS)
                  .take(remaining + 1)
                  .map(new Function<Long, Long>() {
                      @Override
                      public Long apply(Long v) throws Exception {
                          return remaining - v;
                      }
                  })
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                  .subscribe(new Consumer<Long>() {
                      @Override
                      public void accept(Long seconds) throws Exception {
                          if (!view.isActive()) {
                              return;
                          }
                          String timeStr = String.format("%02d : %02d", (seconds / 60) % 60, seconds % 60);
                          view.showCountdown(timeStr);
                          // Only the final tick cancels the payment, which matches the expired
                          // branch above.
                          if (seconds == 0) {
                              view.onPaymentCancelled();
                          }
                      }
                  });
    }

    @Override
    @SuppressLint("CheckResult")
    public void payByAlipay(double payAmount, int userType, long addAmount, double amount, String tradeNo) {
        // Sends 10 as the channel argument. The sign must carry a non-empty aliPaymentUrl;
        // otherwise the stream fails with an RpcException, and the error handler toasts its
        // message.
        source.requestCommonPaySign(payAmount, userType, addAmount, amount,
                10, tradeNo)
              .flatMap((Function<CommonPaySignResult, ObservableSource<Result>>) paySignResult -> {
                  if (paySignResult == null || StringUtil.isEmpty(paySignResult.aliPaymentUrl)) {
                      return Observable.error(new RpcException("支付宝参数获取错误"));
                  }
                  // Replaces the view's trade number only when the sign returns a non-empty
                  // recharging number; an empty one leaves the earlier value in place.
                  if (!StringUtil.isEmpty(paySignResult.rechargingNo)) {
                      view.setTradeNo(paySignResult.rechargingNo);
                  }
                  return source.payByAlipay(paySignResult.aliPaymentUrl);
              })
              .subscribe(new Consumer<Result>() {
                  @Override
                  public void accept(Result result) throws Exception {
                      if (!view.isActive()) {
                          return;
                      }
                      String resultCode = result.resultStatus;
                      // Records the Alipay result status in payStatus. Only "9000" also calls
                      // handlePaymentTimeout; "8000" and every other status just set the field and
                      // do not notify the view.
                      if("9000".equals(resultCode)) {
                          payStatus = 0;
                          view.handlePaymentTimeout();
                      } else if ("8000".equals(resultCode)) {
                          payStatus = 2;
                      } else {
                          payStatus = 1;
                      }
                  }
              }, new Consumer<Throwable>() {
                  @Override
                  public void accept(Throwable e) throws Exception {
                      if (!view.isActive()) {
                          return;
                      }
                      // RpcException carries its text in getMsg(), so it is read from there; any
                      // other throwable falls back to getMessage().
                      if (e instanceof RpcException) {
                          view.toast(((RpcException) e).getMsg());
                      } else {
                          view.toast(e.getMessage());
                      }

                  }
              });
    }

    @Override
    @SuppressLint("CheckResult")
    public void payByUnionPay(double payAmount, int userType, long addAmount, double amount, String tradeNo) {
        // Follows the same flow with 30 as the channel argument. The sign result goes straight to
        // source.payByWechat without a URL check, and the integer that call emits decides the
        // outcome.
        source.requestCommonPaySign(payAmount, userType, addAmount, amount,
                30, tradeNo)
                .flatMap(new Function<CommonPaySignResult, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(CommonPaySignResult paySignResult) throws Exception {
                        if (!StringUtil.isEmpty(paySignResult.rechargingNo)) {
                            view.setTradeNo(paySignResult.rechargingNo);
                        }
                        return source.payByWechat(paySignResult);

                    }
                })
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer result) throws Exception {
                        // Only a result of 0 calls handlePaymentTimeout; any other value is
                        // dropped and the view is not told.
                        if (result == 0) {
                            view.handlePaymentTimeout();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        if (!view.isActive()) {
                            return;
                        }
                        if (e instanceof RpcException) {
                            view.toast(((RpcException) e).getMsg());
                        } else {
                            view.toast(e.getMessage());
                        }

                    }
                });
    }

    @Override
    @SuppressLint("CheckResult")
    public void payByWechat(double payAmount, int userType, long addAmount, double amount, String tradeNo) {
        // Sends 20 as the channel argument. Instead of paying through the source, it wraps the
        // sign's bankPaymentUrl in a one-item Observable so the view can open it.
        source.requestCommonPaySign(payAmount, userType, addAmount, amount,
                20, tradeNo)
                .flatMap(new Function<CommonPaySignResult, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(CommonPaySignResult paySignResult) throws Exception {
                        if (!StringUtil.isEmpty(paySignResult.rechargingNo)) {
                            view.setTradeNo(paySignResult.rechargingNo);
                        }
                        return Observable.just(paySignResult.bankPaymentUrl);
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String url) throws Exception {
                        if (!view.isActive()) {
                            return;
                        }
                        // An empty URL ends the flow silently, with no toast.
                        if (StringUtil.isEmpty(url)) {
                            return;
                        }
                        view.openUnionPay(url);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        if (!view.isActive()) {
                            return;
                        }
                        if (e instanceof RpcException) {
                            view.toast(((RpcException) e).getMsg());
                        } else {
                            view.toast(e.getMessage());
                        }

                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void requestRechargingOrder() {
         source.loadRechargingOrder()
               .subscribe(new Consumer<RechargingData>() {
                   @Override
                   public void accept(RechargingData data) throws Exception {
                       if (!view.isActive()) {
                           return;
                       }
                       // A missing order, or one without a tradeNo, cannot be shown, so the page
                       // closes after a toast.
                       if (data == null || StringUtil.isEmpty(data.tradeNo)) {
                           view.toast("数据获取异常");
                           view.closePage();
                           return;
                       }
                       view.showRechargingData(data);
                   }
               }, new Consumer<Throwable>() {
                   @Override
                   public void accept(Throwable e) throws Exception {
                       if (!view.isActive()) {
                           return;
                       }
                       if (e instanceof RpcException) {
                           view.toast(((RpcException) e).getMsg());
                       } else {
                           view.toast(e.getMessage());
                       }
                       // Unlike the payment paths, a load failure also closes the page, as the
                       // empty-data case does.
                       view.closePage();
                   }
               });
    }

    @SuppressLint("CheckResult")
    @Override
    public void cancelRechargeOrder(String tradeNo) {
        source.cancelRechargingOrder(tradeNo)
              .subscribe(new Consumer<CommonResult>() {
                  // The cancel response is not inspected; only failures reach the user, as a
                  // toast.
                  @Override
                  public void accept(CommonResult commonResult) throws Exception {

                  }
              }, new Consumer<Throwable>() {
                  @Override
                  public void accept(Throwable e) throws Exception {
                      if (!view.isActive()) {
                          return;
                      }
                      if (e instanceof RpcException) {
                          view.toast(((RpcException) e).getMsg());
                      } else {
                          view.toast(e.getMessage());
                      }
                  }
              });
    }

    /**
     * Nothing runs on start; the order is loaded only when requestRechargingOrder is called.
     */
    @Override
    public void start() {

    }

}
