/*
 * Called by OptionsPickerView on submit; view is the clicked button.
 */
package com.selraro.lib.dui.widget.picker.listener;

import android.view.View;

/**
 * Told the selected index of each of the five columns (0 for a column not shown) when the user
 * confirms.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, int options4, int options5, View view);
}
