package com.selraro.merchant.model.base.pub.shared;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.matrix.trace.core.MethodBeat;

public class ServerShared {

    /**
     * The "server" name must match getEditor, or getInt will not see values written by setInt.
     */
    public static SharedPreferences getPreferences(Context context) {
        MethodBeat.i(6177);
        SharedPreferences sharedPreferences = context.getSharedPreferences("server", 0);
        MethodBeat.o(6177);
        return sharedPreferences;
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        MethodBeat.i(6178);
        SharedPreferences.Editor edit = context.getSharedPreferences("server", 0).edit();
        MethodBeat.o(6178);
        return edit;
    }

    /**
     * commit() writes synchronously on the calling thread, and its success flag is discarded.
     */
    public static void setInt(Context context, String str, int i) {
        MethodBeat.i(6181);
        getEditor(context).putInt(str, i).commit();
        MethodBeat.o(6181);
    }

    /**
     * Returns i when str is absent. A non-int value stored under str throws ClassCastException.
     */
    public static int getInt(Context context, String str, int i) {
        MethodBeat.i(6182);
        int i2 = getPreferences(context).getInt(str, i);
        MethodBeat.o(6182);
        return i2;
    }
}
