/*
 * Event subclass forwarding its message payload and EventEnum type to BaseEvent.
 */
package com.selraro.merchant.event;

public class SelectDateEvent extends BaseEvent {

    public SelectDateEvent(Object message, EventEnum type) {
        super(message, type);
    }

}
