/*
 * Connects the activity's view fields to views in the inflated layout by id, and sends clicks on
 * five of those views to the activity's onClick. The constructor looks up each required view,
 * casts it when a typed field needs it, and keeps its own reference to each clickable view so that
 * unbind can later remove the listener. unbind undoes the whole binding by nulling the activity's
 * fields and its own references, and a second call throws. The listeners are ButterKnife's
 * DebouncingOnClickListener, which ignores rapid repeated clicks.
 */
package com.selraro.merchant.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;
import com.tencent.matrix.trace.core.MethodBeat;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind; a null target marks the binding as already released.
     */
    private ResetPasswordActivity target;
    /**
     * Kept only so unbind can detach the click listeners; for the two clear icons these are the
     * same view objects as the activity's fields.
     */
    private View firstPwdImageClickView;
    private View firstPwdClearClickView;
    private View secondPwdImageClickView;
    private View secondPwdClearClickView;
    private View finishButtonClickView;

    @UiThread
    public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
        MethodBeat.i(4406);
        this.target = target;
        // If the id is missing or the view has the wrong type, the lookup fails with a message
        // naming the field given in the string.
        target.titleBar = Utils.findRequiredViewAsType(source, 2131297087, "field 'titleBar'", TitleBar.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, 2131297089, "field 'titleTextView'", TextView.class);
        target.tipTextView = Utils.findRequiredViewAsType(source, 2131297084, "field 'tipTextView'", TextView.class);
        // A clickable view is looked up once with findRequiredView, castView then gives the typed
        // field, and the same view receives the listener.
        View view = Utils.findRequiredView(source, 2131296750, "field 'firstPwdImageView' and method 'onClick'");
        target.firstPwdImageView = Utils.castView(view, 2131296750, "field 'firstPwdImageView'", ImageView.class);
        this.firstPwdImageClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                MethodBeat.i(4023);
                // Each listener only forwards to the activity's onClick, which chooses the action
                // by view id.
                target.onClick(v);
                MethodBeat.o(4023);
            }
        });
        view = Utils.findRequiredView(source, 2131296749, "field 'firstPwdClearView' and method 'onClick'");
        target.firstPwdClearView = view;
        this.firstPwdClearClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                MethodBeat.i(4202);
                target.onClick(v);
                MethodBeat.o(4202);
            }
        });
        // The edit texts get no click listener; their text and focus handlers are set in the
        // activity's setupViews.
        target.firstPwdEditText = Utils.findRequiredViewAsType(source, 2131296748, "field 'firstPwdEditText'", EditText.class);
        view = Utils.findRequiredView(source, 2131296986, "field 'secondPwdImageView' and method 'onClick'");
        target.secondPwdImageView = Utils.castView(view, 2131296986, "field 'secondPwdImageView'", ImageView.class);
        this.secondPwdImageClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                MethodBeat.i(3930);
                target.onClick(v);
                MethodBeat.o(3930);
            }
        });
        view = Utils.findRequiredView(source, 2131296984, "field 'secondPwdClearView' and method 'onClick'");
        target.secondPwdClearView = view;
        this.secondPwdClearClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                MethodBeat.i(4062);
                target.onClick(v);
                MethodBeat.o(4062);
            }
        });
        target.secondPwdEditText = Utils.findRequiredViewAsType(source, 2131296985, "field 'secondPwdEditText'", EditText.class);
        view = Utils.findRequiredView(source, 2131296743, "field 'finishButton' and method 'onClick'");
        target.finishButton = Utils.castView(view, 2131296743, "field 'finishButton'", TextView.class);
        this.finishButtonClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                MethodBeat.i(3865);
                target.onClick(v);
                MethodBeat.o(3865);
            }
        });
        target.pwdErrorTipView = Utils.findRequiredViewAsType(source, 2131296706, "field 'pwdErrorTipView'", TextView.class);
        MethodBeat.o(4406);
    }

    @Override
    @CallSuper
    public void unbind() {
        MethodBeat.i(4407);
        ResetPasswordActivity target = this.target;
        // A second unbind finds target null and throws IllegalStateException; MethodBeat.o still
        // runs before the throw.
        if(target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            MethodBeat.o(4407);
            throw exception;
        } else {
            this.target = null;
            target.titleBar = null;
            target.titleTextView = null;
            target.tipTextView = null;
            target.firstPwdImageView = null;
            target.firstPwdClearView = null;
            target.firstPwdEditText = null;
            target.secondPwdImageView = null;
            target.secondPwdClearView = null;
            target.secondPwdEditText = null;
            target.finishButton = null;
            target.pwdErrorTipView = null;
            // Listeners are removed through the kept references, not the activity fields nulled
            // above, so the views stop calling back into the released activity.
            this.firstPwdImageClickView.setOnClickListener((View.OnClickListener)null);
            this.firstPwdImageClickView = null;
            this.firstPwdClearClickView.setOnClickListener((View.OnClickListener)null);
            this.firstPwdClearClickView = null;
            this.secondPwdImageClickView.setOnClickListener((View.OnClickListener)null);
            this.secondPwdImageClickView = null;
            this.secondPwdClearClickView.setOnClickListener((View.OnClickListener)null);
            this.secondPwdClearClickView = null;
            this.finishButtonClickView.setOnClickListener((View.OnClickListener)null);
            this.finishButtonClickView = null;
            MethodBeat.o(4407);
        }
    }
}
