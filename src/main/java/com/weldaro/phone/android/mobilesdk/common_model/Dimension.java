/*
 * Mutable holder for a width, a height and a density in dpi.
 */
package com.weldaro.phone.android.mobilesdk.common_model;

public class Dimension {
    public int width;
    public int height;
    public int densityDpi;
}
