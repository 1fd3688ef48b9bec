/*
 * Carries a channel name and its message as one event object.
 */
package com.weldaro.phone.android.mobilesdk.common_weex.model;

/**
 * A message posted on a notify channel, for the native screens that listen on EventBus.
 */
public class WXNotifyEvent {
    public String channel;
    public Object message;

    public WXNotifyEvent(String channel, Object message) {
        this.channel = channel;
        this.message = message;
    }
}
