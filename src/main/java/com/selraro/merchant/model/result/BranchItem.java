package com.selraro.merchant.model.result;

public class BranchItem {

    /**
     * branchType : 21
     * branchTypeCn : 优惠折扣
     * tips : 提醒信息
     */

    public int branchType;
    public String branchTypeCn;
    public String tips;
    /**
     * isSelected is not in the sample above and defaults to false.
     */
    public boolean isSelected;
}
