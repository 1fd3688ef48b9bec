/*
 * Null-tolerant string checks: a blank test that treats whitespace-only text as empty, and an
 * equality test that accepts null on either side.
 */
package com.selraro.merchant.model.base.pub.utils;

import com.tencent.matrix.trace.core.MethodBeat;

public class StringUtil {
    public StringUtil() {
    }

    public static boolean isEmpty(String str) {
        MethodBeat.i(6154);

        // Trims before comparing, so "  " counts as empty, and a null string short-circuits before
        // trim is reached.
        boolean result = str == null || "".equals(str.trim());
        MethodBeat.o(6154);

        return result;
    }

    /** Null-safe: two nulls are equal. */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
