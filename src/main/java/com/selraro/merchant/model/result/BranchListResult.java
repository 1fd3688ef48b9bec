/*
 * Holds two lists of BranchItem, list and otherList.
 */
package com.selraro.merchant.model.result;

import java.util.ArrayList;

public class BranchListResult {
    public ArrayList<BranchItem> list;
    public ArrayList<BranchItem> otherList;
}
