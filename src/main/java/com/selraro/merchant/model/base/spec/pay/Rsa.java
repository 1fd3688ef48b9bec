/*
 * Declares an empty public class with no fields or methods.
 */
package com.selraro.merchant.model.base.spec.pay;

public class Rsa {
}
