/*
 * Declares an empty final class with no fields or methods.
 */
package com.selraro.merchant.model.base.spec.pay;

public final class Keys {

}
