/*
 * Callback run once a dialog's buttons exist; when the negative button is non-null it is cast to
 * TextView, and nothing else happens.
 */
package com.selraro.merchant.dialog;

import android.view.View;
import android.widget.TextView;

final class ButtonTextListener implements CustomDiaog.OnDialogListener {

    @Override
    public void onButtonsCreated(View negativeButton, View positiveButton) {
        if (negativeButton != null) {
            TextView btnNegative = (TextView)negativeButton;
        }

    }
}
