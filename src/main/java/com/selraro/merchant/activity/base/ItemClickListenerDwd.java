/*
 * Callback that receives the position of a clicked item.
 */
package com.selraro.merchant.activity.base;

public interface ItemClickListenerDwd {
    void onClick(int position);
}
