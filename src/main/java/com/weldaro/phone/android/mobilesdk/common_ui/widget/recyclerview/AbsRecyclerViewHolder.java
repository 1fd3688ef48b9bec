/*
 * Binds nothing itself; getItemView exposes the root view of the row, the one passed to the
 * constructor.
 */
package com.weldaro.phone.android.mobilesdk.common_ui.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of one row that shows an item of type T.
 */
public abstract class AbsRecyclerViewHolder<T> extends RecyclerView.ViewHolder {
    public AbsRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public View getItemView() {
        return itemView;
    }
}
