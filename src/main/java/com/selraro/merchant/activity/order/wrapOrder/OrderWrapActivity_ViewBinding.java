/*
 * Connects OrderWrapActivity's switchTitleBar and viewPagerOrder fields to views found by id under
 * the given root view. unbind sets both fields back to null.
 */
package com.selraro.merchant.activity.order.wrapOrder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selraro.merchant.view.ScrollCutViewPager;
import com.selraro.merchant.widget.SwitchTitleBar;
import com.tencent.matrix.trace.core.MethodBeat;

public class OrderWrapActivity_ViewBinding implements Unbinder {
  private OrderWrapActivity target;

  @UiThread
  public OrderWrapActivity_ViewBinding(OrderWrapActivity target, View source) {
    MethodBeat.i(1462);
    this.target = target;
    // findRequiredViewAsType throws if either id is absent or has the wrong view type. The string
    // names the field in that error.
    target.switchTitleBar = Utils.findRequiredViewAsType(source, 2131298085, "field 'switchTitleBar'", SwitchTitleBar.class);
    target.viewPagerOrder = Utils.findRequiredViewAsType(source, 2131298321, "field 'viewPagerOrder'", ScrollCutViewPager.class);
    MethodBeat.o(1462);
  }

  @CallSuper
  public void unbind() {
    MethodBeat.i(1463);
    OrderWrapActivity target = this.target;
    // The reference is dropped first so the binding stops holding the activity. The local copy is
    // then used to null the view fields.
    this.target = null;

    target.switchTitleBar = null;
    target.viewPagerOrder = null;
    MethodBeat.o(1463);
  }
}
