/*
 * Lists entries grouped by first letter and shows a letter heading above the first entry of each
 * group. Grouping depends on the list already being ordered, so that entries sharing a letter sit
 * together. For each row, getView asks getSectionForPosition for the row's letter code and
 * getPositionForSection for where that letter first appears, and it shows the heading only when
 * the two positions match. updateData swaps in a new list and refreshes the view.
 */
package com.selraro.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.selraro.merchant.model.result.SortModel;
import com.tencent.matrix.trace.core.MethodBeat;

import com.selraro.merchant.R;

import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer {
    private List<SortModel> sortModels = null;
    private Context context;

    public SortAdapter(Context mContext, List<SortModel> list) {
        context = mContext;
        this.sortModels = list;

    }

    /**
     * Takes the given list object as the new backing list and asks the list view to redraw.
     */
    public void updateData(List<SortModel> list) {
        MethodBeat.i(5125);
        sortModels = list;
        notifyDataSetChanged();
        MethodBeat.o(5125);
    }

    public int getCount() {
        MethodBeat.i(5126);
        int size = this.sortModels.size();
        MethodBeat.o(5126);
        return size;
    }

    public Object getItem(int position) {
        MethodBeat.i(5127);
        Object item = this.sortModels.get(position);
        MethodBeat.o(5127);
        return item;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        MethodBeat.i(5128);
        ViewHolder viewHolder;
        final SortModel sortModel = this.sortModels.get(position);
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(this.context).inflate(com.selraro.merchant.R.layout.item_linkman, null);
            viewHolder.nameView = view.findViewById(R.id.title);
            viewHolder.letterView = view.findViewById(com.selraro.merchant.R.id.catalog);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Example: for letters A, A, B at positions 0 to 2, position 1 maps to section 'A', whose
        // first position is 0, so its heading is hidden. Position 2 maps to 'B', which is first
        // found at 2, so the B heading shows.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            viewHolder.letterView.setVisibility(View.VISIBLE);
            viewHolder.letterView.setText(sortModel.sortLetters);
        } else {
            viewHolder.letterView.setVisibility(View.GONE);
        }

        viewHolder.nameView.setText(this.sortModels.get(position).name);
        MethodBeat.o(5128);
        return view;

    }

    final static class ViewHolder {
        TextView letterView;
        TextView nameView;
    }

    public int getSectionForPosition(int position) {
        MethodBeat.i(5129);
        // The section is the character code of the first sort letter; for example 'B' gives 66.
        int section = this.sortModels.get(position).sortLetters.charAt(0);
        MethodBeat.o(5129);
        return section;
    }

    public int getPositionForSection(int section) {
        MethodBeat.i(5130);
        // Scans from the top and compares each entry's upper-cased first letter with the section.
        // Returns the first match, or -1 when no entry starts with that letter.
        for (int i = 0; i < getCount(); i++) {
            if (this.sortModels.get(i).sortLetters.toUpperCase().charAt(0) == section) {
                // 返回名字列表中 首字母等于section的 item位置。
                MethodBeat.o(5130);
                return i;
            }
        }
        MethodBeat.o(5130);
        return -1;
    }

    public Object[] getSections() {
        return null;
    }
}
