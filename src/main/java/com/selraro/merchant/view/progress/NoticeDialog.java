/*
 * A dialog whose OK button either hands the confirm action to a listener or, when no listener is
 * set, simply closes the dialog.
 */
package com.selraro.merchant.view.progress;

import android.content.Context;
import android.view.View;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.DialogDwd;


public class NoticeDialog extends DialogDwd implements View.OnClickListener {
    private OnDialogButtonClick listener;

    public NoticeDialog(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // When a listener is set, the dialog stays open; closing it is left to onConfirm.
        if(v.getId() == R.id.ok_bn){
            if(listener != null){
                listener.onConfirm();
            }else{
                dismiss();
            }
        }
    }

    public interface OnDialogButtonClick{
        void onConfirm();
    }
}
