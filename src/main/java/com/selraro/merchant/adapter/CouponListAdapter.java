/*
 * Backs a paged coupon list on top of ScrollMoreListAdapter, drawing each CouponItem in a
 * CouponItemView. Both page requests and coupon-use taps are handed to a MoreDataListener.
 * onLoadComplete switches the footer between a cached loading view and an all-loaded view, driven
 * by the caller-set loadingMode. The loading view can also be restyled as a tall swipe-up hint or
 * set back to a spinner. ButterKnife binds pbLoading and tvLoadMore into the loading view when it
 * is first inflated, so the two restyling methods first go through getLoadingView.
 */
package com.selraro.merchant.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.R;
import com.selraro.merchant.model.base.pub.utils.DisplayUtil;
import com.selraro.merchant.model.result.CouponItem;
import com.selraro.merchant.widget.CouponItemView;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.ScrollMoreListAdapter;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.Collection;

public class CouponListAdapter extends ScrollMoreListAdapter {

    private View loadingView;
    private View completeView;
    private int listType;
    private MoreDataListener moreDataListener;

    /**
     * Public page counter kept for the caller; nothing in this class reads or changes it.
     */
    public int page = 1;
    public boolean loadingMode;

    /**
     * Bound from the loading footer, not from a list row, by ButterKnife.bind in getLoadingView.
     * It stays null until that method first runs.
     */
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.tv_load_more)
    TextView tvLoadMore;

    public CouponListAdapter(Context context, ListView listView, int listType) {
        super(context, listView);
        this.listType = listType;
    }

    public void appendItems(Collection<? extends Object> newItems) {
        MethodBeat.i(4965);
        dataList.addAll(newItems);
        MethodBeat.o(4965);
    }

    @Override
    protected View getLoadingView() {
        MethodBeat.i(4966);
        if (loadingView == null) {
            loadingView = LayoutInflater.from(context).inflate(R.layout.layout_load_more_loading_view, null);
            // Binding happens once, with the cached view, so pbLoading and tvLoadMore keep
            // pointing at this single footer.
            ButterKnife.bind(this, loadingView);
        }
        View view = loadingView;
        MethodBeat.o(4966);
        return view;
    }

    public void showSwipeUpHint() {
        MethodBeat.i(4967);
        // Calling getLoadingView first guarantees the footer exists and its views are bound before
        // they are used.
        getLoadingView().setVisibility(View.VISIBLE);
        pbLoading.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)tvLoadMore.getLayoutParams();
        // Converts 300 dp to pixels through DisplayUtil.dip2px and pins the text to the top, so
        // the hint sits above a tall blank area.
        params.height = DisplayUtil.dip2px(context, 300.0F);
        tvLoadMore.setLayoutParams(params);
        tvLoadMore.setGravity(Gravity.TOP);
        tvLoadMore.setText("向上滑加载更多");
        MethodBeat.o(4967);
    }

    public void setLoadMoreVisibility(int visibility) {
        MethodBeat.i(4968);
        // Restores the spinner and the loading text, but leaves the 300 dp height and top gravity
        // set by showSwipeUpHint in place.
        getLoadingView().setVisibility(visibility);
        // getLoadingView binds pbLoading and tvLoadMore on its first run.
        pbLoading.setVisibility(View.VISIBLE);
        tvLoadMore.setText(R.string.loading_load_more);
        MethodBeat.o(4968);
    }

    private View getCompleteView() {
        MethodBeat.i(4969);
        if (completeView == null) {
            completeView = LayoutInflater.from(context).inflate(R.layout.layout_more_data_loaded_view, null);
        }
        View view = completeView;
        MethodBeat.o(4969);
        return view;
    }

    @Override
    protected View getFailureView() {
        return null;
    }

    @Override
    protected boolean hasMore() {
        // 是否还有更多数据
        return loadingMode;
    }

    @Override
    protected void loadMore() {
        MethodBeat.i(4970);
        // With no listener set, reaching the end of the list requests nothing.
        if (moreDataListener != null) {
            moreDataListener.onLoadMore();
        }
        MethodBeat.o(4970);
    }

    @Override
    public void addFooter() {
        MethodBeat.i(4971);
        if (listView.getFooterViewsCount() == 0 && footerView != null)
            listView.addFooterView(footerView);
        MethodBeat.o(4971);
    }

    @Override
    public void removeFooter() {
        MethodBeat.i(4972);
        if (footerView != null && listView != null) {
            listView.removeFooterView(footerView);
            footerView = null;
        }
        MethodBeat.o(4972);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        MethodBeat.i(4973);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context)
                             .inflate(R.layout.list_item_coupon, parent, false);
            holder.couponView = (CouponItemView) convertView.findViewById(R.id.coupon_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null item from the base class's getItem leaves the recycled view as it was.
        final CouponItem item = (CouponItem) getItem(position);
        if (item == null) {
            MethodBeat.o(4973);
            return convertView;
        }

        holder.couponView.setData(item, listType);
        // The listener is replaced on every bind, so a tap reports this row's couponType.
        holder.couponView.setCouponGoUseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodBeat.i(5035);
                moreDataListener.onCouponUse(item.couponType);
                MethodBeat.o(5035);
            }
        });

        MethodBeat.o(4973);
        return convertView;
    }

    static class ViewHolder {
        CouponItemView couponView;
    }

    public void setMoreDataListener(MoreDataListener moreDataListener) {
        this.moreDataListener = moreDataListener;
    }

    @Override
    public void onLoadComplete(boolean tag) {
        MethodBeat.i(4974);
        // isLoading is cleared and the current footer removed first. On success the loading footer
        // is added while loadingMode is true, otherwise the all-loaded footer, and the rows are
        // refreshed. On failure getFailureView returns null, so no footer is added.
        isLoading = false;
        removeFooter();
        if (tag) {
            if (hasMore()) {
                footerView = getLoadingView();
                if (footerView == null) {
                    RuntimeException e = new RuntimeException(getClass().getName()
                        + "Loading View must be set");
                    MethodBeat.o(4974);
                    throw e;
                }
                addFooter();
            } else {
                footerView = getCompleteView();
                if (footerView == null) {
                    RuntimeException e = new RuntimeException(getClass().getName()
                        + "complete View must be set");
                    MethodBeat.o(4974);
                    throw e;
                }
                addFooter();
            }
            notifyDataSetChanged();
        } else {
            footerView = getFailureView();
            if (footerView != null) {
                footerView.setOnClickListener(footerClickListener);
                addFooter();
            }
        }
        MethodBeat.o(4974);
    }

    /**
     * Left empty; coupon taps are handled through setCouponGoUseListener in getItemView.
     */
    @Override
    protected void onListItemClick(AdapterView<?> view, View children, int position, long id) {

    }

    public interface MoreDataListener {
        void onLoadMore();
        void onCouponUse(int couponType);
    }
}
