/*
 * Declares a PopupWindow subclass that adds no fields or methods of its own.
 */
package com.selraro.merchant.activity.order;

import android.widget.PopupWindow;

public class SelectDatePopupWindow extends PopupWindow{
}
