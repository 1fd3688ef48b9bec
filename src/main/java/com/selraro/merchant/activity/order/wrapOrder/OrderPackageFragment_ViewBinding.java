/*
 * Connects OrderPackageFragment's indicator and mViewPager fields to views found by id under the
 * given root view. unbind sets those fields back to null.
 */
package com.selraro.merchant.activity.order.wrapOrder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.MethodBeat;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OrderPackageFragment_ViewBinding implements Unbinder {
  private OrderPackageFragment target;

  @UiThread
  public OrderPackageFragment_ViewBinding(OrderPackageFragment target, View source) {
    MethodBeat.i(1433);
    this.target = target;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The string
    // names the field in that error.
    target.indicator = Utils.findRequiredViewAsType(source, 2131297486, "field 'indicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, 2131298323, "field 'mViewPager'", ViewPager.class);
    MethodBeat.o(1433);
  }

  @CallSuper
  public void unbind() {
    MethodBeat.i(1434);
    OrderPackageFragment target = this.target;
    // Dropping the reference first leaves the binding without the fragment. The local copy is then
    // used to null the view fields.
    this.target = null;

    target.indicator = null;
    target.mViewPager = null;
    MethodBeat.o(1434);
  }
}
