/*
 * Shows alert, confirmation, progress and toast UI for one Activity. Every show and dismiss method
 * does its work in a Runnable passed to activity.runOnUiThread, which runs at once on the UI
 * thread and is queued from any other thread. Fields keep the current alert dialog, progress
 * dialog and toast, and each dialog show method first asks for the previous dialog of its kind to
 * be dismissed. Dialogs are skipped when the activity is finishing, and exceptions from dialog
 * setup are caught and printed.
 */
package com.weldaro.phone.android.mobilesdk.common_ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldaro.phone.android.mobilesdk.common_ui.R;
import com.weldaro.phone.android.mobilesdk.common_ui.toast.ToastCompat;
import com.tencent.matrix.trace.core.MethodBeat;

public class DialogHelper {
    /**
     * Serves as the UI-thread dispatcher and as the context for every dialog and toast. It must
     * not be null: each method calls activity.runOnUiThread before any null check.
     */
    private Activity activity;
    /**
     * Shared by showAlertDialogWithOptions and showConfirmDialog, so showing either one replaces
     * the other's reference. It is written and cleared inside UI-thread runnables.
     */
    private AlertDialog alertDialog;
    /**
     * Holds the GenericProgressDialog made by showProgressDialog until dismissProgressDialog
     * clears it.
     */
    private AlertDialog progressDialog;
    /**
     * Holds the latest toast from any toast method. A new toast replaces the reference without
     * cancelling the old one, so dismissToast can cancel only the newest.
     */
    private ToastCompat toast;

    /**
     * 创建对话框类
     * @param activity
     */
    public DialogHelper(Activity activity){
        this.activity = activity;
    }

    // 弹出确定取消对话框
    /*
     * @param title 对话框标题
     * @param message 对话框消息
     * @param okTitle 对话框确认按钮名称
     * @param okListener 对话框确认按钮点击事件监听
     * @param cancelTitle 对话框取消按钮名称
     * @param cancelListener 对话框取消按钮点击事件监听
     */
    public void showAlertDialog(String title, String message, String okTitle, //确定按钮文字
                                DialogInterface.OnClickListener okListener,
                                String cancelTitle, //取消按钮文字
                                DialogInterface.OnClickListener cancelListener) {
        // Passes false for canceledOnTouchOutside.
        MethodBeat.i(53530);
        showAlertDialogWithOptions(title, message, okTitle, okListener,
                cancelTitle, cancelListener, false);
        MethodBeat.o(53530);
    }

