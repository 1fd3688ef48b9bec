/*
 * A full-width dialog anchored to the bottom of the screen that lets the user pick one of two
 * patterns for an order. It announces the choice on the default EventBus as a MapsEvent carrying
 * SupplementedOrderInfo(orderId, 1 or 2) with SUPPLEMENT_ORDER_PATTERN. It can be given the
 * SelectRiderDialog it belongs to, so that choosing a pattern or pressing cancel closes both
 * dialogs, while the optional close icon closes only this one. Both constructors store their
 * arguments before calling initView, which reads showClose.
 */
package com.selraro.merchant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selraro.merchant.R;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.MapsEvent;
import com.selraro.merchant.model.result.SupplementedOrderInfo;
import com.tencent.matrix.trace.core.MethodBeat;

import org.greenrobot.eventbus.EventBus;

public class SelectPlatformDialog extends Dialog implements View.OnClickListener {
    private Context context;
    /**
     * Read by initView, so it must be assigned before initView runs; it decides whether close_iv
     * is visible and clickable.
     */
    private boolean showClose;
    private int orderId;
    private ImageView cancelView;
    private ImageView closeView;
    private LinearLayout pattern1Layout;
    private LinearLayout pattern2Layout;
    /**
     * Null when the first constructor is used; every use checks for null first.
     */
    private SelectRiderDialog riderDialog;

    public SelectPlatformDialog(Context context, int orderId, int style, boolean showClose) {
        super(context, style);
        MethodBeat.i(5458);
        this.context = context;
        this.orderId = orderId;
        this.showClose = showClose;
        initView();
        MethodBeat.o(5458);
    }

    /**
     * Same as the first constructor, but also keeps a SelectRiderDialog to dismiss together with
     * this one.
     */
    public SelectPlatformDialog(Context context, int orderId, int style, boolean showClose, SelectRiderDialog riderDialog) {
        super(context, style);
        MethodBeat.i(5459);
        this.context = context;
        this.orderId = orderId;
        this.showClose = showClose;
        this.riderDialog = riderDialog;
        initView();
        MethodBeat.o(5459);
    }

    private void initView(){
        MethodBeat.i(5460);
        final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_platform, null);
        setContentView(contentView);
        // findViewById on the dialog finds these views because setContentView has just been
        // called.
        pattern1Layout = findViewById(R.id.pattern_1_layout);
        pattern2Layout = findViewById(R.id.pattern_2_layout);
        cancelView = findViewById(R.id.cancel_iv);
        closeView = findViewById(R.id.close_iv);
        pattern1Layout.setOnClickListener(this);
        pattern2Layout.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        if (showClose) {
            closeView.setVisibility(View.VISIBLE);
            closeView.setOnClickListener(this);
        } else {
            // A hidden close icon gets no listener, so its case in onClick is reached only when
            // showClose is true.
            closeView.setVisibility(View.GONE);
        }
        Window mWindow = getWindow();
        // Anchors the window to the bottom at full width, with its height sized to the content.
        mWindow.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
        mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        MethodBeat.o(5460);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(5461);
        switch (v.getId()) {
            // Close dismisses only this dialog and leaves the rider dialog open; cancel closes
            // both.
            case R.id.close_iv:
                dismiss();
                break;
            case R.id.cancel_iv:
                dismiss();
                if (riderDialog != null) {
                    riderDialog.dismiss();
                }
                break;
            case R.id.pattern_1_layout:
                // The event carries orderId and pattern 1 and is posted before either dialog is
                // dismissed; the branch below does the same with pattern 2.
                EventBus.getDefault().post(new MapsEvent(new SupplementedOrderInfo(orderId, 1), EventEnum.SUPPLEMENT_ORDER_PATTERN));
                dismiss();
                if (riderDialog != null) {
                    riderDialog.dismiss();
                }
                break;
            case R.id.pattern_2_layout:
                EventBus.getDefault().post(new MapsEvent(new SupplementedOrderInfo(orderId, 2), EventEnum.SUPPLEMENT_ORDER_PATTERN));
                dismiss();
                if (riderDialog != null) {
                    riderDialog.dismiss();
                }
                break;
        }
        MethodBeat.o(5461);
    }
}
