/*
 * Hosts a two-page order list: a ViewPager holds a today fragment and an earlier-orders fragment,
 * and a MagicIndicator tab strip is bound to the pager. onCreate first reads the SELECT_ORDER
 * extra and the saved shop. initViews then builds the title, the tab titles and the navigator.
 * initData attaches the fragments and the adapter after that, so the titles list exists before any
 * fragment reports a count. Count callbacks rewrite tab titles in place and redraw the navigator,
 * and both page changes and taps on the current tab go through refreshFragment.
 */
package com.selraro.merchant.activity.order;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.adapter.GenericFragmentAdapter;
import com.selraro.merchant.manager.SpiderLogAgent;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.base.spec.mob.LogEvent;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.tencent.matrix.trace.core.MethodBeat;

import com.selraro.merchant.R;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.ImagePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

@TargetApi(11)
public class OrderActivity extends ActivityDwd implements View.OnClickListener {
    private TextView backView;
    private MagicIndicator indicator;
    private ViewPager viewPager;
    private View searchView;
    private CommonNavigator navigator;
    /**
     * Mode read from the SELECT_ORDER extra, default 0. It picks the title text in initViews and
     * is passed on as is_select_order to both fragments and to the monthly search screen.
     */
    private int selectType;
    /**
     * Backing list for the tab strip, with index 0 for today and index 1 for earlier. The update
     * methods replace entries by position, so the navigator adapter reads the new text when it
     * rebuilds its titles.
     */
    ArrayList<String> tabTitles;
    /**
     * Saved shop read at creation. Its platform type decides which search screen the search button
     * opens, and a null shop takes the same path as any type other than 2.
     */
    private Shop shop;
    private TodayOrderListFragment todayFragment;
    private EarlierOrderListFragment earlierFragment;
    private boolean created = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(1919);
        super.onCreate(savedInstanceState);
        setLayoutRes(2131427399);
        // Must be read before initViews, which uses it for the title, and before initData, which
        // forwards it to the fragments.
        selectType = getIntent().getIntExtra("SELECT_ORDER", 0);
        shop = AccountEngine.getSavedShop(this);
        initViews();
        initData();
        MethodBeat.o(1919);
    }

    @Override
    protected void initViews() {
        MethodBeat.i(1920);

        // 显示title
        TextView title = (TextView) findViewById(R.id.title);
        // Values 0 and 1 have their own titles; any other value falls to the last branch.
        if (selectType == 0) {
            title.setText(this.getResources().getString(2131690427));
        } else if (1 == selectType) {
            title.setText("选择你要投诉的订单");
        } else {
            title.setText(this.getResources().getString(2131689911));
        }
        backView = (TextView) findViewById(R.id.activity_common_back_textview);
        indicator = (MagicIndicator) findViewById(R.id.order_magic_indicator);
        viewPager = (ViewPager) findViewById(R.id.order_pager);
        searchView = findViewById(R.id.search_btn);
        backView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                MethodBeat.i(1943);
                refreshFragment(position);
                MethodBeat.o(1943);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Needs viewPager assigned above, since the navigator is bound to it at the end of setup.
        setupNavigator();
        MethodBeat.o(1920);
    }

    /**
     * Builds the two tab titles and a CommonNavigator whose adapter turns each title into a
     * colored text view. It then binds the indicator to the pager so scrolling and selection stay
     * in step.
     */
    private void setupNavigator() {
        MethodBeat.i(1921);
        tabTitles = new ArrayList<>();
        tabTitles.add("今日订单");
        tabTitles.add("前30天订单");
        navigator = new CommonNavigator(this);
        navigator.setScrollPivotX(.25f);
        navigator.setAdjustMode(true);//是否自动适配宽度
        navigator.setAdapter(new CommonNavigatorAdapter() {
            // Index last reported as selected by a title view. It starts at 0, so the first tab is
            // drawn selected and bold when the views are first built.
            int selectedIndex;

            @Override
            public int getCount() {
                MethodBeat.i(2100);
                // The null check makes the count 0 instead of throwing when there is no list.
                int count = tabTitles == null ? 0 : tabTitles.size();
                MethodBeat.o(2100);
                return count;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                MethodBeat.i(2101);
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(tabTitles.get(position));
                simplePagerTitleView.setNormalColor(getResources().getColor(2131099712));
                simplePagerTitleView.setSelectedColor(getResources().getColor(2131099716));
                simplePagerTitleView.setTextSize(16f);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MethodBeat.i(1226);
                        // Routes a tap through selectTab, so tapping the tab already shown
                        // refreshes its page instead of doing nothing.
                        selectTab(position);
                        MethodBeat.o(1226);
                    }
                });

                simplePagerTitleView.setOnPagerTitleChangeListener(new SimplePagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        selectedIndex = index;
                    }
                });

                // Styles each title from the last selection seen, so titles rebuilt after a count
                // change keep the current tab highlighted. For example, with selectedIndex 1 the
                // earlier tab comes back bold in the selected color and the today tab comes back
                // plain.
                if (selectedIndex == position) {
                    simplePagerTitleView.setTextColor(getResources().getColor(2131099716));
                    simplePagerTitleView.getPaint().setFakeBoldText(true);
                } else {
                    simplePagerTitleView.setTextColor(getResources().getColor(2131099712));
                    simplePagerTitleView.getPaint().setFakeBoldText(false);
                }
                MethodBeat.o(2101);
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                MethodBeat.i(2102);
                ImagePagerIndicator imageIndicator = new ImagePagerIndicator(context);
                imageIndicator.setMode(2);
                imageIndicator.setType(2);
                MethodBeat.o(2102);
                return imageIndicator;
            }
        });

        indicator.setNavigator(navigator);
        // Lets the indicator follow pager scrolling and page selection.
        ViewPagerHelper.bind(indicator, viewPager);
        MethodBeat.o(1921);
    }

    /**
     * Creates both list fragments with one shared Bundle holding is_select_order and wires each
     * fragment's count callback to its own tab title. The fragments go to the pager in tab order.
     */
    @Override
    protected void initData() {
        MethodBeat.i(1922);
        Bundle bundle = new Bundle();
        bundle.putInt("is_select_order", selectType);
        this.todayFragment = new TodayOrderListFragment();
        todayFragment.setBaseActivity(this);
        todayFragment.setArguments(bundle);
        todayFragment.onAttach(this);
        todayFragment.setRefreshListener(new TodayOrderListFragment.RefreshTodayListener() {
            @Override
            public void onTotalCount(int count) {
                MethodBeat.i(1855);
                updateTodayTitle(count);
                MethodBeat.o(1855);
            }
        });


        this.earlierFragment = new EarlierOrderListFragment();
        earlierFragment.setBaseActivity(this);
        earlierFragment.setArguments(bundle);
        earlierFragment.onAttach(this);
        earlierFragment.setRefreshListener(new EarlierOrderListFragment.RefreshEarlierListener() {
            @Override
            public void onEarlierCountChanged(int count) {
                MethodBeat.i(2018);
                updateEarlierTitle(count);
                MethodBeat.o(2018);
            }
        });


        // Order here must match the tabTitles positions and the positions checked in
        // refreshFragment: today at 0, earlier at 1.
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(todayFragment);
        list.add(earlierFragment);
        viewPager.setAdapter(new GenericFragmentAdapter(getSupportFragmentManager(), list));
        MethodBeat.o(1922);
    }

    @Override
    protected void onResume() {
        MethodBeat.i(1923);
        super.onResume();
        MethodBeat.o(1923);
    }

    /**
     * Replaces the text of tab 0 with a resource string formatted with the count, then redraws the
     * navigator. For example, a count of 5 puts the string formatted with 5 at index 0 and leaves
     * index 1 as it is. The size guard skips the update when the list is empty.
     */
    public void updateTodayTitle(int count) {
        MethodBeat.i(1924);
        if (tabTitles.size() > 0) {
            tabTitles.remove(0);
            tabTitles.add(0, getString(2131690244, count));
            navigator.notifyDataSetChanged();
        }
        MethodBeat.o(1924);

    }

    /**
     * Same as updateTodayTitle, but for tab 1. It needs at least two entries, so with a single
     * title nothing changes.
     */
    public void updateEarlierTitle(int count) {
        MethodBeat.i(1925);
        if (tabTitles.size() > 1) {
            tabTitles.remove(1);
            tabTitles.add(1, getString(2131689762, count));
            navigator.notifyDataSetChanged();
        }
        MethodBeat.o(1925);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(1926);
        int id = v.getId();
        if (id == R.id.activity_common_back_textview) {
            closePage();

        } else if (id == R.id.search_btn) {
            SpiderLogAgent.reportLogEvent(LogEvent.SHOP_MYORDER_PRE30_SEARCH_CLICK);
            // A shop of platform type 2 opens the express search. No shop, or any other type,
            // opens the monthly search with the current selection mode.
            if (shop == null || shop.shopPlatformType != 2) {
                //搜索,跳转到搜索界面
                Intent intent = new Intent(this, SearchMonthlyOrderActivity.class);
                intent.putExtra("is_select_order", selectType);
                startActivity(intent);
            } else {
                startActivity(SearchExpressOrderActivity.createIntent(this, 1));
            }
        }
        MethodBeat.o(1926);
    }

    /**
     * Negative indexes are ignored. If the tab is already showing, setCurrentItem would not reach
     * onPageSelected, so the page is refreshed directly. Otherwise switching pages lets
     * onPageSelected do the refresh. Choosing index 1 also logs the earlier-orders tab event.
     */
    final void selectTab(int index) {
        MethodBeat.i(1927);
        if (index < 0) {
            // Closes the trace bracket before the early return so every i call is matched by an o
            // call.
            MethodBeat.o(1927);
            return;
        }
        if (index == viewPager.getCurrentItem()) {
            refreshFragment(index);
        } else {
            viewPager.setCurrentItem(index);
        }
        if (1 == index) {
            SpiderLogAgent.reportLogEvent(LogEvent.SHOP_MYORDER_PRE30_CLICK);
        }
        MethodBeat.o(1927);
    }

    @Override
    protected void closePage() {
        MethodBeat.i(1928);
        finish();
        MethodBeat.o(1928);
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(1929);
        super.onDestroy();
        MethodBeat.o(1929);
    }

    /**
     * Position 0 reloads the today list, position 1 resets the earlier list's filter, and other
     * positions do nothing. The isAdded checks skip a fragment the pager adapter has not attached
     * yet.
     */
    private void refreshFragment(int position) {
        MethodBeat.i(1930);
        if (position == 0) {
            if (todayFragment != null && todayFragment.isAdded()) {
                todayFragment.reload();
            }
        } else if (1 == position) {
            if (earlierFragment != null && earlierFragment.isAdded()) {
                earlierFragment.resetFilter();
            }
        }
        MethodBeat.o(1930);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
