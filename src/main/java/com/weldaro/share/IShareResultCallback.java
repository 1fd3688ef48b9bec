/*
 * Callbacks reporting a share's success, failure, cancel or error, each with a message.
 */
package com.weldaro.share;

public interface IShareResultCallback {

    void onSuccess(String msg);

    void onFailure(String msg);

    void onCancel(String msg);

    void onError(String msg);
}
