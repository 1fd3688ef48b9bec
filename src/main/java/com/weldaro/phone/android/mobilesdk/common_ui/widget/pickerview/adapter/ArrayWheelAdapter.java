/*
 * Wraps a list for a WheelView, which reads its count and items by index; a null list counts as
 * empty, and indexes out of range give null.
 */
package com.weldaro.phone.android.mobilesdk.common_ui.widget.pickerview.adapter;

import java.util.List;

/**
 * The items of a wheel, from a list.
 */
public class ArrayWheelAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int index) {
        return index >= 0 && index < getItemsCount() ? items.get(index) : null;
    }
}
