/*
 * Connects VerifyPhoneNumberActivity's fields to views in a root view and sends clicks on five of
 * them to target.onClick, then undoes this in unbind. The constructor looks up each view by id,
 * casts typed fields, and for clickable views keeps the view in a field of its own so unbind can
 * remove its listener. unbind nulls the activity's fields and detaches every listener, and it may
 * run only once.
 */
package com.selraro.merchant.activity.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.selraro.merchant.view.CodeButton;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;
import com.tencent.matrix.trace.core.MethodBeat;

public class VerifyPhoneNumberActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    private VerifyPhoneNumberActivity target;
    /**
     * These five fields hold the clickable views only so unbind can detach their listeners and
     * drop the references.
     */
    private View getCaptureSource;
    private View goNextStepSource;
    private View getVoiceVerifyCodeSource;
    private View clearVerifyCodeSource;
    private View clearPhoneNumberSource;

    @UiThread
    public VerifyPhoneNumberActivity_ViewBinding(VerifyPhoneNumberActivity target, View source) {
        MethodBeat.i(4057);
        this.target = target;

        View view;
        // The required lookups fail when a view is missing from the layout or has the wrong type,
        // so layout ids and field types must stay in step.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.tipView = Utils.findRequiredViewAsType(source, R.id.tipView, "field 'tipView'", TextView.class);
        target.phoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.phoneNumberEditText, "field 'phoneNumberEditText'", EditText.class);
        target.phoneLineView = Utils.findRequiredView(source, R.id.phone_line_view, "field 'phoneLineView'");
        target.verifyCodeEditText = Utils.findRequiredViewAsType(source, R.id.verifyCodeEditText, "field 'verifyCodeEditText'", EditText.class);
        // Each clickable view is found once, cast into the activity field, stored here, and given
        // a listener that calls the single onClick switch.
        view = Utils.findRequiredView(source, R.id.get_capture_button, "field 'getCaptureView' and method 'onClick'");
        target.getCaptureView = Utils.castView(view, R.id.get_capture_button, "field 'getCaptureView'", CodeButton.class);
        this.getCaptureSource = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap does not send
        // two code requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                MethodBeat.i(4252);
                target.onClick(p0);
                MethodBeat.o(4252);
            }
        });
        view = Utils.findRequiredView(source, R.id.verifyButton, "field 'goNextStepButton' and method 'onClick'");
        target.goNextStepButton = Utils.castView(view, R.id.verifyButton, "field 'goNextStepButton'", TextView.class);
        this.goNextStepSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                MethodBeat.i(4422);
                target.onClick(p0);
                MethodBeat.o(4422);
            }
        });
        view = Utils.findRequiredView(source, R.id.get_voice_verify_code_button, "field 'getVoiceVerifyCodeView' and method 'onClick'");
        target.getVoiceVerifyCodeView = Utils.castView(view, R.id.get_voice_verify_code_button, "field 'getVoiceVerifyCodeView'", TextView.class);
        this.getVoiceVerifyCodeSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                MethodBeat.i(4359);
                target.onClick(p0);
                MethodBeat.o(4359);
            }
        });
        // The clear views are plain View fields, so they are assigned without a cast.
        view = Utils.findRequiredView(source, R.id.clear_verify_code_view, "field 'clearVerifyCodeView' and method 'onClick'");
        target.clearVerifyCodeView = view;
        this.clearVerifyCodeSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                MethodBeat.i(4370);
                target.onClick(p0);
                MethodBeat.o(4370);
            }
        });
        view = Utils.findRequiredView(source, R.id.clear_phone_number_view, "field 'clearPhoneNumberView' and method 'onClick'");
        target.clearPhoneNumberView = view;
        this.clearPhoneNumberSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                MethodBeat.i(4245);
                target.onClick(p0);
                MethodBeat.o(4245);
            }
        });
        MethodBeat.o(4057);
    }

    @Override
    public void unbind() {
        MethodBeat.i(4058);
        VerifyPhoneNumberActivity target = this.target;
        // A second call throws IllegalStateException because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.tipView = null;
        target.phoneNumberEditText = null;
        target.phoneLineView = null;
        target.verifyCodeEditText = null;
        target.getCaptureView = null;
        target.goNextStepButton = null;
        target.getVoiceVerifyCodeView = null;
        target.clearVerifyCodeView = null;
        target.clearPhoneNumberView = null;

        // Each source view has its listener removed before its reference is dropped, so the
        // removed listeners, which hold target, no longer keep the activity reachable.
        getCaptureSource.setOnClickListener(null);
        getCaptureSource = null;
        goNextStepSource.setOnClickListener(null);
        goNextStepSource = null;
        getVoiceVerifyCodeSource.setOnClickListener(null);
        getVoiceVerifyCodeSource = null;
        clearVerifyCodeSource.setOnClickListener(null);
        clearVerifyCodeSource = null;
        clearPhoneNumberSource.setOnClickListener(null);
        clearPhoneNumberSource = null;
        MethodBeat.o(4058);
    }
}
