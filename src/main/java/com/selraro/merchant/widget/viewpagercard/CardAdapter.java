/*
 * Gives pager helpers a card count and the card view at each position.
 */
package com.selraro.merchant.widget.viewpagercard;

import android.view.View;

public interface CardAdapter {

    int getCount();

    View getItemView(int position);
}
