/*
 * Puts a zero-height header above the rows and a tappable footer below them. onTouchEvent grows
 * the header while the list is pulled at its top, and on release either calls onRefresh, holding
 * the header open, or collapses it. The list registers itself as its own scroll listener, forwards
 * events to the caller's listener and calls startLoadMore when scrolling stops at the footer. The
 * refreshing and loadingMore flags keep a request from repeating until stopRefresh or stopLoadMore
 * clears them.
 */
package com.selraro.merchant.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-to-refresh and load-more. Pulling the list down at its top shows a header; let go
 * past its height it asks the listener to refresh until stopRefresh. With load-more enabled a footer
 * shows under the rows; scrolling to it or tapping it asks the listener for more until stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** The same callbacks, under the name one screen uses. */
    public interface OnRefreshLoadListener extends IXListViewListener {
    }

    /** A scroll listener that is also told while the list is being pulled. */
    public interface OnXScrollListener extends OnScrollListener {
        void onXScrolling(View view);
    }

    /**
     * The header grows by the finger's distance divided by this, so pulls feel heavier.
     */
    private static final float PULL_RATIO = 1.8f;

    private final LinearLayout headerView;

    private final TextView headerText;

    private final TextView footerView;

    /**
     * A header pulled to 56dp or more refreshes on release; at density 3 that is 168px.
     */
    private final int refreshHeight;

    private IXListViewListener listener;

    private OnScrollListener scrollListener;

    private boolean pullRefreshEnable = true;

    private boolean pullLoadEnable;

    private boolean headerAdded;

    private boolean refreshing;

    private boolean loadingMore;

    /**
     * -1 marks that no finger position is stored.
     */
    private float lastY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        refreshHeight = (int) (56 * density);

        headerView = new LinearLayout(context);
        headerView.setGravity(Gravity.CENTER);
        headerText = new TextView(context);
        headerText.setTextColor(Color.GRAY);
        headerText.setText("下拉刷新");
        headerView.addView(headerText);
        // Height 0 keeps the header hidden until a pull opens it.
        headerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerView, null, false);
        headerAdded = true;

        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setTextColor(Color.GRAY);
        footerView.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
        footerView.setText("查看更多");
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Registers with super directly, because the overridden setOnScrollListener only stores
        // the caller's listener.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer must be in place before the adapter, for ListViews of older platforms.
        if (getFooterViewsCount() == 0) {
            addFooterView(footerView, null, false);
        }
        super.setAdapter(adapter);
        // Reapplies the footer's visibility, which follows pullLoadEnable whenever the adapter
        // changes.
        footerView.setVisibility(pullLoadEnable ? VISIBLE : GONE);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setOnRefreshLoadListener(OnRefreshLoadListener listener) {
        // Both setters write the same field, so the last one called wins.
        this.listener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Does not call super, so the list keeps receiving its own scroll callbacks and forwards
        // them here.
        scrollListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            // Collapses an open header but leaves the refreshing flag as it is.
            setHeaderHeight(0);
        }
    }

    /** Takes the pull-to-refresh header out of the list altogether (a screen refreshing by other means). */
    public void setPullRefreshHeaderRemove(boolean remove) {
        // Runs once. Pull-to-refresh is turned off with the header, because the touch code checks
        // headerAdded.
        if (remove && headerAdded) {
            removeHeaderView(headerView);
            headerAdded = false;
            pullRefreshEnable = false;
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footerView.setVisibility(enable ? VISIBLE : GONE);
        if (!enable) {
            // Turning load-more off also clears a load in progress, so turning it back on can load
            // at once.
            loadingMore = false;
        }
    }

    public void stopRefresh() {
        refreshing = false;
        headerText.setText("下拉刷新");
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loadingMore = false;
        footerView.setText("查看更多");
    }

    public void stopLoad() {
        stopRefresh();
        stopLoadMore();
    }

    private void startLoadMore() {
        // At most one request runs at a time: there is no load while refreshing, while already
        // loading, or with load-more off.
        if (!pullLoadEnable || loadingMore || refreshing) {
            return;
        }
        loadingMore = true;
        footerView.setText("加载中...");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        android.view.ViewGroup.LayoutParams params = headerView.getLayoutParams();
        // Clamps at 0, so pulling back up past the top cannot give a negative height.
        params.height = Math.max(0, height);
        headerView.setLayoutParams(params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The list pulls only when it is scrolled to its top and the header is already
                // open or the finger moves down. Returning true keeps the list from scrolling
                // while the header changes.
                if (pullRefreshEnable && headerAdded && !refreshing && getFirstVisiblePosition() == 0
                        && (headerView.getHeight() > 0 || deltaY > 0)) {
                    // For example, a closed header and a 90px move down give 90 / 1.8 = 50px.
                    setHeaderHeight((int) (headerView.getHeight() + deltaY / PULL_RATIO));
                    headerText.setText(headerView.getHeight() >= refreshHeight ? "松开刷新" : "下拉刷新");
                    if (scrollListener instanceof OnXScrollListener) {
                        ((OnXScrollListener) scrollListener).onXScrolling(this);
                    }
                    return true;
                }
                break;
            // Up, cancel and every other action end the pull and clear the stored position.
            default:
                lastY = -1;
                if (pullRefreshEnable && headerAdded && !refreshing && headerView.getHeight() > 0) {
                    // A header at or past refreshHeight stays at exactly that height and calls
                    // onRefresh. A shorter one collapses.
                    if (headerView.getHeight() >= refreshHeight) {
                        refreshing = true;
                        headerText.setText("正在刷新...");
                        setHeaderHeight(refreshHeight);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        // Super still gets down, up and any unconsumed move, so the list's own scrolling and
        // clicks work.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
        // A scroll that comes to rest with the footer in view asks for the next page.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
            // startLoadMore's guards stop a repeat while a load is running or when load-more is
            // off.
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
