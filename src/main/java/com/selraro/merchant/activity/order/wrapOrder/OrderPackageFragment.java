/*
 * Hosts two order lists, today's orders and earlier orders, in a ViewPager under a MagicIndicator
 * tab strip. onViewCreated binds the views, builds the titles and navigator, then creates both
 * list fragments and the pager adapter. Each list reports its total count through a listener,
 * which rewrites its entry in titles and redraws the strip. Selecting a page, by swipe or by a tab
 * click through selectTab, reloads list 0 or resets the filter of list 1.
 */
package com.selraro.merchant.activity.order.wrapOrder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.BaseFragment;
import com.selraro.merchant.activity.order.EarlierOrderListFragment;
import com.selraro.merchant.activity.order.TodayOrderListFragment;
import com.selraro.merchant.adapter.GenericFragmentAdapter;
import com.selraro.merchant.manager.SpiderLogAgent;
import com.selraro.merchant.model.base.spec.mob.LogEvent;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * @Description: 揽件单
 */
public class OrderPackageFragment extends BaseFragment {

    @BindView(2131297486)
    MagicIndicator indicator;
    @BindView(2131298323)
    ViewPager mViewPager;

    /**
     * Tab labels in pager order: 0 is today, 1 is earlier. TabNavigatorAdapter reads this list
     * directly for its tab count and texts.
     */
    List<String> titles = new ArrayList<>();
    private TodayOrderListFragment todayFragment;
    private EarlierOrderListFragment earlierFragment;
    private CommonNavigator navigator;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MethodBeat.i(1419);
        View view = inflater.inflate(R.layout.fmt_order_package, null);
        MethodBeat.o(1419);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        MethodBeat.i(1420);
        // Binding must come first because both setup steps use indicator and mViewPager.
        // setupNavigator fills titles, and the title update methods do nothing while titles is
        // empty.
        ButterKnife.bind(this, view);
        setupNavigator();
        setupFragments();
        MethodBeat.o(1420);
    }

    private void setupFragments() {
        MethodBeat.i(1421);
        todayFragment = new TodayOrderListFragment();
        todayFragment.setBaseActivity(getBaseActivity());
        todayFragment.setArguments(getArguments());
        todayFragment.onAttach(getBaseActivity());
        todayFragment.setRefreshListener(new TodayOrderListFragment.RefreshTodayListener() {
            @Override
            public void onTotalCount(int count) {
                MethodBeat.i(1416);
                updateTodayTitle(count);
                MethodBeat.o(1416);
            }
        });
        earlierFragment = new EarlierOrderListFragment();
        earlierFragment.setBaseActivity(getBaseActivity());
        earlierFragment.setArguments(getArguments());
        earlierFragment.onAttach(getBaseActivity());
        earlierFragment.setRefreshListener(new EarlierOrderListFragment.RefreshEarlierListener() {
            @Override
            public void onEarlierCountChanged(int count) {
                MethodBeat.i(1437);
                updateEarlierTitle(count);
                MethodBeat.o(1437);
            }
        });
        // The order of this list fixes the page indices that refreshFragment and selectTab depend
        // on: 0 is today and 1 is earlier.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(todayFragment);
        fragments.add(earlierFragment);
        GenericFragmentAdapter adapter = new GenericFragmentAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                MethodBeat.i(1415);
                refreshFragment(position);
                MethodBeat.o(1415);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        MethodBeat.o(1421);
    }

    /**
     * Negative indices are ignored. Tapping the current tab causes no page change, so the refresh
     * is requested directly. Otherwise setCurrentItem fires onPageSelected, which refreshes. For
     * example, tapping tab 1 while on page 0 moves the pager, refreshes the earlier list and then
     * reports the click event. That event is sent for index 1 in both cases.
     */
    final void selectTab(int index) {
        MethodBeat.i(1422);
        if (index < 0) {
            MethodBeat.o(1422);
            return;
        }
        if (index == mViewPager.getCurrentItem()) {
            refreshFragment(index);
        } else {
            mViewPager.setCurrentItem(index);
        }

        if (1 == index) {
            SpiderLogAgent.reportLogEvent(LogEvent.SHOP_MYORDER_PRE30_CLICK);
        }
        MethodBeat.o(1422);
    }

    /**
     * Only lists that are currently added are touched. Any index other than 0 or 1 does nothing.
     */
    private void refreshFragment(int position) {
        MethodBeat.i(1423);
        if (position == 0) {
            // refresh today order
            if (todayFragment != null && todayFragment.isAdded()) {
                todayFragment.reload();
            }
        } else if (1 == position) {
            // refresh earlier order
            if (earlierFragment != null && earlierFragment.isAdded()) {
                earlierFragment.resetFilter();
            }
        }
        MethodBeat.o(1423);
    }

    /**
     * Swaps the first title for gp_today_order_tab formatted with count, then redraws the strip.
     */
    public void updateTodayTitle(int count) {
        MethodBeat.i(1424);
        if (titles.size() > 0) {
            titles.remove(0);
            titles.add(0, getString(R.string.gp_today_order_tab, count));
            navigator.notifyDataSetChanged();
        }
        MethodBeat.o(1424);
    }

    /**
     * Works the same way for index 1, and needs at least two titles.
     */
    public void updateEarlierTitle(int count) {
        MethodBeat.i(1425);
        if (titles.size() > 1) {
            titles.remove(1);
            titles.add(1, getString(R.string.gp_earlier_order_tab, count));
            navigator.notifyDataSetChanged();
        }
        MethodBeat.o(1425);
    }

    /**
     * Clears titles first, so a repeated view creation does not append a second pair. Binding the
     * indicator to the pager keeps tab highlighting and page scrolling in step.
     */
    private void setupNavigator() {
        MethodBeat.i(1426);
        titles.clear();
        titles.add("今日订单");
        titles.add("前90天订单");
        navigator = new CommonNavigator(getContext());
        navigator.setScrollPivotX(0.25f);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new TabNavigatorAdapter(this));
        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(indicator, mViewPager);
        MethodBeat.o(1426);
    }
}
