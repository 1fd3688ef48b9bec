/*
 * Feeds a grid of at most four text cells from a list of strings, each cell inflated from
 * warehouse_items with fixed padding. setItems only swaps the reference, so callers must call
 * notifyDataSetChanged for the grid to update.
 */
package com.selraro.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.base.pub.utils.DisplayUtil;

import java.util.List;

public class ExpressGridAdapter extends BaseAdapter {

    private List<String> items;

    private Context context;

    private int horizontalPadding;
    private int rightPadding;

    public ExpressGridAdapter(Context context) {
        this.context = context;

        horizontalPadding = DisplayUtil.dip2px(context, 15);
        rightPadding = DisplayUtil.dip2px(context, 30);
    }

    @Override
    public int getCount() {
        // A null list shows nothing, and longer lists are cut to the first four; for example, six
        // strings give a count of 4.
        if (items == null) {
            return 0;
        }
        if (items.size() > 4) {
            return 4;
        } else {
            return items.size();
        }
    }

    @Override
    public long getItemId(int i) {
        // Every cell shares id 0.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        View v = null;
        if (convertView == null) {
            holder = new ViewHolder();
            v = LayoutInflater.from(context).inflate(R.layout.warehouse_items, null);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }
        // The text view is looked up and padded on every bind: 15dp left and top, 30dp right and
        // no bottom.
        holder.textView = (TextView) v.findViewById(R.id.location_item_textv);
        holder.textView.setPadding(horizontalPadding, horizontalPadding, rightPadding, 0);
        holder.textView.setText(items.get(position));
        return v;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    static class ViewHolder {
        TextView textView;
    }
}
