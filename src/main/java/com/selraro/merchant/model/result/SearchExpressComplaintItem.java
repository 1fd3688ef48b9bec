package com.selraro.merchant.model.result;

/**
 * The fields after the marker are not part of the response block above them.
 */
public class SearchExpressComplaintItem {
    // 运单号
    public String waybillNo;
    // 创建时间
    public String timeStr;
    // 是否有申诉
    public boolean hasComplaint;
    // 订单编号
    public String orderId;
    // 运单关系
    public int orderRelate;
    // 运单状态
    public int currentStatus;
    // 运单状态文案
    public String currentStatusCN;

    /**
     * 自定义字段
     */
    // 骑手名称
    public String riderName;
    // 取件码
    public String orderCode;
    // 申诉工单id
    public String workOrderId;
}
