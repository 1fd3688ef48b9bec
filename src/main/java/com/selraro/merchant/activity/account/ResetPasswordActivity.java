/*
 * Collects a new password twice, enables the finish button only once each field holds at least 8
 * characters, and sends the first field's trimmed text through an RPC after encrypting it with
 * AES. Intent extras decide the title and tip text, whether the back button or a skip button is
 * shown, and what happens after success: either post a forward-login event with the phone number
 * and new password, or finish the page. The activity registers on EventBus in onCreate and
 * unregisters in onDestroy, so a ResetPasswordEvent can close it while it is open. Most methods
 * open and close their body with MethodBeat.i/o calls carrying one fixed number, and they also
 * call MethodBeat.o before an early return.
 */
package com.selraro.merchant.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.app.WebviewActivity;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.LoginEvent;
import com.selraro.merchant.event.ResetPasswordEvent;
import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.selraro.merchant.model.base.spec.beans.ForwardLoginResult;
import com.selraro.merchant.model.base.spec.net.receivepack.SuccessResult;
import com.selraro.merchant.rpc.RpcExcutor;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;
import com.weldaro.phone.android.mobilesdk.common_util.AESUtils;
import com.weldaro.phone.android.mobilesdk.common_util.EncrytionKey;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.tencent.matrix.trace.core.MethodBeat;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改密码
 */

public class ResetPasswordActivity extends ActivityDwd {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and set back to null by the
     * binding's unbind, so they may only be used between those two points.
     */
    @BindView
    TitleBar titleBar;
    @BindView
    TextView titleTextView;
    @BindView
    TextView tipTextView;

    @BindView
    ImageView firstPwdImageView;
    @BindView
    View firstPwdClearView;
    @BindView
    EditText firstPwdEditText;

    @BindView
    ImageView secondPwdImageView;
    @BindView
    View secondPwdClearView;
    @BindView
    EditText secondPwdEditText;
    @BindView
    TextView finishButton;
    @BindView
    TextView pwdErrorTipView;

    /**
     * Built once in initRpc; its excute sends the request, and its callbacks either show an error
     * or move on to handleAction(2).
     */
    private RpcExcutor<SuccessResult> setPasswordRpc;

    /**
     * Toggled by the eye icons in onClick; false means the field is masked with
     * PasswordTransformationMethod.
     */
    boolean firstPwdVisible = false;
    boolean secondPwdVisible = false;

