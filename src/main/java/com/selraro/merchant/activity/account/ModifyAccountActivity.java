/*
 * Drives a screen that changes the shop's login phone number, in three steps. First, the user
 * enters a new number and requests an SMS code. If the server demands it, a picture-code dialog is
 * shown and its input is resent until the SMS code goes out. Then submitting the shop phone, an
 * 18-character ID card number, the new number and the code sends the change request. Three RPC
 * executors are built in initExecutors. They share the pendingPhone and confirmedPhone fields with
 * the click handlers, and on success the new number is written to AccountCookies and
 * BaseApplication before the page finishes.
 */
package com.selraro.merchant.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.dialog.PicVerifyCodeDialog;
import com.selraro.merchant.model.base.pub.utils.IDCardUtil;
import com.selraro.merchant.model.base.spec.beans.CommonCaptchaType;
import com.selraro.merchant.model.base.spec.net.receivepack.CaptureResult;
import com.selraro.merchant.model.engine.busi.app.AppEngine;
import com.selraro.merchant.model.result.CommonResult;
import com.selraro.merchant.model.result.ImageCaptchaResult;
import com.selraro.merchant.rpc.api.ApiClientV2;
import com.selraro.merchant.rpc.api.RpcApiV2;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.selraro.merchant.view.CodeButton;
import com.tencent.matrix.trace.core.MethodBeat;

import com.selraro.merchant.R;

import retrofit2.Call;

/**
 * Registers itself as the TextWatcher for all four inputs, so one afterTextChanged method
 * recomputes the submit button's look whenever any field changes.
 */
public class ModifyAccountActivity extends ActivityDwd implements TextWatcher, View.OnClickListener {

    private TextView backButton;
    private TextView titleView;

    private EditText shopPhoneInput;
    private EditText idCardInput;
    private TextView shopPhoneLabel;
    private EditText newPhoneInput;
    private EditText codeInput;
    private ImageView clearButton;
    private CodeButton codeButton;

    private TextView submitButton;
    /**
     * Sends the final change request. Its start arguments must be in the order shop phone, ID
     * card, SMS code, because excute reads them by index.
     */
    private RpcExcutorV2<CommonResult> modifyExecutor;

    private String pendingPhone = null; // 正在发验证码的手机
    private String confirmedPhone = null; // 已验证通过的手机号
    private String oldPhone = ""; // 原手机号

    /**
     * Its requests always read pendingPhone, so sendCaptcha must set that field before starting
     * it.
     */
    private RpcExcutorV2<CaptureResult> captchaExecutor; // 手机验证码
    private RpcExcutorV2<ImageCaptchaResult> imageCaptchaExecutor; //刷新图片验证码
    private AppEngine appEngine;
    /**
     * Created anew on each picture-code demand and kept here, so the result handlers can dismiss
     * or refresh the dialog that is showing.
     */
    private PicVerifyCodeDialog picVerifyDialog;
    /**
     * Wall-clock milliseconds of the last accepted image refresh. It starts at 0, so the first
     * refresh is never throttled.
     */
    private long lastCaptchaTime;

    /**
     * 得到此页面的Intent对象
     */
    public static Intent newIntent(Context ctx, String shopPhone) {
        // Each MethodBeat.i/MethodBeat.o pair brackets a method for tracing with the same id, so
        // every early return below calls o first.
        MethodBeat.i(4438);
        Intent intent = new Intent(ctx, ModifyAccountActivity.class);
        // The key must match the one initData reads back.
        intent.putExtra("shop_phone", shopPhone);
        MethodBeat.o(4438);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(4439);
        super.onCreate(savedInstanceState);
        // initViews runs before initData because initData writes to shopPhoneLabel and adds a
        // watcher to codeInput, which initViews looks up.
        setLayoutRes(R.layout.activity_modify_account);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        initViews();
        initData();
        MethodBeat.o(4439);
    }

