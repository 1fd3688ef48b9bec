/*
 * Collects a bank card number and bank type, then uses the recharge details passed in the
 * "RECHARGE_INFO" bundle to start one of two payment paths. Tapping submit runs creditBankExecutor
 * with the card number. Its result either opens VerifyBankActivity (bank id "95599") or starts
 * paySignExecutor, whose result opens AboutActivity on the returned bank payment URL. initData
 * reads the recharge fields once, and both paths reuse them. The submit button is enabled only
 * while the card number and bank type are both filled in.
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

import com.selraro.merchant.activity.app.AboutActivity;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.activity.financial.recharge.RechargeUnpaidDialogHelper;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.RechargeEvent;
import com.selraro.merchant.model.base.spec.net.receivepack.RequestCreditBankResult;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.model.result.CommonPaySignResult;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.tencent.matrix.trace.core.MethodBeat;

import com.selraro.merchant.R;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class AddBankActivity extends ActivityDwd implements View.OnClickListener {
    private TextView backView;
    private TextView titleView;
    private Button submitButton;
    private TextView bankTypeView;
    private EditText cardNumberInput;

    private AccountEngine accountEngine;
    private RpcExcutorV2<CommonPaySignResult> paySignExecutor;
    private RpcExcutorV2<RequestCreditBankResult> creditBankExecutor;

    /**
     * Set false by a submit tap and back to true three seconds later; taps made while it is false
     * send no request.
     */
    private boolean canSubmit = true;

    // 充值依赖参数
    private Bundle rechargeInfo;
    /**
     * Parsed with Double.valueOf each time the pay-sign request is built, so it must hold a number
     * string by then.
     */
    private String rechargeAmount;
    private int couponId;
    private long eventId;
    private double giftAmount;
    private String tradeNo;

    /**
     * Card number captured at submit time; openVerifyBank forwards this value rather than the live
     * input text, so edits after submitting do not change what is sent on.
     */
    private String cardNumber;
    /**
     * Bank type returned by SelectBankTypeActivity; it is also sent back to that screen as the
     * "BankTypeItem" extra when the picker is opened again.
     */
    private String bankType;

    /**
     * Pay-sign failures since the last submit; submitBankQuery resets it to 0, which allows one
     * automatic retry per submit.
     */
    private int retryCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // MethodBeat.i and MethodBeat.o bracket each method with a matching number for tracing;
        // early returns call o before leaving.
        MethodBeat.i(3494);
        super.onCreate(savedInstanceState);
        setLayoutRes(2131427360);
        // Views and listeners first, then intent data, then executors; the executors read the
        // recharge fields only when a request is built, not when they are created.
        initViews();
        initData();
        initRpcExecutors();
        MethodBeat.o(3494);
    }

    private void initRpcExecutors() {
        MethodBeat.i(3495);
        paySignExecutor = new RpcExcutorV2<CommonPaySignResult>(this) {

            @Override
            public Call<CommonPaySignResult> excute(Object... params) {
                MethodBeat.i(2935);
                // Builds the signing request from the current city and shop ids plus the recharge
                // fields that initData stored.
                Call<CommonPaySignResult> signResultCall = rpcApiV2.getCommonPaySign(BaseApplication.getInstance().getCityId(),
                        BaseApplication.getInstance().getShopId(), Double.valueOf(rechargeAmount), couponId, eventId,
                        giftAmount, 20, tradeNo);
                MethodBeat.o(2935);
                return signResultCall;
            }

            @Override
            public void onRpcFinish(CommonPaySignResult result, Object... params) {
                MethodBeat.i(2938);
                handlePaySignResult(result, params);
                MethodBeat.o(2938);
            }

            public void handlePaySignResult(CommonPaySignResult result, Object... params) {
                MethodBeat.i(2936);
                // Success needs a non-empty bankPaymentUrl; a null result and an empty URL both
                // count as failure.
                if (result != null && !TextUtils.isEmpty(result.bankPaymentUrl)) {
                    // The recharging number is posted on the event bus before the payment page
                    // opens.
                    EventBus.getDefault().post(
                            new RechargeEvent(result.rechargingNo, EventEnum.UPDATE_RECHARGING_NO));
                    Intent intent = new Intent(self, AboutActivity.class);
                    intent.putExtra("TITLE", "银联支付");
                    intent.putExtra("URL", result.bankPaymentUrl);
                    intent.putExtra("INDEX", 1);
                    startActivity(intent);
                } else {
                    // Example: after a submit retryCount is 0, so the first failure restarts the
                    // request and sets it to 1; a second failure sees 1, does not restart, and
                    // sets it to 2.
                    if (retryCount < 1) {
                        paySignExecutor.start();
                    }
                    retryCount++;
                }
                MethodBeat.o(2936);
            }

            @Override
            public void onRpcException(int resultCode, String message, String networkLogId,
                    Object... params) {
                MethodBeat.i(2937);
                // Code 6001 hands off to RechargeUnpaidDialogHelper.checkUnpaidRecharge instead of
                // showing the generic network toast.
                if (resultCode == 6001) {
                    RechargeUnpaidDialogHelper.checkUnpaidRecharge(AddBankActivity.this);
                } else {
                    toast("网络异常，请稍后重试", 0);
                }
                MethodBeat.o(2937);
            }
        };

        creditBankExecutor = new RpcExcutorV2<RequestCreditBankResult>(this) {

            @Override
            public Call<RequestCreditBankResult> excute(Object... params) {
                MethodBeat.i(3012);
                // params[0] is the card number that submitBankQuery passes to start().
                Call<RequestCreditBankResult> call = rpcApiV2.getCreditBank(BaseApplication
                        .getInstance().getCityId(), BaseApplication.getInstance().getShopId(),
                        (String) params[0]);
                MethodBeat.o(3012);
                return call;
            }

            @Override
            public void onRpcFinish(RequestCreditBankResult result, Object... params) {
                MethodBeat.i(3015);
                handleCreditBankResult(result, params);
                MethodBeat.o(3015);
            }

            public void handleCreditBankResult(RequestCreditBankResult result, Object... params) {
                MethodBeat.i(3013);
                // Only bank id "95599" goes to VerifyBankActivity; every other bank id goes
                // straight to the pay-sign request.
                if (TextUtils.equals("95599", result.bankId)) {
                    openVerifyBank(result.bankName);
                } else {
                    paySignExecutor.start();
                }
                MethodBeat.o(3013);
            }

            @Override
            public void onRpcException(int resultCode, String message, String networkLogId,
                    Object... params) {
                MethodBeat.i(3014);
                // Shows the server's message as is, unlike the pay-sign path, which shows a fixed
                // text.
                toast(message);
                MethodBeat.o(3014);
            }
        };
        MethodBeat.o(3495);
    }

    @Override
    protected void initViews() {
        MethodBeat.i(3496);
        super.initViews();
        backView = findViewById(R.id.return_view);
        titleView = findViewById(R.id.title);
        titleView.setText("添加银行卡");
        submitButton = findViewById(R.id.submit_btn);
        bankTypeView = findViewById(R.id.bank_type_choice_tv);
        cardNumberInput = findViewById(R.id.bank_card_et);
        spaceFilter(cardNumberInput);
        bindListeners();
        MethodBeat.o(3496);
    }

    @Override
    protected void initData() {
        MethodBeat.i(3497);
        super.initData();
        rechargeInfo = getIntent().getBundleExtra("RECHARGE_INFO");
        accountEngine = AccountEngine.getInstance();
        if (rechargeInfo != null) {
            rechargeAmount = rechargeInfo.getString("RECHARGE_AMOUNT");
            couponId = rechargeInfo.getInt("SELECT_COUPON_ID");
            eventId = rechargeInfo.getLong("extra_event_id");
            giftAmount = rechargeInfo.getDouble("extra_gift_amount");
            tradeNo = rechargeInfo.getString("extra_trade_no");
        }
        MethodBeat.o(3497);
    }

    private void bindListeners() {
        MethodBeat.i(3498);
        backView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Opens the bank type list with request code 2010, the same code that onActivityResult
        // checks for.
        bankTypeView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MethodBeat.i(2951);
                Intent intent = new Intent(self, SelectBankTypeActivity.class);
                intent.putExtra("BankTypeItem", bankType);
                self.startActivityForResult(intent, 2010);
                MethodBeat.o(2951);
            }
        });

        cardNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MethodBeat.i(2970);
                // Recomputed on every keystroke, so clearing the card number disables the button
                // at once.
                updateSubmitButton();
                MethodBeat.o(2970);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        MethodBeat.o(3498);
    }

    private void updateSubmitButton() {
        MethodBeat.i(3499);
        String number = cardNumberInput.getText().toString();
        String type = bankTypeView.getText().toString();
        // All three must be non-empty: the typed number, the bankType field and the text shown for
        // it; a typed number with no bank chosen leaves the button disabled.
        if (TextUtils.isEmpty(number) || TextUtils.isEmpty(bankType) || TextUtils.isEmpty(type)) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
        MethodBeat.o(3499);
    }

    @Override
    protected void onResume() {
        MethodBeat.i(3500);
        super.onResume();
        // Also runs here because onActivityResult, which sets the bank type, is delivered before
        // onResume, so the button reflects a newly chosen bank.
        updateSubmitButton();
        MethodBeat.o(3500);
    }

    @Override
    protected void closePage() {
        MethodBeat.i(3501);
        super.closePage();
        finish();
        MethodBeat.o(3501);
    }


    @Override
    public void onClick(View view) {
        MethodBeat.i(3502);
        int viewId = view.getId();
        switch (viewId) {
            case R.id.return_view:
                closePage();
                break;
            case R.id.submit_btn:
                submitBankQuery();
                break;
            default:
                break;
        }
        MethodBeat.o(3502);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodBeat.i(3503);
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored; a result without the extra clears
        // the shown type, which then disables the button on resume.
        if (2010 == requestCode && RESULT_OK == resultCode && data != null) {
            bankType = data.getStringExtra("BankTypeItem");
            if (bankType != null) {
                bankTypeView.setText(bankType);
            } else {
                bankTypeView.setText("");
            }
        }
        MethodBeat.o(3503);
    }

    private void submitBankQuery() {
        MethodBeat.i(3504);
        if (!canSubmit) {
            MethodBeat.o(3504);
            return;
        }
        canSubmit = false;
        // A Handler built without arguments uses the current thread's looper, here the main
        // thread, to re-enable submitting after 3000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MethodBeat.i(2910);
                canSubmit = true;
                MethodBeat.o(2910);
            }
        }, 3 * 1000);
        // Each new submit restores the single pay-sign retry.
        retryCount = 0;
        cardNumber = cardNumberInput.getText().toString();
        creditBankExecutor.start(cardNumber);
        MethodBeat.o(3504);
    }

    private void openVerifyBank(String bankName) {
        MethodBeat.i(3505);
        Intent intent = new Intent(self, VerifyBankActivity.class);
        // Writes the card details into the bundle received in the intent and forwards that same
        // bundle, so VerifyBankActivity gets the original recharge keys plus these.
        rechargeInfo.putString("BANK_NUMBER", cardNumber);
        rechargeInfo.putString("BANK_NAME", bankName);
        rechargeInfo.putLong("extra_event_id", eventId);
        rechargeInfo.putDouble("extra_gift_amount", giftAmount);
        rechargeInfo.putString("extra_trade_no", tradeNo);
        intent.putExtra("RECHARGE_INFO", rechargeInfo);
        startActivity(intent);
        MethodBeat.o(3505);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports the focus change, with this activity, to the tracer.
        MethodBeat.at(this, hasFocus);
    }
}
