/*
 * Stand-in for the Weex SDK's storage adapter (com.taobao.weex.appfram.storage.IWXStorageAdapter), behind the
 * page's storage module.
 */
package com.taobao.weex.appfram.storage;

import java.util.Map;

public interface IWXStorageAdapter {

    void setItem(String key, String value, OnResultReceivedListener listener);

    void getItem(String key, OnResultReceivedListener listener);

    void length(OnResultReceivedListener listener);

    void setItemPersistent(String key, String value, OnResultReceivedListener listener);

    void removeItem(String key, OnResultReceivedListener listener);

    void getAllKeys(OnResultReceivedListener listener);

    void close();

    interface OnResultReceivedListener {
        void onReceived(Map<String, Object> data);
    }
}
