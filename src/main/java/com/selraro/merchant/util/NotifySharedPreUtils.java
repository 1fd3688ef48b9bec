/*
 * Holds a static string-to-string map and a flag, set to an empty map and false when the class
 * loads.
 */
package com.selraro.merchant.util;

import com.tencent.matrix.trace.core.MethodBeat;

import java.util.HashMap;

public class NotifySharedPreUtils {
    private static HashMap<String, String> cache;
    private static boolean initialized;

    static {
        MethodBeat.i(1013);
        cache = new HashMap<>();
        initialized = false;
        MethodBeat.o(1013);
    }

    public NotifySharedPreUtils() {
    }
}
