/*
 * Wraps a list of WordCityList entries under the field list.
 */
package com.selraro.merchant.model.result;

import java.util.List;

public class CityListResult {

    public List<WordCityList> list;

}
