/*
 * Runs a two-tab screen in which tab 0 lists punishment notices and tab 1 lists complaints, each
 * with swipe-to-refresh, an empty-state view and paged loading. initViews first builds four RPC
 * executors (refresh and load-more per tab), then inflates each page, wires its adapters and
 * refresh layouts, and finally selects tab 0, which triggers the first load. Selecting a tab,
 * pulling to refresh, or coming back to the screen with the shared "is_back_from_appeal" flag set
 * starts that tab's refresh executor. Results flow into showPunishList or showComplainList, which
 * either show the empty view or replace or append adapter items and advance the adapter's page
 * counter. The punishLoading and complainLoading flags are shared, so while either tab is loading,
 * pull-to-refresh on both tabs is ignored.
 */
package com.selraro.merchant.activity.setting;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.adapter.ComplainListAdapter;
import com.selraro.merchant.adapter.PunishListAdapter;
import com.selraro.merchant.adapter.ViewPagerAdapter;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.model.result.ComplainListResult;
import com.selraro.merchant.model.result.PunishListResult;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.tencent.matrix.trace.core.MethodBeat;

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

/**
 * Screen holding the punishment and complaint tabs; the four view fields below are filled by the
 * generated binding class when ButterKnife.bind runs in onCreate.
 */
public class PunishAppealActivity extends ActivityDwd {

    // bing views
    @BindView(R.id.title)
    TextView titleView;

    @BindView(R.id.back)
    TextView backView;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    /**
     * Pager pages in tab order; index 0 must stay the punishment page and index 1 the complaint
     * page, because startPageLoad and bindRefresh use the same numbers to choose an executor.
     */
    private ArrayList<View> pageViews = new ArrayList<>();

    /**
     * Reloads the first complaint page and resets the adapter's page counter (status) to 1 before
     * requesting.
     */
    private RpcExcutorV2<ComplainListResult> complainRefreshExecutor;
    private SwipeRefreshLayout complainRefresh;
    private ListView complainList;
    private ScrollView complainEmptyScroll;
    private SwipeRefreshLayout complainEmptyRefresh;
    /**
     * Requests the page after the one stored in complainAdapter.status and appends it.
     */
    private RpcExcutorV2<ComplainListResult> complainLoadMoreExecutor;
    private ComplainListAdapter complainAdapter;
    /**
     * True from the moment a complaint request is built until its finish or exception callback
     * runs; pull-to-refresh checks it together with punishLoading.
     */
    private boolean complainLoading = false;

    private CommonNavigator navigator;
    private ArrayList<String> pageTitles;

    /**
     * Reloads the first punishment page after setting punishAdapter.pageIndex back to 1.
     */
    private RpcExcutorV2<PunishListResult> punishRefreshExecutor;
    private SwipeRefreshLayout punishRefresh;
    private ListView punishList;
    private ScrollView punishEmptyScroll;
    private SwipeRefreshLayout punishEmptyRefresh;
    /**
     * Requests page punishAdapter.pageIndex + 1 and appends it; the adapter receives this executor
     * so it can trigger it.
     */
    private RpcExcutorV2<PunishListResult> punishLoadMoreExecutor;
    private PunishListAdapter punishAdapter;
    /**
     * Counterpart of complainLoading for punishment requests.
     */
    private boolean punishLoading = false;

    public PunishAppealActivity() {
        MethodBeat.i(4770);
        MethodBeat.o(4770);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(4771);
        super.onCreate(savedInstanceState);
        setContentView(2131427373);
        ButterKnife.bind(this);

        initViews();
        MethodBeat.o(4771);
    }

    @Override
    protected void onResume() {
        MethodBeat.i(4772);
        super.onResume();
        // The stored flag is cleared before the reload starts, so one set of the flag causes only
        // one reload of the punishment list; the null check covers a resume that comes before
        // initViews has created the executor.
        if (ShareStoreHelper.getBooleanOrDefault(this, "is_back_from_appeal", false)) {
            ShareStoreHelper.putBoolean(this, "is_back_from_appeal", false);
            if (punishRefreshExecutor != null) {
                punishRefreshExecutor.start();
            }
        }
        MethodBeat.o(4772);
    }

