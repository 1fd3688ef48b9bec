/*
 * One named charge line with its fee kept as text, built either empty or from both values at once.
 */
package com.selraro.merchant.model.base.spec.net.receivepack;

public class DistributionDetailItem {
    public String name;
    public String fee;

    public DistributionDetailItem(String name,String fee){
        this.name = name;
        this.fee = fee;
    }

    public DistributionDetailItem(){
    }

}
