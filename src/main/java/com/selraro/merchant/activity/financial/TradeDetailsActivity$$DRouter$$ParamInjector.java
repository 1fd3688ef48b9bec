/*
 * Fills the tradeId field of a TradeDetailsActivity from its launch intent extras; with no extras
 * the field is left as it was.
 */
package com.selraro.merchant.activity.financial;

import android.os.Bundle;

import com.weldaro.drouter.routecenter.param.ParamInjector;
import com.tencent.matrix.trace.core.MethodBeat;

/**
 * @see com.weldaro.drouter.annotation.Param
 * 此类为自动生成
 */
public class TradeDetailsActivity$$DRouter$$ParamInjector implements ParamInjector {


    @Override
    public void inject(Object target) {
        MethodBeat.i(3000);
        TradeDetailsActivity substitute = (TradeDetailsActivity) target;
        Bundle extras = substitute.getIntent().getExtras();
        if (extras == null) {
            MethodBeat.o(3000);
            return;
        }
        // The field's current value is the default, so a value set earlier survives when there is
        // no "tradeId" key.
        substitute.tradeId = extras.getString("tradeId",substitute.tradeId);
        MethodBeat.o(3000);

    }
}
