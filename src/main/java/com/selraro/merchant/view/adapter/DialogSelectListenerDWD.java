/*
 * Callback contract with one hook that receives a tag and a which value.
 */
package com.selraro.merchant.view.adapter;

public interface DialogSelectListenerDWD {
    void onClick(int tag, int which);
}
