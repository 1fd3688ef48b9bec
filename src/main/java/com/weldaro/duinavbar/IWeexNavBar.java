/*
 * Lets the page's nav bar code reach the bar and show or hide it.
 */
package com.weldaro.duinavbar;

/**
 * A screen that shows a WeexNavBar, which the nav bar modules of its Weex page restyle.
 */
public interface IWeexNavBar {
    WeexNavBar getNavBar();

    void setNavBarVisibility(int visibility);
}
