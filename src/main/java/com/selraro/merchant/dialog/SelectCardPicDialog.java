/*
 * Wraps a BottomDialog, built with setCancelable(false), whose content offers taking a photo,
 * picking from the album, or cancelling, and forwards the first two choices to a
 * PhotoModeListener. ButterKnife binds the inflated view's clicks to onClick when the content view
 * is first created. show and dismiss act only while LifecycleUtils reports the context as active.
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

public class SelectCardPicDialog {
    private View contentView;
    private BottomDialog bottomDialog;
    private PhotoModeListener listener;
    private Context context;

    public SelectCardPicDialog(Context context, PhotoModeListener listener) {
        MethodBeat.i(5463);
        this.context = context;
        // The content view is created inside the builder chain, before listener is assigned;
        // clicks can only arrive after show, by which time the listener field is set.
        bottomDialog = new BottomDialog.Builder(context)
                .setContentView(createContentView(context))
                .setCancelable(false)
                .create();
        this.listener = listener;
        MethodBeat.o(5463);
    }

    private View createContentView(Context context) {
        MethodBeat.i(5464);
        // Inflation and binding happen once; later calls return the cached view, so the click
        // handlers are never bound twice.
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.ql_dialog_take_photo_layout, null);
            ButterKnife.bind(this, contentView);
        }
        MethodBeat.o(5464);
        return contentView;
    }

    public void show() {
        MethodBeat.i(5465);
        if (LifecycleUtils.isContextActive(context)) {
            // Skipping show when the dialog is already showing makes repeated calls harmless.
            if (!bottomDialog.isShowing()) {
                bottomDialog.show();
            }
        }
        MethodBeat.o(5465);
    }

    public void dismiss() {
        MethodBeat.i(5466);
        if (LifecycleUtils.isContextActive(context)) {
            bottomDialog.dismiss();
        }
        MethodBeat.o(5466);
    }

    @OnClick({R.id.take_photo, R.id.from_album, R.id.take_cancel})
    void onClick(View view) {
        MethodBeat.i(5467);
        switch (view.getId()) {
            case R.id.take_photo:
                // The dialog is dismissed before the listener runs, so whatever the listener opens
                // appears without this dialog on top.
                dismiss();
                if (listener != null) {
                    listener.onTakePhoto();
                }
                break;
            case R.id.from_album:
                dismiss();
                if (listener != null) {
                    listener.onPickAlbum();
                }
                dismiss();
                break;
            case R.id.take_cancel:
                dismiss();
                break;
        }
        MethodBeat.o(5467);
    }

    /**
     * Callbacks for the two picture sources; cancel reports nothing.
     */
    public interface PhotoModeListener {
        void onTakePhoto();

        void onPickAlbum();
    }
}
