/*
 * Binds FinancialActivity's nine view fields to the views with matching ids in source, and clears
 * them again on unbind. Each lookup uses findRequiredViewAsType, which throws an exception naming
 * the field when a view is missing or of the wrong type, so the layout must contain every id
 * listed here. unbind can run only once: it nulls target first, so a second call throws
 * IllegalStateException.
 */
package com.selraro.merchant.activity.financial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldaro.phone.android.mobilesdk.common_ui.widget.DwdStandItemView;
import com.tencent.matrix.trace.core.MethodBeat;

import com.selraro.merchant.R;

public class FinancialActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards. That null is how a repeated unbind is detected.
   */
  private FinancialActivity target;

  @UiThread
  public FinancialActivity_ViewBinding(FinancialActivity target, View source) {
    MethodBeat.i(3378);
    this.target = target;

    target.bBack = Utils.findRequiredViewAsType(source, R.id.b_back, "field 'bBack'", TextView.class);
    target.tTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tTitle'", TextView.class);
    target.tBalance = Utils.findRequiredViewAsType(source, R.id.t_balance, "field 'tBalance'", TextView.class);
    target.tRecharge = Utils.findRequiredViewAsType(source, R.id.t_recharge, "field 'tRecharge'", TextView.class);
    target.tvPreChargeDetail =
        Utils.findRequiredViewAsType(source, R.id.tv_pre_charge_detail, "field 'tvPreChargeDetail'", TextView.class);
    target.itemTradeDetail = Utils.findRequiredViewAsType(source, R.id.item_trade_detail, "field 'itemTradeDetail'", DwdStandItemView.class);
    target.itemMyIntegral = Utils.findRequiredViewAsType(source, R.id.item_my_integral, "field 'itemMyIntegral'", DwdStandItemView.class);
    target.itemCoupon = Utils.findRequiredViewAsType(source, R.id.item_coupon, "field 'itemCoupon'", DwdStandItemView.class);
    target.itemAliCredit = Utils.findRequiredViewAsType(source, R.id.item_ali_credit, "field 'itemAliCredit'", DwdStandItemView.class);
    MethodBeat.o(3378);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinancialActivity target = this.target;
    // Checked before any field is touched, so a second call changes nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bBack = null;
    target.tTitle = null;
    target.tBalance = null;
    target.tRecharge = null;
    target.tvPreChargeDetail = null;
    target.itemTradeDetail = null;
    target.itemMyIntegral = null;
    target.itemCoupon = null;
    target.itemAliCredit = null;
  }
}
