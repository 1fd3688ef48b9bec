/*
 * Stand-in for MagicIndicator's IPagerIndicator (net.lucode.hackware.magicindicator, served only by
 * JitPack): the mark under the selected title, which moves with the pager.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The titles' positions, in tab order, each time the navigator lays them out. */
    void onPositionDataProvide(List<PositionData> dataList);
}
