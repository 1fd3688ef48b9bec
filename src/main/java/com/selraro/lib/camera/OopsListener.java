/*
 * Receives errors as Throwables from CameraHolder_11 holders.
 */
package com.selraro.lib.camera;

public interface OopsListener {
    void onOops(Throwable error);
}
