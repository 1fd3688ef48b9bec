/*
 * The caller passes a file path and a business code; the outcome arrives later through the
 * listener, as a url or a bare failure.
 */
package com.selraro.lib.dui.widget.util;

/**
 * Uploads a local file and reports its remote url. The host app hands one in through
 * DuiManager.setOssUploadClient.
 */
public interface IOssUploadClient {

    void uploadFile(String filePath, String bizCode, OssUploadListener ossUploadListener);

    interface OssUploadListener {
        void onUploadSuccess(String url);

        void onUploadFailed();
    }
}
