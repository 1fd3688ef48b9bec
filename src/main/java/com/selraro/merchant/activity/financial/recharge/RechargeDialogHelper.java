/*
 * Builds and runs a bottom dialog that confirms a recharge and cannot be cancelled by back or
 * outside taps. The constructor inflates the layout, routes every clickable view to this helper's
 * onClick, and preselects Alipay. showRechargeInfo stores the amount, bonus, fee rate and tips,
 * fills the texts and shows the dialog. Coupon and payment method are kept in fields as the user
 * clicks. Confirming passes amount, coupon id, bonus and fee rate to the listener callback that
 * matches payType, behind a three-second lock against repeated submits. The close button dismisses
 * the dialog and resets the chosen coupon.
 */
package com.selraro.merchant.activity.financial.recharge;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selraro.merchant.R;
import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.manager.SpiderLogAgent;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.base.spec.mob.LogEvent;
import com.selraro.merchant.model.result.CouponItem;
import com.weldaro.phone.android.mobilesdk.common_ui.dialog.BottomDialog;
import com.weldaro.phone.android.mobilesdk.common_util.DecimalUtils;
import com.tencent.matrix.trace.core.MethodBeat;

public class RechargeDialogHelper implements View.OnClickListener {

    private TextView amountText;
    private TextView bonusText;
    private TextView couponText;

    private View alipayRow;
    private TextView alipayText;
    private View wechatRow;
    private TextView wechatText;
    private View wechatLine;
    private View bankRow;
    private TextView bankText;
    private View otherPayRow;
    private View otherPayLine;
    private TextView confirmText;

    private RechargeDialogListener listener;

    private Context context;
    private BottomDialog dialog;
    private Drawable checkedIcon;

    /**
     * Set only by showRechargeInfo. submitRecharge refuses to submit when this is zero or below.
     */
    private double amount;
    /**
     * A null value means no coupon is chosen, and submitRecharge then sends coupon id 0.
     */
    private CouponItem selectedCoupon;
    /**
     * Holds 1, 2 or 3 from the select methods. The constructor's performClick sets it to 1.
     */
    private int payType;
    private long bonus;
    /**
     * Passed on unchanged as the freeGiveRate argument of the submit callbacks.
     */
    private double feeRate;
    private String rechargeTipFirst;
    private String rechargeTipSecond;
    /**
     * Cleared on each confirm tap and restored 3000 ms later by a posted Runnable. While it is
     * false, confirm taps do nothing.
     */
    private boolean clickEnabled = true;

    public int getPayType() {
        return payType;
    }

    public RechargeDialogHelper(Context context, RechargeDialogListener listener) {
        MethodBeat.i(3180);
        this.context = context;
        this.checkedIcon = ContextCompat.getDrawable(context, R.drawable.btn_select);
        this.checkedIcon.setBounds(0, 0, checkedIcon.getMinimumWidth(), checkedIcon.getMinimumHeight());
        this.listener = listener;

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_recharge, null, false);
        view.findViewById(R.id.close).setOnClickListener(this);
        amountText = (TextView) view.findViewById(R.id.amount);
        bonusText = (TextView) view.findViewById(R.id.bonus);
        couponText = (TextView) view.findViewById(R.id.coupon_btn);
        couponText.setOnClickListener(this);
        alipayRow = view.findViewById(R.id.ll_alipay);
        alipayRow.setOnClickListener(this);
        alipayText = (TextView) view.findViewById(R.id.tv_alipay);
        wechatRow = view.findViewById(R.id.ll_wechat_pay);
        wechatLine = view.findViewById(R.id.line_wechat_pay);
        wechatRow.setOnClickListener(this);
        wechatText = (TextView) view.findViewById(R.id.tv_wechat_pay);
        bankRow = view.findViewById(R.id.ll_bank_pay);
        bankRow.setOnClickListener(this);
        bankText = (TextView) view.findViewById(R.id.tv_bank_pay);
        otherPayRow = view.findViewById(R.id.rl_other_pay);
        otherPayRow.setOnClickListener(this);
        // For user type zero the other-pay row is hidden, so showOtherPay cannot be reached from
        // that row.
        otherPayRow.setVisibility(AccountCookies.isUserTypeZero() ? View.GONE : View.VISIBLE);
        otherPayLine = view.findViewById(R.id.line_other_pay);
        confirmText = (TextView) view.findViewById(R.id.tv_confirm);
        confirmText.setOnClickListener(this);

