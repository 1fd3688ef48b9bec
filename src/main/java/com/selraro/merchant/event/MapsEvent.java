/*
 * Event subclass that passes its message and type straight to BaseEvent.
 */
package com.selraro.merchant.event;

public class MapsEvent extends BaseEvent {

    public MapsEvent(Object message, EventEnum type) {
        super(message, type);
    }

}
