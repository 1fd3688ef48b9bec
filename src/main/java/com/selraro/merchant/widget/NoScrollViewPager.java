/*
 * ViewPager whose swipe paging is turned off unless scrollEnabled is set, either directly or
 * through setNoScroll. While it is off, both touch hooks return false, so the pager neither
 * intercepts nor consumes touches and they are left to its children and parents.
 * setDefaultListener installs a page-change listener that keeps currentPage in step with the
 * selected page.
 */
package com.selraro.merchant.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不可滑动的ViewPager
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * 当前页，从0开始计数
     */
    public int currentPage = 0;
    public boolean scrollEnabled = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onTouchEvent(ev);
        } else {
            // Returning false without calling super means ViewPager's drag handling never sees the
            // gesture.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    /**
     * 设置是否可以左右滚动，默认false（不可滚动）
     *
     * @param scroll true为允许左右滚动，false为不可左右滚动
     */
    public void setNoScroll(boolean scroll) {
        scrollEnabled = scroll;
    }

    /**
     * 页面滚动时间的默认监听
     */
    public void setDefaultListener() {
        // currentPage is only kept up to date after this is called. Installing it through
        // setOnPageChangeListener replaces any single listener set earlier the same way.
        OnPageChangeListener mOnPageChangeListener = new OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        };

        setOnPageChangeListener(mOnPageChangeListener);
    }

}
