/*
 * Renders express order search results in a ListView driven by the scroll-more base adapter, with
 * items appended to the inherited dataList. Each row shows a serial id, a group order count, a
 * cancel/abnormal summary, the address and distance, and up to three waybill numbers with the
 * search keyword highlighted. An ellipsis line follows once a third number is reached. loadMore is
 * empty, so further pages arrive only when outside code calls appendItems and sets hasMoreData. A
 * tap opens the order detail screen for the item's group id.
 */
package com.selraro.merchant.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.order.OrderDetailActivity;
import com.selraro.merchant.model.base.pub.utils.DisplayUtil;
import com.selraro.merchant.model.result.SearchExpressOrderItem;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.ScrollMoreListAdapter;
import com.weldaro.phone.android.mobilesdk.common_util.KeywordUtil;

import java.util.Collection;

public class SearchExpressListAdapter extends ScrollMoreListAdapter {
    /**
     * Paging state held for outside code. hasMore reports hasMoreData, which stays false until it
     * is set.
     */
    public int pageIndex = 1;
    public boolean hasMoreData;
    /**
     * 要搜索的关键字
     */
    private String keyword;
    private View footerView;

    public SearchExpressListAdapter(Context context, ListView listView) {
        super(context, listView);
    }

    /**
     * Adds the items to the end of dataList without notifying the list view.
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
        // The footer is inflated on first use and the same instance is returned afterwards.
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

    /**
     * This hook fetches nothing, so more rows appear only through appendItems.
     */
    @Override
    protected void loadMore() {
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // 如果没有convertView则第一次加载需要初始化
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.waybill_serach_order_list_item, parent, false);
            holder.serialIdView = (TextView) convertView.findViewById(R.id.waybill_no);
            holder.countView = (TextView) convertView.findViewById(R.id.waybill_count);
            holder.cancelAbnormalView = (TextView) convertView.findViewById(R.id.cancel_abnormal_flag);
            holder.addressView = (TextView) convertView.findViewById(R.id.address);
            holder.distanceView = (TextView) convertView.findViewById(R.id.distance);
            holder.waybillContainer = (LinearLayout) convertView.findViewById(R.id.waybill_no_container);
            holder.waybillSection = convertView.findViewById(R.id.waybill_section);
            convertView.setTag(holder);
        } else {// 直接从convertView中取到ViewHolder
            holder = (ViewHolder) convertView.getTag();
        }

        // Positions past the end of dataList return the row without binding any data.
        if (position >= this.dataList.size()) return convertView;

        SearchExpressOrderItem item = (SearchExpressOrderItem) this.getItem(position);
        // Old waybill text views are removed first. Rows are recycled, so without this step the
        // old and new numbers would stack in one row.
        holder.waybillContainer.removeAllViews();
        if (item != null) {
            //显示运单号
            if(item.waybillNoList !=null && item.waybillNoList.size()>0){
                // The waybill section is shown only when the list holds at least one number, and
                // it is hidden again for recycled rows.
                holder.waybillSection.setVisibility(View.VISIBLE);
            }else{
                holder.waybillSection.setVisibility(View.GONE);
            }

            holder.serialIdView.setText("#" + item.serialId);
            // The order count is passed as text into the group_item_order_count format string.
            holder.countView.setText(context.getString(R.string.group_item_order_count, String.valueOf(item.groupOrderCount)));

            //组合取消运单数
            if (item.cancelCount != 0 && item.abnormalCount != 0) {
                // Both counts nonzero pick the combined string; for example, 2 cancelled and 1
                // abnormal fill waybill_cancel_abnormal with "2" and "1". Otherwise the single
                // nonzero count picks its own string, and both zero clear the text so a recycled
                // row keeps no stale summary.
                holder.cancelAbnormalView.setText(context.getString(R.string.waybill_cancel_abnormal, String.valueOf(item.cancelCount), String.valueOf(item.abnormalCount)));
            } else {
                if (item.cancelCount != 0) {
                    holder.cancelAbnormalView.setText(context.getString(R.string.waybill_cancel, String.valueOf(item.cancelCount)));
                } else {
                    if (item.abnormalCount != 0) {
                        holder.cancelAbnormalView.setText(context.getString(R.string.waybill_abnormal, String.valueOf(item.abnormalCount)));
                    } else {
                        holder.cancelAbnormalView.setText("");
                    }
                }
            }
            holder.addressView.setText(item.address);
            holder.distanceView.setText(item.distance);

            // For 5 numbers, i = 0 to 2 add three highlighted views, then at i = 2 the ellipsis
            // view is added and the loop breaks, giving four views. For 2 numbers there are two
            // views and no ellipsis. For exactly 3 numbers the ellipsis still appears.
            if (item.waybillNoList != null) {
                for (int i = 0; i < item.waybillNoList.size(); i++) {
                    if (i < 3) {
                        TextView textView = new TextView(context);
                        textView.setTextSize(16);
                        textView.setTextColor(context.getResources().getColor(R.color.gray_text2));
                        // 12dp of bottom padding spaces the stacked numbers; dip2px converts it to
                        // pixels for the screen density.
                        textView.setPadding(0, 0, 0, DisplayUtil.dip2px(context, 12));
                        textView.setGravity(Gravity.CENTER_VERTICAL);
                        textView.setText(KeywordUtil.highlightKeyword(context.getResources().getColor(R.color.orange_orange), item.waybillNoList.get(i), keyword));
                        holder.waybillContainer.addView(textView);
                    }
                    if (i == 2) {
                        TextView textView = new TextView(context);
                        textView.setTextSize(16);
                        textView.setTextColor(context.getResources().getColor(R.color.gray_text2));
                        textView.setPadding(0, 0, 0, DisplayUtil.dip2px(context, 12));
                        // The ellipsis sits at the bottom of its line, while the number lines are
                        // centred vertically.
                        textView.setGravity(Gravity.BOTTOM);
                        textView.setText("……");
                        holder.waybillContainer.addView(textView);
                        break;
                    }
                }
            }

        }

        return convertView;
    }

    @Override
    protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= this.dataList.size()) return;

        // The item is used directly here, so every in-range entry of dataList must be a non-null
        // SearchExpressOrderItem.
        SearchExpressOrderItem item = (SearchExpressOrderItem) this.getItem(position);
        Intent intent = new Intent(context, OrderDetailActivity.class);
        // OrderDetailActivity reads the group id under this key.
        intent.putExtra("group_order_id_key", item.groupId);
        context.startActivity(intent);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Static holder cached in the row tag. waybillContainer is refilled with fresh text views on
     * every binding.
     */
    static class ViewHolder {
        TextView serialIdView;
        TextView countView;
        TextView cancelAbnormalView;
        TextView addressView;
        TextView distanceView;
        View waybillSection;
        LinearLayout waybillContainer;
    }
}
