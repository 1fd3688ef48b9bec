/*
 * Copies the "routerUrl" extra from the launching intent into
 * OpenEnterpriseGuideActivity.routerUrl when DRouter injects its parameters.
 */
package com.selraro.merchant.activity.account;

import android.os.Bundle;

import com.weldaro.drouter.routecenter.param.ParamInjector;
import com.tencent.matrix.trace.core.MethodBeat;

// Generated code from DRouter. Do not modify!
public class OpenEnterpriseGuideActivity$$DRouter$$ParamInjector implements ParamInjector {
  @Override
  public void inject(Object target) {
    MethodBeat.i(4510);
    OpenEnterpriseGuideActivity substitute = (OpenEnterpriseGuideActivity)target;
    Bundle bundle = substitute.getIntent().getExtras();
    // With no extras the field is left as it is. A missing key also keeps it, because the field's
    // current value is the default.
    if (bundle == null) {
    	MethodBeat.o(4510);
    	return;
    }
    substitute.routerUrl = bundle.getString("routerUrl", substitute.routerUrl);
    MethodBeat.o(4510);
  }
}
