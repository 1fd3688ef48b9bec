/*
 * Supplies rows for a list of store-type choices, each showing a remark item's name and tips text.
 * The list calls getCount and getView. getView reuses recycled rows through a ViewHolder stored as
 * the row's tag, and hides the divider under the last row.
 */
package com.selraro.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.result.RemarkItem;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;

/**
 * 门店类别选择adapter
 */
public class ShopTypeSelectAdapter extends BaseAdapter {

    public ShopTypeSelectAdapter(Context context, ArrayList<RemarkItem> remarks) {
        MethodBeat.i(4994);
        this.context = context;
        this.remarks = remarks;
        this.inflater = LayoutInflater.from(this.context);
        MethodBeat.o(4994);
    }

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<RemarkItem> remarks;

    /**
     * Holds the row's views and is stored as the row's tag, so a recycled row skips the view
     * lookups.
     */
    public class ViewHolder {
        TextView nameView;
        TextView tipsView;
        View divider;
    }

    @Override
    public int getCount() {
        MethodBeat.i(4995);
        int size = remarks.size();
        MethodBeat.o(4995);
        return size;
    }

    @Override
    public Object getItem(int position) {
        MethodBeat.i(4996);
        Object item = remarks.get(position);
        MethodBeat.o(4996);
        return item;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MethodBeat.i(4997);
        ViewHolder holder;
        // A row is inflated and has its views looked up only when the list offers no recycled row;
        // otherwise the holder comes back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_shop_type, null);
            holder.nameView = convertView.findViewById(R.id.name);
            holder.tipsView = convertView.findViewById(R.id.tips);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RemarkItem remark = remarks.get(position);
        holder.nameView.setText(remark.name);
        holder.tipsView.setText(remark.tips);
        // Example: with 4 remarks the divider is hidden only at position 3, so no line is drawn
        // below the final entry.
        if (position == remarks.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        MethodBeat.o(4997);
        return convertView;
    }
}
