/*
 * Minimal UI feedback contract: show and dismiss a progress dialog, and show a toast.
 */
package com.weldaro.phone.android.mobilesdk.framework_api.app.ui;

public interface ActivityResponsable {

    void showProgressDialog(String message);

    void dismissProgressDialog();

    void toast(final String message,final int duration);
}
