package com.selraro.merchant.model.base.spec.beans;

public class RiderItem {

    /**
     * 配送士类型id  -1：随机可飞配送乐透  2:普通配送员
     */
    public int typeId = -1;

    /**
     * 配送士类型名称（CN）：X翼飞鸟
     */
    public String typeCn;

    /**
     * 配送士类型描述：极速灵活，面额无限
     */
    public String typeDesc;
    /**
     * 配送士类型logo url
     */
    public String typeImageUrl;
    /**
     * 基础服务费（元）
     */
    public String typeBaseFee;
    /**
     * 距离费（元）
     */
    public String typeDistanceFee;
}
