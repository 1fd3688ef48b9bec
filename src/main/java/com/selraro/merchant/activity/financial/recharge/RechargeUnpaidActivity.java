/*
 * Screen for a recharge order that has been created but not yet paid. It receives the order either
 * as route extras, or, when no tradeNo arrives, by asking the presenter to fetch it and then
 * getting it back through showRechargingData. It renders amount, activity text and coupon, and
 * shows a countdown driven by the presenter. It starts Alipay, WeChat or UnionPay payment from the
 * chosen pay type. Timeouts, cancellations and back presses all lead back to the recharge page
 * with FLAG_ACTIVITY_CLEAR_TOP. The order fields are shared state: route injection,
 * showRechargingData, setTradeNo and the EventBus handler all write them, and rendering and
 * payment read them.
 */
package com.selraro.merchant.activity.financial.recharge;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selraro.merchant.R;
import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.activity.app.AboutActivity;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.activity.financial.recharge.model.data.RechargingData;
import com.selraro.merchant.activity.financial.recharge.model.source.RechargeRepository;
import com.selraro.merchant.dialog.DwdAlertDialog;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.RechargeEvent;
import com.selraro.merchant.manager.SpiderLogAgent;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.base.spec.mob.LogEvent;
import com.selraro.merchant.route.RoutePath;
import com.weldaro.drouter.annotation.DRoute;
import com.weldaro.drouter.annotation.Param;
import com.weldaro.drouter.routecenter.DRouter;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;
import com.weldaro.phone.android.mobilesdk.common_util.DecimalUtils;
import com.tencent.matrix.trace.core.MethodBeat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@DRoute(path = "rechargeUnpaid")
public class RechargeUnpaidActivity extends ActivityDwd implements RechargeUnpaidContract.View {

    /**
     * Order creation time, handed to the presenter for the countdown and the expiry check. A value
     * of 0 or less makes isPayExpired report false.
     */
    @Param
    long timeStamp;

    @Param
    double amount;
    @Param
    long actId;
    @Param
    String actDes;
    @Param
    String actTip;

    /**
     * Not displayed; it is only forwarded to the presenter's pay methods.
     */
    @Param
    double giftAmount;

    /**
     * Forwarded with each payment. couponValue, not couponId, decides whether the coupon row is
     * shown.
     */
    @Param
    int couponId;
    @Param
    double couponValue;

    /**
     * Decides the start path in onCreate: empty means fetch the order, non-empty means render the
     * injected extras.
     */
    @Param
    String tradeNo;


    @BindView(R.id.continuous_common_title_bar_container)
    TitleBar titleBar;
    @BindView(R.id.tv_countdown)
    TextView tvCountdown;
    @BindView(R.id.tv_pay_amount)
    TextView tvPayAmount;
    @BindView(R.id.tv_pay_act)
    TextView tvPayAct;
    @BindView(R.id.layout_recharge_coupon)
    View rlRechargeCoupon;
    @BindView(R.id.tv_recharge_coupon_value)
    TextView tvRechargeCouponValue;
    @BindView(R.id.pay_type_view)
    PayTypeView payTypeView;

    /**
     * Only assigned through setPresenter; onCreate does not keep the presenter it constructs.
     */
    RechargeUnpaidContract.Presenter presenter;
    /**
     * Click gate for submitPay, cleared for three seconds after each accepted click.
     */
    private boolean submitEnabled = true;

    @Override
    public void setPresenter(RechargeUnpaidContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(3210);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharging);

        // Registration is undone in onDestroy; without it, RechargeEvent updates to tradeNo would
        // not arrive.
        EventBus.getDefault().register(this);

        // Views are bound and params injected before the tradeNo check, because renderRechargeInfo
        // writes to the bound views and reads the injected fields.
        ButterKnife.bind(this);
        DRouter.injectParams(this);

        RechargeRepository rechargeRepository = new RechargeRepository(this);
        new RechargeUnpaidPresenter(rechargeRepository, this);

