/*
 * Fills NewPassShopBag.getBagVIew from the inflated layout and clears it again on unbind. The
 * field is written directly, which is why it stays package-visible in NewPassShopBag.
 */
package com.selraro.merchant.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class NewPassShopBag_ViewBinding implements Unbinder {
  private NewPassShopBag target;

  @UiThread
  public NewPassShopBag_ViewBinding(NewPassShopBag target, View source) {
    MethodBeat.i(5392);
    this.target = target;

    // findRequiredViewAsType fails if the view is missing or is not an ImageView.
    target.getBagVIew = Utils.findRequiredViewAsType(source, R.id.bag, "field 'getBagVIew'", ImageView.class);
    MethodBeat.o(5392);
  }

  @Override
  @CallSuper
  public void unbind() {
    MethodBeat.i(5393);
    // The target is copied to a local, so the field can be nulled first while the activity's view
    // reference is still cleared. A second unbind throws.
    NewPassShopBag target = this.target;
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      MethodBeat.o(5393);
      throw exception;
    }
    this.target = null;

    target.getBagVIew = null;
    MethodBeat.o(5393);
  }
}
