/*
 * Selectable weight option: whether it is chosen, its value and its label.
 */
package com.selraro.merchant.model.result;

public class WeightItem {
    public boolean choice;

    public int weight;

    public String text;
}
