/*
 * Shows a bottom sheet whose only action is an upload button; tapping it closes the sheet and then
 * notifies the caller's UploadListener. The constructor inflates and binds the view once and
 * builds the BottomDialog. After that, show and dismiss can be called any number of times, and
 * both act only while the stored context is still active.
 */
package com.selraro.merchant.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selraro.merchant.R;
import com.weldaro.phone.android.mobilesdk.common_ui.dialog.BottomDialog;
import com.weldaro.phone.android.mobilesdk.common_util.LifecycleUtils;
import com.tencent.matrix.trace.core.MethodBeat;

public class IdCardOcrTipDialog {

    @SuppressWarnings("WeakerAccess")
    public interface UploadListener {
        void onUpload();
    }

    private BottomDialog bottomDialog;
    private Context context;
    private UploadListener uploadListener;
    private View tipView;

    public IdCardOcrTipDialog(Context context, UploadListener listener) {
        MethodBeat.i(5310);
        this.context = context;
        this.uploadListener = listener;

        // The sheet is built once here with setCancelable(false), and every later show and dismiss
        // call reuses it.
        bottomDialog = new BottomDialog.Builder(context)
                .setContentView(inflateView(context))
                .setCancelable(false)
                .create();
        MethodBeat.o(5310);
    }


    private View inflateView(Context context) {
        MethodBeat.i(5311);
        // The view is inflated and bound only on the first call. ButterKnife.bind wires the upload
        // button through IdCardOcrTipDialog_ViewBinding, which forwards taps to onClick below.
        if (tipView == null) {
            tipView = LayoutInflater.from(context).inflate(2131427477, null);
            ButterKnife.bind(this, tipView);
        }
        View view = tipView;
        MethodBeat.o(5311);
        return view;
    }


    public void show() {
        MethodBeat.i(5312);
        // The isShowing check stops a second show while the sheet is visible, and the context
        // check skips showing once the context is no longer active.
        if (LifecycleUtils.isContextActive(context) && !bottomDialog.isShowing()) {
            bottomDialog.show();
        }
        MethodBeat.o(5312);
    }

    public void dismiss() {
        MethodBeat.i(5313);
        if (LifecycleUtils.isContextActive(context)) {
            bottomDialog.dismiss();
        }
        MethodBeat.o(5313);
    }

    @OnClick({R.id.id_card_upload_btn})
    void onClick(View view) {
        MethodBeat.i(5314);
        switch (view.getId()) {
            case R.id.id_card_upload_btn:
                // The sheet is dismissed before the listener runs, so whatever the listener starts
                // begins with the sheet already closed.
                dismiss();
                if (uploadListener != null) {
                    uploadListener.onUpload();
                }
                break;
            default:
        }
        MethodBeat.o(5314);
    }
}
