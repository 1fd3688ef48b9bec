/*
 * Holds the detail view of one order: ids, address and phone, price and fee as both doubles and
 * display strings, cancel and punish text, rider contact, status, place time, dispute ids and
 * texts, coordinates, status history, distance, payment and arrival text.
 */
package com.selraro.merchant.model.result;

import com.selraro.merchant.model.base.spec.beans.OrderState;

import java.util.ArrayList;

public class OrderDetailResult {
    public String orderId;
    public String serialNum;
    public String address;
    public String phone;
    public String priceDisplay;
    // 售后相关信息
    public double fee;
    public String feeDisplay;
    public String cancelPunishment;
    public String orderCancelReason;
    public String currentStatusCn;
    public String riderName;
    public String riderPhone;
    public String riderTypeCn;
    public String payStatusCn;
    public String punishDate;
    public double price;
    public String cancelTime;
    public int currentStatusSort;//订单状态，10-30：待发布，40：待接单，50：待取件，60：待送达，70、90：已完成，80、100：已取消
    public boolean isTodayOrder;
    public String placeTime;
    public String placeDate;
    /**
     * complainTime down to distanceDisplay are private and this class has no accessors, so only
     * code inside the class or reflection can read or set them.
     */
    private String complainTime;
    private String complainReason;
    //争议/申诉相关字段
    private String hasComplain;
    //发请求分配工单后返回的争议工单号
    public String complaintId;
    //争议成功或者失败后，返回的申诉工单号
    public String appealId;
    //争议描述字符串
    public String complaintStatusText;
    //申诉描述字符串
    public String appealStatusText;
    //客户纬度
    private String customerLat;
    //客户经度
    private String customerLng;
    //商户纬度
    private String shopLat;
    //商户经度
    private String shopLng;
    //运单状态流转集合
    private ArrayList<OrderState> orderStatus;
    //商户距离
    private String distance;
    private String payTypeDes;  //支付形式描述
    //预计送达时间
    private String arrivalPredict;
    //显示骑手距离商户的距离
    private String distanceDisplay;
}
