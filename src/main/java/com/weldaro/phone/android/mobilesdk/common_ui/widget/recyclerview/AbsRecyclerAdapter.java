/*
 * Keeps its own copy of the items and answers the RecyclerView's count and item lookups from it;
 * subclasses supply onCreateViewHolder and onBindViewHolder.
 */
package com.weldaro.phone.android.mobilesdk.common_ui.widget.recyclerview;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items of type T; subclasses create and bind the holders.
 */
public abstract class AbsRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<T> items = new ArrayList<>();

    /**
     * Replaces the items (null empties the list) and redraws.
     */
    public void setData(List<T> data) {
        // The copy means later changes to the caller's list never reach the adapter.
        items = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public void addItem(int position, T item) {
        // position must lie between 0 and the item count, or the list throws; the notify call lets
        // RecyclerView animate only the new row.
        items.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * The item at position, or null outside the list.
     */
    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
