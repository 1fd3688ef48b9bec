/*
 * Runnable that shows an AlertDialog whose message sits in a LinkTextView, so tapping the text can
 * open a link in WebviewActivity with the link's url and title as extras. It skips a null or
 * finishing activity, dismisses any current dialog, builds the new one with up to two buttons,
 * stores it in the shared CustomDialog.dialog field, shows it, and then sets its width. Here the
 * first button text becomes the negative button and the second the positive, the reverse of
 * CustomDialogSimple. Exceptions while building are printed and the dialog is then not shown.
 */
package com.selraro.merchant.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.app.WebviewActivity;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.LinkTextView;
import com.tencent.matrix.trace.core.MethodBeat;

/**
 * 自定义带链接的Dialog
 */
final class CustomDialogWithLink implements Runnable {

    Activity activity;
    String title;
    boolean isHtml;
    String message;
    String firstButtonText;
    View.OnClickListener firstButtonListener;
    String secondButtonText;
    View.OnClickListener secondButtonListener;
    boolean cancelable;

    @Override
    public void run() {
        MethodBeat.i(5319);
        // A finishing activity can no longer show a window, and showing a dialog for it can throw,
        // so nothing is built.
        if (activity == null || activity.isFinishing()) {
            MethodBeat.o(5319);
            return;
        }
        try {
            // Replaces any dialog already held in the shared field.
            CustomDialog.dismissDialog();

            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogStyle);

            // Inflated without a parent because the builder attaches it as the dialog's custom
            // view.
            View linkDialog = LayoutInflater.from(activity).inflate(R.layout.alert_dialog_link, null);

            // 构造Dialog
            final LinkTextView linkText = (LinkTextView) linkDialog.findViewById(R.id.alertdialog_msg);

            builder.setView(linkDialog);

            builder.setTitle(title);
            // 显示文字
            if (!TextUtils.isEmpty(message)) {
                if (isHtml) {
                    // With isHtml true the message is parsed as HTML, so tags render instead of
                    // appearing as text.
                    linkText.setText(Html.fromHtml(message));
                } else {
                    linkText.setText(message);
                }
                linkText.setVisibility(View.VISIBLE);

                // The click handler is on the whole text view, so it fires for any tap on the
                // message and is set only when there is a message.
                linkText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodBeat.i(5395);
                        // The raw message string is passed, not the rendered HTML text, together
                        // with a callback for the chosen link.
                        linkText.handleLinkClick(message, activity, new LinkTextView.OnLinkTextViewClickListener() {
                            @Override
                            public void onLinkClick(String title, String url) {
                                MethodBeat.i(5370);
                                // WebviewActivity reads the url and title from these two extra
                                // keys, so their names must match what it expects.
                                Intent intent = new Intent();
                                intent.setClass(activity, WebviewActivity.class);
                                intent.putExtra("WEBVIEW_URL", url);
                                intent.putExtra("WEBVIEW_TITLENAME_URL", title);
                                activity.startActivity(intent);
                                MethodBeat.o(5370);
                            }
                        });
                        MethodBeat.o(5395);
                    }
                });
            }
            // 第一个按钮
            if (!TextUtils.isEmpty(firstButtonText)) {
                // Added only for non-empty text; AlertDialog dismisses itself after either button,
                // and each listener receives a null View.
                builder.setNegativeButton(firstButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MethodBeat.i(5309);
                        if (firstButtonListener != null) {
                            firstButtonListener.onClick(null);
                        }
                        MethodBeat.o(5309);
                    }
                });
            }

            // 第二个按钮
            if (!TextUtils.isEmpty(secondButtonText)) {
                builder.setPositiveButton(secondButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MethodBeat.i(5388);
                        if (secondButtonListener != null) {
                            secondButtonListener.onClick(null);
                        }
                        MethodBeat.o(5388);
                    }
                });
            }


            // Stored before show so dismissDialog and isDialogShowing can see it.
            CustomDialog.dialog = builder.create();

            // The back key is consumed only when the dialog is not cancelable. Touches outside are
            // then ignored as well.
            if(!cancelable){
                CustomDialog.dialog.setCanceledOnTouchOutside(false);
                CustomDialog.dialog.setOnKeyListener(new DialogInterface.OnKeyListener(){

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if(keyCode == KeyEvent.KEYCODE_BACK){
                            return true;
                        }else{
                            return false; //默认返回 false
                        }
                    }

                });
            }

            // The window is resized only after show; on a 720 px wide display the width becomes
            // 648 px.
            CustomDialog.dialog.show();
            Display display = activity.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
            Window window = CustomDialog.dialog.getWindow();
            window.setLayout((int) (display.getWidth() * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT); //设置宽度dialog宽度为屏幕的90%
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodBeat.o(5319);
    }

}
