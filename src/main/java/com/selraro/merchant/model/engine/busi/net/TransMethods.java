/*
 * Declares an empty public class that holds no fields or methods.
 */
package com.selraro.merchant.model.engine.busi.net;

public class TransMethods {
}
