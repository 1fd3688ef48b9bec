/*
 * Shows the shop's wallet page: the current balance, how many coupons it holds, and links to
 * recharge, transaction details and the coupon list. After the views are bound, initViews wires
 * clicks and builds two RpcExcutorV2 requests, one for the balance and one for the coupon count,
 * and starts both at once. Each request has its own finish and error callbacks that fill in its
 * own text view. A recharge is started for a result, and when it comes back with code 800 only the
 * balance request is run again.
 */
package com.selraro.merchant.activity.errand;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.app.WebviewActivity;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.activity.financial.RechargeActivity;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.manager.SpiderLogAgent;
import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.selraro.merchant.model.result.BalanceResult;
import com.selraro.merchant.model.result.CommonResult;
import com.selraro.merchant.rpc.api.ApiClientV2;
import com.selraro.merchant.rpc.api.RaytheonRpcApi;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.weldaro.phone.android.mobilesdk.common_util.DecimalUtils;
import com.weldaro.phone.android.mobilesdk.common_util.KeywordUtil;
import com.tencent.matrix.trace.core.MethodBeat;

import retrofit2.Call;

public class PersonalWalletActivity extends ActivityDwd implements View.OnClickListener {
    @BindView
    TextView backView;

    @BindView
    TextView balanceView;

    @BindView
    TextView rechargeView;

    @BindView
    TextView tradeView;

    @BindView
    TextView couponNumberView;

    @BindView
    View couponLayout;

    @BindView
    TextView titleView;

    /**
     * Created in initRpcExcutors and reused: onActivityResult starts it again to refresh the
     * balance.
     */
    private RpcExcutorV2<BalanceResult> balanceExcutor;

