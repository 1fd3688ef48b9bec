/*
 * Shows the shop's notification list page by page through three RPC executors, which initRpc
 * creates before the first request goes out. initData requests page 1 and binds the adapter to an
 * empty NotifyListResult list. onListResult then replaces or extends that list according to
 * requestStatus, which the swipe refresh sets to FRESH and the list's load-more callback sets to
 * LOAD_MORE. After each merge, refreshListView redraws, enables load-more while fewer items are
 * held than the reported sum, and sends the unread ids for checking. Tapping a row marks it read
 * locally, opens its url through DRouter and sends a set-read request.
 */
package com.selraro.merchant.activity.app;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.engine.busi.notify.NotifyEngine;
import com.selraro.merchant.model.result.CommonResult;
import com.selraro.merchant.model.result.NotifyItem;
import com.selraro.merchant.model.result.NotifyListResult;
import com.selraro.merchant.rpc.RpcExcutor;
import com.selraro.merchant.view.XListView;
import com.selraro.merchant.view.adapter.NotificationAdapter;
import com.weldaro.drouter.routecenter.DRouter;

import com.selraro.merchant.R;

import java.util.ArrayList;

/**
 * 通知页面.
 */
public class NotificationActivity extends ActivityDwd implements View.OnClickListener {
    /**
     * Tells onListResult whether a response replaces the held items (FRESH) or is appended to them
     * (LOAD_MORE).
     */
    enum NotifyRequestStatus {
        FRESH("下拉刷新"),
        LOAD_MORE("加载更多"),
        UN_DEFINED("未定义");
        NotifyRequestStatus(String status) {
        }
    }

    private TextView titleView;
    private TextView closeButton;
    private XListView listView;
    private LinearLayout emptyView;

    /**
     * One-based page number; refresh resets it to 1 and each load-more increments it before its
     * request.
     */
    private int pageIndex = 1;
    /**
     * Set just before a list request and read in onListResult when the response arrives.
     */
    private NotifyRequestStatus requestStatus = NotifyRequestStatus.UN_DEFINED;

    private SwipeRefreshLayout swipeRefresh;
    private RpcExcutor<NotifyListResult> notifyListRpc;
    private RpcExcutor<CommonResult> setReadRpc;
    private RpcExcutor<CommonResult> checkNotifyRpc;

    /**
     * Holds every item loaded so far; its notifyList is the list the adapter draws, so items are
     * cleared and added in place for the adapter to see them.
     */
    private NotifyListResult notifyListResult;
    private NotificationAdapter adapter;
    private NotifyEngine notifyEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        super.initViews();

        titleView = this.findViewById(R.id.title);
        closeButton = this.findViewById(R.id.close);
        listView = this.findViewById(R.id.lv_content);
        swipeRefresh = this.findViewById(R.id.swipe_refresh);
        emptyView = this.findViewById(R.id.ll_empty);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        initRpc();

        titleView.setText(getString(R.string.me_notification));
        closeButton.setTextColor(getResources().getColor(R.color.theme_color));

        // The first request is a FRESH load of page 1 with lastId 0.
        notifyEngine = NotifyEngine.getInstance();
        requestStatus = NotifyRequestStatus.FRESH;
        loadList(pageIndex, 0);

        // Empty container bound to the adapter below; responses are merged into this list.
        notifyListResult = new NotifyListResult();
        notifyListResult.notifyList = new ArrayList<NotifyItem>();

        adapter = new NotificationAdapter(this, notifyListResult.notifyList);
        listView.setAdapter(adapter);

        closeButton.setOnClickListener(this);