    @Override
    protected void initViews() {
        MethodBeat.i(4440);
        super.initViews();
        backButton = (TextView) findViewById(R.id.leftButton);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("\u66f4\u6362\u767b\u5f55\u624b\u673a\u53f7");

        shopPhoneInput = (EditText) findViewById(R.id.et_shop_phone);
        idCardInput = (EditText) findViewById(R.id.et_id_card);
        shopPhoneLabel = (TextView) findViewById(R.id.tv_shop_phone);
        newPhoneInput = (EditText) findViewById(R.id.et_new_phone);
        codeInput = (EditText) findViewById(R.id.et_verify_code);
        codeButton = (CodeButton) findViewById(R.id.btn_get_verify_code);
        clearButton = (ImageView) findViewById(R.id.iv_clear);
        // The code field stays disabled until a send succeeds; the captcha result handler
        // re-enables it.
        codeInput.setEnabled(false);

        submitButton = (TextView) findViewById(R.id.btn_submit);

        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        shopPhoneInput.addTextChangedListener(this);
        idCardInput.addTextChangedListener(this);
        newPhoneInput.addTextChangedListener(this);
        codeInput.addTextChangedListener(this);
        clearButton.setOnClickListener(this);

        // Applies the base class's spaceFilter to all four text inputs.
        spaceFilter(shopPhoneInput, idCardInput, newPhoneInput, codeInput);
        MethodBeat.o(4440);
    }

    @Override
    protected void initData() {
        MethodBeat.i(4441);
        super.initData();
        Intent intent = getIntent();
        if(intent != null){
            // getStringExtra returns null when the extra is absent, so oldPhone can become null
            // here despite its empty-string default.
            oldPhone = intent.getStringExtra("shop_phone");
            shopPhoneLabel.setText(oldPhone);
        }
        initExecutors();
        appEngine = AppEngine.getInstance();

        // A second watcher on codeInput, besides the activity itself, only toggles the clear icon.
        // For example, typing the first digit shows it, and deleting the last hides it.
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MethodBeat.i(4160);
                if (TextUtils.isEmpty(s)) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
                MethodBeat.o(4160);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        MethodBeat.o(4441);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(4442);
        // Routes clicks by view id; the clear icon empties the code field, which in turn hides the
        // icon through the watcher above.
        switch (v.getId()) {
            case R.id.leftButton:
                closePage();
                break;
            case R.id.btn_submit:
                submitAccount();
                break;
            case R.id.btn_get_verify_code:
                sendCaptcha();
                break;
            case R.id.iv_clear:
                codeInput.setText("");
                break;
            default:
                break;
        }
        MethodBeat.o(4442);
    }

    /**
     * 提交变更帐号的请求
     */
    private void submitAccount() {
        MethodBeat.i(4443);
        // Checks run in field order, and the first failure shows a toast, focuses that field and
        // stops, so at most one error is reported per tap.
        String shopPhone = shopPhoneInput.getText().toString();
        if (TextUtils.isEmpty(shopPhone)) {
            toast(getString(R.string.dwd_modify_account_hint_phone_number), 0);
            shopPhoneInput.requestFocus();
            MethodBeat.o(4443);
            return;
        }

        String idCard = idCardInput.getText().toString();
        if (TextUtils.isEmpty(idCard)) {
            toast(getString(R.string.dwd_modify_account_hint_id_card), 0);
            idCardInput.requestFocus();
            MethodBeat.o(4443);
            return;
        }

        // A non-empty ID number must be exactly 18 characters and also pass IDCardUtil.isValid. A
        // 15-character number fails here before the validator is called.
        if (18 != idCard.length() || !IDCardUtil.isValid(idCard)) {
            toast(getString(R.string.dwd_modify_account_hint_id_card), 0);
            idCardInput.requestFocus();
            MethodBeat.o(4443);
            return;
        }

        // confirmedPhone is re-read from the field at submit time, so the request and the later
        // cookie update use whatever the new-phone field holds now.
        confirmedPhone = newPhoneInput.getText().toString();
        if (TextUtils.isEmpty(confirmedPhone)) {
            toast(getString(R.string.dwd_change_login_phone_hint_new_login_phone), 0);
            newPhoneInput.requestFocus();
            MethodBeat.o(4443);
            return;
        }
        if (!AppEngine.isValidMobile(confirmedPhone)) {
            toast(getString(R.string.dwd_login_input_incorrect_phone), 0);
            newPhoneInput.requestFocus();
            MethodBeat.o(4443);
            return;
        }

        String code = codeInput.getText().toString();
        if (TextUtils.isEmpty(code)) {
            toast(getString(R.string.dwd_input_valid_sms_code_hint), 0);
            codeInput.requestFocus();
            MethodBeat.o(4443);
            return;
        }
        if (!AppEngine.isValidSmsCode(code)) {
            toast(getString(R.string.dwd_sms_code_msg), 0);
            codeInput.requestFocus();
            MethodBeat.o(4443);
            return;
        }
        // Only reached once every check has passed; the argument order matches what
        // modifyExecutor's excute reads.
        modifyExecutor.start(shopPhone, idCard, code);
        MethodBeat.o(4443);
    }

