/*
 * Stores each newly selected title's index in TabNavigatorAdapter.selectedIndex, which
 * getTitleView reads when it rebuilds the titles.
 */
package com.selraro.merchant.activity.order.wrapOrder;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

class TitleChangeListener implements SimplePagerTitleView.OnPagerTitleChangeListener {
    final TabNavigatorAdapter adapter;

    TitleChangeListener(TabNavigatorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        adapter.selectedIndex = index;
    }
}
