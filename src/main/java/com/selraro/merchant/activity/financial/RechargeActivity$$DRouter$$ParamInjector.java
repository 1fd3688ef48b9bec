/*
 * Copies the "amount" extra from the activity's launch intent into
 * RechargeActivity.rechargeAmount, taking either a numeric string or a long; with no extras or no
 * such key the field keeps its current value.
 */
package com.selraro.merchant.activity.financial;

import android.os.Bundle;

import com.weldaro.drouter.routecenter.param.ParamInjector;
import com.tencent.matrix.trace.core.MethodBeat;

public class RechargeActivity$$DRouter$$ParamInjector implements ParamInjector {
    @Override
    public void inject(Object target) {
        MethodBeat.i(3456);
        RechargeActivity host = (RechargeActivity) target;
        Bundle bundle = host.getIntent().getExtras();
        if (bundle == null) {
            MethodBeat.o(3456);
            return;
        }

        String extKey = "amount";
        Object value = bundle.get(extKey);
        if (value != null) {
            if (value instanceof String) {
                // A string extra such as "500" becomes 500; non-numeric text makes parseLong throw
                // out of inject.
                host.rechargeAmount = Long.parseLong((String) value);
            } else {
                host.rechargeAmount = bundle.getLong(extKey, host.rechargeAmount);
            }
        }
        MethodBeat.o(3456);
    }
}
