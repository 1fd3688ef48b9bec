package com.selraro.lib.dui.widget.picker.adapter;

import com.selraro.lib.dui.widget.wheel.adapter.WheelAdapter;

/**
 * Numeric Wheel adapter.
 *
 */
public class NumericWheelAdapter implements WheelAdapter {

    // Values
    private int minValue;
    private int maxValue;

    /**
     * Constructor
     * 
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public Object getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            // Index 0 maps to minValue. For example, with min 1, index 11 gives 12.
            return minValue + index;
        }
        return 0;
    }

    @Override
    public int getItemsCount() {
        // The range is inclusive: 1..12 gives 12 items. If maxValue < minValue the count is zero
        // or less.
        return maxValue - minValue + 1;
    }
}
