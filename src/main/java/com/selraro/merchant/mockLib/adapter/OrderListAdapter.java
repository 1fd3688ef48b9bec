/*
 * Backs a list of orders, turning each OrderDetail into a row that shows address, serial number,
 * customer and price, with a border for selected orders and a delivery icon. The adapter keeps its
 * own copy of the orders. Callers change it through clearDataSet, addDataSet and addData, or
 * through the list returned by getDataSet. None of these refresh the view, so the caller must
 * notify the adapter afterwards.
 */
package com.selraro.merchant.mockLib.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.mockLib.mockhttp.OrderDetail;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;

import java.util.ArrayList;

public class OrderListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private ArrayList<OrderDetail> orderList;

    public OrderListAdapter(Context context, ArrayList<OrderDetail> orderList) {
        this.context = context;
        // Copying into a new list means later changes to the caller's list do not reach the
        // adapter. A null argument throws here.
        this.orderList = new ArrayList<>();
        this.orderList.addAll(orderList);
        mInflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return orderList.size();
    }

    public void clearDataSet() {
        if (orderList != null) {
            orderList.clear();
        }
    }

    public void addDataSet(ArrayList<OrderDetail> orderDetails) {
        if (orderList != null) {
            orderList.addAll(orderDetails);
        }
    }

    public ArrayList<OrderDetail> getDataSet() {
        // Returns the live internal list rather than a copy, so edits made through it change what
        // the adapter shows.
        return orderList;
    }

    public void addData(OrderDetail orderDetail) {
        if (orderList != null) {
            orderList.add(orderDetail);
        }
    }

    @Override
    public Object getItem(int position) {
        return orderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when orders are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a new row is inflated and its views cached in a ViewHolder tag only
        // when no old row is given. Each field below is set on every call, so no values carry over
        // from an earlier order.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.dialog_order_list_item, null);
            holder.customerAddressView = (TextView) convertView.findViewById(R.id.customer_address);
            holder.serialIdView = (TextView) convertView.findViewById(R.id.serial_id);
            holder.customerInfoView = (TextView) convertView.findViewById(R.id.customer_info);
            holder.priceView = (TextView) convertView.findViewById(R.id.price);
            holder.deliveryingIconView = convertView.findViewById(R.id.delivering_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrderDetail orderDetail = orderList.get(position);
        convertView.setBackgroundResource(orderDetail.isSelected ?
                R.drawable.shape_white_bg_orange_border : R.drawable.shape_white_bg);
        holder.deliveryingIconView.setVisibility(orderDetail.isDeliverying ? View.VISIBLE : View.GONE);
        // An empty or null serial hides the field; otherwise serial 12 shows as #12.
        if (!TextUtils.isEmpty(orderDetail.serialId)) {
            holder.serialIdView.setVisibility(View.VISIBLE);
            holder.serialIdView.setText("#" + orderDetail.serialId);
        } else {
            holder.serialIdView.setVisibility(View.GONE);
        }
        holder.customerAddressView.setText(orderDetail.customerAddress);
        // Name and phone follow a fixed label, so name A and phone 555 are shown as A(555).
        holder.customerInfoView.setText("客人:" + orderDetail.customerName + "(" + orderDetail.customerPhone + ")");
        holder.priceView.setText("订单价格:" + orderDetail.price);

        boolean isDelivering = false;
        // The delivery flag is read from shared storage under a key built from a per-platform
        // prefix plus the order id. Ids 1, 2 and 3 each have a prefix; any other id leaves the
        // flag false, so the icon is hidden.
        if (orderDetail.thirdPlatformId == 1) {
            isDelivering = ShareStoreHelper.getBoolean(context, "eleme_" + orderDetail.orderId);
        } else if (orderDetail.thirdPlatformId == 2) {
            isDelivering = ShareStoreHelper.getBoolean(context, "meituan_" + orderDetail.orderId);
        } else if (orderDetail.thirdPlatformId == 3) {
            isDelivering = ShareStoreHelper.getBoolean(context, "baidu_" + orderDetail.orderId);
        }
        holder.deliveryingIconView.setVisibility(isDelivering ? View.VISIBLE : View.GONE);
        return convertView;
    }

    public class ViewHolder {
        public TextView customerAddressView;
        public TextView serialIdView;
        public TextView customerInfoView;
        public TextView priceView;
        public View deliveryingIconView;

    }
}
