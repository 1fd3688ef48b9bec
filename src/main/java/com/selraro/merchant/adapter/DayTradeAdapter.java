/*
 * Pages a day's trade records into a ListView on top of ScrollMoreListAdapter. Each DayTradeItem
 * is shown with a type icon, a coloured amount, a description, a time and an optional remark line.
 * When the base class asks for more, loadMore starts the RpcExcutor given to the constructor. New
 * items are appended through addData, and the public hasMore flag is what hasMore reports. The
 * loading footer is inflated lazily by getLoadingView into this class's own footerView, and
 * addFooter and removeFooter both work on that field.
 */
package com.selraro.merchant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.result.DayTradeItem;
import com.selraro.merchant.model.result.DayTradeListResult;
import com.selraro.merchant.rpc.RpcExcutor;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.ScrollMoreListAdapter;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.Collection;

/**
 * 日交易数据适配器
 */
public class DayTradeAdapter extends ScrollMoreListAdapter {
    /**
     * Returned as-is by hasMore. Nothing in this class changes it.
     */
    public boolean hasMore;
    public int page = 1;
    public SwipeRefreshLayout swipeRefresh;
    private RpcExcutor<DayTradeListResult> listRpc;
    /**
     * Declared in this class, so getLoadingView, addFooter and removeFooter here all use this
     * field.
     */
    private View footerView;
    /**
     * Amount text colours chosen per trade type in getItemView. Red is the default.
     */
    private int redColor, greenColor, grayColor;

    public DayTradeAdapter(Context context, ListView listView, RpcExcutor<DayTradeListResult> listRpc) {
        super(context, listView);
        MethodBeat.i(5086);
        this.listRpc = listRpc;

        redColor = Color.parseColor("#fc352b");
        greenColor = Color.parseColor("#13be23");
        grayColor = Color.parseColor("#212121");
        MethodBeat.o(5086);
    }

    /**
     * Appends to the base class list without sending a change notification of its own.
     */
    public void addData(Collection<?> dataList) {
        MethodBeat.i(5087);
        this.dataList.addAll(dataList);
        MethodBeat.o(5087);
    }

    @Override
    protected View getLoadingView() {
        MethodBeat.i(5088);
        if (null == footerView) {
            footerView = LayoutInflater.from(context).inflate(R.layout.loadingview_item, null);
        }
        View view = footerView;
        MethodBeat.o(5088);
        return view;
    }

    @Override
    protected boolean hasMore() {
        return hasMore;
    }

    @Override
    protected void loadMore() {
        MethodBeat.i(5089);
        listRpc.start();
        MethodBeat.o(5089);
    }

    /**
     * Item clicks are ignored.
     */
    @Override
    protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void addFooter() {
        MethodBeat.i(5091);
        // Adds the footer only when the list has none, so repeated calls do not stack copies.
        if (listView.getFooterViewsCount() == 0 && null != footerView) {
            listView.addFooterView(footerView);
        }
        MethodBeat.o(5091);
    }

    @Override
    public void removeFooter() {
        MethodBeat.i(5092);
        if (null != footerView) {
            if (listView != null) {
                listView.removeFooterView(footerView);
                // After removal footerView is nulled, so addFooter does nothing until
                // getLoadingView inflates a new one.
                footerView = null;
            }
        }
        MethodBeat.o(5092);
    }

    @Override
    protected View getEmptyView() {
        return null;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        MethodBeat.i(5093);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.trade_item_view, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon_view);
            holder.amountText = (TextView) convertView.findViewById(R.id.amount_text);
            holder.descText = (TextView) convertView.findViewById(R.id.desc_text);
            holder.timeText = (TextView) convertView.findViewById(R.id.time_text);
            holder.remarkLayout = convertView.findViewById(R.id.remark_layout);
            holder.remarkText = (TextView) convertView.findViewById(R.id.remark_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DayTradeItem tradeItem = (DayTradeItem) getItem(position);
        // Red is the default. Types 2, 7, 9 and 11 switch to green and type 4 to gray. A type
        // outside 1 to 11 stays red and keeps whatever icon the recycled row last had.
        int amountTextColor = redColor;
        if (tradeItem.queryType == 1) {
            holder.iconView.setImageResource(R.drawable.system_subsidy_icon);
        } else if (tradeItem.queryType == 2) {
            holder.iconView.setImageResource(R.drawable.break_offer_icon);
            amountTextColor = greenColor;
        } else if (tradeItem.queryType == 3) {
            holder.iconView.setImageResource(R.drawable.force_cancel_icon);
        } else if (tradeItem.queryType == 4) {
            holder.iconView.setImageResource(R.drawable.real_deposit_icon);
            amountTextColor = grayColor;
        } else if (tradeItem.queryType == 5) {
            holder.iconView.setImageResource(R.drawable.abnoraml_icon);
        } else if (tradeItem.queryType == 6) {
            holder.iconView.setImageResource(R.drawable.coupon_consume_icon);
        } else if (tradeItem.queryType == 7) {
            holder.iconView.setImageResource(R.drawable.coupon_return_icon);
            amountTextColor = greenColor;
        } else if (tradeItem.queryType == 8) {
            holder.iconView.setImageResource(R.drawable.adjust_icon);
        } else if (tradeItem.queryType == 9) {
            holder.iconView.setImageResource(R.drawable.deposit_return_icon);
            amountTextColor = greenColor;
        } else if (tradeItem.queryType == 10) {
            holder.iconView.setImageResource(R.drawable.system_subsidy_icon2);
            amountTextColor = redColor;
        } else if (tradeItem.queryType == 11) {
            holder.iconView.setImageResource(R.drawable.subsidy_icon);
            amountTextColor = greenColor;
        }
        holder.amountText.setTextColor(amountTextColor);

        holder.amountText.setText(tradeItem.tradeAmtDesc);
        holder.descText.setText(tradeItem.tradeDesc);
        holder.timeText.setText(tradeItem.tradeTime);
        // The remark row appears when any of the three fields is set. When several are set,
        // groupCode wins, then orderCode, then tradeRemarkDesc. For example, with both codes set
        // only groupCode is shown.
        if (TextUtils.isEmpty(tradeItem.orderCode) && TextUtils.isEmpty(tradeItem.groupCode) && TextUtils.isEmpty(tradeItem.tradeRemarkDesc)) {
            holder.remarkLayout.setVisibility(View.GONE);
            holder.remarkText.setVisibility(View.GONE);
        } else {
            holder.remarkLayout.setVisibility(View.VISIBLE);
            holder.remarkText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(tradeItem.groupCode)) {
                // Both codes are formatted through the same string resource.
                holder.remarkText.setText(String.format(context.getResources().getString(R.string.group_code_text2), tradeItem.groupCode));
            } else if (!TextUtils.isEmpty(tradeItem.orderCode)) {
                holder.remarkText.setText(String.format(context.getResources().getString(R.string.group_code_text2), tradeItem.orderCode));
            } else if (!TextUtils.isEmpty(tradeItem.tradeRemarkDesc)) {
                // Only the free-text remark is parsed as HTML.
                holder.remarkText.setText(Html.fromHtml(tradeItem.tradeRemarkDesc));
            }
        }
        MethodBeat.o(5093);
        return convertView;
    }

    /**
     * Caches the row's child views in the row tag so recycled rows skip the id lookups.
     */
    static class ViewHolder {
        ImageView iconView;
        TextView amountText;
        TextView descText;
        TextView timeText;
        View remarkLayout;
        TextView remarkText;
    }

}