        // Because the dialog is not cancelable, only the close button or dismiss() closes it.
        this.dialog = new BottomDialog.Builder(context)
                .setCancelable(false)
                .setContentView(view)
                .create();
        // This runs onClick, which selects Alipay, so payType starts at 1 with the check icon on
        // Alipay. It must follow the setOnClickListener calls above, or the click would do
        // nothing.
        alipayRow.performClick();
        MethodBeat.o(3180);
    }

    public void showRechargeInfo(double amount, long bonus, double feeRate,
                                 String rechargeTipFirst, String rechargeTipSecond) {
        MethodBeat.i(3181);
        // The listener hears the new amount before the fields and texts are updated.
        if (listener != null) {
            listener.onAmountChanged(amount);
        }
        this.amount = amount;
        this.bonus = bonus;
        this.feeRate = feeRate;
        this.rechargeTipFirst = rechargeTipFirst;
        this.rechargeTipSecond = rechargeTipSecond;

        amountText.setText(context.getString(R.string.format_recharge_amount_yuan,
                DecimalUtils.formatOptionalDecimals(amount)));
        // Tip text shows only when bonus is positive and at least one tip is non-empty. For
        // example, bonus 5 with tips "A" and "" shows "A", and with "A" and "B" it shows "A，B"
        // joined by a full-width comma. With bonus 0 it stays hidden whatever the tips are.
        if (bonus <= 0) {
            bonusText.setVisibility(View.GONE);
        } else if (StringUtil.isEmpty(rechargeTipFirst) && StringUtil.isEmpty(rechargeTipSecond)) {
            bonusText.setVisibility(View.GONE);
        } else if (!StringUtil.isEmpty(rechargeTipFirst) && !StringUtil.isEmpty(rechargeTipSecond)) {
            bonusText.setVisibility(View.VISIBLE);
            bonusText.setText(rechargeTipFirst + "，" + rechargeTipSecond);
        } else {
            bonusText.setVisibility(View.VISIBLE);
            bonusText.setText(
                    StringUtil.isEmpty(rechargeTipFirst) ? rechargeTipSecond : rechargeTipFirst);
        }

        // The dialog is only shown when not already showing, so a repeated call just refreshes the
        // texts.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        MethodBeat.o(3181);
    }

    /**
     * Only the button's look changes. selectedCoupon and the value sent on submit stay as they
     * were.
     */
    public void setCouponButton(String text, @ColorRes int textColor, Drawable background) {
        MethodBeat.i(3182);
        couponText.setText(text);
        couponText.setTextColor(ContextCompat.getColor(context, textColor));
        couponText.setBackgroundDrawable(background);
        MethodBeat.o(3182);
    }

    /**
     * A null coupon is stored but leaves the button text as it was. An id of 0 or below is shown
     * as "no coupon", yet submitRecharge still passes that id on as is.
     */
    public void setSelectedCoupon(CouponItem selectedCoupon) {
        MethodBeat.i(3183);
        this.selectedCoupon = selectedCoupon;
        if (selectedCoupon == null) {
            MethodBeat.o(3183);
            return;
        }
        if (selectedCoupon.id <= 0) {
            couponText.setText("不使用优惠券");
            couponText.setBackgroundDrawable(null);
            couponText.setTextColor(ContextCompat.getColor(context, R.color.text_six));
        } else {
            couponText.setText("+¥ " + selectedCoupon.value);
            couponText.setBackgroundDrawable(
                    ContextCompat.getDrawable(context, R.drawable.drawable_stork_yellow_bg));
            couponText.setTextColor(ContextCompat.getColor(context, R.color.orange));
        }
        MethodBeat.o(3183);
    }

    /**
     * Shows or hides the WeChat row and its divider together, and leaves the other-pay row alone.
     */
    public void setOtherPayVisible(boolean visible) {
        MethodBeat.i(3184);
        wechatRow.setVisibility(visible ? View.VISIBLE : View.GONE);
        wechatLine.setVisibility(visible ? View.VISIBLE : View.GONE);
        MethodBeat.o(3184);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(3185);
        switch (v.getId()) {
            case R.id.close:
                // The coupon reset happens only when the dialog was actually showing. The next
                // showRechargeInfo then starts with no coupon.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    this.selectedCoupon = null;
                    couponText.setText(R.string.dialog_recharge_coupon_hint);
                    couponText.setBackgroundDrawable(null);
                    couponText.setTextColor(ContextCompat.getColor(context, R.color.text_six));
                }
                break;
            case R.id.coupon_btn:
                if (listener != null) {
                    // The listener gets the current amount and selection, which is null when
                    // nothing has been chosen.
                    listener.onCouponClick(amount, selectedCoupon);
                }
                break;
            case R.id.ll_alipay:
                selectAlipay();
                break;
            case R.id.ll_bank_pay:
                selectBankPay();
                break;
            case R.id.ll_wechat_pay:
                selectWechatPay();
                break;
            case R.id.rl_other_pay:
                // The click is logged before the bank row is revealed, and is logged again on each
                // tap.
                SpiderLogAgent.reportLogEvent(LogEvent.SHOP_RECHARGE_COMFIRM_OTHER_CLICK);
                showOtherPay();
                break;
            case R.id.tv_confirm:
                submitRecharge();
                break;
            default:
                break;
        }
        MethodBeat.o(3185);
    }

    public void dismiss() {
        MethodBeat.i(3186);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        MethodBeat.o(3186);
    }

    private void submitRecharge() {
        MethodBeat.i(3187);
        if (listener == null) {
            MethodBeat.o(3187);
            return;
        }

        // The lock is taken before the amount check, so even a tap with an invalid amount blocks
        // confirm for three seconds.
        if (!clickEnabled) {
            MethodBeat.o(3187);
            return;
        }
        clickEnabled = false;
        // A Handler made with no arguments posts to the looper of the calling thread, here the one
        // handling the click.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MethodBeat.i(3153);
                clickEnabled = true;
                MethodBeat.o(3153);
            }
        }, 3000);

        if (amount <= 0) {
            Toast.makeText(context, context.getString(R.string.toast_amount_invalid),
                    Toast.LENGTH_SHORT).show();
            MethodBeat.o(3187);
            return;
        }

        // With no coupon chosen, couponId becomes 0. With the coupon from setSelectedCoupon, its
        // id is used.
        int couponId = selectedCoupon == null ? 0 : selectedCoupon.id;
        // A payType outside 1 to 3 submits nothing, but the constructor and select methods only
        // ever set 1, 2 or 3.
        switch (payType) {
            case 1:
                listener.onAlipaySubmit(amount, couponId, bonus, feeRate);
                break;
            case 2:
                listener.onBankSubmit(amount, couponId, bonus, feeRate);
                break;
            case 3:
                listener.onWechatSubmit(amount, couponId, bonus, feeRate);
                break;
            default:
        }
        MethodBeat.o(3187);
    }

    /**
     * This only changes visibility. The bank row still has to be tapped to set payType to 2.
     */
    private void showOtherPay() {
        MethodBeat.i(3188);
        bankRow.setVisibility(View.VISIBLE);
        otherPayRow.setVisibility(View.GONE);
        MethodBeat.o(3188);
    }

    private void selectAlipay() {
        MethodBeat.i(3189);
        payType = 1;
        alipayText.setCompoundDrawables(null, null, checkedIcon, null);
        bankText.setCompoundDrawables(null, null, null, null);
        wechatText.setCompoundDrawables(null, null, null, null);
        MethodBeat.o(3189);
    }

    private void selectBankPay() {
        MethodBeat.i(3190);
        payType = 2;
        alipayText.setCompoundDrawables(null, null, null, null);
        bankText.setCompoundDrawables(null, null, checkedIcon, null);
        wechatText.setCompoundDrawables(null, null, null, null);
        MethodBeat.o(3190);
    }

    private void selectWechatPay() {
        MethodBeat.i(3191);
        payType = 3;
        alipayText.setCompoundDrawables(null, null, null, null);
        bankText.setCompoundDrawables(null, null, null, null);
        wechatText.setCompoundDrawables(null, null, checkedIcon, null);
        MethodBeat.o(3191);
    }

    /**
     * Receives the dialog's events. The submit callbacks get the helper's feeRate as freeGiveRate,
     * and onCouponClick may receive a null coupon.
     */
    public interface RechargeDialogListener {

        void onAmountChanged(double amount);

        void onCouponClick(double amount, CouponItem coupon);

        void onAlipaySubmit(double amount, int couponId, long bonus, double freeGiveRate);

        void onBankSubmit(double amount, int couponId, long bonus, double freeGiveRate);

        void onWechatSubmit(double amount, int couponId, long bonus, double freeGiveRate);
    }
}
