/*
 * Builds OrderPackageFragment's tab strip from its titles list, one text title per entry plus an
 * image indicator. It keeps the index last reported as selected, so titles rebuilt after
 * notifyDataSetChanged still show the right tab as selected.
 */
package com.selraro.merchant.activity.order.wrapOrder;

import android.content.Context;

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.ImagePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

class TabNavigatorAdapter extends CommonNavigatorAdapter {
    final OrderPackageFragment fragment;
    /**
     * Set by TitleChangeListener. It starts at 0, which matches the pager's first page.
     */
    int selectedIndex;

    TabNavigatorAdapter(OrderPackageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        MethodBeat.i(1452);
        int count = fragment.titles.size();
        MethodBeat.o(1452);
        return count;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        MethodBeat.i(1453);
        SimplePagerTitleView pt = new SimplePagerTitleView(context);
        pt.setText(fragment.titles.get(index));
        pt.setNormalColor(fragment.getResources().getColor(R.color.gp_text_666));
        pt.setSelectedColor(fragment.getResources().getColor(R.color.gp_main_color));
        pt.setTextSize(16);
        pt.setOnClickListener(new TabClickListener(this, index));
        pt.setOnPagerTitleChangeListener(new TitleChangeListener(this));
        // The starting look comes from selectedIndex. For example, if a count update rebuilds the
        // titles while tab 1 is selected, tab 1 is drawn bold in gp_main_color and tab 0 in
        // gp_text_666.
        if (selectedIndex == index) {
            pt.setTextColor(fragment.getResources().getColor(R.color.gp_main_color));
            pt.getPaint().setFakeBoldText(true); // 加粗

        } else {
            pt.setTextColor(fragment.getResources().getColor(R.color.gp_text_666));
            pt.getPaint().setFakeBoldText(false);
        }
        MethodBeat.o(1453);
        return pt;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        MethodBeat.i(1454);
        ImagePagerIndicator indicator = new ImagePagerIndicator(context);
        indicator.setMode(2);
        indicator.setType(2);
        MethodBeat.o(1454);
        return indicator;

    }
}
