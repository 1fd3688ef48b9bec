/*
 * Holds nothing but a public no-argument constructor.
 */
package com.selraro.merchant.model.base.pub.utils;

public class SHAUtils {
    public SHAUtils() {
    }
}