    /**
     * The order matters: executors first, because the adapters are constructed with the load-more
     * executors, then both pages, then the pager, the indicator, and finally selectPage(0), which
     * loads tab 0.
     */
    protected void initViews() {
        MethodBeat.i(4773);
        // Must run before the adapters are created below, or they would receive null load-more
        // executors.
        initRpcExecutors();

        titleView.setText(getString(2131690074));

        //处罚通知
        View punishPage = LayoutInflater.from(this).inflate(2131427493, null);
        punishRefresh = (SwipeRefreshLayout) punishPage
                .findViewById(R.id.tab_refreshlayout);
        punishEmptyRefresh = (SwipeRefreshLayout) punishPage
                .findViewById(R.id.empty_refresh);
        punishList = (ListView) punishPage.findViewById(R.id.tab_list);
        punishEmptyScroll = (ScrollView) punishPage
                .findViewById(R.id.empty_container);

        // 无记录文字显示
        TextView msgView = (TextView) punishPage.findViewById(R.id.empty_tv);
        msgView.setText(getString(2131690075));

        // Both the list refresh layout and the empty-state refresh layout get page type 0, so
        // pulling on either view reloads punishments; only one of them is visible at a time.
        bindRefresh(punishRefresh, 0);
        bindRefresh(punishEmptyRefresh, 0);

        //初始化适配器
        punishAdapter = new PunishListAdapter(this, punishList,
                punishLoadMoreExecutor);

        // 处罚页面加载更多
        setPunishFooter(false);
        // The footer is reset before the adapter is attached, so the list starts with no
        // finished-loading footer.
        punishList.setAdapter(punishAdapter);

        //申诉列表
        View complainPage = LayoutInflater.from(this).inflate(2131427493, null);
        complainRefresh = (SwipeRefreshLayout) complainPage
                .findViewById(R.id.tab_refreshlayout);
        complainEmptyRefresh = (SwipeRefreshLayout) complainPage
                .findViewById(R.id.empty_refresh);
        complainList = (ListView) complainPage.findViewById(R.id.tab_list);
        complainEmptyScroll = (ScrollView) complainPage
                .findViewById(R.id.empty_container);

        // 无记录文字显示
        TextView pushMsgView = (TextView) complainPage.findViewById(R.id.empty_tv);
        // Both pages inflate the same layout, so they share view ids; each lookup goes through its
        // own page view to reach the right instance.
        pushMsgView.setText(getString(2131689622));

        // 设置刷新
        bindRefresh(complainRefresh, 1);
        bindRefresh(complainEmptyRefresh, 1);

        complainAdapter = new ComplainListAdapter(this, complainList,
                complainLoadMoreExecutor, 2);

        // 设置底部刷新栏未显示
        setComplainFooter(false);

        // 设置底部刷新的适配器
        complainList.setAdapter(complainAdapter);

        pageViews.add(punishPage);
        pageViews.add(complainPage);

        // Pages are added in the order punish then complain, so pager position equals page type.
        viewPager.setAdapter(new ViewPagerAdapter(pageViews));

        // Every change of page reloads that page from its first page, so switching tabs always
        // shows fresh data rather than the appended pages.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                MethodBeat.i(4538);
                startPageLoad(position);
                MethodBeat.o(4538);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        initIndicator();

        // The pager starts on item 0, so selectPage takes its same-page branch here and starts the
        // first punishment load directly.
        selectPage(0);
        MethodBeat.o(4773);
    }

