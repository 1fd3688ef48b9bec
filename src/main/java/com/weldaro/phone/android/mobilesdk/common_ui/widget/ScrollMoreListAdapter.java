/*
 * Subclasses fill dataList and render each item through getItemView. The constructor registers the
 * adapter as the ListView's scroll listener and adds the optional header and empty view, so those
 * hooks run before a subclass constructor has set its fields. isLoading and loadFailed gate
 * onScroll, so only one page is requested at a time and a failed page is asked for again only from
 * the footer tap; footerView tracks which footer is shown.
 */
package com.weldaro.phone.android.mobilesdk.common_ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list adapter: when the list is scrolled to its end while hasMore() holds and no page is
 * loading, it calls loadMore(). The caller reports each answer through onLoadComplete, which puts
 * the loading footer (more pages), no footer (last page) or the failure footer (tap to retry)
 * under the list.
 */
public abstract class ScrollMoreListAdapter extends BaseAdapter
        implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    protected Context context;
    protected ListView listView;
    protected List<Object> dataList = new ArrayList<>();
    protected View footerView;
    protected boolean isLoading;
    /**
     * Set when a failure footer is shown; stops onScroll from loading until the footer is tapped.
     */
    private boolean loadFailed;

    /**
     * Set on the failure footer: a tap asks for the page again.
     */
    protected View.OnClickListener footerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The failure footer goes before the new request so that onLoadComplete can add the
            // right one.
            removeFooter();
            requestMore();
        }
    };

    public ScrollMoreListAdapter(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
        listView.setOnScrollListener(this);
        View header = getHeaderView();
        if (header != null) {
            listView.addHeaderView(header);
        }
        View empty = getEmptyView();
        if (empty != null) {
            listView.setEmptyView(empty);
        }
    }

    protected abstract View getItemView(int position, View convertView, ViewGroup parent);

    protected abstract boolean hasMore();

    protected abstract void loadMore();

    protected abstract void onListItemClick(AdapterView<?> parent, View view, int position, long id);

    /**
     * The footer shown while more pages can be loaded.
     */
    protected View getLoadingView() {
        return null;
    }

    /**
     * The footer shown after a failed load; null shows none.
     */
    protected View getFailureView() {
        return null;
    }

    protected View getHeaderView() {
        return null;
    }

    protected View getEmptyView() {
        return null;
    }

    public void addFooter() {
        // Adds nothing while the list already has any footer, so the footer never appears twice.
        if (footerView != null && listView.getFooterViewsCount() == 0) {
            listView.addFooterView(footerView);
        }
    }

    public void removeFooter() {
        if (footerView != null) {
            listView.removeFooterView(footerView);
            // Cleared so that a later removeFooter does nothing.
            footerView = null;
        }
    }

    /**
     * Ends the running load. With success, the loading footer stays while hasMore() holds;
     * otherwise the failure footer replaces it.
     */
    public void onLoadComplete(boolean success) {
        isLoading = false;
        loadFailed = false;
        // Whatever the outcome, the old footer goes first; at most one new one is added.
        removeFooter();
        if (success) {
            if (hasMore()) {
                footerView = getLoadingView();
                addFooter();
            }
            // Only a successful load refreshes the rows.
            notifyDataSetChanged();
        } else {
            footerView = getFailureView();
            // With no failure view, loadFailed stays false, so the next scroll to the end retries
            // by itself.
            if (footerView != null) {
                footerView.setOnClickListener(footerClickListener);
                loadFailed = true;
                addFooter();
            }
        }
    }

    public void clearItems() {
        dataList.clear();
        notifyDataSetChanged();
    }

    private void requestMore() {
        isLoading = true;
        loadFailed = false;
        loadMore();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions outside dataList give null instead of throwing.
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onListItemClick(parent, view, position, id);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount counts header and footer rows; example: 20 items plus a footer give 21,
        // and a first visible row of 15 with 6 visible reaches 21 and loads. An empty dataList
        // never triggers, so the caller must load the first page.
        if (!isLoading && !loadFailed && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && !dataList.isEmpty() && hasMore()) {
            requestMore();
        }
    }
}
