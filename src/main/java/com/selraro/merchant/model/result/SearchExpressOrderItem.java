/*
 * Serializable search result for one package group, with its counts, pickup code, distance and
 * waybill numbers.
 */
package com.selraro.merchant.model.result;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchExpressOrderItem implements Serializable {
    // 包裹集合的唯一号
    public String groupId;
    // 包裹正在进行中的数量
    public int groupOrderCount;
    // 包裹异常数量
    public int abnormalCount;
    // 包裹反单数量
    public int cancelCount;
    // 序号
    public int serialId;
    // 经营地址
    public String address;
    // 取件码
    public String groupCode;
    // 距离
    public String distance;

    /**
     * Waybill numbers that belong to this group.
     */
    public ArrayList<String> waybillNoList;
}
