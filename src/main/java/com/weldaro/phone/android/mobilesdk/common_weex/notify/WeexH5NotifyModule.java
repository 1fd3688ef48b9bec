/*
 * A singleton that gives the H5 pages their own notify channels. It delegates to a private
 * NotifyDataManager, so H5 and Weex channels with the same name never see each other's messages.
 */
package com.weldaro.phone.android.mobilesdk.common_weex.notify;

import com.taobao.weex.bridge.JSCallback;

/**
 * The notify channels of the H5 pages that the Weex web container hosts, kept apart from those of
 * the Weex pages.
 */
public class WeexH5NotifyModule {
    private static final WeexH5NotifyModule instance = new WeexH5NotifyModule();

    /**
     * This instance is separate from NotifyDataManager.getInstance().
     */
    private final NotifyDataManager channels = new NotifyDataManager();

    public static WeexH5NotifyModule getInstance() {
        return instance;
    }

    public void registerMessage(String channel, int eventId, JSCallback callback) {
        channels.register(channel, eventId, callback);
    }

    public void postMessage(String channel, String message) {
        channels.notifyMessage(channel, message);
    }

    public void unregisterMessage(String channel, int eventId) {
        channels.unregister(channel, eventId);
    }

    public void unregisterAllMessages(String channel) {
        channels.unregisterAll(channel);
    }
}
