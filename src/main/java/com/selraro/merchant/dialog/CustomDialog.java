/*
 * Static helpers that show one AlertDialog at a time on an Activity's UI thread and keep it in the
 * shared static dialog field, which the package's other dialog Runnables also write and
 * dismissDialog closes. showSimpleDialog, showDialog and showDialogWithListener only fill in
 * defaults and pass everything on to showDialogWithAlertType. That method dismisses any current
 * dialog, builds and shows the new one, widens it, and then hands its buttons to an optional
 * listener. Each method is wrapped in MethodBeat.i and MethodBeat.o calls that share an id, so any
 * new early return needs its own MethodBeat.o with the same id.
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

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CustomDialog {
    /**
     * Holds the last dialog shown by this class or by the package's Runnables; it is read and
     * replaced on the UI thread, and dismissDialog clears it only while that dialog is still
     * showing.
     */
    static AlertDialog dialog;

    // 构建Dialog
    public static void showDialog(Activity activity, String title, String message, String confirmButtonText,
                                  String cancelButtonText, View.OnClickListener confirmListener, View.OnClickListener cancelListener,
                                  boolean isShowCancle, boolean cancelable) {
        MethodBeat.i(5333);
        // Passes isHtml false, so the message is shown as plain text, and passes no button
        // listener.
        showDialogWithListener(activity, title, message, false, confirmButtonText, cancelButtonText, confirmListener,
                cancelListener, null, isShowCancle, cancelable);
        MethodBeat.o(5333);
    }

    public static void showDialogWithListener(Activity activity, String title, String message, boolean isHtml,
                                              String confirmButtonText, String cancelButtonText,
                                              View.OnClickListener confirmListener, View.OnClickListener cancelListener, OnDialogListener listener,
                                              boolean isShowCancle, boolean cancelable) {
        MethodBeat.i(5334);
        // Alert type 0 matches no case in the switch below, so these dialogs get no icon.
        showDialogWithAlertType(activity, title, message, isHtml, confirmButtonText, cancelButtonText, confirmListener,
                cancelListener, listener, isShowCancle, 0, cancelable);
        MethodBeat.o(5334);
    }
    /**
     * @description: 显示对话框
     *               isHtml  是否显示 Html文本内容
     *               confirmButtonText 确认按钮文案
     *               cancelButtonText   取消按钮文案
     *               confirmListener   为确认按钮的点击事件
     *               cancelListener  为取消按钮的点击事件
     *               listener   对话框显示后回调，将两个按钮的引用返回
     *               isShowCancle    是否显示取消按钮
     *               cancelable    点击空白区域是否可以取消对话框
     *               alertType     alert图片： 封号 密码修改 解封
     */
    public static void showDialogWithAlertType(@NonNull final Activity activity, final String title, final String message, final boolean isHtml,
                                               final String confirmButtonText, final String cancelButtonText, final View.OnClickListener confirmListener,
                                               final View.OnClickListener cancelListener, final OnDialogListener listener, final boolean isShowCancle,
                                               @AlertType final int alertType, final boolean cancelable) {
        MethodBeat.i(5335);
        try{
            // runOnUiThread runs the body at once when already on the UI thread and posts it
            // otherwise, so the catch below only sees exceptions from the body in the first case.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MethodBeat.i(5394);
                    // Closing the previous dialog first keeps a single dialog on screen and keeps
                    // the shared field pointing at the visible one.
                    dismissDialog();
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogStyle);
                    builder.setTitle(title);
                    // Values 1, 2 and 3 each choose an icon; 0 or any other value leaves the
                    // dialog without one.
                    switch (alertType) {
                        case 1:
                            builder.setIcon(R.drawable.phone_token_bell);//解封
                            break;
                        case 2:
                            builder.setIcon(R.drawable.phone_token_warning);//封号
                            break;
                        case 3:
                            builder.setIcon(R.drawable.phone_token_lock);//密码修改
                            break;
                    }
                    if (isHtml) {
                        // With isHtml true the message is parsed as HTML, so tags in it are
                        // rendered rather than shown literally.
                        builder.setMessage(Html.fromHtml(message));
                    } else {
                        builder.setMessage(message);
                    }

                    // A button is added only when its text is non-empty; AlertDialog dismisses
                    // itself after a button click, so listeners don't need to.
                    if (!TextUtils.isEmpty(confirmButtonText)) {
                        builder.setPositiveButton(confirmButtonText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MethodBeat.i(5287);
                                if (confirmListener != null) {
                                    // The listener always receives a null View, so it must not
                                    // rely on its argument.
                                    confirmListener.onClick(null);
                                }
                                MethodBeat.o(5287);
                            }
                        });
                    }

                    if (!TextUtils.isEmpty(cancelButtonText)) {
                        builder.setNegativeButton(cancelButtonText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MethodBeat.i(5387);
                                if (cancelListener != null) {
                                    cancelListener.onClick(null);
                                }
                                MethodBeat.o(5387);
                            }
                        });
                    }

                    // Whether the back key cancels follows isShowCancle, while cancelable, applied
                    // after show, only governs touches outside the dialog.
                    builder.setCancelable(isShowCancle);
                    dialog = builder.create();
                    // The dialog is shown before its window is resized and its buttons are read,
                    // since getButton returns the button views only once the dialog has been
                    // shown.
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(cancelable);
                    Display display = activity.getWindowManager().getDefaultDisplay();
                    Window window = dialog.getWindow();
                    // Width is 90% of the display width, truncated: a 1080 px wide display gives
                    // 972 px, while height wraps the content.
                    window.setLayout((int) (display.getWidth() * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (listener != null) {
                        // The negative button is passed first and the positive second, matching
                        // the parameter order of onButtonsBound.
                        listener.onButtonsBound(dialog.getButton(DialogInterface.BUTTON_NEGATIVE),
                                dialog.getButton(DialogInterface.BUTTON_POSITIVE));
                    }
                    MethodBeat.o(5394);
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
        MethodBeat.o(5335);
    }

    /**
     * @description: 以默认选项显示对话框
     */
    public static void showSimpleDialog(Activity activity, String title, String text, String confirmBtnText,
                                        String cancelBtnText, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        MethodBeat.i(5337);
        showDialog(activity, title, text, confirmBtnText, cancelBtnText, confirmListener, cancelListener, true, true);
        MethodBeat.o(5337);
    }

    /**
     * @description: 取消显示对话框
     */
    public static void dismissDialog() {
        MethodBeat.i(5341);
        // A non-null dialog that is no longer showing stays in the field; isDialogShowing already
        // reports false for it.
        if (dialog != null && isDialogShowing()) {
            try {
                dialog.dismiss();
                dialog = null;
            } catch (Exception e) {
                // The field is cleared even when dismiss throws, so a dialog whose window is gone
                // does not block later dismissals.
                dialog = null;
            }
        }
        MethodBeat.o(5341);
    }

    /**
     * @description: 判断对话框是否在显示
     * @return true 在显示  false 不在显示
     */
    public static boolean isDialogShowing() {
        MethodBeat.i(5342);
        if (dialog != null && dialog.isShowing()) {
            MethodBeat.o(5342);
            return true;
        }
        MethodBeat.o(5342);
        return false;
    }

    /*
        回调对话框按钮的引用，可进行设置文字颜色，或其他操作
     */
    public interface OnDialogListener {
        void onButtonsBound(View first, View second); //first为 DialogInterface.BUTTON_NEGATIVE 按钮，second为 DialogInterface.BUTTON_POSITIVE 按钮
    }

    // 提示图标类型
    @Retention(RetentionPolicy.SOURCE)
    public @interface AlertType {
    }
}
