/*
 * Satisfies the Weex storage adapter interface with empty method bodies. Nothing is stored, read,
 * counted or removed, and no OnResultReceivedListener passed in is called, so a caller waiting on
 * one of these results gets no reply.
 */
package com.weldaro.phone.android.mobilesdk.common_weex.extend.adapter;

import com.taobao.weex.appfram.storage.IWXStorageAdapter;

public class StorageAdapter implements IWXStorageAdapter {
    @Override
    public void setItem(String key, String value, OnResultReceivedListener onResultReceivedListener) {

    }

    @Override
    public void getItem(String key, OnResultReceivedListener onResultReceivedListener) {

    }

    @Override
    public void length(OnResultReceivedListener onResultReceivedListener) {

    }

    @Override
    public void setItemPersistent(String key, String value, OnResultReceivedListener onResultReceivedListener) {

    }

    @Override
    public void removeItem(String key, OnResultReceivedListener onResultReceivedListener) {

    }

    @Override
    public void getAllKeys(OnResultReceivedListener onResultReceivedListener) {

    }

    @Override
    public void close() {

    }
}
