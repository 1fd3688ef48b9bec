/*
 * Searches express orders by keyword or scanned code and shows two result lists: express package
 * orders in a ListView and call-people orders in a RecyclerView, sharing one empty view. onCreate
 * reads the query strategy from the intent, then initViews wires the RPC executor, the adapters
 * and the search input. Typing goes through a text watcher that debounces via SearchHandler, which
 * calls doSearch after 500 ms; the keyboard search action and a scan result call doSearch
 * directly. doSearch clears searchEnabled and starts the spinner, and the RPC callbacks re-enable
 * searching and fill or hide the lists. The strategy chosen at creation decides the input rules,
 * hint, error text and request parameters.
 */
package com.selraro.merchant.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.app.WebviewActivity;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.activity.order.wrapOrder.adapter.OrderCallPeopleRecyclerAdapter;
import com.selraro.merchant.adapter.SearchExpressListAdapter;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.selraro.merchant.model.result.SearchCallPeopleOrderItem;
import com.selraro.merchant.model.result.SearchExpressOrderItem;
import com.selraro.merchant.model.result.SearchExpressOrderResult;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.selraro.merchant.widget.VerticalSpaceItemDecoration;
import com.selraro.merchant.zxing.activity.CaptureActivity;
import com.weldaro.phone.android.mobilesdk.common_util.CollectionUtil;
import com.weldaro.phone.android.mobilesdk.common_util.KeyboardUtil;
import com.tencent.matrix.trace.core.MethodBeat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import retrofit2.Call;

/**
 * 快递单查询 (支持叫人和外卖的混查)
 */
public class SearchExpressOrderActivity extends ActivityDwd implements View.OnClickListener {

    @BindView
    TextView backView;
    @BindView
    EditText searchView;
    @BindView
    ImageView searchCloseView;
    @BindView
    ImageView searchScanView;
    @BindView
    ListView listview;
    @BindView
    ImageView searchingCircleView;
    @BindView
    View searchingView;
    @BindView
    View emptyView;
    @BindView
    TextView tvErrorMsg;
    @BindView
    RecyclerView rvCallPeopleOrder;

    /**
     * Adapter for express package results; it is also the ListView's item click listener, and it
     * receives the keyword and page counter of each search.
     */
    private SearchExpressListAdapter expressAdapter;
    private OrderCallPeopleRecyclerAdapter callPeopleAdapter;
    /**
     * Time of the last text change that queued a search; the text watcher uses it to decide
     * whether the still-pending search message should be dropped.
     */
    private long lastSearchTime;

    private RotateAnimation rotateAnimation;
    private RpcExcutorV2<SearchExpressOrderResult> rpcExecutor;

    /**
     * Holds delayed search messages (what = 0, obj = keyword); onDestroy clears its queue and then
     * sets it to null.
     */
    private SearchHandler searchHandler = new SearchHandler(this);
    /**
     * False while a request is in flight; the debounced and keyboard-action paths skip searching
     * while it is false, and every result or error callback sets it back to true.
     */
    private boolean searchEnabled = true;
    /**
     * Read from the intent in onCreate and defaulting to 1 when the extra is absent; 1 selects the
     * letters-and-digits keyboard, the code hint and the query parameters "4,7" and 1, while any
     * other value selects the express hint and "4" and 0.
     */
    private int queryStrategy;

    private static final String PARAM_QUERY_STRATEGY = "extra_query_strategy";

    /**
     * Builds the launch intent; the strategy passed here later drives the input rules and the
     * query parameters.
     */
    public static Intent createIntent(Context context, int queryStrategy) {
        Intent intent = new Intent(context, SearchExpressOrderActivity.class);
        intent.putExtra(PARAM_QUERY_STRATEGY, queryStrategy);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_express);
        // Must run after setContentView and before initViews, because initViews dereferences the
        // bound view fields.
        ButterKnife.bind(this);

        //用来设置搜索返回的结果类型
        queryStrategy = getIntent().getIntExtra(PARAM_QUERY_STRATEGY, 1);

