/*
 * Shows a tip dialog from dlg_order_entrance_tip that neither an outside touch nor back can close.
 * Its btn_dialog button stores false under is_floating_layer_visible in the app's shared
 * preferences, then dismisses; detaching from the window passes the root view to releaseViewGroup
 * from DialogDwd.
 */
package com.selraro.merchant.activity.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selraro.merchant.activity.base.DialogDwd;
import com.selraro.merchant.model.base.pub.shared.AppShared;

import com.selraro.merchant.R;

public class OrderEntranceTipDialog extends DialogDwd implements View.OnClickListener {
    private Context context;
    private ImageView closeView;
    private ViewGroup container;

    public OrderEntranceTipDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Since the dialog cannot be cancelled, the button is the user's way to close it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.dlg_order_entrance_tip);
        initViews();
        initListeners();
    }

    private void initViews() {
        closeView = this.findViewById(R.id.btn_dialog);
        container = this.findViewById(R.id.root);
    }

    private void initListeners() {
        closeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_dialog) {
            SharedPreferences mPref = AppShared.getPreferences(getContext());
            SharedPreferences.Editor editor = mPref.edit();
            editor.putBoolean("is_floating_layer_visible", false);
            // commit writes synchronously, so the flag is stored before the dialog is dismissed.
            editor.commit();
            dismiss();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        System.out.println("onDetachedFromWindow");
        releaseViewGroup(container);
    }
}
