/*
 * Holds three private static blur settings: radius 5.0, sigma 5.0 and 2 iterations.
 */
package com.selraro.merchant.model.base.pub.utils;

public class ImageBlurUtil {
    private static float blurRadius = 5.0f;
    private static float blurSigma = 5.0f;
    private static int iterations = 2;
}
