/*
 * Copies the routed "type" extra from the activity's intent into HomePageActivity.viewPageIndex. A
 * String value is parsed with Integer.parseInt and any other value is read with getInt. A missing
 * bundle or key leaves the field unchanged.
 */
package com.selraro.merchant.activity.common;

import android.os.Bundle;

import com.weldaro.drouter.routecenter.param.ParamInjector;
import com.tencent.matrix.trace.core.MethodBeat;

public class HomePageActivity$$DRouter$$ParamInjector implements ParamInjector {
  @Override
  public void inject(Object targetObject) {
    MethodBeat.i(3799);

    HomePageActivity target = (HomePageActivity)targetObject;

    Bundle bundle = target.getIntent().getExtras();
    if (bundle == null) {
      MethodBeat.o(3799);
      return;
    }

    Object temp = bundle.get("type");
    if (null!=temp) {
      if (temp instanceof String) {
        target.viewPageIndex = Integer.parseInt((String) temp);
      } else  {
        target.viewPageIndex = bundle.getInt("type", target.viewPageIndex);
      }
    }

    MethodBeat.o(3799);
  }
}
