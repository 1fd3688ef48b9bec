/*
 * Holds an int distribution fee and a chargeDetailList of ChargeListItem entries.
 */
package com.selraro.merchant.model.result;

import java.util.ArrayList;

public class ExpressChargeResult {
    public int distributionFee;
    public ArrayList<ChargeListItem> chargeDetailList;
}
