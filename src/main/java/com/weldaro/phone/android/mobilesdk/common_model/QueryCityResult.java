/*
 * Result of a city lookup: city id, city name and server string.
 */
package com.weldaro.phone.android.mobilesdk.common_model;

public class QueryCityResult {
    public String cityId;
    public String server;
    public String cityName;
}