    public void showAlertDialogWithOptions(final String title,
                                           final String message, final String okTitle,
                                           final DialogInterface.OnClickListener okListener,
                                           final String cancelTitle,
                                           final DialogInterface.OnClickListener cancelListener,
                                           final Boolean canceledOnTouchOutside) {
        MethodBeat.i(53531);
        // dismissAlertDialog queues its Runnable before the one below. Runnables posted from one
        // thread run in order, and on the UI thread both run at once in call order, so the old
        // dialog is dismissed before the new one is built.
        dismissAlertDialog(); // 先销毁对话框
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                MethodBeat.i(53518);
                // Nothing is shown for a finishing activity, since adding a window to it can fail.
                // The early return calls MethodBeat.o with the same id as the MethodBeat.i above,
                // so every entry mark has an exit mark.
                if (activity == null || activity.isFinishing()) {
                    MethodBeat.o(53518);
                    return;
                }
                try {
                    AlertDialog.Builder builder;
                    builder = new AlertDialog.Builder(activity, R.style.d);
                    // A null text is left out, and a null okTitle or cancelTitle means that button
                    // is not added at all.
                    if (title != null) {
                        builder.setTitle(title);
                    }
                    if (message != null) {
                        builder.setMessage(message);
                    }
                    if (okTitle != null) {
                        builder.setPositiveButton(okTitle, okListener);
                    }
                    if (cancelTitle != null) {
                        builder.setNegativeButton(cancelTitle, cancelListener);
                    }
                    // builder.show() creates and shows the dialog in one call, and the result
                    // replaces the field.
                    alertDialog = builder.show();
                    // The width is set after showing: 90% of the display width, truncated, so a
                    // 1080 px display gives (int)(1080 * 0.9) = 972 px. The height wraps the
                    // content.
                    Display display = activity.getWindowManager().getDefaultDisplay();
                    alertDialog.getWindow().setLayout((int) (display.getWidth() * 0.9),
                            WindowManager.LayoutParams.WRAP_CONTENT);
                    // canceledOnTouchOutside is a Boolean that is unboxed here. A null value
                    // throws NullPointerException, which the catch prints, leaving the dialog
                    // shown with the calls after this one skipped.
                    alertDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
                    // The back key no longer closes the dialog, so it closes through its buttons,
                    // which dismiss it after running their listener, or through
                    // dismissAlertDialog.
                    alertDialog.setCancelable(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MethodBeat.o(53518);
            }
        });
        MethodBeat.o(53531);
    }

    /**
     * Unlike showAlertDialogWithOptions, both buttons are always added, even with null titles, and
     * the caller's View listeners are wrapped inside DialogInterface listeners.
     */
    public void showConfirmDialog(final String title, @Nullable final String message,
                                  final String okTitle, final View.OnClickListener okListener,
                                  final String cancelTitle, final View.OnClickListener cancelListener,
                                  final Boolean canceledOnTouchOutside, final boolean cancelable) {
        MethodBeat.i(53532);
        dismissAlertDialog(); // 先销毁对话框
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                MethodBeat.i(53522);
                if (activity == null || activity.isFinishing()) {
                    MethodBeat.o(53522);
                    return;
                }
                try {
                    final AlertDialog.Builder builder;
                    builder = new AlertDialog.Builder(activity, R.style.d);
                    builder.setTitle(title);
                    builder.setMessage(message);
                    // The wrapper calls cancelListener with a null View and without checking it,
                    // so a null cancelListener throws NullPointerException when the button is
                    // clicked; the same holds for okListener below.
                    builder.setNegativeButton(cancelTitle, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            MethodBeat.i(53520);
                            cancelListener.onClick(null);
                            MethodBeat.o(53520);
                        }
                    });
                    builder.setPositiveButton(okTitle, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            MethodBeat.i(53521);
                            okListener.onClick(null);
                            MethodBeat.o(53521);
                        }
                    });
                    // create() followed by show() gives the same result as builder.show() in
                    // showAlertDialogWithOptions.
                    alertDialog = builder.create();
                    alertDialog.show();

                    // The same sizing as above: 90% of the display width and a wrapped height.
                    Display display = activity.getWindowManager().getDefaultDisplay();
                    alertDialog.getWindow().setLayout((int) (display.getWidth() * 0.9),
                            WindowManager.LayoutParams.WRAP_CONTENT);
                    alertDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
                    // When not cancelable, the key listener returns true for KEYCODE_BACK, so the
                    // back key is consumed and neither cancels nor dismisses the dialog. Other
                    // keys return false and get normal handling. When cancelable is true, the
                    // default back behaviour stays.
                    if (!cancelable){
                        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                return keyCode == KeyEvent.KEYCODE_BACK;
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MethodBeat.o(53522);
            }
        });
        MethodBeat.o(53532);
    }

    /**
     * 在底部提示文字
     * @param message 文字
     * @param duration 时长
     */
    public void showBottomToast(final String message, final int duration) {
        MethodBeat.i(53533);
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                MethodBeat.i(53523);
                // A null or empty message shows nothing and leaves the previous toast reference in
                // place.
                if (TextUtils.isEmpty(message)) {
                    MethodBeat.o(53523);
                    return;
                }
                // A new ToastCompat is made on each call, and the field now points only to this
                // one.
                toast = new ToastCompat(activity);
                View view = LayoutInflater.from(activity).inflate(R.layout.k, null);
                // Layout R.layout.k must contain a TextView with the platform id
                // android.R.id.message. Otherwise tv is null and setText throws, and this Runnable
                // has no catch.
                TextView tv = (TextView) view.findViewById(android.R.id.message);
                tv.setText(message);
                toast.setView(view);
                toast.setDuration(duration);
                // With BOTTOM gravity the y offset moves the toast up, so it sits 200 px above the
                // bottom edge.
                toast.setGravity(Gravity.BOTTOM, 0, 200);
                toast.show();
                MethodBeat.o(53523);
            }
        });
        MethodBeat.o(53533);
    }

    /**
     * 在中间显示文字
     * @param message 文字
     * @param duration 时长
     */
    public void showCenterToast(final String message, final int duration) {
        MethodBeat.i(53534);
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                MethodBeat.i(53524);
                if (TextUtils.isEmpty(message)) {
                    MethodBeat.o(53524);
                    return;
                }
                toast = new ToastCompat(activity);
                View view = LayoutInflater.from(activity).inflate(R.layout.k, null);
                TextView tv = (TextView) view.findViewById(android.R.id.message);
                tv.setText(message);
                toast.setView(view);
                toast.setDuration(duration);
                // With CENTER gravity a positive y offset moves the toast down, so it sits 200 px
                // below the vertical center.
                toast.setGravity(Gravity.CENTER, 0, 200);
                toast.show();
                MethodBeat.o(53524);
            }
        });
        MethodBeat.o(53534);
    }

    /**
     * 显示文字
     * @param message 文字
     * @param duration 时长
     */
    public void showCenterToastCompact(final String message, final int duration) {
        MethodBeat.i(53535);
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                MethodBeat.i(53525);
                if (TextUtils.isEmpty(message)) {
                    MethodBeat.o(53525);
                    return;
                }
                toast = new ToastCompat(activity);
                // Uses the other layout, R.layout.l, with no offset, so the toast sits exactly in
                // the center.
                View view = LayoutInflater.from(activity).inflate(R.layout.l, null);
                TextView tv = (TextView) view.findViewById(android.R.id.message);
                tv.setText(message);
                toast.setView(view);
                toast.setDuration(duration);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                MethodBeat.o(53525);
            }
        });
        MethodBeat.o(53535);
    }

    /**
     * 显示文字
     *
     * @param text     文字
     * @param duration 时长
     * @param success  显示的图标
     */
    public void toastWithImage(final CharSequence text, final int duration, final boolean success) {
        MethodBeat.i(53536);
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                MethodBeat.i(53526);
                // TextUtils.isEmpty accepts any CharSequence, so a null or zero-length text shows
                // nothing.
                if (TextUtils.isEmpty(text)) {
                    MethodBeat.o(53526);
                    return;
                }
                toast = new ToastCompat(activity);
                View view = LayoutInflater.from(activity).inflate(R.layout.m, null);
                TextView tv = (TextView) view.findViewById(android.R.id.message);
                // success chooses the icon: R.drawable.e when true, R.drawable.c when false.
                ImageView iv = (ImageView) view.findViewById(R.id.B);
                if (success) {
                    iv.setImageResource(R.drawable.e);
                } else {
                    iv.setImageResource(R.drawable.c);
                }
                tv.setText(text);
                // Centers the text lines inside the TextView, under the icon's layout.
                tv.setGravity(Gravity.CENTER);

                toast.setView(view);
                toast.setDuration(duration);
                toast.setGravity(Gravity.CENTER, 0, 200);
                toast.show();
                MethodBeat.o(53526);
            }
        });
        MethodBeat.o(53536);
    }

    /**
     * 显示进度，可取消
     * @param message 显示内容
     */

    public void showProgress(String message) {
        // Cancelable, with no cancel listener and the progress indicator visible.
        MethodBeat.i(53538);
        showProgressDialog(message, true, null, true);
        MethodBeat.o(53538);
    }

    /**
     * 显示进度
     *
     * @param message
     * @param cancelable
     * @param cancelListener
     */
    public void showProgressDialog(final String message,
                                   final boolean cancelable, final DialogInterface.OnCancelListener cancelListener, final boolean progressVisible) {
        MethodBeat.i(53539);
        dismissProgressDialog();// 先销毁
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                MethodBeat.i(53527);
                if (activity == null || activity.isFinishing()) {
                    MethodBeat.o(53527);
                    return;
                }
                try {
                    // progressDialog is typed as AlertDialog, so the cast below is needed to reach
                    // setProgressVisible.
                    progressDialog = new GenericProgressDialog(activity);
                    progressDialog.setMessage(message);
                    ((GenericProgressDialog) progressDialog).setProgressVisible(progressVisible);
                    progressDialog.setCancelable(cancelable);
                    // A null listener is allowed; the dialog then cancels with no callback.
                    progressDialog.setOnCancelListener(cancelListener);
                    progressDialog.show();
                    // Set after show and whatever cancelable is: an outside touch never cancels,
                    // while the back key still cancels when cancelable is true.
                    progressDialog.setCanceledOnTouchOutside(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MethodBeat.o(53527);
            }
        });
        MethodBeat.o(53539);
    }

    /**
     * 销毁进度
     *
     */

    public void dismissProgressDialog() {
        MethodBeat.i(53540);
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                MethodBeat.i(53528);
                try {
                    // The dialog is dismissed only when it is showing and the activity is not
                    // finishing. Otherwise the reference is kept until the next showProgressDialog
                    // replaces it.
                    if (progressDialog != null && progressDialog.isShowing() && !activity.isFinishing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                } catch (Exception e) {
                    // If dismiss throws, the reference is dropped so later calls do not try that
                    // dialog again.
                    progressDialog = null;
                }
                MethodBeat.o(53528);
            }
        });
        MethodBeat.o(53540);
    }

    public void dismissAlertDialog() {
        MethodBeat.i(53541);
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                MethodBeat.i(53529);
                try {
                    // The same rule as dismissProgressDialog, applied to whichever alert or
                    // confirm dialog is current.
                    if (alertDialog != null && alertDialog.isShowing() && !activity.isFinishing()) {
                        alertDialog.dismiss();
                        alertDialog = null;
                    }
                } catch (Exception e) {
                    alertDialog = null;
                }
                MethodBeat.o(53529);
            }
        });
        MethodBeat.o(53541);
    }

    public boolean isAlertDialogShowing() {
        MethodBeat.i(53542);
        // Reads the field on the calling thread without posting, so a show or dismiss still queued
        // on the UI thread is not reflected yet.
        boolean result = (alertDialog != null && alertDialog.isShowing() && !activity.isFinishing());
        MethodBeat.o(53542);
        return result;
    }

    public void dismissToast() {
        MethodBeat.i(53543);
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                MethodBeat.i(53519);
                try {
                    // Cancels only the newest toast; earlier toasts whose references were replaced
                    // run their full duration.
                    if (toast != null) {
                        toast.cancel();
                        toast = null;
                    }
                } catch (Exception e) {
                    toast = null;
                }
                MethodBeat.o(53519);
            }
        });
        MethodBeat.o(53543);
    }

}
