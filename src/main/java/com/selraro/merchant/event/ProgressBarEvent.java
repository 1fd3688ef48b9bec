/*
 * Carries only its EventEnum type; the message passed to BaseEvent is always null.
 */
package com.selraro.merchant.event;

/**
 * Tells the fast-order screens to show or hide their progress bar.
 */
public class ProgressBarEvent extends BaseEvent {

    public ProgressBarEvent(EventEnum type) {
        super(null, type);
    }
}
