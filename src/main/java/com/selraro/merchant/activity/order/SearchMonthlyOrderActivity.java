/*
 * Runs a live order search for the saved shop: typing four or more characters into the search box
 * starts a remote search, and the results fill a list whose rows hand the chosen order to
 * OrderListManager. setupViews wires everything in order: a one-time layout listener shows a hint
 * popup, and listeners for text and item clicks are added before the RPC executor is created.
 * afterTextChanged records the box text in currentSearchText and starts the executor. onRpcFinish
 * then posts to the UI thread, where refreshOrderList keeps only results whose keyword still
 * matches that text. The orderStatuses list is shared by the adapter, the item-click handler and
 * the refresh code, and all of them touch it on the UI thread.
 */
package com.selraro.merchant.activity.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.manager.OrderListManager;
import com.selraro.merchant.model.base.pub.utils.EditTextUtils;
import com.selraro.merchant.model.base.spec.beans.OrderStatus;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.model.result.SearchOrderListResult;
import com.selraro.merchant.rpc.RpcExcutor;
import com.selraro.merchant.view.adapter.OrderAdapter;
import com.weldaro.phone.android.mobilesdk.common_util.DisplayUtil;
import com.weldaro.phone.android.mobilesdk.common_util.KeyboardUtil;
import com.weldaro.phone.android.mobilesdk.common_util.PhoneUtils;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.List;

public class SearchMonthlyOrderActivity extends ActivityDwd {

    @BindView(R.id.search_edittext)
    EditText searchEditText;
    @BindView(R.id.order_list)
    ListView listView;
    @BindView(R.id.emptyview)
    View emptyView;
    @BindView(R.id.layout)
    View layout;
    @BindView(R.id.close_view)
    View closeView;
    @BindView(R.id.re_loading)
    RelativeLayout loadingLayout;
    @BindView(R.id.iv_loading)
    ImageView mLoadingView;
    private PopupWindow popupWindow;

    /**
     * Created in setupRpcExecutor at the end of setupViews; afterTextChanged calls it without a
     * null check, so it must exist before the user can type.
     */
    private RpcExcutor<SearchOrderListResult> rpcExecutor;
    private OrderAdapter orderAdapter;
    /**
     * Sent as the page number of every search; it starts at 1 and is not changed in this class.
     */
    private int pageIndex = 1;
    /**
     * Backs the adapter and is indexed by list position in onItemClick, so it must only be changed
     * on the UI thread and followed by notifyDataSetChanged.
     */
    private final ArrayList<OrderStatus> orderStatuses = new ArrayList<>();

    /**
     * Read from the "is_select_order" intent extra (0 when absent) and passed unchanged to
     * OrderListManager on each row click.
     */
    private int selectOrderType;
    private Shop shop;