        // Pull-down refresh is left to the SwipeRefreshLayout; the load-more enabled here is
        // switched off again at the end of initData until updateLoadMore sees that more items
        // remain.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setPullRefreshHeaderRemove(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opening sets the item read locally and redraws; markAsRead then reports the same
                // position's id to the server.
                openNotification(position);
                markAsRead(position);
            }
        });
        initSwipeRefresh();
        listView.setXListViewListener(new ListViewListener());
        setLoadMoreEnabled(false);
    }

    private void initSwipeRefresh() {
        // All four spinner colors are the theme color, so the indicator never changes color.
        swipeRefresh.setColorSchemeColors(
                BaseApplication.getContext().getResources().getColor(R.color.theme_color),
                BaseApplication.getContext().getResources().getColor(R.color.theme_color),
                BaseApplication.getContext().getResources().getColor(R.color.theme_color),
                BaseApplication.getContext().getResources().getColor(R.color.theme_color));

        swipeRefresh.setProgressBackgroundColorSchemeColor(Color.WHITE);
        swipeRefresh.setSize(SwipeRefreshLayout.DEFAULT);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestStatus = NotifyRequestStatus.FRESH;
                // The swipe layout shows its own spinner, so the list RPC's progress dialog is
                // turned off; nothing sets it back to true, so later loads show no dialog either.
                notifyListRpc.setShowProgressDialog(false);
                refresh();
            }
        });
    }

    /**
     * A position at or past the end of the list, or a null item, does nothing; otherwise isRead is
     * set to 1 so the row redraws as read at once, and the item's url is routed only when it is
     * non-empty.
     */
    private void openNotification(int position) {
        if (notifyListResult != null && notifyListResult.notifyList != null && position < notifyListResult.notifyList.size()) {
            NotifyItem notifyItem = notifyListResult.notifyList.get(position);
            if (notifyItem == null) {
                return;
            }
            notifyItem.isRead = 1;
            adapter.notifyDataSetChanged();

            if (!StringUtil.isEmpty(notifyItem.url)) {
                DRouter.with(this).load(Uri.parse(notifyItem.url)).launch();
            }
        } else {
            return;
        }
    }

    /**
     * Sends the item's id as a string to setReadRpc; out-of-range positions and null items send
     * nothing, and no reply handler updates the list.
     */
    private void markAsRead(int position) {
        if (notifyListResult != null && notifyListResult.notifyList != null) {
            int size = notifyListResult.notifyList.size();
            if (size >= 0 && position < size && position >= 0) {
                NotifyItem notifyItem = notifyListResult.notifyList.get(position);
                if (notifyItem == null) {
                    return;
                }

                setReadRpc.start(String.valueOf(notifyItem.id));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Close and back both return RESULT_OK to the caller.
        int viewId = v.getId();
        if (viewId == R.id.close) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Ends the list's load-more state before starting the request; pageIndex and lastId reach
     * excute boxed as Integer and Long, matching the casts there.
     */
    private void loadList(final int pageIndex, long lastId) {
        listView.stopLoadMore();
        notifyListRpc.start(pageIndex, lastId);
    }

    /**
     * Load-more stays on while fewer items are held than the server's sum: 20 held of sum 35
     * enables it, 35 of 35 disables it.
     */
    private void updateLoadMore() {
        if (notifyListResult == null || notifyListResult.notifyList == null) {
            return;
        }
        try {
            if (notifyListResult.notifyList.size() < notifyListResult.sum) {
                setLoadMoreEnabled(true);
            } else {
                setLoadMoreEnabled(false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds the container or adapter only when missing, otherwise just redraws; then updates
     * load-more and sends the unread ids.
     */
    private void refreshListView() {
        if (notifyListResult == null) {
            notifyListResult = new NotifyListResult();
        }

        if (notifyListResult.notifyList == null) {
            notifyListResult.notifyList = new ArrayList<NotifyItem>();
        }

        if (adapter == null) {
            adapter = new NotificationAdapter(this, notifyListResult.notifyList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
            listView.invalidate();
        }
        updateLoadMore();
        checkNotifications();
    }

    /**
     * Gathers unread ids from the whole held list through NotifyEngine and sends them in one
     * request; an empty string means none and skips the call.
     */
    private void checkNotifications() {
        if (notifyListResult == null || notifyListResult.notifyList == null) {
            return;
        }

        String notificationIds = notifyEngine.getUnreadNotifyIds(notifyListResult.notifyList);
        if (TextUtils.isEmpty(notificationIds)) {
            return;
        }

        checkNotifyRpc.start(notificationIds);
    }

    /**
     * Starts over at page 1 with lastId 0; held items stay until onListResult clears them for a
     * non-empty FRESH response.
     */
    private void refresh() {
        pageIndex = 1;
        loadList(pageIndex, 0);
    }

    private void setLoadMoreEnabled(boolean isEnabled) {
        listView.setPullLoadEnable(isEnabled);
    }

    /**
     * onRefresh is empty because pull refresh on the list is disabled and the swipe layout handles
     * it.
     */
    class ListViewListener implements XListView.IXListViewListener {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onLoadMore() {
            requestStatus = NotifyRequestStatus.LOAD_MORE;

            // Sends the next page number and the id of the last held item: after one page ending
            // at id 57 the request is page 2 with lastId 57, and an empty list sends 0.
            pageIndex++;
            long lastOrder = (notifyListResult != null && notifyListResult.notifyList != null
                    && notifyListResult.notifyList.size() > 0) ? notifyListResult
                    .notifyList.get(notifyListResult.notifyList.size() - 1).id : 0;
            loadList(pageIndex, lastOrder);
        }
    }

    private void initRpc() {
        // excute reads the two arguments passed by loadList; onRpcFinish forwards the response to
        // the inner onListResult.
        notifyListRpc = new RpcExcutor<NotifyListResult>(this, 0) {
            @Override
            public void onRpcFinish(NotifyListResult response,
                                    Object[] args) {
                onListResult(response, args);
            }

            @Override
            public void excute(Object... args) {
                rpcApi.getNotifyList(BaseApplication.getInstance().getCityId(),
                        BaseApplication.getInstance().getShopId(),
                        (Integer) args[0], (Long) args[1], this);
            }

            public void onListResult(NotifyListResult result, Object... args) {
                // The swipe spinner is stopped before the activity merges the result.
                swipeRefresh.setRefreshing(false);
                NotificationActivity.this.onListResult(result);
            }

            @Override
            public void onRpcException(int exceptionType, String exceptionMsg,
                                       Object... args) {
                // On failure the spinner stops, load-more is switched off until a later result
                // turns it back on, and the message is shown as a short toast.
                swipeRefresh.setRefreshing(false);
                setLoadMoreEnabled(false);
                NotificationActivity.this.toast(exceptionMsg, Toast.LENGTH_SHORT);
            }
        };
        // None of the three RPCs shows a network error view; only the list RPC starts with a
        // progress dialog.
        notifyListRpc.setShowNetworkErrorView(false);
        notifyListRpc.setShowProgressDialog(true);

        // Only excute is overridden here and in checkNotifyRpc, so replies and errors get
        // RpcExcutor's own handling.
        setReadRpc = new RpcExcutor<CommonResult>(this, 0) {
            @Override
            public void excute(Object... args) {
                rpcApi.setNotifyRead(BaseApplication.getInstance().getCityId(),
                        BaseApplication.getInstance().getShopId(), (String) args[0], this);
            }
        };
        setReadRpc.setShowNetworkErrorView(false);
        setReadRpc.setShowProgressDialog(false);

        // Receives the id string built by NotifyEngine in checkNotifications.
        checkNotifyRpc = new RpcExcutor<CommonResult>(this, 0) {
            @Override
            public void excute(Object... args) {
                rpcApi.checkNotify(BaseApplication.getInstance().getCityId(),
                        BaseApplication.getInstance().getShopId(), (String) args[0], this);
            }
        };
        checkNotifyRpc.setShowNetworkErrorView(false);
        checkNotifyRpc.setShowProgressDialog(false);
    }

    private void onListResult(NotifyListResult result) {
        // A null result changes nothing and skips refreshListView.
        if (result == null) {
            return;
        }
        if (notifyListResult == null) {
            notifyListResult = new NotifyListResult();
        } else {
            // The total is copied first so updateLoadMore compares against the newest sum.
            notifyListResult.sum = result.sum;

            if (requestStatus == NotifyRequestStatus.FRESH) {
                // An empty FRESH response shows the empty view and returns before refreshListView,
                // so held items and load-more state stay as they were; a non-empty one clears held
                // items before appending.
                if (result.notifyList == null || result.notifyList.size() <= 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    return;
                } else {
                    if (notifyListResult != null && notifyListResult.notifyList != null && notifyListResult.notifyList.size() > 0) {
                        notifyListResult.notifyList.clear();
                    }
                }
            } else if (requestStatus == NotifyRequestStatus.LOAD_MORE) {
            }

            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            // Both lists are made non-null so addAll can run; for LOAD_MORE the new items go after
            // the existing ones.
            if (notifyListResult.notifyList == null) {
                notifyListResult.notifyList = new ArrayList<NotifyItem>();
            }
            if (result.notifyList == null) {
                result.notifyList = new ArrayList<NotifyItem>();
            }
            notifyListResult.notifyList.addAll(result.notifyList);
        }
        refreshListView();
    }
}
