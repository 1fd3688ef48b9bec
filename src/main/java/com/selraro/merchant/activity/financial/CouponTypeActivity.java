/*
 * Lets the user pick one coupon of a given type, or none, and returns the choice to the calling
 * screen. createIntent packs the type, sort order, amount and current choice; onCreate reads them
 * and stores the amount in one of three fields according to the type. initViews then builds the
 * list with a leading no-coupon row and loads the first page. Each reply is added both to
 * couponItems and to the adapter. Tapping a coupon or the header row marks the choice in
 * couponItems, rebuilds the adapter and finishes with RESULT_OK and COUPON_DATA, which is null for
 * the header row. The back button finishes with RESULT_CANCELED.
 */
package com.selraro.merchant.activity.financial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.R;
import com.selraro.merchant.adapter.CouponSelectListAdapter;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.model.result.CouponItem;
import com.selraro.merchant.model.result.CouponListResult;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.selraro.merchant.view.ShopTitleBar;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.BaseActivity;

import java.util.ArrayList;

import retrofit2.Call;

public class CouponTypeActivity extends BaseActivity {

    /**
     * The amount travels under a single key, and onCreate files it by coupon type; the coupon id
     * falls back to 0 when no coupon has been chosen.
     */
    public static Intent createIntent(Context context, int couponType, int sortType, int moneyValue, CouponItem chosenCoupon) {
        Intent intent = new Intent();
        intent.setClass(context, CouponTypeActivity.class);
        intent.putExtra("COUPON_TYPE", couponType);
        intent.putExtra("COUPON_SORT_TYPE", sortType);
        intent.putExtra("tip_coupon_item", chosenCoupon);
        intent.putExtra("USE_COUPON_MONEY_VALUE", moneyValue);
        intent.putExtra("coupon_id", chosenCoupon != null ? chosenCoupon.id : 0);
        return intent;
    }

    /**
     * Filled by the generated binding class, which is why these fields are not private.
     */
    @BindView(R.id.title)
    ShopTitleBar titleBar;
    @BindView(R.id.pull_refresh_view)
    SwipeRefreshLayout pullRefreshView;
    @BindView(R.id.coupon_view)
    ListView couponView;
    @BindView(R.id.empty_pull_refresh_view)
    SwipeRefreshLayout emptyPullRefreshView;
    @BindView(R.id.order_no_data_view)
    ScrollView noDataView;
    @BindView(R.id.tKindTypeCoupon)
    TextView tKindTypeCoupon;

    /**
     * Header row standing for "use no coupon"; its icon switches between two drawables depending
     * on whether a coupon is chosen.
     */
    private View headerView;
    private ImageView headerIcon;
    private TextView headerText;

    private CouponSelectListAdapter adapter;
    private int couponType = 0;
    /**
     * onCreate overwrites this from the intent, and when the extra is missing the value read is 0,
     * not 2.
     */
    private int sortType = 2; // 默认排序类型
    private int page = 1;
    private boolean loading = false;
    private RpcExcutorV2<CouponListResult> rpcExecutor;
    /** 标题 */
    private String title;

    /**
     * Only one of these is set, according to couponType, and loadPage sends it in the request slot
     * that belongs to that type.
     */
    private int cashMoneyValue;
    private int walletMoneyValue;
    private int otherMoneyValue;

    /**
     * Coupon chosen before this screen opened; bindResult marks the item with the same id in each
     * arriving page.
     */
    private CouponItem chosenCoupon;