    /**
     * Read by searchOrders when the request runs, while currentSearchText is the value
     * refreshOrderList compares against when the response arrives.
     */
    private String searchKeyword;
    private String currentSearchText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(1390);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_monthly_order);
        ButterKnife.bind(this);
        setupViews();
        MethodBeat.o(1390);
    }

    private void setupViews() {
        MethodBeat.i(1391);
        shop = AccountEngine.getSavedShop(this);
        // The popup offset needs the measured heights of top_search and search_edittext, which are
        // 0 before the first layout, so showing it waits for a layout pass.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onGlobalLayout() {
                        MethodBeat.i(1999);
                        final View popView =
                                LayoutInflater.from(SearchMonthlyOrderActivity.this)
                                        .inflate(R.layout.layout_toast_search_order, null);
                        popupWindow =
                                new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT, false);
                        // The y offset is the status bar height plus half of each bar's height.
                        // For example, a 72 px status bar, a 144 px top bar and a 96 px edit text
                        // give 72 + 72 + 48 = 192.
                        popupWindow.showAtLocation(layout, 51,
                                DisplayUtil.dpToPx(SearchMonthlyOrderActivity.this, 30.0F),
                                PhoneUtils.getStatusBarHeight(SearchMonthlyOrderActivity.this)
                                        + findViewById(R.id.top_search).getHeight() / 2
                                        + findViewById(R.id.search_edittext).getHeight() / 2);
                        popupWindow.update();
                        // Removing the listener makes the popup appear only once; otherwise every
                        // later layout pass would build and show another PopupWindow.
                        layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        MethodBeat.o(1999);
                    }
                });
        Intent intent = getIntent();
        if (intent != null) {
            selectOrderType = intent.getIntExtra("is_select_order", 0);
        }
        // Only shops whose shopPlatformType is 2 get the alternate hint text at size 14; other
        // shops keep the layout's hint.
        if(shop != null && shop.shopPlatformType == 2) {
            EditTextUtils.setHintWithSize(searchEditText,getString(R.string.search_order_tip), 14);
        }
        searchEditText.requestFocus();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MethodBeat.i(1782);
                // The position maps straight into orderStatuses, because the adapter is built over
                // that same list.
                OrderStatus orderStatus = orderStatuses.get(position);
                if (orderStatus == null) {
                    MethodBeat.o(1782);
                    return;
                }
                OrderListManager.getInstance(SearchMonthlyOrderActivity.this).handleOrderStatus(selectOrderType, orderStatus);
                MethodBeat.o(1782);
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MethodBeat.i(1985);
                // Whenever the text drops below four characters, the hint popup is shown again at
                // a fixed x of 115 px, not the 30 dp used the first time. This does nothing until
                // the layout listener has created the popup.
                if (searchEditText.getText().toString().length() < 4) {
                    if (popupWindow == null) {
                        MethodBeat.o(1985);
                        return;
                    }
                    popupWindow
                            .showAtLocation(layout, 51, 115, PhoneUtils.getStatusBarHeight(
                                    SearchMonthlyOrderActivity.this)
                                    + findViewById(R.id.top_search).getHeight() / 2
                                    + findViewById(R.id.search_edittext).getHeight() / 2);
                }
                MethodBeat.o(1985);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                MethodBeat.i(1986);
                currentSearchText = searchEditText.getText().toString();
                // An empty box, for example after the close button clears it, empties the list and
                // hides every result view, including the close button.
                if (TextUtils.isEmpty(currentSearchText)) {
                    clearOrderList();
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                    closeView.setVisibility(View.GONE);
                    MethodBeat.o(1986);
                    return;
                }
                closeView.setVisibility(View.VISIBLE);
                // Non-empty text of one to three characters hides the results without searching.
                // At four or more, for example "1234", the hint is dismissed and a search starts
                // with refresh type 1 and the current text.
                searchKeyword = s.toString();
                if (TextUtils.isEmpty(searchKeyword) || searchKeyword.length() < 4) {
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                } else {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    // The arguments become params in the callbacks: params[0] is the refresh type
                    // and params[1] is the keyword that refreshOrderList later compares against
                    // the box.
                    rpcExecutor.startSync(1, currentSearchText);
                    showLoading();
                }
                MethodBeat.o(1986);
            }
        });

        setupRpcExecutor();
        spaceFilter(searchEditText);
        MethodBeat.o(1391);
    }

    /**
     * The spinner started here is hidden by updateListVisibility when results arrive, or by the
     * short or empty text branches of afterTextChanged.
     */
    private void showLoading() {
        MethodBeat.i(1392);
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(BaseApplication.getContext(),
                R.anim.dwd_rotate_loading);
        mLoadingView.startAnimation(animation);
        MethodBeat.o(1392);
    }

    /**
     * Everything is hidden first and then exactly one view is shown: the list when itemCount is
     * positive, otherwise the empty view, so 0 results gives the empty view.
     */
    private void updateListVisibility(int itemCount) {
        MethodBeat.i(1393);
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        if (itemCount <= 0) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        MethodBeat.o(1393);
    }

    private void setupRpcExecutor() {
        MethodBeat.i(1394);
        rpcExecutor = new RpcExcutor<SearchOrderListResult>(this) {
            @Override
            public SearchOrderListResult excuteSync(Object... params) {
                MethodBeat.i(1950);
                SearchOrderListResult searchOrderListResult = this.searchOrders(params);
                MethodBeat.o(1950);
                return searchOrderListResult;
            }

            @Override
            public void excute(Object... params) {

            }

            @Override
            public void onRpcFinish(final SearchOrderListResult result, Object... params) {
                MethodBeat.i(1951);
                this.handleRpcResult(result, params);
                MethodBeat.o(1951);
            }

            // The request uses the searchKeyword and pageIndex fields as they are when it runs,
            // not the params passed to startSync.
            public SearchOrderListResult searchOrders(Object... params) {
                MethodBeat.i(1947);
                SearchOrderListResult result = rpcApi
                        .searchMonthlyOrder(BaseApplication.getInstance().getShopId(), BaseApplication
                                .getInstance().getCityId(), pageIndex, searchKeyword);
                MethodBeat.o(1947);
                return result;
            }

            // super.onRpcFinish runs on the calling thread first. The list update is then posted
            // with runOnUiThread, because it touches views and the shared orderStatuses list.
            public void handleRpcResult(final SearchOrderListResult result, final Object... params) {
                MethodBeat.i(1948);
                super.onRpcFinish(result, params);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MethodBeat.i(1952);
                        if (result == null) {
                            MethodBeat.o(1952);
                            return;
                        }

                        handleSearchResult(result);
                        // The casts depend on startSync having been called with an Integer refresh
                        // type followed by a String keyword.
                        refreshOrderList(result, (Integer) params[0], (String) params[1]);
                        MethodBeat.o(1952);
                    }
                });
                MethodBeat.o(1948);
            }

            @Override
            public void onRpcException(int code, String errorCodeMsg, Object... params) {
                MethodBeat.i(1949);
                super.onRpcException(code, errorCodeMsg, params);
                toast(errorCodeMsg, Toast.LENGTH_SHORT);
                MethodBeat.o(1949);
            }
        };
        MethodBeat.o(1394);
    }

    private void handleSearchResult(SearchOrderListResult result) {
    }

    @OnClick({R.id.title_back, R.id.close_view})
    void onClick(View view) {
        MethodBeat.i(1395);
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.close_view:
                // Clearing the text fires afterTextChanged with an empty string, which resets the
                // list and hides the result views.
                searchEditText.setText("");
                break;
        }
        MethodBeat.o(1395);
    }

    @Override
    protected void closePage() {
        MethodBeat.i(1396);
        super.closePage();
        finish();
        MethodBeat.o(1396);
    }

    @Override
    public void finish() {
        MethodBeat.i(1397);
        super.finish();
        MethodBeat.o(1397);
    }

    private void refreshOrderList(SearchOrderListResult result, int refreshType, String keyword) {
        MethodBeat.i(1398);
        System.out.println("refreshType:" + refreshType);
        // Drop results for a keyword that is no longer in the search box
        if (!TextUtils.equals(keyword, currentSearchText)) {
            MethodBeat.o(1398);
            return;
        }

        if (result.orderList == null) {
            MethodBeat.o(1398);
            return;
        }
        // Refresh type 1 replaces the list; any other value appends the page to what is already
        // shown.
        if (refreshType == 1) {
            orderStatuses.clear();
        }
        orderStatuses.addAll(result.orderList);

        System.out.println("orderList.size:" + orderStatuses.size());
        // The adapter is created on first use over orderStatuses and is only notified after that,
        // so the ListView keeps a single adapter.
        if (orderAdapter == null) {
            orderAdapter = new OrderAdapter(this, orderStatuses);
            listView.setAdapter(orderAdapter);
        } else {
            orderAdapter.notifyDataSetChanged();
        }
        System.out.println("adapter.size:" + orderAdapter.getCount());
        updateListVisibility(orderStatuses.size());

        MethodBeat.o(1398);
    }


    /**
     * This mirrors refreshOrderList's adapter handling, so clearing before any search still gives
     * the ListView an adapter over the empty list.
     */
    private void clearOrderList() {
        MethodBeat.i(1399);
        orderStatuses.clear();
        if (orderAdapter == null) {
            orderAdapter = new OrderAdapter(this, orderStatuses);
            listView.setAdapter(orderAdapter);
        } else {
            orderAdapter.notifyDataSetChanged();
        }
        MethodBeat.o(1399);
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(1400);
        super.onDestroy();
        popupWindow.dismiss();
        MethodBeat.o(1400);
    }

    /**
     * Touches on the edit text or the close button are ignored when deciding to hide the keyboard,
     * so tapping them keeps the keyboard open.
     */
    @Override
    public void onTouchDown(MotionEvent event) {
        MethodBeat.i(1401);
        super.onTouchDown(event);
        List<View> ignoreViews = new ArrayList<>();
        ignoreViews.add(searchEditText);
        ignoreViews.add(closeView);
        KeyboardUtil.hideKeyboardOnTouch(this, event, ignoreViews);
        MethodBeat.o(1401);
    }

    @Override
    public void onTouchMove(MotionEvent event) {
        MethodBeat.i(1402);
        super.onTouchMove(event);
        KeyboardUtil.hideSoftInputSafely(this, searchEditText.getWindowToken());
        MethodBeat.o(1402);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
