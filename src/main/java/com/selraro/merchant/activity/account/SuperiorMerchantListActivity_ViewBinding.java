/*
 * Binds SuperiorMerchantListActivity's list, confirm button and title bar from a layout root and
 * clears them on unbind. confirmButton uses findRequiredView with no type check because its field
 * is a plain View.
 */
package com.selraro.merchant.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;
import com.tencent.matrix.trace.core.MethodBeat;

public class SuperiorMerchantListActivity_ViewBinding implements Unbinder {
  private SuperiorMerchantListActivity target;

  @UiThread
  public SuperiorMerchantListActivity_ViewBinding(SuperiorMerchantListActivity target,
      View source) {
    MethodBeat.i(3932);
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.confirmButton = Utils.findRequiredView(source, R.id.confirmButton, "field 'confirmButton'");
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    MethodBeat.o(3932);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuperiorMerchantListActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.confirmButton = null;
    target.titleBar = null;
  }
}
