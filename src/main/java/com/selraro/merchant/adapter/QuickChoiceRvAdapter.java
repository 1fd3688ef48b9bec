/*
 * Shows a list of quick-choice amounts in a RecyclerView, with one extra blank entry appended
 * after the supplied data that serves as the "other" option. setData adds that blank item.
 * bindItem tells each holder whether it is the last row before binding it, and the holder uses
 * that flag to pick its title and its click route. A click marks the bound item as chosen and
 * reports through ItemClickListener: regular rows call onItemClick with the item, and the last row
 * calls onItemSelected with its position. clearChoice resets the chosen flag for one position and
 * refreshes that row.
 */
package com.selraro.merchant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.result.QuickChoiceItem;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.recyclerview.AbsRecyclerAdapter;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.recyclerview.AbsRecyclerViewHolder;
import com.weldaro.phone.android.mobilesdk.common_util.DecimalUtils;

import java.util.List;

public class QuickChoiceRvAdapter extends AbsRecyclerAdapter{

    /**
     * Shared by all holders and handed to each holder again on every bind, so a listener set later
     * reaches a row once that row is rebound.
     */
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        /**
         * 点击 item
         * @param item 点击的item
         * @param pos 点击的位置
         */
        void onItemClick(QuickChoiceItem item, int pos);

        /**
         * 选中该项
         * @param pos 点击的位置
         */
        void onItemSelected(int pos);
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from newHolder, so this cast always holds.
        bindItem((QuickChoiceHolder) holder, position);
    }

    public QuickChoiceHolder newHolder(ViewGroup parent, int viewType) {
        return QuickChoiceHolder.createHolder(parent.getContext());
    }

    public void bindItem(QuickChoiceHolder realHolder, int position) {
        // The last adapter position is the blank item added in setData; for example, three amounts
        // plus the blank item give a count of 4, so only position 3 gets choice mode.
        boolean isLast = (position == getItemCount() - 1);
        // Must run before bind, which reads choiceMode to choose both the title and the callback.
        realHolder.setChoiceMode(isLast);

        realHolder.setClickListener(itemClickListener);
        //noinspection unchecked,ConstantConditions
        realHolder.bind((QuickChoiceItem) getItem(position));
    }

    /**
     * Each call replaces the data and then adds one blank QuickChoiceItem at index getItemCount(),
     * so the extra row follows the supplied list; an empty list leaves just that row.
     */
    @Override public void setData(List list) {
        super.setData(list);

        // 添加自定义类型item
        addItem(getItemCount(), new QuickChoiceItem());
    }

    /**
     * 清除当前选中的item
     * @param position
     */
    public void clearChoice(int position) {
        // A position of -1 is treated as no current choice and returns without refreshing
        // anything.
        if (position == -1) {return;}
        QuickChoiceItem item = (QuickChoiceItem) getItem(position);
        // getItem is null-checked here; the row is refreshed either way so its view matches the
        // data.
        if (item != null) {
            item.choice = false;
        }
        notifyItemChanged(position);
    }

    /**
     * Row holder for both row kinds; because recycled holders can land on any position, the
     * adapter sets the mode and the listener before each bind.
     */
    static class QuickChoiceHolder extends AbsRecyclerViewHolder<QuickChoiceItem> {

        /**
         * 是否为末尾的自定义项
         */
        private boolean choiceMode;

        private ItemClickListener clickListener;
        /**
         * item 数据
         */
        private QuickChoiceItem item;

        private TextView titleView;
        private TextView descView;
        private TextView tipView;

        public void setChoiceMode(boolean choiceMode) {
            this.choiceMode = choiceMode;
        }

        public void setClickListener(ItemClickListener listener) {
            this.clickListener = listener;
        }

        private static QuickChoiceHolder createHolder(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_quick_choice_item, null);
            return new QuickChoiceHolder(view);
        }

        public QuickChoiceHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.rc_quick_add_fee_title);
            this.descView = (TextView) itemView.findViewById(R.id.rc_quick_add_fee_desc);
            this.tipView = (TextView) itemView.findViewById(R.id.rc_quick_add_fee_tip);
        }

        public void bind(QuickChoiceItem data) {
            // The item is stored so the click handler created below changes the same object the
            // adapter holds.
            this.item = data;

            // Regular rows put the formatted money amount into quick_text, while the last row
            // shows other_text instead.
            if (!choiceMode) {
                titleView.setText(itemView.getContext().getString(R.string.quick_text, DecimalUtils.formatOptionalDecimals(this.item.money)));
            } else {
                titleView.setText(itemView.getContext().getString(R.string.other_text));
            }

            // Each optional text hides its view when empty; both branches set visibility because a
            // recycled holder may still show a previous row's state.
            if (!StringUtil.isEmpty(this.item.actDesc)) {
                descView.setVisibility(View.VISIBLE);
                descView.setText(this.item.actDesc);
            } else {
                descView.setVisibility(View.GONE);
            }

            if (!StringUtil.isEmpty(this.item.actTip)) {
                tipView.setVisibility(View.VISIBLE);
                tipView.setText(this.item.actTip);
            } else {
                tipView.setVisibility(View.GONE);
            }

            // A new listener is set on each bind and reads getAdapterPosition at click time, so
            // the position reported is the current one rather than the one seen at bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // The chosen flag is set even when no listener is registered; clearChoice is
                    // what resets it.
                    item.choice = true;
                    if (clickListener == null) {return;}
                    if (!choiceMode) {
                        clickListener.onItemClick(item, getAdapterPosition());
                    } else {
                        clickListener.onItemSelected(getAdapterPosition());
                    }
                }
            });
        }
    }
}
