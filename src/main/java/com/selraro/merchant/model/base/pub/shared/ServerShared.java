/*
 * Wraps the private preferences file "server" with raw reader and editor access, plus setInt and
 * getInt, which store and read one int per key through those two accessors.
 */
package com.selraro.merchant.model.base.pub.shared;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.matrix.trace.core.MethodBeat;

public class ServerShared {

    public static SharedPreferences getPreferences(Context context) {
        MethodBeat.i(6177);
        SharedPreferences sharedPreferences = context.getSharedPreferences("server", Context.MODE_PRIVATE);
        MethodBeat.o(6177);
        return sharedPreferences;
    }

    /**
     * Returns a new editor on each call, so edits made on it stay pending until commit or apply.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        MethodBeat.i(6178);
        SharedPreferences.Editor edit = context.getSharedPreferences("server", Context.MODE_PRIVATE).edit();
        MethodBeat.o(6178);
        return edit;
    }

    public static void setInt(Context context, String key, int value) {
        MethodBeat.i(6181);
        // commit writes synchronously before returning, so a getInt right after this call reads
        // the new value.
        getEditor(context).putInt(key, value).commit();
        MethodBeat.o(6181);
    }

    /**
     * Returns defaultValue when key is absent. A non-int value stored under key throws ClassCastException.
     */
    public static int getInt(Context context, String key, int defaultValue) {
        MethodBeat.i(6182);
        int value = getPreferences(context).getInt(key, defaultValue);
        MethodBeat.o(6182);
        return value;
    }
}
