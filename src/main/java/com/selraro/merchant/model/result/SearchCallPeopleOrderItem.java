package com.selraro.merchant.model.result;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so adding or removing fields changes the computed one and breaks
 * older serialized copies.
 */
public class SearchCallPeopleOrderItem implements Serializable {
    // 时间
    public String placeTime;
    // 运单号
    public String waybillNo;
    // 订单编号
    public String orderId;
    // 订单状态
    public String orderStatus;
    // 订单状态描述
    public String orderStatusDesc;
    // 原因描述
    public String why;
    // 骑手人数
    public int riderCount;
    // 骑士编号,riderCount为1时有值
    public long riderId;
    // 骑士名称,riderCount为1时有值
    public String riderName;
    // 配送期望编号,riderCount>1时有值
    public String demandId;
    // 报名开始时间 0点
    public String recruitRecordStartTime;

    // 报名结束时间 23:59:59秒
    public String recruitRecordEndTime;
}
