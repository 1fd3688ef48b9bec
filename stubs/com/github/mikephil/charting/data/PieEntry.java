/*
 * Stand-in for MPAndroidChart 3.0.x's PieEntry (com.github.mikephil.charting; served only by JitPack): the
 * value of one slice.
 */
package com.github.mikephil.charting.data;

public class PieEntry {

    private final float value;

    public PieEntry(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
