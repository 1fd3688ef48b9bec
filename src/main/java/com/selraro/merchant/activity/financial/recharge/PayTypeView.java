/*
 * Lets the user pick one of three payment methods in a compound view. The constructor inflates the
 * layout and binds the views. It shows the WeChat row only when CommonPayManager reports WeChat
 * available, then preselects Alipay. Row clicks reach onClick, which calls one of three select
 * methods. Each sets payType and moves the single check icon onto that row's text, and getPayType
 * reads the choice back. The "other pay" row hides itself and reveals the bank row when clicked.
 * setOtherPayVisibility lets a caller show or hide that row together with the WeChat divider.
 */
package com.selraro.merchant.activity.financial.recharge;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selraro.merchant.R;
import com.selraro.merchant.manager.CommonPayManager;
import com.tencent.matrix.trace.core.MethodBeat;

public class PayTypeView extends RelativeLayout {

    @BindView(R.id.tv_alipay)
    TextView tvAlipay;
    @BindView(R.id.tv_wechat_pay)
    TextView tvWechatPay;
    @BindView(R.id.tv_bank_pay)
    TextView tvBankPay;
    @BindView(R.id.rl_other_pay)
    View rlOtherPay;
    @BindView(R.id.ll_bank_pay)
    View llBankPay;
    @BindView(R.id.ll_wechat_pay)
    View llWechatPay;
    @BindView(R.id.line_wechat_pay)
    View lineWechatPay;

    /**
     * Holds 1 after selectAlipay, 2 after selectBankPay and 3 after selectWechatPay. The
     * constructor always leaves it at 1.
     */
    private int payType;
    /**
     * One drawable instance is shared and moved between the three text views, so at most one row
     * shows as checked at a time.
     */
    private Drawable checkedIcon;

    public PayTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(3198);
        View view = LayoutInflater.from(context).inflate(R.layout.view_pay_type, this);
        // Binding must come before any use of the annotated fields below, which are null until
        // then.
        ButterKnife.bind(this, view);
        checkedIcon = ContextCompat.getDrawable(context, R.drawable.btn_select);
        // setCompoundDrawables draws using the drawable's own bounds, so these are set once here
        // to the minimum size.
        checkedIcon.setBounds(0, 0, checkedIcon.getMinimumWidth(), checkedIcon.getMinimumHeight());

        //只有开启微信支付功能以后 才显示微信支付
        CommonPayManager manager = CommonPayManager.getInstance();
        boolean isInstallWX = manager.isWechatAvailable(getContext());
        llWechatPay.setVisibility(isInstallWX ? VISIBLE : GONE);

        // The default selection also sets payType, so getPayType returns 1 before the user taps
        // anything.
        selectAlipay();
        MethodBeat.o(3198);
    }

    /**
     * The trailing comma in the id list is allowed by Java. Unknown ids fall through the switch
     * and change nothing.
     */
    @OnClick({R.id.ll_bank_pay, R.id.ll_wechat_pay, R.id.rl_other_pay, R.id.ll_alipay,})
    void onClick(View view) {
        MethodBeat.i(3199);
        switch (view.getId()) {
            case R.id.rl_other_pay:
                showBankPayView();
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
        }
        MethodBeat.o(3199);
    }

    /**
     * Returns the last selection as 1, 2 or 3.
     */
    public int getPayType() {
        return payType;
    }

    private void selectAlipay() {
        MethodBeat.i(3200);
        payType = 1;
        tvAlipay.setCompoundDrawables(null, null, checkedIcon, null);
        tvBankPay.setCompoundDrawables(null, null, null, null);
        tvWechatPay.setCompoundDrawables(null, null, null, null);
        MethodBeat.o(3200);
    }

    private void selectBankPay() {
        MethodBeat.i(3201);
        payType = 2;
        tvAlipay.setCompoundDrawables(null, null, null, null);
        tvBankPay.setCompoundDrawables(null, null, checkedIcon, null);
        tvWechatPay.setCompoundDrawables(null, null, null, null);
        MethodBeat.o(3201);
    }

    private void selectWechatPay() {
        MethodBeat.i(3202);
        payType = 3;
        tvAlipay.setCompoundDrawables(null, null, null, null);
        tvBankPay.setCompoundDrawables(null, null, null, null);
        tvWechatPay.setCompoundDrawables(null, null, checkedIcon, null);
        MethodBeat.o(3202);
    }

    /**
     * Unlike the select methods, this leaves payType unchanged. It only swaps which row is
     * visible.
     */
    private void showBankPayView() {
        MethodBeat.i(3203);
        llBankPay.setVisibility(VISIBLE);
        rlOtherPay.setVisibility(GONE);
        MethodBeat.o(3203);
    }

    /**
     * The same visibility constant is applied to both views, for example View.GONE hides the
     * other-pay row and the WeChat divider together.
     */
    public void setOtherPayVisibility(int visibility) {
        MethodBeat.i(3204);
        rlOtherPay.setVisibility(visibility);
        lineWechatPay.setVisibility(visibility);
        MethodBeat.o(3204);
    }
}
