/*
 * Lists BD entries as rows, each with a name-and-code label and a selection icon chosen by the
 * entry's isSelected flag. setData swaps in a new list and refreshes the view. Because getView
 * reads isSelected on each bind, a selection change shows only after the entries are updated and
 * the adapter is refreshed.
 */
package com.selraro.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.result.BD;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;

public class BDMateAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<BD> bdList;

    public void setData(ArrayList<BD> bdList) {
        MethodBeat.i(4954);
        // Keeps the caller's list itself, and a null list shows no rows.
        this.bdList = bdList;
        notifyDataSetChanged();
        MethodBeat.o(4954);
    }

    @Override
    public int getCount() {
        MethodBeat.i(4951);
        int count = bdList == null ? 0 : bdList.size();
        MethodBeat.o(4951);
        return count;
    }

    @Override
    public Object getItem(int i) {
        MethodBeat.i(4952);
        Object item = bdList.get(i);
        MethodBeat.o(4952);
        return item;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View rowView, ViewGroup viewGroup) {
        MethodBeat.i(4953);
        ViewHolder holder;
        // New rows inflate and look up their two views once. Recycled rows reuse the holder from
        // the tag.
        if (rowView == null) {
            holder = new ViewHolder();
            rowView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(2131427522, viewGroup, false);
            holder.nameText = rowView.findViewById(R.id.account_text);
            holder.selectIcon = rowView.findViewById(R.id.select_icon);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        BD bd = bdList.get(i);
        // The icon is set in both branches, so a recycled row never keeps the previous entry's
        // selection.
        if (bd.isSelected) {
            holder.selectIcon.setImageResource(2131231196);
        } else {
            holder.selectIcon.setImageResource(2131231100);
        }
        // The label is the name followed by the code in parentheses.
        holder.nameText.setText(bd.name + "(工号:" + bd.code + ")");
        MethodBeat.o(4953);
        return rowView;
    }

    public class ViewHolder {

        private TextView nameText;
        private ImageView selectIcon;
    }
}
