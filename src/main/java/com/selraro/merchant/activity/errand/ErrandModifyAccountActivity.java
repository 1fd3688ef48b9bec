/*
 * Lets the user replace the login phone number: the screen shows the current number, takes a new
 * one, requests an SMS code for it, then submits that code to change the account. Three RPC
 * executors built in initRpcExecutors drive the flow. captchaExecutor sends the SMS request, and
 * on error 9120 or 9121 it opens or updates a picture-code dialog; imageCaptchaExecutor refreshes
 * that dialog's image; modifyExecutor sends the change and, on success, stores the new number and
 * finishes with RESULT_OK. The click handlers and these callbacks share currentPhone, newPhone,
 * picVerifyDialog and lastCaptchaTime. onCreate runs initViews before initData, and the executors
 * the clicks use exist only once initData has run.
 */
package com.selraro.merchant.activity.errand;

import android.app.Activity;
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

public class ErrandModifyAccountActivity extends ActivityDwd implements TextWatcher, View.OnClickListener {

    private TextView backView;
    private TextView titleView;
    private TextView phoneView;
    private EditText inputView;
    private EditText captchaInputView;
    private CodeButton sendCaptchaButton;
    private TextView nextView;
    private ImageView clearInputView;

    private String currentPhone = null; // 获取验证码时输入的手机号
    private String newPhone = null; // 新手机号
    private RpcExcutorV2<CaptureResult> captchaExecutor; // 获取验证码
    private RpcExcutorV2<CommonResult> modifyExecutor; // 修改手机号
    private PicVerifyCodeDialog picVerifyDialog; // 验证码图片输入弹窗
    private RpcExcutorV2<ImageCaptchaResult> imageCaptchaExecutor;
    /**
     * Time in milliseconds of the last image refresh that passed the throttle in onRefreshImage;
     * it starts at 0, so the first refresh is always allowed.
     */
    private long lastCaptchaTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(2249);
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.activity_errand_modify_account);
        // Keeps the soft keyboard shown so the number can be typed straight away.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        initViews();
        initData();
        MethodBeat.o(2249);
    }

    @Override
    protected void initViews() {
        MethodBeat.i(2250);
        super.initViews();
        backView = (TextView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.title);
        phoneView = (TextView) findViewById(R.id.tv_current_phone);
        inputView = (EditText) findViewById(R.id.et_new_phone);
        captchaInputView = (EditText) findViewById(R.id.et_input_captcha);
        sendCaptchaButton = (CodeButton) findViewById(R.id.bt_get_captcha);
        clearInputView = (ImageView) findViewById(R.id.iv_clear_captcha);
        // The code field stays disabled until an SMS send succeeds; onCaptchaSent is the only
        // place that enables it.
        captchaInputView.setEnabled(false);
        nextView = (TextView) findViewById(R.id.tv_next);
        titleView.setText("更换登录手机号");
        backView.setOnClickListener(this);
        nextView.setOnClickListener(this);
        sendCaptchaButton.setOnClickListener(this);
        // Both inputs report to this activity's afterTextChanged, so editing either one
        // re-evaluates how the Next button looks.
        inputView.addTextChangedListener(this);
        captchaInputView.addTextChangedListener(this);
        clearInputView.setOnClickListener(this);
        spaceFilter(inputView, captchaInputView);
        setMaxLength(inputView, 11);
        MethodBeat.o(2250);
    }

    @Override
    protected void initData() {
        MethodBeat.i(2251);
        super.initData();
        // Shows the stored number in full here, whereas ErrandSafeActivity masks it.
        phoneView.setText(BaseApplication.phoneNumber);
        initRpcExecutors();
        // A second watcher on the code field shows the clear icon only while the field has text.
        // Emptying the field through the iv_clear_captcha click hides the icon again through this
        // same callback.
        captchaInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MethodBeat.i(2146);
                if (TextUtils.isEmpty(s)) {
                    clearInputView.setVisibility(View.GONE);
                } else {
                    clearInputView.setVisibility(View.VISIBLE);
                }
                MethodBeat.o(2146);
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        MethodBeat.o(2251);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(2252);
        // Clicks from any id not listed here do nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                closePage();
                break;
            case R.id.bt_get_captcha:
                requestCaptcha();
                break;
            case R.id.tv_next:
                submitNewPhone();
                break;
            case R.id.iv_clear_captcha:
                captchaInputView.setText("");
                break;
        }
        MethodBeat.o(2252);
    }

    /**
     * @Title: submitNewPhone
     * @description : 点击下一步 提交修改手机号
     */
    private void submitNewPhone() {
        MethodBeat.i(2253);
        // Checks run in this order: empty number, invalid number, empty code, invalid code. The
        // first failure shows a toast, focuses the offending field and returns, with MethodBeat.o
        // repeated on each early return so every i call is matched.
        newPhone = inputView.getText().toString();
        if (TextUtils.isEmpty(newPhone)) {
            toast(getString(R.string.text_phone_invalid_hint), Toast.LENGTH_SHORT);
            inputView.requestFocus();
            MethodBeat.o(2253);
            return;
        }

        if (!AppEngine.isValidMobile(newPhone)) {
            toast(getString(R.string.text_phone_invalid), Toast.LENGTH_SHORT);
            inputView.requestFocus();
            MethodBeat.o(2253);
            return;
        }

        String captcha = captchaInputView.getText().toString();
        if (TextUtils.isEmpty(captcha)) {
            toast(getString(R.string.text_captcha_code_hint), Toast.LENGTH_SHORT);
            captchaInputView.requestFocus();
            MethodBeat.o(2253);
            return;
        }

        if (!AppEngine.isValidSmsCode(captcha)) {
            toast(getString(R.string.text_invalide_captcha_hint), Toast.LENGTH_SHORT);
            captchaInputView.requestFocus();
            MethodBeat.o(2253);
            return;
        }

        // The typed code becomes args[0] in modifyExecutor.excute, which also reads the newPhone
        // value set above as the new number.
        modifyExecutor.start(captcha);
        MethodBeat.o(2253);
    }

    //请求获取验证码
    private void requestCaptcha() {
        MethodBeat.i(2254);
        // newPhone is cleared first, so a failed check below leaves it null instead of holding an
        // earlier number.
        newPhone = null;
        // currentPhone is kept in a field because captchaExecutor.excute and the dialog's image
        // refresh both read it later.
        currentPhone = inputView.getText().toString();
        if (TextUtils.isEmpty(currentPhone)) {
            toast(getString(R.string.text_phone_invalid_hint), Toast.LENGTH_SHORT);
            inputView.requestFocus();
            MethodBeat.o(2254);
            return;
        }

        if (!AppEngine.isValidMobile(currentPhone)) {
            toast(getString(R.string.text_phone_invalid), Toast.LENGTH_SHORT);
            inputView.requestFocus();
            MethodBeat.o(2254);
            return;
        }
        newPhone = currentPhone;//输入后尝试获取验证码

        // 点击获取验证码的时候发送短信验证请求
        captchaExecutor.startSync("");
        MethodBeat.o(2254);
    }

    @Override
    protected void closePage() {
        MethodBeat.i(2255);
        super.closePage();
        finish();
        MethodBeat.o(2255);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        MethodBeat.i(2256);
        // The Next button is drawn at full opacity only when the phone field is non-empty and the
        // code is exactly 4 characters. For example, a filled number with code "123" stays at 0.5.
        // This changes only the look: submitNewPhone runs its own checks whatever the alpha is.
        String phone = inputView.getText().toString();
        if(TextUtils.isEmpty(phone)) {
            nextView.setAlpha(0.5f);
            MethodBeat.o(2256);
            return;
        }

        String captcha = captchaInputView.getText().toString();
        if(!TextUtils.isEmpty(captcha) && 4 == captcha.length()) {
            nextView.setAlpha(1.0f);
            MethodBeat.o(2256);
            return;
        }
        nextView.setAlpha(0.5f);
        MethodBeat.o(2256);
    }

    private void initRpcExecutors() {
        MethodBeat.i(2257);
        // SMS request executor: args[0] is the picture code, which is "" on the first try and the
        // dialog's code on later ones.
        captchaExecutor = new RpcExcutorV2<CaptureResult>(this) {
            @Override
            public Call<CaptureResult> excute(Object... args) {
                MethodBeat.i(2182);
                String captcha = (String) args[0];
                // The request targets currentPhone, the number captured by requestCaptcha, with
                // the SwitchMobile captcha type.
                Call<CaptureResult> captureResultCall = ApiClientV2.createShopApi(RpcApiV2.class).getCaptcha(BaseApplication.getInstance().getCityId(), currentPhone
                        , CommonCaptchaType.SwitchMobile.value
                        , "spider", false, captcha);
                MethodBeat.o(2182);
                return captureResultCall;
            }

            @Override
            public void onRpcFinish(CaptureResult result, Object... params) {
                MethodBeat.i(2185);
                onCaptchaSent(result, params);
                MethodBeat.o(2185);
            }

            public void onCaptchaSent(CaptureResult captchaResult, Object... params) {
                MethodBeat.i(2183);
                // The UI changes are posted with runOnUiThread so they reach the main thread
                // wherever this callback runs.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MethodBeat.i(2202);
                        // Closes the picture-code dialog if a confirmed picture code led to this
                        // success.
                        if (null != picVerifyDialog && picVerifyDialog.isShowing()) {
                            picVerifyDialog.dismiss();
                        }
                        ErrandModifyAccountActivity.this.toastWithImage(ErrandModifyAccountActivity.this.getString(R.string.text_sms_send_success), Toast.LENGTH_SHORT);
                        captchaInputView.setEnabled(true);
                        // Starts the button's countdown with 60 and moves focus onto the button.
                        sendCaptchaButton.startCountdown(60L);
                        sendCaptchaButton.setFocusable(true);
                        sendCaptchaButton.setFocusableInTouchMode(true);
                        sendCaptchaButton.requestFocus();
                        MethodBeat.o(2202);
                    }
                });
                MethodBeat.o(2183);
            }

            @Override
            public void onRpcException(int errorCode, final String errorMessage, final String imageUrl, Object... params) {
                MethodBeat.i(2184);
                // Code 9120 builds a new picture-code dialog from imageUrl, code 9121 updates the
                // open dialog with the message and a new image, and any other code just shows the
                // message as a toast. In this executor the third parameter is used as an image
                // URL.
                if (errorCode == 9120) {
                    // 显示验证码弹窗
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MethodBeat.i(2159);
                            // Each 9120 replaces picVerifyDialog with a new instance, and later
                            // callbacks work only on that latest one.
                            picVerifyDialog = new PicVerifyCodeDialog(ErrandModifyAccountActivity.this, imageUrl);
                            picVerifyDialog.setCanceledOnTouchOutside(false);
                            picVerifyDialog.setVerifyCodeListener(new PicVerifyCodeDialog.OnPicVerifyCodeListener() {
                                @Override
                                public void onConfirm() {
                                    MethodBeat.i(2298);
                                    if (null != captchaExecutor) {
                                        // Re-sends the SMS request with the typed picture code; a
                                        // success dismisses this dialog in onCaptchaSent.
                                        captchaExecutor.startSync(picVerifyDialog.getCode());
                                    }
                                    MethodBeat.o(2298);
                                }

                                @Override
                                public void onRefreshImage() {
                                    MethodBeat.i(2299);
                                    //1、3秒内不允许重复刷新图片，无论刷新是否成功都重新计时
                                    if (((System.currentTimeMillis() - lastCaptchaTime) / 1000) <= 3) {
                                        picVerifyDialog.setMessage(ErrandModifyAccountActivity.this.getString(R.string.click_captcha_hint));
                                        MethodBeat.o(2299);
                                        return;
                                    }
                                    lastCaptchaTime = System.currentTimeMillis();
                                    //2、刷新验证码图片
                                    picVerifyDialog.setMessage("");
                                    // currentPhone and the captcha type arrive as args[0] and
                                    // args[1] in imageCaptchaExecutor.excute.
                                    imageCaptchaExecutor.start(currentPhone, CommonCaptchaType.SwitchMobile.value);
                                    MethodBeat.o(2299);
                                }
                            });
                            picVerifyDialog.show();
                            // The confirm state is refreshed after show, and the activity is set
                            // as the dialog's owner.
                            picVerifyDialog.updateConfirmState();
                            picVerifyDialog.setOwnerActivity(ErrandModifyAccountActivity.this);
                            MethodBeat.o(2159);
                        }
                    });
                } else if (errorCode == 9121) {
                    // 提示并且更新图片
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MethodBeat.i(2186);
                            // If a 9121 arrives before any 9120 has created the dialog, there is
                            // nothing to update and the message is dropped.
                            if (null != picVerifyDialog) {
                                picVerifyDialog.setMessage(errorMessage);
                                picVerifyDialog.setImage(imageUrl);
                                picVerifyDialog.clearInput();
                                picVerifyDialog.updateConfirmState();
                            }
                            MethodBeat.o(2186);
                        }
                    });
                } else {
                    ErrandModifyAccountActivity.this.toast(errorMessage, Toast.LENGTH_SHORT);
                }
                MethodBeat.o(2184);
            }
        };
        captchaExecutor.setShowNetworkErrorView(false);
        captchaExecutor.setShowProgressDialog(true);

        imageCaptchaExecutor = new RpcExcutorV2<ImageCaptchaResult>(this) {
            @Override
            public Call<ImageCaptchaResult> excute(Object... args) {
                MethodBeat.i(2155);
                String cityId = BaseApplication.getInstance().getCityId();
                String mobile = (String) args[0];
                String mobileType = (String) args[1];
                Call<ImageCaptchaResult> imageCaptchaResultCall = ApiClientV2.createShopApi(RpcApiV2.class).refreshImageCaptcha(cityId, mobile, "spider",
                        mobileType);
                MethodBeat.o(2155);
                return imageCaptchaResultCall;
            }

            @Override
            public void onRpcFinish(ImageCaptchaResult imageCaptchaResult, Object... params) {
                MethodBeat.i(2158);
                onImageCaptchaRefreshed(imageCaptchaResult, params);
                MethodBeat.o(2158);
            }

            public void onImageCaptchaRefreshed(ImageCaptchaResult imageCaptchaResult, Object... params) {
                MethodBeat.i(2156);
                // A null result leaves the dialog untouched. Otherwise the new image replaces the
                // old one, and the typed code and message are cleared.
                if (null != picVerifyDialog && null != imageCaptchaResult) {
                    picVerifyDialog.setImage(imageCaptchaResult.captchaUrl);
                    picVerifyDialog.clearInput();
                    picVerifyDialog.setMessage("");
                    picVerifyDialog.updateConfirmState();
                }
                MethodBeat.o(2156);
            }

            @Override
            public void onRpcException(int errorCode, String message, String errorCodeDesc, Object... params) {
                MethodBeat.i(2157);
                // After the base handling, the error message is shown inside the dialog and the
                // confirm state is re-evaluated.
                super.onRpcException(errorCode, message, errorCodeDesc, params);
                if (null != picVerifyDialog) {
                    picVerifyDialog.updateConfirmState();
                    picVerifyDialog.setMessage(message);
                }
                MethodBeat.o(2157);
            }
        };
        imageCaptchaExecutor.setShowNetworkErrorView(false);
        // Image refreshes run without a progress dialog, unlike the SMS and modify calls, which
        // enable one.
        imageCaptchaExecutor.setShowProgressDialog(false);

        modifyExecutor = new RpcExcutorV2<CommonResult>(this) {
            @Override
            public Call<CommonResult> excute(Object... args) {
                MethodBeat.i(2204);
                // Sends shop id, city id, two empty strings, the old number from
                // BaseApplication.phoneNumber, newPhone and the SMS code from args[0].
                Call<CommonResult> resultCall = rpcApiV2.modifyAccount(BaseApplication.getInstance().getShopId(),
                        BaseApplication.getInstance().getCityId(),
                        "", "", BaseApplication.phoneNumber, newPhone, (String) args[0]);
                MethodBeat.o(2204);
                return resultCall;
            }

            @Override
            public void onRpcFinish(CommonResult result, Object... params) {
                MethodBeat.i(2207);
                onModifySuccess(result, params);
                MethodBeat.o(2207);
            }

            public void onModifySuccess(CommonResult result, Object... params) {
                MethodBeat.i(2205);
                // The new number is saved to AccountCookies and to BaseApplication.phoneNumber
                // before setResult and finish, because ErrandSafeActivity reads that static field
                // when it receives RESULT_OK.
                AccountCookies.setPhoneNumber(newPhone);
                BaseApplication.phoneNumber = newPhone;
                ErrandModifyAccountActivity.this.setResult(Activity.RESULT_OK);
                ErrandModifyAccountActivity.this.toastWithImage(result.successText, Toast.LENGTH_SHORT);
                ErrandModifyAccountActivity.this.finish();
                MethodBeat.o(2205);
            }

            @Override
            public void onRpcException(int errorCode, String message, String errorCodeDesc, Object... params) {
                MethodBeat.i(2206);
                // A failure only shows a toast; the typed values stay, so the user can correct
                // them and submit again.
                ErrandModifyAccountActivity.this.toast(message, Toast.LENGTH_SHORT);
                MethodBeat.o(2206);
            }
        };
        modifyExecutor.setShowNetworkErrorView(false);
        modifyExecutor.setShowProgressDialog(true);
        MethodBeat.o(2257);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
