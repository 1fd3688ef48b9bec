package com.selraro.merchant.model.base.spec.beans;

import java.io.Serializable;

/**
 * @desc 接单的订单项
 */
public class OrderInItem implements Serializable {

    /**
     * Serializable without serialVersionUID; fee and distance are display strings, not numbers.
     */
    public String orderId;
    public String placeTime;//下单时间

    public String name;
    public String address;
    public String fee; //服务费（元）
    public String distance;   //距离（千米）

    public String riderTel;
    public String riderTypeCn;//配送士类型(CN)： 普通配送员、X翼飞鸟、快点侠
    public int riderType;
    public int orderStatus; //付款状态 0待抢单 1抢单中 3已抢单 2 配送中
    public String orderStatusCn;//订单状态中文
    public int sinceObtain;   //是否自提：1自提，0非自提， (扫码下单取货传1,骑手到店取货传0）
}
