/*
 * Copies the "urlString" and "tradeNo" extras from a BankPayActivity's launching intent into its
 * fields, and returns without touching them when the intent has no extras bundle.
 */
package com.selraro.merchant.activity.financial.recharge;

import android.os.Bundle;

import com.weldaro.drouter.routecenter.param.ParamInjector;
import com.tencent.matrix.trace.core.MethodBeat;

public class BankPayActivity$$DRouter$$ParamInjector implements ParamInjector {
  @Override
  public void inject(Object object) {
    MethodBeat.i(3331);

    BankPayActivity target = (BankPayActivity) object;
    Bundle bundle = target.getIntent().getExtras();
    if (bundle == null) {
      MethodBeat.o(3331);
      return;
    }
    // Each getString uses the field's current value as the default, so a missing key leaves that
    // field unchanged.
    target.urlString = bundle.getString("urlString", target.urlString);
    target.tradeNo = bundle.getString("tradeNo", target.tradeNo);

    MethodBeat.o(3331);
  }
}
