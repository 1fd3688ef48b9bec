/*
 * Read-only source of a wheel's items: a count plus lookup by index.
 */
package com.selraro.lib.dui.widget.wheel.adapter;

/**
 * The items of one wheel.
 */
public interface WheelAdapter<T> {

    int getItemsCount();

    /**
     * The item at index; the adapters answer out-of-range indices with an empty item.
     */
    T getItem(int index);
}
