/*
 * Binds order items to list rows and wires each row for taps. Tapping the rider name or the dial
 * view places a call to the rider's number, and tapping the row opens the order detail screen with
 * the order id. Row views are inflated once and cached in a holder in the view tag. Listeners are
 * created on every bind and keep only the position; they read the item from the current list when
 * tapped.
 */
package com.selraro.merchant.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.order.OrderDetailActivity;
import com.selraro.merchant.model.base.spec.beans.OrderInItem;
import com.selraro.merchant.model.engine.busi.app.AppEngine;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;

public class OrderInAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<OrderInItem> items;

    public OrderInAdapter(Context context, ArrayList<OrderInItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public class ViewHolder {
        public RelativeLayout itemLayout;
        public TextView statusView;
        public TextView riderView;
        public TextView placeTimeView;
        public TextView distanceView;
        public TextView feeView;
        public TextView addressView;
        public TextView dialView;
    }

    @Override
    public int getCount() {
        MethodBeat.i(6431);
        int size = items.size();
        MethodBeat.o(6431);
        return size;
    }

    @Override
    public Object getItem(int position) {
        MethodBeat.i(6432);
        Object item = items.get(position);
        MethodBeat.o(6432);
        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        MethodBeat.i(6433);
        ViewHolder holder = null;
        // A new row is inflated without a parent, and recycled rows reuse the holder from the tag.
        // So every field set below must be set again on each bind.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.view_order_in, null);

            holder.itemLayout = (RelativeLayout)view.findViewById(R.id.order_item);
            holder.statusView = (TextView)view.findViewById(R.id.status_tv);
            holder.addressView = (TextView)view.findViewById(R.id.address_tv);
            holder.riderView = (TextView)view.findViewById(R.id.name_tv);
            holder.placeTimeView = (TextView)view.findViewById(R.id.placetime_tv);
            holder.distanceView = (TextView)view.findViewById(R.id.distance_tv);
            holder.feeView = (TextView)view.findViewById(R.id.fee_tv);
            holder.dialView = (TextView) view.findViewById(R.id.dial_iv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }

        OrderInItem item = items.get(position);

        setStatusBackground(item.orderStatus, holder.statusView);
        String sinceObtain = null;

        // A negative sinceObtain adds nothing. Otherwise it is divided by 60 and rounded up, with
        // 0 counting as 1. For example, 125 / 60 is 2 with 5 left over, giving 3. 5940 gives
        // exactly 99, and 6000 gives 100, which is shown as 99+.
        if (item.sinceObtain > -1) {
            int minutes;
            if (item.sinceObtain == 0) {
                minutes = 1;
            } else {
                minutes = item.sinceObtain / 60;
                if (item.sinceObtain % 60 > 0) {
                    minutes++;
                }
            }

            if (minutes > 99) {
                sinceObtain = "99+" + context.getString(R.string.miniute);
            } else {
                sinceObtain = minutes + context.getString(R.string.miniute);
            }
        }

        // The status text is set first and the minutes are appended after it, so the view reads as
        // one string.
        holder.statusView.setText(item.orderStatusCn);
        if (!TextUtils.isEmpty(sinceObtain)) {
            holder.statusView.append(sinceObtain);
        }

        holder.addressView.setText(item.address);

        // Status 0 hides the fee and dial views and puts the fee text in the rider view instead.
        // Other statuses show the rider type and name joined by a full-width colon, with the fee
        // in its own view.
        if (item.orderStatus == 0) {
            holder.feeView.setVisibility(View.GONE);
            holder.dialView.setVisibility(View.GONE);
            holder.riderView.setText(context.getString(R.string.riderFee) + item.fee);
        } else {
            holder.dialView.setVisibility(View.VISIBLE);
            holder.riderView.setText(item.riderTypeCn + "：" + item.name);
            holder.feeView.setVisibility(View.VISIBLE);
            holder.feeView.setText(context.getString(R.string.riderFee) + item.fee);
        }

        holder.placeTimeView.setText(context.getString(R.string.inPoolTime) + item.placeTime);
        holder.distanceView.setText(context.getString(R.string.riderDistance) + item.distance);

        // Fresh listeners are attached on every bind, so a recycled row points at its new
        // position. Tapping the rider view dials just as the dial view does.
        holder.dialView.setOnClickListener(new DialListener(position));
        holder.riderView.setOnClickListener(new DialListener(position));
        holder.itemLayout.setOnClickListener(new DetailListener(position));

        MethodBeat.o(6433);
        return view;
    }

    /**
     * Statuses 0 and 10 share one background, and 5 and 15 share another. Any other status leaves
     * the background as it was, including one left over from a recycled row.
     */
    private void setStatusBackground(int status, View view) {
        MethodBeat.i(6434);
        if (status == 0) {
            view.setBackgroundResource(R.drawable.dwd_rect_middle_servant);
        } else if (5 == status) {
            view.setBackgroundResource(R.drawable.dwd_rect_low_servant);
        } else if (10 == status) {
            view.setBackgroundResource(R.drawable.dwd_rect_middle_servant);
        } else if (15 == status) {
            view.setBackgroundResource(R.drawable.dwd_rect_low_servant);
        }
        MethodBeat.o(6434);
    }

    class DialListener implements View.OnClickListener {
        private int position;

        public DialListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            MethodBeat.i(6418);
            // The item is looked up at tap time, using the position saved at bind time.
            OrderInItem item = items.get(position);

            // 拨打电话
            AppEngine.dialOrDefault(context, item.riderTel);
            MethodBeat.o(6418);
        }
    }

    class DetailListener implements View.OnClickListener {
        private int position;

        public DetailListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            MethodBeat.i(6422);
            // The position is checked against the current list size because the list may have
            // shrunk between binding and the tap. If it is out of range, the tap does nothing.
            if (position > -1 && position < items.size()) {
                OrderInItem item = items.get(position);

                Intent intent = new Intent();
                intent.setClass(context, OrderDetailActivity.class);
                // The detail screen receives the order id under the key ORDER_ID.
                intent.putExtra("ORDER_ID", item.orderId);
                context.startActivity(intent);
            }
            MethodBeat.o(6422);
        }
    }
}
