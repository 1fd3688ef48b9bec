/*
 * Shows trade-type filter entries in a RecyclerView, highlighting the one whose type equals
 * selectedType, and reports taps to an ItemClickListener. The caller supplies items and the
 * selected type through setters, and neither setter notifies the RecyclerView. Every row uses the
 * same BodyViewHolder. That holder listens for clicks on its name text and looks up the tapped
 * item by the holder's position.
 */
package com.selraro.merchant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.result.DayTradeTypeItem;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;

public class DayTradeScreenAdapter extends RecyclerView.Adapter {

    private ArrayList<DayTradeTypeItem> items;

    private Context context;

    int selectedTextColor;
    int normalTextColor;

    /**
     * Defaults to 0, so before setSelectedType is called any item whose type is 0 appears
     * selected.
     */
    private int selectedType;

    private ItemClickListener itemClickListener;

    public DayTradeScreenAdapter(Context context) {
        MethodBeat.i(4956);
        this.context = context;
        selectedTextColor = Color.parseColor("#ffffff");
        normalTextColor = Color.parseColor("#666666");
        MethodBeat.o(4956);
    }

    public void setItems(ArrayList<DayTradeTypeItem> items) {
        this.items = items;
    }

    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MethodBeat.i(4957);
        // Inflated with a null parent, so layout params from the row's root element in XML are not
        // applied.
        BodyViewHolder holder = new BodyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.day_trade_screen_item, null));
        MethodBeat.o(4957);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MethodBeat.i(4958);
        // When items is null, holders are left showing whatever they last displayed.
        if (holder instanceof BodyViewHolder && items != null) {
            DayTradeTypeItem item = items.get(position);
            BodyViewHolder bodyViewHolder = (BodyViewHolder) holder;
            bodyViewHolder.nameText.setText(item.name);
            // Text colour and background are set in both branches because holders are recycled.
            if (selectedType == item.type) {
                bodyViewHolder.nameText.setTextColor(selectedTextColor);
                bodyViewHolder.nameText.setBackgroundResource(R.drawable.sub_screen_fill_selected_bg);
            } else {
                bodyViewHolder.nameText.setTextColor(normalTextColor);
                bodyViewHolder.nameText.setBackgroundResource(R.drawable.sub_screen_fill_normal_bg2);
            }
        }
        MethodBeat.o(4958);
    }

    @Override
    public int getItemCount() {
        MethodBeat.i(4959);
        int itemCount = items != null ? items.size() : 0;
        MethodBeat.o(4959);
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, so every row gets a BodyViewHolder.
        return 1;
    }

    public class BodyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameText;

        public BodyViewHolder(View itemView) {
            super(itemView);
            MethodBeat.i(5249);
            nameText = (TextView) itemView.findViewById(R.id.item_name_text);
            nameText.setOnClickListener(this);
            MethodBeat.o(5249);
        }

        @Override
        public void onClick(View v) {
            MethodBeat.i(5250);
            if (v == null || items == null) {
                MethodBeat.o(5250);
                return;
            }

            // getPosition gives -1 when the holder is not bound to a row, and the check below
            // skips that case.
            int position = getPosition();
            if (position < 0) {
                MethodBeat.o(5250);
                return;
            }
            DayTradeTypeItem item = items.get(position);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(item);
            }
            MethodBeat.o(5250);
        }
    }

    /**
     * Receives the DayTradeTypeItem of the tapped row. Setting a new selected type is left to the
     * receiver.
     */
    public interface ItemClickListener {
        void onItemClick(DayTradeTypeItem item);
    }
}
