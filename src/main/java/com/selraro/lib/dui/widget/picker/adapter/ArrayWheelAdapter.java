/*
 * Serves a list's elements to a wheel by index, with the count equal to the list size.
 */
package com.selraro.lib.dui.widget.picker.adapter;

import com.selraro.lib.dui.widget.wheel.adapter.WheelAdapter;

import java.util.List;

/**
 * The simple Array wheel adapter
 *
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    // items
    private List<T> items;

    /**
     * 构造
     */
    public ArrayWheelAdapter(List<T> items) {
        // Kept by reference, so later changes to the list show up in the wheel.
        this.items = items;
    }

    @Override
    public Object getItem(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        // An out-of-range index yields an empty string instead of throwing.
        return "";
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

}
