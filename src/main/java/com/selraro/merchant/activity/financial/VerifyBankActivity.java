/*
 * Collects the cardholder's name, ID number and bank-reserved phone for a bank-card recharge, then
 * asks the server for a payment verification code. The recharge details arrive in the
 * "RECHARGE_INFO" bundle, and initData reads them into fields. submitVerify checks the typed
 * inputs and starts paymentVerifyExecutor, whose excute sends all of these fields in one request.
 * If the reply carries bankPaymentUrl, that page opens in AboutActivity. If it carries a trade
 * number instead, the same bundle, extended with the owner's details, goes to
 * VerifyBankMessageActivity, and a RechargeEvent with the reply's recharging number is posted.
 */
package com.selraro.merchant.activity.financial;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selraro.merchant.activity.app.AboutActivity;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.activity.financial.recharge.RechargeUnpaidDialogHelper;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.config.UrlConfig;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.RechargeEvent;
import com.selraro.merchant.model.base.spec.net.receivepack.PaymentVerifyCodeResult;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.model.engine.busi.app.AppEngine;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.tencent.matrix.trace.core.MethodBeat;

import com.selraro.merchant.R;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class VerifyBankActivity extends ActivityDwd implements TextWatcher, View.OnClickListener{
    private TextView backButton;
    private TextView bankNameView;
    private TextView titleView;
    private Button nextButton;
    private TextView bankNumberView;
    private EditText ownerNameEdit;
    private EditText ownerIdNumberEdit;
    private EditText ownerPhoneEdit;
    private AccountEngine accountEngine;

    /**
     * Built once in initExecutors. Its excute reads the fields below when it builds the request,
     * so initData and submitVerify must fill them before start() is called.
     */
    private RpcExcutorV2<PaymentVerifyCodeResult> paymentVerifyExecutor;

    private String bankNumber;
    private String ownerName;
    private String ownerIdNumber;
    private String ownerPhone;
    private String rechargeAmount;
    private int selectCouponId;
    /**
     * Trade number read from the incoming bundle and sent with the verify request; the trade
     * number handed to the next screen is the reply's tradeNo, not this field.
     */
    private String tradeNo;
    private long eventId;
    private double giftAmount;
    private Bundle rechargeInfo;
    /**
     * Debounce flag for the next button: submitVerify clears it and a Handler sets it back to true
     * 3000 ms later.
     */
    private boolean submitAllowed = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(2971);
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.bank_recharge_verify);

        // initViews must run before initData, because initData writes the bank name and number
        // into views that initViews looks up.
        initViews();
        initData();

        initExecutors();

        MethodBeat.o(2971);
    }

    private void initExecutors() {
        MethodBeat.i(2972);
        paymentVerifyExecutor = new RpcExcutorV2<PaymentVerifyCodeResult>(this) {
            @Override
            public Call<PaymentVerifyCodeResult> excute(Object... params) {
                MethodBeat.i(3521);
                // rechargeAmount must hold numeric text, or Double.valueOf throws before the call
                // is built. selectCouponId goes out as text, so a bundle without
                // "SELECT_COUPON_ID" sends "0".
                Call<PaymentVerifyCodeResult> call = rpcApiV2.getPaymentVerifyCode(
                        BaseApplication.getInstance().getCityId(),
                        BaseApplication.getInstance().getShopId(),
                        bankNumber,
                        ownerName,
                        ownerIdNumber,
                        ownerPhone,
                        Double.valueOf(rechargeAmount),
                        UrlConfig.BASE_URL + "abcbank/receipt.json",
                        String.valueOf(selectCouponId),
                        eventId,
                        giftAmount,
                        40,
                        tradeNo);
                MethodBeat.o(3521);
                return call;
            }
            @Override
            public void onRpcFinish(PaymentVerifyCodeResult result, Object... params) {
                MethodBeat.i(3524);
                handleVerifyResult(result, params);
                MethodBeat.o(3524);
            }

            // 验证银行卡信息结果处理
            public void handleVerifyResult(PaymentVerifyCodeResult result, Object... params) {
                MethodBeat.i(3522);
                // A non-empty bankPaymentUrl takes precedence over tradeNo: the page opens in
                // AboutActivity, and neither the SMS screen nor the RechargeEvent follows.
                if(!TextUtils.isEmpty(result.bankPaymentUrl)){
                    Intent intent = new Intent(self, AboutActivity.class);
                    intent.putExtra("TITLE", "银联支付");
                    intent.putExtra("URL", result.bankPaymentUrl);
                    intent.putExtra("INDEX", 1);
                    startActivity(intent);
                    MethodBeat.o(3522);
                    return;
                }
                // Without a trade number the next screen would have nothing to submit against, so
                // only a generic network toast is shown and this screen stays open.
                if(TextUtils.isEmpty(result.tradeNo)) {
                    toast("网络异常，请稍后重试", Toast.LENGTH_SHORT);
                    MethodBeat.o(3522);
                    return;
                }
                // 进入输入短信验证码Activity
                navigateToMessage(result.tradeNo);
                // 发送通知，更新rechargingNo
                EventBus.getDefault().post(new RechargeEvent(result.rechargingNo, EventEnum.UPDATE_RECHARGING_NO));
                MethodBeat.o(3522);
            }

            @Override
            public void onRpcException(int errorCode, String errorMsg, String customMsg, Object... params) {
                MethodBeat.i(3523);
                // Error code 6001 is handed to RechargeUnpaidDialogHelper instead of showing the
                // toast; every other code gets the same generic message.
                if (errorCode == 6001) {
                    RechargeUnpaidDialogHelper.checkUnpaidRecharge(VerifyBankActivity.this);
                    MethodBeat.o(3523);
                    return;
                }
                toast("网络异常，请稍后重试", Toast.LENGTH_SHORT);
                MethodBeat.o(3523);
            }
        };
        MethodBeat.o(2972);
    }

    @Override
    protected void initViews() {
        MethodBeat.i(2973);
        super.initViews();
        backButton = (TextView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("验证银行卡信息");
        nextButton = (Button) findViewById(R.id.next);
        bankNameView = (TextView) findViewById(R.id.bank_name);
        bankNumberView = (TextView) findViewById(R.id.bank_number);
        ownerNameEdit = (EditText) findViewById(R.id.owner_name);
        ownerIdNumberEdit = (EditText) findViewById(R.id.owner_id);
        ownerPhoneEdit = (EditText) findViewById(R.id.owner_phone);
        spaceFilter(ownerNameEdit, ownerIdNumberEdit, ownerPhoneEdit);
        bindListeners();
        MethodBeat.o(2973);
    }

    @Override
    protected void initData() {
        MethodBeat.i(2974);
        super.initData();
        // Kept as a field because navigateToMessage adds the owner's details to this same object
        // and passes it on. If the extra is missing, the bank views stay empty and bankNumber and
        // rechargeAmount stay null.
        rechargeInfo = getIntent().getBundleExtra("RECHARGE_INFO");
        if (rechargeInfo != null) {
            bankNameView.setText(rechargeInfo.getString("BANK_NAME"));
            bankNumberView.setText(rechargeInfo.getString("BANK_NUMBER"));

            selectCouponId = rechargeInfo.getInt("SELECT_COUPON_ID");
            // Bundle getters return 0 or 0.0 for absent keys, so eventId and giftAmount default to
            // zero in the request.
            eventId = rechargeInfo.getLong("extra_event_id");
            giftAmount = rechargeInfo.getDouble("extra_gift_amount");
            tradeNo = rechargeInfo.getString("extra_trade_no");
            bankNumber = rechargeInfo.getString("BANK_NUMBER");
            rechargeAmount = rechargeInfo.getString("RECHARGE_AMOUNT");
        }
        accountEngine = AccountEngine.getInstance();
        MethodBeat.o(2974);
    }

    private void bindListeners() {
        MethodBeat.i(2975);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        ownerNameEdit.addTextChangedListener(this);
        ownerIdNumberEdit.addTextChangedListener(this);
        // All three inputs share this activity's onTextChanged, so an edit in any of them
        // re-evaluates the next button.
        ownerPhoneEdit.addTextChangedListener(this);
        MethodBeat.o(2975);
    }
    @Override
    protected void closePage() {
        MethodBeat.i(2976);
        super.closePage();
        finish();
        MethodBeat.o(2976);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(2977);
        switch (v.getId()) {
            case R.id.next:
                submitVerify();
                break;
            case R.id.back:
                closePage();
        }
        MethodBeat.o(2977);
    }

    // 提交信息完成验证
    private void submitVerify() {
        // Every return path calls MethodBeat.o with the number given to MethodBeat.i on entry, so
        // any new early return needs the same call.
        MethodBeat.i(2978);
        // Taps inside the 3-second window are dropped without any message.
        if (!submitAllowed) {
            MethodBeat.o(2978);
            return;
        }

        // The flag is cleared before validation, so a tap that fails a check still blocks the
        // button. For example, tapping at 0 s with an empty name shows a toast, a tap at 1 s is
        // ignored, and taps work again from 3 s.
        submitAllowed = false;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                MethodBeat.i(3114);
                submitAllowed = true;
                MethodBeat.o(3114);
            }
        }, 3000);

        // Checks run in order: name, ID, phone, then phone format. The first failing check shows
        // its toast and stops, and the values read so far stay stored in the fields.
        ownerName = ownerNameEdit.getText().toString();
        if (TextUtils.isEmpty(ownerName)) {
            toast("请输入姓名", Toast.LENGTH_SHORT);
            MethodBeat.o(2978);
            return;
        }
        ownerIdNumber = ownerIdNumberEdit.getText().toString();
        if (TextUtils.isEmpty(ownerIdNumber)) {
            toast("请输入身份证号", Toast.LENGTH_SHORT);
            MethodBeat.o(2978);
            return;
        }
        ownerPhone = ownerPhoneEdit.getText().toString();
        if (TextUtils.isEmpty(ownerPhone)) {
            toast("请输入银行预留手机号", Toast.LENGTH_SHORT);
            MethodBeat.o(2978);
            return;
        }
        // The format check happens only here; updateNextButton enables the button for any
        // non-empty phone text.
        if(!AppEngine.isValidMobile(ownerPhone)){
            toast("请输入正确的手机号", Toast.LENGTH_SHORT);
            MethodBeat.o(2978);
            return;
        }

        // The request built in excute uses the ownerName, ownerIdNumber and ownerPhone values
        // stored just above.
        paymentVerifyExecutor.start();
        MethodBeat.o(2978);
    }

    //进入信息验证页
    private void navigateToMessage(String tradeNo) {
        MethodBeat.i(2979);
        Intent intent = new Intent(self, VerifyBankMessageActivity.class);
        // rechargeInfo must be non-null here, since the details are written straight into it. The
        // next screen reads these keys together with the original "RECHARGE_AMOUNT" from this same
        // bundle.
        rechargeInfo.putString("BANK_OWNER_NAME", ownerName);
        rechargeInfo.putString("BANK_OWNER_ID_NUMBER", ownerIdNumber);
        rechargeInfo.putString("BANK_OWNER_PHONE", ownerPhone);
        rechargeInfo.putString("RECHARGE_TRADE_NO", tradeNo);
        intent.putExtra("RECHARGE_INFO", rechargeInfo);
        startActivity(intent);
        MethodBeat.o(2979);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    @Override
    public void afterTextChanged(Editable s) {
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        MethodBeat.i(2980);
        // s is ignored; updateNextButton re-reads all three inputs, so the result does not depend
        // on which one changed.
        updateNextButton();
        MethodBeat.o(2980);
    }

    private void updateNextButton() {
        MethodBeat.i(2981);
        String name = ownerNameEdit.getText().toString();
        String idNumber = ownerIdNumberEdit.getText().toString();
        String phone = ownerPhoneEdit.getText().toString();
        // Enabled only when all three texts are non-empty; clearing any one of them disables the
        // button again.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idNumber) && !TextUtils.isEmpty(phone)) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
        MethodBeat.o(2981);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
