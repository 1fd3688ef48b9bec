/*
 * Binds the views of ErrandLoginActivity's layout to that activity's fields, and later releases
 * them. The constructor looks up each view by id under the given source view with Butter Knife's
 * Utils, which throws an error naming the field when a required view is missing. It keeps the
 * activity so that unbind can null every field it set. unbind may run only once: a second call
 * finds target already null and throws IllegalStateException.
 */
package com.selraro.merchant.activity.errand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selraro.merchant.view.VerificationCodeInput;
import com.tencent.matrix.trace.core.MethodBeat;

import com.selraro.merchant.R;

public class ErrandLoginActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity from construction until unbind; null means unbind has already run.
   */
  private ErrandLoginActivity target;

  /**
   * Marked for the main thread because it writes view references into the activity's fields.
   */
  @UiThread
  public ErrandLoginActivity_ViewBinding(ErrandLoginActivity target, View source) {
    MethodBeat.i(2178);
    this.target = target;
    // findRequiredViewAsType also casts the found view to the given class, and the quoted text is
    // what its error message uses to name the field.
    target.closeView = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'closeView'", ImageView.class);
    target.backView = Utils.findRequiredViewAsType(source, R.id.iv_login_back, "field 'backView'", ImageView.class);
    target.inputView = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'inputView'", EditText.class);
    target.clearInputView = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'clearInputView'", ImageView.class);
    target.agreedView = Utils.findRequiredViewAsType(source, R.id.iv_agreed, "field 'agreedView'", ImageView.class);
    target.tyrView1 = Utils.findRequiredViewAsType(source, R.id.tv_sub_tip1, "field 'tyrView1'", TextView.class);
    target.tyrView2 = Utils.findRequiredViewAsType(source, R.id.tv_sub_tip2, "field 'tyrView2'", TextView.class);
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'phoneView'", TextView.class);
    target.smallSendCapture = Utils.findRequiredViewAsType(source, R.id.bt_small_send_captcha, "field 'smallSendCapture'", Button.class);
    target.sendCaptureView = Utils.findRequiredViewAsType(source, R.id.bt_send_captcha, "field 'sendCaptureView'", Button.class);
    target.captureCodeView = Utils.findRequiredViewAsType(source, R.id.vci_code, "field 'captureCodeView'", VerificationCodeInput.class);
    // These two lookups pass no class, so the layouts come back as plain View objects with no
    // cast.
    target.enterCaptureLayout = Utils.findRequiredView(source, R.id.rl_enter_code, "field 'enterCaptureLayout'");
    target.enterPhoneLayout = Utils.findRequiredView(source, R.id.rl_enter_phone, "field 'enterPhoneLayout'");
    target.serverAgreement = Utils.findRequiredViewAsType(source, R.id.tv_server_agreement, "field 'serverAgreement'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
    MethodBeat.o(2178);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field first and then clears this.target before touching any view fields, so a
    // repeated call hits the throw instead of running the clearing twice.
    ErrandLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor assigned, so the activity no longer holds these
    // views after unbinding.
    target.closeView = null;
    target.backView = null;
    target.inputView = null;
    target.clearInputView = null;
    target.agreedView = null;
    target.tyrView1 = null;
    target.tyrView2 = null;
    target.phoneView = null;
    target.smallSendCapture = null;
    target.sendCaptureView = null;
    target.captureCodeView = null;
    target.enterCaptureLayout = null;
    target.enterPhoneLayout = null;
    target.serverAgreement = null;
    target.titleView = null;
  }
}
