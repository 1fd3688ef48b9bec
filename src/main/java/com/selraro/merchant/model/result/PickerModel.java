/*
 * Adapts an int value and its text to the picker view data interface, whose getPickerViewText
 * returns text as the label, null included.
 */
package com.selraro.merchant.model.result;

import com.weldaro.phone.android.mobilesdk.common_ui.widget.pickerview.model.IPickerViewData;

public class PickerModel implements IPickerViewData {

    public int value;
    public String text;

    public PickerModel() {

    }

    @Override
    public String getPickerViewText() {
        return text;
    }

}
