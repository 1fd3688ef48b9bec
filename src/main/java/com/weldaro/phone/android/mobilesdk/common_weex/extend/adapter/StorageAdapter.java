package com.weldaro.phone.android.mobilesdk.common_weex.extend.adapter;

import com.taobao.weex.appfram.storage.IWXStorageAdapter;

/**
 * Every override has an empty body, so no OnResultReceivedListener passed in is ever called.
 */
public class StorageAdapter implements IWXStorageAdapter {
    @Override
    public void a(String key, String value, OnResultReceivedListener onResultReceivedListener) {

    }

    @Override
    public void a(String key, OnResultReceivedListener onResultReceivedListener) {

    }

    @Override
    public void a(OnResultReceivedListener onResultReceivedListener) {

    }

    @Override
    public void b(String key, String value, OnResultReceivedListener onResultReceivedListener) {

    }

    @Override
    public void b(String key, OnResultReceivedListener onResultReceivedListener) {

    }

    @Override
    public void b(OnResultReceivedListener onResultReceivedListener) {

    }

    @Override
    public void close() {

    }
}
