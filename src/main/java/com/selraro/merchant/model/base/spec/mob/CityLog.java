/*
 * Log payload for a city switch, carrying the event description and the new cityId.
 */
package com.selraro.merchant.model.base.spec.mob;

/**
 * 切换城市
 */
public class CityLog extends BaseLog {

    public String cityId;

    public CityLog(LogEvent log, String cityId) {
        super(log.getDescription());
        this.cityId = cityId;
    }
}
