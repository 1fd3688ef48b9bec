/*
 * Looks up a string resource by id through the given Context, and returns null instead of failing
 * when no Context is supplied.
 */
package com.selraro.merchant.model.base.pub.utils;

import android.content.Context;

import com.tencent.matrix.trace.core.MethodBeat;

public class ResourcesUtil {
    public ResourcesUtil() {
    }

    public static String getString(Context context, int id) {
        MethodBeat.i(6114);
        String result = null;
        // A null context yields null, but an id missing from the resources still throws from
        // Resources.getString.
        if (context != null) {
            result = context.getResources().getString(id);
        }

        MethodBeat.o(6114);

        return result;
    }
}
