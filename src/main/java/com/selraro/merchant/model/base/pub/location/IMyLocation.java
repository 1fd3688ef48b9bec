package com.selraro.merchant.model.base.pub.location;

/**
 * Location source. Its getters return the values from the last fix, filled in after
 * startRequestLocation delivers one.
 */
public interface IMyLocation {

    /**
     * 获取GPS纬度
     * @return
     */
    abstract double getLatitude();
    /**
     * 获取GPS经度
     * @return
     */
    abstract double getLongitude();
    /**
     * 获取GPS地址
     * @return
     */
    abstract String getGPSAddress();
    /**
     * 获取城市名称
     * @return
     */
    abstract String getCity();
    /**
     * 获取城市ID
     * @return
     */
    abstract String getCityId();
    /**
     * 开始GPS定位
     */
    abstract void startRequestLocation();
    /**
     * 停止GPS定位
     */
    abstract void stop();

}
