/*
 * Shows a dialog built from an inflated custom layout, filling its title, subtitle, message, icon
 * and two text buttons from fields the caller sets before running it. It closes any tracked dialog
 * first and then stores the new one in CustomDiaog's shared field, so CustomDiaog.dismiss and
 * isShowing act on it.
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

final class CustomViewDialogRunnable implements Runnable {
    Activity activity;
    String message;
    String title;
    String subtitle;
    int iconRes;
    String leftButtonText;
    String rightButtonText;
    View.OnClickListener leftButtonListener;
    View.OnClickListener rightButtonListener;
    boolean cancelable;

    @Override
    public void run() {
        MethodBeat.i(46509);
        // Closing the old dialog first keeps the shared field from losing track of a dialog that
        // is still on screen.
        CustomDiaog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, 2131689674);
        View contentView = LayoutInflater.from(activity).inflate(2131427466, null);
        builder.setView(contentView);

        // ui
        TextView titleView = (TextView)contentView.findViewById(R.id.tv_title);
        TextView leftButton = (TextView)contentView.findViewById(R.id.tv_left_button);
        TextView rightButton = (TextView)contentView.findViewById(R.id.tv_right_button);
        TextView subtitleView = (TextView)contentView.findViewById(R.id.tv_subtitle);
        TextView messageView = (TextView)contentView.findViewById(R.id.tv_message);

        // Zero or a negative value means no icon; a found drawable is drawn above the message text
        // with 30 dp of padding, converted to pixels for this screen.
        if (iconRes > 0) {
            Drawable icon = activity.getResources().getDrawable(iconRes);
            if (icon != null) {
                messageView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
                messageView.setCompoundDrawablePadding(DisplayUtil.dpToPx(activity, 30.0f));
            }
        }

        // A null or empty message hides the message view, and with it any icon placed on that
        // view.
        if (!TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }

        // An empty title or subtitle leaves that view as the layout defines it.
        if (!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }

        if (!TextUtils.isEmpty(subtitle)){
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(subtitle);
        }

        // An empty left label hides the left button.
        if (!TextUtils.isEmpty(leftButtonText)){
            leftButton.setText(leftButtonText);
            rightButton.setVisibility(View.VISIBLE);
        } else {
            leftButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(rightButtonText)){
            rightButton.setText(rightButtonText);
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.GONE);
        }

        // These are plain views in the custom layout, not AlertDialog buttons, so a click does not
        // close the dialog by itself; a null listener leaves the button without a click handler.
        leftButton.setOnClickListener(leftButtonListener);
        rightButton.setOnClickListener(rightButtonListener);

        CustomDiaog.dialog = builder.create();
        // cancelable decides whether the back key can cancel the dialog.
        CustomDiaog.dialog.setCancelable(cancelable);
        CustomDiaog.dialog.show();
        MethodBeat.o(46509);
    }
}
