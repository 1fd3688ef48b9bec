/*
 * Event with null message and type, constructible only by subclasses or same-package code.
 */
package com.selraro.merchant.event;

public class FastOrderLoginEvent extends BaseEvent {

    protected FastOrderLoginEvent() {
        super(null, null);
    }
}
