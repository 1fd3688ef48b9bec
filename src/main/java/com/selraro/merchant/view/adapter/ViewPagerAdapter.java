/*
 * Subclasses the adapter package's ViewPagerAdapter, adding only a constructor that passes the
 * views on.
 */
package com.selraro.merchant.view.adapter;

import android.view.View;

import java.util.List;

/**
 * The same pager adapter as com.selraro.merchant.adapter.ViewPagerAdapter, under the name some screens import.
 */
public class ViewPagerAdapter extends com.selraro.merchant.adapter.ViewPagerAdapter {

    public ViewPagerAdapter(List<View> views) {
        super(views);
    }
}
