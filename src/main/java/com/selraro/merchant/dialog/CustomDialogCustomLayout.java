/*
 * Runnable that builds an AlertDialog around an inflated custom layout with a title, message,
 * optional icon, extra text and up to two text buttons, then stores it in the shared
 * CustomDialog.dialog field and shows it. It creates views and a dialog, so it must run on the UI
 * thread, for example through runOnUiThread. Its package-private fields are set directly before it
 * runs, since it has no constructor.
 */
package com.selraro.merchant.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.weldaro.phone.android.mobilesdk.common_util.DisplayUtil;
import com.tencent.matrix.trace.core.MethodBeat;

final class CustomDialogCustomLayout implements Runnable {

    Activity activity;
    String title;
    String message;
    String extraText; // 额外辅助信息
    /**
     * Any value of 0 or below means no icon is drawn.
     */
    int iconResId; // 0, 无
    String firstButtonText;
    View.OnClickListener firstButtonListener;
    boolean cancelable;
    String secondButtonText; // 为空时不显示第二个按钮
    View.OnClickListener secondButtonListener;

    @Override
    public void run() {
        MethodBeat.i(5267);
        // Dismisses whatever dialog is in the shared field so the new one replaces it.
        CustomDialog.dismissDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogStyle);
        // Inflated with a null parent because the builder attaches the view as the dialog's
        // content.
        View content = LayoutInflater.from(activity).inflate(R.layout.phone_inflate_custom_dialogview2, null);
        builder.setView(content);

        TextView titleTv = (TextView) content.findViewById(R.id.tv_my_dialog_title);
        TextView firstButton = (TextView) content.findViewById(R.id.phone_inflate_dialog_no);
        TextView secondButton = (TextView) content.findViewById(R.id.phone_inflate_dialog_ok);
        TextView extraTextView = (TextView) content.findViewById(R.id.tv_my_extra_info);
        TextView messageText = (TextView)content.findViewById(R.id.phone_inflate_dialog_text); // 对话框显示文字

        // A positive resource id puts the drawable above the message text, with 30 dp of padding
        // between them.
        if (iconResId > 0) {
            Drawable drawable = activity.getResources().getDrawable(iconResId);
            if(drawable != null) {
                messageText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                messageText.setCompoundDrawablePadding(DisplayUtil.dpToPx(activity, 30f));
            }
        }

        // 显示文字
        if (!TextUtils.isEmpty(message)) {
            messageText.setVisibility(View.VISIBLE);
            messageText.setText(message);
        } else {
            // An empty or null message hides the message view entirely.
            messageText.setVisibility(View.GONE);
        }

        // 显示标题
        if(!TextUtils.isEmpty(title)) {
            // A null or empty title keeps the text the layout already has.
            titleTv.setText(title);
        }

        // 显示辅助信息
        if(!TextUtils.isEmpty(extraText)) {
            // The extra text view is only touched when there is extra text; otherwise it keeps the
            // visibility set in the layout.
            extraTextView.setVisibility(View.VISIBLE);
            extraTextView.setText(extraText);
        }

        // 第一个按钮
        if (!TextUtils.isEmpty(firstButtonText)) {
            firstButton.setText(firstButtonText);
            secondButton.setVisibility(View.VISIBLE);
        } else {
            firstButton.setVisibility(View.GONE);
        }
        // 第二个按钮
        if (!TextUtils.isEmpty(secondButtonText)) {
            secondButton.setText(secondButtonText);
            secondButton.setVisibility(View.VISIBLE);
        }
        else {
            secondButton.setVisibility(View.GONE);
        }
        // These are plain views, not AlertDialog buttons, so a click does not dismiss the dialog;
        // the listener must call CustomDialog.dismissDialog itself. It receives the real clicked
        // view, and a null listener leaves the button inert.
        firstButton.setOnClickListener(firstButtonListener);
        secondButton.setOnClickListener(secondButtonListener);

        // Kept in the shared field so CustomDialog.dismissDialog and isDialogShowing can find it.
        CustomDialog.dialog = builder.create();
        // cancelable decides whether the back key can close this dialog.
        CustomDialog.dialog.setCancelable(cancelable);
        CustomDialog.dialog.show();
        MethodBeat.o(5267);
    }

}
