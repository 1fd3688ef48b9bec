/*
 * Holds summary counts, a bubbleGuide flag, autoDeductTips text, capacityType and the list of
 * CallPeopleTaskItem rows; the sample in the comment below shows the JSON shape, one key per
 * field.
 */
package com.selraro.merchant.model.result;

import java.util.ArrayList;

public class CallPeopleTaskResult {

    /**
     * signUpCount : 2
     * bubbleGuide : false
     * autoDeductTips :
     * goingCount : 3
     * capacityType : 2
     * list : [{"startTime":"2018.09.12 18:26","endTime":"2018.09.12 19:00","commitTime":"2018.09.12 18:26","remark":"","id":"R-1536728908031","deliveryArea":"","lastNotifyTime":"2018-09-19 18:55:16","status":1,"statusCn":"招募中","requirementAmount":13,"signupRiderNum":16,"avgCost":123,"orderAmount":23,"checkInNum":12,"checkOutNum":21,"moreInfoShow":true},{"startTime":"2018.09.11 18:53","endTime":"2018.09.11 19:00","commitTime":"2018.09.11 18:54","remark":"","id":"R-1536490405070","deliveryArea":"","lastNotifyTime":"2018-09-17 23:37:28","status":4,"statusCn":"已结束","requirementAmount":2,"signupRiderNum":8,"avgCost":0,"orderAmount":0,"checkInNum":0,"checkOutNum":0,"moreInfoShow":false}]
     * endCount : 3
     */
    public int signUpCount;
    public boolean bubbleGuide;
    public String autoDeductTips;
    public int goingCount;
    public int capacityType;
    public int endCount;
    /**
     * Each element matches one object in the sample list, with status and statusCn carried side by
     * side.
     */
    public ArrayList<CallPeopleTaskItem> list;
}
