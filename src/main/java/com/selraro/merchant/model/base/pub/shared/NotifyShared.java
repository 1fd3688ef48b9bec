/*
 * Gives read and write access to the private preferences file "notify_shared", which both methods
 * open in the same mode so they address the same stored data.
 */
package com.selraro.merchant.model.base.pub.shared;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.matrix.trace.core.MethodBeat;

public class NotifyShared {
    public static SharedPreferences getPreferences(Context context) {
        MethodBeat.i(6165);
        SharedPreferences sharedPreferences = context.getSharedPreferences("notify_shared", Context.MODE_PRIVATE);
        MethodBeat.o(6165);
        return sharedPreferences;
    }

    /**
     * Each call gives a fresh editor, and nothing is saved until the caller calls commit or apply
     * on it.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        MethodBeat.i(6166);
        SharedPreferences.Editor edit = context.getSharedPreferences("notify_shared", Context.MODE_PRIVATE).edit();
        MethodBeat.o(6166);
        return edit;
    }
}
