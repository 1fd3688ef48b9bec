/*
 * Copies the "type" extra of OrderWrapActivity's launching intent into indexType. With no extras,
 * or no "type" entry, indexType is left unchanged.
 */
package com.selraro.merchant.activity.order.wrapOrder;

import android.os.Bundle;

import com.weldaro.drouter.routecenter.param.ParamInjector;
import com.tencent.matrix.trace.core.MethodBeat;

/**
 * Auto generate code by DRouteCompiler.
 * Don't modify it.
 */
public class OrderWrapActivity$$DRouter$$ParamInjector implements ParamInjector {
  @Override
  public void inject(Object object) {
    MethodBeat.i(1451);
    OrderWrapActivity target = (OrderWrapActivity) object;
    Bundle extras = target.getIntent().getExtras();
    if (null == extras) {
      MethodBeat.o(1451);
      return;
    }

    Object value = extras.get("type");
    if (value != null) {
      // A string is parsed, so "1" gives 1 and non-numeric text throws NumberFormatException. Any
      // other value is read with getInt, which keeps the current indexType if the value is not an
      // int.
      if (value instanceof String) {
        target.indexType = Integer.parseInt((String) value);
      } else {
        target.indexType = extras.getInt("type", target.indexType);
      }
    }

    MethodBeat.o(1451);
  }
}
