/*
 * Builds and shows standard AlertDialogs from any thread by posting the work to the activity's UI
 * thread. The short show overloads fill in defaults and funnel into showAlert, which closes any
 * open dialog, builds a new one and stores it in the static dialog field. That field is shared
 * with the runnables in this package, so dismiss and isShowing act on whichever dialog was stored
 * last, and a new dialog takes the place of the old one.
 */
package com.selraro.merchant.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.tencent.matrix.trace.core.MethodBeat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CustomDiaog {
    /**
     * The one dialog currently tracked; it is null until something is shown and again after a
     * successful dismiss, and the show paths overwrite it with the newest dialog.
     */
    static AlertDialog dialog;

    /**
     * Plain-text variant: passes isMsgHtml false and no button callback, so no caller gets to see
     * the created buttons.
     */
    public static void show(Activity activity, String title, String message, String posTxt, String negTxt,
        final View.OnClickListener posListener, final View.OnClickListener negListener,
        boolean showButton, boolean showButtonAlways) {
        MethodBeat.i(46510);
        show(activity, title, message, false, posTxt, negTxt, posListener, negListener, null, showButton,
            showButtonAlways);
        MethodBeat.o(46510);
    }

    /**
     * Passes alert type 0, which matches none of the icon cases in showAlert, so the dialog gets
     * no icon.
     */
    public static void show(Activity activity, String title, String message, boolean isMsgHtml,
        String posTxt, String negTxt, final View.OnClickListener posListener,
        final View.OnClickListener negListener, OnDialogListener onDialogListener,
        boolean showButton, boolean showButtonAlways) {
        MethodBeat.i(46511);
        showAlert(activity, title, message, isMsgHtml, posTxt, negTxt, posListener, negListener,
            onDialogListener, showButton, 0, showButtonAlways);
        MethodBeat.o(46511);
    }

    /**
     * Called off the UI thread, the dialog is built later, so dialog may still hold the previous
     * one when this returns; called on the UI thread, runOnUiThread runs the work at once.
     */
    public static void showAlert(@NonNull final Activity activity, final String title, final String message,
        final boolean isMsgHtml, final String posTxt, final String negTxt,
        final View.OnClickListener posListener, final View.OnClickListener negListener,
        final OnDialogListener onDialogListener, final boolean showButton, @AlertType final int alertType,
        final boolean showButtonAlways) {
        MethodBeat.i(46512);

        try {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    MethodBeat.i(46508);

                    // Closing the previous dialog first keeps one tracked dialog on screen and
                    // stops the field from being overwritten while the old one is still visible.
                    CustomDiaog.dismiss();

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, 2131689674);
                    builder.setTitle(title);
                    int icon;
                    // Types 1 to 3 each pick an icon resource; any other value, such as the 0
                    // passed by show, leaves the title without an icon.
                    switch(alertType) {
                        case 1:
                            icon = 2131231238;
                            builder.setIcon(icon);
                            break;
                        case 2:
                            icon = 2131231248;
                            builder.setIcon(icon);
                            break;
                        case 3:
                            icon = 2131231247;
                            builder.setIcon(icon);
                    }

                    // With isMsgHtml the message is parsed as HTML, so markup such as <b> is
                    // rendered instead of shown as text.
                    if (isMsgHtml) {
                        builder.setMessage(Html.fromHtml(message));
                    } else {
                        builder.setMessage(message);
                    }

                    // A button is added only for non-empty text; with null or empty text it is
                    // left out and its listener can never be called.
                    if (!TextUtils.isEmpty(posTxt)) {
                        builder.setPositiveButton(posTxt, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                MethodBeat.i(46506);
                                if (posListener != null) {
                                    // The listener gets a null View, so it must not rely on its
                                    // argument.
                                    posListener.onClick(null);
                                }

                                MethodBeat.o(46506);
                            }
                        });
                    }

                    if (!TextUtils.isEmpty(negTxt)) {
                        builder.setNegativeButton(negTxt, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                MethodBeat.i(46507);
                                if (negListener != null) {
                                    negListener.onClick(null);
                                }

                                MethodBeat.o(46507);
                            }
                        });
                    }

                    // showButton decides whether the back key can cancel the dialog, while
                    // showButtonAlways below decides whether touches outside it can.
                    builder.setCancelable(showButton);
                    // A finishing activity gets no dialog and the field stays as dismiss left it;
                    // the exit marker is called before returning so the enter/exit pair stays
                    // matched.
                    if (activity.isFinishing()) {
                        MethodBeat.o(46508);
                        return;
                    }
                    CustomDiaog.dialog = builder.create();
                    CustomDiaog.dialog.show();
                    CustomDiaog.dialog.setCanceledOnTouchOutside(showButtonAlways);
                    Display display = activity.getWindowManager().getDefaultDisplay();
                    Window dialogWindow = CustomDiaog.dialog.getWindow();
                    // Width is 90% of the display, e.g. 1080 px gives (int)(1080 * 0.9) = 972 px;
                    // height wraps the content.
                    dialogWindow.setLayout((int)((double)display.getWidth() * 0.9D), ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (onDialogListener != null) {
                        // -2 and -1 are the AlertDialog negative and positive button ids; the
                        // buttons are fetched after show and passed to the callback in that order.
                        Button negBtn = CustomDiaog.dialog.getButton(-2);
                        Button posBtn = CustomDiaog.dialog.getButton(-1);
                        onDialogListener.onButtonsCreated(negBtn, posBtn);
                    }

                    MethodBeat.o(46508);
                }
            });
        } catch (Exception e) {
            // Exceptions reaching this block are printed and not rethrown, so the caller never
            // sees a failure.
            e.printStackTrace();
        }
        MethodBeat.o(46512);
    }

    /**
     * Shortest form: plain text, and both the back key and outside touches can cancel the dialog.
     */
    public static void show(Activity activity, String title, String message, String posTxt, String negTxt,
        final View.OnClickListener posListener, final View.OnClickListener negListener) {
        MethodBeat.i(46513);
        show(activity, title, message, posTxt, negTxt, posListener, negListener, true, true);
        MethodBeat.o(46513);
    }

    /**
     * The field is cleared after dismissing, even when dismissing throws, so a failed close leaves
     * no stale dialog tracked; a dialog that is no longer showing is left in the field.
     */
    public static void dismiss() {
        MethodBeat.i(46514);
        if (dialog != null && isShowing()) {
            try {
                dialog.dismiss();
                dialog = null;
            } catch (Exception e) {
                dialog = null;
            }
        }

        MethodBeat.o(46514);
    }

    /**
     * True only when a dialog is tracked and still on screen; a null field counts as not showing.
     */
    public static boolean isShowing() {
        MethodBeat.i(46515);
        boolean result;
        if (dialog != null && dialog.isShowing()) {
            result = true;
            MethodBeat.o(46515);
            return result;
        } else {
            result = false;
            MethodBeat.o(46515);
            return result;
        }
    }

    /**
     * Called with the negative button first, then the positive, after the dialog has been shown
     * and sized.
     */
    public interface OnDialogListener {
        void onButtonsCreated(View negativeButton, View positiveButton);
    }

    /**
     * Source-only marker on alertType; it lists no constants and places no limit on the values at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AlertType {
    }
}
