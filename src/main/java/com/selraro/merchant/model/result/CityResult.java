/*
 * Holds city data; the constructor sets cityId to 0 and the strings to null, the same values
 * Java's defaults would give.
 */
package com.selraro.merchant.model.result;

public class CityResult {
    public String cityName;
    public int cityId;
    public String loadingPicUrl;
    public boolean cityOpen;
    public String server;

    public CityResult() {
        cityId = 0;
        server = null;
        cityName = null;
    }
}
