/*
 * Runs a two-step phone login: a validated phone number is sent to request an SMS code, and the
 * entered code is then sent to log in. A successful code request swaps the phone-entry layout for
 * the code-entry layout and starts a resend countdown. A complete code starts the login request,
 * and its success stores the session and chains a second request for account info. Some server
 * error codes open an image-captcha dialog, which re-sends the code request with the typed
 * captcha. When account info arrives, the user type decides whether the page closes or opens the
 * home page, and a non-empty injected routerUrl is launched last.
 */
package com.selraro.merchant.activity.errand;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.R;
import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.activity.app.WebviewActivity;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.activity.common.HomePageActivity;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.config.UrlConfig;
import com.selraro.merchant.dialog.PicVerifyCodeDialog;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.LocationEvent;
import com.selraro.merchant.event.PersonalErrandEvent;
import com.selraro.merchant.event.WebViewEvent;
import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.base.spec.net.receivepack.CaptureResult;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.model.engine.busi.app.AppEngine;
import com.selraro.merchant.model.result.ImageCaptchaResult;
import com.selraro.merchant.model.result.LoginInfoResult;
import com.selraro.merchant.model.result.LoginResult1;
import com.selraro.merchant.rpc.api.ApiClientV2;
import com.selraro.merchant.rpc.api.RpcApiV2;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.selraro.merchant.view.VerificationCodeInput;
import com.weldaro.drouter.annotation.DRoute;
import com.weldaro.drouter.annotation.Param;
import com.weldaro.drouter.routecenter.DRouter;
import com.weldaro.phone.android.mobilesdk.common_rpc.http.OssUploadClient;
import com.weldaro.phone.android.mobilesdk.common_util.PhoneUtils;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.weldaro.phone.android.mobilesdk.common_weex.notify.NotifyDataManager;
import com.weldaro.phone.android.mobilesdk.framework_api.app.DwdApplication;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 跑腿登录页
 */
@DRoute(path = "errandLogin")
public class ErrandLoginActivity extends ActivityDwd implements View.OnClickListener {

    /**
     * ButterKnife fills these fields in onCreate, so they are null until ButterKnife.bind has run.
     * The phone-entry and code-entry layouts are shown one at a time: handleCaptureResult switches
     * to code entry and the back case in onClick switches back.
     */
    @BindView(R.id.enter_phone)
    View enterPhoneLayout;
    @BindView(R.id.enter_capture)
    View enterCaptureLayout;
    @BindView(R.id.back)
    ImageView backView;
    @BindView(R.id.close)
    ImageView closeView;
    @BindView(R.id.next)
    Button sendCaptureView;
    @BindView(R.id.phone_input)
    EditText inputView;
    @BindView(R.id.phone_clear)
    ImageView clearInputView;
    @BindView(R.id.select)
    ImageView agreedView;
    @BindView(R.id.login_agreement)
    TextView serverAgreement;
    @BindView(R.id.small_next)
    Button smallSendCapture;

    /**
     * Views of the code-entry layout; the two intermediate-state texts show server messages from
     * failed code requests and failed logins.
     */
    @BindView(R.id.phone)
    TextView phoneView;
    @BindView(R.id.intermediate_state1)
    TextView tyrView1;
    @BindView(R.id.intermediate_state2)
    TextView tyrView2;
    @BindView(R.id.capture_input)
    VerificationCodeInput captureCodeView;
    @BindView(R.id.title)
    TextView titleView;

