package com.selraro.merchant.activity.financial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldaro.phone.android.mobilesdk.common_ui.widget.DwdStandItemView;
import com.tencent.matrix.trace.core.MethodBeat;

import io.rong.imkit.R;

public class FinancialActivity_ViewBinding implements Unbinder {
  private FinancialActivity target;

  @UiThread
  public FinancialActivity_ViewBinding(FinancialActivity target, View source) {
    MethodBeat.i(3378);
    this.target = target;

    target.bBack = Utils.a(source, R.id.b_back, "field 'bBack'", TextView.class);
    target.tTitle = Utils.a(source, R.id.title, "field 'tTitle'", TextView.class);
    target.tBalance = Utils.a(source, R.id.t_balance, "field 'tBalance'", TextView.class);
    target.tRecharge = Utils.a(source, R.id.t_recharge, "field 'tRecharge'", TextView.class);
    target.tvPreChargeDetail =
        Utils.a(source, R.id.tv_pre_charge_detail, "field 'tvPreChargeDetail'", TextView.class);
    target.itemTradeDetail = Utils.a(source, R.id.item_trade_detail, "field 'itemTradeDetail'", DwdStandItemView.class);
    target.itemMyIntegral = Utils.a(source, R.id.item_my_integral, "field 'itemMyIntegral'", DwdStandItemView.class);
    target.itemCoupon = Utils.a(source, R.id.item_coupon, "field 'itemCoupon'", DwdStandItemView.class);
    target.itemAliCredit = Utils.a(source, R.id.item_ali_credit, "field 'itemAliCredit'", DwdStandItemView.class);
    MethodBeat.o(3378);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinancialActivity target = this.target;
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
