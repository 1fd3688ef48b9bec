/*
 * Runnable that shows a plain message dialog with up to two buttons, unless a dialog in the shared
 * CustomDialog.dialog field is already showing, in which case it does nothing. The first button
 * text becomes the positive button and the second the negative one. The dialog ignores the back
 * key and outside touches, so only its buttons or CustomDialog.dismissDialog can close it. It must
 * run on the UI thread, and any exception while building it is swallowed.
 */
package com.selraro.merchant.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

/**
 * Its fields are assigned directly within the package before run is called.
 */
final class CustomDialogSimple implements Runnable {

    Activity activity;
    String message;
    String firstButtonText; // 第一个按钮文字
    View.OnClickListener firstButtonListener;
    String secondButtonText; //第二个按钮文字
    View.OnClickListener secondButtonListener;

    @Override
    public void run() {
        MethodBeat.i(5359);
        try {
            // Unlike the other builders, this one does not replace a visible dialog; it returns
            // and leaves the current one on screen.
            if (CustomDialog.dialog != null && CustomDialog.dialog.isShowing()) {
                //如果已经显示了不处理
                MethodBeat.o(5359);
                // The matching MethodBeat.o above keeps the tracing calls paired on this early
                // return.
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogStyle);
            builder.setMessage(message);

            // A button is added only for non-empty text; if both texts are empty the dialog has no
            // buttons and stays until dismissDialog is called.
            if (!TextUtils.isEmpty(secondButtonText)) {
                builder.setNegativeButton(secondButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MethodBeat.i(5413);
                        if (secondButtonListener != null) {
                            // The listener gets a null View; AlertDialog closes the dialog itself
                            // after the click.
                            secondButtonListener.onClick(null);
                        }
                        MethodBeat.o(5413);
                    }
                });
            }

            if (!TextUtils.isEmpty(firstButtonText)) {
                builder.setPositiveButton(firstButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MethodBeat.i(5453);
                        if (firstButtonListener != null) {
                            firstButtonListener.onClick(null);
                        }
                        MethodBeat.o(5453);
                    }
                });
            }
            CustomDialog.dialog = builder.create();
            CustomDialog.dialog.setCanceledOnTouchOutside(false);
            CustomDialog.dialog.setOnKeyListener(new DialogInterface.OnKeyListener(){

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Both the down and up events of the back key are consumed, so the dialog
                    // cannot be closed with it.
                    if(keyCode == KeyEvent.KEYCODE_BACK){
                        return true;
                    }else{
                        return false; //默认返回 false
                    }
                }

            });
            CustomDialog.dialog.show();
        } catch (Exception e) {
        }
        MethodBeat.o(5359);
    }

}
