/*
 * Wraps a list of BD items under the field list.
 */
package com.selraro.merchant.model.result;

import java.util.ArrayList;

public class BDListResult {
    public ArrayList<BD> list;
}
