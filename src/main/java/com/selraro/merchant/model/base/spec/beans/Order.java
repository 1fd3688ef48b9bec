/*
 * Flat holder for one order's detail answer, filled field by field from JSON and Serializable so
 * it can be written whole into an intent or bundle. It mixes the order's own data with its group's
 * counts, the fee and tip breakdown lists, the rider, cancel, complaint and appeal state, and the
 * message and re-place flags. Nothing here computes or checks a value.
 */
package com.selraro.merchant.model.base.spec.beans;

import com.selraro.merchant.model.result.FeeExplainItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One order's detail (order/detail.json). Coordinates of shop and customer come as strings,
 * the rider's as ints (degrees times 1e6).
 */
public class Order implements Serializable {
    public String orderId;
    public String serialId;
    public String groupId;
    public String groupCode;
    public String orderCode;
    public int platformId;
    public String platformDesc;
    public int currentStatus;
    public String currentStatusCn;
    public int currentStatusSort;
    public ArrayList<OrderState> statusList;
    public String address;
    public String phone;
    public String turnNum;
    public String remark;
    public String feeDisplay;
    public String extraFeeDisplay;
    public double extraFee;
    public boolean useTipCoupon;
    public String payWayCn;
    public ArrayList<FeeExplainItem> feeExplainList;
    public ArrayList<FeeExplainItem> tipsExplainList;
    public ArrayList<String> waybillNoList;
    public int groupOrderCount;
    public int groupComplainedCount;
    public int groupComplainingCount;
    public int cancelCount;
    public int abnormalCount;
    public int riderId;
    public String riderName;
    public String riderPhone;
    public String riderText;
    /**
     * Scaled ints: a stored 31230416 is 31.230416 degrees, so divide by 1e6 before use. The shop
     * and customer positions below are text and must be parsed instead.
     */
    public int riderLat;
    public int riderLng;
    public String shopLat;
    public String shopLng;
    public String customerLat;
    public String customerLng;
    public String cancelTime;
    public int cancelUserType;
    public String orderCancelReason;
    public String cancelPunishment;
    public String complaintId;
    public String complaintStatusText;
    public String appealId;
    public String appealStatusText;
    public String msgCharge;
    public boolean hasSendMsg;
    public boolean sendMsgShowed;
    public boolean hasEvaluationed;
    public boolean canRePlace;
    public boolean rePlaceOrder;
}
