/*
 * Holds a city name together with its pinyin text.
 */
package com.selraro.merchant.model.result;

public class CityItemResult {
    public String cityName;
    public String pinyin;
}
