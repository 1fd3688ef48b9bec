/*
 * Runs the merchant login screen, where a phone number plus either a text or voice code or a
 * password is sent to the shop API and, on success, the session is stored and the user is sent on
 * to the next screen. Text watchers and click handlers keep the inputs, clear buttons and login
 * button in step, while loginByPassword decides which credential layout shows and which request
 * field gets the credential. A successful login runs a chain of executors in order: loginRpc
 * stores token and shop id, then loginInfoRpc saves account info, then for one user type
 * changeLoginStatusRpc comes before the final navigation, while the other user type goes through
 * the agreement check instead. Picture-code challenges raised while requesting a code are handled
 * in a dialog that reuses the first request's arguments. EventBus events can refill the form and
 * log in, or retry the device id upload.
 */
package com.selraro.merchant.activity.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selraro.merchant.R;
import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.activity.app.WebviewActivity;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.activity.errand.PersonalErrandActivity;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.config.UrlConfig;
import com.selraro.merchant.dialog.CustomDialog;
import com.selraro.merchant.dialog.PicVerifyCodeDialog;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.HomeEvent;
import com.selraro.merchant.event.LocationEvent;
import com.selraro.merchant.event.LoginEvent;
import com.selraro.merchant.event.PersonalErrandEvent;
import com.selraro.merchant.event.ResetPasswordEvent;
import com.selraro.merchant.manager.ReadAgreementManager;
import com.selraro.merchant.manager.SpiderLogAgent;
import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.selraro.merchant.model.base.pub.utils.DisplayUtil;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.base.spec.beans.ForwardLoginResult;
import com.selraro.merchant.model.base.spec.mob.LogEvent;
import com.selraro.merchant.model.base.spec.net.receivepack.CaptureResult;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.model.engine.busi.app.AppEngine;
import com.selraro.merchant.model.result.ChangeLoginResult;
import com.selraro.merchant.model.result.ImageCaptchaResult;
import com.selraro.merchant.model.result.LoginInfoResult;
import com.selraro.merchant.model.result.LoginResult1;
import com.selraro.merchant.route.RoutePath;
import com.selraro.merchant.rpc.RpcExcutor;
import com.selraro.merchant.rpc.api.ApiClientV2;
import com.selraro.merchant.rpc.api.RpcApi;
import com.selraro.merchant.rpc.api.RpcApiV2;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.selraro.merchant.view.CodeButton;
import com.weldaro.drouter.routecenter.DRouter;
import com.weldaro.phone.android.mobilesdk.common_rpc.http.ApiClient;
import com.weldaro.phone.android.mobilesdk.common_rpc.http.OssUploadClient;
import com.weldaro.phone.android.mobilesdk.common_util.AESUtils;
import com.weldaro.phone.android.mobilesdk.common_util.EncrytionKey;
import com.weldaro.phone.android.mobilesdk.common_util.FastClickUtils;
import com.weldaro.phone.android.mobilesdk.common_util.KeyboardUtil;
import com.weldaro.phone.android.mobilesdk.common_util.PhoneUtils;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.weldaro.phone.android.mobilesdk.framework_api.app.DwdApplication;
import com.tencent.matrix.trace.core.MethodBeat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 登录页
 */
public class LoginActivity extends ActivityDwd implements View.OnTouchListener {

    /**
     * Views below are filled by ButterKnife.bind in onCreate; none can be touched before that
     * call.
     */
    @BindView(R.id.back_view)
    ImageView backView;
    @BindView(R.id.title_text_view)
    TextView titleView;

    @BindView(R.id.root_view)
    RelativeLayout rootView;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @BindView(R.id.phone_icon)
    ImageView phoneIcon;
    @BindView(R.id.phone_edit_text)
    EditText phoneNumberEditText;
    @BindView(R.id.clear_phone_number_image_view)
    View clearPhoneNumberView;

    /**
     * Its visibility is also read by the phone watcher to pick which field gets focus once 11
     * characters are typed, so it acts as the current-mode flag for that watcher.
     */
    @BindView(R.id.verify_code_layout)
    View verifyCodeLayout;
    /**
     * Disabled at start and whenever the phone field is empty; after a code is sent it is given a
     * 60 countdown in onCaptchaSent and is released in onDestroy.
     */
    @BindView(R.id.get_capture_btn)
    CodeButton codeBtn;
    @BindView(R.id.clear_capture_image_view)
    View clearCaptchaImageView;
    @BindView(R.id.captcha_icon)
    ImageView captureIcon;
    @BindView(R.id.captcha_edit_text)
    EditText captchaEditText;

    @BindView(R.id.enter_password_layout)
    View enterPasswordLayout;
    @BindView(R.id.password_icon)
    ImageView pwdIcon;
    @BindView(R.id.password_visible_image)
    ImageView passwordVisibleImage;
    @BindView(R.id.password_edit_text)
    EditText passwordEditText;
    @BindView(R.id.clear_password_image_view)
    View clearPasswordView;

    /**
     * Shows the name of the other login mode, which the login_type click switches to.
     */
    @BindView(R.id.login_type_result)
    TextView loginTypeView;
    /**
     * Shared by both modes: the forget-password link in password mode, and in code mode either the
     * voice-code link or a greyed received note once a code has been sent.
     */
    @BindView(R.id.attach_text_view)
    TextView loginAttachView;

    @BindView(R.id.agree_btn)
    CheckBox agreeCheckBox;
    @BindView(R.id.login_btn)
    TextView loginButton;

    /**
     * Created only when a code request fails with 9120; later callbacks check it for null because
     * it may never exist.
     */
    private PicVerifyCodeDialog picVerifyCodeDialog;
    /**
     * Flipped by the password_visible click, which swaps the transformation method and eye icon to
     * match.
     */
    private boolean passwordVisible;
    /**
     * Read when loginRpc builds its request, written to login_by_pwd on a successful login, and
     * restored from there in initListeners.
     */
    private boolean loginByPassword; // 短信验证码登录还是密码登录方式
    /**
     * From extra_login_type: 1 forces password mode, any other positive value forces code mode,
     * and 0 (absent) keeps the stored choice.
     */
    private int loginType; // 登录方式
    /**
     * Set only on a successful upload, so a failed upload leaves it false and the next client id
     * event can try again.
     */
    private boolean deviceSerialUploaded; // 公用推送id是否上传
    /**
     * Set by requestCaptcha: 1 for the code button, 2 for the attach link in code mode;
     * onCaptchaSent picks the attach link's text from it.
     */
    private int captchaType = 1; // 验证码的初始化类型为短信
    /**
     * Read from extra_login_strategy in initData; it chooses the header there and the route taken
     * in finishLoginFlow.
     */
    private int loginStrategy; // 0: default login 1:  enterprise login
    /**
     * Starts at 0, so the first picture refresh is never throttled; it changes only when a refresh
     * request is actually sent.
     */
    private long lastCaptchaRequestTime; // 最后一次发送验证码时间戳
    /**
     * Trimmed number captured by validateAndLogin; loginRpc and loginInfoRpc read it later, so
     * validateAndLogin must run before either executor starts.
     */
    private String phoneNumber;

