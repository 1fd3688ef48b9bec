/*
 * Shows a shop's complaints in two swipeable tabs, index 0 for dealing and 1 for dealt-with, where
 * each page holds a pull-to-refresh list and a pull-to-refresh empty view inflated from the same
 * layout. Two RPC executors feed both tabs: dealingRpc reloads page 1 for whichever tab its first
 * argument names, and dealedRpc fetches the next page using the adapter's status counter. Tab
 * switches, title taps and the single/batch buttons all end in upComplainTypeRb, which stores the
 * mode in that tab's parameter array and starts a first-page load. Every result goes through
 * showResult, which rebuilds the tab titles, toggles list or empty view, and replaces or appends
 * adapter items.
 */
package com.selraro.merchant.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.adapter.ComplainListAdapter;
import com.selraro.merchant.adapter.ViewPagerAdapter;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.model.result.ComplainListResult;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.weldaro.phone.android.mobilesdk.common_util.CollectionUtil;
import com.tencent.matrix.trace.core.MethodBeat;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.ImagePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import retrofit2.Call;

public class ComplaintProgressActivity extends ActivityDwd {

    @BindView(R.id.back_tv)
    TextView backView;
    @BindView(R.id.title_tv)
    TextView titleView;
    @BindView(R.id.trial_magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.rb_single_complain)
    RadioButton rbSingleComplain;
    @BindView(R.id.rb_batch_complain)
    RadioButton rbBatchComplain;
    /**
     * Container for the single and batch type buttons; initViews shows it only when
     * shopPlatformType is 2.
     */
    @BindView(R.id.rg_complain_type)
    LinearLayout rgComplainType;
    /**
     * Page order matters: index 0 is the dealing page and index 1 the dealt-with page, matching
     * the tab index used as args[0] in both executors.
     */
    private ArrayList<View> pageViews = new ArrayList<>();
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Rebuilt by showResult after each load and read by the navigator adapter, so the first title
     * can carry the complaint count.
     */
    ArrayList<String> tabTitles;
    private CommonNavigator navigator;
    private SwipeRefreshLayout dealingRefresh;
    private SwipeRefreshLayout dealingEmptyRefresh;
    private SwipeRefreshLayout dealedEmptyRefresh;
    private ScrollView dealingEmptyView;
    private ScrollView dealedEmptyView;
    private ListView dealingListView;
    private ListView dealedListView;
    private ComplainListAdapter dealingAdapter;
    private ComplainListAdapter dealedAdapter;
    private SwipeRefreshLayout dealedRefresh;
    private RpcExcutorV2<ComplainListResult> dealingRpc;
    private RpcExcutorV2<ComplainListResult> dealedRpc;
    private String orderId;
    private int complainType;
    private String groupOrderId;
    /**
     * Shared by both executors: set when a request is built and cleared on finish or exception, so
     * pull-to-refresh on either tab is ignored while any request is in flight.
     */
    private boolean loading = false;
    /**
     * Argument array for the dealing tab, {tab, mode}; upComplainTypeRb overwrites the mode slot,
     * and pull-to-refresh reuses whatever mode was chosen last.
     */
    private Integer[] dealingParams = {0, 0};
    private Integer[] dealedParams = {1, 0};
    /**
     * Read once from the intent; selectComplainType resets it to 0 after first use, so only the
     * first selection can pick batch mode automatically.
     */
    private int queryType;
    /**
     * Stays 0 when no saved shop exists, which selects the default empty texts and hides the type
     * buttons.
     */
    private int shopPlatformType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_progress);
        // Views must be bound before initViews, because it dereferences the bound fields straight
        // away.
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Reads the launch extras, builds both pages and the tab indicator, then triggers the first
     * load through the type buttons.
     */
    protected void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            groupOrderId = getIntent().getStringExtra("group_order_id_key");
            queryType = getIntent().getIntExtra("complain_query_type", 0);
            complainType = getIntent().getIntExtra("complain_type", 0);
            orderId = getIntent().getStringExtra("oeder_id_group");
        }

        Shop shop = AccountEngine.getSavedShop(this);
        if (shop != null) {
            shopPlatformType = shop.shopPlatformType;
        }

        // Must run before the adapters are built, because both adapters are handed dealedRpc and
        // would otherwise receive null.
        initRpc();

        titleView.setText(getString(R.string.complain_progress));

        View vDealing = LayoutInflater.from(this).inflate(R.layout.activity_complain_list, null);
        dealingRefresh = (SwipeRefreshLayout) vDealing.findViewById(R.id.complain_refresh);
        dealingEmptyRefresh = (SwipeRefreshLayout) vDealing.findViewById(R.id.complain_empty_refresh);
        dealingListView = (ListView) vDealing.findViewById(R.id.complain_list);
        dealingEmptyView = (ScrollView) vDealing.findViewById(R.id.complain_empty);
        TextView dealingEmpty = (TextView) vDealing.findViewById(R.id.empty_txt);
        // The value 2 selects the alternate empty-list texts here and below, and it also controls
        // whether the type buttons are shown.
        if (2 == shopPlatformType) {
            dealingEmpty.setText(getString(R.string.no_dada_complain_dealing));
        } else {
            dealingEmpty.setText(getString(R.string.no_complain_dealing));
        }
        setupRefresh(dealingRefresh, 0);
        setupRefresh(dealingEmptyRefresh, 0);
        // Both adapters get dealedRpc, the next-page executor, while first-page loads are started
        // from this activity through dealingRpc.
        dealingAdapter = new ComplainListAdapter(this, dealingListView, dealedRpc, 0);
        // Called only after the adapter is assigned, since it dereferences dealingAdapter.
        setDealingLoadEnabled(false);
        dealingListView.setAdapter(dealingAdapter);

        View vDealed = LayoutInflater.from(this).inflate(R.layout.activity_complain_list, null);
        dealedRefresh = (SwipeRefreshLayout) vDealed.findViewById(R.id.complain_refresh);
        dealedEmptyRefresh = (SwipeRefreshLayout) vDealed.findViewById(R.id.complain_empty_refresh);
        dealedListView = (ListView) vDealed.findViewById(R.id.complain_list);
        dealedEmptyView = (ScrollView) vDealed.findViewById(R.id.complain_empty);
        TextView dealedEmpty = (TextView) vDealed.findViewById(R.id.empty_txt);
        if (2 == shopPlatformType) {
            dealedEmpty.setText(getString(R.string.no_dada_complain_dealed));
        } else {
            dealedEmpty.setText(getString(R.string.no_complain_dealed));
        }

        setupRefresh(dealedRefresh, 1);
        setupRefresh(dealedEmptyRefresh, 1);
        dealedAdapter = new ComplainListAdapter(this, dealedListView, dealedRpc, 1);
        setDealedLoadEnabled(false);
        dealedListView.setAdapter(dealedAdapter);

        pageViews.add(vDealing);
        pageViews.add(vDealed);

        viewPager.setAdapter(new ViewPagerAdapter(pageViews));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every page change, whether from swiping or from setCurrentItem, reloads that tab
                // through selectComplainType.
                selectComplainType(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        initIndicator();

        // Moving to page 1 fires onPageSelected, which starts the load; page 0 is already current,
        // so no page change fires and the load has to be started directly.
        if (complainType == 1) {
            viewPager.setCurrentItem(1);
        } else {
            selectComplainType(0);
        }

        rgComplainType.setVisibility(2 == shopPlatformType ? View.VISIBLE : View.GONE);
    }

    /**
     * Resets both buttons to the unselected style, sets batch mode on both adapters, writes the
     * mode (0 single, 1 batch) into the current tab's parameters and starts a first-page load,
     * then highlights the clicked button. It is also run programmatically via performClick.
     */
    @OnClick(value = {R.id.rb_single_complain, R.id.rb_batch_complain})
    void upComplainTypeRb(View view) {
        rbSingleComplain.setBackgroundResource(R.drawable.blue_border_bg);
        rbBatchComplain.setBackgroundResource(R.drawable.blue_border_bg);
        rbSingleComplain.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        rbBatchComplain.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        switch (view.getId()) {
            case R.id.rb_single_complain:
                dealingAdapter.batchMode = false;
                dealedAdapter.batchMode = false;
                if (viewPager.getCurrentItem() == 0) {
                    dealingParams[1] = 0;
                    dealingRpc.start(dealingParams);
                } else {
                    dealedParams[1] = 0;
                    // dealingRpc is the first-page loader for both tabs; the tab is taken from
                    // args[0], here 1 from dealedParams.
                    dealingRpc.start(dealedParams);
                }
                rbSingleComplain.setBackgroundResource(R.drawable.rectangle_57a8ff_bg);
                rbSingleComplain.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary_blue));
                break;
            case R.id.rb_batch_complain:
                dealingAdapter.batchMode = true;
                dealedAdapter.batchMode = true;
                if (viewPager.getCurrentItem() == 0) {
                    dealingParams[1] = 1;
                    dealingRpc.start(dealingParams);
                } else {
                    dealedParams[1] = 1;
                    dealingRpc.start(dealedParams);
                }
                rbBatchComplain.setBackgroundResource(R.drawable.rectangle_57a8ff_bg);
                rbBatchComplain.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary_blue));
                break;
            default:
                break;
        }
    }

    /**
     * Builds the two executors; both route results by args[0] and share the loading flag and
     * showResult.
     */
    private void initRpc() {
        // Serves first-page loads for both tabs: args[0] is the tab (0 dealing, 1 dealed) and args[1]
        // the query mode (0 single, 1 batch). The page is always 1, and the adapter's status is
        // set to 1 before the call so a later next-page load continues from there.
        dealingRpc = new RpcExcutorV2<ComplainListResult>(this) {
            @Override
            public Call<ComplainListResult> excute(Object... args) {
                loading = true;
                if (((Integer) args[0]) == 0) {
                    if (dealingAdapter != null) {
                        dealingAdapter.status = 1;
                    }
                } else if (1 == ((Integer) args[0])) {
                    if (dealedAdapter != null) {
                        dealedAdapter.status = 1;
                    }
                }
                return rpcApiV2.getComplainList(BaseApplication.getInstance().getCityId(),
                        BaseApplication.getInstance().getShopId(), (Integer) args[0], groupOrderId, 1, orderId, (Integer) args[1]);
            }

            @Override
            public void onRpcFinish(ComplainListResult complainListResult, Object... args) {
                handleResult(complainListResult, args);
            }

            public void handleResult(ComplainListResult complainListResult, Object... args) {
                // The override sends results here, but the base onRpcFinish still runs first.
                super.onRpcFinish(complainListResult, args);
                loading = false;
                if (((Integer) args[0]) == 0) {
                    stopRefresh(dealingRefresh);
                    stopRefresh(dealingEmptyRefresh);
                    // pageIndex 0 tells showResult to replace the list instead of appending.
                    showResult(complainListResult, 0, 0);
                } else if (1 == ((Integer) args[0])) {
                    stopRefresh(dealedRefresh);
                    stopRefresh(dealedEmptyRefresh);
                    showResult(complainListResult, 0, 1);
                }
            }

            @Override
            public void onRpcException(int code, String msg, String url, Object... args) {
                // On failure the spinners stop and the adapter is told loading is over, but items
                // already shown stay in place.
                super.onRpcException(code, msg, url, args);
                loading = false;
                if (((Integer) args[0]) == 0) {
                    stopRefresh(dealingRefresh);
                    stopRefresh(dealingEmptyRefresh);
                    setDealingLoadEnabled(false);
                } else if (1 == ((Integer) args[0])) {
                    stopRefresh(dealedRefresh);
                    stopRefresh(dealedEmptyRefresh);
                    setDealedLoadEnabled(false);
                }

                toast(msg, Toast.LENGTH_SHORT);
            }
        };
        // First-page loads start with a progress dialog; pull-to-refresh switches it off and
        // nothing here turns it back on, so later loads run without it.
        dealingRpc.setShowProgressDialog(true);

        // Next-page loader, started with the same {tab, mode} arguments; the requested page is the
        // adapter's status plus one.
        dealedRpc = new RpcExcutorV2<ComplainListResult>(this) {

            @Override
            public Call<ComplainListResult> excute(Object... args) {
                loading = true;
                int page = 0;
                if (((Integer) args[0]) == 0) {
                    // Example: after a first page, status is 1, so this asks for page 2; if that
                    // page has items, showResult raises status to 2, and the next call asks for
                    // page 3.
                    page = dealingAdapter.status + 1;
                } else if (1 == ((Integer) args[0])) {
                    page = dealedAdapter.status + 1;
                }
                return rpcApiV2.getComplainList(BaseApplication.getInstance().getCityId(),
                        BaseApplication.getInstance().getShopId(), (Integer) args[0], groupOrderId, page, orderId, (Integer) args[1]);
            }

            @Override
            public void onRpcFinish(ComplainListResult complainListResult, Object... args) {
                handleResult(complainListResult, args);
            }

            public void handleResult(ComplainListResult complainListResult, Object... args) {
                super.onRpcFinish(complainListResult, args);
                loading = false;

                if (((Integer) args[0]) == 0) {
                    stopRefresh(dealingRefresh);
                    stopRefresh(dealingEmptyRefresh);
                    // pageIndex 1 makes showResult append and advance the adapter's status.
                    showResult(complainListResult, 1, 0);
                } else if (1 == ((Integer) args[0])) {
                    stopRefresh(dealedRefresh);
                    stopRefresh(dealedEmptyRefresh);
                    showResult(complainListResult, 1, 1);
                }
            }


            @Override
            public void onRpcException(int code, String msg, String url, Object... args) {
                super.onRpcException(code, msg, url, args);
                loading = false;
                if (((Integer) args[0]) == 0) {
                    stopRefresh(dealingRefresh);
                    stopRefresh(dealingEmptyRefresh);
                    setDealingLoadEnabled(false);
                    // Turning off loadingMode stops the adapter from offering further pages after
                    // a failed next-page fetch.
                    dealingAdapter.loadingMode = false;
                } else if (1 == ((Integer) args[0])) {
                    stopRefresh(dealedRefresh);
                    stopRefresh(dealedEmptyRefresh);
                    setDealedLoadEnabled(false);
                    dealedAdapter.loadingMode = false;
                }
                toast(msg, Toast.LENGTH_SHORT);
            }
        };
        // Next-page loads run quietly, with no progress dialog and no network error view.
        dealedRpc.setShowProgressDialog(false);
        dealedRpc.setShowNetworkErrorView(false);
    }

    /**
     * Sets up the two tab titles and binds the indicator to the pager so that title selection
     * follows page scrolling.
     */
    private void initIndicator() {
        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.no_complain));
        tabTitles.add(getString(R.string.complained));
        navigator = new CommonNavigator(this);
        navigator.setScrollPivotX(0.25f);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {

            // Tracks the selected tab, so that title views recreated by notifyDataSetChanged keep
            // the selected style.
            int selectedIndex;

            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(tabTitles.get(index));
                titleView.setNormalColor(getResources().getColor(R.color.text_content_s));
                titleView.setSelectedColor(getResources().getColor(R.color.text_danger));
                titleView.setTextSize(16);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title goes through selectPage rather than setting the page
                        // directly, so tapping the current tab still reloads it.
                        selectPage(index);
                    }
                });
                titleView.setOnPagerTitleChangeListener(new SimplePagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        selectedIndex = index;
                    }
                });
                // Only affects a newly built view; after that, the navigator's normal and selected
                // colours control the colour.
                if (selectedIndex == index) {
                    titleView.setTextColor(getResources().getColor(R.color.text_danger));
                    titleView.getPaint().setFakeBoldText(true);
                } else {
                    titleView.setTextColor(getResources().getColor(R.color.text_content_s));
                    titleView.getPaint().setFakeBoldText(false);
                }
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                ImagePagerIndicator indicator = new ImagePagerIndicator(context);
                // The indicator's mode and type values are passed through as they are.
                indicator.setMode(2);
                indicator.setType(2);
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @OnClick(value = {R.id.back_tv})
    void onClick(View view) {
        if (view.getId() == R.id.back_tv) {
            closePage();
        }
    }

    /**
     * Negative indexes are ignored. For the current tab, the reload is started directly; otherwise
     * the page change triggers it through onPageSelected.
     */
    private void selectPage(final int index) {
        if (index < 0) return;
        if (index == viewPager.getCurrentItem()) {
            selectComplainType(index);
        } else {
            //切换Tab
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * Logs a per-tab analytics event, then clicks a type button so that upComplainTypeRb restyles
     * the buttons and loads the current tab.
     */
    private void selectComplainType(int index) {
        if (index == 0) {
            MobclickAgent.onEvent(this, "service_click_complaint_dealing");
        } else if (1 == index) {
            MobclickAgent.onEvent(this, "service_click_complaint_dealed");
        }

        // queryType 1 (from the intent) picks batch mode, and any other value picks single mode.
        if (queryType == 1) {
            rbBatchComplain.performClick();
        } else {
            rbSingleComplain.performClick();
        }
        // After the first use, later tab switches always fall back to single mode through the
        // single button.
        queryType = 0;
    }

    /**
     * Sets the spinner style and hooks a refresh listener that reloads page 1 of the given tab, 0
     * dealing or 1 dealt-with.
     */
    private void setupRefresh(SwipeRefreshLayout swipeRefreshLayout, final int type) {
        swipeRefreshLayout.setColorSchemeColors(
                BaseApplication.getContext().getResources().getColor(R.color.colorPrimary_blue),
                BaseApplication.getContext().getResources().getColor(R.color.colorPrimary_blue),
                BaseApplication.getContext().getResources().getColor(R.color.colorPrimary_blue),
                BaseApplication.getContext().getResources().getColor(R.color.colorPrimary_blue));
        // 设置下拉刷新的背景
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        // 设置下拉刷新的按钮大小
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // While a request is running, the pull gesture is cancelled instead of starting a
                // second request.
                if (loading) {
                    stopRefresh(swipeRefreshLayout);
                    return;
                }
                if (type == 0) {
                    dealingRpc.setShowProgressDialog(false);
                    dealingRpc.start(dealingParams);
                } else if (1 == type) {
                    // The dealt-with tab also refreshes through dealingRpc, using dealedParams so
                    // that args[0] is 1.
                    dealingRpc.setShowProgressDialog(false);
                    dealingRpc.start(dealedParams);
                }
            }
        });
    }


    /**
     * Applies a page of results to the tab given by type; pageIndex 0 means a first page (replace
     * items) and 1 means a following page (advance status and append).
     */
    void showResult(ComplainListResult result, int pageIndex, int type) {
        if (tabTitles != null) {
            tabTitles.clear();
        } else {
            tabTitles = new ArrayList<>();
        }
        // Example: a totalCount of 3 makes the first title the quantity string formatted with "3";
        // 0 gives the plain title. The count is taken from whichever tab's result arrived.
        if (result.totalCount > 0) {
            tabTitles.add(getString(R.string.no_complain_with_qty, String.valueOf(result.totalCount)));
        } else {
            tabTitles.add(getString(R.string.no_complain));
        }
        tabTitles.add(getString(R.string.complained));
        // Recreates the title views from the new titles; selectedIndex keeps the current tab
        // styled.
        navigator.notifyDataSetChanged();

        // An empty list, on a first or later page, hides the list, clears the adapter and shows
        // the empty view with its own refresh layout.
        if (CollectionUtil.isEmpty(result.list)) {
            if (type == 0) {
                dealingRefresh.setVisibility(View.GONE);
                dealingListView.setVisibility(View.GONE);
                dealingEmptyRefresh.setVisibility(View.VISIBLE);
                dealingEmptyView.setVisibility(View.VISIBLE);
                if (dealingAdapter != null) {
                    dealingAdapter.clearItems();
                }
            } else if (1 == type) {
                dealedRefresh.setVisibility(View.GONE);
                dealedListView.setVisibility(View.GONE);
                dealedEmptyRefresh.setVisibility(View.VISIBLE);
                dealedEmptyView.setVisibility(View.VISIBLE);
                if (dealedAdapter != null) {
                    dealedAdapter.clearItems();
                }
            }
        } else {
            if (type == 0) {
                dealingRefresh.setVisibility(View.VISIBLE);
                dealingListView.setVisibility(View.VISIBLE);
                dealingEmptyRefresh.setVisibility(View.GONE);
                dealingEmptyView.setVisibility(View.GONE);
                if (dealingAdapter != null) {
                    // The status was already set to 1 by dealingRpc before a first-page request,
                    // so only following pages increment it here.
                    if (pageIndex == 0) {
                        dealingAdapter.clearItems();
                    } else {
                        dealingAdapter.status++;
                    }
                    dealingAdapter.appendItems(result.list);
                    dealingAdapter.notifyDataSetChanged();
                    // More pages remain while currentPage is below pageCount; for example, page 2
                    // of 3 keeps loadingMode on, and page 3 of 3 turns it off.
                    dealingAdapter.loadingMode = result.currentPage < result.pageCount;
                    setDealingLoadEnabled(true);
                }
            } else if (1 == type) {
                dealedRefresh.setVisibility(View.VISIBLE);
                dealedListView.setVisibility(View.VISIBLE);
                dealedEmptyRefresh.setVisibility(View.GONE);
                dealedEmptyView.setVisibility(View.GONE);
                if (dealedAdapter != null) {
                    if (pageIndex == 0) {
                        dealedAdapter.clearItems();
                    } else {
                        dealedAdapter.status++;
                    }
                    dealedAdapter.appendItems(result.list);
                    dealedAdapter.notifyDataSetChanged();
                    dealedAdapter.loadingMode = result.currentPage < result.pageCount;
                    setDealedLoadEnabled(true);
                }
            }
        }
    }

    void stopRefresh(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * The parameter shadows the activity's loading field, so this only informs the adapter and
     * does not touch the shared in-flight flag.
     */
    void setDealingLoadEnabled(boolean loading) {
        dealingAdapter.onLoadComplete(loading);
    }

    void setDealedLoadEnabled(boolean loading) {
        dealedAdapter.onLoadComplete(loading);
    }

    @Override
    public void closePage() {
        // The base close handling runs first, then the activity itself is finished.
        super.closePage();
        ComplaintProgressActivity.this.finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Forwards each focus change to the Matrix trace MethodBeat after the base handling.
        MethodBeat.at(this, hasFocus);
    }
}