    /**
     * Each executor overrides excute to build the Retrofit call and the finish and exception
     * callbacks to clear the loading flag, stop both refresh spinners and update the list; none of
     * them shows a progress dialog.
     */
    private void initRpcExecutors() {
        MethodBeat.i(4774);
        // 刷新
        complainRefreshExecutor = new RpcExcutorV2<ComplainListResult>(this) {

            @Override
            public Call<ComplainListResult> excute(Object... params) {
                MethodBeat.i(4625);
                // The null check lets this run even if a refresh is started before initViews has
                // created the adapter; the counter is set before the request, so a later load-more
                // asks for page 2.
                complainLoading = true;
                if (complainAdapter != null) {
                    complainAdapter.status = 1;
                }
                Call<ComplainListResult> call = rpcApiV2.getComplainList(BaseApplication.getInstance()
                                .getCityId(),
                        BaseApplication.getInstance().getShopId(), 2, "", 1, "", 0);
                MethodBeat.o(4625);
                return call;
            }

            @Override
            public void onRpcFinish(final ComplainListResult result,
                                    final Object... params) {
                MethodBeat.i(4628);
                handleComplainResult(result, params);
                MethodBeat.o(4628);
            }

            public void handleComplainResult(final ComplainListResult result,
                                             final Object... params) {
                MethodBeat.i(4626);
                // The base class handles the result first; the list and spinner changes are then
                // posted to the UI thread because they touch views.
                super.onRpcFinish(result, params);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        MethodBeat.i(4613);
                        complainLoading = false;
                        stopRefresh(complainRefresh);
                        stopRefresh(complainEmptyRefresh);

                        // Type 0 tells showComplainList to replace the current items instead of
                        // appending.
                        showComplainList(result, 0);
                        MethodBeat.o(4613);
                    }
                });
                MethodBeat.o(4626);
            }

            @Override
            public void onRpcException(final int errcode, final String errmsg,
                                       final String traceId, final Object... params) {
                MethodBeat.i(4627);
                super.onRpcException(errcode, errmsg, traceId, params);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        MethodBeat.i(4542);
                        complainLoading = false;
                        stopRefresh(complainRefresh);
                        stopRefresh(complainEmptyRefresh);

                        // On failure the page counter is left unchanged, so the next load-more
                        // asks for the same page again.
                        setComplainFooter(false);
                        toast(errmsg, 0);
                        MethodBeat.o(4542);
                    }
                });
                MethodBeat.o(4627);
            }

        };
        // Pull-to-refresh already shows its own spinner, so no progress dialog is wanted.
        complainRefreshExecutor.setShowProgressDialog(false);

        // 加载更多
        complainLoadMoreExecutor = new RpcExcutorV2<ComplainListResult>(this) {

            @Override
            public Call<ComplainListResult> excute(Object... params) {
                MethodBeat.i(4530);
                complainLoading = true;
                // This reads complainAdapter without a null check and relies on initViews having
                // created it; for example, after a refresh status is 1, so this asks for page 2.
                int pageIndex = complainAdapter.status + 1;
                Call<ComplainListResult> call = rpcApiV2.getComplainList(BaseApplication.getInstance()
                                .getCityId(),
                        BaseApplication.getInstance().getShopId(), 2, "", pageIndex, "", 0);
                MethodBeat.o(4530);
                return call;
            }

            @Override
            public void onRpcFinish(final ComplainListResult result,
                                    final Object... params) {
                MethodBeat.i(4533);
                handleComplainResult(result, params);
                MethodBeat.o(4533);
            }

            public void handleComplainResult(final ComplainListResult result,
                                             final Object... params) {
                MethodBeat.i(4531);
                super.onRpcFinish(result, params);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        MethodBeat.i(4639);
                        complainLoading = false;
                        stopRefresh(complainRefresh);
                        stopRefresh(complainEmptyRefresh);

                        // Type 1 makes showComplainList increment status only after a non-empty
                        // page arrives, so status tracks the last page actually loaded.
                        showComplainList(result, 1);
                        MethodBeat.o(4639);
                    }
                });
                MethodBeat.o(4531);
            }

            @Override
            public void onRpcException(final int errcode, final String errmsg,
                                       final String traceId, final Object... params) {
                MethodBeat.i(4532);
                super.onRpcException(errcode, errmsg, traceId, params);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        MethodBeat.i(4557);
                        complainLoading = false;
                        stopRefresh(complainRefresh);
                        stopRefresh(complainEmptyRefresh);

                        setComplainFooter(false);
                        toast(errmsg, 0);
                        MethodBeat.o(4557);
                    }
                });
                MethodBeat.o(4532);
            }

        };
        complainLoadMoreExecutor.setShowProgressDialog(false);
        // A failed load-more only shows a toast and resets the footer, not the full network error
        // view.
        complainLoadMoreExecutor.setShowNetworkErrorView(false);

        //处罚列表刷新
        punishRefreshExecutor = new RpcExcutorV2<PunishListResult>(this) {

            @Override
            public Call<PunishListResult> excute(Object... params) {
                MethodBeat.i(4654);
                punishLoading = true;
                if (punishAdapter != null) {
                    // Resetting to 1 before the request keeps pageIndex aligned with the first
                    // page that the call fetches.
                    punishAdapter.pageIndex = 1;
                }
                // The last argument is the page number; a refresh always requests page 1.
                Call<PunishListResult> call = rpcApiV2.getAppealList(BaseApplication.getInstance()
                                .getCityId(),
                        BaseApplication.getInstance().getShopId(), 1);
                MethodBeat.o(4654);
                return call;
            }

            @Override
            public void onRpcFinish(final PunishListResult result,
                                    final Object... params) {
                MethodBeat.i(4657);
                handlePunishResult(result, params);
                MethodBeat.o(4657);
            }

            public void handlePunishResult(final PunishListResult result,
                                           final Object... params) {
                MethodBeat.i(4655);
                // Unlike the complaint callbacks, the list update here runs directly in the
                // callback without being posted with runOnUiThread.
                super.onRpcFinish(result, params);

                punishLoading = false;
                stopRefresh(punishRefresh);
                stopRefresh(punishEmptyRefresh);

                // Type 0 replaces the punishment items with this first page.
                showPunishList(result, 0);
                MethodBeat.o(4655);
            }

            @Override
            public void onRpcException(final int errcode, final String errmsg,
                                       final String traceId, final Object... params) {
                MethodBeat.i(4656);
                super.onRpcException(errcode, errmsg, traceId, params);

                punishLoading = false;
                stopRefresh(punishRefresh);
                stopRefresh(punishEmptyRefresh);

                setPunishFooter(false);
                toast(errmsg, 0);
                MethodBeat.o(4656);
            }

        };
        punishRefreshExecutor.setShowProgressDialog(false);
        //处罚页面加载更多
        punishLoadMoreExecutor = new RpcExcutorV2<PunishListResult>(this) {

            @Override
            public Call<PunishListResult> excute(Object... params) {
                MethodBeat.i(4559);
                punishLoading = true;
                // Example: after a refresh pageIndex is 1, so this requests page 2; if that
                // succeeds, showPunishList raises pageIndex to 2 and the next load-more asks for
                // 3.
                int pageIndex = punishAdapter.pageIndex + 1;
                Call<PunishListResult> call = rpcApiV2.getAppealList(BaseApplication
                                .getInstance().getCityId(),
                        BaseApplication.getInstance().getShopId(), pageIndex);
                MethodBeat.o(4559);
                return call;
            }

            @Override
            public void onRpcFinish(final PunishListResult result,
                                    final Object... params) {
                MethodBeat.i(4562);
                handlePunishResult(result, params);
                MethodBeat.o(4562);
            }

            public void handlePunishResult(final PunishListResult result,
                                           final Object... params) {
                MethodBeat.i(4560);
                super.onRpcFinish(result, params);

                punishLoading = false;
                stopRefresh(punishRefresh);
                stopRefresh(punishEmptyRefresh);

                // Type 1 appends the page and advances pageIndex by one.
                showPunishList(result, 1);
                MethodBeat.o(4560);
            }

            @Override
            public void onRpcException(final int errcode, final String errmsg,
                                       final String traceId, final Object... params) {
                MethodBeat.i(4561);
                super.onRpcException(errcode, errmsg, traceId, params);

                punishLoading = false;
                stopRefresh(punishRefresh);
                stopRefresh(punishEmptyRefresh);

                // A failed load-more leaves pageIndex unchanged, so the next attempt asks for the
                // same page.
                setPunishFooter(false);
                toast(errmsg, 0);
                MethodBeat.o(4561);
            }

        };
        punishLoadMoreExecutor.setShowProgressDialog(false);
        // As with complaints, a failed load-more only toasts and does not replace the page with a
        // network error view.
        punishLoadMoreExecutor.setShowNetworkErrorView(false);
        MethodBeat.o(4774);
    }

    /**
     * Two titles are built in the same order as pageViews; the navigator asks getCount and
     * getTitleView for each index.
     */
    private void initIndicator() {
        MethodBeat.i(4775);
        pageTitles = new ArrayList<>();
        pageTitles.add(getString(2131690077));
        pageTitles.add(getString(2131689623));

        navigator = new CommonNavigator(this);
        navigator.setScrollPivotX(0.25f);
        // Adjust mode spreads the titles across the indicator's width instead of letting them
        // scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                MethodBeat.i(4635);
                // Reports zero tabs if the title list has not been built yet.
                int count = pageTitles == null ? 0 : pageTitles.size();
                MethodBeat.o(4635);
                return count;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MethodBeat.i(4636);
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(pageTitles.get(index));
                simplePagerTitleView.setNormalColor(getResources().getColor(2131099712));
                simplePagerTitleView.setSelectedColor(getResources().getColor(2131099716));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MethodBeat.i(4700);
                        // Goes through selectPage instead of setting the pager item directly, so
                        // tapping the tab that is already showing still reloads it.
                        selectPage(index);
                        MethodBeat.o(4700);
                    }
                });
                MethodBeat.o(4636);
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                MethodBeat.i(4637);
                ImagePagerIndicator indicator = new ImagePagerIndicator(context);
                indicator.setMode(2);
                MethodBeat.o(4637);
                return indicator;
            }
        });

        magicIndicator.setNavigator(navigator);
        // Keeps the indicator's selection and scroll position in step with the pager.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        MethodBeat.o(4775);
    }

    @OnClick(R.id.back)
    void onClick(View view) {
        MethodBeat.i(4776);
        // Only the back view is bound to this handler (by the id its binding uses), but the id is still checked before closing.
        if (view.getId() == 2131296345) {
            closePage();
        }
        MethodBeat.o(4776);
    }

    /**
     * 页面选择
     */
    private void selectPage(int pageIndex) {
        MethodBeat.i(4777);
        // Negative indexes are ignored.
        if (pageIndex < 0) {
            MethodBeat.o(4777);
            return;
        }
        // setCurrentItem fires onPageSelected, which starts the load; choosing the page already
        // shown fires no such event, so the load is started here instead.
        if (pageIndex == this.viewPager.getCurrentItem()) {
            startPageLoad(pageIndex);
        } else {
            this.viewPager.setCurrentItem(pageIndex);
        }
        MethodBeat.o(4777);
    }

    private void startPageLoad(int pageIndex) {
        MethodBeat.i(4778);
        // Indexes other than 0 and 1 start nothing.
        if (pageIndex == 0) {
            punishRefreshExecutor.start();
        } else if (1 == pageIndex) {
            complainRefreshExecutor.start();
        }
        MethodBeat.o(4778);
    }


    /**
     * 绑定刷新
     */
    private void bindRefresh(SwipeRefreshLayout layout, final int pageType) {
        // Gives the layout a single color for all four spinner colors, a white background and
        // default size, then makes a pull start the refresh executor for pageType.
        MethodBeat.i(4779);
        layout.setColorSchemeColors(
                BaseApplication.getContext().getResources()
                        .getColor(2131099713),
                BaseApplication.getContext().getResources()
                        .getColor(2131099713),
                BaseApplication.getContext().getResources()
                        .getColor(2131099713),
                BaseApplication.getContext().getResources()
                        .getColor(2131099713));
        layout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        layout.setSize(SwipeRefreshLayout.DEFAULT);
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                MethodBeat.i(4569);
                // While either tab has a request in flight, the pull is ended at once without
                // starting anything, because the two tabs share this check.
                if (complainLoading || punishLoading) {
                    // 正在读
                    stopRefresh(layout);
                    MethodBeat.o(4569);
                    return;
                }

                // The progress dialog is switched off again before starting, so a pull never shows
                // a dialog over its spinner.
                if (pageType == 0) {
                    punishRefreshExecutor.setShowProgressDialog(false);
                    punishRefreshExecutor.start();
                } else if (1 == pageType) {
                    complainRefreshExecutor.setShowProgressDialog(false);
                    complainRefreshExecutor.start();
                }
                MethodBeat.o(4569);
            }
        });
        MethodBeat.o(4779);
    }

    /**
     * 显示申诉列表项
     */
    void showComplainList(ComplainListResult result, int type) {
        MethodBeat.i(4780);
        // A null result, a null list or an empty list all lead to the empty view and clear the
        // adapter; this also applies to a load-more reply, so an empty later page removes the
        // earlier items.
        if (result == null || result.list == null
                || result.list.size() <= 0) {
            complainRefresh.setVisibility(View.GONE);
            complainList.setVisibility(View.GONE);
            complainEmptyRefresh.setVisibility(View.VISIBLE);
            complainEmptyScroll.setVisibility(View.VISIBLE);

            if (complainAdapter != null) {
                complainAdapter.clearItems();
            }
            MethodBeat.o(4780);
            return;
        }

        complainRefresh.setVisibility(View.VISIBLE);
        complainList.setVisibility(View.VISIBLE);
        complainEmptyRefresh.setVisibility(View.GONE);
        complainEmptyScroll.setVisibility(View.GONE);

        // Without an adapter the list stays visible but is not filled.
        if (complainAdapter == null) {
            MethodBeat.o(4780);
            return;
        }
        // Type 0 (refresh) clears before appending; type 1 (load-more) counts one more loaded
        // page.
        if (type == 0) {
            complainAdapter.clearItems();
        } else {
            complainAdapter.status++;
        }
        complainAdapter.appendItems(result.list);
        complainAdapter.notifyDataSetChanged();
        // More pages remain while currentPage is below pageCount; for example, currentPage 2 with
        // pageCount 3 gives true, and 3 with 3 gives false.
        complainAdapter.loadingMode = result.currentPage < result.pageCount;
        // true is passed only here, after items were shown; initialization and error callbacks
        // pass false.
        setComplainFooter(true);
        MethodBeat.o(4780);
    }


    /**
     * 处罚相关列表
     */
    void showPunishList(PunishListResult result, int type) {
        MethodBeat.i(4781);
        // The same empty rule as for complaints: null or empty data shows the empty view and
        // clears the punishment items, including on load-more.
        if (result == null || result.list == null
                || result.list.size() <= 0) {
            punishRefresh.setVisibility(View.GONE);
            punishList.setVisibility(View.GONE);
            punishEmptyRefresh.setVisibility(View.VISIBLE);
            punishEmptyScroll.setVisibility(View.VISIBLE);
            if (punishAdapter != null) {
                punishAdapter.clearItems();
            }
            MethodBeat.o(4781);
            return;
        }

        punishRefresh.setVisibility(View.VISIBLE);
        punishList.setVisibility(View.VISIBLE);
        punishEmptyRefresh.setVisibility(View.GONE);
        punishEmptyScroll.setVisibility(View.GONE);

        if (punishAdapter == null) {
            MethodBeat.o(4781);
            return;
        }
        // Refresh replaces the items; load-more advances pageIndex, which the next load-more
        // request adds one to.
        if (type == 0) {
            punishAdapter.clearItems();
        } else {
            punishAdapter.pageIndex++;
        }
        punishAdapter.appendItems(result.list);
        punishAdapter.notifyDataSetChanged();
        // For example, currentPage 1 and pageCount 1 gives false, so no further page is requested.
        punishAdapter.loadingMore = result.currentPage < result.pageCount;
        setPunishFooter(true);
        MethodBeat.o(4781);
    }

    /**
     * 停止刷新
     */
    void stopRefresh(SwipeRefreshLayout layout) {
        MethodBeat.i(4782);
        // Called on both refresh layouts after each reply, so whichever one the user pulled stops
        // spinning.
        layout.setRefreshing(false);
        MethodBeat.o(4782);
    }

    void setComplainFooter(boolean isStopFoot) {
        MethodBeat.i(4783);
        // Needs complainAdapter to exist; initViews calls this only after creating it.
        complainAdapter.onLoadComplete(isStopFoot);
        MethodBeat.o(4783);
    }

    void setPunishFooter(boolean isStopFoot) {
        MethodBeat.i(4784);
        // Needs punishAdapter to exist; initViews calls this only after creating it.
        punishAdapter.onLoadComplete(isStopFoot);
        MethodBeat.o(4784);
    }

    @Override
    public void closePage() {
        MethodBeat.i(4785);
        super.closePage();
        // After the base class's close handling, the activity is finished so it leaves the back
        // stack.
        finish();
        MethodBeat.o(4785);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Forwards the focus change to the Matrix method tracer after the normal handling.
        MethodBeat.at(this, hasFocus);
    }
}
