/*
 * Pages through trade history in a list whose rows are either month headers or per-day trade
 * summaries, with month headers pinned while scrolling. When more is requested, loadMore starts
 * the RPC executor given at construction; addItems appends rows to the inherited dataList. The
 * public hasMore and pageNo fields are kept by the caller, since this class never changes them. A
 * cached loadmore view serves as the loading row, and addFooter and removeFooter manage the list
 * footer.
 */
package com.selraro.merchant.adapter;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.result.TradeItem;
import com.selraro.merchant.model.result.TradeListItem;
import com.selraro.merchant.model.result.TradeListResult;
import com.selraro.merchant.rpc.RpcExcutor;
import com.selraro.merchant.widget.PinnedSectionListView;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.ScrollMoreListAdapter;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.Collection;

public class TradeAdapter extends ScrollMoreListAdapter implements
        PinnedSectionListView.PinnedSectionListAdapter {

    public SwipeRefreshLayout refreshLayout;

    private RpcExcutor<TradeListResult> loadExecutor;

    /**
     * Returned by hasMore(); this class never changes it.
     */
    public boolean hasMore;

    /**
     * Page counter starting at 1; this class neither reads nor advances it.
     */
    public int pageNo = 1;

    private View loadMoreView;

    public TradeAdapter(Context context, ListView listView,
                        RpcExcutor<TradeListResult> loadExecutor) {
        super(context, listView);
        this.loadExecutor = loadExecutor;
    }

    /**
     * Appends without notifying the list, so the new rows appear only after notifyDataSetChanged
     * is called.
     */
    public void addItems(Collection<? extends Object> newItems) {
        MethodBeat.i(5168);
        dataList.addAll(newItems);
        MethodBeat.o(5168);
    }

    @Override
    protected View getLoadingView() {
        MethodBeat.i(5169);
        // Inflated once and reused on every call. With a null parent, the root's layout params
        // from the XML aren't applied.
        if (loadMoreView == null) {
            loadMoreView = LayoutInflater.from(context).inflate(R.layout.loadmore, null);
        }
        View view = loadMoreView;
        MethodBeat.o(5169);
        return view;
    }

    @Override
    protected boolean hasMore() {
        return hasMore;
    }

    @Override
    protected void loadMore() {
        MethodBeat.i(5170);
        // Only starts the executor; this method doesn't add its result to the list itself.
        loadExecutor.start();
        MethodBeat.o(5170);
    }

    @Override
    protected View getEmptyView() {
        return null;
    }

    @Override
    protected void onListItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }

    @Override
    public void addFooter() {
        MethodBeat.i(5172);
        // Adds only when the list has no footer yet, so repeated calls don't stack footers.
        if (listView.getFooterViewsCount() == 0 && footerView != null)
            listView.addFooterView(footerView);
        MethodBeat.o(5172);
    }

    @Override
    public void removeFooter() {
        MethodBeat.i(5173);
        if (footerView != null && listView != null) {
            listView.removeFooterView(footerView);
            // Once hidden, addFooter adds nothing until footerView is set again.
            footerView = null;
        }
        MethodBeat.o(5173);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        MethodBeat.i(5174);
        // A new row is inflated on every call and convertView is ignored, so header and trade
        // layouts never get mixed up on reuse.
        TradeListItem item = (TradeListItem) getItem(position);
        // Type 1 is a month header, anything else a daily trade row
        if (item.type == 1) {
            convertView = LayoutInflater.from(context).inflate(R.layout.trade_month_header, null);
            TextView monthText = (TextView) convertView.findViewById(R.id.text_month);
            monthText.setText(item.monthCN);
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.trade_flow_item, null);
            TradeItem tradeItem = item.tradeItem;
            // A trade row without tradeItem keeps the layout's default texts.
            if (tradeItem != null) {
                TextView weekText = (TextView) convertView.findViewById(R.id.tv_week);
                TextView dateText = (TextView) convertView.findViewById(R.id.tv_trade_date);
                TextView exchangeText = (TextView) convertView.findViewById(R.id.tv_exchange);
                TextView refundText = (TextView) convertView.findViewById(R.id.tv_refund);
                TextView rechargeText = (TextView) convertView.findViewById(R.id.tv_recharge);
                weekText.setText(tradeItem.weekDay);
                dateText.setText(tradeItem.date);
                exchangeText.setText(tradeItem.expend);
                refundText.setText(tradeItem.refund);
                rechargeText.setText(tradeItem.recharge);
            }
        }
        MethodBeat.o(5174);
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        MethodBeat.i(5175);
        TradeListItem item = (TradeListItem) getItem(position);
        int type = item.type;
        MethodBeat.o(5175);
        return type;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isViewTypePinned(int viewType) {
        return viewType == 1;
    }
}
