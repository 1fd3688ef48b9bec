/*
 * Called by TimePickerView on submit; the date carries whole seconds, with milliseconds zero.
 */
package com.selraro.lib.dui.widget.picker.listener;

import android.view.View;

import java.util.Date;

/**
 * Told the chosen moment when the user confirms.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View view);
}
