/*
 * Pages through a list of support-library fragments supplied at construction, one page per list
 * entry, through FragmentPagerAdapter.
 */
package com.selraro.merchant.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;

public class GenericFragmentAdapter extends FragmentPagerAdapter {

	/**
	 * Held by reference; a null list gives the pager no pages.
	 */
	private ArrayList<Fragment> fragments;

	public GenericFragmentAdapter(FragmentManager fm,
			ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int i) {
        MethodBeat.i(5223);
		// Returns null only when the list itself is null, and in that case getCount also reports
		// zero pages.
		if (fragments == null) {
            MethodBeat.o(5223);
			return null;
		}
		Fragment fragment = fragments.get(i);
        MethodBeat.o(5223);
		return fragment;
	}

	@Override
	public int getCount() {
		MethodBeat.i(5224);
		if (fragments == null) {
			MethodBeat.o(5224);
			return 0;
		}
		int count = fragments.size();
		MethodBeat.o(5224);
		return count;
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		MethodBeat.i(5225);
		super.finishUpdate(container);
		MethodBeat.o(5225);
	}

}
