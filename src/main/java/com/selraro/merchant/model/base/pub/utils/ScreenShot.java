/*
 * Declares an empty class with no fields or methods.
 */
package com.selraro.merchant.model.base.pub.utils;

public class ScreenShot {
}
