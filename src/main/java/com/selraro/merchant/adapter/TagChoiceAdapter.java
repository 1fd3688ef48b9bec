/*
 * Shows selectable tags, drawing each tag's name in a style chosen by its checked flag. The
 * adapter only reads checked, so whatever toggles the flag has to refresh the adapter before the
 * new style appears.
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

public class TagChoiceAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * This empty default is replaced by the list passed to the constructor.
     */
    private ArrayList<RemarkItem> tags = new ArrayList<>();

    public TagChoiceAdapter(Context context, ArrayList<RemarkItem> tags) {
        MethodBeat.i(5037);
        this.context = context;
        this.tags = tags;
        this.inflater = LayoutInflater.from(this.context);
        MethodBeat.o(5037);
    }

    @Override
    public int getCount() {
        MethodBeat.i(5038);
        int size = tags.size();
        MethodBeat.o(5038);
        return size;
    }

    @Override
    public Object getItem(int position) {
        MethodBeat.i(5039);
        Object item = tags.get(position);
        MethodBeat.o(5039);
        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MethodBeat.i(5040);
        // Each call inflates a new row and builds a new holder for it, so nothing carries over
        // from convertView.
        ViewHolder holder = new ViewHolder();
        convertView = inflater.inflate(R.layout.item_tagchoice, null);
        holder.tagView = convertView.findViewById(R.id.tag);
        RemarkItem tag = tags.get(position);
        holder.tagView.setText(tag.name);
        // A checked tag gets the orange-red rounded background with white text; an unchecked tag
        // gets the white-and-gray rounded background with dark gray text.
        if (tag.checked) {
            holder.tagView.setBackgroundResource(R.drawable.btn_orangered_round);
            holder.tagView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.tagView.setBackgroundResource(R.drawable.btn_white_gray_round);
            holder.tagView.setTextColor(context.getResources().getColor(R.color.color_333333));
        }
        MethodBeat.o(5040);
        return convertView;
    }

    public class ViewHolder {
        public TextView tagView;
    }
}
