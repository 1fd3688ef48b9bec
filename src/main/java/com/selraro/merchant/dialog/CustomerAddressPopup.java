/*
 * PopupWindow subclass that holds a position callback, which CustomerAddressPopupItemListener
 * invokes after closing the popup.
 */
package com.selraro.merchant.dialog;

import android.widget.PopupWindow;

/**
 * 自定义 地址 下拉界面
 */
public class CustomerAddressPopup extends PopupWindow {

    /**
     * Must be set before an item is clicked, since the item listener calls it without a null
     * check.
     */
    ItemClickListenerDwd itemClickListener;

    public interface ItemClickListenerDwd {
        /**
         * @param position 点击的位置
         */
        void onClick(int position);
    }

}