    /**
     * 向新手机号发送验证码
     */
    private void sendCaptcha() {
        MethodBeat.i(4444);
        // Cleared first, so that a failed validation leaves no number marked as confirmed.
        confirmedPhone = null;
        // 1、检测手机号码是否合法
        pendingPhone = newPhoneInput.getText().toString();
        if (TextUtils.isEmpty(pendingPhone)) {
            toast(getString(R.string.dwd_change_login_phone_hint_new_login_phone), 0);
            newPhoneInput.requestFocus();
            MethodBeat.o(4444);
            return;
        }
        if (!AppEngine.isValidMobile(pendingPhone)) {
            toast(getString(R.string.dwd_login_input_incorrect_phone), 0);
            newPhoneInput.requestFocus();
            MethodBeat.o(4444);
            return;
        }

        // Set only after the number passes isValidMobile.
        confirmedPhone = pendingPhone;
        // The first request passes an empty string as the picture-code argument, while retries
        // from the dialog pass the typed code through the same executor.
        captchaExecutor.start("");
        MethodBeat.o(4444);
    }

    @Override
    protected void closePage() {
        MethodBeat.i(4445);
        // Calls the base close logic before finishing the activity.
        super.closePage();
        finish();
        MethodBeat.o(4445);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        MethodBeat.i(4446);
        // Any empty field of the first three dims the button to half opacity and stops. The alpha
        // is only visual: taps still reach submitAccount, which validates on its own.
        if (TextUtils.isEmpty(shopPhoneInput.getText().toString())) {
            submitButton.setAlpha(0.5f);
            MethodBeat.o(4446);
            return;
        }
        if (TextUtils.isEmpty(idCardInput.getText().toString())) {
            submitButton.setAlpha(0.5f);
            MethodBeat.o(4446);
            return;
        }
        if (TextUtils.isEmpty(newPhoneInput.getText().toString())) {
            submitButton.setAlpha(0.5f);
            MethodBeat.o(4446);
            return;
        }
        String code = codeInput.getText().toString();
        // Full opacity needs a code of exactly four characters. For example, "123" or "12345"
        // keeps the button at 0.5.
        if (!TextUtils.isEmpty(code) && 4 == code.length()) {
            submitButton.setAlpha(1);
        } else {
            submitButton.setAlpha(0.5f);
        }
        MethodBeat.o(4446);
    }

