/*
 * Shows a dialog for entering an amount, with a numeric input limited to six characters and a
 * confirm button enabled only while the field is non-empty. Each non-empty edit is reported to the
 * listener through onInputChanged. Reports are throttled: at most one immediate report per 500 ms,
 * plus one trailing delayed report that carries the latest text. Cancel and confirm taps go
 * straight to the listener. The caller reads the trimmed value with getInputText and can attach a
 * RechargeItem whose tip text appears under the field.
 */
package com.selraro.merchant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.financial.recharge.model.data.RechargeItem;
import com.selraro.merchant.model.base.pub.utils.InputFilterUtil;
import com.selraro.merchant.model.base.pub.utils.StringUtil;

/**
 * @Description:金额编辑Dialog
 */
public class EditDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private EditText inputField;
    private TextView tipView;
    private TextView cancelButton;
    private TextView confirmButton;
    private String initialText;
    private RechargeItem rechargeItem;

    public RechargeItem getRechargeItem() {
        return rechargeItem;
    }

    public void setClickListener(EditDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private EditDialogClickListener clickListener;

    /**
     * Time of the last immediate report. It starts at 0, so the first non-empty edit is always
     * reported at once.
     */
    private long lastInputTime;

    public EditDialog(@NonNull Context context, String text) {
        super(context, R.style.CheckDialog);
        // Shows the soft keyboard when the dialog opens and pans the window instead of resizing
        // it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.initialText = text;
        this.context = context;
        initView();
    }

    private void initView() {
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_edit_layout, null));
        inputField = findViewById(R.id.et_input);
        tipView = findViewById(R.id.tv_tips_hint);
        cancelButton = findViewById(R.id.tv_cancel);
        confirmButton = findViewById(R.id.tv_confirm);

        // Combines the first number filter with a 6-character cap, so typing "1234567" stops at
        // "123456".
        inputField.setFilters(new InputFilter[]{InputFilterUtil.getNumberFilters()[0], new InputFilter.LengthFilter(6)});
        // The text watcher is attached only afterwards, so the initial text is not reported to the
        // listener.
        inputField.setText(initialText);
        if (TextUtils.isEmpty(initialText)) {
            inputField.setSelection(0);
        } else {
            inputField.setSelection(initialText.length());
        }

        // Sets the confirm state for the initial text, since the watcher will not run for it.
        updateConfirmButton();

        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButton();
                // Drops any queued trailing report, so at most one delayed report is ever pending.
                handler.removeCallbacks(delayedCallback);
                if (StringUtil.isEmpty(s.toString())) {
                    tipView.setVisibility(View.GONE);
                } else {
                    long current = System.currentTimeMillis();
                    // Example: after an immediate report at t=0, an edit at t=200 schedules a
                    // report at 700, and an edit at t=400 cancels that and schedules one at 900.
                    // An edit at t=600 reports at once and sets lastInputTime to 600. The delayed
                    // report does not update lastInputTime.
                    if (current - lastInputTime > 500) {
                        tipView.setVisibility(View.GONE);
                        if (clickListener != null)
                            clickListener.onInputChanged(s.toString());
                        lastInputTime = current;
                    } else {
                        scheduleCallback();
                    }
                }
            }
        });

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    private void scheduleCallback() {
        handler.postDelayed(delayedCallback, 500);
    }

    /**
     * Reads the field when it runs, so it reports the latest text, not the text present when it
     * was scheduled.
     */
    private Runnable delayedCallback = new Runnable() {
        @Override
        public void run() {
            tipView.setVisibility(View.GONE);
            if (clickListener != null)
                clickListener.onInputChanged(inputField.getText().toString());
        }
    };

    /**
     * Field initializers run before the constructor body, so the handler and callback already
     * exist when initView attaches the watcher. Callbacks post to the constructing thread's
     * looper.
     */
    private Handler handler = new Handler();

    /**
     * Greys out the disabled confirm button and darkens it when enabled, keeping color and state
     * in step.
     */
    private void updateConfirmButton() {
        if (TextUtils.isEmpty(inputField.getText().toString())){
            confirmButton.setEnabled(false);
            confirmButton.setTextColor(context.getResources().getColor(R.color.color_CCCCCC));
        }else{
            confirmButton.setEnabled(true);
            confirmButton.setTextColor(context.getResources().getColor(R.color.color_333333));
        }
    }

    /**
     * Zero or negative amounts leave the field unchanged. Otherwise setText triggers the watcher,
     * which can report the new amount to the listener.
     */
    public void setAmount(long amount){
        if (amount <= 0)
            return;
        String amountString = String.valueOf(amount);
        inputField.setText(amountString);
        inputField.setSelection(inputField.getText().length());
    }

    public void setRechargeItem(RechargeItem item){
        this.rechargeItem = item;
        // rechargeTip takes priority over specialOffers. A null item, or one where both are empty,
        // hides the tip. The next non-empty report also hides it.
        if (item != null && (!StringUtil.isEmpty(item.rechargeTip) || !StringUtil.isEmpty(item.specialOffers)) ){
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(!StringUtil.isEmpty(item.rechargeTip)?item.rechargeTip:item.specialOffers);
        }else{
            tipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only forwards the taps; the dialog does not dismiss itself, so the listener decides.
        switch (v.getId()) {
            case R.id.tv_cancel:
                clickListener.onCancel();
                break;
            case R.id.tv_confirm:
                clickListener.onConfirm();
                break;
        }
    }

    public String getInputText() {
        // Leading and trailing whitespace is removed before returning.
        return inputField.getText().toString().trim();
    }

    public interface EditDialogClickListener{
        void onCancel();
        void onConfirm();
        void onInputChanged(String input);
    }
}
