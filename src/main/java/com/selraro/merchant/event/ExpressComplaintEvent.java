/*
 * Event subclass that passes its message and type unchanged to BaseEvent.
 */
package com.selraro.merchant.event;

public class ExpressComplaintEvent extends BaseEvent {
    public ExpressComplaintEvent(Object message, EventEnum type) {
        super(message, type);
    }
}
