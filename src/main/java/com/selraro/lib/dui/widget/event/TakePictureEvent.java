/*
 * Carries a single enabled flag, set once in the constructor.
 */
package com.selraro.lib.dui.widget.event;

public class TakePictureEvent {
    private boolean enabled;

    public TakePictureEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
