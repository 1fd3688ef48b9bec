package com.selraro.merchant.model.base.pub.utils;

import com.tencent.matrix.trace.core.MethodBeat;

import java.util.Comparator;

final class StringKeyComparator implements Comparator<Object> {

    @Override
    public int compare(Object obj, Object obj2) {
        MethodBeat.i(6030);
        // Both arguments must be non-null Strings, or this throws ClassCastException or
        // NullPointerException.
        int compareTo = ((String) obj).compareTo((String) obj2);
        MethodBeat.o(6030);
        return compareTo;
    }
}
