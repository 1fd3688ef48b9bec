/*
 * Renders BranchItem labels as selectable chips in a RecyclerView and styles each chip by its
 * isSelected flag. Taps are forwarded to an OnItemClickListener with the row position. The adapter
 * never changes isSelected itself, so a caller that toggles selection must update the list and
 * notify the adapter before the new styling appears.
 */
package com.selraro.merchant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.result.BranchItem;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;

public class CommonUseExpressAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<BranchItem> branches;

    public CommonUseExpressAdapter(Context context, ArrayList<BranchItem> branches) {
        this.context = context;
        this.branches = branches;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MethodBeat.i(5142);
        MyHolder myHolder = createMyHolder(parent, viewType);
        MethodBeat.o(5142);
        return myHolder;
    }

    public MyHolder createMyHolder(ViewGroup parent, int viewType) {
        MethodBeat.i(5139);
        // The view is inflated against the parent with attachToRoot false, so the RecyclerView
        // attaches it itself and the parent's layout params apply.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_common_use_express, parent, false);
        MyHolder holder = new MyHolder(itemView);
        MethodBeat.o(5139);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MethodBeat.i(5140);
        MyHolder myHolder = (MyHolder) holder;
        ViewGroup.LayoutParams layoutParams = myHolder.label.getLayoutParams();
        // Flex grow 1 is set only when the label's layout params are FlexboxLayoutManager params,
        // which lets chips stretch to fill each flex line. Under any other layout manager this
        // step is skipped.
        if (layoutParams instanceof FlexboxLayoutManager.LayoutParams) {
            FlexboxLayoutManager.LayoutParams flexboxLp = (FlexboxLayoutManager.LayoutParams) layoutParams;
            flexboxLp.setFlexGrow(1.0F);
        }
        myHolder.label.setText(branches.get(position).branchTypeCn);

        // Both text colour and background are set in each branch because a recycled holder still
        // carries the previous row's styling.
        if (branches.get(position).isSelected) {
            myHolder.label.setTextColor(context.getResources().getColor(R.color.mainColor));
            myHolder.label.setBackgroundResource(R.drawable.bg_item_branch_type_color);
        } else {
            myHolder.label.setTextColor(context.getResources().getColor(R.color.fontDark));
            myHolder.label.setBackgroundResource(R.drawable.bg_item_branch_type);
        }

        // The listener receives the position captured at bind time. If no listener is set, a tap
        // does nothing.
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodBeat.i(5160);
                if (listener != null) {
                    listener.onClick(position);
                }
                MethodBeat.o(5160);
            }
        });
        MethodBeat.o(5140);
    }

    @Override
    public int getItemCount() {
        MethodBeat.i(5141);
        // A null list reports zero items.
        if (branches == null) {
            MethodBeat.o(5141);
            return 0;
        }
        int size = branches.size();
        MethodBeat.o(5141);
        return size;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private TextView label;

        public MyHolder(View itemView) {
            super(itemView);
            MethodBeat.i(5041);
            label = (TextView) itemView.findViewById(R.id.tv_label);
            MethodBeat.o(5041);
        }
    }

    /**
     * Optional and set through setOnItemClickListener; it may stay null.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
