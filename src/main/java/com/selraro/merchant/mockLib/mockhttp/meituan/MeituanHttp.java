/*
 * Four plain setters store the login values as strings. Each field stays null until its setter
 * runs, and a later call overwrites it.
 */
package com.selraro.merchant.mockLib.mockhttp.meituan;

import com.selraro.merchant.mockLib.BaseFastOrderHttp;
import com.selraro.merchant.mockLib.mockhttp.GhostHttp;

/**
 * The meituan merchant back end's login state: the access token and the account, city and shop
 * ids that the login answer sets.
 */
public class MeituanHttp extends BaseFastOrderHttp implements GhostHttp {
    private String accessToken;
    private String acctId;
    private String cityId;
    private String poiId;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAcctId(String acctId) {
        this.acctId = acctId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }
}
