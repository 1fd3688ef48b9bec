/*
 * Opens the private preferences file "shop" for reading, or returns an editor on it for writing.
 */
package com.selraro.merchant.model.base.pub.shared;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.matrix.trace.core.MethodBeat;

public class ShopShared {

    public static SharedPreferences getPreferences(Context context) {
        MethodBeat.i(6157);
        SharedPreferences sharedPreferences = context.getSharedPreferences("shop", Context.MODE_PRIVATE);
        MethodBeat.o(6157);
        return sharedPreferences;
    }

    /**
     * The editor is new on each call, and its changes are kept only once the caller commits or
     * applies them.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        MethodBeat.i(6158);
        SharedPreferences.Editor edit = context.getSharedPreferences("shop", Context.MODE_PRIVATE).edit();
        MethodBeat.o(6158);
        return edit;
    }
}
