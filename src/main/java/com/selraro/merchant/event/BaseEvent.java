/*
 * Holds a final message payload and EventEnum type for the event subclasses here to extend.
 */
package com.selraro.merchant.event;

public class BaseEvent {

    public final Object message;

    public final EventEnum type;

    public BaseEvent(Object message, EventEnum type) {
        this.message = message;
        this.type = type;
    }
}
