/*
 * Builds alert dialogs from the shared base builder with preset defaults: positive text color set
 * from color_1688DB, no close button, and cancelable. createDialog, build and createAlert all
 * return a new dialog made from the builder's settings.
 */
package com.selraro.merchant.dialog;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.selraro.merchant.R;
import com.weldaro.phone.android.mobilesdk.common_ui.dialog.DwdBaseDialog;

public class DwdAlertDialog extends DwdBaseDialog {
    protected DwdAlertDialog(Builder builder) {
        super(builder);
    }

    public static class Builder extends DwdBaseDialog.Builder<DwdAlertDialog, Builder> {

        public Builder(Context context) {
            super(context);

            // Callers can still override these defaults, because they are applied in the
            // constructor before any other setter runs.
            setPositiveTextColor(ContextCompat.getColor(context, R.color.color_1688DB))
                    .setShowCloseButton(false)
                    .setCancelable(true);
        }

        @Override
        public DwdAlertDialog createDialog() {
            return createAlert();
        }

        @Override
        public DwdAlertDialog build() {
            return createAlert();
        }

        public DwdAlertDialog createAlert() {
            return new DwdAlertDialog(this);
        }
    }
}
