/*
 * Backs a paged complaint list on top of ScrollMoreListAdapter. It turns ComplainItem rows into
 * views, asks an RpcExcutorV2 for the next page when the base class calls loadMore, and swaps the
 * ListView footer between a loading view and an all-loaded view. The caller appends each fetched
 * page with appendItems, sets loadingMode to say whether more pages remain, and then calls
 * onLoadComplete. onLoadComplete reads loadingMode through hasMore to choose the footer. Tapping a
 * row opens OrderComplaintStatusActivity with the work order id and the batchMode flag.
 */
package com.selraro.merchant.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.order.OrderComplaintStatusActivity;
import com.selraro.merchant.model.result.ComplainItem;
import com.selraro.merchant.model.result.ComplainListResult;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.ScrollMoreListAdapter;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.Collection;

/**
 * 投诉列表页适配器
 */

public class ComplainListAdapter extends ScrollMoreListAdapter {

    private View loadingView;
    private View completeView;
    /**
     * Fetches list pages; loadMore starts it with listType and with 1 or 0 derived from batchMode.
     */
    private RpcExcutorV2<ComplainListResult> executor;
    /**
     * A listType of 0 also enables the complaint-count line in getItemView.
     */
    private int listType;

    /**
     * batchMode is sent to the executor as 1 or 0 and to the status activity as a boolean extra.
     */
    public boolean batchMode = false;
    public int status = 1;

    /**
     * Set by the caller. When true, hasMore reports more pages and the loading footer is
     * shown.
     */
    public boolean loadingMode;

    public ComplainListAdapter(Context context, ListView listView,
                               RpcExcutorV2<ComplainListResult> executor, int listType) {
        super(context, listView);
        this.executor = executor;
        this.listType = listType;
    }

    /**
     * Adds to the base class's dataList without notifying the list. onLoadComplete(true) is what
     * calls notifyDataSetChanged, so call it after appending.
     */
    public void appendItems(Collection<? extends Object> newItems) {
        MethodBeat.i(4934);
        dataList.addAll(newItems);
        MethodBeat.o(4934);
    }

    @Override
    protected View getLoadingView() {
        MethodBeat.i(4935);
        // Footer views are inflated once and cached, so removing and re-adding the footer reuses
        // the same view.
        if (loadingView == null) {
            loadingView = LayoutInflater.from(context).inflate(R.layout.layout_load_more_loading_view, null);
        }
        View view = loadingView;
        MethodBeat.o(4935);
        return view;
    }

    protected View getCompleteView() {
        MethodBeat.i(4936);
        if (completeView == null) {
            completeView = LayoutInflater.from(context).inflate(R.layout.layout_more_data_loaded_view, null);
        }
        View view = completeView;
        MethodBeat.o(4936);
        return view;
    }

    @Override
    protected View getFailureView() {
        // There is no failure view, so onLoadComplete(false) removes the footer and adds none.
        return null;
    }

    @Override
    protected boolean hasMore() {
        // 是否还有更多数据
        return loadingMode;
    }

    @Override
    protected void loadMore() {
        MethodBeat.i(4937);
        if (3 == listType) {
            // batchMode true is sent as 1 and false as 0.
            executor.start(listType, batchMode == true ? 1 : 0);
        } else {
            executor.start(listType, batchMode == true ? 1 : 0);
        }
        MethodBeat.o(4937);
    }

    @Override
    public void addFooter() {
        MethodBeat.i(4939);
        // The footer is added only when the list has none, so repeated calls never stack footers.
        if (listView.getFooterViewsCount() == 0 && footerView != null)
            listView.addFooterView(footerView);
        MethodBeat.o(4939);
    }

