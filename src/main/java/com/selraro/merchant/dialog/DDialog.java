/*
 * Wraps a non-cancelable AlertDialog whose window shows a custom layout chosen by a type code;
 * only type 1 has a layout, views and click wiring. The constructor builds, shows and wires the
 * dialog at once. updateContent fills in a text and a QR image based on the account type and the
 * saved shop's platform. A button click dismisses the dialog and reports button 1 or 2 to the
 * listener, but only when a listener has been set, so setListener must be called or the dialog
 * cannot be closed.
 */
package com.selraro.merchant.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.tencent.matrix.trace.core.MethodBeat;

public class DDialog {
    private Activity activity;
    private View firstButton;
    private View secondButton;
    private TextView messageText;
    private ImageView iconImage;
    private AlertDialog alertDialog;
    private Window window;

    private int type;
    /**
     * Read at click time, so it may be set after construction.
     */
    private DialogListener listener;


    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public DDialog(Activity context, int type) {
        MethodBeat.i(5399);
        // With a null activity nothing is built, and the later methods need the dialog and views
        // that initDialog creates.
        if (context != null) {
            this.activity = context;
            this.type = type;
            initDialog();
        }
        MethodBeat.o(5399);
    }

    private void initDialog() {
        MethodBeat.i(5400);
        alertDialog = new AlertDialog.Builder(activity, R.style.jd_phone_lib_dialog).create();
        // Not cancelable, so neither the back key nor an outside touch closes it; only the button
        // handlers below do.
        alertDialog.setCancelable(false);
        // Show is skipped for a finishing activity, because a dialog cannot be attached to its
        // window.
        if (activity != null && !activity.isFinishing()) {
            alertDialog.show();
        }
        window = alertDialog.getWindow();
        // The layout is set on the window after show, so it replaces the content AlertDialog
        // installs when it is first shown.
        window.setContentView(getLayoutId(type));

        initViews(type);
        setClickListeners(type);
        MethodBeat.o(5400);
    }

    private void initViews(int type) {
        MethodBeat.i(5401);
        // Views are bound only for type 1; setClickListeners dereferences both buttons, so any
        // other type fails there.
        if (type == 1) {
            firstButton = window.findViewById(R.id.dService3_view_btn);
            secondButton = window.findViewById(R.id.dService3_img_btn);
            messageText = (TextView) window.findViewById(R.id.dService3_alert_text);
            iconImage = (ImageView) window.findViewById(R.id.dService3_icon_view);
        }
        MethodBeat.o(5401);
    }

    public void setCanceledOnTouchOutside(boolean isTouchOutSideDismiss) {
        MethodBeat.i(5402);
        alertDialog.setCanceledOnTouchOutside(isTouchOutSideDismiss);
        MethodBeat.o(5402);
    }

    public void updateContent(int type) {
        MethodBeat.i(5403);
        if (type == 1) {
            // An account of type zero gets one text and QR image, and type one gets a pair that
            // depends on the saved shop's platform.
            if (AccountCookies.isUserTypeZero()) {
                messageText.setText("微信搜索并关注示例公司跑腿");
                iconImage.setImageResource(R.drawable.d_bt_pt_qrcode);
            } else if (AccountCookies.isUserTypeOne()) {
                Shop shop = AccountEngine.getSavedShop(activity);
                if (shop != null) {
                    // Only platform values 0 and 2 are handled; any other value, or no saved shop,
                    // leaves the text and image unchanged.
                    if (shop.shopPlatformType == 0) {
                        messageText.setText("微信搜索并关注示例公司公众号");
                        iconImage.setImageResource(R.drawable.d_bt_dzm_qrcode);
                    } else if (shop.shopPlatformType == 2) {
                        messageText.setText("微信搜索并关注示例公司快递派件");
                        iconImage.setImageResource(R.drawable.d_bt_kd_qrcode);
                    }
                }
            }
        }
        MethodBeat.o(5403);
    }

    private void setClickListeners(int type) {
        MethodBeat.i(5404);
        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodBeat.i(5486);
                // Without a listener the click does nothing and the dialog stays open.
                if (listener != null) {
                    alertDialog.dismiss();
                    // The second button reports id 2 and the first button id 1.
                    listener.onButtonClick(2);
                }
                MethodBeat.o(5486);
            }
        });
        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodBeat.i(5450);
                if (listener != null) {
                    alertDialog.dismiss();
                    listener.onButtonClick(1);
                }
                MethodBeat.o(5450);
            }
        });
        MethodBeat.o(5404);
    }

    /**
     * Type 1 maps to the custom layout; any other type returns 0, which is not a valid layout id.
     */
    private int getLayoutId(int type) {
        switch (type) {
            case 1:
                return R.layout.dialog_custom;
        }
        return 0;
    }

    public interface DialogListener {
        void onButtonClick(int buttonId);
    }
}
