/*
 * Declares an empty public class with no fields or methods.
 */
package com.selraro.merchant.model.engine.busi.account;

public class AuthFialReason {
}
