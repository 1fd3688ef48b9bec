/*
 * Holds a count, sum, and an ArrayList of NotifyItem entries.
 */
package com.selraro.merchant.model.result;

import java.util.ArrayList;

public class NotifyListResult {
    public int sum;
    public ArrayList<NotifyItem> notifyList;
}
