/*
 * Stand-in for MagicIndicator's IPagerNavigator (net.lucode.hackware.magicindicator, served only by JitPack).
 * The tab strip that a MagicIndicator shows: it is attached to the indicator and follows the pager.
 */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    /** Builds the tabs again from the adapter, keeping the selected page. */
    void notifyDataSetChanged();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
