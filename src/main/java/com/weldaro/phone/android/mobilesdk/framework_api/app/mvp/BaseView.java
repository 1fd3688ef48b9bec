/*
 * Generic view contract that receives the presenter driving it, typed by T.
 */
package com.weldaro.phone.android.mobilesdk.framework_api.app.mvp;

public interface BaseView<T> {
    void setPresenter(T presenter);
}
