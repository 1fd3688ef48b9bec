/*
 * Lets a user prove control of a phone number by requesting an SMS or voice code and submitting
 * it, then passes the server-issued certificate to ResetPasswordActivity. Intent extras pick the
 * mode: find-password mode reads and validates the number typed into the input box, while the
 * other mode uses the number stored in AccountCookies and requests an SMS code on open when one is
 * stored. Three RPC executors built in initRpcExecutors share captchaType, picVerifyCodeDialog and
 * lastImageCaptchaTime. captureRpc sends the code, and on error 9120 it opens an image-captcha
 * dialog whose confirm retries captureRpc with the typed code and whose refresh calls
 * imageCaptchaRpc. checkCaptchaRpc verifies the entered code and opens the next screen.
 */
package com.selraro.merchant.activity.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selraro.merchant.R;
import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.dialog.PicVerifyCodeDialog;
import com.selraro.merchant.model.base.spec.beans.CheckCaptchaResult;
import com.selraro.merchant.model.base.spec.net.receivepack.CaptureResult;
import com.selraro.merchant.model.result.ImageCaptchaResult;
import com.selraro.merchant.rpc.RpcExcutor;
import com.selraro.merchant.rpc.api.ApiClientV2;
import com.selraro.merchant.rpc.api.RpcApiV2;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.selraro.merchant.view.CodeButton;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;
import com.weldaro.phone.android.mobilesdk.common_util.PhoneUtils;
import com.tencent.matrix.trace.core.MethodBeat;

import retrofit2.Call;

/**
 * 修改密码 找回密码 校验
 */
public class VerifyPhoneNumberActivity extends ActivityDwd {

    @BindView
    TitleBar titleBar;
    @BindView
    TextView tipView;
    @BindView
    EditText phoneNumberEditText;
    @BindView
    View phoneLineView;
    @BindView
    EditText verifyCodeEditText;
    @BindView
    CodeButton getCaptureView;
    @BindView
    TextView goNextStepButton;
    @BindView
    TextView getVoiceVerifyCodeView;
    @BindView
    View clearVerifyCodeView;
    @BindView
    View clearPhoneNumberView;


    /**
     * Wall-clock millis of the last accepted image refresh, used to throttle onRefreshImage; it
     * starts at 0, so the first refresh always passes the check.
     */
    private long lastImageCaptchaTime;
    /**
     * Set in onClick before each request and read later in onCaptureResult to style the voice-code
     * link; the automatic request in setupViews leaves it at its initial 1.
     */
    private int captchaType = 1; // 1 短信验证码 2 语音验证码
    private String accountPhoneNumber;
    /**
     * Besides choosing where the phone number comes from, this picks the "findPassword" or
     * "setPassword" scene string sent with every RPC.
     */
    private boolean isFindPassword;//是否是找回登录密码
    /**
     * Not used on this screen; it is only forwarded to ResetPasswordActivity, together with
     * loginRequest.
     */
    private boolean backCancelable;
    private boolean loginRequest;
    private String phoneNumberFromIntent;
    /**
     * Null until the first 9120 error; the 9121 handler and image refreshes reuse whichever dialog
     * was created last.
     */
    private PicVerifyCodeDialog picVerifyCodeDialog;

    /**
     * 验证码请求rpc
     */
    private RpcExcutorV2<CaptureResult> captureRpc;
    /**
     * 校验验证码rpc
     */
    private RpcExcutor<CheckCaptchaResult> checkCaptchaRpc;
    /**
     * 图形验证码rpc
     */
    private RpcExcutorV2<ImageCaptchaResult> imageCaptchaRpc;

