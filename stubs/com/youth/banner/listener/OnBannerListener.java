/*
 * Stand-in for banner 1.4.x's OnBannerListener (com.youth.banner; 1.4 is not served).
 */
package com.youth.banner.listener;

/** Told which page of the banner was tapped. */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
