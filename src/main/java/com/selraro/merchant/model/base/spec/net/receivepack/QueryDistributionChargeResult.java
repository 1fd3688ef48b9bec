/*
 * Delivery charge quote whose detail lines live in a list that is created on the first add.
 * getList turns that list into a fastjson array string.
 */
package com.selraro.merchant.model.base.spec.net.receivepack;

import com.alibaba.fastjson.JSONArray;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;

public class QueryDistributionChargeResult {

    public double activityFee;
    public ArrayList<DistributionDetailItem> chargeDetailList;
    public int distance;//单位m
    public int rideDistance;
    public double distributionFee;
    public double serviceCharge;  ///分账服务费
    public String weatherChargeStr;//天气费用字符串

    /**
     * Creates the list on first use, so items can be added before any list has been set.
     */
    public void addDetailItem(DistributionDetailItem item){
        MethodBeat.i(5879);
        if(chargeDetailList == null){
            chargeDetailList = new ArrayList<>();
        }
        chargeDetailList.add(item);
        MethodBeat.o(5879);
    }

    /**
     * Does nothing while the list is null. ArrayList.remove uses equals, which
     * DistributionDetailItem does not override, so it removes only that same instance.
     */
    public void removeDetailItem(DistributionDetailItem item){
        MethodBeat.i(5880);
        if(chargeDetailList != null){
            chargeDetailList.remove(item);
        }
        MethodBeat.o(5880);
    }

    /**
     * With no list, the array stays empty and the result is "[]".
     */
    public String getList(){
        MethodBeat.i(5881);
        JSONArray array = new JSONArray();
        if(chargeDetailList != null){
            array.addAll(chargeDetailList);
        }
        String json = array.toJSONString();
        MethodBeat.o(5881);
        return json;
    }

    /**
     * Returns the live list, or null if nothing was ever added or assigned.
     */
    public ArrayList<DistributionDetailItem> getchargeDetailList(){
        return chargeDetailList;
    }
}
