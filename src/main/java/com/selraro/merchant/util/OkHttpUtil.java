/*
 * Empty utility class with no fields or methods.
 */
package com.selraro.merchant.util;

public class OkHttpUtil {

}