    /**
     * 初始化请求执行器
     */
    private void initExecutors() {
        MethodBeat.i(4447);
        // 1、手机验证码接口
        captchaExecutor = new RpcExcutorV2<CaptureResult>(ModifyAccountActivity.this) {
            @Override
            public Call<CaptureResult> excute(Object... args) {
                MethodBeat.i(3947);
                // captchaText comes from args[0], while the phone comes from pendingPhone rather
                // than from args.
                RpcApiV2 rpcApi = ApiClientV2.createShopApi(RpcApiV2.class);
                String captchaText = (String) args[0];
                Call<CaptureResult> result = rpcApi.getCaptcha(BaseApplication.getInstance().getCityId(), pendingPhone,
                        CommonCaptchaType.SwitchMobile.value, "spider", false, captchaText);
                MethodBeat.o(3947);
                return result;
            }

            @Override
            public void onRpcFinish(final CaptureResult result, final Object... args) {
                MethodBeat.i(3950);
                handleCaptureResult(result, args);
                MethodBeat.o(3950);
            }

            public void handleCaptureResult(CaptureResult result, Object... args) {
                MethodBeat.i(3948);
                // Posted with runOnUiThread so that the dialog, toast and view changes run on the
                // main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MethodBeat.i(4389);
                        // A successful send closes any picture-code dialog still open from a
                        // previous demand.
                        if (null != picVerifyDialog && picVerifyDialog.isShowing()) {
                            picVerifyDialog.dismiss();
                        }
                        String msg = getString(R.string.dwd_register_success_password_hint_send);
                        toastWithImage(msg, Toast.LENGTH_SHORT);
                        codeInput.setEnabled(true);
                        // Starts a 60-second countdown on the code button and moves focus onto it.
                        codeButton.startCountdown(60);
                        codeButton.setFocusable(true);
                        codeButton.setFocusableInTouchMode(true);
                        codeButton.requestFocus();
                        MethodBeat.o(4389);
                    }
                });
                MethodBeat.o(3948);
            }

            @Override
            public void onRpcException(int exceptionCode, final String message, final String imageUrl,
                    Object... args) {
                MethodBeat.i(3949);
                // For this executor, the third callback argument is used as the picture-code image
                // URL.
                if (exceptionCode == 9120) {
                    // 需要输入图片验证码
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MethodBeat.i(4315);
                            // Each demand builds a fresh dialog and replaces the field, so later
                            // handlers act on the newest one.
                            picVerifyDialog = new PicVerifyCodeDialog(ModifyAccountActivity.this, imageUrl);
                            picVerifyDialog.setCanceledOnTouchOutside(false);
                            picVerifyDialog.setVerifyCodeListener(new PicVerifyCodeDialog.OnPicVerifyCodeListener() {
                                @Override
                                public void onConfirm() {
                                    MethodBeat.i(3956);
                                    if (null != captchaExecutor) {
                                        // Confirming resends the SMS request with the typed
                                        // picture code as args[0]; a further 9121 or 9120 lands
                                        // back in this method.
                                        captchaExecutor.start(picVerifyDialog.getCode());
                                    }
                                    MethodBeat.o(3956);
                                }

                                @Override
                                public void onRefreshImage() {
                                    MethodBeat.i(3957);
                                    // Elapsed time is truncated to whole seconds. For example,
                                    // 3900 ms gives 3 and shows the too-frequent toast, while 4200
                                    // ms gives 4 and requests a new image.
                                    long diff = (System.currentTimeMillis() - lastCaptchaTime) / 1000;
                                    if (diff <= 3) {
                                        toastWithCenter(getString(R.string.dwd_frequent_refresh_txt), Toast.LENGTH_SHORT);
                                    } else {
                                        lastCaptchaTime = System.currentTimeMillis();
                                        // The two arguments are read by index as the phone and the
                                        // captcha type in imageCaptchaExecutor's excute.
                                        imageCaptchaExecutor.start(pendingPhone, CommonCaptchaType.SwitchMobile.value);
                                    }
                                    MethodBeat.o(3957);
                                }
                            });
                            picVerifyDialog.show();
                            // The dialog is shown before its confirm state is updated, and only
                            // then tied to this activity as owner.
                            picVerifyDialog.updateConfirmState();
                            picVerifyDialog.setOwnerActivity(ModifyAccountActivity.this);
                            MethodBeat.o(4315);
                        }
                    });
                } else if (exceptionCode == 9121) {
                    // 输入的验证码错误
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MethodBeat.i(4509);
                            // Reloads the returned image and clears the typed code, so the user
                            // retries against the new picture.
                            if (null != picVerifyDialog) {
                                picVerifyDialog.setImage(imageUrl);
                                picVerifyDialog.clearInput();
                                picVerifyDialog.updateConfirmState();
                            }
                            toastWithCenter(message, Toast.LENGTH_SHORT);
                            MethodBeat.o(4509);
                        }
                    });
                } else {
                    toast(message, Toast.LENGTH_SHORT);
                }
                MethodBeat.o(3949);
            }
        };
        // Network error views are off for all three executors, so failures surface only through
        // the toasts in onRpcException. A progress dialog is shown while the SMS request runs.
        captchaExecutor.setShowNetworkErrorView(false);
        captchaExecutor.setShowProgressDialog(true);

        // 2、刷新验证码图片
        imageCaptchaExecutor = new RpcExcutorV2<ImageCaptchaResult>(this) {
            @Override
            public Call<ImageCaptchaResult> excute(Object... args) {
                MethodBeat.i(4219);
                RpcApiV2 rpcApi = ApiClientV2.createShopApi(RpcApiV2.class);
                Call<ImageCaptchaResult> result = rpcApi.refreshImageCaptcha(BaseApplication.getInstance().getCityId(),
                        (String) args[0], "spider", (String) args[1]);
                MethodBeat.o(4219);
                return result;
            }

            @Override
            public void onRpcFinish(ImageCaptchaResult result, Object... args) {
                MethodBeat.i(4222);
                handleImageCaptchaResult(result, args);
                MethodBeat.o(4222);
            }

            public void handleImageCaptchaResult(final ImageCaptchaResult imageCaptchaResult, Object... args) {
                MethodBeat.i(4220);
                // Skips the update if no dialog was created or the result is null.
                if (null != picVerifyDialog && null != imageCaptchaResult) {
                    picVerifyDialog.setImage(imageCaptchaResult.captchaUrl);
                    picVerifyDialog.clearInput();
                    picVerifyDialog.updateConfirmState();
                }
                MethodBeat.o(4220);
            }

            @Override
            public void onRpcException(int exceptionCode, String exceptionMessage, String msgType, Object... args) {
                MethodBeat.i(4221);
                // Calls the base handler first, then shows the error message as a toast.
                super.onRpcException(exceptionCode, exceptionMessage, msgType, args);
                toast(exceptionMessage);
                MethodBeat.o(4221);
            }
        };
        imageCaptchaExecutor.setShowNetworkErrorView(false);
        // Image refreshes run without a progress dialog, so the picture dialog stays usable while
        // they load.
        imageCaptchaExecutor.setShowProgressDialog(false);

        // 3、修改帐号
        modifyExecutor = new RpcExcutorV2<CommonResult>(ModifyAccountActivity.this) {
            @Override
            public Call<CommonResult> excute(Object... args) {
                MethodBeat.i(3880);
                // Uses the rpcApiV2 instance from the base executor instead of creating a client
                // per call. It sends the stored BaseApplication.phoneNumber and confirmedPhone
                // alongside the three submitted values.
                Call<CommonResult> result = rpcApiV2.modifyAccount(BaseApplication.getInstance().getShopId(),
                        BaseApplication.getInstance().getCityId(), (String) args[0], (String) args[1],
                        BaseApplication.phoneNumber, confirmedPhone, (String) args[2]);
                MethodBeat.o(3880);
                return result;
            }

            @Override
            public void onRpcFinish(CommonResult result, Object... args) {
                MethodBeat.i(3883);
                handleModifyResult(result, args);
                MethodBeat.o(3883);
            }

            public void handleModifyResult(CommonResult result, Object... args) {
                MethodBeat.i(3881);
                // The new number is saved to the cookies and the static field before RESULT_OK is
                // set and the page finishes, so the caller sees the updated number.
                AccountCookies.setPhoneNumber(confirmedPhone);
                BaseApplication.phoneNumber = confirmedPhone;
                setResult(RESULT_OK);
                toastWithImage(result.successText, Toast.LENGTH_SHORT);
                finish();
                MethodBeat.o(3881);
            }

            @Override
            public void onRpcException(int exceptionCode, String message, String msgType, Object... args) {
                MethodBeat.i(3882);
                // Failures only show a toast; the form keeps its input so the user can correct it
                // and resubmit.
                toast(message, Toast.LENGTH_SHORT);
                MethodBeat.o(3882);
            }
        };
        modifyExecutor.setShowNetworkErrorView(false);
        modifyExecutor.setShowProgressDialog(true);
        MethodBeat.o(4447);
    }


    @Override
    protected void onDestroy() {
        MethodBeat.i(4448);
        // Releases the code button's countdown before the base teardown; the null check covers a
        // destroy that happens before initViews has run.
        if (codeButton != null) {
            codeButton.release();
        }
        super.onDestroy();
        MethodBeat.o(4448);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports window focus changes to the same tracer.
        MethodBeat.at(this, hasFocus);
    }
}
