/*
 * Backs a RecyclerView of service-center entries, each row showing an icon, a description and a
 * check mark. The click mode given at construction decides what a tap does. In mode 1 the tapped
 * item and its position go to the self-item listener. In mode 2 the position is recorded as
 * selected, every row is redrawn so only that row is highlighted, and then the common listener
 * gets the position. The listener for the mode in use has to be set through its setter before the
 * first tap.
 */
package com.selraro.merchant.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.result.ServiceCenterRvItem;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;

public class ServiceCenterRecyclerViewAdapter extends RecyclerView.Adapter {
    /**
     * 自身点击事件
     */
    public interface OnSelfItemClickListener {
        void onItemSelected(ServiceCenterRvItem item, int position);
    }
    private OnSelfItemClickListener selfItemClickListener;

    /**
     * 通用的点击事件，只需要知道点击了哪一项
     */
    public interface OnCommonItemClickListener {
        void onItemClick(int position);
    }
    private OnCommonItemClickListener commonItemClickListener;

    private ArrayList<ServiceCenterRvItem> items;

    /**
     * Read only in the row click handler: 1 selects the self-item listener path and 2 the
     * single-selection path; any other value makes taps do nothing.
     */
    private int clickMode; //定义点击模式

    private int selectedPosition = -1; //记录当前选中的位置，其初始值为负值，表示都未选中(其值表示选中的位置)
    public ServiceCenterRecyclerViewAdapter(ArrayList<ServiceCenterRvItem> items, int clickMode) {
        this.items = items;
        this.clickMode = clickMode;
    }

    public void setOnSelfItemClickListener(OnSelfItemClickListener listener) {
        selfItemClickListener = listener;
    }

    public void setOnCommonItemClickListener(OnCommonItemClickListener listener) {
        commonItemClickListener = listener;
    }

    /**
     * Caches the row's child views once per inflated row, so rebinding doesn't search the view
     * tree again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private View rootView; //Item的根布局
        private RelativeLayout itemLayout;
        private ImageView iconView;
        private TextView descView;
        private ImageView checkIcon; //已选标记，默认隐藏

        public MyViewHolder(View itemView) {
            super(itemView);
            MethodBeat.i(4917);
            rootView = itemView;
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_layout);
            iconView = (ImageView) itemView.findViewById(R.id.icon);
            descView = (TextView) itemView.findViewById(R.id.desc);
            checkIcon = (ImageView) itemView.findViewById(R.id.check_icon);
            MethodBeat.o(4917);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MethodBeat.i(5098);
        // The cast holds because onCreateViewHolder only ever produces MyViewHolder.
        bindItemViewHolder((MyViewHolder) holder, position);
        MethodBeat.o(5098);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        MethodBeat.i(5099);
        MyViewHolder createViewHolder = createItemViewHolder(parent,i);
        MethodBeat.o(5099);
        return createViewHolder;
    }

    public MyViewHolder createItemViewHolder(ViewGroup parent, int i) {
        MethodBeat.i(5095);
        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView without being added to it here; the RecyclerView attaches it itself.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_center, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(rootView);
        MethodBeat.o(5095);
        return viewHolder;
    }

    public void bindItemViewHolder(final MyViewHolder holder, final int position) {
        MethodBeat.i(5096);
        // With no items, or a position past the end, the holder is left as it was. The exit call
        // is repeated here so it stays paired with the entry call on this early return.
        if(items == null || items.size() <= position) {
            MethodBeat.o(5096);
            return;
        }
        final ServiceCenterRvItem item = items.get(position);
        holder.iconView.setImageResource(item.iconRes);
        // A null or empty description is shown as blank text.
        holder.descView.setText(TextUtils.isEmpty(item.desc) ? "" : item.desc);
        // A recycled holder may still carry the previous row's highlight, so both branches set the
        // background and the check mark explicitly.
        if (selectedPosition == position) {
            holder.itemLayout.setBackgroundColor(Color.parseColor("#f6f7f8"));
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.itemLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.checkIcon.setVisibility(View.GONE);
        }
        // A fresh listener is attached on every bind, so the captured item and position always
        // belong to the row now shown.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodBeat.i(5226);
                if (1 == clickMode) {

                    selfItemClickListener.onItemSelected(item, position);
                }else if (2 == clickMode) {

                    // Example: with row 2 selected, tapping row 5 stores 5 here. The full refresh
                    // then rebinds row 2 to white with its mark hidden, and row 5 to the gray tint
                    // with its mark visible.
                    selectedPosition = position;
                    notifyDataSetChanged();

                    commonItemClickListener.onItemClick(position);
                }
                MethodBeat.o(5226);
            }
        });
        MethodBeat.o(5096);
    }

    @Override
    public int getItemCount() {
        MethodBeat.i(5097);
        // A null list counts as empty.
        int itemCountAfterHandle = items != null ? items.size() : 0;
        MethodBeat.o(5097);
        return itemCountAfterHandle;
    }
}
