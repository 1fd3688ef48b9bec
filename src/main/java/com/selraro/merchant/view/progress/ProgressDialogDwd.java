/*
 * Keeps one full-screen indeterminate progress dialog in static fields so any caller can show or
 * hide it. Each show builds a new dialog and overwrites the stored references. Only the latest
 * dialog can then be reached through dismiss or isShowing.
 */
package com.selraro.merchant.view.progress;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.selraro.merchant.R;


public class ProgressDialogDwd {
    private static IndeterminateProgressBar progressBar;
    private static Dialog dialog;
    private static Context context;

    public static void show(Context context) {
        if (context == null) {
            return;
        }
        try {
            // Stored so the back-key handler and dismiss can check that a context was given.
            ProgressDialogDwd.context = context;
            dialog = new Dialog(context, R.style.fullscreen_dialog);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_progress, null);
            progressBar = (IndeterminateProgressBar) view.findViewById(R.id.progressBar);
            progressBar.start();
            dialog.setContentView(view);
            // Back dismisses the dialog and stops the bar. Returning false leaves the key event to
            // the dialog's default handling.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (ProgressDialogDwd.dialog != null && ProgressDialogDwd.context != null) {
                            ProgressDialogDwd.dialog.dismiss();
                            progressBar.stop();
                        }
                    }
                    return false;
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismiss() {
        try {
            // Does nothing unless the latest dialog is on screen, so extra calls are harmless.
            if (isShowing()) {
                if (dialog != null && context != null) {
                    dialog.dismiss();
                    progressBar.stop();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
