/*
 * Carries one long value, sTime, which reads as 0 until setsTime is called.
 */
package com.selraro.merchant.mockLib.mockhttp.woyou.model;

public class ServerTimeRes {
    /** 服务器时间 */
    private long sTime;

    public long getsTime() {

        return this.sTime;
    }

    public void setsTime(long sTime) {

        this.sTime = sTime;
    }
}