    @Override
    public void removeFooter() {
        MethodBeat.i(4940);
        // Removing the footer also clears footerView, so a following addFooter does nothing until
        // onLoadComplete assigns a new footer.
        if (footerView != null && listView != null) {
            listView.removeFooterView(footerView);
            footerView = null;
        }
        MethodBeat.o(4940);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        MethodBeat.i(4941);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context)
                             .inflate(R.layout.item_complain_list, parent, false);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            holder.sourceText = (TextView) convertView.findViewById(R.id.tv_work_order_source_name);
            holder.typeText = (TextView) convertView.findViewById(R.id.tv_type);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_status);
            holder.complaintResultText = (TextView) convertView.findViewById(R.id.tv_complaint_result);
            holder.reasonText = (TextView) convertView.findViewById(R.id.tv_reason);
            holder.resultText = (TextView) convertView.findViewById(R.id.tv_result);
            holder.resultLabel = (TextView) convertView.findViewById(R.id.tv_result_desc);
            holder.reasonDescText = (TextView) convertView.findViewById(R.id.tv_reason_desc);
            holder.resultDescText = (TextView) convertView.findViewById(R.id.tv_result_desc);
            holder.waybillLabel = (TextView) convertView.findViewById(R.id.tv_waybill_label);
            holder.waybillNoText = (TextView) convertView.findViewById(R.id.tv_waybill_no);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A position beyond dataList returns the view unchanged instead of reading past the end of
        // the list.
        if (position >= dataList.size()) {
            MethodBeat.o(4941);
            return convertView;
        }

        final ComplainItem item = (ComplainItem) getItem(position);
        if (item == null) {
            MethodBeat.o(4941);
            return convertView;
        }

        holder.timeText.setText(item.time);
        holder.typeText.setText(item.type);
        holder.reasonText.setText(item.reason);
        holder.reasonDescText.setText(item.resasonDesc);
        // Status 0 shows "unhandled" in the warning colour and status 1 shows "handled" in the
        // dark colour. Any other value leaves the recycled text and colour as they were.
        if (item.status == 0) {
            holder.statusText.setText(context.getString(R.string.order_status_unhandled));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.fontWarning));
        } else if (item.status == 1) {
            holder.statusText.setText(context.getString(R.string.order_status_handled));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.fontDark));
        }
        // An empty result hides both the result text and its label; otherwise both are shown and
        // filled.
        if (TextUtils.isEmpty(item.result)) {
            holder.resultText.setVisibility(View.GONE);
            holder.resultLabel.setVisibility(View.GONE);
        } else {
            holder.resultText.setVisibility(View.VISIBLE);
            holder.resultLabel.setVisibility(View.VISIBLE);
            holder.resultText.setText(item.result);
            holder.resultDescText.setText(item.resultDesc);
        }
        if (TextUtils.isEmpty(item.waybillNo)) {
            holder.waybillLabel.setVisibility(View.GONE);
            holder.waybillNoText.setVisibility(View.GONE);
        } else {
            holder.waybillLabel.setVisibility(View.VISIBLE);
            holder.waybillNoText.setVisibility(View.VISIBLE);
            holder.waybillNoText.setText(item.waybillNo);
        }
        // For list type 0, a positive complaintCount takes over the waybill line: the label
        // becomes 投诉单数 and the value becomes the count, for example "3". This overrides the
        // waybill number set just above.
        if (listType == 0 && item.complaintCount > 0) {
            holder.waybillLabel.setVisibility(View.VISIBLE);
            holder.waybillLabel.setText("投诉单数");
            holder.waybillNoText.setVisibility(View.VISIBLE);
            holder.waybillNoText.setText(String.valueOf(item.complaintCount));
        }
        holder.complaintResultText.setText(item.complaintResult);
        // 工单来源
        holder.sourceText.setText(item.workOrderSource);
        // A new listener is set on every bind and captures this row's item, so a recycled view
        // always opens the item it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodBeat.i(5008);
                Intent intent = new Intent(context, OrderComplaintStatusActivity.class);
                intent.putExtra("extra_is_batch_work_order", batchMode);
                intent.putExtra("work_order_id", item.wid);
                context.startActivity(intent);
                MethodBeat.o(5008);
            }
        });
        MethodBeat.o(4941);
        return convertView;
    }

    @Override
    protected void onListItemClick(AdapterView<?> view, View children, int position, long id) {
        MethodBeat.i(4942);
        // Apart from returning early for footer positions, this does nothing; row taps go through
        // the listener set in getItemView.
        if (position >= dataList.size()) {
            MethodBeat.o(4942);
            return;
        }
        MethodBeat.o(4942);
    }

    /**
     * 更新异步操作加载状态，切换列表底部视图
     */
    @Override
    public void onLoadComplete(boolean tag) {
        MethodBeat.i(4943);
        // isLoading is cleared first so the base class may request another page, and the old
        // footer is removed before a new one is chosen.
        isLoading = false;
        removeFooter();
        // tag true means the page loaded. The footer is then the loading view while hasMore
        // (loadingMode) is true, otherwise the all-loaded view, and a null view throws before
        // anything is added. tag false uses the failure view, which is null here, so no footer is
        // shown and the rows are not refreshed.
        if (tag) {
            if (hasMore()) {
                footerView = getLoadingView();
                if (footerView == null) {
                    RuntimeException e = new RuntimeException(getClass().getName()
                        + "Loading View must be set");
                    MethodBeat.o(4943);
                    throw e;
                }
                addFooter();
            } else {
                footerView = getCompleteView();
                if (footerView == null) {
                    RuntimeException ex = new RuntimeException(getClass().getName()
                        + "complete View must be set");
                    MethodBeat.o(4943);
                    throw ex;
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
        MethodBeat.o(4943);
    }

    static class ViewHolder {
        TextView timeText;
        TextView sourceText;
        TextView typeText;
        TextView statusText;
        TextView complaintResultText;
        TextView reasonText;
        TextView resultText;
        TextView resultLabel;
        TextView reasonDescText;
        TextView resultDescText;
        TextView waybillLabel;
        TextView waybillNoText;
    }
}
