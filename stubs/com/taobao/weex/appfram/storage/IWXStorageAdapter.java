/*
 * Stand-in for the Weex SDK's storage adapter (com.taobao.weex.appfram.storage.IWXStorageAdapter), behind the
 * page's storage module. The app implements it under the obfuscated method names a, b and close.
 */
package com.taobao.weex.appfram.storage;

import java.util.Map;

public interface IWXStorageAdapter {

    void a(String key, String value, OnResultReceivedListener listener);

    void a(String key, OnResultReceivedListener listener);

    void a(OnResultReceivedListener listener);

    void b(String key, String value, OnResultReceivedListener listener);

    void b(String key, OnResultReceivedListener listener);

    void b(OnResultReceivedListener listener);

    void close();

    interface OnResultReceivedListener {
        void onReceived(Map<String, Object> data);
    }
}
