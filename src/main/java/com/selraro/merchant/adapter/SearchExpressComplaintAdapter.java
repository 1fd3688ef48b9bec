/*
 * Shows paged express complaint search results in a ListView through the scroll-more base adapter,
 * with items accumulating in the inherited dataList through appendItems. The base class's hasMore
 * and loadMore hooks are answered by the public hasMoreData flag and by running the injected RPC
 * executor with the current keyword. Each row highlights the keyword inside the waybill number and
 * shows status, time, rider, order code and a complaint marker. Tapping a row opens complaint
 * progress for items already complained about; for other items it opens a web page built from a
 * configured URL template.
 */
package com.selraro.merchant.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.app.WebviewActivity;
import com.selraro.merchant.activity.setting.ComplaintProgressActivity;
import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.selraro.merchant.model.result.SearchExpressComplaintItem;
import com.selraro.merchant.model.result.SearchExpressComplaintResult;
import com.selraro.merchant.rpc.RpcExcutor;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.ScrollMoreListAdapter;
import com.weldaro.phone.android.mobilesdk.common_util.KeywordUtil;

import java.util.Collection;

public class SearchExpressComplaintAdapter extends ScrollMoreListAdapter {
    /**
     * Public paging state kept by outside code. pageIndex starts at 1, and hasMoreData stays false
     * until it is set, which is the value hasMore reports.
     */
    public int pageIndex = 1;
    public boolean hasMoreData;
    /**
     * 要搜索的关键字
     */
    private String keyword;
    private View footerView;
    private RpcExcutor<SearchExpressComplaintResult> rpcExecutor;

    public SearchExpressComplaintAdapter(Context context, ListView listView, RpcExcutor<SearchExpressComplaintResult> rpcExecutor) {
        super(context, listView);
        this.rpcExecutor = rpcExecutor;
    }

    /**
     * Adds the items to the end of the inherited dataList in order and does not notify the list
     * view itself.
     */
    public void appendItems(Collection<? extends Object> objectList) {
        dataList.addAll(objectList);
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    protected View getLoadingView() {
        // The footer is inflated once and then reused, so every call returns the same view
        // instance.
        if (footerView == null) {
            footerView = LayoutInflater.from(this.context).inflate(R.layout.loadmore_layout,
                    null);
        }
        return footerView;
    }

    @Override
    protected boolean hasMore() {
        return hasMoreData;
    }

    @Override
    protected void loadMore() {
        // Starts the RPC with the current keyword, which is null if setKeyword has not been called
        // yet.
        rpcExecutor.startSync(keyword);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // 如果没有convertView则第一次加载需要初始化
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.express_complaint_item, parent, false);
            holder.waybillNoView = (TextView) convertView.findViewById(R.id.waybill_no);
            holder.statusView = (TextView) convertView.findViewById(R.id.status);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.riderView = (TextView) convertView.findViewById(R.id.rider);
            holder.orderCodeView = (TextView) convertView.findViewById(R.id.order_code);
            holder.complaintIcon = (ImageView) convertView.findViewById(R.id.complaint_icon);
            convertView.setTag(holder);
        } else {// 直接从convertView中取到ViewHolder
            holder = (ViewHolder) convertView.getTag();
        }

        // Positions at or beyond the size of dataList return the row without binding any data to
        // it.
        if (position >= this.dataList.size()) return convertView;

        SearchExpressComplaintItem item = (SearchExpressComplaintItem) this.getItem(position);
        if (item != null) {
            // An empty waybill number shows only the label. Otherwise the label plus the number is
            // passed to highlightKeyword, so keyword matches are drawn in the orange_orange
            // colour.
            holder.waybillNoView.setText(TextUtils.isEmpty(item.waybillNo) ? context.getString(R.string.waybill_no) : KeywordUtil.highlightKeyword(context.getResources().getColor(R.color.orange_orange), context.getString(R.string.waybill_no).concat(item.waybillNo), keyword));
            // Empty fields are set to an empty string rather than skipped, so a recycled row never
            // keeps the previous item's text.
            holder.statusView.setText(TextUtils.isEmpty(item.currentStatusCN) ? "" : item.currentStatusCN);
            holder.timeView.setText(TextUtils.isEmpty(item.timeStr) ? "" : item.timeStr);
            holder.riderView.setText(TextUtils.isEmpty(item.riderName) ? "" : item.riderName);
            holder.orderCodeView.setText(TextUtils.isEmpty(item.orderCode) ? "" : item.orderCode);
            // The icon is shown or hidden on every binding, because recycled rows keep their last
            // visibility.
            holder.complaintIcon.setVisibility(item.hasComplaint ? View.VISIBLE : View.GONE);
        }

        return convertView;
    }

    @Override
    protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This is the same bounds guard used by getItemView. Clicks past the data, and null items
        // below, do nothing.
        if (position >= this.dataList.size()) return;

        SearchExpressComplaintItem item = (SearchExpressComplaintItem) this.getItem(position);
        if (item == null) {
            return;
        }

        if (item.hasComplaint){//已经投诉跳转页面
            Intent intent = new Intent();
            intent.setClass(context, ComplaintProgressActivity.class);
            // The receiving screen reads the order id under this exact key. An empty id is sent as
            // an empty string rather than null.
            intent.putExtra("oeder_id_group", TextUtils.isEmpty(item.orderId) ? "" : item.orderId);
            context.startActivity(intent);
        }else{//未投诉
            // The expressReason template is filled in order with the waybill number, the order id
            // and the order relation, so it needs three format specifiers in that order.
            String url = String.format(UrlShared.getUrl(context, "expressReason"),
                    item.waybillNo, item.orderId, item.orderRelate);
            Intent intent = new Intent(context, WebviewActivity.class);
            // WebviewActivity takes the page to load from the "URL" extra.
            intent.putExtra("URL", url);
            context.startActivity(intent);
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Static holder stored in each row's tag so that findViewById runs only when a row is first
     * inflated.
     */
    static class ViewHolder {
        TextView  waybillNoView;
        TextView statusView;
        TextView timeView;
        TextView riderView;
        TextView orderCodeView;
        ImageView complaintIcon;
    }
}
