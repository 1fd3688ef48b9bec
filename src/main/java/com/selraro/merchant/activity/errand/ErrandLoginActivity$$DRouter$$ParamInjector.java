/*
 * Copies the optional "routerUrl" string extra from the activity's launch intent into its
 * routerUrl field. It keeps the field's current value when the key is absent and changes nothing
 * when the intent has no extras.
 */
package com.selraro.merchant.activity.errand;

import android.os.Bundle;

import com.weldaro.drouter.routecenter.param.ParamInjector;
import com.tencent.matrix.trace.core.MethodBeat;

public class ErrandLoginActivity$$DRouter$$ParamInjector implements ParamInjector {

    @Override
    public void inject(Object target) {
        MethodBeat.i(2197);
        ErrandLoginActivity activity = (ErrandLoginActivity) target;
        Bundle extras = activity.getIntent().getExtras();
        if (extras == null) {
            MethodBeat.o(2197);
            return;
        }
        activity.routerUrl = extras.getString("routerUrl", activity.routerUrl);

        MethodBeat.o(2197);
    }
}
