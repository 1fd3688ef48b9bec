/*
 * Binds LoginActivity's views by resource id into its fields and routes clicks from thirteen views
 * to its single onClick through debouncing listeners. A view that is both a field and a click
 * source is found once, cast to the field's type, and also kept here. That lets unbind clear the
 * activity's fields and then detach every listener it attached. findRequiredView and castView fail
 * when a view is missing or has the wrong type, and the message names the field. Every method here
 * pairs MethodBeat.i and MethodBeat.o with the same number around its body for Matrix tracing.
 */
package com.selraro.merchant.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.selraro.merchant.view.CodeButton;
import com.tencent.matrix.trace.core.MethodBeat;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * One holder per view that got a listener, kept only so unbind can detach it. The activity's
     * own fields are cleared separately.
     */
    private View backClickView;
    private View codeButtonClickView;
    private View loginButtonClickView;
    private View clearPhoneClickView;
    private View loginTypeClickView;
    private View loginAttachClickView;
    private View clearPasswordClickView;
    private View clearCaptchaClickView;
    private View passwordVisibleClickView;
    private View agreeCheckClickView;
    /**
     * These three views are click sources only and have no matching field on LoginActivity.
     */
    private View extraClickViewOne;
    private View extraClickViewTwo;
    private View extraClickViewThree;

    /**
     * Runs on the UI thread, with source as the root the views are searched in. Each lookup fails
     * at once if its id is missing, so a layout that drops one of these views breaks binding here.
     */
    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        MethodBeat.i(4242);
        this.target = target;

        // Looked up as a plain View first, so the same instance serves both the cast field and the
        // listener.
        View view = Utils.findRequiredView(source, 2131296346, "field 'backView' and method 'onClick'");
        target.backView = Utils.castView(view, 2131296346, "field 'backView'", ImageView.class);
        backClickView = view;
        backClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                MethodBeat.i(4453);
                // Every listener passes the clicked view on, so LoginActivity's onClick has to
                // branch on its id.
                target.onClick(clickedView);
                MethodBeat.o(4453);
            }
        });
        // The title and the three icons are bound without listeners.
        target.titleView = Utils.findRequiredViewAsType(source, 2131297089, "field 'titleView'", TextView.class);
        target.captureIcon = Utils.findRequiredViewAsType(source, R.id.capture_icon, "field 'captureIcon'", ImageView.class);
        target.phoneIcon = Utils.findRequiredViewAsType(source, R.id.phone_icon, "field 'phoneIcon'", ImageView.class);
        target.pwdIcon = Utils.findRequiredViewAsType(source, R.id.pwd_icon, "field 'pwdIcon'", ImageView.class);

        View codeButtonView = Utils.findRequiredView(source, R.id.code_btn, "field 'codeBtn' and method 'onClick'");
        // castView checks that the view is a CodeButton before assigning it.
        target.codeBtn = Utils.castView(codeButtonView, R.id.code_btn, "field 'codeBtn'", CodeButton.class);
        codeButtonClickView = codeButtonView;
        codeButtonClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                MethodBeat.i(4352);
                target.onClick(clickedView);
                MethodBeat.o(4352);
            }
        });

        // The login button is cast to TextView, so the layout view must be a TextView or a
        // subclass.
        View loginButtonView = Utils.findRequiredView(source, R.id.login_btn, "field 'loginButton' and method 'onClick'");
        target.loginButton = Utils.castView(loginButtonView, R.id.login_btn, "field 'loginButton'", TextView.class);
        loginButtonClickView = loginButtonView;
        loginButtonClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                MethodBeat.i(4427);
                target.onClick(clickedView);
                MethodBeat.o(4427);
            }
        });

        target.phoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.phone_number_edittext, "field 'phoneNumberEditText'", EditText.class);
        // The chained assignment stores the same untyped View in the activity field and in the
        // listener holder, since this field needs no cast.
        clearPhoneClickView = target.clearPhoneNumberView = Utils.findRequiredView(source, R.id.clear_phone_number, "field 'clearPhoneNumberView' and method 'onClick'");
        clearPhoneClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                MethodBeat.i(4251);
                target.onClick(clickedView);
                MethodBeat.o(4251);
            }
        });
        // The captcha input gets no listener; its clear button is wired further down.
        target.captchaEditText = Utils.findRequiredViewAsType(source, R.id.captcha, "field 'captchaEditText'", EditText.class);
        View loginTypeView = Utils.findRequiredView(source, R.id.login_type, "field 'loginTypeView' and method 'onClick'");
        target.loginTypeView = Utils.castView(loginTypeView, R.id.login_type, "field 'loginTypeView'", TextView.class);
        loginTypeClickView = loginTypeView;
        loginTypeClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                MethodBeat.i(4367);
                target.onClick(clickedView);
                MethodBeat.o(4367);
            }
        });
        // Like the login type view above, this one is cast to TextView and also made clickable.
        View loginAttachView = Utils.findRequiredView(source, R.id.login_attach, "field 'loginAttachView' and method 'onClick'");
        target.loginAttachView = Utils.castView(loginAttachView, R.id.login_attach, "field 'loginAttachView'", TextView.class);
        loginAttachClickView = loginAttachView;
        loginAttachClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                MethodBeat.i(4229);
                target.onClick(clickedView);
                MethodBeat.o(4229);
            }
        });
        // Both layouts are kept as plain Views, with no cast and no listener.
        target.enterPasswordLayout = Utils.findRequiredView(source, R.id.enter_password_view, "field 'enterPasswordLayout'");
        target.verifyCodeLayout = Utils.findRequiredView(source, R.id.verify_code_view, "field 'verifyCodeLayout'");
        clearPasswordClickView = target.clearPasswordView = Utils.findRequiredView(source, R.id.clear_password, "field 'clearPasswordView' and method 'onClick'");
        clearPasswordClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                MethodBeat.i(4378);
                target.onClick(clickedView);
                MethodBeat.o(4378);
            }
        });
        // Same chained pattern as the phone clear button, storing one View in two places.
        clearCaptchaClickView = target.clearCaptchaImageView = Utils.findRequiredView(source, R.id.clear_captcha, "field 'clearCaptchaImageView' and method 'onClick'");
        clearCaptchaClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                MethodBeat.i(4159);
                target.onClick(clickedView);
                MethodBeat.o(4159);
            }
        });
        // The password visibility toggle becomes an ImageView field and a click source.
        View passwordVisibleView = Utils.findRequiredView(source, R.id.password_visible, "field 'passwordVisibleImage' and method 'onClick'");
        target.passwordVisibleImage = Utils.castView(passwordVisibleView, R.id.password_visible, "field 'passwordVisibleImage'", ImageView.class);
        passwordVisibleClickView = passwordVisibleView;
        passwordVisibleClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                MethodBeat.i(4006);
                target.onClick(clickedView);
                MethodBeat.o(4006);
            }
        });
        // The password input, root layout and scroll view are bound for the activity's own use,
        // with no listener.
        target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_edittext, "field 'passwordEditText'", EditText.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootView'", RelativeLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        View agreeCheckView = Utils.findRequiredView(source, R.id.agree_checkbox, "field 'agreeCheckBox' and method 'onClick'");
        // The checkbox's clicks also go to onClick, alongside the checkbox's own checked-state
        // toggle.
        target.agreeCheckBox = Utils.castView(agreeCheckView, R.id.agree_checkbox, "field 'agreeCheckBox'", CheckBox.class);
        agreeCheckClickView = agreeCheckView;
        agreeCheckClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                MethodBeat.i(3959);
                target.onClick(clickedView);
                MethodBeat.o(3959);
            }
        });

        // The protocol text, the attach account layout and the privacy text are bound only for
        // clicks.
        extraClickViewOne = Utils.findRequiredView(source, R.id.service_text_user_protocol, "method 'onClick'");
        extraClickViewOne.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                MethodBeat.i(4209);
                target.onClick(clickedView);
                MethodBeat.o(4209);
            }
        });
        extraClickViewTwo = Utils.findRequiredView(source, R.id.attach_account_layout, "method 'onClick'");
        extraClickViewTwo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                MethodBeat.i(3967);
                target.onClick(clickedView);
                MethodBeat.o(3967);
            }
        });
        extraClickViewThree = Utils.findRequiredView(source, R.id.privacy_protocol_text, "method 'onClick'");
        extraClickViewThree.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                MethodBeat.i(4187);
                target.onClick(clickedView);
                MethodBeat.o(4187);
            }
        });
        MethodBeat.o(4242);
    }

    @Override
    @CallSuper
    public void unbind() {
        MethodBeat.i(4243);
        LoginActivity target = this.target;
        // A second unbind throws, because target is set to null the first time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Fields are cleared through the saved local reference, since this.target is already null.
        target.backView = null;
        target.titleView = null;
        target.captureIcon = null;
        target.phoneIcon = null;
        target.pwdIcon = null;
        target.codeBtn = null;
        target.loginButton = null;
        target.phoneNumberEditText = null;
        target.clearPhoneNumberView = null;
        target.captchaEditText = null;
        target.loginTypeView = null;
        target.loginAttachView = null;
        target.enterPasswordLayout = null;
        target.verifyCodeLayout = null;
        target.clearPasswordView = null;
        target.clearCaptchaImageView = null;
        target.passwordVisibleImage = null;
        target.passwordEditText = null;
        target.rootView = null;
        target.scrollView = null;
        target.agreeCheckBox = null;

        // Each stored view has its listener removed and its holder dropped, so no view keeps a
        // reference to this binding or to the activity.
        backClickView.setOnClickListener(null);
        backClickView = null;
        codeButtonClickView.setOnClickListener(null);
        codeButtonClickView = null;
        loginButtonClickView.setOnClickListener(null);
        loginButtonClickView = null;
        clearPhoneClickView.setOnClickListener(null);
        clearPhoneClickView = null;
        loginTypeClickView.setOnClickListener(null);
        loginTypeClickView = null;
        loginAttachClickView.setOnClickListener(null);
        loginAttachClickView = null;
        clearPasswordClickView.setOnClickListener(null);
        clearPasswordClickView = null;
        clearCaptchaClickView.setOnClickListener(null);
        clearCaptchaClickView = null;
        passwordVisibleClickView.setOnClickListener(null);
        passwordVisibleClickView = null;
        agreeCheckClickView.setOnClickListener(null);
        agreeCheckClickView = null;
        extraClickViewOne.setOnClickListener(null);
        extraClickViewOne = null;
        extraClickViewTwo.setOnClickListener(null);
        extraClickViewTwo = null;
        extraClickViewThree.setOnClickListener(null);
        extraClickViewThree = null;
        MethodBeat.o(4243);
    }
}
