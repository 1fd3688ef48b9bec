/*
 * Shows a list of SearchCallPeopleOrderItem rows, each with a waybill number, a time and rider
 * line, a reason text, a status description and a capacity-need time range. onCreateViewHolder
 * inflates a VH for each row. onBindViewHolder hands the adapter's current keyword to the holder
 * before bind, so the waybill number can be highlighted, then installs a click handler that
 * reports the row's item to the listener. setKeyword only stores the value, so rows already on
 * screen keep their old highlighting until they are bound again.
 */
package com.selraro.merchant.activity.order.wrapOrder.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.result.SearchCallPeopleOrderItem;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.recyclerview.AbsRecyclerAdapter;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.recyclerview.AbsRecyclerViewHolder;
import com.weldaro.phone.android.mobilesdk.common_util.DateUtil;
import com.weldaro.phone.android.mobilesdk.common_util.KeywordUtil;
import com.tencent.matrix.trace.core.MethodBeat;

public class OrderCallPeopleRecyclerAdapter extends AbsRecyclerAdapter<SearchCallPeopleOrderItem, OrderCallPeopleRecyclerAdapter.VH> {
    /**
     * Optional. Clicks are ignored while this is null.
     */
    private OrderItemClickListener listener;
    private String keyword;

    static class VH extends AbsRecyclerViewHolder<SearchCallPeopleOrderItem> {

        @BindView
        TextView tvOrderCode;
        @BindView
        TextView tvOrderInfo;
        @BindView
        TextView tvOrderErrorMsg;
        @BindView
        TextView tvOrderStatus;
        @BindView
        TextView tvRecruitRecordTime;
        /**
         * Set by the adapter just before each bind. When empty, the waybill number is shown
         * without highlighting.
         */
        private String keyword;
        private SearchCallPeopleOrderItem item;

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public static VH create(Context context, ViewGroup parent) {
            MethodBeat.i(1443);
            VH vh = new VH(LayoutInflater.from(context).inflate(2131427610, parent, false));
            MethodBeat.o(1443);
            return vh;
        }

        public VH(View itemView) {
            super(itemView);
            MethodBeat.i(1444);
            ButterKnife.bind(this, itemView);
            MethodBeat.o(1444);
        }

        public void bind(SearchCallPeopleOrderItem item) {
            MethodBeat.i(1445);
            this.item = item;
            // Without a keyword the plain waybill number is shown. Otherwise the text comes from
            // KeywordUtil.highlightKeyword, given a colour resource, the number and the keyword.
            if (StringUtil.isEmpty(keyword)) {
                tvOrderCode.setText(item.waybillNo);
            } else {
                tvOrderCode.setText(KeywordUtil.highlightKeyword(ContextCompat.getColor(itemView.getContext(), 2131099713), item.waybillNo, keyword));
            }
            tvOrderInfo.setText(String.format("%s | %s", item.placeTime, item.riderName));
            tvOrderErrorMsg.setText(item.why);
            tvOrderStatus.setText(item.orderStatusDesc);
            updateRecruitRecordTime();
            MethodBeat.o(1445);
        }

        /**
         * Builds "运力需求<start day> <start time>-<end time>" and appends " +N天" when the end falls
         * after the start day. The day count is measured from 23:59 of the start day, not from the
         * start time itself.
         */
        private void updateRecruitRecordTime() {
            MethodBeat.i(1446);
            DateUtil.FormatDate startDate = DateUtil.parseFormatDate(item.recruitRecordStartTime);
            DateUtil.FormatDate endDate = DateUtil.parseFormatDate(item.recruitRecordEndTime);

            String startTime;
            String endTime;
            int dayCount;
            // 设置日期
            String startDay = startDate.year + "-" + startDate.month + "-" + startDate.day;

            // 计算两个时间间隔几天
            String startTemp = startDay + " 23:59";
            // The raw end string must match "yyyy-MM-dd HH:mm" for parseTimeMillis to read it.
            String endTemp = item.recruitRecordEndTime;
            long endTimeMillis = DateUtil.parseTimeMillis(endTemp, "yyyy-MM-dd HH:mm");
            long startTimeMillis = DateUtil.parseTimeMillis(startTemp, "yyyy-MM-dd HH:mm");

            // An end earlier than 23:59 of the start day means the range ends on the same day, so
            // the count is 0 and no suffix is shown.
            if (startTimeMillis > endTimeMillis) {
                dayCount = 0;
            } else {
                // Converts milliseconds to whole days by truncation, then adds one. An end on the
                // next day at 08:00 is 8h01m past the cutoff, giving 0 + 1 = +1. An end two days
                // later at 10:00 is 1 day 10h01m past it, giving 1 + 1 = +2.
                dayCount = (int) ((endTimeMillis - startTimeMillis) / 60 / 60 / 1000 / 24 + 1);
            }
            // Only the start day is printed; the end's date is conveyed solely by the +N suffix.
            startTime = startDate.hour + ":" + startDate.minute;
            endTime = endDate.hour + ":" + endDate.minute;
            String result = String.format("运力需求%s %s-%s", startDay, startTime, endTime) + ((dayCount > 0) ? String.format(" +%s天", dayCount + "") : "");
            tvRecruitRecordTime.setText(result);
            MethodBeat.o(1446);
        }

    }

    public interface OrderItemClickListener {
        void onItemClick(SearchCallPeopleOrderItem item);
    }

    public void setListener(OrderItemClickListener listener) {
        this.listener = listener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        MethodBeat.i(1439);
        VH vh = VH.create(parent.getContext(), parent);
        MethodBeat.o(1439);
        return vh;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        MethodBeat.i(1440);
        // getItem can yield null. Such a row keeps whatever it last displayed, and MethodBeat.o
        // still runs before the early return so the entry and exit calls stay paired.
        final SearchCallPeopleOrderItem item = getItem(position);
        if (item == null) {
            MethodBeat.o(1440);
            return;
        }
        // This must come before bind, because bind reads the holder's keyword.
        holder.setKeyword(keyword);
        holder.bind(item);
        // A new listener is installed on every bind, replacing the one from the holder's previous
        // item. The final item is captured, so a click reports this row's data.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodBeat.i(1438);
                if (listener != null) {
                    listener.onItemClick(item);
                }
                MethodBeat.o(1438);
            }
        });
        MethodBeat.o(1440);
    }
}
