/*
 * Contract for the errand screen's data: five requests delivered as reactive streams, plus storing
 * and reading the last chosen open city. The nearby-rider call returns a Flowable while the other
 * requests return Observables.
 */
package com.selraro.merchant.activity.errand.main.model.source;

import com.amap.api.maps.model.LatLng;
import com.selraro.merchant.activity.errand.main.model.data.HistoryAddress;
import com.selraro.merchant.activity.errand.main.model.data.NearRiderResp;
import com.selraro.merchant.activity.errand.main.model.data.OpenCityResp;
import com.selraro.merchant.activity.errand.main.model.data.ProcessOrderListResp;

import io.reactivex.Flowable;
import io.reactivex.Observable;

public interface OrderErrandSource {
    // 获得开放城市
    Observable<OpenCityResp> getOpenCities();

    // 附近骑士, 骑士通知流，地图中心点位置
    Flowable<NearRiderResp> getNearRiders(LatLng center);

    // 获取离用户较近的收件地址
    Observable<HistoryAddress> getNearestHistoryAddress(LatLng center);

    //获取未完结订单
    Observable<ProcessOrderListResp> getProcessOrderList();

    // 缓存当前城市
    void saveLastOpenCity(LatLng latLng, String cityName, String cityId);

    /**
     * Returns the coordinates stored by saveLastOpenCity, or null in the repository when either
     * part is missing.
     */
    LatLng getLastOpenCityLatLng();

    String getLastOpenCityName();

    String getLastOpenCityId();

    // 获取历史收件地址
    Observable<HistoryAddress> getHistoryAddresses();

}
