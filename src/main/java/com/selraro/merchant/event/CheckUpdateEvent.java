/*
 * Event that carries only an EventEnum type; its message is always null.
 */
package com.selraro.merchant.event;

public class CheckUpdateEvent extends BaseEvent {

    public CheckUpdateEvent(EventEnum type) {
        super(null, type);
    }


}
