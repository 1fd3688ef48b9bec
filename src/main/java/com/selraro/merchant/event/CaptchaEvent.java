/*
 * Adds nothing to BaseEvent; the separate class lets subscribers pick out captcha events.
 */
package com.selraro.merchant.event;

/**
 * Carries a captcha image (Base64) that a platform's login asks the user to type in.
 */
public class CaptchaEvent extends BaseEvent {

    public CaptchaEvent(Object message, EventEnum type) {
        super(message, type);
    }
}