    /**
     * Every item received across all pages; a selection rebuilds the adapter from this list. Only
     * a pull-to-refresh clears it.
     */
    private ArrayList<CouponItem> couponItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_coupon);
        ButterKnife.bind(this);

        couponType = getIntent().getIntExtra("COUPON_TYPE", 0);
        sortType = getIntent().getIntExtra("COUPON_SORT_TYPE", 0);

        chosenCoupon = getIntent().getParcelableExtra("tip_coupon_item");

        // For example, with type 5 the amount goes into otherMoneyValue, which loadPage sends in
        // the second slot.
        if (couponType == 1) {
            cashMoneyValue = getIntent().getIntExtra("USE_COUPON_MONEY_VALUE", 0);
        } else if (couponType == 3) {
            walletMoneyValue = getIntent().getIntExtra("USE_COUPON_MONEY_VALUE", 0);
        } else {
            otherMoneyValue = getIntent().getIntExtra("USE_COUPON_MONEY_VALUE", 0);
        }

        initViews();

    }

    // 设置布局
    private void initViews() {
        // The header is inflated only once and reused if it already exists.
        if (headerView == null) {
            headerView = LayoutInflater.from(this).inflate(R.layout.item_no_gift_certificate, null);
        }
        headerText = (TextView) headerView.findViewById(R.id.i_have_talk);
        headerIcon = (ImageView) headerView.findViewById(R.id.iv_choose_photo);

        // With no chosen coupon, or one whose id is 0 or less, the header shows the icon for "no
        // coupon selected".
        if (chosenCoupon == null || chosenCoupon.id <= 0) {
            headerIcon.setImageResource(R.drawable.ic_knight_select);
        }

        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing no coupon unmarks every item and returns RESULT_OK with a null
                // COUPON_DATA extra.
                chosenCoupon = null;
                //选中变不选
                headerIcon.setImageResource(R.drawable.ic_knight_select);
                //所有item变为不选
                for (int i = 0; i < couponItems.size(); i++) {
                    couponItems.get(i).choosed = false;
                }
                adapter.clearItems();
                adapter.addData(couponItems);
                adapter.notifyDataSetChanged();
                setResult(Activity.RESULT_OK, new Intent().putExtra("COUPON_DATA", chosenCoupon));
                finish();
            }
        });
        titleBar.setLeftGenericButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });

        // Type 2 sets only the title and keeps the header text from the layout; any type other
        // than 1, 2, 3 and 5 leaves the title null.
        if (couponType == 1) {
            title = getResources().getString(R.string.tb_cash_coupon);
            headerText.setText(getString(R.string.coupon_use_reason_1));
        } else if (couponType == 2) {
            title = getResources().getString(R.string.tb_real_coupon);
        } else if (couponType == 3) {
            title = getResources().getString(R.string.tb_wallet_coupon);
            headerText.setText(getString(R.string.coupon_use_reason_2));
        } else if (couponType == 5) {
            title = getResources().getString(R.string.heat_coupon);
            headerText.setText(getString(R.string.none_use_heat_coupon));
        }
        titleBar.setTitleText(title);

        //刷新
        setupRefresh(pullRefreshView);
        setupRefresh(emptyPullRefreshView);

        adapter = new CouponSelectListAdapter(this, couponView);
        adapter.setMoreDataListener(new CouponSelectListAdapter.MoreDataListener() {
            @Override
            public void onLoadMore() {
                // Requests the page that bindResult set from the previous reply.
                loadPage(couponType);
            }

            @Override
            public void onCouponClick(CouponItem selectedCoupon, int position) {
                headerIcon.setImageResource(R.drawable.ic_knight_select_selected);
                //所有item变为不选
                for (int i = 0; i < couponItems.size(); i++) {
                    // position indexes couponItems, so only the tapped item keeps its mark; the
                    // tapped coupon itself is returned to the caller.
                    couponItems.get(i).choosed = (i == position);
                }
                adapter.clearItems();
                adapter.addData(couponItems);
                adapter.notifyDataSetChanged();
                setResult(Activity.RESULT_OK, new Intent().putExtra("COUPON_DATA", selectedCoupon));
                finish();
            }
        });

        // The header is not selectable as a list item and handles its own clicks; it is added
        // before setAdapter, as ListView requires on older Android versions.
        couponView.addHeaderView(headerView, null, false);
        couponView.setAdapter(adapter);
        // The adapter also acts as the item click listener.
        couponView.setOnItemClickListener(adapter);
        adapter.setLoadingVisibility(View.GONE);

        initRpc();
        loadPage(couponType);
    }

    private void setupRefresh(final SwipeRefreshLayout layout) {
        layout.setColorSchemeColors(
                BaseApplication.getContext().getResources().getColor(R.color.color_948d89),
                BaseApplication.getContext().getResources().getColor(R.color.color_948d89),
                BaseApplication.getContext().getResources().getColor(R.color.color_948d89),
                BaseApplication.getContext().getResources().getColor(R.color.color_948d89)
        );

        layout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        layout.setSize(SwipeRefreshLayout.DEFAULT);

        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (loading) {
                    stopRefreshing(layout);
                    return;
                }

                // Clearing the stored items before reloading keeps refreshed pages from being
                // appended twice.
                couponItems.clear();

                rpcExecutor.setShowProgressDialog(false);

                reload();
            }
        });
    }


    public void initRpc() {
        rpcExecutor = new RpcExcutorV2<CouponListResult>(this, 0) {
            @Override
            public Call<CouponListResult> excute(Object... args) {
                loading = true;
                // args must hold four Integers, the amount slots; loadPage always passes four.
                return rpcApiV2.getCouponList(BaseApplication.getInstance().getCityId(),
                        BaseApplication.getInstance().getShopId(),
                        couponType, page, sortType, (Integer) args[0], (Integer) args[1], (Integer) args[2],
                        (Integer) args[3]);
            }

            @Override
            public void onRpcFinish(CouponListResult pResult, Object... args) {
                super.onRpcFinish(pResult, args);
                loading = false;

                stopRefreshing(pullRefreshView);
                stopRefreshing(emptyPullRefreshView);
                if (pResult.list != null) {
                    // Items are stored before bindResult runs, so the chosen mark that bindResult
                    // sets on these same objects also appears in couponItems.
                    couponItems.addAll(pResult.list);
                }
                bindResult(pResult);
            }

            @Override
            public void onRpcException(int exceptionType, String exceptionTitle, String exceptionMessage, Object... args) {
                // Unlike the success path, a failure leaves the rows, the page and the footer as
                // they were.
                super.onRpcException(exceptionType, exceptionTitle, exceptionMessage, args);

                loading = false;

                stopRefreshing(pullRefreshView);
                stopRefreshing(emptyPullRefreshView);

                toast(exceptionTitle, 0);
            }
        };

        rpcExecutor.setShowNetworkErrorView(true);
        rpcExecutor.setShowProgressDialog(true);
    }

    void stopRefreshing(SwipeRefreshLayout layout) {
        layout.setRefreshing(false);
        adapter.setLoadingVisibility(View.GONE);
    }

    void setFooterVisible(boolean on) {
        adapter.onLoadComplete(on);
    }

    /**
     * 重新加载
     */
    public void reload() {
        // Resets only page; the caller clears couponItems, and bindResult clears the adapter when
        // the page-1 reply arrives.
        page = 1;

        loadPage(couponType);
    }

    /**
     * 按优惠券类型加载列表
     *
     */
    public void loadPage(int type) {
        // Money goes into the slot for its type: otherMoneyValue in slot 1 for types 2 and 5, cash
        // in slot 2, wallet in slot 3. Other types send no request.
        if (type == 1) {
            rpcExecutor.start(0, 0, cashMoneyValue, 0);
        } else if (type == 3) {
            rpcExecutor.start(0, 0, 0, walletMoneyValue);
        } else if (type == 5 || type == 2) {
            rpcExecutor.start(0, otherMoneyValue, 0, 0);
        }

    }

    /**
     * A null result changes nothing; otherwise the rows are replaced on page 1 and appended on
     * later pages.
     */
    private void bindResult(CouponListResult pResult) {
        if (pResult == null) {
            return;
        }
        // 第一次加载的时候,清空适配器列表
        if (page == 1) {
            adapter.clearItems();
        }
        if (pResult.list != null && pResult.list.size() > 0) {
            couponView.setVisibility(View.VISIBLE);
            pullRefreshView.setVisibility(View.VISIBLE);
            emptyPullRefreshView.setVisibility(View.GONE);
            noDataView.setVisibility(View.GONE);

            // Only the first item whose id matches is marked, and the header icon switches to its
            // selected form.
            if (chosenCoupon != null && chosenCoupon.id > 0) {
                headerIcon.setImageResource(R.drawable.ic_knight_select_selected);
                for (int i = 0; i < pResult.list.size(); i++) {
                    if (pResult.list.get(i).id == chosenCoupon.id) {
                        pResult.list.get(i).choosed = true;
                        break;
                    }
                }
            } else {
                headerIcon.setImageResource(R.drawable.ic_knight_select);
            }
            adapter.addData(pResult.list);
        } else {
            // With an empty or null list, the empty view shows a message for the type, and types
            // outside 1, 2, 3 and 5 keep the layout text.
            couponView.setVisibility(View.GONE);
            pullRefreshView.setVisibility(View.GONE);
            emptyPullRefreshView.setVisibility(View.VISIBLE);
            if (couponType == 1) {
                tKindTypeCoupon.setText(getResources().getString(R.string.none_cash_coupon));
            } else if (couponType == 2) {
                tKindTypeCoupon.setText(getResources().getString(R.string.none_real_coupon));
            } else if (couponType == 3) {
                tKindTypeCoupon.setText(getResources().getString(R.string.none_wallet_coupon));
            } else if (couponType == 5) {
                tKindTypeCoupon.setText(getResources().getString(R.string.no_heat_coupon));
            }
            noDataView.setVisibility(View.VISIBLE);
        }

        // 没有更多数据时，关掉加载更多按钮
        if (pResult.list != null && pResult.page >= pResult.pageCount) {
            adapter.setLoadingVisibility(View.GONE);
            adapter.hasMoreData = false;
        } else {
            // 还有加载更多
            adapter.setLoadingVisibility(View.VISIBLE);
            adapter.hasMoreData = true;
            page = pResult.page + 1;
        }
        // The type is given to the adapter on every bind, before it redraws.
        adapter.setType(couponType);
        adapter.notifyDataSetChanged();

        setFooterVisible(true);
    }
}
