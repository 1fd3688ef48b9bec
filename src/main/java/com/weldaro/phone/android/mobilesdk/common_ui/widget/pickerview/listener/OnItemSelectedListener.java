/*
 * WheelView calls this with the settled item's index after a user drag.
 */
package com.weldaro.phone.android.mobilesdk.common_ui.widget.pickerview.listener;

/**
 * Told the index a wheel settles on after the user moved it.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
