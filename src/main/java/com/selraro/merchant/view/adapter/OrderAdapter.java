/*
 * Binds order records to list rows, filling in the order number, fee, address, phone, status, time
 * and warning counts. The saved shop is read once in the constructor. Its platform type chooses
 * between two sets of icon, platform text and address drawable. Rows are recycled through a holder
 * in the view tag, so getView sets each shown-or-hidden view on both sides of its check, and
 * nothing carries over from a previous order.
 */
package com.selraro.merchant.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.base.spec.beans.OrderStatus;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.weldaro.phone.android.mobilesdk.common_util.KeywordUtil;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;

public class OrderAdapter extends BaseAdapter {
    public static class ViewHolder {
        public View containerView;
        public TextView orderNoView, addressView, phoneView, feeView,
                platformView, statusView, timeView, countView;
        public ImageView iconView;
        public View residentView, complaintView;
    }
    private Context context;
    private Shop shop;
    private LayoutInflater inflater;
    private ArrayList<OrderStatus> orders = new ArrayList<OrderStatus>();

    public OrderAdapter(Context context, ArrayList<OrderStatus> orders) {
        MethodBeat.i(6423);
        this.context = context;
        this.orders = orders;
        this.inflater = LayoutInflater.from(this.context);
        // The shop is loaded only here, so a later change to the saved shop is not seen by this
        // adapter. getView reads its platform type for every row.
        shop = AccountEngine.getSavedShop(context);
        MethodBeat.o(6423);
    }

    public int getCount() {
        MethodBeat.i(6424);
        int size = orders.size();
        MethodBeat.o(6424);
        return size;
    }

    public Object getItem(int position) {
        MethodBeat.i(6425);
        Object item = orders.get(position);
        MethodBeat.o(6425);
        return item;
    }

