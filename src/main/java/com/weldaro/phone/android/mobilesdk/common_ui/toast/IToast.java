/*
 * Toast contract: setters return an IToast for chaining, show() displays the toast and cancel()
 * stops it.
 */
package com.weldaro.phone.android.mobilesdk.common_ui.toast;

import android.view.View;

public interface IToast {


    IToast setGravity(int gravity, int x, int y);


    IToast setDuration(long duration);


    IToast setView(View view);


    void show();


    void cancel();
}
