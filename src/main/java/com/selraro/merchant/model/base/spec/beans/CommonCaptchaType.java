/*
 * Each constant carries its wire string in the public final field value, which the constructor
 * sets once.
 */
package com.selraro.merchant.model.base.spec.beans;

/**
 * The kind of SMS or image captcha asked for; value goes out as the "type" parameter, beside
 * "findPassword" and "setPassword" that the password screens send.
 */
public enum CommonCaptchaType {
    SwitchMobile("switchMobile");

    public final String value;

    CommonCaptchaType(String value) {
        this.value = value;
    }
}
