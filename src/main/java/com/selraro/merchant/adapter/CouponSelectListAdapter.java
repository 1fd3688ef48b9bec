/*
 * Feeds coupon items into a ListView that loads further pages as the user scrolls, on top of
 * ScrollMoreListAdapter. The base class asks hasMore and loadMore when more rows are wanted.
 * hasMore returns the public hasMoreData flag, and loadMore only forwards to the MoreDataListener.
 * New items go in through addData. Each row shows one CouponItem through a CouponItemView. A tap
 * on a row whose coupon has status 0 is reported back through the same listener.
 */
package com.selraro.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.result.CouponItem;
import com.selraro.merchant.widget.CouponItemView;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.ScrollMoreListAdapter;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.Collection;

public class CouponSelectListAdapter extends ScrollMoreListAdapter {

    public int page = 1;
    /**
     * Returned as-is by hasMore, so whoever loads pages must keep it current.
     */
    public boolean hasMoreData;
    /**
     * Built once by getLoadingView and reused afterwards. removeFooter clears the base footerView
     * but not this field, so setLoadingVisibility still reaches the view after the footer is gone.
     */
    private View loadingView;
    private MoreDataListener moreDataListener;
    private int type = 0;

    /**
     * 构造方法
     *
     * @param context
     * @param listView
     */
    public CouponSelectListAdapter(Context context, ListView listView) {
        super(context, listView);
    }

    /**
     * Appends to the base class list without sending a change notification of its own.
     */
    public void addData(Collection<?> dataList) {
        MethodBeat.i(4919);
        this.dataList.addAll(dataList);
        MethodBeat.o(4919);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected View getLoadingView() {
        MethodBeat.i(4920);
        // Inflated with no parent on first request. Later calls return the same instance.
        if (loadingView == null) {
            loadingView = LayoutInflater.from(context).inflate(R.layout.loadingview_item, null);
        }
        MethodBeat.o(4920);
        return loadingView;
    }

    /**
     * Does nothing until getLoadingView has built the view at least once.
     */
    public void setLoadingVisibility(int visibility) {
        MethodBeat.i(4921);
        if (loadingView != null) {
            loadingView.setVisibility(visibility);
        }
        MethodBeat.o(4921);
    }

    @Override
    protected boolean hasMore() {
        return hasMoreData;
    }

    @Override
    protected void loadMore() {
        MethodBeat.i(4922);
        if (moreDataListener != null) {
            moreDataListener.onLoadMore();
        }
        MethodBeat.o(4922);
    }

    @Override
    public void addFooter() {
        MethodBeat.i(4923);
        // Adds the footer only when the list has none, so repeated calls do not stack copies.
        if (listView.getFooterViewsCount() == 0 && null != footerView) {
            listView.addFooterView(footerView);
        }
        MethodBeat.o(4923);
    }

    @Override
    public void removeFooter() {
        MethodBeat.i(4924);
        if (null != footerView) {
            if (listView != null) {
                listView.removeFooterView(footerView);
                // Nulling footerView after removal means a later addFooter finds nothing to add.
                footerView = null;
            }
        }
        MethodBeat.o(4924);
    }

    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        MethodBeat.i(4925);
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view. Otherwise the holder stored
        // in the tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.coupon_list_item, null);
            holder.couponView = (CouponItemView) convertView.findViewById(R.id.couponView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CouponItem couponItem = (CouponItem) getItem(position);
        // A null item returns the row without rebinding it.
        if (couponItem == null) {
            MethodBeat.o(4925);
            return convertView;
        }
        holder.couponView.setData(couponItem);
        MethodBeat.o(4925);
        return convertView;
    }

    @Override
    protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        MethodBeat.i(4926);
        // The click position is shifted by one to get the list index, so row 1 maps to
        // dataList.get(0). The same shifted index is passed to onCouponClick.
        CouponItem couponItem = (CouponItem) dataList.get(position - 1);
        // Only coupons with status 0 reach onCouponClick. Taps on any other status, or with no
        // listener set, are ignored.
        if (moreDataListener != null && couponItem != null) {
            if (couponItem.status == 0) {
                moreDataListener.onCouponClick(couponItem, position - 1);
            }
        }
        MethodBeat.o(4926);
    }

    public void setMoreDataListener(MoreDataListener moreDataListener) {
        this.moreDataListener = moreDataListener;
    }

    /**
     * Callbacks for paging requests and for taps on a usable coupon. The position passed is the
     * index into the data list.
     */
    public interface MoreDataListener {
        void onLoadMore();

        void onCouponClick(CouponItem couponItem, int position);
    }

    @Override
    protected View getEmptyView() {
        return null;
    }

    static class ViewHolder {
        CouponItemView couponView;
    }
}
