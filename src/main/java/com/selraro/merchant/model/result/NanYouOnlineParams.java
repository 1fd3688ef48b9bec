/*
 * Collects request fields: spot, a type flag, integer lat and lng, version, shop number, city name
 * and id, client and account id.
 */
package com.selraro.merchant.model.result;

public class NanYouOnlineParams {
    public String spot;
    // 类型：0为进入首页查询，1为新增商铺
    public int type;
    public int lat;
    public int lng;
    public String version;
    public String shopnum;// 商铺号
    public String cityname;
    public String cityid;
    public String client;
    public String accountId;// 账号类型
}