        titleBar.setLeftGenericButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodBeat.i(3312);
                onBackPressed();
                MethodBeat.o(3312);
            }
        });

        // StringUtil.isEmpty is treated here as covering a missing extra, where tradeNo is still
        // null.
        if (StringUtil.isEmpty(tradeNo)) {
            presenter.requestRechargingOrder();
        } else {
            renderRechargeInfo();
        }
        MethodBeat.o(3210);
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(3211);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MethodBeat.o(3211);
    }

    /**
     * Fills the screen from the order fields and restarts the presenter countdown from timeStamp.
     * It runs once per order source: from onCreate for injected extras, or from showRechargingData
     * for fetched data.
     */
    private void renderRechargeInfo() {
        MethodBeat.i(3212);
        presenter.startCountdown(timeStamp);

        tvPayAmount.setText(getString(R.string.recharge_amount, DecimalUtils.formatOptionalDecimals(amount)));
        // The activity line is hidden when actId is 0 or negative, or when both texts are empty.
        // For example, actId 5, actDes "A" and actTip "B" shows "A，B", while actDes "A" with an
        // empty actTip shows just "A".
        if (actId <= 0) {
            tvPayAct.setVisibility(View.GONE);
        } else {
            if (StringUtil.isEmpty(actDes) && StringUtil.isEmpty(actTip)) {
                tvPayAct.setVisibility(View.GONE);
            } else {
                if (!StringUtil.isEmpty(actDes) && !StringUtil.isEmpty(actTip)) {
                    tvPayAct.setVisibility(View.VISIBLE);
                    tvPayAct.setText(actDes + "，" + actTip);
                } else {
                    tvPayAct.setVisibility(View.VISIBLE);
                    String tip = StringUtil.isEmpty(actDes) ? actTip : actDes;
                    tvPayAct.setText(tip);
                }
            }
        }

        // %s on a double uses Double.toString, so a couponValue of 5 displays as "+¥5.0".
        if (couponValue <= 0) {
            rlRechargeCoupon.setVisibility(View.GONE);
        } else {
            rlRechargeCoupon.setVisibility(View.VISIBLE);
            tvRechargeCouponValue.setText(String.format("+¥%s", couponValue));
        }

        // The other pay options are hidden when AccountCookies.isUserTypeZero returns true.
        payTypeView.setOtherPayVisibility(AccountCookies.isUserTypeZero() ? View.GONE : View.VISIBLE);
        MethodBeat.o(3212);
    }

    @Override
    public void showCountdown(String remainingTime) {
        MethodBeat.i(3213);
        tvCountdown.setText(remainingTime);
        MethodBeat.o(3213);
    }

    /**
     * Maps fetched order data onto the same fields the route extras fill:
     * createTimeStamp→timeStamp, eventId→actId, specialOffers→actDes, rechargeTip→actTip. It then
     * renders, so both paths produce the same screen.
     */
    @Override
    public void showRechargingData(RechargingData data) {
        MethodBeat.i(3214);
        timeStamp = data.createTimeStamp;
        amount = data.amount;
        actId = data.eventId;
        actDes = data.specialOffers;
        actTip = data.rechargeTip;
        giftAmount = data.giftAmount;
        couponId = data.couponId;
        couponValue = data.couponValue;
        tradeNo = data.tradeNo;

        renderRechargeInfo();
        MethodBeat.o(3214);
    }

    /**
     * Hands the payment HTML to AboutActivity under the "URL" key, together with a title and INDEX
     * 1.
     */
    @Override
    public void openUnionPay(String html) {
        MethodBeat.i(3215);
        Intent intent = new Intent(self, AboutActivity.class);
        intent.putExtra("TITLE", "银联支付");
        intent.putExtra("URL", html);
        intent.putExtra("INDEX", 1);
        startActivity(intent);
        MethodBeat.o(3215);
    }

    /**
     * If the order has really expired, it toasts and goes straight to the recharge page. Otherwise
     * it shows an image toast and navigates after 1000 ms, adding a "result" extra of RESULT_OK.
     */
    @Override
    public void handlePaymentTimeout() {
        MethodBeat.i(3216);
        if (isPayExpired()) {
            toast("支付超时，支付金额将立即为您退还");
            DRouter.with(this)
                    .load(RoutePath.buildViewUri("raytheonFinance/recharge"))
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .launch();
        } else {
            toastWithImage(getString(R.string.prompt_order_timeout), 0);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MethodBeat.i(3205);
                    DRouter.with(RechargeUnpaidActivity.this)
                            .load(RoutePath.buildViewUri("raytheonFinance/recharge"))
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .extra("result", Activity.RESULT_OK)
                            .launch();
                    MethodBeat.o(3205);
                }
            }, 1000);
        }
        MethodBeat.o(3216);
    }

    /**
     * Reads the pay type from PayTypeView at click time; submitPay maps 1, 2 and 3 to a payment
     * method.
     */
    public int getSelectedPayType() {
        MethodBeat.i(3217);
        int payType = payTypeView.getPayType();
        MethodBeat.o(3217);
        return payType;
    }

    /**
     * Bound by RechargeUnpaidActivity_ViewBinding through a debouncing listener; only the submit
     * button id leads to payment.
     */
    @OnClick(R.id.finaceBalanceUpdBtn)
    void onClick(View view) {
        MethodBeat.i(3218);
        int id = view.getId();
        if (id == R.id.finaceBalanceUpdBtn) {
            submitPay();
        }
        MethodBeat.o(3218);
    }

    /**
     * The lock is taken before the amount check, so even a rejected click blocks further clicks
     * for 3000 ms.
     */
    private void submitPay() {
        MethodBeat.i(3219);
        if (!submitEnabled) {
            MethodBeat.o(3219);
            return;
        }
        submitEnabled = false;
        // Allow submitting again after three seconds
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MethodBeat.i(3330);
                submitEnabled = true;
                MethodBeat.o(3330);
            }
        }, 3000);
        // An amount of 0 or less, for example when injection left the default 0.0, stops payment
        // with a toast.
        if (amount <= 0.0) {
            Toast.makeText(this, "充值金额为空，请退出后重试", Toast.LENGTH_SHORT).show();
            MethodBeat.o(3219);
            return;
        }

        // A pay type other than 1 (Alipay), 2 (WeChat) or 3 (UnionPay) does nothing.
        switch (getSelectedPayType()) {
            case 1:
                presenter.payByAlipay(amount, couponId, actId, giftAmount, tradeNo);
                break;
            case 2:
                presenter.payByWechat(amount, couponId, actId, giftAmount, tradeNo);
                break;
            case 3:
                presenter.payByUnionPay(amount, couponId, actId, giftAmount, tradeNo);
                break;
        }
        MethodBeat.o(3219);
    }

    /**
     * Back never finishes the screen directly; it opens a non-cancelable confirm dialog. The
     * negative button only logs and dismisses. The positive button cancels the order through the
     * presenter and then goes back to the recharge page. The popup-shown event is reported after
     * show().
     */
    @Override
    public void onBackPressed() {
        MethodBeat.i(3220);
        new DwdAlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage("确定要放弃支付？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MethodBeat.i(3300);
                SpiderLogAgent.reportLogEvent(LogEvent.SHOP_RECHARGE_GIVE_UP_POPUP_CANCEL_CLICK);
                dialog.dismiss();
                MethodBeat.o(3300);
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MethodBeat.i(3173);
                SpiderLogAgent.reportLogEvent(LogEvent.SHOP_RECHARGE_GIVE_UP_POPUP_SURE_CLICK);
                presenter.cancelRechargeOrder(tradeNo);
                dialog.dismiss();
                returnToRechargePage();
                MethodBeat.o(3173);
            }
        }).show();
        SpiderLogAgent.reportLogEvent(LogEvent.SHOP_RECHARGE_GIVE_UP_POPUP);
        MethodBeat.o(3220);
    }

    @Override
    public void closePage() {
        MethodBeat.i(3221);
        finish();
        MethodBeat.o(3221);
    }

    /**
     * When neither condition holds, the method returns without cancelling or navigating. Otherwise
     * the server order is cancelled only if a tradeNo is known, and the user is taken back to the
     * recharge page in every case.
     */
    @Override
    public void onPaymentCancelled() {
        MethodBeat.i(3222);
        // Only handled while in front, or when paying by WeChat (type 2)
        if (!isFront() && payTypeView.getPayType() != 2) {
            MethodBeat.o(3222);
            return;
        }
        if (!StringUtil.isEmpty(tradeNo)) {
            presenter.cancelRechargeOrder(tradeNo);
        }

        toast("支付已取消");
        DRouter.with(this)
                .load(RoutePath.buildViewUri("raytheonFinance/recharge"))
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .launch();
        MethodBeat.o(3222);
    }

    /**
     * Coming back to the screen after the order's time has run out goes through the same
     * cancel-and-leave path as a user cancellation.
     */
    @Override
    protected void onResume() {
        MethodBeat.i(3223);
        super.onResume();
        if (isPayExpired()) {
            onPaymentCancelled();
        }
        MethodBeat.o(3223);
    }

    /**
     * Expired means the presenter reports 0 or less remaining time for timeStamp. With timeStamp
     * 0, as before a fetch completes, the order never counts as expired.
     */
    private boolean isPayExpired() {
        MethodBeat.i(3224);
        if (timeStamp <= 0) {
            MethodBeat.o(3224);
            return false;
        }
        boolean expired = presenter.getRemainingTime(timeStamp) <= 0;
        MethodBeat.o(3224);
        return expired;
    }

    private void returnToRechargePage() {
        MethodBeat.i(3225);
        DRouter.with(this)
                .load(RoutePath.buildViewUri("raytheonFinance/recharge"))
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .launch();
        MethodBeat.o(3225);
    }

    /**
     * Lets the presenter replace the tradeNo, for example after it creates or fetches an order.
     */
    @Override
    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    /**
     * Delivered on the main thread. Only UPDATE_RECHARGING_NO events are used, and their message
     * must be a String or the cast throws. An empty value keeps the current tradeNo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RechargeEvent event) {
        MethodBeat.i(3226);
        if (event.type == EventEnum.UPDATE_RECHARGING_NO) {
            String tradeNo = (String) event.message;
            if (!StringUtil.isEmpty(tradeNo)) {
                this.tradeNo = tradeNo;
            }
        }
        MethodBeat.o(3226);
    }

    /**
     * Forwards focus changes to MethodBeat.at, alongside the paired i/o calls that wrap each
     * method here.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
