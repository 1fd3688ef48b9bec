/*
 * setPicker rebuilds the row of wheels, one per non-null list, each starting at its index from
 * options.selectOptions. On submit, returnData reads the wheels' positions and fills columns
 * without a wheel with 0.
 */
package com.selraro.lib.dui.widget.picker.view;

import android.view.View;

import com.selraro.lib.dui.widget.picker.adapter.ArrayWheelAdapter;
import com.selraro.lib.dui.widget.wheel.view.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to five independent columns of texts.
 */
public class OptionsPickerView extends BasePickerView {
    private final List<WheelView> wheels = new ArrayList<>(5);

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    /**
     * One list per column; the columns stop at the first null list.
     */
    public void setPicker(List<String> options1, List<String> options2, List<String> options3,
                          List<String> options4, List<String> options5) {
        // Clearing first lets setPicker be called again to replace the columns.
        wheels.clear();
        wheelsLayout.removeAllViews();
        List<List<String>> columns = new ArrayList<>(5);
        columns.add(options1);
        columns.add(options2);
        columns.add(options3);
        columns.add(options4);
        columns.add(options5);
        // Columns stop at the first null, e.g. (a, b, null, d, null) gives two wheels and d is not
        // shown.
        for (int i = 0; i < columns.size() && columns.get(i) != null; i++) {
            WheelView wheel = addWheel();
            wheel.setAdapter(new ArrayWheelAdapter<>(columns.get(i)));
            wheel.setCurrentItem(options.selectOptions[i]);
            wheels.add(wheel);
        }
    }

    private int selected(int column) {
        // Without any setPicker call every column reads 0.
        return column < wheels.size() ? wheels.get(column).getCurrentItem() : 0;
    }

    @Override
    protected void returnData(View clickView) {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(selected(0), selected(1), selected(2),
                    selected(3), selected(4), clickView);
        }
    }
}
