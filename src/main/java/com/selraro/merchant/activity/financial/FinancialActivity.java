/*
 * Shows the shop's balance centre. On every resume it queries the balance service for the current
 * city and shop, then fills the points, coupon and Ali credit rows from the reply and shows the
 * balance read back from the saved shop. The rows and the recharge button open sub-screens, and a
 * return from recharge with result 800 triggers an extra refresh. The fields aliCreditOpen and
 * reviewUrl are written by the balance reply and read by the Ali credit click, so that row does
 * nothing until a reply carrying a URL has arrived.
 */
package com.selraro.merchant.activity.financial;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.dialog.DwdAlertDialog;
import com.selraro.merchant.model.base.pub.shared.ShopShared;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.model.result.BalanceResult;
import com.selraro.merchant.route.RoutePath;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.DwdStandItemView;
import com.weldaro.phone.android.mobilesdk.common_util.DecimalUtils;
import com.tencent.matrix.trace.core.MethodBeat;
import com.umeng.analytics.MobclickAgent;

import com.selraro.merchant.R;
import retrofit2.Call;

public class FinancialActivity extends ActivityDwd implements View.OnClickListener{

    @BindView(R.id.b_back)
    TextView bBack;
    @BindView(R.id.title)
    TextView tTitle;
    @BindView(R.id.t_balance)
    TextView tBalance;
    @BindView(R.id.t_recharge)
    TextView tRecharge;
    @BindView(R.id.tv_pre_charge_detail)
    TextView tvPreChargeDetail;
    @BindView(R.id.item_trade_detail)
    DwdStandItemView itemTradeDetail;
    @BindView(R.id.item_my_integral)
    DwdStandItemView itemMyIntegral;
    @BindView(R.id.item_coupon)
    DwdStandItemView itemCoupon;
    @BindView(R.id.item_ali_credit)
    DwdStandItemView itemAliCredit;

    /**
     * Whether Ali credit is already opened, copied from the last balance reply. It is false until
     * a reply arrives, which sends a click to the reminder dialog.
     */
    private boolean aliCreditOpen;
    /**
     * Target of the Ali credit row, taken from the reply's shebeiReviewURL. While it is null or
     * empty the row ignores clicks.
     */
    private String reviewUrl;