    /**
     * All executors are built in initRpcExecutors, which runs from initData; until then each field
     * is null.
     */
    private RpcExcutorV2<CaptureResult> captchaRpc;
    private RpcExcutorV2<ImageCaptchaResult> refreshCaptchaRpc;
    private RpcExcutor<String> uploadDeviceSerialRpc;
    private RpcExcutorV2<LoginResult1> loginRpc;
    private RpcExcutorV2<LoginInfoResult> loginInfoRpc;
    private RpcExcutorV2<ChangeLoginResult> changeLoginStatusRpc;

    /**
     * Plain explicit intent with no extras, so the new screen falls back to strategy 0 and the
     * stored login mode.
     */
    public static Intent createIntent(Context context) {
        // MethodBeat markers wrap the body with the same number at entry and exit; wherever a
        // method here returns early, MethodBeat.o is called first, so new return paths should do
        // the same.
        MethodBeat.i(4459);
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        MethodBeat.o(4459);
        return intent;
    }

    /**
     * Adds the strategy extra; 1 gives the enterprise title with a back button, 0 the home title
     * with the logo.
     */
    public static Intent createIntentWithStrategy(Context context, int loginStrategy) {
        MethodBeat.i(4460);
        Intent loginIntent = createIntent(context);
        loginIntent.putExtra("extra_login_strategy", loginStrategy);
        MethodBeat.o(4460);
        return loginIntent;
    }

    /**
     * Builds on createIntentWithStrategy; the login_type click uses this to restart the screen in
     * the other mode.
     */
    public static Intent createIntentWithStrategyAndType(Context context, int loginStrategy, int loginType) {
        MethodBeat.i(4461);
        Intent loginIntent = createIntentWithStrategy(context, loginStrategy);
        loginIntent.putExtra("extra_login_type", loginType);
        MethodBeat.o(4461);
        return loginIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(4462);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Views must be bound before initListeners touches them.
        ButterKnife.bind(this);

        // Registered here and unregistered in onDestroy, so the subscriber methods below act only
        // while this screen exists.
        EventBus.getDefault().register(this);
        initListeners();
        // Restored after initListeners; clicks on the checkbox write the state back under the same
        // key, and the agreement dialog does too when accepted.
        boolean isChecked = ShareStoreHelper.getBooleanOrDefault(this, "agree_login", false);
        agreeCheckBox.setChecked(isChecked);
        MethodBeat.o(4462);
    }

