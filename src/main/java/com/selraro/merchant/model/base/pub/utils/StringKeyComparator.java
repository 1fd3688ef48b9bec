/*
 * Orders String values by String.compareTo, so uppercase letters sort before lowercase ones;
 * arguments of other types throw ClassCastException.
 */
package com.selraro.merchant.model.base.pub.utils;

import com.tencent.matrix.trace.core.MethodBeat;

import java.util.Comparator;

final class StringKeyComparator implements Comparator<Object> {

    @Override
    public int compare(Object left, Object right) {
        MethodBeat.i(6030);
        int compareTo = ((String) left).compareTo((String) right);
        MethodBeat.o(6030);
        return compareTo;
    }
}
