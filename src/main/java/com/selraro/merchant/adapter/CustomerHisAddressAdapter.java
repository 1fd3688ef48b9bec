/*
 * Shows a receiver's past addresses, one row per UserAddressInfo, and marks the current address.
 * The constructor keeps the caller's list by reference and builds the inflater once. getView reads
 * each row straight from that list, so changes to the list show after the next
 * notifyDataSetChanged. Each row shows the name over the address, or only the address when the
 * name is empty.
 */
package com.selraro.merchant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.base.spec.net.receivepack.UserAddressInfo;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;

/**
 * 收货人历史地址
 */
public class CustomerHisAddressAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied. A null list would make getCount throw.
     */
    private ArrayList<UserAddressInfo> addresses;
    private LayoutInflater inflater;
    /**
     * Only tested for emptiness. Which row gets the mark comes from each item's isCurrentAddr
     * flag.
     */
    private String currentAddress;

    public CustomerHisAddressAdapter(Context context, ArrayList<UserAddressInfo> addresses, String currentAddress) {
        MethodBeat.i(4999);
        this.context = context;
        this.addresses = addresses;

        inflater = LayoutInflater.from(this.context);

        this.currentAddress = currentAddress;
        MethodBeat.o(4999);
    }

    public class ViewHolder {
        public TextView nameText;
        public TextView addrText;
        public TextView currentMark;
    }

    public int getCount() {
        MethodBeat.i(5000);
        int count = addresses.size();
        MethodBeat.o(5000);
        return count;
    }

    public Object getItem(int position) {
        MethodBeat.i(5001);
        Object item = addresses.get(position);
        MethodBeat.o(5001);
        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MethodBeat.i(5002);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.receiver_his_list_item, null);

            holder.nameText = (TextView) convertView.findViewById(R.id.receiver_name);
            holder.addrText = (TextView) convertView.findViewById(R.id.receiver_addr);
            holder.currentMark = (TextView) convertView.findViewById(R.id.current_mark);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UserAddressInfo userAddress = addresses.get(position);

        // With no name, the address moves to the top line and the second line is hidden. For
        // example, an empty name and addr "X" give one line reading "X".
        if (TextUtils.isEmpty(addresses.get(position).name)) {
            holder.addrText.setVisibility(View.GONE);
            holder.nameText.setText(addresses.get(position).addr);
        } else {
            // Visibility is set in both branches because recycled rows may arrive with addrText
            // hidden by an earlier row.
            holder.addrText.setVisibility(View.VISIBLE);
            holder.nameText.setText(addresses.get(position).name);

            holder.addrText.setText(addresses.get(position).addr);
        }

        //是否展示为当前
        if (!TextUtils.isEmpty(currentAddress)) {
            // The mark shows only when currentAddress is non-empty and the item is flagged
            // current. An empty currentAddress hides every mark.
            if (userAddress.isCurrentAddr) {
                holder.currentMark.setVisibility(View.VISIBLE);
            } else {
                holder.currentMark.setVisibility(View.GONE);
            }
        } else {
            holder.currentMark.setVisibility(View.GONE);
        }
        MethodBeat.o(5002);
        return convertView;
    }

}