        initViews();

    }

    /**
     * Order matters: expressAdapter must exist before setLoading, which calls into it, and initRpc
     * must run before any search can be issued.
     */
    protected void initViews() {

        initRpc();
        backView.setOnClickListener(this);
        searchCloseView.setOnClickListener(this);
        searchScanView.setOnClickListener(this);

        expressAdapter = new SearchExpressListAdapter(this, listview);
        setLoading(false);
        listview.setAdapter(expressAdapter);
        listview.setOnItemClickListener(expressAdapter);

        setupCallPeopleList();
        setupSearchInput();
    }

    private void setupCallPeopleList() {
        callPeopleAdapter = new OrderCallPeopleRecyclerAdapter();
        callPeopleAdapter.setListener(new OrderCallPeopleRecyclerAdapter.OrderItemClickListener() {
            @Override
            public void onItemClick(final SearchCallPeopleOrderItem orderItem) {
                // The URL template fetched under the key expressCapacityDispatch is filled with
                // the order's demandId and riderCount, in that order, and opened in the web view
                // activity through the URL extra.
                String url = String.format(UrlShared.getUrl(SearchExpressOrderActivity.this, "expressCapacityDispatch"), orderItem.demandId, orderItem.riderCount);
                Intent intent = new Intent(SearchExpressOrderActivity.this, WebviewActivity.class);
                intent.putExtra("URL", url);
                startActivity(intent);
            }
        });
        rvCallPeopleOrder.setAdapter(callPeopleAdapter);
        rvCallPeopleOrder.setLayoutManager(new LinearLayoutManager(this));
        rvCallPeopleOrder.addItemDecoration(new VerticalSpaceItemDecoration(10));
        rvCallPeopleOrder.setNestedScrollingEnabled(false);
    }


    private void setupSearchInput() {

        // Strategy 1 accepts only the 62 ASCII letters and digits listed below, so any other key
        // is rejected by the listener.
        if (queryStrategy == 1) {
            searchView.setHint(R.string.search_delivery_code_input_hint);
            searchView.setKeyListener(new DigitsKeyListener() {
                @Override
                protected char[] getAcceptedChars() {
                    //避免键盘显示中文，必须设置setInputType
                    return "qwertyuioplkjhgfdsazxcvbnmQWERTYUIOPLKJHGFDSAZXCVBNM1234567890".toCharArray();
                }

                @Override
                public int getInputType() {
                    return InputType.TYPE_TEXT_VARIATION_PASSWORD;
                }
            });
            tvErrorMsg.setText(R.string.search_error_msg2);
        } else {
            searchView.setHint(R.string.search_express_input_hint);
            tvErrorMsg.setText(R.string.search_error_msg3);
        }

        spaceFilter(searchView);
        searchView.requestFocus();
        searchView.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit. An empty trimmed keyword cancels any queued search, clears
                // the express list and hides all result views; otherwise the clear button replaces
                // the scan button.
                String keyword = searchView.getText().toString().trim();

                if (TextUtils.isEmpty(keyword)) {
                    if (searchHandler != null) {
                        searchHandler.removeCallbacksAndMessages(null);
                    }

                    if (expressAdapter != null) {
                        expressAdapter.clearItems();
                    }
                    rvCallPeopleOrder.setVisibility(View.GONE);
                    listview.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    searchScanView.setVisibility(View.VISIBLE);
                    searchCloseView.setVisibility(View.GONE);

                    return;

                }

                searchScanView.setVisibility(View.GONE);
                searchCloseView.setVisibility(View.VISIBLE);

                //当搜索的内容是数字和字符的组合，且小于4位，不搜索
                if (isAlphanumeric(keyword) && keyword.length() < 4) {
                    rvCallPeopleOrder.setVisibility(View.GONE);
                    listview.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    return;
                }


                // Debounce: a change within 500 ms of the previous one removes the pending
                // message, so only the latest keyword is searched. Typing "AB12" at t=0 queues a
                // search for t=500; typing "AB123" at t=300 removes it and queues "AB123" for
                // t=800.
                if (System.currentTimeMillis() - lastSearchTime < 500) {
                    searchHandler.removeMessages(0);
                }

                lastSearchTime = System.currentTimeMillis();

                // The keyword travels in msg.obj because the static SearchHandler reads it from
                // there when the delay ends.
                Message msg = searchHandler.obtainMessage(0);
                msg.obj = keyword;
                searchHandler.sendMessageDelayed(msg, 500);
            }
        });

        // Without focus the scan button is always shown, even if text is present; with focus, the
        // buttons follow whether the trimmed text is empty.
        searchView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String keyword = searchView.getText().toString().trim();

                if (hasFocus) {
                    if (!TextUtils.isEmpty(keyword)) {
                        searchScanView.setVisibility(View.GONE);
                        searchCloseView.setVisibility(View.VISIBLE);
                    } else {
                        searchScanView.setVisibility(View.VISIBLE);
                        searchCloseView.setVisibility(View.GONE);
                    }

                } else {
                    searchScanView.setVisibility(View.VISIBLE);
                    searchCloseView.setVisibility(View.GONE);
                }

            }
        });

        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = searchView.getText().toString().trim();
                    // Unlike the text watcher, the keyboard search action requires at least 4
                    // characters for any keyword and skips the debounce. It returns true for the
                    // search action even when nothing is searched, consuming the event.
                    if (!TextUtils.isEmpty(keyword) && keyword.length() >= 4) {
                        if (searchEnabled) {
                            doSearch(keyword);
                        }
                    }

                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Matches one or more ASCII letters or digits across the whole string, so an empty string
     * returns false.
     */
    public boolean isAlphanumeric(String text) {
        String regex = "^[A-Za-z0-9]+$";
        return Pattern.compile(regex).matcher(text).matches();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_tv) {
            closePage();

        } else if (id == R.id.clear_btn) {
            // Clearing the text runs the text watcher's empty branch, which cancels pending
            // searches and hides the results.
            searchView.setText("");

        } else if (id == R.id.search_scan_view) {
            startScan();
        }
    }

    private void startScan() {
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra("is_from_webview", 1);
        intent.putExtra("TITLE", getResources().getString(R.string.title_expresscode_activity));
        // onActivityResult matches request code 10050 to pick up the scanned code.
        startActivityForResult(intent, 10050);
    }

    /**
     * The keyword is the only argument handed to the executor; the RPC callbacks read it back as
     * args[0]. searchEnabled stays false until one of those callbacks resets it.
     */
    private void doSearch(String keyword) {
        searchEnabled = false;
        searchingView.setVisibility(View.VISIBLE);
        startLoadingAnimation();
        rpcExecutor.start(keyword);
    }


    private void startLoadingAnimation() {
        // One full turn every 1000 ms around the view's centre, repeating indefinitely at constant
        // speed until stopLoadingAnimation clears it.
        rotateAnimation = new RotateAnimation(0f, 360.f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        searchingCircleView.setAnimation(rotateAnimation);
        rotateAnimation.start();
    }

    /**
     * Setting the field to null makes later calls do nothing; onRpcFinish reaches this twice, once
     * from each result method.
     */
    private void stopLoadingAnimation() {
        if (rotateAnimation != null) {
            searchingCircleView.clearAnimation();
            rotateAnimation = null;
        }
    }

    /**
     * Strategy 1 sends "4,7" and any other value sends "4"; the request pairs this with
     * getQueryType.
     */
    private String getQueryTypes() {
        if (queryStrategy == 1) {
            return "4,7";
        } else {
            return "4";
        }
    }


    /**
     * Returns 1 for strategy 1 and 0 otherwise, sent alongside getQueryTypes in the same request.
     */
    private int getQueryType() {
        if (queryStrategy == 1) {
            return 1;
        } else {
            return 0;
        }
    }


    private void initRpc() {
        rpcExecutor = new RpcExcutorV2<SearchExpressOrderResult>(this) {
            @Override
            public Call<SearchExpressOrderResult> excute(Object... args) {
                // City and shop ids are read from the application instance at call time, so each
                // search uses the current values.
                return rpcApiV2.expressMixSearch(BaseApplication.getInstance().getCityId(), BaseApplication.getInstance().getShopId(), getQueryTypes(), getQueryType(), (String) args[0]);
            }

            @Override
            public void onRpcFinish(SearchExpressOrderResult result, Object... args) {
                // packageOrderList fills the express ListView and expressOrderList fills the
                // call-people list; pageIndex 0 makes the express list replace its items rather
                // than append.
                String keyword = (String) args[0];

                // Order matters: both methods set emptyView, and the call-people method reads the
                // express list's visibility. emptyView ends up visible only when both lists are
                // empty.
                setLoading(true);
                showExpressResults(result.packageOrderList, 0, keyword);
                showCallPeopleResults(result.expressOrderList, keyword);
            }

            @Override
            public void onRpcException(int rpcResultCode, String rpcResultMsg, String localizedMessage, Object... args) {
                // On failure the lists keep their previous contents; only the spinner stops,
                // searching is re-enabled and the server message is shown as a short toast.
                setLoading(false);
                showError(rpcResultMsg);
            }
        };

        rpcExecutor.setShowProgressDialog(false);
    }


    void showError(String errorMsg) {
        searchEnabled = true;
        searchingView.setVisibility(View.GONE);
        stopLoadingAnimation();
        toast(errorMsg, Toast.LENGTH_SHORT);
    }

    /**
     * A null or empty list hides the ListView, shows the empty view and clears old items. A
     * non-empty list with pageIndex 0 replaces the items, while any other pageIndex increments the
     * adapter's page counter and appends.
     */
    void showExpressResults(ArrayList<SearchExpressOrderItem> list, int pageIndex, String keyword) {
        searchEnabled = true;
        searchingView.setVisibility(View.GONE);
        stopLoadingAnimation();

        if (CollectionUtil.isEmpty(list)) {
            listview.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

            if (expressAdapter != null) {
                expressAdapter.clearItems();
            }
        } else {
            listview.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            if (expressAdapter != null) {

                if (pageIndex == 0) {
                    expressAdapter.clearItems();
                } else {
                    expressAdapter.pageIndex += 1;
                }
                expressAdapter.appendItems(list);
                expressAdapter.setKeyword(keyword);
                expressAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * A non-empty list replaces the call-people data and hides the empty view, regardless of the
     * express list.
     */
    void showCallPeopleResults(ArrayList<SearchCallPeopleOrderItem> list, String keyword) {
        searchEnabled = true;
        searchingView.setVisibility(View.GONE);
        stopLoadingAnimation();

        if (CollectionUtil.isEmpty(list)) {
            rvCallPeopleOrder.setVisibility(View.GONE);
            emptyView.setVisibility(listview.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

        } else {
            rvCallPeopleOrder.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            callPeopleAdapter.setKeyword(keyword);
            callPeopleAdapter.setData(list);
        }
    }

    @Override
    public void onTouchDown(MotionEvent ev) {
        super.onTouchDown(ev);
        List<View> views = new ArrayList<>();
        views.add(searchView);
        views.add(searchCloseView);
        KeyboardUtil.hideKeyboardOnTouch(this, ev, views);
    }


    @Override
    public void onTouchMove(MotionEvent ev) {
        super.onTouchMove(ev);
        KeyboardUtil.hideSoftInputSafely(this, searchView.getWindowToken());
    }

    @Override
    protected void onDestroy() {
        // Removing all messages before dropping the handler stops a queued debounced search from
        // firing after the activity is destroyed.
        if (searchHandler != null) {
            searchHandler.removeCallbacksAndMessages(null);
            searchHandler = null;
        }
        super.onDestroy();
    }

    void setLoading(boolean loading) {
        expressAdapter.onLoadComplete(loading);
    }

    @Override
    protected void closePage() {
        super.closePage();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first entry of the express_account_list extra is used; a missing intent, an
        // empty list or an empty first string is ignored. Clearing focus after setText makes the
        // focus listener show the scan button again.
        if (requestCode == 10050) {
            if (data == null) {
                return;
            }

            ArrayList<String> resultList = data.getStringArrayListExtra("express_account_list");
            if (resultList != null && resultList.size() > 0) {
                String expressCode = resultList.get(0);
                if (!TextUtils.isEmpty(expressCode)) {
                    searchView.setText(expressCode);
                    searchView.clearFocus();
                    doSearch(expressCode);
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    /**
     * Holds the activity only through a weak reference, so queued messages do not keep it
     * reachable. A message is dropped if the activity was collected or obj is null, and it is also
     * skipped while searchEnabled is false; the keyword is then lost, not retried.
     */
    static class SearchHandler extends Handler {

        WeakReference<SearchExpressOrderActivity> activityRef;

        SearchHandler(SearchExpressOrderActivity activity) {
            activityRef = new WeakReference<SearchExpressOrderActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SearchExpressOrderActivity activity = activityRef.get();

            if (activity != null && msg != null && msg.obj != null) {
                if (activity.searchEnabled) {
                    activity.doSearch((String) msg.obj);
                }
            }
        }
    }
}
