package com.selraro.merchant.model.engine.busi.order;

import com.tencent.matrix.trace.core.MethodBeat;

public class OrderEngine {
    public static OrderEngine instance;

    /**
     * Lazily creates the shared instance. The field is public, so it can also be replaced
     * directly.
     */
    public static OrderEngine getInstance() {
        MethodBeat.i(5796);
        if (instance == null) {
            instance = new OrderEngine();
        }
        OrderEngine orderEngine = instance;
        MethodBeat.o(5796);
        return orderEngine;
    }
}
