/*
 * Shows a tip dialog from dlg_rider_type_tip whose top text view is resized from the screen
 * height, and whose btn_dialog button stores false under is_floating_layer_visible, the same key
 * OrderEntranceTipDialog writes, before dismissing. Outside touches do not close it, but since
 * setCancelable is never called the back key still can.
 */
package com.selraro.merchant.activity.common;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selraro.merchant.model.base.pub.shared.AppShared;
import com.selraro.merchant.model.base.pub.utils.DisplayUtil;

import com.selraro.merchant.R;

public class RiderTypeTipDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private int screenHeight;
    private RelativeLayout rootLayout;
    private TextView topText;
    private Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context and screenHeight are set before initViews, which needs both to compute the text
        // height.
        context = getContext();
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        setContentView(R.layout.dlg_rider_type_tip);
        setCanceledOnTouchOutside(false);
        initViews();
        initListeners();
    }

    private void initListeners() {

    }

    private void initViews() {
        confirmButton = this.findViewById(R.id.btn_dialog);
        topText = this.findViewById(R.id.top);
        rootLayout = this.findViewById(2131297407);
        // Screen height in pixels minus 184dp converted by DisplayUtil; on a 1920 px screen at
        // density 3 that is 1920 minus about 552, roughly 1368 px.
        int height = screenHeight - DisplayUtil.dip2px(context, 184.0F);
        // New params replace the text view's own, filling the width at the computed height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, height);
        topText.setLayoutParams(layoutParams);

        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_dialog) {
            // commit writes the flag synchronously before dismiss runs.
            SharedPreferences mPref = AppShared.getPreferences(context);
            SharedPreferences.Editor editor = mPref.edit();
            editor.putBoolean("is_floating_layer_visible", false);
            editor.commit();
            dismiss();
        }
    }

    /**
     * Protected, so only this package or a subclass can create the dialog.
     */
    protected RiderTypeTipDialog(Context context) {
        super(context);
    }
}
