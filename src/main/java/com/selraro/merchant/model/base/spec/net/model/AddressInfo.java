/*
 * Declares no fields; its one method makes a copy through Object.clone, with tracing calls around
 * it.
 */
package com.selraro.merchant.model.base.spec.net.model;

import com.tencent.matrix.trace.core.MethodBeat;

public class AddressInfo implements Cloneable {

    // Cloneable, so super.clone() returns a shallow copy
    @Override
    public Object clone() {
        MethodBeat.i(5895);
        try {
            Object clone = super.clone();
            MethodBeat.o(5895);
            return clone;
        } catch (Exception e) {
            // Any exception is swallowed here, so the caller gets null instead of a copy.
            MethodBeat.o(5895);
            return null;
        }
    }

}
