/*
 * Hands out the app's private preferences file named "app", either for reading or as an editor for
 * writing.
 */
package com.selraro.merchant.model.base.pub.shared;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.matrix.trace.core.MethodBeat;

public class AppShared {

    public static SharedPreferences getPreferences(Context context) {
        MethodBeat.i(6183);
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        MethodBeat.o(6183);
        return sharedPreferences;
    }

    /**
     * Each call returns a new editor, and its changes reach the file only after the caller commits
     * or applies them.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        MethodBeat.i(6184);
        SharedPreferences.Editor edit = context.getSharedPreferences("app", Context.MODE_PRIVATE).edit();
        MethodBeat.o(6184);
        return edit;
    }
}
