/*
 * Shows a waybill's details as name and value rows. getCount also records the longest name among
 * the items, and getView passes that length to each row's AlignTextView so every row gets the same
 * size; the value is rendered from HTML.
 */
package com.selraro.merchant.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.result.NameValue;
import com.selraro.merchant.widget.AlignTextView;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;

public class WaybillDetailAdapter extends BaseAdapter {

    private ArrayList<NameValue> items;
    /**
     * Longest name length seen so far. getCount compares against the previous value, so it never
     * drops when names get shorter.
     */
    private int maxNameLength = 0;
    private LayoutInflater inflater;

    public WaybillDetailAdapter(Context context, ArrayList<NameValue> items) {
        MethodBeat.i(5176);
        this.items = items;
        inflater = LayoutInflater.from(context);
        MethodBeat.o(5176);
    }

    @Override
    public int getCount() {
        MethodBeat.i(5177);
        if (items == null) {
            MethodBeat.o(5177);
            return 0;
        }
        // Recomputed on each getCount, which the list calls before building rows, so getView sees
        // the current maximum. Null entries are skipped.
        for (NameValue item : items) {
            if (item == null) {
                continue;
            }
            maxNameLength = Math.max(maxNameLength, item.name.length());
        }
        int size = items.size();
        MethodBeat.o(5177);
        return size;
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
        MethodBeat.i(5178);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_waybill_detail, null);
            holder.nameView = (AlignTextView) convertView.findViewById(R.id.name);
            holder.valueView = (TextView) convertView.findViewById(R.id.value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NameValue item = items.get(position);
        // Alignment settings are reapplied on every bind, so a recycled row also picks up the
        // current maximum.
        holder.nameView.setText(item.name);
        holder.nameView.disableAlign();
        holder.nameView.setMaxSize(maxNameLength);
        // Html.fromHtml turns markup in the value into styled text.
        holder.valueView.setText(Html.fromHtml(item.value));
        MethodBeat.o(5178);
        return convertView;
    }

    public static class ViewHolder {

        AlignTextView nameView;

        TextView valueView;
    }
}
