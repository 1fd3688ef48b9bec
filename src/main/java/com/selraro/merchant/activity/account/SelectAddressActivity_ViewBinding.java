/*
 * View binding that looks up the address-result TextView in the source view and stores it on the
 * activity; unbind clears that reference.
 */
package com.selraro.merchant.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.MethodBeat;

import com.selraro.merchant.R;

public class SelectAddressActivity_ViewBinding implements Unbinder {
  private SelectAddressActivity target;

  @UiThread
  public SelectAddressActivity_ViewBinding(SelectAddressActivity target, View source) {
    MethodBeat.i(4450);
    this.target = target;

    // Throws if the id is missing or the view is not a TextView, with the field named in the
    // message.
    target.tvSearchAddressResult = Utils.findRequiredViewAsType(source, R.id.tv_search_address_result, "field 'tvSearchAddressResult'", TextView.class);
    MethodBeat.o(4450);
  }

  @Override
  @CallSuper
  public void unbind() {
    MethodBeat.i(4451);
    SelectAddressActivity target = this.target;
    // A second unbind fails here because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearchAddressResult = null;
    MethodBeat.o(4451);
  }
}
