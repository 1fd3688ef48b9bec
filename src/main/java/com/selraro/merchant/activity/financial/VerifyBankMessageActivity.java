/*
 * Handles the SMS step of a bank-card recharge: it shows where the code was sent, runs a 60-second
 * countdown on the code button, and submits the typed code with the trade number. The
 * "RECHARGE_INFO" bundle from the previous screen supplies tradeNo, ownerPhone and rechargeAmount,
 * which both executors read when they build their requests. resendExecutor asks for a new code and
 * restarts the countdown on success. submitExecutor confirms the payment, and on success
 * onRechargeSuccess routes to a screen chosen by account type and closes this one. Failures from
 * either request show the server's error message.
 */
package com.selraro.merchant.activity.financial;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.activity.common.HomePageActivity;
import com.selraro.merchant.activity.errand.PersonalWalletActivity;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.model.result.CommonResult;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.selraro.merchant.view.CodeButton;
import com.tencent.matrix.trace.core.MethodBeat;

import com.selraro.merchant.R;

import retrofit2.Call;

public class VerifyBankMessageActivity extends ActivityDwd implements View.OnClickListener{
    private TextView backButton;
    private TextView titleView;
    private Button nextButton;
    private TextView hintView;
    private EditText codeEdit;
    private CodeButton codeButton;
    private LinearLayout bottomLayout;
    private Button resendView;

    private AccountEngine accountEngine;

    private RpcExcutorV2<CommonResult> resendExecutor;
    private RpcExcutorV2<CommonResult> submitExecutor;

    /**
     * Trade number from the previous screen's reply; both the resend request and the submit
     * request send it.
     */
    private String tradeNo;
    private String ownerPhone;
    /**
     * Kept as text from the bundle and converted to hundredths only when a resend is requested.
     */
    private String rechargeAmount;
    private Bundle rechargeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(2952);
        super.onCreate(savedInstanceState);

        setLayoutRes(R.layout.bank_recharge_verify_2);
        initViews();
        initData();

        initExecutors();

