/*
 * Connects PersonalWalletActivity's @BindView fields to views in an inflated layout, using the
 * ButterKnife helpers. The constructor fills every field by resource id, and unbind clears them
 * again.
 */
package com.selraro.merchant.activity.errand;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.MethodBeat;

import com.selraro.merchant.R;

public class PersonalWalletActivity_ViewBinding implements Unbinder {
  private PersonalWalletActivity target;

  @UiThread
  public PersonalWalletActivity_ViewBinding(PersonalWalletActivity target, View source) {
      MethodBeat.i(2259);
    this.target = target;

    target.backView = Utils.findRequiredViewAsType(source, com.selraro.merchant.R.id.back, "field 'backView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.balanceView = Utils.findRequiredViewAsType(source, com.selraro.merchant.R.id.balance, "field 'balanceView'", TextView.class);
    target.rechargeView = Utils.findRequiredViewAsType(source, com.selraro.merchant.R.id.recharge, "field 'rechargeView'", TextView.class);
    target.tradeView = Utils.findRequiredViewAsType(source, com.selraro.merchant.R.id.trade_details, "field 'tradeView'", TextView.class);
    target.couponNumberView = Utils.findRequiredViewAsType(source, com.selraro.merchant.R.id.coupon_number, "field 'couponNumberView'", 
      TextView.class);
    target.couponLayout = Utils.findRequiredView(source, com.selraro.merchant.R.id.coupon_layout, "field 'couponLayout'");
      MethodBeat.o(2259);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields are nulled, so a second unbind call throws
    // IllegalStateException instead of running twice.
    PersonalWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.titleView = null;
    target.balanceView = null;
    target.rechargeView = null;
    target.tradeView = null;
    target.couponNumberView = null;
    target.couponLayout = null;
  }

}