    /**
     * setContentView must come before ButterKnife.bind, and bind before setupViews, because
     * setupViews touches the bound views straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(4410);
        super.onCreate(savedInstanceState);

        setContentView(2131427433);
        ButterKnife.bind(this);
        setupViews();
        MethodBeat.o(4410);
    }


    @OnClick
    void onClick(View view) {
        // Every exit of a method here calls MethodBeat.o with the same id passed to MethodBeat.i,
        // including early returns; keep that pairing when adding branches.
        MethodBeat.i(4411);
        switch (view.getId()) {

            case R.id.get_capture_button:
                // captchaType must be set before requestCaptcha, because onCaptureResult reads it
                // when the response arrives.
                captchaType = 1; // 短信验证码
                requestCaptcha(false);
                break;
            case R.id.get_voice_verify_code_button:
                captchaType = 2; // 语音验证码
                requestCaptcha(true);
                break;
            case R.id.verifyButton:
                submitVerifyCode();
                break;
            case R.id.clear_phone_number_view:
                phoneNumberEditText.getText().clear();
                break;
            case R.id.clear_verify_code_view:
                verifyCodeEditText.getText().clear();
                break;
            default:
                break;
        }
        MethodBeat.o(4411);
    }


    /**
     * 获取验证码
     */
    private void requestCaptcha(boolean isVoice) {
        // The third argument of startSync stays empty here; only the image-captcha dialog's
        // confirm fills that slot with a typed code.
        MethodBeat.i(4412);
        // In set-password mode the input box is ignored and only the stored account number is
        // sent, so an empty stored number stops with a toast.
        if (!isFindPassword) {
            if (TextUtils.isEmpty(accountPhoneNumber)) {
                toast("手机号码异常，请退出重试");
                MethodBeat.o(4412);
                return;
            }
            captureRpc.startSync(accountPhoneNumber, isVoice, "");
        } else {
            // Find-password mode checks the trimmed input for emptiness first, then for format
            // with PhoneUtils, showing a different toast for each failure.
            String phoneNumber = phoneNumberEditText.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNumber)) {
                toast(getString(2131690038));
                MethodBeat.o(4412);
                return;
            }
            if (!PhoneUtils.isPhoneNumber(phoneNumber)) {
                toast(getResources().getString(2131690289));
                MethodBeat.o(4412);
                return;
            }
            captureRpc.startSync(phoneNumber, isVoice, "");
        }
        MethodBeat.o(4412);
    }


    private void submitVerifyCode() {
        // Validation runs in this order: phone number (find-password mode only), then a non-empty
        // code, then the RPC; the first failure shows a toast and returns.
        MethodBeat.i(4413);
        if (isFindPassword) {
            String phoneNumber = phoneNumberEditText.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNumber)) {
                toast(getString(2131690038));
                MethodBeat.o(4413);
                return;
            }
            if (!PhoneUtils.isPhoneNumber(phoneNumber)) {
                toast(getResources().getString(2131690289));
                MethodBeat.o(4413);
                return;
            }
        }
        if (TextUtils.isEmpty(verifyCodeEditText.getEditableText().toString().trim())) {
            toast(getString(2131690295));
            MethodBeat.o(4413);
            return;
        }
        if (!isFindPassword) {
            if (!TextUtils.isEmpty(accountPhoneNumber)) {
                checkCaptchaRpc.start(accountPhoneNumber, verifyCodeEditText.getEditableText()
                        .toString().trim());
            } else {
                toast("手机号码异常，请退出重试");
            }
        } else {
            // The code is re-read and trimmed here rather than reused from the check above; both
            // reads give the same trimmed text.
            checkCaptchaRpc.start(phoneNumberEditText.getText().toString().trim(),
                    verifyCodeEditText
                            .getEditableText()
                            .toString().trim());
        }
        MethodBeat.o(4413);
    }


    private void setupViews() {
        MethodBeat.i(4414);
        // readIntentExtras must run first because isFindPassword is read below, and
        // initRpcExecutors must run before captureRpc.startSync is called in the branch that
        // follows.
        readIntentExtras();
        initRpcExecutors();

        accountPhoneNumber = AccountCookies.getPhoneNumber();

        // Without a stored number the input box and its divider are shown; with one they are
        // hidden and an SMS code (isVoice false) is requested at once.
        if (!isFindPassword) {
            if (TextUtils.isEmpty(accountPhoneNumber)) {
                phoneNumberEditText.setVisibility(View.VISIBLE);
                phoneLineView.setVisibility(View.VISIBLE);
            } else {
                phoneNumberEditText.setVisibility(View.GONE);
                phoneLineView.setVisibility(View.GONE);
                //打开页面就开始请求短信验证码
                captureRpc.startSync(accountPhoneNumber, false, "");
            }
        } else {
            phoneNumberEditText.setVisibility(View.VISIBLE);
            tipView.setText(getString(2131690297));
        }

        // A missing phone_number extra becomes an empty string, and a prefilled number moves focus
        // to the code box.
        phoneNumberEditText.setText(TextUtils.isEmpty(phoneNumberFromIntent) ? "" : phoneNumberFromIntent);

        if (!TextUtils.isEmpty(phoneNumberEditText.getText().toString().trim())) {
            verifyCodeEditText.requestFocus();
        }

        titleBar.setLeftGenericButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodBeat.i(3955);
                finish();
                MethodBeat.o(3955);
            }
        });

        // On every edit, the clear button follows whether the box has text, and the next-step
        // button is re-evaluated.
        phoneNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                MethodBeat.i(4158);
                if (s != null && s.length() > 0) {

                    clearPhoneNumberView.setVisibility(View.VISIBLE);
                } else {

                    clearPhoneNumberView.setVisibility(View.GONE);
                }

                updateNextButtonState();
                MethodBeat.o(4158);
            }
        });

        // The clear button is shown only while the box both has focus and holds text.
        phoneNumberEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                MethodBeat.i(4005);
                if (TextUtils.isEmpty(phoneNumberEditText.getText().toString()) || !hasFocus) {
                    clearPhoneNumberView.setVisibility(View.GONE);
                } else {
                    clearPhoneNumberView.setVisibility(View.VISIBLE);
                }
                MethodBeat.o(4005);
            }
        });

        verifyCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                MethodBeat.i(4034);
                if (s != null && s.length() > 0) {
                    clearVerifyCodeView.setVisibility(View.VISIBLE);
                } else {
                    clearVerifyCodeView.setVisibility(View.GONE);
                }

                updateNextButtonState();
                MethodBeat.o(4034);
            }
        });

        verifyCodeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                MethodBeat.i(3903);
                if (!hasFocus || TextUtils.isEmpty(verifyCodeEditText.getText().toString())) {
                    clearVerifyCodeView.setVisibility(View.GONE);
                } else {
                    clearVerifyCodeView.setVisibility(View.VISIBLE);
                }
                MethodBeat.o(3903);
            }
        });

        MethodBeat.o(4414);
    }

    /**
     * In find-password mode the button needs exactly 11 characters in the phone box, counted
     * before trimming, plus a non-empty trimmed code; for example, 10 characters keep it disabled
     * even when a code is typed. Otherwise only the code matters.
     */
    private void updateNextButtonState() {
        MethodBeat.i(4415);
        if (isFindPassword) {
            if (phoneNumberEditText.getText().length() != 11 || TextUtils.isEmpty(verifyCodeEditText
                    .getText()
                    .toString().trim())) {
                goNextStepButton.setEnabled(false);
            } else {
                goNextStepButton.setEnabled(true);
            }
        } else {
            if (TextUtils.isEmpty(verifyCodeEditText.getText().toString().trim())) {
                goNextStepButton.setEnabled(false);
            } else {
                goNextStepButton.setEnabled(true);
            }
        }
        MethodBeat.o(4415);
    }


    private void readIntentExtras() {
        // With a null intent the fields keep their Java defaults, so backCancelable stays false; a
        // present intent that lacks the extra gives true instead.
        MethodBeat.i(4416);
        Intent intent = getIntent();
        if (intent == null) {
            MethodBeat.o(4416);
            return;
        }
        //是否是找回登录密码
        isFindPassword = intent.getBooleanExtra("is_find_password", false);
        backCancelable = intent.getBooleanExtra("back_cancelable", true);
        loginRequest = intent.getBooleanExtra("login_requst", false);
        phoneNumberFromIntent = intent.getStringExtra("phone_number");
        MethodBeat.o(4416);
    }


    private void initRpcExecutors() {
        MethodBeat.i(4417);
        // args are always [phone, isVoice, imageCode], matching every startSync call and the casts
        // in excute; the confirm retry relies on that order.
        captureRpc = new RpcExcutorV2<CaptureResult>(this) {

            @Override
            public void onRpcFinish(CaptureResult result, Object[] args) {
                MethodBeat.i(4074);
                handleCaptureResult(result, args);
                MethodBeat.o(4074);
            }

            @Override
            public Call<CaptureResult> excute(Object[] args) {
                MethodBeat.i(4071);
                // The city id comes from the application singleton, and the scene string is chosen
                // from isFindPassword when the call is built, not when the request started.
                Call<CaptureResult> call = ApiClientV2.createShopApi(RpcApiV2.class).getCaptcha(BaseApplication
                        .getInstance()
                        .getCityId(), (String) args[0], isFindPassword ? "findPassword" : "setPassword","spider", (Boolean) args[1], (String) args[2]);
                MethodBeat.o(4071);
                return call;
            }

            // super.onRpcFinish runs first, and then the UI work is posted through runOnUiThread
            // so onCaptureResult touches views on the main thread whatever thread delivers the
            // result.
            public void handleCaptureResult(final CaptureResult result, Object... args) {
                MethodBeat.i(4072);
                super.onRpcFinish(result, args);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        MethodBeat.i(3968);
                        onCaptureResult(result);
                        MethodBeat.o(3968);
                    }
                });
                MethodBeat.o(4072);
            }

            @Override
            public void onRpcException(final int errCode, String errMsg, final String customMsg, Object[] args) {
                MethodBeat.i(4073);
                // For 9120 a new dialog is built each time and given customMsg; the 9121 branch
                // passes the same field to setImage.
                if (errCode == 9120) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            MethodBeat.i(4210);
                            picVerifyCodeDialog = new PicVerifyCodeDialog(VerifyPhoneNumberActivity.this, customMsg);
                            picVerifyCodeDialog.setCanceledOnTouchOutside(false);
                            picVerifyCodeDialog.setVerifyCodeListener(new PicVerifyCodeDialog.OnPicVerifyCodeListener() {
                                @Override
                                public void onConfirm() {
                                    MethodBeat.i(4379);
                                    if (null != captureRpc) {
                                        // The retry reuses the original phone and isVoice values
                                        // from args and adds the code typed into the dialog.
                                        captureRpc.startSync(args[0], args[1], picVerifyCodeDialog.getCode());
                                    }

                                    MethodBeat.o(4379);
                                }

                                @Override
                                public void onRefreshImage() {
                                    MethodBeat.i(4380);
                                    // The gap is truncated to whole seconds: a refresh 3.9 s after
                                    // the last one gives 3 and is rejected, while 4.0 s gives 4
                                    // and is allowed. The timestamp is updated only when a refresh
                                    // passes.
                                    long refreshImageDuration = (System.currentTimeMillis() - lastImageCaptchaTime) / 1000;
                                    if (refreshImageDuration <= 3) {
                                        toastWithCenter(getString(2131690096), 0);
                                        MethodBeat.o(4380);
                                        return;
                                    }

                                    lastImageCaptchaTime = System.currentTimeMillis();
                                    imageCaptchaRpc.start(args[0], isFindPassword ? "findPassword" : "setPassword");
                                    MethodBeat.o(4380);
                                }
                            });

                            // updateConfirmState and setOwnerActivity run only after show().
                            picVerifyCodeDialog.show();
                            picVerifyCodeDialog.updateConfirmState();
                            picVerifyCodeDialog.setOwnerActivity(VerifyPhoneNumberActivity.this);
                            MethodBeat.o(4210);
                        }
                    });
                } else if (errCode == 9121) {
                    // For 9121 the open dialog gets the new image from customMsg, its input is
                    // cleared and its confirm state is refreshed; the error toast is shown even
                    // when no dialog exists.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            MethodBeat.i(3960);
                            if (picVerifyCodeDialog != null) {
                                picVerifyCodeDialog.setImage(customMsg);
                                picVerifyCodeDialog.clearInput();
                                picVerifyCodeDialog.updateConfirmState();
                            }

                            toastWithCenter(errMsg, 0);
                            MethodBeat.o(3960);
                        }
                    });
                } else {
                    // Any other error code only shows errMsg.
                    toast(errMsg, 0);
                }
                MethodBeat.o(4073);
            }
        };

        // Image refresh takes args [phone, scene] and only updates the dialog; it never closes it.
        imageCaptchaRpc = new RpcExcutorV2<ImageCaptchaResult>(this) {
            @Override
            public void onRpcFinish(ImageCaptchaResult imageCaptchaResult, Object[] args) {
                MethodBeat.i(3891);
                handleImageCaptchaResult(imageCaptchaResult, args);
                MethodBeat.o(3891);
            }

            @Override
            public Call<ImageCaptchaResult> excute(Object[] args) {
                MethodBeat.i(3888);
                Call<ImageCaptchaResult> call = ApiClientV2.createShopApi(RpcApiV2.class).refreshImageCaptcha
                        (BaseApplication.getInstance().getCityId(), (String) args[0],"spider", (String) args[1]);
                MethodBeat.o(3888);
                return call;
            }

            public void handleImageCaptchaResult(ImageCaptchaResult result, Object... args) {
                MethodBeat.i(3889);
                // The result is dropped if no dialog has been created yet or the result is null.
                if (picVerifyCodeDialog != null && result != null) {
                    picVerifyCodeDialog.setImage(result.captchaUrl);
                    picVerifyCodeDialog.clearInput();
                    picVerifyCodeDialog.updateConfirmState();
                }
                MethodBeat.o(3889);
            }

            @Override
            public void onRpcException(int errCode, String errMsg, String customMsg, Object[] args) {
                MethodBeat.i(3890);
                super.onRpcException(errCode, errMsg, customMsg, args);
                toast(errMsg);
                MethodBeat.o(3890);
            }
        };
        // The network-error view and progress dialog are turned off so a refresh happens quietly
        // inside the open dialog.
        imageCaptchaRpc.setShowNetworkErrorView(false);
        imageCaptchaRpc.setShowProgressDialog(false);

        // This executor uses the older RpcExcutor style: excute returns nothing and passes itself
        // to rpcApi as the callback.
        checkCaptchaRpc = new RpcExcutor<CheckCaptchaResult>(this, 0) {

            @Override
            public void onRpcFinish(CheckCaptchaResult result, Object[] args) {
                MethodBeat.i(4351);
                handleCheckResult(result, args);
                MethodBeat.o(4351);
            }

            @Override
            public void excute(Object[] args) {
                MethodBeat.i(4348);
                // A request is sent only when exactly two args, phone and code, are passed;
                // otherwise nothing happens.
                if (null != args && args.length == 2) {
                    rpcApi
                            .checkVerifyCode(BaseApplication.getInstance().getCityId(), (String) args[0], (String) args[1],
                                    isFindPassword ? "findPassword" : "setPassword",
                                    this);
                }
                MethodBeat.o(4348);
            }

            public void handleCheckResult(CheckCaptchaResult result, Object... args) {
                MethodBeat.i(4349);
                super.onRpcFinish(result, args);
                // Without a certificate the user stays on this screen with no message from this
                // handler.
                if (result == null || TextUtils.isEmpty(result.certificate)) {
                    MethodBeat.o(4349);
                    return;
                }
                //校验成功  直接进入设置页面
                String phoneNumber = !isFindPassword ? accountPhoneNumber : phoneNumberEditText.getText().toString().trim();

                Intent intent = new Intent(VerifyPhoneNumberActivity.this, ResetPasswordActivity.class);
                // set_password_type is 2 when the server reports a password already set, and 1
                // otherwise.
                intent.putExtra("set_password_type", result.hasSetPassword ? 2 : 1);
                intent.putExtra("phone_number", phoneNumber);
                intent.putExtra("back_cancelable", backCancelable);
                intent.putExtra("certificate", result.certificate);
                intent.putExtra("login_requst", loginRequest);
                intent.putExtra("is_find_password", isFindPassword);
                startActivity(intent);
                // finish() removes this screen from the back stack, so going back from
                // ResetPasswordActivity skips verification.
                finish();
                MethodBeat.o(4349);
            }

            @Override
            public void onRpcException(int errCode, String errMsg, Object[] args) {
                MethodBeat.i(4350);
                super.onRpcException(errCode, errMsg, args);
                toast(errMsg);
                MethodBeat.o(4350);
            }
        };
        MethodBeat.o(4417);
    }

    void onCaptureResult(CaptureResult result) {
        // A successful send closes the image-captcha dialog and starts the 60-second countdown
        // even when result is null; only the toast depends on a non-null result.
        MethodBeat.i(4418);
        //关闭图形验证码弹框
        if (picVerifyCodeDialog != null && picVerifyCodeDialog.isShowing()) {
            picVerifyCodeDialog.dismiss();
        }
        //开始倒计时
        getCaptureView.startCountdown(60L);

        if (result != null) {
            toastWithImage(getString(2131689661), 1);
        }

        // The tip text changes only in set-password mode; find-password mode keeps the text set in
        // setupViews.
        if (!isFindPassword) {
            if (!TextUtils.isEmpty(accountPhoneNumber)) {
                tipView.setText(getString(2131690298, accountPhoneNumber));
                tipView.setCompoundDrawablesWithIntrinsicBounds(2131230951, 0, 0, 0);
            } else {
                tipView.setText(getString(2131690297));
            }
        }

        // After an SMS code the voice option is shown and enabled; after a voice code it stays
        // visible but is disabled and greyed out.
        if (captchaType == 1) {
            getVoiceVerifyCodeView.setTextColor(Color.parseColor("#212121"));
            getVoiceVerifyCodeView.setVisibility(View.VISIBLE);
            getVoiceVerifyCodeView.setEnabled(true);
            getVoiceVerifyCodeView.setText(getString(2131690310));
        } else if (captchaType == 2) {
            getVoiceVerifyCodeView.setVisibility(View.VISIBLE);
            getVoiceVerifyCodeView.setEnabled(false);
            getVoiceVerifyCodeView.setText(getString(2131690032));
            getVoiceVerifyCodeView.setTextColor(Color.parseColor("#b2b2b2"));
        }
        MethodBeat.o(4418);
    }

    @Override
    protected void closePage() {
        MethodBeat.i(4419);
        finish();
        MethodBeat.o(4419);
    }

    /**
     * The focus change is forwarded to the MethodBeat tracer after the framework handles it.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
