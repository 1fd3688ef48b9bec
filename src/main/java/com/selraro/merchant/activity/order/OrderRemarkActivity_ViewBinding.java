/*
 * Looks up the six views that OrderRemarkActivity marks with @BindView by resource id and stores
 * them in its package-private fields. findRequiredViewAsType fails with the given description when
 * a view is missing or has the wrong type. unbind nulls every field and the target, and a second
 * call throws IllegalStateException.
 */
package com.selraro.merchant.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selraro.merchant.widget.TagListView;
import com.tencent.matrix.trace.core.MethodBeat;

import com.selraro.merchant.R;

public class OrderRemarkActivity_ViewBinding implements Unbinder {
  private OrderRemarkActivity target;

  @UiThread
  public OrderRemarkActivity_ViewBinding(OrderRemarkActivity target, View source) {
    MethodBeat.i(1186);
    this.target = target;

    // The ids bound to backView and mConfirmView are the ones OrderRemarkActivity.onClick switches
    // on.
    target.backView = Utils.findRequiredViewAsType(source, 2131296345, "field 'backView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.mConfirmView = Utils.findRequiredViewAsType(source, 2131296959, "field 'mConfirmView'", TextView.class);
    target.tagListView = Utils.findRequiredViewAsType(source, 2131297052, "field 'tagListView'", TagListView.class);
    target.remarkView = Utils.findRequiredViewAsType(source, 2131297877, "field 'remarkView'", EditText.class);
    target.remarkNumberView = Utils.findRequiredViewAsType(source, 2131297880, "field 'remarkNumberView'", TextView.class);
    MethodBeat.o(1186);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderRemarkActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared first, so any later unbind call hits the check above.
    this.target = null;

    target.backView = null;
    target.titleView = null;
    target.mConfirmView = null;
    target.tagListView = null;
    target.remarkView = null;
    target.remarkNumberView = null;
  }
}
