/*
 * Holds a dialog, its spinning animation and a context in static fields, and provides a key
 * listener that closes that dialog on the back key. The code that shows the dialog has to fill
 * these fields, and the listener acts only when dialog and context are non-null.
 */
package com.selraro.merchant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.animation.RotateAnimation;

import com.tencent.matrix.trace.core.MethodBeat;

/**
 * Shared static state read by the back-key listener BackKeyListener.
 */
public class ProgressDialog {

    static Dialog dialog;

    static RotateAnimation spinAnimation;

    static Context context;

    static final class BackKeyListener implements DialogInterface.OnKeyListener {
        @Override
        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
            MethodBeat.i(5376);
            // spinAnimation is used without a null check, so it must be set whenever dialog and
            // context are. Returning false leaves the key event unconsumed, so the dialog's normal
            // key handling still runs afterward.
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && ProgressDialog.dialog != null && ProgressDialog.context != null) {
                ProgressDialog.spinAnimation.cancel();
                ProgressDialog.dialog.dismiss();
            }
            MethodBeat.o(5376);
            return false;
        }
    }
}
