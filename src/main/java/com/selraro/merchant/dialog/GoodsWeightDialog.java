/*
 * Shows a full-width dialog at the bottom of the window for stepping a goods weight up or down in
 * whole units, between 0 and a stored maximum. The constructor styles the window and inflates the
 * views. setWeight divides the caller's value by 1000 and calls refreshViews, which loads the
 * maximum and sets the step buttons' icons and clickability. The plus and minus buttons change
 * currentWeight by one. Confirm reports the value only if it differs from the starting value, then
 * dismisses. Because maxWeight is loaded only in refreshViews, setWeight has to run before the
 * steppers use the real limit.
 */
package com.selraro.merchant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.tencent.matrix.trace.core.MethodBeat;

public class GoodsWeightDialog extends Dialog implements View.OnClickListener {
    private TextView maxWeightText;
    private TextView confirmButton;
    private TextView cancelButton;
    private TextView weightText;
    private ImageView increaseButton;
    private ImageView decreaseButton;
    /**
     * Receives the chosen whole-unit weight on confirm; it is not null-checked there.
     */
    private DialogListener listener;
    /**
     * Stored in the same scale as setWeight's input, and always compared as maxWeight / 1000 whole
     * units.
     */
    private int maxWeight;
    /**
     * The value the stepper buttons change, kept between 0 and maxWeight / 1000.
     */
    private int currentWeight;
    /**
     * The weight when the dialog was filled. Confirm compares against it so that an unchanged
     * value is not reported.
     */
    private int initialWeight;
    private Context context;

    public interface DialogListener {
        void onWeightSelected(int currentWeight);
    }

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }

    public GoodsWeightDialog(@NonNull Context context) {
        super(context, 2131755203);
        MethodBeat.i(5417);
        // Touching outside closes the dialog as a cancel, without calling the listener.
        setCanceledOnTouchOutside(true);
        this.context = context;
        // The window layout is set before the content is inflated and attached in initViews.
        setupWindow();
        initViews();
        MethodBeat.o(5417);
    }

    /**
     * Every button, including confirm and cancel, routes to the single onClick below.
     */
    private void initViews() {
        MethodBeat.i(5418);
        View view = LayoutInflater.from(this.getContext()).inflate(2131427575, null);
        this.setContentView(view);
        maxWeightText = (TextView) view.findViewById(R.id.weight_max_weight_text);
        confirmButton = (TextView) view.findViewById(R.id.weight_confirm_button);
        cancelButton = (TextView) view.findViewById(R.id.weight_cancel_button);
        weightText = (TextView) view.findViewById(R.id.weight_current_weight);
        increaseButton = (ImageView) view.findViewById(R.id.weight_increase_button);
        decreaseButton = (ImageView) view.findViewById(R.id.weight_decrease_button);
        confirmButton.setOnClickListener(this);
        increaseButton.setOnClickListener(this);
        decreaseButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        MethodBeat.o(5418);
    }

    public void setWeight(int weight) {
        MethodBeat.i(5419);
        // Integer division drops the remainder: 2500 becomes 2, and 999 becomes 0.
        initialWeight = weight / 1000;
        currentWeight = initialWeight;
        refreshViews();
        MethodBeat.o(5419);
    }

    /**
     * Re-reads the stored maximum and redraws the labels and both step buttons from initialWeight.
     */
    private void refreshViews() {
        MethodBeat.i(5420);
        maxWeight = ShareStoreHelper.getInt(context, "goods_weight_max");
        // A missing stored value reads as 0 and is replaced by 99000, which gives a limit of 99
        // whole units.
        if (maxWeight == 0) {
            maxWeight = 99000;
        }
        // The maximum is shown divided as a double, so 99000 is displayed as "99.0".
        maxWeightText.setText(context.getString(2131689851,
                String.valueOf((double) maxWeight / 1000)));

        weightText.setText(context.getString(2131690167, String.valueOf(initialWeight)));

        // At 0 the minus button gets its disabled icon and stops taking clicks.
        if (initialWeight == 0) {
            decreaseButton.setImageResource(2131231264);
            decreaseButton.setClickable(false);
        } else {
            decreaseButton.setImageResource(2131231263);
            decreaseButton.setClickable(true);
        }

        // At the limit the plus button is disabled in the same way, so the two buttons together
        // bound the value.
        if (initialWeight == maxWeight / 1000) {
            increaseButton.setImageResource(2131231262);
            increaseButton.setClickable(false);
        } else {
            increaseButton.setClickable(true);
            increaseButton.setImageResource(2131231261);
        }
        MethodBeat.o(5420);
    }

    @Override
    public void onClick(View view) {
        MethodBeat.i(5421);
        switch (view.getId()) {
            case R.id.weight_confirm_button:
                // An unchanged weight is not reported; the dialog just closes.
                if (currentWeight != initialWeight) {
                    listener.onWeightSelected(currentWeight);
                }
                dismiss();
                break;
            case R.id.weight_increase_button:
                // The value goes up only while it is below the limit. With a 99000 maximum, 98
                // becomes 99, and then the check below disables the button.
                if (currentWeight < maxWeight / 1000) {
                    increaseButton.setImageResource(2131231261);
                    ++currentWeight;
                    weightText.setText(context.getString(2131690167, String.valueOf(currentWeight)));
                }
                if (currentWeight == maxWeight / 1000) {
                    increaseButton.setClickable(false);
                    increaseButton.setImageResource(2131231262);
                }
                // Any increase leaves room to go down, so the minus button is always re-enabled.
                decreaseButton.setClickable(true);
                decreaseButton.setImageResource(2131231263);
                break;
            case R.id.weight_decrease_button:
                // Mirrors the increase path: the value stops at 0, and reaching 0 disables the
                // minus button.
                if (currentWeight > 0) {
                    decreaseButton.setImageResource(2131231263);
                    --currentWeight;
                    weightText.setText(context.getString(2131690167, String.valueOf(currentWeight)));
                }
                if (currentWeight == 0) {
                    decreaseButton.setClickable(false);
                    decreaseButton.setImageResource(2131231264);
                }
                // After any decrease the plus button is re-enabled, since the value is now below
                // the limit.
                increaseButton.setClickable(true);
                increaseButton.setImageResource(2131231261);
                break;
            case R.id.weight_cancel_button:
                dismiss();
                break;
        }
        MethodBeat.o(5421);
    }

    /**
     * Clearing the decor view's padding lets the MATCH_PARENT width reach both screen edges, and
     * BOTTOM gravity docks the dialog at the foot of the window.
     */
    public void setupWindow() {
        MethodBeat.i(5422);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        MethodBeat.o(5422);
    }
}
