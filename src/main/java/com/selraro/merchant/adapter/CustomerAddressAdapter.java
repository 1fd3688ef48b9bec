/*
 * Lists user addresses as single lines of text in a plain BaseAdapter. It reuses the cancel-reason
 * row layout and writes each address's addr into that layout's reason text view. The list starts
 * empty and this class never adds to it, so the adapter reports zero rows unless the list is
 * filled some other way.
 */
package com.selraro.merchant.adapter;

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
 * 模糊顾客地址数据适配器
 */
public class CustomerAddressAdapter extends BaseAdapter {

    private ArrayList<UserAddressInfo> addresses = new ArrayList<UserAddressInfo>();

    /**
     * Created lazily in getView because the class has no constructor that receives a Context.
     */
    private LayoutInflater inflater;

    public class ViewHolder {
        public TextView addressText;
    }

    public int getCount() {
        MethodBeat.i(5083);
        int count = addresses.size();
        MethodBeat.o(5083);
        return count;
    }

    public Object getItem(int position) {
        MethodBeat.i(5084);
        Object item = addresses.get(position);
        MethodBeat.o(5084);
        return item;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, since the addresses carry no id used here.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MethodBeat.i(5085);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            if (inflater == null) {
                // Taken from the parent's context the first time a row is built, then kept for all
                // later rows.
                inflater = LayoutInflater.from(parent.getContext());
            }
            convertView = inflater.inflate(R.layout.order_cancel_reason_item, null);

            holder.addressText = (TextView) convertView.findViewById(R.id.reason);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.addressText.setText(addresses.get(position).addr);

        MethodBeat.o(5085);
        return convertView;
    }

}
