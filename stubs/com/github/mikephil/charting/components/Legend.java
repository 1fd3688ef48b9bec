/*
 * Stand-in for MPAndroidChart 3.0.x's Legend (com.github.mikephil.charting; served only by JitPack): the
 * chart's key of colours. The stand-in PieChart draws none, so only its switch is kept.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
