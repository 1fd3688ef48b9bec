/*
 * Binds ShopTypeActivity's three view fields from a layout root and clears them again on unbind.
 * The constructor finds each view with findRequiredViewAsType and writes it straight into the
 * activity's fields, so those fields cannot be private.
 */
package com.selraro.merchant.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.MethodBeat;

import com.selraro.merchant.R;

public class ShopTypeActivity_ViewBinding implements Unbinder {
  private ShopTypeActivity target;

  @UiThread
  public ShopTypeActivity_ViewBinding(ShopTypeActivity target, View source) {
    MethodBeat.i(4249);
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.bBack = Utils.findRequiredViewAsType(source, 2131296345, "field 'bBack'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, 2131298299, "field 'mListView'", ListView.class);
    MethodBeat.o(4249);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopTypeActivity target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.bBack = null;
    target.mListView = null;
  }
}
