/*
 * Result of the open-city request: a list of cities, each with a name, a numeric id and a
 * coordinate pair.
 */
package com.selraro.merchant.activity.errand.main.model.data;

import com.weldaro.phone.android.mobilesdk.common_rpc.IKeepBean;

import java.util.List;

public class OpenCityResp implements IKeepBean {
    public List<OpenCityItem> list;

    public static class OpenCityItem implements IKeepBean {
        public String cityName;
        public int cityId;
        public double lat;
        public double lng;
    }
}
