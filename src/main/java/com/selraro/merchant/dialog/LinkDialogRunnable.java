/*
 * Shows a dialog whose body is a clickable link text, with optional negative and positive buttons,
 * using fields the caller sets before running it. Tapping the text hands the raw link text to
 * LinkTextView, whose callback opens the chosen URL in WebviewActivity. The dialog takes the place
 * of any tracked one in CustomDiaog's shared field, and any exception while building or showing it
 * is printed and dropped.
 */
package com.selraro.merchant.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.app.WebviewActivity;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.LinkTextView;
import com.tencent.matrix.trace.core.MethodBeat;

final class LinkDialogRunnable implements Runnable {
    Activity activity;
    String title;
    String linkText;
    boolean isHtml;
    String negativeText;
    View.OnClickListener negativeListener;
    String positiveText;
    View.OnClickListener positiveListener;
    boolean cancelable;

    @Override
    public void run() {
        MethodBeat.i(46616);
        // A null or finishing activity skips everything, including the dismiss, so the shared
        // field is left untouched.
        if (activity != null && !activity.isFinishing()) {
            try {
                CustomDiaog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, 2131689674);
                View contentView = LayoutInflater.from(activity).inflate(2131427562, null);
                final LinkTextView linkTextView = (LinkTextView)contentView.findViewById(R.id.tvLinkText);
                builder.setView(contentView);
                builder.setTitle(title);
                // Without link text the view keeps the layout's default visibility and gets no
                // click handler.
                if (!TextUtils.isEmpty(linkText)) {
                    if (isHtml) {
                        linkTextView.setText(Html.fromHtml(linkText));
                    } else {
                        linkTextView.setText(linkText);
                    }

                    linkTextView.setVisibility(View.VISIBLE);
                    linkTextView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            MethodBeat.i(46504);
                            // handleLinkClick receives the raw linkText, not the displayed and
                            // possibly HTML-parsed text, together with a callback for the link
                            // that was chosen.
                            linkTextView.handleLinkClick(LinkDialogRunnable.this.linkText, LinkDialogRunnable.this.activity, new LinkTextView.OnLinkTextViewClickListener() {
                                @Override
                                public void onLinkClick(String title, String url) {
                                    MethodBeat.i(46503);
                                    // The URL and title travel as the WEBVIEW_URL and
                                    // WEBVIEW_TITLENAME_URL extras; this code does not close the
                                    // dialog before starting the activity.
                                    Intent i = new Intent();
                                    i.setClass(LinkDialogRunnable.this.activity, WebviewActivity.class);
                                    i.putExtra("WEBVIEW_URL", url);
                                    i.putExtra("WEBVIEW_TITLENAME_URL", title);
                                    LinkDialogRunnable.this.activity.startActivity(i);
                                    MethodBeat.o(46503);
                                }
                            });
                            MethodBeat.o(46504);
                        }
                    });
                }

                // Each button is added only when its text is non-empty, and its listener receives
                // a null View.
                if (!TextUtils.isEmpty(negativeText)) {
                    builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            MethodBeat.i(46505);
                            if (LinkDialogRunnable.this.negativeListener != null) {
                                LinkDialogRunnable.this.negativeListener.onClick(null);
                            }

                            MethodBeat.o(46505);
                        }
                    });
                }

                if (!TextUtils.isEmpty(positiveText)) {
                    builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            MethodBeat.i(46615);
                            if (LinkDialogRunnable.this.positiveListener != null) {
                                LinkDialogRunnable.this.positiveListener.onClick(null);
                            }

                            MethodBeat.o(46615);
                        }
                    });
                }

                // Stored before show so CustomDiaog.dismiss can reach it; when cancelable is true
                // the dialog keeps AlertDialog's default back and outside-touch behaviour.
                CustomDiaog.dialog = builder.create();
                // A non-cancelable dialog swallows the back key. Touches outside the window do not
                // cancel it either.
                if (!cancelable){
                    CustomDiaog.dialog.setOnKeyListener(new DismissOnBackKeyListener());
                    CustomDiaog.dialog.setCanceledOnTouchOutside(false);
                }

                // Width is set after showing to 90% of the display, e.g. 720 px gives (int)(720 *
                // 0.9) = 648 px; height wraps the content.
                CustomDiaog.dialog.show();
                Display display = activity.getWindowManager().getDefaultDisplay();
                Window dialogWindow = CustomDiaog.dialog.getWindow();
                dialogWindow.setLayout((int)(display.getWidth() * 0.9D), ViewGroup.LayoutParams.WRAP_CONTENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        MethodBeat.o(46616);
    }
}
