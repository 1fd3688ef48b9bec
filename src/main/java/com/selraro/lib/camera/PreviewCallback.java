/*
 * Frame callback at the holder level; CameraView wraps it to add an orientation.
 */
package com.selraro.lib.camera;

import com.selraro.lib.camera.geometry.OrientedSize;

public interface PreviewCallback {
    void onPreviewFrame(byte[] data, OrientedSize size);
}
