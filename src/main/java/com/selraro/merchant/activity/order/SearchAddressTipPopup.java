/*
 * Shows a one-time tip about address search in a popup 265dp wide, anchored below a view.
 * toggleDropDown shows it if it is hidden and dismisses it otherwise. The confirm button closes
 * the popup and calls AppEngine.clearSearchAddressTip.
 */
package com.selraro.merchant.activity.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.selraro.merchant.R;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.model.base.pub.utils.DisplayUtil;
import com.selraro.merchant.model.engine.busi.app.AppEngine;

/**
 * 搜索地址提示框
 */
public class SearchAddressTipPopup extends PopupWindow {
    private Context context;
    private View contentView;
    private Button confirmButton;

    public SearchAddressTipPopup(Context context) {
        super(context);
        this.context = context;
        contentView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.layout_search_address_tip_popup, null);
        confirmButton = (Button) contentView.findViewById(R.id.button_order_statistics_popup_sure);
        setContentView(contentView);
        setWidth(DisplayUtil.dip2px(context, 265f));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                AppEngine.clearSearchAddressTip();
            }
        });
    }

    public void toggleDropDown(View anchorView) {
        if (!isShowing()) {
            // The x offset is the screen width minus the popup width minus 10dp. The y offset is
            // negative, raising the popup 8dp over the anchor's bottom edge.
            showAsDropDown(anchorView, BaseApplication.screenWidth - getWidth() - DisplayUtil.dip2px(context, 10f), -DisplayUtil.dip2px(context, 8f));
        } else {
            dismiss();
        }
    }
}