    private void initListeners() {
        MethodBeat.i(4463);
        codeBtn.setCodeUsable(false);//启动默认是不可点击的
        // Empty text disables the code button and wipes both credential fields; any text enables
        // the code button and shows the clear button, and the login button is rechecked after each
        // change.
        phoneNumberEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MethodBeat.i(4423);
                if (s.length() <= 0) {
                    codeBtn.setCodeUsable(false);
                    captchaEditText.getText().clear();
                    passwordEditText.getText().clear();
                    clearPhoneNumberView.setVisibility(View.GONE);
                } else {
                    codeBtn.setCodeUsable(true);
                    clearPhoneNumberView.setVisibility(View.VISIBLE);
                    // At exactly 11 characters the clear button hides again and focus jumps to
                    // whichever credential layout is visible. Example: pasting an 11-digit number
                    // in code mode moves focus to the captcha field.
                    if (s.length() == 11) {
                        clearPhoneNumberView.setVisibility(View.GONE);
                        if(verifyCodeLayout.getVisibility()== View.VISIBLE) {
                            captchaEditText.requestFocus();
                        } else {
                            passwordEditText.requestFocus();
                        }
                    }
                }
                phoneIcon.setImageResource(s.length() <= 0 ? R.drawable.ic_login_phone : R.drawable.ic_login_phone_blue);
                updateLoginButtonState();
                MethodBeat.o(4423);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The clear button shows only while the field is focused and non-empty; the watcher above
        // can still hide it at 11 characters.
        phoneNumberEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                MethodBeat.i(4285);
                if (!TextUtils.isEmpty(phoneNumberEditText.getText().toString()) && hasFocus) {
                    clearPhoneNumberView.setVisibility(View.VISIBLE);
                } else {
                    clearPhoneNumberView.setVisibility(View.GONE);
                }
                MethodBeat.o(4285);
            }
        });
        // Follows the same pattern as the phone field: the clear button and icon track whether any
        // text is present, and the login button is rechecked after every edit.
        captchaEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                MethodBeat.i(4437);
                if (s != null && s.length() > 0) {
                    clearCaptchaImageView.setVisibility(View.VISIBLE);
                } else {
                    clearCaptchaImageView.setVisibility(View.GONE);
                }
                captureIcon.setImageResource(s.length() <= 0 ? R.drawable.ic_login_capture : R.drawable.ic_login_capture_blue);
                updateLoginButtonState();
                MethodBeat.o(4437);
            }
        });
        captchaEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                MethodBeat.i(4228);
                if (!TextUtils.isEmpty(captchaEditText.getText().toString()) && hasFocus) {
                    clearCaptchaImageView.setVisibility(View.VISIBLE);
                } else {
                    clearCaptchaImageView.setVisibility(View.GONE);
                }
                MethodBeat.o(4228);
            }
        });
        // Same handling as the captcha watcher, for the password field and its own clear button.
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                MethodBeat.i(4382);
                if (s != null && s.length() > 0) {
                    clearPasswordView.setVisibility(View.VISIBLE);
                } else {
                    clearPasswordView.setVisibility(View.GONE);
                }
                pwdIcon.setImageResource(s.length() <= 0 ? R.drawable.ic_login_capture : R.drawable.ic_login_capture_blue);
                updateLoginButtonState();
                MethodBeat.o(4382);
            }
        });
        passwordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                MethodBeat.i(4246);
                if (!TextUtils.isEmpty(passwordEditText.getText().toString()) && hasFocus) {
                    clearPasswordView.setVisibility(View.VISIBLE);
                } else {
                    clearPasswordView.setVisibility(View.GONE);
                }
                MethodBeat.o(4246);
            }
        });


        // All three fields share onTouch, which adds the keyboard scroll adjustment when a field
        // is touched.
        phoneNumberEditText.setOnTouchListener(this);
        captchaEditText.setOnTouchListener(this);
        passwordEditText.setOnTouchListener(this);

        // initData fills the saved phone number, which fires the phone watcher while
        // loginByPassword is still false; the mode is settled only afterwards, and
        // updateLoginModeViews then reruns the focus and button checks for the real mode.
        initData();
        loginByPassword = ShareStoreHelper.getBooleanOrDefault(this, "login_by_pwd", false);
        // Example: extra 1 gives password mode; extra 2 gives code mode even if login_by_pwd was
        // stored true; no extra leaves the stored value in place.
        loginType = getIntent().getIntExtra("extra_login_type", 0);
        if (loginType > 0) {
            loginByPassword = loginType == 1;
        }
        updateLoginModeViews();
        MethodBeat.o(4463);
    }

    /**
     * Login is enabled only for exactly 11 characters in the phone field plus a non-empty
     * credential for the active mode. Example: 11 digits and a typed password while code mode is
     * active stays disabled until a code is typed.
     */
    private void updateLoginButtonState() {
        MethodBeat.i(4464);
        if (loginByPassword) {
            if (phoneNumberEditText.getText().length() == 11 && passwordEditText.getText().length() > 0) {
                loginButton.setEnabled(true);
            } else {
                loginButton.setEnabled(false);
            }
        } else {
            if (phoneNumberEditText.getText().length() == 11 && captchaEditText.getText().length() > 0) {
                loginButton.setEnabled(true);
            } else {
                loginButton.setEnabled(false);
            }
        }
        MethodBeat.o(4464);
    }

    @Override
    protected void initData() {
        MethodBeat.i(4465);
        super.initData();
        // The strategy is read before updateTitleForStrategy uses it; a later updateLoginModeViews
        // in password mode overwrites this title.
        loginStrategy = getIntent().getIntExtra("extra_login_strategy", 0);
        updateTitleForStrategy(loginStrategy);
        // Built before uploadDeviceSerialIfNeeded below, which skips the upload while its executor
        // is null.
        initRpcExecutors();
        String phone = AccountCookies.getLastPhoneNumber();
        if (!TextUtils.isEmpty(phone)) {
            // setText fires the phone watcher; the selection then places the cursor after the last
            // character.
            phoneNumberEditText.setText(phone);
            int textLength = phoneNumberEditText.getText().toString().length();
            phoneNumberEditText.setSelection(textLength);
        }
        uploadDeviceSerialIfNeeded();
        BaseApplication.getInstance().hideFloatViewAndNotification();
        MethodBeat.o(4465);
    }

    /**
     * Strategy 0 hides back and puts the logo left of the home title, with bounds set from its
     * minimum size because setCompoundDrawables draws nothing without bounds; 1 shows back and the
     * enterprise title with no drawable; any other value leaves the header as laid out.
     */
    private void updateTitleForStrategy(int loginStrategy) {
        MethodBeat.i(4466);
        switch (loginStrategy) {
            case 0:
                backView.setVisibility(View.GONE);
                titleView.setText(R.string.login_title_text_for_home);
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.logo);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                titleView.setCompoundDrawables(drawable, null, null, null);
                break;
            case 1:
                backView.setVisibility(View.VISIBLE);
                titleView.setText(R.string.enterprise_login);
                titleView.setCompoundDrawables(null, null, null, null);
                break;
        }

        MethodBeat.o(4466);
    }

    @OnClick
    void onClick(View view) {
        MethodBeat.i(4467);
        // Taps that FastClickUtils reports as too fast are dropped here, before any case runs.
        if (FastClickUtils.isFastClick(view)) {
            Log.d(LoginActivity.class.getSimpleName(), "点那么快干啥！！");
            MethodBeat.o(4467);
            return;
        }
        switch (view.getId()) {
            // The numeric id case calls closePage, which runs the base close logic and finishes
            // this screen.
            case 2131296346:
                closePage();
                break;
            // Switches mode by starting a fresh copy with the opposite type and finishing this
            // one: password mode passes 2 (code mode), code mode passes 1 (password mode). Typed
            // fields are not passed in the intent.
            case R.id.login_type:
                Intent loginIntent = createIntentWithStrategyAndType(this,
                        loginStrategy,
                        loginByPassword ? 2 : 1);
                startActivity(loginIntent);
                finish();
                break;
            case R.id.login_btn:
                validateAndLogin();
                break;
            // Type 1 requests a text code; requestCaptcha sends false as the flag argument for it.
            case R.id.code_btn:
                requestCaptcha(1);
                break;
            case R.id.login_attach:
                // Same view, two roles: in password mode it opens phone verification in
                // find-password mode with the trimmed number; in code mode it requests a type 2
                // code, sent with the flag true.
                if (loginByPassword) {
                    SpiderLogAgent.reportLogEvent(LogEvent.LOGIN_FORGET_CLICK);
                    Intent intent = new Intent(this, VerifyPhoneNumberActivity.class);
                    intent.putExtra("phone_number", phoneNumberEditText.getText().toString().trim());
                    intent.putExtra("is_find_password", true);
                    intent.putExtra("back_cancelable", true);
                    intent.putExtra("login_requst", true);
                    startActivity(intent);
                } else {
                    SpiderLogAgent.reportLogEvent(LogEvent.LOGIN_ENTERPRISE_VOICE_CLICK);
                    requestCaptcha(2); // 语音
                }
                break;
            case R.id.password_visible:
                // HideReturnsTransformationMethod shows the password as plain text and
                // PasswordTransformationMethod masks it again; the eye icon follows the same flag.
                passwordVisible = !passwordVisible;
                passwordEditText.setTransformationMethod(passwordVisible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                passwordVisibleImage.setImageResource(passwordVisible ? R.drawable.ic_open_eye : R.drawable.ic_close_eye);
                break;
            case R.id.clear_phone_number:
                phoneNumberEditText.getText().clear();
                break;
            case R.id.clear_captcha:
                captchaEditText.getText().clear();
                break;
            case R.id.clear_password:
                passwordEditText.getText().clear();
                break;
            case R.id.agree_checkbox:
                // Stores the state at click time; confirmAgreementThenLogin checks the checkbox
                // itself, not the stored value.
                ShareStoreHelper.putBoolean(LoginActivity.this, "agree_login", agreeCheckBox.isChecked());
                break;
            // The three agreement links differ only in the UrlShared key and the title; each opens
            // WebviewActivity with back enabled.
            case R.id.service_text_user_protocol: {
                SpiderLogAgent.reportLogEvent(LogEvent.LOGIN_AGREEMENT_CLICK);
                String URL = UrlShared.getUrl(this, "shopProtocolViewUrl");
                Intent intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("URL", URL);
                intent.putExtra("TITLE", getString(R.string.user_service_protocol));
                intent.putExtra("back_cancelable", true);
                startActivity(intent);
                break;
            }
            case R.id.attach_account_layout: {
                String URL = UrlShared.getUrl(this, "shopServiceViewUrl");
                Intent intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("URL", URL);
                intent.putExtra("TITLE", getString(R.string.platform_service_agreement));
                intent.putExtra("back_cancelable", true);
                startActivity(intent);
                break;
            }
            case R.id.privacy_protocol_text: {
                String URL = UrlShared.getUrl(this, "shopPrivacyViewUrl");
                Intent intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("URL", URL);
                intent.putExtra("TITLE", getString(R.string.privacy_policy));
                intent.putExtra("back_cancelable", true);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
        MethodBeat.o(4467);
    }

    private void updateLoginModeViews() {
        MethodBeat.i(4468);
        // Focus moves only when the trimmed phone is exactly 11 characters; shorter numbers keep
        // focus where it is.
        String phone = phoneNumberEditText.getText().toString().trim();
        // In password mode the title text replaces whatever updateTitleForStrategy set, and the
        // attach link becomes the forget-password link.
        if (loginByPassword) {
            SpiderLogAgent.reportLogEvent(LogEvent.LOGIN_PASSWORD_CLICK);
            titleView.setText(getString(R.string.password_login));
            titleView.setCompoundDrawables(null, null, null, null);
            if (!TextUtils.isEmpty(phone) && phone.length() == 11) {// 电话号码存在，焦点在密码框
                passwordEditText.requestFocus();
            }
            loginAttachView.setEnabled(true);
            enterPasswordLayout.setVisibility(View.VISIBLE);
            verifyCodeLayout.setVisibility(View.GONE);
            loginTypeView.setText(getString(R.string.login_by_phone_code));
            loginAttachView.setVisibility(View.VISIBLE);
            loginAttachView.setText(getString(R.string.forget_password));
            loginAttachView.setTextColor(Color.parseColor("#666666"));
        } else {
            // In code mode the attach link is hidden until onCaptchaSent shows it after a code
            // goes out.
            SpiderLogAgent.reportLogEvent(LogEvent.LOGIN_VERIFICATIONCODE_CLICK);
            if (!TextUtils.isEmpty(phone) && phone.length() == 11) {// 电话号码存在，焦点在验证码框
                captchaEditText.requestFocus();
            }
            enterPasswordLayout.setVisibility(View.GONE);
            verifyCodeLayout.setVisibility(View.VISIBLE);
            loginTypeView.setText(getString(R.string.password_login));
            loginAttachView.setVisibility(View.GONE);
        }
        // Rechecked because the credential field the button depends on changes with the mode.
        updateLoginButtonState();
        MethodBeat.o(4468);
    }

    /**
     * Runs for user type one after login info is saved; the agreement screen's result returns
     * through onActivityResult, and a finish event goes out to PersonalErrandEvent subscribers.
     */
    private void handleAgreementFlow(LoginInfoResult info) {
        MethodBeat.i(4469);
        ReadAgreementManager.getInstance().checkAgreement(this, info);
        EventBus.getDefault().post(new PersonalErrandEvent(null, EventEnum.FINISH_ACTIVITY));
        MethodBeat.o(4469);
    }

    private void requestCaptcha(int captchaType) {
        MethodBeat.i(4470);
        // The type is stored first so onCaptchaSent picks the right link text, and the raw phone
        // is recorded and the account logged out before validation, so both happen even when the
        // number is then rejected.
        this.captchaType = captchaType;
        String phone = phoneNumberEditText.getText().toString();
        AccountCookies.setPhoneNumber(phone);// 记录下刚刚获取的手机号
        AccountCookies.logout();
        if (StringUtil.isEmpty(phone)) {
            toast(getString(R.string.enter_phone), 0);
            MethodBeat.o(4470);
            return;
        }

        if (!AppEngine.isValidMobile(phone)) {
            toast(getString(R.string.enter_valid_phone), 0);
            MethodBeat.o(4470);
            return;
        }
        // Always three arguments: phone, the flag (true for any type other than 1) and an empty
        // picture code; excute returns null for any other count. Example: the voice link sends
        // (phone, true, "").
        captchaRpc.startSync(phone, captchaType != 1, "");
        MethodBeat.o(4470);
    }

    /**
     * Checks run in order: phone present, phone valid per AppEngine, then the active mode's
     * credential non-empty; each failure toasts and stops. The trimmed phone is kept in the
     * phoneNumber field that the login executors read later.
     */
    private void validateAndLogin() {
        MethodBeat.i(4471);
        phoneNumber = phoneNumberEditText.getText().toString().trim();
        String captcha = captchaEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString().trim();
        if (StringUtil.isEmpty(phoneNumber)) {
            toast(getString(R.string.enter_phone), 0);
            MethodBeat.o(4471);
            return;
        }
        if (!AppEngine.isValidMobile(phoneNumber)) {
            toast(getString(R.string.enter_valid_phone), 0);
            MethodBeat.o(4471);
            return;
        }
        // Only the active mode's credential is checked; whatever sits in the other field is
        // ignored.
        if (loginByPassword) {
            if (TextUtils.isEmpty(password)) {
                toast(getResources().getString(R.string.enter_password));
                MethodBeat.o(4471);
                return;
            }
            confirmAgreementThenLogin(password);
        } else {
            if (TextUtils.isEmpty(captcha)) {
                toast(getResources().getString(R.string.enter_captcha));
                MethodBeat.o(4471);
                return;
            }
            confirmAgreementThenLogin(captcha);
        }
        MethodBeat.o(4471);
    }

    /**
     * With the box ticked the request starts at once; otherwise a dialog asks for agreement, and
     * its accept button ticks and stores the box before starting the same request with the
     * captured credential, while the other button only dismisses.
     */
    private void confirmAgreementThenLogin(final String credential) {
        MethodBeat.i(4472);
        if (agreeCheckBox.isChecked()) {
            loginRpc.start(phoneNumber, credential);
        } else {
            customAlert( "服务协议与隐私政策",
                    "请您务必审核阅读，并充分理解《飞羚服务协议》、《青鸥服务协议》、《隐私政策》各项条款。您可通过登录页面底部进入查阅详情信息。",
                    "同意并登录",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MethodBeat.i(4368);
                            agreeCheckBox.setChecked(true);
                            ShareStoreHelper.putBoolean(LoginActivity.this, "agree_login", agreeCheckBox.isChecked());
                            loginRpc.start(phoneNumber, credential);
                            dismissAlertDialog();
                            MethodBeat.o(4368);
                        }
                    },
                    "暂不登录",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MethodBeat.i(4214);
                            dismissAlertDialog();
                            MethodBeat.o(4214);
                        }
                    },
                    true);
        }
        MethodBeat.o(4472);
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(4473);
        super.onDestroy();
        // Null-checked before release; the button was given its countdown in onCaptchaSent.
        if (codeBtn != null) {
            codeBtn.release();
        }
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        clearBackground(self, R.id.login_main_layout);
        MethodBeat.o(4473);
    }

    @Override
    protected void closePage() {
        MethodBeat.i(4474);
        super.closePage();
        finish();
        MethodBeat.o(4474);
    }

    /**
     * Retries the device id upload when the push client id arrives; uploadDeviceSerialIfNeeded
     * still skips it if already uploaded or the cid is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HomeEvent msg) {
        MethodBeat.i(4475);
        switch (msg.type) {
            case PUSH_CLIENT_ID_RECEIVE:
                uploadDeviceSerialIfNeeded();
                break;
            default:
                break;
        }
        MethodBeat.o(4475);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LoginEvent loginEvent) {
        MethodBeat.i(4476);
        if (loginEvent == null) {
            MethodBeat.o(4476);
            return;
        }
        // A forwarded login forces password mode before filling the fields, so the phone watcher
        // moves focus to the password field and validateAndLogin checks the password; it then
        // faces the same agreement check as a tap. Other types, or payloads that aren't
        // ForwardLoginResult, are ignored.
        switch (loginEvent.type) {
            case FORWARD_LOGIN:
                if (loginEvent.message instanceof ForwardLoginResult) {
                    ForwardLoginResult forwardLogin = (ForwardLoginResult) loginEvent.message;
                    loginByPassword = true;
                    updateLoginModeViews();
                    phoneNumberEditText.setText(forwardLogin.phoneNumber);
                    passwordEditText.setText(forwardLogin.password);
                    validateAndLogin();
                }
                break;
            default:
                break;
        }
        MethodBeat.o(4476);
    }

    /**
     * Adds a layout listener that compares the root view's measured height with the bottom of the
     * visible window frame; a gap over 100 px is taken as the keyboard being up and scrolls
     * listenOn by 50 dp, otherwise it scrolls back to 0.
     */
    private void bindKeyboardScrollAdjust(final View listenOn, final View scrollView) throws
            Exception {
        MethodBeat.i(4477);
        listenOn.getViewTreeObserver().addOnGlobalLayoutListener(new
                                                                         ViewTreeObserver.OnGlobalLayoutListener() {
                                                                             public void onGlobalLayout() {
                                                                                 MethodBeat.i(3958);
                                                                                 Rect r = new Rect();
                                                                                 listenOn.getWindowVisibleDisplayFrame(r);
                                                                                 int screenHeight = listenOn.getRootView().getMeasuredHeight();
                                                                                 // Example: root height 1920 and visible bottom 1100
                                                                                 // give 820, so listenOn scrolls by dip2px(50); a
                                                                                 // visible bottom of 1900 gives 20, so the scroll
                                                                                 // resets to 0.
                                                                                 int heightDiff = screenHeight - r.bottom;
                                                                                 if (heightDiff > 100) {
                                                                                     int[] location = new int[2];
                                                                                     scrollView.getLocationInWindow(location);
                                                                                     listenOn.scrollTo(0, DisplayUtil.dip2px(LoginActivity.this.self, 50.0F));
                                                                                 } else {
                                                                                     listenOn.scrollTo(0, 0);
                                                                                 }
                                                                                 MethodBeat.o(3958);
                                                                             }
                                                                         }
        );
        MethodBeat.o(4477);
    }

    /**
     * Called for touches on the three input fields; returning false lets the touch still reach the
     * field so it can take focus and open the keyboard.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        MethodBeat.i(4478);
        try {
            bindKeyboardScrollAdjust(rootView, scrollView);
        } catch (Exception e) {
        }
        MethodBeat.o(4478);
        return false;
    }

    /**
     * Called from handleLoginInfo for every user type, before the type-specific navigation: posts
     * a location event, sets ALREADY_LOGIN and sends the location broadcast.
     */
    private void notifyLoginSuccess() {
        MethodBeat.i(4479);
        EventBus.getDefault().post(new LocationEvent(null, EventEnum.LOGIN));// 通知地图重定位
        ShareStoreHelper.putBoolean(this, "ALREADY_LOGIN", true);
        Intent intent = new Intent();
        intent.setAction("com.dianwoba.location.service.run");
        sendBroadcast(intent);
        MethodBeat.o(4479);
    }

    /**
     * Builds all six executors; each overrides excute to build its request and overrides the
     * result callbacks that drive the login chain. Progress and error-view flags are set right
     * after each one is built, before any start call can happen.
     */
    private void initRpcExecutors() {
        MethodBeat.i(4480);
        captchaRpc = new RpcExcutorV2<CaptureResult>(this) {
            @Override
            public Call<CaptureResult> excute(Object... params) {
                MethodBeat.i(3906);
                // Returns null unless exactly three arguments arrive: phone, flag and picture
                // code; both callers in this class pass three.
                if (params == null || params.length != 3) {
                    MethodBeat.o(3906);
                    return null;
                }
                Call<CaptureResult> result = ApiClientV2.createShopApi(RpcApiV2.class).getCaptcha(
                        BaseApplication.getInstance().getCityId(), (String) params[0], "", "spider",
                        (Boolean) params[1], (String) params[2]);
                MethodBeat.o(3906);
                return result;
            }


            @Override
            public void onRpcFinish(CaptureResult result, Object... rpcParams) {
                MethodBeat.i(3907);
                // After the base handling, onCaptchaSent closes any picture dialog and, when data
                // is present, starts the countdown.
                super.onRpcFinish(result, rpcParams);
                onCaptchaSent(result);
                MethodBeat.o(3907);
            }

            @Override
            public void onRpcException(int code, final String desc, final String imageBase64, final Object... params) {
                MethodBeat.i(3908);
                // 9120 builds a new picture-code dialog from the returned image; its confirm
                // resends the first request's phone and flag with the typed code. Dialog work is
                // posted with runOnUiThread.
                if (code == 9120) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MethodBeat.i(4046);
                            picVerifyCodeDialog = new PicVerifyCodeDialog(LoginActivity.this, imageBase64);
                            picVerifyCodeDialog.setCanceledOnTouchOutside(false);
                            picVerifyCodeDialog.setVerifyCodeListener(new PicVerifyCodeDialog.OnPicVerifyCodeListener() {
                                @Override
                                public void onConfirm() {
                                    MethodBeat.i(4185);
                                    if (null != captchaRpc) {
                                        captchaRpc.startSync(params[0], params[1], picVerifyCodeDialog.getCode());
                                    }
                                    MethodBeat.o(4185);
                                }

                                @Override
                                public void onRefreshImage() {
                                    MethodBeat.i(4186);
                                    // Whole seconds by integer division: anything under 4000 ms
                                    // since the last refresh gives at most 3 and is refused.
                                    // Example: 3999 ms gives 3 and is refused; 4000 ms gives 4 and
                                    // is sent.
                                    long time = System.currentTimeMillis() - lastCaptchaRequestTime;
                                    if (time / 1000 <= 3) {
                                        picVerifyCodeDialog.setMessage(getString(R.string.dont_request_frequently));
                                        MethodBeat.o(4186);
                                        return;
                                    }
                                    lastCaptchaRequestTime = System.currentTimeMillis();
                                    String phone = phoneNumberEditText.getText().toString();
                                    refreshCaptchaRpc.start(phone);
                                    MethodBeat.o(4186);
                                }
                            });
                            picVerifyCodeDialog.show();
                            picVerifyCodeDialog.updateConfirmState();
                            picVerifyCodeDialog.setOwnerActivity(LoginActivity.this);
                            MethodBeat.o(4046);
                        }
                    });

                } else if (code == 9121) {
                    // 9121 reuses the open dialog: new image, cleared input and the server
                    // message; nothing happens if no dialog was ever created.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MethodBeat.i(3863);
                            if (null != picVerifyCodeDialog) {
                                picVerifyCodeDialog.setImage(imageBase64);
                                picVerifyCodeDialog.clearInput();
                                picVerifyCodeDialog.updateConfirmState();
                                picVerifyCodeDialog.setMessage(desc);
                            }
                            MethodBeat.o(3863);
                        }
                    });

                } else {
                    // Any other code only toasts the server description.
                    toast(desc, 0);
                }
                MethodBeat.o(3908);
            }

        };

        captchaRpc.setShowProgressDialog(true);
        captchaRpc.setShowNetworkErrorView(true);

        refreshCaptchaRpc = new RpcExcutorV2<ImageCaptchaResult>(this) {

            @Override
            public Call<ImageCaptchaResult> excute(Object... params) {
                MethodBeat.i(4036);
                // The phone is the only argument; onRefreshImage passes the current field text.
                Call<ImageCaptchaResult> call = ApiClientV2.createShopApi(RpcApiV2.class).refreshImageCaptcha(BaseApplication.getInstance().getCityId(),
                        (String) params[0], "spider", "");
                MethodBeat.o(4036);
                return call;
            }

            @Override
            public void onRpcFinish(ImageCaptchaResult data, Object... rpcParams) {
                MethodBeat.i(4037);
                // Skipped when no dialog exists or data is null; on success the dialog's message
                // is emptied so an earlier error does not linger.
                if (picVerifyCodeDialog != null && data != null) {
                    picVerifyCodeDialog.setImage(data.captchaUrl);
                    picVerifyCodeDialog.clearInput();
                    picVerifyCodeDialog.setMessage("");
                    picVerifyCodeDialog.updateConfirmState();
                }
                MethodBeat.o(4037);
            }

            @Override
            public void onRpcException(int code, String desc, String solution, Object... params) {
                MethodBeat.i(4038);
                // After base handling the dialog keeps its image but gets cleared input and the
                // error text.
                super.onRpcException(code, desc, solution, params);
                if (picVerifyCodeDialog != null) {
                    picVerifyCodeDialog.clearInput();
                    picVerifyCodeDialog.updateConfirmState();
                    picVerifyCodeDialog.setMessage(desc);
                }
                MethodBeat.o(4038);
            }
        };
        refreshCaptchaRpc.setShowNetworkErrorView(true);
        refreshCaptchaRpc.setShowProgressDialog(true);

        // This executor's excute returns nothing and passes itself as the callback to
        // uploadDeviceSerial.
        uploadDeviceSerialRpc = new RpcExcutor<String>(this, 0) {

            @Override
            public void excute(Object... params) {
                MethodBeat.i(3884);
                String shopId = BaseApplication.getInstance().getShopId();
                String uuid = AppEngine.getInstance().getUniqueDeviceId();
                String cid = BaseApplication.getInstance().getCid();
                // A null shop id is sent as an empty string instead.
                if (shopId == null) {
                    shopId = "";//优化，避免再传null过去
                }
                ApiClient.createService(LoginActivity.this, RpcApi.class).uploadDeviceSerial(shopId, BaseApplication.getInstance().getCityId(), uuid, cid, "android", this);
                MethodBeat.o(3884);
            }

            @Override
            public void onRpcFinish(String data, Object... rpcParams) {
                MethodBeat.i(3885);
                deviceSerialUploaded = true;
                MethodBeat.o(3885);
            }

            // Failures are swallowed, leaving deviceSerialUploaded false.
            @Override
            public void onRpcException(int code, String desc, Object... rpcParams) {
                //不处理
            }
        };
        uploadDeviceSerialRpc.setShowNetworkErrorView(false);
        uploadDeviceSerialRpc.setShowProgressDialog(false);

        loginRpc = new RpcExcutorV2<LoginResult1>(this) {

            @Override
            public Call<LoginResult1> excute(Object... params) {
                MethodBeat.i(4066);
                // params are phone and credential. Code mode sends the credential in the code slot
                // and an empty password; password mode sends an empty code and the credential
                // encrypted with AESUtils under the fetched key. loginByPassword is read here,
                // when the request is built.
                Call<LoginResult1> ret = ApiClientV2.createShopApi(RpcApiV2.class).login(BaseApplication.appVersion,
                        UrlConfig.platformVersion,
                        "spider",
                        AppEngine.getUniqueDeviceId(),
                        BaseApplication.getInstance().getCid(),
                        PhoneUtils.getModel(LoginActivity.this),
                        PhoneUtils.getChannel(BaseApplication.getContext()),
                        BaseApplication.getInstance().getCityId(),
                        BaseApplication.getInstance().getShopId(),
                        (String) params[0],
                        loginByPassword ? "" : (String) params[1],
                        loginByPassword ? AESUtils.encryptQuietly(EncrytionKey.fetchPwdEncrytionKey(), (String) params[1]) : "",
                        0);
                MethodBeat.o(4066);
                return ret;
            }

            @Override
            public void onRpcFinish(LoginResult1 data, Object... rpcParams) {
                MethodBeat.i(4067);
                // Stores mode, session token, shop id, user type and phone before starting
                // loginInfoRpc, which reads the shop id from BaseApplication, so this order must
                // hold. The shop id is stored in its string form.
                ShareStoreHelper.putBoolean(LoginActivity.this, "login_by_pwd", loginByPassword);
                OssUploadClient.getInstance().reset();
                ShareStoreHelper.putBoolean(self, "need_set_password", data.needSetPassword);
                ShareStoreHelper.putString(self, "certificate", data.certificate);
                AccountCookies.setShopId(String.valueOf(data.shopId));
                AccountCookies.setPhoneNumber(phoneNumber);
                BaseApplication.getInstance().setShopId(String.valueOf(data.shopId));
                DwdApplication.getInstance().setToken(data.token);
                AccountCookies.setUserType(data.loginStatus);
                BaseApplication.phoneNumber = phoneNumber;
                loginInfoRpc.start();
                MethodBeat.o(4067);
            }

            @Override
            public void onRpcException(int code, String desc, String solution, Object... params) {
                MethodBeat.i(4068);
                super.onRpcException(code, desc, solution, params);
                // 9200 offers a button that switches to code mode on this screen; the other button
                // only dismisses.
                if (code == 9200) { // 切换到验证码登录
                    CustomDialog.showSimpleDialog(LoginActivity.this, getString(R.string.error_occured),
                            getString(R.string.cannot_use_this_login_way),
                            getString(R.string.i_got_it),
                            getString(R.string.captcha_login), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MethodBeat.i(3915);
                                    CustomDialog.dismissDialog();
                                    MethodBeat.o(3915);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MethodBeat.i(4065);
                                    loginByPassword = false;
                                    updateLoginModeViews();
                                    MethodBeat.o(4065);
                                }
                            });
                } else if (code == 9201) {
                    // 9201 offers the phone verification screen in find-password mode, using the
                    // phone stored in AccountCookies rather than the field text.
                    CustomDialog.showSimpleDialog(LoginActivity.this, getString(R.string.set_new_password),
                            getString(R.string.password_expire), getString(R.string.i_got_it), getString(R.string.modify_password),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MethodBeat.i(3862);
                                    CustomDialog.dismissDialog();
                                    MethodBeat.o(3862);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MethodBeat.i(4196);
                                    Intent intent = new Intent(LoginActivity.this, VerifyPhoneNumberActivity.class);
                                    intent.putExtra("phone_number", AccountCookies.getPhoneNumber());
                                    intent.putExtra("is_find_password", true);
                                    intent.putExtra("back_cancelable", true);
                                    intent.putExtra("login_requst", true);
                                    startActivity(intent);
                                    MethodBeat.o(4196);
                                }
                            });
                } else if (code == 9202) {
                    // 9202 uses CustomDialog.showDialog; its first listener opens phone
                    // verification and the second switches to code mode.
                    CustomDialog.showDialog(LoginActivity.this, "", getString(R.string.password_expired_short), getString
                                    (R.string.cancel),
                            getString(R.string.wy_set_modify_password), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MethodBeat.i(3934);
                                    Intent intent = new Intent(LoginActivity.this, VerifyPhoneNumberActivity.class);
                                    intent.putExtra("phone_number", AccountCookies.getPhoneNumber());
                                    intent.putExtra("is_find_password", true);
                                    intent.putExtra("back_cancelable", true);
                                    intent.putExtra("login_requst", true);
                                    startActivity(intent);
                                    MethodBeat.o(3934);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MethodBeat.i(4190);
                                    loginByPassword = false;
                                    updateLoginModeViews();
                                    MethodBeat.o(4190);
                                }
                            }, true, false);
                } else if (code == 9222) {
                    // 9222 shows an alert with the server text and a single button that dismisses
                    // it.
                    alert(getString(R.string.wy_no_enterprise), desc, getString(R.string.wy_no_enterprise_i_know),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    MethodBeat.i(4025);
                                    dismissAlertDialog();
                                    MethodBeat.o(4025);
                                }
                            }, null, null, false);
                } else {
                    // Any other code only toasts the server description.
                    toast(desc);
                }
                MethodBeat.o(4068);
            }
        };
        loginRpc.setShowNetworkErrorView(true);
        loginRpc.setShowProgressDialog(true);

        loginInfoRpc = new RpcExcutorV2<LoginInfoResult>(this) {

            @Override
            public Call<LoginInfoResult> excute(Object... params) {
                MethodBeat.i(3951);
                // Sends the same app and device fields as the login call plus phoneNumber; the
                // shop id here is the one loginRpc just set.
                Call<LoginInfoResult> ret = ApiClientV2.createShopApi(RpcApiV2.class).loginInfo(BaseApplication.appVersion,
                        UrlConfig.platformVersion,
                        "spider",
                        AppEngine.getUniqueDeviceId(),
                        BaseApplication.getInstance().getCid(),
                        PhoneUtils.getModel(LoginActivity.this),
                        PhoneUtils.getChannel(BaseApplication.getContext()),
                        BaseApplication.getInstance().getCityId(),
                        BaseApplication.getInstance().getShopId(),
                        phoneNumber);
                MethodBeat.o(3951);
                return ret;
            }

            @Override
            public void onRpcFinish(LoginInfoResult data, Object... rpcParams) {
                MethodBeat.i(3952);
                handleLoginInfo(data);
                MethodBeat.o(3952);
            }

            @Override
            public void onRpcException(int code, String desc, String solution, Object... params) {
                MethodBeat.i(3953);
                super.onRpcException(code, desc, solution, params);
                // The error view is off for this step, so the toast is the only report; the shop
                // info is then cleared through AccountEngine.
                toast(desc, 0);
                AccountEngine.clearShopInfo(LoginActivity.this);
                MethodBeat.o(3953);
            }
        };
        loginInfoRpc.setShowNetworkErrorView(false);
        loginInfoRpc.setShowProgressDialog(true);

        changeLoginStatusRpc = new RpcExcutorV2<ChangeLoginResult>(this) {

            @Override
            public Call<ChangeLoginResult> excute(Object... params) {
                MethodBeat.i(4223);
                // Takes no arguments; reads the shop id and the phone that loginRpc stored in
                // BaseApplication, with the flag fixed to true.
                Call<ChangeLoginResult> ret = ApiClientV2.createShopApi(RpcApiV2.class).changeLoginStatus(BaseApplication.getInstance().getShopId(),
                        BaseApplication.getInstance().getCityId(),
                        true,
                        BaseApplication.phoneNumber,
                        BaseApplication.appVersion,
                        UrlConfig.platformVersion,
                        AppEngine.getUniqueDeviceId()
                );
                MethodBeat.o(4223);
                return ret;
            }

            @Override
            public void onRpcFinish(ChangeLoginResult data, Object... rpcParams) {
                MethodBeat.i(4224);
                // Success goes to finishLoginFlow, which honours loginStrategy.
                finishLoginFlow();
                MethodBeat.o(4224);
            }

            @Override
            public void onRpcException(int code, String desc, String solution, Object... params) {
                MethodBeat.i(4225);
                // Failure still leaves the screen, routing by verification only: unverified with
                // the login flag goes to the identity guide, unverified without it to a fresh
                // login screen with strategy 0, verified to the personal errand screen;
                // loginStrategy is not consulted.
                if (!AccountEngine.isShopVerified()) {
                    //未认证
                    if (AccountCookies.isLoginFlag()) {
                        startActivity(IdentifyGuideActivity.createIntent(LoginActivity.this));
                    } else {
                        startActivity(createIntentWithStrategy(LoginActivity.this, 0));
                    }
                } else {
                    //已认证
                    Intent intent = new Intent(LoginActivity.this, PersonalErrandActivity.class);
                    startActivity(intent);
                }
                finish();
                MethodBeat.o(4225);
            }
        };

        changeLoginStatusRpc.setShowProgressDialog(true);
        changeLoginStatusRpc.setShowNetworkErrorView(true);
        MethodBeat.o(4480);
    }

    void onCaptchaSent(CaptureResult data) {
        MethodBeat.i(4481);
        // Called from every successful code response; the picture dialog is closed even when data
        // is null, but toast, countdown, focus and link changes need data.
        if (picVerifyCodeDialog != null && picVerifyCodeDialog.isShowing()) {
            picVerifyCodeDialog.dismiss();
        }

        if (data != null) {
            toastWithImage( getString(R.string.code_has_been_sent), 0);
            codeBtn.startCountdown(60L);
            codeBtn.setFocusable(true);
            codeBtn.setFocusableInTouchMode(true);
            captchaEditText.requestFocus();
            // Type 1 (text code) offers the voice link; any other type disables the link and greys
            // it as already received.
            if (captchaType == 1) {
                loginAttachView.setTextColor(Color.parseColor("#666666"));
                loginAttachView.setVisibility(View.VISIBLE);
                loginAttachView.setEnabled(true);
                loginAttachView.setText(getString(R.string.voice_code));
            } else {
                loginAttachView.setVisibility(View.VISIBLE);
                loginAttachView.setEnabled(false);
                loginAttachView.setText(getString(R.string.have_received_code));
                loginAttachView.setTextColor(Color.parseColor("#b2b2b2"));
            }
        }
        MethodBeat.o(4481);
    }

    private void handleLoginInfo(LoginInfoResult data) {
        MethodBeat.i(4482);
        // Marks the account logged in, saves the info and notifies listeners before branching on
        // user type; a user type matching neither check stays on this screen with nothing more
        // started.
        AccountCookies.login();
        AccountEngine.saveLoginInfo(this, data);
        notifyLoginSuccess();
        // Type zero posts two refresh events, then changeLoginStatusRpc decides navigation in both
        // its success and failure callbacks.
        if (AccountCookies.isUserTypeZero()) {
            EventBus.getDefault().post(new PersonalErrandEvent(null, EventEnum.REFRESH_B_DETAIL));
            EventBus.getDefault().post(new PersonalErrandEvent(null, EventEnum.ERRAND_LOGIN_SUCCESS));

            //修改后台登录状态
            changeLoginStatusRpc.start();
        } else if (AccountCookies.isUserTypeOne()) {
            // 检测协议签署
            handleAgreementFlow(data);
        }
        MethodBeat.o(4482);
    }

    private void finishLoginFlow() {
        MethodBeat.i(4483);
        // 跳转去认证页面
        if (loginStrategy == 1) {
            // Strategy 1 routes to identityVerify through DRouter with the openEnterpriseGuide
            // interceptor; other strategies choose by shop verification.
            DRouter.with(this).load(RoutePath.buildViewUri("identityVerify"))
                    .addInterceptors("openEnterpriseGuide")
                    .launch();
        } else {
            if (AccountEngine.isShopVerified()) {
                startActivity(new Intent(this, PersonalErrandActivity.class));
            } else {
                //没有认证
                startActivity(IdentifyGuideActivity.createIntent(this));
            }
        }
        // Whichever route ran, this screen finishes and a finish event goes to ResetPasswordEvent
        // subscribers.
        finish();
        EventBus.getDefault().post(new ResetPasswordEvent(null, EventEnum.FINISH_ACTIVITY));
        MethodBeat.o(4483);
    }

    private void uploadDeviceSerialIfNeeded() {
        MethodBeat.i(4484);
        // Needs the executor built, a non-empty cid and no earlier success; called from initData
        // and on client-id events.
        if (uploadDeviceSerialRpc != null && !TextUtils.isEmpty(BaseApplication.getInstance().getCid()) && !deviceSerialUploaded) {
            uploadDeviceSerialRpc.start();
        }
        MethodBeat.o(4484);
    }

    @Override
    public void onTouchMove(MotionEvent event) {
        MethodBeat.i(4485);
        super.onTouchMove(event);
        // Any move gesture hides the keyboard; the phone field only supplies the window token
        // shared by all fields.
        KeyboardUtil.hideSoftInputSafely(this, phoneNumberEditText.getWindowToken());
        MethodBeat.o(4485);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodBeat.i(4486);
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, completing the agreement check begun in handleAgreementFlow.
        ReadAgreementManager.getInstance().onAgreementResult(this, requestCode, resultCode, data);
        MethodBeat.o(4486);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports the focus change to MethodBeat; this method has no entry and exit pair.
        MethodBeat.at(this, hasFocus);
    }
}
