/*
 * Event subclass that passes its message and type unchanged to BaseEvent.
 */
package com.selraro.merchant.event;

public class OrderEnterEvent extends BaseEvent {
    public OrderEnterEvent(Object message, EventEnum type) {
        super(message, type);
    }
}
