/*
 * Shop type code with its display name, a flag for finer sub-categories, and tips text.
 */
package com.selraro.merchant.model.base.spec.beans;

public class ShopTypeItem {
    // 商户类型编号
    public int shopType;

    //商户类型中文
    public String shopTypeCn;

    // 该类型类目下,还有没有更详细的分类,比如酒类类目, 还有白酒分类,啤酒分类等
    public boolean hasDetailBranch;
    public String tips;
}
