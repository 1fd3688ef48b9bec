/*
 * A singleton through which native code sends events to Weex pages over the shared
 * NotifyDataManager channels. It uses the event name as the channel.
 */
package com.weldaro.phone.android.mobilesdk.common_weex.notify;

/**
 * Events that native screens send to the Weex pages registered for them.
 */
public class NativeNotifyModule {
    private static final NativeNotifyModule instance = new NativeNotifyModule();

    public static NativeNotifyModule getInstance() {
        return instance;
    }

    public void notifyEvent(String event, Object data) {
        // Always posted as a success, wrapped in the result, data and channel envelope.
        NotifyDataManager.getInstance().notifyData(event, data, true);
    }

    /**
     * Drops every page's registration for event.
     */
    public void removeEvent(String event) {
        NotifyDataManager.getInstance().unregisterAll(event);
    }
}
