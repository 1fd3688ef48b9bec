/*
 * Holds a phone number and a password as plain strings.
 */
package com.selraro.merchant.model.base.spec.beans;

public class ForwardLoginResult {
    public String phoneNumber;
    public String password;
}
