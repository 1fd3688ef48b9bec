/*
 * Result of the nearby-rider request made by the repository: a list of riders, each with a
 * position, a status code, tags and a city id.
 */
package com.selraro.merchant.activity.errand.main.model.data;

import com.weldaro.phone.android.mobilesdk.common_rpc.IKeepBean;

import java.util.List;

public class NearRiderResp implements IKeepBean {
    public List<ActiveRider> list;

    public static class ActiveRider implements IKeepBean {
        public long riderId;
        public double lat;
        public double lng;
        public int status;
        public String lastUpdateTime;
        public List<Integer> tags;//骑手标签
        public int cityId;
    }
}
