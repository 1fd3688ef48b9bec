/*
 * Stand-in for the Weex SDK's network adapter (com.taobao.weex.adapter.IWXHttpAdapter), through which Weex fetches
 * bundles and the page's requests.
 */
package com.taobao.weex.adapter;

import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

public interface IWXHttpAdapter {

    void sendRequest(WXRequest request, OnHttpListener listener);

    /**
     * Weex's listener also has onHeadersReceived, which is absent here.
     */
    interface OnHttpListener {

        void onHttpStart();

        void onHttpUploadProgress(int uploadProgress);

        void onHttpResponseProgress(int loadedLength);

        void onHttpFinish(WXResponse response);
    }
}
