/*
 * Feeds a ViewPager from a list of BaseFragment, one page per entry, with a null list giving zero
 * pages. getItemPosition always returns POSITION_NONE, so after notifyDataSetChanged the pager
 * treats every page as removed. FragmentStatePagerAdapter then rebuilds pages through getItem from
 * the list's current contents.
 */
package com.selraro.merchant.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.selraro.merchant.activity.common.BaseFragment;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.List;

public class MainViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<BaseFragment> fragments;

    public MainViewPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        MethodBeat.i(5019);
        // A null list returns no fragment, and getCount reports 0 in the same case, so the pager
        // never asks for a page.
        if (fragments == null) {
            MethodBeat.o(5019);
            return null;
        }
        Fragment fragment = fragments.get(position);
        MethodBeat.o(5019);
        return fragment;
    }

    @Override
    public int getCount() {
        MethodBeat.i(5020);
        if (fragments != null) {
            int count = fragments.size();
            MethodBeat.o(5020);
            return count;
        }
        MethodBeat.o(5020);
        return 0;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
