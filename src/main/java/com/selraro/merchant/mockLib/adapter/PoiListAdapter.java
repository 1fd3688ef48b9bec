/*
 * Shows each PoiDetails as a row with its name, marking selected entries with a trailing check
 * drawable and a different text color. The list is held by reference, so the caller's changes
 * appear once the adapter is notified.
 */
package com.selraro.merchant.mockLib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.mockLib.mockhttp.PoiDetails;

import java.util.ArrayList;

public class PoiListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<PoiDetails> poiDetails;

    public PoiListAdapter(Context context, ArrayList<PoiDetails> poiDetails) {
        this.context = context;
        this.poiDetails = poiDetails;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return (null != poiDetails) ? poiDetails.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_poi_item, null);
            holder.poiNameTextView = (TextView) convertView.findViewById(R.id.poi_name_text_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.poiNameTextView.setText(poiDetails.get(position).poiName);
        // Both branches set the drawable and the color, because a recycled row may still carry the
        // selected look of an earlier item.
        if (poiDetails.get(position).isSelected) {
            holder.poiNameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.select_orange, 0);
            holder.poiNameTextView.setTextColor(context.getResources().getColor(R.color.c1_dwd));
        } else {
            holder.poiNameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.poiNameTextView.setTextColor(context.getResources().getColor(R.color.c3_dwd));
        }
        return convertView;
    }

    public static class ViewHolder {
        TextView poiNameTextView;
    }
}
