/*
 * Event with null message and type, constructible only by subclasses or same-package code.
 */
package com.selraro.merchant.event;

public class CaptureOrderEvent extends BaseEvent {

    protected CaptureOrderEvent() {
        super(null, null);
    }
}
