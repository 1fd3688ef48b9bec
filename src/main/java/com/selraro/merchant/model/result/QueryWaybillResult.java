/*
 * Holds three Waybill lists, normal, abnormal and cancel, with their counts, a status sort value
 * and a group id.
 */
package com.selraro.merchant.model.result;

import java.util.ArrayList;

public class QueryWaybillResult {

    public ArrayList<Waybill> normalList;
    public ArrayList<Waybill> abnormalList;
    public ArrayList<Waybill> cancelList;
    public int currentStatusSort;
    public int abnormalCount;
    public int cancelCount;
    public int groupOrderCount;
    public String groupId;

}