    /**
     * Filled from intent extras by readIntentExtras; if the intent is null they keep Java defaults
     * (0, false, null), so passwordType 0 matches neither title branch and a false cancelable
     * shows the skip button.
     */
    private int passwordType;
    private boolean cancelable;
    private String phoneNumber;
    private boolean loginRequest = false;
    private boolean isFindPassword;
    private String certificate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(4334);
        super.onCreate(savedInstanceState);
        setContentView(2131427426);
        // Binding must come after setContentView, because the binding finds the views in the
        // inflated layout; setupViews below needs every bound field.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setupViews();
        MethodBeat.o(4334);
    }

    private void setupViews() {
        MethodBeat.i(4335);
        // The extras must be read before the branches below test passwordType and cancelable, and
        // before the RPC uses phoneNumber, isFindPassword and certificate.
        readIntentExtras();
        initRpc();

        // Only types 1 and 2 set the tip and title; any other value leaves the text from the
        // layout.
        if (passwordType == 1) {
            tipTextView.setText(getString(2131690030));
            titleTextView.setText(getString(2131690181));
        } else if (passwordType == 2) {
            tipTextView.setText(getString(2131690031));
            titleTextView.setText(getString(2131690182));
        }

        //跳过按钮
        if (!cancelable) {
            // On a page that can't be cancelled, the back button is hidden and a right text button
            // runs handleAction(1), which finishes and may open the shopProtocolUrl page.
            titleBar.setLeftGenericButtonVisiable(false);
            titleBar.setRightNoBgButtonVisiable(true);
            titleBar.setRightNoBgButtonText(getString(2131690199));
            titleBar.setRightNoBgButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodBeat.i(4384);
                    handleAction(1);
                    MethodBeat.o(4384);
                }
            });
        }

        titleBar.setLeftGenericButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodBeat.i(4235);
                handleAction(0);
                MethodBeat.o(4235);
            }
        });

        // Starts disabled; updateFinishButton turns it on only when both fields reach 8
        // characters.
        finishButton.setEnabled(false);

        firstPwdEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                MethodBeat.i(4366);
                // Each edit refreshes the clear icon and the finish button, and hides any inline
                // error left by a rejected request.
                updateClearView(1, editable.toString());
                pwdErrorTipView.setVisibility(View.GONE);
                MethodBeat.o(4366);
            }
        });
        secondPwdEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                MethodBeat.i(4320);
                updateClearView(2, editable.toString());
                pwdErrorTipView.setVisibility(View.GONE);
                MethodBeat.o(4320);
            }
        });

        firstPwdEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            /**
             * Called when the focus state of a view has changed.
             *
             * @param v        The view whose state has changed.
             * @param hasFocus The new focus state of v.
             */
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                MethodBeat.i(4390);
                // The clear icon shows only while this field is focused and non-empty, so moving
                // focus to the other field hides this field's icon.
                if (hasFocus && !TextUtils.isEmpty(firstPwdEditText.getText().toString())) {
                    firstPwdClearView.setVisibility(View.VISIBLE);
                } else {
                    firstPwdClearView.setVisibility(View.GONE);
                }
                MethodBeat.o(4390);
            }
        });
        secondPwdEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            /**
             * Called when the focus state of a view has changed.
             *
             * @param v        The view whose state has changed.
             * @param hasFocus The new focus state of v.
             */
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                MethodBeat.i(4314);
                if (hasFocus && !TextUtils.isEmpty(secondPwdEditText.getText().toString())) {
                    secondPwdClearView.setVisibility(View.VISIBLE);
                } else {
                    secondPwdClearView.setVisibility(View.GONE);
                }
                MethodBeat.o(4314);
            }
        });

        MethodBeat.o(4335);
    }

    private void initRpc() {
        MethodBeat.i(4336);
        setPasswordRpc = new RpcExcutor<SuccessResult>(this, 0) {

            @Override
            public void onRpcFinish(SuccessResult result, Object[] params) {
                MethodBeat.i(4514);
                super.onRpcFinish(result, params);
                // A null result skips only the toast; the stored flag is still cleared and
                // handleAction(2) still runs.
                if (result != null) {
                    ResetPasswordActivity.this.toastWithImage(result.successText, 1);
                }
                //清除需要设置密码的标记
                ShareStoreHelper.putBoolean(ResetPasswordActivity.this, "need_set_password", false);
                handleAction(2);
                MethodBeat.o(4514);
            }

            @Override
            public void excute(Object... params) {
                MethodBeat.i(4511);
                String password = firstPwdEditText.getText().toString().trim();
                // The password is encrypted with the key from EncrytionKey before sending; the
                // operation string comes from isFindPassword, and the certificate from the intent
                // goes along, which is why submitPassword refuses to start without it.
                rpcApi.setPassword(BaseApplication.getInstance().getCityId(), phoneNumber, AESUtils.encryptQuietly(EncrytionKey.fetchPwdEncrytionKey(),
                        password), isFindPassword ? "findPassword" : "setPassword", certificate, this);
                MethodBeat.o(4511);
            }

            @Override
            public void onRpcException(int code, String msg, Object... params) {
                MethodBeat.i(4513);
                super.onRpcException(code, msg, params);
                // Code 9211 puts the message inline under the fields, where the next edit clears
                // it; every other code becomes a toast.
                if (code == 9211) {
                    pwdErrorTipView.setText(msg);
                    pwdErrorTipView.setVisibility(View.VISIBLE);
                } else {
                    ResetPasswordActivity.this.toast(msg);
                }
                MethodBeat.o(4513);
            }
        };

        MethodBeat.o(4336);
    }

    /**
     * Action 0 only finishes; 1 logs an analytics event, finishes, and opens WebviewActivity on
     * shopProtocolUrl with back disabled if need_agree_rule is stored true; 2 logs completion,
     * then either posts a forward login or finishes.
     */
    private void handleAction(int action) {
        MethodBeat.i(4337);
        if (action == 0) {
            finish();
        } else if (action == 1) {
            //跳过
            MobclickAgent.onEvent(this, "login_jump");
            // finish() only schedules the close, so the WebviewActivity started below still
            // launches from this activity.
            finish();
            if (ShareStoreHelper.getBoolean(this, "need_agree_rule")) {
                Intent intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("URL", UrlShared.getUrl(this, "shopProtocolUrl"));
                intent.putExtra("TITLE", getString(2131690177));
                intent.putExtra("back_cancelable", false);
                startActivity(intent);
            }
        } else if (action == 2) {
            MobclickAgent.onEvent(this, "login_set_finish");
            //登录操作
            if (loginRequest) {
                // In the login case this activity stays open behind the progress dialog;
                // onMessageEvent finishes it when a FINISH_ACTIVITY ResetPasswordEvent arrives.
                showProgressDialog("");
                ForwardLoginResult result = new ForwardLoginResult();
                result.phoneNumber = phoneNumber;
                result.password = firstPwdEditText.getText().toString().trim();
                EventBus.getDefault().post(new LoginEvent(result, EventEnum.FORWARD_LOGIN));
            } else {
                //跳过或者强制修改密码按钮
                if (cancelable) {
                    finish();
                } else {
                    // A page that can't be cancelled reuses the skip path, so the need_agree_rule
                    // check from action 1 also runs after a successful set.
                    handleAction(1);
                }
            }
        }
        MethodBeat.o(4337);
    }

    private void readIntentExtras() {
        MethodBeat.i(4338);
        Intent intent = getIntent();
        if (intent == null) {
            MethodBeat.o(4338);
            return;
        }
        // Defaults are type 1, cancelable true, no login and set mode rather than find mode;
        // missing string extras stay null and later make submitPassword stop.
        passwordType = intent.getIntExtra("set_password_type", 1);
        cancelable = intent.getBooleanExtra("back_cancelable", true);
        certificate = intent.getStringExtra("certificate");
        phoneNumber = intent.getStringExtra("phone_number");
        loginRequest = intent.getBooleanExtra("login_requst", false);
        isFindPassword = intent.getBooleanExtra("is_find_password", false);

        MethodBeat.o(4338);
    }

    @Override
    protected void closePage() {
        MethodBeat.i(4344);
        finish();
        MethodBeat.o(4344);
    }

    @OnClick
    void onClick(View view) {
        MethodBeat.i(4339);
        // These ids are the ones the view binding gives click listeners: finish button, first
        // clear icon, first eye icon, second clear icon and second eye icon.
        switch (view.getId()) {
            case 2131296743:
                submitPassword();
                break;
            case 2131296749:
                // Clearing the first field also clears the second; both TextWatchers fire on the
                // clears, and updateFinishButton then runs once more directly.
                firstPwdEditText.getText().clear();
                secondPwdEditText.getText().clear();
                updateFinishButton();
                break;
            case 2131296750:
                firstPwdVisible = !firstPwdVisible;
                firstPwdEditText.setTransformationMethod(firstPwdVisible ? HideReturnsTransformationMethod.getInstance() :
                        PasswordTransformationMethod.getInstance());
                firstPwdImageView.setImageResource(firstPwdVisible ? 2131231145 : 2131231144);
                // Moves the cursor to the trimmed text length after the mode switch; for
                // "abcd1234" it lands after the eighth character.
                firstPwdEditText.setSelection(firstPwdEditText.getText().toString().trim().length());
                break;
            case 2131296984:
                secondPwdEditText.getText().clear();
                updateFinishButton();
                break;
            case 2131296986:
                secondPwdVisible = !secondPwdVisible;
                secondPwdEditText.setTransformationMethod(secondPwdVisible ? HideReturnsTransformationMethod.getInstance() :
                        PasswordTransformationMethod.getInstance());
                secondPwdImageView.setImageResource(secondPwdVisible ? 2131231145 : 2131231144);
                secondPwdEditText.setSelection(secondPwdEditText.getText().toString().trim().length());
                break;
        }
        MethodBeat.o(4339);

    }

    private void submitPassword() {
        MethodBeat.i(4340);
        // Both values come from the intent; the check runs here rather than at launch, so the page
        // still opens without them and fails only on submit.
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(certificate)) {
            toast("账号异常，请退出后重试");
            MethodBeat.o(4340);
            return;
        }
        // The two fields must match exactly; a mismatch shows a toast and no request is sent.
        if (!firstPwdEditText.getText().toString().equals(secondPwdEditText.getText().toString())) {
            toast(getString(2131690026));
            MethodBeat.o(4340);
            return;
        }
        setPasswordRpc.start();
        MethodBeat.o(4340);

    }

    /**
     * Type 1 means the first field and 2 the second; any other value only refreshes the finish
     * button.
     */
    private void updateClearView(int type, String text) {
        MethodBeat.i(4341);
        if (type == 1) {
            firstPwdClearView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        } else if (type == 2) {
            secondPwdClearView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
        updateFinishButton();
        MethodBeat.o(4341);
    }

    private void updateFinishButton() {
        MethodBeat.i(4342);
        // Length counts raw characters, spaces included; 8 and 7 characters leave the button
        // disabled, 8 and 8 enable it.
        if (firstPwdEditText.getText().length() >= 8 && secondPwdEditText.getText().length() >= 8) {
            finishButton.setEnabled(true);
        } else {
            finishButton.setEnabled(false);
        }
        MethodBeat.o(4342);
    }


    /**
     * Delivered on the main thread because it calls finish; event types other than FINISH_ACTIVITY
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ResetPasswordEvent event) {
        MethodBeat.i(4343);
        switch (event.type) {
            case FINISH_ACTIVITY:
                finish();
                break;
        }
        MethodBeat.o(4343);
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(4345);
        super.onDestroy();
        // Unregistering here stops EventBus from keeping a reference to the destroyed activity or
        // delivering events to it.
        EventBus.getDefault().unregister(this);
        MethodBeat.o(4345);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