    /**
     * Created in initBalanceRpc during onCreate and started again on each onResume, so onCreate
     * must have run before it is used.
     */
    private RpcExcutorV2<BalanceResult> balanceRpc;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        MethodBeat.i(3359);
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.activity_financial);
        // Binding must follow setLayoutRes, because initViews uses the bound fields straight away.
        ButterKnife.bind(this);
        initViews();
        MethodBeat.o(3359);
    }

    protected void initViews() {
        MethodBeat.i(3360);
        initData();
        initBalanceRpc();
        tTitle.setText(getString(R.string.balance_center));
        bBack.setOnClickListener(this);
        tRecharge.setOnClickListener(this);

        tvPreChargeDetail.setText(buildPreChargeText());
        // Without LinkMovementMethod the ClickableSpan in this text would not receive taps.
        tvPreChargeDetail.setMovementMethod(LinkMovementMethod.getInstance());

        itemTradeDetail.setOnClickListener(this);
        itemCoupon.setOnClickListener(this);
        itemMyIntegral.setOnClickListener(this);
        itemAliCredit.setOnClickListener(this);
        MethodBeat.o(3360);
    }

    @Override
    protected void onResume() {
        MethodBeat.i(3361);
        super.onResume();
        // Refreshes the balance each time the screen comes to the front, including after returning
        // from any sub-screen.
        balanceRpc.start();
        MethodBeat.o(3361);
    }

    // 显示余额
    private void updateBalance(Shop shop){
        MethodBeat.i(3362);
        // Takes the balance string from the shop, strips a leading minus, parses the rest as an
        // int, passes it to DecimalUtils.centsToYuan and then puts the sign back. For "-1250" the
        // sign is "-" and 1250 is converted. A null balance or a lone "-" leaves nothing to parse
        // and shows "0.0" with no sign. Text that is not an integer, or is outside the int range,
        // throws NumberFormatException, which is caught, so 0 is converted instead. A null shop
        // leaves the text unchanged.
        if(shop!=null){
            String banlace = shop.getBalance();
            String symbol = "";
            if(banlace!=null && banlace.startsWith("-")){
                symbol = "-";
                banlace = banlace.substring(1,banlace.length());
            }
            if(TextUtils.isEmpty(banlace)){
                tBalance.setText("0.0");
            }else{
                int max = 0;
                try{
                    max = Integer.valueOf(banlace);
                }catch(NumberFormatException e){
                    e.printStackTrace();
                }
                String balance = DecimalUtils.centsToYuan(max);
                tBalance.setText(symbol + balance);
            }
        }
        MethodBeat.o(3362);
    }

    @Override
    protected void closePage() {
        MethodBeat.i(3363);
        super.closePage();
        finish();
        MethodBeat.o(3363);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(3364);
        // Dispatches on the clicked view's id. The recharge, points and coupon cases log
        // MobclickAgent events before opening their screen, while trade detail and Ali credit open
        // without logging.
        switch(v.getId()){
            case R.id.b_back:
                closePage();
                break;
            case R.id.t_recharge://充值
                MobclickAgent.onEvent(this, "recharge_click");
                MobclickAgent.onEvent(this, "recharge_account_center_go_to_recharge");
                openRechargePage();
                break;
            case R.id.item_trade_detail://交易明细
                openRecordPage();
                break;
            case R.id.item_my_integral://我的积分
                MobclickAgent.onEvent(this, "my_purse_integral");
                openIntegralPage();
                break;
            case R.id.item_coupon://优惠券
                MobclickAgent.onEvent(this, "my_purse_coupon");
                openCouponPage();
                break;
            case R.id.item_ali_credit:
                onAliCreditClick();
                break;
            default:
                break;
        }
        MethodBeat.o(3364);
    }

    /**
     * Does nothing until a balance reply has supplied a review URL. When credit is already open
     * the URL is opened at once. Otherwise a reminder dialog appears: its negative button only
     * dismisses it, and its positive button dismisses it and opens the same URL.
     */
    private void onAliCreditClick() {
        MethodBeat.i(3365);
        if(StringUtil.isEmpty(reviewUrl)){
            MethodBeat.o(3365);
            return;
        }
        if(aliCreditOpen){ //已开通
            openUrl(reviewUrl);
        }else{
            new DwdAlertDialog.Builder(this)
                    .setTitle(getString(R.string.ali_credit_reminder))
                    .setMessage(getString(R.string.ali_credit_content))
                    .setNegativeButton(getString(R.string.neglect), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MethodBeat.i(3024);
                            dialog.dismiss();
                            MethodBeat.o(3024);
                        }
                    })
                    .setPositiveButton(getString(R.string.commit_auth_info), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MethodBeat.i(2933);
                            dialog.dismiss();
                            openUrl(reviewUrl);
                            MethodBeat.o(2933);
                        }
                    })
                    .show();
        }
        MethodBeat.o(3365);
    }

    // 打开浏览器并加载地址
    private void openUrl(String url){
        MethodBeat.i(3366);
        // Hands the URL to whichever app handles ACTION_VIEW for it. startActivity throws
        // ActivityNotFoundException if no app matches.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
        MethodBeat.o(3366);
    }
    private void openIntegralPage(){
        MethodBeat.i(3367);
        Intent intent = new Intent();
        intent.setClass(this, IntegralActivity.class);
        startActivity(intent);
        MethodBeat.o(3367);
    }

    private void openCouponPage(){
        MethodBeat.i(3368);
        Intent intent = new Intent();
        intent.setClass(this, CouponActivity.class);
        startActivity(intent);
        MethodBeat.o(3368);
    }


    /**
     * Started for a result with request code 2010 and the FROM_FINANCIAL extra. onActivityResult
     * refreshes the balance when this request comes back with result code 800.
     */
    private void openRechargePage(){
        MethodBeat.i(3369);
        Intent intent = new Intent();
        intent.setClass(self, RechargeActivity.class);
        intent.putExtra("FROM_FINANCIAL",true);
        startActivityForResult(intent,2010);
        MethodBeat.o(3369);
    }

    /**
     * Request code 2011 has no branch in onActivityResult, so this screen's result only leads to
     * the refresh that onResume does anyway.
     */
    private void openRecordPage(){
        MethodBeat.i(3370);
        Intent intent = new Intent();
        intent.setClass(self, RecordActivity.class);
        startActivityForResult(intent,2011);
        MethodBeat.o(3370);
    }

    /**
     * Styles characters 16 to 19 of the pre_charge_interpretation string as an underlined,
     * app_bg-coloured link that opens a help page through RoutePath. The three spans share the
     * same offsets, so if the string's wording changes they must move together. A string shorter
     * than 20 characters makes setSpan throw.
     */
    private SpannableString buildPreChargeText() {
        MethodBeat.i(3371);
        SpannableString spannableString = new SpannableString(getString(R.string.pre_charge_interpretation));
        spannableString.setSpan(new UnderlineSpan(), 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                MethodBeat.i(2969);
                RoutePath.open(FinancialActivity.this, "https://help.example/auto-pay.html");
                MethodBeat.o(2969);
            }
        }, 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.app_bg)), 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        MethodBeat.o(3371);
        return spannableString;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodBeat.i(3372);
        super.onActivityResult(requestCode, resultCode, data);
        // Only the recharge request (2010) returning 800 refreshes the balance. Other results get
        // only the superclass handling.
        if (2010 == requestCode && 800 == resultCode) {
            balanceRpc.start();
        }
        MethodBeat.o(3372);
    }

    /**
     * Builds the executor that queries the balance. excute supplies the Retrofit call, onRpcFinish
     * hands the reply to handleBalanceResult, and onRpcException shows the error text as a short
     * toast. The progress dialog flag is set once here and applies to every start.
     */
    void initBalanceRpc() {
        MethodBeat.i(3373);
        balanceRpc = new RpcExcutorV2<BalanceResult>(this) {
            @Override
            public void onRpcFinish(BalanceResult result, Object... objects) {
                MethodBeat.i(2995);
                handleBalanceResult(result, objects);
                MethodBeat.o(2995);
            }

            @Override
            public Call<BalanceResult> excute(Object... objects) {
                MethodBeat.i(2992);
                // City and shop ids are read from the application on each call rather than
                // captured once.
                Call<BalanceResult> call = this.rpcApiV2.queryBalance(BaseApplication.getInstance().getCityId(), BaseApplication.getInstance().getShopId());
                MethodBeat.o(2992);
                return call;
            }

            // Applies a reply to the screen. A null reply returns early and leaves every row as it
            // was. Otherwise it sets the auto-pay note's visibility, the score, the coupon count,
            // the Ali credit row's visibility, colour and label, and the two fields that
            // onAliCreditClick reads. It then stores result.balance under "balance" and shows the
            // balance of the saved shop.
            public void handleBalanceResult(BalanceResult result, Object... objects) {
                MethodBeat.i(2993);
                if (result==null) {
                    MethodBeat.o(2993);
                    return ;
                }
                int banlace = result.balance;

                tvPreChargeDetail.setVisibility(result.isShowAutoPayMsg() ? View.VISIBLE : View.GONE);
                itemMyIntegral.setRightText(String.valueOf(result.score));
                // The coupon count gets the suffix "张", so 3 becomes "3张".
                itemCoupon.setRightText(result.couponCount + "张");

                aliCreditOpen = result.isOpenAliCredit();
                itemAliCredit.setVisibility(result.isShowAliCredit() ? View.VISIBLE : View.GONE);
                if (result.isOpenAliCredit()) {
                    itemAliCredit.setRightTextColor(ContextCompat.getColor(FinancialActivity.this, R.color.theme_color));
                    itemAliCredit.setRightText(getString(R.string.opened));
                } else {
                    itemAliCredit.setRightTextColor(ContextCompat.getColor(FinancialActivity.this, R.color.app_bg));
                    itemAliCredit.setRightText(getString(R.string.tanchuang_none));
                }
                reviewUrl = result.shebeiReviewURL;

                //做本地存储
                SharedPreferences.Editor editor = ShopShared.getEditor(self);
                // commit() writes synchronously, so the value is stored before the saved shop is
                // read below.
                editor.putString("balance", String.valueOf(banlace));
                editor.commit();

                //从本地取Shop数据，取到则刷新余额显示
                Shop shop = AccountEngine.getSavedShop(self);
                // Without a saved shop, the balance text keeps its previous value.
                if (shop != null) {
                    updateBalance(shop);
                }
                MethodBeat.o(2993);
            }

            @Override
            public void onRpcException(int code, String error, String clazz, Object... objects) {
                MethodBeat.i(2994);
                // Any failure of the query is shown only as a toast of its error text. The rows
                // keep their last values.
                toast(error, Toast.LENGTH_SHORT);
                MethodBeat.o(2994);
            }
        };
        balanceRpc.setShowProgressDialog(true);
        MethodBeat.o(3373);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Forwards focus changes to the MethodBeat tracer after the normal handling.
        MethodBeat.at(this, hasFocus);
    }
}
