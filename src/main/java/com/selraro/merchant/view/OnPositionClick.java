/*
 * Callback interface whose single method receives an int position.
 */
package com.selraro.merchant.view;

public interface OnPositionClick {
    void onClick(int position);
}
