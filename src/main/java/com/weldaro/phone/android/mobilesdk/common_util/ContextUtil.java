/*
 * Holds one process-wide Context, set by init and returned by get. init must run before any get,
 * or get throws a RuntimeException; a later init replaces the stored context.
 */
package com.weldaro.phone.android.mobilesdk.common_util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;

import com.tencent.matrix.trace.core.MethodBeat;

/**
 * <h1>ContextUtil</h1>
 */
public class ContextUtil {

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    public static void init(@NonNull Context context) {
        MethodBeat.i(42909);
        // Stores the application context, not the caller's, so an Activity passed here is not kept
        // alive by the static field.
        appContext = context.getApplicationContext();
        MethodBeat.o(42909);
    }

    @NonNull
    public static Context get() {
        MethodBeat.i(42910);
        if (appContext != null) {
            Context context = appContext;
            MethodBeat.o(42910);
            return context;
        }
        RuntimeException e = new RuntimeException("Context not set.");
        MethodBeat.o(42910);
        throw e;
    }
}
