/*
 * Bean holding start and end points as latitude and longitude pairs.
 */
package com.selraro.merchant.weex.model.paramBean;

public class SearchRidingRouteParams extends BaseParamBean {
    public double fromLat;
    public double fromLng;
    public double toLat;
    public double toLng;
}