    private RpcExcutorV2<CommonResult> couponCountExcutor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(2147);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_errand_personal_wallet);
        // Binding must come before initViews, because initViews sets listeners on the bound views.
        ButterKnife.bind(this);
        initViews();
        MethodBeat.o(2147);
    }

    protected void initViews() {
        MethodBeat.i(2148);
        backView.setOnClickListener(this);
        rechargeView.setOnClickListener(this);
        tradeView.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        titleView.setText(getString(R.string.title_personal_wallet));
        // The executors must exist before the two start() calls below, or those calls would hit
        // null fields.
        initRpcExcutors();
        // 余额
        balanceExcutor.start();
        // 优惠券数量
        couponCountExcutor.start();
        MethodBeat.o(2148);
    }

    private void initRpcExcutors() {
        MethodBeat.i(2149);
        // Queries the balance for the current city and shop ids held by BaseApplication, then
        // formats the result in showBalance.
        balanceExcutor = new RpcExcutorV2<BalanceResult>(this) {
            @Override
            public Call<BalanceResult> excute(Object... params) {
                MethodBeat.i(2532);
                Call<BalanceResult> balanceResultCall = rpcApiV2.queryBalance(BaseApplication.getInstance().getCityId(),
                        BaseApplication.getInstance().getShopId());
                MethodBeat.o(2532);
                return balanceResultCall;
            }

            @Override
            public void onRpcFinish(BalanceResult balanceResult, Object... params) {
                MethodBeat.i(2533);
                showBalance(balanceResult);
                MethodBeat.o(2533);
            }

            @Override
            public void onRpcException(int status, String error, String exp, Object... params) {
                MethodBeat.i(2534);
                PersonalWalletActivity.this.toast(error, Toast.LENGTH_SHORT);
                MethodBeat.o(2534);
            }

        };
        // The balance request blocks with a progress dialog, while the coupon count below loads
        // quietly in the background.
        balanceExcutor.setShowProgressDialog(true);

        // Asks the errand API for the shop's coupon count and shows either a highlighted number or
        // the "no coupon" text.
        couponCountExcutor = new RpcExcutorV2<CommonResult>(this) {
            @Override
            public Call<CommonResult> excute(Object... params) {
                MethodBeat.i(2280);
                Call<CommonResult> couponCall = ApiClientV2.createErrandApi(RaytheonRpcApi.class).getErrandCouponCount(
                        BaseApplication.getInstance().getShopId());
                MethodBeat.o(2280);
                return couponCall;
            }

            @Override
            public void onRpcFinish(CommonResult result, Object... params) {
                MethodBeat.i(2281);
                // Zero or a negative count gets the "no available coupon" text; MethodBeat.o is
                // called before the early return so the trace stays paired.
                if (result.count <= 0) {
                    couponNumberView.setText(R.string.no_available_coupon);
                    MethodBeat.o(2281);
                    return;
                }
                // For a count of 3 the text is "3 张", and only the "3" is drawn in the highlight
                // color.
                String text = String.valueOf(result.count) + " 张";
                couponNumberView.setText(KeywordUtil.highlightKeyword(getResources().getColor(R.color.bg_hightlight_text), text,
                        String.valueOf(result.count)));
                MethodBeat.o(2281);
            }

            @Override
            public void onRpcException(int status, String error, String exp, Object... params) {
                MethodBeat.i(2282);
                // On failure the view falls back to the "no coupon" text and the error message is
                // shown as a toast.
                couponNumberView.setText(R.string.no_available_coupon);
                PersonalWalletActivity.this.toast(error, Toast.LENGTH_SHORT);
                MethodBeat.o(2282);
            }

        };
        couponCountExcutor.setShowProgressDialog(false);
        MethodBeat.o(2149);
    }

    /**
     * Splits the sign off the balance and formats the rest with DecimalUtils.centsToYuan. For
     * example, a balance of -1250 gives temBalance "1250" and symbol "-", and the view shows "-"
     * followed by centsToYuan(1250).
     */
    private void showBalance(BalanceResult balanceResult) {
        MethodBeat.i(2150);
        String temBalance = String.valueOf(balanceResult.balance);
        String symbol = "";
        if (temBalance != null && temBalance.startsWith("-")) {
            temBalance = temBalance.substring(1, temBalance.length());
            symbol = "-";
        }

        // An empty string shows "0.0" without going through centsToYuan.
        if (TextUtils.isEmpty(temBalance)) {
            balanceView.setText("0.0");
        } else {
            int balance = 0;
            // If the text is not a plain integer, balance stays 0, so centsToYuan(0) is shown,
            // still with any "-" prefix.
            try {
                balance = Integer.valueOf(temBalance);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            balanceView.setText(symbol + DecimalUtils.centsToYuan(balance));
        }
        MethodBeat.o(2150);
    }

    /**
     * Picks the action by view id; each action except back first reports a click event through
     * SpiderLogAgent.
     */
    @Override
    public void onClick(View v) {
        MethodBeat.i(2151);
        int viewId = v.getId();
        if (viewId == R.id.back) {
            closePage();
        }else if (viewId == R.id.coupon_layout) {
            SpiderLogAgent.reportBaseLog("wallet_click_coupon", "我的钱包页-点击【优惠券】");
            //优惠券
            Intent intent = new Intent(PersonalWalletActivity.this, WebviewActivity.class);
            intent.putExtra("URL", UrlShared.getUrl(this, "raytheonCouponList"));
            startActivity(intent);
        } else if (viewId == R.id.recharge) {
            SpiderLogAgent.reportBaseLog("wallet_click_recharge", "我的钱包页-点击【充值】");
            // Request code 1 is the code onActivityResult checks to decide whether the balance
            // needs reloading.
            startActivityForResult(RechargeActivity.createIntent(this), 1);
        } else if (viewId == R.id.trade_details) {
            SpiderLogAgent.reportBaseLog("wallet_click_transactionDetails", "我的钱包页-点击【交易明细】");
            // The transaction URL template is filled with the city id first and the shop id
            // second, so its placeholders must follow that order.
            String url = String.format(UrlShared.getUrl(this, "raytheonTransaction"),
                    BaseApplication.getInstance().getCityId(), BaseApplication.getInstance().getShopId());
            Intent intent = new Intent(this, WebviewActivity.class);
            intent.putExtra("URL", url);
            startActivity(intent);
        }
        MethodBeat.o(2151);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodBeat.i(2152);
        super.onActivityResult(requestCode, resultCode, data);
        // Only the recharge request (code 1) that returns result code 800 reloads the balance; any
        // other result leaves the shown value unchanged.
        if (requestCode == 1 && resultCode == 800) {
            //最新数据
            balanceExcutor.start();
        }
        MethodBeat.o(2152);
    }

    @Override
    protected void closePage() {
        MethodBeat.i(2153);
        this.finish();
        MethodBeat.o(2153);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