    /**
     * The position doubles as the id, so ids change when the list is reordered.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        MethodBeat.i(6426);
        ViewHolder holder;
        // On first use the row is inflated against the parent without being attached, and every
        // child view is cached in a holder. Recycled rows take the holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.view_order, parent, false);
            holder.containerView = convertView.findViewById(R.id.containerView);
            holder.orderNoView = (TextView) convertView.findViewById(R.id.orderNoView);
            holder.addressView = (TextView) convertView.findViewById(R.id.addressView);
            holder.phoneView = (TextView) convertView.findViewById(R.id.phoneView);
            holder.feeView = (TextView) convertView.findViewById(R.id.feeView);
            holder.platformView = (TextView) convertView.findViewById(R.id.platformView);
            holder.statusView = (TextView) convertView.findViewById(R.id.statusView);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.residentView = convertView.findViewById(R.id.residentView);
            holder.complaintView = convertView.findViewById(R.id.complaintView);
            holder.countView = (TextView) convertView.findViewById(R.id.countView);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iconView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        OrderStatus order = orders.get(position);

        // The fee is hidden when there is no fee text or when the status is 99, the same status
        // that turns the status text red below.
        if (TextUtils.isEmpty(order.feeDisplay) || order.currentStatus == 99) {
            holder.feeView.setVisibility(View.GONE);
        } else {
            holder.feeView.setText(context.getString(R.string.distributeFee) + order.feeDisplay);
            holder.feeView.setVisibility(View.VISIBLE);
        }

        // The number gets a # prefix and is cut to 7 characters plus an ellipsis. For example,
        // serialId 123456789 gives #123456789, which is 10 characters, so it is shown as #123456….
        String serialId = "#" + order.serialId;
        if (serialId.length() > 7) {
            serialId = serialId.substring(0, 7) + "\u2026";
        }
        holder.orderNoView.setText(serialId);

        // Platform type 2 hides the phone and shows the group order count with the number
        // highlighted. Other types show the platform description instead. The count block below
        // decides countView's final state in both cases, so it overrides the hide in the else
        // branch when counts exist.
        if (shop.shopPlatformType == 2) {
            holder.phoneView.setVisibility(View.GONE);
            holder.platformView.setText(KeywordUtil.highlightKeyword(context.getResources().getColor(R.color.font_12),
                    context.getString(R.string.groupOrderCount, String.valueOf(order.groupOrderCount)),
                    String.valueOf(order.groupOrderCount)));
            holder.iconView.setImageResource(R.drawable.yj_dpdd);
            holder.addressView.setCompoundDrawables(getBoundedDrawable(R.drawable.dw_drawable_location_basket), null, null, null);
        } else {
            holder.phoneView.setVisibility(View.VISIBLE);
            holder.platformView.setText(order.platformDesc);
            holder.countView.setVisibility(View.GONE);
            holder.iconView.setImageResource(R.drawable.ydd_bg);
            holder.addressView.setCompoundDrawables(getBoundedDrawable(R.drawable.dw_drawable_location_house), null, null, null);
        }

        // When both counts are above zero, one combined message shows both numbers highlighted.
        // Otherwise only the positive count is shown, and with neither count the view is hidden.
        // For cancelCount 2 and abnormalCount 0, the second branch runs.
        if (order.cancelCount > 0 && order.abnormalCount > 0) {
            holder.countView.setVisibility(View.VISIBLE);
            holder.countView.setText(KeywordUtil.highlightKeywords(context.getResources().getColor(R.color.font_12),
                    context.getString(R.string.exist_cancel_abnormal_order,
                            String.valueOf(order.cancelCount),
                            String.valueOf(order.abnormalCount)),
                    new String[]{String.valueOf(order.cancelCount),
                            String.valueOf(order.abnormalCount)}));
        } else if (order.cancelCount > 0) {
            holder.countView.setVisibility(View.VISIBLE);
            holder.countView.setText(KeywordUtil.highlightKeyword(context.getResources().getColor(R.color.font_12),
                    context.getString(R.string.exist_cancel_order,
                            String.valueOf(order.cancelCount)),
                    String.valueOf(order.cancelCount)));
        } else if (order.abnormalCount > 0) {
            holder.countView.setVisibility(View.VISIBLE);
            holder.countView.setText(KeywordUtil.highlightKeyword(context.getResources().getColor(R.color.font_12),
                    context.getString(R.string.exist_abnormal_order,
                            String.valueOf(order.abnormalCount)),
                    String.valueOf(order.abnormalCount)));
        } else {
            holder.countView.setVisibility(View.GONE);
        }

        holder.addressView.setText(order.address);

        // When both phone and turnNum are present they are formatted into one string. With no
        // phone the text is cleared, so a recycled row does not keep the previous number.
        if (!TextUtils.isEmpty(order.phone) && !TextUtils.isEmpty(order.turnNum)) {
            holder.phoneView.setText(String.format(context.getString(R.string.tel_with_tie), order.phone, order.turnNum));
        } else if (!TextUtils.isEmpty(order.phone)) {
            holder.phoneView.setText(order.phone);
        } else {
            holder.phoneView.setText("");
        }

        holder.statusView.setText(order.currentStatusCn);
        if (TextUtils.isEmpty(order.timeStr)) {
            holder.timeView.setVisibility(View.GONE);
        } else {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(order.timeStr);
        }

        // Status 100 is grey, 99 is red and any other value is orange. Only status 10 shows the
        // icon whose image was set above.
        int status = order.currentStatus;
        if (status == 100) {
            holder.statusView.setTextColor(Color.parseColor("#666666"));
        } else if (status == 99) {
            holder.statusView.setTextColor(Color.parseColor("#fc352b"));
        } else {
            holder.statusView.setTextColor(Color.parseColor("#fe751a"));
        }

        if (status == 10) {
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }

        holder.residentView.setVisibility(order.resident ? View.VISIBLE : View.GONE);
        holder.complaintView.setVisibility(order.hasComplaint ? View.VISIBLE : View.GONE);

        MethodBeat.o(6426);
        return convertView;
    }

    /**
     * setCompoundDrawables draws a drawable only if its bounds are already set, so this method
     * sizes it to its minimum width and height. Without that step the address icon would not
     * appear.
     */
    private Drawable getBoundedDrawable(int id) {
        MethodBeat.i(6427);
        Drawable drawable = context.getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        MethodBeat.o(6427);
        return drawable;
    }
}
