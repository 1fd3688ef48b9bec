/*
 * Holds a name/value pair for one line of appeal detail, with a toString that quotes both fields.
 */
package com.selraro.merchant.model.base.spec.beans;

import com.tencent.matrix.trace.core.MethodBeat;

/**
 * @desc 申诉详情
 */
public class AppealDetailItem {
    public String name;
    public String value;

    @Override
    public String toString() {
        MethodBeat.i(5919);

        // A null field prints as the text null inside the quotes.
        String result = "AppealDetailItem{name='" + this.name + '\'' + ", value='" + this.value + '\'' + '}';
        MethodBeat.o(5919);

        return result;
    }
}
