/*
 * Binds IdentifyFailedReasonActivity's four views by id from the given root view and clears them
 * again in unbind. findRequiredView and findRequiredViewAsType fail when a view is missing or has
 * the wrong type, and their message includes the quoted field name.
 */
package com.selraro.merchant.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class IdentifyFailedReasonActivity_ViewBinding implements Unbinder {
  private IdentifyFailedReasonActivity target;

  @UiThread
  public IdentifyFailedReasonActivity_ViewBinding(IdentifyFailedReasonActivity target,
      View source) {
    MethodBeat.i(4060);
    // Kept so unbind can clear the fields of this same activity.
    this.target = target;

    target.backView = Utils.findRequiredView(source, R.id.back, "field 'backView'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.failReasonView = Utils.findRequiredViewAsType(source, R.id.tv_fail_reason, "field 'failReasonView'",
        TextView.class);
    target.againView = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'againView'", TextView.class);
    MethodBeat.o(4060);
  }

  @Override
  @CallSuper
  public void unbind() {
    MethodBeat.i(4061);
    IdentifyFailedReasonActivity target = this.target;
    if (target == null) {
      // A second unbind throws, because target was set to null the first time.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // The fields are cleared on the saved local reference, since this.target is already null.
    target.backView = null;
    target.titleView = null;
    target.failReasonView = null;
    target.againView = null;
    MethodBeat.o(4061);
  }
}
