/*
 * Shows, hides or toggles the soft keyboard through the system InputMethodManager.
 */
package com.selraro.merchant.model.base.pub.utils;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import com.tencent.matrix.trace.core.MethodBeat;

public class KeyboardUtil {
    public static void toggleKeyboard(Context context) {
        MethodBeat.i(6036);
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(2, 2);
        MethodBeat.o(6036);
    }

    public static void hideKeyboard(Context context, IBinder iBinder) {
        MethodBeat.i(6037);
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(iBinder, 2);
        MethodBeat.o(6037);
    }
}
