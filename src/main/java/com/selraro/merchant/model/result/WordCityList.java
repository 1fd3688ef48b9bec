/*
 * A group of CityItemResult entries listed under one initial letter.
 */
package com.selraro.merchant.model.result;

import java.util.List;

public class WordCityList {
    public String initial;
    public List<CityItemResult> cityList;
}
