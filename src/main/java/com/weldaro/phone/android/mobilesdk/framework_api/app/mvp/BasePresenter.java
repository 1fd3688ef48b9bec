/*
 * Declares the single start hook a presenter exposes to its view.
 */
package com.weldaro.phone.android.mobilesdk.framework_api.app.mvp;

public interface BasePresenter {

    void start();

}
