/*
 * Declares an empty class whose private constructor stops code outside it from creating instances.
 */
package com.selraro.merchant.model.base.pub.utils;

public class UrlUtils {
    private UrlUtils() {
    }
}