    /**
     * One executor per request: SMS code, login, captcha image refresh and account info. Each
     * builds its Retrofit call in excute from its args and updates the page in its callbacks; all
     * four are created in initRpcExecutors, which setupViews calls from onCreate.
     */
    private RpcExcutorV2<CaptureResult> captureExecutor;
    private RpcExcutorV2<LoginResult1> loginExecutor;
    private RpcExcutorV2<ImageCaptchaResult> refreshCaptchaExecutor;
    private RpcExcutorV2<LoginInfoResult> loginInfoExecutor;
    /**
     * Current image-captcha dialog, replaced by a new one each time the code request fails with
     * 9120; later callbacks only touch it while it is showing.
     */
    private PicVerifyCodeDialog picVerifyDialog;
    /**
     * Wall-clock millis of the last accepted captcha refresh; it starts at 0, so the first refresh
     * is never throttled.
     */
    private long lastCaptchaRefreshTime;
    /**
     * Set when the main send button is pressed; the resend button, the login and account-info
     * requests and the stored cookies all reuse it rather than rereading the input.
     */
    private String phoneNumber;
    /**
     * Agreement checkbox state; starts checked, and onTextChanged only enables the main send
     * button while it is true.
     */
    private boolean agreed = true;
    /**
     * Created along with the activity on the thread that constructs it, so countdown ticks run on
     * that thread's looper; onDestroy removes the pending tick.
     */
    private Handler handler = new Handler();
    private Runnable countdownRunnable;
    /**
     * Seconds left on the resend countdown, shared across ticks and reset to 60 once it reaches 0.
     */
    private int countdown = 60;
    /**
     * Both come from the launch intent and default to 0 when absent; loginLimit is sent with the
     * login request, and from == 1 adds the success notification after an errand-account login.
     */
    private int from, loginLimit;
    /**
     * Filled by DRouter.injectParams in onCreate from the "routerUrl" extra; when non-empty it is
     * launched at the end of handleLoginInfo.
     */
    @Param(key = "routerUrl")
    String routerUrl;//drouter传参

    public ErrandLoginActivity() {
        MethodBeat.i(2230);
        MethodBeat.o(2230);
    }

    /**
     * Builds an explicit intent carrying the caller's origin under "extra_from", the key initData
     * reads.
     */
    public static Intent createIntent(Context context, int from) {
        MethodBeat.i(2232);
        Intent intent = new Intent(context, ErrandLoginActivity.class);
        intent.putExtra("extra_from", from);
        MethodBeat.o(2232);
        return intent;
    }

    /**
     * Like createIntent, but also puts "extra_login_limit", which initData reads into loginLimit
     * for the login request.
     */
    public static Intent createIntentWithLimit(Context context, int from, int limit) {
        MethodBeat.i(2233);
        Intent intent = new Intent(context, ErrandLoginActivity.class);
        intent.putExtra("extra_from", from);
        intent.putExtra("extra_login_limit", limit);
        MethodBeat.o(2233);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(2234);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_errand_v2_login);
        // Binding must come before setupViews, which dereferences the bound views; routerUrl is
        // injected here and read only after login info has been handled.
        ButterKnife.bind(this);
        DRouter.injectParams(this);

