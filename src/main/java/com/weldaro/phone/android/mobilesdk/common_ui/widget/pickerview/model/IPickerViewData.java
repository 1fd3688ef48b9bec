/*
 * WheelView draws getPickerViewText() for such items instead of toString().
 */
package com.weldaro.phone.android.mobilesdk.common_ui.widget.pickerview.model;

/**
 * An item of a picker wheel that names its own text.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
