/*
 * Event subclass that passes its message and type straight to BaseEvent.
 */
package com.selraro.merchant.event;

public class CallPeopleEvent extends BaseEvent {

    public CallPeopleEvent(Object message, EventEnum type) {
        super(message, type);
    }
}