        setupViews();
        MethodBeat.o(2234);
    }

    private void setupViews() {
        MethodBeat.i(2235);
        // Html.fromHtml renders the underline tag inside the agreement label.
        serverAgreement.setText(Html.fromHtml("《<u>用户服务协议</u>》"));

        backView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        clearInputView.setOnClickListener(this);
        agreedView.setOnClickListener(this);
        sendCaptureView.setOnClickListener(this);
        smallSendCapture.setOnClickListener(this);
        serverAgreement.setOnClickListener(this);

        // initData runs first so from and loginLimit are set before any request, and the executors
        // exist before initInputView installs the listener that starts loginExecutor.
        initData();
        initRpcExecutors();
        initInputView();
        MethodBeat.o(2235);
    }

    @Override
    protected void initData() {
        MethodBeat.i(2236);
        // getIntExtra returns 0 for a missing extra, so an intent built with createIntent sends a
        // login limit of 0.
        from = getIntent().getIntExtra("extra_from", 0);
        loginLimit = getIntent().getIntExtra("extra_login_limit", 0);
        MethodBeat.o(2236);
    }

    private void initRpcExecutors() {
        MethodBeat.i(2237);
        // Requests the SMS code: args[0] is the phone number and args[1] the image-captcha text.
        // The captcha text is "" on the first attempt and the typed captcha when the request is
        // retried from the dialog.
        captureExecutor = new RpcExcutorV2<CaptureResult>(this) {

            @Override
            public Call<CaptureResult> excute(Object... args) {
                MethodBeat.i(2141);
                Call<CaptureResult> call = ApiClientV2.createShopApi(RpcApiV2.class)
                        .getCaptcha(BaseApplication.getInstance().getCityId(), (String) args[0],
                                "", "spider", false, (String) args[1]);
                MethodBeat.o(2141);
                return call;
            }

            @Override
            public void onRpcFinish(CaptureResult result, Object... args) {
                MethodBeat.i(2142);
                super.onRpcFinish(result, args);

                handleCaptureResult(result);
                MethodBeat.o(2142);
            }

            @Override
            public void onRpcException(int code, String msg, final String imageBase64, final Object... args) {
                MethodBeat.i(2143);

                if (code == 9120) { // 弹出图片验证码
                    // The dialog is built on the UI thread, and args is captured so the confirm
                    // and refresh callbacks reuse the same phone number.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MethodBeat.i(2203);
                            // Each 9120 creates a fresh dialog from the base64 image delivered
                            // with the error.
                            picVerifyDialog = new PicVerifyCodeDialog(ErrandLoginActivity.this, imageBase64);
                            picVerifyDialog.setCanceledOnTouchOutside(false);
                            picVerifyDialog.setVerifyCodeListener(new PicVerifyCodeDialog.OnPicVerifyCodeListener() {
                                @Override
                                public void onConfirm() {
                                    MethodBeat.i(2200);
                                    if (captureExecutor != null) {
                                        // Confirming re-sends the code request for the same phone
                                        // with the typed captcha. A wrong captcha returns as 9121
                                        // and updates this dialog, while a success reaches
                                        // handleCaptureResult.
                                        captureExecutor.start(args[0], picVerifyDialog.getCode());
                                    }
                                    MethodBeat.o(2200);
                                }

                                @Override
                                public void onRefreshImage() {
                                    MethodBeat.i(2201);
                                    // Throttles refreshes with integer division of the elapsed
                                    // millis, so anything under 4000 ms is rejected. For example,
                                    // 3999 ms gives 3, which is <= 3 and shows the warning, while
                                    // 4000 ms gives 4 and proceeds.
                                    if ((System.currentTimeMillis() - lastCaptchaRefreshTime) / 1000 <= 3) {
                                        picVerifyDialog.setMessage(getString(R.string.frequent_refresh_code));
                                        // Each early return repeats MethodBeat.o so the tracer
                                        // sees an exit matching this method's MethodBeat.i.
                                        MethodBeat.o(2201);
                                        return;
                                    }
                                    // The time is recorded before the request is sent, so a second
                                    // tap while the request is in flight is also throttled.
                                    picVerifyDialog.setMessage("");
                                    lastCaptchaRefreshTime = System.currentTimeMillis();
                                    refreshCaptchaExecutor.start(args[0]);
                                    MethodBeat.o(2201);
                                }
                            });
                            picVerifyDialog.show();
                            picVerifyDialog.updateConfirmState();
                            picVerifyDialog.setOwnerActivity(ErrandLoginActivity.this);
                            MethodBeat.o(2203);
                        }
                    });

                } else if (code == 9121) { // 图片验证码错误，换新图片
                    // A wrong captcha keeps the open dialog, swaps in the new image sent with the
                    // error and clears the typed text; nothing happens if the dialog is already
                    // closed.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MethodBeat.i(2175);
                            if (picVerifyDialog != null && picVerifyDialog.isShowing()) {
                                picVerifyDialog.setMessage(msg);
                                picVerifyDialog.setImage(imageBase64);
                                picVerifyDialog.clearInput();
                                picVerifyDialog.updateConfirmState();
                            }
                            MethodBeat.o(2175);
                        }
                    });

                } else if (code == 9127){
                    // For 9127 the dialog is closed and the server message is written into both
                    // intermediate-state texts instead of a toast.
                    if (picVerifyDialog != null && picVerifyDialog.isShowing()) {
                        picVerifyDialog.dismiss();
                    }
                    tyrView1.setVisibility(View.VISIBLE);
                    tyrView2.setVisibility(View.VISIBLE);
                    tyrView1.setText(msg);
                    tyrView2.setText(msg);

                } else {
                    // Any other error closes the dialog and shows the server message as a toast.
                    if (picVerifyDialog != null && picVerifyDialog.isShowing()) {
                        picVerifyDialog.dismiss();
                    }

                    toast(msg);
                }
                MethodBeat.o(2143);
            }
        };

        // Fetches a new captcha image for args[0], the phone number; its progress dialog and
        // network-error view are both turned off below.
        refreshCaptchaExecutor = new RpcExcutorV2<ImageCaptchaResult>(this) {
            @Override
            public Call<ImageCaptchaResult> excute(Object... args) {
                MethodBeat.i(2187);
                Call<ImageCaptchaResult> call = ApiClientV2.createShopApi(RpcApiV2.class)
                        .refreshImageCaptcha(BaseApplication.getInstance().getCityId(), (String) args[0], "spider", "");
                MethodBeat.o(2187);
                return call;
            }

            @Override
            public void onRpcFinish(ImageCaptchaResult result, Object... args) {
                MethodBeat.i(2188);
                // The new image is applied only while the dialog is open and the result is
                // non-null; the input is cleared because any typed text belonged to the old image.
                if ((picVerifyDialog != null) && (result != null) && picVerifyDialog.isShowing()) {
                    picVerifyDialog.setImage(result.captchaUrl);
                    picVerifyDialog.clearInput();
                    picVerifyDialog.updateConfirmState();
                    picVerifyDialog.setMessage("");
                }
                MethodBeat.o(2188);
            }

            @Override
            public void onRpcException(int code, String msg, String rawData, Object... args) {
                MethodBeat.i(2189);
                // After the base handling, shows the error inside the dialog if it is still open.
                super.onRpcException(code, msg, rawData, args);
                if (picVerifyDialog != null && picVerifyDialog.isShowing()) {
                    picVerifyDialog.updateConfirmState();
                    picVerifyDialog.setMessage(msg);
                }
                MethodBeat.o(2189);
            }
        };
        refreshCaptchaExecutor.setShowNetworkErrorView(false);
        refreshCaptchaExecutor.setShowProgressDialog(false);

        loginExecutor = new RpcExcutorV2<LoginResult1>(this, 0) {
            @Override
            public Call<LoginResult1> excute(Object... args) {
                MethodBeat.i(2162);
                // args[0] is the phone and args[1] the SMS code, sent together with app version,
                // device id, model, channel, city, shop id and loginLimit.
                Call<LoginResult1> call = ApiClientV2.createShopApi(RpcApiV2.class)
                        .login(BaseApplication.appVersion, UrlConfig.platformVersion, "spider",
                                AppEngine.getUniqueDeviceId(), BaseApplication.getInstance().getCid(),
                                PhoneUtils.getModel(ErrandLoginActivity.this),
                                PhoneUtils.getChannel(BaseApplication.getContext()),
                                BaseApplication.getInstance().getCityId(),
                                BaseApplication.getInstance().getShopId(), (String) args[0], (String) args[1], "", loginLimit);
                MethodBeat.o(2162);
                return call;
            }

            @Override
            public void onRpcFinish(LoginResult1 result, Object... args) {
                MethodBeat.i(2163);
                // On success the session is stored in order: the upload client is reset, phone and
                // shop id are written to cookies, the password and rule flags and the certificate
                // go to shared storage, then the app-wide shop id, token and user type are set.
                OssUploadClient.getInstance().reset();
                AccountCookies.setPhoneNumber(phoneNumber);
                AccountCookies.setShopId(String.valueOf(result.shopId));
                ShareStoreHelper.putBoolean(self,"need_set_password",result.needSetPassword);

                ShareStoreHelper.putBoolean(self,"need_agree_rule",result.needAgreeRule);
                ShareStoreHelper.putString(self,"certificate",result.certificate);

                BaseApplication.getInstance().setShopId(String.valueOf(result.shopId));
                DwdApplication.getInstance().setToken(result.token);
                // The user type must be stored before account info returns, because
                // handleLoginInfo branches on isUserTypeZero and isUserTypeOne.
                AccountCookies.setUserType(result.loginStatus);
                BaseApplication.phoneNumber = phoneNumber;
                // Chains the second request; the page only navigates once account info comes back.
                loginInfoExecutor.start();
                MethodBeat.o(2163);
            }

            @Override
            public void onRpcException(int code, String msg, String data, Object... args) {
                MethodBeat.i(2164);
                if (code == 9125) { // 账号未注册
                    tyrView2.setVisibility(View.VISIBLE);
                    tyrView2.setText(getString(R.string.activity_component_unregist_text));

                } else if (code == 9126) { // 账号未审核
                    tyrView2.setVisibility(View.VISIBLE);
                    tyrView2.setText(getString(R.string.activity_component_un_audit_text));
                } else if (code == 9128) { // 登录受限
                    // Code 9128 posts a limited-login WebViewEvent and closes this page; the early
                    // return skips clearing the code input on a finishing page.
                    EventBus.getDefault().post(new WebViewEvent("limited",  EventEnum.LOGIN));
                    ErrandLoginActivity.this.finish();
                    MethodBeat.o(2164);
                    return;
                } else {
                    tyrView2.setVisibility(View.VISIBLE);
                    tyrView2.setText(msg);
                }
                // For every other login error the entered code is wiped so a new one can be typed.
                captureCodeView.clear();
                MethodBeat.o(2164);
            }
        };
        // Login shows a progress dialog but no network-error view; the refresh and account-info
        // requests show neither.
        loginExecutor.setShowNetworkErrorView(false);
        loginExecutor.setShowProgressDialog(true);

        loginInfoExecutor = new RpcExcutorV2<LoginInfoResult>(this) {

            @Override
            public Call<LoginInfoResult> excute(Object... args) {
                MethodBeat.i(2215);
                // Fetches account info for the stored phoneNumber, after the login step has set
                // the token and shop id.
                Call<LoginInfoResult> call = ApiClientV2.createShopApi(RpcApiV2.class)
                        .loginInfo(BaseApplication.appVersion, UrlConfig.platformVersion, "spider",
                                AppEngine.getUniqueDeviceId(), BaseApplication.getInstance().getCid(),
                                PhoneUtils.getModel(ErrandLoginActivity.this),
                                PhoneUtils.getChannel(BaseApplication.getContext()),
                                BaseApplication.getInstance().getCityId(),
                                BaseApplication.getInstance().getShopId(),
                                phoneNumber);
                MethodBeat.o(2215);
                return call;
            }

            @Override
            public void onRpcFinish(LoginInfoResult result, Object... args) {
                MethodBeat.i(2216);
                handleLoginInfo(result);
                MethodBeat.o(2216);
            }

            @Override
            public void onRpcException(int code, String msg, String data, Object... args) {
                MethodBeat.i(2217);
                // The login step has already stored the token and shop id by this point. After the
                // base handling and a short toast, AccountEngine.clearShopInfo is called and the
                // page stays open.
                super.onRpcException(code, msg, data, args);
                toast(msg, Toast.LENGTH_SHORT);
                AccountEngine.clearShopInfo(ErrandLoginActivity.this);
                MethodBeat.o(2217);
            }
        };
        loginInfoExecutor.setShowNetworkErrorView(false);
        loginInfoExecutor.setShowProgressDialog(false);
        MethodBeat.o(2237);
    }

    /**
     * Finishes login once account info arrives: it stores the info, announces the login, then
     * routes by user type. A user type that is neither zero nor one matches no branch, so the page
     * stays open unless routerUrl is set.
     */
    private void handleLoginInfo(LoginInfoResult result) {
        MethodBeat.i(2238);
        // Marks the account logged in before saving, as LoginActivity does.
        AccountCookies.login();
        AccountEngine.saveLoginInfo(ErrandLoginActivity.this, result);
        // Sends the login event and location-service broadcast before any navigation below.
        sendLoginBroadcast();

        if (AccountCookies.isUserTypeZero()) { // 跑腿账号登录
            EventBus.getDefault().post(new PersonalErrandEvent(null, EventEnum.REFRESH_B_DETAIL));

            // The success event carries from; with from == 1 the web layer is notified and the
            // coupon page opened before closePage finishes this page.
            EventBus.getDefault().post(new PersonalErrandEvent(from, EventEnum.ERRAND_LOGIN_SUCCESS));
            if (from == 1) {
                notifyLoginSuccess();
            }
            closePage();
        } else if (AccountCookies.isUserTypeOne()) {// 为餐饮账号登录，跳首页
            Intent intent = new Intent(ErrandLoginActivity.this, HomePageActivity.class);
            startActivity(intent);
            finish();
            // FINISH_ACTIVITY is posted after this page has called finish.
            EventBus.getDefault().post(new PersonalErrandEvent(null, EventEnum.FINISH_ACTIVITY));
        }

        // Runs after either branch; both branches may already have called finish, so finish is
        // called again only while isActive returns true.
        if (!StringUtil.isEmpty(routerUrl)) {
            DRouter.with(ErrandLoginActivity.this).load(Uri.parse(routerUrl)).launch();
            if (isActive()) {
                finish();
            }
        }
        MethodBeat.o(2238);
    }

    //通知登录成功
    private void notifyLoginSuccess() {
        MethodBeat.i(2239);
        // Runs only for from == 1 after an errand-account login. It sends the current token, and
        // the shop id under "userId", through NotifyDataManager as "raytheonLoginSuccess", then
        // opens ErrandCouponEmptyActivity.
        Map<String, String> map = new HashMap<>();
        map.put("token", BaseApplication.getInstance().getToken());
        map.put("userId", BaseApplication.getInstance().getShopId());
        NotifyDataManager.getInstance().notifyData("raytheonLoginSuccess", map,true);
        startActivity(ErrandCouponEmptyActivity.createIntent(this));
        MethodBeat.o(2239);
    }

    private void sendLoginBroadcast() {
        MethodBeat.i(2240);
        EventBus.getDefault().post(new LocationEvent(null, EventEnum.LOGIN));
        // Records the ALREADY_LOGIN flag in shared storage after posting the LOGIN location event.
        ShareStoreHelper.putBoolean(this, "ALREADY_LOGIN", true);
        // The intent sets only an action, so it reaches any receiver registered for that action
        // string.
        Intent intent = new Intent();
        intent.setAction("com.dianwoba.location.service.run");
        sendBroadcast(intent);
        MethodBeat.o(2240);
    }

    void handleCaptureResult(CaptureResult result) {
        MethodBeat.i(2241);
        // The captcha dialog is closed even when the result is null and the page does not advance.
        if (picVerifyDialog != null && picVerifyDialog.isShowing()) {
            picVerifyDialog.dismiss();
        }

        if (result != null) {
            toastWithImage(getString(R.string.login_get_captcha_success), Toast.LENGTH_SHORT);

            // Switches to code entry: the back button appears, the phone layout hides and the
            // number being verified is displayed.
            backView.setVisibility(View.VISIBLE);
            enterPhoneLayout.setVisibility(View.GONE);
            enterCaptureLayout.setVisibility(View.VISIBLE);
            phoneView.setText(phoneNumber);

            // Clearing the code input drops any code typed after an earlier request before the
            // input takes focus.
            captureCodeView.clear();
            captureCodeView.focusInput();

            // The countdown runs on the small resend button, not on the main send button.
            startCountdown(smallSendCapture);
        }
        MethodBeat.o(2241);
    }

    /**
     * Ticks once per second on handler: each tick shows the remaining seconds, disables the
     * button, then decrements. From 60 the label reads 60 down to 1 over about 60 seconds; the
     * next tick finds 0, restores the label, enables the button, resets countdown to 60 and stops
     * posting.
     */
    private void startCountdown(final Button button) {
        MethodBeat.i(2242);
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                MethodBeat.i(2180);
                if (countdown > 0) {
                    button.setText(getString(R.string.countdown, countdown));
                    button.setEnabled(false);
                    countdown--;
                    handler.postDelayed(this, 1000);
                } else {
                    button.setText(getString(R.string.get_verification));
                    button.setEnabled(true);
                    button.setClickable(true);
                    countdown = 60;
                    handler.removeCallbacks(this);
                }
                MethodBeat.o(2180);
            }
        };
        // handler.post runs the first tick at once, so the button is disabled immediately.
        handler.post(countdownRunnable);
        MethodBeat.o(2242);
    }

    private void initInputView() {
        MethodBeat.i(2243);
        inputView.requestFocus();
        spaceFilter(inputView);
        // Caps input at 11 characters, the same length onTextChanged requires before enabling
        // sending.
        setMaxLength(inputView, 11);
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                MethodBeat.i(2219);
                // The clear icon and send button are recomputed from the trimmed text on every
                // change. For example, 11 digits with agreed true enables sending, while 10 digits
                // or agreed false disables it.
                String phone = inputView.getText().toString().trim();
                clearInputView.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
                sendCaptureView.setEnabled(phone.length() == 11 && agreed);
                MethodBeat.o(2219);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Prefills the last stored phone number. setText fires onTextChanged, so the clear icon
        // and send button match the prefilled text, and the cursor is then moved to its end.
        inputView.setText(AccountCookies.getPhoneNumber());
        int pos = inputView.getText().toString().length();
        inputView.setSelection(pos);

        captureCodeView.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String code) {
                MethodBeat.i(2174);
                // Login uses phoneNumber from the last send press together with the code just
                // completed in the input.
                loginExecutor.startSync(phoneNumber, code);
                MethodBeat.o(2174);
            }
        });
        MethodBeat.o(2243);
    }

    @Override
    public void onClick(View view) {
        MethodBeat.i(2244);
        switch (view.getId()) {
            case R.id.iv_close:
                closePage();
                break;

            // Going back only swaps the layouts and hides the back button; the countdown and
            // phoneNumber keep their values.
            case R.id.iv_login_back:
                backView.setVisibility(View.GONE);
                enterPhoneLayout.setVisibility(View.VISIBLE);
                enterCaptureLayout.setVisibility(View.GONE);
                break;

            case R.id.iv_clear:
                inputView.setText("");
                break;

            // Toggles the agreement flag, its icon and the send button's enabled state together.
            case R.id.iv_agreed:
                if (agreed) {
                    agreed = false;
                    agreedView.setImageResource(R.drawable.errand_v2_un_select);
                    sendCaptureView.setEnabled(false);
                } else {
                    agreed = true;
                    agreedView.setImageResource(R.drawable.errand_v2_selected);
                    sendCaptureView.setEnabled(true);
                }
                break;

            // Opens the agreement page at the URL stored under "shopProtocolViewUrl", with
            // back_cancelable set.
            case R.id.tv_server_agreement:
                Intent intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("URL", UrlShared.getUrl(this, "shopProtocolViewUrl"));
                intent.putExtra("back_cancelable", true);
                startActivity(intent);
                break;

            case R.id.bt_send_captcha:
                tyrView2.setVisibility(View.GONE);
                // phoneNumber is assigned before validation; a number that fails
                // AppEngine.isValidMobile gets a toast and returns without a request.
                phoneNumber = inputView.getText().toString().trim();
                if (!AppEngine.isValidMobile(phoneNumber)) {
                    toast(getString(R.string.error_message_phone_number), Toast.LENGTH_SHORT);
                    MethodBeat.o(2244);
                    return;
                }
                // The empty second argument means no image captcha on the first attempt.
                captureExecutor.start(phoneNumber, "");
                break;

            case R.id.bt_small_send_captcha:
                tyrView2.setVisibility(View.GONE);
                // Resend uses the stored phoneNumber without rereading or revalidating the input.
                captureExecutor.start(phoneNumber, "");
                break;

            default:
                break;
        }
        MethodBeat.o(2244);
    }

    @Override
    protected void closePage() {
        MethodBeat.i(2245);
        finish();
        MethodBeat.o(2245);
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(2246);
        super.onDestroy();
        // Removes the pending countdown tick so it cannot update the button after destruction; any
        // exception is only printed.
        try {
            if (handler != null) {
                handler.removeCallbacks(countdownRunnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodBeat.o(2246);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
