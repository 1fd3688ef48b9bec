/*
 * Binds the seven views of the manual entry screen into ManualEnterActivity's fields and clears
 * them again. The constructor resolves each id inside the given root and requires the stated view
 * type, failing at bind time if the layout lacks one. unbind nulls the same fields and the target,
 * and throws if called a second time.
 */
package com.selraro.merchant.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class ManualEnterActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is what the repeated-call check tests.
   */
  private ManualEnterActivity target;

  @UiThread
  public ManualEnterActivity_ViewBinding(ManualEnterActivity target, View source) {
    MethodBeat.i(2064);
    this.target = target;

    // backView is bound as a TextView here, while the same id is an ImageView in the express order
    // binding. Each binding checks the view against its own class.
    target.backView = Utils.findRequiredViewAsType(source, R.id.back, "field 'backView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.expressCountView = Utils.findRequiredViewAsType(source, R.id.express_count, "field 'expressCountView'", TextView.class);
    target.expressAccountView = Utils.findRequiredViewAsType(source, R.id.express_account, "field 'expressAccountView'", EditText.class);
    target.confirmEnter = Utils.findRequiredViewAsType(source, R.id.confirm_enter, "field 'confirmEnter'", TextView.class);
    target.barView = Utils.findRequiredViewAsType(source, R.id.bar, "field 'barView'", TextView.class);
    target.captureView = Utils.findRequiredViewAsType(source, R.id.capture, "field 'captureView'", TextView.class);
    MethodBeat.o(2064);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManualEnterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.titleView = null;
    target.expressCountView = null;
    target.expressAccountView = null;
    target.confirmEnter = null;
    target.barView = null;
    target.captureView = null;
  }
}
