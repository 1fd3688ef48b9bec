package com.selraro.merchant.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.result.BD;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;

/**
 * Dialog for confirming a BD chosen from bdList. The item click handler fills selectedName and
 * selectedCode.
 */
public class SelectMoreBdDialog extends Dialog implements View.OnClickListener {
    TextView confirmButton;
    ArrayList<BD> bdList;
    ArrayList<BD> selectedList;
    String selectedCode;
    String selectedName;

    private SelectmateBdListener listener;

    @Override
    public void onClick(View v) {
        MethodBeat.i(5379);
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Without a listener, neither button closes the dialog.
                if (listener != null) {
                    listener.onConfirm(selectedName, selectedCode);
                    dismiss();
                }
                break;
            case R.id.cancel_btn:
                if(listener != null){
                    listener.onCancel();
                    dismiss();
                }
                break;
        }
        MethodBeat.o(5379);
    }

    protected SelectMoreBdDialog() {
        super(null);
    }

    public interface SelectmateBdListener {
        public void onConfirm(String bdName, String bdId);
        public void onCancel();
    }
}
