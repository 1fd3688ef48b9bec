/*
 * Keeps notify channels, each a map from event id to a Weex JSCallback, under one lock. Pages
 * register and unregister by channel and event id. notifyData wraps a payload into a JSON
 * envelope, and notifyMessage delivers a string to every callback on the channel. The shared
 * instance serves Weex pages, and other users can build their own separate instance.
 */
package com.weldaro.phone.android.mobilesdk.common_weex.notify;

import com.taobao.weex.bridge.JSCallback;
import com.weldaro.phone.android.mobilesdk.common_util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The notify channels of the Weex pages: a page registers a callback for a channel under its
 * activity's event id, and every message posted on that channel reaches each callback.
 */
public class NotifyDataManager {
    private static final NotifyDataManager instance = new NotifyDataManager();

    /**
     * For each channel, one callback per event id.
     */
    private final Map<String, Map<Integer, JSCallback>> channels = new HashMap<>();

    /**
     * Package-private so that WeexH5NotifyModule can own a separate set of channels.
     */
    NotifyDataManager() {
    }

    public static NotifyDataManager getInstance() {
        return instance;
    }

    public synchronized void register(String channel, int eventId, JSCallback callback) {
        Map<Integer, JSCallback> callbacks = channels.get(channel);
        if (callbacks == null) {
            // LinkedHashMap keeps the callbacks in registration order, which is the order
            // notifyMessage calls them.
            callbacks = new LinkedHashMap<>();
            channels.put(channel, callbacks);
        }
        // Registering the same event id again replaces its earlier callback.
        callbacks.put(eventId, callback);
    }

    public synchronized void unregister(String channel, int eventId) {
        Map<Integer, JSCallback> callbacks = channels.get(channel);
        if (callbacks != null) {
            callbacks.remove(eventId);
        }
    }

    public synchronized void unregisterAll(String channel) {
        channels.remove(channel);
    }

    /**
     * Hands message as it is to every callback of channel.
     */
    public void notifyMessage(String channel, String message) {
        List<JSCallback> callbacks;
        synchronized (this) {
            Map<Integer, JSCallback> registered = channels.get(channel);
            if (registered == null) {
                return;
            }
            // The callbacks are copied under the lock and invoked outside it, so a callback that
            // registers or unregisters does not block or disturb this loop.
            callbacks = new ArrayList<>(registered.values());
        }
        for (JSCallback callback : callbacks) {
            // invokeAndKeepAlive keeps the JS callback usable, so a channel can deliver many
            // messages to it.
            callback.invokeAndKeepAlive(message);
        }
    }

    /**
     * Posts data on channel as {"result": "success" or "fail", "data": data, "channel": channel}.
     */
    public void notifyData(String channel, Object data, boolean success) {
        Map<String, Object> message = new HashMap<>(3);
        message.put("result", success ? "success" : "fail");
        message.put("data", data);
        message.put("channel", channel);
        notifyMessage(channel, JsonUtils.toJson(message));
    }
}
