/*
 * Searches orders by the text typed into a field and lists the matches, holding each keystroke
 * back for 500 ms so that only text left unchanged that long is searched. The text watcher posts
 * the text to SearchHandler with a 500 ms delay. The handler calls startSearch when searchIdle is
 * true, and startSearch shows the loading view and starts searchRpc with the text and pageIndex.
 * The RPC's excute adds the city and shop ids and calls searchOrderList. Its result reaches
 * handleSearchResult, which refills orderList, the list SearchOrderAdapter shows, and picks the
 * list or the empty view. Tapping an order opens its detail page, and a RESULT_OK return from that
 * page reruns the search from page one.
 */
package com.selraro.merchant.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.adapter.SearchOrderAdapter;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.model.result.SearchOrderItem;
import com.selraro.merchant.model.result.SearchOrderResult;
import com.selraro.merchant.rpc.RpcExcutor;
import com.selraro.merchant.view.OnPositionClick;
import com.weldaro.phone.android.mobilesdk.common_util.KeyboardUtil;
import com.tencent.matrix.trace.core.MethodBeat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchOrderActivity extends ActivityDwd {
    private LinearLayout emptyLayout;
    private RelativeLayout loadingLayout;
    private ImageView loadingImage;
    private TextView cancelView;
    private EditText searchInput;
    private ImageView clearButton;
    private ListView resultListView;
    private SearchOrderAdapter adapter;
    /**
     * SearchOrderAdapter is built once over this same object, so results are cleared and appended
     * in place and the list is never replaced.
     */
    private ArrayList<SearchOrderItem> orderList = new ArrayList<>();
    private int totalCount = 0;//搜索结果总数
    /**
     * Each keystroke compares the current time with this value to decide whether the pending
     * delayed search is dropped.
     */
    private long lastInputTime;//最后一次输入的时间
    private int loadedPage = 1;//上次获取到第几页的数据
    /**
     * Page sent with each request. Every path here sets it to 1 before a search, so
     * handleSearchResult always clears orderList before adding the new rows.
     */
    private int pageIndex = 1;
    private RpcExcutor<SearchOrderResult> searchRpc;
    /**
     * Set false in startSearch and back to true only in handleSearchResult or onRpcException.
     * While it is false, a delayed search message is queued again for 500 ms later.
     */
    private boolean searchIdle = true;//是否可以开始下一次搜索

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(2131427417);
        // Asks for the keyboard when the window opens; initData then puts the focus on
        // searchInput.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // initViews must run first because initData requests focus on searchInput, which is only
        // found here.
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        cancelView = (TextView) findViewById(R.id.cancel_view);
        searchInput = (EditText) findViewById(R.id.edit_text);
        clearButton = (ImageView) findViewById(R.id.clear_btn);
        spaceFilter(searchInput);

        resultListView = (ListView) findViewById(R.id.search_result_list);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        loadingImage = (ImageView) findViewById(R.id.loading_img);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchText = searchInput.getText().toString();
                // 过滤空字符串
                if (TextUtils.isEmpty(searchText)) {
                    // Empty text removes every queued message, including searches that
                    // SearchHandler re-queued, then hides all result views and empties orderList.
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    clearButton.setVisibility(View.GONE);
                    resultListView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                    orderList.clear();
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                    pageIndex = 1;
                    //本次输入事件与上次时间小于500ms，取消上次延迟
                    if (System.currentTimeMillis() - lastInputTime < 500) {
                        handler.removeMessages(0);
                    }

                    lastInputTime = System.currentTimeMillis();
                    // 发送延迟
                    Message msg = handler.obtainMessage(0);
                    msg.obj = searchText;
                    handler.sendMessageDelayed(msg, 500);
                }
            }
        });

        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

                // The row position is used as an index into orderList, the list the adapter
                // displays.
                SearchOrderItem order = orderList.get(position);
                Intent intent = new Intent();
                intent.setClass(self, OrderDetailActivity.class);
                intent.putExtra("ORDER_ID", order.orderId);
                // onActivityResult checks request code 2010 to refresh the results when the detail
                // page returns RESULT_OK.
                startActivityForResult(intent, 2010);

            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field goes through afterTextChanged, which hides the results and
                // cancels pending searches.
                searchInput.setText("");
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // searchRpc only exists after initRpc, so no search can start before this point.
        initRpc();
        searchInput.requestFocus();
        pageIndex = 1;
    }

    /**
     * Sends the text and pageIndex as args[0] and args[1], the order excute reads them in.
     * searchIdle stays false until a result or an error arrives.
     */
    private void startSearch(String searchText) {
        showLoading();
        searchIdle = false;
        searchRpc.start(searchText, pageIndex);
    }

    private void showLoading() {
        resultListView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        // The spin animation is loaded again on each call and runs while the loading layout is
        // shown.
        Animation anim = AnimationUtils.loadAnimation(BaseApplication.getContext(), R.anim.anim_7f010021);
        loadingImage.startAnimation(anim);
    }

    /**
     * Hides all three views, then shows the list when the count is above 0 and the empty layout
     * otherwise: 0 gives the empty layout, 3 gives the list. Callers pass orderList.size(), not
     * the server's sum.
     */
    private void showEmptyState(int totalCount) {
        resultListView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);

        if (totalCount <= 0) {
            resultListView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            resultListView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }


    @Override
    protected void closePage() {
        super.closePage();
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search runs through startSearch directly rather than the handler, so it does not
        // wait for searchIdle.
        if (2010 == requestCode && resultCode == Activity.RESULT_OK) {
            pageIndex = 1;
            startSearch(searchInput.getText().toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearBackground(self, R.id.order_list_view);
    }

    private SearchHandler handler = new SearchHandler(this);
    /**
     * Static nested class that holds the activity only through a WeakReference, so delayed
     * messages in the queue do not keep a finished activity reachable.
     */
    static class SearchHandler extends Handler {
        WeakReference<SearchOrderActivity> activityRef;

        SearchHandler(SearchOrderActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the activity has been collected, the message is dropped.
            final SearchOrderActivity activity = activityRef.get();
            if (activity != null) {
                if (msg != null && msg.obj != null) {
                    // If a search is still running, this text is asked for again 500 ms later, so
                    // the newest text is searched once the running search ends.
                    if (activity.searchIdle) {
                        activity.startSearch((String) msg.obj);
                    } else {
                        sendMessageDelayed(obtainMessage(0, msg.obj), 500);
                    }
                }
            }
        }
    }

    /**
     * 初始化Rpc请求对象
     */
    void initRpc() {

        // excute builds the request from the arguments given to start, and both callbacks end the
        // search by setting searchIdle back to true.
        searchRpc = new RpcExcutor<SearchOrderResult>(this, 0) {

            @Override
            public void onRpcFinish(SearchOrderResult item, Object... args) {
                handleResult(item, args);
            }

            @Override
            public void excute(Object... args) {
                String cityId = BaseApplication.getInstance().getCityId();
                String shopId = BaseApplication.getInstance().getShopId();
                // The customer id sent is always "0".
                String customerId = "0";
                String searchKey = (String) args[0];
                // startSearch passes pageIndex boxed as an Integer; it is unboxed here.
                int pageIndex =(int) args[1];
                rpcApi.searchOrderList(cityId, shopId, customerId, searchKey,pageIndex, this);
            }

            public void handleResult(SearchOrderResult result, Object... args) {

                handleSearchResult(result);
            }

            @Override
            public void onRpcException(int errorCode, String errorDesc, Object... args) {
                // On error the search is marked idle so queued text can run. The page then shows
                // whatever orderList still holds, or the empty layout if it holds nothing.
                toast(errorDesc, Toast.LENGTH_SHORT);
                searchIdle = true;
                showEmptyState(orderList.size());
            }
        };

        // The page shows its own loading layout in place of a progress dialog.
        searchRpc.setShowProgressDialog(false);
    }

    /**
     * searchIdle is reset first so that a null result also frees the next queued search. With a
     * null result the views are left as they are.
     */
    private void handleSearchResult(SearchOrderResult result) {
        searchIdle = true;
        if (result == null) {
            return;
        }

        totalCount = result.sum;
        ArrayList<SearchOrderItem> resultList = result.orderList;

        // 清空上次列表
        // 只要页码大于1的，都是加载更多操作，列表不应该清空
        if (pageIndex == 1) {
            orderList.clear();
        }
        loadedPage = pageIndex;

        int size;
        // 当前页有数据
        if (resultList != null) {
            size = resultList.size();
            for (int index = 0; index < size; ++index) {
                orderList.add(resultList.get(index));
            }
        }

        // The adapter is created on the first result and only notified afterwards, which works
        // because it shares the orderList object.
        if (adapter == null) {
            adapter = new SearchOrderAdapter(self, orderList, new OnDailListener(), false);
            resultListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        showEmptyState(orderList.size());
    }

    @Override
    public void onTouchDown(MotionEvent event) {
        super.onTouchDown(event);
        // searchInput and clearButton are passed as views to exclude, so touches on them are not
        // treated as touches outside the field.
        List<View> excludeViews=new ArrayList<>();
        excludeViews.add(searchInput);
        excludeViews.add(clearButton);
        KeyboardUtil.hideKeyboardOnTouch(this,event,excludeViews);
    }

    @Override
    public void onTouchMove(MotionEvent event) {
        super.onTouchMove(event);
        // Any move gesture hides the keyboard, using searchInput's window token.
        KeyboardUtil.hideSoftInputSafely(this,searchInput.getWindowToken());
    }

    /**
     * Position callback given to SearchOrderAdapter; its onClick does nothing.
     */
    class OnDailListener implements OnPositionClick {

        @Override
        public void onClick(int pos) {
        }
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
