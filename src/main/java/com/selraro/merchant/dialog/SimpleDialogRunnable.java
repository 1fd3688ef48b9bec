/*
 * Shows a message dialog with optional negative and positive buttons, but only when CustomDiaog
 * has no dialog showing, so it never takes the place of one already on screen. The dialog ignores
 * back presses and outside touches and is stored in the shared field.
 */
package com.selraro.merchant.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.tencent.matrix.trace.core.MethodBeat;

final class SimpleDialogRunnable implements Runnable {
    Activity activity;
    String title;
    String negativeText;
    View.OnClickListener negativeListener;
    String positiveText;
    View.OnClickListener positiveListener;

    @Override
    public void run() {
        MethodBeat.i(46619);
        try {
            // Unlike the other dialog runnables this does not dismiss first; if a tracked dialog
            // is visible the request is dropped without notice.
            if (CustomDiaog.dialog == null || !CustomDiaog.dialog.isShowing()){
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, 2131689674);
                // title is used as the message body; no dialog title is set.
                builder.setMessage(title);
                // Empty text leaves a button out, and each listener receives a null View.
                if (!TextUtils.isEmpty(negativeText)) {
                    builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            MethodBeat.i(46617);
                            if (negativeListener != null) {
                                negativeListener.onClick(null);
                            }

                            MethodBeat.o(46617);
                        }
                    });
                }

                if (!TextUtils.isEmpty(positiveText)) {
                    builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            MethodBeat.i(46618);
                            if (positiveListener != null) {
                                positiveListener.onClick(null);
                            }

                            MethodBeat.o(46618);
                        }
                    });
                }

                CustomDiaog.dialog = builder.create();
                // Outside touches and, through DismissOnBackKeyListener, the back key cannot close
                // it, so only a button click or a call to dismiss does.
                CustomDiaog.dialog.setCanceledOnTouchOutside(false);
                CustomDiaog.dialog.setOnKeyListener(new DismissOnBackKeyListener());
                CustomDiaog.dialog.show();
            }
        } catch (Exception e) {
        }
        MethodBeat.o(46619);
    }
}
