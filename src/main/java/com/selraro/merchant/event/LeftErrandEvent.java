/*
 * Event with null message and type, constructible only by subclasses or same-package code.
 */
package com.selraro.merchant.event;

public class LeftErrandEvent extends BaseEvent {

    protected LeftErrandEvent() {
        super(null, null);
    }

}