        MethodBeat.o(2952);
    }

    private void initExecutors() {
        MethodBeat.i(2953);
        resendExecutor = new RpcExcutorV2<CommonResult>(this) {
            // The amount is sent as an int in hundredths, so "25.5" becomes 2550. The product is
            // rounded to the nearest whole number. rechargeAmount must be numeric text, or
            // Double.valueOf throws.
            public Call<CommonResult> excute(Object... params) {
                MethodBeat.i(3079);
                Call<CommonResult> call = rpcApiV2.getPaymentVerifyCodeAgain(BaseApplication.getInstance().getCityId(),
                        BaseApplication.getInstance().getShopId(),
                        tradeNo,
                        (int) Math.round(Double.valueOf(rechargeAmount) * 100)
                );
                MethodBeat.o(3079);
                return call;
            }

            @Override
            public void onRpcFinish(CommonResult result, Object... params) {
                MethodBeat.i(3082);
                handleResendResult(result, params);
                MethodBeat.o(3082);
            }

            public void handleResendResult(CommonResult result, Object... params) {
                MethodBeat.i(3080);
                // The countdown restarts only after a successful resend reply.
                startCountdown();
                MethodBeat.o(3080);
            }

            @Override
            public void onRpcException(int errorCode, String errorMsg, String customMsg, Object... params) {
                MethodBeat.i(3081);
                super.onRpcException(errorCode, errorMsg, customMsg, params);
                // A failed resend only shows errorMsg; the countdown is not restarted.
                toast(errorMsg);
                MethodBeat.o(3081);
            }
        };
        submitExecutor = new RpcExcutorV2<CommonResult>(this) {
            @Override
            public Call<CommonResult> excute(Object... params) {
                MethodBeat.i(3517);
                Call<CommonResult> call = rpcApiV2.getPaymentRequest(BaseApplication.getInstance().getCityId(),
                        BaseApplication.getInstance().getShopId(),
                        tradeNo,
                        (String) params[0]
                );
                MethodBeat.o(3517);
                return call;
            }

            @Override
            public void onRpcFinish(CommonResult result, Object... params) {
                MethodBeat.i(3520);
                handleSubmitResult(result, params);
                MethodBeat.o(3520);
            }

            public void handleSubmitResult(CommonResult result, Object... params) {
                MethodBeat.i(3518);
                // Any successful reply counts as a completed recharge; the result object itself is
                // not inspected.
                onRechargeSuccess();
                MethodBeat.o(3518);
            }

            @Override
            public void onRpcException(int errorCode, String errorMessage, String customMessage, Object... params) {
                MethodBeat.i(3519);
                super.onRpcException(errorCode, errorMessage, customMessage, params);
                // On failure the user stays on this screen with the typed code still in place, so
                // it can be corrected and submitted again.
                toast(errorMessage);
                MethodBeat.o(3519);
            }
        };
        MethodBeat.o(2953);
    }

    @Override
    protected void initViews() {
        MethodBeat.i(2954);
        super.initViews();
        backButton = (TextView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("短信验证");
        nextButton = (Button) findViewById(R.id.next);
        hintView = (TextView) findViewById(R.id.hint);
        codeEdit = (EditText) findViewById(R.id.verify_code);
        codeButton = (CodeButton) findViewById(R.id.code_button);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        resendView = (Button) findViewById(R.id.resend);
        spaceFilter(codeEdit);
        bindListeners();
        MethodBeat.o(2954);
    }

    @Override
    protected void initData() {
        MethodBeat.i(2955);
        super.initData();
        rechargeInfo = getIntent().getBundleExtra("RECHARGE_INFO");
        if (rechargeInfo != null) {
            // These keys match what VerifyBankActivity.navigateToMessage adds; "RECHARGE_AMOUNT"
            // is carried over from the first screen's bundle.
            tradeNo = rechargeInfo.getString("RECHARGE_TRADE_NO");
            ownerPhone = rechargeInfo.getString("BANK_OWNER_PHONE");
            rechargeAmount = rechargeInfo.getString("RECHARGE_AMOUNT");
            // Concatenating null would print "null" in the hint, so a missing phone becomes an
            // empty string.
            if (ownerPhone == null) {
                ownerPhone = "";
            }
            hintView.setText("验证码已发送到" + ownerPhone);
        }
        accountEngine = AccountEngine.getInstance();

        //开始倒计时
        startCountdown();
        MethodBeat.o(2955);
    }

    private void bindListeners() {
        MethodBeat.i(2956);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        resendView.setOnClickListener(this);
        codeEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MethodBeat.i(3399);
                // Reads the field rather than s; the next button is enabled whenever at least one
                // character is present.
                if (TextUtils.isEmpty(codeEdit.getText().toString())) {
                    nextButton.setEnabled(false);
                } else {
                    nextButton.setEnabled(true);
                }
                MethodBeat.o(3399);
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void afterTextChanged(Editable s) {
            }
        });
        MethodBeat.o(2956);
    }

    //请求重新发送验证码
    private void requestResendCode() {
        MethodBeat.i(2957);
        // The trade number and amount are read inside excute when this request is built.
        resendExecutor.start();
        MethodBeat.o(2957);
    }

    //提交验证码
    private void submitVerifyCode() {
        MethodBeat.i(2958);
        // Only emptiness is rejected; the code is sent as typed, with no length or format check.
        String code = codeEdit.getText().toString();
        if (TextUtils.isEmpty(code)) {
            toast("请输入短信验证码", Toast.LENGTH_SHORT);
            MethodBeat.o(2958);
            return;
        }
        submitExecutor.start(code);
        MethodBeat.o(2958);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(2959);
        switch (v.getId()) {
            // code_button is the one that requests a new SMS code; the resend button only changes
            // its own color and enabled state through onResendClick.
            case R.id.code_button:
                requestResendCode();
                break;
            case R.id.next:
                //确认充值完成验证
                submitVerifyCode();
                break;
            case R.id.resend:
                onResendClick();
                break;
            case R.id.back:
                closePage();
                break;
        }
        MethodBeat.o(2959);
    }

    @Override
    protected void closePage() {
        MethodBeat.i(2960);
        super.closePage();
        finish();
        MethodBeat.o(2960);
    }

    // 开始倒计时
    private void startCountdown() {
        MethodBeat.i(2961);
        // 60 is the countdown length passed to CodeButton. The countdown starts when the screen
        // opens and again after each successful resend.
        codeButton.startCountdown(60);
        MethodBeat.o(2961);
    }

    private void enableResend() {
        MethodBeat.i(2963);
        resendView.setTextColor(Color.parseColor("#929292"));
        resendView.setEnabled(true);
        MethodBeat.o(2963);
    }

    private void onResendClick() {
        MethodBeat.i(2964);
        enableResend();
        MethodBeat.o(2964);
    }

    private void onRechargeSuccess() {
        MethodBeat.i(2965);
        toast("充值成功", Toast.LENGTH_SHORT);
        Intent intent = new Intent();
        // Type one goes to FinancialActivity when BaseApplication.rechargeFromFinancial is set,
        // and to HomePageActivity otherwise; type zero goes to PersonalWalletActivity. The intent
        // is started and this activity finished in every case.
        if(AccountCookies.isUserTypeOne()){
            if(BaseApplication.rechargeFromFinancial){
                intent.setClass(self, FinancialActivity.class);
            }else{
                intent.setClass(self, HomePageActivity.class);
            }
        }else if(AccountCookies.isUserTypeZero()){
            intent.setClass(self, PersonalWalletActivity.class);
        }
        startActivity(intent);
        this.finish();
        MethodBeat.o(2965);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
