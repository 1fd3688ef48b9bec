/*
 * Holds one task row: time strings, id, area, a status code with its text, and counts for
 * requirement, sign-ups, orders, check-ins and check-outs. It also holds a float avgCost and a
 * nested TaskNumberItem.
 */
package com.selraro.merchant.model.result;

public class CallPeopleTaskItem {

    /**
     * id : R-1536728908031
     * status : 1
     */
    public String startTime;
    public String endTime;
    public String commitTime;
    public String remark;
    public String id;
    public String deliveryArea;
    public String lastNotifyTime;
    public int status;
    public String statusCn;
    public int requirementAmount;
    public int signupRiderNum;
    public float avgCost;
    public int orderAmount;
    public int checkInNum;
    public int checkOutNum;
    public boolean moreInfoShow;
    public TaskNumberItem transporterOrder;
}
