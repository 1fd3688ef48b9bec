/*
 * Groups Waybill entries under a single type code.
 */
package com.selraro.merchant.model.result;

import java.util.ArrayList;

public class WaybillDetail {
    public int type;
    public ArrayList<Waybill> waybillList;
}
